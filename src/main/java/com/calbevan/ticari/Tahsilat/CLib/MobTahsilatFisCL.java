/*
 * Holds the header of one collection receipt and converts it to and from JSON, using the field
 * names as keys. The header covers the customer ids and name, the date and time, the receipt
 * series and number, a note, and the amounts taken in cash, by card and by cheque. The string
 * constructor reads each key separately and falls back to zero or empty for any key it cannot
 * read. JSonOlustur writes the same keys back, so its output matches what that constructor reads.
 */
package com.calbevan.ticari.Tahsilat.CLib;

import com.calbevan.ticari.Utility.ObjeDonustur;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class MobTahsilatFisCL {

	public boolean KayitVarMi = false;

	public long Id = 0;
	public long CariKartId = 0;
	public long CariKartPlasiyerId = 0;
	public String CariUnvani = "";
	public String FisTarihi = "";
	public String MakbuzSeri = "";
	public long MakbuzNo = 0;
	public String Aciklama = "";
	public BigDecimal KasaTahsilatTutar = new BigDecimal("0");
	public BigDecimal KrediKartiTahsilatTutar = new BigDecimal("0");
	public BigDecimal CekTahsilatToplam = new BigDecimal("0");
	public int Saat = 0;
	public int Dakika = 0;
	public long ReferansNo = 0;
	
	/**
	 * Reassigns the three BigDecimal amounts to fresh zero values, the same as their initializers,
	 * so a new object starts with all of them at zero.
	 */
	public MobTahsilatFisCL() 
	{
		KayitVarMi = false;
		Id = 0;
		KasaTahsilatTutar = new BigDecimal("0");
		KrediKartiTahsilatTutar = new BigDecimal("0");
		CekTahsilatToplam = new BigDecimal("0");
	}

	public MobTahsilatFisCL( String pJSonStr) 
	{ 
		JSONObject jSon = null;
		try {
			// Invalid JSON makes this throw, so control goes straight to the outer catch before
			// any key is read.
			jSon = new JSONObject( pJSonStr);	
			try { Id = ObjeDonustur.LinaLong( jSon.getString("Id")); } catch (JSONException e) { Id = 0; }
			try { CariKartId = ObjeDonustur.LinaLong( jSon.getString("CariKartId")); } catch (JSONException e) { CariKartId = 0; }
			try { CariKartPlasiyerId = ObjeDonustur.LinaLong( jSon.getString("CariKartPlasiyerId")); } catch (JSONException e) { CariKartPlasiyerId = 0; }
			try { CariUnvani = ObjeDonustur.LinaString( jSon.getString("CariUnvani")); } catch (JSONException e) { CariUnvani = ""; }
			try { FisTarihi = ObjeDonustur.LinaString( jSon.getString("FisTarihi")); } catch (JSONException e) { FisTarihi = ""; }
			try { MakbuzSeri = ObjeDonustur.LinaString( jSon.getString("MakbuzSeri")); } catch (JSONException e) { MakbuzSeri = ""; }
			try { MakbuzNo = ObjeDonustur.LinaLong( jSon.getString("MakbuzNo")); } catch (JSONException e) { MakbuzNo = 0; }
			try { Aciklama = ObjeDonustur.LinaString( jSon.getString("Aciklama")); } catch (JSONException e) { Aciklama = ""; }
			// Amount keys are read as strings and converted by ObjeDonustur.LinaDecimal, and a
			// missing amount becomes BigDecimal zero rather than null.
			try { KasaTahsilatTutar = ObjeDonustur.LinaDecimal( jSon.getString("KasaTahsilatTutar")); } catch (JSONException e) { KasaTahsilatTutar = new BigDecimal("0"); }
			try { KrediKartiTahsilatTutar = ObjeDonustur.LinaDecimal( jSon.getString("KrediKartiTahsilatTutar")); } catch (JSONException e) { KrediKartiTahsilatTutar = new BigDecimal("0"); }
			try { CekTahsilatToplam = ObjeDonustur.LinaDecimal( jSon.getString("CekTahsilatToplam")); } catch (JSONException e) { CekTahsilatToplam = new BigDecimal("0"); }
			// Saat and Dakika are stored as separate ints, and if their keys are missing both
			// become 0.
			try { Saat = ObjeDonustur.LinaInt( jSon.getString("Saat")); } catch (JSONException e) { Saat = 0; }
			try { Dakika = ObjeDonustur.LinaInt( jSon.getString("Dakika")); } catch (JSONException e) { Dakika = 0; }
			try { ReferansNo = ObjeDonustur.LinaLong( jSon.getString("ReferansNo")); } catch (JSONException e) { ReferansNo = 0; }
		} catch (JSONException e1) {
			// Only Id is set here, and since no field was assigned before the parse failed, the
			// object matches one from the no-argument constructor.
			Id = 0;
		} 		
	}

	public JSONObject JSonOlustur()
	{
		JSONObject jSon = new JSONObject();
		// All fourteen fields except KayitVarMi are written, under the same keys the string
		// constructor reads. BigDecimal amounts go in as numbers, and a failed put returns the
		// object with only the keys written so far.
		try {
			jSon = new JSONObject();
			jSon.put("Id", Id);
			jSon.put("CariKartId", CariKartId);
			jSon.put("CariKartPlasiyerId", CariKartPlasiyerId);
			jSon.put("CariUnvani", CariUnvani);
			jSon.put("FisTarihi", FisTarihi);
			jSon.put("MakbuzSeri", MakbuzSeri);
			jSon.put("MakbuzNo", MakbuzNo);
			jSon.put("Aciklama", Aciklama);
			jSon.put("KasaTahsilatTutar", KasaTahsilatTutar);
			jSon.put("KrediKartiTahsilatTutar", KrediKartiTahsilatTutar);
			jSon.put("CekTahsilatToplam", CekTahsilatToplam);
			jSon.put("Saat", Saat);
			jSon.put("Dakika", Dakika);
			jSon.put("ReferansNo", ReferansNo);
		} catch (JSONException e) { }

		return jSon;
	}
}
