/*
 * Stores customer account records in one SQLite table, CARIKART, and reads them back as
 * MobCariKartCL objects. Each column is described by a two-element array holding its name and SQL
 * type. Those arrays are the single source for the CREATE TABLE text, the column-by-column ALTER
 * TABLE pass, the INSERT column list and the cursor reads. TabloCreate has to run before the other
 * methods so the table exists. After that, Insert adds a row, OkuId fetches one row by ID, Liste
 * returns all rows ordered by UNVANI, and OzetListe cuts that list down to ID and UNVANI pairs.
 * TabloCreate, Insert, OkuId and Liste each open a writable handle through the helper, and all of
 * them build their statement in the shared sSql field.
 */
package com.calbevan.ticari.DataBase;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbevan.ticari.Cari.CLib.MobCariKartCL;
import com.calbevan.ticari.Cari.CLib.MobCariOzetCL;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses SQLiteOpenHelper for opening the database file named in MobGlobalCL. The table schema is
 * handled by TabloCreate rather than by the lifecycle callbacks.
 */
public class DbCariKart extends SQLiteOpenHelper {
    public final static String TableAdi = "CARIKART";
    /**
     * Index 0 of each column array is the column name and index 1 is its SQL type. ID is the only
     * column declared PRIMARY KEY in the CREATE TABLE branch, so inserting two rows with the same
     * Id fails there.
     */
    public final static String[] Id = {"ID", "NUMERIC"};
    public final static String[] Kodu = {"KODU", "NUMERIC"};
    public final static String[] Unvani = {"UNVANI", "TEXT"};
    public final static String[] Adres1 = {"ADRES1", "TEXT"};
    public final static String[] Adres2 = {"ADRES2", "TEXT"};
    public final static String[] Semt = {"SEMT", "TEXT"};
    public final static String[] Ilce = {"ILCE", "TEXT"};
    public final static String[] Il = {"IL", "TEXT"};
    public final static String[] Telefon1 = {"TELEFON1", "TEXT"};
    public final static String[] Telefon2 = {"TELEFON2", "TEXT"};
    public final static String[] FaksNo = {"FAKSNO", "TEXT"};
    public final static String[] EPostaAdres1 = {"EPOSTAADRES1", "TEXT"};
    public final static String[] EPostaAdres2 = {"EPOSTAADRES2", "TEXT"};
    public final static String[] IlgiliAdiSoyadi = {"ILGILIADISOYADI", "TEXT"};
    public final static String[] IlgiliCepTelefonu = {"ILGILICEPTELEFONU", "TEXT"};
    public final static String[] VergiDairesi = {"VERGIDAIRESI", "TEXT"};
    public final static String[] VergiNosu = {"VERGINOSU", "TEXT"};
    /**
     * Declared REAL, but read back as a string and converted with ObjeDonustur.LinaDecimal, the
     * same as BAKIYE.
     */
    public final static String[] KrediRiskLimiti = {"KREDIRISKLIMITI", "REAL"};
    /**
     * Declared INTEGER and read back through ObjeDonustur.LinaInt. It is the only column in the
     * list with that type.
     */
    public final static String[] SatisFiyatGrubu = {"SATISFIYATGRUBU", "INTEGER"};
    public final static String[] Bakiye = {"BAKIYE", "REAL"};
    public final static String[] BakiyeTuru = {"BAKIYETURU", "TEXT"};
    /**
     * Scratch text for the statement being built. Every method overwrites it, and no method reads
     * a value left by an earlier call.
     */
    private String sSql = "";

    /**
     * No cursor factory is passed. The file name and version come from MobGlobalCL, so every
     * instance built here opens the same database.
     */
    public DbCariKart(Context pCtx) {
        super(pCtx, MobGlobalCL.DataBaseAdi, null, MobGlobalCL.DataBase_Version);
    }

    /**
     * Left empty, so a newly created database file has no CARIKART table until TabloCreate is
     * called.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Also empty, so raising the version in MobGlobalCL changes nothing here. Older tables get new
     * columns only through the ALTER TABLE pass in TabloCreate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns an empty string on success, or a fixed message when CREATE TABLE fails. Failures in
     * the ALTER branch are swallowed, so that branch always returns an empty string. When
     * pDropEdilsinMi is true, the table is dropped first, so the CREATE branch runs and rebuilds
     * the table empty.
     */
    public String TabloCreate(boolean pDropEdilsinMi) {
        String sSqlHata = "";
        /* ========== Open database in "write" mode ======== */
        SQLiteDatabase db = this.getWritableDatabase();

        if (pDropEdilsinMi == true) {
            // Dropping a table that does not exist throws SQLException. It is caught and ignored
            // so the method still goes on to create the table.
            try {
                sSql = "DROP TABLE " + ObjeDonustur.SqlKolonEkle(TableAdi);
                db.execSQL(sSql);
            } catch (SQLException e) {
            }
        }

        // When the table already exists, each column is added in its own statement. SQLite rejects
        // ADD COLUMN for a column name that is already present, and the separate catch around each
        // statement lets the next column still be tried. Example: an old table holding only ID
        // through IL gets TELEFON1 through BAKIYETURU added, while the first eight statements fail
        // silently.
        if (VtSorgu.TabloVarMi(db, TableAdi) == true) {
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Id[0] + " " + Id[1];
                db.execSQL(sSql);
            } catch (SQLException e) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Kodu[0] + " " + Kodu[1];
                db.execSQL(sSql);
            } catch (SQLException e) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Unvani[0] + " " + Unvani[1];
                db.execSQL(sSql);
            } catch (SQLException e) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Adres1[0] + " " + Adres1[1];
                db.execSQL(sSql);
            } catch (SQLException e) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Adres2[0] + " " + Adres2[1];
                db.execSQL(sSql);
            } catch (SQLException e) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Semt[0] + " " + Semt[1];
                db.execSQL(sSql);
            } catch (SQLException e) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Ilce[0] + " " + Ilce[1];
                db.execSQL(sSql);
            } catch (SQLException e) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Il[0] + " " + Il[1];
                db.execSQL(sSql);
            } catch (SQLException e) {
            }

            // Each further column follows the same pattern. A new column has to be added both here
            // and in the CREATE TABLE text below, or tables created under one branch will differ
            // from tables updated under the other.
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Telefon1[0] + " " + Telefon1[1];
                db.execSQL(sSql);
            } catch (SQLException e) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Telefon2[0] + " " + Telefon2[1];
                db.execSQL(sSql);
            } catch (SQLException e) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + FaksNo[0] + " " + FaksNo[1];
                db.execSQL(sSql);
            } catch (SQLException e) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + EPostaAdres1[0] + " " + EPostaAdres1[1];
                db.execSQL(sSql);
            } catch (SQLException e) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + EPostaAdres2[0] + " " + EPostaAdres2[1];
                db.execSQL(sSql);
            } catch (SQLException e) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + IlgiliAdiSoyadi[0] + " " + IlgiliAdiSoyadi[1];
                db.execSQL(sSql);
            } catch (SQLException e) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + IlgiliCepTelefonu[0] + " " + IlgiliCepTelefonu[1];
                db.execSQL(sSql);
            } catch (SQLException e) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + VergiDairesi[0] + " " + VergiDairesi[1];
                db.execSQL(sSql);
            } catch (SQLException e) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + VergiNosu[0] + " " + VergiNosu[1];
                db.execSQL(sSql);
            } catch (SQLException e) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + KrediRiskLimiti[0] + " " + KrediRiskLimiti[1];
                db.execSQL(sSql);
            } catch (SQLException e) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + SatisFiyatGrubu[0] + " " + SatisFiyatGrubu[1];
                db.execSQL(sSql);
            } catch (SQLException e) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Bakiye[0] + " " + Bakiye[1];
                db.execSQL(sSql);
            } catch (SQLException e) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + BakiyeTuru[0] + " " + BakiyeTuru[1];
                db.execSQL(sSql);
            } catch (SQLException e) {
            }


        } else {
            // The column order here only affects the order SELECT * returns. OkuId and Liste look
            // columns up by name, so reordering does not change what they read.
            try {
                sSql = "CREATE TABLE " +
                        TableAdi + "( " +
                        Id[0] + " " + Id[1] + " PRIMARY KEY, " +
                        Kodu[0] + " " + Kodu[1] + ", " +
                        Unvani[0] + " " + Unvani[1] + ", " +
                        Adres1[0] + " " + Adres1[1] + ", " +
                        Adres2[0] + " " + Adres2[1] + ", " +
                        Semt[0] + " " + Semt[1] + ", " +
                        Ilce[0] + " " + Ilce[1] + ", " +
                        Il[0] + " " + Il[1] + ", " +
                        Telefon1[0] + " " + Telefon1[1] + ", " +
                        Telefon2[0] + " " + Telefon2[1] + ", " +
                        FaksNo[0] + " " + FaksNo[1] + ", " +
                        EPostaAdres1[0] + " " + EPostaAdres1[1] + ", " +
                        EPostaAdres2[0] + " " + EPostaAdres2[1] + ", " +
                        IlgiliAdiSoyadi[0] + " " + IlgiliAdiSoyadi[1] + ", " +
                        IlgiliCepTelefonu[0] + " " + IlgiliCepTelefonu[1] + ", " +
                        VergiDairesi[0] + " " + VergiDairesi[1] + ", " +
                        VergiNosu[0] + " " + VergiNosu[1] + ", " +
                        KrediRiskLimiti[0] + " " + KrediRiskLimiti[1] + ", " +
                        SatisFiyatGrubu[0] + " " + SatisFiyatGrubu[1] + ", " +
                        Bakiye[0] + " " + Bakiye[1] + ", " +
                        BakiyeTuru[0] + " " + BakiyeTuru[1] + " " +
                        ")";
                db.execSQL(sSql);

            } catch (SQLException e) {
                // This is the only place that sets an error text, so a non-empty result from
                // TabloCreate always means CREATE TABLE failed.
                sSqlHata = "CARIKART tablo oluşmadı";
            }
        }

        /* =========== close database ======================= */
        db.close();
        // The handle is closed before returning, whichever branch ran.
        return sSqlHata;
    }

    /**
     * Writes one row from pCariKart using bound arguments, so text values containing quotes need
     * no escaping. The column list and the value array both hold 21 entries, matched by position.
     * Adding a column means extending the column list, the placeholders and the value array
     * together.
     */
    public String Insert(MobCariKartCL pCariKart) {
        /* -----------------------------------------------------------------------------------------
         başarılı         geriye boş sting döndürülür.
         Başarısız        Hata kodu mesajı döndürülür.
         */

        /* =========== Open database in "write" mode ======== */
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            sSql =
                    "INSERT INTO " + TableAdi + "( " +
                            Id[0] + "," +
                            Kodu[0] + "," +
                            Unvani[0] + "," +
                            Adres1[0] + "," +
                            Adres2[0] + "," +
                            Semt[0] + "," +
                            Ilce[0] + "," +
                            Il[0] + "," +
                            Telefon1[0] + "," +
                            Telefon2[0] + "," +
                            FaksNo[0] + "," +
                            EPostaAdres1[0] + "," +
                            EPostaAdres2[0] + "," +
                            IlgiliAdiSoyadi[0] + "," +
                            IlgiliCepTelefonu[0] + "," +
                            VergiDairesi[0] + "," +
                            VergiNosu[0] + "," +
                            KrediRiskLimiti[0] + "," +
                            SatisFiyatGrubu[0] + ", " +
                            Bakiye[0] + ", " +
                            BakiyeTuru[0] + " " +
                            ") " +
                            "VALUES (" +
                            "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?" +
                            ")";


            // Each value is bound to the placeholder at the same position. Example:
            // pCariKart.Unvani is the third value and fills UNVANI, the third column.
            db.execSQL(sSql, new Object[]{
                    pCariKart.Id,
                    pCariKart.Kodu,
                    pCariKart.Unvani,
                    pCariKart.Adres1,
                    pCariKart.Adres2,
                    pCariKart.Semt,
                    pCariKart.Ilce,
                    pCariKart.Il,
                    pCariKart.Telefon1,
                    pCariKart.Telefon2,
                    pCariKart.FaksNo,
                    pCariKart.EPostaAdres1,
                    pCariKart.EPostaAdres2,
                    pCariKart.IlgiliAdiSoyadi,
                    pCariKart.IlgiliCepTelefonu,
                    pCariKart.VergiDairesi,
                    pCariKart.VergiNosu,
                    pCariKart.KrediRiskLimiti,
                    pCariKart.SatisFiyatGrubu,
                    pCariKart.Bakiye,
                    pCariKart.BakiyeTuru
            });
        } catch (SQLException e) {
            // The SQLite error text becomes the return value. Callers can tell success from
            // failure only by checking whether the result is empty, for example after an Id clash
            // on the primary key.
            return e.getMessage().toString();
        }
        /* =========== close database ======================= */
        db.close();
        return "";
    }

    /**
     * Always returns a new object. KayitVarmi is true with every field filled when a row with ID
     * equal to pId exists, and false otherwise. A query error also sets Id to -1 while KayitVarmi
     * stays false, which tells a failed query apart from a missing row.
     */
    public MobCariKartCL OkuId(long pId) {
        MobCariKartCL cVeri = new MobCariKartCL();
        cVeri.KayitVarmi = false;
        /* =========== Open database in "write" mode ======== */
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Unlike Insert, the value is placed into the SQL text after passing through
            // ObjeDonustur.SqlKolonEkle instead of being bound as an argument.
            sSql = "SELECT * FROM " + TableAdi +
                    " WHERE " + Id[0] + "=" + ObjeDonustur.SqlKolonEkle(pId);
            Cursor cursor = db.rawQuery(sSql, null);
            // Only the first matching row is read. Because ID is the primary key in tables built
            // by the CREATE branch, there is at most one match there.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                cVeri.KayitVarmi = true;
                // Every column is fetched as a string by name through getColumnIndex, then
                // converted by the ObjeDonustur helper for its field type: long, string, decimal
                // or int.
                cVeri.Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(Id[0])));
                cVeri.Kodu = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(Kodu[0])));
                cVeri.Unvani = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(Unvani[0])));
                cVeri.Adres1 = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(Adres1[0])));
                cVeri.Adres2 = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(Adres2[0])));
                cVeri.Semt = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(Semt[0])));
                cVeri.Ilce = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(Ilce[0])));
                cVeri.Il = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(Il[0])));
                cVeri.Telefon1 = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(Telefon1[0])));
                cVeri.Telefon2 = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(Telefon2[0])));
                cVeri.FaksNo = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(FaksNo[0])));
                cVeri.EPostaAdres1 = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(EPostaAdres1[0])));
                cVeri.EPostaAdres2 = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(EPostaAdres2[0])));
                cVeri.IlgiliAdiSoyadi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(IlgiliAdiSoyadi[0])));
                cVeri.IlgiliCepTelefonu = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(IlgiliCepTelefonu[0])));
                cVeri.VergiDairesi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(VergiDairesi[0])));
                cVeri.VergiNosu = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(VergiNosu[0])));
                cVeri.KrediRiskLimiti = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(KrediRiskLimiti[0])));
                cVeri.SatisFiyatGrubu = ObjeDonustur.LinaInt(cursor.getString(cursor.getColumnIndex(SatisFiyatGrubu[0])));
                cVeri.Bakiye = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(Bakiye[0])));
                cVeri.BakiyeTuru = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(BakiyeTuru[0])));
            }
            // The cursor is closed here, before the database handle is closed below.
            cursor.close();
        } catch (SQLException e) {
            cVeri.Id = -1L;
        }
        /* =========== close database ======================= */
        db.close();
        return cVeri;
    }

    /**
     * Returns one new MobCariKartCL per row, sorted by UNVANI. An empty table gives an empty list.
     * An SQLException is swallowed, and the list is returned with whatever rows were added before
     * it.
     */
    public List<MobCariKartCL> Liste() {
        List<MobCariKartCL> cListe = new ArrayList<>();
        MobCariKartCL cVeri = new MobCariKartCL();
        /* =========== Open database in "write" mode ======== */
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            sSql = "SELECT * FROM " + TableAdi
                    + " ORDER BY UNVANI";
            Cursor cursor = db.rawQuery(sSql, null);
            // The count check plus moveToFirst means the do-while body runs only when a first row
            // exists, and moveToNext ends the loop after the last row.
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        // A fresh object is needed on each pass because cListe keeps references.
                        // Reusing one instance would leave every entry showing the values of the
                        // last row.
                        cVeri = new MobCariKartCL();
                        // The fields are read the same way as in OkuId, so a column change must be
                        // made in both places. KayitVarmi is not set here.
                        cVeri.Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(Id[0])));
                        cVeri.Kodu = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(Kodu[0])));
                        cVeri.Unvani = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(Unvani[0])));
                        cVeri.Adres1 = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(Adres1[0])));
                        cVeri.Adres2 = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(Adres2[0])));
                        cVeri.Semt = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(Semt[0])));
                        cVeri.Ilce = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(Ilce[0])));
                        cVeri.Il = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(Il[0])));
                        cVeri.Telefon1 = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(Telefon1[0])));
                        cVeri.Telefon2 = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(Telefon2[0])));
                        cVeri.FaksNo = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(FaksNo[0])));
                        cVeri.EPostaAdres1 = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(EPostaAdres1[0])));
                        cVeri.EPostaAdres2 = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(EPostaAdres2[0])));
                        cVeri.IlgiliAdiSoyadi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(IlgiliAdiSoyadi[0])));
                        cVeri.IlgiliCepTelefonu = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(IlgiliCepTelefonu[0])));
                        cVeri.VergiDairesi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(VergiDairesi[0])));
                        cVeri.VergiNosu = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(VergiNosu[0])));
                        cVeri.KrediRiskLimiti = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(KrediRiskLimiti[0])));
                        cVeri.SatisFiyatGrubu = ObjeDonustur.LinaInt(cursor.getString(cursor.getColumnIndex(SatisFiyatGrubu[0])));
                        cVeri.Bakiye = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(Bakiye[0])));
                        cVeri.BakiyeTuru = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(BakiyeTuru[0])));
                        // Rows are added in cursor order, which preserves the UNVANI sort in the
                        // returned list.
                        cListe.add(cVeri);
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
        } catch (SQLException e) {

        }
        /* =========== close database ======================= */
        db.close();
        return cListe;
    }

    /**
     * Builds the summary by calling Liste, so the database is opened and closed inside that call
     * and the UNVANI order carries over. Only Id and Unvani are copied into each MobCariOzetCL.
     * When Liste returns nothing, the result is an empty list.
     */
    public List<MobCariOzetCL> OzetListe() {
        List<MobCariOzetCL> cListe = new ArrayList<>();
        List<MobCariKartCL> cCariKartListe = Liste();
        MobCariOzetCL CariOzetCL = new MobCariOzetCL();
        for (MobCariKartCL CariKartCLib : cCariKartListe) {
            // A new summary object each iteration keeps the list entries independent, for the same
            // reason as in Liste.
            CariOzetCL = new MobCariOzetCL();
            CariOzetCL.Id = CariKartCLib.Id;
            CariOzetCL.Unvani = CariKartCLib.Unvani;
            cListe.add(CariOzetCL);
        }
        // The result has exactly as many entries as Liste returned, in the same order.
        return cListe;
    }



}
