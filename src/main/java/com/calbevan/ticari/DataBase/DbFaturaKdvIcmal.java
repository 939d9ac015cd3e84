/*
 * Keeps a SQLite table of rows keyed by fis id, KDV id and rate, each holding Tutar, Kdv and
 * Toplam values, through an SQLiteOpenHelper whose onCreate and onUpgrade do nothing. TabloCreate
 * builds or extends the table and so has to run before the read methods are used. OkuId loads the
 * first row matching a fis and KDV id into a MobFtrKdvIcmalCL, and FisKdvListe loads every row of
 * one fis into a list. Each method opens its own database handle and closes it before returning,
 * and all of them build their statement text in the shared sSql field.
 */
package com.calbevan.ticari.DataBase;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbevan.ticari.Fatura.CLib.MobFtrKdvIcmalCL;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.util.ArrayList;
import java.util.List;

public class DbFaturaKdvIcmal extends SQLiteOpenHelper {
    public DbFaturaKdvIcmal(Context context) {
        super(context, MobGlobalCL.DataBaseAdi, null, MobGlobalCL.DataBase_Version);
    }

    /**
     * Each column constant is a pair of column name at index 0 and SQLite type at index 1, used
     * both in DDL and in cursor lookups.
     */
    public static final String TableAdi = "FTRKDVICMAL";
    public static final String[] FtrFisId = new String[]{"FTRFISID", "NUMERIC"};
    public static final String[] KdvId= new String[]{"KDVID", "NUMERIC"};
    public static final String[] Oran= new String[]{"ORAN", "REAL"};
    public static final String[] Tutar= new String[]{"TUTAR", "REAL"};
    public static final String[] Kdv= new String[]{"KDV", "REAL"};
    public static final String[] Toplam= new String[]{"TOPLAM", "REAL"};


    /**
     * Holds the last statement built by whichever method ran; every method overwrites it.
     */
    private String sSql = "";

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
    /**
     * Returns an empty string on success; a message is set only when CREATE TABLE fails, since
     * drop and ALTER failures are ignored.
     */
    public String TabloCreate(boolean pDropEdilsinMi) {
        String sSqlHata = "";
        SQLiteDatabase db = this.getWritableDatabase();
        if (pDropEdilsinMi) {
            try {
                // A failed drop, such as when the table does not exist yet, is swallowed and
                // creation continues.
                sSql = "DROP TABLE " + ObjeDonustur.SqlKolonEkle(TableAdi);
                db.execSQL(sSql);
            } catch (SQLException e) {

            }
        }
        // Each ADD COLUMN has its own try so a column that already exists throws and is skipped
        // without stopping the remaining columns; the primary key of an existing table is not
        // changed here.
        if (VtSorgu.TabloVarMi(db, TableAdi)) {
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + FtrFisId[0] + " " + FtrFisId[1];
                db.execSQL(sSql);
            } catch (SQLException e) {

            }


            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + KdvId[0] + " " + KdvId[1];
                db.execSQL(sSql);
            } catch (SQLException e) {

            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Oran[0] + " " + Oran[1];
                db.execSQL(sSql);
            } catch (SQLException e) {

            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Tutar[0] + " " + Tutar[1];
                db.execSQL(sSql);
            } catch (SQLException e) {

            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Kdv[0] + " " + Kdv[1];
                db.execSQL(sSql);
            } catch (SQLException e) {

            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Toplam[0] + " " + Toplam[1];
                db.execSQL(sSql);
            } catch (SQLException e) {

            }

        } else {
            try {
                // The key spans FTRFISID, KDVID and ORAN, so one fis may hold two rows with the
                // same KDV id if their rates differ.
                sSql = "CREATE TABLE " + TableAdi + "( " +
                        FtrFisId[0] + " " + FtrFisId[1] + ", " +
                        KdvId[0] + " " + KdvId[1] + ", " +
                        Oran[0] + " " + Oran[1]  + ", " +
                        Tutar[0] + " " + Tutar[1]  + ", " +
                        Kdv[0] + " " + Kdv[1]  + ", " +
                        Toplam[0] + " " + Toplam[1]  + ",  PRIMARY KEY (" +
                        FtrFisId[0] + "," +
                        KdvId[0] + "," +
                        Oran[0] +
                            "))";
                db.execSQL(sSql);
            } catch (SQLException e) {
                sSqlHata = "FTRKDVICMAL tablo oluşmadı";
            }
        }
        // Closing here means callers get no open handle back and each later method reopens the
        // database.
        db.close();
        return sSqlHata;
    }

    /**
     * Matches on fis and KDV id only, not rate, so when several rows match just the first returned
     * by the cursor is read; with no match KayitVarMi stays false and the other fields keep their
     * defaults.
     */
    public MobFtrKdvIcmalCL OkuId(long pFtrFisId, long pKdvId) {
        MobFtrKdvIcmalCL cVeri = new MobFtrKdvIcmalCL();
        cVeri.KayitVarMi = false;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            sSql = "SELECT * FROM " + TableAdi +
                    " WHERE " +
                    FtrFisId[0] + " = " + ObjeDonustur.SqlKolonEkle(pFtrFisId) + " AND " +
                    KdvId[0] + " = " + ObjeDonustur.SqlKolonEkle(pKdvId);
            Cursor cursor = db.rawQuery(sSql, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                cVeri.KayitVarMi = true;
                // Id is filled from the KDVID column, not from the fis id.
                cVeri.Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(KdvId[0])));
                cVeri.Oran = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(Oran[0])));
                cVeri.Tutar = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(Tutar[0])));
                cVeri.Kdv = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(Kdv[0])));
                cVeri.Toplam = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(Toplam[0])));
            }
            cursor.close();
        } catch (SQLException e) {
            // A failed query is signalled by Id set to -1 with KayitVarMi still false.
            cVeri.Id = -1;
        }
        db.close();
        return cVeri;
    }

    /**
     * Returns an empty list both when the fis has no rows and when the query throws; KayitVarMi is
     * not set on the listed items.
     */
    public List<MobFtrKdvIcmalCL> FisKdvListe(long pFtrFisId) {
        List<MobFtrKdvIcmalCL> cListe = new ArrayList<MobFtrKdvIcmalCL>();
        MobFtrKdvIcmalCL cVeri = new MobFtrKdvIcmalCL();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            sSql = "SELECT * FROM " + TableAdi +
                    " WHERE " +
                    FtrFisId[0] + " = " + ObjeDonustur.SqlKolonEkle(pFtrFisId);
            Cursor cursor = db.rawQuery(sSql, null);
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()){
                    do {
                        // A fresh object per row keeps list entries from sharing one instance that
                        // the last row would overwrite.
                        cVeri = new MobFtrKdvIcmalCL();
                        cVeri.Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(KdvId[0])));
                        cVeri.Oran = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(Oran[0])));
                        cVeri.Tutar = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(Tutar[0])));
                        cVeri.Kdv = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(Kdv[0])));
                        cVeri.Toplam = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(Toplam[0])));
                        cListe.add(cVeri);
                    }
                    while (cursor.moveToNext());
                }
            }
            cursor.close();
        } catch (SQLException e) {

        }
        db.close();
        return cListe;

    }
}
