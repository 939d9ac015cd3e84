/*
 * Builds the JSON request carrying the user object, StokKartId, CariKartId, StokBarkodOkuMu and
 * StokBarkod.
 */
package com.calbevan.ticari.Stok.CType;

import com.calbevan.ticari.UygulamaLib.MobUserCL;

import org.json.JSONException;
import org.json.JSONObject;

//request
public class MobStokKartGType {
	 public MobUserCL                                      MobUserCLib = new MobUserCL();
	 public long                                           StokKartId = 0L;
	 public long                                           CariKartId = 0L;
	 public boolean                                        StokBarkodOkuMu = false;
	 public String                                         StokBarkod = "";
	
	 public MobStokKartGType () {		 
		 MobUserCLib = new MobUserCL(); 
		 StokKartId = 0L;
		 CariKartId = 0L;
		 StokBarkodOkuMu = false;
		 StokBarkod = "";
	 }

	 /**
	  * Every key is always written, at its constructor default if the caller left it unset. This
	  * class does not choose between sending the ids and sending the barcode; it sends all four
	  * fields.
	  */
	 public JSONObject JSonOlustur () {
		 JSONObject jSon = new JSONObject();	  
		 try {
			  	jSon = new JSONObject();
		  		jSon.put("MobUserCLib", MobUserCLib.JSonOlustur());
		  		jSon.put("StokKartId", StokKartId);
		  		jSon.put("CariKartId", CariKartId);
		  		jSon.put("StokBarkodOkuMu", StokBarkodOkuMu);
		  		// A failed put is swallowed, and the keys already added are returned.
		  		jSon.put("StokBarkod", StokBarkod);
		 } catch (JSONException e) {
		 }
		  return jSon;
	 }	
}
