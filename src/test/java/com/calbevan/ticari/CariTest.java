/*
 * Robolectric tests of the customer screens. Each test logs in with girisOnline, opens CariListe
 * with the ISLEMTURU a menu item passes, taps a customer row and checks the screen that row
 * starts: its lists, totals and exported PDF text. A tap only queues the started intent; cariSec
 * waits for it, then ac or getNextStartedActivity takes it, so the tap must come first. Dates are
 * picked through the fields' own DatePickerDialog, and the storage permission is granted before a
 * PDF is expected.
 */
package com.calbevan.ticari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calbevan.ticari.Cari.CIslem.CariAcikFatura;
import com.calbevan.ticari.Cari.CIslem.CariBilgi;
import com.calbevan.ticari.Cari.CIslem.CariHareket;
import com.calbevan.ticari.Cari.CIslem.CariListe;
import com.calbevan.ticari.Cari.CIslem.CariSatisFatura;
import com.calbevan.ticari.Cari.CLib.MobCariOzetCL;
import com.calbevan.ticari.Cari.CLib.MobCariTumSubelerCL;
import com.calbevan.ticari.Fatura.CIslem.FaturaAlisFis;
import com.calbevan.ticari.Fatura.CIslem.FaturaSatisFis;
import com.calbevan.ticari.Fatura.CLib.FaturaCL;
import com.calbevan.ticari.Irsaliye.CIslem.IrsaliyeAlisFis;
import com.calbevan.ticari.Siparis.CIslem.SiparisAlisFis;
import com.calbevan.ticari.Stok.CIslem.StokDegisimFis;
import com.calbevan.ticari.Tahsilat.CIslem.TahsilatCariFis;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Cari jobs: the customer picker, then the customer's status, movements, open and sales invoices. */
public class CariTest extends UygulamaTest {
    /**
     * Expected dates are built from the clock's current year, since the screens default their
     * start date to 1 January of it.
     */
    static final int YIL = Calendar.getInstance().get(Calendar.YEAR);

    /** CariListe as the main menu starts it (OrtakMenuAdapter: ISLEMTURU per menu item). */
    private static CariListe cariListe(String islemTuru) {
        // Only ISLEMTURU is set; it decides both the list title and which screen a tapped row
        // opens, e.g. CARIYENISIPARIS gives the title Cari Yeni Sipariş.
        return kur(CariListe.class, new Intent().putExtra("ISLEMTURU", islemTuru)).get();
    }

    /**
     * Reads the adapter's items, not the ListView's children, so every row counts whether laid out
     * or not and the result follows the current search or route filter; the cast needs
     * MobCariTumSubelerCL items.
     */
    private static List<String> unvanlar(CariListe liste) {
        ListView lv = liste.findViewById(R.id.lvCariListe);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) l.add(((MobCariTumSubelerCL) lv.getAdapter().getItem(i)).Unvani);
        return l;
    }

    /** Taps the customer in CariListe and waits for the screen it starts (after the back-end's answer, if any). */
    private static void cariSec(CariListe liste, int sira) {
        // The wait ends once any activity is started, which may be only after the back-end
        // answers; peek leaves the intent queued for the caller to take.
        satirTikla(liste.findViewById(R.id.lvCariListe), sira);
        bekle(() -> shadowOf(liste).peekNextStartedActivity() != null);
    }

    /** Taps the customer and takes the intent of the screen it starts. */
    private static Intent cariSecIntent(CariListe liste, int sira) {
        cariSec(liste, sira);
        return shadowOf(liste).getNextStartedActivity();
    }

    /** Picks a date in the field's DatePickerDialog as a user would (month 1-12). */
    private static void tarihSec(View alan, int gun, int ay, int yil) {
        alan.performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based: ay=12 becomes 11, ay=1 becomes 0; day and year
        // pass unchanged.
        d.updateDate(yil, ay - 1, gun);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The caller reads the field only after the dialog is gone.
        bekle(() -> !d.isShowing());
    }

    /** What a list row shows. */
    /** Taps invoice A1001's row: the invoice opens read-only in FaturaSatisFis, loaded by FtrOku. */
    private static FaturaSatisFis incelemeAc(Activity liste, ListView lv, String islemTuru) {
        // Row 0 must be invoice 1001: the peeked intent's extras are checked, then ac takes that
        // intent. FaturaCL holds the loaded invoice in static fields, and KayitVarMi turning true
        // marks the load as finished, which the callers' FaturaCL checks rely on.
        satirTikla(lv, 0);
        Intent i = shadowOf(liste).peekNextStartedActivity();
        assertEquals(islemTuru, i.getStringExtra("ISLEMTURU"));
        assertEquals("1001", i.getStringExtra("FATURASATISID"));
        FaturaSatisFis fis = ac(liste, FaturaSatisFis.class);
        bekle(() -> FaturaCL.KayitVarMi);
        return fis;
    }

    private static String satir(ListView lv, int sira) {
        // A null convertView makes the row view anew; the expected strings show each text followed
        // by a newline.
        return ekran(lv.getAdapter().getView(sira, null, lv));
    }

    private static String metin(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void izinVer() {
        // Granted on the application's shadow, so later permission checks pass; without it Gönder
        // asks for the permission instead of writing a PDF.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void cariListeUnvanAramasiRotaFiltresiVeSubelerSiparisVeFaturaya() throws Exception {
        girisOnline();
        CariListe liste = cariListe("CARIYENISIPARIS");
        assertEquals("Cari Yeni Sipariş", metin(liste, R.id.tvCariListeBaslik));
        // Rows 0 to 3 are customers 101 to 104, as the later id checks show.
        assertEquals(Arrays.asList("Yıldız Market Ltd. Şti.", "Ege Toptan Gıda A.Ş.", "Çınar Bakkaliyesi", "Deniz Restoran İşletmeleri"), unvanlar(liste));
        SearchView arama = liste.findViewById(R.id.svCariListeUnvanArama);
        // Matching ignores case: lowercase "toptan" keeps the one title containing "Toptan". With
        // submit false, typing alone filters.
        arama.setQuery("toptan", false);
        assertEquals(Arrays.asList("Ege Toptan Gıda A.Ş."), unvanlar(liste));
        // Clearing restores all rows before liste is used again below.
        arama.setQuery("", false);
        // turned with a search typed in: the screen comes back with the list filtered
        ActivityController<CariListe> donen = kur(CariListe.class, liste.getIntent());
        ((SearchView) donen.get().findViewById(R.id.svCariListeUnvanArama)).setQuery("toptan", false);
        // A second CariListe on the same intent shows that a recreate, as on rotation, keeps the
        // typed query and the filtered list; liste itself is not recreated.
        assertEquals(Arrays.asList("Ege Toptan Gıda A.Ş."), unvanlar(donen.recreate().get()));

        // "Kriterler" toggles the panel with the route (root group) filter
        View kriterler = liste.findViewById(R.id.layoutCariListeKriterler);
        // Compared with the starting visibility, not a fixed value: one click changes it, a second
        // restores it.
        int ilk = kriterler.getVisibility();
        liste.findViewById(R.id.expandableRootGrupKriterButton).performClick();
        assertNotEquals(ilk, kriterler.getVisibility());
        liste.findViewById(R.id.expandableRootGrupKriterButton).performClick();
        assertEquals(ilk, kriterler.getVisibility());
        ((Spinner) liste.findViewById(R.id.spCariListeRootBaslik)).setSelection(1);   // Pazartesi Rotası
        // The route's rows arrive later, so the test waits for three. The first title appears
        // twice, so rows are not unique by title; row 1 is the one whose branch is 202.
        bekle(() -> unvanlar(liste).size() == 3);
        assertEquals(Arrays.asList("Yıldız Market Ltd. Şti.", "Yıldız Market Ltd. Şti.", "Çınar Bakkaliyesi"), unvanlar(liste));

        // the route's branch and the customer's branches from CariSube go on to the new order
        Intent siparis = cariSecIntent(liste, 1);
        assertEquals(SiparisAlisFis.class.getName(), siparis.getComponent().getClassName());
        // Here CARIYENISIPARIS gives YENISIPARIS; the mapping differs per type (CARIYENITAHSILAT
        // gives YENICARITAHSILAT below). CARIOZETBILGI is JSON that MobCariOzetCL reads back.
        assertEquals("YENISIPARIS", siparis.getStringExtra("ISLEMTURU"));
        assertEquals(101, new MobCariOzetCL(siparis.getStringExtra("CARIOZETBILGI")).Id);
        assertEquals("202", siparis.getStringExtra("CARISUBEID"));
        String subeler = siparis.getStringExtra("CARISUBELISTBILGI");
        // The list carries branch 201 and both named branches, not only the selected 202.
        assertTrue(subeler, subeler.contains("\"Id\":201") && subeler.contains("Moda Şubesi") && subeler.contains("Bostancı Şubesi"));

        CariListe faturaListe = cariListe("CARIYENIFATURASATIS");
        Intent fatura = cariSecIntent(faturaListe, 1);
        assertEquals(FaturaSatisFis.class.getName(), fatura.getComponent().getClassName());
        assertEquals("YENIFATURASATIS", fatura.getStringExtra("ISLEMTURU"));
        assertEquals("Ege Toptan Gıda A.Ş.", new MobCariOzetCL(fatura.getStringExtra("CARIOZETBILGI")).Unvani);
        // With no route filter no branch is chosen, so CARISUBEID is "0"; the branch list is
        // compared as exact JSON, so key order and spacing matter.
        assertEquals("0", fatura.getStringExtra("CARISUBEID"));
        assertEquals("{\"MobCariSubeCLibList\":[{\"Id\":203,\"CariKartId\":102,\"Adi\":\"Bornova Depo\"}]}", fatura.getStringExtra("CARISUBELISTBILGI"));
    }

    @Test
    public void cariListeSecilenCariyiIslemTurununEkraninaVerir() throws Exception {
        girisOnline();
        // Each row: list ISLEMTURU, expected target class, expected ISLEMTURU on the target; null
        // for the three report screens means they get no such extra. Each opens a fresh list and
        // taps row 2, customer 103.
        Object[][] hedefler = {
                {"CARIHAREKET", CariHareket.class, null},
                {"CARIACIKFATURA", CariAcikFatura.class, null},
                {"CARISATISFATURA", CariSatisFatura.class, null},
                {"CARIYENIIRSALIYEALIS", IrsaliyeAlisFis.class, "YENIIRSALIYEALIS"},
                {"CARIYENIFATURAALIS", FaturaAlisFis.class, "YENIFATURAALIS"},
                {"CARIYENITAHSILAT", TahsilatCariFis.class, "YENICARITAHSILAT"},
                {"CARIYENISTOKDEGISIM", StokDegisimFis.class, "YENISTOKDEGISIM"},
        };
        for (Object[] h : hedefler) {
            Intent i = cariSecIntent(cariListe((String) h[0]), 2);
            assertEquals(h[0] + "", ((Class<?>) h[1]).getName(), i.getComponent().getClassName());
            assertEquals(h[0] + "", h[2], i.getStringExtra("ISLEMTURU"));
            MobCariOzetCL cari = new MobCariOzetCL(i.getStringExtra("CARIOZETBILGI"));
            assertEquals(h[0] + "", 103, cari.Id);
            assertEquals(h[0] + "", "Çınar Bakkaliyesi", cari.Unvani);
        }
        // CARIARAMA gives the customer back to its caller
        CariListe arama = cariListe("CARIARAMA");
        // In CARIARAMA mode the tap finishes the list with RESULT_OK and returns the tapped
        // customer, row 3 being 104, as JSON under CARIID.
        satirTikla(arama.findViewById(R.id.lvCariListe), 3);
        assertTrue(arama.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(arama).getResultCode());
        assertEquals(104, new MobCariOzetCL(shadowOf(arama).getResultIntent().getStringExtra("CARIID")).Id);
    }

    @Test
    public void cariDurumKartVeParaCinsiBakiyesiniGosterir() throws Exception {
        girisOnline();
        CariListe liste = cariListe("CARIDURUM");
        cariSec(liste, 0);
        // ac takes the intent cariSec left queued.
        CariBilgi bilgi = ac(liste, CariBilgi.class);
        String ekran = ekran(bilgi.getWindow().getDecorView());
        // Each value is searched anywhere in the window text, so view order does not matter.
        for (String s : new String[] {"Yıldız Market Ltd. Şti.", "Selin Yıldız", "0532 555 10 12", "Kadıköy", "9870012345",
                "Bağdat Cad. No:12", "Kadıköy  İstanbul", "siparis@yildizmarket.example"})
            assertTrue(s + "\n" + ekran, ekran.contains(s));
        // TL: opening debit 2500 + invoice A1001 (450 + 8% VAT, 576 + 18% VAT = 1165.68)
        ListView bakiyeler = bilgi.findViewById(R.id.lvCariBilgiParaCinsiListe);
        assertEquals(1, bakiyeler.getAdapter().getCount());
        // One row, as all movements are in TL: 2500 + 1165.68 = 3665.68 debit, zero credit shown
        // as .00 with no leading zero, balance marked B.
        assertEquals("TL\n3,665.68\n.00\n3,665.68 B\n", satir(bakiyeler, 0));
    }

    @Test
    public void cariHareketTarihAraligiToplamlarVePdf() throws Exception {
        girisOnline();
        CariListe liste = cariListe("CARIHAREKET");
        cariSec(liste, 0);
        CariHareket hareket = ac(liste, CariHareket.class);
        // Gönder stays disabled until a query fills the list.
        assertEquals("01/01/" + YIL, metin(hareket, R.id.editCariHareketBslTarih));
        assertFalse(hareket.findViewById(R.id.btnCariHareketGonder).isEnabled());

        // Starting on 2 January puts the 1 January opening balance before the range, so it comes
        // back as one carried-over row dated on the start date.
        tarihSec(hareket.findViewById(R.id.editCariHareketBslTarih), 2, 1, YIL);
        tarihSec(hareket.findViewById(R.id.editCariHareketBtsTarih), 31, 12, YIL);
        hareket.findViewById(R.id.btnCariHareketSorgula).performClick();
        // Gönder becoming enabled marks that the query's rows are in.
        bekle(() -> hareket.findViewById(R.id.btnCariHareketGonder).isEnabled());
        ListView lv = hareket.findViewById(R.id.lvCariHareket);
        assertEquals(2, lv.getAdapter().getCount());
        String satirlar = satir(lv, 0) + satir(lv, 1);
        // the opening balance of 1 January comes before the range: carried over
        assertEquals("02/01/" + YIL + "\nDevreden bakiye\n2,500.00\n.00\n2,500.00 B\n"
                + "02/01/" + YIL + "\nSatış faturası\n1,165.68\n.00\n3,665.68 B\n", satirlar);
        assertEquals("3,665.68", metin(hareket, R.id.tvCariHareketBorcToplam));
        assertEquals(".00", metin(hareket, R.id.tvCariHareketAlacakToplam));
        // The overall balance shows its marker doubled (BB) while each row shows one B; the PDF's
        // GENEL TOPLAM line does the same.
        assertEquals("3,665.68 BB", metin(hareket, R.id.tvCariHareketBakiye));

        // Gönder without the storage permission asks for it; once granted, Gönder writes the PDF
        hareket.findViewById(R.id.btnCariHareketGonder).performClick();
        // The newest dialog's positive button leads to the permission request awaited below.
        assertEquals("Depolama alanına erişmek için izin veriniz", sonMesaj());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        bekle(() -> shadowOf(hareket).getLastRequestedPermission() != null);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(hareket).getLastRequestedPermission().requestedPermissions[0]);
        izinVer();
        hareket.findViewById(R.id.btnCariHareketGonder).performClick();
        String pdf = pdfMetni("CalbeVan/CariHareket.pdf");
        // The PDF spells Turkish letters in ASCII (ı as i, ş as s), so its expected strings differ
        // from the screen's.
        assertTrue(pdf, pdf.startsWith("Ornek Gida Dagitim Ltd. Sti.\nCari Hareket Raporu\n"));
        for (String s : new String[] {"Cari Hareket Raporu", "Unvan : Yildiz Market Ltd. Sti.", "02/01/" + YIL + "-31/12/" + YIL,
                "Para Cinsi : TL", "02/01/" + YIL + " Devreden bakiye 2,500.00 .00 2,500.00 B",
                "02/01/" + YIL + " Satis faturasi A1001 1,165.68 .00 3,665.68 B", "GENEL TOPLAM... 3,665.68 .00 3,665.68 BB"})
            assertTrue(s + "\n" + pdf, pdf.contains(s));
    }

    @Test
    public void cariAcikFaturaSecimToplamiPdfVeFaturaIncelemesi() throws Exception {
        girisOnline();
        CariListe liste = cariListe("CARIACIKFATURA");
        cariSec(liste, 0);
        CariAcikFatura acik = ac(liste, CariAcikFatura.class);
        // Sorgula runs without any field being set first; Gönder enabling marks the list as
        // filled.
        acik.findViewById(R.id.btnCariAcikFaturaSorgula).performClick();
        bekle(() -> acik.findViewById(R.id.btnCariAcikFaturaGonder).isEnabled());
        ListView lv = acik.findViewById(R.id.lvCariAcikFatura);
        assertEquals(1, lv.getAdapter().getCount());
        View fatura = lv.getAdapter().getView(0, null, lv);
        // The remainder 1,165.68 equals the invoice total, as nothing is paid.
        assertEquals("Seç\n02/01/" + YIL + "\nA1001\n1,165.68\n.00\n.00\n1,165.68\n", ekran(fatura));
        assertEquals("1,165.68", metin(acik, R.id.tvCariAcikFaturaKalanToplam));
        assertEquals(".00", metin(acik, R.id.tvCariAcikFaturaSecilenKalanToplam));
        ((CheckBox) fatura.findViewById(R.id.CheckBoxCariAcikFaturaSatirFaturaSec)).performClick();
        assertEquals("1,165.68", metin(acik, R.id.tvCariAcikFaturaSecilenKalanToplam));

        // Granting first lets a single click write the PDF with no prompt.
        izinVer();
        acik.findViewById(R.id.btnCariAcikFaturaGonder).performClick();
        String pdf = pdfMetni("CalbeVan/CariAcikFatura.pdf");
        for (String s : new String[] {"Cari Acik Fatura Raporu", "Unvan : Yildiz Market Ltd. Sti.",
                "02/01/" + YIL + " A1001 1,165.68 .00 .00 1,165.68", "GENEL 1,165.68 .00 .00 1,165.68"})
            assertTrue(s + "\n" + pdf, pdf.contains(s));

        // a tap opens the invoice read-only, as FtrOku gives it
        FaturaSatisFis fis = incelemeAc(acik, lv, "ACIKFATURASATISINCELEME");
        assertEquals("Açık Fatura İnceleme", metin(fis, R.id.tvFaturaSatisFisBaslik));
        // Read-only load: two tabs, FaturaCL filled from invoice 1001 with its two lines, and
        // Kaydedilebilir false.
        assertEquals(2, ((TabLayout) fis.findViewById(R.id.tabLayoutFaturaSatisFis)).getTabCount());
        assertEquals(1001, FaturaCL.FisId);
        assertEquals(1001, FaturaCL.FaturaNo);
        assertEquals(2, FaturaCL.MobFtrHareketListCLib.size());
        assertFalse(FaturaCL.Kaydedilebilir);
        String ekran = ekran(fis.getWindow().getDecorView());
        assertTrue(ekran, ekran.contains("Yıldız Market Ltd. Şti.") && ekran.contains("1001"));
    }

    @Test
    public void cariAcikFaturaPlasiyerKutusuYalnizKendiFaturalariniGosterir() throws Exception {
        girisOnline();
        CariListe liste = cariListe("CARIACIKFATURA");
        cariSec(liste, 1);   // Ege Toptan: its open invoice A1002 is salesman 502's, the user is 501
        CariAcikFatura acik = ac(liste, CariAcikFatura.class);
        ListView lv = acik.findViewById(R.id.lvCariAcikFatura);
        acik.findViewById(R.id.btnCariAcikFaturaSorgula).performClick();
        // Waits for an adapter rather than an enabled Gönder; one row shows before the salesman
        // box is ticked.
        bekle(() -> lv.getAdapter() != null);
        assertEquals(1, lv.getAdapter().getCount());
        ((CheckBox) acik.findViewById(R.id.checkBoxCariAcikFaturaPlasiyer)).performClick();
        // Ticking the box alone empties the list, before any new Sorgula press.
        bekle(() -> lv.getAdapter().getCount() == 0);
        acik.findViewById(R.id.btnCariAcikFaturaSorgula).performClick();      // the query keeps to the ticked box
        bekle(() -> lv.getAdapter().getCount() == 0);
        // With no rows Gönder stays disabled and the remainder total is .00.
        assertFalse(acik.findViewById(R.id.btnCariAcikFaturaGonder).isEnabled());
        assertEquals(".00", metin(acik, R.id.tvCariAcikFaturaKalanToplam));
    }

    @Test
    public void cariSatisFaturaTarihAraligiOdenenKalanPdfVeInceleme() throws Exception {
        girisOnline();
        CariListe liste = cariListe("CARISATISFATURA");
        cariSec(liste, 0);
        CariSatisFatura satis = ac(liste, CariSatisFatura.class);
        ListView lv = satis.findViewById(R.id.lvCariSatisFatura);

        // 1 January only: invoice A1001 is of the 2nd
        tarihSec(satis.findViewById(R.id.editSatisFaturaBtsTarih), 1, 1, YIL);
        satis.findViewById(R.id.btnCariSatisFaturaSorgula).performClick();
        // Waits on the adapter, since an empty result leaves Gönder disabled.
        bekle(() -> lv.getAdapter() != null);
        assertEquals(0, lv.getAdapter().getCount());
        assertFalse(satis.findViewById(R.id.btnCariSatisFaturaGonder).isEnabled());

        tarihSec(satis.findViewById(R.id.editSatisFaturaBtsTarih), 31, 12, YIL);
        satis.findViewById(R.id.btnCariSatisFaturaSorgula).performClick();
        bekle(() -> satis.findViewById(R.id.btnCariSatisFaturaGonder).isEnabled());
        assertEquals(1, lv.getAdapter().getCount());
        String fatura = satir(lv, 0);
        assertTrue(fatura, fatura.contains("A1001") && fatura.contains("1,165.68"));
        assertEquals("1,165.68", metin(satis, R.id.tvCariSatisFaturaFaturaToplam));
        assertEquals(".00", metin(satis, R.id.tvCariSatisFaturaOdenenToplam));
        // Nothing paid: 1,165.68 - .00 = 1,165.68 remaining.
        assertEquals("1,165.68", metin(satis, R.id.tvCariSatisFaturaKalanToplam));

        izinVer();
        satis.findViewById(R.id.btnCariSatisFaturaGonder).performClick();
        String pdf = pdfMetni("CalbeVan/CariSatisFatura.pdf");
        for (String s : new String[] {"Cari Satis Fatura Raporu", "Unvan : Yildiz Market Ltd. Sti.",
                "02/01/" + YIL + " A1001 1,165.68 .00 .00 1,165.68", "GENEL 1,165.68 .00 .00 1,165.68"})
            assertTrue(s + "\n" + pdf, pdf.contains(s));

        // The same invoice reached from this report: only ISLEMTURU differs, and it changes the
        // inspection title.
        FaturaSatisFis fis = incelemeAc(satis, lv, "SATISFATURASATISINCELEME");
        assertEquals("Satış Fatura İnceleme", metin(fis, R.id.tvFaturaSatisFisBaslik));
        assertEquals(1001, FaturaCL.FisId);
    }
}
