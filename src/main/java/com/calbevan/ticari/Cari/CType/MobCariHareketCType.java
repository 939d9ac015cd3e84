/*
 * Parses JSON text holding a MobGeriBildirimCL, a MobCariKartCL and an array of MobCariHareketCL
 * rows. Each nested object goes to its class's string constructor, and each array element is
 * turned back into text for MobCariHareketCL to parse. A failed part falls back to a default
 * instance or an empty list.
 */
package com.calbevan.ticari.Cari.CType;

import com.calbevan.ticari.Cari.CLib.MobCariHareketCL;
import com.calbevan.ticari.Cari.CLib.MobCariKartCL;
import com.calbevan.ticari.UygulamaLib.MobGeriBildirimCL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobCariHareketCType { 

	public MobGeriBildirimCL MobGeriBildirimCLib = new MobGeriBildirimCL();	
	public MobCariKartCL MobCariKartCLib = new MobCariKartCL();
	/**
	 * Never null: it is assigned by the initializer, the no-argument constructor and the array
	 * failure path.
	 */
	public List<MobCariHareketCL> MobCariHareketCLibList = new ArrayList<MobCariHareketCL>();
	
    
    public MobCariHareketCType() { // Class burada oluşturuluyor    	
    	this.MobGeriBildirimCLib =new MobGeriBildirimCL();
    	this.MobCariKartCLib =new MobCariKartCL();
    	this.MobCariHareketCLibList =new ArrayList<MobCariHareketCL>();
    }
    
    public MobCariHareketCType(String pJSonStr) { // Class burada oluşturuluyor
    	   	
    	try { 
    	// Input that is not JSON hits the empty outer catch, and all three fields keep their
    	// initial empty values.
    	JSONObject jSon = new JSONObject(pJSonStr);	    		    		
				try {	
					this.MobGeriBildirimCLib = new MobGeriBildirimCL(jSon.getString("MobGeriBildirimCLib"));	    
					} catch (JSONException ex) { this.MobGeriBildirimCLib =new MobGeriBildirimCL(); }
				try {	
					this.MobCariKartCLib = new MobCariKartCL(jSon.getString("MobCariKartCLib"));	    
					} catch (JSONException ex) { this.MobCariKartCLib =new MobCariKartCL(); }

				// Rows keep the array's order. Any JSONException while reading the array or one of
				// its elements swaps in an empty list, so partial results are discarded. A
				// five-element array with a bad fourth element yields zero rows, not three.
				JSONArray JSonList = new JSONArray();
				try {
				JSonList = jSon.getJSONArray("MobCariHareketCLibList");
				int nAdet=JSonList.length();
				for (int nLoop=0; nLoop < nAdet ; nLoop++) {
						JSONObject jSonObje = JSonList.getJSONObject(nLoop);	    				
						MobCariHareketCL MobCariHareketCLib =new MobCariHareketCL(jSonObje.toString());
						this.MobCariHareketCLibList.add(MobCariHareketCLib);						 
						}
				} catch (JSONException ex) 	{ this.MobCariHareketCLibList =new ArrayList<MobCariHareketCL>(); }
				
    	
    	} 
		catch (JSONException ex) 	{ ; }   
    	
    }
    
}
