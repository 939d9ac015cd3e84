/*
 * Keeps process-wide application state in static fields: service and FTP addresses, the logged-in
 * user and licence, working year and date, permission and invoice parameters, lookup lists of
 * accounts, stock groups, special codes, currencies and loading groups, and printout layouts.
 * Nothing is instantiated. Every caller reads and writes the same fields directly, so a value set
 * once stays visible until it is overwritten or the process ends.
 */
package com.calbevan.ticari.UygulamaLib;

import com.calbevan.ticari.Cari.CLib.MobCariOzetCL;
import com.calbevan.ticari.Cari.CLib.MobCariRootBaslikCL;
import com.calbevan.ticari.Cari.CLib.MobCariRootDetayCL;
import com.calbevan.ticari.Stok.CLib.MobStokGrupBaslikCL;
import com.calbevan.ticari.Stok.CLib.MobStokGrupDetayCL;
import com.calbevan.ticari.Stok.CLib.MobStokOzelKodCL;
import com.calbevan.ticari.Stok.CLib.MobStokOzetCL;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MobGlobalCL {
    /**
     * The database name and version are fixed and final, unlike every other field here.
     */
    public static final String DataBaseAdi = "calbevan.db";
    public static final int DataBase_Version = 1;

    public static String WSUrl="";
    public static String AndroidVersion="";
    public static String IosVersion="";

    public static String FtpURL="";
    public static String FtpDosyaAdi="";
    /**
     * Each list starts empty and is filled by other code, and MobYetkiCL entries carry a menu id,
     * class and name.
     */
    public static List <MobYetkiCL> MobYetkiCLibList =new ArrayList<>();

    public static List <MobCariOzetCL> MobCariOzetCLibList =new ArrayList<>();

    public static List <MobCariRootBaslikCL> MobCariRootBaslikCLibList =new ArrayList<>();
    public static List <MobCariRootDetayCL> MobCariRootDetayCLibList =new ArrayList<>();

    public static List <MobStokOzetCL> MobStokOzetCLibList =new ArrayList<>();

    public static List <MobStokGrupBaslikCL> MobStokGrupBaslikCLibList =new ArrayList<>();
    public static List <MobStokGrupDetayCL> MobStokGrupDetayCLibList =new ArrayList<>();

    public static List <MobStokOzelKodCL> MobStokOzelKod1CLibList =new ArrayList<>();
    public static List <MobStokOzelKodCL> MobStokOzelKod2CLibList =new ArrayList<>();
    public static List <MobStokOzelKodCL> MobStokOzelKod3CLibList =new ArrayList<>();
    public static List <MobStokOzelKodCL> MobStokOzelKod4CLibList =new ArrayList<>();
    public static List <MobStokOzelKodCL> MobStokOzelKod5CLibList =new ArrayList<>();
    public static List <MobStokOzelKodCL> MobStokOzelKod6CLibList =new ArrayList<>();

    public static List <String> MobParaCinsiList =new ArrayList<>();
    /**
     * Currency data is kept in two forms: plain currency names, and MobDovizKurCL entries with
     * buying and selling rates.
     */
    public static List <MobDovizKurCL> MobDovizKuruList =new ArrayList<>();

    public static List <MobYuklemeGrubuCL> MobYuklemeGrubuList =new ArrayList<>();

    public static String FirmaAdi = "";
    public static String LisansKodu = "";
    public static String UserKodu = "";
    public static String UserSifre = "";
    public static long CariKartPlasiyerId = 0;
    public static String CariKartPlasiyerAdi="";
    /**
     * CalismaYili and SistemTarihi match the fields of the same names in MobUserCL.
     */
    public static int CalismaYili=0;
    public static String SistemTarihi="";

    public static int SipFiyatYetki=0;
    public static int SipStokDepodaVarMiKontrolYetki=0;
    public static int SatisFtrFiyatYetki=0;
    public static int SatisFtrIskYetki=0;
    /**
     * Kept as a BigDecimal that starts at zero, unlike the int permission fields around it.
     */
    public static BigDecimal SatisFtrIskOrani=new BigDecimal("0");
    public static int AlisFtrFiyatYetki=0;
    public static int AlisFtrIskYetki=0;
    public static int KdvTuru=0;
    public static int SatirIskEksiltmeli=0;
    public static boolean ParametreKayitVarMi =false;
    public static long FtrSubeId=0;
    public static String FtrSubeAdi="";
    public static long SonSatisFaturaNo=0;                     //Sonuncu Satis Fatura No
    public static String SonSatisFaturaSeri="";
    public static long SonSatisIadeFaturaNo=0;                 //Sonuncu Satis Iade Fatura No
    public static String SonSatisIadeFaturaSeri="";
    public static int MukerrerStokIcinOnayIstenirMi =0;

    /**
     * The order and invoice printout settings mirror the three fields of MobFisTasarimCL: maximum
     * line count, font size and template lines.
     */
    public static int SiparisYuklemeGrubuId=0;
    public static int SiparisMaxSatirSayisi =0;
    public static String SiparisYaziPunto = "";
    public static int FaturaMaxSatirSayisi =0;
    public static String FaturaYaziPunto = "";
    public static List<String> SiparisTasarim =new ArrayList<>();
    public static List<String> FaturaTasarim =new ArrayList<>();


    /**
     * The printer name fields below share their names with the static fields of MobCihazSabitCL.
     */
    public static boolean OffLineVarMi=false;
    public static String SipYaziciAdi = "";                   // Siparişin basılacağı yazıcı ismi
    public static String SatisFaturaYaziciAdi = "";           // Satışın basılacağı yazıcı ismi
    public static String AlisFaturaYaziciAdi = "";            // Alışın basılacağı yazıcı ismi

}
