/*
 * Holds one stock card record as a flat set of public fields and moves it to and from JSON. The
 * string constructor parses a JSON text and fills each field from the key of the same name,
 * converting the text value through the ObjeDonustur helper that matches the field's type.
 * JSonOlustur writes every field back under those same keys. Any key that is absent leaves its
 * field at its zero, empty or false default, so partial JSON still yields a usable object, and
 * callers read and set the public fields directly between the two conversions.
 */
package com.calbevan.ticari.Stok.CLib;

import com.calbevan.ticari.Utility.ObjeDonustur;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field starts at a neutral default (0, empty string, false or BigDecimal.ZERO), and that
 * same default is what the JSON constructor assigns when a key cannot be read.
 */
public class MobStokKartCL {
    /**
     * JSonOlustur writes this as a real JSON boolean, while the string constructor reads it as
     * text and converts it through ObjeDonustur.LinaBool.
     */
    public boolean KayitVarmi=false;
    public long     Id=0;
    public long     Kodu=0;
    public String   Barkod="";
    public String   Adi="";
    public String   ReferansKodu="";
    public String   StokParaCinsi="";
    public long     StokBirim1Id=0;
    public long     StokBirim2Id=0;
    public long     StokBirim3Id=0;
    /**
     * BirimOrani2 and BirimOrani3 are plain ints parsed with LinaInt, unlike the neighbouring id
     * fields, which are longs parsed with LinaLong.
     */
    public int		BirimOrani2=0;
    public int		BirimOrani3=0;
    public String   Birim1Adi="";
    public String   Birim2Adi="";
    public String   Birim3Adi="";
    public long     AktifFaturaBirimId=0;
    /**
     * Price, quantity and rate fields are BigDecimal so decimal values keep their exact digits;
     * they are read through LinaDecimal and fall back to BigDecimal.ZERO when the key is absent.
     */
    public BigDecimal    Fiyati=BigDecimal.ZERO;
    public BigDecimal    Miktar=BigDecimal.ZERO;
    public long     KdvId=0;
    public BigDecimal    KdvOrani=BigDecimal.ZERO;
    public long     GrupBaslikId=0;
    public long     GrupDetayId=0;
    public BigDecimal    AlisFiyati=BigDecimal.ZERO;
    public BigDecimal    AlisIskOran1=BigDecimal.ZERO;
    public BigDecimal    AlisIskOran2=BigDecimal.ZERO;
    public BigDecimal    AlisIskOran3=BigDecimal.ZERO;
    public BigDecimal    SatisIskOran1=BigDecimal.ZERO;
    public BigDecimal    SatisIskOran2=BigDecimal.ZERO;
    public BigDecimal    SatisIskOran3=BigDecimal.ZERO;
    /**
     * SatisFiyatGrubu is an int read with LinaInt, unlike the five BigDecimal SatisFiyat fields
     * that follow it.
     */
    public int       SatisFiyatGrubu=0;
    public BigDecimal    SatisFiyat1=BigDecimal.ZERO;
    public BigDecimal    SatisFiyat2=BigDecimal.ZERO;
    public BigDecimal    SatisFiyat3=BigDecimal.ZERO;
    public BigDecimal    SatisFiyat4=BigDecimal.ZERO;
    public BigDecimal    SatisFiyat5=BigDecimal.ZERO;
    public long     OzelKod1Id=0;
    public long     OzelKod2Id=0;
    public long     OzelKod3Id=0;
    public long     OzelKod4Id=0;
    public long     OzelKod5Id=0;
    public long     OzelKod6Id=0;
    public BigDecimal  DepoMiktar=BigDecimal.ZERO;

    /**
     * Builds an empty record; these assignments repeat the field initializers, so every field, not
     * just these two, starts at its default.
     */
    public MobStokKartCL(){
        Id=0;
        KayitVarmi=false;
    }

    /**
     * Parses pJSonStr and fills every field from the key spelled exactly like the field name. For
     * example, for {"Id":"7","Adi":"X"}, Id comes from LinaLong("7") and Adi from LinaString("X");
     * every other key is missing, so its getString throws JSONException, the inner catch assigns
     * the default, and parsing moves on to the next key.
     */
    public MobStokKartCL(String pJSonStr){
        JSONObject jSon;
        try {
            // If the text is not valid JSON, this throws before any key is read, so control jumps
            // to the outer catch and all fields stay at their initial defaults.
            jSon = new JSONObject(pJSonStr);
            // Each key sits in its own try, so a missing key resets only its own field and does
            // not stop the remaining keys from being read; the order of these lines does not
            // matter because no field depends on another.
            try { KayitVarmi=ObjeDonustur.LinaBool(jSon.getString("KayitVarmi")); } catch (JSONException e) { KayitVarmi=false; }
            try { Id=ObjeDonustur.LinaLong(jSon.getString("Id")); } catch (JSONException e) { Id=0;  }
            try { Kodu=ObjeDonustur.LinaLong(jSon.getString("Kodu")); } catch (JSONException e) { Kodu=0; }
            try { Barkod=ObjeDonustur.LinaString(jSon.getString("Barkod")); } catch (JSONException e) { Barkod=""; }
            try { Adi=ObjeDonustur.LinaString(jSon.getString("Adi")); } catch (JSONException e) { Adi=""; }
            try { ReferansKodu=ObjeDonustur.LinaString(jSon.getString("ReferansKodu")); } catch (JSONException e) { ReferansKodu=""; }
            try { StokParaCinsi=ObjeDonustur.LinaString(jSon.getString("StokParaCinsi")); } catch (JSONException e) { StokParaCinsi=""; }
            try { StokBirim1Id=ObjeDonustur.LinaLong(jSon.getString("StokBirim1Id")); } catch (JSONException e) { StokBirim1Id=0; }
            try { StokBirim2Id=ObjeDonustur.LinaLong(jSon.getString("StokBirim2Id")); } catch (JSONException e) { StokBirim2Id=0; }
            try { StokBirim3Id=ObjeDonustur.LinaLong(jSon.getString("StokBirim3Id")); } catch (JSONException e) { StokBirim3Id=0; }
            try { BirimOrani2=ObjeDonustur.LinaInt(jSon.getString("BirimOrani2")); } catch (JSONException e) { BirimOrani2=0; }
            try { BirimOrani3=ObjeDonustur.LinaInt(jSon.getString("BirimOrani3")); } catch (JSONException e) { BirimOrani3=0; }
            try { Birim1Adi=ObjeDonustur.LinaString(jSon.getString("Birim1Adi")); } catch (JSONException e) { Birim1Adi=""; }
            try { Birim2Adi=ObjeDonustur.LinaString(jSon.getString("Birim2Adi")); } catch (JSONException e) { Birim2Adi=""; }
            try { Birim3Adi=ObjeDonustur.LinaString(jSon.getString("Birim3Adi")); } catch (JSONException e) { Birim3Adi=""; }
            try { AktifFaturaBirimId=ObjeDonustur.LinaLong(jSon.getString("AktifFaturaBirimId")); } catch (JSONException e) { AktifFaturaBirimId=0; }
            try { Fiyati=ObjeDonustur.LinaDecimal(jSon.getString("Fiyati")); } catch (JSONException e) { Fiyati=BigDecimal.ZERO;}
            try { Miktar=ObjeDonustur.LinaDecimal(jSon.getString("Miktar")); } catch (JSONException e) { Miktar=BigDecimal.ZERO; }
            try { KdvId=ObjeDonustur.LinaLong(jSon.getString("KdvId")); } catch (JSONException e) { KdvId=0; }
            try { KdvOrani=ObjeDonustur.LinaDecimal(jSon.getString("KdvOrani")); } catch (JSONException e) { KdvOrani=BigDecimal.ZERO; }
            try { GrupBaslikId=ObjeDonustur.LinaLong(jSon.getString("GrupBaslikId")); } catch (JSONException e) { GrupBaslikId=0; }
            try { GrupDetayId=ObjeDonustur.LinaLong(jSon.getString("GrupDetayId")); } catch (JSONException e) { GrupDetayId=0; }
            try { AlisFiyati=ObjeDonustur.LinaDecimal(jSon.getString("AlisFiyati")); } catch (JSONException e) { AlisFiyati=BigDecimal.ZERO; }
            try { AlisIskOran1=ObjeDonustur.LinaDecimal(jSon.getString("AlisIskOran1")); } catch (JSONException e) { AlisIskOran1=BigDecimal.ZERO; }
            try { AlisIskOran2=ObjeDonustur.LinaDecimal(jSon.getString("AlisIskOran2")); } catch (JSONException e) { AlisIskOran2=BigDecimal.ZERO; }
            try { AlisIskOran3=ObjeDonustur.LinaDecimal(jSon.getString("AlisIskOran3")); } catch (JSONException e) { AlisIskOran3=BigDecimal.ZERO; }
            try { SatisIskOran1=ObjeDonustur.LinaDecimal(jSon.getString("SatisIskOran1")); } catch (JSONException e) { SatisIskOran1=BigDecimal.ZERO; }
            try { SatisIskOran2=ObjeDonustur.LinaDecimal(jSon.getString("SatisIskOran2")); } catch (JSONException e) { SatisIskOran2=BigDecimal.ZERO; }
            try { SatisIskOran3=ObjeDonustur.LinaDecimal(jSon.getString("SatisIskOran3")); } catch (JSONException e) { SatisIskOran3=BigDecimal.ZERO; }
            try { SatisFiyatGrubu=ObjeDonustur.LinaInt(jSon.getString("SatisFiyatGrubu")); } catch (JSONException e) { SatisFiyatGrubu=0; }
            try { SatisFiyat1=ObjeDonustur.LinaDecimal(jSon.getString("SatisFiyat1")); } catch (JSONException e) { SatisFiyat1=BigDecimal.ZERO; }
            try { SatisFiyat2=ObjeDonustur.LinaDecimal(jSon.getString("SatisFiyat2")); } catch (JSONException e) { SatisFiyat2=BigDecimal.ZERO; }
            try { SatisFiyat3=ObjeDonustur.LinaDecimal(jSon.getString("SatisFiyat3")); } catch (JSONException e) { SatisFiyat3=BigDecimal.ZERO; }
            try { SatisFiyat4=ObjeDonustur.LinaDecimal(jSon.getString("SatisFiyat4")); } catch (JSONException e) { SatisFiyat4=BigDecimal.ZERO; }
            try { SatisFiyat5=ObjeDonustur.LinaDecimal(jSon.getString("SatisFiyat5")); } catch (JSONException e) { SatisFiyat5=BigDecimal.ZERO; }
            try { OzelKod1Id=ObjeDonustur.LinaLong(jSon.getString("OzelKod1Id")); } catch (JSONException e) { OzelKod1Id=0; }
            try { OzelKod2Id=ObjeDonustur.LinaLong(jSon.getString("OzelKod2Id")); } catch (JSONException e) { OzelKod2Id=0; }
            try { OzelKod3Id=ObjeDonustur.LinaLong(jSon.getString("OzelKod3Id")); } catch (JSONException e) { OzelKod3Id=0; }
            try { OzelKod4Id=ObjeDonustur.LinaLong(jSon.getString("OzelKod4Id")); } catch (JSONException e) { OzelKod4Id=0; }
            try { OzelKod5Id=ObjeDonustur.LinaLong(jSon.getString("OzelKod5Id")); } catch (JSONException e) { OzelKod5Id=0; }
            try { OzelKod6Id=ObjeDonustur.LinaLong(jSon.getString("OzelKod6Id")); } catch (JSONException e) { OzelKod6Id=0; }
            try { DepoMiktar=ObjeDonustur.LinaDecimal(jSon.getString("DepoMiktar")); } catch (JSONException e) { DepoMiktar=BigDecimal.ZERO; }
        } catch (JSONException e ) {
            // Reached only when the whole string fails to parse; Id is forced to 0, matching the
            // empty record the default constructor builds.
            Id=0;
        }
    }

    /**
     * Writes every field under the same key names the string constructor reads, storing numbers,
     * booleans and BigDecimals as their own JSON types rather than as text.
     */
    public JSONObject JSonOlustur(){
        JSONObject jSon=new JSONObject();
        // A JSONException from any put ends this block early, and the catch returns the object
        // holding only the keys written up to that point.
        try {
            // Replaces the object created on the declaration line, so the method always fills a
            // fresh, empty JSONObject.
            jSon = new JSONObject();
            jSon.put("KayitVarmi",KayitVarmi);
            jSon.put("Id", Id);
            jSon.put("Kodu", Kodu);
            jSon.put("Barkod", Barkod);
            jSon.put("Adi", Adi);
            jSon.put("ReferansKodu", ReferansKodu);
            jSon.put("StokParaCinsi", StokParaCinsi);
            jSon.put("StokBirim1Id", StokBirim1Id);
            jSon.put("StokBirim2Id",StokBirim2Id);
            jSon.put("StokBirim3Id", StokBirim3Id);
            jSon.put("BirimOrani2", BirimOrani2);
            jSon.put("BirimOrani3", BirimOrani3);

            jSon.put("Birim1Adi", Birim1Adi);
            jSon.put("Birim2Adi", Birim2Adi);
            jSon.put("Birim3Adi", Birim3Adi);
            jSon.put("AktifFaturaBirimId", AktifFaturaBirimId);
            jSon.put("Fiyati", Fiyati);
            jSon.put("Miktar", Miktar);

            jSon.put("KdvId", KdvId);
            jSon.put("KdvOrani", KdvOrani);
            jSon.put("GrupBaslikId", GrupBaslikId);
            jSon.put("GrupDetayId", GrupDetayId);
            jSon.put("AlisFiyati", AlisFiyati);
            jSon.put("AlisIskOran1", AlisIskOran1);
            jSon.put("AlisIskOran2", AlisIskOran2);
            jSon.put("AlisIskOran3", AlisIskOran3);
            jSon.put("SatisIskOran1", SatisIskOran1);
            jSon.put("SatisIskOran2", SatisIskOran2);
            jSon.put("SatisIskOran3", SatisIskOran3);
            jSon.put("SatisFiyatGrubu", SatisFiyatGrubu);
            jSon.put("SatisFiyat1", SatisFiyat1);
            jSon.put("SatisFiyat2", SatisFiyat2);
            jSon.put("SatisFiyat3", SatisFiyat3);
            jSon.put("SatisFiyat4", SatisFiyat4);
            jSon.put("SatisFiyat5", SatisFiyat5);
            jSon.put("OzelKod1Id", OzelKod1Id);
            jSon.put("OzelKod2Id", OzelKod2Id);
            jSon.put("OzelKod3Id", OzelKod3Id);
            jSon.put("OzelKod4Id", OzelKod4Id);
            jSon.put("OzelKod5Id", OzelKod5Id);
            jSon.put("OzelKod6Id", OzelKod6Id);
            jSon.put("DepoMiktar", DepoMiktar);

        } catch (JSONException e) { return jSon; }
        return jSon;
    }
}
