/*
 * Parses a JSON response string into a feedback object, a card object and a list of
 * MobCariSatisFaturaCL objects, with the same shape as MobCariKartOkuSubeOkuCType. Each part is
 * read in its own try block, so a bad or missing key resets only that part. If the string is not
 * valid JSON at all, the fields keep their initializer defaults and no error reaches the caller.
 */
package com.calbevan.ticari.Cari.CType;

import com.calbevan.ticari.Cari.CLib.MobCariKartCL;
import com.calbevan.ticari.Cari.CLib.MobCariSatisFaturaCL;
import com.calbevan.ticari.UygulamaLib.MobGeriBildirimCL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobCariSatisFaturaCType {
    public MobGeriBildirimCL MobGeriBildirimCLib =  new MobGeriBildirimCL();
    public MobCariKartCL MobCariKartCLib =  new MobCariKartCL();
    public List<MobCariSatisFaturaCL> MobCariSatisFaturaCLibList = new ArrayList<MobCariSatisFaturaCL>();

    public MobCariSatisFaturaCType(){
        MobGeriBildirimCLib =  new MobGeriBildirimCL();
        MobCariKartCLib =  new MobCariKartCL();
        MobCariSatisFaturaCLibList = new ArrayList<MobCariSatisFaturaCL>();
    }

    public MobCariSatisFaturaCType(String pJSonStr){
        try {
            JSONObject jSon = new JSONObject(pJSonStr);
            try { MobGeriBildirimCLib = new MobGeriBildirimCL(jSon.getString("MobGeriBildirimCLib")); }catch ( JSONException ex ) { MobGeriBildirimCLib = new MobGeriBildirimCL(); }
            try { MobCariKartCLib = new MobCariKartCL(jSon.getString("MobCariKartCLib")); }catch ( JSONException ex ) { MobCariKartCLib = new MobCariKartCL(); }

            JSONArray JSonList = new JSONArray();
            // Each array element must be a JSON object. It is re-serialized with toString and
            // rebuilt through the element class's string constructor. One non-object element
            // empties the whole list, even the entries already parsed.
            try { JSonList = jSon.getJSONArray("MobCariSatisFaturaCLibList");
                int nAdet = JSonList.length();
                for (int i = 0; i < nAdet; i++) { JSONObject jSonObje = JSonList.getJSONObject(i);
                    MobCariSatisFaturaCL MobCariSatisFaturaCLib = new MobCariSatisFaturaCL(jSonObje.toString());
                    MobCariSatisFaturaCLibList.add(MobCariSatisFaturaCLib);
                }
            }catch ( JSONException ex ) { MobCariSatisFaturaCLibList = new ArrayList<MobCariSatisFaturaCL>(); }
        }catch ( JSONException ex ) { }
    }
}
