/*
 * Stores offline sales orders in the local SQLite database, with a header row in SIPFIS and its
 * line rows in SIPHAREKET. Kayit saves a header and its lines in one transaction: rows with a
 * positive Id are updated, and the rest are inserted with an Id one above the value VtSorgu.SonId
 * returns. Kayit reports its result through static fields on SiparisCL instead of a return value.
 * The other methods open the writable database, run one statement or query, and close it again.
 * Every statement is built as text from DbSipFis or DbSipHareket column names and values formatted
 * by ObjeDonustur.SqlKolonEkle.
 */
package com.calbevan.ticari.DataBase;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbevan.ticari.Siparis.CLib.MobSipFisCL;
import com.calbevan.ticari.Siparis.CLib.MobSipHareketCL;
import com.calbevan.ticari.Siparis.CLib.SiparisCL;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class DbSiparis extends SQLiteOpenHelper {
	/**
	 * Holds the text of the statement most recently built; each method assigns it just before
	 * executing, so between calls it only reflects the last statement run.
	 */
	private String sSql = "";

	public DbSiparis(Context context)
	{
		// Opens the database named by MobGlobalCL.DataBaseAdi at version
		// MobGlobalCL.DataBase_Version, with the default cursor factory.
		super(context, MobGlobalCL.DataBaseAdi, null, MobGlobalCL.DataBase_Version);
	}	

	/**
	 * Left empty, so this helper creates no tables; SIPFIS and SIPHAREKET are expected to exist
	 * already.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	/**
	 * Also empty, so a version change alters no schema through this helper.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	/**
	 * Saves one order header and all its lines atomically. SiparisCL.OffLineKayitSipFisId receives
	 * the header Id used, and OffLineKayitAciklama stays empty on success or receives a message
	 * naming the first statement that failed. On failure the transaction ends without being marked
	 * successful, so nothing written in this call is kept, and the method returns at once.
	 */
	public void Kayit(MobSipFisCL pSipFis, List<MobSipHareketCL> pSipHareketList) {
		SQLiteDatabase db = this.getWritableDatabase(); 
		db.beginTransaction();
		
		// Reset before any work so a caller reading these fields after the call never sees the
		// previous save's result.
		SiparisCL.OffLineKayitSipFisId = 0;
		SiparisCL.OffLineKayitAciklama = "";

        // A positive Id means the header already exists, so its columns are overwritten (the Id is
        // set to itself). Saat, Dakika and ReferansNo are not part of the update, so they keep the
        // values written at insert.
        if (pSipFis.Id > 0) {
		    try { 
        		SiparisCL.OffLineKayitSipFisId = pSipFis.Id;
    			sSql = "UPDATE  SIPFIS SET " + DbSipFis.Id[0] + "=" + ObjeDonustur.SqlKolonEkle(pSipFis.Id) + "," + DbSipFis.FisNo[0] + "=" + ObjeDonustur.SqlKolonEkle(pSipFis.FisNo) + "," + DbSipFis.CariKartId[0] + "=" + ObjeDonustur.SqlKolonEkle(pSipFis.CariKartId) + "," + DbSipFis.CariKartSubeId[0] + "=" + ObjeDonustur.SqlKolonEkle(pSipFis.CariKartSubeId) + "," + DbSipFis.CariUnvani[0] + "=" + ObjeDonustur.SqlKolonEkle(pSipFis.CariUnvani) + "," + DbSipFis.FisTarihi[0] + "=" + ObjeDonustur.SqlKolonEkle(pSipFis.FisTarihi) + "," + DbSipFis.TeslimTarihi[0] + "=" + ObjeDonustur.SqlKolonEkle(pSipFis.TeslimTarihi) + "," + DbSipFis.Aciklama[0] + "=" + ObjeDonustur.SqlKolonEkle(pSipFis.Aciklama) + "," + DbSipFis.FaturaBasilmisMi[0] + "=" + ObjeDonustur.SqlKolonEkle(pSipFis.FaturaBasilmisMi) + "," + DbSipFis.YuklemeGrubu[0] + "=" + ObjeDonustur.SqlKolonEkle(pSipFis.YuklemeGrubu) + "  WHERE " + DbSipFis.Id[0] + "=" + ObjeDonustur.SqlKolonEkle(pSipFis.Id);
                db.execSQL(sSql); 
            } catch(SQLException e) { 
    			// Ending without setTransactionSuccessful rolls the transaction back; the close is
    			// needed here because the early return skips the closing lines at the end.
    			db.endTransaction();
                db.close();
        		SiparisCL.OffLineKayitAciklama = "Siparis fis güncellenemedi..";
        		return;
            }  			
		}
		
		// Written as a second check rather than an else; the update branch leaves Id unchanged, so
		// exactly one of the two branches runs.
		if (pSipFis.Id <= 0) {
        	// The new Id is one more than what VtSorgu.SonId returns for the Id column, read on
        	// the same connection inside the open transaction.
        	long nId = (VtSorgu.SonId(db, "SIPFIS",  DbSipFis.Id[0]) + 1);
        	//-- Referans No ------
            Calendar simdi = Calendar.getInstance();
            simdi.setTime(new Date());
            int nGun = simdi.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH is zero-based, so January appears as 00 and December as 11 in the
            // reference number.
            int nAy = simdi.get(Calendar.MONTH);
            int nSaat = simdi.get(Calendar.HOUR_OF_DAY);
            int nDakika = simdi.get(Calendar.MINUTE);
            int nSaniye = simdi.get(Calendar.SECOND);
            Random rnd = new Random();
            // Made of "1", then month, day, hour, minute and second padded to two digits, the new
            // Id padded to three, and a random value from 1 to 998 padded to three. Example: MONTH
            // 2, day 5, 14:07:09, Id 42, random 7 gives 10205140709042007. The year is not
            // included.
            String ReferansNo = "1" + 
                                Common.SayiToMetinSolaEkle(nAy, 2, "0") + 
                                Common.SayiToMetinSolaEkle(nGun, 2, "0") + 
                                Common.SayiToMetinSolaEkle(nSaat, 2, "0") + 
                                Common.SayiToMetinSolaEkle(nDakika, 2, "0") + 
                                Common.SayiToMetinSolaEkle(nSaniye, 2, "0") + 
                                Common.SayiToMetinSolaEkle(nId, 3, "0") + 
                                Common.SayiToMetinSolaEkle(rnd.nextInt(998)+1, 3, "0");
            
            try {
        		SiparisCL.OffLineKayitSipFisId = nId;
            	// Written back into the header object so the line loop links every line to it and
            	// the caller can see the new Id.
            	pSipFis.Id = nId;
            	// FisNo is given the same value as the new Id, and Saat and Dakika record the hour
            	// and minute of this save.
            	sSql = "INSERT INTO SIPFIS( " + DbSipFis.Id[0] + "," + DbSipFis.FisNo[0] + "," + DbSipFis.CariKartId[0] + "," + DbSipFis.CariKartSubeId[0] + "," + DbSipFis.CariUnvani[0] + "," + DbSipFis.FisTarihi[0] + "," + DbSipFis.TeslimTarihi[0] + "," + DbSipFis.Aciklama[0] + "," + DbSipFis.FaturaBasilmisMi[0] + "," + DbSipFis.YuklemeGrubu[0] + "," + DbSipFis.Saat[0] + "," + DbSipFis.Dakika[0] + "," + DbSipFis.ReferansNo[0] + ") VALUES (" + ObjeDonustur.SqlKolonEkle(nId) + "," + ObjeDonustur.SqlKolonEkle(nId) + "," + ObjeDonustur.SqlKolonEkle(pSipFis.CariKartId) + "," + ObjeDonustur.SqlKolonEkle(pSipFis.CariKartSubeId) + "," + ObjeDonustur.SqlKolonEkle(pSipFis.CariUnvani) + "," + ObjeDonustur.SqlKolonEkle(pSipFis.FisTarihi) + "," + ObjeDonustur.SqlKolonEkle(pSipFis.TeslimTarihi) + "," + ObjeDonustur.SqlKolonEkle(pSipFis.Aciklama) + "," + ObjeDonustur.SqlKolonEkle(pSipFis.FaturaBasilmisMi) + "," + ObjeDonustur.SqlKolonEkle(pSipFis.YuklemeGrubu) + "," + ObjeDonustur.SqlKolonEkle(nSaat) + "," + ObjeDonustur.SqlKolonEkle(nDakika) + "," + ObjeDonustur.SqlKolonEkle(ReferansNo) + " )";  
                db.execSQL(sSql); 
            } catch(SQLException e) { 
    			db.endTransaction();
                db.close();
        		SiparisCL.OffLineKayitAciklama = "Siparis fis insert yapılamadı..";
        		return;
            }			
    	}
		

		// With an empty list only the header is saved. Every line, new or existing, is pointed at
		// the header Id before it is written.
		for(MobSipHareketCL MobSipHareketCLib : pSipHareketList) { 	
			MobSipHareketCLib.SipFisId = pSipFis.Id;
			
			// Same rule as the header: a positive Id updates the existing row, otherwise a new row
			// is inserted.
			if (MobSipHareketCLib.Id > 0) {
    		    try { 
    			sSql = "UPDATE  SIPHAREKET SET " +  DbSipHareket.Id[0] + "=" + ObjeDonustur.SqlKolonEkle(MobSipHareketCLib.Id) + "," + DbSipHareket.SipFisId[0] + "=" + ObjeDonustur.SqlKolonEkle(MobSipHareketCLib.SipFisId) + "," + DbSipHareket.StokKartId[0] + "=" + ObjeDonustur.SqlKolonEkle(MobSipHareketCLib.StokKartId) + "," + DbSipHareket.StokKartKodu[0] + "=" + ObjeDonustur.SqlKolonEkle(MobSipHareketCLib.StokKartKodu) + "," + DbSipHareket.StokAdi[0] + "=" + ObjeDonustur.SqlKolonEkle(MobSipHareketCLib.StokAdi) + "," + DbSipHareket.StokBarkod[0] + "=" + ObjeDonustur.SqlKolonEkle(MobSipHareketCLib.StokBarkod) + "," + DbSipHareket.StokBirimId[0] + "=" + ObjeDonustur.SqlKolonEkle(MobSipHareketCLib.StokBirimId) + "," + DbSipHareket.StokBirimAdi[0] + "=" + ObjeDonustur.SqlKolonEkle(MobSipHareketCLib.StokBirimAdi) + "," + DbSipHareket.StokBirim1Id[0] + "=" + ObjeDonustur.SqlKolonEkle(MobSipHareketCLib.StokBirim1Id) + "," + DbSipHareket.StokBirim2Id[0] + "=" + ObjeDonustur.SqlKolonEkle(MobSipHareketCLib.StokBirim2Id) + "," + DbSipHareket.StokBirim3Id[0] + "=" + ObjeDonustur.SqlKolonEkle(MobSipHareketCLib.StokBirim3Id) + "," + DbSipHareket.StokBirim1Adi[0] + "=" + ObjeDonustur.SqlKolonEkle(MobSipHareketCLib.StokBirim1Adi) + "," + DbSipHareket.StokBirim2Adi[0] + "=" + ObjeDonustur.SqlKolonEkle(MobSipHareketCLib.StokBirim2Adi) + "," + DbSipHareket.StokBirim3Adi[0] + "=" + ObjeDonustur.SqlKolonEkle(MobSipHareketCLib.StokBirim3Adi) + "," + DbSipHareket.Miktar[0] + "=" + ObjeDonustur.SqlKolonEkle(MobSipHareketCLib.Miktar) + "," + DbSipHareket.Fiyat[0] + "=" + ObjeDonustur.SqlKolonEkle(MobSipHareketCLib.Fiyat) + "," + DbSipHareket.Tutar[0] + "=" + ObjeDonustur.SqlKolonEkle(MobSipHareketCLib.Tutar) + "," + DbSipHareket.GerceklesenMiktar[0] + "=" + ObjeDonustur.SqlKolonEkle(MobSipHareketCLib.GerceklesenMiktar) + "," + DbSipHareket.Aciklama[0] + "=" + ObjeDonustur.SqlKolonEkle(MobSipHareketCLib.Aciklama) + " WHERE " + DbSipHareket.Id[0] + "=" + ObjeDonustur.SqlKolonEkle(MobSipHareketCLib.Id);
                 db.execSQL(sSql); 
               } catch(SQLException e) { 
      	    	    db.endTransaction();
                    db.close();
      		        SiparisCL.OffLineKayitAciklama = "Siparis hareket güncellenemedi..";
      		        return;
               } 
			}
			
			if (MobSipHareketCLib.Id <= 0) {
            	// Looked up again on every iteration, so lines inserted earlier in this loop are
            	// included because they share the open transaction. The new Id is not written back
            	// to the line object, which keeps its Id of zero or less.
            	long nId = (VtSorgu.SonId(db, "SIPHAREKET",  DbSipHareket.Id[0]) + 1);
                try { 
    	    		sSql = "INSERT INTO SIPHAREKET( " + DbSipHareket.Id[0] + "," + DbSipHareket.SipFisId[0] + "," + DbSipHareket.StokKartId[0] + "," + DbSipHareket.StokKartKodu[0] + "," + DbSipHareket.StokAdi[0] + "," + DbSipHareket.StokBarkod[0] + "," + DbSipHareket.StokBirimId[0] + "," + DbSipHareket.StokBirimAdi[0] + "," + DbSipHareket.StokBirim1Id[0] + "," + DbSipHareket.StokBirim2Id[0] + "," + DbSipHareket.StokBirim3Id[0] + "," + DbSipHareket.StokBirim1Adi[0] + "," + DbSipHareket.StokBirim2Adi[0] + "," + DbSipHareket.StokBirim3Adi[0] + "," + DbSipHareket.Miktar[0] + "," + DbSipHareket.Fiyat[0] + "," + DbSipHareket.Tutar[0] + "," + DbSipHareket.GerceklesenMiktar[0] + "," + DbSipHareket.Aciklama[0] + ") VALUES (" + ObjeDonustur.SqlKolonEkle(nId) + "," + ObjeDonustur.SqlKolonEkle(MobSipHareketCLib.SipFisId) + "," + ObjeDonustur.SqlKolonEkle(MobSipHareketCLib.StokKartId) + "," + ObjeDonustur.SqlKolonEkle(MobSipHareketCLib.StokKartKodu) + "," + ObjeDonustur.SqlKolonEkle(MobSipHareketCLib.StokAdi) + "," + ObjeDonustur.SqlKolonEkle(MobSipHareketCLib.StokBarkod) + "," + ObjeDonustur.SqlKolonEkle(MobSipHareketCLib.StokBirimId) + "," + ObjeDonustur.SqlKolonEkle(MobSipHareketCLib.StokBirimAdi) + "," + ObjeDonustur.SqlKolonEkle(MobSipHareketCLib.StokBirim1Id) + "," + ObjeDonustur.SqlKolonEkle(MobSipHareketCLib.StokBirim2Id) + "," + ObjeDonustur.SqlKolonEkle(MobSipHareketCLib.StokBirim3Id) + "," + ObjeDonustur.SqlKolonEkle(MobSipHareketCLib.StokBirim1Adi) + "," + ObjeDonustur.SqlKolonEkle(MobSipHareketCLib.StokBirim2Adi) + "," + ObjeDonustur.SqlKolonEkle(MobSipHareketCLib.StokBirim3Adi) + "," + ObjeDonustur.SqlKolonEkle(MobSipHareketCLib.Miktar) + "," + ObjeDonustur.SqlKolonEkle(MobSipHareketCLib.Fiyat) + "," + ObjeDonustur.SqlKolonEkle(MobSipHareketCLib.Tutar) + "," + ObjeDonustur.SqlKolonEkle(MobSipHareketCLib.GerceklesenMiktar) + "," + ObjeDonustur.SqlKolonEkle(MobSipHareketCLib.Aciklama) + ")"; 
                    db.execSQL(sSql); 
                } catch(SQLException e) { 
        	    	db.endTransaction();
                    db.close();
        			SiparisCL.OffLineKayitAciklama = "Siparis hareket insert yapılamadı..";
        			return;
                } 
			}
		}

		// Reached only when every statement succeeded; marking the transaction successful makes
		// endTransaction commit the header and all lines together.
		db.setTransactionSuccessful();
		db.endTransaction();
        db.close();
	}
	
	
	/**
	 * Deletes a header and all its lines in one transaction. Returns false and keeps neither
	 * delete if either statement throws. An Id that matches no rows deletes nothing and still
	 * returns true.
	 */
	public boolean Sil(long pSipFisId) {
		SQLiteDatabase db = this.getWritableDatabase(); 
		db.beginTransaction();
		
	    try {
			sSql = "DELETE FROM SIPFIS WHERE ID = " + ObjeDonustur.SqlKolonEkle(pSipFisId);
			db.execSQL(sSql); 
			sSql = "DELETE FROM SIPHAREKET WHERE SIPFISID = " + ObjeDonustur.SqlKolonEkle(pSipFisId);
			db.execSQL(sSql); 
        } catch(SQLException e) { 
			db.endTransaction();
		    db.close();
			return false;
        } 
		db.setTransactionSuccessful();
		db.endTransaction();
        db.close();
        return true;
	}
	
	/**
	 * Deletes a single line by its own Id, outside any transaction, and leaves the header
	 * untouched. Returns false only if the statement throws.
	 */
	public boolean HareketSil(long pId) {
		SQLiteDatabase db = this.getWritableDatabase(); 
		
	    try {
			sSql = "DELETE FROM SIPHAREKET WHERE ID = " + ObjeDonustur.SqlKolonEkle(pId);
			db.execSQL(sSql); 
        } catch(SQLException e) { 
		    db.close();
			return false;
        } 
        db.close();
        return true;
	}

	/**
	 * Returns how many lines belong to the given header, or 0 when there are none or when the
	 * query throws.
	 */
	public int FisHareketAdet(long pSipFisId) {
		int nAdet = 0;
		SQLiteDatabase db = this.getWritableDatabase(); 
		
	    try {
			sSql = "SELECT COUNT(*) FROM  SIPHAREKET  WHERE SIPFISID = " + ObjeDonustur.SqlKolonEkle(pSipFisId);
			Cursor cursor = db.rawQuery(sSql, null);
			// COUNT(*) always returns exactly one row, so the row check succeeds and the count is
			// read as text and converted with ObjeDonustur.LinaInt.
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				nAdet = ObjeDonustur.LinaInt(cursor.getString(0));
			}
			cursor.close();
		} catch (SQLException e) {	
	    } 
		
	    db.close();
	    return nAdet;
	}


    /**
     * Runs caller-supplied SQL as given, with no transaction. The parameter shadows the sSql
     * field, so the field is left unchanged. Returns false only when SQLException is thrown.
     */
    public boolean ExecuteNonQuery(String sSql) {
		SQLiteDatabase db = this.getWritableDatabase(); 
		
	    try {
			db.execSQL(sSql); 
        } catch(SQLException e) { 
		    db.close();
			return false;
        } 
        db.close();
        return true;
	}
}
