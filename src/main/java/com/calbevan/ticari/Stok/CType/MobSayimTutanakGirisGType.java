/*
 * Builds the JSON request body from a user object, SayimKayitTuru, one MobStokFisCL header and a
 * list of MobStokHareketCL lines. Callers fill the public fields and then call JSonOlustur. Each
 * nested object is serialized through its own JSonOlustur, and the lines become a JSON array in
 * list order.
 */
package com.calbevan.ticari.Stok.CType;

import com.calbevan.ticari.Stok.CLib.MobStokFisCL;
import com.calbevan.ticari.Stok.CLib.MobStokHareketCL;
import com.calbevan.ticari.UygulamaLib.MobUserCL;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//request
public class MobSayimTutanakGirisGType {
	 public MobUserCL                                      MobUserCLib = new MobUserCL();
	 public int                                            SayimKayitTuru = 0; 
	 public MobStokFisCL                                   MobStokFisCLib = new MobStokFisCL();
	 public List<MobStokHareketCL>                         MobStokHareketCLibList = new ArrayList <MobStokHareketCL>();  	 
	 
	 public MobSayimTutanakGirisGType () {		 
		 MobUserCLib = new MobUserCL(); 
		 SayimKayitTuru = 0;
		 MobStokFisCLib = new MobStokFisCL();
		 MobStokHareketCLibList = new ArrayList <MobStokHareketCL>();
	 }

	 /**
	  * A JSONException is caught and ignored, so the caller can receive a partial object. For
	  * example, if putting MobStokFisCLib fails, MobStokHareketCLibList is missing as well,
	  * because the puts run in order.
	  */
	 public JSONObject JSonOlustur () {
		 JSONObject jSon = new JSONObject();	  
		 try {
			 	JSONArray jSonArrayMobStokHareket  = new JSONArray();		  		   		       
		   	    // The lines are serialized before any key is put. An empty list still produces an
		   	    // empty array under MobStokHareketCLibList rather than leaving the key out.
		   	    Iterator <MobStokHareketCL>  iterateMobStokHareketCL = MobStokHareketCLibList.iterator();
			    while (iterateMobStokHareketCL.hasNext()) {
			    	MobStokHareketCL  MobStokHareketCLib = iterateMobStokHareketCL.next();
			    	jSonArrayMobStokHareket.put(MobStokHareketCLib.JSonOlustur()); 			                	 
		        }   					  		  
			  	
			  	// This replaces the object made on the declaration line, so only the keys put
			  	// below reach the caller.
			  	jSon = new JSONObject();
		  		jSon.put("MobUserCLib", MobUserCLib.JSonOlustur());
		  		jSon.put("SayimKayitTuru", SayimKayitTuru);
		  		jSon.put("MobStokFisCLib", MobStokFisCLib.JSonOlustur());
		  		jSon.put("MobStokHareketCLibList", jSonArrayMobStokHareket);		  		
		        
		 } catch (JSONException e) {
		 }
		  return jSon;
	 }
}
