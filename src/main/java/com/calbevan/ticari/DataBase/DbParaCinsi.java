/*
 * Keeps the list of currency codes in the PARACINSI table, with a sequence number that decides
 * their order. TabloCreate builds or widens the table, Insert adds one code under a sequence
 * number, and Liste returns the codes sorted by that number. The helper callbacks are empty, so
 * TabloCreate must run before the other calls. Each method opens and closes its own database
 * handle and reuses the sSql field for its statement.
 */
package com.calbevan.ticari.DataBase;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.util.ArrayList;
import java.util.List;

public class DbParaCinsi extends SQLiteOpenHelper {
    public DbParaCinsi(Context context) {
        super(context, MobGlobalCL.DataBaseAdi, null, MobGlobalCL.DataBase_Version);
    }

    public static final String TableAdi = "PARACINSI";

    /**
     * Each column is a pair of name and type; the Java field ParaKodu maps to the column KODU.
     */
    public static final String[] SiraNo = new String[]{"SIRANO", "NUMERIC"};
    public static final String[] ParaKodu = new String[]{"KODU", "TEXT"};

    private String sSql = "";

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Drops the table first when asked, then adds any missing column to an existing table or
     * creates a new one. Only a CREATE failure produces a non-empty result.
     */
    public String TabloCreate(boolean pDropEdilsinMi) {
        String sSqlHata = "";
        SQLiteDatabase db = this.getWritableDatabase();
        if (pDropEdilsinMi) {
            try {
                sSql = "DROP TABLE " + ObjeDonustur.SqlKolonEkle(TableAdi);
                db.execSQL(sSql);
            } catch (SQLException e) {

            }
        }
        // SQLite rejects adding a column that already exists; each such exception is swallowed so
        // that the other column is still tried.
        if (VtSorgu.TabloVarMi(db, TableAdi)) {
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + SiraNo[0] + " " + SiraNo[1];
                db.execSQL(sSql);
            } catch (SQLException e) {

            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + ParaKodu[0] + " " + ParaKodu[1];
                db.execSQL(sSql);
            } catch (SQLException e) {

            }
        } else {
            try {
                // SIRANO alone is the primary key, so each sequence number can carry only one
                // code.
                sSql = "CREATE TABLE " + TableAdi + "( " +
                        SiraNo[0] + " " + SiraNo[1] + " PRIMARY KEY, " +
                        ParaKodu[0] + " " + ParaKodu[1] + " )";
                db.execSQL(sSql);
            } catch (SQLException e) {
                sSqlHata = "PARACINSI tablo oluşmadı";
            }
        }
        db.close();
        return sSqlHata;
    }

    /**
     * Returns an empty string on success or the SQLite error text, such as the key violation
     * raised when pSiraNo is already used.
     */
    public String Insert(int pSiraNo, String pParaCinsi)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            sSql = "INSERT INTO "+TableAdi +
                    "( " +
                    SiraNo[0] + "," +
                    ParaKodu[0]  +
                    " ) VALUES (" +
                    ObjeDonustur.SqlKolonEkle(pSiraNo) + "," +
                    ObjeDonustur.SqlKolonEkle(pParaCinsi)  +
                    " )";
            db.execSQL(sSql);
        } catch (SQLException e) {
            return e.getMessage().toString();
        }
        db.close();
        return "";
    }

    /**
     * Returns just the codes in SIRANO order: rows (2, "USD") and (1, "EUR") yield ["EUR", "USD"].
     * No rows or a failed query give an empty list.
     */
    public List<String> Liste() {

        List<String> cListe = new ArrayList<String>();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            sSql = "SELECT " +
                    ParaKodu[0] + " FROM " + TableAdi +
                    " ORDER BY " + SiraNo[0];
            Cursor cursor = db.rawQuery(sSql, null);
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        String sParaCinsi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(ParaKodu[0])));
                        cListe.add(sParaCinsi);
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
