/*
 * Holds device-level settings as static fields shared across the app: the registration flag,
 * licence and user codes, printer names and offline state.
 */
package com.calbevan.ticari.UygulamaLib;

public class MobCihazSabitCL {
    public static boolean KayitVarMi = false;
    public static String LisansKodu = "";
    public static String UserKodu = "";
    public static String SipYaziciAdi = "";
    public static String SatisFaturaYaziciAdi = "";
    public static String AlisFaturaYaziciAdi = "";
    public static int OffLineDurumu = 0;
}
