/*
 * Holds a feedback flag and its description, built from a JSON string and written back to JSON
 * under the same two keys.
 */
package com.calbevan.ticari.UygulamaLib;

import com.calbevan.ticari.Utility.ObjeDonustur;

import org.json.JSONException;
import org.json.JSONObject;

public class MobGeriBildirimCL {
    public boolean  GeriBildirimVarMi =false;
    public String Aciklama = "";

    public MobGeriBildirimCL() {
        GeriBildirimVarMi =false;
        Aciklama = "";
    }

    public MobGeriBildirimCL(String  pJSonStr) {
        try {
            JSONObject jSon = new JSONObject(pJSonStr);
            try {
                // The flag is read as text and converted with LinaBool, and a missing key leaves
                // it false.
                GeriBildirimVarMi =ObjeDonustur.LinaBool(jSon.getString("GeriBildirimVarMi"));
            }catch(JSONException e) {
                GeriBildirimVarMi =false;
            }
            try {
                Aciklama = ObjeDonustur.LinaString(jSon.getString("Aciklama"));
            }catch(JSONException e) {
                Aciklama = "";
            }
        }catch(JSONException e) {
            // Invalid JSON text ends here, and Aciklama keeps its empty initial value.
            GeriBildirimVarMi =false;
        }
    }
    public JSONObject JSonOlustur() {
        JSONObject jSon = new JSONObject();
        try {
            jSon = new JSONObject();
            jSon.put("GeriBildirimVarMi",  GeriBildirimVarMi );
            jSon.put("Aciklama",  Aciklama );
        }catch(JSONException e) {
        }
        return jSon;
    }
}
