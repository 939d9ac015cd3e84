/*
 * Represents a loading group as an int Id and a name, read from and written to JSON under the keys
 * Id and Adi.
 */
package com.calbevan.ticari.UygulamaLib;

import com.calbevan.ticari.Utility.ObjeDonustur;

import org.json.JSONException;
import org.json.JSONObject;

public class MobYuklemeGrubuCL {
    public int Id=0;
    public String Adi="";

    public MobYuklemeGrubuCL() {
        Id=0;
        Adi="";
    }

    public MobYuklemeGrubuCL(String  pJSonStr) {
        try {
            JSONObject jSon = new JSONObject(pJSonStr);
            try {
                // Id is read as text and then converted by LinaInt, and a missing key leaves it 0.
                Id=ObjeDonustur.LinaInt(jSon.getString("Id"));
            }catch(JSONException e) {
                Id=0;
            }
            try {
                Adi=ObjeDonustur.LinaString(jSon.getString("Adi"));
            }catch(JSONException e) {
                Adi="";
            }
        }catch(JSONException e) {
            // Invalid JSON text resets both fields, which gives the same state as the no-argument
            // constructor.
            Id=0;
            Adi="";
        }
    }

    public JSONObject JSonOlustur() {
        JSONObject jSon = new JSONObject();
        try {
            jSon = new JSONObject();
            jSon.put("Id",  Id);
            jSon.put("Adi", Adi);
         }catch(JSONException e) {
        }
        return jSon;
    }
}
