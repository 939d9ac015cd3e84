/*
 * Holds a header record (numeric Id, Adi, Aciklama) and converts it to and from JSON using the
 * same three key names in both directions. Each key is parsed in its own try, so a missing key
 * falls back only for that field.
 */
package com.calbevan.ticari.Cari.CLib;

import com.calbevan.ticari.Utility.ObjeDonustur;

import org.json.JSONException;
import org.json.JSONObject;

public class MobCariRootBaslikCL {
    public  long Id = 0L;
    public  String Adi = "";
    public  String Aciklama = "";

    public MobCariRootBaslikCL()
    {
        Id = 0L;
    }

    /**
     * For example, {"Adi":"R"} sets Adi and leaves Id at 0L and Aciklama at "".
     */
    public MobCariRootBaslikCL(String pJSonStr)
    {
        try {
            // Malformed JSON throws here; the outer catch then leaves all three fields at their
            // defaults.
            JSONObject jSon = new JSONObject(pJSonStr);
            String Deger = "";
            try {
                Deger = jSon.getString("Id");
                Id = ObjeDonustur.LinaLong(Deger);
            } catch (JSONException ectemp) {
                Id = 0L;
            }
            try {
                Deger = jSon.getString("Adi");
                Adi = ObjeDonustur.LinaString(Deger);
            } catch (JSONException ectemp) {
                Adi = "";
            }
            try {
                Deger = jSon.getString("Aciklama");
                Aciklama = ObjeDonustur.LinaString(Deger);
            } catch (JSONException ectemp) {
                Aciklama = "";
            }
        }
        catch(JSONException e) {
            Id = 0L;
        }
    }

    /**
     * Returns a non-null object with all three keys, readable again by the string constructor.
     */
    public JSONObject JSonOlustur(){
        JSONObject jSon = new JSONObject();
        try {
            jSon = new JSONObject();
            jSon.put("Id", Id);
            jSon.put("Adi", Adi);
            jSon.put("Aciklama", Aciklama);
        } catch (JSONException e) {
        }
        return jSon;
    }

}
