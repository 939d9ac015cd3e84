/*
 * Carries one open-invoice row as public fields and converts it to and from JSON under matching
 * key names. The string constructor parses its argument into a JSONObject and fills each field in
 * a separate try, so a missing key resets only that field. JSonOlustur writes the same thirteen
 * keys back. KayitVarmi and SecildiMi are neither read from nor written to JSON, so they are
 * in-memory flags only and come back false after a round trip.
 */
package com.calbevan.ticari.Cari.CLib;

import com.calbevan.ticari.Utility.ObjeDonustur;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class MobCariAcikFaturaCL {
    /**
     * Neither constructor sets this beyond false, and neither JSON path reads or writes it.
     */
    public boolean KayitVarmi = false;
    public long FtrId = 0L;
    public long FisNo = 0L;
    public long CariKartId = 0L;
    public long CariKartPlasiyerId = 0L;
    public String CariKartPlasiyerAdi = "";
    public String FaturaBelgeNo = "";
    public String FisTarihi = "";
    public String FaturaTarihi = "";
    public String VadeTarihi = "";
    /**
     * The four amounts start as zero BigDecimals, so a never-filled instance has no null amounts
     * to serialize or add.
     */
    public BigDecimal FaturaTutari = new BigDecimal("0");;
    public BigDecimal FaturaIadeTutari = new BigDecimal("0");;
    public BigDecimal FaturaOdenen = new BigDecimal("0");;
    public BigDecimal FaturaKalanTutar = new BigDecimal("0");;
    /**
     * Like KayitVarmi, this flag is not part of the JSON form, so a copy rebuilt from JSonOlustur
     * output has it false.
     */
    public boolean SecildiMi = false;

    /**
     * Repeats the initializer values, so the result is the same all-default state as the field
     * declarations alone.
     */
    public MobCariAcikFaturaCL()
    {
        KayitVarmi = false;
        FaturaTutari = new BigDecimal("0");
        SecildiMi = false;
    }

    /**
     * Each key is read in its own try, so an absent key falls back to 0L, "" or zero without
     * stopping the rest. For example, {"FtrId":"7"} sets FtrId from "7" and leaves the other
     * twelve keyed fields at their defaults.
     */
    public MobCariAcikFaturaCL(String pJSonStr)
    {
        try {
            // If pJSonStr is not valid JSON, this throws before any field is assigned, and control
            // goes to the outer catch.
            JSONObject jSon = new JSONObject(pJSonStr);
            // Deger is reused for every key; a failed getString jumps straight to that field's
            // catch, so an earlier key's value never reaches the wrong field.
            String Deger = "";
            try {
                Deger = jSon.getString("FtrId");
                FtrId = ObjeDonustur.LinaLong(Deger);
            } catch (JSONException ectemp) {
                FtrId = 0L;
            }
            try {
                Deger = jSon.getString("FisNo");
                FisNo = ObjeDonustur.LinaLong(Deger);
            } catch (JSONException ectemp) {
                FisNo = 0L;
            }
            try {
                Deger = jSon.getString("CariKartId");
                CariKartId = ObjeDonustur.LinaLong(Deger);
            } catch (JSONException ectemp) {
                CariKartId = 0L;
            }
            try {
                Deger = jSon.getString("CariKartPlasiyerId");
                CariKartPlasiyerId = ObjeDonustur.LinaLong(Deger);
            } catch (JSONException ectemp) {
                CariKartPlasiyerId = 0L;
            }
            try {
                Deger = jSon.getString("CariKartPlasiyerAdi");
                CariKartPlasiyerAdi = ObjeDonustur.LinaString(Deger);
            } catch (JSONException ectemp) {
                CariKartPlasiyerAdi = "";
            }
            try {
                Deger = jSon.getString("FaturaBelgeNo");
                FaturaBelgeNo = ObjeDonustur.LinaString(Deger);
            } catch (JSONException ectemp) {
                FaturaBelgeNo = "";
            }
            try {
                Deger = jSon.getString("FisTarihi");
                FisTarihi = ObjeDonustur.LinaString(Deger);
            } catch (JSONException ectemp) {
                FisTarihi = "";
            }
            try {
                Deger = jSon.getString("FaturaTarihi");
                FaturaTarihi = ObjeDonustur.LinaString(Deger);
            } catch (JSONException ectemp) {
                FaturaTarihi = "";
            }
            try {
                Deger = jSon.getString("VadeTarihi");
                VadeTarihi = ObjeDonustur.LinaString(Deger);
            } catch (JSONException ectemp) {
                VadeTarihi = "";
            }
            try {
                Deger = jSon.getString("FaturaTutari");
                // Amounts go through LinaDecimal, ids through LinaLong and text through
                // LinaString; each catch assigns a fresh zero BigDecimal for amounts.
                FaturaTutari = ObjeDonustur.LinaDecimal(Deger);
            } catch (JSONException ectemp) {
                FaturaTutari = new BigDecimal("0");
            }
            try {
                Deger = jSon.getString("FaturaIadeTutari");
                FaturaIadeTutari = ObjeDonustur.LinaDecimal(Deger);
            } catch (JSONException ectemp) {
                FaturaIadeTutari = new BigDecimal("0");
            }
            try {
                Deger = jSon.getString("FaturaOdenen");
                FaturaOdenen = ObjeDonustur.LinaDecimal(Deger);
            } catch (JSONException ectemp) {
                FaturaOdenen = new BigDecimal("0");
            }
            try {
                Deger = jSon.getString("FaturaKalanTutar");
                FaturaKalanTutar = ObjeDonustur.LinaDecimal(Deger);
            } catch (JSONException ectemp) {
                FaturaKalanTutar = new BigDecimal("0");
            }
        }
        catch(JSONException e) {
            // Only FaturaBelgeNo is reset here, but no field was assigned before the parse failed,
            // so every field already holds its initializer default.
            FaturaBelgeNo = "";
        }
    }

    /**
     * Writes under the same key names the string constructor reads, so passing toString() of the
     * result to that constructor refills the thirteen keyed fields. The result is never null: if a
     * put throws, the empty catch returns the keys added so far.
     */
    public JSONObject JSonOlustur(){
        JSONObject jSon = new JSONObject();
        try {
            jSon = new JSONObject();
            jSon.put("FtrId", FtrId);
            jSon.put("FisNo", FisNo);
            jSon.put("CariKartId", CariKartId);
            jSon.put("CariKartPlasiyerId", CariKartPlasiyerId);
            jSon.put("CariKartPlasiyerAdi", CariKartPlasiyerAdi);
            jSon.put("FaturaBelgeNo", FaturaBelgeNo);
            jSon.put("FisTarihi", FisTarihi);
            jSon.put("FaturaTarihi", FaturaTarihi);
            jSon.put("VadeTarihi", VadeTarihi);
            jSon.put("FaturaTutari", FaturaTutari);
            jSon.put("FaturaIadeTutari", FaturaIadeTutari);
            jSon.put("FaturaOdenen", FaturaOdenen);
            jSon.put("FaturaKalanTutar", FaturaKalanTutar);

        } catch (JSONException e) {
        }
        return jSon;
    }

}
