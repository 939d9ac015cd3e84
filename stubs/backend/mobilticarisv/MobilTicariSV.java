/*
 * MobilTicariSV stand-in.
 *
 * The app's back-end is the company's MobilTicariSV, a JSON web service that cannot be had. This is a
 * small working stand-in for it, for the tests: plain Java, com.sun.net.httpserver on 127.0.0.1 (a free
 * port) and org.json. It serves POST /MobilServis/MobilTicariSV.svc/<Endpoint> for the endpoints the app
 * calls (see shared/protocol.md), with the request keys of the app's *GType classes and answering, on one
 * line, the keys its *CType classes read. Its data (one licence with one user, customers, stock cards,
 * currencies, print layouts, two open invoices, an invoiced waybill) come from veri.json next to this class; the documents
 * the app sends are kept in memory, fresh for every baslat(). The licence server (LisansOku) is not
 * stood in for: a test sets MobGlobalCL.WSUrl = url(), which is what a licence answer would set.
 *
 *   MobilTicariSV sv = MobilTicariSV.baslat();
 *   MobGlobalCL.WSUrl = sv.url();          // user LISANS / KULLANICI / SIFRE
 *   ...
 *   sv.durdur();
 *
 * Files: this class (HTTP, log-in check, endpoints), Veri.java (data, stored documents, totals, balances,
 * stock), Yazici.java (printer lines from the FisTasarim layouts), veri.json (the data). What veri.json
 * holds, for tests:
 *   customers 101 Yıldız Market (branches 201, 202; price group 1; opening TL debit 2500),
 *             102 Ege Toptan Gıda (branch 203; group 2; 5%+2% off group 11; opening TL credit 750),
 *             103 Çınar Bakkaliyesi (group 1; own price 34.00 for stock 302), 104 Deniz Restoran (group 3;
 *             opening USD debit 400);
 *   stock     301..305, barcodes 8690000000012/029/036/043/050, units 1 Adet 2 Koli 3 Kg, VAT ids 1 (8%), 2 (18%);
 *             305 has no stock, so StokKartListesi leaves it out;
 *   invoices  1001 (A 1001, customer 101, salesman 501) and 1002 (A 1002, customer 102, salesman 502),
 *             open sales invoices of this year (lines 5001-5004);
 *   waybill   1003 (IR 7001, FisNo 1, customer 102, salesman 501, line 5005: 2 of stock 304), a purchase note of
 *             this year already invoiced (IrsaliyeFaturalastiMi); new documents get ids from 1004 up (one
 *             sequence for all kinds), their lines from 5006 up, and FisNo 1, 2, ... per kind (invoices 3, ...,
 *             waybills 2, ...).
 */
package mobilticarisv;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import mobilticarisv.Veri.Belge;
import mobilticarisv.Veri.Hareket;
import mobilticarisv.Veri.Hata;
import mobilticarisv.Veri.Tur;

import static mobilticarisv.Veri.D;
import static mobilticarisv.Veri.L;
import static mobilticarisv.Veri.S;
import static mobilticarisv.Veri.dizi;
import static mobilticarisv.Veri.nesne;
import static mobilticarisv.Veri.sema;
import static mobilticarisv.Veri.tarih;

public final class MobilTicariSV {

    /** Licence code, user and password in veri.json (checked against it at start). */
    public static final String LISANS = "CBV-DEMO-0001";
    public static final String KULLANICI = "SATIS01";
    public static final String SIFRE = "Sv1234";

    static final String YOL = "/MobilServis/MobilTicariSV.svc/";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** One endpoint: request (already authenticated) → answer without MobGeriBildirimCLib. */
    private interface Islem {
        JSONObject yap(JSONObject istek, JSONObject user) throws JSONException;
    }

    private final Veri veri;
    private final HttpServer sunucu;
    private final Map<String, Islem> islemler = new LinkedHashMap<String, Islem>();

    private MobilTicariSV() throws IOException, JSONException {
        InputStream in = MobilTicariSV.class.getResourceAsStream("veri.json");
        if (in == null) {
            throw new IllegalStateException("veri.json bulunamadı (sınıfın yanında olmalı)");
        }
        try {
            veri = new Veri(new String(oku(in), UTF8));
        } finally {
            in.close();
        }
        if (!LISANS.equals(S(veri.firma, "LisansKodu")) || !KULLANICI.equals(S(veri.kullanici, "User"))
                || !SIFRE.equals(S(veri.kullanici, "Sifre"))) {
            throw new IllegalStateException("veri.json ile LISANS/KULLANICI/SIFRE sabitleri uyuşmuyor");
        }
        islemleriTanimla();
        sunucu = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        sunucu.createContext(YOL, this::karsila);
        sunucu.start();
    }

    /** Starts a stand-in with a fresh copy of veri.json on 127.0.0.1 and a free port. */
    public static MobilTicariSV baslat() {
        try {
            return new MobilTicariSV();
        } catch (IOException e) {
            throw new IllegalStateException("MobilTicariSV başlatılamadı", e);
        } catch (JSONException e) {
            throw new IllegalStateException("veri.json okunamadı", e);
        }
    }

    /** "http://127.0.0.1:<port>/MobilServis/MobilTicariSV.svc/", the value for MobGlobalCL.WSUrl. */
    public String url() {
        return "http://127.0.0.1:" + sunucu.getAddress().getPort() + YOL;
    }

    public void durdur() {
        sunucu.stop(0);
    }

    // ---------------------------------------------------------------- HTTP

    private void karsila(HttpExchange ex) throws IOException {
        try {
            Islem islem = islemler.get(ex.getRequestURI().getPath().substring(YOL.length()));
            if (islem == null || !"POST".equals(ex.getRequestMethod())) {
                ex.sendResponseHeaders(islem == null ? 404 : 405, -1);
                return;
            }
            String govde = new String(oku(ex.getRequestBody()), UTF8);
            String cevap;
            synchronized (veri) {
                cevap = cevapla(islem, govde);
            }
            byte[] b = cevap.getBytes(UTF8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, b.length);
            OutputStream out = ex.getResponseBody();
            out.write(b);
            out.close();
        } finally {
            ex.close();
        }
    }

    private String cevapla(Islem islem, String govde) {
        try {
            JSONObject istek;
            try {
                istek = new JSONObject(govde);
            } catch (JSONException e) {
                return geriBildirim("İstek okunamadı: geçerli bir JSON nesnesi değil").toString();
            }
            JSONObject u = nesne(istek, "MobUserCLib");
            String hata = veri.kimlikHatasi(u);
            if (hata != null) {
                return geriBildirim(hata).toString();
            }
            JSONObject cevap = islem.yap(istek, u);
            return cevap.put("MobGeriBildirimCLib", new JSONObject().put("GeriBildirimVarMi", false).put("Aciklama", ""))
                    .toString();
        } catch (Hata h) {
            return geriBildirim(h.getMessage()).toString();
        } catch (Exception e) {
            return geriBildirim("Sunucu hatası: " + e).toString();
        }
    }

    private static JSONObject geriBildirim(String aciklama) {
        try {
            return new JSONObject().put("MobGeriBildirimCLib",
                    new JSONObject().put("GeriBildirimVarMi", true).put("Aciklama", aciklama));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] oku(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] tampon = new byte[8192];
        for (int n; (n = in.read(tampon)) > 0; ) {
            b.write(tampon, 0, n);
        }
        return b.toByteArray();
    }

    // ---------------------------------------------------------------- endpoints

    private void islemleriTanimla() {
        islemler.put("UserOku", (i, u) -> userOku(i, u));
        islemler.put("CariHesapDurum", (i, u) -> cariHesapDurum(i));
        islemler.put("CariHareket", (i, u) -> cariHareket(i));
        islemler.put("CariAcikFatura", (i, u) -> cariFaturalari(i, true));
        islemler.put("CariSatisFatura", (i, u) -> cariFaturalari(i, false));
        islemler.put("CariSube", (i, u) -> {
            long cariId = L(veri.cariZorunlu(L(i, "CariKartId")), "Id");
            return new JSONObject().put("MobCariSubeCLibList", sema(veri.cariSubeleri(cariId), Veri.CARISUBE));
        });
        islemler.put("StokKartOku", (i, u) -> stokKartOku(i));
        islemler.put("StokKartListesi", (i, u) -> {
            JSONArray l = new JSONArray();
            for (JSONObject s : veri.stoklar) {
                if (veri.stokMiktari(s).signum() > 0) {     // what is in the warehouse
                    l.put(sema(s, Veri.STOKOZET));
                }
            }
            return new JSONObject().put("MobStokKartCLibList", l);
        });
        islemler.put("FtrSonNoOku", (i, u) -> {
            int tur = faturaTuru(i);
            return new JSONObject().put("FaturaSeri", veri.seri(tur)).put("FaturaNosu", veri.sonEvrakNo(tur));
        });
        islemler.put("FtrStokSatisRaporu", (i, u) -> stokSatisRaporu(i));
        islemler.put("FtrTahsilatRaporu", (i, u) -> tahsilatRaporu(i));
        islemler.put("AcikFtrTahsilatKayit", (i, u) -> {
            JSONObject fis = nesne(i, "MobTahsilatFisCLib");
            if (fis == null) {
                throw new Hata("Tahsilat fişi (MobTahsilatFisCLib) gönderilmedi");
            }
            Belge b = veri.tahsilatKaydet(fis, dizi(i, "MobTahsilatSecilenFtrIdList"), dizi(i, "MobTahsilatCekCLibList"),
                    L(veri.kullanici, "CariKartPlasiyerId"));
            return new JSONObject().put("TahsilatFisId", b.id).put("TahsilatFisNo", b.fisNo);
        });
        for (final Tur t : new Tur[] {Tur.FTR, Tur.SIP, Tur.IRS, Tur.SAYIM, Tur.DEGISIM}) {
            String ad = t == Tur.SAYIM ? "SayimTutanak" : t == Tur.DEGISIM ? "StokDegisimFis" : t.onEk;
            islemler.put(ad + "Kayit", (i, u) -> kayit(t, i));
            if (t == Tur.DEGISIM) {
                continue;   // insert only: the app has no other call for stock exchange slips
            }
            islemler.put(ad + "Oku", (i, u) -> oku(t, i));
            islemler.put(ad + "Listesi", (i, u) -> listesi(t, i, u));
            islemler.put(ad + "Iptal", (i, u) -> iptal(t, i));
            islemler.put(ad + "HareketIptal", (i, u) -> hareketIptal(t, i));
        }
    }

    // ---------------------------------------------------------------- UserOku

    /**
     * Login (OffLineMi=false): settings and the lists the app keeps in memory. Offline download:
     * OffLineSabitler=true = "SABIT" (settings, rights, currencies, layouts, groups); otherwise per
     * OffLineIstek "1" customers, "2" branches, "3" customer prices, "4" group discounts, "5" stock cards,
     * "6" open sales invoices.
     */
    private JSONObject userOku(JSONObject istek, JSONObject u) throws JSONException {
        JSONObject c = new JSONObject();
        boolean offLine = istek.optBoolean("OffLineMi"), sabitler = istek.optBoolean("OffLineSabitler");
        if (!offLine || sabitler) {
            JSONObject skaler = new JSONObject(veri.firma.toString());
            for (String k : new String[] {"CariKartPlasiyerId", "CariKartPlasiyerAdi", "SipFiyatYetki",
                    "SipStokDepodaVarMiKontrolYetki", "SatisFtrFiyatYetki", "SatisFtrIskYetki", "SatisFtrIskOrani",
                    "AlisFtrFiyatYetki", "AlisFtrIskYetki", "FtrSubeId", "FtrSubeAdi", "SiparisYuklemeGrubuId"}) {
                skaler.put(k, veri.kullanici.opt(k));
            }
            skaler.put("CalismaYili", Calendar.getInstance().get(Calendar.YEAR)).put("SistemTarihi", Veri.bugun());
            skaler.put("SonSatisFaturaNo", veri.sonEvrakNo(52)).put("SonSatisIadeFaturaNo", veri.sonEvrakNo(51));
            String sema = "FirmaAdi CariKartPlasiyerId:L CariKartPlasiyerAdi CalismaYili:I SistemTarihi SipFiyatYetki:I"
                    + " SipStokDepodaVarMiKontrolYetki:I SatisFtrFiyatYetki:I SatisFtrIskYetki:I SatisFtrIskOrani:D"
                    + " AlisFtrFiyatYetki:I AlisFtrIskYetki:I KdvTuru:I SatirIskEksiltmeli:I FtrSubeId:L FtrSubeAdi"
                    + " MukerrerStokIcinOnayIstenirMi:I SiparisYuklemeGrubuId:I"
                    + (sabitler ? " SonSatisFaturaSeri SonSatisFaturaNo:L SonSatisIadeFaturaSeri SonSatisIadeFaturaNo:L" : "");
            JSONObject s = sema(skaler, sema);
            for (int i = 0; i < s.names().length(); i++) {
                c.put(s.names().optString(i), s.opt(s.names().optString(i)));
            }
            c.put("MobYetkiCLibList", sema(veri.yetkiler, Veri.YETKI));
            c.put("MobParaCinsiList", new JSONArray(veri.paraCinsleri));
            c.put("MobDovizKuruList", sema(veri.dovizKurlari, Veri.DOVIZKUR));
            c.put("MobYuklemeGrubuList", sema(veri.yuklemeGruplari, Veri.YUKLEMEGRUBU));
            JSONArray rootDetay = sema(veri.rootDetaylar, Veri.ROOTDETAY);
            for (int i = 0; i < rootDetay.length(); i++) {
                JSONObject d = rootDetay.getJSONObject(i);
                d.put("CariKartAdi", S(veri.cari(L(d, "CariKartId")), "Unvani"));
            }
            c.put("MobCariRootBaslikCLibList", sema(veri.rootBasliklar, Veri.ROOTBASLIK));
            c.put("MobCariRootDetayCLibList", rootDetay);
            c.put("MobStokGrupBaslikCLibList", sema(veri.grupBasliklar, Veri.IDADI));
            c.put("MobStokGrupDetayCLibList", sema(veri.grupDetaylar, Veri.GRUPDETAY));
            for (int n = 1; n <= 6; n++) {
                c.put("MobStokOzelKod" + n + "CLibList", sema(Veri.liste(veri.ozelKodlar, String.valueOf(n)), Veri.IDADI));
            }
            if (!offLine) {
                c.put("MobCariOzetCLibList", sema(veri.cariler, Veri.CARIOZET));
                c.put("MobStokOzetCLibList", sema(veri.stoklar, Veri.STOKOZET));
            } else {
                c.put("MobSiparisTasarimiCLib", sema(veri.tasarimlar.getJSONObject("11"), Veri.FISTASARIM));
                c.put("MobFaturaTasarimiCLib", sema(veri.tasarimlar.getJSONObject("21"), Veri.FISTASARIM));
            }
            return c;
        }
        JSONArray istekler = dizi(istek, "OffLineIstek");
        for (int i = 0; istekler != null && i < istekler.length(); i++) {
            String no = istekler.optString(i).trim();
            if (no.equals("1")) {
                JSONArray l = new JSONArray();
                for (JSONObject cari : veri.cariler) {
                    l.put(veri.cariKart(cari));
                }
                c.put("MobCariKartCLibList", l);
            } else if (no.equals("2")) {
                c.put("MobCariSubeCLibList", sema(veri.subeler, Veri.CARISUBE));
            } else if (no.equals("3")) {
                c.put("MobCariStokFiyatCLibList", sema(veri.cariStokFiyatlari, Veri.CARISTOKFIYAT));
            } else if (no.equals("4")) {
                c.put("MobCariStokGrupIskontoCLibList", sema(veri.cariGrupIskontolari, Veri.CARIGRUPISKONTO));
            } else if (no.equals("5")) {
                JSONArray l = new JSONArray();
                for (JSONObject s : veri.stoklar) {
                    l.put(veri.stokKart(s, null));
                }
                c.put("MobStokKartCLibList", l);
            } else if (no.equals("6")) {
                Map<Long, BigDecimal> odemeler = veri.odemeler();
                JSONArray l = new JSONArray();
                for (Belge f : veri.belgeler) {
                    if (f.tur == Tur.FTR && f.islemTuru == 52) {
                        JSONObject o = veri.faturaOzeti(f, odemeler);
                        if (D(o, "FaturaKalanTutar").signum() > 0) {
                            l.put(o);
                        }
                    }
                }
                c.put("MobCariAcikFaturaCLibList", l);
            } else {
                throw new Hata("Tanımsız OffLine istek: '" + no + "' (1-6 beklenir)");
            }
        }
        return c;
    }

    // ---------------------------------------------------------------- Cari

    private JSONObject cariHesapDurum(JSONObject istek) throws JSONException {
        JSONObject cari = veri.cariZorunlu(L(istek, "CariKartId"));
        JSONArray durum = new JSONArray();
        for (String pc : veri.paraCinsleri) {
            List<Hareket> l = veri.hareketler(L(cari, "Id"), pc);
            BigDecimal borc = BigDecimal.ZERO, alacak = BigDecimal.ZERO;
            for (Hareket h : l) {
                borc = borc.add(h.borc);
                alacak = alacak.add(h.alacak);
            }
            if (!l.isEmpty()) {
                durum.put(hesapDurumu(pc, borc, alacak));
            }
        }
        if (durum.length() == 0) {     // no movement at all: a zero TL line
            durum.put(hesapDurumu("TL", BigDecimal.ZERO, BigDecimal.ZERO));
        }
        return new JSONObject().put("MobCariKartCLib", veri.cariKart(cari)).put("MobCariHesapDurumCLib", durum);
    }

    private static JSONObject hesapDurumu(String paraCinsi, BigDecimal borc, BigDecimal alacak) throws JSONException {
        BigDecimal b = borc.subtract(alacak);
        return sema(new JSONObject().put("ParaCinsi", paraCinsi).put("Borc", borc).put("Alacak", alacak)
                .put("Bakiye", b.abs()).put("BakiyeTuru", Veri.bakiyeTuru(b)), Veri.HESAPDURUM);
    }

    /** Movements in the range; those before it are carried over as one opening row. */
    private JSONObject cariHareket(JSONObject istek) throws JSONException {
        JSONObject cari = veri.cariZorunlu(L(istek, "CariKartId"));
        String pc = S(istek, "ParaCinsi").isEmpty() ? "TL" : S(istek, "ParaCinsi");
        int bsl = tarih(S(istek, "BslTarihi"), "BslTarihi"), bts = tarih(S(istek, "BtsTarihi"), "BtsTarihi");
        BigDecimal bakiye = BigDecimal.ZERO;
        boolean devirVar = false;
        JSONArray l = new JSONArray();
        for (Hareket h : veri.hareketler(L(cari, "Id"), pc)) {
            if (bsl >= 0 && h.tarih < bsl) {
                bakiye = bakiye.add(h.borc).subtract(h.alacak);
                devirVar = true;
            }
        }
        if (devirVar) {
            l.put(hareketSatiri(0, S(istek, "BslTarihi"), "Devreden bakiye", "", bakiye.max(BigDecimal.ZERO),
                    bakiye.negate().max(BigDecimal.ZERO), bakiye));
        }
        for (Hareket h : veri.hareketler(L(cari, "Id"), pc)) {
            if (Veri.aralikta(h.tarih, bsl, bts) && !(bsl >= 0 && h.tarih < bsl)) {
                bakiye = bakiye.add(h.borc).subtract(h.alacak);
                l.put(hareketSatiri(h.id, h.tarihMetni, h.aciklama, h.belgeNo, h.borc, h.alacak, bakiye));
            }
        }
        return new JSONObject().put("MobCariKartCLib", veri.cariKart(cari)).put("MobCariHareketCLibList", l);
    }

    private static JSONObject hareketSatiri(long id, String tarih, String aciklama, String belgeNo, BigDecimal borc,
                                            BigDecimal alacak, BigDecimal bakiye) throws JSONException {
        return sema(new JSONObject().put("Id", id).put("IslemTarihi", tarih).put("Aciklama", aciklama).put("BelgeNo", belgeNo)
                .put("Borc", borc).put("Alacak", alacak).put("Bakiye", bakiye.abs()).put("BakiyeTuru", Veri.bakiyeTuru(bakiye)),
                Veri.CARIHAREKET);
    }

    /** CariAcikFatura (unpaid, optionally only this salesman's) or CariSatisFatura (date range). */
    private JSONObject cariFaturalari(JSONObject istek, boolean acik) throws JSONException {
        JSONObject cari = veri.cariZorunlu(L(istek, "CariKartId"));
        int tur = istek.has("FtrIslemTuru") ? (int) L(istek, "FtrIslemTuru") : 52;
        String pc = S(istek, "ParaCinsi");
        int bsl = acik ? -1 : tarih(S(istek, "BslTarihi"), "BslTarihi");
        int bts = acik ? -1 : tarih(S(istek, "BtsTarihi"), "BtsTarihi");
        boolean plasiyer = acik && istek.optBoolean("PlasiyerAcikFaturalariniGoster");
        Map<Long, BigDecimal> odemeler = veri.odemeler();
        JSONArray l = new JSONArray();
        for (Belge f : veri.belgeler) {
            if (f.tur != Tur.FTR || f.islemTuru != tur || L(f.fis, "CariKartId") != L(cari, "Id")
                    || (!pc.isEmpty() && !pc.equals(S(f.fis, "ParaCinsi"))) || !Veri.aralikta(f.tarih(), bsl, bts)
                    || (plasiyer && f.plasiyerId != L(veri.kullanici, "CariKartPlasiyerId"))) {
                continue;
            }
            JSONObject o = veri.faturaOzeti(f, odemeler);
            if (!acik || D(o, "FaturaKalanTutar").signum() > 0) {
                l.put(o);
            }
        }
        return new JSONObject().put("MobCariKartCLib", veri.cariKart(cari))
                .put(acik ? "MobCariAcikFaturaCLibList" : "MobCariSatisFaturaCLibList", l);
    }

    // ---------------------------------------------------------------- Stok

    private JSONObject stokKartOku(JSONObject istek) throws JSONException {
        JSONObject cari = L(istek, "CariKartId") > 0 ? veri.cariZorunlu(L(istek, "CariKartId")) : null;
        boolean barkodla = istek.optBoolean("StokBarkodOkuMu");
        String barkod = S(istek, "StokBarkod").trim();
        JSONObject stok = null;
        for (JSONObject s : veri.stoklar) {
            if (barkodla ? !barkod.isEmpty() && barkod.equals(S(s, "Barkod")) : L(s, "Id") == L(istek, "StokKartId")) {
                stok = s;
            }
        }
        if (stok == null) {
            throw new Hata("Stok kartı bulunamadı (" + (barkodla ? "Barkod: " + barkod : "Id: " + L(istek, "StokKartId")) + ")");
        }
        return new JSONObject().put("MobStokKartCLib", veri.stokKart(stok, cari));
    }

    // ---------------------------------------------------------------- reports

    /** Sales (52) in the currency and date range, one row per stock: its invoiced total. */
    private JSONObject stokSatisRaporu(JSONObject istek) throws JSONException {
        String pc = S(istek, "ParaCinsi").isEmpty() ? "TL" : S(istek, "ParaCinsi");
        int bsl = tarih(S(istek, "BslTarihi"), "BslTarihi"), bts = tarih(S(istek, "BtsTarihi"), "BtsTarihi");
        Map<Long, BigDecimal> stokToplam = new LinkedHashMap<Long, BigDecimal>();
        for (JSONObject s : veri.stoklar) {
            stokToplam.put(L(s, "Id"), BigDecimal.ZERO);
        }
        for (Belge f : veri.belgeler) {
            if (f.tur == Tur.FTR && f.islemTuru == 52 && pc.equals(S(f.fis, "ParaCinsi")) && Veri.aralikta(f.tarih(), bsl, bts)) {
                for (JSONObject s : f.satirlar) {
                    stokToplam.put(L(s, "StokKartId"), stokToplam.get(L(s, "StokKartId")).add(D(s, "Toplam")));
                }
            }
        }
        JSONArray l = new JSONArray();
        for (BigDecimal t : stokToplam.values()) {
            if (t.signum() != 0) {
                l.put(new JSONObject().put("FaturaTutari", t));
            }
        }
        return new JSONObject().put("MobFaturaStokSatisRaporuCLibList", l);
    }

    /** Collections in the currency and date range: cash/card taken with sales invoices and receipts. */
    private JSONObject tahsilatRaporu(JSONObject istek) throws JSONException {
        String pc = S(istek, "ParaCinsi").isEmpty() ? "TL" : S(istek, "ParaCinsi");
        int bsl = tarih(S(istek, "BslTarihi"), "BslTarihi"), bts = tarih(S(istek, "BtsTarihi"), "BtsTarihi");
        JSONArray l = new JSONArray();
        for (Belge b : veri.belgeler) {
            BigDecimal tutar = BigDecimal.ZERO;
            if (b.tur == Tur.FTR && b.islemTuru == 52 && pc.equals(S(b.fis, "ParaCinsi"))) {
                tutar = D(b.fis, "NakitTahsilat").add(D(b.fis, "KrediKartTahsilat"));
            } else if (b.tur == Tur.TAHSILAT && pc.equals(b.paraCinsi)) {
                tutar = Veri.tahsilatToplami(b.fis);
            }
            if (tutar.signum() > 0 && Veri.aralikta(b.tarih(), bsl, bts)) {
                l.put(new JSONObject().put("TahsilatTutari", tutar));
            }
        }
        return new JSONObject().put("MobTahsilatRaporuCLibList", l);
    }

    // ---------------------------------------------------------------- documents

    private static int faturaTuru(JSONObject istek) {
        int tur = (int) L(istek, "FaturaIslemTuru");
        if (tur != 51 && tur != 52) {
            throw new Hata("Geçersiz fatura işlem türü: " + tur + " (51 iade, 52 satış)");
        }
        return tur;
    }

    private JSONObject kayit(Tur t, JSONObject istek) throws JSONException {
        JSONObject fis = nesne(istek, t.fisAnahtari);
        if (fis == null) {
            throw new Hata(t.ad + " fişi (" + t.fisAnahtari + ") gönderilmedi");
        }
        boolean guncelle = t.kayitTuruAnahtari != null && L(istek, t.kayitTuruAnahtari) == 1;
        Belge b = veri.kaydet(t, t == Tur.FTR ? faturaTuru(istek) : 0, fis, dizi(istek, t.satirAnahtari), guncelle,
                L(veri.kullanici, "CariKartPlasiyerId"));
        return new JSONObject().put(t.onEk + "FisId", b.id).put(t.onEk + "FisNo", b.fisNo);
    }

    private Belge belge(Tur t, JSONObject istek) {
        long id = L(istek, t.onEk + "FisId");
        Belge b = veri.belge(t, t == Tur.FTR ? faturaTuru(istek) : 0, id);
        if (b == null) {
            throw new Hata(t.ad + " bulunamadı (Id: " + id + ")");
        }
        return b;
    }

    private JSONObject oku(Tur t, JSONObject istek) throws JSONException {
        Belge b = belge(t, istek);
        JSONObject c = new JSONObject().put(t.fisAnahtari, b.fis).put(t.satirAnahtari, new JSONArray(b.satirlar));
        if (t == Tur.SAYIM) {
            return c;
        }
        JSONObject cari = veri.cari(L(b.fis, "CariKartId"));
        List<JSONObject> subeler = veri.cariSubeleri(L(b.fis, "CariKartId"));
        c.put("MobCariKartCLib", veri.cariKart(cari)).put("MobCariSubeCLibList", sema(subeler, Veri.CARISUBE));
        if (t == Tur.FTR) {
            c.put("MobFtrKdvIcmalCLibList", b.kdvIcmal);
        }
        // printer lines from the layout: header values, then one value map per item
        Map<String, Object> ust = Yazici.harita(b.fis, "", null);
        Yazici.harita(cari, "CARI", ust);
        JSONObject sube = Veri.bul(subeler, "Id", L(b.fis, "CariKartSubeId"));
        BigDecimal toplam = BigDecimal.ZERO;
        for (JSONObject s : b.satirlar) {
            toplam = toplam.add(D(s, "Tutar"));
        }
        ust.put("CARISUBEADI", sube == null ? "" : S(sube, "Adi"));
        ust.put("PLASIYER", veri.plasiyerAdi(b.plasiyerId));
        ust.put("SUBEADI", S(veri.kullanici, "FtrSubeAdi"));
        ust.put("SIPTARIHI", S(b.fis, "FisTarihi"));
        ust.put("FATURASERI", S(b.fis, "EvrakSeri"));
        ust.put("FATURANO", L(b.fis, "EvrakNo"));
        ust.put("ODEMEDURUMU", L(b.fis, "OdemeDurumu") == 1 ? "PESIN" : "");
        if (t == Tur.FTR) {
            ust.put("TESLIMTARIHI", S(b.fis, "FaturaTarihi"));
            ust.put("FATURATUTARI", D(b.fis, "Toplam"));
        } else {
            ust.put("TOPLAM", t == Tur.IRS ? D(b.fis, "IrsaliyeTutari") : toplam);
        }
        List<Map<String, Object>> kalemler = new ArrayList<Map<String, Object>>();
        for (JSONObject s : b.satirlar) {
            Map<String, Object> m = Yazici.harita(s, "", null);
            m.put("STOKKODU", L(s, "StokKartKodu"));
            m.put("BIRIM", S(s, "StokBirimAdi"));
            m.put("KDVORAN", D(s, "KdvOrani"));
            kalemler.add(m);
        }
        List<String> yzc = Yazici.yazdir(veri.tasarimlar.getJSONObject(t.tasarim), ust, kalemler, t == Tur.FTR);
        return c.put("YzcVeri", new JSONArray(yzc));
    }

    /** The user's documents of the working year (CalismaYili in MobUserCLib; 0 = every year). */
    private JSONObject listesi(Tur t, JSONObject istek, JSONObject u) throws JSONException {
        int tur = t == Tur.FTR ? faturaTuru(istek) : 0;
        long yil = L(u, "CalismaYili");
        JSONArray l = new JSONArray();
        for (Belge b : veri.belgeler) {
            if (b.tur == t && b.islemTuru == tur && b.plasiyerId == L(veri.kullanici, "CariKartPlasiyerId")
                    && (yil <= 0 || b.tarih() / 10000 == yil)) {
                l.put(b.fis);
            }
        }
        return new JSONObject().put(t.fisAnahtari + "List", l);
    }

    private JSONObject iptal(Tur t, JSONObject istek) {
        Belge b = belge(t, istek);
        if (t == Tur.SIP && b.fis.optBoolean("FaturaBasilmisMi")) {
            throw new Hata("Siparişin faturası basılmış, iptal edilemez");
        }
        if (t == Tur.IRS && b.fis.optBoolean("IrsaliyeFaturalastiMi")) {
            throw new Hata("İrsaliye faturalaşmış, iptal edilemez");
        }
        for (Belge tahsilat : veri.belgeler) {
            if (tahsilat.tur == Tur.TAHSILAT && t == Tur.FTR && tahsilat.faturaIdleri.contains(b.id)) {
                throw new Hata("Faturaya tahsilat makbuzu bağlı, iptal edilemez");
            }
        }
        veri.belgeler.remove(b);
        return new JSONObject();
    }

    private JSONObject hareketIptal(Tur t, JSONObject istek) throws JSONException {
        long id = L(istek, t.onEk + "HareketId");
        int tur = t == Tur.FTR ? faturaTuru(istek) : 0;
        for (Belge b : veri.belgeler) {
            JSONObject satir = b.tur == t && b.islemTuru == tur ? Veri.bul(b.satirlar, "Id", id) : null;
            if (satir == null) {
                continue;
            }
            if (b.satirlar.size() == 1) {
                throw new Hata("Fişteki tek kalem silinemez, genel fiş iptalinden yapınız");
            }
            b.satirlar.remove(satir);
            veri.toplamlariHesapla(b);
            return new JSONObject();
        }
        throw new Hata(t.ad + " kalemi bulunamadı (Id: " + id + ")");
    }
}
