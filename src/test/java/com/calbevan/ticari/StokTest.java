/*
 * Drives the stock screens through their real views under Robolectric. Each test logs in online
 * and opens a screen, either from the main menu or with an intent. It then clicks, types, picks
 * spinner entries and switches tabs, and checks the texts, toasts, list rows, device database rows
 * or PDF that result. Products are chosen by capturing the result intent of StokListe and handing
 * it back to the screen or fragment that asked. Barcode scans are answered with a SCAN_RESULT
 * intent in place of zxing's capture screen. Count sheets are stored through the web service,
 * while exchange slips (fiş type 21) stay on the device until StokMerkezGonderme sends them.
 */
package com.calbevan.ticari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calbevan.ticari.Cari.CIslem.CariListe;
import com.calbevan.ticari.DataBase.DbStok;
import com.calbevan.ticari.DataBase.DbStokFis;
import com.calbevan.ticari.Menu.Login;
import com.calbevan.ticari.Menu.Menu;
import com.calbevan.ticari.Stok.CIslem.*;
import com.calbevan.ticari.Stok.CLib.MobStokFisCL;
import com.calbevan.ticari.Stok.CLib.MobStokHareketCL;
import com.calbevan.ticari.Stok.CLib.MobStokOzetCL;
import com.calbevan.ticari.Stok.CType.MobSayimTutanakGirisCType;
import com.calbevan.ticari.Stok.CType.MobSayimTutanakGirisGType;
import com.calbevan.ticari.Utility.WSBaglan;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;
import com.calbevan.ticari.UygulamaLib.MobWebServisSonucCL;
import com.google.android.material.tabs.TabLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;


/** Stok jobs: stock info, product picker, stock counts, stock exchanges and sending them. */
public class StokTest extends UygulamaTest {

    /**
     * StokBilgi finds a product two ways and hides its own menu item. The expected card strings
     * follow kart's field order, so for 1002 the 38.00 is the sale price and 280.00 is both the
     * warehouse and the total quantity.
     */
    @Test
    public void stokBilgiListedenVeBarkodlaKartiGosterirMenusuKendiniGizler() throws Exception {
        girisOnline();
        StokBilgi bilgi = menudenAc("Stok Bilgi", StokBilgi.class);

        // product from the picker
        bilgi.findViewById(R.id.btnStokBilgiUrunSec).performClick();
        // peek leaves the request in the queue, and receiveResult below answers that very intent.
        ShadowActivity.IntentForResult istek = shadowOf(bilgi).peekNextStartedActivityForResult();
        assertEquals("STOKBILGI", istek.intent.getStringExtra("ISLEMTURU"));
        // The picker's result reaches StokBilgi as if StokListe had finished with RESULT_OK. The
        // card is filled later, so the test waits on the code field before reading it.
        shadowOf(bilgi).receiveResult(istek.intent, Activity.RESULT_OK, satirSec(ac(bilgi, StokListe.class), "Kırmızı Mercimek 1 kg"));
        bekle(() -> metin(bilgi, R.id.tvStokBilgiKodu).length() > 0);
        assertEquals("1002|Kırmızı Mercimek 1 kg|8690000000029|TL|Adet|8.00|38.00|280.00|280.00", kart(bilgi));

        // product from a scanned barcode, then an unknown one
        tara(bilgi, R.id.btnStokBilgiUrunBarkodOku, null, "8690000000036");
        bekle(() -> metin(bilgi, R.id.tvStokBilgiKodu).equals("1003"));
        assertEquals("1003|Maden Suyu 200 ml|8690000000036|TL|Adet|18.00|12.00|912.00|912.00", kart(bilgi));
        // For an unknown barcode the toast names the barcode, and the card keeps showing 1003, so
        // a failed lookup leaves the previous product in place.
        tara(bilgi, R.id.btnStokBilgiUrunBarkodOku, null, "8690000009999");
        bekle(() -> "Stok kartı bulunamadı (Barkod: 8690000009999)".equals(sonToast()));
        assertEquals("1003", metin(bilgi, R.id.tvStokBilgiKodu));

        // its options menu hides its own item; another screen's opens StokBilgi
        RoboMenu menu = new RoboMenu(bilgi);
        bilgi.onCreateOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.stokbilgi).isVisible());
        // On any other stock screen the stokbilgi item is visible, and clicking it must start
        // StokBilgi.
        StokDegisimDuzenleme baska = menudenAc("Stok Değişim Düzenleme OffLine", StokDegisimDuzenleme.class);
        menu = new RoboMenu(baska);
        baska.onCreateOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.stokbilgi).isVisible());
        assertTrue(shadowOf(baska).clickMenuItem(R.id.stokbilgi));
        ac(baska, StokBilgi.class);
    }

    /**
     * With ISLEMTURU STOKSAYIMURUN the picker lists all five products at once. The spinners and
     * the search box then narrow the list together, each filter applying on top of the ones
     * already chosen.
     */
    @Test
    public void stokListeGrupOzelKodVeMetinleSuzerSecileniDondururSipariseDepodakileriGetirir() throws Exception {
        girisOnline();
        StokListe liste = kur(StokListe.class, new Intent().putExtra("ISLEMTURU", "STOKSAYIMURUN")).get();
        assertEquals("[Baldo Pirinç 1 kg, Kırmızı Mercimek 1 kg, Maden Suyu 200 ml, Sıvı Bulaşık Deterjanı 750 ml, Dökme Toz Şeker]",
                satirlar(liste));

        // the criteria panel opens and closes with "Kriterler"
        View kriterPaneli = liste.findViewById(R.id.layoutStokListeKriterler);
        // Only the toggle is asserted, not a fixed visibility, so the check holds whatever state
        // the panel starts in.
        int once = kriterPaneli.getVisibility();
        metinliView(liste.getWindow().getDecorView(), "Kriterler").performClick();
        assertNotEquals(once, kriterPaneli.getVisibility());
        metinliView(liste.getWindow().getDecorView(), "Kriterler").performClick();
        assertEquals(once, kriterPaneli.getVisibility());

        // "Gıda" drops only the cleaning product. "İçecek" leaves the mineral water. "Kuru Gıda"
        // with "Calbe" as ÖzelKod1 leaves Baldo. "Hepsi" with "Yerli" as ÖzelKod2 leaves three
        // products.
        sec(liste, R.id.spStokListeGrupBaslik, "Gıda");
        assertEquals("[Baldo Pirinç 1 kg, Kırmızı Mercimek 1 kg, Maden Suyu 200 ml, Dökme Toz Şeker]", satirlar(liste));
        sec(liste, R.id.spStokListeGrupDetay, "İçecek");
        assertEquals("[Maden Suyu 200 ml]", satirlar(liste));
        sec(liste, R.id.spStokListeGrupDetay, "Kuru Gıda");
        sec(liste, R.id.spStokListeOzelKod1, "Calbe");
        assertEquals("[Baldo Pirinç 1 kg]", satirlar(liste));
        sec(liste, R.id.spStokListeOzelKod1, "Hepsi");
        sec(liste, R.id.spStokListeOzelKod2, "Yerli");
        assertEquals("[Baldo Pirinç 1 kg, Kırmızı Mercimek 1 kg, Dökme Toz Şeker]", satirlar(liste));
        ((SearchView) liste.findViewById(R.id.svStokListeAdiArama)).setQuery("MRC", false);
        assertEquals("[Kırmızı Mercimek 1 kg]", satirlar(liste));

        // SECILENURUN carries the product as a string that MobStokOzetCL parses back; id 302 and
        // the barcode confirm that the tapped row was returned.
        MobStokOzetCL urun = new MobStokOzetCL(satirSec(liste, "Kırmızı Mercimek 1 kg").getStringExtra("SECILENURUN"));
        assertEquals(302, urun.Id);
        assertEquals("8690000000029", urun.Barkod);

        // an order's picker with SipStokDepodaVarMiKontrolYetki=1 lists StokKartListesi: 305 has no stock
        StokListe siparis = kur(StokListe.class, new Intent().putExtra("ISLEMTURU", "SIPARISURUN")).get();
        // The order picker's list arrives later, so the test waits for an adapter. Dökme Toz Şeker
        // (305) is then absent because it has no stock in the warehouse.
        bekle(() -> ((ListView) siparis.findViewById(R.id.lvStokListe)).getAdapter() != null);
        assertEquals("[Baldo Pirinç 1 kg, Kırmızı Mercimek 1 kg, Maden Suyu 200 ml, Sıvı Bulaşık Deterjanı 750 ml]", satirlar(siparis));
        sec(siparis, R.id.spStokListeGrupBaslik, "Temizlik");
        assertEquals("[Sıvı Bulaşık Deterjanı 750 ml]", satirlar(siparis));
        MobGlobalCL.SipStokDepodaVarMiKontrolYetki = 0;   // without the right: the login's whole list
        // The new picker is counted straight after get(), with no wait.
        assertEquals(5, ((ListView) kur(StokListe.class, new Intent().putExtra("ISLEMTURU", "SIPARISURUN")).get()
                .findViewById(R.id.lvStokListe)).getAdapter().getCount());
    }

    /**
     * A new count sheet goes through the whole cycle. It is filled by the picker and by a scan,
     * saved to the back-end, reopened in edit mode, and sent as a PDF.
     */
    @Test
    public void stokSayimYeniFisListedenVeBarkodlaKaydedilirYenidenAcilirPdfGonderilir() throws Exception {
        girisOnline();
        StokSayimFis fis = menudenAc("Stok Sayım Giriş", StokSayimFis.class);
        bekle(() -> true);
        assertEquals(MobGlobalCL.SistemTarihi, metin(fis, R.id.tvStokSayimFisBaslikSayimTarihi));
        // Gönder stays hidden on an unsaved sheet. The same button is clicked later, once the
        // sheet has been reopened.
        assertEquals(View.INVISIBLE, fis.findViewById(R.id.btnStokSayimFisBaslikGonder).getVisibility());

        sekme(fis, R.id.tabLayoutStokSayimFis, 2);
        // The entry page's fragment handles its own results, so the picker result is passed to
        // giris.onActivityResult with request code 1071 rather than to the activity.
        StokSayimFisUrunGiris giris = parca(fis, StokSayimFisUrunGiris.class);
        fis.findViewById(R.id.btnStokSayimUrunSec).performClick();
        giris.onActivityResult(1071, Activity.RESULT_OK, satirSec(ac(fis, StokListe.class), "Kırmızı Mercimek 1 kg"));
        bekle(() -> metin(fis, R.id.editStokSayimUrunGirisStokAdi).length() > 0);
        yaz(fis, R.id.editStokSayimUrunGirisMiktar, "12");
        fis.findViewById(R.id.btnStokSayimUrunEkle).performClick();

        // The scan result also goes to the entry fragment, with zxing's request code.
        tara(fis, R.id.btnStokSayimUrunBarkodOku, giris, "8690000000036");
        bekle(() -> metin(fis, R.id.editStokSayimUrunGirisStokAdi).equals("Maden Suyu 200 ml"));
        // Koli is chosen before the quantity, and the reopened sheet shows this line as 3.000
        // Koli, so the unit choice is stored with the line.
        sec(fis, R.id.spStokSayimUrunGirisStokBirim, "Koli");
        yaz(fis, R.id.editStokSayimUrunGirisMiktar, "3");
        fis.findViewById(R.id.btnStokSayimUrunEkle).performClick();

        sekme(fis, R.id.tabLayoutStokSayimFis, 0);
        yaz(fis, R.id.editStokSayimFisBaslikAciklama, "Raf sayımı");
        // evet is called before each click that asks for confirmation.
        evet();
        fis.findViewById(R.id.btnStokSayimFisBaslikKayit).performClick();
        bekle(fis::isFinishing);
        // The back-end numbers this first sheet 1, and the toast reports that number.
        assertEquals("1 nolu sayım fiş ile sisteme kayıt olmuştur", sonToast());

        // reopened from SayimTutanakOku
        StokSayimFis acilan = ac(fis, StokSayimFis.class);
        // After saving, the sheet is started again in STOKSAYIMDUZENLEME mode rather than staying
        // open.
        assertEquals("STOKSAYIMDUZENLEME", acilan.getIntent().getStringExtra("ISLEMTURU"));
        bekle(() -> parca(acilan, StokSayimFisBaslik.class) != null);
        assertEquals("1", metin(acilan, R.id.tvStokSayimFisBaslikFisNo));
        // The expected description has plain i where "Raf sayımı" was typed, so the round trip
        // through the service is asserted to change those letters.
        assertEquals("Raf sayimi", metin(acilan, R.id.editStokSayimFisBaslikAciklama));
        sekme(acilan, R.id.tabLayoutStokSayimFis, 1);
        assertEquals("[1002 Kırmızı Mercimek 1 kg 12.000 Adet, 1003 Maden Suyu 200 ml 3.000 Koli]",
                listeMetni(acilan.findViewById(R.id.lvStokSayimDetayUrunler)));

        // Gönder: SayimTutanakOku, then the PDF
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        sekme(acilan, R.id.tabLayoutStokSayimFis, 0);
        acilan.findViewById(R.id.btnStokSayimFisBaslikGonder).performClick();
        File pdf = new File(Environment.getExternalStorageDirectory(), "DemoApp/StokSayim.pdf");
        // The PDF appears after the click, so the test waits for the file rather than reading it
        // at once.
        bekle(pdf::exists);
        // The first page is read back with iText, and the asserted texts use plain ASCII letters,
        // as the description does above.
        String pdfMetni = PdfTextExtractor.getTextFromPage(new PdfReader(pdf.getPath()), 1);
        assertTrue(pdfMetni, pdfMetni.contains("Sayim Fisi") && pdfMetni.contains("Aciklama : Raf sayimi")
                && pdfMetni.contains("1002 Kirmizi Mercimek 1 kg 12.000") && pdfMetni.contains("1003 Maden Suyu 200 ml 3.000"));
    }

    /**
     * A two-line sheet is stored directly on the back-end and opened from the edit list. One line
     * is deleted, deleting the last line is refused, and then the whole sheet is cancelled.
     */
    @Test
    public void stokSayimDuzenlemedenAcilirSatirSilinirSonSatirReddedilirFisIptalEdilir() throws Exception {
        Login login = girisOnline();
        // Lines are {stock id, unit id, quantity}: 5 of stock 301 in unit 1, and 2 of stock 303 in
        // unit 2.
        sayimKaydet(login, new long[][] {{301, 1, 5}, {303, 2, 2}});
        StokSayimDuzenleme duzenleme = menudenAc("Stok Sayım Düzenleme", StokSayimDuzenleme.class);
        ListView sayimlar = duzenleme.findViewById(R.id.lvStokSayimListe);
        bekle(() -> sayimlar.getAdapter() != null);
        // The list row shows the description, the sheet number 1 and the system date.
        assertEquals("[Depo sayimi 1 " + MobGlobalCL.SistemTarihi + "]", listeMetni(sayimlar));
        tikla(sayimlar, 0);
        StokSayimFis fis = ac(duzenleme, StokSayimFis.class);
        bekle(() -> parca(fis, StokSayimFisBaslik.class) != null);

        // a saved line goes through SayimTutanakHareketIptal, then the sheet is read again
        satirAc(fis, R.id.tabLayoutStokSayimFis, R.id.lvStokSayimDetayUrunler, 0);
        evet();
        fis.findViewById(R.id.btnStokSayimUrunIptal).performClick();
        // Deleting a line closes the screen, so the sheet is read from a freshly started
        // StokSayimFis.
        bekle(fis::isFinishing);
        StokSayimFis tekSatirli = ac(fis, StokSayimFis.class);
        bekle(() -> parca(tekSatirli, StokSayimFisBaslik.class) != null);
        sekme(tekSatirli, R.id.tabLayoutStokSayimFis, 1);
        // Only the 303 line remains, shown as 2.000 Koli.
        assertEquals("[1003 Maden Suyu 200 ml 2.000 Koli]", listeMetni(tekSatirli.findViewById(R.id.lvStokSayimDetayUrunler)));

        // the last line is refused: the whole sheet has to be cancelled
        satirAc(tekSatirli, R.id.tabLayoutStokSayimFis, R.id.lvStokSayimDetayUrunler, 0);
        evet();
        tekSatirli.findViewById(R.id.btnStokSayimUrunIptal).performClick();
        // The refusal arrives only as a toast, and the screen must stay open.
        bekle(() -> "Fişteki tek kalem silinemez, genel fiş iptalinden yapınız".equals(sonToast()));
        assertFalse(tekSatirli.isFinishing());

        sekme(tekSatirli, R.id.tabLayoutStokSayimFis, 0);
        evet();
        tekSatirli.findViewById(R.id.btnStokSayimFisBaslikIptal).performClick();
        bekle(tekSatirli::isFinishing);
        // Cancelling the sheet starts a new empty count sheet, and a freshly built edit list then
        // holds no rows.
        assertEquals("YENISTOKSAYIM", ac(tekSatirli, StokSayimFis.class).getIntent().getStringExtra("ISLEMTURU"));
        StokSayimDuzenleme bos = kur(StokSayimDuzenleme.class, new Intent()).get();
        bekle(() -> ((ListView) bos.findViewById(R.id.lvStokSayimListe)).getAdapter() != null);
        assertEquals(0, ((ListView) bos.findViewById(R.id.lvStokSayimListe)).getAdapter().getCount());
    }

    /**
     * An offline exchange slip takes its products from the downloaded STOKKART data and its
     * customer from CARIKART. Saving is refused until the customers have been downloaded.
     */
    @Test
    public void stokDegisimCaridenUrunlerleCihazaKaydedilirCarisiIndirilmemisseReddedilir() throws Exception {
        Login login = girisOnline();
        indir(login, "STOKKART", "5");
        CariListe cariler = menudenAc("Stok Değişim Giriş OffLine", CariListe.class);
        tiklaMetin(cariler.findViewById(R.id.lvCariListe), "Çınar Bakkaliyesi");
        StokDegisimFis fis = ac(cariler, StokDegisimFis.class);
        bekle(() -> parca(fis, StokDegisimFisBaslik.class) != null);
        assertEquals("Çınar Bakkaliyesi", metin(fis, R.id.tvStokDegisimFisBaslikUnvan));

        // products from STOKKART: the picker, a barcode, an unknown barcode
        sekme(fis, R.id.tabLayoutStokDegisimFis, 2);
        StokDegisimFisUrunGiris giris = parca(fis, StokDegisimFisUrunGiris.class);
        fis.findViewById(R.id.btnStokDegisimUrunSec).performClick();
        giris.onActivityResult(1071, Activity.RESULT_OK, satirSec(ac(fis, StokListe.class), "Baldo Pirinç 1 kg"));
        // Offline, the picker's result fills the code field at once, so it is asserted without a
        // wait.
        assertEquals("1001", metin(fis, R.id.editStokDegisimUrunGirisStokKodu));
        yaz(fis, R.id.editStokDegisimUrunGirisMiktar, "4");
        fis.findViewById(R.id.btnStokDegisimUrunEkle).performClick();
        tara(fis, R.id.btnStokDegisimUrunBarkodOku, giris, "8690000009999");
        // An unknown barcode shows the offline warning and fills nothing.
        assertEquals("OffLine-Uyarı: Stok tanımlı değil", sonToast());
        tara(fis, R.id.btnStokDegisimUrunBarkodOku, giris, "8690000000043");
        assertEquals("Sıvı Bulaşık Deterjanı 750 ml", metin(fis, R.id.editStokDegisimUrunGirisStokAdi));
        sec(fis, R.id.spStokDegisimUrunGirisStokBirim, "Koli");
        yaz(fis, R.id.editStokDegisimUrunGirisMiktar, "2");
        fis.findViewById(R.id.btnStokDegisimUrunEkle).performClick();

        // the customer is not in CARIKART yet: refused
        sekme(fis, R.id.tabLayoutStokDegisimFis, 0);
        yaz(fis, R.id.editStokDegisimFisBaslikAciklama, "Bozuk ambalaj");
        evet();
        fis.findViewById(R.id.btnStokDegisimFisBaslikKayit).performClick();
        // The refusal keeps the screen open with its header and lines, so the same slip is saved
        // again after the download without being re-entered.
        assertEquals("Uyarı: Cari tanımlı değil", sonToast());
        assertFalse(fis.isFinishing());

        // after the customers' download it is stored and reopened
        indir(login, "CARIKART", "1");
        evet();
        fis.findViewById(R.id.btnStokDegisimFisBaslikKayit).performClick();
        assertEquals("Bilgi: Cihaza kayıt olmuştur", sonToast());
        assertTrue(fis.isFinishing());
        // Liste(21) reads slips of type 21, the same type degisimKaydet writes.
        List<MobStokFisCL> fisler = new DbStokFis(fis).Liste(21);
        assertEquals(1, fisler.size());
        assertEquals(103, fisler.get(0).CariKartId);
        assertEquals("Bozuk ambalaj", fisler.get(0).Aciklama);
        StokDegisimFis acilan = ac(fis, StokDegisimFis.class);
        // The stored slip's id is passed to the reopened screen as a string in STOKFISID.
        assertEquals(String.valueOf(fisler.get(0).Id), acilan.getIntent().getStringExtra("STOKFISID"));
        bekle(() -> parca(acilan, StokDegisimFisBaslik.class) != null);
        assertEquals("Çınar Bakkaliyesi", metin(acilan, R.id.tvStokDegisimFisBaslikUnvan));
        sekme(acilan, R.id.tabLayoutStokDegisimFis, 1);
        assertEquals("2", metin(acilan, R.id.tvStokDegisimDetayKalemSayisi));
        String kalemler = listeMetni(acilan.findViewById(R.id.lvStokDegisimDetayUrunler));
        assertTrue(kalemler, kalemler.contains("Baldo Pirinç 1 kg") && kalemler.contains("4.000")
                && kalemler.contains("Sıvı Bulaşık Deterjanı 750 ml") && kalemler.contains("Koli"));
    }

    /**
     * On a stored slip its only line cannot be deleted. Cancelling the slip removes it from the
     * device and returns to the customer list for a new exchange.
     */
    @Test
    public void stokDegisimDuzenlemedenAcilirTekSatiriSilinmezFisIptalEdilir() throws Exception {
        Login login = girisOnline();
        indir(login, "CARIKART", "1");
        degisimKaydet(login, 101, 301);
        StokDegisimDuzenleme duzenleme = menudenAc("Stok Değişim Düzenleme OffLine", StokDegisimDuzenleme.class);
        ListView liste = duzenleme.findViewById(R.id.lvStokDegisimListe);
        assertEquals("[Cari 101 Iade " + MobGlobalCL.SistemTarihi + "]", listeMetni(liste));
        tikla(liste, 0);
        StokDegisimFis fis = ac(duzenleme, StokDegisimFis.class);
        bekle(() -> parca(fis, StokDegisimFisBaslik.class) != null);

        satirAc(fis, R.id.tabLayoutStokDegisimFis, R.id.lvStokDegisimDetayUrunler, 0);
        // "Stok 301" is the name degisimKaydet gives stock 301.
        assertEquals("Stok 301", metin(fis, R.id.editStokDegisimUrunGirisStokAdi));
        evet();
        fis.findViewById(R.id.btnStokDegisimUrunIptal).performClick();
        assertEquals("Uyarı: Genel fiş iptalinden yapınız", sonToast());

        sekme(fis, R.id.tabLayoutStokDegisimFis, 0);
        evet();
        fis.findViewById(R.id.btnStokDegisimFisBaslikIptal).performClick();
        assertEquals("CARIYENISTOKDEGISIM", ac(fis, CariListe.class).getIntent().getStringExtra("ISLEMTURU"));
        assertEquals(0, new DbStokFis(fis).Liste(21).size());
    }

    /**
     * Three slips are queued, one for customer 999, which the back-end does not know. Sending them
     * removes the two accepted slips and keeps the refused one on the device.
     */
    @Test
    public void stokMerkezGondermeDegisimleriGonderirGidenleriSilerReddedileniTutar() throws Exception {
        Login login = girisOnline();
        degisimKaydet(login, 101, 301);
        degisimKaydet(login, 999, 302);
        degisimKaydet(login, 102, 304);
        StokMerkezGonderme gonderme = menudenAc("Stok Merkeze Gönderme OffLine", StokMerkezGonderme.class);
        assertEquals("3", metin(gonderme, R.id.tvStokDegisimFisSayisi));

        evet();
        // The warning handler is armed before the click, because the send shows the warning while
        // it is still running.
        uyariKapat("Cari kart bulunamadı (Id: 999)");
        gonderme.findViewById(R.id.btnStokDegisimGonder).performClick();
        assertEquals("2", metin(gonderme, R.id.tvStokDegisimGonderilenSayisi));
        List<MobStokFisCL> kalan = new DbStokFis(gonderme).Liste(21);
        // -1 stands in when the count is not exactly 1, so a wrong count fails with this message
        // too.
        assertEquals("sent ones deleted, the refused one kept", 999, kalan.size() == 1 ? kalan.get(0).CariKartId : -1);
        // A freshly started screen counts only the slip that stayed.
        assertEquals("1", metin(ac(gonderme, StokMerkezGonderme.class), R.id.tvStokDegisimFisSayisi));
    }

    /** An exchange slip stored on the device (DbStok.Kayit, as StokDegisimFisBaslik saves it): 3 of one stock. */
    private static void degisimKaydet(Activity a, long cariId, long stokId) {
        // Builds a type-21 slip with one line of 3 units of the given stock, named after the
        // customer and stock ids.
        MobStokFisCL f = new MobStokFisCL();
        f.FisTuru = 21;
        f.CariKartId = cariId;
        f.CariUnvani = "Cari " + cariId;
        f.FisTarihi = MobGlobalCL.SistemTarihi;
        f.Aciklama = "Iade";
        MobStokHareketCL h = new MobStokHareketCL();
        h.StokKartId = stokId;
        // The code is the id plus 700, so 301 gives 1001 and 304 gives 1004.
        h.StokKartKodu = stokId + 700;
        h.StokAdi = "Stok " + stokId;
        // The chained assignments give the line's unit and first unit the same id 1 and name
        // "Adet".
        h.StokBirimId = h.StokBirim1Id = 1;
        h.StokBirimAdi = h.StokBirim1Adi = "Adet";
        h.Miktar = BigDecimal.valueOf(3);
        DbStok db = new DbStok(a);
        // List.of is immutable, so a mutable ArrayList copy is passed. MesajVarMi must be false
        // for the save to count, and the database is closed right after.
        assertFalse(db.Kayit(f, new ArrayList<>(List.of(h))).MesajVarMi);
        db.close();
    }

    /**
     * Answers the MesajUyari with that message by its "Tamam" button, whenever it comes (a blocking send shows its
     * progress dialogs before it, which dialogCevapla would take for the next dialog).
     */
    private static void uyariKapat(String mesaj) {
        // Polling stops silently after 30 seconds. If the warning never shows, the test then fails
        // on its own assertions.
        long son = System.currentTimeMillis() + 30000;
        // An anonymous class rather than a lambda, so the task can post itself again with this.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Dialog d = ShadowDialog.getLatestDialog();
                // Only an AlertDialog that is still showing and carries the exact message is
                // answered. The progress dialogs that come first fail this test and are skipped.
                if (d instanceof AlertDialog && d.isShowing() && mesaj.equals(sonMesaj())) {
                    ((AlertDialog) d).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
                } else if (System.currentTimeMillis() < son) {
                    // Each miss reposts the check to the main looper and tries again on a later
                    // turn.
                    new Handler(Looper.getMainLooper()).post(this);
                }
            }
        });
    }

    /** Taps the row that shows that text. */
    private static void tiklaMetin(ListView lv, String metin) {
        // The adapter may arrive late, so the test waits for it. Rows are built with getView(i,
        // null, lv), so rows not on screen are checked too.
        bekle(() -> lv.getAdapter() != null);
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            if (ekran(lv.getAdapter().getView(i, null, lv)).contains(metin)) {
                tikla(lv, i);
                return;
            }
        throw new AssertionError("listede yok: " + metin);
    }

    /** A count sheet stored on the back-end (SayimTutanakKayit), lines {stock id, unit id, quantity}. */
    private static void sayimKaydet(Activity a, long[][] satirlar) {
        MobSayimTutanakGirisGType g = new MobSayimTutanakGirisGType();
        g.MobUserCLib.LisansKodu = MobGlobalCL.LisansKodu;
        g.MobUserCLib.User = MobGlobalCL.UserKodu;
        g.MobUserCLib.Sifre = MobGlobalCL.UserSifre;
        g.MobUserCLib.CalismaYili = MobGlobalCL.CalismaYili;
        g.MobStokFisCLib.FisTarihi = MobGlobalCL.SistemTarihi;
        g.MobStokFisCLib.Aciklama = "Depo sayimi";
        for (long[] s : satirlar) {
            MobStokHareketCL h = new MobStokHareketCL();
            h.StokKartId = s[0];
            h.StokBirimId = s[1];
            h.Miktar = BigDecimal.valueOf(s[2]);
            g.MobStokHareketCLibList.add(h);
        }
        // The sheet is sent as JSON to WSUrl plus SayimTutanakKayit, using the login's credentials
        // from MobGlobalCL. A sheet number above 0 means it was stored, and on failure the raw
        // reply is shown.
        MobWebServisSonucCL sonuc = WSBaglan.Istek(a, MobGlobalCL.WSUrl + "SayimTutanakKayit", g.JSonOlustur());
        assertTrue(sonuc.GelenData, new MobSayimTutanakGirisCType(sonuc.GelenData).SayimFisNo > 0);
    }

    /** Taps a line on the Detay page: the line opens on the entry page for editing / deleting. */
    private static void satirAc(Activity a, int tabLayoutId, int listeId, int sira) {
        // Page 1 of the tab layout is the Detay page, where the saved lines are listed.
        sekme(a, tabLayoutId, 1);
        tikla(a.findViewById(listeId), sira);
    }

    /** Opens the Stok item of the main menu with that text; returns the screen it starts. */
    private static <T extends Activity> T menudenAc(String adi, Class<T> sinif) {
        // A fresh Menu is built each time. Every group's child view is created and its trimmed
        // text compared exactly, so a partial name finds nothing and throws.
        Menu menu = kur(Menu.class, new Intent()).get();
        ExpandableListView lv = menu.findViewById(R.id.lvAnaMenuModulList);
        ExpandableListAdapter menuler = lv.getExpandableListAdapter();
        for (int g = 0; g < menuler.getGroupCount(); g++)
            for (int c = 0; c < menuler.getChildrenCount(g); c++) {
                View oge = menuler.getChildView(g, c, false, null, lv);
                if (ekran(oge).trim().equals(adi)) {
                    oge.performClick();
                    return ac(menu, sinif);
                }
            }
        throw new AssertionError("menüde yok: " + adi);
    }

    /** Taps the list's row as a finger would, on the row's own view. */
    private static void tikla(ListView lv, int sira) {
        // getChildAt covers only laid-out rows, so the test waits until the row exists before
        // clicking it with its own view, position and id.
        bekle(() -> lv.getChildCount() > sira);
        lv.performItemClick(lv.getChildAt(sira), sira, lv.getItemIdAtPosition(sira));
        bekle(() -> true);
    }

    /**
     * Returns the first fragment of that class whose view has been created, or null when there is
     * none yet. This is why callers wait on a non-null result.
     */
    private static <T extends Fragment> T parca(FragmentActivity a, Class<T> sinif) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (sinif.isInstance(f) && f.getView() != null) return sinif.cast(f);
        return null;
    }

    /** Taps the tab, as the user moves between the document's pages. */
    private static void sekme(Activity a, int tabLayoutId, int sira) {
        ((TabLayout) a.findViewById(tabLayoutId)).getTabAt(sira).select();
        bekle(() -> true);
    }

    /**
     * The text is set directly, with no key events, and is read when the following button is
     * clicked.
     */
    private static void yaz(Activity a, int id, String metin) {
        ((TextView) a.findViewById(id)).setText(metin);
    }

    /** The rows a list shows, each row's texts joined by spaces. */
    private static String listeMetni(ListView lv) {
        // The rendered rows are joined in the style of List.toString. Each row's text is trimmed
        // and its line breaks turned into spaces, so one row reads as one item.
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            sb.append(i > 0 ? ", " : "").append(ekran(lv.getAdapter().getView(i, null, lv)).trim().replace('\n', ' '));
        return sb.append(']').toString();
    }

    /**
     * The adapter items' Adi fields are read instead of the views, giving the bare names in list
     * order.
     */
    private static String satirlar(StokListe liste) {
        ListView lv = liste.findViewById(R.id.lvStokListe);
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            sb.append(i > 0 ? ", " : "").append(((MobStokOzetCL) lv.getAdapter().getItem(i)).Adi);
        return sb.append(']').toString();
    }

    /** Picks the spinner entry with that text, as a tap on it would. */
    private static void sec(Activity a, int spinnerId, String adi) {
        Spinner sp = a.findViewById(spinnerId);
        for (int i = 0; i < sp.getCount(); i++) {
            // The entry's toString must equal the name exactly, and only the first match is
            // selected.
            if (sp.getItemAtPosition(i).toString().equals(adi)) {
                // The property is set only around this selection and cleared in finally, even when
                // the wait throws, so later spinners run without it.
                System.setProperty("robolectric.useRealSpinnerSelection", "true");
                try {
                    sp.setSelection(i);
                    bekle(() -> true);
                } finally {
                    System.clearProperty("robolectric.useRealSpinnerSelection");
                }
                return;
            }
        }
        throw new AssertionError("seçenek yok: " + adi);
    }

    /** The view that shows that text (Kriterler has no id: its layout wires android:onClick="kriterler"). */
    private static View metinliView(View v, String metin) {
        // Searches depth-first in child order and returns the first view whose text is exactly
        // that string, or null.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(metin)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View bulunan = metinliView(((ViewGroup) v).getChildAt(i), metin);
                if (bulunan != null) return bulunan;
            }
        return null;
    }

    /** Presses the screen's "Barkod Oku" and hands back the answer as zxing's activity would: to the activity,
     *  or to the entry fragment that started the scan. */
    private static void tara(Activity a, int dugmeId, Fragment parca, String barkod) {
        a.findViewById(dugmeId).performClick();
        // get, unlike peek, removes the scan request, so the next request check starts clean. The
        // class name check shows the button really started the capture screen.
        ShadowActivity.IntentForResult tarama = shadowOf(a).getNextStartedActivityForResult();
        assertTrue(tarama.intent.getComponent().getClassName().endsWith("CaptureActivity"));
        Intent sonuc = new Intent().putExtra("SCAN_RESULT", barkod);
        // With no fragment the result goes back through the activity. Otherwise the fragment's
        // onActivityResult is called with IntentIntegrator.REQUEST_CODE.
        if (parca == null) shadowOf(a).receiveResult(tarama.intent, Activity.RESULT_OK, sonuc);
        else parca.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, sonuc);
    }

    private static String metin(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** StokBilgi's card: code|name|barcode|currency|unit|VAT|price|warehouse qty|total qty. */
    private static String kart(Activity a) {
        // The nine card fields are joined with "|" in this fixed order, so the test strings must
        // list them the same way.
        StringBuilder sb = new StringBuilder();
        for (int id : new int[] {R.id.tvStokBilgiKodu, R.id.tvStokBilgiAdi, R.id.tvStokBilgiBarkod, R.id.tvStokBilgiParaCinsi,
                R.id.tvStokBilgiBirimAdi, R.id.tvStokBilgiKdvOrani, R.id.tvStokBilgiSatisFiyati, R.id.tvStokBilgiDepoMiktar,
                R.id.tvStokBilgiToplamMiktar})
            sb.append(sb.length() > 0 ? "|" : "").append(metin(a, id));
        return sb.toString();
    }

    /** Taps the picker's row with that name; returns what StokListe hands back. */
    private static Intent satirSec(StokListe liste, String adi) {
        ListView lv = liste.findViewById(R.id.lvStokListe);
        if (liste.findViewById(R.id.layoutStokListeKriterler).getVisibility() == View.VISIBLE)    // room for the list
            metinliView(liste.getWindow().getDecorView(), "Kriterler").performClick();
        // The row is tapped by name, and the picker must then be finishing with RESULT_OK. Its
        // result intent is returned for the caller to deliver.
        tiklaMetin(lv, adi);
        assertTrue(liste.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(liste).getResultCode());
        return shadowOf(liste).getResultIntent();
    }
}
