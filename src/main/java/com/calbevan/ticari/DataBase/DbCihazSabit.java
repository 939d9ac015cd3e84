/*
 * Keeps the device's fixed settings in a single row with ID 1 of CIHAZSABITPARAMETRE: a user code,
 * a license code, three printer names and an offline flag. The row is mirrored by the static
 * fields of MobCihazSabitCL. OkuId loads the row into those statics, and Insert and Update write
 * the statics back, so callers set MobCihazSabitCL before saving. TabloCreate has to run first
 * because onCreate and onUpgrade are empty. Every method opens and closes its own writable handle
 * on the shared app database.
 */
package com.calbevan.ticari.DataBase;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.UygulamaLib.MobCihazSabitCL;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

public class DbCihazSabit extends SQLiteOpenHelper {


//	****************************************Identity KolonTanimi*******************************************
	public static final String TableAdi = "CIHAZSABITPARAMETRE";
	/**
	 * ID INTEGER PRIMARY KEY makes ID the SQLite rowid alias, so at most one row can carry ID 1.
	 */
	public static final String[] Id = {"ID", "INTEGER"};
	public static final String[] UserKodu = {"USERKODU", "TEXT"};
	public static final String[] LisansKodu = {"LISANSKODU", "TEXT"};
	public static final String[] SipYaziciAdi = {"SIPYAZICIADI", "TEXT"};
	public static final String[] SatisFaturaYaziciAdi = {"SATISFATURAYAZICIADI", "TEXT"};
	public static final String[] AlisFaturaYaziciAdi = {"ALISFATURAYAZICIADI", "TEXT"};
	public static final String[] OffLineDurumu = {"OFFLINEDURUMU", "INTEGER"};
	private String sSql = "";

	public DbCihazSabit(Context context) {
		super(context, MobGlobalCL.DataBaseAdi, null, MobGlobalCL.DataBase_Version);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public String TabloCreate(boolean pDropEdilsinMi) {
		String sSqlHata = "";
		SQLiteDatabase db = this.getWritableDatabase();
		if (pDropEdilsinMi) {
			try {
				sSql = "DROP TABLE " + ObjeDonustur.SqlKolonEkle(TableAdi);
				db.execSQL(sSql);
			} catch (SQLException ex) {
			}
		}
		// Each column is added again to an existing table, and the error for a column already
		// present is ignored. This lets an older table pick up new columns without losing its row.
		if (VtSorgu.TabloVarMi(db, TableAdi)) {
			try { sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Id[0] + " " + Id[1]; db.execSQL(sSql); } catch (SQLException ex) { }
			try { sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + UserKodu[0] + " " + UserKodu[1]; db.execSQL(sSql); } catch (SQLException ex) { }
			try { sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + LisansKodu[0] + " " + LisansKodu[1]; db.execSQL(sSql); } catch (SQLException ex) { }
			try { sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + SipYaziciAdi[0] + " " + SipYaziciAdi[1]; db.execSQL(sSql); } catch (SQLException ex) { }
			try { sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + SatisFaturaYaziciAdi[0] + " " + SatisFaturaYaziciAdi[1]; db.execSQL(sSql); } catch (SQLException ex) { }
			try { sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + AlisFaturaYaziciAdi[0] + " " + AlisFaturaYaziciAdi[1]; db.execSQL(sSql); } catch (SQLException ex) { }
			try { sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + OffLineDurumu[0] + " " + OffLineDurumu[1]; db.execSQL(sSql); } catch (SQLException ex) { }
		}
		
		else {
			try {
				sSql = "CREATE TABLE " + TableAdi + "( "
						+ Id[0] + " "+ Id[1]+" PRIMARY KEY, "
						+ UserKodu[0] + " "+ UserKodu[1] + ", "
						+ LisansKodu[0] + " "+ LisansKodu[1] + ", "
						+ SipYaziciAdi[0] + " "+ SipYaziciAdi[1] + ", "
						+ SatisFaturaYaziciAdi[0] + " "+ SatisFaturaYaziciAdi[1] + ", "
						+ AlisFaturaYaziciAdi[0] + " "+ AlisFaturaYaziciAdi[1] + ", "
						+ OffLineDurumu[0] + " "+ OffLineDurumu[1]	+ " )";
				db.execSQL(sSql);
			} catch (SQLException ex) {
				// Only a failed CREATE yields text; every other outcome returns an empty string.
				sSqlHata = TableAdi + " tablo oluşmadı";
			}
		}
		db.close();
		return sSqlHata;
	}

	// Insert İşlemi

	public boolean Insert() {

		SQLiteDatabase db = this.getWritableDatabase();
		boolean bKayit = true;
		try {
			// ID is written as the literal 1. A second Insert therefore hits the primary key, the
			// exception is caught, and false comes back with the existing row untouched.
			sSql = "INSERT INTO " + TableAdi + "( "
					+ Id[0] + ","
					+ UserKodu[0] + ","
					+ LisansKodu[0] + ","
					+ SipYaziciAdi[0] + ","
					+ SatisFaturaYaziciAdi[0] + ","
					+ AlisFaturaYaziciAdi[0] + ","
					+ OffLineDurumu[0] + ")"
					+ " VALUES ("
					+ "1,"
					+ "?,?,?,?,?,?)";
			// Placeholders are matched by position, so the six bound values must stay in the same
			// order as the column list above.
			db.execSQL(sSql, new Object[] {
					MobCihazSabitCL.UserKodu,
					MobCihazSabitCL.LisansKodu,
					MobCihazSabitCL.SipYaziciAdi,
					MobCihazSabitCL.SatisFaturaYaziciAdi,
					MobCihazSabitCL.AlisFaturaYaziciAdi,
					MobCihazSabitCL.OffLineDurumu });
		} catch (SQLException ex) {
			bKayit = false;
		}
		db.close();
		return bKayit;
	}

	public boolean Update() {

		boolean bGuncelle = true;
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			// Only the row with ID 1 is touched. When that row is missing, the statement matches
			// nothing and raises no error, so the method still returns true. OkuId's KayitVarMi
			// records whether the row was found.
			sSql = "UPDATE  " + TableAdi + " SET "
					+ UserKodu[0] + "=?,"
					+ LisansKodu[0] + "=?,"
					+ SipYaziciAdi[0] + "=?,"
					+ SatisFaturaYaziciAdi[0] + "=?,"
					+ AlisFaturaYaziciAdi[0] + "=?,"
					+ OffLineDurumu[0] + "=? WHERE " + Id[0] + " = 1";
			db.execSQL(sSql, new Object[] {
					MobCihazSabitCL.UserKodu,
					MobCihazSabitCL.LisansKodu,
					MobCihazSabitCL.SipYaziciAdi,
					MobCihazSabitCL.SatisFaturaYaziciAdi,
					MobCihazSabitCL.AlisFaturaYaziciAdi,
					MobCihazSabitCL.OffLineDurumu });
			} catch (SQLException ex) {
			bGuncelle = false;
		}
		db.close();
		return bGuncelle;
	}

	
			
	public void OkuId()
	{
		SQLiteDatabase db = this.getWritableDatabase();	
		// The statics are reset before the query. With no row or a failed query, callers see
		// KayitVarMi false, empty strings and an OffLineDurumu of 0.
		MobCihazSabitCL.KayitVarMi =false;
		MobCihazSabitCL.UserKodu="";
		MobCihazSabitCL.LisansKodu="";
		MobCihazSabitCL.SipYaziciAdi="";
		MobCihazSabitCL.SatisFaturaYaziciAdi="";
		MobCihazSabitCL.AlisFaturaYaziciAdi="";
		MobCihazSabitCL.OffLineDurumu=0;
				
				try {

					 sSql="SELECT * FROM "+TableAdi+" WHERE ID=1"; 
                    Cursor cursor = db.rawQuery(sSql, null); 
					// Only the first row is read; ID is the primary key and the query asks for ID
					// 1, so there is at most one.
					if (cursor.getCount() > 0) {
						cursor.moveToFirst();
						MobCihazSabitCL.KayitVarMi =true;
						MobCihazSabitCL.UserKodu = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(UserKodu[0])));
						MobCihazSabitCL.LisansKodu = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(LisansKodu[0])));
						MobCihazSabitCL.SipYaziciAdi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(SipYaziciAdi[0])));
						MobCihazSabitCL.SatisFaturaYaziciAdi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(SatisFaturaYaziciAdi[0])));
						MobCihazSabitCL.AlisFaturaYaziciAdi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(AlisFaturaYaziciAdi[0])));
						// The flag is read as text and converted with ObjeDonustur.LinaInt, the
						// same way the string columns pass through LinaString.
						MobCihazSabitCL.OffLineDurumu = ObjeDonustur.LinaInt(cursor.getString(cursor.getColumnIndex(OffLineDurumu[0])));
					}
					cursor.close();
				} catch (SQLException ex) { } 
				db.close();  
			}

	
	/**
	 * Runs any statement text as it is, with no bound parameters. It returns true on success or
	 * false on SQLException, and the handle is closed on both paths. The parameter hides the sSql
	 * field, which stays unchanged.
	 */
	public boolean ExecuteNonQuery(String sSql)
	{
		SQLiteDatabase db = this.getWritableDatabase();			
		try {
			 db.execSQL(sSql);
			} catch (SQLException ex) { 
				db.close();
				return false; }
		db.close();  
		return true;
	}
}
