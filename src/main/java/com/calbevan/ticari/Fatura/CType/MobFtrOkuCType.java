package com.calbevan.ticari.Fatura.CType;

import com.calbevan.ticari.Cari.CLib.MobCariKartCL;
import com.calbevan.ticari.Cari.CLib.MobCariSubeCL;
import com.calbevan.ticari.Fatura.CLib.MobFtrFisCL;
import com.calbevan.ticari.Fatura.CLib.MobFtrHareketCL;
import com.calbevan.ticari.Fatura.CLib.MobFtrKdvIcmalCL;
import com.calbevan.ticari.UygulamaLib.MobGeriBildirimCL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsed reply with feedback, MobCariKartCLib, MobFtrFisCLib and four lists. Every part is read
 * independently, so one missing or bad part does not stop the rest.
 */
public class MobFtrOkuCType {
    public MobGeriBildirimCL MobGeriBildirimCLib = new MobGeriBildirimCL();
    public MobCariKartCL MobCariKartCLib =new MobCariKartCL();
    public List<MobCariSubeCL> MobCariSubeCLibList =new ArrayList<>();

    public MobFtrFisCL MobFtrFisCLib =new MobFtrFisCL();
    public List<MobFtrHareketCL> MobFtrHareketCLibList =new ArrayList<>();
    public List<MobFtrKdvIcmalCL> MobFtrKdvIcmalCLibList =new ArrayList<>();
    public List<String> YzcVeri=new ArrayList<>();
    /**
     * MobFtrKdvIcmalCLibList is not reassigned here and relies on its field initializer for an
     * empty list.
     */
    public MobFtrOkuCType()
    {
        MobGeriBildirimCLib = new MobGeriBildirimCL();
        MobCariKartCLib =new MobCariKartCL();
        MobCariSubeCLibList =new ArrayList<>();
        MobFtrFisCLib =new MobFtrFisCL();
        MobFtrHareketCLibList =new ArrayList<>();
        YzcVeri=new ArrayList<>();
    }

    public MobFtrOkuCType(String pJSonStr)
    {
        try
        {
            JSONObject jSon = new JSONObject(pJSonStr);
            try {MobGeriBildirimCLib = new MobGeriBildirimCL(jSon.getString("MobGeriBildirimCLib"));}catch (JSONException e) {MobGeriBildirimCLib=new MobGeriBildirimCL();}

            try {MobCariKartCLib = new MobCariKartCL(jSon.getString("MobCariKartCLib"));}catch (JSONException e) {MobCariKartCLib=new MobCariKartCL();}

            try {MobFtrFisCLib = new MobFtrFisCL(jSon.getString("MobFtrFisCLib"));}catch (JSONException e) {MobFtrFisCLib=new MobFtrFisCL();}

            // JSonList and nAdet are reused by each section below. Each section reassigns both
            // before use, so nothing carries over.
            JSONArray JSonList =new JSONArray();
            int nAdet=0;
            // Each list section is all-or-nothing: a failure in any element resets only that list
            // to empty.
            try {JSonList = jSon.getJSONArray("MobCariSubeCLibList");
                nAdet = JSonList.length();
                for (int i = 0; i < nAdet; i++)
                {
                    JSONObject jSonObje=JSonList.getJSONObject(i);
                    MobCariSubeCL MobCariSubeCLib=new MobCariSubeCL(jSonObje.toString());
                    MobCariSubeCLibList.add(MobCariSubeCLib);
                }
            } catch (JSONException e) {
                MobCariSubeCLibList =new ArrayList<>();
            }

            try {JSonList = jSon.getJSONArray("MobFtrHareketCLibList");
                nAdet = JSonList.length();
                for (int i = 0; i < nAdet; i++)
                {
                    JSONObject jSonObje=JSonList.getJSONObject(i);
                    MobFtrHareketCL MobFtrHareketCLib=new MobFtrHareketCL(jSonObje.toString());
                    MobFtrHareketCLibList.add(MobFtrHareketCLib);
                }
            } catch (JSONException e) {
                MobFtrHareketCLibList =new ArrayList<>();
            }

            try {JSonList = jSon.getJSONArray("MobFtrKdvIcmalCLibList");
                nAdet = JSonList.length();
                for (int i = 0; i < nAdet; i++)
                {
                    JSONObject jSonObje=JSonList.getJSONObject(i);
                    MobFtrKdvIcmalCL MobFtrKdvIcmalCLib=new MobFtrKdvIcmalCL(jSonObje.toString());
                    MobFtrKdvIcmalCLibList.add(MobFtrKdvIcmalCLib);
                }
            } catch (JSONException e) {
                MobFtrKdvIcmalCLibList =new ArrayList<>();
            }
            try {
                // Entries need not be strings. Numbers or nested values are kept as their JSON
                // text via toString.
                JSonList = jSon.getJSONArray("YzcVeri");
                nAdet = JSonList.length();
                for (int i = 0; i < nAdet; i++) {
                    String sVeri=JSonList.get(i).toString();
                    YzcVeri.add(sVeri);
                }
            } catch (JSONException e) {
                YzcVeri = new ArrayList<>();
            }

        }
        catch (JSONException e) {}
    }
}
