/*
 * Keeps printer layout texts per receipt type in the FISTASARIM table, ordered by a sequence
 * number within each type. TabloCreate builds or widens the table, Insert adds one layout row, and
 * FisTipiOku returns the layouts of one type in sequence order. Schema work happens only in
 * TabloCreate because the helper callbacks are empty, so it must run before the other calls. Each
 * method builds its SQL in the shared sSql field and opens and closes its own database handle.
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

public class DbFisTasarim extends SQLiteOpenHelper {
    public DbFisTasarim(Context context) {
        super(context, MobGlobalCL.DataBaseAdi, null, MobGlobalCL.DataBase_Version);
    }


    public static final String TableAdi = "FISTASARIM";

    /**
     * Each column is a pair of name and SQLite type: index 0 is the column name and index 1 is the
     * declared type.
     */
    public static final String[] FisTipi = new String[]{"FISTIPI", "INTEGER"};
    public static final String[] Sira = new String[]{"SIRA", "INTEGER"};
    public static final String[] YaziciTasarim = new String[]{"YAZICITASARIM", "TEXT"};

    private String sSql = "";


    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Drops the table first when asked, then either adds each column to an existing table or
     * creates the table. The result is empty unless CREATE TABLE fails.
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
        // Each ALTER is tried on its own, so a column that is already present, which SQLite
        // rejects, is skipped without stopping the others.
        if (VtSorgu.TabloVarMi(db, TableAdi)) {
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + FisTipi[0] + " " + FisTipi[1];
                db.execSQL(sSql);
            } catch (SQLException e) {

            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Sira[0] + " " + Sira[1];
                db.execSQL(sSql);

            } catch (SQLException e) {

            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + YaziciTasarim[0] + " " + YaziciTasarim[1];
                db.execSQL(sSql);
            } catch (SQLException e) {

            }

        } else {
            try {
                // FISTIPI and SIRA together form the key, so each type can hold one layout per
                // sequence number.
                sSql = "CREATE TABLE " + TableAdi + "( " +
                        FisTipi[0] + " " + FisTipi[1] + ", " +
                        Sira[0] + " " + Sira[1] + ", " +
                        YaziciTasarim[0] + " " + YaziciTasarim[1] +

                        ",  PRIMARY KEY (" +
                        FisTipi[0] + "," +
                        Sira[0] + "))";

                db.execSQL(sSql);
            } catch (SQLException e) {
                sSqlHata = "FISTASARIM tablo oluşmadı";
            }
        }
        db.close();
        return sSqlHata;
    }

    /**
     * Returns an empty string on success or the SQLite error text. For example, inserting type 1
     * with sequence 1 twice makes the second call fail on the primary key and return that error
     * message.
     */
    public String Insert(int pFisTipi, int pSira, String pYaziciTasarim)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            sSql = "INSERT INTO "+TableAdi +
                    "( " +
                    FisTipi[0] + "," +
                    Sira[0] + "," +
                    YaziciTasarim[0]  +
                    " ) VALUES (" +
                    ObjeDonustur.SqlKolonEkle(pFisTipi) + "," +
                    ObjeDonustur.SqlKolonEkle(pSira) + "," +
                    ObjeDonustur.SqlKolonEkle(pYaziciTasarim)  +
                    " )";

            db.execSQL(sSql);
        } catch (SQLException e) {
            return e.getMessage().toString();
        }
        db.close();
        return "";
    }


    /**
     * Returns only the layout texts, sorted by SIRA: rows (1, 2, "B") and (1, 1, "A") for type 1
     * yield ["A", "B"]. An unknown type or a failed query gives an empty list.
     */
    public List<String> FisTipiOku(long pFisTipi){
        List<String> cVeri = new ArrayList<String>();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            sSql = "SELECT * FROM " + TableAdi +
                    " WHERE " +
                    FisTipi[0] + " = " + ObjeDonustur.SqlKolonEkle(pFisTipi) +
                    " ORDER BY " +Sira[0];
            Cursor cursor = db.rawQuery(sSql, null);
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        cVeri.add(ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(YaziciTasarim[0]))));
                    }
                    while (cursor.moveToNext());
                }
            }
            cursor.close();
        } catch (SQLException e) {
        }
        db.close();
        return cVeri;
    }
}
