/*
 * Holds the waybill being edited in static fields, so every screen in the process reads and writes
 * the same single document. Nothing here resets the values; they stay until some code overwrites
 * them.
 */
package com.calbevan.ticari.Irsaliye.CLib;

import com.calbevan.ticari.Cari.CLib.MobCariKartCL;
import com.calbevan.ticari.Cari.CLib.MobCariOzetCL;
import com.calbevan.ticari.Stok.CLib.MobStokKartCL;

import java.util.ArrayList;
import java.util.List;

public class IrsaliyeCL {

    public static boolean KayitVarMi = false;
    public static long Id = 0;
    public static long FisNo = 0;

    //region Fiş Parametreleri
    public static long CariId = 0;
    public static String IrsaliyeTarihi = "";
    public static String IrsaliyeSeri = "";
    public static long IrsaliyeNo = 0;
    public static String Aciklama = "";
    //endregion Fiş Parametreleri

    public static MobCariOzetCL MobCariOzetCLib = new MobCariOzetCL();
    public static MobCariKartCL MobCariKartCLib = new MobCariKartCL();
    public static MobStokKartCL MobStokKartCLib = new MobStokKartCL();

    /**
     * Set to "DUZENLEME" by the detail list when a line is chosen for editing.
     */
    public static String UrunIslemTuru = "";
    public static MobIrsHareketCL MobIrsHareketCLib = new MobIrsHareketCL(); // IrsaliyeAlisFisDetay
    /**
     * The waybill's lines; the detail screen lists, counts and sums them, so each entry needs a
     * non-null Tutar.
     */
    public static List<MobIrsHareketCL> MobIrsHareketListCLib = new ArrayList<MobIrsHareketCL>(); // IrsaliyeAlisFisDetay
    public static List<String> YzcVeri = new ArrayList<String>();

}
