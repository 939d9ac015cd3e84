/*
 * Holds an Id and four BigDecimal amounts (Oran, Tutar, Kdv, Toplam) that are read from a JSON
 * string by the second constructor and written back to a JSONObject by JSonOlustur.
 * MobFtrFisGirisGType calls JSonOlustur once for each row in its list. The JSON round trip carries
 * only Id and the four amounts, so KayitVarMi and FtrFisId are never read or written here.
 */
package com.calbevan.ticari.Fatura.CLib;

import com.calbevan.ticari.Utility.ObjeDonustur;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class MobFtrKdvIcmalCL {
    public boolean KayitVarMi = false;
    public long FtrFisId=0;
    public long Id=0;
    public BigDecimal Oran=new BigDecimal("0");
    public BigDecimal Tutar=new BigDecimal("0");
    public BigDecimal Kdv=new BigDecimal("0");
    public BigDecimal Toplam=new BigDecimal("0");
    public MobFtrKdvIcmalCL()
    {
        KayitVarMi = false;
        Id=0;
    }

    /**
     * Each key is read in its own try, so a missing key falls back to zero without touching the
     * others. If the text itself fails to parse, the outer catch leaves every field at its
     * initializer value.
     */
    public MobFtrKdvIcmalCL(String pJSonStr)
    {
        try
        {
            JSONObject jSon = new JSONObject(pJSonStr);
            try {Id = ObjeDonustur.LinaLong(jSon.getString("Id"));}catch (JSONException e) {Id=0;}

            try {Oran=ObjeDonustur.LinaDecimal(jSon.getString("Oran"));} catch (JSONException e) {Oran =new BigDecimal("0");}
            try {Tutar=ObjeDonustur.LinaDecimal(jSon.getString("Tutar"));} catch (JSONException e) {Tutar=new BigDecimal("0");}
            try {Kdv=ObjeDonustur.LinaDecimal(jSon.getString("Kdv"));} catch (JSONException e) {Kdv=new BigDecimal("0");}
            try {Toplam=ObjeDonustur.LinaDecimal(jSon.getString("Toplam"));} catch (JSONException e) {Toplam=new BigDecimal("0");}
        }
        catch (JSONException e)
        {
            Id=0;
        }
    }

    /**
     * If a put throws, the empty catch returns the object with only the keys added so far.
     */
    public JSONObject JSonOlustur()
    {
        JSONObject jSon= new JSONObject();
        try
        {
            jSon = new JSONObject();
            jSon.put("Id", Id);
            jSon.put("Oran",Oran);
            jSon.put("Tutar",Tutar);
            jSon.put("Kdv",Kdv);
            jSon.put("Toplam",Toplam);
        } catch (JSONException e) {
        }
        return jSon;
    }
}
