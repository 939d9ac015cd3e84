/*
 * Stores per-account discount rates for stock group details in the CARISTOKGRUPISKONTO table: one
 * purchase rate and three sales rates for each pair of account card and stock group detail.
 * TabloCreate creates the table or adds missing columns, Insert writes one pair's rates, and OkuId
 * looks them up by the same pair. The pair is the table's composite primary key, so a lookup finds
 * at most one row. Statements are assembled from the static {name, type} column pairs, and each
 * method opens and closes the shared writable database on its normal path.
 */
package com.calbevan.ticari.DataBase;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbevan.ticari.Cari.CLib.MobCariStokGrupIskontoCL;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import static com.calbevan.ticari.Utility.ObjeDonustur.LinaDecimal;
import static com.calbevan.ticari.Utility.ObjeDonustur.LinaLong;
import static com.calbevan.ticari.Utility.ObjeDonustur.SqlKolonEkle;

/**
 * Schema setup is handled entirely by TabloCreate, because the inherited onCreate and onUpgrade
 * are left empty. The database name and version come from MobGlobalCL, which the other table
 * classes share.
 */
public class DbCariStokGrupIskonto extends SQLiteOpenHelper {

    /**
     * Rebuilt by each method before it executes; it only ever holds the current statement.
     */
    private String sSql = "";

    //region Tablo Adı Ve Kolon Özellikleri...
    public static final String TableAdi = "CARISTOKGRUPISKONTO";

    /**
     * Element 0 is the column name and element 1 the SQLite type. CARIKARTID and STOKGRUPDETAYID
     * form the composite primary key.
     */
    public static final String[] CariKartId = new String[]{"CARIKARTID","NUMERIC"};
    public static final String[] StokGrupDetayId = new String[]{"STOKGRUPDETAYID","NUMERIC"};
    /**
     * The four rates are REAL columns: ALISISKORAN1 for purchases and SATISISKORAN1 to 3 for
     * sales. OkuId converts all four with LinaDecimal.
     */
    public static final String[] AlisIskOran1 = new String[]{"ALISISKORAN1","REAL"};
    public static final String[] SatisIskOran1 = new String[]{"SATISISKORAN1","REAL"};
    public static final String[] SatisIskOran2 = new String[]{"SATISISKORAN2","REAL"};
    public static final String[] SatisIskOran3 = new String[]{"SATISISKORAN3","REAL"};

    //endregion...

    public DbCariStokGrupIskonto(Context context) {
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

        // The drop ignores its own failure, for instance when the table is absent. The table then
        // always goes through the existence check and, once gone, gets recreated.
        if (pDropEdilsinMi) {
            try {
                sSql = "DROP TABLE " + SqlKolonEkle(TableAdi);
                db.execSQL(sSql);
            } catch (SQLException er) {
            }
        }

        // Each of the six columns is tried separately with ADD COLUMN. SQLite refuses a column
        // that already exists, and the separate try blocks keep that refusal from skipping the
        // columns that are actually missing.
        if ((VtSorgu.TabloVarMi(db, TableAdi))) {

            //region ALTER TABLE...

            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + CariKartId[0] + " " + CariKartId[1];
                db.execSQL(sSql);
            } catch (SQLException er) {
            }

            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + StokGrupDetayId[0] + " " + StokGrupDetayId[1];
                db.execSQL(sSql);
            } catch (SQLException er) {
            }

            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + AlisIskOran1[0] + " " + AlisIskOran1[1];
                db.execSQL(sSql);
            } catch (SQLException er) {
            }

            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + SatisIskOran1[0] + " " + SatisIskOran1[1];
                db.execSQL(sSql);
            } catch (SQLException er) {
            }

            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + SatisIskOran2[0] + " " + SatisIskOran2[1];
                db.execSQL(sSql);
            } catch (SQLException er) {
            }

            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + SatisIskOran3[0] + " " + SatisIskOran3[1];
                db.execSQL(sSql);
            } catch (SQLException er) {
            }

            //endregion...
        } else {
            try {
                // The column list ends with a comma so the table-level PRIMARY KEY clause can
                // follow. That clause makes each account and stock group detail pair unique.
                sSql = "CREATE TABLE " + TableAdi + "( " +
                        CariKartId[0] + " " + CariKartId[1] + ", " +
                        StokGrupDetayId[0] + " " + StokGrupDetayId[1] + ", " +
                        AlisIskOran1[0] + " " + AlisIskOran1[1] + ", " +
                        SatisIskOran1[0] + " " + SatisIskOran1[1] + ", " +
                        SatisIskOran2[0] + " " + SatisIskOran2[1] + ", " +
                        SatisIskOran3[0] + " " + SatisIskOran3[1] + ", " +
                        " PRIMARY KEY (" + CariKartId[0] + "," + StokGrupDetayId[0] + "))";
                db.execSQL(sSql);
            }catch (SQLException er){
                // Reports only a CREATE failure; the quiet ALTER attempts never set this message.
                sSqlHata = TableAdi + " tablo oluşmadı";
            }
        }
        db.close();
        return sSqlHata;
    }

    /**
     * Returns "" on success or the SQLite message on failure. A second row for an existing account
     * and stock group detail pair is rejected by the composite key. Every value is formatted by
     * SqlKolonEkle before being concatenated into the statement.
     */
    public String Insert(MobCariStokGrupIskontoCL pCariStokIskonto) {
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            sSql = "INSERT INTO " + TableAdi + "( " +
                    CariKartId[0] + "," +
                    StokGrupDetayId[0] + "," +
                    AlisIskOran1[0] + "," +
                    SatisIskOran1[0] + "," +
                    SatisIskOran2[0] + "," +
                    SatisIskOran3[0] +
                    " ) VALUES (" +
                    SqlKolonEkle(pCariStokIskonto.CariKartId) + "," +
                    SqlKolonEkle(pCariStokIskonto.StokGrupDetayId) + "," +
                    SqlKolonEkle(pCariStokIskonto.AlisIskOran1) + "," +
                    SqlKolonEkle(pCariStokIskonto.SatisIskOran1) + "," +
                    SqlKolonEkle(pCariStokIskonto.SatisIskOran2) + "," +
                    SqlKolonEkle(pCariStokIskonto.SatisIskOran3) +
                    " )";
            db.execSQL(sSql);
        } catch (SQLException er) {
            return er.getMessage().toString();
        }
        db.close();
        return "";
    }

    //endregion...

    public MobCariStokGrupIskontoCL OkuId(long pCariKartId,long StokGrupDetayId) {
        SQLiteDatabase db = this.getWritableDatabase();
        MobCariStokGrupIskontoCL cVeri = new MobCariStokGrupIskontoCL();
        // Starts as "not found" so the flag stays false both when no row matches and when the
        // query throws.
        cVeri.KayitVarmi = false;

        try {
            // The parameter StokGrupDetayId hides the static column pair of the same name. The
            // class-qualified DbCariStokGrupIskonto.StokGrupDetayId[0] names the column, while the
            // bare name is the long id being searched for.
            sSql = "SELECT * FROM " + TableAdi +
                    " WHERE " + CariKartId[0] + " = " + SqlKolonEkle(pCariKartId) +
                    " AND " + DbCariStokGrupIskonto.StokGrupDetayId[0] + " = " + SqlKolonEkle(StokGrupDetayId);

            Cursor cursor = db.rawQuery(sSql, null);
            // At most one row can match the two key columns. With none, only the
            // default-constructed object with KayitVarmi false is returned.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                cVeri.KayitVarmi = true;
                cVeri.CariKartId = LinaLong(cursor.getString(cursor.getColumnIndex(CariKartId[0])));
                // The class-qualified name is needed here for the same reason: the bare
                // StokGrupDetayId is the long parameter, not the column array.
                cVeri.StokGrupDetayId = LinaLong(cursor.getString(cursor.getColumnIndex(DbCariStokGrupIskonto.StokGrupDetayId[0])));
                cVeri.AlisIskOran1 = LinaDecimal(cursor.getString(cursor.getColumnIndex(AlisIskOran1[0])));
                cVeri.SatisIskOran1 = LinaDecimal(cursor.getString(cursor.getColumnIndex(SatisIskOran1[0])));
                cVeri.SatisIskOran2 = LinaDecimal(cursor.getString(cursor.getColumnIndex(SatisIskOran2[0])));
                cVeri.SatisIskOran3 = LinaDecimal(cursor.getString(cursor.getColumnIndex(SatisIskOran3[0])));
            }
            cursor.close();
        } catch (SQLException er) {
            // A failed query is signalled by CariKartId being -1 while KayitVarmi stays false. A
            // successful read would overwrite this field with the stored id.
            cVeri.CariKartId = -1;
        }
        db.close();
        return cVeri;
    }
}
