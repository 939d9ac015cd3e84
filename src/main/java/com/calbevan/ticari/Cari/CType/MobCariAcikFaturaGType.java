/*
 * Gathers a user, a CariKartId, the PlasiyerAcikFaturalariniGoster flag, FtrIslemTuru and
 * ParaCinsi, and turns them into one JSON object. The user is nested as the object returned by
 * MobUserCL.JSonOlustur.
 */
package com.calbevan.ticari.Cari.CType;

import com.calbevan.ticari.UygulamaLib.MobUserCL;

import org.json.JSONException;
import org.json.JSONObject;

public class MobCariAcikFaturaGType { 


	public MobUserCL MobUserCLib = new MobUserCL();	
	public long CariKartId;
	/**
	 * The constructor does not set this flag, so it stays false until a caller sets it.
	 */
	public boolean PlasiyerAcikFaturalariniGoster ;	
	public int FtrIslemTuru;
	public String ParaCinsi = "";
	
    
    public MobCariAcikFaturaGType() { // Class burada oluşturuluyor    	
    	this.MobUserCLib =new MobUserCL();
    	this.CariKartId =0L;
    	this.FtrIslemTuru=0;
    	this.ParaCinsi ="";
    	
    }
    
    /**
     * Each key is the field's own name. If a put throws JSONException, whatever was built so far
     * is returned.
     */
    public JSONObject  JSonOlustur() {
    	
    	JSONObject jSon = new JSONObject();
   try {
	   
	   jSon = new JSONObject();
	   jSon.put("MobUserCLib", this.MobUserCLib.JSonOlustur());
	   jSon.put("CariKartId", this.CariKartId);
	   jSon.put("PlasiyerAcikFaturalariniGoster", this.PlasiyerAcikFaturalariniGoster);
	   jSon.put("FtrIslemTuru", this.FtrIslemTuru);
	   jSon.put("ParaCinsi", this.ParaCinsi);
	   
	    return jSon;
	   
	    	}
		catch (JSONException ex) 	
		{	return jSon; }
    }
    
    
    
}
