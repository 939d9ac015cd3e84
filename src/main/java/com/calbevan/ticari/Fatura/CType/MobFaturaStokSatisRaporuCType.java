/*
 * Parses a reply into a MobGeriBildirimCL and a list of MobFaturaStokSatisRaporuCL objects, one
 * for each element of the MobFaturaStokSatisRaporuCLibList array. The no-argument constructor
 * gives the empty form.
 */
package com.calbevan.ticari.Fatura.CType;

import com.calbevan.ticari.Fatura.CLib.MobFaturaStokSatisRaporuCL;
import com.calbevan.ticari.UygulamaLib.MobGeriBildirimCL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobFaturaStokSatisRaporuCType {
        public MobGeriBildirimCL MobGeriBildirimCLib = new MobGeriBildirimCL();
    public List<MobFaturaStokSatisRaporuCL> MobFaturaStokSatisRaporuCLibList =new ArrayList<>();
    public MobFaturaStokSatisRaporuCType()
    {
        MobGeriBildirimCLib = new MobGeriBildirimCL();
        MobFaturaStokSatisRaporuCLibList =new ArrayList<>();
    }

    public MobFaturaStokSatisRaporuCType(String pJSonStr)
    {
        try
        {
            JSONObject jSon = new JSONObject(pJSonStr);
            // The value read with getString is handed to the MobGeriBildirimCL constructor, and a
            // missing key leaves a default instance instead.
            try {MobGeriBildirimCLib = new MobGeriBildirimCL(jSon.getString("MobGeriBildirimCLib"));}catch (JSONException e) {MobGeriBildirimCLib=new MobGeriBildirimCL();}

            JSONArray JSonList =new JSONArray();
            int nAdet=0;
            // Each element is turned back into text with toString and parsed again by the
            // MobFaturaStokSatisRaporuCL constructor. A missing key or an element that is not an
            // object replaces the whole list with an empty one. For example, with three elements
            // and a bad second one, the list ends empty rather than holding the first.
            try {JSonList = jSon.getJSONArray("MobFaturaStokSatisRaporuCLibList");
                nAdet = JSonList.length();
                for (int i = 0; i < nAdet; i++)
                {
                    JSONObject jSonObje=JSonList.getJSONObject(i);
                    MobFaturaStokSatisRaporuCL MobFaturaStokSatisRaporuCLib=new MobFaturaStokSatisRaporuCL(jSonObje.toString());
                    MobFaturaStokSatisRaporuCLibList.add(MobFaturaStokSatisRaporuCLib);
                }
            } catch (JSONException e) {
                MobFaturaStokSatisRaporuCLibList =new ArrayList<>();
            }

        }
        catch (JSONException e)
        {

        }
    }
}
