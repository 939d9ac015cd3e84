/*
 * Maps one record of Id, CariKartId and Adi to and from JSON. Each key is read with its own
 * fallback, and the same three keys are written back.
 */
package com.calbevan.ticari.Cari.CLib;

import com.calbevan.ticari.Utility.ObjeDonustur;

import org.json.JSONException;
import org.json.JSONObject;

public class MobCariSubeCL { 
	
			
	public long Id;	

    public long CariKartId;
    public String Adi = "";

    public MobCariSubeCL() { // Class burada oluşturuluyor    	
    	this.Id=0L;
    }
    
    /**
     * A missing key yields 0 or an empty string for that field alone. Text that is not JSON resets
     * Id and leaves the other fields at their defaults.
     */
    public MobCariSubeCL(String pJSonStr) { // Class burada oluşturuluyor
    	   	
    	try { 
    	JSONObject jSon = new JSONObject(pJSonStr);	
    		    		
			
    	try {	
			this.Id = ObjeDonustur.LinaLong(jSon.getString("Id"));
			} catch (JSONException ex) { this.Id =0L; }
   	
    	try {	
			this.CariKartId = ObjeDonustur.LinaLong(jSon.getString("CariKartId"));
			} catch (JSONException ex) { this.CariKartId =0L; }

    	try {	
			this.Adi = ObjeDonustur.LinaString(jSon.getString("Adi"));
			} catch (JSONException ex) { this.Adi =""; } 

    	} 
		catch (JSONException ex) 	{ this.Id =0L; }   
    	
    }
 
    /**
     * Returns the partly filled object if a put throws JSONException.
     */
    public JSONObject  JSonOlustur() {
    	
    	JSONObject jSon = new JSONObject();
   try {
	   
	   jSon = new JSONObject();
	   jSon.put("Id", this.Id);
	   jSon.put("CariKartId", this.CariKartId);
	   jSon.put("Adi",   this.Adi); 
	   
	    return jSon;
	   
	    	}
		catch (JSONException ex) 	
		{	return jSon; }
    }
    
    
}
