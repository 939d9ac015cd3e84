/*
 * Keeps the STOKFIS table of the shared app database. It builds or widens the schema, reads one
 * row by ID, and lists rows, optionally filtered by FISTURU. The {name, type} column pairs drive
 * both the CREATE/ALTER statements and the cursor reads, so a new column needs a pair plus edits
 * in TabloCreate, OkuId and Liste. TabloCreate, OkuId and Liste each open their own database
 * handle and close it at the end. Because onCreate is empty, TabloCreate must run before OkuId or
 * Liste can find the table.
 */
package com.calbevan.ticari.DataBase;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbevan.ticari.Stok.CLib.MobStokFisCL;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.util.ArrayList;
import java.util.List;

public class DbStokFis extends SQLiteOpenHelper {
	public static final String TableAdi = "STOKFIS";
	/**
	 * Each column constant is {name, SQLite type}; index 0 is used in SQL text and cursor lookups,
	 * index 1 only in CREATE and ALTER statements.
	 */
	public static final String[] Id = { "ID", "NUMERIC" };
	public static final String[] FisTuru = { "FISTURU", "INTEGER" };
	public static final String[] FisNo = { "FISNO", "NUMERIC" };
	public static final String[] CariKartId = { "CARIKARTID", "NUMERIC" };
	public static final String[] CariUnvani = { "CARIUNVANI", "TEXT" };
	public static final String[] FisTarihi = { "FISTARIHI", "TEXT" };
	public static final String[] Aciklama = { "ACIKLAMA", "TEXT" };
	public static final String[] Saat = { "SAAT", "INTEGER" };
	public static final String[] Dakika = { "DAKIKA", "INTEGER" };
	public static final String[] ReferansNo = { "REFERANSNO", "NUMERIC" };
	
	/**
	 * Scratch buffer for the statement being built; every method overwrites it before running, so
	 * its value after a call reflects only that call.
	 */
	private String sSql = "";
	public DbStokFis(Context context) {
		// The three helpers here pass the same name and version from MobGlobalCL, so their tables
		// live in one database file.
		super(context, MobGlobalCL.DataBaseAdi, null, MobGlobalCL.DataBase_Version);
	}

	/**
	 * Left empty: a fresh database file gets no STOKFIS table until TabloCreate is called.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	/**
	 * Also empty, so bumping the version changes no schema here; missing columns are added only by
	 * TabloCreate's ALTER branch.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
	/**
	 * Returns an empty string on success, or a message only when CREATE TABLE fails; DROP and
	 * ALTER errors are swallowed and never reported. With pDropEdilsinMi true the table is dropped
	 * first, so the existence check then sees no table and the CREATE branch rebuilds it empty.
	 */
	public String TabloCreate(boolean pDropEdilsinMi) {
		String sSqlHata = "";
		SQLiteDatabase db = getWritableDatabase();
		if (pDropEdilsinMi) {
			// The DROP error is ignored, so asking for a drop when the table is absent still falls
			// through to creation.
			try {
				sSql = "DROP TABLE " + ObjeDonustur.SqlKolonEkle(TableAdi);
				db.execSQL(sSql);
			} catch (SQLException e) {
			}
		}
		if (VtSorgu.TabloVarMi(db, TableAdi)) {
			// Tablo varsa eksik kolonlar eklenir, mevcut olanlar hata verip atlanir
			try {
				// ADD COLUMN carries only the type, so an ID column added to an older table gets
				// no PRIMARY KEY; the key exists only on tables made by the CREATE branch.
				sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Id[0] + " " + Id[1];
				db.execSQL(sSql);
			} catch (SQLException e) {
			}
			try {
				sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + FisTuru[0] + " " + FisTuru[1];
				db.execSQL(sSql);
			} catch (SQLException e) {
			}
			try {
				sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + FisNo[0] + " " + FisNo[1];
				db.execSQL(sSql);
			} catch (SQLException e) {
			}
			try {
				sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + CariKartId[0] + " " + CariKartId[1];
				db.execSQL(sSql);
			} catch (SQLException e) {
			}
			try {
				sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + CariUnvani[0] + " " + CariUnvani[1];
				db.execSQL(sSql);
			} catch (SQLException e) {
			}
			try {
				sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + FisTarihi[0] + " " + FisTarihi[1];
				db.execSQL(sSql);
			} catch (SQLException e) {
			}
			try {
				sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Aciklama[0] + " " + Aciklama[1];
				db.execSQL(sSql);
			} catch (SQLException e) {
			}
			try {
				sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Saat[0] + " " + Saat[1];
				db.execSQL(sSql);
			} catch (SQLException e) {
			}
			
			try {
				sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Dakika[0] + " " + Dakika[1];
				db.execSQL(sSql);
			} catch (SQLException e) {
			}
			try {
				sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + ReferansNo[0] + " " + ReferansNo[1];
				db.execSQL(sSql);
			} catch (SQLException e) {
			}
		} else {
			try {
				// Example: the built statement begins CREATE TABLE STOKFIS( ID NUMERIC PRIMARY
				// KEY, FISTURU INTEGER, and ends with REFERANSNO NUMERIC ).
				sSql = "CREATE TABLE " + TableAdi + "( "
						+ Id[0] + " " + Id[1] + " PRIMARY KEY, "
						+ FisTuru[0] + " " + FisTuru[1] + ", "
						+ FisNo[0] + " " + FisNo[1] + ", "
						+ CariKartId[0] + " " + CariKartId[1] + ", "
						+ CariUnvani[0] + " " + CariUnvani[1] + ", "
						+ FisTarihi[0] + " " + FisTarihi[1] + ", "
						+ Aciklama[0] + " " + Aciklama[1] + ", "
						+ Saat[0] + " " + Saat[1] + ", "
						+ Dakika[0] + " " + Dakika[1] + ", "
						+ ReferansNo[0] + " " + ReferansNo[1]
						+ " )";
				db.execSQL(sSql);
			} catch (SQLException e) {
				sSqlHata = TableAdi + " tablo olu\u015fmad\u0131";
			}
		}
		db.close();
		return sSqlHata;
	}
	/**
	 * Returns a new object whose KayitVarMi stays false when no row has the given ID. On an
	 * SQLException, for example when the table does not exist yet, KayitVarMi also stays false and
	 * Id is set to -1 as a failure marker.
	 */
	public MobStokFisCL OkuId(long pId) {
		MobStokFisCL cVeri = new MobStokFisCL();
		cVeri.KayitVarMi = false;
		SQLiteDatabase db = getWritableDatabase();
		try {
			sSql = "SELECT * FROM " + TableAdi + " WHERE " + Id[0] + "="
					+ ObjeDonustur.SqlKolonEkle(pId);
			Cursor cursor = db.rawQuery(sSql, null);
			if (cursor.getCount() > 0) {
				// Only the first row of the result is mapped, even if several rows share the ID.
				cursor.moveToFirst();
				cVeri.KayitVarMi = true;
				// Each column is fetched as a string with getString and converted by an
				// ObjeDonustur method before being stored in the matching field.
				cVeri.Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(Id[0])));
				cVeri.FisTuru = ObjeDonustur.LinaInt(cursor.getString(cursor.getColumnIndex(FisTuru[0])));
				cVeri.FisNo = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(FisNo[0])));
				cVeri.CariKartId = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(CariKartId[0])));
				cVeri.CariUnvani = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(CariUnvani[0])));
				cVeri.FisTarihi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(FisTarihi[0])));
				cVeri.Aciklama = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(Aciklama[0])));
				cVeri.Saat = ObjeDonustur.LinaInt(cursor.getString(cursor.getColumnIndex(Saat[0])));
				cVeri.Dakika = ObjeDonustur.LinaInt(cursor.getString(cursor.getColumnIndex(Dakika[0])));
				cVeri.ReferansNo = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(ReferansNo[0])));
			}
			cursor.close();
		} catch (SQLException e) {
			cVeri.Id = -1L;
		}
		db.close();
		return cVeri;
	}
	/**
	 * A pFisTuru of zero or less lists every row; a positive value keeps only that FISTURU.
	 * Example: pFisTuru 0 runs SELECT * FROM STOKFIS ORDER BY ID, while pFisTuru 2 adds WHERE
	 * FISTURU = followed by SqlKolonEkle(2) before the ORDER BY.
	 */
	public List<MobStokFisCL> Liste(int pFisTuru) {
		List<MobStokFisCL> cListe = new ArrayList<MobStokFisCL>();
		MobStokFisCL cVeri = new MobStokFisCL();
		SQLiteDatabase db = getWritableDatabase();
		try {
			sSql = "SELECT * FROM " + TableAdi;
			if (pFisTuru>0) {
				sSql += " WHERE FISTURU = " + ObjeDonustur.SqlKolonEkle(pFisTuru);
			}
			sSql += " ORDER BY ID ";
			Cursor cursor = db.rawQuery(sSql, null);
			if ((cursor.getCount() > 0)) {
				if (cursor.moveToFirst()) {
					do {
						// A fresh object per row keeps the list entries distinct; reusing one
						// instance would leave every element holding the last row's values.
						cVeri = new MobStokFisCL();
						cVeri.Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(Id[0])));
						cVeri.FisTuru = ObjeDonustur.LinaInt(cursor.getString(cursor.getColumnIndex(FisTuru[0])));
						cVeri.FisNo = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(FisNo[0])));
						cVeri.CariKartId = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(CariKartId[0])));
						cVeri.CariUnvani = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(CariUnvani[0])));
						cVeri.FisTarihi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(FisTarihi[0])));
						cVeri.Aciklama = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(Aciklama[0])));
						cVeri.Saat = ObjeDonustur.LinaInt(cursor.getString(cursor.getColumnIndex(Saat[0])));
						cVeri.Dakika = ObjeDonustur.LinaInt(cursor.getString(cursor.getColumnIndex(Dakika[0])));
						cVeri.ReferansNo = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(ReferansNo[0])));
						
						cListe.add(cVeri);
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
		} catch (SQLException e) {
		}
		// Reached both after success and after a swallowed SQLException, so the caller cannot tell
		// an empty table from a failed query. On failure the list holds whatever rows were added
		// before the error.
		db.close();
		return cListe;
	}
}
