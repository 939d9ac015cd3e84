/*
 * Holds one process-wide set of values in static fields: header ids, text, integer codes and
 * BigDecimal amounts, the selected account objects, a single detail row plus lists of rows and
 * summary rows, and a few text buffers. The class has no methods, and every field is initialised
 * once when the class loads. Any code that reads a field sees whatever was last assigned anywhere
 * in the process, and nothing here resets the values between uses.
 */
package com.calbevan.ticari.Fatura.CLib;

import com.calbevan.ticari.Cari.CLib.MobCariKartCL;
import com.calbevan.ticari.Cari.CLib.MobCariOzetCL;
import com.calbevan.ticari.Cari.CLib.MobCariSubeCL;
import com.calbevan.ticari.Stok.CLib.MobStokKartCL;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FaturaCL {
    public static boolean KayitVarMi = false;
    public static long FisId = 0;
    public static long FisNo = 0;
    public static long CariId = 0;
    public static long CariSubeId = 0;
    public static String FaturaTarihi = "";
    public static String  FaturaSeri = "";
    public static long FaturaNo = 0;
    public static String VadeTarihi = "";
    public static String ParaCinsi = "";
    public static BigDecimal DKuru = new BigDecimal("0");
    public static String Aciklama = "";
    public static int SatirIskEksiltmeli = 0;
    public static int KdvTuru = 0;
    public static int OdemeDurumu = 0;
    /**
     * Both flags start true, and this class never changes them.
     */
    public static boolean Kaydedilebilir = true;
    public static boolean IptalEdilebilir = true;
    public static String TahsilatMakbuzSeri = "";
    public static long TahsilatMakbuzNo=0;
    public static BigDecimal NakitTahsilat = new BigDecimal("0");
    public static BigDecimal KrediKartTahsilat = new BigDecimal("0");

    public static MobCariOzetCL MobCariOzetCLib= new MobCariOzetCL();
    public static MobCariKartCL MobCariKartCLib = new MobCariKartCL();
    public static List<MobCariSubeCL> MobCariSubeListCLib = new ArrayList<MobCariSubeCL>();

    public static MobStokKartCL MobStokKartCLib = new MobStokKartCL();
    public static String UrunIslemTuru="";
    /**
     * If this object is added to MobFtrHareketListCLib, the list holds the same reference, so
     * later edits through this field also change that list entry unless a new instance is assigned
     * here first.
     */
    public static com.calbevan.ticari.Fatura.CLib.MobFtrHareketCL MobFtrHareketCLib = new com.calbevan.ticari.Fatura.CLib.MobFtrHareketCL();
    public static List<com.calbevan.ticari.Fatura.CLib.MobFtrHareketCL> MobFtrHareketListCLib = new ArrayList<com.calbevan.ticari.Fatura.CLib.MobFtrHareketCL>();
    public static List<MobFtrKdvIcmalCL> MobFtrKdvIcmalListCLib = new ArrayList<MobFtrKdvIcmalCL>();

    public static List<String> YzcVeri = new ArrayList<String>();
    public static long OffLineKayitFtrFisId=0;
    public static String OffLineKayitAciklama="";

}
