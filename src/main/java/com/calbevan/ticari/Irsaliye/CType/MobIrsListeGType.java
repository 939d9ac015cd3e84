/*
 * Builds a JSON request whose only key, MobUserCLib, holds the output of MobUserCL.JSonOlustur. If
 * that put throws JSONException, the still-empty object is returned.
 */
package com.calbevan.ticari.Irsaliye.CType;

import com.calbevan.ticari.UygulamaLib.MobUserCL;

import org.json.JSONException;
import org.json.JSONObject;

public class MobIrsListeGType {
	public MobUserCL MobUserCLib = new MobUserCL();
	
	public MobIrsListeGType() 
	{
		MobUserCLib = new MobUserCL();
	}
	
	public JSONObject JSonOlustur() 
	{
	    JSONObject jSon = new JSONObject();
	    
	    try 
	    {
	    	jSon = new JSONObject();
			jSon.put("MobUserCLib", MobUserCLib.JSonOlustur());
			return jSon;
		} 
	    catch (JSONException e) 
		{
			return jSon;
		}
	}
}
