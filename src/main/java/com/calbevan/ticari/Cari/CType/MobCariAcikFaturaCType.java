/*
 * Parses JSON text holding a MobGeriBildirimCL, a MobCariKartCL and an array of
 * MobCariAcikFaturaCL rows into three public fields. Each nested object is read as a string and
 * passed to its class's string constructor. Each array element is turned back into text and parsed
 * the same way. A part that fails becomes a fresh default instance or an empty list, so no field
 * is ever left null.
 */
package com.calbevan.ticari.Cari.CType;

import com.calbevan.ticari.Cari.CLib.MobCariAcikFaturaCL;
import com.calbevan.ticari.Cari.CLib.MobCariKartCL;
import com.calbevan.ticari.UygulamaLib.MobGeriBildirimCL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobCariAcikFaturaCType { 

	public MobGeriBildirimCL MobGeriBildirimCLib = new MobGeriBildirimCL();	
	public MobCariKartCL MobCariKartCLib = new MobCariKartCL();
	/**
	 * Never null: the initializer, the no-argument constructor and the array failure path all
	 * assign a list.
	 */
	public List<MobCariAcikFaturaCL> MobCariAcikFaturaCLibList = new ArrayList<MobCariAcikFaturaCL>();
	
    
    public MobCariAcikFaturaCType() { // Class burada oluşturuluyor    	
    	this.MobGeriBildirimCLib =new MobGeriBildirimCL();
    	this.MobCariKartCLib =new MobCariKartCL();
    	this.MobCariAcikFaturaCLibList =new ArrayList<MobCariAcikFaturaCL>();
    }
    
    public MobCariAcikFaturaCType(String pJSonStr) { // Class burada oluşturuluyor
    	   	
    	try { 
    	// If pJSonStr is not JSON, the empty outer catch leaves all three fields as their
    	// initializers built them.
    	JSONObject jSon = new JSONObject(pJSonStr);	    		    		
				try {	
					this.MobGeriBildirimCLib = new MobGeriBildirimCL(jSon.getString("MobGeriBildirimCLib"));	    
					} catch (JSONException ex) { this.MobGeriBildirimCLib =new MobGeriBildirimCL(); }
				try {	
					this.MobCariKartCLib = new MobCariKartCL(jSon.getString("MobCariKartCLib"));	    
					} catch (JSONException ex) { this.MobCariKartCLib =new MobCariKartCL(); }

				// Rows are appended in array order. If reading the array or any element throws,
				// the whole list is replaced with an empty one, which also drops rows already
				// added. For example, with three elements and a failure on the second, the list
				// ends up empty, not holding one row.
				JSONArray JSonList = new JSONArray();
				try {
				JSonList = jSon.getJSONArray("MobCariAcikFaturaCLibList");
				int nAdet=JSonList.length();
				for (int nLoop=0; nLoop < nAdet ; nLoop++) {
						JSONObject jSonObje = JSonList.getJSONObject(nLoop);	    				
						MobCariAcikFaturaCL MobCariAcikFaturaCLib =new MobCariAcikFaturaCL(jSonObje.toString());
						this.MobCariAcikFaturaCLibList.add(MobCariAcikFaturaCLib);						 
						}
				} catch (JSONException ex) 	{ this.MobCariAcikFaturaCLibList =new ArrayList<MobCariAcikFaturaCL>(); }
				
    	
    	} 
		catch (JSONException ex) 	{ ; }   
    	
    }
    
   
    
}
