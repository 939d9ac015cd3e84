/*
 * Parses a JSON reply into a MobGeriBildirimCL and a list of MobStokFisCL, one per element of the
 * MobStokFisCLibList array, in array order. The feedback and the list are read in separate try
 * blocks, so a failure in one does not reset the other.
 */
package com.calbevan.ticari.Stok.CType;

import com.calbevan.ticari.Stok.CLib.MobStokFisCL;
import com.calbevan.ticari.UygulamaLib.MobGeriBildirimCL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//response
public class MobSayimTutanakListeCType {
	 public MobGeriBildirimCL                              MobGeriBildirimCLib = new MobGeriBildirimCL();		 
	 public List<MobStokFisCL>                             MobStokFisCLibList = new ArrayList <MobStokFisCL>();
	 public MobSayimTutanakListeCType () {
		 MobGeriBildirimCLib = new MobGeriBildirimCL();		 
		 MobStokFisCLibList = new ArrayList <MobStokFisCL>();
	 }

  public MobSayimTutanakListeCType(String pJSonStr)  {
     try  {                
    	 JSONObject jSon = new JSONObject(pJSonStr);     
    	 try { MobGeriBildirimCLib  = new MobGeriBildirimCL (jSon.getString("MobGeriBildirimCLib"));  } catch (JSONException e) { MobGeriBildirimCLib  = new MobGeriBildirimCL(); }
		 
		 JSONArray aJson = new JSONArray();
		 try {
		   	// A missing key or a non-object element jumps to the catch, which replaces the list
		   	// with an empty one. Entries parsed before the failure are dropped: with elements
		   	// [obj, obj, 5], the third getJSONObject throws and the list ends with 0 entries, not
		   	// 2.
		   	aJson = jSon.getJSONArray("MobStokFisCLibList");
		   	int nAdet = aJson.length();
		   	for (int n = 0; n < nAdet; n++) {
		   	 JSONObject jSonObje = aJson.getJSONObject(n);		     
		     // Each element is turned back into text and passed to the MobStokFisCL string
		     // constructor, which parses it.
		     MobStokFisCL MobStokFisCLib = new MobStokFisCL(jSonObje.toString());
		     MobStokFisCLibList.add(MobStokFisCLib);
			}
		 } catch (JSONException e) { 
			  MobStokFisCLibList = new ArrayList <MobStokFisCL>();		 
		 }		 
     } catch (JSONException e) {     	 
     }
    }	 
	
}
