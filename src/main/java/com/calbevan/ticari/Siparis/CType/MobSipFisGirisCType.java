/*
 * Builds an order-entry result from JSON text: two numeric ids and a nested feedback object. Each
 * value is read in its own try, so a missing or bad key resets only that field to 0 or to an empty
 * feedback object. Text that is not valid JSON leaves every field at its initializer.
 */
package com.calbevan.ticari.Siparis.CType;

import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.UygulamaLib.MobGeriBildirimCL;

import org.json.JSONException;
import org.json.JSONObject;

public class MobSipFisGirisCType {
	
	public MobGeriBildirimCL		MobGeriBildirimCLib	= new MobGeriBildirimCL();				//	Mobil Geri Bildirim Yapýsý
	public long						SipFisId			= 0L;									//	Aktarýlacak Fiþ Id
	public long						SipFisNo			= 0L;									//	Sipariþ Fiþ No

	public MobSipFisGirisCType() {
		MobGeriBildirimCLib		= new MobGeriBildirimCL();
		SipFisNo				= 0L;
		SipFisId				= 0L;
	}

	public MobSipFisGirisCType(String pJSonStr) {
		JSONObject jSon;

		try {
			jSon					= new JSONObject(pJSonStr);

			try {
				// The value is read as a string and passed to ObjeDonustur.LinaLong; only a
				// JSONException here falls back to 0L.
				SipFisId				= ObjeDonustur.LinaLong(jSon.getString("SipFisId"));							//	LValue_Abs_Long_
			} catch (JSONException e) {
				SipFisId				= 0L; 
			}

			try {
				SipFisNo				= ObjeDonustur.LinaLong(jSon.getString("SipFisNo"));							//	LValue_Abs_Long_
			} catch (JSONException e) {
				SipFisNo				= 0L; 
			}

			try {
				MobGeriBildirimCLib		= new MobGeriBildirimCL(jSon.getString("MobGeriBildirimCLib"));				//	LRefObj_Net_MobGeriBildirimCL
			} catch (JSONException e) {
				MobGeriBildirimCLib		= new MobGeriBildirimCL(); 
			}
			
		} catch (JSONException e) { 
						
		}

	}
}
