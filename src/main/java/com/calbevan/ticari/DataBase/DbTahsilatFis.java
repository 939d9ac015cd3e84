/*
 * Creates, extends and reads a local SQLite table of collection receipts, with one row per receipt
 * holding the account, receipt series and number, cash, card and cheque amounts, hour and minute.
 * Column names and SQL types come from the static two-element arrays, which are shared by table
 * creation and row reading. TabloCreate must run before OkuId or Liste, because the helper's
 * onCreate builds nothing. Each method opens the database, runs its SQL, copies cursor values into
 * MobTahsilatFisCL objects and closes the database again.
 */
package com.calbevan.ticari.DataBase;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbevan.ticari.Tahsilat.CLib.MobTahsilatFisCL;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.util.ArrayList;
import java.util.List;

/**
 * All helpers in this package pass the same database name and version from MobGlobalCL, so they
 * open one shared database file, and each one manages only its own table.
 */
public class DbTahsilatFis extends SQLiteOpenHelper {

    /**
     * Table name used unquoted in CREATE, ALTER and SELECT, and passed through
     * ObjeDonustur.SqlKolonEkle only in DROP.
     */
    public static final String TableAdi = "TAHSILATFIS";

    /**
     * Each column array holds the column name at index 0 and its SQL type at index 1; both are
     * pasted straight into DDL, and index 0 is also used to look up cursor columns by name.
     */
    public static final String[] Id = new String[]{"ID","NUMERIC"};
    public static final String[] CariKartId = new String[]{"CARIKARTID","NUMERIC"};
    public static final String[] CariKartPlasiyerId = new String[]{"CARIKARTPLASIYERID","NUMERIC"};
    public static final String[] CariUnvani = new String[]{"CARIUNVANI","TEXT"};
    public static final String[] FisTarihi = new String[]{"FISTARIHI","TEXT"};
    public static final String[] MakbuzSeri = new String[]{"MABUZSERI","TEXT"};
    public static final String[] MakbuzNo = new String[]{"MAKBUZNO","NUMERIC"};
    public static final String[] Aciklama = new String[]{"ACIKLAMA","TEXT"};
    public static final String[] KasaTahsilatTutar = new String[]{"KASATAHSILATTUTAR","REAL"};
    public static final String[] KrediKartiTahsilatTutar = new String[]{"KREDIKARTITAHSILATTUTAR","REAL"};
    public static final String[] CekTahsilatToplam = new String[]{"CEKTAHSILATOPLAM","REAL"};
    public static final String[] Saat = new String[]{"SAAT","INTEGER"};
    public static final String[] Dakika = new String[]{"DAKIKA","INTEGER"};
    public static final String[] ReferansNo = new String[]{"REFERANSNO","NUMERIC"};

    /**
     * Holds the SQL text of the latest call; each method overwrites it before use, so no value
     * carries over between calls on the same instance.
     */
    private String sSql="";

    public DbTahsilatFis (Context context) {
        super(context, MobGlobalCL.DataBaseAdi, null, MobGlobalCL.DataBase_Version);
    }

    /**
     * Left empty, so opening the database never creates this table; TabloCreate has to be called
     * explicitly.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Left empty, so a version bump changes nothing here; new columns reach existing tables
     * through the ALTER branch of TabloCreate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Returns an empty string on success, or a short message only when CREATE TABLE fails. Errors
     * from DROP and ALTER are swallowed. Example: with pDropEdilsinMi true the table is dropped,
     * TabloVarMi then returns false, and a fresh table is created.
     */
    public String TabloCreate(boolean pDropEdilsinMi)
    {
        String sSqlHata = "";
        SQLiteDatabase db = this.getWritableDatabase();

        // A failed drop, such as when the table does not exist yet, is ignored and the method
        // carries on.
        if (pDropEdilsinMi) {
            try {
                sSql = "DROP TABLE " +ObjeDonustur.SqlKolonEkle(TableAdi);
                db.execSQL(sSql);
            } catch (SQLException e) {
            }
        }

        // On an existing table, each column is added in its own try. SQLite rejects a column that
        // is already there, and that error is dropped, so only missing columns are added. Columns
        // added this way get no PRIMARY KEY, because SQLite cannot add one with ALTER TABLE.
        if (VtSorgu.TabloVarMi(db,TableAdi)) {
            //Alter
            try { sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN "+Id[0]+" "+Id[1]; db.execSQL(sSql); } catch (SQLException e) {}
            try { sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN "+CariKartId[0]+" "+CariKartId[1]; db.execSQL(sSql); } catch (SQLException e) {}
            try { sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN "+CariKartPlasiyerId[0]+" "+CariKartPlasiyerId[1]; db.execSQL(sSql); } catch (SQLException e) {}
            try { sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN "+CariUnvani[0]+" "+CariUnvani[1]; db.execSQL(sSql); } catch (SQLException e) {}
            try { sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN "+FisTarihi[0]+" "+FisTarihi[1]; db.execSQL(sSql); } catch (SQLException e) {}
            try { sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN "+MakbuzSeri[0]+" "+MakbuzSeri[1]; db.execSQL(sSql); } catch (SQLException e) {}
            try { sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN "+MakbuzNo[0]+" "+MakbuzNo[1]; db.execSQL(sSql); } catch (SQLException e) {}
            try { sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN "+Aciklama[0]+" "+Aciklama[1]; db.execSQL(sSql); } catch (SQLException e) {}
            try { sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN "+KasaTahsilatTutar[0]+" "+KasaTahsilatTutar[1]; db.execSQL(sSql); } catch (SQLException e) {}
            try { sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN "+KrediKartiTahsilatTutar[0]+" "+KrediKartiTahsilatTutar[1]; db.execSQL(sSql); } catch (SQLException e) {}
            try { sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN "+CekTahsilatToplam[0]+" "+CekTahsilatToplam[1]; db.execSQL(sSql); } catch (SQLException e) {}
            try { sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN "+Saat[0]+" "+Saat[1]; db.execSQL(sSql); } catch (SQLException e) {}
            try { sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN "+Dakika[0]+" "+Dakika[1]; db.execSQL(sSql); } catch (SQLException e) {}
            try { sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN "+ReferansNo[0]+" "+ReferansNo[1]; db.execSQL(sSql); } catch (SQLException e) {}
        } else {
            try
            {
                // ID is the only PRIMARY KEY, so it identifies a row for OkuId; every other column
                // is created without constraints.
                sSql = "CREATE TABLE "+TableAdi + "( " +Id[0]+" "+Id[1]+" PRIMARY KEY, "
                                                        +CariKartId[0]+" "+CariKartId[1]+", "
                                                        +CariKartPlasiyerId[0]+" "+CariKartPlasiyerId[1]+", "
                                                        +CariUnvani[0]+" "+CariUnvani[1]+", "
                                                        +FisTarihi[0]+" "+FisTarihi[1]+", "
                                                        +MakbuzSeri[0]+" "+MakbuzSeri[1]+", "
                                                        +MakbuzNo[0]+" "+MakbuzNo[1]+", "
                                                        +Aciklama[0]+" "+Aciklama[1]+", "
                                                        +KasaTahsilatTutar[0]+" "+KasaTahsilatTutar[1]+", "
                                                        +KrediKartiTahsilatTutar[0]+" "+KrediKartiTahsilatTutar[1]+", "
                                                        +CekTahsilatToplam[0]+" "+CekTahsilatToplam[1]+", "
                                                        +Saat[0]+" "+Saat[1]+", "
                                                        +Dakika[0]+" "+Dakika[1]+", "
                                                        +ReferansNo[0]+" "+ReferansNo[1]+" )";
                db.execSQL(sSql);

            } catch (SQLException e) {
                // The returned text tells the caller creation failed; the SQLException detail
                // itself is not kept.
                sSqlHata = TableAdi + " tablo oluşmadı";
            }
        }

        db.close();
        return sSqlHata;
    }

    /**
     * Returns a new object whose KayitVarMi stays false when no row matches. When a SQLException
     * occurs, Id is set to -1 instead, so callers can tell a query error from an absent row.
     */
    public MobTahsilatFisCL OkuId(long pId)
    {
        MobTahsilatFisCL cVeri = new MobTahsilatFisCL();
        cVeri.KayitVarMi = false;

        SQLiteDatabase db = this.getWritableDatabase();

        try {

            sSql = "SELECT * FROM "+TableAdi +
                    " WHERE "+Id[0]+"="+ObjeDonustur.SqlKolonEkle(pId);

            // Each call opens its own cursor and closes it before returning, so no cursor outlives
            // the method.
            Cursor cursor = db.rawQuery(sSql, null);
            if (cursor.getCount() > 0) {
                // Only the first row is read. ID is the primary key, so at most one row can match.
                cursor.moveToFirst();
                cVeri.KayitVarMi = true;
                // Every column is read as a string and converted by the ObjeDonustur helpers,
                // whatever its declared type; each converter is chosen to match the target field.
                cVeri.Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(Id[0])));
                cVeri.CariKartId = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(CariKartId[0])));
                cVeri.CariKartPlasiyerId =ObjeDonustur.LinaLong( cursor.getString(cursor.getColumnIndex(CariKartPlasiyerId[0])));
                cVeri.CariUnvani = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(CariUnvani[0])));
                cVeri.FisTarihi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(FisTarihi[0])));
                cVeri.MakbuzSeri = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(MakbuzSeri[0])));
                cVeri.MakbuzNo = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(MakbuzNo[0])));
                cVeri.Aciklama = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(Aciklama[0])));
                cVeri.KasaTahsilatTutar = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(KasaTahsilatTutar[0])));
                cVeri.KrediKartiTahsilatTutar = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(KrediKartiTahsilatTutar[0])));
                cVeri.CekTahsilatToplam = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(CekTahsilatToplam[0])));
                cVeri.Saat = ObjeDonustur.LinaInt(cursor.getString(cursor.getColumnIndex(Saat[0])));
                cVeri.Dakika = ObjeDonustur.LinaInt(cursor.getString(cursor.getColumnIndex(Dakika[0])));
                cVeri.ReferansNo = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(ReferansNo[0])));
            }

            cursor.close();
        } catch (SQLException e) {
            // Other fields keep the defaults of the new object; KayitVarMi stays false unless the
            // error came after it was set.
            cVeri.Id = -1;
        }

        db.close();

        return cVeri;
    }

    /**
     * Reads every row in SQLite's natural order, with no ORDER BY, into a new list. An empty table
     * gives an empty list. A SQLException ends the loop and returns the rows collected so far.
     */
    public List<MobTahsilatFisCL> Liste()
    {
        List<MobTahsilatFisCL> cListe = new ArrayList<MobTahsilatFisCL>();
        MobTahsilatFisCL cVeri = new MobTahsilatFisCL();

        SQLiteDatabase db = this.getWritableDatabase();

        try {

            sSql = "SELECT * FROM "+TableAdi;

            Cursor cursor = db.rawQuery(sSql, null);
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        // A fresh object per row keeps list entries separate. Example: with three
                        // rows, three distinct objects are added in cursor order.
                        cVeri = new MobTahsilatFisCL();
                        cVeri.Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(Id[0])));
                        cVeri.CariKartId = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(CariKartId[0])));
                        cVeri.CariKartPlasiyerId = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(CariKartPlasiyerId[0])));
                        cVeri.CariUnvani = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(CariUnvani[0])));
                        cVeri.FisTarihi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(FisTarihi[0])));
                        cVeri.MakbuzSeri = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(MakbuzSeri[0])));
                        cVeri.MakbuzNo = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(MakbuzNo[0])));
                        cVeri.Aciklama = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(Aciklama[0])));
                        cVeri.KasaTahsilatTutar = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(KasaTahsilatTutar[0])));
                        cVeri.KrediKartiTahsilatTutar = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(KrediKartiTahsilatTutar[0])));
                        cVeri.CekTahsilatToplam = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(CekTahsilatToplam[0])));
                        cVeri.Saat = ObjeDonustur.LinaInt(cursor.getString(cursor.getColumnIndex(Saat[0])));
                        cVeri.Dakika = ObjeDonustur.LinaInt(cursor.getString(cursor.getColumnIndex(Dakika[0])));
                        cVeri.ReferansNo = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(ReferansNo[0])));
                        cListe.add(cVeri);
                    } while (cursor.moveToNext());
                }
            }

            // If a SQLException is thrown inside the loop, this close is skipped.
            cursor.close();
        } catch (SQLException e) {
        }

        db.close();

        return cListe;
    }
}
