/*
 * Reads an order-detail response from JSON text: feedback, customer card, order header, the
 * customer's branch list, the order lines and a list of printer text lines. Single objects are
 * rebuilt by their own classes from the value read as a string; lists are filled element by
 * element from JSON arrays. Each key is handled in its own try, so one bad key resets only its own
 * field, while input that is not valid JSON leaves every field at its initializer.
 */
package com.calbevan.ticari.Siparis.CType;

import com.calbevan.ticari.Cari.CLib.MobCariKartCL;
import com.calbevan.ticari.Cari.CLib.MobCariSubeCL;
import com.calbevan.ticari.Siparis.CLib.MobSipFisCL;
import com.calbevan.ticari.Siparis.CLib.MobSipHareketCL;
import com.calbevan.ticari.UygulamaLib.MobGeriBildirimCL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobSipOkuCType {
	
	public MobGeriBildirimCL			MobGeriBildirimCLib		= new MobGeriBildirimCL();			//	Mobil Geri Bildirim Yapýsý
	public MobCariKartCL				MobCariKartCLib			= new MobCariKartCL();				//	Cari Kart Yapýsý
	public List<MobCariSubeCL>			MobCariSubeCLibList		= new ArrayList<>();				//	Cari Þube Yapýsý Listesi
	
	public MobSipFisCL					MobSipFisCLib			= new MobSipFisCL();				//	Sipariþ Fiþ Yapýsý
	public List<MobSipHareketCL>		MobSipHareketCLibList 	= new ArrayList<>();				//	Sipariþ Hareket Yapýsý Listesi
	/**
	 * Holds each printer line as plain text, one entry per array element.
	 */
	public List<String>					YzcVeri					= new ArrayList<>();				//	Yazýcý Verileri

	public MobSipOkuCType() {
		MobGeriBildirimCLib		= new MobGeriBildirimCL();
		MobCariKartCLib			= new MobCariKartCL(); 
		MobCariSubeCLibList		= new ArrayList<>();
		MobSipFisCLib			= new MobSipFisCL();
		MobSipHareketCLibList 	= new ArrayList<>();
		YzcVeri					= new ArrayList<>();
	}

	public MobSipOkuCType(String pJSonStr) {
		JSONObject			jSon;
		JSONArray			JSonList;
		JSONObject			jSonObje;
		MobCariSubeCL		MobCariSubeCLib;
		MobSipHareketCL		MobSipHareketCLib;
		String				sVeri;
		int nAdet;

		try {
			jSon					= new JSONObject(pJSonStr);
			
			try {
				MobGeriBildirimCLib		= new MobGeriBildirimCL(jSon.getString("MobGeriBildirimCLib"));			//	LRefObj_Net_MobGeriBildirimCL
			} catch (JSONException e) {
				MobGeriBildirimCLib		= new MobGeriBildirimCL(); 
			}

			try {
				MobCariKartCLib			= new MobCariKartCL(jSon.getString("MobCariKartCLib"));					//	LRefObj_Net_MobCariKartCL
			} catch (JSONException e) {
				MobCariKartCLib			= new MobCariKartCL(); 
			}

			try {
				MobSipFisCLib			= new MobSipFisCL(jSon.getString("MobSipFisCLib"));						//	LRefObj_Net_MobSipFisCL
			} catch (JSONException e) {
				MobSipFisCLib			= new MobSipFisCL(); 
			}

			/* Start - Object List Deðeri Atamasýný Yap */
			
			JSonList		= new JSONArray();

			try {
				// Branches are added in array order; a missing key or a non-object element
				// replaces the list with a new empty one, dropping any branches already added.
				JSonList			= jSon.getJSONArray("MobCariSubeCLibList");
				nAdet				= JSonList.length();
				for (int i = 0; i < nAdet; ++i)
				{
					jSonObje			= JSonList.getJSONObject(i);
					MobCariSubeCLib		= new MobCariSubeCL(jSonObje.toString());
					
					MobCariSubeCLibList.add(MobCariSubeCLib);
				}

			} catch (JSONException e) {
				MobCariSubeCLibList			= new ArrayList<>(); 
			}

			try {
				// Order lines follow the same rule: all elements, or none after the first
				// JSONException.
				JSonList			= jSon.getJSONArray("MobSipHareketCLibList");
				nAdet				= JSonList.length();
				for (int i = 0; i < nAdet; ++i)
				{
					jSonObje			= JSonList.getJSONObject(i);
					MobSipHareketCLib	= new MobSipHareketCL(jSonObje.toString());
					
					MobSipHareketCLibList.add(MobSipHareketCLib);
				}

			} catch (JSONException e) {
				MobSipHareketCLibList		= new ArrayList<>(); 
			}

			try {
				JSonList			= jSon.getJSONArray("YzcVeri");
				nAdet				= JSonList.length();
				for (int i = 0; i < nAdet; ++i)
				{
					// Elements are converted with toString rather than getString, so numbers or
					// nested values are kept as their text, and a JSON null becomes the text
					// "null".
					sVeri			= JSonList.get(i).toString();
					YzcVeri.add(sVeri);
				}

			} catch (JSONException e) {
				YzcVeri			= new ArrayList<>(); 
			}

			/* Stop - Object List Deðeri Atamasýný Yap */

		} catch (JSONException e) { 
						
		}

	}
}
