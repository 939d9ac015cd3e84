/*
 * Holds one balance summary for a single ParaCinsi value: debit, credit, balance and balance type,
 * with JSON conversion in both directions under the same five keys. Parsing fills each field in
 * its own try, and serialization writes every field.
 */
package com.calbevan.ticari.Cari.CLib;

import com.calbevan.ticari.Utility.ObjeDonustur;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class MobCariHesapDurumCL {
    public  String ParaCinsi = "";
    public  BigDecimal Borc = new BigDecimal("0");
    public  BigDecimal Alacak = new BigDecimal("0");
    public  BigDecimal Bakiye = new BigDecimal("0");
    public  String BakiyeTuru = "";

    public MobCariHesapDurumCL()
    {
        ParaCinsi = "";
    }

    /**
     * A missing key leaves that field at "" or zero; for example, {"ParaCinsi":"X"} yields zero
     * Borc, Alacak and Bakiye and an empty BakiyeTuru.
     */
    public MobCariHesapDurumCL(String pJSonStr)
    {
        try {
            // Invalid JSON throws here, so none of the per-key reads run.
            JSONObject jSon = new JSONObject(pJSonStr);
            String Deger = "";
            try {
                Deger = jSon.getString("ParaCinsi");
                ParaCinsi = ObjeDonustur.LinaString(Deger);
            } catch (JSONException ectemp) {
                ParaCinsi = "";
            }
            try {
                Deger = jSon.getString("Borc");
                Borc = ObjeDonustur.LinaDecimal(Deger);
            } catch (JSONException ectemp) {
                Borc = new BigDecimal("0");
            }
            try {
                Deger = jSon.getString("Alacak");
                Alacak = ObjeDonustur.LinaDecimal(Deger);
            } catch (JSONException ectemp) {
                Alacak = new BigDecimal("0");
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
            // On malformed input nothing was assigned yet, so all five fields stay at their
            // initializer defaults.
            ParaCinsi = "";
        }
    }

    /**
     * Returns a non-null object with the five keys the string constructor reads; a failing put
     * leaves only the earlier keys.
     */
    public JSONObject JSonOlustur(){
        JSONObject jSon = new JSONObject();
        try {
            jSon = new JSONObject();
            jSon.put("ParaCinsi", ParaCinsi);
            jSon.put("Borc", Borc);
            jSon.put("Alacak", Alacak);
            jSon.put("Bakiye", Bakiye);
            jSon.put("BakiyeTuru", BakiyeTuru);
        } catch (JSONException e) {
        }
        return jSon;
    }

}
