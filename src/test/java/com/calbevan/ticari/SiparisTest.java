package com.calbevan.ticari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.calbevan.ticari.Cari.CIslem.CariListe;
import com.calbevan.ticari.DataBase.DbSipFis;
import com.calbevan.ticari.DataBase.DbSiparis;
import com.calbevan.ticari.Menu.Menu;
import com.calbevan.ticari.Siparis.CIslem.SiparisAlisDuzenleme;
import com.calbevan.ticari.Siparis.CIslem.SiparisAlisFis;
import com.calbevan.ticari.Siparis.CIslem.SiparisAlisOffLineGonderme;
import com.calbevan.ticari.Siparis.CLib.MobSipFisCL;
import com.calbevan.ticari.Siparis.CLib.MobSipHareketCL;
import com.calbevan.ticari.Siparis.CLib.SiparisCL;
import com.calbevan.ticari.Siparis.CType.MobSipFisGirisCType;
import com.calbevan.ticari.Siparis.CType.MobSipFisGirisGType;
import com.calbevan.ticari.Siparis.CType.MobSipListeCType;
import com.calbevan.ticari.Siparis.CType.MobSipListeGType;
import com.calbevan.ticari.Stok.CIslem.StokListe;
import com.calbevan.ticari.Utility.WSBaglan;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;
import com.calbevan.ticari.UygulamaLib.MobWebServisSonucCL;
import com.google.android.material.tabs.TabLayout;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.UUID;


/** Sipariş jobs: new order, edit / delete line / cancel, print, PDF, sending offline orders. */
public class SiparisTest extends UygulamaTest {
    private static final String YAZICI = "YAZICI";     // SIPYAZICIADI, as girisOnline saves it

    @Test
    public void yeniSiparisOnlineUrunListedenVeBarkodlaGirilirKaydedilirDuzenlemeyeAcilir() throws Exception {
        girisOnline();
        SiparisAlisFis fis = yeniSiparis("Ege Toptan");
        assertEquals("Ege Toptan Gıda A.Ş.", metin(fis, R.id.tvSiparisAlisFisBaslikUnvan));

        tikla(fis, R.id.btnSiparisAlisFisBaslikKayit);                      // no lines yet
        assertEquals("Uyarı: Detay girilmemiş", sonToast());

        sekme(fis, 2);                                                       // product from StokListe(SIPARISURUN)
        tikla(fis, R.id.btnSiparisUrunSec);
        IntentForResult secim = shadowOf(fis).getNextStartedActivityForResult();
        assertEquals("SIPARISURUN", secim.intent.getStringExtra("ISLEMTURU"));
        StokListe stokListe = Robolectric.buildActivity(StokListe.class, secim.intent).setup().get();
        ListView urunler = stokListe.findViewById(R.id.lvStokListe);
        bekle(() -> urunler.getAdapter() != null && urunler.getAdapter().getCount() > 0);
        satirSec(urunler, "Baldo");
        shadowOf(fis).receiveResult(secim.intent, shadowOf(stokListe).getResultCode(), shadowOf(stokListe).getResultIntent());
        bekle(() -> metin(fis, R.id.editSiparisAlisUrunGirisStokAdi).length() > 0);
        assertEquals("42.50", metin(fis, R.id.editSiparisAlisUrunGirisFiyat));     // customer's price group 2
        assertEquals("5.00", metin(fis, R.id.editSiparisAlisUrunGirisIsk1));       // customer's group discounts
        assertEquals("2.00", metin(fis, R.id.editSiparisAlisUrunGirisIsk2));
        yaz(fis, R.id.editSiparisAlisUrunGirisMiktar, "10");
        yaz(fis, R.id.editSiparisAlisUrunGirisIsk3, "10");
        tikla(fis, R.id.btnSiparisAlisUrunHesapla);
        assertEquals("425.00", metin(fis, R.id.editSiparisAlisUrunGirisTutar));
        assertEquals("356.10", metin(fis, R.id.editSiparisAlisUrunGirisHspTutar)); // 425 -21.25 -8.08 -39.57
        tikla(fis, R.id.btnSiparisAlisUrunEkle);

        tara(fis, "8690000000029");                                          // product from a scanned barcode
        bekle(() -> metin(fis, R.id.editSiparisAlisUrunGirisStokAdi).startsWith("Kırmızı"));
        yaz(fis, R.id.editSiparisAlisUrunGirisMiktar, "2");
        tikla(fis, R.id.btnSiparisAlisUrunEkle);

        sekme(fis, 1);
        assertEquals("2", metin(fis, R.id.tvSiparisAlisDetayKalemSayisi));
        assertEquals("497.00", metin(fis, R.id.tvSiparisAlisDetayToplam));          // 425.00 + 2 x 36.00

        sekme(fis, 0);
        sec(fis, R.id.spSiparisFisBaslikCariSube, "Bornova Depo");
        sec(fis, R.id.spSiparisFisBaslikYuklemeGrubu, "Öğle Sevkiyatı");
        teslimTarihiSec(fis, 2031, 4, 15);
        yaz(fis, R.id.editSiparisAlisFisBaslikAciklama, "Kapıda teslim");
        evet();
        tikla(fis, R.id.btnSiparisAlisFisBaslikKayit);
        SiparisAlisFis duzenleme = sonrakiFis(fis);
        assertEquals("1 nolu fiş ile sisteme kayıt olmuştur", sonToast());
        assertTrue(fis.isFinishing());
        bekle(() -> metin(duzenleme, R.id.tvSiparisAlisFisBaslikFisNo).equals("1"));
        assertEquals("Sipariş Fiş Düzenleme", metin(duzenleme, R.id.tvSiparisAlisFisBaslik));
        assertEquals("Bornova Depo", secili(duzenleme, R.id.spSiparisFisBaslikCariSube));
        assertEquals("Öğle Sevkiyatı", secili(duzenleme, R.id.spSiparisFisBaslikYuklemeGrubu));
        assertEquals("15/05/2031", metin(duzenleme, R.id.editSiparisAlisFisBaslikTeslimTarihi));
        assertEquals("Kapida teslim", metin(duzenleme, R.id.editSiparisAlisFisBaslikAciklama));
        sekme(duzenleme, 1);
        assertEquals("1001 Baldo Pirinç 1 kg 10.000 Adet 42.50 425.00|1002 Kırmızı Mercimek 1 kg 2.000 Adet 36.00 72.00|",
                satirlar(duzenleme.findViewById(R.id.lvSiparisAlisDetayUrunler)));
    }

    @Test
    public void yeniSiparisOfflineStokKartVeCariFiyatlaCihazaKaydedilir() throws Exception {
        girisOffline();
        SiparisAlisFis fis = yeniSiparis("Çınar");
        sekme(fis, 2);
        tara(fis, "8690000000099");
        assertEquals("OffLine-Uyarı: Stok tanımlı değil", sonToast());
        tara(fis, "8690000000029");
        assertEquals("Kırmızı Mercimek 1 kg", metin(fis, R.id.editSiparisAlisUrunGirisStokAdi));
        assertEquals("34.00", metin(fis, R.id.editSiparisAlisUrunGirisFiyat));     // CARISTOKFIYAT, not group 1's 38.00
        yaz(fis, R.id.editSiparisAlisUrunGirisMiktar, "3");
        tikla(fis, R.id.btnSiparisAlisUrunEkle);
        sekme(fis, 1);                                                       // a line is tapped and edited
        satirSec(fis.findViewById(R.id.lvSiparisAlisDetayUrunler), "Kırmızı");
        yaz(fis, R.id.editSiparisAlisUrunGirisMiktar, "4");
        tikla(fis, R.id.btnSiparisAlisUrunDuzenle);
        assertEquals("1002 Kırmızı Mercimek 1 kg 4.000 Adet 34.00 136.00|", satirlar(fis.findViewById(R.id.lvSiparisAlisDetayUrunler)));

        sekme(fis, 0);
        yaz(fis, R.id.editSiparisAlisFisBaslikAciklama, "Sabah teslim");
        evet();
        tikla(fis, R.id.btnSiparisAlisFisBaslikKayit);
        SiparisAlisFis duzenleme = sonrakiFis(fis);
        assertEquals("OffLine-Bilgi: cihaza kayıt olmuştur", sonToast());
        assertEquals("1", metin(duzenleme, R.id.tvSiparisAlisFisBaslikFisNo));
        assertEquals("Sabah teslim", metin(duzenleme, R.id.editSiparisAlisFisBaslikAciklama));
        List<MobSipFisCL> fisler = new DbSipFis(duzenleme).Liste();
        assertEquals(1, fisler.size());
        assertEquals("Çınar Bakkaliyesi", fisler.get(0).CariUnvani);
        sekme(duzenleme, 1);
        assertEquals("1002 Kirmizi Mercimek 1 kg 4.000 Adet 34.00 136.00|", satirlar(duzenleme.findViewById(R.id.lvSiparisAlisDetayUrunler)));
    }

    @Test
    public void siparisDuzenlemeOnlineListedenAcilirSatirSilinirSiparisIptalEdilir() throws Exception {
        siparisKaydetOnline(girisOnline());
        SiparisAlisDuzenleme duzenleme = kur(SiparisAlisDuzenleme.class, new Intent()).get();
        ListView liste = duzenleme.findViewById(R.id.lvSiparisAlisListe);
        bekle(() -> liste.getAdapter() != null);
        String t = MobGlobalCL.SistemTarihi;
        assertEquals("Yıldız Market Ltd. Şti. (Yük.Grubu:1)/Haftalik siparis 1 " + t + " Ftr.Kesilmedi " + t + "|", satirlar(liste));
        satirSec(liste, "Yıldız Market");
        SiparisAlisFis fis = sonrakiFis(duzenleme);
        bekle(() -> metin(fis, R.id.tvSiparisAlisFisBaslikFisNo).equals("1"));

        sekme(fis, 1);
        satirSec(fis.findViewById(R.id.lvSiparisAlisDetayUrunler), "Maden Suyu");   // → product tab, editing that line
        evet();
        tikla(fis, R.id.btnSiparisAlisUrunIptal);
        SiparisAlisFis yeniden = sonrakiFis(fis);
        bekle(() -> metin(yeniden, R.id.tvSiparisAlisFisBaslikFisNo).equals("1"));
        sekme(yeniden, 1);
        assertEquals("1001 Baldo Pirinç 1 kg 5.000 Adet 45.00 225.00|", satirlar(yeniden.findViewById(R.id.lvSiparisAlisDetayUrunler)));

        sekme(yeniden, 0);
        evet();
        tikla(yeniden, R.id.btnSiparisAlisFisBaslikIptal);
        assertEquals("CARIYENISIPARIS", shadowOf(bekleBaslat(yeniden, CariListe.class)).getNextStartedActivity().getStringExtra("ISLEMTURU"));
        ListView bosListe = kur(SiparisAlisDuzenleme.class, new Intent()).get().findViewById(R.id.lvSiparisAlisListe);
        bekle(() -> bosListe.getAdapter() != null);
        assertEquals("", satirlar(bosListe));
    }

    @Test
    public void siparisDuzenlemeOfflineSatirSilinirTekSatirSilinmezSiparisIptalEdilir() throws Exception {
        girisOffline();
        siparisKaydetOffline();
        SiparisAlisDuzenleme duzenleme = kur(SiparisAlisDuzenleme.class, new Intent()).get();
        satirSec(duzenleme.findViewById(R.id.lvSiparisAlisListe), "Yıldız Market");
        SiparisAlisFis fis = sonrakiFis(duzenleme);
        assertEquals("Yıldız Market Ltd. Şti.", metin(fis, R.id.tvSiparisAlisFisBaslikUnvan));
        assertEquals("Moda Şubesi", secili(fis, R.id.spSiparisFisBaslikCariSube));          // CARISUBE

        sekme(fis, 1);
        satirSec(fis.findViewById(R.id.lvSiparisAlisDetayUrunler), "Maden Suyu");
        evet();
        tikla(fis, R.id.btnSiparisAlisUrunIptal);
        SiparisAlisFis yeniden = sonrakiFis(fis);
        sekme(yeniden, 1);
        assertEquals("1001 Baldo Pirinç 1 kg 5.000 Adet 45.00 225.00|", satirlar(yeniden.findViewById(R.id.lvSiparisAlisDetayUrunler)));
        satirSec(yeniden.findViewById(R.id.lvSiparisAlisDetayUrunler), "Baldo");
        evet();
        tikla(yeniden, R.id.btnSiparisAlisUrunIptal);
        assertEquals("OffLine-Uyarı: Genel fiş iptalinden yapınız", sonToast());

        sekme(yeniden, 0);
        evet();
        tikla(yeniden, R.id.btnSiparisAlisFisBaslikIptal);
        bekleBaslat(yeniden, CariListe.class);
        assertEquals(0, new DbSipFis(yeniden).Liste().size());
        assertEquals(0, new DbSiparis(yeniden).FisHareketAdet(1));
    }

    /** The printout of ornekSiparis() by the type-11 layout (condensed font first), as written to the printer. */
    private static final String BASKI = "\u000f\r\nSIPARIS FISI              No:       1\r\nTarih : {T}  Saat: SS:DD\r\nTeslim: {T}\r\n"
            + "Cari  : Yildiz Market Ltd. Sti.         \r\nSube  : Moda Subesi                     \r\n"
            + "Plasiyer: Ahmet Yilmaz                  \r\n----------------------------------------\r\n"
            + "Baldo Pirinc 1 kg            5.000 Adet \r\n           45.00        225.00\r\n"
            + "Maden Suyu 200 ml           24.000 Adet \r\n           11.25        270.00\r\n"
            + "----------------------------------------\r\nTeslim alan imza:\r\n";

    @Test
    public void yazdirOnlineSipOkuYzcVerisiniEslesmisYaziciyaGonderir() throws Exception {
        SiparisAlisFis fis = siparisAc(siparisKaydetOnline(girisOnline()));
        assertEquals(BASKI.replace("{T}", MobGlobalCL.SistemTarihi), yazdir(fis));
        assertTrue(fis.isFinishing());
    }

    @Test
    public void yazdirOfflineFisTasarimiIleYazarEslesmemisYaziciyiUyarir() throws Exception {
        girisOffline();
        long id = siparisKaydetOffline();
        SiparisAlisFis fis = siparisAc(id);
        dialogCevapla(DialogInterface.BUTTON_NEUTRAL);
        tikla(fis, R.id.btnSiparisAlisFisBaslikYazdir);                     // no printer paired yet
        assertEquals(YAZICI + " yazıcı eşleştirilmemiş", sonMesaj());
        assertTrue(fis.isFinishing());

        SiparisAlisFis tekrar = siparisAc(id);
        assertEquals(BASKI.replace("{T}", MobGlobalCL.SistemTarihi), yazdir(tekrar));
        assertTrue(tekrar.isFinishing());
    }

    @Test
    public void gonderOnlineSiparisiPdfeYazar() throws Exception {
        pdfGonderVeDogrula(siparisAc(siparisKaydetOnline(girisOnline())));
    }

    @Test
    public void gonderOfflineSiparisiPdfeYazar() throws Exception {
        girisOffline();
        pdfGonderVeDogrula(siparisAc(siparisKaydetOffline()));
    }

    @Test
    public void offlineSiparislerSipKayitaGonderilirCihazdanSilinir() throws Exception {
        girisOffline();
        siparisKaydetOffline();
        siparisKaydetOffline();
        SiparisAlisOffLineGonderme gonderme = kur(SiparisAlisOffLineGonderme.class, new Intent()).get();
        assertEquals("2", metin(gonderme, R.id.tvOffLineSiparisSayisi));
        evet();
        tikla(gonderme, R.id.btnOffLineSiparisGonder);
        assertEquals("2", metin(gonderme, R.id.tvOffLineGonderilenSiparisSayisi));
        SiparisAlisOffLineGonderme bos = ac(gonderme, SiparisAlisOffLineGonderme.class);
        assertEquals("0", metin(bos, R.id.tvOffLineSiparisSayisi));
        assertEquals(0, new DbSipFis(bos).Liste().size());

        MobSipListeGType liste = new MobSipListeGType();
        liste.MobUserCLib = ornekSiparis().MobUserCLib;
        MobSipListeCType merkez = new MobSipListeCType(WSBaglan.Istek(bos, MobGlobalCL.WSUrl + "SipListesi", liste.JSonOlustur()).GelenData);
        assertEquals(2, merkez.MobSipFisCLibList.size());

        dialogCevapla(DialogInterface.BUTTON_NEUTRAL);
        tikla(bos, R.id.btnOffLineSiparisGonder);
        assertEquals("Gönderilecek Sipariş Yok", sonMesaj());
    }

    // ---------------------------------------------------------------- helpers

    /** An order of Yıldız Market (branch Moda Şubesi) with two lines, as the order screen passes it on. */
    private static MobSipFisGirisGType ornekSiparis() {
        MobSipFisGirisGType g = new MobSipFisGirisGType();
        g.MobUserCLib.LisansKodu = MobGlobalCL.LisansKodu;
        g.MobUserCLib.User = MobGlobalCL.UserKodu;
        g.MobUserCLib.Sifre = MobGlobalCL.UserSifre;
        g.MobUserCLib.CalismaYili = MobGlobalCL.CalismaYili;
        g.MobUserCLib.SistemTarihi = MobGlobalCL.SistemTarihi;
        MobSipFisCL f = g.MobSipFisCLib;
        f.CariKartId = 101;
        f.CariKartSubeId = 201;
        f.CariUnvani = "Yıldız Market Ltd. Şti.";
        f.FisTarihi = f.TeslimTarihi = MobGlobalCL.SistemTarihi;
        f.YuklemeGrubu = 1;
        f.Aciklama = "Haftalik siparis";
        g.MobSipHareketCLibList.add(satir(301, 1001, "Baldo Pirinç 1 kg", "5", "45.00"));
        g.MobSipHareketCLibList.add(satir(303, 1003, "Maden Suyu 200 ml", "24", "11.25"));
        return g;
    }

    private static MobSipHareketCL satir(long stokId, long stokKodu, String stokAdi, String miktar, String fiyat) {
        MobSipHareketCL h = new MobSipHareketCL();
        h.StokKartId = stokId;
        h.StokKartKodu = stokKodu;
        h.StokAdi = stokAdi;
        h.StokBirimId = h.StokBirim1Id = 1;
        h.StokBirimAdi = h.StokBirim1Adi = "Adet";
        h.Miktar = new BigDecimal(miktar);
        h.Fiyat = new BigDecimal(fiyat);
        h.Tutar = h.Miktar.multiply(h.Fiyat);
        return h;
    }

    private static long siparisKaydetOnline(Activity a) {
        MobWebServisSonucCL cevap = WSBaglan.Istek(a, MobGlobalCL.WSUrl + "SipKayit", ornekSiparis().JSonOlustur());
        return new MobSipFisGirisCType(cevap.GelenData).SipFisId;
    }

    private static long siparisKaydetOffline() {
        MobSipFisGirisGType g = ornekSiparis();
        new DbSiparis(RuntimeEnvironment.getApplication()).Kayit(g.MobSipFisCLib, g.MobSipHareketCLibList);
        return SiparisCL.OffLineKayitSipFisId;
    }

    /** The order screen as SiparisAlisDuzenleme opens it, once the order is loaded. */
    private static SiparisAlisFis siparisAc(long id) {
        SiparisAlisFis fis = kur(SiparisAlisFis.class, new Intent().putExtra("ISLEMTURU", "SIPARISDUZENLEME")
                .putExtra("SIPARISID", String.valueOf(id))).get();
        bekle(() -> !metin(fis, R.id.tvSiparisAlisFisBaslikFisNo).isEmpty());
        return fis;
    }

    /** Prints to a paired printer with the saved name (Robolectric's Bluetooth shadows); what its socket got. */
    private static String yazdir(SiparisAlisFis fis) throws IOException {
        shadowOf(fis.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice cihaz = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(cihaz).setName(YAZICI);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(cihaz));
        // Robolectric hands out one RFCOMM socket; its pipe gets room for a whole printout
        BluetoothSocket soket = cihaz.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
        PipedInputStream yazilan = new PipedInputStream(1 << 16);
        shadowOf(soket).setOutputStream(new PipedOutputStream(yazilan));
        tikla(fis, R.id.btnSiparisAlisFisBaslikYazdir);
        bekle(fis::isFinishing);
        byte[] b = new byte[yazilan.available()];
        return new String(b, 0, yazilan.read(b), StandardCharsets.ISO_8859_1).replaceAll("Saat: [ \\d]\\d:[ \\d]\\d", "Saat: SS:DD");
    }

    /** Gönder with the storage permission granted: SiparisAlis.pdf holds the firm, customer, header and ornekSiparis()'s lines. */
    private static void pdfGonderVeDogrula(SiparisAlisFis fis) throws IOException {
        shadowOf(fis.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tikla(fis, R.id.btnSiparisAlisFisBaslikGonder);
        File pdf = new File(Environment.getExternalStorageDirectory(), "OrnekYazilim/SiparisAlis.pdf");
        bekle(pdf::exists);
        PdfReader okuyucu = new PdfReader(pdf.getAbsolutePath());
        String t = MobGlobalCL.SistemTarihi;
        assertEquals("Ornek Gida Dagitim Ltd. Sti.\nSiparis Formu\n \nUnvan : Yildiz Market Ltd. Sti.\nTarih : " + t
                + "\nTeslim Tarih : " + t + "\nYukleme Grubu : 1\nAciklama : Haftalik siparis\n \nStok Kodu Stok Ad Miktar Fiyat Tutar\n"
                + "1001 Baldo Pirinc 1 kg 5.000 45.00 225.00\n1003 Maden Suyu 200 ml 24.000 11.25 270.00\nTOPLAM... 495.00",
                PdfTextExtractor.getTextFromPage(okuyucu, 1));
        okuyucu.close();
    }

    private static void tara(SiparisAlisFis fis, String barkod) {
        tikla(fis, R.id.btnSiparisUrunBarkodOku);
        IntentForResult tarama = shadowOf(fis).getNextStartedActivityForResult();
        shadowOf(fis).receiveResult(tarama.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", barkod));
        bekle(() -> true);
    }

    /** CariListe(CARIYENISIPARIS) as the menu starts it; the customer row is tapped and the new order opens. */
    private SiparisAlisFis yeniSiparis(String cari) {
        CariListe cariListe = kur(CariListe.class, new Intent().putExtra("ISLEMTURU", "CARIYENISIPARIS")).get();
        satirSec(cariListe.findViewById(R.id.lvCariListe), cari);
        return sonrakiFis(cariListe);
    }

    private static SiparisAlisFis sonrakiFis(Activity kaynak) { return ac(bekleBaslat(kaynak, SiparisAlisFis.class), SiparisAlisFis.class); }

    /** Waits until the activity has started the given screen (the newest start). */
    private static Activity bekleBaslat(Activity kaynak, Class<? extends Activity> sinif) {
        bekle(() -> {
            Intent i = shadowOf(kaynak).peekNextStartedActivity();
            return i != null && i.getComponent().getClassName().equals(sinif.getName());
        });
        return kaynak;
    }

    /** Taps the list row that shows the text. */
    private static void satirSec(ListView liste, String metin) {
        Adapter a = liste.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            View satir = a.getView(i, null, liste);
            if (ekran(satir).contains(metin)) {
                liste.performItemClick(satir, i, a.getItemId(i));
                bekle(() -> true);
                return;
            }
        }
        throw new AssertionError(metin + " listede yok:\n" + ekran(liste));
    }

    /** What every row of the list shows, rows separated by "|". */
    private static String satirlar(ListView liste) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < liste.getAdapter().getCount(); i++)
            sb.append(ekran(liste.getAdapter().getView(i, null, liste)).replace('\n', ' ').trim()).append('|');
        return sb.toString();
    }

    /** Picks the tab as a user would; the fragment of that tab shows what the others carried. */
    private static void sekme(SiparisAlisFis fis, int sira) {
        ((TabLayout) fis.findViewById(R.id.tabLayoutSiparisAlisFis)).getTabAt(sira).select();
        bekle(() -> true);
    }

    /** The delivery date through its DatePickerDialog. */
    private static void teslimTarihiSec(Activity a, int yil, int ay, int gun) {
        tikla(a, R.id.editSiparisAlisFisBaslikTeslimTarihi);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(yil, ay, gun);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        bekle(() -> true);
    }

    private static void sec(Activity a, int id, String metin) {
        Spinner s = a.findViewById(id);
        for (int i = 0; i < s.getCount(); i++) {
            if (s.getItemAtPosition(i).toString().equals(metin)) {
                s.setSelection(i);
                return;
            }
        }
        throw new AssertionError(metin + " seçeneklerde yok");
    }

    private static String secili(Activity a, int id) { return String.valueOf(((Spinner) a.findViewById(id)).getSelectedItem()); }

    private static String metin(Activity a, int id) {
        TextView t = a.findViewById(id);
        return t == null ? "" : t.getText().toString();     // "" while the loaded order's tabs are not there yet
    }

    private static void yaz(Activity a, int id, String metin) { ((TextView) a.findViewById(id)).setText(metin); }

    private static void tikla(Activity a, int id) {
        a.findViewById(id).performClick();
        bekle(() -> true);
    }
}
