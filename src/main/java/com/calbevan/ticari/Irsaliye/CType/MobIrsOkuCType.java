/*
 * Decodes a JSON reply into a feedback object, a MobCariKartCL, a list of MobCariSubeCL, one
 * MobIrsFisCL, a list of MobIrsHareketCL and a list of strings, YzcVeri. Each single object and
 * each list is read in its own try block, so a missing key or bad value resets only that member to
 * an empty default. Object-valued keys are read with getString, and their text is passed to each
 * class's String constructor.
 */
package com.calbevan.ticari.Irsaliye.CType;

import com.calbevan.ticari.Cari.CLib.MobCariKartCL;
import com.calbevan.ticari.Cari.CLib.MobCariSubeCL;
import com.calbevan.ticari.Irsaliye.CLib.MobIrsFisCL;
import com.calbevan.ticari.Irsaliye.CLib.MobIrsHareketCL;
import com.calbevan.ticari.UygulamaLib.MobGeriBildirimCL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobIrsOkuCType {
	public MobGeriBildirimCL MobGeriBildirimCLib = new MobGeriBildirimCL();;
	public MobCariKartCL MobCariKartCLib = new MobCariKartCL();;
	public List<MobCariSubeCL> MobCariSubeCLibList = new ArrayList<MobCariSubeCL>();
	public MobIrsFisCL MobIrsFisCLib = new MobIrsFisCL();;
	public List<MobIrsHareketCL> MobIrsHareketCLibList = new ArrayList<MobIrsHareketCL>();
	public List<String> YzcVeri = new ArrayList<String>();
	
	public MobIrsOkuCType() 
	{
		MobGeriBildirimCLib = new MobGeriBildirimCL();
		MobCariKartCLib = new MobCariKartCL();
		this.MobCariSubeCLibList = new ArrayList<>();
		MobIrsFisCLib = new MobIrsFisCL();
		this.MobIrsHareketCLibList = new ArrayList<>();
		this.YzcVeri = new ArrayList<>();
	}
	
	public MobIrsOkuCType(String pJSonStr) 
	{
	    JSONObject jSon;
	    try 
	    {
	        jSon = new JSONObject(pJSonStr);
	    } 
	    catch (JSONException e) 
	    {
	        // Text that does not parse leaves all six members at their initializer defaults, which
	        // are new empty objects and empty lists.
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
		try 
		{
			this.MobCariKartCLib = new MobCariKartCL(jSon.getString("MobCariKartCLib"));
		} 
		catch (JSONException e) 
		{
			this.MobCariKartCLib = new MobCariKartCL();
		}
		try 
		{
			this.MobIrsFisCLib = new MobIrsFisCL(jSon.getString("MobIrsFisCLib"));
		} 
		catch (JSONException e) 
		{
			this.MobIrsFisCLib = new MobIrsFisCL();
		}
		// jSonList is reused for all three arrays, and each getJSONArray replaces it, so no
		// array's contents carry into the next.
		JSONArray jSonList = new JSONArray();
		try 
		{
			jSonList = jSon.getJSONArray("MobCariSubeCLibList");
			int nAdet = jSonList.length();
			
			for(int i =0;i<nAdet;i++)
			{
				JSONObject jSonObje = jSonList.getJSONObject(i);
				MobCariSubeCL MobCariSubeCLib = new MobCariSubeCL(jSonObje.toString());
				this.MobCariSubeCLibList.add(MobCariSubeCLib);				
			}
			
		} 
		catch (JSONException e) 
		{
			this.MobCariSubeCLibList = new ArrayList<>();
		}
		// If any element fails, only this list is replaced with an empty one and its earlier
		// entries are discarded; the branch list filled above is not touched.
		try 
		{
			jSonList = jSon.getJSONArray("MobIrsHareketCLibList");
			int nAdet = jSonList.length();
			
			for(int i =0;i<nAdet;i++)
			{
				JSONObject jSonObje = jSonList.getJSONObject(i);
				MobIrsHareketCL MobIrsHareketCLib = new MobIrsHareketCL(jSonObje.toString());
				this.MobIrsHareketCLibList.add(MobIrsHareketCLib);				
			}
			
		} 
		catch (JSONException e) 
		{
			this.MobIrsHareketCLibList = new ArrayList<>();
		}
		try 
		{
			jSonList = jSon.getJSONArray("YzcVeri");
			int nAdet = jSonList.length();
			
			for(int i =0;i<nAdet;i++)
			{
				// Each element is turned into text with toString, so the number 12 becomes "12"
				// and a nested object becomes its JSON text.
				String sVeri = jSonList.get(i).toString();
				this.YzcVeri.add(sVeri);				
			}
			
		} 
		catch (JSONException e) 
		{
			this.YzcVeri = new ArrayList<>();
		}
	}
}
