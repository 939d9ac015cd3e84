/*
 * Turns a JSON string into one MobGeriBildirimCL object and two lists, of MobCariOzetCL and
 * MobStokOzetCL. Each nested value goes to that type's own string constructor. Every part is read
 * in its own try block, so a missing or malformed part falls back to an empty value without
 * affecting the rest. If the outer string itself fails to parse, the empty values from the field
 * initializers remain.
 */
package com.calbevan.ticari.UygulamaType;

import com.calbevan.ticari.Cari.CLib.MobCariOzetCL;
import com.calbevan.ticari.Stok.CLib.MobStokOzetCL;
import com.calbevan.ticari.UygulamaLib.MobGeriBildirimCL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobGuncelleCType  {

    public MobGeriBildirimCL MobGeriBildirimCLib=new MobGeriBildirimCL();
    public List<MobCariOzetCL> MobCariOzetCLibList=new ArrayList<MobCariOzetCL>();
    public List<MobStokOzetCL> MobStokOzetCLibList=new ArrayList<MobStokOzetCL>();

    public MobGuncelleCType()
    {
        MobGeriBildirimCLib=new MobGeriBildirimCL();
        MobCariOzetCLibList=new ArrayList<MobCariOzetCL>();
        MobStokOzetCLibList=new ArrayList<MobStokOzetCL>();
    }

    public MobGuncelleCType(String pJSonStr)
    {
        try {
            JSONObject jSon = new JSONObject(pJSonStr);
            try {
                MobGeriBildirimCLib = new MobGeriBildirimCL(jSon.getString("MobGeriBildirimCLib"));
            } catch (JSONException e) {
                // A missing key gives a default object instead of aborting the two list reads that
                // follow.
                MobGeriBildirimCLib = new MobGeriBildirimCL();
            }
            JSONArray JSonList=new JSONArray();
            int nAdet;
            try {
                JSonList = jSon.getJSONArray("MobCariOzetCLibList");
                nAdet = JSonList.length();
                for (int nSay = 0; nSay < nAdet; nSay++) {
                    // Each element is turned back into text because MobCariOzetCL is built from a
                    // JSON string, not a JSONObject.
                    String sJSonSatir = JSonList.getJSONObject(nSay).toString();
                    MobCariOzetCL MobCariOzetCLib = new MobCariOzetCL(sJSonSatir);
                    MobCariOzetCLibList.add(MobCariOzetCLib);
                }
            } catch (JSONException e) {
                // A failure partway through replaces the whole list with an empty one, so items
                // already added are dropped. For example, a three-element array whose third entry
                // is not an object yields an empty list, not two items.
                MobCariOzetCLibList = new ArrayList<MobCariOzetCL>();
            }
            try {
                JSonList = jSon.getJSONArray("MobStokOzetCLibList");
                nAdet = JSonList.length();
                for (int nSay = 0; nSay < nAdet; nSay++) {
                    String sJSonSatir = JSonList.getJSONObject(nSay).toString();
                    MobStokOzetCL MobStokOzetCLib = new MobStokOzetCL(sJSonSatir);
                    MobStokOzetCLibList.add(MobStokOzetCLib);
                }
            } catch (JSONException e) {
                // Follows the same all-or-nothing rule as the cari list, independently of it.
                MobStokOzetCLibList = new ArrayList<MobStokOzetCL>();
            }
        }
        catch (JSONException e) { }
    }
}
