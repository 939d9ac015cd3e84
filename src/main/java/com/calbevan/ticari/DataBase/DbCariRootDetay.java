/*
 * Stores detail rows in the CARIROOTDETAY table of the shared SQLite database, each carrying a
 * root header id plus an account card id, name and branch id. TabloCreate creates the table or
 * adds any missing columns, Insert writes one row under a caller-supplied sequence number, and
 * Liste returns all rows sorted by that number. Every SQL statement is assembled from the static
 * {name, type} column pairs, so a new column must be added to the pair list, the ALTER block, the
 * CREATE text, Insert and Liste together. Each method opens the writable database and closes it on
 * its normal path.
 */
package com.calbevan.ticari.DataBase;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbevan.ticari.Cari.CLib.MobCariRootDetayCL;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.util.ArrayList;
import java.util.List;

import static com.calbevan.ticari.Utility.ObjeDonustur.LinaInt;
import static com.calbevan.ticari.Utility.ObjeDonustur.LinaLong;
import static com.calbevan.ticari.Utility.ObjeDonustur.LinaString;
import static com.calbevan.ticari.Utility.ObjeDonustur.SqlKolonEkle;

/**
 * The inherited onCreate and onUpgrade do nothing. Tables appear only when TabloCreate is called,
 * using the database name and version from MobGlobalCL.
 */
public class DbCariRootDetay extends SQLiteOpenHelper {

    /**
     * Scratch holder for the statement being built; it is replaced at the start of every
     * operation.
     */
    private String sSql = "";

    //region Tablo Adı Ve Kolon Özellikleri...
    public static final String TableAdi = "CARIROOTDETAY";

    /**
     * Element 0 is the column name and element 1 its SQLite type. The same pair is reused wherever
     * the column appears in SQL.
     */
    public static final String[] SiraNo = new String[]{"SIRANO","NUMERIC"};
    public static final String[] Id = new String[]{"ID","NUMERIC"};
    /**
     * The three id columns are NUMERIC and are read back as long by Liste, while ID is read as
     * int.
     */
    public static final String[] RootBaslikId = new String[]{"ROOTBASLIKID","NUMERIC"};
    public static final String[] CariKartId = new String[]{"CARIKARTID", "NUMERIC"};
    public static final String[] CariKartAdi = new String[]{"CARIKARTADI", "TEXT"};
    public static final String[] CariSubeId = new String[]{"CARISUBEID", "NUMERIC"};

    //endregion...

    public DbCariRootDetay(Context context) {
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

        // A requested drop runs first, with any error (such as a missing table) ignored. This lets
        // the existence check below fall through to a fresh CREATE.
        if (pDropEdilsinMi) {
            try {
                sSql = "DROP TABLE " + SqlKolonEkle(TableAdi);
                db.execSQL(sSql);
            } catch (SQLException er) {
            }
        }

        // On an existing table, each column gets its own ADD COLUMN attempt. SQLite errors on a
        // column that already exists, so one failure must not stop the rest. An older table with
        // only SIRANO and ID would gain the last four columns here.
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
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + RootBaslikId[0] + " " + RootBaslikId[1];
                db.execSQL(sSql);
            } catch (SQLException er) {
            }

            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + CariKartId[0] + " " + CariKartId[1];
                db.execSQL(sSql);
            } catch (SQLException er) {
            }

            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + CariKartAdi[0] + " " + CariKartAdi[1];
                db.execSQL(sSql);
            } catch (SQLException er) {
            }

            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + CariSubeId[0] + " " + CariSubeId[1];
                db.execSQL(sSql);
            } catch (SQLException er) {
            }

            //endregion...
        } else {
            try {
                // SIRANO is the primary key but not a rowid alias because its type is NUMERIC.
                // Inserting a SIRANO already in the table fails with a constraint error.
                sSql = "CREATE TABLE " + TableAdi + "( " +
                        SiraNo[0] + " " + SiraNo[1] + " PRIMARY KEY, " +
                        Id[0] + " " + Id[1] + ", " +
                        RootBaslikId[0] + " " + RootBaslikId[1] + ", " +
                        CariKartId[0] + " " + CariKartId[1] + ", " +
                        CariKartAdi[0] + " " + CariKartAdi[1] + ", " +
                        CariSubeId[0] + " " + CariSubeId[1] +
                        " )";
                db.execSQL(sSql);
            }catch (SQLException er){
                // The only failure reported to the caller; the ALTER attempts above are silent by
                // design.
                sSqlHata = TableAdi + " tablo oluşmadı";
            }
        }

        db.close();
        return  sSqlHata;
    }

    /**
     * Returns "" when the row is written and the SQLite message when it is not. pSiraNo fills
     * SIRANO separately from the object's own fields, and every value passes through SqlKolonEkle
     * before being concatenated into the statement.
     */
    public String Insert(int pSiraNo,MobCariRootDetayCL pCariRootDetay) {
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            sSql = "INSERT INTO " + TableAdi + "( " +
                    SiraNo[0] + "," +
                    Id[0] + "," +
                    RootBaslikId[0] + "," +
                    CariKartId[0] + "," +
                    CariKartAdi[0] + "," +
                    CariSubeId[0] +
                    " ) VALUES (" +
                    SqlKolonEkle(pSiraNo) + "," +
                    SqlKolonEkle(pCariRootDetay.Id) + "," +
                    SqlKolonEkle(pCariRootDetay.RootBaslikId) + "," +
                    SqlKolonEkle(pCariRootDetay.CariKartId) + "," +
                    SqlKolonEkle(pCariRootDetay.CariKartAdi) + "," +
                    SqlKolonEkle(pCariRootDetay.CariSubeId) +
                    " )";
            db.execSQL(sSql);
        } catch (SQLException er) {
            return er.getMessage().toString();
        }
        db.close();
        return "";
    }

    //endregion...

    public List<MobCariRootDetayCL> Liste() {
        List<MobCariRootDetayCL> cListe = new ArrayList<>();
        MobCariRootDetayCL cVeri = new MobCariRootDetayCL();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Sorting by SIRANO returns rows in the order chosen by the numbers given to Insert,
            // not in insertion time.
            sSql = "SELECT * FROM " + TableAdi + " ORDER BY " + SiraNo[0];
            Cursor cursor = db.rawQuery(sSql, null);
            // With no rows the loop is skipped and an empty list is returned. An SQLException is
            // swallowed, and the rows collected so far are still returned.
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        // A fresh object is made per row, so each list entry is independent. The
                        // one created before the try is simply replaced.
                        cVeri = new MobCariRootDetayCL();
                        // Each value is read as a string by column name and converted with
                        // LinaInt, LinaLong or LinaString. This makes the read independent of the
                        // column order that ALTER may have produced. SIRANO is not copied into the
                        // object.
                        cVeri.Id = LinaInt(cursor.getString(cursor.getColumnIndex(Id[0])));
                        cVeri.RootBaslikId = LinaLong(cursor.getString(cursor.getColumnIndex(RootBaslikId[0])));
                        cVeri.CariKartId = LinaLong(cursor.getString(cursor.getColumnIndex(CariKartId[0])));
                        cVeri.CariKartAdi = LinaString(cursor.getString(cursor.getColumnIndex(CariKartAdi[0])));
                        cVeri.CariSubeId = LinaLong(cursor.getString(cursor.getColumnIndex(CariSubeId[0])));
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
