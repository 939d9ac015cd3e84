/*
 * Holds exchange rates in DOVIZKURU, one row per currency with a buying and a selling rate, and
 * lists them as MobDovizKurCL objects. TabloCreate creates or extends the table and has to run
 * before Insert or Liste, since onCreate and onUpgrade are empty. The database name and version
 * come from MobGlobalCL, so this helper shares one file with the others. Each method opens a
 * writable handle and closes it itself.
 */
package com.calbevan.ticari.DataBase;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.UygulamaLib.MobDovizKurCL;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.util.ArrayList;
import java.util.List;

public class DbDovizKuru extends SQLiteOpenHelper {

    public static final String TableAdi = "DOVIZKURU";
    /**
     * PARACINSI is the primary key, so each currency can be stored only once; the two rates are
     * REAL columns.
     */
    public static final String[] ParaCinsi = {"PARACINSI", "TEXT"};
    public static final String[] AlisDovizKuru = {"ALISDOVIZKURU", "REAL"};
    public static final String[] SatisDovizKuru = {"SATISDOVIZKURU", "REAL"};
    /**
     * Each method rebuilds this before use, so it carries nothing from one call to the next.
     */
    private String sSql = "";

    public DbDovizKuru(Context context) {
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
        // For an existing table, every column is added again and the failures for columns already
        // present are ignored. This lets an older table gain missing columns while keeping its
        // rates.
        if (VtSorgu.TabloVarMi(db, TableAdi)) {
            try { sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + ParaCinsi[0] + " " + ParaCinsi[1]; db.execSQL(sSql); } catch (SQLException ex) { }
            try { sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + AlisDovizKuru[0] + " " + AlisDovizKuru[1]; db.execSQL(sSql); } catch (SQLException ex) { }
            try { sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + SatisDovizKuru[0] + " " + SatisDovizKuru[1]; db.execSQL(sSql); } catch (SQLException ex) { }
        }

        else {
            try {
                sSql = "CREATE TABLE " + TableAdi + "( "
                        + ParaCinsi[0] + " " + ParaCinsi[1] + " PRIMARY KEY, "
                        + AlisDovizKuru[0] + " " + AlisDovizKuru[1] + ","
                        + SatisDovizKuru[0] + " " + SatisDovizKuru[1] + " )";
                db.execSQL(sSql);
            } catch (SQLException ex) {
                // This message is the only non-empty result; failures of DROP and ALTER are
                // silent.
                sSqlHata = TableAdi + " tablo oluşmadı";
            }
        }
        db.close();
        return sSqlHata;
    }
    // Insert İşlemi
    public String Insert(MobDovizKurCL pDovizKuru) {

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            sSql = "INSERT INTO " + TableAdi + "( "
                    + ParaCinsi[0] + ","
                    + AlisDovizKuru[0] + ","
                    + SatisDovizKuru[0]
                    + " )"
                    + " VALUES (?,?,? )";
            // A second row for the same ParaCinsi breaks the primary key. The constraint exception
            // is a SQLException, so its message is returned instead of the empty string.
            db.execSQL(sSql, new Object[] { pDovizKuru.ParaCinsi, pDovizKuru.AlisDovizKuru, pDovizKuru.SatisDovizKuru });
        } catch (SQLException ex) {
            return ex.getMessage().toString();
        }

        db.close();
        return "";
    }

    // Satır Klon Doldur
    public List<MobDovizKurCL> Liste() {
        List<MobDovizKurCL> cList = new ArrayList<MobDovizKurCL>();
        new MobDovizKurCL();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // There is no WHERE or ORDER BY, so every currency comes back in whatever order SQLite
            // returns the rows.
            sSql = "SELECT * FROM " + TableAdi;
            Cursor cursor = db.rawQuery(sSql, null);
            if (cursor.getCount() > 0) { // table has one or more rows
                if (cursor.moveToFirst()) { // moveToFirst() has return a value
                    do {
                        MobDovizKurCL cVeri = new MobDovizKurCL();
                        cVeri.ParaCinsi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(ParaCinsi[0])));
                        // Rates are read through getString and converted with
                        // ObjeDonustur.LinaDecimal rather than read with getDouble.
                        cVeri.AlisDovizKuru = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(AlisDovizKuru[0])));
                        cVeri.SatisDovizKuru = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(SatisDovizKuru[0])));
                        cList.add(cVeri);
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
        } catch (SQLException ex) {
        }
        db.close();
        // An empty table gives an empty list. A SQLException is swallowed and whatever rows were
        // read are returned.
        return cList;
    }
}
