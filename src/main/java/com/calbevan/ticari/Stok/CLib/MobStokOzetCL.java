/*
 * Carries a smaller stock record with identifiers, codes, group ids and six OzelKod ids, using the
 * same field and key names that MobStokKartCL uses for them. The string constructor reads every
 * key as text and converts it through the ObjeDonustur helper for the field's type, falling back
 * to 0 or an empty string for any key it cannot read. JSonOlustur writes the fields back under
 * those keys, so its output carries the keys the constructor expects.
 */
package com.calbevan.ticari.Stok.CLib;

import com.calbevan.ticari.Utility.ObjeDonustur;

import org.json.JSONException;
import org.json.JSONObject;

public class MobStokOzetCL {
    public long     Id=0;
    public String   Adi="";
    public long     Kodu=0;
    public String   Barkod="";
    public String   ReferansKodu="";
    public String   StokParaCinsi="";
    public long     GrupBaslikId=0;
    public long     GrupDetayId=0;
    public long     OzelKod1Id=0;
    public long     OzelKod2Id=0;
    public long     OzelKod3Id=0;
    public long     OzelKod4Id=0;
    public long     OzelKod5Id=0;
    public long     OzelKod6Id=0;

    /**
     * Resets the identifier and code fields to the values their initializers already give; Adi and
     * the group and OzelKod ids keep their initializer defaults.
     */
    public MobStokOzetCL(){
        Id=0;
        Kodu=0;
        Barkod="";
        ReferansKodu="";
        StokParaCinsi="";

    }

    public MobStokOzetCL(String pJSonStr){
        JSONObject jSon;
        try {
            // Invalid JSON text throws here and skips every key read, leaving all fields at their
            // defaults with Id explicitly set to 0.
            jSon = new JSONObject(pJSonStr);
            // Each key has its own try, so one missing key, such as an absent "Barkod", resets
            // only that field to "" while the keys after it are still read.
            try { Id=ObjeDonustur.LinaLong(jSon.getString("Id")); } catch (JSONException e) { Id=0;  }
            try { Adi=ObjeDonustur.LinaString(jSon.getString("Adi")); } catch (JSONException e) { Adi=""; }
            try { Kodu=ObjeDonustur.LinaLong(jSon.getString("Kodu")); } catch (JSONException e) { Kodu=0; }
            try { Barkod=ObjeDonustur.LinaString(jSon.getString("Barkod")); } catch (JSONException e) { Barkod=""; }
            try { ReferansKodu=ObjeDonustur.LinaString(jSon.getString("ReferansKodu")); } catch (JSONException e) { ReferansKodu=""; }
            try { StokParaCinsi=ObjeDonustur.LinaString(jSon.getString("StokParaCinsi")); } catch (JSONException e) { StokParaCinsi=""; }
            try { GrupBaslikId=ObjeDonustur.LinaLong(jSon.getString("GrupBaslikId")); } catch (JSONException e) { GrupBaslikId=0; }
            try { GrupDetayId=ObjeDonustur.LinaLong(jSon.getString("GrupDetayId")); } catch (JSONException e) { GrupDetayId=0; }
            try { OzelKod1Id=ObjeDonustur.LinaLong(jSon.getString("OzelKod1Id")); } catch (JSONException e) { OzelKod1Id=0; }
            try { OzelKod2Id=ObjeDonustur.LinaLong(jSon.getString("OzelKod2Id")); } catch (JSONException e) { OzelKod2Id=0; }
            try { OzelKod3Id=ObjeDonustur.LinaLong(jSon.getString("OzelKod3Id")); } catch (JSONException e) { OzelKod3Id=0; }
            try { OzelKod4Id=ObjeDonustur.LinaLong(jSon.getString("OzelKod4Id")); } catch (JSONException e) { OzelKod4Id=0; }
            try { OzelKod5Id=ObjeDonustur.LinaLong(jSon.getString("OzelKod5Id")); } catch (JSONException e) { OzelKod5Id=0; }
            try { OzelKod6Id=ObjeDonustur.LinaLong(jSon.getString("OzelKod6Id")); } catch (JSONException e) { OzelKod6Id=0; }
        } catch (JSONException e ) {
            Id=0;
        }
    }

    /**
     * Id and the other numeric fields are stored as JSON numbers here, while the constructor reads
     * them back through getString before converting them.
     */
    public JSONObject JSonOlustur(){
        JSONObject jSon=new JSONObject();
        try {
            jSon = new JSONObject();
            jSon.put("Id", Id);
            jSon.put("Adi", Adi);
            jSon.put("Kodu", Kodu);
            jSon.put("Barkod", Barkod);
            jSon.put("ReferansKodu", ReferansKodu);
            jSon.put("StokParaCinsi", StokParaCinsi);
            jSon.put("GrupBaslikId", GrupBaslikId);
            jSon.put("GrupDetayId", GrupDetayId);
            jSon.put("OzelKod1Id", OzelKod1Id);
            jSon.put("OzelKod2Id", OzelKod2Id);
            jSon.put("OzelKod3Id", OzelKod3Id);
            jSon.put("OzelKod4Id", OzelKod4Id);
            jSon.put("OzelKod5Id", OzelKod5Id);
            jSon.put("OzelKod6Id", OzelKod6Id);
        } catch (JSONException e) { return jSon; }
        return jSon;
    }
}
