/*
 * Saves and deletes stock slips and their movement lines in the app's SQLite database. Kayit
 * writes a slip and then each of its lines. A positive id means the row is updated; otherwise it
 * is inserted with a newly computed id. All of this runs in one transaction, so any SQL error
 * rolls back everything written so far. Sil removes a slip together with its lines, HareketSil
 * removes a single line, FisHareketAdet counts a slip's lines, and ExecuteNonQuery runs a given
 * statement, each opening the writable database itself and closing it before returning.
 */
package com.calbevan.ticari.DataBase;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbevan.ticari.Stok.CLib.MobStokFisCL;
import com.calbevan.ticari.Stok.CLib.MobStokHareketCL;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.UygulamaLib.MobDbSonuc;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Results come back as MobDbSonuc, where MesajVarMi set to true with MesajAciklama carrying the
 * SQLite message marks a failure, and an untouched result means success.
 */
public class DbStok extends SQLiteOpenHelper {

	/**
	 * Statement text shared by the methods; each one assigns it before executing, so it only holds
	 * the last statement built and carries nothing from one call to the next.
	 */
	private String sSql = "";

	public DbStok(Context context) {
		// Null selects the default cursor factory; the database name and version both come from
		// MobGlobalCL.
		super(context, MobGlobalCL.DataBaseAdi, null, MobGlobalCL.DataBase_Version);
	}

	/**
	 * Creates no tables; the statements below expect STOKFIS and STOKHAREKET to already exist in
	 * the database.
	 */
	public void onCreate(SQLiteDatabase db) {
	}

	/**
	 * Left empty, so raising MobGlobalCL.DataBase_Version changes no schema through this helper.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Returns a MobDbSonuc whose Id is the slip id, existing or new. It mutates the caller's
	 * objects: a new slip gets Id and FisNo set to the new id, and every line gets StokFisId set
	 * to the slip id. These changes stay even if a later statement fails and the database work is
	 * rolled back.
	 */
	public MobDbSonuc Kayit(MobStokFisCL pStokFis, List<MobStokHareketCL> pStokHareketList) {

		MobDbSonuc cSonuc = new MobDbSonuc();
		SQLiteDatabase db = this.getWritableDatabase();
		// Everything up to setTransactionSuccessful is one unit: each catch below calls
		// endTransaction without marking success, which rolls back every statement already run in
		// this call.
		db.beginTransaction();

		// Fiş güncelle
		if (pStokFis.Id > 0) {
			// This check runs before the insert check, so a slip updated here keeps its positive
			// id and the insert block is skipped.
			try {
				cSonuc.Id = pStokFis.Id;
				// CariUnvani and Aciklama are bound through the two ? placeholders, in that order,
				// while the other values are placed into the text by SqlKolonEkle. Saat, Dakika
				// and ReferansNo are written only on insert and left untouched here.
				sSql = "UPDATE  STOKFIS SET " +
						DbStokFis.Id[0] + "=" + ObjeDonustur.SqlKolonEkle(pStokFis.Id) + "," +
						DbStokFis.FisTuru[0] + "=" + ObjeDonustur.SqlKolonEkle(pStokFis.FisTuru) + "," +
						DbStokFis.FisNo[0] + "=" + ObjeDonustur.SqlKolonEkle(pStokFis.FisNo) + "," +
						DbStokFis.CariKartId[0] + "=" + ObjeDonustur.SqlKolonEkle(pStokFis.CariKartId) + "," +
						DbStokFis.CariUnvani[0] + "= ?," +
						DbStokFis.FisTarihi[0] + "=" + ObjeDonustur.SqlKolonEkle(pStokFis.FisTarihi) + "," +
						DbStokFis.Aciklama[0] + "= ?  " +
						"WHERE " + DbStokFis.Id[0] + "=" + ObjeDonustur.SqlKolonEkle(pStokFis.Id);
				db.execSQL(sSql, new Object[]{pStokFis.CariUnvani, pStokFis.Aciklama});
			} catch (SQLException e) {
				db.endTransaction();
				db.close();
				cSonuc.MesajVarMi = true;
				cSonuc.MesajAciklama = "Stok fis güncellenemedi-" + e.getMessage();
				return cSonuc;
			}
		}

		// Fiş insert
		if (pStokFis.Id <= 0) {
			// The new id is one above what VtSorgu.SonId reports for the STOKFIS id column, read
			// through the same handle inside the open transaction.
			long nId = VtSorgu.SonId(db, "STOKFIS", DbStokFis.Id[0]) + 1;
			Calendar simdi = Calendar.getInstance();
			simdi.setTime(new Date());
			int nGun = simdi.get(Calendar.DAY_OF_MONTH);
			// Calendar.MONTH counts from 0, so January contributes 0 to the reference number, not
			// 1.
			int nAy = simdi.get(Calendar.MONTH);
			int nSaat = simdi.get(Calendar.HOUR_OF_DAY);
			int nDakika = simdi.get(Calendar.MINUTE);
			int nSaniye = simdi.get(Calendar.SECOND);
			// rnd.nextInt(998) + 1 yields 1 to 998 for the last part. Example: at 14:05:09 on day
			// 3 of month index 4, with new id 12 and random 57, the pieces are "1", 4, 3, 14, 5,
			// 9, 12 and 57, each passed to SayiToMetinSolaEkle with width 2 or 3.
			Random rnd = new Random();
			// Referans no: tarih/saat, fiş id ve rastgele bir sayıdan oluşur
			String ReferansNo = "1" + Common.SayiToMetinSolaEkle(nAy, 2, "0") + Common.SayiToMetinSolaEkle(nGun, 2, "0") + Common.SayiToMetinSolaEkle(nSaat, 2, "0") + Common.SayiToMetinSolaEkle(nDakika, 2, "0") + Common.SayiToMetinSolaEkle(nSaniye, 2, "0") + Common.SayiToMetinSolaEkle(nId, 3, "0") + Common.SayiToMetinSolaEkle(rnd.nextInt(998) + 1, 3, "0");
			try {
				cSonuc.Id = nId;
				// The slip number is the new id as well; setting pStokFis.Id here is what the line
				// loop below reads as StokFisId.
				pStokFis.Id = nId;
				pStokFis.FisNo = nId;
				// Unlike the update, this also writes the hour and minute of the save and the
				// reference number; the two ? placeholders again take CariUnvani and then
				// Aciklama.
				sSql = "INSERT INTO STOKFIS( " +
						DbStokFis.Id[0] + "," +
						DbStokFis.FisTuru[0] + "," +
						DbStokFis.FisNo[0] + "," +
						DbStokFis.CariKartId[0] + "," +
						DbStokFis.CariUnvani[0] + "," +
						DbStokFis.FisTarihi[0] + "," +
						DbStokFis.Aciklama[0] + "," +
						DbStokFis.Saat[0] + "," +
						DbStokFis.Dakika[0] + "," +
						DbStokFis.ReferansNo[0] +
						") VALUES (" +
						ObjeDonustur.SqlKolonEkle(nId) + "," +
						ObjeDonustur.SqlKolonEkle(pStokFis.FisTuru) + "," +
						ObjeDonustur.SqlKolonEkle(pStokFis.FisNo) + "," +
						ObjeDonustur.SqlKolonEkle(pStokFis.CariKartId) + "," +
						"?," +
						ObjeDonustur.SqlKolonEkle(pStokFis.FisTarihi) + "," +
						"?," +
						ObjeDonustur.SqlKolonEkle(nSaat) + "," +
						ObjeDonustur.SqlKolonEkle(nDakika) + ", " +
						ObjeDonustur.SqlKolonEkle(ReferansNo) +
						" )";
				db.execSQL(sSql, new Object[]{pStokFis.CariUnvani, pStokFis.Aciklama});
			} catch (SQLException e) {
				db.endTransaction();
				db.close();
				cSonuc.MesajVarMi = true;
				cSonuc.MesajAciklama = "Stok fis insert yapılamadı-" + e.getMessage();
				return cSonuc;
			}
		}

		// Hareketler
		for (MobStokHareketCL MobStokHareketCLib : pStokHareketList) {
			// Every line is tied to the slip id decided above, replacing any StokFisId it carried.
			MobStokHareketCLib.StokFisId = pStokFis.Id;

			//Update
			if (MobStokHareketCLib.Id > 0) {
				// A positive id means the line already exists and is rewritten in full; the
				// discount, computed and total columns are all reset to 0 rather than taken from
				// the object.
				try {
					sSql = "UPDATE  STOKHAREKET SET " +
							DbStokHareket.Id[0] + "=" + ObjeDonustur.SqlKolonEkle(MobStokHareketCLib.Id) + "," +
							DbStokHareket.StokFisId[0] + "=" + ObjeDonustur.SqlKolonEkle(MobStokHareketCLib.StokFisId) + "," +
							DbStokHareket.StokKartId[0] + "=" + ObjeDonustur.SqlKolonEkle(MobStokHareketCLib.StokKartId) + "," +
							DbStokHareket.StokKartKodu[0] + "= ?," +
							DbStokHareket.StokAdi[0] + "= ?," +
							DbStokHareket.StokBarkod[0] + "= ?," +
							DbStokHareket.StokBirimId[0] + "=" + ObjeDonustur.SqlKolonEkle(MobStokHareketCLib.StokBirimId) + "," +
							DbStokHareket.StokBirimAdi[0] + "= ?," +
							DbStokHareket.StokBirim1Id[0] + "=" + ObjeDonustur.SqlKolonEkle(MobStokHareketCLib.StokBirim1Id) + "," +
							DbStokHareket.StokBirim2Id[0] + "=" + ObjeDonustur.SqlKolonEkle(MobStokHareketCLib.StokBirim2Id) + "," +
							DbStokHareket.StokBirim3Id[0] + "=" + ObjeDonustur.SqlKolonEkle(MobStokHareketCLib.StokBirim3Id) + "," +
							DbStokHareket.StokBirim1Adi[0] + "= ?," +
							DbStokHareket.StokBirim2Adi[0] + "= ?," +
							DbStokHareket.StokBirim3Adi[0] + "= ?," +
							DbStokHareket.ParaCinsi[0] + "=" + ObjeDonustur.SqlKolonEkle(MobStokHareketCLib.ParaCinsi) + "," +
							DbStokHareket.DKuru[0] + "=" + ObjeDonustur.SqlKolonEkle(MobStokHareketCLib.DKuru) + "," +
							DbStokHareket.Miktar[0] + "=" + ObjeDonustur.SqlKolonEkle(MobStokHareketCLib.Miktar) + "," +
							DbStokHareket.Fiyat[0] + "=" + ObjeDonustur.SqlKolonEkle(MobStokHareketCLib.Fiyat) + "," +
							DbStokHareket.Tutar[0] + "=" + ObjeDonustur.SqlKolonEkle(MobStokHareketCLib.Tutar) + "," +
							DbStokHareket.Aciklama[0] + "= ?," +
							DbStokHareket.KdvId[0] + "=" + ObjeDonustur.SqlKolonEkle(MobStokHareketCLib.KdvId) + "," +
							DbStokHareket.KdvOrani[0] + "=" + ObjeDonustur.SqlKolonEkle(MobStokHareketCLib.KdvOrani) + "," +
							DbStokHareket.IskOran1[0] + "= 0," +
							DbStokHareket.IskOran2[0] + "= 0," +
							DbStokHareket.IskOran3[0] + "= 0," +
							DbStokHareket.IskMatrah[0] + "= 0," +
							DbStokHareket.IskTutar1[0] + "= 0," +
							DbStokHareket.IskTutar2[0] + "= 0," +
							DbStokHareket.IskTutar3[0] + "= 0," +
							DbStokHareket.IskToplam[0] + "= 0," +
							DbStokHareket.HspTutar[0] + "= 0," +
							DbStokHareket.NetTutar[0] + "= 0," +
							DbStokHareket.KdvTutar[0] + "= 0," +
							DbStokHareket.Toplam[0] + "= 0  " +
							"WHERE " + DbStokHareket.Id[0] + "=" + ObjeDonustur.SqlKolonEkle(MobStokHareketCLib.Id);
					// The eight values must follow the order of the ? placeholders: code, name,
					// barcode, unit name, the three unit names, then Aciklama.
					db.execSQL(sSql, new Object[]{
							MobStokHareketCLib.StokKartKodu,
							MobStokHareketCLib.StokAdi,
							MobStokHareketCLib.StokBarkod,
							MobStokHareketCLib.StokBirimAdi,
							MobStokHareketCLib.StokBirim1Adi,
							MobStokHareketCLib.StokBirim2Adi,
							MobStokHareketCLib.StokBirim3Adi,
							MobStokHareketCLib.Aciklama});
				} catch (SQLException e) {
					db.endTransaction();
					db.close();
					cSonuc.MesajVarMi = true;
					cSonuc.MesajAciklama = "Stok hareket güncellenemedi-" + e.getMessage();
					return cSonuc;
				}
			}
			// Insert
			if (MobStokHareketCLib.Id <= 0) {
				// Computed per line, after the previous line's insert in this same transaction.
				// The id is used only in the SQL; the caller's line object keeps its non-positive
				// Id.
				long nId = VtSorgu.SonId(db, "STOKHAREKET", DbStokHareket.Id[0]) + 1;
				try {
					// The column list and the VALUES list run in the same order; the twelve
					// trailing "0" values fill IskOran1 through Toplam.
					sSql = "INSERT INTO STOKHAREKET( " +
							DbStokHareket.Id[0] + "," +
							DbStokHareket.StokFisId[0] + "," +
							DbStokHareket.StokKartId[0] + "," +
							DbStokHareket.StokKartKodu[0] + "," +
							DbStokHareket.StokAdi[0] + "," +
							DbStokHareket.StokBarkod[0] + "," +
							DbStokHareket.StokBirimId[0] + "," +
							DbStokHareket.StokBirimAdi[0] + "," +
							DbStokHareket.StokBirim1Id[0] + "," +
							DbStokHareket.StokBirim2Id[0] + "," +
							DbStokHareket.StokBirim3Id[0] + "," +
							DbStokHareket.StokBirim1Adi[0] + "," +
							DbStokHareket.StokBirim2Adi[0] + "," +
							DbStokHareket.StokBirim3Adi[0] + "," +
							DbStokHareket.ParaCinsi[0] + "," +
							DbStokHareket.DKuru[0] + "," +
							DbStokHareket.Miktar[0] + "," +
							DbStokHareket.Fiyat[0] + "," +
							DbStokHareket.Tutar[0] + "," +
							DbStokHareket.Aciklama[0] + "," +
							DbStokHareket.KdvId[0] + "," +
							DbStokHareket.KdvOrani[0] + "," +
							DbStokHareket.IskOran1[0] + "," +
							DbStokHareket.IskOran2[0] + "," +
							DbStokHareket.IskOran3[0] + "," +
							DbStokHareket.IskMatrah[0] + "," +
							DbStokHareket.IskTutar1[0] + "," +
							DbStokHareket.IskTutar2[0] + "," +
							DbStokHareket.IskTutar3[0] + "," +
							DbStokHareket.IskToplam[0] + "," +
							DbStokHareket.HspTutar[0] + "," +
							DbStokHareket.NetTutar[0] + "," +
							DbStokHareket.KdvTutar[0] + "," +
							DbStokHareket.Toplam[0] + ") " +
							"VALUES (" +
							ObjeDonustur.SqlKolonEkle(nId) + "," +
							ObjeDonustur.SqlKolonEkle(MobStokHareketCLib.StokFisId) + "," +
							ObjeDonustur.SqlKolonEkle(MobStokHareketCLib.StokKartId) + "," +
							"?," +
							"?," +
							"?," +
							ObjeDonustur.SqlKolonEkle(MobStokHareketCLib.StokBirimId) + "," +
							"?," +
							ObjeDonustur.SqlKolonEkle(MobStokHareketCLib.StokBirim1Id) + "," +
							ObjeDonustur.SqlKolonEkle(MobStokHareketCLib.StokBirim2Id) + "," +
							ObjeDonustur.SqlKolonEkle(MobStokHareketCLib.StokBirim3Id) + "," +
							"?," +
							"?," +
							"?," +
							ObjeDonustur.SqlKolonEkle(MobStokHareketCLib.ParaCinsi) + "," +
							ObjeDonustur.SqlKolonEkle(MobStokHareketCLib.DKuru) + "," +
							ObjeDonustur.SqlKolonEkle(MobStokHareketCLib.Miktar) + "," +
							ObjeDonustur.SqlKolonEkle(MobStokHareketCLib.Fiyat) + "," +
							ObjeDonustur.SqlKolonEkle(MobStokHareketCLib.Tutar) + "," +
							"?," +
							ObjeDonustur.SqlKolonEkle(MobStokHareketCLib.KdvId) + "," +
							ObjeDonustur.SqlKolonEkle(MobStokHareketCLib.KdvOrani) + "," +
							ObjeDonustur.SqlKolonEkle("0") + "," +
							ObjeDonustur.SqlKolonEkle("0") + "," +
							ObjeDonustur.SqlKolonEkle("0") + "," +
							ObjeDonustur.SqlKolonEkle("0") + "," +
							ObjeDonustur.SqlKolonEkle("0") + "," +
							ObjeDonustur.SqlKolonEkle("0") + "," +
							ObjeDonustur.SqlKolonEkle("0") + "," +
							ObjeDonustur.SqlKolonEkle("0") + "," +
							ObjeDonustur.SqlKolonEkle("0") + "," +
							ObjeDonustur.SqlKolonEkle("0") + "," +
							ObjeDonustur.SqlKolonEkle("0") + "," +
							ObjeDonustur.SqlKolonEkle("0") + " )";
					// Same eight bound values, in the same order as in the update.
					db.execSQL(sSql, new Object[]{
							MobStokHareketCLib.StokKartKodu,
							MobStokHareketCLib.StokAdi,
							MobStokHareketCLib.StokBarkod,
							MobStokHareketCLib.StokBirimAdi,
							MobStokHareketCLib.StokBirim1Adi,
							MobStokHareketCLib.StokBirim2Adi,
							MobStokHareketCLib.StokBirim3Adi,
							MobStokHareketCLib.Aciklama});
				} catch (SQLException e) {
					db.endTransaction();
					db.close();
					cSonuc.MesajVarMi = true;
					cSonuc.MesajAciklama = "Stok hareket insert yapılamadı..-" + e.getMessage();
					return cSonuc;
				}
			}
		}

		// Reached only when the slip and all lines succeeded; with an empty line list, only the
		// slip is committed.
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
		return cSonuc;
	}

	/**
	 * Removes the slip and all lines whose STOKFISID matches in one transaction, so a failure of
	 * either delete leaves both tables unchanged. An id that does not exist affects no rows and
	 * still reports success.
	 */
	public MobDbSonuc Sil(long pStokFisId) {
		MobDbSonuc cSonuc = new MobDbSonuc();

		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		try {
			// Fiş sil
			sSql = "DELETE FROM STOKFIS WHERE ID = " + ObjeDonustur.SqlKolonEkle(pStokFisId);
			db.execSQL(sSql);

			// Hareket sil
			sSql = "DELETE FROM STOKHAREKET WHERE STOKFISID = " + ObjeDonustur.SqlKolonEkle(pStokFisId);
			db.execSQL(sSql);

		} catch (SQLException e) {
			db.endTransaction();
			db.close();
			cSonuc.MesajVarMi = true;
			cSonuc.MesajAciklama = "Stok fiş sil hatası-" + e.getMessage();
			return cSonuc;
		}

		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
		return cSonuc;
	}

	/**
	 * Deletes one line by its own id with no transaction, since a single statement either applies
	 * or raises. The slip itself is kept even if it ends up with no lines.
	 */
	public MobDbSonuc HareketSil(long pId) {
		MobDbSonuc cSonuc = new MobDbSonuc();
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			// hareket sil
			sSql = "DELETE FROM STOKHAREKET WHERE ID = " + ObjeDonustur.SqlKolonEkle(pId);
			db.execSQL(sSql);
		} catch (SQLException e) {
			db.close();
			cSonuc.MesajVarMi = true;
			cSonuc.MesajAciklama = "Stok hareket sil hatası-" + e.getMessage();
			return cSonuc;
		}

		db.close();
		return cSonuc;
	}

	/**
	 * Returns how many lines belong to the slip, or 0 if the query raises an SQLException.
	 */
	public int FisHareketAdet(long pStokFisId) {
		int nAdet = 0;
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			sSql = "SELECT COUNT(*) FROM  STOKHAREKET  WHERE STOKFISID = " + ObjeDonustur.SqlKolonEkle(pStokFisId);
			Cursor cursor = db.rawQuery(sSql, null);
			// COUNT(*) always yields exactly one row, so moveToFirst lands on it; for a slip with
			// no lines the value read is 0.
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				// The count is read as text and converted with ObjeDonustur.LinaInt.
				nAdet = ObjeDonustur.LinaInt(cursor.getString(0));
			}
			cursor.close();
		} catch (SQLException e) {

		}
		db.close();
		return nAdet;
	}

	/**
	 * Runs the given statement as it is, returning true if execSQL completed and false on
	 * SQLException; the parameter hides the sSql field, which stays unchanged.
	 */
	public boolean ExecuteNonQuery(String sSql) {
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			db.execSQL(sSql);
		} catch (SQLException e) {
			db.close();
			return false;
		}
		db.close();
		return true;
	}
}
