/*
 * Builds a JSON request from a MobUserCL, an integer IrsaliyeKayitTuru, one MobIrsFisCL and a list
 * of MobIrsHareketCL, and each nested object comes from its own JSonOlustur. Callers fill the
 * public fields first and then call JSonOlustur.
 */
package com.calbevan.ticari.Irsaliye.CType;

import com.calbevan.ticari.Irsaliye.CLib.MobIrsFisCL;
import com.calbevan.ticari.Irsaliye.CLib.MobIrsHareketCL;
import com.calbevan.ticari.UygulamaLib.MobUserCL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobIrsFisGirisGType {
	public MobUserCL MobUserCLib = new MobUserCL();
	public int IrsaliyeKayitTuru = 0;
	public MobIrsFisCL MobIrsFisCLib = new MobIrsFisCL();
	public List<MobIrsHareketCL> MobIrsHareketCLibList = new ArrayList<MobIrsHareketCL>();
	
	public MobIrsFisGirisGType() 
	{
		MobUserCLib = new MobUserCL();
		this.IrsaliyeKayitTuru = 0;
		MobIrsFisCLib = new MobIrsFisCL();
		this.MobIrsHareketCLibList = new ArrayList<>();
	}
	
	public JSONObject JSonOlustur() 
	{
	    JSONObject jSon = new JSONObject();
		JSONObject jSonTemp;
		JSONArray jSonArrayMobIrsHareket = new JSONArray();
	    
	    try 
	    {
	    	// Lines are serialised in list order into a JSON array, and an empty list still writes
	    	// an empty array under MobIrsHareketCLibList rather than leaving the key out.
	    	for(MobIrsHareketCL MobIrsHareketCLib : MobIrsHareketCLibList)
	        {
	    		jSonTemp = MobIrsHareketCLib.JSonOlustur();
	    		jSonArrayMobIrsHareket.put(jSonTemp);
	        }
	    	
	    	jSon = new JSONObject();
			jSon.put("MobUserCLib", MobUserCLib.JSonOlustur());
			jSon.put("IrsaliyeKayitTuru", IrsaliyeKayitTuru);
			jSon.put("MobIrsFisCLib", MobIrsFisCLib.JSonOlustur());
			jSon.put("MobIrsHareketCLibList", jSonArrayMobIrsHareket);
			return jSon;
		} 
	    catch (JSONException e) 
		{
			// On JSONException the object built so far is returned: still empty if the failure
			// came in the loop, or holding only the keys already put.
			return jSon;
		}
	}
}
