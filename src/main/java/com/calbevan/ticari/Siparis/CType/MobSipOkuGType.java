/*
 * Packs the user and the order header id to read into a JSONObject under keys equal to the field
 * names; set SipFisId before calling JSonOlustur, otherwise 0 is sent.
 */
package com.calbevan.ticari.Siparis.CType;

import com.calbevan.ticari.UygulamaLib.MobUserCL;

import org.json.JSONException;
import org.json.JSONObject;

public class MobSipOkuGType {
	
	public MobUserCL		MobUserCLib		= new MobUserCL();					//	Mobil Kullanýcý Yapýsý
	public long				SipFisId			= 0L;

	public MobSipOkuGType() {
		MobUserCLib		= new MobUserCL();
		SipFisId		= 0L;
	}

	
	public JSONObject JSonOlustur() {
		JSONObject		jSon;

		jSon	= new JSONObject();

		try {
			jSon	= new JSONObject();
			
			jSon.put("MobUserCLib", MobUserCLib.JSonOlustur());					//	MobUserCL
			jSon.put("SipFisId", SipFisId);										//	LValue_Abs_Long_
			
			return	jSon;

	   } catch (JSONException e) {
		   return jSon;
	   }

	}	

}
