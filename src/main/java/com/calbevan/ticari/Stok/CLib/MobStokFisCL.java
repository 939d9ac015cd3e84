/*
 * Holds one stock slip record as public fields and converts it to and from JSON. The string
 * constructor reads nine keys, and JSonOlustur writes the same nine keys back. KayitVarMi and
 * FisTuru are neither read nor written, so they are not carried through JSON.
 */
package com.calbevan.ticari.Stok.CLib;

import com.calbevan.ticari.Utility.ObjeDonustur;

import org.json.JSONException;
import org.json.JSONObject;

public class MobStokFisCL {
    public boolean KayitVarMi = false;
    public int      FisTuru = 0;
    public long		Id = 0;
    public long     FisNo = 0;
    public long     CariKartId = 0;
    public String   CariUnvani = "";
    public String   FisTarihi = "";
    public String   Aciklama = "";
    public int      Saat = 0;
    public int      Dakika = 0;
    public long     ReferansNo = 0;

    /**
     * Resets KayitVarMi and Id to the values their initializers already give, so an empty record
     * has Id 0.
     */
    public MobStokFisCL() {
        this.KayitVarMi = false;
        this.Id = 0;
    }

    /**
     * Each key is read with getString inside its own try, so a missing key throws only for that
     * field and it falls back to 0 or an empty string. For example, input holding only FisNo
     * leaves Id, CariKartId, FisTarihi and the rest at their defaults.
     */
    public MobStokFisCL(String pJSonStr) {
        try {
            JSONObject jSon = new JSONObject(pJSonStr);
            try {this.Id = (ObjeDonustur.LinaLong(jSon.getString("Id")));} catch (JSONException e) {this.Id = 0;}
            try {this.FisNo = (ObjeDonustur.LinaLong(jSon.getString("FisNo")));} catch (JSONException e) {this.FisNo = 0;}
            try {this.CariKartId = (ObjeDonustur.LinaLong(jSon.getString("CariKartId")));} catch (JSONException e) {this.CariKartId = 0;}
            try {this.FisTarihi = (ObjeDonustur.LinaString(jSon.getString("FisTarihi")));} catch (JSONException e) {this.FisTarihi = "";}
            try {this.CariUnvani = (ObjeDonustur.LinaString(jSon.getString("CariUnvani")));} catch (JSONException e) {this.CariUnvani = "";}
            try {this.Aciklama = (ObjeDonustur.LinaString(jSon.getString("Aciklama")));} catch (JSONException e) {this.Aciklama = "";}
            try {this.Saat = (ObjeDonustur.LinaInt(jSon.getString("Saat")));} catch (JSONException e) {this.Saat = 0;}
            try {this.Dakika = (ObjeDonustur.LinaInt(jSon.getString("Dakika")));} catch (JSONException e) {this.Dakika = 0;}
            try {this.ReferansNo = (ObjeDonustur.LinaLong(jSon.getString("ReferansNo")));} catch (JSONException e) {this.ReferansNo = 0;}
        } catch (JSONException e) {
            // Reached only when the text is not valid JSON, because every field read has its own
            // catch; no field has been assigned yet, so all keep their initializer values.
            this.Id = 0;
        }
    }

    /**
     * Long and int fields go in as JSON numbers, not strings, under the same key names the string
     * constructor looks up.
     */
    public JSONObject JSonOlustur() {
        JSONObject jSon = new JSONObject();
        try {
            jSon = new JSONObject();
            jSon.put("Id", this.Id);
            jSon.put("FisNo", this.FisNo);
            jSon.put("CariKartId", this.CariKartId);
            jSon.put("CariUnvani", this.CariUnvani);
            jSon.put("FisTarihi", this.FisTarihi);
            jSon.put("Aciklama", this.Aciklama);
            jSon.put("Saat", this.Saat);
            jSon.put("Dakika", this.Dakika);
            jSon.put("ReferansNo", this.ReferansNo);

        } catch (JSONException e) {
            // If a put fails, the object built so far is returned, so the method never returns
            // null.
            return jSon;
        }

        return jSon;

    }
}
