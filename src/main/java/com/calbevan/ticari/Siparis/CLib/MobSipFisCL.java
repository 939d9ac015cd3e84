/*
 * Holds one order header and converts it to and from JSON. The string constructor reads each key
 * in its own try block, so a missing key resets only that field to its default while the others
 * still load. JSonOlustur writes every field except KayitVarMi, under the same key names the
 * constructor reads.
 */
package com.calbevan.ticari.Siparis.CLib;

import com.calbevan.ticari.Utility.ObjeDonustur;

import org.json.JSONException;
import org.json.JSONObject;

public class MobSipFisCL {

    /**
     * Neither constructor reads this from JSON and JSonOlustur does not write it, so it stays
     * false unless a caller sets it.
     */
    public boolean KayitVarMi=false;    
    /**
     * The offline send screen uses Id as the local key for finding lines and deleting the order,
     * and sends 0 in its place.
     */
    public long Id=0;	
    public long FisNo=0;	
    public long CariKartId=0;	
    public long CariKartSubeId=0;	
    public String CariUnvani="";	
    public String FisTarihi="";	
    public String TeslimTarihi="";	
    public String Aciklama="";	
    public boolean FaturaBasilmisMi=false;	
    public int YuklemeGrubu=0;	
    public int Saat=0;	
    public int Dakika=0;	
    public long ReferansNo=0;   

    public MobSipFisCL(){
        this.KayitVarMi=false;
        this.Id=0;
    }

    public MobSipFisCL(String pJSonStr) {
        JSONObject jSon;
        try {
            jSon = new JSONObject(pJSonStr);

            try {
                // Android's org.json getString returns number and boolean values as text and
                // throws JSONException for an absent key. Every field is therefore read as a
                // string and converted through ObjeDonustur, and the catch resets only that field.
                this.Id = ObjeDonustur.LinaLong(jSon.getString("Id"));
            } catch (JSONException e) {
                this.Id = 0;
            }
            try {
                this.FisNo = ObjeDonustur.LinaLong(jSon.getString("FisNo"));
            } catch (JSONException e) {
                this.FisNo = 0;
            }
            try {
                this.CariKartId = ObjeDonustur.LinaLong(jSon.getString("CariKartId"));
            } catch (JSONException e) {
                this.CariKartId = 0;
            }
            try {
                this.CariKartSubeId = ObjeDonustur.LinaLong(jSon.getString("CariKartSubeId"));
            } catch (JSONException e) {
                this.CariKartSubeId = 0;
            }
            try {
                this.CariUnvani = ObjeDonustur.LinaString(jSon.getString("CariUnvani"));
            } catch (JSONException e) {
                this.CariUnvani = "";
            }
            try {
                this.FisTarihi = ObjeDonustur.LinaString(jSon.getString("FisTarihi"));
            } catch (JSONException e) {
                this.FisTarihi = "";
            }
            try {
                this.TeslimTarihi = ObjeDonustur.LinaString(jSon.getString("TeslimTarihi"));
            } catch (JSONException e) {
                this.TeslimTarihi = "";
            }
            try {
                this.Aciklama = ObjeDonustur.LinaString(jSon.getString("Aciklama"));
            } catch (JSONException e) {
                this.Aciklama = "";
            }
            try {
                // The boolean arrives as text, such as "true", and is converted by
                // ObjeDonustur.LinaBool.
                this.FaturaBasilmisMi = ObjeDonustur.LinaBool(jSon.getString("FaturaBasilmisMi"));
            } catch (JSONException e) {
                this.FaturaBasilmisMi = false;
            }
            try {
                this.YuklemeGrubu = ObjeDonustur.LinaInt(jSon.getString("YuklemeGrubu"));
            } catch (JSONException e) {
                this.YuklemeGrubu = 0;
            }
            try {
                this.Saat = ObjeDonustur.LinaInt(jSon.getString("Saat"));
            } catch (JSONException e) {
                this.Saat = 0;
            }
            try {
                this.Dakika = ObjeDonustur.LinaInt(jSon.getString("Dakika"));
            } catch (JSONException e) {
                this.Dakika = 0;
            }
            try {
                this.ReferansNo = ObjeDonustur.LinaLong(jSon.getString("ReferansNo"));
            } catch (JSONException e) {
                this.ReferansNo = 0;
            }
        } catch (JSONException e) {
            // This outer catch is reached only when pJSonStr is not a valid JSON object. Id is set
            // to 0, and every other field keeps its initializer.
            this.Id = 0;
        }
    }

    /**
     * Builds a new JSONObject with numbers and booleans stored as their Java values, not as text.
     */
    public JSONObject JSonOlustur(){
        JSONObject tmpJSonObjem = new JSONObject();
        try
        {
            tmpJSonObjem = new JSONObject();
            tmpJSonObjem.put("Id",this.Id);
            tmpJSonObjem.put("FisNo",this.FisNo);
            tmpJSonObjem.put("CariKartId",this.CariKartId);
            tmpJSonObjem.put("CariKartSubeId",this.CariKartSubeId);
            tmpJSonObjem.put("CariUnvani",this.CariUnvani);
            tmpJSonObjem.put("FisTarihi",this.FisTarihi);
            tmpJSonObjem.put("TeslimTarihi",this.TeslimTarihi);
            tmpJSonObjem.put("Aciklama",this.Aciklama);
            tmpJSonObjem.put("FaturaBasilmisMi",this.FaturaBasilmisMi);
            tmpJSonObjem.put("YuklemeGrubu",this.YuklemeGrubu);
            tmpJSonObjem.put("Saat",this.Saat);
            tmpJSonObjem.put("Dakika",this.Dakika);
            tmpJSonObjem.put("ReferansNo",this.ReferansNo);
        }
        catch(JSONException e)
        {

        }
        // If a put throws, the catch returns the object with whatever keys were written before the
        // failure.
        return  tmpJSonObjem;
    }
}
