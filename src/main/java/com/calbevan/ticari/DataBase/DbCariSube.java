/*
 * Stores branch rows (ID, CARIKARTID, ADI) in the CARISUBE table and reads them back for one
 * CARIKARTID. Every helper built with MobGlobalCL.DataBaseAdi and DataBase_Version opens the same
 * database file. onCreate and onUpgrade do nothing, so TabloCreate must run before Insert or Liste
 * can touch the table. Each method opens its own writable handle and closes it before it returns.
 */
package com.calbevan.ticari.DataBase;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbevan.ticari.Cari.CLib.MobCariSubeCL;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.util.ArrayList;
import java.util.List;

public class DbCariSube extends SQLiteOpenHelper
{
//	****************************************Identity KolonTanimi*******************************************
	public static final String TableAdi = "CARISUBE"; 
	/**
	 * Each column is a {name, SQL type} pair. Index 0 goes into the statements, and index 1 is
	 * used only when TabloCreate builds CREATE and ALTER.
	 */
	public static final String[] Id = { "ID","NUMERIC" };
	public static final String[] CariKartId = { "CARIKARTID","NUMERIC" };
	public static final String[] Adi = { "ADI","TEXT" };
	/**
	 * Scratch text for the statement being built; each method overwrites it, so it holds nothing
	 * from one call to the next.
	 */
	private String sSql =""; 

	public DbCariSube(Context context ) {
		super(context, MobGlobalCL.DataBaseAdi, null, MobGlobalCL.DataBase_Version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	
	public String TabloCreate(boolean pDropEdilsinMi)
	{
		String sSqlHata ="";
		SQLiteDatabase db = this.getWritableDatabase();
		if (pDropEdilsinMi) {
			try { 
				sSql ="DROP TABLE "+ObjeDonustur.SqlKolonEkle(TableAdi);
				db.execSQL(sSql); 
			} catch (SQLException ex) {
			}
		}
		// For an existing table, every column is added again and the error for a column that
		// already exists is swallowed. An older table therefore gains any column it lacks, and the
		// columns it has stay as they are.
		if (VtSorgu.TabloVarMi(db, TableAdi)) {
			try { sSql ="ALTER TABLE "+TableAdi+" ADD COLUMN "+Id[0]+" "+Id[1]; db.execSQL(sSql); } catch (SQLException ex) { }
			try { sSql ="ALTER TABLE "+TableAdi+" ADD COLUMN "+CariKartId[0]+" "+CariKartId[1]; db.execSQL(sSql); } catch (SQLException ex) { }
			try { sSql ="ALTER TABLE "+TableAdi+" ADD COLUMN "+Adi[0]+" "+Adi[1]; db.execSQL(sSql); } catch (SQLException ex) { }
		}
		else
		{
			try { 
				sSql = "CREATE TABLE " + TableAdi + "( "
						+ Id[0] + " "+ Id[1]+" PRIMARY KEY, "
						+ CariKartId[0] + " "+ CariKartId[1]+", "
						+ Adi[0] + " "+ Adi[1] + " )";
				db.execSQL(sSql);  
				} catch (SQLException ex) { 
					// Only a failed CREATE is reported; the result is an empty string on success
					// and on the ALTER path.
					sSqlHata =TableAdi+" tablo oluşmadı"; }
		}
		db.close(); 
		return sSqlHata;		
	} 
	
	// Insert İşlemi
	public String Insert(MobCariSubeCL pCariSube)
	{
		SQLiteDatabase db = this.getWritableDatabase();			
					try { 
						sSql = "INSERT INTO " + TableAdi + "( " 
								+ Id[0] + ","
								+ CariKartId[0] + "," 
								+ Adi[0] + " )" 
								+ " VALUES (?,?,? )" ; 
						// Values are bound as parameters. An ID that is already present breaks the
						// primary key, and the exception message is returned instead of an empty
						// string.
						db.execSQL(sSql, new Object[] { pCariSube.Id, pCariSube.CariKartId, pCariSube.Adi });	
					} catch (SQLException ex) {return ex.getMessage().toString();}
		db.close(); 
		return "";
		}
	
	// Satır Klon Doldur
	public List<MobCariSubeCL> Liste(long pCariKartId)
	{
			List<MobCariSubeCL> cListe = new ArrayList<MobCariSubeCL>(); 
			new MobCariSubeCL();
			SQLiteDatabase db = this.getWritableDatabase();				
			try {
				// pCariKartId is spliced into the text after ObjeDonustur.SqlKolonEkle rather than
				// bound, and rows come back sorted by ADI.
				sSql="SELECT * FROM "+TableAdi+" WHERE "+CariKartId[0]+ " = "+ObjeDonustur.SqlKolonEkle(pCariKartId)+" ORDER BY "+Adi[0];
                Cursor cursor = db.rawQuery(sSql, null); 
				if (cursor.getCount() > 0) { // table has one or more rows	
					if(cursor.moveToFirst()) { // moveToFirst() has return a value
							do {
							MobCariSubeCL cVeri = new MobCariSubeCL();
							cVeri.Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(Id[0])));
							cVeri.CariKartId = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(CariKartId[0])));
							cVeri.Adi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(Adi[0])));
							cListe.add(cVeri);
						} while (cursor.moveToNext());
					}
				}
				cursor.close();
			} catch (SQLException ex) { } 
			db.close();
			// No matching rows give an empty list, never null. A SQLException is swallowed and the
			// rows read so far are returned.
			return cListe;
		}
	}
