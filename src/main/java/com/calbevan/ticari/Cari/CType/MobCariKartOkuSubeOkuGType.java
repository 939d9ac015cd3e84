/*
 * Request payload holding the user object and one card id. JSonOlustur writes them under keys
 * equal to the field names, nesting the user's own JSON, and returns whatever was written so far
 * if a put throws.
 */
package com.calbevan.ticari.Cari.CType;

import com.calbevan.ticari.UygulamaLib.MobUserCL;

import org.json.JSONException;
import org.json.JSONObject;

public class MobCariKartOkuSubeOkuGType {
    public MobUserCL MobUserCLib =  new MobUserCL();
    public long CariKartId = 0;

    public MobCariKartOkuSubeOkuGType(){
        MobUserCLib =  new MobUserCL();
        CariKartId = 0;
    }

    public JSONObject JSonOlustur(){
        JSONObject jSon = new JSONObject();

        try {
            jSon = new JSONObject();
            jSon.put("MobUserCLib", MobUserCLib.JSonOlustur() );
            jSon.put("CariKartId", CariKartId );
        }catch ( JSONException ex ) {

        }
        return jSon;
    }
}
