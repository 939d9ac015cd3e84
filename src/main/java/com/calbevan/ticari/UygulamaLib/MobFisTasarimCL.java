/*
 * Describes a printout layout: template lines, a maximum line count and a font size, with
 * conversion to and from JSON. The string constructor reads MaxSatirSayisi and YaziPunto
 * separately, then copies the YaziciTasarim array in order. JSonOlustur writes those same keys
 * back, with the lines again as a JSON array, so its result can be fed straight to the
 * constructor.
 */
package com.calbevan.ticari.UygulamaLib;

import com.calbevan.ticari.Utility.ObjeDonustur;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobFisTasarimCL {
    public List <String> YaziciTasarim =new ArrayList<>();
    public int  MaxSatirSayisi =0;
    public String  YaziPunto = "";
    
    public MobFisTasarimCL() {
        YaziciTasarim =new ArrayList<>();
        MaxSatirSayisi =0;
        YaziPunto = "";
    }

    public MobFisTasarimCL(String  pJSonStr) {
        try {
            JSONObject jSon = new JSONObject(pJSonStr);
            try {
                MaxSatirSayisi =ObjeDonustur.LinaInt(jSon.getString("MaxSatirSayisi"));
            }catch(JSONException e) {
                MaxSatirSayisi =0;
            }
            try {
                YaziPunto = ObjeDonustur.LinaString(jSon.getString("YaziPunto"));
            }catch(JSONException e) {
                YaziPunto = "";
            }
            
            JSONArray jsonArrayTasarim=new JSONArray();
            try {
                jsonArrayTasarim=jSon.getJSONArray("YaziciTasarim"); 
                int nAdet=jsonArrayTasarim.length();
                for(int nSay=0;nSay<nAdet;nSay=nSay+1){                
                    // Each element is stored as its toString text, so a number 12 becomes the
                    // string "12", and the list keeps the array's order.
                    YaziciTasarim.add(jsonArrayTasarim.get(nSay).toString());
                }     
            }catch(JSONException e) {
                // A missing or non-array YaziciTasarim key leaves an empty list instead of failing
                // the whole parse.
                YaziciTasarim =new ArrayList<>();
            }            
        }catch(JSONException e) {
            MaxSatirSayisi =0;
        }        
    }
    
    public JSONObject JSonOlustur() {
        JSONObject jSon = new JSONObject();
        try {
            JSONArray jSonArrayTasarim=new JSONArray();
            for (String Tasarim:YaziciTasarim) {
                jSonArrayTasarim.put(Tasarim);
            }            
            jSon = new JSONObject();
            jSon.put("MaxSatirSayisi",  MaxSatirSayisi );
            jSon.put("YaziPunto", YaziPunto);
            jSon.put("YaziciTasarim", jSonArrayTasarim);            
        }catch(JSONException e) {
        }            
        return jSon;
    }    

}
