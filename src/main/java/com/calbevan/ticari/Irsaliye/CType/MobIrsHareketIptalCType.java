/*
 * Decodes a JSON reply that carries only a MobGeriBildirimCL under the key MobGeriBildirimCLib. If
 * the text does not parse, or the key is missing or unreadable, the field keeps or gets a
 * default-constructed MobGeriBildirimCL, so it always holds an object once construction completes.
 */
package com.calbevan.ticari.Irsaliye.CType;

import com.calbevan.ticari.UygulamaLib.MobGeriBildirimCL;

import org.json.JSONException;
import org.json.JSONObject;

public class MobIrsHareketIptalCType {
	public MobGeriBildirimCL MobGeriBildirimCLib = new MobGeriBildirimCL();;
	
	public MobIrsHareketIptalCType() 
	{
		MobGeriBildirimCLib = new MobGeriBildirimCL();
	}
	
	public MobIrsHareketIptalCType(String pJSonStr) 
	{
	    JSONObject jSon;
	    try 
	    {
	        jSon = new JSONObject(pJSonStr);
	    } 
	    catch (JSONException e) 
	    {
	        return;
	    }
		try 
		{
			this.MobGeriBildirimCLib = new MobGeriBildirimCL(jSon.getString("MobGeriBildirimCLib"));
		} 
		catch (JSONException e) 
		{
			this.MobGeriBildirimCLib = new MobGeriBildirimCL();
		}
	}
}
