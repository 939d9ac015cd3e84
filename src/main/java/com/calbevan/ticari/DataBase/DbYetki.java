/*
 * Stores and lists menu permission records in the shared local database, with one row per menu
 * detail id holding a menu class string and a name. TabloCreate first creates the table or adds
 * any missing columns. Insert then writes one MobYetkiCL per call, and Liste reads all rows back
 * into new objects.
 */
package com.calbevan.ticari.DataBase;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.UygulamaLib.MobYetkiCL;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the same database file as the other helpers here, but works only on the YETKI table.
 */
public class DbYetki extends SQLiteOpenHelper {

    public static final String TableAdi = "YETKI";

    /**
     * MenuDetayId is the primary key, so inserting the same id twice fails in SQLite.
     */
    public static final String[] MenuDetayId = new String[]{"MENUDETAYID","NUMERIC"};
    public static final String[] MenuSinif = new String[]{"MENUSINIF","TEXT"};
    public static final String[] Adi = new String[]{"ADI","TEXT"};

    /**
     * Per-instance SQL text, overwritten by every method before use.
     */
    private String sSql="";

    public DbYetki (Context context) {
        super(context, MobGlobalCL.DataBaseAdi, null, MobGlobalCL.DataBase_Version);
    }

    /**
     * Empty, so the table exists only after TabloCreate has run.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Follows the same drop, then alter-or-create sequence as the other helpers, and returns ""
     * unless CREATE TABLE fails.
     */
    public String TabloCreate(boolean pDropEdilsinMi)
    {
        String sSqlHata = "";
        SQLiteDatabase db = this.getWritableDatabase();

        if (pDropEdilsinMi) {
            try {
                sSql = "DROP TABLE " +ObjeDonustur.SqlKolonEkle(TableAdi);
                db.execSQL(sSql);
            } catch (SQLException e) {
            }
        }

        if (VtSorgu.TabloVarMi(db,TableAdi)) {
            //Alter
            try { sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN "+MenuDetayId[0]+" "+MenuDetayId[1]; db.execSQL(sSql); } catch (SQLException e) {}
            try { sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN "+MenuSinif[0]+" "+MenuSinif[1]; db.execSQL(sSql); } catch (SQLException e) {}
            try { sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN "+Adi[0]+" "+Adi[1]; db.execSQL(sSql); } catch (SQLException e) {}
        } else {
            try
            {
                sSql = "CREATE TABLE "+TableAdi + "( " +MenuDetayId[0]+" "+MenuDetayId[1]+" PRIMARY KEY, "
                                                       +MenuSinif[0]+" "+MenuSinif[1]+", "
                                                       +Adi[0]+" "+Adi[1]+" )";
                db.execSQL(sSql);

            } catch (SQLException e) {
                sSqlHata = TableAdi + " tablo oluşmadı";
            }
        }

        db.close();
        return sSqlHata;
    }

    /**
     * Returns "" after a successful insert, or the SQLException message when the statement fails,
     * for example on a duplicate MenuDetayId.
     */
    public String Insert(MobYetkiCL pYetki)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        try {

            // Values are turned into SQL text by ObjeDonustur.SqlKolonEkle and concatenated into
            // the statement; no bound arguments are used.
            sSql = "INSERT INTO "+TableAdi + "( "+MenuDetayId[0] +","
                                                 +MenuSinif[0] +","
                                                 +Adi[0] +" )"+
                   " VALUES ("+ObjeDonustur.SqlKolonEkle(pYetki.MenuDetayId)+","
                                +ObjeDonustur.SqlKolonEkle(pYetki.MenuSinif)+","
                                +ObjeDonustur.SqlKolonEkle(pYetki.Adi)
                                +" )";
            db.execSQL(sSql);

        } catch (SQLException e) {
            // This return comes before db.close(), so the close below runs only on success.
            return e.getMessage().toString();
        }

        db.close();

        return "";
    }

    /**
     * Returns every row as a new MobYetkiCL, in no guaranteed order; an empty or unreadable table
     * gives an empty list.
     */
    public List<MobYetkiCL> Liste()
    {
        List<MobYetkiCL> cListe = new ArrayList<MobYetkiCL>();
        MobYetkiCL cVeri = new MobYetkiCL();

        SQLiteDatabase db = this.getWritableDatabase();

        try {

            sSql = "SELECT * FROM "+TableAdi;

            Cursor cursor = db.rawQuery(sSql, null);
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        // Each row gets its own object, so the list never holds the same instance
                        // twice.
                        cVeri = new MobYetkiCL();
                        cVeri.MenuDetayId = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(MenuDetayId[0])));
                        cVeri.MenuSinif = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(MenuSinif[0])));
                        cVeri.Adi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(Adi[0])));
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
