/*
 * Bundles the user, two int codes, an offline flag, a MobFtrFisCL object and two lists
 * (MobFtrHareketCL and MobFtrKdvIcmalCL rows), then serializes them into one nested JSONObject.
 * JSonOlustur calls each element's own JSonOlustur, so those classes decide the shape of every
 * array item. For MobFtrKdvIcmalCL that shape is only Id, Oran, Tutar, Kdv and Toplam.
 */
package com.calbevan.ticari.Fatura.CType;

import com.calbevan.ticari.Fatura.CLib.MobFtrFisCL;
import com.calbevan.ticari.Fatura.CLib.MobFtrHareketCL;
import com.calbevan.ticari.Fatura.CLib.MobFtrKdvIcmalCL;
import com.calbevan.ticari.UygulamaLib.MobUserCL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobFtrFisGirisGType {
    public MobUserCL MobUserCLib=new MobUserCL();
    public int FaturaKayitTuru = 0;
    public int FaturaIslemTuru = 0;
    public boolean FaturaOffLineMi = false;
    public MobFtrFisCL MobFtrFisCLib=new MobFtrFisCL();
    public List<MobFtrHareketCL> MobFtrHareketCLibList =new ArrayList<>();
    public List<MobFtrKdvIcmalCL> MobFtrKdvIcmalCLibList =new ArrayList<>();
    public MobFtrFisGirisGType()
    {
        MobUserCLib = new MobUserCL();
        FaturaKayitTuru = 0;
        FaturaIslemTuru = 0;
        FaturaOffLineMi = false;
        MobFtrFisCLib=new MobFtrFisCL();
        MobFtrKdvIcmalCLibList =new ArrayList<>();
        MobFtrHareketCLibList =new ArrayList<>();
    }


    /**
     * Both arrays are built first and then every key is put. An empty list yields an empty array
     * rather than a missing key. If a put throws, the empty catch returns the object with the keys
     * added so far.
     */
    public JSONObject JSonOlustur()
    {
        JSONObject jSon= new JSONObject();
        try
        {
            JSONArray jSonArrayMobFtrKdvIcmal= new JSONArray();
            // List order is kept, so the row at position i becomes array element i; the same holds
            // for the second loop.
            for(MobFtrKdvIcmalCL MobKdvIcmalCLib:MobFtrKdvIcmalCLibList)
            {
                jSonArrayMobFtrKdvIcmal.put(MobKdvIcmalCLib.JSonOlustur());
            }

            JSONArray jSonArrayMobFtrHareket= new JSONArray();
            for(MobFtrHareketCL MobFtrHareketCLib:MobFtrHareketCLibList)
            {
                jSonArrayMobFtrHareket.put(MobFtrHareketCLib.JSonOlustur());
            }

            jSon = new JSONObject();
            jSon.put("MobUserCLib", MobUserCLib.JSonOlustur());
            jSon.put("FaturaKayitTuru", FaturaKayitTuru);
            jSon.put("FaturaIslemTuru", FaturaIslemTuru);
            jSon.put("FaturaOffLineMi", FaturaOffLineMi);
            jSon.put("MobFtrFisCLib",MobFtrFisCLib.JSonOlustur());
            jSon.put("MobFtrKdvIcmalCLibList",jSonArrayMobFtrKdvIcmal);
            jSon.put("MobFtrHareketCLibList",jSonArrayMobFtrHareket);
        } catch (JSONException e) {
        }
        return jSon;
    }
}
