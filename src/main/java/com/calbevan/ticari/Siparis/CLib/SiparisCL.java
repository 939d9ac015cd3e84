/*
 * Holds the order being built as static fields, so every screen in the process shares one copy.
 * That copy includes the header values, the chosen customer summary, branches and card, the
 * current stock card and line, the list of lines, and the id and note of an offline record.
 * Nothing here resets these values; they persist until some code assigns them or the process ends.
 */
package com.calbevan.ticari.Siparis.CLib;

import com.calbevan.ticari.Cari.CLib.MobCariKartCL;
import com.calbevan.ticari.Cari.CLib.MobCariOzetCL;
import com.calbevan.ticari.Cari.CLib.MobCariSubeCL;
import com.calbevan.ticari.Stok.CLib.MobStokKartCL;

import java.util.ArrayList;
import java.util.List;

public class SiparisCL {

    public static boolean KayitVarMi=false;    
    public static long FisId=0;	
    public static long FisNo=0;	
    public static long CariId=0;	
    public static long CariSubeId=0;	
    public static String FisTarihi="";	
    public static String TeslimTarihi="";	
    public static String Aciklama="";	
    public static boolean FaturaBasilmisMi=false;	
    public static int YuklemeGrubu=0;	
    public static MobCariOzetCL MobCariOzetCLib=new MobCariOzetCL();
    public static List<MobCariSubeCL> MobCariSubeListCLib=new ArrayList<MobCariSubeCL>();
    public static MobCariKartCL MobCariKartCLib=new MobCariKartCL();
    public static MobStokKartCL MobStokKartCLib=new MobStokKartCL();
    public static String UrunIslemTuru="";   
    public static MobSipHareketCL MobSipHareketCLib=new MobSipHareketCL();
    /**
     * The lines list is shared through this one static reference, so any change made through it is
     * seen by every screen that reads it.
     */
    public static List<MobSipHareketCL> MobSipHareketListCLib=new ArrayList<MobSipHareketCL>();
    public static List<String> YzcVeri=new ArrayList<String>();
    public static long OffLineKayitSipFisId=0;
    public static String OffLineKayitAciklama="";

}
