/*
 * Holds a group header record, an Id and a name, and converts it to and from JSON under the keys
 * Id and Adi.
 */
package com.calbevan.ticari.Stok.CLib;

import com.calbevan.ticari.Utility.ObjeDonustur;

import org.json.JSONException;
import org.json.JSONObject;

public class MobStokGrupBaslikCL {

	public long		Id = 0;
	public String   Adi = "";

	public MobStokGrupBaslikCL() {
		this.Id = 0;
	}

	/**
	 * A missing key leaves just that field at 0 or empty; text that is not valid JSON leaves both
	 * fields at their defaults.
	 */
	public MobStokGrupBaslikCL(String pJSonStr) {
		try {
			JSONObject jSon = new JSONObject(pJSonStr);
			try {this.Id = (ObjeDonustur.LinaLong(jSon.getString("Id")));} catch (JSONException e) {this.Id = 0;}
			try {this.Adi = (ObjeDonustur.LinaString(jSon.getString("Adi")));} catch (JSONException e2) {this.Adi = "";}
		} catch (JSONException e) {
			this.Id = 0;
		}
	}

	public JSONObject JSonOlustur() {
		JSONObject jSon = new JSONObject();
		try {
			jSon = new JSONObject();
			jSon.put("Id", this.Id);
			jSon.put("Adi", this.Adi);

		} catch (JSONException e) {
			return jSon;
		}

		return jSon;

	}
}
