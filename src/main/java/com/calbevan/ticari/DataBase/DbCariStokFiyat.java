/*
 * Holds a purchase price and a sales price for each pair of account card and stock card in the
 * CARISTOKFIYAT table. TabloCreate builds the table, or adds missing columns to an existing one.
 * Insert writes one pair's prices, and OkuId fetches them back by the same two ids. The pair forms
 * a composite primary key, so at most one price row exists per pair. All SQL is built from the
 * static {name, type} column pairs, and each method opens and closes the shared writable database
 * on its normal path.
 */
package com.calbevan.ticari.DataBase;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbevan.ticari.Cari.CLib.MobCariStokFiyatCL;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import static com.calbevan.ticari.Utility.ObjeDonustur.LinaDecimal;
import static com.calbevan.ticari.Utility.ObjeDonustur.LinaLong;
import static com.calbevan.ticari.Utility.ObjeDonustur.SqlKolonEkle;

/**
 * Uses SQLiteOpenHelper only for access to the shared database; the empty lifecycle callbacks
 * leave table creation to TabloCreate.
 */
public class DbCariStokFiyat extends SQLiteOpenHelper {
    /**
     * Receives each statement just before it runs; no value is carried between calls.
     */
    private String sSql = "";

    //region Tablo Adı Ve Kolon Özellikleri...
    public static final String TableAdi = "CARISTOKFIYAT";

    /**
     * Element 0 is the column name and element 1 the SQLite type. CARIKARTID and STOKKARTID
     * together form the primary key.
     */
    public static final String[] CariKartId = new String[]{"CARIKARTID", "NUMERIC"};
    public static final String[] StokKartId = new String[]{"STOKKARTID", "NUMERIC"};
    /**
     * Both prices are REAL columns, read back through LinaDecimal in OkuId.
     */
    public static final String[] AlisFiyat = new String[]{"ALISFIYAT", "REAL"};
    public static final String[] SatisFiyat = new String[]{"SATISFIYAT", "REAL"};

    //endregion...

    public DbCariStokFiyat(Context context) {
        super(context, MobGlobalCL.DataBaseAdi, null, MobGlobalCL.DataBase_Version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    //region TABLO İŞLEMLERİ...
    public String TabloCreate(boolean pDropEdilsinMi) {
        String sSqlHata="";

        SQLiteDatabase db = this.getWritableDatabase();

        // The drop error is ignored, so requesting a drop on a table that is missing is harmless
        // and leads straight to CREATE below.
        if (pDropEdilsinMi) {
            try {
                sSql = "DROP TABLE " + SqlKolonEkle(TableAdi);
                db.execSQL(sSql);
            } catch (SQLException er) {
            }
        }

        // An existing table is brought up to the current column set one ADD COLUMN at a time. Each
        // attempt fails quietly if its column is already there, so only absent columns are
        // actually added.
        if ((VtSorgu.TabloVarMi(db, TableAdi))) {

            //region ALTER TABLE...

            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + CariKartId[0] + " " + CariKartId[1];
                db.execSQL(sSql);
            } catch (SQLException er) {
            }

            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + StokKartId[0] + " " + StokKartId[1];
                db.execSQL(sSql);
            } catch (SQLException er) {
            }

            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + AlisFiyat[0] + " " + AlisFiyat[1];
                db.execSQL(sSql);
            } catch (SQLException er) {
            }

            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + SatisFiyat[0] + " " + SatisFiyat[1];
                db.execSQL(sSql);
            } catch (SQLException er) {
            }

            //endregion...
        } else {
            try {
                // The trailing comma after SATISFIYAT separates the last column from the
                // table-level PRIMARY KEY clause, which makes the pair of ids unique together.
                sSql = "CREATE TABLE " + TableAdi + "( " +
                        CariKartId[0] + " " + CariKartId[1] + ", " +
                        StokKartId[0] + " " + StokKartId[1] + ", " +
                        AlisFiyat[0] + " " + AlisFiyat[1] + ", " +
                        SatisFiyat[0] + " " + SatisFiyat[1] + ", " +
                        " PRIMARY KEY (" + CariKartId[0] + "," + StokKartId[0] + "))";
                db.execSQL(sSql);
            }catch (SQLException er){
                // Only a failed CREATE produces a message; the return is "" otherwise.
                sSqlHata = TableAdi + " tablo oluşmadı";
            }
        }
        db.close();
        return sSqlHata;
    }

    /**
     * Returns "" on success or the SQLite message on failure. Inserting a second row for the same
     * account and stock pair fails on the composite key, and its message is returned. Values are
     * formatted by SqlKolonEkle and concatenated into the statement.
     */
    public String Insert(MobCariStokFiyatCL pCariStokFiyat) {
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            sSql = "INSERT INTO " + TableAdi + "( " +
                    CariKartId[0] + "," +
                    StokKartId[0] + "," +
                    AlisFiyat[0] + "," +
                    SatisFiyat[0] +
                    " ) VALUES (" +
                    SqlKolonEkle(pCariStokFiyat.CariKartId) + "," +
                    SqlKolonEkle(pCariStokFiyat.StokKartId) + "," +
                    SqlKolonEkle(pCariStokFiyat.AlisFiyat) + "," +
                    SqlKolonEkle(pCariStokFiyat.SatisFiyat) +
                    " )";
            db.execSQL(sSql);
        } catch (SQLException er) {
            return er.getMessage().toString();
        }
        db.close();
        return "";
    }

    //endregion...

    public MobCariStokFiyatCL OkuId(long pCariKartId,long pStokKartId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // A fresh object is returned in every case. Callers tell the outcomes apart by its fields,
        // not by null.
        MobCariStokFiyatCL cVeri = new MobCariStokFiyatCL();

        try {
            // Matches both key columns, so the composite key allows at most one row.
            sSql = "SELECT * FROM " + TableAdi +
                    " WHERE " + CariKartId[0] + " = " + SqlKolonEkle(pCariKartId) +
                    " AND " + StokKartId[0] + " = " + SqlKolonEkle(pStokKartId);
            Cursor cursor = db.rawQuery(sSql, null);
            // With no match, the object is returned exactly as constructed, with no fields changed
            // here.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Set only when a row was found, to mark the prices as loaded from the table.
                cVeri.KayitVarmi = true;
                cVeri.CariKartId = LinaLong(cursor.getString(cursor.getColumnIndex(CariKartId[0])));
                cVeri.StokKartId = LinaLong(cursor.getString(cursor.getColumnIndex(StokKartId[0])));
                cVeri.AlisFiyat = LinaDecimal(cursor.getString(cursor.getColumnIndex(AlisFiyat[0])));
                cVeri.SatisFiyat = LinaDecimal(cursor.getString(cursor.getColumnIndex(SatisFiyat[0])));
            }
            cursor.close();
        } catch (SQLException er) {
            // A query error is signalled by setting CariKartId to -1, which a found row would
            // otherwise overwrite with the stored id.
            cVeri.CariKartId = -1;

        }
        db.close();
        return cVeri;
    }
}
