/*
 * Parses a reply holding only a MobGeriBildirimCL, and the no-argument constructor yields a
 * default one.
 */
package com.calbevan.ticari.Fatura.CType;

import com.calbevan.ticari.UygulamaLib.MobGeriBildirimCL;

import org.json.JSONException;
import org.json.JSONObject;

public class MobFtrIptalCType {
    public MobGeriBildirimCL MobGeriBildirimCLib = new MobGeriBildirimCL();
    public MobFtrIptalCType()
    {
        MobGeriBildirimCLib = new MobGeriBildirimCL();
    }

    public MobFtrIptalCType(String pJSonStr)
    {
        try
        {
            // Both unparseable text and a missing MobGeriBildirimCLib key leave the default
            // MobGeriBildirimCL in place.
            JSONObject jSon = new JSONObject(pJSonStr);
            try {MobGeriBildirimCLib = new MobGeriBildirimCL(jSon.getString("MobGeriBildirimCLib"));}catch (JSONException e) {MobGeriBildirimCLib=new MobGeriBildirimCL();}
        }
        catch (JSONException e) {}
    }
}
