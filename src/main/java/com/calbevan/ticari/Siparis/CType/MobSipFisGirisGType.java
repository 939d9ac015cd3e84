/*
 * Gathers the user, the save-type number, the offline flag, the order header and the order lines
 * for an order entry, and JSonOlustur turns them into one JSONObject whose keys equal the field
 * names. Each nested object gives its own JSON through its JSonOlustur, so renaming a key here
 * changes what any reader of this JSON must look up.
 */
package com.calbevan.ticari.Siparis.CType;

import com.calbevan.ticari.Siparis.CLib.MobSipFisCL;
import com.calbevan.ticari.Siparis.CLib.MobSipHareketCL;
import com.calbevan.ticari.UygulamaLib.MobUserCL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobSipFisGirisGType {
	
	public MobUserCL							MobUserCLib				= new MobUserCL();				//	Mobil Kullanýcý Yapýsý
	public int									SiparisKayitTuru		= 0;							//	Sipariþ Kaydetme Türü
	public boolean								SiparisOffLineMi		= false;						//	Sipariþ OffLine Mý
	public MobSipFisCL							MobSipFisCLib			= new MobSipFisCL();			//	Sipariþ Fiþ Yapýsý
	public List<MobSipHareketCL>				MobSipHareketCLibList	= new ArrayList<>();			//	Sipariþ Hareket Yapý Listesi
	
	public MobSipFisGirisGType() {
		MobUserCLib				= new MobUserCL();
		SiparisKayitTuru		= 0;
		SiparisOffLineMi		= false;
		MobSipFisCLib			= new MobSipFisCL();
		MobSipHareketCLibList	= new ArrayList<>();
	}

	
	public JSONObject JSonOlustur() {
		JSONObject		jSon;
		JSONArray		jSonArrayMobSipHareket;

		jSon	= new JSONObject();

		try {

			/* Nesne Listelerini Oluþtur */
			
			jSonArrayMobSipHareket		= new JSONArray();
			// The lines are serialized first, in list order, so the whole array can be put as one
			// value; an empty list gives an empty array.
			for (MobSipHareketCL MobSipHareketCLib : MobSipHareketCLibList) {
				jSonArrayMobSipHareket.put(MobSipHareketCLib.JSonOlustur());					//	MobSipHareketCL
			}


			jSon	= new JSONObject();
			
			jSon.put("MobUserCLib", MobUserCLib.JSonOlustur());									//	MobUserCL
			jSon.put("SiparisKayitTuru", SiparisKayitTuru);										//	LValue_Int
			jSon.put("SiparisOffLineMi", SiparisOffLineMi);										//	LValue_Boolean_
			jSon.put("MobSipFisCLib", MobSipFisCLib.JSonOlustur());								//	MobSipFisCL
			jSon.put("MobSipHareketCLibList", jSonArrayMobSipHareket);							//	Object List

			return	jSon;

	   } catch (JSONException e) {
		   // Returns the object built so far, which holds only the keys put before the failing
		   // call.
		   return jSon;
	   }

	}	

}
