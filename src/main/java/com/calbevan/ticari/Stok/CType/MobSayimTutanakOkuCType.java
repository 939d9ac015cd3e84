/*
 * Parses a JSON reply into three parts: a MobGeriBildirimCL, one MobStokFisCL header and a list of
 * MobStokHareketCL lines. Each part is read in its own try, so a missing header key leaves a
 * default header while the lines still parse, and the reverse also holds.
 */
package com.calbevan.ticari.Stok.CType;

import com.calbevan.ticari.Stok.CLib.MobStokFisCL;
import com.calbevan.ticari.Stok.CLib.MobStokHareketCL;
import com.calbevan.ticari.UygulamaLib.MobGeriBildirimCL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//response
public class MobSayimTutanakOkuCType {
	 public MobGeriBildirimCL             MobGeriBildirimCLib = new MobGeriBildirimCL();		 
	 public MobStokFisCL                  MobStokFisCLib = new MobStokFisCL();
	 public List<MobStokHareketCL>        MobStokHareketCLibList = new ArrayList <MobStokHareketCL>();
	 
	 public MobSayimTutanakOkuCType () {
		 MobGeriBildirimCLib = new MobGeriBildirimCL();
		 MobStokFisCLib = new MobStokFisCL();
		 MobStokHareketCLibList = new ArrayList <MobStokHareketCL>();
	 }

  public MobSayimTutanakOkuCType(String pJSonStr)  {
     try  {                
    	 JSONObject jSon = new JSONObject(pJSonStr);     
    	 try { MobGeriBildirimCLib  = new MobGeriBildirimCL (jSon.getString("MobGeriBildirimCLib"));  } catch (JSONException e) { MobGeriBildirimCLib  = new MobGeriBildirimCL(); }
		 // Only a failure here resets the header to a fresh MobStokFisCL; the feedback read above
		 // is kept.
		 try { MobStokFisCLib  = new MobStokFisCL (jSon.getString("MobStokFisCLib"));  } catch (JSONException e) { MobStokFisCLib  = new MobStokFisCL(); }		 
		 JSONArray aJson = new JSONArray();
		 try {
		   	// Reading the lines is all or nothing. With three elements where the second is not an
		   	// object, getJSONObject throws, and the list ends empty rather than holding the first
		   	// line.
		   	aJson = jSon.getJSONArray("MobStokHareketCLibList");
		   	int nAdet = aJson.length();
		   	for (int n = 0; n < nAdet; n++) {
		   	 JSONObject jSonObje = aJson.getJSONObject(n);		     
		     // Each line object is reserialized to text for the MobStokHareketCL string
		     // constructor.
		     MobStokHareketCL MobStokHareketCLib = new MobStokHareketCL(jSonObje.toString());
		     MobStokHareketCLibList.add(MobStokHareketCLib);
			}
		 } catch (JSONException e) { 
			 MobStokHareketCLibList = new ArrayList <MobStokHareketCL>();		 
		 }		 
     } catch (JSONException e) {     	 
     }
    }	 
	
}
