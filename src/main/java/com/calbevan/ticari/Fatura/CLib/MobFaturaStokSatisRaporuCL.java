/*
 * Carries one BigDecimal amount to and from JSON, while the two flags stay plain in-memory state
 * that never enters or leaves the JSON.
 */
package com.calbevan.ticari.Fatura.CLib;

import com.calbevan.ticari.Utility.ObjeDonustur;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class MobFaturaStokSatisRaporuCL {
    public boolean KayitVarmi = false;
    public BigDecimal FaturaTutari = new BigDecimal("0");
    public boolean SecildiMi = false;
    public MobFaturaStokSatisRaporuCL() {
        KayitVarmi = false;
        FaturaTutari = new BigDecimal("0");
        SecildiMi = false;
    }

    /**
     * A missing FaturaTutari key leaves the amount at zero, and text that isn't valid JSON leaves
     * every field at its declared default.
     */
    public MobFaturaStokSatisRaporuCL(String pJSonStr){
        JSONObject jObject=null;
        try {
            jObject =new JSONObject(pJSonStr);
            try {
                FaturaTutari = ObjeDonustur.LinaDecimal(jObject.getString("FaturaTutari"));
            }
            catch (JSONException e){
                FaturaTutari = new BigDecimal("0");
            }
        }catch (JSONException e){
        }
    }

    /**
     * Writes only FaturaTutari, so passing the result back through the string constructor keeps
     * the amount and resets both flags to false.
     */
    public JSONObject JSonOlustur(){
        JSONObject jObject=new JSONObject();
        try {
            jObject=new JSONObject() ;
            jObject.put("FaturaTutari",FaturaTutari);
        } catch (JSONException e) {
        }
        return jObject;
    }
}
