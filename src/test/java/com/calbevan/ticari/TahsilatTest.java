/*
 * Robolectric tests drive the receipt screens end to end: picking a customer, ticking open
 * invoices, entering cheques, saving, reopening, cancelling, sending to the centre and querying
 * the report. Each test logs in through inherited helpers and, where needed, fills the customer
 * and open-invoice tables through the offline download screen. It then either clicks through the
 * UI or writes a receipt straight into the database with tahsilatKaydet. Assertions read both
 * on-screen text and the rows in the receipt, cheque and invoice tables. Fragment lookups idle the
 * main looper first, so tab switches and dialog callbacks have finished before views are read.
 */
package com.calbevan.ticari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calbevan.ticari.Cari.CIslem.CariListe;
import com.calbevan.ticari.Cari.CLib.MobCariAcikFaturaCL;
import com.calbevan.ticari.DataBase.DbCariAcikFatura;
import com.calbevan.ticari.DataBase.DbTahsilat;
import com.calbevan.ticari.DataBase.DbTahsilatCek;
import com.calbevan.ticari.DataBase.DbTahsilatFatura;
import com.calbevan.ticari.DataBase.DbTahsilatFis;
import com.calbevan.ticari.Menu.OffLineVeriYukleme;
import com.calbevan.ticari.Tahsilat.CIslem.TahsilatCariDuzenleme;
import com.calbevan.ticari.Tahsilat.CIslem.TahsilatCariFis;
import com.calbevan.ticari.Tahsilat.CIslem.TahsilatCariFisBaslik;
import com.calbevan.ticari.Tahsilat.CIslem.TahsilatCariFisCekDetay;
import com.calbevan.ticari.Tahsilat.CIslem.TahsilatCariFisCekGiris;
import com.calbevan.ticari.Tahsilat.CIslem.TahsilatCariFisFatura;
import com.calbevan.ticari.Tahsilat.CIslem.TahsilatMerkezGonderme;
import com.calbevan.ticari.Tahsilat.CIslem.TahsilatRaporu;
import com.calbevan.ticari.Tahsilat.CLib.MobTahsilatCekCL;
import com.calbevan.ticari.Tahsilat.CLib.MobTahsilatFaturaCL;
import com.calbevan.ticari.Tahsilat.CLib.MobTahsilatFisCL;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;


/** Tahsilat jobs: new receipt, cheques, edit and cancel, send to the centre, report. */
public class TahsilatTest extends UygulamaTest {
    /**
     * Fatura tab row 0 for customer 101 is expected to be this invoice; faturaSec(…, 0) and the
     * FaturaId assertions rely on that.
     */
    private static final long FATURA_1001 = 1001;                 // open invoice of customer 101 in veri.json
    /**
     * Screen text uses comma grouping and two decimals, so it is compared as a string, not as a
     * number.
     */
    private static final String FATURA_1001_TUTAR = "1,165.68";

    /**
     * Application context for the Db helpers; each query builds a fresh helper, so reads always
     * see what the screens committed.
     */
    private final Context uyg = RuntimeEnvironment.getApplication();

    // ------------------------------------------------------------------ 1. new receipt

    @Test
    public void yeniTahsilatSecilenFaturaVeCekleKaydedilir() throws Exception {
        // The full flow needs customer and open-invoice data, so login comes first and the
        // download fills both tables.
        girisOnline();
        cariVeAcikFaturalariYukle();
        TahsilatCariFis fis = yeniTahsilat(0);                       // 101 Yıldız Market

        // Tab 1 is the invoice list; ticking row 0 makes the selected total equal invoice 1001's
        // full amount.
        View fatura = sekme(fis, 1, TahsilatCariFisFatura.class);
        faturaSec(fatura, 0);
        assertEquals(FATURA_1001_TUTAR, metin(fatura, R.id.tvTahsilatCariFisFaturaSecilenFaturaToplam));

        // Tab 3 is cheque entry; no due date is picked, so the stored cheque keeps the default
        // date asserted below.
        View cek = sekme(fis, 3, TahsilatCariFisCekGiris.class);
        yaz(cek, R.id.editTahsilatCariFisCekGirisCekNo, "CK-1");
        yaz(cek, R.id.editTahsilatCariFisCekGirisTutar, "200");
        cek.findViewById(R.id.btnTahsilatCariFisCekGirisEkle).performClick();

        // Tab 0 is the header; it must reflect the invoice and cheque chosen on the other tabs
        // before the save.
        View baslik = sekme(fis, 0, TahsilatCariFisBaslik.class);
        assertEquals("Yıldız Market Ltd. Şti.", metin(baslik, R.id.tvTahsilatCariFisBaslikUnvan));
        assertEquals(FATURA_1001_TUTAR, metin(baslik, R.id.tvTahsilatCariFisBaslikSecilenFaturaToplam));
        assertEquals("200.00", metin(baslik, R.id.tvTahsilatCariFisBaslikCekToplam));
        yaz(baslik, R.id.editTahsilatCariFisBaslikMakbuzSeri, "M");
        yaz(baslik, R.id.editTahsilatCariFisBaslikMakbuzNo, "7");
        yaz(baslik, R.id.editTahsilatCariFisBaslikNakit, "300");
        yaz(baslik, R.id.editTahsilatCariFisBaslikKrediKarti, "100");
        yaz(baslik, R.id.editTahsilatCariFisBaslikAciklama, "Ocak tahsilati");
        // evet is called before the save click, the same order used by every confirmed action in
        // this class.
        evet();
        baslik.findViewById(R.id.btnTahsilatCariFisBaslikKayit).performClick();

        // Exactly one receipt proves a single save writes one row.
        List<MobTahsilatFisCL> fisler = new DbTahsilatFis(uyg).Liste();
        assertEquals(1, fisler.size());
        MobTahsilatFisCL f = fisler.get(0);
        assertEquals(101, f.CariKartId);
        assertEquals(501, f.CariKartPlasiyerId);
        // Series, number and note are joined so one assertion checks all three: "M" + "-" + 7 + "
        // " + note.
        assertEquals("M-7 Ocak tahsilati", f.MakbuzSeri + "-" + f.MakbuzNo + " " + f.Aciklama);
        // Card and cash are stored separately from the cheque total: 300 cash, 100 card, 200
        // cheques.
        esit("300", f.KasaTahsilatTutar);
        esit("100", f.KrediKartiTahsilatTutar);
        esit("200", f.CekTahsilatToplam);
        List<MobTahsilatCekCL> cekler = new DbTahsilatCek(uyg).Liste(f.Id);
        assertEquals(1, cekler.size());
        // No date was picked, so the cheque's due date falls back to MobGlobalCL.SistemTarihi.
        assertEquals("CK-1 " + MobGlobalCL.SistemTarihi, cekler.get(0).CekNo + " " + cekler.get(0).VadeTarihi);
        // The ticked invoice is linked to the saved receipt by its id.
        assertEquals(FATURA_1001, new DbTahsilatFatura(uyg).Liste(f.Id).get(0).FaturaId);

        // After the save, the activity started next is the receipt screen again, now with the edit
        // title.
        TahsilatCariFis duzenleme = ac(fis, TahsilatCariFis.class);       // the screen reopens on the stored receipt
        assertEquals("Tahsilat Fiş Düzenleme", metin(duzenleme.getWindow().getDecorView(), R.id.tvTahsilatCariFisBaslik));
    }

    /**
     * A save must fail with no customer card downloaded, and again when the collected amount
     * exceeds the selected invoices; in both cases nothing is stored.
     */
    @Test
    public void cariKartYokkenVeSecilenFaturadanFazlaTahsilatReddedilir() throws Exception {
        girisOnline();                                               // online only: CARIKART never downloaded
        TahsilatCariFis fis = yeniTahsilat(0);
        View baslik = sekme(fis, 0, TahsilatCariFisBaslik.class);
        yaz(baslik, R.id.editTahsilatCariFisBaslikMakbuzSeri, "M");
        yaz(baslik, R.id.editTahsilatCariFisBaslikMakbuzNo, "8");
        evet();
        baslik.findViewById(R.id.btnTahsilatCariFisBaslikKayit).performClick();
        // The first attempt runs before cariVeAcikFaturalariYukle, so the customer lookup on save
        // finds nothing.
        assertEquals("Uyarı: Cari tanımlı değil", sonToast());
        assertTrue(new DbTahsilatFis(uyg).Liste().isEmpty());

        // Only after the download can the same customer pass the first check and reach the amount
        // check.
        cariVeAcikFaturalariYukle();
        fis = yeniTahsilat(0);
        faturaSec(sekme(fis, 1, TahsilatCariFisFatura.class), 0);
        baslik = sekme(fis, 0, TahsilatCariFisBaslik.class);
        yaz(baslik, R.id.editTahsilatCariFisBaslikMakbuzSeri, "M");
        yaz(baslik, R.id.editTahsilatCariFisBaslikMakbuzNo, "8");
        // Cash alone, with no cheque or card, exceeds the selected total of 1,165.68 by one cent
        // and blocks the save.
        yaz(baslik, R.id.editTahsilatCariFisBaslikNakit, "1165.69");     // 0.01 over invoice 1001
        baslik.findViewById(R.id.btnTahsilatCariFisBaslikKayit).performClick();
        assertEquals("Uyarı: Seçilen fatura tutarından fazla tahsilat yapılamaz", sonToast());
        // Neither rejected attempt leaves a receipt row behind.
        assertTrue(new DbTahsilatFis(uyg).Liste().isEmpty());
    }

    // ------------------------------------------------------------------ 2. cheques

    @Test
    public void cekVadesiTarihSecicidenGirilirEklenirDuzenlenirDetaydaToplanir() throws Exception {
        // No customer download is needed, because cheques are only kept on screen until a save.
        girisOnline();
        TahsilatCariFis fis = yeniTahsilat(0);
        View giris = sekme(fis, 3, TahsilatCariFisCekGiris.class);
        // Adding with an empty cheque number is refused with a toast before any other field is
        // checked.
        giris.findViewById(R.id.btnTahsilatCariFisCekGirisEkle).performClick();
        assertEquals("Çek no girilmemiş", sonToast());

        // Month is zero-based, so Calendar.MARCH (2) shows as "03" in the field.
        tarihSec(giris.findViewById(R.id.editTahsilatCariFisCekGirisVadeTarihi), 2030, Calendar.MARCH, 5);
        assertEquals("05/03/2030", metin(giris, R.id.editTahsilatCariFisCekGirisVadeTarihi));
        yaz(giris, R.id.editTahsilatCariFisCekGirisCekNo, "CK-1");
        yaz(giris, R.id.editTahsilatCariFisCekGirisTutar, "250");
        yaz(giris, R.id.editTahsilatCariFisCekGirisEvrakSahibi, "Selin Yildiz");
        yaz(giris, R.id.editTahsilatCariFisCekGirisBankaAdi, "Ziraat");
        yaz(giris, R.id.editTahsilatCariFisCekGirisBankaSubesi, "Kadikoy");
        yaz(giris, R.id.editTahsilatCariFisCekGirisIlIlce, "Istanbul");
        yaz(giris, R.id.editTahsilatCariFisCekGirisBankaHesapNo, "TR01");
        giris.findViewById(R.id.btnTahsilatCariFisCekGirisEkle).performClick();
        assertEquals("", metin(giris, R.id.editTahsilatCariFisCekGirisCekNo));      // cleared for the next one
        yaz(giris, R.id.editTahsilatCariFisCekGirisCekNo, "CK-2");
        yaz(giris, R.id.editTahsilatCariFisCekGirisTutar, "100");
        // Second cheque has no date or bank details, so the list ends up with two rows: 250 + 100
        // = 350.00.
        giris.findViewById(R.id.btnTahsilatCariFisCekGirisEkle).performClick();

        View detay = sekme(fis, 2, TahsilatCariFisCekDetay.class);
        ListView liste = detay.findViewById(R.id.lvTahsilatCariFisCekListe);
        assertEquals(2, liste.getAdapter().getCount());
        assertEquals("350.00", metin(detay, R.id.tvTahsilatCariFisCekListeCekToplam));

        // Tapping row 0 moves to the entry tab with that cheque loaded, which is why the entry
        // fragment is looked up again.
        satirTikla(liste, 0);                                        // opens the cheque on the entry tab
        giris = parca(fis, TahsilatCariFisCekGiris.class).getView();
        // Amount comes back reformatted as "250.00"; the holder field is left out of the check.
        assertEquals("05/03/2030 CK-1 250.00 Ziraat Kadikoy Istanbul TR01", metin(giris, R.id.editTahsilatCariFisCekGirisVadeTarihi)
                + " " + metin(giris, R.id.editTahsilatCariFisCekGirisCekNo) + " " + metin(giris, R.id.editTahsilatCariFisCekGirisTutar)
                + " " + metin(giris, R.id.editTahsilatCariFisCekGirisBankaAdi) + " " + metin(giris, R.id.editTahsilatCariFisCekGirisBankaSubesi)
                + " " + metin(giris, R.id.editTahsilatCariFisCekGirisIlIlce) + " " + metin(giris, R.id.editTahsilatCariFisCekGirisBankaHesapNo));
        yaz(giris, R.id.editTahsilatCariFisCekGirisTutar, "400");
        // The edit button replaces the loaded cheque rather than adding one; idling lets the tab
        // switch back run.
        giris.findViewById(R.id.btnTahsilatCariFisCekGirisDuzenle).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        detay = parca(fis, TahsilatCariFisCekDetay.class).getView();    // back on the detail tab
        // After an edit the screen itself selects tab 2 (detail).
        assertEquals(2, ((TabLayout) fis.findViewById(R.id.tabLayoutTahsilatCariFis)).getSelectedTabPosition());
        // Total is recomputed from the edited amount: 400 + 100 = 500.00.
        assertEquals("500.00", metin(detay, R.id.tvTahsilatCariFisCekListeCekToplam));
        ListView l = detay.findViewById(R.id.lvTahsilatCariFisCekListe);
        // Row view built through the adapter shows the updated first cheque.
        assertEquals("400.00", metin(l.getAdapter().getView(0, null, l), R.id.tvTahsilatCariFisCekListeSatirTutar));
    }

    /**
     * Deleting a stored cheque from the entry tab removes its row and lowers the receipt's cheque
     * total.
     */
    @Test
    public void kayitliCekSilinirFisCekToplamiDuser() throws Exception {
        girisOnline();
        long id = tahsilatKaydet(101, "Yıldız Market Ltd. Şti.", "300", FATURA_1001, "CK-1:200", "CK-2:150");
        // The receipt is opened directly in edit mode with its id, skipping the list screen.
        TahsilatCariFis fis = kur(TahsilatCariFis.class, duzenlemeIstegi(id)).get();

        ListView liste = sekme(fis, 2, TahsilatCariFisCekDetay.class).findViewById(R.id.lvTahsilatCariFisCekListe);
        // Row 0 is CK-1, in the order the cheques were passed to tahsilatKaydet.
        satirTikla(liste, 0);
        View giris = parca(fis, TahsilatCariFisCekGiris.class).getView();
        assertEquals("CK-1", metin(giris, R.id.editTahsilatCariFisCekGirisCekNo));
        evet();
        // The cancel button on the entry tab, after confirmation, deletes the loaded cheque from
        // the database.
        giris.findViewById(R.id.btnTahsilatCariFisCekGirisIptal).performClick();

        List<MobTahsilatCekCL> cekler = new DbTahsilatCek(uyg).Liste(id);
        assertEquals(1, cekler.size());
        assertEquals("CK-2", cekler.get(0).CekNo);
        // Receipt total drops from 200 + 150 = 350 to 150 once CK-1 is gone.
        esit("150", new DbTahsilatFis(uyg).OkuId(id).CekTahsilatToplam);
        // After the delete, the screen is started again on the same receipt, and it lists only the
        // remaining cheque.
        fis = ac(fis, TahsilatCariFis.class);                          // reopened on the same receipt
        assertEquals(1, ((ListView) sekme(fis, 2, TahsilatCariFisCekDetay.class).findViewById(R.id.lvTahsilatCariFisCekListe))
                .getAdapter().getCount());
    }

    // ------------------------------------------------------------------ 3. edit and cancel

    @Test
    public void kayitliTahsilatListedenAcilirCekVeFaturasiylaGorunurIptalEdilir() throws Exception {
        // A stored receipt appears in the edit list, opens with its cheque and ticked invoice, and
        // cancelling deletes all three tables' rows and returns to the customer picker.
        girisOnline();
        cariVeAcikFaturalariYukle();
        long id = tahsilatKaydet(101, "Yıldız Market Ltd. Şti.", "300", FATURA_1001, "CK-1:200");

        TahsilatCariDuzenleme duzenleme = kur(TahsilatCariDuzenleme.class, new Intent()).get();
        ListView liste = duzenleme.findViewById(R.id.lvTahsilatCariListe);
        assertEquals(1, liste.getAdapter().getCount());
        View satir = liste.getAdapter().getView(0, null, liste);
        // Row total is cash plus cheques: 300 + 200 = 500.00; makbuz info joins series and number
        // as "M-7".
        assertEquals("Yıldız Market Ltd. Şti. M-7 500.00", metin(satir, R.id.tvTahsilatCariDuzenlemeListSatirCariUnvani)
                + " " + metin(satir, R.id.tvTahsilatCariDuzenlemeListSatirMakbuzBilgisi) + " " + metin(satir, R.id.tvTahsilatCariDuzenlemeListSatirToplam));
        satirTikla(liste, 0);
        TahsilatCariFis fis = ac(duzenleme, TahsilatCariFis.class);

        View baslik = parca(fis, TahsilatCariFisBaslik.class).getView();
        // The header shows stored amounts with two decimals: cash "300.00", cheque total "200.00".
        assertEquals("M 7 300.00 200.00", metin(baslik, R.id.editTahsilatCariFisBaslikMakbuzSeri) + " " + metin(baslik, R.id.editTahsilatCariFisBaslikMakbuzNo)
                + " " + metin(baslik, R.id.editTahsilatCariFisBaslikNakit) + " " + metin(baslik, R.id.tvTahsilatCariFisBaslikCekToplam));
        ListView faturalar = sekme(fis, 1, TahsilatCariFisFatura.class).findViewById(R.id.lvTahsilatCariFisFaturaListe);
        // The linked invoice 1001 shows as ticked in row 0 of the invoice tab.
        assertTrue(((CheckBox) faturalar.getAdapter().getView(0, null, faturalar).findViewById(R.id.CheckBoxTahsilatCariFisFaturaSatirFaturaSec)).isChecked());
        assertEquals(1, ((ListView) sekme(fis, 2, TahsilatCariFisCekDetay.class).findViewById(R.id.lvTahsilatCariFisCekListe)).getAdapter().getCount());

        baslik = sekme(fis, 0, TahsilatCariFisBaslik.class);
        evet();
        // Cancel removes the receipt together with its cheque and invoice rows, checked by id
        // below.
        baslik.findViewById(R.id.btnTahsilatCariFisBaslikIptal).performClick();
        assertTrue(new DbTahsilatFis(uyg).Liste().isEmpty());
        assertTrue(new DbTahsilatCek(uyg).Liste(id).isEmpty());
        assertTrue(new DbTahsilatFatura(uyg).Liste(id).isEmpty());
        Intent sonraki = shadowOf(fis).getNextStartedActivity();
        assertEquals(CariListe.class.getName(), sonraki.getComponent().getClassName());
        // The picker is restarted in new-receipt mode, the same mode yeniTahsilat uses.
        assertEquals("CARIYENITAHSILAT", sonraki.getStringExtra("ISLEMTURU"));
    }

    // ------------------------------------------------------------------ 4. send

    @Test
    public void merkezeGonderilenTahsilatSilinirFaturasizOlanKalir() throws Exception {
        // Sending removes receipts the centre accepted; a receipt without invoice detail is
        // reported in a warning and left in place.
        girisOnline();
        cariVeAcikFaturalariYukle();
        tahsilatKaydet(101, "Yıldız Market Ltd. Şti.", "300", FATURA_1001, "CK-1:200");
        // Invoice id 0 makes tahsilatKaydet store no invoice row, which triggers the warning on
        // send.
        long faturasiz = tahsilatKaydet(102, "Ege Toptan Gıda A.Ş.", "50", 0);

        TahsilatMerkezGonderme gonderme = kur(TahsilatMerkezGonderme.class, new Intent()).get();
        // Both stored receipts are counted as waiting to be sent.
        assertEquals("2", metin(gonderme.getWindow().getDecorView(), R.id.tvTahsilatMerkezGondermeSayisi));
        evet();
        gonderme.findViewById(R.id.btnTahsilatMerkezGonder).performClick();

        // The warning names the receipt and its customer title; only the other receipt counts as
        // sent.
        assertEquals("Uyarı: Tahsilat fatura detayı yok TahsilatNo:2-Ege Toptan Gıda A.Ş.", sonToast());
        assertEquals("1", metin(gonderme.getWindow().getDecorView(), R.id.tvTahsilatMerkezGonderilenSayisi));
        List<MobTahsilatFisCL> kalan = new DbTahsilatFis(uyg).Liste();
        assertEquals(1, kalan.size());
        assertEquals(faturasiz, kalan.get(0).Id);
        // After sending, the screen restarts itself.
        assertEquals(TahsilatMerkezGonderme.class.getName(), shadowOf(gonderme).getNextStartedActivity().getComponent().getClassName());

        cariVeAcikFaturalariYukle();                                 // the centre now counts cash + cheque against 1001
        MobCariAcikFaturaCL f = new DbCariAcikFatura(uyg).Liste(101).get(0);
        // 300 cash + 200 cheque = 500 paid, leaving 1165.68 − 500 = 665.68.
        esit("500", f.FaturaOdenen);
        esit("665.68", f.FaturaKalanTutar);
    }

    // ------------------------------------------------------------------ 5. report

    @Test
    public void tahsilatRaporuGonderilenTahsilatiTarihAraligindaToplarPdfYazar() throws Exception {
        // A sent receipt shows in the report for the default date range, can be written to a PDF,
        // and drops out once the start date moves past it.
        girisOnline();
        cariVeAcikFaturalariYukle();
        tahsilatKaydet(101, "Yıldız Market Ltd. Şti.", "300", FATURA_1001, "CK-1:200");
        TahsilatMerkezGonderme gonderme = kur(TahsilatMerkezGonderme.class, new Intent()).get();
        evet();
        gonderme.findViewById(R.id.btnTahsilatMerkezGonder).performClick();
        // The report reads sent data, so the local receipt table must already be empty.
        assertTrue(new DbTahsilatFis(uyg).Liste().isEmpty());

        TahsilatRaporu rapor = kur(TahsilatRaporu.class, new Intent()).get();
        View ekran = rapor.getWindow().getDecorView();
        // Start date defaults to 1 January of the working year.
        assertEquals("01/01/" + MobGlobalCL.CalismaYili, metin(ekran, R.id.editTahsilatBslTarih));
        rapor.findViewById(R.id.btnTahsilatRaporuSorgula).performClick();
        // The query result arrives later, so the test waits until the total field is filled.
        bekle(() -> metin(ekran, R.id.tvTahsilatToplam).length() > 0);
        // 300 cash + 200 cheque = 500.00; a non-empty result enables the send button.
        assertEquals("500.00", metin(ekran, R.id.tvTahsilatToplam));
        assertTrue(rapor.findViewById(R.id.btnTahsilatRaporuGonder).isEnabled());

        // Storage permission is granted before the PDF is written, since the send button writes a
        // file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        rapor.findViewById(R.id.btnTahsilatRaporuGonder).performClick();
        String pdf = pdfMetni("CalbeVan/TahsilatRaporu.pdf");
        assertTrue(pdf, pdf.contains("Tahsilat Raporu") && pdf.contains("Para Cinsi : TL") && pdf.contains("500.00"));

        Calendar yarin = Calendar.getInstance();
        yarin.add(Calendar.DAY_OF_MONTH, 1);
        // Tomorrow by the device clock starts after the sent receipt, so the range is empty.
        tarihSec(rapor.findViewById(R.id.editTahsilatBslTarih), yarin.get(Calendar.YEAR), yarin.get(Calendar.MONTH), yarin.get(Calendar.DAY_OF_MONTH));
        rapor.findViewById(R.id.btnTahsilatRaporuSorgula).performClick();
        // An empty range shows the total as ".00", without a leading zero; the send button is then
        // disabled.
        bekle(() -> metin(ekran, R.id.tvTahsilatToplam).equals(".00"));
        assertFalse(rapor.findViewById(R.id.btnTahsilatRaporuGonder).isEnabled());
    }

    // ------------------------------------------------------------------ helpers

    /** CARIKART and CARIACIKFATURA as the offline download fills them: the stand-in's UserOku "1" and "6" → DataInsert. */
    private void cariVeAcikFaturalariYukle() throws Exception {
        // Calling this again after a send, as the send test does, refreshes paid and remaining
        // amounts on open invoices.
        OffLineVeriYukleme yukleme = kur(OffLineVeriYukleme.class, new Intent()).get();
        indir(yukleme, "CARIKART", "1");
        indir(yukleme, "CARIACIKFATURA", "6");
    }

    /** A stored receipt M-7 (as TahsilatCariFisBaslik saves it) with cash, one invoice (0: none) and cheques "no:amount". */
    private long tahsilatKaydet(long cariId, String unvan, String nakit, long faturaId, String... cekler) {
        // Only the fields the screens read are set; id, totals other than cash, and the cheque
        // total are left to FisKayit.
        MobTahsilatFisCL f = new MobTahsilatFisCL();
        f.CariKartId = cariId;
        f.CariKartPlasiyerId = MobGlobalCL.CariKartPlasiyerId;
        f.CariUnvani = unvan;
        f.FisTarihi = MobGlobalCL.SistemTarihi;
        f.MakbuzSeri = "M";
        f.MakbuzNo = 7;
        f.KasaTahsilatTutar = new BigDecimal(nakit);
        List<MobTahsilatCekCL> cekListe = new ArrayList<>();
        for (String c : cekler) {
            MobTahsilatCekCL cek = new MobTahsilatCekCL();
            // Each argument is "no:amount", e.g. "CK-1:200" → CekNo "CK-1", Tutar 200; a number
            // containing ':' would be split wrongly.
            cek.CekNo = c.split(":")[0];
            cek.Tutar = new BigDecimal(c.split(":")[1]);
            // Due date matches what an undated cheque gets on the entry tab.
            cek.VadeTarihi = MobGlobalCL.SistemTarihi;
            cek.KendiCiroTuru = 1;
            cekListe.add(cek);
        }
        MobTahsilatFaturaCL fatura = new MobTahsilatFaturaCL();
        fatura.FaturaId = faturaId;
        DbTahsilat db = new DbTahsilat(uyg);
        // With faturaId 0 an empty invoice list is passed, so the receipt has no invoice detail;
        // the returned record carries the new id.
        long id = db.FisKayit(f, cekListe, faturaId > 0 ? Arrays.asList(fatura) : Collections.<MobTahsilatFaturaCL>emptyList()).Id;
        // The helper is closed here because it is not reused; later reads open their own.
        db.close();
        return id;
    }

    /** The receipt screen the customer picker opens for the tapped customer (menu 1905832781). */
    private TahsilatCariFis yeniTahsilat(int cariSira) {
        // The picker in new-receipt mode opens the receipt screen for the tapped customer.
        CariListe liste = kur(CariListe.class, new Intent().putExtra("ISLEMTURU", "CARIYENITAHSILAT")).get();
        ListView lv = liste.findViewById(R.id.lvCariListe);
        // Rows may not be there yet, so the test waits until index cariSira exists, e.g. index 0
        // needs at least one row.
        bekle(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > cariSira);
        satirTikla(lv, cariSira);
        // Returns the receipt activity started by the tap.
        return ac(liste, TahsilatCariFis.class);
    }

    /** What TahsilatCariDuzenleme and the save button give the receipt screen. */
    private static Intent duzenlemeIstegi(long id) {
        // The id travels as a String extra, not a long.
        return new Intent(RuntimeEnvironment.getApplication(), TahsilatCariFis.class)
                .putExtra("ISLEMTURU", "CARITAHSILATDUZENLEME").putExtra("TAHSILATID", String.valueOf(id));
    }

    /**
     * Finds the first attached fragment of the given class; tests need the live instance because
     * its view changes when tabs switch.
     */
    private static <T extends Fragment> T parca(TahsilatCariFis fis, Class<T> sinif) {
        // Idling first lets pending fragment transactions from a tab selection commit before the
        // search.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : fis.getSupportFragmentManager().getFragments())
            if (sinif.isInstance(f)) return sinif.cast(f);
        // A missing fragment fails the test with the class name and "yok".
        throw new AssertionError(sinif.getSimpleName() + " yok");
    }

    /** Picks a tab as the user would and returns its fragment's view. */
    private static View sekme(TahsilatCariFis fis, int sira, Class<? extends Fragment> sinif) {
        ((TabLayout) fis.findViewById(R.id.tabLayoutTahsilatCariFis)).getTabAt(sira).select();
        // select() fires the tab listener that swaps fragments; parca idles so the new one is
        // attached.
        return parca(fis, sinif).getView();
    }

    /** Ticks an open invoice's box on the Fatura tab. */
    private static void faturaSec(View fatura, int sira) {
        ListView liste = fatura.findViewById(R.id.lvTahsilatCariFisFaturaListe);
        // The row is built by the adapter with no recycled view; clicking its checkbox goes
        // through the listener the adapter sets, which the callers' total assertions depend on.
        liste.getAdapter().getView(sira, null, liste).findViewById(R.id.CheckBoxTahsilatCariFisFaturaSatirFaturaSec).performClick();
    }

    /** Taps a date field and sets the date on the DatePickerDialog it opens. */
    private static void tarihSec(View alan, int yil, int ay, int gun) {
        alan.performClick();
        // The latest dialog is the picker that the field's click just opened.
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(yil, ay, gun);
        // The positive button delivers the date to the field's listener, and idling lets the field
        // text update.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setText fills the field with no key events; screens read the text when a button is clicked.
     */
    private static void yaz(View ekran, int id, String metin) {
        ((TextView) ekran.findViewById(id)).setText(metin);
    }

    /**
     * Reads whatever TextView sits at the id, including EditTexts, as plain text.
     */
    private static String metin(View ekran, int id) {
        return ((TextView) ekran.findViewById(id)).getText().toString();
    }

    /**
     * compareTo ignores scale, so "300" matches 300.00; the message shows both values when they
     * differ.
     */
    private static void esit(String beklenen, BigDecimal deger) {
        assertEquals(beklenen + " ≠ " + deger, 0, new BigDecimal(beklenen).compareTo(deger));
    }
}
