/*
 * Drives the purchase-waybill screens end to end under Robolectric: a customer is picked in
 * CariListe, IrsaliyeAlisFis opens with header, detail and product-entry tabs, lines come from the
 * stock list or a scanned barcode, and the waybill is saved, reopened, edited, cancelled or sent
 * as a PDF. Each helper returns the view or activity the next step works on, so the tests read as
 * chains of user actions. Hand-offs between activities go through the shadow's started intents:
 * the launched intent is read, checked and used to start the target, and results are fed back with
 * receiveResult. Order matters throughout: a tab is selected before its fragment view is looked
 * up, evet is called before any click that asks for confirmation, and IrsaliyeCL's static state is
 * waited on after a reopen.
 */
package com.calbevan.ticari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calbevan.ticari.Cari.CIslem.CariListe;
import com.calbevan.ticari.Irsaliye.CIslem.IrsaliyeAlisDuzenleme;
import com.calbevan.ticari.Irsaliye.CIslem.IrsaliyeAlisFis;
import com.calbevan.ticari.Irsaliye.CIslem.IrsaliyeAlisFisBaslik;
import com.calbevan.ticari.Irsaliye.CIslem.IrsaliyeAlisFisDetay;
import com.calbevan.ticari.Irsaliye.CIslem.IrsaliyeAlisFisUrunGiris;
import com.calbevan.ticari.Irsaliye.CLib.IrsaliyeCL;
import com.calbevan.ticari.Stok.CIslem.StokListe;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** İrsaliye jobs: purchase waybills, online against the back-end stand-in. */
public class IrsaliyeTest extends UygulamaTest {

    /** Menu item 1806951808: CariListe(CARIYENIIRSALIYEALIS), tap the customer → IrsaliyeAlisFis YENIIRSALIYEALIS. */
    private static IrsaliyeAlisFis yeniIrsaliye(int cariSira) {
        // The ISLEMTURU extra puts the customer list in new-purchase-waybill mode; tapping row
        // cariSira starts the waybill screen, which ac then brings up.
        CariListe liste = kur(CariListe.class, new Intent().putExtra("ISLEMTURU", "CARIYENIIRSALIYEALIS")).get();
        satirTikla(liste.findViewById(R.id.lvCariListe), cariSira);
        return ac(liste, IrsaliyeAlisFis.class);
    }

    /**
     * Returns the view of the first fragment of the given class that already has one, or null
     * while that tab's fragment is not created yet; sekme polls on this null.
     */
    private static <T extends Fragment> View parca(IrsaliyeAlisFis fis, Class<T> sinif) {
        for (Fragment f : fis.getSupportFragmentManager().getFragments())
            if (sinif.isInstance(f) && f.getView() != null) return f.getView();
        return null;
    }

    /** Selects a tab as a user would and returns the view of the fragment it shows. */
    private static <T extends Fragment> View sekme(IrsaliyeAlisFis fis, int sira, Class<T> sinif) {
        ((TabLayout) fis.findViewById(R.id.tabLayoutIrsaliyeAlisFis)).getTabAt(sira).select();
        // Selecting a tab need not build its fragment at once, so the lookup is repeated until it
        // succeeds, then done again because the lambda's result is not kept.
        bekle(() -> parca(fis, sinif) != null);
        return parca(fis, sinif);
    }

    /**
     * The cast also covers the EditText fields, since EditText extends TextView; toString turns
     * the Editable content into a plain String.
     */
    private static String metin(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Only the field changes here; totals and checks run when a button is clicked.
     */
    private static void yaz(View v, int id, String s) {
        ((TextView) v.findViewById(id)).setText(s);
    }

    /** Ürün Seç: StokListe(IRSALIYEALISURUN) opens, the product is tapped, its result goes back; StokKartOku fills the line. */
    private static View listedenSec(IrsaliyeAlisFis fis, int stokSira) {
        View u = sekme(fis, 2, IrsaliyeAlisFisUrunGiris.class);
        u.findViewById(R.id.btnIrsaliyeAlisUrunSec).performClick();
        // The click starts StokListe for a result; this takes that launch, and the next line drops
        // the same launch from the plain started-activity queue so later peekNextStartedActivity
        // checks see only newer launches.
        ShadowActivity.IntentForResult istek = shadowOf(fis).getNextStartedActivityForResult();
        shadowOf(fis).getNextStartedActivity();
        assertEquals("IRSALIYEALISURUN", istek.intent.getStringExtra("ISLEMTURU"));
        StokListe stoklar = kur(StokListe.class, istek.intent).get();
        satirTikla(stoklar.findViewById(R.id.lvStokListe), stokSira);
        // The list's result code and intent are delivered back to the waybill, matched by the
        // original request intent.
        shadowOf(fis).receiveResult(istek.intent, shadowOf(stoklar).getResultCode(), shadowOf(stoklar).getResultIntent());
        // The product card is read after the result arrives, so the name field starts empty and
        // filling it marks the end of the lookup.
        bekle(() -> !metin(u, R.id.editIrsaliyeAlisUrunGirisStokAdi).isEmpty());
        return u;
    }

    /** Barkod Oku: the scanner starts and gives the barcode back as zxing's CaptureActivity would. */
    private static View barkodOku(IrsaliyeAlisFis fis, String barkod) {
        View u = sekme(fis, 2, IrsaliyeAlisFisUrunGiris.class);
        u.findViewById(R.id.btnIrsaliyeAlisUrunBarkodOku).performClick();
        Intent tarama = shadowOf(fis).getNextStartedActivityForResult().intent;
        // Same as in listedenSec: the scan launch is also removed from the plain started-activity
        // queue.
        shadowOf(fis).getNextStartedActivity();
        assertEquals("com.google.zxing.client.android.SCAN", tarama.getAction());
        // The toast count is taken before the result so that an unknown barcode, which shows a
        // toast and leaves the name empty, also ends the wait below.
        int toastlar = ShadowToast.shownToastCount();
        shadowOf(fis).receiveResult(tarama, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", barkod));
        bekle(() -> !metin(u, R.id.editIrsaliyeAlisUrunGirisStokAdi).isEmpty() || ShadowToast.shownToastCount() > toastlar);
        return u;
    }

    /** Quantity (and price, when given), Hesapla, Ekle. */
    private static void kalemEkle(View u, String miktar, String fiyat) {
        yaz(u, R.id.editIrsaliyeAlisUrunGirisMiktar, miktar);
        // With a null price the price filled in by the product lookup stays, for example 11.25 for
        // the scanned water.
        if (fiyat != null) yaz(u, R.id.editIrsaliyeAlisUrunGirisFiyat, fiyat);
        // Hesapla fills Tutar from quantity and price (12 × 30 gives 360.00) before Ekle adds the
        // line.
        u.findViewById(R.id.btnIrsaliyeAlisUrunHesapla).performClick();
        u.findViewById(R.id.btnIrsaliyeAlisUrunEkle).performClick();
    }

    /** Kaydet (confirmed) → IrsKayit → the waybill reopens (IRSALIYEALISDUZENLEME) and is read with IrsOku. */
    private static IrsaliyeAlisFis kaydet(IrsaliyeAlisFis fis) {
        View b = sekme(fis, 0, IrsaliyeAlisFisBaslik.class);
        // evet is called before the click, because the save asks for confirmation.
        evet();
        b.findViewById(R.id.btnIrsaliyeAlisFisBaslikKayit).performClick();
        return yenidenAcilan(fis);
    }

    /** The waybill as the screen reopens it from IrsOku after a save or a line delete. */
    private static IrsaliyeAlisFis yenidenAcilan(IrsaliyeAlisFis fis) {
        // After saving, the screen starts a new copy of itself and finishes; the new copy is the
        // waybill read back.
        bekle(() -> shadowOf(fis).peekNextStartedActivity() != null);
        assertTrue(fis.isFinishing());
        IrsaliyeAlisFis yeni = ac(fis, IrsaliyeAlisFis.class);
        // KayitVarMi is static, so it is shared with the new activity and becomes true once the
        // reopened waybill has been read.
        bekle(() -> IrsaliyeCL.KayitVarMi);
        return yeni;
    }

    /** The header's series, number and note. */
    private static void baslikYaz(IrsaliyeAlisFis fis) {
        // The header tab is the one shown on opening, so parca is used without selecting a tab.
        View b = parca(fis, IrsaliyeAlisFisBaslik.class);
        yaz(b, R.id.editIrsaliyeAlisFisBaslikIrsaliyeSeri, "IA");
        yaz(b, R.id.editIrsaliyeAlisFisBaslikIrsaliyeNo, "55");
        yaz(b, R.id.editIrsaliyeAlisFisBaslikAciklama, "Sabah teslimati");
    }

    /** A saved waybill of Yıldız Market: 12 × 30.00 rice picked from the list, 24 bottles of water scanned (11.25 each). */
    private static IrsaliyeAlisFis kayitliIrsaliye() {
        // Totals that the tests expect: 12 × 30.00 = 360.00 plus 24 × 11.25 = 270.00, giving
        // 630.00.
        IrsaliyeAlisFis fis = yeniIrsaliye(0);
        baslikYaz(fis);
        kalemEkle(listedenSec(fis, 0), "12", "30");
        kalemEkle(barkodOku(fis, "8690000000036"), "24", null);
        return kaydet(fis);
    }

    /**
     * Renders each adapter row with getView and no recycled view, flattens its screen text to one
     * line and ends every row with '|', so two rows read "a|b|" and an empty list gives "".
     */
    private static String satirlar(ListView lv) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            sb.append(ekran(lv.getAdapter().getView(i, null, lv)).replace('\n', ' ').trim()).append('|');
        return sb.toString();
    }

    @Test
    public void yeniIrsaliyeUrunListesiVeBarkodlaKaydedilirIrsOkuIleAcilir() throws Exception {
        girisOnline();
        IrsaliyeAlisFis fis = yeniIrsaliye(0);
        View b = parca(fis, IrsaliyeAlisFisBaslik.class);
        assertEquals("Yıldız Market Ltd. Şti.", metin(b, R.id.tvIrsaliyeAlisFisBaslikUnvan));
        // A new waybill shows the global system date as its waybill date.
        assertEquals(MobGlobalCL.SistemTarihi, metin(b, R.id.tvIrsaliyeAlisFisBaslikIrsaliyeTarihi));
        baslikYaz(fis);

        // from the product list: StokKartOku with the customer gives its price, the user types the purchase price
        View u = listedenSec(fis, 0);
        assertEquals("Baldo Pirinç 1 kg", metin(u, R.id.editIrsaliyeAlisUrunGirisStokAdi));
        // 45.00 is the price the product card gives for this customer; the purchase price typed
        // next replaces it.
        assertEquals("45.00", metin(u, R.id.editIrsaliyeAlisUrunGirisFiyat));
        yaz(u, R.id.editIrsaliyeAlisUrunGirisMiktar, "12");
        yaz(u, R.id.editIrsaliyeAlisUrunGirisFiyat, "30");
        u.findViewById(R.id.btnIrsaliyeAlisUrunHesapla).performClick();
        assertEquals("360.00", metin(u, R.id.editIrsaliyeAlisUrunGirisTutar));
        u.findViewById(R.id.btnIrsaliyeAlisUrunEkle).performClick();
        // by barcode: the customer's own price for the water
        barkodOku(fis, "8690000000036");
        assertEquals("Maden Suyu 200 ml", metin(u, R.id.editIrsaliyeAlisUrunGirisStokAdi));
        assertEquals("11.25", metin(u, R.id.editIrsaliyeAlisUrunGirisFiyat));
        kalemEkle(u, "24", null);

        View d = sekme(fis, 1, IrsaliyeAlisFisDetay.class);
        // Two lines were added; the total is 360.00 + 270.00 = 630.00.
        assertEquals("2", metin(d, R.id.tvIrsaliyeAlisDetayKalemSayisi));
        assertEquals("630.00", metin(d, R.id.tvIrsaliyeAlisDetayFisToplam));
        assertEquals("1001 Baldo Pirinç 1 kg 12.000 Adet 30.00 360.00|1003 Maden Suyu 200 ml 24.000 Adet 11.25 270.00|",
                satirlar(d.findViewById(R.id.lvIrsaliyeAlisDetayUrunler)));

        IrsaliyeAlisFis acilan = kaydet(fis);
        assertEquals("2 nolu fiş ile sisteme kayıt olmuştur", sonToast());   // waybill no. 1 is veri.json's
        View b2 = parca(acilan, IrsaliyeAlisFisBaslik.class);
        // The fields are joined with '|' so one assert shows the reopened fiş no 2, id 1004,
        // series, number, note and title together.
        assertEquals("2|1004|IA|55|Sabah teslimati|Yıldız Market Ltd. Şti.", metin(b2, R.id.tvIrsaliyeAlisFisBaslikFisNo) + "|"
                + metin(b2, R.id.tvIrsaliyeAlisFisBaslikFisId) + "|" + metin(b2, R.id.editIrsaliyeAlisFisBaslikIrsaliyeSeri) + "|"
                + metin(b2, R.id.editIrsaliyeAlisFisBaslikIrsaliyeNo) + "|" + metin(b2, R.id.editIrsaliyeAlisFisBaslikAciklama) + "|"
                + metin(b2, R.id.tvIrsaliyeAlisFisBaslikUnvan));
        View d2 = sekme(acilan, 1, IrsaliyeAlisFisDetay.class);
        assertEquals("630.00", metin(d2, R.id.tvIrsaliyeAlisDetayFisToplam));
        assertEquals("1001 Baldo Pirinç 1 kg 12.000 Adet 30.00 360.00|1003 Maden Suyu 200 ml 24.000 Adet 11.25 270.00|",
                satirlar(d2.findViewById(R.id.lvIrsaliyeAlisDetayUrunler)));
    }

    @Test
    public void duzenlemeFaturalasmisiReddederSatirSilerVeIptalEder() throws Exception {
        girisOnline();
        kayitliIrsaliye();

        // menu item 1806951813: the list from IrsListesi; veri.json's IR 7001 is already invoiced
        IrsaliyeAlisDuzenleme duzenleme = kur(IrsaliyeAlisDuzenleme.class, new Intent()).get();
        ListView lv = duzenleme.findViewById(R.id.lvIrsaliyeAlisListe);
        bekle(() -> lv.getAdapter() != null);
        // Two rows: the already invoiced waybill plus the one just saved.
        assertEquals(2, lv.getAdapter().getCount());
        assertTrue(satirlar(lv), satirlar(lv).startsWith("Ege Toptan Gıda A.Ş. Iade deterjan, faturasi kesildi 1 "));
        // The invoiced row only shows a warning toast; the null peek proves no editing screen
        // started.
        satirTikla(lv, 0);
        assertEquals("Uyarı: İrsaliye faturalaşmış", sonToast());
        assertNull(shadowOf(duzenleme).peekNextStartedActivity());
        satirTikla(lv, 1);
        Intent i = shadowOf(duzenleme).peekNextStartedActivity();
        assertEquals("IRSALIYEALISDUZENLEME", i.getStringExtra("ISLEMTURU"));
        // The editing intent carries the id 1004 that the saved waybill got.
        assertEquals("1004", i.getStringExtra("IRSALIYEALISID"));
        IrsaliyeAlisFis fis = ac(duzenleme, IrsaliyeAlisFis.class);
        bekle(() -> IrsaliyeCL.KayitVarMi);

        // a saved line: tapped in the list, İptal (confirmed) → IrsHareketIptal, the waybill reopens without it
        View d = sekme(fis, 1, IrsaliyeAlisFisDetay.class);
        // Tapping a saved line loads it into the product-entry tab and makes its İptal button
        // visible.
        satirTikla(d.findViewById(R.id.lvIrsaliyeAlisDetayUrunler), 0);
        View u = sekme(fis, 2, IrsaliyeAlisFisUrunGiris.class);
        assertEquals("Baldo Pirinç 1 kg", metin(u, R.id.editIrsaliyeAlisUrunGirisStokAdi));
        assertEquals(View.VISIBLE, u.findViewById(R.id.btnIrsaliyeAlisUrunIptal).getVisibility());
        evet();
        u.findViewById(R.id.btnIrsaliyeAlisUrunIptal).performClick();
        IrsaliyeAlisFis kalan = yenidenAcilan(fis);
        View d2 = sekme(kalan, 1, IrsaliyeAlisFisDetay.class);
        // Only the water line remains, so the total drops from 630.00 by 360.00 to 270.00.
        assertEquals("1003 Maden Suyu 200 ml 24.000 Adet 11.25 270.00|", satirlar(d2.findViewById(R.id.lvIrsaliyeAlisDetayUrunler)));
        assertEquals("270.00", metin(d2, R.id.tvIrsaliyeAlisDetayFisToplam));

        // İptal (confirmed) → IrsIptal, back to the customer list for a new waybill; the list no longer has it
        View b = sekme(kalan, 0, IrsaliyeAlisFisBaslik.class);
        evet();
        b.findViewById(R.id.btnIrsaliyeAlisFisBaslikIptal).performClick();
        // Cancelling the whole waybill starts CariListe in new-waybill mode instead of reopening
        // the waybill.
        bekle(() -> shadowOf(kalan).peekNextStartedActivity() != null);
        Intent liste = shadowOf(kalan).getNextStartedActivity();
        assertEquals(CariListe.class.getName(), liste.getComponent().getClassName());
        assertEquals("CARIYENIIRSALIYEALIS", liste.getStringExtra("ISLEMTURU"));
        IrsaliyeAlisDuzenleme sonra = kur(IrsaliyeAlisDuzenleme.class, new Intent()).get();
        ListView lv2 = sonra.findViewById(R.id.lvIrsaliyeAlisListe);
        bekle(() -> lv2.getAdapter() != null);
        // Only the invoiced waybill is still listed.
        assertEquals(1, lv2.getAdapter().getCount());
    }

    @Test
    public void gonderIrsaliyeyiOkuyupPdfYazar() throws Exception {
        girisOnline();
        IrsaliyeAlisFis fis = kayitliIrsaliye();
        // The permission is granted before Gönder because the PDF is written to storage under
        // CalbeVan.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View b = parca(fis, IrsaliyeAlisFisBaslik.class);
        b.findViewById(R.id.btnIrsaliyeAlisFisBaslikGonder).performClick();
        bekle(() -> sonToast() != null && sonToast().startsWith("PDF"));   // no PDF viewer here: the code says so
        String pdf = pdfMetni("CalbeVan/IrsaliyeAlis.pdf");
        // The PDF text uses plain Latin letters (Yildiz, Pirinc, Sti.) and its lines have no unit
        // column, unlike the detail list rows.
        for (String s : new String[] {"Alis Irsaliyesi", "Unvan : Yildiz Market Ltd. Sti.", "Irsaliye Seri/No : IA-55",
                "Aciklama : Sabah teslimati", "1001 Baldo Pirinc 1 kg 12.000 30.00 360.00", "1003 Maden Suyu 200 ml 24.000 11.25 270.00",
                "TOPLAM... 630.00"})
            assertTrue(s + "\n" + pdf, pdf.contains(s));
    }

    @Test
    public void kayitVeKalemKurallari() throws Exception {
        girisOnline();
        IrsaliyeAlisFis fis = yeniIrsaliye(0);
        View b = parca(fis, IrsaliyeAlisFisBaslik.class);
        // On a new, unsaved waybill İptal and Gönder are invisible.
        assertEquals(View.INVISIBLE, b.findViewById(R.id.btnIrsaliyeAlisFisBaslikIptal).getVisibility());
        assertEquals(View.INVISIBLE, b.findViewById(R.id.btnIrsaliyeAlisFisBaslikGonder).getVisibility());
        View kayit = b.findViewById(R.id.btnIrsaliyeAlisFisBaslikKayit);
        // Kayit checks the series, then the number, then that lines exist; each click after
        // filling one field shows the next rule's toast.
        kayit.performClick();
        assertEquals("Uyarı: İrsaliye seri geçersiz", sonToast());
        yaz(b, R.id.editIrsaliyeAlisFisBaslikIrsaliyeSeri, "IA");
        kayit.performClick();
        assertEquals("Uyarı: İrsaliye no geçersiz", sonToast());
        yaz(b, R.id.editIrsaliyeAlisFisBaslikIrsaliyeNo, "55");
        kayit.performClick();
        assertEquals("Uyarı: Detay girilmemiş", sonToast());

        View u = sekme(fis, 2, IrsaliyeAlisFisUrunGiris.class);
        // Ekle with no product chosen is refused first.
        u.findViewById(R.id.btnIrsaliyeAlisUrunEkle).performClick();
        assertEquals("Stok Id seçilmemiş", sonToast());
        // The unknown barcode leaves only a toast naming it.
        barkodOku(fis, "8690000009999");
        assertEquals("Stok kartı bulunamadı (Barkod: 8690000009999)", sonToast());
        // A known barcode fills the product, but with no quantity typed Ekle is refused.
        barkodOku(fis, "8690000000012");
        u.findViewById(R.id.btnIrsaliyeAlisUrunEkle).performClick();
        assertEquals("Miktar tanımsız", sonToast());
        // None of the refused attempts added a line to the static line list.
        assertEquals(0, IrsaliyeCL.MobIrsHareketListCLib.size());
    }
}
