/*
 * Turns a JSON reply string into one MobGeriBildirimCL read from key MobGeriBildirimCLib. Both a
 * missing key and unparsable JSON end with a default feedback object.
 */
package com.calbevan.ticari.Stok.CType;

import com.calbevan.ticari.UygulamaLib.MobGeriBildirimCL;

import org.json.JSONException;
import org.json.JSONObject;

//response
public class MobSayimTutanakIptalCType {
	 public MobGeriBildirimCL             MobGeriBildirimCLib = new MobGeriBildirimCL();		 
	 
	 public MobSayimTutanakIptalCType () {
		 MobGeriBildirimCLib = new MobGeriBildirimCL();		 
	 }

  public MobSayimTutanakIptalCType(String pJSonStr)  {
     try  {                
    	 JSONObject jSon = new JSONObject(pJSonStr);     
    	 // The nested text is handed to the MobGeriBildirimCL string constructor for its own
    	 // parsing.
    	 try { MobGeriBildirimCLib  = new MobGeriBildirimCL (jSon.getString("MobGeriBildirimCLib"));  } catch (JSONException e) { MobGeriBildirimCLib  = new MobGeriBildirimCL(); }
     } catch (JSONException e) {     	 
     }
    }	 
	
}
