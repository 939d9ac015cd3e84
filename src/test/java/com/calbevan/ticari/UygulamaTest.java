package com.calbevan.ticari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calbevan.ticari.DataBase.DbCihazSabit;
import com.calbevan.ticari.DataBase.DbParametre;
import com.calbevan.ticari.Menu.Login;
import com.calbevan.ticari.Menu.Menu;
import com.calbevan.ticari.Menu.OffLineVeriYukleme;
import com.calbevan.ticari.Utility.WSBaglan;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;
import com.calbevan.ticari.UygulamaLib.MobWebServisSonucCL;
import com.calbevan.ticari.UygulamaType.MobUserGType;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PipedOutputStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import mobilticarisv.MobilTicariSV;

/** What the module tests share: the back-end stand-in, the device settings, login behind the licence, waits and dialogs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Bekle.CommonBekle.class, Bekle.WSBaglanBekle.class, Bekle.WSBaglanExBekle.class, Bekle.OffLineVeriYuklemeBekle.class},
        instrumentedPackages = {"com.calbevan.ticari.Utility", "com.calbevan.ticari.Menu"})
public abstract class UygulamaTest {
    protected MobilTicariSV sv;

    // Stops the MobilTicariSV server after every test so its thread and port are not kept. sv
    // stays null in tests that never started one.
    @After
    public void durdur() {
        if (sv != null) sv.durdur();
    }

    /** Parametre's row in CIHAZSABITPARAMETRE, as the settings screen saves it. */
    protected void cihazAyarla(String lisansKodu, int offLine, String yaziciAdi) {
        // TabloCreate, then Insert, then an UPDATE that changes only the row with ID=1.
        DbCihazSabit db = new DbCihazSabit(RuntimeEnvironment.getApplication());
        db.TabloCreate(false);
        db.Insert();
        // The one printer name is written to order, sales-invoice and purchase-invoice printing
        // alike.
        db.ExecuteNonQuery("UPDATE CIHAZSABITPARAMETRE SET LISANSKODU = '" + lisansKodu + "', OFFLINEDURUMU = " + offLine
                + ", SIPYAZICIADI = '" + yaziciAdi + "', SATISFATURAYAZICIADI = '" + yaziciAdi + "', ALISFATURAYAZICIADI = '" + yaziciAdi + "' WHERE ID=1");
        db.close();
    }

    /** Starts the stand-in and sets WSUrl as a licence answer would. */
    protected void servisBaslat() {
        // The port is picked when the server starts, so WSUrl can only be set after baslat().
        sv = MobilTicariSV.baslat();
        MobGlobalCL.WSUrl = sv.url();
    }

    /** Online login behind the licence: Login's own user check (UserOku) through the stand-in; returns Login. */
    protected Login girisOnline(String kullanici, String sifre) throws Exception {
        // A server that is already running is kept, so a test that set up its own device row and
        // server first is not overwritten.
        if (sv == null) {
            cihazAyarla(MobilTicariSV.LISANS, 0, "YAZICI");
            servisBaslat();
        }
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((TextView) login.findViewById(R.id.editLoginUser)).setText(kullanici);
        ((TextView) login.findViewById(R.id.editLoginSifre)).setText(sifre);
        // Calls the private KullaniciOku directly. If it is renamed in Login, getDeclaredMethod
        // throws NoSuchMethodException.
        Method kullaniciOku = Login.class.getDeclaredMethod("KullaniciOku");
        kullaniciOku.setAccessible(true);
        kullaniciOku.invoke(login);
        return login;
    }

    protected Login girisOnline() throws Exception {
        Login login = girisOnline(MobilTicariSV.KULLANICI, MobilTicariSV.SIFRE);
        // Waits for Login to start its next screen, then takes that intent so a later ac() sees
        // the screen after it.
        bekle(() -> shadowOf(login).peekNextStartedActivity() != null);
        shadowOf(login).getNextStartedActivity();
        return login;
    }

    /** Runs the main looper, with short sleeps for background tasks and the stand-in, until the condition holds. */
    protected static void bekle(BooleanSupplier kosul) {
        // A 20-second limit for the whole wait.
        long son = System.currentTimeMillis() + 20000;
        while (!kosul.getAsBoolean()) {
            assertTrue("koşul 20 sn içinde sağlanmadı", System.currentTimeMillis() < son);
            // Runs main-thread work that is due; the sleep gives background threads and the HTTP
            // server time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(5); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        // One more pass, for work posted by the step that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Answers the next dialog the app opens (MesajUyari / MesajOnay) with the given button, as a user would; the
     * "Lütfen Bekleyiniz" ProgressDialog of a blocking WSBaglan.Istek before it is passed over.
     */
    protected static void dialogCevapla(int dugme) {
        // Taken before posting, so the dialog already open then, such as a ProgressDialog, is not
        // the one answered.
        Dialog onceki = ShadowDialog.getLatestDialog();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Dialog son = ShadowDialog.getLatestDialog();
                // Posts itself again on each looper pass until a newer AlertDialog is showing.
                if (son == onceki || !son.isShowing() || !(son instanceof AlertDialog)) {   // not a ProgressDialog
                    new Handler(Looper.getMainLooper()).post(this);
                    return;
                }
                ((AlertDialog) son).getButton(dugme).performClick();
            }
        });
    }

    protected static void evet() { dialogCevapla(DialogInterface.BUTTON_POSITIVE); }

    protected static String sonToast() { return ShadowToast.getTextOfLatestToast(); }

    /** The message of the newest dialog. */
    protected static String sonMesaj() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null only when no dialog has been shown yet.
        return d == null ? null : ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** Starts the activity that the given one asked for. */
    protected static <T extends Activity> T ac(Activity kaynak, Class<T> sinif) {
        // Takes the intent off the queue. The activity is built from it, so its extras come
        // through.
        Intent intent = shadowOf(kaynak).getNextStartedActivity();
        assertTrue("başlatılan ekran " + intent, intent != null && intent.getComponent().getClassName().equals(sinif.getName()));
        return Robolectric.buildActivity(sinif, intent).setup().get();
    }

    protected static <T extends Activity> ActivityController<T> kur(Class<T> sinif, Intent intent) {
        return Robolectric.buildActivity(sinif, intent).setup();
    }

    /** Taps a list row as a user would: the row's own view, its position and id go to the list's click listener. */
    protected static void satirTikla(ListView liste, int sira) {
        // A new row view (null convertView), as the adapter itself would build it.
        View satir = liste.getAdapter().getView(sira, null, liste);
        liste.performItemClick(satir, sira, liste.getAdapter().getItemId(sira));
    }

    /** The text of every page of a PDF the app wrote under external storage (e.g. "CalbeVan/CariHareket.pdf"). */
    protected static String pdfMetni(String yol) throws Exception {
        File dosya = new File(Environment.getExternalStorageDirectory(), yol);
        bekle(dosya::isFile);                                        // online, the app reads the document first
        PdfReader okuyucu = new PdfReader(dosya.getAbsolutePath());
        StringBuilder sb = new StringBuilder();
        // iText numbers pages from 1 to getNumberOfPages(), both ends included.
        for (int i = 1; i <= okuyucu.getNumberOfPages(); i++) sb.append(PdfTextExtractor.getTextFromPage(okuyucu, i)).append('\n');
        okuyucu.close();
        return sb.toString();
    }

    /** Every text and hint the screen shows, one view a line. */
    protected static String ekran(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // Empty texts are left out. Hints are put in brackets to tell them apart from typed
            // text.
            if (t.getText().length() > 0) sb.append(t.getText()).append('\n');
            if (t.getHint() != null) sb.append('[').append(t.getHint()).append("]\n");
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                sb.append(ekran(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /**
     * The offline download behind the licence, as OffLineVeriYukleme.Islem goes on after it: the six UserOku answers
     * of the stand-in through the screen's own DataInsert, then its PARAMETRE update (url, user, password, licence).
     */
    protected OffLineVeriYukleme offLineVeriYukle() throws Exception {
        // OFFLINEDURUMU = 1 selects offline mode.
        cihazAyarla(MobilTicariSV.LISANS, 1, "YAZICI");
        servisBaslat();
        OffLineVeriYukleme yukleme = Robolectric.buildActivity(OffLineVeriYukleme.class).setup().get();
        // One UserOku request per call; "3" and "4" both fill CARISTOKFIYATISKONTO in one answer.
        indir(yukleme, "SABIT");
        indir(yukleme, "CARIKART", "1");
        indir(yukleme, "CARISUBE", "2");
        indir(yukleme, "CARISTOKFIYATISKONTO", "3", "4");
        indir(yukleme, "STOKKART", "5");
        indir(yukleme, "CARIACIKFATURA", "6");
        DbParametre parametre = new DbParametre(yukleme);
        // The PARAMETRE row gets the same url, user, password and licence that the download used.
        assertTrue(parametre.ExecuteNonQuery("UPDATE PARAMETRE SET WSURL = '" + MobGlobalCL.WSUrl + "', KULLANICIKODU = '"
                + MobilTicariSV.KULLANICI + "', KULLANICISIFRE = '" + MobilTicariSV.SIFRE + "', LISANSKODU = '" + MobilTicariSV.LISANS + "' WHERE ID = 1"));
        parametre.close();
        return yukleme;
    }

    /** The offline download, then Login's offline login (OFFLINEDURUMU=1) through to Menu. */
    protected void girisOffline() throws Exception {
        offLineVeriYukle();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((TextView) login.findViewById(R.id.editLoginUser)).setText(MobilTicariSV.KULLANICI);
        ((TextView) login.findViewById(R.id.editLoginSifre)).setText(MobilTicariSV.SIFRE);
        login.findViewById(R.id.btnLoginGiris).performClick();
        // Only the first screen Login started is checked.
        assertEquals(Menu.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(MobGlobalCL.OffLineVarMi);
    }

    /**
     * One step of the offline download behind the licence: the stand-in's UserOku answer for these OffLineIstek
     * values (none: OffLineSabitler, "SABIT"), written into SQLite by OffLineVeriYukleme's own DataInsert.
     */
    protected static void indir(Activity ekran, String tablo, String... istek) throws Exception {
        MobUserGType g = new MobUserGType();
        g.MobUserCLib.LisansKodu = MobilTicariSV.LISANS;
        g.MobUserCLib.User = MobilTicariSV.KULLANICI;
        g.MobUserCLib.Sifre = MobilTicariSV.SIFRE;
        g.OffLineMi = true;
        // With no OffLineIstek values, the request is the OffLineSabitler one.
        g.OffLineSabitler = istek.length == 0;
        g.OffLineIstek.addAll(Arrays.asList(istek));
        MobWebServisSonucCL cevap = WSBaglan.Istek(ekran, MobGlobalCL.WSUrl + "UserOku", g.JSonOlustur());
        Method dataInsert = OffLineVeriYukleme.class.getDeclaredMethod("DataInsert", Context.class, String.class, String.class);
        dataInsert.setAccessible(true);
        // Passes only if both HataMesaj and DataInsert's result are empty; a null HataMesaj
        // becomes "null" in the join and fails. The table name is the failure message.
        assertEquals(tablo, "", cevap.HataMesaj + dataInsert.invoke(new OffLineVeriYukleme(), ekran, tablo, cevap.GelenData));
    }

    /** The printer: a paired Bluetooth device of that name; returns what gets written to its socket. */
    protected static ByteArrayOutputStream yazici(String ad) throws IOException {
        BluetoothDevice cihaz = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(cihaz).setName(ad);
        // Makes this device the only bonded one.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(cihaz));
        ByteArrayOutputStream yazilan = new ByteArrayOutputStream();
        // the shadow hands every caller the same socket: what the app writes to it ends up here
        BluetoothSocket soket = cihaz.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
        // Both write overloads are overridden, so the pipe is never connected and the bytes go
        // straight into yazilan.
        shadowOf(soket).setOutputStream(new PipedOutputStream() {
            @Override public void write(int b) { yazilan.write(b); }
            @Override public void write(byte[] b, int o, int n) { yazilan.write(b, o, n); }
        });
        return yazilan;
    }
}
