/*
 * Builds and reads the TAHSILATFATURA SQLite table, whose rows link a TAHSILATFISID value to a
 * FATURAID value. It follows the same pattern as DbTahsilatCek. Name-and-type column arrays drive
 * the CREATE or ALTER statements in TabloCreate and the by-name lookups in OkuId and Liste. Each
 * method opens and closes the database itself, and every statement is built in the shared sSql
 * field.
 */
package com.calbevan.ticari.DataBase;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbevan.ticari.Tahsilat.CLib.MobTahsilatFaturaCL;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.util.ArrayList;
import java.util.List;

import static com.calbevan.ticari.Utility.ObjeDonustur.LinaLong;
import static com.calbevan.ticari.Utility.ObjeDonustur.SqlKolonEkle;

public class DbTahsilatFatura extends SQLiteOpenHelper {

    public static final String TableAdi = "TAHSILATFATURA";

    /**
     * {name, declared SQL type} pairs; ID is PRIMARY KEY only when TabloCreate creates the table.
     */
    public static final String[] Id = new String[] {"ID", "NUMERIC"};
    public static final String[] TahsilatFisId = new String[] {"TAHSILATFISID", "NUMERIC"};
    public static final String[] FaturaId = new String[] {"FATURAID", "NUMERIC"};
    private String sSql = "";

    /**
     * Same database name and version as DbTahsilatCek, so both tables sit in one database file.
     */
    public DbTahsilatFatura(Context context) { super(context, MobGlobalCL.DataBaseAdi, null, MobGlobalCL.DataBase_Version); }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Returns an empty string unless CREATE TABLE fails. When the table exists, each of the three
     * columns is tried separately with ALTER TABLE. The error SQLite raises for a column that is
     * already there is swallowed, so the next column is still attempted.
     */
    public String TabloCreate(boolean pDropEdilsinMi) {
        String sSqlHata = "";

        SQLiteDatabase db = this.getWritableDatabase();

        // Dropping first lets the table be rebuilt from scratch; a DROP that fails, such as on a
        // table that is not there, is ignored.
        if (pDropEdilsinMi) {
            try {
                sSql = "DROP TABLE " + SqlKolonEkle(TableAdi);
                db.execSQL(sSql);
            } catch (SQLException e) {}
        }
        if (VtSorgu.TabloVarMi(db, TableAdi)) {
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Id[0] + " " + Id[1];
                db.execSQL(sSql);
            } catch (SQLException e) {}
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + TahsilatFisId[0] + " " + TahsilatFisId[1];
                db.execSQL(sSql);
            } catch (SQLException e) {}
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + FaturaId[0] + " " + FaturaId[1];
                db.execSQL(sSql);
            } catch (SQLException e) {}
        } else {
            try {
                sSql = "CREATE TABLE " + TableAdi + "( " +
                        Id[0] + " " + Id[1] + " PRIMARY KEY, " +
                        TahsilatFisId[0] + " " + TahsilatFisId[1] + ", " +
                        FaturaId[0] + " " + FaturaId[1] +
                        " )";
                db.execSQL(sSql);
            } catch (SQLException e) {
                sSqlHata = TableAdi + " tablo olu\u015fmad\u0131";
            }
        }

        db.close();

        return sSqlHata;
    }

    /**
     * Looks up one link row by ID. KayitVarMi is true only when a row came back; on a SQLException
     * Id is set to -1L.
     */
    public MobTahsilatFaturaCL OkuId(long pId) {
        MobTahsilatFaturaCL cVeri = new MobTahsilatFaturaCL();
        cVeri.KayitVarMi = false;
        SQLiteDatabase db = this.getWritableDatabase();

        try {

            sSql = "SELECT * FROM " + TableAdi + " WHERE " + Id[0] + "=" + SqlKolonEkle(pId);

            Cursor cursor = db.rawQuery(sSql, null);

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                cVeri.KayitVarMi = true;
                // Columns are found by name, since columns added by ALTER may sit in a different
                // position from the CREATE order.
                cVeri.Id = LinaLong(cursor.getString(cursor.getColumnIndex(Id[0])));
                cVeri.TahsilatFisId = LinaLong(cursor.getString(cursor.getColumnIndex(TahsilatFisId[0])));
                cVeri.FaturaId = LinaLong(cursor.getString(cursor.getColumnIndex(FaturaId[0])));
            }
            cursor.close();

        } catch (SQLException e) {
            cVeri.Id = -1L;
        }


        db.close();

        return cVeri;
    }

    /**
     * Collects every link row for pTahsilatFisId ordered by ID. No match or a SQLException gives
     * an empty list.
     */
    public List<MobTahsilatFaturaCL> Liste(long pTahsilatFisId) {
        List<MobTahsilatFaturaCL> cListe = new ArrayList<MobTahsilatFaturaCL>();
        MobTahsilatFaturaCL cVeri = new MobTahsilatFaturaCL();

        SQLiteDatabase db = this.getWritableDatabase();

        try {

            sSql = "SELECT * FROM " + TableAdi + " WHERE " + TahsilatFisId[0] + " = " + SqlKolonEkle(pTahsilatFisId) + " Order BY " + Id[0];

            Cursor cursor = db.rawQuery(sSql, null);

            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        // A new object on each pass, so each list element holds its own row.
                        cVeri = new MobTahsilatFaturaCL();

                        cVeri.Id = LinaLong(cursor.getString(cursor.getColumnIndex(Id[0])));
                        cVeri.TahsilatFisId = LinaLong(cursor.getString(cursor.getColumnIndex(TahsilatFisId[0])));
                        cVeri.FaturaId = LinaLong(cursor.getString(cursor.getColumnIndex(FaturaId[0])));

                        cListe.add(cVeri);

                    } while (cursor.moveToNext());
                }
            }
            cursor.close();

        } catch (SQLException e) {
        }


        db.close();

        return cListe;
    }
}
