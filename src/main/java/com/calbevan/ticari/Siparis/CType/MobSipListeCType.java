/*
 * Reads an order-list response: a feedback object plus a list of order headers, each header built
 * by MobSipFisCL from the text of one array element. Missing keys fall back to empty values, and
 * input that is not JSON leaves both fields as their initial empty instances.
 */
package com.calbevan.ticari.Siparis.CType;

import com.calbevan.ticari.Siparis.CLib.MobSipFisCL;
import com.calbevan.ticari.UygulamaLib.MobGeriBildirimCL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobSipListeCType {
	
	public MobGeriBildirimCL		MobGeriBildirimCLib		= new MobGeriBildirimCL();		//	Mobil Geri Bildirim Yapýsý
	public List<MobSipFisCL>		MobSipFisCLibList		= new ArrayList<>();			//	Sipariþ Fiþ Yapýsý Listesi
	
	public MobSipListeCType() {
		MobGeriBildirimCLib		 	= new MobGeriBildirimCL();
		MobSipFisCLibList			= new ArrayList<>();
	}

	public MobSipListeCType(String pJSonStr) {
		JSONObject		jSon;
		JSONArray		JSonList;
		JSONObject		jSonObje;
		MobSipFisCL		MobSipFisCLib;
		int nAdet;

		try {
			jSon					= new JSONObject(pJSonStr);
			
			try {
				MobGeriBildirimCLib		= new MobGeriBildirimCL(jSon.getString("MobGeriBildirimCLib"));				//	LRefObj_Net_MobGeriBildirimCL
			} catch (JSONException e) {
				MobGeriBildirimCLib		= new MobGeriBildirimCL(); 
			}
			
			/* Start - Object List Deðeri Atamasýný Yap */
			
			JSonList		= new JSONArray();

			try {
				// An array of N elements adds N headers in array order; if any element is not an
				// object or the key is absent, the catch swaps in a new empty list, so headers
				// already added are dropped.
				JSonList			= jSon.getJSONArray("MobSipFisCLibList");
				nAdet				= JSonList.length();
				for (int i = 0; i < nAdet; ++i)
				{
					jSonObje		= JSonList.getJSONObject(i);
					MobSipFisCLib	= new MobSipFisCL(jSonObje.toString());
					MobSipFisCLibList.add(MobSipFisCLib);
				}

			} catch (JSONException e) {
				MobSipFisCLibList		= new ArrayList<>(); 
			}

			/* Stop - Object List Deðeri Atamasýný Yap */

		} catch (JSONException e) { 
						
		}

	}
}
