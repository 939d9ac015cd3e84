/*
 * Carries a buying and a selling price for one pairing of CariKartId with StokKartId. The string
 * constructor parses these four fields from JSON, and JSonOlustur writes them back under the same
 * keys.
 */
package com.calbevan.ticari.Cari.CLib;

import com.calbevan.ticari.Utility.ObjeDonustur;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class MobCariStokFiyatCL { 
	
			
	/**
	 * Set to false by the no-argument constructor and never part of JSON in either direction.
	 */
	public boolean KayitVarmi;	

	public long CariKartId;
    public long StokKartId;
    public BigDecimal AlisFiyat = new BigDecimal("0");
    public BigDecimal SatisFiyat = new BigDecimal("0");

    public MobCariStokFiyatCL() { // Class burada oluşturuluyor    	
    	this.KayitVarmi=false;
    	this.CariKartId = 0L;
    }
    
    /**
     * A missing key leaves that field at 0 or zero through its own catch. Text that is not JSON
     * reaches the outer catch, which resets only CariKartId, and the prices keep their declared
     * zero.
     */
    public MobCariStokFiyatCL(String pJSonStr) { // Class burada oluşturuluyor
    	   	
    	try { 
    	JSONObject jSon = new JSONObject(pJSonStr);	
    		    		
			
    	try {	
			this.CariKartId = ObjeDonustur.LinaLong(jSon.getString("CariKartId"));
			} catch (JSONException ex) { this.CariKartId =0L; }
   	
    	try {	
			this.StokKartId = ObjeDonustur.LinaLong(jSon.getString("StokKartId"));
			} catch (JSONException ex) { this.StokKartId =0L; }

    	try {	
			this.AlisFiyat = ObjeDonustur.LinaDecimal(jSon.getString("AlisFiyat"));
			} catch (JSONException ex) { this.AlisFiyat =new BigDecimal("0"); } 

    	try {	
			this.SatisFiyat = ObjeDonustur.LinaDecimal(jSon.getString("SatisFiyat"));
			} catch (JSONException ex) { this.SatisFiyat =new BigDecimal("0"); } 
    	
    	
    	} 
		catch (JSONException ex) 	{ this.CariKartId =0L; }   
    	
    }
 
    /**
     * Keys match those read by the string constructor. A failing put returns the partly filled
     * object rather than throwing.
     */
    public JSONObject  JSonOlustur() {
    	
    	JSONObject jSon = new JSONObject();
   try {
	   
	   jSon = new JSONObject();
	   jSon.put("CariKartId", this.CariKartId);
	   jSon.put("StokKartId", this.StokKartId);
	   jSon.put("AlisFiyat",   this.AlisFiyat); 
	   jSon.put("SatisFiyat",   this.SatisFiyat); 
	   
	    return jSon;
	   
	    	}
		catch (JSONException ex) 	
		{	return jSon; }
    }
    
    
}
