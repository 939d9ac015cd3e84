/*
 * Builds the JSON request that sends the user object under MobUserCLib together with
 * SayimHareketId.
 */
package com.calbevan.ticari.Stok.CType;

import com.calbevan.ticari.UygulamaLib.MobUserCL;

import org.json.JSONException;
import org.json.JSONObject;

//request
public class MobSayimTutanakHareketIptalGType {
	 public MobUserCL                                      MobUserCLib = new MobUserCL();
	 /**
	  * The constructor does not set this, so it stays 0 until the caller assigns it, and a 0 is
	  * sent as it is.
	  */
	 public long                                           SayimHareketId = 0L; 	 
	 public MobSayimTutanakHareketIptalGType () {		 
		 MobUserCLib = new MobUserCL(); 
	 }

	 /**
	  * Any JSONException is swallowed, and the possibly partial object is returned.
	  */
	 public JSONObject JSonOlustur () {
		 JSONObject jSon = new JSONObject();	  
		 try {
			  	jSon = new JSONObject();
		  		jSon.put("MobUserCLib", MobUserCLib.JSonOlustur());
		  		jSon.put("SayimHareketId", SayimHareketId);		  		
		 } catch (JSONException e) {
		 }
		  return jSon;
	 }	
}
