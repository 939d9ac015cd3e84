/*
 * Carries one account card as public fields (two numeric ids, name, address, phone, e-mail,
 * contact and tax strings, a credit limit, an int price group and a balance) and converts it to
 * and from JSON under matching key names. The string constructor parses the text once and then
 * reads each of the twenty-one keys in a separate try, so a missing key resets only that field.
 * JSonOlustur writes the same twenty-one keys. KayitVarmi is outside the JSON form and is false on
 * every instance built from a string.
 */
package com.calbevan.ticari.Cari.CLib;

import com.calbevan.ticari.Utility.ObjeDonustur;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class MobCariKartCL {
    /**
     * This flag is set only by the no-arg constructor, which keeps it false; neither JSON method
     * touches it.
     */
    public boolean KayitVarmi = false;
    public long Id = 0L;
    public long Kodu = 0L;
    public String Unvani = "";
    public String Adres1 = "";
    public String Adres2 = "";
    public String Semt = "";
    public String Ilce = "";
    public String Il = "";
    public String Telefon1 = "";
    public String Telefon2 = "";
    public String FaksNo = "";
    public String EPostaAdres1 = "";
    public String EPostaAdres2 = "";
    public String IlgiliAdiSoyadi = "";
    public String IlgiliCepTelefonu = "";
    public String VergiDairesi = "";
    public String VergiNosu = "";
    /**
     * The credit limit and balance start as zero BigDecimals, so an unfilled card has no null
     * amounts.
     */
    public BigDecimal KrediRiskLimiti = new BigDecimal("0");
    /**
     * This is the only int field, so its parse goes through LinaInt instead of LinaLong.
     */
    public int SatisFiyatGrubu = 0;
    public BigDecimal Bakiye = new BigDecimal("0");
    public String BakiyeTuru = "";

    /**
     * Sets the same values as the initializers, giving an empty card with Id 0L.
     */
    public MobCariKartCL()
    {
        KayitVarmi = false;
        Id = 0L;
    }

    /**
     * The per-key tries mean a partial object still builds. For example, {"Id":"3","Unvani":"A"}
     * sets those two fields, while the other nineteen keyed fields fall back to 0L, 0, "" or zero
     * in their catches.
     */
    public MobCariKartCL(String pJSonStr)
    {
        try {
            // If pJSonStr is not valid JSON, this throws before any field is assigned, so the
            // outer catch sees an untouched default instance.
            JSONObject jSon = new JSONObject(pJSonStr);
            // Deger is reused for each key; a failed getString skips the assignment and goes
            // straight to the catch, so no value carries over to the next field.
            String Deger = "";
            try {
                Deger = jSon.getString("Id");
                Id = ObjeDonustur.LinaLong(Deger);
            } catch (JSONException ectemp) {
                Id = 0L;
            }
            try {
                Deger = jSon.getString("Kodu");
                Kodu = ObjeDonustur.LinaLong(Deger);
            } catch (JSONException ectemp) {
                Kodu = 0L;
            }
            try {
                Deger = jSon.getString("Unvani");
                Unvani = ObjeDonustur.LinaString(Deger);
            } catch (JSONException ectemp) {
                Unvani = "";
            }
            try {
                Deger = jSon.getString("Adres1");
                Adres1 = ObjeDonustur.LinaString(Deger);
            } catch (JSONException ectemp) {
                Adres1 = "";
            }
            try {
                Deger = jSon.getString("Adres2");
                Adres2 = ObjeDonustur.LinaString(Deger);
            } catch (JSONException ectemp) {
                Adres2 = "";
            }
            try {
                Deger = jSon.getString("Semt");
                Semt = ObjeDonustur.LinaString(Deger);
            } catch (JSONException ectemp) {
                Semt = "";
            }
            try {
                Deger = jSon.getString("Ilce");
                Ilce = ObjeDonustur.LinaString(Deger);
            } catch (JSONException ectemp) {
                Ilce = "";
            }
            try {
                Deger = jSon.getString("Il");
                Il = ObjeDonustur.LinaString(Deger);
            } catch (JSONException ectemp) {
                Il = "";
            }
            try {
                Deger = jSon.getString("Telefon1");
                Telefon1 = ObjeDonustur.LinaString(Deger);
            } catch (JSONException ectemp) {
                Telefon1 = "";
            }
            try {
                Deger = jSon.getString("Telefon2");
                Telefon2 = ObjeDonustur.LinaString(Deger);
            } catch (JSONException ectemp) {
                Telefon2 = "";
            }
            try {
                Deger = jSon.getString("FaksNo");
                FaksNo = ObjeDonustur.LinaString(Deger);
            } catch (JSONException ectemp) {
                FaksNo = "";
            }
            try {
                Deger = jSon.getString("EPostaAdres1");
                EPostaAdres1 = ObjeDonustur.LinaString(Deger);
            } catch (JSONException ectemp) {
                EPostaAdres1 = "";
            }
            try {
                Deger = jSon.getString("EPostaAdres2");
                EPostaAdres2 = ObjeDonustur.LinaString(Deger);
            } catch (JSONException ectemp) {
                EPostaAdres2 = "";
            }
            try {
                Deger = jSon.getString("IlgiliAdiSoyadi");
                IlgiliAdiSoyadi = ObjeDonustur.LinaString(Deger);
            } catch (JSONException ectemp) {
                IlgiliAdiSoyadi = "";
            }
            try {
                Deger = jSon.getString("IlgiliCepTelefonu");
                IlgiliCepTelefonu = ObjeDonustur.LinaString(Deger);
            } catch (JSONException ectemp) {
                IlgiliCepTelefonu = "";
            }
            try {
                Deger = jSon.getString("VergiDairesi");
                VergiDairesi = ObjeDonustur.LinaString(Deger);
            } catch (JSONException ectemp) {
                VergiDairesi = "";
            }
            try {
                Deger = jSon.getString("VergiNosu");
                VergiNosu = ObjeDonustur.LinaString(Deger);
            } catch (JSONException ectemp) {
                VergiNosu = "";
            }
            try {
                // Amounts go through LinaDecimal, and each catch assigns a fresh zero BigDecimal.
                Deger = jSon.getString("KrediRiskLimiti");
                KrediRiskLimiti = ObjeDonustur.LinaDecimal(Deger);
            } catch (JSONException ectemp) {
                KrediRiskLimiti = new BigDecimal("0");
            }
            try {
                // Parsed as an int; the fallback is 0, matching the field's initializer.
                Deger = jSon.getString("SatisFiyatGrubu");
                SatisFiyatGrubu = ObjeDonustur.LinaInt(Deger);
            } catch (JSONException ectemp) {
                SatisFiyatGrubu = 0;
            }
            try {
                Deger = jSon.getString("Bakiye");
                Bakiye = ObjeDonustur.LinaDecimal(Deger);
            } catch (JSONException ectemp) {
                Bakiye = new BigDecimal("0");
            }
            try {
                Deger = jSon.getString("BakiyeTuru");
                BakiyeTuru = ObjeDonustur.LinaString(Deger);
            } catch (JSONException ectemp) {
                BakiyeTuru = "";
            }
        }
        catch(JSONException e) {
            // Only Id is reset, and it was already 0L, so on malformed input the card equals one
            // made by the no-arg constructor.
            Id = 0L;
        }
    }

    /**
     * The keys match those the string constructor reads one for one, so toString() of the result
     * rebuilds an equivalent card, apart from KayitVarmi. The object is never null, and if a put
     * throws, the empty catch returns the keys added so far.
     */
    public JSONObject JSonOlustur(){
        JSONObject jSon = new JSONObject();
        try {
            jSon = new JSONObject();
            jSon.put("Id", Id);
            jSon.put("Kodu", Kodu);
            jSon.put("Unvani", Unvani);
            jSon.put("Adres1", Adres1);
            jSon.put("Adres2", Adres2);
            jSon.put("Semt", Semt);
            jSon.put("Ilce", Ilce);
            jSon.put("Il", Il);
            jSon.put("Telefon1", Telefon1);
            jSon.put("Telefon2", Telefon2);
            jSon.put("FaksNo", FaksNo);
            jSon.put("EPostaAdres1", EPostaAdres1);
            jSon.put("EPostaAdres2", EPostaAdres2);
            jSon.put("IlgiliAdiSoyadi", IlgiliAdiSoyadi);
            jSon.put("IlgiliCepTelefonu", IlgiliCepTelefonu);
            jSon.put("VergiDairesi", VergiDairesi);
            jSon.put("VergiNosu", VergiNosu);
            jSon.put("KrediRiskLimiti", KrediRiskLimiti);
            // Stored as an int value, while the constructor reads it back through getString and
            // LinaInt.
            jSon.put("SatisFiyatGrubu", SatisFiyatGrubu);
            jSon.put("Bakiye", Bakiye);
            jSon.put("BakiyeTuru", BakiyeTuru);
        } catch (JSONException e) {
        }
        return jSon;
    }

}
