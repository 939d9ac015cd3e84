/*
 * Decodes a JSON text into a feedback object and the two long values IrsFisId and IrsFisNo, and
 * the no-argument constructor gives the empty state with both at 0. Each key is read in its own
 * try block, so a missing or unreadable key resets only that field to its default.
 */
package com.calbevan.ticari.Irsaliye.CType;

import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.UygulamaLib.MobGeriBildirimCL;

import org.json.JSONException;
import org.json.JSONObject;

public class MobIrsFisGirisCType {
	public MobGeriBildirimCL MobGeriBildirimCLib = new MobGeriBildirimCL();;
	public long IrsFisId = 0;
	public long IrsFisNo = 0;
	
	public MobIrsFisGirisCType() 
	{
		MobGeriBildirimCLib = new MobGeriBildirimCL();
		this.IrsFisId = 0;
		this.IrsFisNo = 0;
	}
	
	public MobIrsFisGirisCType(String pJSonStr) 
	{
	    JSONObject jSon;
	    try 
	    {
	        jSon = new JSONObject(pJSonStr);
	    } 
	    catch (JSONException e) 
	    {
	        // Text that does not parse leaves every field at its initializer default: 0, 0 and a
	        // new MobGeriBildirimCL.
	        return;
	    }
		try 
		{
			this.IrsFisId =  ObjeDonustur.LinaLong(jSon.getString("IrsFisId"));;
		} 
		catch (JSONException e) 
		{
			this.IrsFisId = 0;
		}
		try 
		{
			this.IrsFisNo =  ObjeDonustur.LinaLong(jSon.getString("IrsFisNo"));;
		} 
		catch (JSONException e) 
		{
			this.IrsFisNo = 0;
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
