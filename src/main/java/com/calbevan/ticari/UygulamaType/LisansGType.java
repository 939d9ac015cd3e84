/*
 * Holds one string, LisansKodu, and builds a fresh JSONObject carrying it under the same key; a
 * JSONException from put is swallowed and the object is returned anyway.
 */
package com.calbevan.ticari.UygulamaType;

import org.json.JSONException;
import org.json.JSONObject;

public class LisansGType {
    public String LisansKodu="";

    public LisansGType()
    {
        LisansKodu="";
    }

    public JSONObject JSonOlustur()  {
        JSONObject JSonOutput=new JSONObject();
        try {
            JSonOutput = new JSONObject();
            JSonOutput.put("LisansKodu", LisansKodu);
        }
        catch (JSONException e) { }
        return JSonOutput;
    }
}
