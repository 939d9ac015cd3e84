/*
 * Parses a JSON reply string into a MobGeriBildirimCL and two long values, SayimFisId and
 * SayimFisNo. The no-argument constructor sets the same empty defaults that the parser falls back
 * to.
 */
package com.calbevan.ticari.Stok.CType;

import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.UygulamaLib.MobGeriBildirimCL;

import org.json.JSONException;
import org.json.JSONObject;

//response
public class MobSayimTutanakGirisCType {
	 public MobGeriBildirimCL             MobGeriBildirimCLib = new MobGeriBildirimCL();		 
	 public long                          SayimFisId = 0L;
	 public long                          SayimFisNo = 0L;
	 
	 public MobSayimTutanakGirisCType () {
		 MobGeriBildirimCLib = new MobGeriBildirimCL();		 
		 SayimFisId = 0L;
		 SayimFisNo = 0L;
	 }

  public MobSayimTutanakGirisCType(String pJSonStr)  {
     try  {                
    	 // If the string is not valid JSON, the outer catch swallows the error and all fields keep
    	 // their initializer defaults.
    	 JSONObject jSon = new JSONObject(pJSonStr);     
    	 // Each key is read in its own try, so a missing key resets only that field to 0 and the
    	 // rest still parse. The text value is converted by ObjeDonustur.LinaLong.
    	 try { SayimFisId = ObjeDonustur.LinaLong(jSon.getString("SayimFisId"));} catch (JSONException e) {SayimFisId = 0L; }
    	 try { SayimFisNo = ObjeDonustur.LinaLong(jSon.getString("SayimFisNo"));} catch (JSONException e) {SayimFisNo = 0L; } 
    	 try { MobGeriBildirimCLib  = new MobGeriBildirimCL (jSon.getString("MobGeriBildirimCLib"));  } catch (JSONException e) { MobGeriBildirimCLib  = new MobGeriBildirimCL(); }
     } catch (JSONException e) {     	 
     }
    }	 
	
}
