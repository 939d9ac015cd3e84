/*
 * Keeps an ordered list of header rows in the CARIROOTBASLIK table of the app's shared SQLite
 * database. TabloCreate creates the table or extends it, Insert adds one row under a sequence
 * number the caller chooses, and Liste reads every row back in that order. Each column is declared
 * once as a {name, SQLite type} pair, and the CREATE, ALTER, INSERT and SELECT text is all built
 * from those pairs. TabloCreate is expected to run before Insert or Liste. On its normal path,
 * each method opens the writable database and closes it before returning.
 */
package com.calbevan.ticari.DataBase;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbevan.ticari.Cari.CLib.MobCariRootBaslikCL;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.util.ArrayList;
import java.util.List;

import static com.calbevan.ticari.Utility.ObjeDonustur.LinaInt;
import static com.calbevan.ticari.Utility.ObjeDonustur.LinaString;
import static com.calbevan.ticari.Utility.ObjeDonustur.SqlKolonEkle;

/**
 * Extends SQLiteOpenHelper only to reach the database file and version named in MobGlobalCL.
 * Because onCreate and onUpgrade are empty, all schema work happens in TabloCreate.
 */
public class DbCariRootBaslik extends SQLiteOpenHelper {

    /**
     * Holds the statement most recently built by any method; each method overwrites it before
     * executing.
     */
    private String sSql = "";

    //region Tablo Adı Ve Kolon Özellikleri...
    public static final String TableAdi = "CARIROOTBASLIK";

    /**
     * Element 0 is the column name and element 1 its SQLite type. SIRANO is the primary key and
     * also the ORDER BY column used by Liste.
     */
    public static final String[] SiraNo = new String[]{"SIRANO","NUMERIC"};
    public static final String[] Id = new String[]{"ID","NUMERIC"};
    public static final String[] Adi = new String[]{"ADI","TEXT"};
    public static final String[] Aciklama = new String[]{"ACIKLAMA","TEXT"};

    //endregion...

    public DbCariRootBaslik(Context context) {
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

        // When asked, drops the table first and ignores the error if it is absent, so the
        // existence check below can take the create branch and rebuild it empty.
        if (pDropEdilsinMi) {
            try {
                sSql = "DROP TABLE " + SqlKolonEkle(TableAdi);
                db.execSQL(sSql);
            } catch (SQLException er) {
            }
        }

        // For an existing table, each column is added in its own try block. SQLite rejects ADD
        // COLUMN for a column that is already present, and isolating each attempt still lets the
        // missing ones be added.
        if ((VtSorgu.TabloVarMi(db, TableAdi))) {

            //region ALTER TABLE...

            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + SiraNo[0] + " " + SiraNo[1];
                db.execSQL(sSql);
            } catch (SQLException er) {
            }

            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Id[0] + " " + Id[1];
                db.execSQL(sSql);
            } catch (SQLException er) {
            }

            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Adi[0] + " " + Adi[1];
                db.execSQL(sSql);
            } catch (SQLException er) {
            }

            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Aciklama[0] + " " + Aciklama[1];
                db.execSQL(sSql);
            } catch (SQLException er) {
            }

            //endregion...
        } else {
            try {
                // A PRIMARY KEY on a NUMERIC column is an ordinary unique key in SQLite, not a
                // rowid alias. Every row therefore needs a distinct SIRANO from Insert.
                sSql = "CREATE TABLE " + TableAdi + "( " +
                        SiraNo[0] + " " + SiraNo[1] + " PRIMARY KEY, " +
                        Id[0] + " " + Id[1] + ", " +
                        Adi[0] + " " + Adi[1] + ", " +
                        Aciklama[0] + " " + Aciklama[1] +
                        " )";
                db.execSQL(sSql);
            }catch (SQLException er){
                // Only a failed CREATE is reported. ALTER failures are expected and never reach
                // the return value.
                sSqlHata = TableAdi + " tablo oluşmadı";
            }
        }

        db.close();
        return  sSqlHata;
    }

    /**
     * Returns "" on success or the SQLite message on failure, for example when pSiraNo repeats an
     * existing SIRANO. Each value is formatted by SqlKolonEkle and concatenated straight into the
     * statement text.
     */
    public String Insert(int pSiraNo,MobCariRootBaslikCL pCariRootBaslik) {
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            sSql = "INSERT INTO " + TableAdi + "( " +
                    SiraNo[0] + "," +
                    Id[0] + "," +
                    Adi[0] + "," +
                    Aciklama[0] +
                    " ) VALUES (" +
                    SqlKolonEkle(pSiraNo) + "," +
                    SqlKolonEkle(pCariRootBaslik.Id) + "," +
                    SqlKolonEkle(pCariRootBaslik.Adi) + "," +
                    SqlKolonEkle(pCariRootBaslik.Aciklama) +
                    " )";
            db.execSQL(sSql);
        } catch (SQLException er) {
            return er.getMessage().toString();
        }
        db.close();
        return "";
    }

    //endregion...

    public List<MobCariRootBaslikCL> Liste() {
        List<MobCariRootBaslikCL> cListe = new ArrayList<>();
        MobCariRootBaslikCL cVeri = new MobCariRootBaslikCL();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Rows come back sorted by the SIRANO numbers that callers passed to Insert.
            sSql = "SELECT * FROM " + TableAdi + " ORDER BY " + SiraNo[0];
            Cursor cursor = db.rawQuery(sSql, null);
            // An empty table skips the loop and yields an empty list. A swallowed SQLException
            // returns whatever rows were added before it.
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        cVeri = new MobCariRootBaslikCL();
                        // Columns are found by name, so their physical order, which differs when
                        // ALTER added them, does not matter. SIRANO only drives the sort and is
                        // not copied into the objects.
                        cVeri.Id = LinaInt(cursor.getString(cursor.getColumnIndex(Id[0])));
                        cVeri.Adi = LinaString(cursor.getString(cursor.getColumnIndex(Adi[0])));
                        cVeri.Aciklama = LinaString(cursor.getString(cursor.getColumnIndex(Aciklama[0])));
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
