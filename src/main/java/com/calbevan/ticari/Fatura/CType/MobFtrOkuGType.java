/*
 * Serializes the user object, FaturaIslemTuru and one FtrFisId into a JSONObject via JSonOlustur.
 */
package com.calbevan.ticari.Fatura.CType;

import com.calbevan.ticari.UygulamaLib.MobUserCL;

import org.json.JSONException;
import org.json.JSONObject;

public class MobFtrOkuGType {
    public MobUserCL MobUserCLib=new MobUserCL();
    public int FaturaIslemTuru = 0;
    public long FtrFisId=0;
    public MobFtrOkuGType()
    {
        MobUserCLib = new MobUserCL();
        FtrFisId=0;
    }


    /**
     * Both numbers default to 0, so the caller must set FtrFisId before this call for a nonzero id
     * to be sent.
     */
    public JSONObject JSonOlustur()
    {
        JSONObject jSon= new JSONObject();
        try
        {
            jSon = new JSONObject();
            jSon.put("MobUserCLib",MobUserCLib.JSonOlustur());
            jSon.put("FaturaIslemTuru", FaturaIslemTuru);
            jSon.put("FtrFisId",FtrFisId);
        } catch (JSONException e) {
        }
        return jSon;
    }
}
