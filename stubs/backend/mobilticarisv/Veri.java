/*
 * Loads one JSON text, with every {YIL} replaced by the current year, into firm, user, reference
 * lists and stock cards, then replays the invoices and purchase notes it holds through kaydet,
 * which is why stock cards are filled in first. Incoming documents are copied through the
 * space-separated "Key:Type" schema strings by sema, which keeps only those keys and coerces each
 * value, so missing or malformed numbers become zero and missing text becomes empty. kaydet and
 * tahsilatKaydet check a header and its lines, fill them from customer and stock cards, recompute
 * line and header amounts, and then assign document, number and line ids from counters shared by
 * every kind. A refused input is raised as Hata before those counters or the belgeler list change.
 * odemeler, hareketler, bakiye, stokMiktari, cariKart and stokKart hold no state of their own and
 * recompute paid amounts, account rows, balances and stock on hand from belgeler each time they
 * are called.
 */
package mobilticarisv;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stand-in's data: what veri.json holds (licence, user, customers, stock cards, ...) and the
 * documents stored in memory, with the computations the endpoints answer from (totals, VAT,
 * stock quantities, customer balances, open invoices). Part of the MobilTicariSV stand-in.
 */
final class Veri {

    /** Key lists of the app's item classes (*CL): "Key:Type", type L=long I=int D=decimal B=bool A=[str], none=str. */
    static final String CARIKART = "Id:L Kodu:L Unvani Adres1 Adres2 Semt Ilce Il Telefon1 Telefon2 FaksNo EPostaAdres1 EPostaAdres2"
            + " IlgiliAdiSoyadi IlgiliCepTelefonu VergiDairesi VergiNosu KrediRiskLimiti:D SatisFiyatGrubu:I Bakiye:D BakiyeTuru";
    static final String CARIOZET = "Id:L Unvani";
    static final String CARISUBE = "Id:L CariKartId:L Adi";
    static final String ROOTBASLIK = "Id:L Adi Aciklama";
    static final String ROOTDETAY = "Id:L RootBaslikId:L CariKartId:L CariKartAdi CariSubeId:L";
    static final String CARISTOKFIYAT = "CariKartId:L StokKartId:L AlisFiyat:D SatisFiyat:D";
    static final String CARIGRUPISKONTO = "CariKartId:L StokGrupDetayId:L AlisIskOran1:D SatisIskOran1:D SatisIskOran2:D SatisIskOran3:D";
    static final String ACIKFATURA = "FtrId:L FisNo:L CariKartId:L CariKartPlasiyerId:L CariKartPlasiyerAdi FaturaBelgeNo FisTarihi"
            + " FaturaTarihi VadeTarihi FaturaTutari:D FaturaIadeTutari:D FaturaOdenen:D FaturaKalanTutar:D";
    static final String CARIHAREKET = "Id:L IslemTarihi Aciklama BelgeNo Borc:D Alacak:D Bakiye:D BakiyeTuru";
    static final String HESAPDURUM = "ParaCinsi Borc:D Alacak:D Bakiye:D BakiyeTuru";
    static final String STOKOZET = "Id:L Adi Kodu:L Barkod ReferansKodu StokParaCinsi GrupBaslikId:L GrupDetayId:L"
            + " OzelKod1Id:L OzelKod2Id:L OzelKod3Id:L OzelKod4Id:L OzelKod5Id:L OzelKod6Id:L";
    static final String STOKKART = "KayitVarmi:B Id:L Kodu:L Barkod Adi ReferansKodu StokParaCinsi StokBirim1Id:L StokBirim2Id:L"
            + " StokBirim3Id:L BirimOrani2:I BirimOrani3:I Birim1Adi Birim2Adi Birim3Adi AktifFaturaBirimId:L Fiyati:D Miktar:D"
            + " KdvId:L KdvOrani:D GrupBaslikId:L GrupDetayId:L AlisFiyati:D AlisIskOran1:D AlisIskOran2:D AlisIskOran3:D"
            + " SatisIskOran1:D SatisIskOran2:D SatisIskOran3:D SatisFiyatGrubu:I SatisFiyat1:D SatisFiyat2:D SatisFiyat3:D"
            + " SatisFiyat4:D SatisFiyat5:D OzelKod1Id:L OzelKod2Id:L OzelKod3Id:L OzelKod4Id:L OzelKod5Id:L OzelKod6Id:L DepoMiktar:D";
    static final String IDADI = "Id:L Adi";
    static final String GRUPDETAY = "Id:L GrupBaslikId:L Adi";
    static final String DOVIZKUR = "ParaCinsi AlisDovizKuru:D SatisDovizKuru:D";
    static final String YETKI = "MenuDetayId:L MenuSinif Adi";
    static final String YUKLEMEGRUBU = "Id:I Adi";
    static final String FISTASARIM = "MaxSatirSayisi:I YaziPunto YaziciTasarim:A";
    static final String FTRFIS = "Id:L FisNo:L CariKartId:L CariKartSubeId:L CariUnvani FisTarihi FaturaTarihi VadeTarihi Aciklama"
            + " ParaCinsi DKuru:D EvrakSeri EvrakNo:L SatirIskEksiltmeli:I KdvTuru:I FisToplam:D IskToplam:D Tutar:D Kdv:D"
            + " Toplam:D Saat:I Dakika:I TahsilatVarMi:B NakitTahsilat:D KrediKartTahsilat:D TahsilatMakbuzSeri"
            + " TahsilatMakbuzNo:L ReferansNo:L OdemeDurumu:I";
    static final String BIRIMLER = " StokBirimId:L StokBirimAdi StokBirim1Id:L StokBirim2Id:L StokBirim3Id:L"
            + " StokBirim1Adi StokBirim2Adi StokBirim3Adi";
    static final String FTRHAREKET = "Id:L StokKartId:L StokKartKodu:L StokAdi StokBarkod" + BIRIMLER + " ParaCinsi DKuru:D"
            + " Miktar:D Fiyat:D Tutar:D Aciklama KdvId:L KdvOrani:D IskOran1:D IskOran2:D IskOran3:D IskMatrah:D IskTutar1:D"
            + " IskTutar2:D IskTutar3:D IskToplam:D HspTutar:D NetTutar:D KdvTutar:D Toplam:D";
    static final String KDVICMAL = "Id:L Oran:D Tutar:D Kdv:D Toplam:D";
    static final String IRSFIS = "Id:L FisNo:L CariKartId:L CariUnvani FisTarihi IrsaliyeTarihi Aciklama EvrakSeri EvrakNo:L"
            + " IrsaliyeTutari:D IrsaliyeFaturalastiMi:B";
    static final String IRSHAREKET = "Id:L StokKartId:L StokKartKodu:L StokAdi StokBarkod" + BIRIMLER
            + " ParaCinsi DKuru:D Miktar:D Fiyat:D Tutar:D Aciklama";
    static final String SIPFIS = "Id:L FisNo:L CariKartId:L CariKartSubeId:L CariUnvani FisTarihi TeslimTarihi Aciklama"
            + " FaturaBasilmisMi:B YuklemeGrubu:I Saat:I Dakika:I ReferansNo:L";
    static final String SIPHAREKET = "Id:L StokKartId:L StokKartKodu:L StokAdi StokBarkod" + BIRIMLER
            + " Miktar:D Fiyat:D Tutar:D GerceklesenMiktar:D Aciklama";
    static final String STOKFIS = "Id:L FisNo:L CariKartId:L CariUnvani FisTarihi Aciklama Saat:I Dakika:I ReferansNo:L";
    static final String STOKHAREKET = "Id:L StokKartId:L StokKartKodu:L StokAdi StokBarkod" + BIRIMLER
            + " KdvId:L KdvOrani:D ParaCinsi DKuru:D Miktar:D Fiyat:D Tutar:D Aciklama";
    static final String TAHSILATFIS = "Id:L CariKartId:L CariKartPlasiyerId:L CariUnvani FisTarihi MakbuzSeri MakbuzNo:L Aciklama"
            + " KasaTahsilatTutar:D KrediKartiTahsilatTutar:D CekTahsilatToplam:D Saat:I Dakika:I ReferansNo:L";
    static final String TAHSILATCEK = "Id:L VadeTarihi CekNo Tutar:D KendiCiroTuru:I EvrakSahibi BankaAdi BankaSubesi"
            + " BankaIlIlce BankaHesapNo";

    /** A refusal the app shows: answered as MobGeriBildirimCLib {GeriBildirimVarMi:true, Aciklama}. */
    static final class Hata extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Hata(String aciklama) {
            super(aciklama);
        }
    }

    /** Document kinds: label, key prefix (FtrFisId, SipHareketId ...), request keys, schemas, date key, print layout. */
    enum Tur {
        FTR("Fatura", "Ftr", "MobFtrFisCLib", "MobFtrHareketCLibList", "FaturaKayitTuru", FTRFIS, FTRHAREKET, "FaturaTarihi", "21"),
        SIP("Sipariş", "Sip", "MobSipFisCLib", "MobSipHareketCLibList", "SiparisKayitTuru", SIPFIS, SIPHAREKET, "FisTarihi", "11"),
        IRS("İrsaliye", "Irs", "MobIrsFisCLib", "MobIrsHareketCLibList", "IrsaliyeKayitTuru", IRSFIS, IRSHAREKET, "IrsaliyeTarihi", "31"),
        SAYIM("Sayım tutanağı", "Sayim", "MobStokFisCLib", "MobStokHareketCLibList", "SayimKayitTuru", STOKFIS, STOKHAREKET, "FisTarihi", null),
        DEGISIM("Stok değişim fişi", "Degisim", "MobStokFisCLib", "MobStokHareketCLibList", null, STOKFIS, STOKHAREKET, "FisTarihi", null),
        TAHSILAT("Tahsilat makbuzu", "Tahsilat", "MobTahsilatFisCLib", null, null, TAHSILATFIS, null, "FisTarihi", null);

        final String ad, onEk, fisAnahtari, satirAnahtari, kayitTuruAnahtari, fisSema, satirSema, tarihAnahtari, tasarim;

        Tur(String ad, String onEk, String fis, String satir, String kayitTuru, String fisSema, String satirSema,
            String tarih, String tasarim) {
            this.ad = ad;
            this.onEk = onEk;
            this.fisAnahtari = fis;
            this.satirAnahtari = satir;
            this.kayitTuruAnahtari = kayitTuru;
            this.fisSema = fisSema;
            this.satirSema = satirSema;
            this.tarihAnahtari = tarih;
            this.tasarim = tasarim;
        }
    }

    /** A stored document: header (in the app's keys), lines and what only the server keeps. */
    static final class Belge {
        final Tur tur;
        final int islemTuru;           // 51/52 for invoices, else 0
        final long id;
        long fisNo;
        long plasiyerId;
        String paraCinsi = "TL";       // collections: currency of the invoices they pay
        JSONObject fis;
        List<JSONObject> satirlar = new ArrayList<JSONObject>();
        JSONArray kdvIcmal = new JSONArray();
        JSONArray cekler = new JSONArray();
        final List<Long> faturaIdleri = new ArrayList<Long>();

        Belge(Tur tur, int islemTuru, long id) {
            this.tur = tur;
            this.islemTuru = islemTuru;
            this.id = id;
        }

        int tarih() {
            return tarihSessiz(S(fis, tur.tarihAnahtari));
        }
    }

    /** One row of a customer's account (CariHareket). */
    static final class Hareket {
        final int tarih;
        final String tarihMetni, aciklama, belgeNo;
        final BigDecimal borc, alacak;
        final long id;

        Hareket(String tarihMetni, String aciklama, String belgeNo, BigDecimal borc, BigDecimal alacak, long id) {
            this.tarih = tarihSessiz(tarihMetni);
            this.tarihMetni = tarihMetni;
            this.aciklama = aciklama;
            this.belgeNo = belgeNo;
            this.borc = borc;
            this.alacak = alacak;
            this.id = id;
        }
    }

    final JSONObject firma, kullanici, tasarimlar, ozelKodlar;
    final List<String> paraCinsleri = new ArrayList<String>();
    final List<JSONObject> plasiyerler, yetkiler, dovizKurlari, yuklemeGruplari, cariler, subeler,
            rootBasliklar, rootDetaylar, cariStokFiyatlari, cariGrupIskontolari, grupBasliklar, grupDetaylar, stoklar;
    final List<Belge> belgeler = new ArrayList<Belge>();
    private final Map<Tur, Long> sonFisNo = new EnumMap<Tur, Long>(Tur.class);
    private long sonBelgeId = 1000;
    private long sonSatirId = 5000;

    Veri(String metin) throws JSONException {
        JSONObject v = new JSONObject(metin.replace("{YIL}", String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
        firma = v.getJSONObject("Firma");
        kullanici = v.getJSONObject("Kullanici");
        tasarimlar = v.getJSONObject("FisTasarimlari");
        ozelKodlar = v.getJSONObject("StokOzelKodlari");
        plasiyerler = liste(v, "Plasiyerler");
        yetkiler = liste(kullanici, "Yetkiler");
        for (int i = 0; i < v.getJSONArray("ParaCinsleri").length(); i++) {
            paraCinsleri.add(v.getJSONArray("ParaCinsleri").getString(i));
        }
        dovizKurlari = liste(v, "DovizKurlari");
        yuklemeGruplari = liste(v, "YuklemeGruplari");
        cariler = liste(v, "CariKartlar");
        subeler = liste(v, "CariSubeler");
        rootBasliklar = liste(v, "CariRootBasliklar");
        rootDetaylar = liste(v, "CariRootDetaylar");
        cariStokFiyatlari = liste(v, "CariStokFiyatlari");
        cariGrupIskontolari = liste(v, "CariStokGrupIskontolari");
        grupBasliklar = liste(v, "StokGrupBasliklar");
        grupDetaylar = liste(v, "StokGrupDetaylar");
        stoklar = liste(v, "StokKartlar");
        for (JSONObject s : stoklar) {      // unit names and VAT rate from their tables
            for (int n = 1; n <= 3; n++) {
                s.put("Birim" + n + "Adi", ad(liste(v, "Birimler"), L(s, "StokBirim" + n + "Id"), "Adi"));
            }
            s.put("KdvOrani", ad(liste(v, "Kdvler"), L(s, "KdvId"), "Oran"));
            if (L(s, "AktifFaturaBirimId") == 0) {
                s.put("AktifFaturaBirimId", L(s, "StokBirim1Id"));
            }
        }
        for (JSONObject f : liste(v, "Faturalar")) {   // invoices already in the books
            kaydet(Tur.FTR, f.getInt("FaturaIslemTuru"), f.getJSONObject("MobFtrFisCLib"),
                    f.getJSONArray("MobFtrHareketCLibList"), false, L(f, "CariKartPlasiyerId"));
        }
        for (JSONObject w : liste(v, "Irsaliyeler")) {  // purchase notes already in the books, maybe invoiced since
            Belge b = kaydet(Tur.IRS, 0, w.getJSONObject("MobIrsFisCLib"), w.getJSONArray("MobIrsHareketCLibList"), false,
                    L(w, "CariKartPlasiyerId"));
            b.fis.put("IrsaliyeFaturalastiMi", w.optBoolean("IrsaliyeFaturalastiMi"));
        }
    }

    // ---------------------------------------------------------------- JSON helpers

    static String S(JSONObject o, String k) {
        return o == null || o.isNull(k) ? "" : o.optString(k, "");
    }

    static BigDecimal D(JSONObject o, String k) {
        String s = S(o, k).trim();
        try {
            return s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    static long L(JSONObject o, String k) {
        return D(o, k).longValue();
    }

    /** A nested object, sent as an object or as JSON text; null if absent. */
    static JSONObject nesne(JSONObject o, String k) throws JSONException {
        Object v = o == null ? null : o.opt(k);
        if (v instanceof JSONObject) {
            return (JSONObject) v;
        }
        return v instanceof String && ((String) v).trim().startsWith("{") ? new JSONObject((String) v) : null;
    }

    static JSONArray dizi(JSONObject o, String k) throws JSONException {
        Object v = o == null ? null : o.opt(k);
        if (v instanceof JSONArray) {
            return (JSONArray) v;
        }
        return v instanceof String && ((String) v).trim().startsWith("[") ? new JSONArray((String) v) : null;
    }

    static List<JSONObject> liste(JSONObject o, String k) throws JSONException {
        List<JSONObject> l = new ArrayList<JSONObject>();
        JSONArray a = dizi(o, k);
        for (int i = 0; a != null && i < a.length(); i++) {
            l.add(a.getJSONObject(i));
        }
        return l;
    }

    /** A copy holding exactly the keys of a schema, typed (never null). */
    static JSONObject sema(JSONObject kaynak, String sema) throws JSONException {
        JSONObject o = new JSONObject();
        for (String alan : sema.trim().split(" +")) {
            int i = alan.indexOf(':');
            String k = i < 0 ? alan : alan.substring(0, i);
            switch (i < 0 ? 'S' : alan.charAt(i + 1)) {
                case 'L': o.put(k, L(kaynak, k)); break;
                case 'I': o.put(k, (int) L(kaynak, k)); break;
                case 'D': o.put(k, D(kaynak, k)); break;
                case 'B': o.put(k, kaynak != null && kaynak.optBoolean(k, false)); break;
                case 'A': o.put(k, dizi(kaynak, k) != null ? dizi(kaynak, k) : new JSONArray()); break;
                default: o.put(k, S(kaynak, k));
            }
        }
        return o;
    }

    static JSONArray sema(List<JSONObject> kaynak, String sema) throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject o : kaynak) {
            a.put(sema(o, sema));
        }
        return a;
    }

    static JSONObject bul(List<JSONObject> l, String k, long deger) {
        for (JSONObject o : l) {
            if (L(o, k) == deger) {
                return o;
            }
        }
        return null;
    }

    private static String ad(List<JSONObject> l, long id, String k) {
        JSONObject o = id == 0 ? null : bul(l, "Id", id);
        return o == null ? "" : S(o, k);
    }

    static BigDecimal para(BigDecimal d) {
        return d.setScale(2, RoundingMode.HALF_EVEN);
    }

    // ---------------------------------------------------------------- dates (dd/MM/yyyy)

    static String bugun() {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }

    /** yyyyMMdd of a dd/MM/yyyy date, -1 when empty; a malformed date is refused. */
    static int tarih(String s, String alan) {
        s = s.trim();
        if (s.isEmpty()) {
            return -1;
        }
        String[] p = s.split("[/.-]");
        try {
            int g = Integer.parseInt(p[0]), a = Integer.parseInt(p[1]), y = Integer.parseInt(p[2]);
            if (p.length == 3 && g >= 1 && g <= 31 && a >= 1 && a <= 12 && y >= 1900) {
                return y * 10000 + a * 100 + g;
            }
        } catch (RuntimeException e) {
            // refused below
        }
        throw new Hata("Geçersiz tarih (" + alan + "): " + s + " - gün/ay/yıl bekleniyor");
    }

    static int tarihSessiz(String s) {
        try {
            return Math.max(tarih(s, ""), 0);
        } catch (Hata h) {
            return 0;
        }
    }

    static boolean aralikta(int t, int bsl, int bts) {
        return (bsl < 0 || t >= bsl) && (bts < 0 || t <= bts);
    }

    // ---------------------------------------------------------------- look-ups

    String kimlikHatasi(JSONObject u) {
        if (u == null) {
            return "Kullanıcı bilgisi (MobUserCLib) gönderilmedi";
        }
        if (!S(firma, "LisansKodu").equals(S(u, "LisansKodu"))) {
            return "Lisans kodu geçersiz: '" + S(u, "LisansKodu") + "'";
        }
        if (!S(kullanici, "User").equalsIgnoreCase(S(u, "User")) || !S(kullanici, "Sifre").equals(S(u, "Sifre"))) {
            return "Kullanıcı adı veya şifre hatalı";
        }
        return null;
    }

    JSONObject cari(long id) {
        return bul(cariler, "Id", id);
    }

    JSONObject cariZorunlu(long id) {
        JSONObject c = cari(id);
        if (c == null) {
            throw new Hata("Cari kart bulunamadı (Id: " + id + ")");
        }
        return c;
    }

    List<JSONObject> cariSubeleri(long cariId) {
        List<JSONObject> l = new ArrayList<JSONObject>();
        for (JSONObject s : subeler) {
            if (L(s, "CariKartId") == cariId) {
                l.add(s);
            }
        }
        return l;
    }

    JSONObject stok(long id) {
        return bul(stoklar, "Id", id);
    }

    String plasiyerAdi(long id) {
        return ad(plasiyerler, id, "Adi");
    }

    Belge belge(Tur t, int islemTuru, long id) {
        for (Belge b : belgeler) {
            if (b.tur == t && b.id == id && (islemTuru == 0 || b.islemTuru == islemTuru)) {
                return b;
            }
        }
        return null;
    }

    String seri(int islemTuru) {
        return S(firma, islemTuru == 51 ? "SonSatisIadeFaturaSeri" : "SonSatisFaturaSeri");
    }

    /** Last invoice number of a type: the one in veri.json or the highest stored since. */
    long sonEvrakNo(int islemTuru) {
        long n = L(firma, islemTuru == 51 ? "SonSatisIadeFaturaNo" : "SonSatisFaturaNo");
        for (Belge b : belgeler) {
            if (b.tur == Tur.FTR && b.islemTuru == islemTuru) {
                n = Math.max(n, L(b.fis, "EvrakNo"));
            }
        }
        return n;
    }

    // ---------------------------------------------------------------- saving documents

    /**
     * Stores a new document (guncelle=false) or updates one (header Id; lines with Id>0 replace theirs,
     * Id=0 are added). Lines are checked against the stock cards and filled from them; amounts are worked
     * out again here. A new document whose ReferansNo is already stored is not stored twice.
     */
    Belge kaydet(Tur t, int islemTuru, JSONObject gelenFis, JSONArray gelenSatirlar, boolean guncelle, long plasiyerId)
            throws JSONException {
        JSONObject fis = sema(gelenFis, t.fisSema);
        Belge eski = null;
        if (guncelle) {
            eski = belge(t, islemTuru, L(fis, "Id"));
            if (eski == null) {
                throw new Hata("Güncellenecek " + t.ad + " bulunamadı (Id: " + L(fis, "Id") + ")");
            }
        } else if (L(fis, "ReferansNo") > 0) {
            for (Belge b : belgeler) {
                if (b.tur == t && b.islemTuru == islemTuru && L(b.fis, "ReferansNo") == L(fis, "ReferansNo")) {
                    return b;
                }
            }
        }
        if (t == Tur.FTR && islemTuru != 51 && islemTuru != 52) {
            throw new Hata("Geçersiz fatura işlem türü: " + islemTuru + " (51 iade, 52 satış)");
        }
        JSONObject cari = t == Tur.SAYIM ? cari(L(fis, "CariKartId")) : cariZorunlu(L(fis, "CariKartId"));
        long subeId = L(fis, "CariKartSubeId");
        if (subeId > 0 && (cari == null || bul(cariSubeleri(L(cari, "Id")), "Id", subeId) == null)) {
            throw new Hata("Cari şube bulunamadı (Id: " + subeId + ")");
        }
        fis.put("CariUnvani", cari == null ? "" : S(cari, "Unvani"));
        basligiTamamla(t, islemTuru, fis, gelenFis, eski);

        List<JSONObject> satirlar = new ArrayList<JSONObject>();   // stored lines (copies), then the ones sent
        for (int i = 0; eski != null && i < eski.satirlar.size(); i++) {
            satirlar.add(sema(eski.satirlar.get(i), t.satirSema));
        }
        for (int i = 0; gelenSatirlar != null && i < gelenSatirlar.length(); i++) {
            JSONObject s = sema(gelenSatirlar.getJSONObject(i), t.satirSema);
            if (eski == null) {
                s.put("Id", 0L);     // offline uploads carry device-local line ids
            }
            JSONObject onceki = L(s, "Id") > 0 ? bul(satirlar, "Id", L(s, "Id")) : null;
            if (L(s, "Id") > 0 && onceki == null) {
                throw new Hata(t.ad + " kalemi bulunamadı (Id: " + L(s, "Id") + ")");
            } else if (onceki != null) {
                satirlar.set(satirlar.indexOf(onceki), s);
            } else {
                satirlar.add(s);
            }
        }
        if (satirlar.isEmpty()) {
            throw new Hata(t.ad + " kaydedilemedi: kalem yok");
        }
        for (JSONObject s : satirlar) {
            satiriTamamla(t, fis, s);
        }
        if (eski != null && fis.has("ReferansNo") && L(fis, "ReferansNo") == 0) {
            fis.put("ReferansNo", L(eski.fis, "ReferansNo"));
        }
        Belge b = new Belge(t, islemTuru, eski != null ? eski.id : sonBelgeId + 1);
        b.satirlar = satirlar;
        b.fis = fis;
        toplamlariHesapla(b);
        if (t == Tur.FTR) {
            BigDecimal tahsilat = D(fis, "NakitTahsilat").add(D(fis, "KrediKartTahsilat"));
            if (tahsilat.compareTo(D(fis, "Toplam")) > 0) {
                throw new Hata("Tahsilat tutarı fatura toplamını aşamaz");
            }
            fis.put("TahsilatVarMi", tahsilat.signum() > 0);
        }
        // checked: from here on the document is stored
        if (eski == null) {
            sonBelgeId = b.id;
            b.fisNo = yeniFisNo(t);
            b.plasiyerId = plasiyerId;
            belgeler.add(b);
        } else {
            b.fisNo = eski.fisNo;
            b.plasiyerId = eski.plasiyerId;
            belgeler.set(belgeler.indexOf(eski), b);
        }
        fis.put("Id", b.id);
        if (fis.has("FisNo")) {
            fis.put("FisNo", b.fisNo);
        }
        for (JSONObject s : b.satirlar) {
            if (L(s, "Id") == 0) {
                s.put("Id", ++sonSatirId);
            }
        }
        return b;
    }

    private long yeniFisNo(Tur t) {
        Long no = sonFisNo.get(t);
        sonFisNo.put(t, (no == null ? 0 : no) + 1);
        return sonFisNo.get(t);
    }

    private void basligiTamamla(Tur t, int islemTuru, JSONObject fis, JSONObject gelen, Belge eski) throws JSONException {
        Calendar simdi = Calendar.getInstance();
        if (fis.has("Saat") && L(fis, "Saat") == 0 && L(fis, "Dakika") == 0) {
            fis.put("Saat", simdi.get(Calendar.HOUR_OF_DAY));
            fis.put("Dakika", simdi.get(Calendar.MINUTE));
        }
        if (t == Tur.FTR) {
            varsayilan(fis, "FaturaTarihi", bugun());
            fis.put("FisTarihi", S(fis, "FaturaTarihi"));
            varsayilan(fis, "VadeTarihi", S(fis, "FaturaTarihi"));
            tarih(S(fis, "VadeTarihi"), "VadeTarihi");
            varsayilan(fis, "ParaCinsi", "TL");
            if (!paraCinsleri.contains(S(fis, "ParaCinsi"))) {
                throw new Hata("Tanımsız para cinsi: " + S(fis, "ParaCinsi"));
            }
            if (D(fis, "DKuru").signum() <= 0) {
                fis.put("DKuru", kur(S(fis, "ParaCinsi")));
            }
            varsayilan(fis, "EvrakSeri", seri(islemTuru));
            if (L(fis, "EvrakNo") <= 0) {
                fis.put("EvrakNo", sonEvrakNo(islemTuru) + 1);
            }
            for (Belge b : belgeler) {
                if (b.tur == Tur.FTR && b.islemTuru == islemTuru && b != eski && S(b.fis, "EvrakSeri").equals(S(fis, "EvrakSeri"))
                        && L(b.fis, "EvrakNo") == L(fis, "EvrakNo")) {
                    throw new Hata(S(fis, "EvrakSeri") + " " + L(fis, "EvrakNo") + " seri/numaralı fatura zaten kayıtlı");
                }
            }
            if (!gelen.has("KdvTuru")) {
                fis.put("KdvTuru", (int) L(firma, "KdvTuru"));
            }
            if (!gelen.has("SatirIskEksiltmeli")) {
                fis.put("SatirIskEksiltmeli", (int) L(firma, "SatirIskEksiltmeli"));
            }
        } else if (t == Tur.IRS) {
            varsayilan(fis, "IrsaliyeTarihi", S(fis, "FisTarihi"));
            varsayilan(fis, "IrsaliyeTarihi", bugun());
            fis.put("FisTarihi", S(fis, "IrsaliyeTarihi"));
            fis.put("IrsaliyeFaturalastiMi", false);
        } else {
            varsayilan(fis, "FisTarihi", bugun());
        }
        if (t == Tur.SIP) {
            varsayilan(fis, "TeslimTarihi", S(fis, "FisTarihi"));
            tarih(S(fis, "TeslimTarihi"), "TeslimTarihi");
            if (L(fis, "YuklemeGrubu") == 0) {
                fis.put("YuklemeGrubu", (int) L(kullanici, "SiparisYuklemeGrubuId"));
            }
            if (bul(yuklemeGruplari, "Id", L(fis, "YuklemeGrubu")) == null) {
                throw new Hata("Tanımsız yükleme grubu: " + L(fis, "YuklemeGrubu"));
            }
            fis.put("FaturaBasilmisMi", eski != null && eski.fis.optBoolean("FaturaBasilmisMi"));
        }
        tarih(S(fis, t.tarihAnahtari), t.tarihAnahtari);
    }

    private static void varsayilan(JSONObject o, String k, String deger) throws JSONException {
        if (S(o, k).trim().isEmpty()) {
            o.put(k, deger);
        }
    }

    BigDecimal kur(String pc) {
        for (JSONObject k : dovizKurlari) {
            if (S(k, "ParaCinsi").equals(pc)) {
                return D(k, "SatisDovizKuru");
            }
        }
        return BigDecimal.ONE;
    }

    /** Checks a line against its stock card, fills names/units/VAT from the card and works out its amounts. */
    private void satiriTamamla(Tur t, JSONObject fis, JSONObject s) throws JSONException {
        JSONObject k = stok(L(s, "StokKartId"));
        if (k == null) {
            throw new Hata("Stok kartı bulunamadı (Id: " + L(s, "StokKartId") + ")");
        }
        int miktarIsareti = D(s, "Miktar").signum();
        if (miktarIsareti < 0 || (miktarIsareti == 0 && t != Tur.SAYIM)) {
            throw new Hata("Miktar sıfırdan büyük olmalı: " + S(k, "Adi"));
        }
        if (L(s, "StokBirimId") == 0) {
            s.put("StokBirimId", L(k, "StokBirim1Id"));
        }
        String birimAdi = null;
        for (int n = 1; n <= 3; n++) {
            s.put("StokBirim" + n + "Id", L(k, "StokBirim" + n + "Id"));
            s.put("StokBirim" + n + "Adi", S(k, "Birim" + n + "Adi"));
            if (L(k, "StokBirim" + n + "Id") == L(s, "StokBirimId")) {
                birimAdi = S(k, "Birim" + n + "Adi");
            }
        }
        if (birimAdi == null) {
            throw new Hata("Birim (Id: " + L(s, "StokBirimId") + ") stok kartında tanımlı değil: " + S(k, "Adi"));
        }
        s.put("StokBirimAdi", birimAdi);
        s.put("StokKartKodu", L(k, "Kodu"));
        s.put("StokAdi", S(k, "Adi"));
        s.put("StokBarkod", S(k, "Barkod"));
        if (s.has("KdvId") && L(s, "KdvId") == 0) {
            s.put("KdvId", L(k, "KdvId"));
            s.put("KdvOrani", D(k, "KdvOrani"));
        }
        if (s.has("ParaCinsi")) {
            s.put("ParaCinsi", t == Tur.FTR ? S(fis, "ParaCinsi") : S(s, "ParaCinsi").isEmpty() ? "TL" : S(s, "ParaCinsi"));
            s.put("DKuru", t == Tur.FTR ? D(fis, "DKuru") : D(s, "DKuru").signum() > 0 ? D(s, "DKuru") : BigDecimal.ONE);
        }
        s.put("Tutar", D(s, "Miktar").multiply(D(s, "Fiyat")).setScale(2, RoundingMode.UP));
        if (t == Tur.FTR) {
            faturaSatiriHesapla(s, (int) L(fis, "SatirIskEksiltmeli"), (int) L(fis, "KdvTuru"));
        }
    }

    /** The app's FaturaHesapCL.FaturaDetayHesap: three discounts (cascading when eksiltmeli=1), VAT 1=included 2=added. */
    static void faturaSatiriHesapla(JSONObject s, int eksiltmeli, int kdvTuru) throws JSONException {
        BigDecimal matrah = D(s, "Tutar"), iskToplam = BigDecimal.ZERO;
        for (int n = 1; n <= 3; n++) {
            BigDecimal isk = BigDecimal.ZERO, oran = D(s, "IskOran" + n);
            if (oran.signum() > 0 && matrah.signum() > 0) {
                isk = para(matrah.multiply(oran).movePointLeft(2));
                if (eksiltmeli == 1 && n < 3) {
                    matrah = matrah.subtract(isk);
                }
            }
            s.put("IskTutar" + n, isk);
            iskToplam = iskToplam.add(isk);
        }
        BigDecimal hsp = D(s, "Tutar").subtract(iskToplam), net = hsp, kdv = BigDecimal.ZERO, oran = D(s, "KdvOrani");
        if ((kdvTuru == 1 || kdvTuru == 2) && oran.signum() > 0 && net.signum() > 0) {
            if (kdvTuru == 1) {
                net = net.divide(BigDecimal.ONE.add(oran.movePointLeft(2)), 2, RoundingMode.HALF_EVEN);
                kdv = para(hsp.subtract(net));
            } else {
                kdv = para(net.multiply(oran).movePointLeft(2));
            }
        }
        s.put("IskMatrah", matrah);
        s.put("IskToplam", iskToplam);
        s.put("HspTutar", hsp);
        s.put("NetTutar", net);
        s.put("KdvTutar", kdv);
        s.put("Toplam", net.add(kdv));
    }

    /** Header totals from the lines: invoices as the app's FaturaKdvHesap (VAT summary per KdvId/rate), notes as the sum. */
    void toplamlariHesapla(Belge b) throws JSONException {
        if (b.tur == Tur.IRS) {
            BigDecimal toplam = BigDecimal.ZERO;
            for (JSONObject s : b.satirlar) {
                toplam = toplam.add(D(s, "Tutar"));
            }
            b.fis.put("IrsaliyeTutari", toplam);
        }
        if (b.tur != Tur.FTR) {
            return;
        }
        int kdvTuru = (int) L(b.fis, "KdvTuru");
        Map<String, JSONObject> icmal = new java.util.LinkedHashMap<String, JSONObject>();
        BigDecimal fisToplam = BigDecimal.ZERO, iskToplam = BigDecimal.ZERO, tutar = BigDecimal.ZERO,
                kdv = BigDecimal.ZERO, toplam = BigDecimal.ZERO;
        for (JSONObject s : b.satirlar) {
            fisToplam = fisToplam.add(D(s, "Tutar"));
            iskToplam = iskToplam.add(D(s, "IskToplam"));
            String anahtar = L(s, "KdvId") + "/" + para(D(s, "KdvOrani"));
            JSONObject k = icmal.get(anahtar);
            if (k == null) {
                k = new JSONObject().put("Id", L(s, "KdvId")).put("Oran", D(s, "KdvOrani")).put("Tutar", BigDecimal.ZERO);
                icmal.put(anahtar, k);
            }
            k.put("Tutar", D(k, "Tutar").add(D(s, "HspTutar")));
        }
        b.kdvIcmal = new JSONArray();
        for (JSONObject k : icmal.values()) {
            BigDecimal t = D(k, "Tutar"), oran = D(k, "Oran"), v = BigDecimal.ZERO;
            if ((kdvTuru == 1 || kdvTuru == 2) && oran.signum() > 0 && t.signum() > 0) {
                if (kdvTuru == 1) {
                    BigDecimal net = t.divide(BigDecimal.ONE.add(oran.movePointLeft(2)), 2, RoundingMode.HALF_EVEN);
                    v = para(t.subtract(net));
                    t = net;
                } else {
                    v = para(t.multiply(oran).movePointLeft(2));
                }
            }
            k.put("Tutar", t).put("Kdv", v).put("Toplam", t.add(v));
            b.kdvIcmal.put(sema(k, KDVICMAL));
            tutar = tutar.add(t);
            kdv = kdv.add(v);
            toplam = toplam.add(t.add(v));
        }
        b.fis.put("FisToplam", fisToplam).put("IskToplam", iskToplam).put("Tutar", tutar).put("Kdv", kdv).put("Toplam", toplam);
    }

    /** Stores a collection receipt (AcikFtrTahsilatKayit) against open sales invoices of its customer. */
    Belge tahsilatKaydet(JSONObject gelenFis, JSONArray faturaIdleri, JSONArray cekler, long plasiyerId) throws JSONException {
        JSONObject fis = sema(gelenFis, TAHSILATFIS);
        if (L(fis, "ReferansNo") > 0) {
            for (Belge b : belgeler) {
                if (b.tur == Tur.TAHSILAT && L(b.fis, "ReferansNo") == L(fis, "ReferansNo")) {
                    return b;
                }
            }
        }
        JSONObject cari = cariZorunlu(L(fis, "CariKartId"));
        varsayilan(fis, "FisTarihi", bugun());
        tarih(S(fis, "FisTarihi"), "FisTarihi");
        JSONArray cekListesi = new JSONArray();
        BigDecimal cekToplam = BigDecimal.ZERO;
        for (int i = 0; cekler != null && i < cekler.length(); i++) {
            JSONObject c = sema(cekler.getJSONObject(i), TAHSILATCEK);
            if (D(c, "Tutar").signum() <= 0) {
                throw new Hata("Çek tutarı sıfırdan büyük olmalı (Çek no: " + S(c, "CekNo") + ")");
            }
            cekToplam = cekToplam.add(D(c, "Tutar"));
            cekListesi.put(c);
        }
        if (cekListesi.length() > 0) {
            fis.put("CekTahsilatToplam", cekToplam);
        }
        if (tahsilatToplami(fis).signum() <= 0) {
            throw new Hata("Tahsilat tutarı sıfır olamaz");
        }
        Belge b = new Belge(Tur.TAHSILAT, 0, sonBelgeId + 1);
        for (int i = 0; faturaIdleri != null && i < faturaIdleri.length(); i++) {
            Belge f = belge(Tur.FTR, 52, faturaIdleri.optLong(i));
            if (f == null || L(f.fis, "CariKartId") != L(cari, "Id")) {
                throw new Hata("Seçilen fatura bu carinin satış faturası değil (Id: " + faturaIdleri.optLong(i) + ")");
            }
            if (b.faturaIdleri.isEmpty()) {
                b.paraCinsi = S(f.fis, "ParaCinsi");
            }
            b.faturaIdleri.add(f.id);
        }
        sonBelgeId = b.id;
        b.fisNo = yeniFisNo(Tur.TAHSILAT);
        b.plasiyerId = L(fis, "CariKartPlasiyerId") > 0 ? L(fis, "CariKartPlasiyerId") : plasiyerId;
        for (int i = 0; i < cekListesi.length(); i++) {
            cekListesi.getJSONObject(i).put("Id", ++sonSatirId);
        }
        b.cekler = cekListesi;
        b.fis = fis.put("Id", b.id).put("CariUnvani", S(cari, "Unvani")).put("CariKartPlasiyerId", b.plasiyerId);
        belgeler.add(b);
        return b;
    }

    static BigDecimal tahsilatToplami(JSONObject fis) {
        return D(fis, "KasaTahsilatTutar").add(D(fis, "KrediKartiTahsilatTutar")).add(D(fis, "CekTahsilatToplam"));
    }

    // ---------------------------------------------------------------- computed views

    /** Paid amount of every sales invoice: its own cash/card collection plus receipts, shared out in the order chosen. */
    Map<Long, BigDecimal> odemeler() {
        Map<Long, BigDecimal> m = new HashMap<Long, BigDecimal>();
        for (Belge b : belgeler) {
            if (b.tur == Tur.FTR && b.islemTuru == 52) {
                m.put(b.id, D(b.fis, "NakitTahsilat").add(D(b.fis, "KrediKartTahsilat")));
            }
        }
        for (Belge b : belgeler) {
            if (b.tur != Tur.TAHSILAT) {
                continue;
            }
            BigDecimal kalan = tahsilatToplami(b.fis);
            for (long fid : b.faturaIdleri) {
                Belge f = belge(Tur.FTR, 52, fid);
                if (f == null || kalan.signum() <= 0) {
                    continue;
                }
                BigDecimal pay = D(f.fis, "Toplam").subtract(m.get(fid)).min(kalan);
                if (pay.signum() > 0) {
                    m.put(fid, m.get(fid).add(pay));
                    kalan = kalan.subtract(pay);
                }
            }
        }
        return m;
    }

    /** A sales invoice as CariAcikFatura / CariSatisFatura show it. */
    JSONObject faturaOzeti(Belge f, Map<Long, BigDecimal> odemeler) throws JSONException {
        BigDecimal odenen = odemeler.containsKey(f.id) ? odemeler.get(f.id) : BigDecimal.ZERO;
        return sema(f.fis, ACIKFATURA).put("FtrId", f.id).put("CariKartPlasiyerId", f.plasiyerId)
                .put("CariKartPlasiyerAdi", plasiyerAdi(f.plasiyerId))
                .put("FaturaBelgeNo", S(f.fis, "EvrakSeri") + L(f.fis, "EvrakNo")).put("FaturaTutari", D(f.fis, "Toplam"))
                .put("FaturaIadeTutari", BigDecimal.ZERO).put("FaturaOdenen", odenen)
                .put("FaturaKalanTutar", D(f.fis, "Toplam").subtract(odenen));
    }

    /** A customer's account in one currency, by date: opening balance, invoices, collections. */
    List<Hareket> hareketler(long cariId, String paraCinsi) throws JSONException {
        List<Hareket> l = new ArrayList<Hareket>();
        JSONObject cari = cari(cariId);
        for (JSONObject d : liste(cari, "Devir")) {
            if (S(d, "ParaCinsi").equals(paraCinsi)) {
                l.add(new Hareket(S(d, "Tarih"), "Açılış bakiyesi", "", D(d, "Borc"), D(d, "Alacak"), 0));
            }
        }
        for (Belge b : belgeler) {
            if (L(b.fis, "CariKartId") != cariId) {
                continue;
            }
            String belgeNo = S(b.fis, "EvrakSeri") + L(b.fis, "EvrakNo");
            if (b.tur == Tur.FTR && S(b.fis, "ParaCinsi").equals(paraCinsi)) {
                String tarih = S(b.fis, "FaturaTarihi");
                BigDecimal toplam = D(b.fis, "Toplam");
                if (b.islemTuru == 52) {
                    l.add(new Hareket(tarih, "Satış faturası", belgeNo, toplam, BigDecimal.ZERO, b.id));
                    BigDecimal tahsilat = D(b.fis, "NakitTahsilat").add(D(b.fis, "KrediKartTahsilat"));
                    if (tahsilat.signum() > 0) {
                        l.add(new Hareket(tarih, "Fatura tahsilatı", S(b.fis, "TahsilatMakbuzSeri")
                                + L(b.fis, "TahsilatMakbuzNo"), BigDecimal.ZERO, tahsilat, b.id));
                    }
                } else {
                    l.add(new Hareket(tarih, "Satış iade faturası", belgeNo, BigDecimal.ZERO, toplam, b.id));
                }
            } else if (b.tur == Tur.TAHSILAT && b.paraCinsi.equals(paraCinsi)) {
                l.add(new Hareket(S(b.fis, "FisTarihi"), "Tahsilat makbuzu", S(b.fis, "MakbuzSeri") + L(b.fis, "MakbuzNo"),
                        BigDecimal.ZERO, tahsilatToplami(b.fis), b.id));
            }
        }
        java.util.Collections.sort(l, new java.util.Comparator<Hareket>() {
            public int compare(Hareket a, Hareket b) {
                return Integer.compare(a.tarih, b.tarih);
            }
        });
        return l;
    }

    /** Debit minus credit of a customer in one currency. */
    BigDecimal bakiye(long cariId, String paraCinsi) throws JSONException {
        BigDecimal b = BigDecimal.ZERO;
        for (Hareket h : hareketler(cariId, paraCinsi)) {
            b = b.add(h.borc).subtract(h.alacak);
        }
        return b;
    }

    static String bakiyeTuru(BigDecimal bakiye) {
        return bakiye.signum() > 0 ? "B" : bakiye.signum() < 0 ? "A" : "";
    }

    /** The customer card as the app reads it, with its TL balance. */
    JSONObject cariKart(JSONObject cari) throws JSONException {
        JSONObject c = sema(cari, CARIKART);
        BigDecimal b = bakiye(L(cari, "Id"), "TL");
        return c.put("Bakiye", b.abs()).put("BakiyeTuru", bakiyeTuru(b));
    }

    /** Stock on hand in the first unit: opening + purchase notes + returns - sales. */
    BigDecimal stokMiktari(JSONObject stok) {
        BigDecimal m = D(stok, "Miktar");
        for (Belge b : belgeler) {
            int yon = b.tur == Tur.IRS || (b.tur == Tur.FTR && b.islemTuru == 51) ? 1 : b.tur == Tur.FTR ? -1 : 0;
            for (JSONObject s : b.satirlar) {
                if (yon != 0 && L(s, "StokKartId") == L(stok, "Id")) {
                    long birim = L(s, "StokBirimId");
                    long carpan = birim == L(stok, "StokBirim2Id") && birim != 0 ? L(stok, "BirimOrani2")
                            : birim == L(stok, "StokBirim3Id") && birim != 0 ? L(stok, "BirimOrani3") : 1;
                    m = m.add(D(s, "Miktar").multiply(BigDecimal.valueOf(Math.max(carpan, 1)).multiply(BigDecimal.valueOf(yon))));
                }
            }
        }
        return m;
    }

    /**
     * The stock card as StokKartOku / the offline download send it. With a customer: its own price if it has
     * one (CariStokFiyat), else the price of its SatisFiyatGrubu; its group discounts (CariStokGrupIskonto).
     */
    JSONObject stokKart(JSONObject stok, JSONObject cari) throws JSONException {
        JSONObject k = sema(stok, STOKKART);
        int grup = (int) (cari != null ? L(cari, "SatisFiyatGrubu") : L(stok, "SatisFiyatGrubu"));
        grup = grup < 1 || grup > 5 ? 1 : grup;
        BigDecimal fiyat = D(stok, "SatisFiyat" + grup);
        if (cari != null) {
            for (JSONObject f : cariStokFiyatlari) {
                if (L(f, "CariKartId") == L(cari, "Id") && L(f, "StokKartId") == L(stok, "Id")) {
                    fiyat = D(f, "SatisFiyat");
                }
            }
            for (JSONObject i : cariGrupIskontolari) {
                if (L(i, "CariKartId") == L(cari, "Id") && L(i, "StokGrupDetayId") == L(stok, "GrupDetayId")) {
                    k.put("SatisIskOran1", D(i, "SatisIskOran1")).put("SatisIskOran2", D(i, "SatisIskOran2"))
                            .put("SatisIskOran3", D(i, "SatisIskOran3")).put("AlisIskOran1", D(i, "AlisIskOran1"));
                }
            }
        }
        BigDecimal miktar = stokMiktari(stok);
        return k.put("KayitVarmi", true).put("SatisFiyatGrubu", grup).put("Fiyati", fiyat).put("Miktar", miktar)
                .put("DepoMiktar", miktar);
    }
}
