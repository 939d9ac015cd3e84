/*
 * Offers small static queries on any table of an open SQLite database: the highest value of a
 * column, the row count, and whether a table exists. Callers pass in the database and close it
 * themselves. Failures are returned as 0 or false and no exception is thrown. The table helpers
 * use TabloVarMi to choose between ALTER and CREATE.
 */
package com.calbevan.ticari.DataBase;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.calbevan.ticari.Utility.ObjeDonustur;

public class VtSorgu {

    /**
     * Static and shared by all calls of the three methods; each one overwrites it before running
     * its query.
     */
    private static String sSql="";

    /**
     * An aggregate MAX query always yields one row, so for an empty table the value is NULL and
     * the result depends on how ObjeDonustur.LinaLong treats null. Returns 0 on a SQLException,
     * such as an unknown table or column.
     */
    public static long SonId(SQLiteDatabase pDb, String pTabloAdi, String pIdAdi)
    {
        long nId = 0;

        try {

            // The table and column names are concatenated unquoted, so they must be valid SQL
            // identifiers.
            sSql ="SELECT MAX( " +pIdAdi + ") FROM "+pTabloAdi;

            Cursor  cPm = pDb.rawQuery(sSql, null);
            cPm.moveToFirst();
            if (cPm.getCount() > 0)
                nId = ObjeDonustur.LinaLong(cPm.getString(0));

            cPm.close();

        } catch (SQLException e) {
            nId = 0;
        }
        return nId;
    }

    /**
     * COUNT(*) returns exactly one row, so an empty table yields 0; a missing table raises a
     * SQLException, which also returns 0.
     */
    public static int TabloKayitSayisi(SQLiteDatabase pDb, String pTabloAdi)
    {
        int nAdet = 0;

        try {

            sSql ="SELECT COUNT(*) FROM "+pTabloAdi;

            Cursor  cPm = pDb.rawQuery(sSql, null);
            cPm.moveToFirst();
            if (cPm.getCount() > 0)
                nAdet = ObjeDonustur.LinaInt(cPm.getString(0));

            cPm.close();

        } catch (SQLException e) {
            nAdet = 0;
        }
        return nAdet;
    }

    /**
     * Looks the name up in SQLite's schema table with type 'table', so views and indexes with that
     * name are not counted. Any query error gives false.
     */
    public static boolean TabloVarMi(SQLiteDatabase pDb, String pTabloAdi) {

        boolean bVarMi = false;

        try {

            sSql ="SELECT * FROM SQLITE_MASTER WHERE TYPE = 'table' AND TBL_NAME = "+ObjeDonustur.SqlKolonEkle(pTabloAdi);

            Cursor cPm = pDb.rawQuery(sSql, null);
            if (cPm.getCount() > 0)
                bVarMi = true;

            cPm.close();

        } catch (SQLException e) {
            bVarMi = false;
        }

        return bVarMi;
    }

}
