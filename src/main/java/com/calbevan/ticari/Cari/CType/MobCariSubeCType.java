/*
 * Parses a JSON response string into a feedback object and a list of MobCariSubeCL objects; it is
 * MobCariKartOkuSubeOkuCType without the card part. The feedback and the list are filled in
 * separate try blocks, so a missing key resets only its own part.
 */
package com.calbevan.ticari.Cari.CType;

import com.calbevan.ticari.Cari.CLib.MobCariSubeCL;
import com.calbevan.ticari.UygulamaLib.MobGeriBildirimCL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobCariSubeCType {
    public MobGeriBildirimCL MobGeriBildirimCLib = new MobGeriBildirimCL();
    public List<MobCariSubeCL> MobCariSubeCLibList = new ArrayList<MobCariSubeCL>();

    public MobCariSubeCType(){
        MobGeriBildirimCLib =  new MobGeriBildirimCL();
        MobCariSubeCLibList = new ArrayList<MobCariSubeCL>();
    }

    public MobCariSubeCType(String pJSonStr){
        try {
            JSONObject jSon = new JSONObject(pJSonStr);
            try { MobGeriBildirimCLib = new MobGeriBildirimCL(jSon.getString("MobGeriBildirimCLib")); }catch ( JSONException ex ) { MobGeriBildirimCLib = new MobGeriBildirimCL(); }

            JSONArray JSonList = new JSONArray();
            // Elements are rebuilt one by one from their JSON text. If the key is absent or any
            // element is not an object, the list becomes empty, dropping the items added earlier.
            try { JSonList = jSon.getJSONArray("MobCariSubeCLibList");
                int nAdet = JSonList.length();
                for (int i = 0; i < nAdet; i++) { JSONObject jSonObje = JSonList.getJSONObject(i);
                    MobCariSubeCL MobCariSubeCLib = new MobCariSubeCL(jSonObje.toString());
                    MobCariSubeCLibList.add(MobCariSubeCLib);
                }
            }catch ( JSONException ex ) { MobCariSubeCLibList = new ArrayList<MobCariSubeCL>(); }
        }catch ( JSONException ex ) { }
    }
}
