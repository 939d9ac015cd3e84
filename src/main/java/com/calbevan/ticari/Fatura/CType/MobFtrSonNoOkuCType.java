/*
 * Parses a reply carrying FaturaSeri, FaturaNosu and a nested MobGeriBildirimCL. Unparseable text
 * leaves every field at its initializer.
 */
package com.calbevan.ticari.Fatura.CType;

import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.UygulamaLib.MobGeriBildirimCL;

import org.json.JSONException;
import org.json.JSONObject;

public class MobFtrSonNoOkuCType {
    public MobGeriBildirimCL MobGeriBildirimCLib = new MobGeriBildirimCL();
    public String FaturaSeri = "";
    public long FaturaNosu = 0;
    public MobFtrSonNoOkuCType() {
        MobGeriBildirimCLib = new MobGeriBildirimCL();
    }

    public MobFtrSonNoOkuCType(String pJSonStr) {
        try {
            JSONObject jSon = new JSONObject(pJSonStr);
            // FaturaSeri passes through ObjeDonustur.LinaString and FaturaNosu through
            // ObjeDonustur.LinaLong. A missing key gives an empty string or 0, and each key is
            // read independently of the others.
            try {FaturaSeri = ObjeDonustur.LinaString(jSon.getString("FaturaSeri")); } catch (JSONException e) {FaturaSeri = "";}
            try {FaturaNosu = ObjeDonustur.LinaLong(jSon.getString("FaturaNosu")); } catch (JSONException e) {FaturaNosu = 0;}
            try {MobGeriBildirimCLib = new MobGeriBildirimCL(jSon.getString("MobGeriBildirimCLib"));}catch (JSONException e) {MobGeriBildirimCLib=new MobGeriBildirimCL();}
        }
        catch (JSONException e) {}
    }
}
