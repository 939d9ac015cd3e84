/*
 * Holds one stock movement line as public fields, with ids, names, BigDecimal amounts and three
 * numbered unit id and name pairs, and converts it to and from JSON. The string constructor reads
 * twenty-one keys, each in its own try, so a missing key only resets that field. JSonOlustur
 * writes the same twenty-one keys back. KayitVarMi and StokFisId are neither read nor written, so
 * they are not carried through JSON.
 */
package com.calbevan.ticari.Stok.CLib;

import com.calbevan.ticari.Utility.ObjeDonustur;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class MobStokHareketCL {
    public boolean  KayitVarMi = false;
    /**
     * Not read by the string constructor and not written by JSonOlustur, so it is 0 after parsing
     * unless assigned afterwards.
     */
    public long     StokFisId = 0;
    public long		Id = 0;
    public long     StokKartId = 0;
    public long     StokKartKodu = 0;
    public String   StokAdi = "";

    public String   StokBarkod = "";

    public long     StokBirimId = 0;
    public String   StokBirimAdi = "";

    public long     KdvId = 0;
    /**
     * Decimal fields start at BigDecimal zero rather than null, and a missing key in the string
     * constructor also sets a fresh zero.
     */
    public BigDecimal KdvOrani = new BigDecimal("0");

    public String   ParaCinsi = "";
    public BigDecimal DKuru = new BigDecimal("0");
    public BigDecimal Miktar = new BigDecimal("0");
    public BigDecimal Fiyat = new BigDecimal("0");
    public BigDecimal Tutar = new BigDecimal("0");

    public String   Aciklama = "";

    /**
     * Three numbered unit slots, each an id with its name, read and written separately from
     * StokBirimId and StokBirimAdi.
     */
    public long     StokBirim1Id = 0;
    public long     StokBirim2Id = 0;
    public long     StokBirim3Id = 0;
    public String   StokBirim1Adi = "";
    public String   StokBirim2Adi = "";
    public String   StokBirim3Adi = "";

    /**
     * Sets only Id; every other field keeps its initializer, with decimals at zero and strings
     * empty.
     */
    public MobStokHareketCL() {
        this.Id = 0;
    }

    /**
     * Each key is fetched with getString in its own try, so a missing key throws JSONException
     * there and only that field gets its default. For example, input with only Miktar and Fiyat
     * still gives a line whose Tutar and KdvOrani are zero and whose names are empty. Tutar is
     * taken from the input and is not computed from Miktar and Fiyat.
     */
    public MobStokHareketCL(String pJSonStr) {
        try {
            JSONObject jSon = new JSONObject(pJSonStr);
            try {this.Id = (ObjeDonustur.LinaLong(jSon.getString("Id")));} catch (JSONException e) {this.Id = 0;}
            try {this.StokKartId = (ObjeDonustur.LinaLong(jSon.getString("StokKartId")));} catch (JSONException e) {this.StokKartId = 0;}
            try {this.StokKartKodu = (ObjeDonustur.LinaLong(jSon.getString("StokKartKodu")));} catch (JSONException e) {this.StokKartKodu = 0;}
            try {this.StokAdi = (ObjeDonustur.LinaString(jSon.getString("StokAdi"))); } catch (JSONException e) {this.StokAdi = "";}
            try {this.StokBarkod = (ObjeDonustur.LinaString(jSon.getString("StokBarkod"))); } catch (JSONException e) {this.StokBarkod = "";}
            try {this.StokBirimId = (ObjeDonustur.LinaLong(jSon.getString("StokBirimId")));} catch (JSONException e) {this.StokBirimId = 0;}
            try {this.StokBirimAdi = (ObjeDonustur.LinaString(jSon.getString("StokBirimAdi"))); } catch (JSONException e) {this.StokBirimAdi = "";}
            try {this.KdvId = (ObjeDonustur.LinaLong(jSon.getString("KdvId")));} catch (JSONException e) {this.KdvId = 0;}
            try {this.KdvOrani = (ObjeDonustur.LinaDecimal(jSon.getString("KdvOrani")));} catch (JSONException e) {this.KdvOrani = new BigDecimal("0");}
            try {this.ParaCinsi = (ObjeDonustur.LinaString(jSon.getString("ParaCinsi"))); } catch (JSONException e) {this.ParaCinsi = "";}
            try {this.DKuru = (ObjeDonustur.LinaDecimal(jSon.getString("DKuru")));} catch (JSONException e) {this.DKuru = new BigDecimal("0");}
            try {this.Miktar = (ObjeDonustur.LinaDecimal(jSon.getString("Miktar")));} catch (JSONException e) {this.Miktar = new BigDecimal("0");}
            try {this.Fiyat = (ObjeDonustur.LinaDecimal(jSon.getString("Fiyat")));} catch (JSONException e) {this.Fiyat = new BigDecimal("0");}
            try {this.Tutar = (ObjeDonustur.LinaDecimal(jSon.getString("Tutar")));} catch (JSONException e) {this.Tutar = new BigDecimal("0");}
            try {this.Aciklama = (ObjeDonustur.LinaString(jSon.getString("Aciklama"))); } catch (JSONException e) {this.Aciklama = "";}
            try {this.StokBirim1Id = (ObjeDonustur.LinaLong(jSon.getString("StokBirim1Id")));} catch (JSONException e) {this.StokBirim1Id = 0;}
            try {this.StokBirim2Id = (ObjeDonustur.LinaLong(jSon.getString("StokBirim2Id")));} catch (JSONException e) {this.StokBirim2Id = 0;}
            try {this.StokBirim3Id = (ObjeDonustur.LinaLong(jSon.getString("StokBirim3Id")));} catch (JSONException e) {this.StokBirim3Id = 0;}
            try {this.StokBirim1Adi = (ObjeDonustur.LinaString(jSon.getString("StokBirim1Adi")));} catch (JSONException e) {this.StokBirim1Adi = "";}
            try {this.StokBirim2Adi = (ObjeDonustur.LinaString(jSon.getString("StokBirim2Adi")));} catch (JSONException e) {this.StokBirim2Adi = "";}
            try {this.StokBirim3Adi = (ObjeDonustur.LinaString(jSon.getString("StokBirim3Adi")));} catch (JSONException e) {this.StokBirim3Adi = "";}
        } catch (JSONException e) {
            // Only the JSONObject constructor can land here, since every field read has its own
            // catch; on text that is not JSON no field has been assigned, and all keep their
            // initial values.
            this.Id = 0;
        }
    }

    /**
     * Long fields are written as JSON numbers and BigDecimal fields as their number objects, under
     * the key names the string constructor looks up.
     */
    public JSONObject JSonOlustur() {
        JSONObject jSon = new JSONObject();
        try {
            jSon = new JSONObject();
            jSon.put("Id", this.Id);
            jSon.put("StokKartId", this.StokKartId);
            jSon.put("StokKartKodu", this.StokKartKodu);
            jSon.put("StokAdi", this.StokAdi);
            jSon.put("StokBarkod", this.StokBarkod);
            jSon.put("StokBirimId", this.StokBirimId);
            jSon.put("StokBirimAdi", this.StokBirimAdi);
            jSon.put("KdvId", this.KdvId);
            jSon.put("KdvOrani", this.KdvOrani);
            jSon.put("ParaCinsi", this.ParaCinsi);
            jSon.put("DKuru", this.DKuru);
            jSon.put("Miktar", this.Miktar);
            jSon.put("Fiyat", this.Fiyat);
            jSon.put("Tutar", this.Tutar);
            jSon.put("Aciklama", this.Aciklama);
            jSon.put("StokBirim1Id", this.StokBirim1Id);
            jSon.put("StokBirim2Id", this.StokBirim2Id);
            jSon.put("StokBirim3Id", this.StokBirim3Id);
            jSon.put("StokBirim1Adi", this.StokBirim1Adi);
            jSon.put("StokBirim2Adi", this.StokBirim2Adi);
            jSon.put("StokBirim3Adi", this.StokBirim3Adi);
        } catch (JSONException e) {
            // On a put failure the partly filled object is returned, never null.
            return jSon;
        }

        return jSon;

    }
}
