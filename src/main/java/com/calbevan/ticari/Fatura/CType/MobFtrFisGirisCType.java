/*
 * Parses a reply carrying FtrFisId, FtrFisNo and a nested MobGeriBildirimCL, and the no-argument
 * constructor gives the all-default form.
 */
package com.calbevan.ticari.Fatura.CType;

import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.UygulamaLib.MobGeriBildirimCL;

import org.json.JSONException;
import org.json.JSONObject;

public class MobFtrFisGirisCType {
    public MobGeriBildirimCL MobGeriBildirimCLib = new MobGeriBildirimCL();
    public long FtrFisId=0;
    public long FtrFisNo=0;
    public MobFtrFisGirisCType()
    {
        MobGeriBildirimCLib = new MobGeriBildirimCL();
        FtrFisId=0;
        FtrFisNo=0;
    }

    public MobFtrFisGirisCType(String pJSonStr)
    {
        try
        {
            // If the text does not parse, the empty catch leaves both ids at 0 and a default
            // MobGeriBildirimCL. Otherwise each key is read on its own, so a FtrFisId that was
            // read survives a missing FtrFisNo.
            JSONObject jSon = new JSONObject(pJSonStr);
            try {FtrFisId = ObjeDonustur.LinaLong(jSon.getString("FtrFisId"));}catch (JSONException e) {FtrFisId=0;}
            try {FtrFisNo = ObjeDonustur.LinaLong(jSon.getString("FtrFisNo"));}catch (JSONException e) {FtrFisNo=0;}
            try {MobGeriBildirimCLib = new MobGeriBildirimCL(jSon.getString("MobGeriBildirimCLib"));}catch (JSONException e) {MobGeriBildirimCLib=new MobGeriBildirimCL();}
        }
        catch (JSONException e) {}
    }
}
