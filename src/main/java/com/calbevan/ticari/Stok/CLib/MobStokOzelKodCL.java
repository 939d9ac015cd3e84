/*
 * Holds an Id and Adi pair and converts it to and from JSON using the keys "Id" and "Adi". A
 * missing key leaves its field at 0 or empty, and text that is not valid JSON leaves Id at 0.
 */
package com.calbevan.ticari.Stok.CLib;

import com.calbevan.ticari.Utility.ObjeDonustur;

import org.json.JSONException;
import org.json.JSONObject;

public class MobStokOzelKodCL {
    public long Id=0;
    public String Adi="";

    public MobStokOzelKodCL(){
        Id=0;
    }

    public MobStokOzelKodCL(String pJSonStr){
        JSONObject jSon;
        try {
            jSon = new JSONObject(pJSonStr);
            try { Id=ObjeDonustur.LinaLong(jSon.getString("Id")); } catch (JSONException e) { Id=0;  }
            try { Adi=ObjeDonustur.LinaString(jSon.getString("Adi")); } catch (JSONException e) { Adi=""; }
        } catch (JSONException e ) {
            Id=0;
        }
    }

    public JSONObject JSonOlustur(){
        JSONObject jSon=new JSONObject();
        try {
            jSon = new JSONObject();
            jSon.put("Id", Id);
            jSon.put("Adi", Adi);
        } catch (JSONException e) { return jSon; }
        return jSon;
    }
}
