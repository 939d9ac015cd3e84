/*
 * Wraps only the user into a JSONObject under the key MobUserCLib, for a request that needs
 * nothing else; on a put failure the empty object is returned.
 */
package com.calbevan.ticari.Siparis.CType;

import com.calbevan.ticari.UygulamaLib.MobUserCL;

import org.json.JSONException;
import org.json.JSONObject;

public class MobSipListeGType {
	
	public MobUserCL		MobUserCLib		= new MobUserCL();					//	Mobil Kullanýcý Yapýsý
	
	public MobSipListeGType() {
		MobUserCLib		= new MobUserCL();
	}

	
	public JSONObject JSonOlustur() {
		JSONObject		jSon;

		jSon	= new JSONObject();

		try {
			jSon	= new JSONObject();
			
			jSon.put("MobUserCLib", MobUserCLib.JSonOlustur());					//	MobUserCL
			return	jSon;

	   } catch (JSONException e) {
		   return jSon;
	   }

	}	

}
