/*
 * Carries one currency's buying and selling rates and converts them to and from JSON. The string
 * constructor reads each key in its own try, so a missing or unreadable key resets only that
 * field. JSonOlustur writes the same three keys the constructor reads, so an instance can be
 * turned into JSON and back.
 */
package com.calbevan.ticari.UygulamaLib;

import com.calbevan.ticari.Utility.ObjeDonustur;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class MobDovizKurCL {
    public String  ParaCinsi="";
    public BigDecimal AlisDovizKuru =new BigDecimal("0");
    public BigDecimal SatisDovizKuru=new BigDecimal("0");

    public MobDovizKurCL() {
        ParaCinsi="";
        AlisDovizKuru =new BigDecimal("0");
        SatisDovizKuru=new BigDecimal("0");
    }

    public MobDovizKurCL(String  pJSonStr) {
        try {
            // If the text is not a JSON object, the outer catch runs and both rates keep their
            // zero initial values.
            JSONObject jSon = new JSONObject(pJSonStr);
            try {
                ParaCinsi=ObjeDonustur.LinaString(jSon.getString("ParaCinsi"));
            }catch(JSONException e) {
                ParaCinsi="";
            }
            try {
                AlisDovizKuru =ObjeDonustur.LinaDecimal(jSon.getString("AlisDovizKuru"));
            }catch(JSONException e) {
                AlisDovizKuru =new BigDecimal("0");
            }
            try {
                SatisDovizKuru=ObjeDonustur.LinaDecimal(jSon.getString("SatisDovizKuru"));
            }catch(JSONException e) {
                SatisDovizKuru=new BigDecimal("0");
            }
        }catch(JSONException e) {
            ParaCinsi="";
        }        
    }
    
    public JSONObject JSonOlustur() {
        JSONObject jSon = new JSONObject();
        try {
            jSon = new JSONObject();
            jSon.put("ParaCinsi",  ParaCinsi);
            jSon.put("AlisDovizKuru",  AlisDovizKuru);
            jSon.put("SatisDovizKuru", SatisDovizKuru);
        }catch(JSONException e) {
        }            
        // A JSONException from any put is swallowed, so the object is returned with whatever keys
        // were added before the failure.
        return jSon;
    }    

}
