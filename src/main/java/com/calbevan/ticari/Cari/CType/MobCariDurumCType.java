/*
 * Parses JSON text holding a MobGeriBildirimCL and a MobCariKartCL into two public fields. Each
 * key's string value is handed to that class's string constructor. There is no method to write it
 * back to JSON.
 */
package com.calbevan.ticari.Cari.CType;

import com.calbevan.ticari.Cari.CLib.MobCariKartCL;
import com.calbevan.ticari.UygulamaLib.MobGeriBildirimCL;

import org.json.JSONException;
import org.json.JSONObject;

public class MobCariDurumCType { 
	
	
	public MobGeriBildirimCL MobGeriBildirimCLib = new MobGeriBildirimCL();	
	public MobCariKartCL MobCariKartCLib = new MobCariKartCL();

    public MobCariDurumCType() { // Class burada oluşturuluyor    	    	
    	this.MobGeriBildirimCLib =new MobGeriBildirimCL();
    	this.MobCariKartCLib =new MobCariKartCL();
    }
    
    /**
     * Each nested part falls back to a new default instance when its key is missing. If pJSonStr
     * is not JSON, the empty outer catch leaves both fields as the instances created by their
     * initializers.
     */
    public MobCariDurumCType(String pJSonStr) { // Class burada oluşturuluyor
    	   	
    	try { 
    	JSONObject jSon = new JSONObject(pJSonStr);	    		    		
				try {	
					this.MobGeriBildirimCLib = new MobGeriBildirimCL(jSon.getString("MobGeriBildirimCLib"));	    
					} catch (JSONException ex) { this.MobGeriBildirimCLib =new MobGeriBildirimCL(); }
				try {	
					this.MobCariKartCLib = new MobCariKartCL(jSon.getString("MobCariKartCLib"));	    
					} catch (JSONException ex) { this.MobCariKartCLib =new MobCariKartCL(); }

				
    	} 
		catch (JSONException ex) 	{ ; }   
    	
    }
    
   
	
}
