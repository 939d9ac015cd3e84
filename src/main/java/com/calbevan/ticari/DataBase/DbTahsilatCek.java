/*
 * Builds and reads the TAHSILATCEK SQLite table, in which each row is a cheque tied to a
 * TAHSILATFISID value. Each column is described by a two-element array holding its name and SQL
 * type. Those arrays feed both the CREATE TABLE and ALTER TABLE statements in TabloCreate and the
 * by-name column lookups in OkuId and Liste, which rely on the table that TabloCreate creates or
 * extends. Each method opens the database itself and closes it before returning, and all of them
 * build their SQL in the shared sSql field.
 */
package com.calbevan.ticari.DataBase;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbevan.ticari.Tahsilat.CLib.MobTahsilatCekCL;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.util.ArrayList;
import java.util.List;

import static com.calbevan.ticari.Utility.ObjeDonustur.LinaDecimal;
import static com.calbevan.ticari.Utility.ObjeDonustur.LinaInt;
import static com.calbevan.ticari.Utility.ObjeDonustur.LinaLong;
import static com.calbevan.ticari.Utility.ObjeDonustur.LinaString;
import static com.calbevan.ticari.Utility.ObjeDonustur.SqlKolonEkle;

public class DbTahsilatCek extends SQLiteOpenHelper {

    /**
     * Table name, used unquoted in CREATE, ALTER and SELECT, but passed through SqlKolonEkle for
     * DROP.
     */
    public static final String TableAdi = "TAHSILATCEK";

    /**
     * Each column constant is {name, declared SQL type}. Index 0 goes into SELECT, WHERE and ORDER
     * BY and is the key for getColumnIndex; index 1 is appended after the name in CREATE and
     * ALTER. Only ID gets PRIMARY KEY, and only when the table is newly created.
     */
    public static final String[] Id = new String[] {"ID", "NUMERIC"};
    public static final String[] TahsilatFisId = new String[] {"TAHSILATFISID", "NUMERIC"};
    public static final String[] VadeTarihi = new String[] {"VADETARIHI", "TEXT"};
    public static final String[] CekNo = new String[] {"CEKNO", "TEXT"};
    public static final String[] Tutar = new String[] {"TUTAR", "REAL"};
    public static final String[] KendiCiroTuru = new String[] {"KENDICIROTURU", "INTEGER"};
    public static final String[] EvrakSahibi = new String[] {"EVRAKSAHIBI", "TEXT"};
    public static final String[] BankaAdi = new String[] {"BANKAADI", "TEXT"};
    public static final String[] BankaSubesi = new String[] {"BANKASUBESI", "TEXT"};
    public static final String[] BankaIlIlce = new String[] {"BANKAILILCE", "TEXT"};
    public static final String[] BankaHesapNo = new String[] {"BANKAHESAPNO", "TEXT"};
    /**
     * Holds the statement currently being built; every method overwrites it, so it carries nothing
     * from one call to the next.
     */
    private String sSql = "";

    /**
     * Uses the application-wide database name and version, so this table shares one database file
     * with DbTahsilatFatura, which is built the same way.
     */
    public DbTahsilatCek(Context context) { super(context, MobGlobalCL.DataBaseAdi, null, MobGlobalCL.DataBase_Version); }

    /**
     * Left empty because the table is built by TabloCreate, not by the helper's create callback.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Nothing is migrated here; missing columns are added by the ALTER pass in TabloCreate
     * instead.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Creates the table, or adds any missing columns to an existing one. Returns an empty string
     * on success or a message naming the table when CREATE TABLE fails. With pDropEdilsinMi true
     * the table is dropped first so it can be rebuilt; a DROP that fails, such as on a table that
     * is not there, is ignored.
     */
    public String TabloCreate(boolean pDropEdilsinMi) {
        String sSqlHata = "";

        SQLiteDatabase db = this.getWritableDatabase();

        if (pDropEdilsinMi) {
            try {
                sSql = "DROP TABLE " + SqlKolonEkle(TableAdi);
                db.execSQL(sSql);
            } catch (SQLException e) {}
        }
        // On an existing table, each column is added in its own try block. SQLite rejects ADD
        // COLUMN for a name that already exists, and catching each failure separately lets the
        // remaining columns still be added. For example, a table that has every column but
        // BANKAHESAPNO fails ten ALTERs and succeeds on the last; none of these failures reach
        // sSqlHata.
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
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + VadeTarihi[0] + " " + VadeTarihi[1];
                db.execSQL(sSql);
            } catch (SQLException e) {}
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + CekNo[0] + " " + CekNo[1];
                db.execSQL(sSql);
            } catch (SQLException e) {}
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Tutar[0] + " " + Tutar[1];
                db.execSQL(sSql);
            } catch (SQLException e) {}
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + KendiCiroTuru[0] + " " + KendiCiroTuru[1];
                db.execSQL(sSql);
            } catch (SQLException e) {}
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + EvrakSahibi[0] + " " + EvrakSahibi[1];
                db.execSQL(sSql);
            } catch (SQLException e) {}
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + BankaAdi[0] + " " + BankaAdi[1];
                db.execSQL(sSql);
            } catch (SQLException e) {}
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + BankaSubesi[0] + " " + BankaSubesi[1];
                db.execSQL(sSql);
            } catch (SQLException e) {}
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + BankaIlIlce[0] + " " + BankaIlIlce[1];
                db.execSQL(sSql);
            } catch (SQLException e) {}
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + BankaHesapNo[0] + " " + BankaHesapNo[1];
                db.execSQL(sSql);
            } catch (SQLException e) {}
        } else {
            // Columns are laid out in the order of the constants. Columns added later by ALTER go
            // to the end of the table, which is why the readers look columns up by name rather
            // than by position.
            try {
                sSql = "CREATE TABLE " + TableAdi + "( " +
                        Id[0] + " " + Id[1] + " PRIMARY KEY, " +
                        TahsilatFisId[0] + " " + TahsilatFisId[1] + ", " +
                        VadeTarihi[0] + " " + VadeTarihi[1] + ", " +
                        CekNo[0] + " " + CekNo[1] + ", " +
                        Tutar[0] + " " + Tutar[1] + ", " +
                        KendiCiroTuru[0] + " " + KendiCiroTuru[1] + ", " +
                        EvrakSahibi[0] + " " + EvrakSahibi[1] + ", " +
                        BankaAdi[0] + " " + BankaAdi[1] + ", " +
                        BankaSubesi[0] + " " + BankaSubesi[1] + ", " +
                        BankaIlIlce[0] + " " + BankaIlIlce[1] + ", " +
                        BankaHesapNo[0] + " " + BankaHesapNo[1] +
                        " )";
                db.execSQL(sSql);
            } catch (SQLException e) {
                // Only a CREATE failure is reported to the caller.
                sSqlHata = TableAdi + " tablo olu\u015fmad\u0131";
            }
        }

        // Reached on every path, because each SQLException is caught above rather than leaving the
        // method early.
        db.close();

        return sSqlHata;
    }

    /**
     * Reads the row whose ID equals pId. KayitVarMi starts false and becomes true only when the
     * query returns a row; a SQLException sets Id to -1L.
     */
    public MobTahsilatCekCL OkuId(long pId) {
        MobTahsilatCekCL cVeri = new MobTahsilatCekCL();
        cVeri.KayitVarMi = false;
        SQLiteDatabase db = this.getWritableDatabase();

        try {

            sSql = "SELECT * FROM " + TableAdi + " WHERE " + Id[0] + "=" + SqlKolonEkle(pId);

            Cursor cursor = db.rawQuery(sSql, null);

            if (cursor.getCount() > 0) {
                // Only the first row is read; ID is the primary key when the table came from the
                // CREATE branch.
                cursor.moveToFirst();

                cVeri.KayitVarMi = true;
                // Every column is fetched with getString and converted by the Lina helper that
                // matches the field's type.
                cVeri.Id = LinaLong(cursor.getString(cursor.getColumnIndex(Id[0])));
                cVeri.TahsilatFisId = LinaLong(cursor.getString(cursor.getColumnIndex(TahsilatFisId[0])));
                cVeri.VadeTarihi = LinaString(cursor.getString(cursor.getColumnIndex(VadeTarihi[0])));
                cVeri.CekNo = LinaString(cursor.getString(cursor.getColumnIndex(CekNo[0])));
                cVeri.Tutar = LinaDecimal(cursor.getString(cursor.getColumnIndex(Tutar[0])));
                cVeri.KendiCiroTuru = LinaInt(cursor.getString(cursor.getColumnIndex(KendiCiroTuru[0])));
                cVeri.EvrakSahibi = LinaString(cursor.getString(cursor.getColumnIndex(EvrakSahibi[0])));
                cVeri.BankaAdi = LinaString(cursor.getString(cursor.getColumnIndex(BankaAdi[0])));
                cVeri.BankaSubesi = LinaString(cursor.getString(cursor.getColumnIndex(BankaSubesi[0])));
                cVeri.BankaIlIlce = LinaString(cursor.getString(cursor.getColumnIndex(BankaIlIlce[0])));
                cVeri.BankaHesapNo = LinaString(cursor.getString(cursor.getColumnIndex(BankaHesapNo[0])));
            }
            cursor.close();

        } catch (SQLException e) {
            cVeri.Id = -1L;
        }


        db.close();

        return cVeri;
    }

    /**
     * Returns every cheque row for one TAHSILATFISID in ascending ID order. Gives an empty list
     * when nothing matches or the query throws a SQLException.
     */
    public List<MobTahsilatCekCL> Liste(long pTahsilatFisId) {
        List<MobTahsilatCekCL> cListe = new ArrayList<MobTahsilatCekCL>();
        MobTahsilatCekCL cVeri = new MobTahsilatCekCL();

        SQLiteDatabase db = this.getWritableDatabase();

        try {

            sSql = "SELECT * FROM " + TableAdi + " WHERE " + TahsilatFisId[0] + " = " + SqlKolonEkle(pTahsilatFisId) + " Order BY " + Id[0];

            Cursor cursor = db.rawQuery(sSql, null);

            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        // A fresh object for each row; reusing one instance would fill the list
                        // with references to the same last row.
                        cVeri = new MobTahsilatCekCL();

                        cVeri.Id = LinaLong(cursor.getString(cursor.getColumnIndex(Id[0])));
                        cVeri.TahsilatFisId = LinaLong(cursor.getString(cursor.getColumnIndex(TahsilatFisId[0])));
                        cVeri.VadeTarihi = LinaString(cursor.getString(cursor.getColumnIndex(VadeTarihi[0])));
                        cVeri.CekNo = LinaString(cursor.getString(cursor.getColumnIndex(CekNo[0])));
                        cVeri.Tutar = LinaDecimal(cursor.getString(cursor.getColumnIndex(Tutar[0])));
                        cVeri.KendiCiroTuru = LinaInt(cursor.getString(cursor.getColumnIndex(KendiCiroTuru[0])));
                        cVeri.EvrakSahibi = LinaString(cursor.getString(cursor.getColumnIndex(EvrakSahibi[0])));
                        cVeri.BankaAdi = LinaString(cursor.getString(cursor.getColumnIndex(BankaAdi[0])));
                        cVeri.BankaSubesi = LinaString(cursor.getString(cursor.getColumnIndex(BankaSubesi[0])));
                        cVeri.BankaIlIlce = LinaString(cursor.getString(cursor.getColumnIndex(BankaIlIlce[0])));
                        cVeri.BankaHesapNo = LinaString(cursor.getString(cursor.getColumnIndex(BankaHesapNo[0])));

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
