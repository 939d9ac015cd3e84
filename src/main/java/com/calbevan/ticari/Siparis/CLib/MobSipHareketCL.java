/*
 * Holds one order line, including stock identity, up to three unit ids and names, and quantity,
 * price and amount, and converts it to and from JSON. The string constructor reads each key
 * separately, and a missing key resets just that field to its default. A string that does not
 * parse as a JSON object leaves Id at 0 and the other fields at their initializers. JSonOlustur
 * writes the same keys the constructor reads. The offline send screen builds its request lines by
 * copying fields from these objects.
 */
package com.calbevan.ticari.Siparis.CLib;

import com.calbevan.ticari.Utility.ObjeDonustur;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class MobSipHareketCL {

    public boolean KayitVarMi=false;    
    /**
     * SipFisId is not read by the string constructor and not written by JSonOlustur, so it holds a
     * value only when a caller assigns it.
     */
    public long SipFisId=0;	
    public long Id=0;	
    public long StokKartId=0;	
    /**
     * Held as a long, so a stock code parses through LinaLong and cannot carry letters.
     */
    public long StokKartKodu=0;	
    public String StokAdi="";	
    public String StokBarkod="";	
    public long StokBirimId=0;	
    public String StokBirimAdi="";	
    public long StokBirim1Id=0;	
    public long StokBirim2Id=0;	
    public long StokBirim3Id=0;	
    public String StokBirim1Adi="";	
    public String StokBirim2Adi="";	
    public String StokBirim3Adi="";	
    /**
     * The amounts are BigDecimal built from the string "0", which keeps decimal values exact. For
     * example, 0.1 stays exactly 0.1 rather than a binary approximation.
     */
    public BigDecimal Miktar=new BigDecimal("0");	
    public BigDecimal Fiyat=new BigDecimal("0");	
    public BigDecimal Tutar=new BigDecimal("0");	
    /**
     * This value is read and written in the JSON here, but the offline send copy leaves it at 0.
     */
    public BigDecimal GerceklesenMiktar=new BigDecimal("0");
    public String Aciklama="";   

    public MobSipHareketCL(){
        this.KayitVarMi=false;
        this.Id=0;
    }

    /**
     * Each key is read with getString so numbers arrive as text, then converted by ObjeDonustur.
     * An absent key throws JSONException, which that field's catch turns into its default.
     */
    public MobSipHareketCL(String pJSonStr) {
        JSONObject jSon;
        try {
            jSon = new JSONObject(pJSonStr);

            try {
                this.Id = ObjeDonustur.LinaLong(jSon.getString("Id"));
            } catch (JSONException e) {
                this.Id = 0;
            }
            try {
                this.StokKartId = ObjeDonustur.LinaLong(jSon.getString("StokKartId"));
            } catch (JSONException e) {
                this.StokKartId = 0;
            }
            try {
                this.StokKartKodu = ObjeDonustur.LinaLong(jSon.getString("StokKartKodu"));
            } catch (JSONException e) {
                this.StokKartKodu = 0;
            }
            try {
                this.StokAdi = ObjeDonustur.LinaString(jSon.getString("StokAdi"));
            } catch (JSONException e) {
                this.StokAdi = "";
            }
            try {
                this.StokBarkod = ObjeDonustur.LinaString(jSon.getString("StokBarkod"));
            } catch (JSONException e) {
                this.StokBarkod = "";
            }
            try {
                this.StokBirimId = ObjeDonustur.LinaLong(jSon.getString("StokBirimId"));
            } catch (JSONException e) {
                this.StokBirimId = 0;
            }
            try {
                this.StokBirimAdi = ObjeDonustur.LinaString(jSon.getString("StokBirimAdi"));
            } catch (JSONException e) {
                this.StokBirimAdi = "";
            }
            try {
                this.StokBirim1Id = ObjeDonustur.LinaLong(jSon.getString("StokBirim1Id"));
            } catch (JSONException e) {
                this.StokBirim1Id = 0;
            }
            try {
                this.StokBirim2Id = ObjeDonustur.LinaLong(jSon.getString("StokBirim2Id"));
            } catch (JSONException e) {
                this.StokBirim2Id = 0;
            }
            try {
                this.StokBirim3Id = ObjeDonustur.LinaLong(jSon.getString("StokBirim3Id"));
            } catch (JSONException e) {
                this.StokBirim3Id = 0;
            }
            try {
                this.StokBirim1Adi = ObjeDonustur.LinaString(jSon.getString("StokBirim1Adi"));
            } catch (JSONException e) {
                this.StokBirim1Adi = "";
            }
            try {
                this.StokBirim2Adi = ObjeDonustur.LinaString(jSon.getString("StokBirim2Adi"));
            } catch (JSONException e) {
                this.StokBirim2Adi = "";
            }
            try {
                this.StokBirim3Adi = ObjeDonustur.LinaString(jSon.getString("StokBirim3Adi"));
            } catch (JSONException e) {
                this.StokBirim3Adi = "";
            }
            try {
                // Quantity, price and amount are parsed from text by LinaDecimal. A missing key
                // gives a fresh BigDecimal zero.
                this.Miktar = ObjeDonustur.LinaDecimal(jSon.getString("Miktar"));
            } catch (JSONException e) {
                this.Miktar = new BigDecimal("0");
            }
            try {
                this.Fiyat = ObjeDonustur.LinaDecimal(jSon.getString("Fiyat"));
            } catch (JSONException e) {
                this.Fiyat = new BigDecimal("0");
            }
            try {
                this.Tutar = ObjeDonustur.LinaDecimal(jSon.getString("Tutar"));
            } catch (JSONException e) {
                this.Tutar = new BigDecimal("0");
            }
            try {
                this.GerceklesenMiktar = ObjeDonustur.LinaDecimal(jSon.getString("GerceklesenMiktar"));
            } catch (JSONException e) {
                this.GerceklesenMiktar = new BigDecimal("0");
            }
            try {
                this.Aciklama = ObjeDonustur.LinaString(jSon.getString("Aciklama"));
            } catch (JSONException e) {
                this.Aciklama = "";
            }
        } catch (JSONException e) {
            // Reached only when pJSonStr is not a valid JSON object, and only Id is reset.
            this.Id = 0;
        }
    }

    /**
     * The BigDecimal fields are put as Number objects, so they appear as JSON numbers, not
     * strings.
     */
    public JSONObject JSonOlustur(){
        JSONObject tmpJSonObjem = new JSONObject();
        try
        {
            tmpJSonObjem = new JSONObject();
            tmpJSonObjem.put("Id",this.Id);
            tmpJSonObjem.put("StokKartId",this.StokKartId);
            tmpJSonObjem.put("StokKartKodu",this.StokKartKodu);
            tmpJSonObjem.put("StokAdi",this.StokAdi);
            tmpJSonObjem.put("StokBarkod",this.StokBarkod);
            tmpJSonObjem.put("StokBirimId",this.StokBirimId);
            tmpJSonObjem.put("StokBirimAdi",this.StokBirimAdi);
            tmpJSonObjem.put("StokBirim1Id",this.StokBirim1Id);
            tmpJSonObjem.put("StokBirim2Id",this.StokBirim2Id);
            tmpJSonObjem.put("StokBirim3Id",this.StokBirim3Id);
            tmpJSonObjem.put("StokBirim1Adi",this.StokBirim1Adi);
            tmpJSonObjem.put("StokBirim2Adi",this.StokBirim2Adi);
            tmpJSonObjem.put("StokBirim3Adi",this.StokBirim3Adi);
            tmpJSonObjem.put("Miktar",this.Miktar);
            tmpJSonObjem.put("Fiyat",this.Fiyat);
            tmpJSonObjem.put("Tutar",this.Tutar);
            tmpJSonObjem.put("GerceklesenMiktar",this.GerceklesenMiktar);
            tmpJSonObjem.put("Aciklama",this.Aciklama);
        }
        catch(JSONException e)
        {

        }
        // If a put throws, the catch returns the object with the keys written up to that point.
        return  tmpJSonObjem;
    }
}
