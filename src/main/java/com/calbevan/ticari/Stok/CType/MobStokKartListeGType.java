/*
 * Builds the JSON request holding the user object and the SipStokKartMiktarListe flag.
 */
package com.calbevan.ticari.Stok.CType;

import com.calbevan.ticari.UygulamaLib.MobUserCL;

import org.json.JSONException;
import org.json.JSONObject;

//request
public class MobStokKartListeGType {
	 public MobUserCL                                      MobUserCLib = new MobUserCL();
	 public boolean                                        SipStokKartMiktarListe = false;
	
	 public MobStokKartListeGType () {		 
		 MobUserCLib = new MobUserCL(); 
		 SipStokKartMiktarListe = false; 
	 }

	 public JSONObject JSonOlustur () {
		 JSONObject jSon = new JSONObject();	  
		 try {
			  	jSon = new JSONObject();
		  		jSon.put("MobUserCLib", MobUserCLib.JSonOlustur());
		  		// The flag is sent on every call, as false unless the caller sets it. A
		  		// JSONException on either put is swallowed, and a partial object is returned.
		  		jSon.put("SipStokKartMiktarListe", SipStokKartMiktarListe);
		 } catch (JSONException e) {
		 }
		  return jSon;
	 }	 
	
}
