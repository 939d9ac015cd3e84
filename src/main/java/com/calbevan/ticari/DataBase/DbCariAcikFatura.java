/*
 * Keeps rows of the CARIACIKFATURA table in the app's SQLite database and maps them to and from
 * MobCariAcikFaturaCL objects. Each column is described once by a name/type pair, and most
 * statements are assembled from those pairs. Adding a column therefore means adding a pair and
 * listing it in TabloCreate, Insert, OkuId and Liste. The table is built by TabloCreate, because
 * the helper's onCreate does nothing. Each method opens the writable database itself rather than
 * sharing a handle.
 */
package com.calbevan.ticari.DataBase;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbevan.ticari.Cari.CLib.MobCariAcikFaturaCL;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.util.ArrayList;
import java.util.List;

public class DbCariAcikFatura extends SQLiteOpenHelper  {

    public static final String TableAdi = "CARIACIKFATURA";

    /**
     * Element 0 is the column name used in statements and cursor lookups. Element 1 is the SQLite
     * type, used only when declaring or adding the column.
     */
    public static final String[] FtrId = { "FTRID", "NUMERIC" };
    public static final String[] FisNo = { "FISNO", "NUMERIC" };
    public static final String[] CariKartId = { "CARIKARTID", "NUMERIC" };
    public static final String[] CariKartPlasiyerId = { "CARIKARTPLASIYERID", "NUMERIC" };
    public static final String[] CariKartPlasiyerAdi = { "CARIKARTPLASIYERADI", "TEXT" };
    public static final String[] FaturaBelgeNo = { "FATURABELGENO", "TEXT" };
    public static final String[] FisTarihi = { "FISTARIHI", "TEXT" };
    public static final String[] FaturaTarihi = { "FATURATARIHI", "TEXT" };
    public static final String[] VadeTarihi = { "VADETARIHI", "TEXT" };
    public static final String[] FaturaTutari = { "FATURATUTARI", "REAL" };
    public static final String[] FaturaIadeTutari = { "FATURAIADETUTARI", "REAL" };
    public static final String[] FaturaOdenen = { "FATURAODENEN", "REAL" };
    public static final String[] FaturaKalanTutar = { "FATURAKALANTUTAR", "REAL" };

    /**
     * Scratch buffer for the statement being built; every method overwrites it before use, and
     * nothing reads it across calls.
     */
    private String sSql = "";

    /**
     * The database name and version come from MobGlobalCL, so this helper opens the same file as
     * any other helper built on those values.
     */
    public DbCariAcikFatura(Context context) {
        super(context, MobGlobalCL.DataBaseAdi, null, MobGlobalCL.DataBase_Version);
    }

    /**
     * Left empty: the table is built by TabloCreate on demand rather than when the database file
     * is first created.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Left empty, so a version change does not touch this table; TabloCreate adds any missing
     * columns instead.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Creates the table, or brings an existing one up to the current column set. Returns an empty
     * string on success, or a message when CREATE TABLE fails. With pDropEdilsinMi true the table
     * is dropped first, discarding its stored rows.
     */
    public String TabloCreate(boolean pDropEdilsinMi){
        String sSqlHata = "";
        SQLiteDatabase db = this.getWritableDatabase();
        if (pDropEdilsinMi == true){
            // A failed drop, for example when the table does not exist yet, is ignored.
            try { sSql = "DROP TABLE " + ObjeDonustur.SqlKolonEkle(TableAdi); db.execSQL(sSql); }  catch (SQLException sqlEx) { }
        }
        // Existing table: try to add every column. SQLite rejects a column that is already there,
        // and that error is swallowed, so only missing columns are added and the call can be
        // repeated. These failures never appear in the return value.
        if (VtSorgu.TabloVarMi(db, TableAdi) == true){
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + FtrId[0] + " " + FtrId[1];db.execSQL(sSql); }  catch (SQLException sqlEx) { }
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + FisNo[0] + " " + FisNo[1];db.execSQL(sSql); }  catch (SQLException sqlEx) { }
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + CariKartId[0] + " " + CariKartId[1];db.execSQL(sSql); }  catch (SQLException sqlEx) { }
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + CariKartPlasiyerId[0] + " " + CariKartPlasiyerId[1];db.execSQL(sSql); }  catch (SQLException sqlEx) { }
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + CariKartPlasiyerAdi[0] + " " + CariKartPlasiyerAdi[1];db.execSQL(sSql); }  catch (SQLException sqlEx) { }
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + FaturaBelgeNo[0] + " " + FaturaBelgeNo[1];db.execSQL(sSql); }  catch (SQLException sqlEx) { }
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + FisTarihi[0] + " " + FisTarihi[1];db.execSQL(sSql); }  catch (SQLException sqlEx) { }
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + FaturaTarihi[0] + " " + FaturaTarihi[1];db.execSQL(sSql); }  catch (SQLException sqlEx) { }
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + VadeTarihi[0] + " " + VadeTarihi[1];db.execSQL(sSql); }  catch (SQLException sqlEx) { }
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + FaturaTutari[0] + " " + FaturaTutari[1];db.execSQL(sSql); }  catch (SQLException sqlEx) { }
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + FaturaIadeTutari[0] + " " + FaturaIadeTutari[1];db.execSQL(sSql); }  catch (SQLException sqlEx) { }
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + FaturaOdenen[0] + " " + FaturaOdenen[1];db.execSQL(sSql); }  catch (SQLException sqlEx) { }
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + FaturaKalanTutar[0] + " " + FaturaKalanTutar[1];db.execSQL(sSql); }  catch (SQLException sqlEx) { }
        }else{
            try{
                // New table: FTRID is the primary key, so each id can be stored only once, and a
                // second Insert with the same id fails.
                sSql = "CREATE TABLE " + TableAdi + "( "
                        + FtrId[0] + " " + FtrId[1] + " PRIMARY KEY, "
                        + FisNo[0] + " " + FisNo[1] + ", "
                        + CariKartId[0] + " " + CariKartId[1] + ", "
                        + CariKartPlasiyerId[0] + " " + CariKartPlasiyerId[1] + ", "
                        + CariKartPlasiyerAdi[0] + " " + CariKartPlasiyerAdi[1] + ", "
                        + FaturaBelgeNo[0] + " " + FaturaBelgeNo[1] + ", "
                        + FisTarihi[0] + " " + FisTarihi[1] + ", "
                        + FaturaTarihi[0] + " " + FaturaTarihi[1] + ", "
                        + VadeTarihi[0] + " " + VadeTarihi[1] + ", "
                        + FaturaTutari[0] + " " + FaturaTutari[1] + ", "
                        + FaturaIadeTutari[0] + " " + FaturaIadeTutari[1] + ", "
                        + FaturaOdenen[0] + " " + FaturaOdenen[1] + ", "
                        + FaturaKalanTutar[0] + " " + FaturaKalanTutar[1]
                        + " );"
                        + "CREATE INDEX " + TableAdi + "KEY1 ON " + TableAdi + "(CARIKARTID);"
                        + "CREATE INDEX " + TableAdi + "KEY2 ON " + TableAdi + "(CARIKARTPLASIYERID)";
                db.execSQL(sSql);
            }  catch (SQLException sqlEx) { sSqlHata = TableAdi + " tablo oluşmadı"; }
        }
        db.close();
        return sSqlHata;
    }

    /**
     * Stores one object as a row, binding its 13 fields as parameters in the same order as the
     * column list, so the values are never spliced into the SQL text. Returns an empty string on
     * success, or the SQLite error message, such as a constraint error when a row with that FtrId
     * already exists.
     */
    public String Insert(MobCariAcikFaturaCL pCariAcikFatura){
        SQLiteDatabase db = this.getWritableDatabase();
        try{
            sSql =  "INSERT INTO " + TableAdi + "( " + FtrId[0] + "," + FisNo[0] + "," + CariKartId[0] + "," + CariKartPlasiyerId[0] + "," + CariKartPlasiyerAdi[0] + "," + FaturaBelgeNo[0] + "," + FisTarihi[0] + "," + FaturaTarihi[0] + "," + VadeTarihi[0] + "," + FaturaTutari[0] + "," + FaturaIadeTutari[0] + "," + FaturaOdenen[0] + "," + FaturaKalanTutar[0] + " ) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,? )";
            db.execSQL(sSql, new Object[] { pCariAcikFatura.FtrId, pCariAcikFatura.FisNo, pCariAcikFatura.CariKartId, pCariAcikFatura.CariKartPlasiyerId, pCariAcikFatura.CariKartPlasiyerAdi, pCariAcikFatura.FaturaBelgeNo, pCariAcikFatura.FisTarihi, pCariAcikFatura.FaturaTarihi, pCariAcikFatura.VadeTarihi, pCariAcikFatura.FaturaTutari, pCariAcikFatura.FaturaIadeTutari, pCariAcikFatura.FaturaOdenen, pCariAcikFatura.FaturaKalanTutar });
        }  catch (SQLException sqlEx) { return sqlEx.getMessage().toString(); }
        db.close();
        return "";
    }

    /**
     * Loads the row whose FTRID equals pId, and KayitVarmi tells the caller whether a row was
     * found. With no match, every other field keeps the defaults of a new MobCariAcikFaturaCL. On
     * an SQL error FtrId is set to -1 as a marker while KayitVarmi stays false.
     */
    public MobCariAcikFaturaCL OkuId(long pId){
        MobCariAcikFaturaCL cVeri = new MobCariAcikFaturaCL();
        cVeri.KayitVarmi = false;
        SQLiteDatabase db = this.getWritableDatabase();
        try{
            sSql = "SELECT * FROM " + TableAdi + " WHERE " + FtrId[0] + "=" + ObjeDonustur.SqlKolonEkle(pId);
            Cursor cursor = db.rawQuery(sSql, null);
            // Only the first matching row is read; when the table was made by TabloCreate, FTRID
            // is the primary key, so there is at most one.
            if (cursor.getCount() > 0 ){ cursor.moveToFirst();
                cVeri.KayitVarmi = true;
                // Every column is read as text and converted with the ObjeDonustur helpers:
                // LinaLong for the NUMERIC columns, LinaString for text and dates, and LinaDecimal
                // for the REAL amounts.
                cVeri.FtrId = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(FtrId[0])));
                cVeri.FisNo = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(FisNo[0])));
                cVeri.CariKartId = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(CariKartId[0])));
                cVeri.CariKartPlasiyerId = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(CariKartPlasiyerId[0])));
                cVeri.CariKartPlasiyerAdi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(CariKartPlasiyerAdi[0])));
                cVeri.FaturaBelgeNo = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(FaturaBelgeNo[0])));
                cVeri.FisTarihi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(FisTarihi[0])));
                cVeri.FaturaTarihi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(FaturaTarihi[0])));
                cVeri.VadeTarihi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(VadeTarihi[0])));
                cVeri.FaturaTutari = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(FaturaTutari[0])));
                cVeri.FaturaIadeTutari = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(FaturaIadeTutari[0])));
                cVeri.FaturaOdenen = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(FaturaOdenen[0])));
                cVeri.FaturaKalanTutar = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(FaturaKalanTutar[0])));
            }
            cursor.close();
        }  catch (SQLException sqlEx) {
            cVeri.FtrId = -1;
        }
        db.close();
        return cVeri;
    }

    /**
     * Returns all rows for one card, ordered by FTRID ascending. An empty list means either no
     * matching rows or an SQL error, which is swallowed.
     */
    public List<MobCariAcikFaturaCL> Liste(long pCariKartId){
        List<MobCariAcikFaturaCL> cListe = new ArrayList<>();
        MobCariAcikFaturaCL cVeri = new MobCariAcikFaturaCL();
        SQLiteDatabase db = this.getWritableDatabase();
        try{
            sSql = "SELECT * FROM " + TableAdi + " WHERE CARIKARTID = " + ObjeDonustur.SqlKolonEkle(pCariKartId) + " ORDER BY FTRID";
            Cursor cursor = db.rawQuery(sSql, null);
            if (cursor.getCount() > 0 ){
                // A fresh object is created for each row; reusing one instance would leave every
                // list entry pointing at the last row read.
                if ( cursor.moveToFirst() ){ do { cVeri = new MobCariAcikFaturaCL();
                    cVeri.FtrId = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(FtrId[0])));
                    cVeri.FisNo = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(FisNo[0])));
                    cVeri.CariKartId = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(CariKartId[0])));
                    cVeri.CariKartPlasiyerId = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(CariKartPlasiyerId[0])));
                    cVeri.CariKartPlasiyerAdi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(CariKartPlasiyerAdi[0])));
                    cVeri.FaturaBelgeNo = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(FaturaBelgeNo[0])));
                    cVeri.FisTarihi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(FisTarihi[0])));
                    cVeri.FaturaTarihi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(FaturaTarihi[0])));
                    cVeri.VadeTarihi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(VadeTarihi[0])));
                    cVeri.FaturaTutari = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(FaturaTutari[0])));
                    cVeri.FaturaIadeTutari = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(FaturaIadeTutari[0])));
                    cVeri.FaturaOdenen = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(FaturaOdenen[0])));
                    cVeri.FaturaKalanTutar = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(FaturaKalanTutar[0])));
                    cListe.add(cVeri);
                }while(cursor.moveToNext()); }
            }
            cursor.close();
        }  catch (SQLException sqlEx) {  }
        db.close();
        return cListe;
    }
}
