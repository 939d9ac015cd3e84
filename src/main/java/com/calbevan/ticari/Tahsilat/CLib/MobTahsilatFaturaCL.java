/*
 * Holds the ids that tie one invoice to a collection record and converts them to and from JSON
 * under key names matching the field names.
 */
package com.calbevan.ticari.Tahsilat.CLib;

import com.calbevan.ticari.Utility.ObjeDonustur;

import org.json.JSONException;
import org.json.JSONObject;

public class MobTahsilatFaturaCL {

	public boolean KayitVarMi = false;

	public long Id = 0;
	public long TahsilatFisId = 0;
	public long FaturaId = 0;

	public MobTahsilatFaturaCL() 
	{
		Id = 0;
		KayitVarMi = false;
	}

	public MobTahsilatFaturaCL( String pJSonStr) 
	{ 
		JSONObject jSon = null;
		try {
			// Invalid JSON skips every read and leaves all three ids at 0, while a single missing
			// key zeroes only its own id.
			jSon = new JSONObject( pJSonStr);
			try { Id = ObjeDonustur.LinaLong( jSon.getString("Id")); } catch (JSONException e) { Id = 0; }
			try { TahsilatFisId = ObjeDonustur.LinaLong( jSon.getString("TahsilatFisId")); } catch (JSONException e) { TahsilatFisId = 0; }
			try { FaturaId = ObjeDonustur.LinaLong( jSon.getString("FaturaId")); } catch (JSONException e) { FaturaId = 0; }
		} catch (JSONException e1) {
			Id = 0;
		} 		
	}

	public JSONObject JSonOlustur()
	{
		JSONObject jSon = new JSONObject();
		try {
			jSon = new JSONObject();
			jSon.put("Id", Id);
			jSon.put("TahsilatFisId", TahsilatFisId);
			jSon.put("FaturaId", FaturaId);
		} catch (JSONException e) { }

		return jSon;
	}
}
