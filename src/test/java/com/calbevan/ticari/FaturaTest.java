package com.calbevan.ticari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.calbevan.ticari.Cari.CIslem.CariListe;
import com.calbevan.ticari.DataBase.DbCihazSabit;
import com.calbevan.ticari.DataBase.DbFaturaFis;
import com.calbevan.ticari.DataBase.DbStokKart;
import com.calbevan.ticari.Fatura.CIslem.FaturaAlisDuzenleme;
import com.calbevan.ticari.Fatura.CIslem.FaturaAlisFis;
import com.calbevan.ticari.Fatura.CIslem.FaturaAlisFisBaslik;
import com.calbevan.ticari.Fatura.CIslem.FaturaAlisFisDetay;
import com.calbevan.ticari.Fatura.CIslem.FaturaAlisFisUrunGiris;
import com.calbevan.ticari.Fatura.CIslem.FaturaOffLineGonderme;
import com.calbevan.ticari.Fatura.CIslem.FaturaSatisDuzenleme;
import com.calbevan.ticari.Fatura.CIslem.FaturaSatisFis;
import com.calbevan.ticari.Fatura.CIslem.FaturaSatisFisBaslik;
import com.calbevan.ticari.Fatura.CIslem.FaturaSatisFisDetay;
import com.calbevan.ticari.Fatura.CIslem.FaturaSatisFisUrunGiris;
import com.calbevan.ticari.Fatura.CIslem.FaturaStokSatisRaporu;
import com.calbevan.ticari.Fatura.CLib.MobFtrFisCL;
import com.calbevan.ticari.Fatura.CType.MobFtrListeCType;
import com.calbevan.ticari.Fatura.CType.MobFtrListeGType;
import com.calbevan.ticari.Stok.CIslem.StokListe;
import com.calbevan.ticari.Utility.WSBaglan;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.util.Collections;

import mobilticarisv.MobilTicariSV;

/** Fatura jobs: sales invoices (52), sales returns (51, the "Alış" screens), offline send, sales report. */
public class FaturaTest extends UygulamaTest {
    private static final Intent DUZENLE_1001 = new Intent().putExtra("ISLEMTURU", "FATURASATISDUZENLEME").putExtra("FATURASATISID", "1001");

    @Before
    public void depolamaIzni() {          // the PDF screens' storage permission, as the user grants it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void yeniSatisFaturasiOnline() throws Exception {
        girisOnline();
        FaturaSatisFis fis = acilan(cariSec("CARIYENIFATURASATIS", "Ege Toptan"), FaturaSatisFis.class);  // CariSube, FtrSonNoOku
        View b = bolum(fis, FaturaSatisFisBaslik.class);
        assertEquals("A|1003", metinler(b, R.id.editFaturaSatisFisBaslikFaturaSeri, R.id.editFaturaSatisFisBaslikFaturaNo));
        sec(b, R.id.spFaturaSatisFisBaslikCariSube, "Bornova Depo");
        sec(b, R.id.spFaturaSatisFisBaslikParaCinsi, "USD");
        assertEquals("32.25000", metinler(b, R.id.editFaturaSatisFisBaslikDovizKuru));
        yaz(b, R.id.editFaturaSatisFisBaslikAciklama, "Haftalık sevkiyat");

        // the customer's price group 2 and group discount 5%+2%; unit conversion to Koli (x10); a scanned line
        View u = sekme(fis, 2, FaturaSatisFisUrunGiris.class);
        urunSec(fis, u, R.id.btnFaturaSatisUrunSec, "FATURASATISURUN", "Baldo");
        bekle(() -> metinler(u, R.id.editFaturaSatisUrunGirisFiyat).equals("42.50"));
        assertEquals("5.00|2.00", metinler(u, R.id.editFaturaSatisUrunGirisIsk1, R.id.editFaturaSatisUrunGirisIsk2));
        sec(u, R.id.spFaturaSatisUrunGirisStokBirim, "Koli");
        assertEquals("425.00", metinler(u, R.id.editFaturaSatisUrunGirisFiyat));
        ekle(u, R.id.editFaturaSatisUrunGirisMiktar, "2", R.id.btnFaturaSatisUrunEkle);
        barkodOku(fis, u, R.id.btnFaturaSatisUrunBarkodOku, "8690000000036");
        bekle(() -> metinler(u, R.id.editFaturaSatisUrunGirisStokAdi).equals("Maden Suyu 200 ml"));
        ekle(u, R.id.editFaturaSatisUrunGirisMiktar, "24", R.id.btnFaturaSatisUrunEkle);
        // FaturaHesapCL: 850.00 - 42.50 - 16.15 = 791.35 + 8% 63.31;  24 x 11.00 = 264.00 + 18% 47.52
        assertEquals("2|1,114.00|58.65|1,055.35|110.83|1,166.18", toplamlar(fis));
        // a line opened again keeps its own unit's price, whatever stock was read last
        satirSec(sekme(fis, 1, FaturaSatisFisDetay.class).findViewById(R.id.lvFaturaSatisDetayUrunler), "Baldo");
        assertEquals("Koli|425.00", metinler(bolum(fis, FaturaSatisFisUrunGiris.class), R.id.spFaturaSatisUrunGirisStokBirim,
                R.id.editFaturaSatisUrunGirisFiyat));

        tikla(sekme(fis, 0, FaturaSatisFisBaslik.class), R.id.btnFaturaSatisFisBaslikKayit, true);   // FtrKayit
        FaturaSatisFis duzen = acilan(fis, FaturaSatisFis.class);                                 // reopened: FtrOku
        assertTrue(fis.isFinishing());
        assertEquals("2|1,114.00|58.65|1,055.35|110.83|1,166.18", toplamlar(duzen));
        View d = sekme(duzen, 0, FaturaSatisFisBaslik.class);
        assertEquals("Bornova Depo|USD|32.25000|Haftalik sevkiyat|1003", metinler(d, R.id.spFaturaSatisFisBaslikCariSube,
                R.id.spFaturaSatisFisBaslikParaCinsi, R.id.editFaturaSatisFisBaslikDovizKuru, R.id.editFaturaSatisFisBaslikAciklama,
                R.id.editFaturaSatisFisBaslikFaturaNo));

        // cash + card on the saved invoice: more than its total is refused, the total itself is saved
        yaz(d, R.id.editFaturaSatisFisBaslikNakit, "1000");
        yaz(d, R.id.editFaturaSatisFisBaslikKrediKarti, "166.19");
        tikla(d, R.id.btnFaturaSatisFisBaslikKayit, true);
        assertEquals("UyarÄ±: Fazla tahsilat yapÄ±lamaz", sonToast());
        yaz(d, R.id.editFaturaSatisFisBaslikKrediKarti, "166.18");
        tikla(d, R.id.btnFaturaSatisFisBaslikKayit, true);
        View t = bolum(acilan(duzen, FaturaSatisFis.class), FaturaSatisFisBaslik.class);
        assertEquals("3 nolu fiÅŸ gÃ¼ncellenmiÅŸtir", sonToast());
        assertEquals("1,000.00|166.18", metinler(t, R.id.editFaturaSatisFisBaslikNakit, R.id.editFaturaSatisFisBaslikKrediKarti));
    }

    @Test
    public void yeniSatisFaturasiOffline() throws Exception {
        girisOffline();
        FaturaSatisFis fis = acilan(cariSec("CARIYENIFATURASATIS", "Yıldız Market"), FaturaSatisFis.class);  // CARISUBE
        View b = bolum(fis, FaturaSatisFisBaslik.class);
        assertEquals("A|1003|3,665.68  B", metinler(b, R.id.editFaturaSatisFisBaslikFaturaSeri,         // SonSatisFaturaNo + 1
                R.id.editFaturaSatisFisBaslikFaturaNo, R.id.tvFaturaSatisFisBaslikCariBakiye));
        sec(b, R.id.spFaturaSatisFisBaslikCariSube, "Bostancı Şubesi");

        View u = sekme(fis, 2, FaturaSatisFisUrunGiris.class);
        urunSec(fis, u, R.id.btnFaturaSatisUrunSec, "FATURASATISURUN", "Maden Suyu");
        assertEquals("11.25", metinler(u, R.id.editFaturaSatisUrunGirisFiyat));                   // the customer's own price
        ekle(u, R.id.editFaturaSatisUrunGirisMiktar, "10", R.id.btnFaturaSatisUrunEkle);
        barkodOku(fis, u, R.id.btnFaturaSatisUrunBarkodOku, "8690000000012");
        assertEquals("Baldo Pirinç 1 kg|45.00", metinler(u, R.id.editFaturaSatisUrunGirisStokAdi, R.id.editFaturaSatisUrunGirisFiyat));
        ekle(u, R.id.editFaturaSatisUrunGirisMiktar, "500", R.id.btnFaturaSatisUrunEkle);         // more than in stock: warned, added
        assertTrue(sonToast(), sonToast().startsWith("Uyarı: Fazla çıkış yapılamaz. DepoMiktar=490 - SatılanMiktar=0"));
        assertEquals("2|22,612.50|.00|22,612.50|1,820.25|24,432.75", toplamlar(fis));

        tikla(sekme(fis, 0, FaturaSatisFisBaslik.class), R.id.btnFaturaSatisFisBaslikKayit, true);  // DbFatura.Kayit
        assertEquals("OffLine-Bilgi: Fatura cihaza kayÄ±t olmuÅŸtur", sonToast());
        FaturaSatisFis duzen = acilan(fis, FaturaSatisFis.class);                 // from FTRFIS / FTRHAREKET / FTRKDVICMAL
        assertEquals("Bostancı Şubesi|1003", metinler(bolum(duzen, FaturaSatisFisBaslik.class),
                R.id.spFaturaSatisFisBaslikCariSube, R.id.editFaturaSatisFisBaslikFaturaNo));
        assertEquals("2|22,612.50|.00|22,612.50|1,820.25|24,432.75", toplamlar(duzen));
        FaturaSatisFis sonraki = acilan(cariSec("CARIYENIFATURASATIS", "Çınar"), FaturaSatisFis.class);
        assertEquals("1004", metinler(bolum(sonraki, FaturaSatisFisBaslik.class), R.id.editFaturaSatisFisBaslikFaturaNo));

        // two VAT codes at one rate, with one amount each: both summary rows are stored
        DbStokKart stoklar = new DbStokKart(sonraki);
        stoklar.getWritableDatabase().execSQL("UPDATE STOKKART SET KDVID = 3, KDVORANI = 18 WHERE ID = 301");
        stoklar.close();
        View s = sekme(sonraki, 2, FaturaSatisFisUrunGiris.class);
        barkodOku(sonraki, s, R.id.btnFaturaSatisUrunBarkodOku, "8690000000036");
        ekle(s, R.id.editFaturaSatisUrunGirisMiktar, "15", R.id.btnFaturaSatisUrunEkle);
        barkodOku(sonraki, s, R.id.btnFaturaSatisUrunBarkodOku, "8690000000012");
        ekle(s, R.id.editFaturaSatisUrunGirisMiktar, "4", R.id.btnFaturaSatisUrunEkle);
        tikla(sekme(sonraki, 0, FaturaSatisFisBaslik.class), R.id.btnFaturaSatisFisBaslikKayit, true);
        assertEquals("OffLine-Bilgi: Fatura cihaza kayÄ±t olmuÅŸtur", sonToast());
        assertEquals("2|360.00|.00|360.00|64.80|424.80", toplamlar(acilan(sonraki, FaturaSatisFis.class)));
    }

    @Test
    public void satisFaturasiDuzenlemeSatirSilmeIptalOnline() throws Exception {
        girisOnline();
        FaturaSatisDuzenleme liste = kur(FaturaSatisDuzenleme.class, new Intent()).get();
        ListView lv = liste.findViewById(R.id.lvFaturaSatisListe);
        bekle(() -> lv.getAdapter() != null);                                    // FtrListesi: the user's own (1001)
        assertEquals(1, lv.getAdapter().getCount());
        satirSec(lv, "Yıldız Market");
        FaturaSatisFis fis = acilan(liste, FaturaSatisFis.class);                // FtrOku
        assertEquals("A|1001|Moda Şubesi", metinler(bolum(fis, FaturaSatisFisBaslik.class), R.id.editFaturaSatisFisBaslikFaturaSeri,
                R.id.editFaturaSatisFisBaslikFaturaNo, R.id.spFaturaSatisFisBaslikCariSube));
        assertEquals("2|1,026.00|.00|1,026.00|139.68|1,165.68", toplamlar(fis));

        satirIptal(fis, "Baldo");                                               // FtrHareketIptal, reopened
        FaturaSatisFis yeni = acilan(fis, FaturaSatisFis.class);
        assertEquals("1|576.00|.00|576.00|103.68|679.68", toplamlar(yeni));
        satirIptal(yeni, "Maden Suyu");                                         // the last line: the server refuses
        bekle(() -> "Fişteki tek kalem silinemez, genel fiş iptalinden yapınız".equals(sonToast()));

        tikla(sekme(yeni, 0, FaturaSatisFisBaslik.class), R.id.btnFaturaSatisFisBaslikIptal, true);   // FtrIptal
        bekle(() -> shadowOf(yeni).peekNextStartedActivity() != null);
        assertEquals("CARIYENIFATURASATIS", shadowOf(yeni).getNextStartedActivity().getStringExtra("ISLEMTURU"));
        ListView bos = kur(FaturaSatisDuzenleme.class, new Intent()).get().findViewById(R.id.lvFaturaSatisListe);
        bekle(() -> bos.getAdapter() != null);
        assertEquals(0, bos.getAdapter().getCount());
    }

    @Test
    public void satisFaturasiDuzenlemeSatirSilmeIptalOffline() throws Exception {
        girisOffline();
        yeniSatisOffline("Çınar", "8690000000029", "8690000000043");
        FaturaSatisDuzenleme liste = kur(FaturaSatisDuzenleme.class, new Intent()).get();   // FTRFIS(52)
        satirSec(liste.findViewById(R.id.lvFaturaSatisListe), "Çınar Bakkaliyesi");
        FaturaSatisFis ilk = acilan(liste, FaturaSatisFis.class);
        assertEquals("2|89.00", toplamlar(ilk).substring(0, 7));
        FaturaSatisFis fis = hazir(kur(FaturaSatisFis.class, ilk.getIntent()).recreate().get());   // turned: the restored tabs
        assertEquals("2|89.00", toplamlar(fis).substring(0, 7));

        satirIptal(fis, "Kirmizi Mercimek");                                    // DbFatura.HareketSil, reopened
        FaturaSatisFis yeni = acilan(fis, FaturaSatisFis.class);
        assertEquals("1|55.00", toplamlar(yeni).substring(0, 7));
        satirIptal(yeni, "Sivi Bulasik");                                       // the last line: refused
        assertEquals("OffLine-Uyarı: Genel fiş iptalinden yapınız", sonToast());

        tikla(sekme(yeni, 0, FaturaSatisFisBaslik.class), R.id.btnFaturaSatisFisBaslikIptal, true);    // DbFatura.Sil
        assertEquals("CARIYENIFATURASATIS", shadowOf(yeni).getNextStartedActivity().getStringExtra("ISLEMTURU"));
        assertEquals(0, yereldekiFaturalar(yeni));
    }

    @Test
    public void satisFaturasiPdfVeYazdirOnline() throws Exception {
        ByteArrayOutputStream yazilan = yazici("YAZICI");
        girisOnline();
        FaturaSatisFis fis = hazir(kur(FaturaSatisFis.class, DUZENLE_1001).get());
        View b = bolum(fis, FaturaSatisFisBaslik.class);
        tikla(b, R.id.btnFaturaSatisFisBaslikGonder, false);                      // FtrOku, then the PDF
        String pdf = pdfMetni("CalbeVan/FaturaSatis.pdf");
        assertTrue(pdf, pdf.contains("Unvan : Yildiz Market Ltd. Sti.\nFatura Tarih : 02/01/") && pdf.contains("Fatura Seri/No : A-1001\n")
                && pdf.contains("\n1001 Baldo Pirinc 1 kg 10.000 45.00 450.00\n1003 Maden Suyu 200 ml 2.000 288.00 576.00\nTOPLAM... 1,026.00\n"));

        tikla(b, R.id.btnFaturaSatisFisBaslikYazdir, false);                      // FtrOku's YzcVeri to the printer
        bekle(fis::isFinishing);
        String cikti = yazilan.toString("US-ASCII");
        assertTrue(cikti, cikti.startsWith("\u000f\r\nFATURA                      A      1001\r\n") && cikti.contains("\r\nSube: Moda Subesi  ")
                && cikti.contains("\r\nMaden Suyu 200 ml         2.000 Koli     288.00\r\n")
                && cikti.endsWith("\r\nGenel Toplam:      1,165.68\r\n          \r\n"));
    }

    @Test
    public void satisFaturasiPdfVeYazdirOffline() throws Exception {
        ByteArrayOutputStream yazilan = yazici("YAZICI");
        girisOffline();
        FaturaSatisFis uzun = yeniSatisOffline("Çınar", Collections.nCopies(16, "8690000000029").toArray(new String[0]));
        tikla(bolum(uzun, FaturaSatisFisBaslik.class), R.id.btnFaturaSatisFisBaslikYazdir, false);
        assertEquals("UyarÄ±: kalem sayÄ±sÄ± 15 geÃ§memeli", sonToast());                // the layout's MaxSatirSayisi
        assertEquals(0, yazilan.size());

        FaturaSatisFis fis = yeniSatisOffline("Yıldız", "8690000000036", "8690000000012");
        View b = bolum(fis, FaturaSatisFisBaslik.class);
        tikla(b, R.id.btnFaturaSatisFisBaslikGonder, false);                      // from FTRFIS / FTRHAREKET
        String pdf = pdfMetni("CalbeVan/FaturaSatis.pdf");
        assertTrue(pdf, pdf.contains("Unvan : Yildiz Market Ltd. Sti.\n") && pdf.contains("Fatura Seri/No : A-1004\n")
                && pdf.contains("\n1003 Maden Suyu 200 ml 1.000 11.25 11.25\n1001 Baldo Pirinc 1 kg 1.000 45.00 45.00\nTOPLAM... 56.25\n"));

        tikla(b, R.id.btnFaturaSatisFisBaslikYazdir, false);
        assertTrue(fis.isFinishing());
        // FISTASARIM 21 by FaturaHesapCL.FaturaTasarim: small font, header, 2 items, blank lines up to 15, footer
        String[] satir = yazilan.toString("US-ASCII").split("\r\n", -1);
        assertEquals(1 + 8 + 2 * 2 + 13 + 7 + 1, satir.length);
        assertEquals("\u000f|FATURA                      A      1004|Yildiz Market Ltd. Sti.                 |Maden Suyu 200 ml"
                + "         1.000 Adet      11.25|Genel Toplam:         61.87", String.join("|", satir[0], satir[1], satir[4], satir[9], satir[31]));
        assertEquals("    Isk%   .00  KDV% 18.00         11.25", satir[10]);        // the line's TUTAR, not the invoice's
    }

    @Test
    public void satisIadeFaturasiOnline() throws Exception {
        cihazAyarla(MobilTicariSV.LISANS, 0, "YAZICI");
        DbCihazSabit cihaz = new DbCihazSabit(RuntimeEnvironment.getApplication());
        cihaz.ExecuteNonQuery("UPDATE CIHAZSABITPARAMETRE SET ALISFATURAYAZICIADI = 'IADE YAZICI' WHERE ID=1");
        cihaz.close();
        servisBaslat();
        ByteArrayOutputStream yazilan = yazici("IADE YAZICI");
        girisOnline();

        FaturaAlisFis fis = acilan(cariSec("CARIYENIFATURAALIS", "Deniz Restoran"), FaturaAlisFis.class);   // FtrSonNoOku(51)
        assertEquals("IA|201", metinler(bolum(fis, FaturaAlisFisBaslik.class), R.id.editFaturaAlisFisBaslikFaturaSeri,
                R.id.editFaturaAlisFisBaslikFaturaNo));
        View u = sekme(fis, 2, FaturaAlisFisUrunGiris.class);
        urunSec(fis, u, R.id.btnFaturaAlisUrunSec, "FATURAALISURUN", "Sıvı Bulaşık");
        bekle(() -> metinler(u, R.id.editFaturaAlisUrunGirisFiyat).equals("50.00"));          // price group 3
        ekle(u, R.id.editFaturaAlisUrunGirisMiktar, "3", R.id.btnFaturaAlisUrunEkle);
        barkodOku(fis, u, R.id.btnFaturaAlisUrunBarkodOku, "8690000000050");
        bekle(() -> metinler(u, R.id.editFaturaAlisUrunGirisFiyat).equals("30.00"));
        ekle(u, R.id.editFaturaAlisUrunGirisMiktar, "12.5", R.id.btnFaturaAlisUrunEkle);
        tikla(sekme(fis, 0, FaturaAlisFisBaslik.class), R.id.btnFaturaAlisFisBaslikKayit, true);     // FtrKayit(51)
        assertEquals("2|525.00|.00|525.00|57.00|582.00", toplamlar(acilan(fis, FaturaAlisFis.class)));

        FaturaAlisDuzenleme liste = kur(FaturaAlisDuzenleme.class, new Intent()).get();
        ListView lv = liste.findViewById(R.id.lvFaturaAlisListe);
        bekle(() -> lv.getAdapter() != null);                                    // FtrListesi(51)
        satirSec(lv, "Deniz Restoran");
        FaturaAlisFis acilan = acilan(liste, FaturaAlisFis.class);
        satirSec(sekme(acilan, 1, FaturaAlisFisDetay.class).findViewById(R.id.lvFaturaAlisDetayUrunler), "Sıvı Bulaşık");
        tikla(bolum(acilan, FaturaAlisFisUrunGiris.class), R.id.btnFaturaAlisUrunIptal, true);      // FtrHareketIptal(51)
        FaturaAlisFis kalan = acilan(acilan, FaturaAlisFis.class);
        assertEquals("1|375.00|.00|375.00|30.00|405.00", toplamlar(kalan));

        // its own PDF file and printer
        View b = sekme(kalan, 0, FaturaAlisFisBaslik.class);
        tikla(b, R.id.btnFaturaAlisFisBaslikGonder, false);
        String pdf = pdfMetni("CalbeVan/FaturaAlis.pdf");
        assertTrue(pdf, pdf.contains("Alis Faturasi\n") && pdf.contains("Unvan : Deniz Restoran Isletmeleri\n")
                && pdf.contains("Fatura Seri/No : IA-201\n") && pdf.contains("\n1005 Dokme Toz Seker 12.500 30.00 375.00\nTOPLAM... 375.00\n"));
        tikla(b, R.id.btnFaturaAlisFisBaslikYazdir, false);
        bekle(kalan::isFinishing);
        String cikti = yazilan.toString("US-ASCII");
        assertTrue(cikti, cikti.startsWith("\u000f\r\nFATURA                      IA      201\r\n")
                && cikti.contains("\r\nDokme Toz Seker          12.500 Kg        30.00\r\n") && cikti.contains("\r\nGenel Toplam:        405.00\r\n"));

        FaturaAlisFis son = hazir(kur(FaturaAlisFis.class, kalan.getIntent()).get());
        tikla(bolum(son, FaturaAlisFisBaslik.class), R.id.btnFaturaAlisFisBaslikIptal, true);         // FtrIptal(51)
        bekle(() -> shadowOf(son).peekNextStartedActivity() != null);
        assertEquals("CARIYENIFATURAALIS", shadowOf(son).getNextStartedActivity().getStringExtra("ISLEMTURU"));
    }

    @Test
    public void offlineFaturalarMerkezeGonderilir() throws Exception {
        girisOffline();
        yeniSatisOffline("Çınar", "8690000000029");                              // 52: A 1003
        FaturaAlisFis iade = acilan(cariSec("CARIYENIFATURAALIS", "Deniz Restoran"), FaturaAlisFis.class);
        assertEquals("IA|201", metinler(bolum(iade, FaturaAlisFisBaslik.class), R.id.editFaturaAlisFisBaslikFaturaSeri,
                R.id.editFaturaAlisFisBaslikFaturaNo));                          // SonSatisIadeFaturaNo + 1
        View u = sekme(iade, 2, FaturaAlisFisUrunGiris.class);
        barkodOku(iade, u, R.id.btnFaturaAlisUrunBarkodOku, "8690000000043");
        ekle(u, R.id.editFaturaAlisUrunGirisMiktar, "2", R.id.btnFaturaAlisUrunEkle);
        tikla(sekme(iade, 0, FaturaAlisFisBaslik.class), R.id.btnFaturaAlisFisBaslikKayit, true);   // DbFatura.Kayit (51)
        assertEquals("FATURAALISDUZENLEME", shadowOf(iade).getNextStartedActivity().getStringExtra("ISLEMTURU"));

        FaturaOffLineGonderme gonder = kur(FaturaOffLineGonderme.class, new Intent()).get();
        View g = gonder.getWindow().getDecorView();
        assertEquals("1|1", metinler(g, R.id.tvOffLineAlisFaturaSayisi, R.id.tvOffLineSatisFaturaSayisi));
        tikla(g, R.id.btnOffLineSatisFaturaGonder, true);                         // FtrKayit, blocking, FaturaOffLineMi
        assertEquals("1", metinler(g, R.id.tvOffLineGonderilenSatisFaturaSayisi));
        assertEquals(FaturaOffLineGonderme.class.getName(), shadowOf(gonder).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Çınar Bakkaliyesi A 1003", sunucudakiFaturalar(gonder, 52));
        assertEquals(1, yereldekiFaturalar(gonder));                              // the sent one is deleted
        tikla(g, R.id.btnOffLineAlisFaturaGonder, true);
        assertEquals("1", metinler(g, R.id.tvOffLineGonderilenAlisFaturaSayisi));
        assertEquals("Deniz Restoran İşletmeleri IA 201", sunucudakiFaturalar(gonder, 51));
        assertEquals(0, yereldekiFaturalar(gonder));

        View bos = kur(FaturaOffLineGonderme.class, new Intent()).get().getWindow().getDecorView();
        assertEquals("0|0", metinler(bos, R.id.tvOffLineAlisFaturaSayisi, R.id.tvOffLineSatisFaturaSayisi));
        dialogCevapla(DialogInterface.BUTTON_NEUTRAL);
        tikla(bos, R.id.btnOffLineSatisFaturaGonder, false);
        assertEquals("Gönderilecek satış faturası yok", sonMesaj());
    }

    @Test
    public void stokSatisRaporuOnline() throws Exception {
        girisOnline();
        View r = kur(FaturaStokSatisRaporu.class, new Intent()).get().getWindow().getDecorView();
        assertEquals("TL|01/01/" + MobGlobalCL.CalismaYili, metinler(r, R.id.spFaturaStokSatisRaporuDovizCinsi, R.id.editSatisFaturaBslTarih));
        yaz(r, R.id.editSatisFaturaBtsTarih, "31/12/" + MobGlobalCL.CalismaYili);
        tikla(r, R.id.btnFaturaStokSatisRaporuSorgula, false);                    // FtrStokSatisRaporu: the stored sales per stock
        bekle(() -> metinler(r, R.id.tvFaturaToplam).length() > 0);
        assertEquals("2,272.56", metinler(r, R.id.tvFaturaToplam));
        tikla(r, R.id.btnFaturaStokSatisRaporuGonder, false);
        String pdf = pdfMetni("OrnekFirma/FaturaStokSatisRaporu.pdf");
        assertTrue(pdf, pdf.contains("Stok Satis Raporu\n") && pdf.contains("Para Cinsi : TL\n") && pdf.contains("486.00\n738.72\n679.68\n368.16\n"));

        sec(r, R.id.spFaturaStokSatisRaporuDovizCinsi, "USD");                  // no USD sales
        tikla(r, R.id.btnFaturaStokSatisRaporuSorgula, false);
        bekle(() -> metinler(r, R.id.tvFaturaToplam).equals(".00"));
        assertFalse(r.findViewById(R.id.btnFaturaStokSatisRaporuGonder).isEnabled());
    }

    // ---------------------------------------------------------------- yardımcılar

    /** A new 52 invoice entered offline (one of each scanned barcode), saved, and the screen reopened for editing. */
    private static FaturaSatisFis yeniSatisOffline(String cari, String... barkodlar) {
        FaturaSatisFis fis = acilan(cariSec("CARIYENIFATURASATIS", cari), FaturaSatisFis.class);
        View u = sekme(fis, 2, FaturaSatisFisUrunGiris.class);
        for (String barkod : barkodlar) {
            barkodOku(fis, u, R.id.btnFaturaSatisUrunBarkodOku, barkod);
            ekle(u, R.id.editFaturaSatisUrunGirisMiktar, "1", R.id.btnFaturaSatisUrunEkle);
        }
        tikla(sekme(fis, 0, FaturaSatisFisBaslik.class), R.id.btnFaturaSatisFisBaslikKayit, true);
        return acilan(fis, FaturaSatisFis.class);
    }

    /** CariListe as the menu item opens it; the customer's row tapped. */
    private static CariListe cariSec(String islemTuru, String cari) {
        CariListe cariler = kur(CariListe.class, new Intent().putExtra("ISLEMTURU", islemTuru)).get();
        satirSec(cariler.findViewById(R.id.lvCariListe), cari);
        return cariler;
    }

    /** The invoice screen `kaynak` started, once its tabs are there (after its service call, online). */
    private static <T extends AppCompatActivity> T acilan(Activity kaynak, Class<T> sinif) {
        bekle(() -> shadowOf(kaynak).peekNextStartedActivity() != null
                && shadowOf(kaynak).peekNextStartedActivity().getComponent().getClassName().equals(sinif.getName()));
        return hazir(ac(kaynak, sinif));
    }

    private static <T extends AppCompatActivity> T hazir(T fis) {
        bekle(() -> parca(fis, Fragment.class) != null);
        return fis;
    }

    private static <T extends Fragment> T parca(AppCompatActivity a, Class<T> sinif) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (sinif.isInstance(f) && f.getView() != null) return sinif.cast(f);
        return null;
    }

    private static View bolum(AppCompatActivity a, Class<? extends Fragment> sinif) { return parca(a, sinif).getView(); }

    /** Selects a tab of the invoice screen; returns that tab's fragment view. */
    private static View sekme(AppCompatActivity fis, int i, Class<? extends Fragment> sinif) {
        ((TabLayout) fis.findViewById(fis instanceof FaturaSatisFis ? R.id.tabLayoutFaturaSatisFis : R.id.tabLayoutFaturaAlisFis)).getTabAt(i).select();
        shadowOf(Looper.getMainLooper()).idle();
        return bolum(fis, sinif);
    }

    /** Detail tab: line count, gross, discount, net, VAT, total. */
    private static String toplamlar(AppCompatActivity fis) {
        if (fis instanceof FaturaSatisFis)
            return metinler(sekme(fis, 1, FaturaSatisFisDetay.class), R.id.tvFaturaSatisDetayKalemSayisi, R.id.tvFaturaSatisDetayFisToplam,
                    R.id.tvFaturaSatisDetayIskToplam, R.id.tvFaturaSatisDetayTutar, R.id.tvFaturaSatisDetayKdv, R.id.tvFaturaSatisDetayToplam);
        return metinler(sekme(fis, 1, FaturaAlisFisDetay.class), R.id.tvFaturaAlisDetayKalemSayisi, R.id.tvFaturaAlisDetayFisToplam,
                R.id.tvFaturaAlisDetayIskToplam, R.id.tvFaturaAlisDetayTutar, R.id.tvFaturaAlisDetayKdv, R.id.tvFaturaAlisDetayToplam);
    }

    /** A line tapped on the detail tab opens in the entry tab; Satır İptal there, confirmed. */
    private static void satirIptal(FaturaSatisFis fis, String stok) {
        satirSec(sekme(fis, 1, FaturaSatisFisDetay.class).findViewById(R.id.lvFaturaSatisDetayUrunler), stok);
        tikla(bolum(fis, FaturaSatisFisUrunGiris.class), R.id.btnFaturaSatisUrunIptal, true);
    }

    /** Ürün Seç: StokListe opens for the fragment, the row is tapped there and its result goes back to the fragment. */
    private static void urunSec(AppCompatActivity fis, View u, int dugme, String islemTuru, String stok) {
        tikla(u, dugme, false);
        ShadowActivity.IntentForResult istek = shadowOf(fis).getNextStartedActivityForResult();
        assertSame(istek.intent, shadowOf(fis).getNextStartedActivity());
        assertEquals(islemTuru, istek.intent.getStringExtra("ISLEMTURU"));
        StokListe stoklar = kur(StokListe.class, istek.intent).get();
        satirSec(stoklar.findViewById(R.id.lvStokListe), stok);
        shadowOf(fis).receiveResult(istek.intent, shadowOf(stoklar).getResultCode(), shadowOf(stoklar).getResultIntent());
    }

    /** Barkod Oku: zxing's scanner opens for the fragment and answers with the barcode. */
    private static void barkodOku(AppCompatActivity fis, View u, int dugme, String barkod) {
        tikla(u, dugme, false);
        Intent tarama = shadowOf(fis).getNextStartedActivityForResult().intent;
        assertSame(tarama, shadowOf(fis).getNextStartedActivity());
        assertEquals("com.google.zxing.client.android.SCAN", tarama.getAction());
        shadowOf(fis).receiveResult(tarama, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", barkod));
    }

    private static void ekle(View u, int miktar, String deger, int dugme) {
        yaz(u, miktar, deger);
        tikla(u, dugme, false);
    }

    /** Clicks a button; with onay, the confirmation it opens is answered Evet. */
    private static void tikla(View kok, int dugme, boolean onay) {
        if (onay) evet();
        kok.findViewById(dugme).performClick();
    }

    /** Taps the first row of a list whose texts contain the given text. */
    private static void satirSec(View liste, String metin) {
        ListView l = (ListView) liste;
        shadowOf(l).populateItems();
        for (int i = 0; i < l.getChildCount(); i++)
            if (ekran(l.getChildAt(i)).contains(metin)) {
                l.performItemClick(l.getChildAt(i), i, l.getItemIdAtPosition(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        throw new AssertionError(metin + " listede yok:\n" + ekran(l));
    }

    private static void sec(View kok, int id, String secenek) {
        Spinner s = kok.findViewById(id);
        for (int i = 0; i < s.getCount(); i++)
            if (String.valueOf(s.getItemAtPosition(i)).equals(secenek)) {
                s.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        throw new AssertionError(secenek + " seçeneklerde yok");
    }

    private static void yaz(View kok, int id, String metin) { ((TextView) kok.findViewById(id)).setText(metin); }

    /** The texts (or a spinner's choice) of the views, joined with '|'. */
    private static String metinler(View kok, int... idler) {
        StringBuilder sb = new StringBuilder();
        for (int id : idler) {
            View v = kok.findViewById(id);
            sb.append(sb.length() > 0 ? "|" : "").append(v instanceof Spinner ? ((Spinner) v).getSelectedItem() : ((TextView) v).getText());
        }
        return sb.toString();
    }

    private static int yereldekiFaturalar(Context c) {
        DbFaturaFis db = new DbFaturaFis(c);
        int n = db.Liste(0).size();
        db.close();
        return n;
    }

    /** The new invoices of a type the stand-in now holds (FtrListesi through the app's WSBaglan): "title series number". */
    private static String sunucudakiFaturalar(Context c, int tur) {
        MobFtrListeGType g = new MobFtrListeGType();
        g.MobUserCLib.LisansKodu = MobGlobalCL.LisansKodu;
        g.MobUserCLib.User = MobGlobalCL.UserKodu;
        g.MobUserCLib.Sifre = MobGlobalCL.UserSifre;
        g.FaturaIslemTuru = tur;
        StringBuilder sb = new StringBuilder();
        for (MobFtrFisCL f : new MobFtrListeCType(WSBaglan.Istek(c, MobGlobalCL.WSUrl + "FtrListesi", g.JSonOlustur()).GelenData).MobFtrFisCLibList)
            if (f.Id > 1002) sb.append(sb.length() > 0 ? "\n" : "").append(f.CariUnvani).append(' ').append(f.EvrakSeri).append(' ').append(f.EvrakNo);
        return sb.toString();
    }
}
