/*
 * Reads a line-cancel response from JSON text, keeping only its nested feedback object; a missing
 * key or a parse failure leaves a newly constructed MobGeriBildirimCL in place, so the field is
 * not null after construction.
 */
package com.calbevan.ticari.Siparis.CType;

import com.calbevan.ticari.UygulamaLib.MobGeriBildirimCL;

import org.json.JSONException;
import org.json.JSONObject;

public class MobSipHareketIptalCType {
	
	public MobGeriBildirimCL			MobGeriBildirimCLib	= new MobGeriBildirimCL();				//	Mobil Geri Bildirim Yapýsý

	public MobSipHareketIptalCType() {
		MobGeriBildirimCLib		= new MobGeriBildirimCL();
	}

	public MobSipHareketIptalCType(String pJSonStr) {
		JSONObject jSon;

		try {
			jSon					= new JSONObject(pJSonStr);
			
			try {
				MobGeriBildirimCLib		= new MobGeriBildirimCL(jSon.getString("MobGeriBildirimCLib"));			//	LRefObj_Net_MobGeriBildirimCL
			} catch (JSONException e) {
				MobGeriBildirimCLib		= new MobGeriBildirimCL(); 
			}
			
		} catch (JSONException e) { 
						
		}

	}
}
