/*
 * Parses a JSON reply into a MobGeriBildirimCL and a list of MobStokOzetCL built from the array
 * under MobStokKartCLibList. The list field's name says card, but its elements are MobStokOzetCL.
 */
package com.calbevan.ticari.Stok.CType;

import com.calbevan.ticari.Stok.CLib.MobStokOzetCL;
import com.calbevan.ticari.UygulamaLib.MobGeriBildirimCL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//response
public class MobStokKartListeCType {
	 public MobGeriBildirimCL                              MobGeriBildirimCLib = new MobGeriBildirimCL();		 
	 public List<MobStokOzetCL>                            MobStokKartCLibList = new ArrayList <MobStokOzetCL>();
	 public MobStokKartListeCType () {
		 MobGeriBildirimCLib = new MobGeriBildirimCL();		 
		 MobStokKartCLibList = new ArrayList <MobStokOzetCL>();
	 }

  public MobStokKartListeCType(String pJSonStr)  {
     try  {                
    	 JSONObject jSon = new JSONObject(pJSonStr);     
    	 try { MobGeriBildirimCLib  = new MobGeriBildirimCL (jSon.getString("MobGeriBildirimCLib"));  } catch (JSONException e) { MobGeriBildirimCLib  = new MobGeriBildirimCL(); }
		 
		 JSONArray aJson = new JSONArray();
		 try {
		   	// A missing array or any non-object element triggers the catch, which discards all
		   	// entries parsed so far. With four elements where the last is a number, the list ends
		   	// empty rather than with 3 entries.
		   	aJson = jSon.getJSONArray("MobStokKartCLibList");
		   	int nAdet = aJson.length();
		   	for (int n = 0; n < nAdet; n++) {
		   	 JSONObject jSonObje = aJson.getJSONObject(n);		     		    
		     // Each element is reserialized to text and parsed by the MobStokOzetCL string
		     // constructor.
		     MobStokOzetCL MobStokOzetCLib = new MobStokOzetCL(jSonObje.toString());
		     MobStokKartCLibList.add(MobStokOzetCLib);
			}
		 } catch (JSONException e) { 
			 MobStokKartCLibList = new ArrayList <MobStokOzetCL>();		 
		 }		 
     } catch (JSONException e) {     	 
     }
    }	 
	
}
