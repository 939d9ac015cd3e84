/*
 * Holds one menu permission entry (MenuDetayId, MenuSinif, Adi) and converts it to and from JSON
 * under those same keys.
 */
package com.calbevan.ticari.UygulamaLib;

import com.calbevan.ticari.Utility.ObjeDonustur;

import org.json.JSONException;
import org.json.JSONObject;

public class MobYetkiCL {
    public long  MenuDetayId =0;
    public String MenuSinif = "";
    public String Adi = "";

    /**
     * MenuDetayId is not reset here, but its field initialiser already gives 0.
     */
    public MobYetkiCL() {
        MenuSinif = "";
        Adi = "";
    }

    public MobYetkiCL(String  pJSonStr) {
        try {
            JSONObject jSon = new JSONObject(pJSonStr);
            try {
                // The id is read as text and converted with LinaLong. Each key has its own catch,
                // so one bad key does not clear the others.
                MenuDetayId =ObjeDonustur.LinaLong(jSon.getString("MenuDetayId"));
            }catch(JSONException e) {
                MenuDetayId =0;
            }
            try {
                MenuSinif = ObjeDonustur.LinaString(jSon.getString("MenuSinif"));
            }catch(JSONException e) {
                MenuSinif  = "";
            }
            try {
                Adi = ObjeDonustur.LinaString(jSon.getString("Adi"));
            }catch(JSONException e) {
                Adi= "";
            }
        }catch(JSONException e) {
            MenuDetayId =0;
        }
    }
    public JSONObject JSonOlustur() {
        JSONObject jSon = new JSONObject();
        try {
            jSon = new JSONObject();
            jSon.put("MenuDetayId",  MenuDetayId);
            jSon.put("MenuSinif",  MenuSinif );
            jSon.put("Adi",  Adi );
        }catch(JSONException e) {
        }
        return jSon;
    }
}
