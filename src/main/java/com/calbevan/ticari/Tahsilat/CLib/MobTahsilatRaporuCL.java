/*
 * Carries one collection total for a report row together with a selection flag, and moves only the
 * total to and from JSON.
 */
package com.calbevan.ticari.Tahsilat.CLib;

import com.calbevan.ticari.Utility.ObjeDonustur;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class MobTahsilatRaporuCL {

	public boolean KayitVarmi = false;

	public BigDecimal TahsilatTutari = new BigDecimal("0");
	public boolean SecildiMi = false;

	public MobTahsilatRaporuCL()
	{
		KayitVarmi = false;
		TahsilatTutari = new BigDecimal("0");
		SecildiMi = false;
	}

	public MobTahsilatRaporuCL( String pJSonStr) 
	{ 
		JSONObject jSon = null;
		try {
			// The outer catch is empty, so on invalid JSON the total stays at zero. SecildiMi and
			// KayitVarmi never come from or go into JSON.
			jSon = new JSONObject( pJSonStr);
			try { TahsilatTutari = ObjeDonustur.LinaDecimal( jSon.getString("TahsilatTutari")); } catch (JSONException e) { TahsilatTutari = new BigDecimal("0"); }
		} catch (JSONException e1) { } 		
	}

	public JSONObject JSonOlustur()
	{
		JSONObject jSon = new JSONObject();
		try {
			jSon = new JSONObject();
			jSon.put("TahsilatTutari", TahsilatTutari);
		} catch (JSONException e) { }

		return jSon;
	}
}
