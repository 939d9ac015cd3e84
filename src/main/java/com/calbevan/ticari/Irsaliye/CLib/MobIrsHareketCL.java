/*
 * Holds one waybill line: the stock card, the chosen unit and three alternative units, currency
 * and rate, quantity, price, amount and a note. The string constructor fills the fields from JSON
 * text and JSonOlustur writes them back under the same 19 keys, so a line can make a round trip.
 * Each key is read in its own try, so a missing key falls back to its default and the other keys
 * are still read. Text that is not valid JSON leaves every field at its declared default.
 */
package com.calbevan.ticari.Irsaliye.CLib;

import com.calbevan.ticari.Utility.ObjeDonustur;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class MobIrsHareketCL {

    /**
     * All fields are public and mutable, with zero or empty defaults, so a line built by the
     * no-argument constructor is blank.
     */
    public long Id = 0;
    public long StokKartId = 0;
    public long StokKartKodu = 0;
    public String StokAdi = "";
    public String StokBarkod = "";
    public long StokBirimId = 0;
    public String StokBirimAdi = "";
    public long StokBirim1Id = 0;
    public long StokBirim2Id = 0;
    public long StokBirim3Id = 0;
    public String StokBirim1Adi = "";
    public String StokBirim2Adi = "";
    public String StokBirim3Adi = "";
    public String ParaCinsi = "";
    /**
     * new BigDecimal("0") has scale 0; the detail screen's total starts at scale 2, and adding
     * this keeps scale 2.
     */
    public BigDecimal DKuru = new BigDecimal("0");
    public BigDecimal Miktar = new BigDecimal("0");
    public BigDecimal Fiyat = new BigDecimal("0");
    public BigDecimal Tutar = new BigDecimal("0");
    public String Aciklama = "";

    public MobIrsHareketCL() {
        super();

        this.Id = 0;
    }

    /**
     * Field initializers run before this body, so any field whose key is absent or unreadable
     * keeps its zero or empty default.
     */
    public MobIrsHareketCL(String pJSonStr) {

        try {
            // Throws JSONException for text that is not a JSON object; that skips straight to the
            // outer catch.
            JSONObject jSon = new JSONObject(pJSonStr);

            try {
                // getString throws JSONException when the key is missing. A numeric JSON value is
                // turned into its string form, so {"Id":12} gives "12" to LinaLong.
                Id = ObjeDonustur.LinaLong(jSon.getString("Id"));
            } catch (JSONException ex) {
                Id = 0;
            }
            try {
                StokKartId = ObjeDonustur.LinaLong(jSon.getString("StokKartId"));
            } catch (JSONException ex) {
                StokKartId = 0;
            }
            try {
                StokKartKodu = ObjeDonustur.LinaLong(jSon.getString("StokKartKodu"));
            } catch (JSONException ex) {
                StokKartKodu = 0;
            }
            try {
                StokAdi = ObjeDonustur.LinaString(jSon.getString("StokAdi"));
            } catch (JSONException ex) {
                StokAdi = "";
            }
            try {
                StokBarkod = ObjeDonustur.LinaString(jSon.getString("StokBarkod"));
            } catch (JSONException ex) {
                StokBarkod = "";
            }
            try {
                StokBirimId = ObjeDonustur.LinaLong(jSon.getString("StokBirimId"));
            } catch (JSONException ex) {
                StokBirimId = 0;
            }
            try {
                StokBirimAdi = ObjeDonustur.LinaString(jSon.getString("StokBirimAdi"));
            } catch (JSONException ex) {
                StokBirimAdi = "";
            }
            try {
                StokBirim1Id = ObjeDonustur.LinaLong(jSon.getString("StokBirim1Id"));
            } catch (JSONException ex) {
                StokBirim1Id = 0;
            }
            try {
                StokBirim2Id = ObjeDonustur.LinaLong(jSon.getString("StokBirim2Id"));
            } catch (JSONException ex) {
                StokBirim2Id = 0;
            }
            try {
                StokBirim3Id = ObjeDonustur.LinaLong(jSon.getString("StokBirim3Id"));
            } catch (JSONException ex) {
                StokBirim3Id = 0;
            }
            try {
                StokBirim1Adi = ObjeDonustur.LinaString(jSon.getString("StokBirim1Adi"));
            } catch (JSONException ex) {
                StokBirim1Adi = "";
            }
            try {
                StokBirim2Adi = ObjeDonustur.LinaString(jSon.getString("StokBirim2Adi"));
            } catch (JSONException ex) {
                StokBirim2Adi = "";
            }
            try {
                StokBirim3Adi = ObjeDonustur.LinaString(jSon.getString("StokBirim3Adi"));
            } catch (JSONException ex) {
                StokBirim3Adi = "";
            }
            try {
                ParaCinsi = ObjeDonustur.LinaString(jSon.getString("ParaCinsi"));
            } catch (JSONException ex) {
                ParaCinsi = "";
            }
            try {
                // Decimals are also read through getString, so both a JSON number and a numeric
                // string reach LinaDecimal as text.
                DKuru = ObjeDonustur.LinaDecimal(jSon.getString("DKuru"));
            } catch (JSONException ex) {
                DKuru = new BigDecimal("0");
            }
            try {
                Miktar = ObjeDonustur.LinaDecimal(jSon.getString("Miktar"));
            } catch (JSONException ex) {
                Miktar = new BigDecimal("0");
            }
            try {
                Fiyat = ObjeDonustur.LinaDecimal(jSon.getString("Fiyat"));
            } catch (JSONException ex) {
                Fiyat = new BigDecimal("0");
            }
            try {
                Tutar = ObjeDonustur.LinaDecimal(jSon.getString("Tutar"));
            } catch (JSONException ex) {
                Tutar = new BigDecimal("0");
            }
            try {
                Aciklama = ObjeDonustur.LinaString(jSon.getString("Aciklama"));
            } catch (JSONException ex) {
                Aciklama = "";
            }
        } catch (JSONException ex) {
            // Reached only when the whole text fails to parse. The other fields already hold their
            // defaults, so the result is a blank line with Id 0.
            this.Id = 0;
        }

    }

    public JSONObject JSonOlustur() {

        JSONObject jSon = new JSONObject();
        try {
            jSon = new JSONObject();
            // Longs are stored as JSON numbers, and the constructor accepts them because it reads
            // every key through getString.
            jSon.put("Id", this.Id);
            jSon.put("StokKartId", this.StokKartId);
            jSon.put("StokKartKodu", this.StokKartKodu);
            jSon.put("StokAdi", this.StokAdi);
            jSon.put("StokBarkod", this.StokBarkod);
            jSon.put("StokBirimId", this.StokBirimId);
            jSon.put("StokBirimAdi", this.StokBirimAdi);
            jSon.put("StokBirim1Id", this.StokBirim1Id);
            jSon.put("StokBirim2Id", this.StokBirim2Id);
            jSon.put("StokBirim3Id", this.StokBirim3Id);
            jSon.put("StokBirim1Adi", this.StokBirim1Adi);
            jSon.put("StokBirim2Adi", this.StokBirim2Adi);
            jSon.put("StokBirim3Adi", this.StokBirim3Adi);
            jSon.put("ParaCinsi", this.ParaCinsi);
            // BigDecimal is a Number, so the decimal fields go in as JSON numbers and keep their
            // scale when written out, for example 2.500.
            jSon.put("DKuru", this.DKuru);
            jSon.put("Miktar", this.Miktar);
            jSon.put("Fiyat", this.Fiyat);
            jSon.put("Tutar", this.Tutar);
            jSon.put("Aciklama", this.Aciklama);
        } catch (JSONException ex) {
        }

        // If a put throws, the object built so far is returned, with that key and every later key
        // left out.
        return jSon;
    }
}
