/*
 * Keeps the STOKGRUPDETAY table in the shared database, following the same create, insert and list
 * pattern as DbStokGrupBaslik but with an extra GRUPBASLIKID column. TabloCreate must run before
 * Insert or Liste, since onCreate is empty. Insert stores one row under a caller-supplied SIRANO,
 * and Liste returns every row ordered by SIRANO. No foreign key is declared, so GRUPBASLIKID
 * values are stored as given without any check against another table.
 */
package com.calbevan.ticari.DataBase;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbevan.ticari.Stok.CLib.MobStokGrupDetayCL;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.util.ArrayList;
import java.util.List;

public class DbStokGrupDetay extends SQLiteOpenHelper {
	public static final String TableAdi = "STOKGRUPDETAY";
	public static final String[] SiraNo = { "SIRANO", "NUMERIC" };
	public static final String[] Id = { "ID", "NUMERIC" };
	/**
	 * Plain NUMERIC column; the CREATE statement declares no REFERENCES clause for it.
	 */
	public static final String[] GrupBaslikId = { "GRUPBASLIKID", "NUMERIC" };
	public static final String[] Adi = { "ADI", "TEXT" };
	private String sSql = "";
	public DbStokGrupDetay(Context context) {
		super(context, MobGlobalCL.DataBaseAdi, null, MobGlobalCL.DataBase_Version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
	/**
	 * SIRANO is the primary key of a table created here. On an existing table each of the four
	 * columns is tried with ADD COLUMN and failures are ignored, so only a failed CREATE returns a
	 * message.
	 */
	public String TabloCreate(boolean pDropEdilsinMi) {
		String sSqlHata = "";
		SQLiteDatabase db = getWritableDatabase();
		if (pDropEdilsinMi) {
			try {
				sSql = "DROP TABLE " + ObjeDonustur.SqlKolonEkle(TableAdi);
				db.execSQL(sSql);
			} catch (SQLException e) {
			}
		}
		if (VtSorgu.TabloVarMi(db, TableAdi)) {
			// Tablo varsa eksik kolonlar eklenir, mevcut olanlar hata verip atlanir
			try {
				sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + SiraNo[0] + " " + SiraNo[1];
				db.execSQL(sSql);
			} catch (SQLException e) {
			}
			try {
				sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Id[0] + " " + Id[1];
				db.execSQL(sSql);
			} catch (SQLException e) {
			}
			try {
				sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + GrupBaslikId[0] + " " + GrupBaslikId[1];
				db.execSQL(sSql);
			} catch (SQLException e) {
			}
			try {
				sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Adi[0] + " " + Adi[1];
				db.execSQL(sSql);
			} catch (SQLException e) {
			}
		} else {
			try {
				sSql = "CREATE TABLE " + TableAdi + "( "
						+ SiraNo[0] + " " + SiraNo[1] + " PRIMARY KEY, "
						+ Id[0] + " " + Id[1] + ", "
						+ GrupBaslikId[0] + " " + GrupBaslikId[1] + ", "
						+ Adi[0] + " " + Adi[1]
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
	 * The four values bind positionally to the ? placeholders as SIRANO, ID, GRUPBASLIKID, ADI, so
	 * the Object array must keep the column list's order. Returns an empty string on success,
	 * otherwise the SQLException message, for example when pSiraNo is already present.
	 */
	public String Insert(int pSiraNo, MobStokGrupDetayCL pStokGrupDetay) {
		SQLiteDatabase db = getWritableDatabase();
		try {
			sSql = "INSERT INTO " + TableAdi + "( "
					+ SiraNo[0] + "," + Id[0] + "," + GrupBaslikId[0] + "," + Adi[0]
					+ " )"
					+ " VALUES (?,?,?,? )";
			db.execSQL(sSql, new Object[] { pSiraNo, pStokGrupDetay.Id, pStokGrupDetay.GrupBaslikId, pStokGrupDetay.Adi });
		} catch (SQLException e) {
			return e.getMessage().toString();
		}
		db.close();
		return "";
	}
	/**
	 * Returns all rows with no filter on GRUPBASLIKID; a caller wanting one group's details has to
	 * filter the list itself.
	 */
	public List<MobStokGrupDetayCL> Liste() {
		List<MobStokGrupDetayCL> cListe = new ArrayList<MobStokGrupDetayCL>();
		MobStokGrupDetayCL cVeri = new MobStokGrupDetayCL();
		SQLiteDatabase db = getWritableDatabase();
		try {
			sSql = "SELECT * FROM " + TableAdi + " ORDER BY SIRANO";
			Cursor cursor = db.rawQuery(sSql, null);
			if ((cursor.getCount() > 0)) {
				if (cursor.moveToFirst()) {
					do {
						cVeri = new MobStokGrupDetayCL();
						cVeri.Id = ObjeDonustur.LinaInt(cursor.getString(cursor.getColumnIndex(Id[0])));
						// Id and GrupBaslikId are both converted with LinaInt, while SIRANO is
						// used only for ordering and is not copied.
						cVeri.GrupBaslikId = ObjeDonustur.LinaInt(cursor.getString(cursor.getColumnIndex(GrupBaslikId[0])));
						cVeri.Adi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(Adi[0])));
						
						cListe.add(cVeri);
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
		} catch (SQLException e) {
		}
		// A swallowed SQLException leaves the list empty or partly filled, and the caller gets it
		// back with no error indication.
		db.close();
		return cListe;
	}
}
