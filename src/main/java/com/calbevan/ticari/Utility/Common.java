/*
 * Static helpers for an Android app: blocking OK and Evet/Hayır dialogs, toasts and progress
 * dialogs, closing the app, device and package info, string storage in one private
 * SharedPreferences file, date and clock parts, fixed-width padding, number formatting,
 * Turkish-to-ASCII letter mapping, and spelling an amount in Turkish words. MesajUyari and
 * MesajOnay block their caller by running a nested Looper.loop() in AndroidSystemBekle. They stay
 * blocked until a button posts a message to EgiticiKoc, whose handler throws to end that loop.
 * MenuOlustur reads MobGlobalCL.MobYetkiCLibList and fills the two public static menu fields. The
 * padding helpers are reused by LinaSistemSaatDakikaSaniye and YaziyaCevir.
 */
package com.calbevan.ticari.Utility;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.calbevan.ticari.UygulamaLib.MobGlobalCL;
import com.calbevan.ticari.UygulamaLib.MobYetkiCL;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class Common {
    /**
     * Group titles in the order MenuOlustur adds them: Cari, Sipariş, İrsaliye, Fatura, Tahsilat,
     * Stok, skipping any group with no matching entry. The field is null until MenuOlustur first
     * runs.
     */
    public static List<String> ListMenuAnaGrupData;
    /**
     * Maps each title in ListMenuAnaGrupData to the MobYetkiCL entries listed under it; its keys
     * are exactly the titles stored there.
     */
    public static HashMap<String, List<MobYetkiCL>> ListMenuAltGrupData;

    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that first initialises Common. When that same thread is waiting in AndroidSystemBekle, its
     * nested loop delivers the messages the dialog buttons post here.
     */
    private static Handler EgiticiKoc = new Handler() {
        @Override
        public void handleMessage(Message mesg) {
            // Throwing is the exit signal: the exception escapes the nested Looper.loop() in
            // AndroidSystemBekle, which catches it and returns, so a waiting MesajUyari or
            // MesajOnay can continue.
            throw new RuntimeException();
        }
    };

    /**
     * Returns the Settings.Secure.ANDROID_ID string, read through the given resolver.
     */
    public static String AndroidId(ContentResolver pContentResolver) {
        return Settings.Secure.getString(pContentResolver, Settings.Secure.ANDROID_ID);
    }

    public static String AndroidMacAdres(Context pContext){
        // The Context must supply the Wi-Fi system service, since its connection info is read
        // without a null check.
        WifiManager Manager = (WifiManager) pContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = Manager.getConnectionInfo();
        return info.getMacAddress();
    }

    public static void AndroidUygulamayiKapat(AppCompatActivity pActivity){
        // finishAffinity closes this activity and the ones below it in the task that share its
        // affinity. System.exit(0) then ends the process, so nothing after this call runs.
        pActivity.finishAffinity();
        System.exit(0);
    }

    public static void AndroidUygulamayiKapatDiger(Context pContext){
        // Only brings the home screen to the front; the app's activities and process keep running.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when pContext is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pContext.startActivity(intent);
    }

    // display a dialog that you can click ok ,infinite loop until user selects ok
    public static void AndroidSystemBekle() {
            try
            {
                // Runs a nested message loop on the calling thread, so this call returns only when
                // a dispatched message throws a RuntimeException, normally the one from
                // EgiticiKoc. Any other RuntimeException raised while dispatching also ends the
                // wait. On a thread without a Looper, loop() itself throws a RuntimeException,
                // which the same catch swallows, so the call returns at once.
                Looper.loop();
            } catch(java.lang.RuntimeException e)
            {}
    }

    /**
     * Shows an OK dialog and blocks the caller until Tamam is pressed, by waiting in
     * AndroidSystemBekle.
     */
    public static void MesajUyari(Context pContext, String pMesajBaslik, String pMesajDetay)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(pContext);
        builder.setTitle(pMesajBaslik);
        builder.setMessage(pMesajDetay);
        // Not cancelable, so back or an outside touch cannot close the dialog. Only the button
        // posts the message that ends the wait; any other way of closing it would leave the caller
        // blocked.
        builder.setCancelable(false)
                .setNeutralButton("Tamam", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        // Posting to EgiticiKoc is what lets AndroidSystemBekle return; the dialog
                        // is cancelled in the same click.
                        EgiticiKoc.sendMessage(EgiticiKoc.obtainMessage());
                        dialog.cancel();
                    }
                });
        AlertDialog Dialog = builder.create();
        Dialog.show();
        // Called after show() so the dialog is on screen before the thread enters the nested loop.
        AndroidSystemBekle();
    }

    /**
     * Holds the answer from the last MesajOnay dialog: written by its Evet/Hayır buttons and read
     * by MesajOnay once its wait ends.
     */
    public static boolean bSecilenMesajOnay = false;
    /**
     * Shows an Evet/Hayır dialog, blocks like MesajUyari, and returns true only if Evet was
     * pressed.
     */
    public static boolean MesajOnay(Context pContext, String pMesajBaslik, String pMesajDetay)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(pContext);
        builder.setTitle(pMesajBaslik);
        builder.setMessage(pMesajDetay);
        builder.setCancelable(false);
        // Reset before the dialog is shown, so an answer left over from an earlier dialog is never
        // returned.
        bSecilenMesajOnay = false;
        builder.setPositiveButton("Evet", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The flag is set before the message is posted, so it already holds the answer
                // when the wait ends and the flag is read.
                bSecilenMesajOnay = true;
                EgiticiKoc.sendMessage(EgiticiKoc.obtainMessage());
                dialog.cancel();
            }
        });

        builder.setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                bSecilenMesajOnay = false;
                EgiticiKoc.sendMessage(EgiticiKoc.obtainMessage());
                dialog.cancel();
            }
        });
        AlertDialog Dialog = builder.create();
        Dialog.show();
        // Blocks here until one of the two buttons posts to EgiticiKoc.
        AndroidSystemBekle();
        return bSecilenMesajOnay;
    }


    public static void MesajKisaGoster(Context pContext,String pMesaj )
    {
        // Short toast; unlike MesajUyari it returns at once and waits for nothing.
        Toast.makeText(pContext, pMesaj, Toast.LENGTH_SHORT).show();
    }

    public static void MesajUzunGoster(Context pContext,String pMesaj )
    {
        Toast.makeText(pContext, pMesaj, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows a spinner dialog with an empty title that is indeterminate and not cancelable. The
     * caller must keep the returned dialog and close it with MesajBilgiKapat.
     */
    public static ProgressDialog MesajBilgiGoster(Context pContext,String pMesaj){
        ProgressDialog alert = ProgressDialog.show(pContext, "", pMesaj , true,false);
        return alert;
    }

    public static void MesajBilgiKapat(ProgressDialog pProgressDialog)
    {
        // pProgressDialog must not be null; DismissLoadingDialog is the close that accepts null.
        pProgressDialog.dismiss();
    }

    public static ProgressDialog MesajProgressDialog(Context pContext,String pMesaj){
        ProgressDialog cProgressDialog;
        cProgressDialog = new ProgressDialog(pContext);
        cProgressDialog.setMessage(pMesaj);
        cProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Horizontal style combined with indeterminate shows a moving bar without a percentage, so
        // the progress value set next is not displayed.
        cProgressDialog.setIndeterminate(true);
        cProgressDialog.setProgress(0);
        cProgressDialog.show();
       return cProgressDialog;
    }

    public static void MesajProgressDialogKapat(ProgressDialog pProgressDialog) {
        // Dismisses only while the dialog is showing, so closing twice does nothing more; a null
        // argument throws NullPointerException.
        if(pProgressDialog.isShowing())
            pProgressDialog.dismiss();
    }

    /**
     * Builds a new dialog only when progress is null. When a dialog is passed in, title, message
     * and context are ignored and show() is simply called on it again. The caller should keep the
     * returned dialog and pass it back next time.
     */
    public static ProgressDialog ShowLoadingDialog(ProgressDialog progress,String title, String message, Context context) {
        if(progress == null) {
            progress = new ProgressDialog(context);
            progress.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            progress.setTitle(title);
            progress.setMessage(message);
            progress.setCancelable(false);
        }
        try {
            progress.show();

        } catch (Exception e) {
            // Any exception from show() is printed and swallowed, so the returned dialog may not
            // be on screen.
            e.printStackTrace();
        }
        return progress;
    }

    public static void DismissLoadingDialog(ProgressDialog progress) {
        // Accepts null, so it is harmless when no dialog was ever created or the dialog is already
        // gone.
        if (progress != null) {
            if (progress.isShowing()) {
                progress.dismiss();
            }
        }
    }

    /**
     * Builds the same indeterminate horizontal dialog as MesajProgressDialog; close it with
     * ProgressDialogKapat.
     */
    public static ProgressDialog ProgressDialogGoster(Context pContext,String pMesaj){
        ProgressDialog cProgressDialog;
        cProgressDialog = new ProgressDialog(pContext);
        cProgressDialog.setMessage(pMesaj);
        cProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        cProgressDialog.setIndeterminate(true);
        cProgressDialog.setProgress(0);
        cProgressDialog.show();
        return cProgressDialog;
    }

    public static void ProgressDialogKapat(ProgressDialog pProgressDialog) {
        if(pProgressDialog.isShowing())
            pProgressDialog.dismiss();
    }

    public static String AndroidVersiyonName(Context pContext) {
        // Stays "" when the app's own package cannot be looked up.
        String sVersionName = "";
        try {
            PackageInfo packageInfo = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), 0);
            sVersionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return sVersionName;
    }

    public static int AndroidVersiyonCode(Context pContext) {
        // -1 marks a failed lookup, because versionCode is copied only when getPackageInfo
        // succeeds.
        int nVersionCode = -1;
        try {
            PackageInfo packageInfo = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), 0);
            nVersionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return nVersionCode;
    }

    public static void DataKaydet(Context pContext, String pKey, String pDeger){
        // The four Data methods all open the same private preference file, so a key written here
        // is read by DataOku and removed by DataSil or DataTumunuSil.
        SharedPreferences sharedPref = pContext.getSharedPreferences("CalbeVanData", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(pKey, pDeger);
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // later DataOku sees the new value straight away.
        editor.apply();
    }

    public static void DataSil(Context pContext, String pKey){
        SharedPreferences sharedPref = pContext.getSharedPreferences("CalbeVanData", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.remove(pKey);
        editor.apply();
    }

    public static String DataOku(Context pContext, String pKey){
        SharedPreferences sharedPref = pContext.getSharedPreferences("CalbeVanData", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        String defaultValue = "";
        // A missing key returns "", so a stored empty string and an absent key look the same to
        // the caller.
        return sharedPref.getString(pKey, defaultValue);
    }

    public static void DataTumunuSil(Context pContext){
        SharedPreferences sharedPref = pContext.getSharedPreferences("CalbeVanData", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Removes every key in this one file; other preference files are not touched.
        editor.clear();
        editor.apply();
    }

    /**
     * Rebuilds both menu fields from MobGlobalCL.MobYetkiCLibList, with one group per MenuSinif
     * value present. Groups always come in a fixed order, whatever the order of the list. Entries
     * with any other MenuSinif value appear in no group. Every MenuSinif must be non-null, since
     * equals is called on it.
     */
    public static void MenuOlustur()
    {
        ListMenuAnaGrupData = new ArrayList<>();
        ListMenuAltGrupData = new HashMap<String, List<MobYetkiCL>>();
        boolean bCari = false;
        boolean bSiparis = false;
        boolean bIrsaliye = false;
        boolean bFatura = false;
        boolean bTahsilat = false;
        boolean bStok = false;

        // The first pass only records which groups have at least one entry; the entries themselves
        // are collected per group below.
        for (MobYetkiCL YetkiCLib : MobGlobalCL.MobYetkiCLibList) {
            if (YetkiCLib.MenuSinif.equals("CARI")) {
                bCari = true;
            }
            if (YetkiCLib.MenuSinif.equals("SIPARIS")) {
                bSiparis = true;
            }
            if (YetkiCLib.MenuSinif.equals("IRSALIYE")) {
                bIrsaliye = true;
            }
            if (YetkiCLib.MenuSinif.equals("FATURA")) {
                bFatura = true;
            }
            if (YetkiCLib.MenuSinif.equals("TAHSILAT")) {
                bTahsilat = true;
            }
            if (YetkiCLib.MenuSinif.equals("STOK")) {
                bStok = true;
            }
        }
        // nSayac is the index of the title added last: each group adds one title and then
        // increments it, so get(nSayac) returns that title. For example, with only SIPARIS and
        // STOK entries, Sipariş gets index 0 and Stok gets index 1.
        int nSayac = -1;
        if(bCari == true) {
            ListMenuAnaGrupData.add("Cari");
            List<MobYetkiCL> cari = new ArrayList<MobYetkiCL>();
            for (MobYetkiCL YetkiCLib : MobGlobalCL.MobYetkiCLibList) {
                if (YetkiCLib.MenuSinif.equals("CARI")) {
                    cari.add(YetkiCLib);
                }
            }
            nSayac++;
            ListMenuAltGrupData.put(ListMenuAnaGrupData.get(nSayac), cari);
        }
        if(bSiparis == true) {
            ListMenuAnaGrupData.add("Sipariş");
            List<MobYetkiCL> siparis = new ArrayList<MobYetkiCL>();
            for (MobYetkiCL YetkiCLib : MobGlobalCL.MobYetkiCLibList) {
                if (YetkiCLib.MenuSinif.equals("SIPARIS")) {
                    // In offline mode a new MobYetkiCL carries the suffixed name. The shared entry
                    // in MobYetkiCLibList keeps its own name, so calling MenuOlustur again does
                    // not add the suffix twice.
                    if (MobGlobalCL.OffLineVarMi == true) {
                        MobYetkiCL YetkiCL = new MobYetkiCL();
                        YetkiCL.MenuDetayId = YetkiCLib.MenuDetayId;
                        YetkiCL.MenuSinif = YetkiCLib.MenuSinif;
                        YetkiCL.Adi = YetkiCLib.Adi + " OffLine" ;
                        siparis.add(YetkiCL);
                    } else {
                        siparis.add(YetkiCLib);
                    }
                }
            }
            // Only in offline mode, one extra entry with a fixed MenuDetayId is appended at the
            // end of the group.
            if (MobGlobalCL.OffLineVarMi == true) {
                MobYetkiCL YetkiCL = new MobYetkiCL();
                YetkiCL.MenuDetayId = 5716320011L;
                YetkiCL.MenuSinif = "SIPARIS";
                YetkiCL.Adi = "Sipariş Merkeze Gönderme OffLine";
                siparis.add(YetkiCL);
            }
            nSayac++;
            ListMenuAltGrupData.put(ListMenuAnaGrupData.get(nSayac), siparis);
        }
        if(bIrsaliye == true) {
            ListMenuAnaGrupData.add("İrsaliye");
            List<MobYetkiCL> irsaliye = new ArrayList<MobYetkiCL>();
            for (MobYetkiCL YetkiCLib : MobGlobalCL.MobYetkiCLibList) {
                if (YetkiCLib.MenuSinif.equals("IRSALIYE")) {
                    irsaliye.add(YetkiCLib);
                }
            }
            nSayac++;
            ListMenuAltGrupData.put(ListMenuAnaGrupData.get(nSayac), irsaliye);
        }
        if(bFatura == true) {
            ListMenuAnaGrupData.add("Fatura");
            List<MobYetkiCL> fatura = new ArrayList<MobYetkiCL>();
            for (MobYetkiCL YetkiCLib : MobGlobalCL.MobYetkiCLibList) {
                if (YetkiCLib.MenuSinif.equals("FATURA")) {
                    // Handled the same way as the Sipariş group, with its own fixed id for the
                    // extra offline entry.
                    if (MobGlobalCL.OffLineVarMi == true) {
                        MobYetkiCL YetkiCL = new MobYetkiCL();
                        YetkiCL.MenuDetayId = YetkiCLib.MenuDetayId;
                        YetkiCL.MenuSinif = YetkiCLib.MenuSinif;
                        YetkiCL.Adi = YetkiCLib.Adi + " OffLine";
                        fatura.add(YetkiCL);
                    } else {
                        fatura.add(YetkiCLib);
                    }
                }
            }
            if (MobGlobalCL.OffLineVarMi == true) {
                MobYetkiCL YetkiCL = new MobYetkiCL();
                YetkiCL.MenuDetayId = 5716320021L;
                YetkiCL.MenuSinif = "FATURA";
                YetkiCL.Adi = "Fatura Merkeze Gönderme OffLine";
                fatura.add(YetkiCL);
            }
            nSayac++;
            ListMenuAltGrupData.put(ListMenuAnaGrupData.get(nSayac), fatura);
        }
        if(bTahsilat == true) {
            ListMenuAnaGrupData.add("Tahsilat");
            List<MobYetkiCL> tahsilat = new ArrayList<MobYetkiCL>();
            for (MobYetkiCL YetkiCLib : MobGlobalCL.MobYetkiCLibList) {
                if (YetkiCLib.MenuSinif.equals("TAHSILAT")) {
                    // Tahsilat entries are always copied, whatever OffLineVarMi says. Each copy
                    // gets " OffLine", except the entry whose MenuDetayId is 1905832795.
                    MobYetkiCL YetkiCL = new MobYetkiCL();
                    YetkiCL.MenuDetayId = YetkiCLib.MenuDetayId;
                    YetkiCL.MenuSinif = YetkiCLib.MenuSinif;
                    YetkiCL.Adi = YetkiCLib.Adi;
                    if(YetkiCL.MenuDetayId != 1905832795L)
                        YetkiCL.Adi += " OffLine";
                    tahsilat.add(YetkiCL);
                }
            }
            // This extra entry is added whenever the Tahsilat group exists, not only in offline
            // mode.
            MobYetkiCL YetkiCL = new MobYetkiCL();
            YetkiCL.MenuDetayId = 5716320031L;
            YetkiCL.MenuSinif = "TAHSILAT";
            YetkiCL.Adi = "Merkeze Tahsilat Gönderme OffLine";
            tahsilat.add(YetkiCL);
            nSayac++;
            ListMenuAltGrupData.put(ListMenuAnaGrupData.get(nSayac), tahsilat);
        }
        if(bStok == true) {
            ListMenuAnaGrupData.add("Stok");
            List<MobYetkiCL> stok = new ArrayList<MobYetkiCL>();
            for (MobYetkiCL YetkiCLib : MobGlobalCL.MobYetkiCLibList) {
                if (YetkiCLib.MenuSinif.equals("STOK")) {
                    // Only the two listed MenuDetayId values get a suffixed copy; every other STOK
                    // entry is added as the shared object itself.
                    if(YetkiCLib.MenuDetayId == 1905833637L) {
                        MobYetkiCL YetkiCL = new MobYetkiCL();
                        YetkiCL.MenuDetayId = YetkiCLib.MenuDetayId;
                        YetkiCL.MenuSinif = YetkiCLib.MenuSinif;
                        YetkiCL.Adi = YetkiCLib.Adi + " OffLine";
                        stok.add(YetkiCL);
                    }
                    else if(YetkiCLib.MenuDetayId == 1905833642L){
                        MobYetkiCL YetkiCL = new MobYetkiCL();
                        YetkiCL.MenuDetayId = YetkiCLib.MenuDetayId;
                        YetkiCL.MenuSinif = YetkiCLib.MenuSinif;
                        YetkiCL.Adi = YetkiCLib.Adi + " OffLine";
                        stok.add(YetkiCL);
                    } else
                        stok.add(YetkiCLib);
                }
            }
            // As with Tahsilat, the extra Stok entry is added whatever OffLineVarMi says.
            MobYetkiCL YetkiCL = new MobYetkiCL();
            YetkiCL.MenuDetayId = 5716320041L;
            YetkiCL.MenuSinif = "STOK";
            YetkiCL.Adi = "Stok Merkeze Gönderme OffLine";
            stok.add(YetkiCL);
            nSayac++;
            ListMenuAltGrupData.put(ListMenuAnaGrupData.get(nSayac), stok);
        }

    }

    /**
     * Returns true when parsing with dd.MM.yyyy succeeds. SimpleDateFormat is lenient by default
     * and parse(String) ignores any text after the parsed part. So a day of 32 rolls into the next
     * month, and input with a trailing time still passes.
     */
    public static boolean LinaIsDate(String pValue)
    {
        try
        {
            if( pValue == null ) {
                return false;
            }else if( pValue == "" ){
                return false;
            }
            SimpleDateFormat dFormat;
            dFormat = new SimpleDateFormat("dd.MM.yyyy");
            Date dTarih = dFormat.parse(pValue);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Returns the year of a dd.MM.yyyy string, or 0 when parsing fails; null also fails and gives
     * 0.
     */
    public static int LinaDateYil(String pValue)
    {
        try
        {
            SimpleDateFormat dFormat = new SimpleDateFormat("dd.MM.yyyy");
            Date dTarih = dFormat.parse(pValue);
            Calendar Takvim = Calendar.getInstance();
            Takvim.setTime(dTarih);
            return Takvim.get(Calendar.YEAR);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A null Date makes setTime throw, which returns 0.
     */
    public static int LinaDateYil(Date pValue)
    {
        try
        {
            Calendar Takvim = Calendar.getInstance();
            Takvim.setTime(pValue);
            return Takvim.get(Calendar.YEAR);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Calendar.MONTH is zero-based: January returns 0 and December returns 11. A failed parse also
     * returns 0, so a result of 0 does not by itself show that the input was valid.
     */
    public static int LinaDateAy(String pValue)
    {
        try
        {
            SimpleDateFormat dFormat = new SimpleDateFormat("dd.MM.yyyy");
            Date dTarih = dFormat.parse(pValue);
            Calendar Takvim = Calendar.getInstance();
            Takvim.setTime(dTarih);
            return Takvim.get(Calendar.MONTH);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int LinaDateAy(Date pValue)
    {
        try
        {
            Calendar Takvim = Calendar.getInstance();
            Takvim.setTime(pValue);
            return Takvim.get(Calendar.MONTH);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns the day of the month, 1 to 31; 0 comes only from a failed parse.
     */
    public static int LinaDateGun(String pValue)
    {
        try
        {
            SimpleDateFormat dFormat = new SimpleDateFormat("dd.MM.yyyy");
            Date dTarih = dFormat.parse(pValue);
            Calendar Takvim = Calendar.getInstance();
            Takvim.setTime(dTarih);
            return Takvim.get(Calendar.DAY_OF_MONTH);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int LinaDateGun(Date pValue)
    {
        try
        {
            Calendar Takvim = Calendar.getInstance();
            Takvim.setTime(pValue);
            return Takvim.get(Calendar.DAY_OF_MONTH);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns the current local time as HH.mm.ss, with each part zero-padded to two digits by
     * SayiToMetinSolaEkle; 9:05:07 gives "09.05.07". An exception gives "".
     */
    public static String LinaSistemSaatDakikaSaniye()
    {
        try
        {
            Calendar Takvim = Calendar.getInstance();
            Takvim.setTime(new Date());
            int nSaat = Takvim.get(Calendar.HOUR_OF_DAY);
            int nDakika = Takvim.get(Calendar.MINUTE);
            int nSaniye = Takvim.get(Calendar.SECOND);
            return SayiToMetinSolaEkle(nSaat,2,"0") + "." +
                    SayiToMetinSolaEkle(nDakika,2,"0") + "." + SayiToMetinSolaEkle(nSaniye,2,"0");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the hour in 24-hour form, 0 to 23.
     */
    public static int LinaSistemSaat()
    {
        try
        {
            Calendar Takvim = Calendar.getInstance();
            Takvim.setTime(new Date());
            return Takvim.get(Calendar.HOUR_OF_DAY);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int LinaSistemDakika()
    {
        try
        {
            Calendar Takvim = Calendar.getInstance();
            Takvim.setTime(new Date());
            return Takvim.get(Calendar.MINUTE);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int LinaSistemSaniye()
    {
        try
        {
            Calendar Takvim = Calendar.getInstance();
            Takvim.setTime(new Date());
            return Takvim.get(Calendar.SECOND);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Left-pads pAlan to exactly pBoy characters by repeating pEklenecekDeger, or cuts it to its
     * first pBoy characters when it is already long enough; null counts as empty. ("42", 5, "0")
     * gives "00042", and ("123456", 3, "0") gives "123".
     */
    public static String MetinSolaEkle(String pAlan, int pBoy, String pEklenecekDeger) {
        if (pAlan == null) {
            pAlan = "";
        }
        int nUzunluk = pAlan.toString().length();
        if(nUzunluk >= pBoy)
            return pAlan.substring(0,pBoy);
        int nEklenecek = Integer.valueOf(pBoy - nUzunluk);
        String sEklenecek = "";
        for (int i = 0; i < nEklenecek; i++) {
            sEklenecek = sEklenecek + pEklenecekDeger;
        }
        String sDonus = sEklenecek + pAlan;
        // The pad is added once per missing character, so a pad that is not one character long
        // gives the wrong length and the fixed marker string is returned instead. ("7", 3, "ab")
        // builds "abab7", which fails this check.
        if (sDonus.length() != pBoy) {
            sDonus = "\'Hata";
        }
        return sDonus;
    }

    /**
     * Works like MetinSolaEkle but pads on the right: ("AB", 4, "*") gives "AB**"; it returns
     * "Hata" when the length check fails.
     */
    public static String MetinSagaEkle(String pAlan, int pBoy, String pEklenecekDeger) {
        if(pAlan == null)
            pAlan = "";
        int nUzunluk = pAlan.length();
        if(nUzunluk >= pBoy)
            return pAlan.substring(0,pBoy);
        int nEklenecek = Integer.valueOf(pBoy - nUzunluk);
        String sEklenecek = "";
        for (int i = 0; i < nEklenecek; i++) {
            sEklenecek = sEklenecek + pEklenecekDeger;
        }
        String sDonus = pAlan + sEklenecek;
        if (sDonus.length() != pBoy) {
            sDonus = "Hata";
        }
        return sDonus;
    }

    /**
     * Pads the decimal text of pAlan on the left. A number longer than pBoy keeps only its leading
     * digits, so 12345 at width 3 gives "123".
     */
    public static String SayiToMetinSolaEkle(int pAlan, int pBoy, String pEklenecekDeger) {
        int nUzunluk = Integer.toString(pAlan).length();
        if(nUzunluk >= pBoy)
            return Integer.toString(pAlan).substring(0,pBoy);
        int nEklenecek = Integer.valueOf(pBoy - nUzunluk);
        String sEklenecek = "";
        for (int i = 0; i < nEklenecek; i++) {
            sEklenecek = sEklenecek + pEklenecekDeger;
        }
        String sDonus = sEklenecek + Integer.toString(pAlan);
        if (sDonus.length() != pBoy) {
            sDonus = "Hata";
        }
        return sDonus;
    }

    /**
     * The same padding as the int version, applied to the text of a long.
     */
    public static String SayiToMetinSolaEkle(long pAlan, int pBoy, String pEklenecekDeger) {
        int nUzunluk = Long.toString(pAlan).length();
        if(nUzunluk >= pBoy)
            return Long.toString(pAlan).substring(0,pBoy);
        int nEklenecek = Integer.valueOf(pBoy - nUzunluk);
        String sEklenecek = "";
        for (int i = 0; i < nEklenecek; i++) {
            sEklenecek = sEklenecek + pEklenecekDeger;
        }
        String sDonus = sEklenecek + Long.toString(pAlan);
        if (sDonus.length() != pBoy) {
            sDonus = "Hata";
        }
        return sDonus;
    }

    /**
     * Pads the text from BigDecimal.toString(), so the scale is kept: 1.50 at width 6 with "0"
     * gives "001.50". pAlan must not be null.
     */
    public static String SayiToMetinSolaEkle(BigDecimal pAlan, int pBoy, String pEklenecekDeger) {
        int nUzunluk = pAlan.toString().length();
        if(nUzunluk >= pBoy)
            return pAlan.toString().substring(0,pBoy);
        int nEklenecek = Integer.valueOf(pBoy - nUzunluk);
        String sEklenecek = "";
        for (int i = 0; i < nEklenecek; i++) {
            sEklenecek = sEklenecek + pEklenecekDeger;
        }
        String sDonus = sEklenecek + pAlan.toString();
        if (sDonus.length() != pBoy) {
            sDonus = "Hata";
        }
        return sDonus;
    }

    /**
     * Returns pBoyut spaces; a size of zero or less gives "".
     */
    public static String Bosluk(int pBoyut)
    {
        String sDeger = "";
        for (int i = 0; i < pBoyut; i++) {
            sDeger = sDeger + " ";
        }
        return sDeger;
    }

    /**
     * Returns a fixed-width field, right-padded with spaces or cut to pBoy. ("ABC", 5) gives "ABC
     * ", and null gives pBoy spaces.
     */
    public static String MetinSabit(String pAlan, int pBoy) {
        if (pAlan == null) {
            pAlan = "";
        }
        int nUzunluk = pAlan.length();
        if(nUzunluk >= pBoy)
            return pAlan.substring(0,pBoy);
        int nEklenecek = Integer.valueOf(pBoy - nUzunluk);
        String sEklenecek = "";
        for (int i = 0; i < nEklenecek; i++) {
            sEklenecek = sEklenecek + " ";
        }
        String sDonus = pAlan + sEklenecek;
        if (sDonus.length() != pBoy) {
            sDonus = "Hata";
        }
        return sDonus;
    }

    /**
     * Replaces each listed Turkish letter with its ASCII look-alike, one pair at a time, so
     * "Gümüş" becomes "Gumus". pGelenMesaj must not be null.
     */
    public static String TurkceKarakterCevir(String pGelenMesaj)
    {
        String mesaj=pGelenMesaj;
        // oldValue[i] is replaced by newValue[i], so both arrays must keep the same length and
        // order.
        char[] oldValue      = new char[] {'ö','Ö', 'ü','Ü','ç','Ç','İ', 'ı', 'Ğ', 'ğ', 'Ş','ş',};
        char[] newValue      = new char[] {'o', 'O', 'u','U','c','C','I', 'i', 'G', 'g', 'S','s',};
        for (int sayac=0; sayac < oldValue.length; sayac++)
        {
            mesaj = mesaj.replace(oldValue[sayac], newValue[sayac]);
        }
        return mesaj;
    }

    /**
     * Formats with comma grouping, a dot as decimal point and exactly two decimals, using
     * DecimalFormat's default half-even rounding: 1234.5 gives "1,234.50". The pattern requires no
     * integer digit, so 0.5 gives ".50".
     */
    public static String DecimalToFormatStringOndalik2(java.math.BigDecimal pDeger) {
        java.util.Locale locale = new java.util.Locale("en", "UK");
        java.text.DecimalFormat df = (java.text.DecimalFormat) java.text.NumberFormat.getNumberInstance(locale);
        df.applyPattern("#,###.00");
        String deger =df.format(pDeger);
        return deger;
    }

    /**
     * Three-decimal form of the same format: 2.5 gives "2.500".
     */
    public static String DecimalToFormatStringOndalik3(java.math.BigDecimal pDeger) {
        java.util.Locale locale = new java.util.Locale("en", "UK");
        java.text.DecimalFormat df = (java.text.DecimalFormat) java.text.NumberFormat.getNumberInstance(locale);
        df.applyPattern("#,###.000");
        String deger =df.format(pDeger);
        return deger;
    }

    /**
     * Four-decimal form: 2.5 gives "2.5000".
     */
    public static String DecimalToFormatStringOndalik4(java.math.BigDecimal pDeger) {
        java.util.Locale locale = new java.util.Locale("en", "UK");
        java.text.DecimalFormat df = (java.text.DecimalFormat) java.text.NumberFormat.getNumberInstance(locale);
        df.applyPattern("#,###.0000");
        String deger =df.format(pDeger);
        return deger;
    }

    /**
     * Five-decimal form: 2.5 gives "2.50000".
     */
    public static String DecimalToFormatStringOndalik5(java.math.BigDecimal pDeger) {
        java.util.Locale locale = new java.util.Locale("en", "UK");
        java.text.DecimalFormat df = (java.text.DecimalFormat) java.text.NumberFormat.getNumberInstance(locale);
        df.applyPattern("#,###.00000");
        String deger =df.format(pDeger);
        return deger;
    }


    /**
     * Uses the two-decimal format, then left-pads with spaces to pBoyut; a longer result is
     * returned whole and never cut. 1234.5 with pBoyut 10 gives "1,234.50", 8 characters, plus 2
     * leading spaces.
     */
    public static String DecimalToFormatString(java.math.BigDecimal pDeger, int pBoyut) {
        java.util.Locale locale = new java.util.Locale("en", "UK");
        java.text.DecimalFormat df = (java.text.DecimalFormat) java.text.NumberFormat.getNumberInstance(locale);
        df.applyPattern("#,###.00");
        String deger =df.format(pDeger);
        if (pBoyut > deger.length()) {
            int nFark = pBoyut - deger.length();
            String sEklenen = "";
            for (int i = 0; i < nFark; i++) {
                sEklenen = " " + sEklenen;
            }
            deger = sEklenen + deger;
        }
        return deger;
    }

    /**
     * Spells an amount in Turkish words, ending in TL and KR. The integer part is read as six
     * groups of three digits, largest first, each followed by its scale word from binler. The
     * first two fraction digits become the kuruş words. Any exception returns "".
     */
    public static String YaziyaCevir(java.math.BigDecimal  n)
    {
        // The decimal point is swapped for a comma and the text split on it. ParaDegeri[0] holds
        // the lira digits and ParaDegeri[1], when present, the fraction digits.
        String sTutar = n.toString().replace('.', ',');
        String[] ParaDegeri = sTutar.split(",");
        String lira , kurus;
        if(ParaDegeri.length <= 0)
            return "";
        else
        {
            lira = ParaDegeri[0];
            kurus = "00";
            if (ParaDegeri.length > 1)
                kurus = ParaDegeri[1];
            // A single fraction digit means tenths, so 1250.5 gives kurus "50".
            if (kurus.length() == 1)
                kurus = kurus + "0";
        }

        String yazi = "";
        String grupDegeri ;

        String[] birler = { "", "BİR", "İKİ", "ÜÇ", "DÖRT", "BEŞ", "ALTI", "YEDİ", "SEKİZ", "DOKUZ" } ;
        String[] onlar = { "", "ON", "YİRMİ", "OTUZ", "KIRK", "ELLİ", "ALTMIŞ", "YETMİŞ", "SEKSEN", "DOKSAN" } ;
        String[] binler = { "KATRİLYON", "TRİLYON", "MİLYAR", "MİLYON", "BİN", "" } ;
        int grupSayisi = 6  ;
        // Zero-padding to 18 digits lets each group be read at fixed offsets: 1250 becomes
        // 000000000000001250, whose last two groups are 001 and 250.
        lira = MetinSolaEkle(lira, grupSayisi * 3, "0");
        try
        {
            // each group of three digits: hundreds, tens, ones followed by its scale word
            for(int i = 0  ;i < grupSayisi * 3. ;i+=3)
            {
                grupDegeri = "";
                if(!lira .substring( i,i+1).equals("0"))
                {
                    grupDegeri +=  birler[ObjeDonustur.LinaInt(lira .substring( i,i+1))] + "YÜZ";
                }
                // One hundred is written YÜZ, not BİRYÜZ.
                if(grupDegeri .equals("BİRYÜZ"))
                    grupDegeri = "YÜZ";
                grupDegeri += onlar[ObjeDonustur.LinaInt(lira .substring( i+1,i+2))];
                grupDegeri += birler[ObjeDonustur.LinaInt(lira .substring( i+2,i+3))];

                // An all-zero group gets no scale word, so zeros produce no MİLYON or BİN.
                if(!grupDegeri .equals(""))
                    grupDegeri += binler[i/3];

                // Likewise, a group of 001 in the thousands place becomes BİN, not BİRBİN.
                if(grupDegeri .equals("BİRBİN"))
                    grupDegeri = "BİN";
                // Every group adds a trailing space, even an empty one; trim below removes the
                // outer spaces. For 1250 the groups 001 and 250 give "BİN İKİYÜZELLİ".
                yazi += grupDegeri + " ";
            }

            if(!yazi .equals(""))
            {
                yazi = yazi.trim();
                yazi += " TL ";
            }

            // When the kuruş part converts to 0, the text ends after " TL " with no KR. part.
            if(ObjeDonustur.LinaInt( kurus)== 0)
                return yazi;


            int yaziUzunlugu = yazi.length();
            // Tens and then ones of the kuruş use the same word tables; any further fraction
            // digits are not read. For 1250.5, kuruş 50 adds ELLİ, giving "BİN İKİYÜZELLİ TL ELLİ
            // KR.".
            if(!kurus.substring(0,1) .equals("0"))
                yazi +=  onlar[ObjeDonustur.LinaInt(kurus.substring(0,1))];

            if(!kurus.substring(1, 2) .equals("0"))
                yazi +=  birler[ObjeDonustur.LinaInt(kurus.substring(1,2))];

            // The length check shows whether any kuruş word was added; if none was, SIFIR is
            // written before KR.
            if(yazi.length() > yaziUzunlugu)
                yazi += " KR.";
            else
                yazi += "SIFIR KR.";
        }
        catch(Exception hata)
        {
            return "";
        }
        return yazi;
    }
}
