/*
 * Holds one sales-invoice record in public fields and converts it to and from JSON. The string
 * constructor parses JSON text one key at a time, and JSonOlustur writes the same thirteen keys
 * back, so a record survives a round trip through the two. Each key has its own fallback, so a
 * missing key leaves only that field at its default. Ids and amounts are converted from the string
 * form of each value by ObjeDonustur. KayitVarmi and SecildiMi are never read from or written to
 * JSON.
 */
package com.calbevan.ticari.Cari.CLib;

import com.calbevan.ticari.Utility.ObjeDonustur;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class MobCariSatisFaturaCL { 
	
			
	/**
	 * Set to false by the no-argument constructor and left alone by both JSON methods, so any
	 * other value must come from code outside this class.
	 */
	public boolean KayitVarmi;	

    public long FtrId;
    public long FisNo;
    public long CariKartId;    
    public long CariKartPlasiyerId;
    public String CariKartPlasiyerAdi = "";
    public String FaturaBelgeNo = "";
    /**
     * Dates are kept as the raw text found in JSON, with no parsing or format check, and default
     * to an empty string.
     */
    public String FisTarihi = "";
    public String FaturaTarihi = "";
    public String VadeTarihi = "";        
    /**
     * Amounts start at zero, so a record built without JSON, or with an amount key absent, holds
     * zero rather than null.
     */
    public BigDecimal FaturaTutari = new BigDecimal("0");
    public BigDecimal FaturaIadeTutari = new BigDecimal("0");
    public BigDecimal FaturaOdenen = new BigDecimal("0");
    public BigDecimal FaturaKalanTutar = new BigDecimal("0");
    /**
     * Selection flag, false after the no-argument constructor and never part of the JSON keys.
     */
    public boolean SecildiMi;
    
    public MobCariSatisFaturaCL() { // Class burada oluşturuluyor    	
    	this.KayitVarmi=false;
    	this.FaturaTutari = new BigDecimal("0");
    	this.SecildiMi = false;
    }
    
    /**
     * Each field sits in its own try because getString throws JSONException when a key is absent.
     * Only that field falls back to 0, an empty string or zero, and the keys after it are still
     * read. For example, JSON holding only FtrId and FaturaTutari gives those two values, with
     * every other field at its default.
     */
    public MobCariSatisFaturaCL(String pJSonStr) { // Class burada oluşturuluyor
    	   	
    	try { 
    	// If pJSonStr is not valid JSON, the outer catch resets only FaturaBelgeNo. Every other
    	// field keeps its declared default.
    	JSONObject jSon = new JSONObject(pJSonStr);	
    		    		
				try {	
					this.FtrId = ObjeDonustur.LinaLong(jSon.getString("FtrId"));	    
					} catch (JSONException ex) { this.FtrId =0L; }
				try {	
					this.FisNo = ObjeDonustur.LinaLong(jSon.getString("FisNo"));	    
					} catch (JSONException ex) { this.FisNo =0L; }
				try {	
					this.CariKartId = ObjeDonustur.LinaLong(jSon.getString("CariKartId"));
					} catch (JSONException ex) { this.CariKartId =0L; }
				try {	
					this.CariKartPlasiyerId = ObjeDonustur.LinaLong(jSon.getString("CariKartPlasiyerId"));
					} catch (JSONException ex) { this.CariKartPlasiyerId =0L; }
				try {	
					this.CariKartPlasiyerAdi = ObjeDonustur.LinaString(jSon.getString("CariKartPlasiyerAdi"));
					} catch (JSONException ex) { this.CariKartPlasiyerAdi =""; }
				try {	
					this.FaturaBelgeNo = ObjeDonustur.LinaString(jSon.getString("FaturaBelgeNo"));
					} catch (JSONException ex) { this.FaturaBelgeNo =""; }  
				try {	
					this.FisTarihi = ObjeDonustur.LinaString(jSon.getString("FisTarihi"));
					} catch (JSONException ex) { this.FisTarihi =""; }
				try {	
					this.FaturaTarihi = ObjeDonustur.LinaString(jSon.getString("FaturaTarihi"));
					} catch (JSONException ex) { this.FaturaTarihi =""; }				
				try {	
					this.VadeTarihi = ObjeDonustur.LinaString(jSon.getString("VadeTarihi"));
					} catch (JSONException ex) { this.VadeTarihi =""; } 			
				try {	
					this.FaturaTutari = ObjeDonustur.LinaDecimal(jSon.getString("FaturaTutari"));
					} catch (JSONException ex) { this.FaturaTutari =new BigDecimal("0"); } 						
				try {	
					this.FaturaIadeTutari = ObjeDonustur.LinaDecimal(jSon.getString("FaturaIadeTutari"));
					} catch (JSONException ex) { this.FaturaIadeTutari =new BigDecimal("0"); } 	
				try {	
					this.FaturaOdenen = ObjeDonustur.LinaDecimal(jSon.getString("FaturaOdenen"));
					} catch (JSONException ex) { this.FaturaOdenen =new BigDecimal("0"); } 
				try {	
					this.FaturaKalanTutar = ObjeDonustur.LinaDecimal(jSon.getString("FaturaKalanTutar"));
					} catch (JSONException ex) { this.FaturaKalanTutar =new BigDecimal("0"); } 
							
    	
    	} 
		catch (JSONException ex) 	{ this.FaturaBelgeNo =""; }   
    	
    }
 
    /**
     * Writes the thirteen data fields under the exact keys the string constructor reads, with
     * amounts stored as BigDecimal values rather than text. If a put throws JSONException, the
     * object filled up to that point is returned instead of an exception.
     */
    public JSONObject  JSonOlustur() {
    	
    	JSONObject jSon = new JSONObject();
   try {
	   
	   jSon = new JSONObject();
	   jSon.put("FtrId", this.FtrId);
	   jSon.put("FisNo", this.FisNo);
	   jSon.put("CariKartId", this.CariKartId);
	   jSon.put("CariKartPlasiyerId", this.CariKartPlasiyerId);
	   jSon.put("CariKartPlasiyerAdi", this.CariKartPlasiyerAdi);
	   jSon.put("FaturaBelgeNo", this.FaturaBelgeNo);
	   jSon.put("FisTarihi", this.FisTarihi);
	   jSon.put("FaturaTarihi", this.FaturaTarihi);
	   jSon.put("VadeTarihi", this.VadeTarihi); 	  
	   jSon.put("FaturaTutari", this.FaturaTutari); 
	   jSon.put("FaturaIadeTutari", this.FaturaIadeTutari); 
	   jSon.put("FaturaOdenen", this.FaturaOdenen); 
	   jSon.put("FaturaKalanTutar", this.FaturaKalanTutar); 
	   
	   return jSon;
	   
	    	}
		catch (JSONException ex) 	
		{	return jSon; }
    }
    
    
}
