/*
 * Holds the discount rates for one CariKartId and StokGrupDetayId pair: one buying rate and three
 * selling rates. The string constructor parses them from JSON key by key, and JSonOlustur writes
 * the same six keys, so the two stay symmetric. KayitVarmi stays outside JSON and is only set to
 * false by the no-argument constructor.
 */
package com.calbevan.ticari.Cari.CLib;

import com.calbevan.ticari.Utility.ObjeDonustur;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class MobCariStokGrupIskontoCL { 
	
			
	public boolean KayitVarmi;	

    public long CariKartId;
    public long StokGrupDetayId;
    /**
     * Every rate starts at zero, so an absent key reads back as zero rather than null.
     */
    public BigDecimal AlisIskOran1 = new BigDecimal("0");
    public BigDecimal SatisIskOran1 = new BigDecimal("0");
    public BigDecimal SatisIskOran2 = new BigDecimal("0");
    public BigDecimal SatisIskOran3 = new BigDecimal("0");

    public MobCariStokGrupIskontoCL() { // Class burada oluşturuluyor    	
    	this.KayitVarmi=false;
    	this.CariKartId = 0L;
    }
    
    /**
     * Each field is read in its own try block, so a missing key costs only that field, which drops
     * to 0 or zero. Input that is not JSON lands in the outer catch, which resets CariKartId and
     * leaves all four rates at their initial zero.
     */
    public MobCariStokGrupIskontoCL(String pJSonStr) { // Class burada oluşturuluyor
    	   	
    	try { 
    	JSONObject jSon = new JSONObject(pJSonStr);	
    		    		
			
    	try {	
			this.CariKartId = ObjeDonustur.LinaLong(jSon.getString("CariKartId"));
			} catch (JSONException ex) { this.CariKartId =0L; }
   	
    	try {	
			this.StokGrupDetayId = ObjeDonustur.LinaLong(jSon.getString("StokGrupDetayId"));
			} catch (JSONException ex) { this.StokGrupDetayId =0L; }

    	try {	
			this.AlisIskOran1 = ObjeDonustur.LinaDecimal(jSon.getString("AlisIskOran1"));
			} catch (JSONException ex) { this.AlisIskOran1 =new BigDecimal("0"); } 

    	try {	
			this.SatisIskOran1 = ObjeDonustur.LinaDecimal(jSon.getString("SatisIskOran1"));
			} catch (JSONException ex) { this.SatisIskOran1 =new BigDecimal("0"); } 
    	
    	try {	
			this.SatisIskOran2 = ObjeDonustur.LinaDecimal(jSon.getString("SatisIskOran2"));
			} catch (JSONException ex) { this.SatisIskOran2 =new BigDecimal("0"); } 
    	
    	try {	
			this.SatisIskOran3 = ObjeDonustur.LinaDecimal(jSon.getString("SatisIskOran3"));
			} catch (JSONException ex) { this.SatisIskOran3 =new BigDecimal("0"); } 
    	
    	} 
		catch (JSONException ex) 	{ this.CariKartId =0L; }   
    	
    }
 
    /**
     * Output keys match the constructor's input keys one for one. If a put raises JSONException,
     * the partly built object is returned.
     */
    public JSONObject  JSonOlustur() {
    	
    	JSONObject jSon = new JSONObject();
   try {
	   
	   jSon = new JSONObject();
	   jSon.put("CariKartId", this.CariKartId);
	   jSon.put("StokGrupDetayId", this.StokGrupDetayId);
	   jSon.put("AlisIskOran1",   this.AlisIskOran1); 
	   jSon.put("SatisIskOran1",   this.SatisIskOran1);
	   jSon.put("SatisIskOran2",  this.SatisIskOran2);
	   jSon.put("SatisIskOran3",   this.SatisIskOran3);
	   
	    return jSon;
	   
	    	}
		catch (JSONException ex) 	
		{	return jSon; }
    }
    
    
}
