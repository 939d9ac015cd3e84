/*
 * Builds one JSON object from a CariKartId and a MobUserCL, nesting the user as the object its own
 * JSonOlustur returns.
 */
package com.calbevan.ticari.Cari.CType;

import com.calbevan.ticari.UygulamaLib.MobUserCL;

import org.json.JSONException;
import org.json.JSONObject;

public class MobCariHesapDurumGType { 

	public MobUserCL MobUserCLib = new MobUserCL();	
	public long CariKartId;
	
    
    public MobCariHesapDurumGType() { // Class burada oluşturuluyor    	
    	this.MobUserCLib =new MobUserCL();
    	this.CariKartId =0L;
    	
    }
    
    /**
     * CariKartId is 0 unless a caller sets it. On a JSONException, the partly filled object is
     * returned.
     */
    public JSONObject  JSonOlustur() {
    	
    	JSONObject jSon = new JSONObject();
   try {
	   
	   jSon = new JSONObject();
	   jSon.put("CariKartId", this.CariKartId);
	   jSon.put("MobUserCLib", this.MobUserCLib.JSonOlustur());
	   
	    return jSon;
	   
	    	}
		catch (JSONException ex) 	
		{	return jSon; }
    }
    
}
