/*
 * Parses a reply into a MobGeriBildirimCL and a list of MobFtrFisCL objects, one for each element
 * of the MobFtrFisCLibList array.
 */
package com.calbevan.ticari.Fatura.CType;

import com.calbevan.ticari.Fatura.CLib.MobFtrFisCL;
import com.calbevan.ticari.UygulamaLib.MobGeriBildirimCL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobFtrListeCType {
    public MobGeriBildirimCL MobGeriBildirimCLib = new MobGeriBildirimCL();
    public List<MobFtrFisCL> MobFtrFisCLibList =new ArrayList<>();
    public MobFtrListeCType()
    {
        MobGeriBildirimCLib = new MobGeriBildirimCL();
        MobFtrFisCLibList =new ArrayList<>();
    }

    public MobFtrListeCType(String pJSonStr)
    {
        try
        {
            // If this parse fails, the outer catch leaves a default MobGeriBildirimCL and an empty
            // list.
            JSONObject jSon = new JSONObject(pJSonStr);
            try {MobGeriBildirimCLib = new MobGeriBildirimCL(jSon.getString("MobGeriBildirimCLib"));}catch (JSONException e) {MobGeriBildirimCLib=new MobGeriBildirimCL();}

            JSONArray JSonList =new JSONArray();
            int nAdet=0;
            // Each element goes back to text with toString and is parsed by the MobFtrFisCL
            // constructor. A missing array, or any element that is not an object, empties the
            // whole list and drops the items already added. An empty array simply gives an empty
            // list.
            try {JSonList = jSon.getJSONArray("MobFtrFisCLibList");
                nAdet = JSonList.length();
                for (int i = 0; i < nAdet; i++)
                {
                    JSONObject jSonObje=JSonList.getJSONObject(i);
                    MobFtrFisCL MobFtrFisCLib=new MobFtrFisCL(jSonObje.toString());
                    MobFtrFisCLibList.add(MobFtrFisCLib);
                }
            } catch (JSONException e) {
                MobFtrFisCLibList =new ArrayList<>();
            }
        }
        catch (JSONException e) {
        }
    }
}
