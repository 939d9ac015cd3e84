/*
 * Decodes a JSON reply that holds only a MobGeriBildirimCL under MobGeriBildirimCLib. Text that
 * does not parse, or a missing or unreadable key, leaves a default-constructed MobGeriBildirimCL,
 * so the field always holds an object.
 */
package com.calbevan.ticari.Irsaliye.CType;

import com.calbevan.ticari.UygulamaLib.MobGeriBildirimCL;

import org.json.JSONException;
import org.json.JSONObject;

public class MobIrsIptalCType {
	public MobGeriBildirimCL MobGeriBildirimCLib = new MobGeriBildirimCL();;
	
	public MobIrsIptalCType() 
	{
		MobGeriBildirimCLib = new MobGeriBildirimCL();
	}
	
	public MobIrsIptalCType(String pJSonStr) 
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
