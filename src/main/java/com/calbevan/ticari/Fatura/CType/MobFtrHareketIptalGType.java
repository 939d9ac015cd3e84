/*
 * Serializes the user object, FaturaIslemTuru and one FtrHareketId into a JSONObject via
 * JSonOlustur.
 */
package com.calbevan.ticari.Fatura.CType;

import com.calbevan.ticari.UygulamaLib.MobUserCL;

import org.json.JSONException;
import org.json.JSONObject;

public class MobFtrHareketIptalGType {
    public MobUserCL MobUserCLib=new MobUserCL();
    public int FaturaIslemTuru = 0;
    public long FtrHareketId=0;
    /**
     * Only MobUserCLib is reset here, so FaturaIslemTuru and FtrHareketId stay 0 until the caller
     * sets them before JSonOlustur.
     */
    public MobFtrHareketIptalGType()
    {
        MobUserCLib = new MobUserCL();
    }


    public JSONObject JSonOlustur()
    {
        JSONObject jSon= new JSONObject();
        try
        {
            jSon = new JSONObject();
            jSon.put("MobUserCLib",MobUserCLib.JSonOlustur());
            jSon.put("FaturaIslemTuru", FaturaIslemTuru);
            jSon.put("FtrHareketId",FtrHareketId);
        } catch (JSONException e) {
        }
        return jSon;
    }
}
