/*
 * Serializes the user object and FaturaIslemTuru into a JSONObject via JSonOlustur.
 */
package com.calbevan.ticari.Fatura.CType;

import com.calbevan.ticari.UygulamaLib.MobUserCL;

import org.json.JSONException;
import org.json.JSONObject;

public class MobFtrSonNoOkuGType {
    public MobUserCL MobUserCLib=new MobUserCL();
    public int FaturaIslemTuru = 0;
    public MobFtrSonNoOkuGType()
    {
        MobUserCLib = new MobUserCL();
    }


    /**
     * FaturaIslemTuru is sent as 0 unless the caller has set it.
     */
    public JSONObject JSonOlustur()
    {
        JSONObject jSon= new JSONObject();
        try
        {
            jSon = new JSONObject();
            jSon.put("MobUserCLib",MobUserCLib.JSonOlustur());
            jSon.put("FaturaIslemTuru", FaturaIslemTuru);
        } catch (JSONException e) {
        }
        return jSon;
    }
}
