/*
 * Packs the user and the id of one order line into a JSONObject for a line-cancel request, under
 * keys equal to the field names; SipHareketId is sent as 0 unless set before JSonOlustur is
 * called.
 */
package com.calbevan.ticari.Siparis.CType;

import com.calbevan.ticari.UygulamaLib.MobUserCL;

import org.json.JSONException;
import org.json.JSONObject;

public class MobSipHareketIptalGType {
	
	public MobUserCL		MobUserCLib		= new MobUserCL();					//	Mobil Kullanýcý Yapýsý
	public long				SipHareketId	= 0L;

	public MobSipHareketIptalGType() {
		MobUserCLib		= new MobUserCL();
		SipHareketId	= 0L;
	}

	
	public JSONObject JSonOlustur() {
		JSONObject		jSon;

		jSon	= new JSONObject();

		try {
			jSon	= new JSONObject();
			
			jSon.put("MobUserCLib", MobUserCLib.JSonOlustur());					//	MobUserCL
			jSon.put("SipHareketId", SipHareketId);								//	LValue_Abs_Long_
			
			return	jSon;

	   } catch (JSONException e) {
		   return jSon;
	   }

	}	

}
