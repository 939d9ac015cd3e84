/*
 * Builds a JSON request with the user object from MobUserCL.JSonOlustur and the long IrsHareketId,
 * which stays 0 unless the caller sets it before calling JSonOlustur.
 */
package com.calbevan.ticari.Irsaliye.CType;

import com.calbevan.ticari.UygulamaLib.MobUserCL;

import org.json.JSONException;
import org.json.JSONObject;

public class MobIrsHareketIptalGType {
	public MobUserCL MobUserCLib = new MobUserCL();
	public long IrsHareketId = 0;
	
	public MobIrsHareketIptalGType() 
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
			jSon.put("IrsHareketId", IrsHareketId);
			return jSon;
		} 
	    catch (JSONException e) 
		{
			// Returns whatever keys were put before the failure.
			return jSon;
		}
	}
}
