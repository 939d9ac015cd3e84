/*
 * Wraps one MobUserCL and serializes it as a JSON object whose only key, MobUserCLib, holds that
 * user's own JSonOlustur output; a JSONException from put leaves the object empty.
 */
package com.calbevan.ticari.UygulamaType;

import com.calbevan.ticari.UygulamaLib.MobUserCL;

import org.json.JSONException;
import org.json.JSONObject;

public class MobGuncelleGType  {

    public MobUserCL MobUserCLib=new MobUserCL();

    public MobGuncelleGType()
    {
        MobUserCLib=new MobUserCL();
    }

    public JSONObject JSonOlustur()  {
        JSONObject JSonOutput=new JSONObject();
        try {
            JSonOutput = new JSONObject();
            JSonOutput.put("MobUserCLib", MobUserCLib.JSonOlustur());
        }
        catch (JSONException e) { }
        return JSonOutput;
    }
}
