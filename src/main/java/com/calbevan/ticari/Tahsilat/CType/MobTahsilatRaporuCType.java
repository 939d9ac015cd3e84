/*
 * Holds a collection report reply: a feedback object and a list of MobTahsilatRaporuCL rows parsed
 * from a JSON string. Each row is handed to MobTahsilatRaporuCL as its own JSON text. A missing or
 * malformed part resets only that part to its empty default.
 */
package com.calbevan.ticari.Tahsilat.CType;

import com.calbevan.ticari.Tahsilat.CLib.MobTahsilatRaporuCL;
import com.calbevan.ticari.UygulamaLib.MobGeriBildirimCL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobTahsilatRaporuCType {
    public MobGeriBildirimCL MobGeriBildirimCLib =new MobGeriBildirimCL();
    public List<MobTahsilatRaporuCL> MobTahsilatRaporuCLibList = new ArrayList<>();
    public MobTahsilatRaporuCType(){
        this.MobGeriBildirimCLib =new MobGeriBildirimCL();
        this.MobTahsilatRaporuCLibList =new ArrayList<>();
    }

    public MobTahsilatRaporuCType(String pJSonStr){
        try {
            // Invalid JSON text makes the outer catch leave both fields at their initialised empty
            // values.
            JSONObject jSon = new JSONObject(pJSonStr);
            try {
                String sJsonMob = jSon.getString("MobGeriBildirimCLib");
                this.MobGeriBildirimCLib = new MobGeriBildirimCL(sJsonMob);
            }
            catch (JSONException e) { this.MobGeriBildirimCLib= new MobGeriBildirimCL();  }

            //Tahsilatlar yükleniyor.
            JSONArray JSonList = new JSONArray();

            try {

                JSonList  = jSon.getJSONArray("MobTahsilatRaporuCLibList");
                int nAdet = JSonList.length();

                for (int i = 0; i < nAdet;i++) {

                    JSONObject jSonObje =JSonList.getJSONObject(i);

                    // The element is turned back into a string because the row class parses
                    // through its string constructor.
                    MobTahsilatRaporuCL MobTahsilatRaporuCLib = new MobTahsilatRaporuCL(jSonObje.toString());
                    this.MobTahsilatRaporuCLibList.add(MobTahsilatRaporuCLib);
                }
            }
            catch (JSONException e) {
                // A JSONException while reading any element throws away the rows already added, so
                // a failure leaves an empty list rather than a partial one.
                this.MobTahsilatRaporuCLibList =new ArrayList<>();

            }

        } catch (JSONException e) {

        }

    }
}
