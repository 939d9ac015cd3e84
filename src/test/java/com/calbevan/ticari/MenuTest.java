/*
 * Robolectric tests that drive the app's start-up screens through view clicks and check the
 * toasts, dialog messages, started intents, SQLite rows and static fields that result. They cover
 * device settings, printer choice, online and offline login, the offline data download, the main
 * menu, the update download and the developer screens. State is shared through static fields of
 * MobCihazSabitCL and MobGlobalCL, which screens fill and later screens read, and through the base
 * class's server field sv. Activities started by the screen under test are not run on their own,
 * so each test takes the recorded intent, builds or rebuilds the next screen itself, and feeds
 * results back by hand. The private helpers at the end read view text, adapter groups, dialog
 * messages and database rows.
 */
package com.calbevan.ticari;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbevan.ticari.Cari.CIslem.CariDeneme;
import com.calbevan.ticari.Cari.CIslem.CariListe;
import com.calbevan.ticari.DataBase.DbCihazSabit;
import com.calbevan.ticari.DataBase.DbParametre;
import com.calbevan.ticari.DataBase.DbStokKart;
import com.calbevan.ticari.Fatura.CIslem.FaturaStokSatisRaporu;
import com.calbevan.ticari.Menu.BluetoothCihazAra;
import com.calbevan.ticari.Menu.Login;
import com.calbevan.ticari.Menu.Menu;
import com.calbevan.ticari.Menu.OffLineVeriYukleme;
import com.calbevan.ticari.Menu.Parametre;
import com.calbevan.ticari.Siparis.CIslem.SiparisAlisDuzenleme;
import com.calbevan.ticari.Stok.CIslem.StokSayimFis;
import com.calbevan.ticari.Tahsilat.CIslem.TahsilatMerkezGonderme;
import com.calbevan.ticari.UygulamaLib.MobCihazSabitCL;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import mobilticarisv.MobilTicariSV;

/** Start-up jobs: settings, login, offline data, main menu, update. */
public class MenuTest extends UygulamaTest {
    /**
     * Answer given to the one-button notices, passed to dialogCevapla before the click that brings
     * the dialog up.
     */
    private static final int TAMAM = DialogInterface.BUTTON_NEUTRAL;

    // ---------------------------------------------------------------- 1. device settings

    @Test
    public void parametreAyarlariKaydederLoginGeriOkurBosLisansiReddeder() {
        Login login = kur(Login.class, new Intent()).get();          // first run: the row is made, Parametre opens
        Parametre parametre = ac(login, Parametre.class);

        // Set up before the first save click, which has an empty licence code and so shows the
        // rejection notice checked below.
        dialogCevapla(TAMAM);
        // The licence is still blank here, so the save is refused and no next screen is started.
        parametre.findViewById(R.id.btnParametreKayit).performClick();
        assertEquals("Lisans kodu geçersiz", sonMesaj());
        assertNull(shadowOf(parametre).getNextStartedActivity());

        // The licence comes from the test server's constants, so it is the one value this save
        // accepts.
        yaz(parametre, R.id.editParametreLisansKodu, MobilTicariSV.LISANS);
        yaz(parametre, R.id.editParametreSipYaziciAdi, "SIP-YAZICI");
        yaz(parametre, R.id.editParametreSatisFtrYaziciAdi, "SATIS-YAZICI");
        yaz(parametre, R.id.editParametreAlisFtrYaziciAdi, "ALIS-YAZICI");
        ((CheckBox) parametre.findViewById(R.id.checkBoxParametreOffLineDurumu)).setChecked(true);
        parametre.findViewById(R.id.btnParametreKayit).performClick();

        // Clears the in-memory copies so that the assertion below can only pass if Login reads the
        // saved values back from storage.
        MobCihazSabitCL.LisansKodu = MobCihazSabitCL.SipYaziciAdi = MobCihazSabitCL.SatisFaturaYaziciAdi = MobCihazSabitCL.AlisFaturaYaziciAdi = "";
        // Cleared for the same reason; the checked box must come back as 1.
        MobCihazSabitCL.OffLineDurumu = 0;
        login = ac(parametre, Login.class);
        assertNull("licence stored: Parametre no longer opens", shadowOf(login).getNextStartedActivity());
        // Expected order is licence, order printer, sales-invoice printer, purchase-invoice
        // printer, offline flag; the checked box is stored as 1.
        assertArrayEquals(new Object[] {MobilTicariSV.LISANS, "SIP-YAZICI", "SATIS-YAZICI", "ALIS-YAZICI", 1},
                new Object[] {MobCihazSabitCL.LisansKodu, MobCihazSabitCL.SipYaziciAdi, MobCihazSabitCL.SatisFaturaYaziciAdi,
                        MobCihazSabitCL.AlisFaturaYaziciAdi, MobCihazSabitCL.OffLineDurumu});
        // offline flag read back: the login goes the offline way, which has no downloaded data yet
        yaz(login, R.id.editLoginUser, MobilTicariSV.KULLANICI);
        // Correct credentials, so the warning below comes from the offline branch finding no
        // downloaded parameters, not from a bad password.
        yaz(login, R.id.editLoginSifre, MobilTicariSV.SIFRE);
        login.findViewById(R.id.btnLoginGiris).performClick();
        // No server call is needed for this check, so it follows the click with no wait.
        assertEquals("Uyarı: Parametre tanımsız", sonToast());
    }

    // ---------------------------------------------------------------- 2. printer choice

    @Test
    public void yaziciBulEslesmisYaziciyiSecerAdiniKaydeder() {
        // The stored settings are a valid licence, online mode (0) and an empty printer name.
        cihazAyarla(MobilTicariSV.LISANS, 0, "");
        BluetoothAdapter adaptor = BluetoothAdapter.getDefaultAdapter();
        // One paired device at a fixed address, with a name set so that the list row can be
        // checked.
        BluetoothDevice yazici = adaptor.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(yazici).setName("ZEBRA-MZ320");
        shadowOf(adaptor).setBondedDevices(Collections.singleton(yazici));
        // Bluetooth starts off, so the find button must first ask for it to be enabled (checked at
        // 117).
        shadowOf(adaptor).setEnabled(false);
        // Granted before Parametre is built, so the permission is already there when the find
        // button runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);

        Parametre parametre = kur(Parametre.class, new Intent()).get();
        parametre.findViewById(R.id.btnParametreSatisFtrYaziciBul).performClick();
        // Robolectric only records the start; the enable screen never runs, so its OK result is
        // fed back by hand after the adapter is switched on.
        ShadowActivity.IntentForResult ac = shadowOf(parametre).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ac.intent.getAction());
        shadowOf(adaptor).setEnabled(true);                       // the user turns Bluetooth on
        shadowOf(parametre).receiveResult(ac.intent, Activity.RESULT_OK, null);

        // Only after the OK result does Parametre start the device search screen, again for a
        // result.
        ShadowActivity.IntentForResult ara = shadowOf(parametre).getNextStartedActivityForResult();
        assertEquals(BluetoothCihazAra.class.getName(), ara.intent.getComponent().getClassName());
        // The recorded intent is used to build the search screen, so it gets the same extras
        // Parametre sent.
        BluetoothCihazAra cihazAra = Robolectric.buildActivity(BluetoothCihazAra.class, ara.intent).setup().get();
        ListView liste = cihazAra.findViewById(R.id.listBluetoothCihaz);
        // Each row shows the device name, a newline, then its address.
        assertEquals("ZEBRA-MZ320\n00:11:22:33:44:55", liste.getItemAtPosition(0));
        // performItemClick needs a row view; getView with no recycled view builds one for position
        // 0.
        liste.performItemClick(liste.getAdapter().getView(0, null, liste), 0, 0);
        assertTrue(cihazAra.isFinishing());
        // The search screen's result code and intent are passed back as the platform would deliver
        // them.
        shadowOf(parametre).receiveResult(ara.intent, shadowOf(cihazAra).getResultCode(), shadowOf(cihazAra).getResultIntent());

        assertEquals("ZEBRA-MZ320", metin(parametre, R.id.editParametreSatisFtrYaziciAdi));
        // Only the field whose find button was pressed gets the name; the order printer field
        // stays empty.
        assertEquals("", metin(parametre, R.id.editParametreSipYaziciAdi));
        parametre.findViewById(R.id.btnParametreKayit).performClick();
        DbCihazSabit db = new DbCihazSabit(parametre);
        // The assertion below relies on OkuId loading the saved row into MobCihazSabitCL, so it
        // proves the save reached the database.
        db.OkuId();
        db.close();
        assertEquals("ZEBRA-MZ320", MobCihazSabitCL.SatisFaturaYaziciAdi);
    }

    // ---------------------------------------------------------------- 3. online login

    @Test
    public void onlineGirisKullaniciyiStandInIleDogrularMenuyuYetkilerleAcar() throws Exception {
        // The login answer arrives asynchronously, so the test waits for a toast before checking
        // it.
        Login login = girisOnline(MobilTicariSV.KULLANICI, "yanlis");
        bekle(() -> sonToast() != null);
        assertEquals("User: Kullanıcı adı veya şifre hatalı", sonToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // This time the correct password is used; UserKodu is set from the accepted login.
        girisOnline();
        assertEquals(MobilTicariSV.KULLANICI, MobGlobalCL.UserKodu);
        Menu menu = kur(Menu.class, new android.content.Intent()).get();
        ExpandableListAdapter gruplar = ((ExpandableListView) menu.findViewById(R.id.lvAnaMenuModulList)).getExpandableListAdapter();
        // Six module groups, the same ones listed by name in the main menu test.
        assertEquals(6, gruplar.getGroupCount());
    }

    @Test
    public void onlineGirisBosKullaniciVeSifreyiReddederLisansHatasiniGosterir() {
        // A valid licence in online mode, so the screen's own field checks run first.
        cihazAyarla(MobilTicariSV.LISANS, 0, "YAZICI");
        Login login = kur(Login.class, new Intent()).get();
        // The user name is checked before the password: with both empty, only the user message
        // shows.
        login.findViewById(R.id.btnLoginGiris).performClick();
        assertEquals("Kullanıcı boş geçilemez", sonToast());
        yaz(login, R.id.editLoginUser, MobilTicariSV.KULLANICI);
        login.findViewById(R.id.btnLoginGiris).performClick();
        assertEquals("Şifre boş geçilemez", sonToast());

        yaz(login, R.id.editLoginSifre, MobilTicariSV.SIFRE);
        login.findViewById(R.id.btnLoginGiris).performClick();    // LisansOku at its written URL: not reachable here
        // Waits because the licence call is asynchronous; the failure text starts with "WS-".
        bekle(() -> sonToast().startsWith("WS-"));
        assertTrue(sonToast(), sonToast().startsWith("WS-Data Cevirme Hatası-"));
        // A failed licence check starts no screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    // ---------------------------------------------------------------- 4. offline login

    @Test
    public void offLineGirisIndirilenVeriyleMenuyuOffLineAcarYanlisSifreyiReddeder() throws Exception {
        // Fills the local tables first, while the server is still running.
        offLineVeriYukle();
        sv.durdur();                                              // no back-end from here on
        sv = null;
        Login login = kur(Login.class, new Intent()).get();
        yaz(login, R.id.editLoginUser, MobilTicariSV.KULLANICI);
        yaz(login, R.id.editLoginSifre, "yanlis");
        login.findViewById(R.id.btnLoginGiris).performClick();
        // With the server stopped, the wrong password can only be refused from the downloaded
        // local data.
        assertEquals("Uyarı: Şifre tanımsız", sonToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        yaz(login, R.id.editLoginSifre, MobilTicariSV.SIFRE);
        login.findViewById(R.id.btnLoginGiris).performClick();
        // The Menu start is taken from Login's recorded intent and built here.
        Menu menu = ac(login, Menu.class);
        assertTrue(MobGlobalCL.OffLineVarMi);
        // The downloaded data loads 4 customer summaries and 5 product summaries into memory at
        // login.
        assertEquals(4, MobGlobalCL.MobCariOzetCLibList.size());
        assertEquals(5, MobGlobalCL.MobStokOzetCLibList.size());
        assertTrue(MobGlobalCL.MobCariOzetCLibList.stream().anyMatch(c -> c.Id == 101 && c.Unvani.equals("Yıldız Market Ltd. Şti.")));
        ExpandableListAdapter gruplar = ((ExpandableListView) menu.findViewById(R.id.lvAnaMenuModulList)).getExpandableListAdapter();
        assertEquals("Sipariş", gruplar.getGroup(1));
        // Offline, the order group lists the offline variants, three items against two online (see
        // the main menu test).
        assertEquals("[Sipariş Giriş OffLine, Sipariş Düzenleme OffLine, Sipariş Merkeze Gönderme OffLine]", ogeler(gruplar, 1).toString());
    }

    // ---------------------------------------------------------------- 5. offline data download

    @Test
    public void offLineVeriYuklemeLisansHatasindaYazmazArkasindaTablolariDoldurur() throws Exception {
        // Offline mode (1) with a valid licence and a printer name.
        cihazAyarla(MobilTicariSV.LISANS, 1, "YAZICI");
        OffLineVeriYukleme ekran = kur(OffLineVeriYukleme.class, new Intent()).get();
        yaz(ekran, R.id.editOffLineVeriYuklemeUserKodu, MobilTicariSV.KULLANICI);
        yaz(ekran, R.id.editOffLineVeriYuklemeUserSifre, MobilTicariSV.SIFRE);
        // Answer for the error notice that the blocking licence call shows.
        dialogCevapla(TAMAM);
        ekran.findViewById(R.id.btnOffLineVeriYuklemeIslem).performClick();   // LisansOku (blocking): not reachable here
        // The failure message is checked straight after the click, with no wait, because the call
        // blocks.
        assertTrue(sonMesaj(), sonMesaj().startsWith("WS-Data Cevirme Hatası-"));
        assertNull(shadowOf(ekran).getNextStartedActivity());
        // A count of 0 shows that none of the four tables was created when the licence step
        // failed.
        assertEquals("0", deger("SELECT COUNT(*) FROM sqlite_master WHERE name IN ('PARAMETRE','YETKI','CARIKART','STOKKART')"));

        offLineVeriYukle();
        // Row 1 of PARAMETRE keeps the server URL, the login, the licence and the firm name from
        // the download.
        assertArrayEquals(new String[] {sv.url(), MobilTicariSV.KULLANICI, MobilTicariSV.SIFRE, MobilTicariSV.LISANS, "Örnek Gıda Dağıtım Ltd. Şti."},
                satir("SELECT WSURL, KULLANICIKODU, KULLANICISIFRE, LISANSKODU, FIRMAADI FROM PARAMETRE WHERE ID = 1"));
        // These counts match the data the test server returns for the download.
        assertEquals("21", deger("SELECT COUNT(*) FROM YETKI"));
        assertEquals("3", deger("SELECT COUNT(*) FROM PARACINSI"));
        // Only the layout rows of fiş type 11 are counted, 13 of them.
        assertEquals("13", deger("SELECT COUNT(*) FROM FISTASARIM WHERE FISTIPI = 11"));
        assertEquals("Ege Toptan Gıda A.Ş.", deger("SELECT UNVANI FROM CARIKART WHERE ID = 102"));
        assertEquals("3", deger("SELECT COUNT(*) FROM CARISUBE"));
        assertEquals("2", deger("SELECT COUNT(*) FROM CARISTOKFIYAT"));
        assertEquals("1", deger("SELECT COUNT(*) FROM CARISTOKGRUPISKONTO"));
        DbStokKart stoklar = new DbStokKart(ekran);                // STOKKART lives in its own file, ticari.db
        // Looked up by barcode in the separate product file, then the whole list is counted.
        assertEquals("Maden Suyu 200 ml", stoklar.OkuBarkod("8690000000036").Adi);
        assertEquals(5, stoklar.Liste().size());
        stoklar.close();
        // Only open invoices with a remaining amount above zero are counted: 2.
        assertEquals("2", deger("SELECT COUNT(*) FROM CARIACIKFATURA WHERE FATURAKALANTUTAR > 0"));
    }

    // ---------------------------------------------------------------- 6. main menu

    @Test
    public void menuYetkilerdenKurulurOgelerEkranlariniAcarCikisOnaySorar() throws Exception {
        girisOnline();
        Menu menu = kur(Menu.class, new Intent()).get();
        ExpandableListView liste = menu.findViewById(R.id.lvAnaMenuModulList);
        ExpandableListAdapter gruplar = liste.getExpandableListAdapter();
        // Groups in menu order; each index below refers to this list, e.g. 1 is Sipariş and 4 is
        // Tahsilat.
        assertEquals("[Cari, Sipariş, İrsaliye, Fatura, Tahsilat, Stok]", gruplar(gruplar).toString());
        // Online, the order group has only two items.
        assertEquals("[Sipariş Giriş, Sipariş Düzenleme]", ogeler(gruplar, 1).toString());
        assertEquals("[Tahsilat Giriş OffLine, Tahsilat Düzenleme OffLine, Tahsilat Raporu, Merkeze Tahsilat Gönderme OffLine]",
                ogeler(gruplar, 4).toString());

        // Each row is group index, item index, expected screen class and expected ISLEMTURU extra;
        // null means that extra is absent, as getStringExtra returns null for a missing key.
        Object[][] hedefler = {   // group, item → screen, ISLEMTURU
                {0, 0, CariListe.class, "CARIDURUM"},
                {0, 2, CariListe.class, "CARIACIKFATURA"},
                {1, 1, SiparisAlisDuzenleme.class, null},
                {3, 4, FaturaStokSatisRaporu.class, null},
                {4, 3, TahsilatMerkezGonderme.class, null},
                {5, 1, StokSayimFis.class, "YENISTOKSAYIM"},
        };
        for (Object[] h : hedefler) {
            // Builds a fresh child row with no recycled view and clicks it directly, as a user tap
            // on that item would.
            gruplar.getChildView((Integer) h[0], (Integer) h[1], false, null, liste).performClick();
            // getNextStartedActivity also removes the intent, so each pass sees only the start
            // caused by its own click.
            Intent acilan = shadowOf(menu).getNextStartedActivity();
            // Failure label such as "Cari/2" for group 0, item 2.
            String oge = gruplar.getGroup((Integer) h[0]) + "/" + h[1];
            assertEquals(oge, ((Class<?>) h[2]).getName(), acilan.getComponent().getClassName());
            assertEquals(oge, h[3], acilan.getStringExtra("ISLEMTURU"));
        }

        // Set before the exit click so the confirmation is answered with no.
        dialogCevapla(DialogInterface.BUTTON_NEGATIVE);           // "Hayır"
        menu.findViewById(R.id.menu_root_cikis).performClick();
        assertEquals("Çıkış için Emin misiniz?", sonMesaj());
        // Answering no leaves the menu running.
        assertFalse(menu.isFinishing());
    }

    // ---------------------------------------------------------------- 7. update

    @Test
    public void apkGuncellemeDosyayiIndirirKurulumuBaslatir() throws Exception {
        // Fixed bytes that the served file must match after download.
        byte[] apk = "PK-sahte-apk".getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port on the loopback address; it is read back below
        // to build the URL.
        HttpServer ftp = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        // Only this path is served; any other name gets the HTTP server's 404, which the first
        // attempt relies on.
        ftp.createContext("/guncel/CalbeVan_2_0.Apk", ex -> {
            ex.sendResponseHeaders(200, apk.length);
            ex.getResponseBody().write(apk);
            ex.close();
        });
        // Started before the try so that the finally block always has a running server to stop.
        ftp.start();
        try {
            cihazAyarla(MobilTicariSV.LISANS, 0, "YAZICI");
            Login login = kur(Login.class, new Intent()).get();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // True here because write permission to external storage was granted just above.
            assertTrue(login.ErisimIzinAlma());
            // Guncelle is reached by reflection and run directly, without the licence answer that
            // would normally trigger it.
            Method guncelle = Login.class.getDeclaredMethod("Guncelle");
            guncelle.setAccessible(true);
            // as Login's licence answer sets them when its AndroidVersion differs from the app's
            MobGlobalCL.FtpURL = "http://127.0.0.1:" + ftp.getAddress().getPort() + "/guncel/";

            // A name that is not served, so the download fails with 404 and nothing is started.
            MobGlobalCL.FtpDosyaAdi = "CalbeVan_1_9.Apk";
            guncelle.invoke(login);
            bekle(() -> sonToast() != null);
            assertEquals("Güncelleme indirilemedi: 404", sonToast());
            assertNull(shadowOf(login).getNextStartedActivity());

            MobGlobalCL.FtpDosyaAdi = "CalbeVan_2_0.Apk";
            guncelle.invoke(login);
            // The download runs in the background; the test waits until the install intent has
            // been recorded.
            bekle(() -> shadowOf(login).peekNextStartedActivity() != null);
            // The file is saved under FtpDosyaAdi at the root of external storage.
            File dosya = new File(Environment.getExternalStorageDirectory(), "CalbeVan_2_0.Apk");
            assertArrayEquals(apk, Files.readAllBytes(dosya.toPath()));
            // The install request views the saved file with the package-archive MIME type.
            Intent kurulum = shadowOf(login).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, kurulum.getAction());
            assertEquals(Uri.fromFile(dosya), kurulum.getData());
            assertEquals("application/vnd.android.package-archive", kurulum.getType());
        } finally {
            // Stopped with no delay, in finally, so the port is released even when an assertion
            // fails.
            ftp.stop(0);
        }
    }

    // ---------------------------------------------------------------- 8. developer screens

    @Test
    public void gelistiriciEkranlariAcilirMesajlarGorunurCariAramaEtiketeDoner() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // resolveActivity finds a match only when the manifest declares the screen.
        for (Class<?> ekran : new Class<?>[] {MainActivity.class, Deneme.class, CariDeneme.class})
            assertNotNull(ekran + " declared", app.getPackageManager().resolveActivity(new Intent(app, ekran), 0));
        // Deneme is only built, to show that it starts without error.
        kur(Deneme.class, new Intent());
        MainActivity main = kur(MainActivity.class, new Intent()).get();
        // Dialogs shown before this point are skipped, so only the three message dialogs are
        // compared.
        int once = ShadowDialog.getShownDialogs().size();
        // One answer for each of the three notices the info button shows.
        dialogCevapla(TAMAM);
        dialogCevapla(TAMAM);
        dialogCevapla(TAMAM);
        main.findViewById(R.id.btnMesajBilgi).performClick();
        assertEquals("[Mesajın içeriği Detay1, Mesajın içeriği Detay2, Mesajın içeriği Detay3]",
                mesajlar(ShadowDialog.getShownDialogs().subList(once, ShadowDialog.getShownDialogs().size())).toString());
        // Two yes answers, then a no for the third question; that no sets the label to "Hayır
        // basıldı".
        evet();
        evet();
        dialogCevapla(DialogInterface.BUTTON_NEGATIVE);
        main.findViewById(R.id.btnMesajOnay).performClick();
        // The third question is the last dialog shown.
        assertEquals("Detay Emin misiniz3", sonMesaj());
        assertEquals("Hayır basıldı", metin(main, R.id.tbAdi));

        girisOnline();                                            // the customer list CariListe shows
        CariDeneme cariDeneme = kur(CariDeneme.class, new Intent()).get();
        cariDeneme.findViewById(R.id.btncari_liste).performClick();
        ShadowActivity.IntentForResult istek = shadowOf(cariDeneme).getNextStartedActivityForResult();
        // The customer search is started for a result with request code 571 and mode CARIARAMA.
        assertEquals(571, istek.requestCode);
        assertEquals("CARIARAMA", istek.intent.getStringExtra("ISLEMTURU"));
        CariListe cariListe = Robolectric.buildActivity(CariListe.class, istek.intent).setup().get();
        // Lets the list finish loading on the main looper before a row is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView cariler = cariListe.findViewById(R.id.lvCariListe);
        // Position 1 is the second customer row; its title appears at the end of the label checked
        // below.
        cariler.performItemClick(cariler.getAdapter().getView(1, null, cariler), 1, 1);
        assertTrue(cariListe.isFinishing());
        // Passes the list's result back with the original request intent.
        shadowOf(cariDeneme).receiveResult(istek.intent, shadowOf(cariListe).getResultCode(), shadowOf(cariListe).getResultIntent());
        String etiket = metin(cariDeneme, R.id.carideneme_unvani);
        // Only the label's start, end and braces are fixed; the text between the braces is not
        // checked.
        assertTrue(etiket, etiket.startsWith(" geldi : {") && etiket.endsWith("} - Ege Toptan Gıda A.Ş."));
    }

    // ---------------------------------------------------------------- helpers

    private static void yaz(Activity a, int id, String s) { ((TextView) a.findViewById(id)).setText(s); }

    /**
     * Text of any TextView, returned as a String.
     */
    private static String metin(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    /**
     * Group titles in adapter order; each group object is taken to be a String.
     */
    private static List<String> gruplar(ExpandableListAdapter a) {
        List<String> l = new java.util.ArrayList<>();
        for (int g = 0; g < a.getGroupCount(); g++) l.add((String) a.getGroup(g));
        return l;
    }

    /** The item texts of a menu group, as its child views show them. */
    private static List<String> ogeler(ExpandableListAdapter a, int grup) {
        // The rows are built with no parent, then the item title is read from each one.
        List<String> l = new java.util.ArrayList<>();
        for (int c = 0; c < a.getChildrenCount(grup); c++)
            l.add(((TextView) a.getChildView(grup, c, false, null, null).findViewById(R.id.tvMenuAltGrupAdi)).getText().toString());
        return l;
    }

    /**
     * Each dialog's message text, read from the platform message view, in the order shown.
     */
    private static List<String> mesajlar(List<Dialog> dialoglar) {
        List<String> l = new java.util.ArrayList<>();
        for (Dialog d : dialoglar) l.add(((TextView) d.findViewById(android.R.id.message)).getText().toString());
        return l;
    }

    /** One row of the app's SQLite file, as text. */
    private static String[] satir(String sql) {
        // DbParametre opens the app's main database file, so any table in that file can be
        // queried, not only PARAMETRE.
        DbParametre db = new DbParametre(RuntimeEnvironment.getApplication());
        try (Cursor c = db.getReadableDatabase().rawQuery(sql, null)) {
            // Fails with the SQL as its message if the query returns no row.
            assertTrue(sql, c.moveToFirst());
            String[] s = new String[c.getColumnCount()];
            // getString also returns numeric columns as text, so a COUNT(*) of 21 comes back as
            // "21".
            for (int i = 0; i < s.length; i++) s[i] = c.getString(i);
            return s;
        } finally {
            // The cursor is closed by try-with-resources first, then the helper itself.
            db.close();
        }
    }

    /**
     * First column of the first row, e.g. a single COUNT(*) result.
     */
    private static String deger(String sql) { return satir(sql)[0]; }
}
