/*
 * Keeps the state of the collection being entered in static fields, so every class in the process
 * that uses TahsilatCL sees and changes one shared set of values. These cover the receipt header,
 * the payment amounts, the selected customer, and the current cheque and open invoice with their
 * lists. No method here resets the values, so they persist until something assigns them.
 */
package com.calbevan.ticari.Tahsilat.CLib;

import com.calbevan.ticari.Cari.CLib.MobCariAcikFaturaCL;
import com.calbevan.ticari.Cari.CLib.MobCariKartCL;
import com.calbevan.ticari.Cari.CLib.MobCariOzetCL;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TahsilatCL {

	public static boolean KayitVarMi = false;

	public static long FisId = 0;
	public static long FisNo = 0;
	public static long CariId = 0;
	public static long CariKartPlasiyerId = 0;
	public static String CariUnvani = "";
	public static String FisTarihi = "";
	public static String MakbuzSeri = "";
	public static long MakbuzNo = 0;

	public static String Aciklama = "";
	public static BigDecimal Nakit = new BigDecimal("0");
	public static BigDecimal KrediKarti = new BigDecimal("0");
	public static BigDecimal TahsilEdilecekFaturaToplam = new BigDecimal("0");
	public static BigDecimal CekToplam = new BigDecimal("0");

	public static BigDecimal ToplamTahsilat = new BigDecimal("0");

	public static MobCariOzetCL MobCariOzetCLib = new MobCariOzetCL();
	public static MobCariKartCL MobCariKartCLib = new MobCariKartCL();

	public static String CekIslemTuru = "";
	public static MobTahsilatCekCL MobTahsilatCekCLib = new MobTahsilatCekCL();
	/**
	 * These are shared mutable static lists, and because ArrayList is not synchronized, use from
	 * more than one thread needs outside locking.
	 */
	public static List<MobTahsilatCekCL> MobTahsilatCekListCLib = new ArrayList<MobTahsilatCekCL>();

	public static MobCariAcikFaturaCL MobCariAcikFaturaCLib = new MobCariAcikFaturaCL();
	public static List<MobCariAcikFaturaCL> MobCariAcikFaturaListCLib = new ArrayList<MobCariAcikFaturaCL>();
}
