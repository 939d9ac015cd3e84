/*
 * Decodes a JSON reply into a MobGeriBildirimCL and a list of MobIrsFisCL. The list is taken from
 * the array under MobIrsFisCLibList, and each element is handed as its own JSON text to the
 * MobIrsFisCL constructor. The feedback object and the list are read independently, so a fault in
 * one leaves the other intact.
 */
package com.calbevan.ticari.Irsaliye.CType;

import com.calbevan.ticari.Irsaliye.CLib.MobIrsFisCL;
import com.calbevan.ticari.UygulamaLib.MobGeriBildirimCL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobIrsListeCType {
	public MobGeriBildirimCL MobGeriBildirimCLib = new MobGeriBildirimCL();
	public List<MobIrsFisCL> MobIrsFisCLibList = new ArrayList<MobIrsFisCL>();
	
	public MobIrsListeCType() 
	{
		this.MobGeriBildirimCLib = new MobGeriBildirimCL();
		this.MobIrsFisCLibList = new ArrayList<>();
	}
	
	public MobIrsListeCType(String pJSonStr) 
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
		JSONArray jSonList = new JSONArray();
		try 
		{
			// A missing key, or any element that is not a JSON object, discards the whole list,
			// including entries already added. For example, with [{...},{...},7] the third element
			// throws and the list ends up empty.
			jSonList = jSon.getJSONArray("MobIrsFisCLibList");
			int nAdet = jSonList.length();
			
			for(int i =0;i<nAdet;i++)
			{
				JSONObject jSonObje = jSonList.getJSONObject(i);
				MobIrsFisCL MobIrsFisCLib = new MobIrsFisCL(jSonObje.toString());
				this.MobIrsFisCLibList.add(MobIrsFisCLib);				
			}
			
		} 
		catch (JSONException e) 
		{
			this.MobIrsFisCLibList = new ArrayList<>();
		}
	}
}
