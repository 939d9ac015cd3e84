/*
 * Builds a JSON request whose only content is the user object under MobUserCLib.
 */
package com.calbevan.ticari.Stok.CType;

import com.calbevan.ticari.UygulamaLib.MobUserCL;

import org.json.JSONException;
import org.json.JSONObject;

//request
public class MobSayimTutanakListeGType {
	 public MobUserCL                                      MobUserCLib = new MobUserCL();
	 public MobSayimTutanakListeGType () {		 
		 MobUserCLib = new MobUserCL(); 
	 }

	 /**
	  * If the put fails, the exception is swallowed and an empty object is returned.
	  */
	 public JSONObject JSonOlustur () {
		 JSONObject jSon = new JSONObject();	  
		 try {
			  	jSon = new JSONObject();
		  		jSon.put("MobUserCLib", MobUserCLib.JSonOlustur());
		 } catch (JSONException e) {
		 }
		  return jSon;
	 }	
}
