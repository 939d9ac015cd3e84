/*
 * Holds one cheque entry of a collection receipt, tied to it by TahsilatFisId, and converts it to
 * and from JSON. The string constructor reads each key separately, and JSonOlustur writes the same
 * eleven keys back, so a new field has to be added to both.
 */
package com.calbevan.ticari.Tahsilat.CLib;

import com.calbevan.ticari.Utility.ObjeDonustur;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class MobTahsilatCekCL {

	/**
	 * Never read from or written to JSON; only the no-argument constructor sets it, to false.
	 */
	public boolean KayitVarMi = false;

	public long TahsilatFisId = 0;
	public long Id = 0;
	public String VadeTarihi = "";
	public String CekNo = "";
	public BigDecimal Tutar = new BigDecimal("0");

	public int KendiCiroTuru = 0;

	public String EvrakSahibi = "";
	public String BankaAdi = "";
	public String BankaSubesi = "";
	public String BankaIlIlce = "";
	public String BankaHesapNo = "";

	public MobTahsilatCekCL() 
	{
		Id = 0;
		KayitVarMi = false;
	}

	public MobTahsilatCekCL( String pJSonStr) 
	{ 
		JSONObject jSon = null;
		try {
			jSon = new JSONObject( pJSonStr);	
			// Each key has its own try, so a missing key resets only that field to its default and
			// the others still load; for example, JSON without "CekNo" still fills Id and Tutar.
			try { Id = ObjeDonustur.LinaLong( jSon.getString("Id")); } catch (JSONException e) { Id = 0; }
			try { TahsilatFisId = ObjeDonustur.LinaLong( jSon.getString("TahsilatFisId")); } catch (JSONException e) { TahsilatFisId = 0; }
			try { VadeTarihi = ObjeDonustur.LinaString( jSon.getString("VadeTarihi")); } catch (JSONException e) { VadeTarihi = ""; }
			try { CekNo = ObjeDonustur.LinaString( jSon.getString("CekNo")); } catch (JSONException e) { CekNo = ""; }
			try { Tutar = ObjeDonustur.LinaDecimal( jSon.getString("Tutar")); } catch (JSONException e) { Tutar = new BigDecimal("0"); }
			try { KendiCiroTuru = ObjeDonustur.LinaInt( jSon.getString("KendiCiroTuru")); } catch (JSONException e) { KendiCiroTuru = 0; }
			try { EvrakSahibi = ObjeDonustur.LinaString( jSon.getString("EvrakSahibi")); } catch (JSONException e) { EvrakSahibi = ""; }
			try { BankaAdi = ObjeDonustur.LinaString( jSon.getString("BankaAdi")); } catch (JSONException e) { BankaAdi = ""; }
			try { BankaSubesi = ObjeDonustur.LinaString( jSon.getString("BankaSubesi")); } catch (JSONException e) { BankaSubesi = ""; }
			try { BankaIlIlce = ObjeDonustur.LinaString( jSon.getString("BankaIlIlce")); } catch (JSONException e) { BankaIlIlce = ""; }
			try { BankaHesapNo = ObjeDonustur.LinaString( jSon.getString("BankaHesapNo")); } catch (JSONException e) { BankaHesapNo = ""; }
		} catch (JSONException e1) {
			// Reached when the string itself is not valid JSON; parsing fails before any key is
			// read, so every field keeps its declared default.
			Id = 0;
		} 		
	}

	/**
	 * Builds a new object from every field except KayitVarMi; Tutar is put as a BigDecimal, not as
	 * a string.
	 */
	public JSONObject JSonOlustur()
	{
		JSONObject jSon = new JSONObject();
		try {
			jSon = new JSONObject();
			jSon.put("Id", Id);
			jSon.put("TahsilatFisId", TahsilatFisId);
			jSon.put("VadeTarihi", VadeTarihi);
			jSon.put("CekNo", CekNo);
			jSon.put("Tutar", Tutar);
			jSon.put("KendiCiroTuru", KendiCiroTuru);
			jSon.put("EvrakSahibi", EvrakSahibi);
			jSon.put("BankaAdi", BankaAdi);
			jSon.put("BankaSubesi", BankaSubesi);
			jSon.put("BankaIlIlce", BankaIlIlce);
			jSon.put("BankaHesapNo", BankaHesapNo);
		} catch (JSONException e) { }

		return jSon;
	}
}
