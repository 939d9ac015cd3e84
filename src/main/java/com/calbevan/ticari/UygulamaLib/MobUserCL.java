/*
 * Carries login details (User, Sifre, LisansKodu, CalismaYili, SistemTarihi) and converts them to
 * and from JSON. The string constructor reads each key in its own try, so one missing key resets
 * only that field to empty or zero. JSonOlustur writes all five keys back, Sifre included, exactly
 * as they are held.
 */
package com.calbevan.ticari.UygulamaLib;

import com.calbevan.ticari.Utility.ObjeDonustur;

import org.json.JSONException;
import org.json.JSONObject;

public class MobUserCL {
    public String  User="";
    public String  Sifre="";
    public String  LisansKodu="";
    public int     CalismaYili=0;
    public String  SistemTarihi="";

    public MobUserCL() {
        User="";
        Sifre="";
        LisansKodu="";
        CalismaYili=0;
        SistemTarihi="";
    }

    public MobUserCL(String  pJSonStr) {
        try {
            JSONObject jSon = new JSONObject(pJSonStr);
            try {
                User=ObjeDonustur.LinaString(jSon.getString("User"));
            }catch(JSONException e) {
                User="";
            }
            try {
                Sifre=ObjeDonustur.LinaString(jSon.getString("Sifre"));
            }catch(JSONException e) {
                Sifre="";
            }
            try {
                LisansKodu=ObjeDonustur.LinaString(jSon.getString("LisansKodu"));
            }catch(JSONException e) {
                LisansKodu="";
            }
            try {
                // CalismaYili arrives as text and is converted by LinaInt, and a missing key
                // leaves it 0.
                CalismaYili=ObjeDonustur.LinaInt(jSon.getString("CalismaYili"));
            }catch(JSONException e) {
                CalismaYili=0;
            }
            try {
                SistemTarihi=ObjeDonustur.LinaString(jSon.getString("SistemTarihi"));
            }catch(JSONException e) {
                SistemTarihi="";
            }            
        }catch(JSONException e) {
            // Text that cannot be parsed lands here, and the other four fields keep their initial
            // empty or zero values.
            User="";
        }        
    }
    
    public JSONObject JSonOlustur() {
        JSONObject jSon = new JSONObject();
        try {
            jSon = new JSONObject();
            jSon.put("User",  User);
            jSon.put("Sifre",  Sifre);
            jSon.put("LisansKodu", LisansKodu);
            jSon.put("CalismaYili", CalismaYili);
            jSon.put("SistemTarihi", SistemTarihi);
        }catch(JSONException e) {
        }            
        return jSon;
    }    

}
