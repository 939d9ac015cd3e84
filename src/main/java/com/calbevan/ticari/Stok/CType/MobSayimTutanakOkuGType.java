/*
 * Builds the JSON request that pairs the user object with the SayimFisId to read.
 */
package com.calbevan.ticari.Stok.CType;

import com.calbevan.ticari.UygulamaLib.MobUserCL;

import org.json.JSONException;
import org.json.JSONObject;

//request
public class MobSayimTutanakOkuGType {
	 public MobUserCL                                      MobUserCLib = new MobUserCL();
	 public long                                           SayimFisId = 0L;
	 public MobSayimTutanakOkuGType () {		 
		 MobUserCLib = new MobUserCL(); 
		 SayimFisId = 0L;
	 }

	 /**
	  * A JSONException is ignored, and whatever keys were already put are returned.
	  */
	 public JSONObject JSonOlustur () {
		 JSONObject jSon = new JSONObject();	  
		 try {
			  	jSon = new JSONObject();
		  		jSon.put("MobUserCLib", MobUserCLib.JSonOlustur());
		  		jSon.put("SayimFisId", SayimFisId);
		 } catch (JSONException e) {
		 }
		  return jSon;
	 }	
}
