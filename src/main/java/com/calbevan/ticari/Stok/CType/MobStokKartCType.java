/*
 * Parses a JSON reply into a MobGeriBildirimCL and a single MobStokKartCL. Each is read in its own
 * try and falls back to a fresh default if its key is missing.
 */
package com.calbevan.ticari.Stok.CType;

import com.calbevan.ticari.Stok.CLib.MobStokKartCL;
import com.calbevan.ticari.UygulamaLib.MobGeriBildirimCL;

import org.json.JSONException;
import org.json.JSONObject;

//response
public class MobStokKartCType {
	 public MobGeriBildirimCL             MobGeriBildirimCLib = new MobGeriBildirimCL();		 	 
	 public MobStokKartCL                 MobStokKartCLib = new MobStokKartCL();		 
	 
	 public MobStokKartCType () {
		 MobGeriBildirimCLib = new MobGeriBildirimCL();		 
		 MobStokKartCLib = new MobStokKartCL();
	 }

  public MobStokKartCType(String pJSonStr)  {
     try  {                
    	 JSONObject jSon = new JSONObject(pJSonStr);     
    	 try { MobGeriBildirimCLib  = new MobGeriBildirimCL (jSon.getString("MobGeriBildirimCLib"));  } catch (JSONException e) { MobGeriBildirimCLib  = new MobGeriBildirimCL(); }
		 // The card text is passed to the MobStokKartCL string constructor. Invalid JSON at the
		 // top level leaves both fields at their initializer defaults.
		 try { MobStokKartCLib  = new MobStokKartCL (jSon.getString("MobStokKartCLib"));  } catch (JSONException e) { MobStokKartCLib  = new MobStokKartCL(); }
     } catch (JSONException e) {     	 
     }
    }	 
	
}
