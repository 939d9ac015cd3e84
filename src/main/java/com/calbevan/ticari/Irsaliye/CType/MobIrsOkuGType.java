/*
 * Builds a JSON request with the user object from MobUserCL.JSonOlustur and the long IrsFisId,
 * which both constructors leave at 0. If a put throws JSONException, the keys already put are
 * returned.
 */
package com.calbevan.ticari.Irsaliye.CType;

import com.calbevan.ticari.UygulamaLib.MobUserCL;

import org.json.JSONException;
import org.json.JSONObject;

public class MobIrsOkuGType {
	public MobUserCL MobUserCLib = new MobUserCL();
	public long IrsFisId = 0;
	
	public MobIrsOkuGType() 
	{
		MobUserCLib = new MobUserCL();
		this.IrsFisId = 0;
	}
	
	public JSONObject JSonOlustur() 
	{
	    JSONObject jSon = new JSONObject();
	    
	    try 
	    {
	    	jSon = new JSONObject();
			jSon.put("MobUserCLib", MobUserCLib.JSonOlustur());
			jSon.put("IrsFisId", IrsFisId);
			return jSon;
		} 
	    catch (JSONException e) 
		{
			return jSon;
		}
	}
}
