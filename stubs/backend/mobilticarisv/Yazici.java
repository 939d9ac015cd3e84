package mobilticarisv;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Printer lines (YzcVeri) of a stored document, made from a FisTasarim layout the way the app's own
 * SiparisTasarim / FaturaHesapCL.FaturaTasarim do offline: lines of "COMMAND(width)" parts joined by ';',
 * header / DETAYBASLANGIC / item lines / DETAYBITIS / footer. Part of the MobilTicariSV stand-in.
 */
final class Yazici {

    private Yazici() {
    }

    /**
     * @param tasarim  FisTasarim {MaxSatirSayisi, YaziPunto, YaziciTasarim}
     * @param ust      values of the header and footer commands (CARIUNVANI, FISNO, TOPLAM ...)
     * @param satirlar values of the item commands, one map per item (STOKADI, MIKTAR ...)
     * @param doldur   pad the items with blank lines up to MaxSatirSayisi (invoices do)
     */
    static List<String> yazdir(JSONObject tasarim, Map<String, Object> ust, List<Map<String, Object>> satirlar,
                               boolean doldur) throws JSONException {
        List<String> bas = new ArrayList<String>(), govde = new ArrayList<String>(), son = new ArrayList<String>();
        List<String> bolum = bas;
        JSONArray satirTasarimi = tasarim.optJSONArray("YaziciTasarim");
        for (int i = 0; satirTasarimi != null && i < satirTasarimi.length(); i++) {
            String satir = satirTasarimi.getString(i);
            String komut = satir.split(";")[0].trim();
            if (komut.equals("DETAYBASLANGIC")) {
                bolum = govde;
            } else if (komut.equals("DETAYBITIS")) {
                bolum = son;
            } else {
                bolum.add(satir);
            }
        }
        List<String> cikti = new ArrayList<String>();
        String punto = tasarim.optString("YaziPunto", "").trim();
        if (punto.equals("B") || punto.equals("K")) {     // printer's big / condensed font
            cikti.add(String.valueOf((char) (punto.equals("B") ? 18 : 15)));
        }
        for (String s : bas) {
            cikti.add(satir(s, ust, ust));
        }
        for (Map<String, Object> kalem : satirlar) {
            for (String s : govde) {
                cikti.add(satir(s, kalem, ust));
            }
        }
        for (int i = satirlar.size(); doldur && i < tasarim.optInt("MaxSatirSayisi", 0); i++) {
            cikti.add(" ");
        }
        for (String s : son) {
            cikti.add(satir(s, ust, ust));
        }
        return cikti;
    }

    private static String satir(String tasarim, Map<String, Object> degerler, Map<String, Object> yedek) {
        StringBuilder b = new StringBuilder();
        for (String parca : tasarim.split(";")) {
            String[] p = parca.replace("(", "&&").replace(")", "&&").split("&&");
            String komut = p[0].trim(), alan = p.length > 1 ? p[1] : "";
            int boy = 0;
            try {
                boy = Integer.parseInt(alan.trim());
            } catch (NumberFormatException e) {
                // BASLIK(text) has no width
            }
            if (komut.equals("BOSLUK")) {
                b.append(sola("", boy));
            } else if (komut.equals("BASLIK")) {
                b.append(ascii(alan));
            } else if (komut.equals("SAYFAATLA")) {
                b.append('\f');
            } else {
                Object v = degerler.containsKey(komut) ? degerler.get(komut) : yedek.get(komut);
                if (v instanceof BigDecimal) {
                    b.append(sola(sayi((BigDecimal) v, komut.equals("MIKTAR") ? 3 : 2), boy));
                } else if (v instanceof Number) {
                    b.append(sola(v.toString(), boy));
                } else if (v != null) {
                    b.append(saga(ascii(v.toString()), boy));
                }
            }
        }
        return b.toString();
    }

    /** Command name → value: each key upper-cased (FisNo → FISNO), with a prefix (CARI + Unvani → CARIUNVANI). */
    static Map<String, Object> harita(JSONObject o, String onEk, Map<String, Object> m) {
        if (m == null) {
            m = new HashMap<String, Object>();
        }
        JSONArray adlar = o.names();
        for (int i = 0; adlar != null && i < adlar.length(); i++) {
            m.put(onEk + adlar.optString(i).toUpperCase(Locale.ROOT), o.opt(adlar.optString(i)));
        }
        return m;
    }

    /** The app's Common.TurkceKarakterCevir. */
    static String ascii(String s) {
        String eski = "öÖüÜçÇİıĞğŞş", yeni = "oOuUcCIiGgSs";
        for (int i = 0; i < eski.length(); i++) {
            s = s.replace(eski.charAt(i), yeni.charAt(i));
        }
        return s;
    }

    private static String sayi(BigDecimal d, int basamak) {
        String desen = basamak == 3 ? "#,###.000" : "#,###.00";
        return new DecimalFormat(desen, DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(d);
    }

    private static String sola(String s, int boy) {
        StringBuilder b = new StringBuilder();
        while (b.length() + s.length() < boy) {
            b.append(' ');
        }
        return s.length() > boy ? s.substring(0, boy) : b.append(s).toString();
    }

    private static String saga(String s, int boy) {
        StringBuilder b = new StringBuilder(s.length() > boy ? s.substring(0, boy) : s);
        while (b.length() < boy) {
            b.append(' ');
        }
        return b.toString();
    }
}
