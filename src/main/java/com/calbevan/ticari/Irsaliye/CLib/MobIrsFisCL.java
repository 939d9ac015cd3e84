package com.calbevan.ticari.Irsaliye.CLib;

import com.calbevan.ticari.Utility.ObjeDonustur;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Waybill header record. It is built from JSON and written back to JSON with the same key names.
 */
public class MobIrsFisCL {

    public long Id = 0;
    public long FisNo = 0;
    public long CariKartId = 0;
    public String CariUnvani = "";
    public String FisTarihi = "";
    public String IrsaliyeTarihi = "";
    public String Aciklama = "";
    public String EvrakSeri = "";
    public long EvrakNo = 0;
    public BigDecimal IrsaliyeTutari = new BigDecimal("0");
    public boolean IrsaliyeFaturalastiMi = false;

    public MobIrsFisCL() {
        this.Id = 0;
    }

    /**
     * Each key is read in its own try block, so a missing key leaves only that field at its
     * default while the others still load. Values are fetched as strings and converted through
     * ObjeDonustur.
     */
    public MobIrsFisCL(String pJSonStr) {

        try {
            JSONObject jSon = new JSONObject(pJSonStr);

            try {
                Id = ObjeDonustur.LinaLong(jSon.getString("Id"));
            } catch (JSONException ex) {
                Id = 0;
            }
            try {
                FisNo = ObjeDonustur.LinaLong(jSon.getString("FisNo"));
            } catch (JSONException ex) {
                FisNo = 0;
            }
            try {
                CariKartId = ObjeDonustur.LinaLong(jSon.getString("CariKartId"));
            } catch (JSONException ex) {
                CariKartId = 0;
            }
            try {
                CariUnvani = ObjeDonustur.LinaString(jSon.getString("CariUnvani"));
            } catch (JSONException ex) {
                CariUnvani = "";
            }
            try {
                FisTarihi = ObjeDonustur.LinaString(jSon.getString("FisTarihi"));
            } catch (JSONException ex) {
                FisTarihi = "";
            }
            try {
                IrsaliyeTarihi = ObjeDonustur.LinaString(jSon.getString("IrsaliyeTarihi"));
            } catch (JSONException ex) {
                IrsaliyeTarihi = "";
            }
            try {
                Aciklama = ObjeDonustur.LinaString(jSon.getString("Aciklama"));
            } catch (JSONException ex) {
                Aciklama = "";
            }
            try {
                EvrakSeri = ObjeDonustur.LinaString(jSon.getString("EvrakSeri"));
            } catch (JSONException ex) {
                EvrakSeri = "";
            }
            try {
                EvrakNo = ObjeDonustur.LinaLong(jSon.getString("EvrakNo"));
            } catch (JSONException ex) {
                EvrakNo = 0;
            }
            try {
                IrsaliyeTutari = ObjeDonustur.LinaDecimal(jSon.getString("IrsaliyeTutari"));
            } catch (JSONException ex) {
                IrsaliyeTutari = new BigDecimal("0");
            }
            try {
                IrsaliyeFaturalastiMi = ObjeDonustur.LinaBool(jSon.getString("IrsaliyeFaturalastiMi"));
            } catch (JSONException ex) {
                IrsaliyeFaturalastiMi = false;
            }
        } catch (JSONException ex) {
            // If the text is not valid JSON, all fields keep their initial values and Id is 0.
            // This is the same state as a new empty record.
            this.Id = 0;
        }

    }

    /**
     * The keys written here must match the ones read by the string constructor, so a field added
     * to one side must be added to the other.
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
            jSon.put("IrsaliyeTarihi", this.IrsaliyeTarihi);
            jSon.put("Aciklama", this.Aciklama);
            jSon.put("EvrakSeri", this.EvrakSeri);
            jSon.put("EvrakNo", this.EvrakNo);
            // The amount is stored as a number and read back through getString and LinaDecimal.
            jSon.put("IrsaliyeTutari", this.IrsaliyeTutari);
            jSon.put("IrsaliyeFaturalastiMi", this.IrsaliyeFaturalastiMi);
        } catch (JSONException ex) {
        }

        return jSon;
    }
}
