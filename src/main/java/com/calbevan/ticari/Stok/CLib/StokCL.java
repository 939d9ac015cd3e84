/*
 * Keeps the state of one stock document in static fields, so all code that uses this class shares
 * a single copy. It has no methods: callers fill the header values, the selected record holders
 * and the MobStokHareketCL list directly, and the values persist until someone reassigns them.
 */
package com.calbevan.ticari.Stok.CLib;

import com.calbevan.ticari.Cari.CLib.MobCariKartCL;
import com.calbevan.ticari.Cari.CLib.MobCariOzetCL;

import java.util.ArrayList;
import java.util.List;

public class StokCL {

    public static boolean   KayitVarMi = false;
    public static long      FisId=0;
    public static long      FisNo=0;
    public static long      CariId = 0;
    public static String    CariUnvani = "";
    public static String    FisTarihi = "";
    public static String    SayimTarihi = "";
    public static String    Aciklama = "";
    public static MobCariOzetCL      MobCariOzetCLib =new MobCariOzetCL();
    public static MobCariKartCL      MobCariKartCLib =new MobCariKartCL();
    public static MobStokKartCL      MobStokKartCLib =new MobStokKartCL();
    public static String         UrunIslemTuru = "";

    public static MobStokHareketCL       MobStokHareketCLib = new MobStokHareketCL();
    public static List<MobStokHareketCL> MobStokHareketListCLib=new ArrayList<MobStokHareketCL>();

}
