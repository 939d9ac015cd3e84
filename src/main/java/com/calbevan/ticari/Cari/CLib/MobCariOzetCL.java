/*
 * Pairs a numeric Id with a name string and converts the pair to and from JSON under the keys "Id"
 * and "Unvani". Each key is parsed in its own try, so one missing key resets only that field.
 */
package com.calbevan.ticari.Cari.CLib;

import com.calbevan.ticari.Utility.ObjeDonustur;

import org.json.JSONException;
import org.json.JSONObject;

public class MobCariOzetCL {
    public  long Id = 0L;
    public  String Unvani = "";

    public MobCariOzetCL()
    {
        Id = 0L;
    }

    /**
     * Invalid JSON or absent keys leave Id at 0L and Unvani at ""; for example, {"Unvani":"B"}
     * gives Id 0L.
     */
    public MobCariOzetCL(String pJSonStr)
    {
        try {
            JSONObject jSon = new JSONObject(pJSonStr);
            String Deger = "";
            try {
                Deger = jSon.getString("Id");
                Id = ObjeDonustur.LinaLong(Deger);
            } catch (JSONException ectemp) {
                Id = 0L;
            }
            try {
                Deger = jSon.getString("Unvani");
                Unvani = ObjeDonustur.LinaString(Deger);
            } catch (JSONException ectemp) {
                Unvani = "";
            }
        }
        catch(JSONException e) {
            Id = 0L;
        }
    }

    /**
     * Returns a non-null object with both keys, in the form the string constructor reads.
     */
    public JSONObject JSonOlustur(){
        JSONObject jSon = new JSONObject();
        try {
            jSon = new JSONObject();
            jSon.put("Id", Id);
            jSon.put("Unvani", Unvani);
        } catch (JSONException e) {
        }
        return jSon;
    }

}
