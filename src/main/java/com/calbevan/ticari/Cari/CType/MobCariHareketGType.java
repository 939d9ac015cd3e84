/*
 * Collects a user, a CariKartId, ParaCinsi and a BslTarihi/BtsTarihi pair, and serialises them as
 * one JSON object. The user is nested through MobUserCL.JSonOlustur.
 */
package com.calbevan.ticari.Cari.CType;

import com.calbevan.ticari.UygulamaLib.MobUserCL;

import org.json.JSONException;
import org.json.JSONObject;

public class MobCariHareketGType { 


	public MobUserCL MobUserCLib = new MobUserCL();	
	public long CariKartId;
	public String ParaCinsi = "";
	/**
	 * Date bounds are plain strings, empty unless a caller sets them, and JSonOlustur writes them
	 * unchanged.
	 */
	public String BslTarihi = "";
	public String BtsTarihi = "";
	
    
    public MobCariHareketGType() { // Class burada oluşturuluyor    	
    	this.MobUserCLib =new MobUserCL();
    	this.CariKartId =0L;
    	this.ParaCinsi ="";    	
    	
    }
    
    /**
     * If a put throws JSONException, the partly built object is returned.
     */
    public JSONObject  JSonOlustur() {
    	
    	JSONObject jSon = new JSONObject();
   try {
	   
	   jSon = new JSONObject();
	   jSon.put("MobUserCLib", this.MobUserCLib.JSonOlustur());
	   jSon.put("CariKartId", this.CariKartId);
	   jSon.put("ParaCinsi", this.ParaCinsi);
	   jSon.put("BslTarihi", this.BslTarihi);
	   jSon.put("BtsTarihi", this.BtsTarihi);
	   
	    return jSon;
	   
	    	}
		catch (JSONException ex) 	
		{	return jSon; }
    }
    
}
