/*
 * Parses a JSON reply into a MobGeriBildirimCL and two longs, DegisimFisId and DegisimFisNo. Every
 * field has a zero or empty default that it keeps or falls back to when its key is missing.
 */
package com.calbevan.ticari.Stok.CType;

import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.UygulamaLib.MobGeriBildirimCL;

import org.json.JSONException;
import org.json.JSONObject;

//response
public class MobStokDegisimFisGirisCType {
	 public MobGeriBildirimCL             MobGeriBildirimCLib = new MobGeriBildirimCL();		 
	 public long                          DegisimFisId = 0L;
	 public long                          DegisimFisNo = 0L;
	 
	 public MobStokDegisimFisGirisCType () {
		 MobGeriBildirimCLib = new MobGeriBildirimCL();		 
		 DegisimFisId = 0L;
		 DegisimFisNo = 0L;
	 }

  public MobStokDegisimFisGirisCType(String pJSonStr)  {
     try  {                
    	 JSONObject jSon = new JSONObject(pJSonStr);     
    	 // Each number is read as text and converted by ObjeDonustur.LinaLong. A missing key sets
    	 // only that field to 0.
    	 try { DegisimFisId = ObjeDonustur.LinaLong(jSon.getString("DegisimFisId"));} catch (JSONException e) {DegisimFisId = 0L; }
    	 try { DegisimFisNo = ObjeDonustur.LinaLong(jSon.getString("DegisimFisNo"));} catch (JSONException e) {DegisimFisNo = 0L; } 
    	 
    	 
		 // This is parsed last, but independently: a failure here does not undo the two ids.
		 try { MobGeriBildirimCLib  = new MobGeriBildirimCL (jSon.getString("MobGeriBildirimCLib"));  } catch (JSONException e) { MobGeriBildirimCLib  = new MobGeriBildirimCL(); }
     } catch (JSONException e) {     	 
     }
    }	 
	
}
