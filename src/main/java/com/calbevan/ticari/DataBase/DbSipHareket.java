/*
 * Stores order line rows in a SIPHAREKET table in SQLite. It builds or widens that table's schema,
 * reads one row by its ID, and lists every row that carries a given SIPFISID. The static name/type
 * arrays drive both the DDL in TabloCreate and the column lookups in the two readers. Each method
 * opens the writable database, runs its statement through the shared sSql field, and closes the
 * database before returning. The helper's own onCreate and onUpgrade do nothing, so the table
 * exists only after TabloCreate has been called.
 */
package com.calbevan.ticari.DataBase;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbevan.ticari.Siparis.CLib.MobSipHareketCL;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.util.ArrayList;
import java.util.List;

public class DbSipHareket extends SQLiteOpenHelper {

    public static final String TableAdi = "SIPHAREKET";

    /**
     * Each array holds the column name at index 0 and its SQLite type at index 1. TabloCreate uses
     * both, and the readers use only index 0 to find the cursor column. A new column needs an
     * array here, an ALTER block and a CREATE entry in TabloCreate, and an assignment in both
     * OkuId and FisHareketListe.
     */
    public static final String[] Id = new String[]{"ID", "NUMERIC"};
    public static final String[] SipFisId = new String[]{"SIPFISID", "NUMERIC"};
    public static final String[] StokKartId = new String[]{"STOKKARTID", "NUMERIC"};
    /**
     * Declared NUMERIC and read back through LinaLong, so a code held here is handled as a number,
     * not as text.
     */
    public static final String[] StokKartKodu = new String[]{"STOKKARTKODU", "NUMERIC"};
    public static final String[] StokAdi = new String[]{"STOKADI", "TEXT"};
    public static final String[] StokBarkod = new String[]{"STOKBARKOD", "TEXT"};
    public static final String[] StokBirimId = new String[]{"STOKBIRIMID", "NUMERIC"};
    public static final String[] StokBirimAdi = new String[]{"STOKBIRIMADI", "TEXT"};
    public static final String[] StokBirim1Id = new String[]{"STOKBIRIM1ID", "NUMERIC"};
    public static final String[] StokBirim2Id = new String[]{"STOKBIRIM2ID", "NUMERIC"};
    public static final String[] StokBirim3Id = new String[]{"STOKBIRIM3ID", "NUMERIC"};
    public static final String[] StokBirim1Adi = new String[]{"STOKBIRIM1ADI", "TEXT"};
    public static final String[] StokBirim2Adi = new String[]{"STOKBIRIM2ADI", "TEXT"};
    public static final String[] StokBirim3Adi = new String[]{"STOKBIRIM3ADI", "TEXT"};
    /**
     * The REAL columns are fetched as strings and turned into values by LinaDecimal in both
     * readers.
     */
    public static final String[] Miktar = new String[]{"MIKTAR", "REAL"};
    public static final String[] Fiyat = new String[]{"FIYAT", "REAL"};
    public static final String[] Tutar = new String[]{"TUTAR", "REAL"};
    public static final String[] GerceklesenMiktar = new String[]{"GERCEKLESENMIKTAR", "REAL"};
    public static final String[] Aciklama = new String[]{"ACIKLAMA", "TEXT"};

    /**
     * Each method assigns this before executing it, so it carries no meaning from one call to the
     * next. It is instance state, so calls on the same instance overwrite it.
     */
    private String sSql = "";

    /**
     * Passes a null cursor factory, so SQLite's default cursors are used. The database name and
     * version come from MobGlobalCL.
     */
    public DbSipHareket(Context context) {
        super(context, MobGlobalCL.DataBaseAdi, null, MobGlobalCL.DataBase_Version);
    }

    /**
     * Left empty: creating the database file builds no table here, and SIPHAREKET appears only
     * once TabloCreate runs.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * A version change does nothing here. Missing columns are added instead by TabloCreate's ALTER
     * path on an existing table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public String TabloCreate(boolean pDropEdilsinMi){
        // tabloyu sil

        String sSqlHata = "";
        // Returns an empty string on success, or when only ALTERs ran. The only message it returns
        // is set when CREATE TABLE fails, and every other SQL error is swallowed.
        SQLiteDatabase db = this.getWritableDatabase();

        // A failed DROP, for example when the table does not exist yet, is ignored so the method
        // still goes on. The existence check below then picks ALTER or CREATE.
        if(pDropEdilsinMi) {
            try {
                // Only this statement passes the table name through SqlKolonEkle. The ALTER and
                // CREATE statements use TableAdi as it stands.
                sSql = "DROP TABLE " + ObjeDonustur.SqlKolonEkle(TableAdi) ;
                db.execSQL(sSql);
            } catch (SQLException se) {
            }
        }

        // On an existing table, each column is added in its own try block. SQLite's ALTER TABLE
        // ADD COLUMN fails for a column that is already there, and catching that failure lets the
        // next block run. Example: a table built before ACIKLAMA existed gains only that column,
        // while the other 18 ALTERs throw and are skipped.
        if(VtSorgu.TabloVarMi(db, TableAdi)){
            // tablo vardır kolonlar eksik ise bir bir düzeltmelidir yani en son çalıştırmadan olmayan kolonlar oluşturulmalı
            // normalde diğer aşamaya gelmişken çoğu kolon artık olmuş olacakki aşağıdaki scriplerde sql hatası alırsam boşver

            try {
                // Added without PRIMARY KEY, because SQLite cannot add a key column through ALTER
                // TABLE. Only a table made by the CREATE branch has ID as its key.
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Id[0] + " " + Id[1];
                db.execSQL(sSql);
            } catch (SQLException se) {
            }

            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + SipFisId[0] + " " + SipFisId[1];
                db.execSQL(sSql);
            } catch (SQLException se) {
            }

            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + StokKartId[0] + " " + StokKartId[1];
                db.execSQL(sSql);
            } catch (SQLException se) {
            }

            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + StokKartKodu[0] + " " + StokKartKodu[1];
                db.execSQL(sSql);
            } catch (SQLException se) {
            }


            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + StokAdi[0] + " " + StokAdi[1];
                db.execSQL(sSql);
            } catch (SQLException se) {
            }

            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + StokBarkod[0] + " " + StokBarkod[1];
                db.execSQL(sSql);
            } catch (SQLException se) {
            }

            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + StokBirimId[0] + " " + StokBirimId[1];
                db.execSQL(sSql);
            } catch (SQLException se) {
            }

            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + StokBirimAdi[0] + " " + StokBirimAdi[1];
                db.execSQL(sSql);
            } catch (SQLException se) {
            }


            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + StokBirim1Id[0] + " " + StokBirim1Id[1];
                db.execSQL(sSql);
                
            } catch (SQLException se) {
            }

            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + StokBirim2Id[0] + " " + StokBirim2Id[1];
                db.execSQL(sSql);
            } catch (SQLException se) {
            }

            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + StokBirim3Id[0] + " " + StokBirim3Id[1];
                db.execSQL(sSql);
            } catch (SQLException se) {
            }

            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + StokBirim1Adi[0] + " " + StokBirim1Adi[1];
                db.execSQL(sSql);
            } catch (SQLException se) {
            }


            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + StokBirim2Adi[0] + " " + StokBirim2Adi[1];
                db.execSQL(sSql);
            } catch (SQLException se) {
            }


            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + StokBirim3Adi[0] + " " + StokBirim3Adi[1];
                db.execSQL(sSql);
            } catch (SQLException se) {
            }


            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Miktar[0] + " " + Miktar[1];
                db.execSQL(sSql);
            } catch (SQLException se) {
            }


            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Fiyat[0] + " " + Fiyat[1];
                db.execSQL(sSql);
            } catch (SQLException se) {
            }


            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Tutar[0] + " " + Tutar[1];
                db.execSQL(sSql);
            } catch (SQLException se) {
            }


            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + GerceklesenMiktar[0] + " " + GerceklesenMiktar[1];
                db.execSQL(sSql);
            } catch (SQLException se) {
            }

            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Aciklama[0] + " " + Aciklama[1];
                db.execSQL(sSql);
            } catch (SQLException se) {
            }


        }else {
            // TANIMLA TABLOYU

            try {

                // ID NUMERIC PRIMARY KEY is not an INTEGER PRIMARY KEY, so it does not alias the
                // rowid. It is a separate unique column, and an insert that repeats an ID fails
                // the constraint.
                sSql = "CREATE TABLE " + TableAdi + "( "
                        + Id[0] + " " + Id[1] + " PRIMARY KEY, "
                        + SipFisId[0] + " " + SipFisId[1] + ", "
                        + StokKartId[0] + " " + StokKartId[1] + ", "
                        + StokKartKodu[0] + " " + StokKartKodu[1] + ", "
                        + StokAdi[0] + " " + StokAdi[1] + ", "
                        + StokBarkod[0] + " " + StokBarkod[1] + ", "
                        + StokBirimId[0] + " " + StokBirimId[1] + ", "
                        + StokBirimAdi[0] + " " + StokBirimAdi[1] + ", "
                        + StokBirim1Id[0] + " " + StokBirim1Id[1] + ", "
                        + StokBirim2Id[0] + " " + StokBirim2Id[1] + ", "
                        + StokBirim3Id[0] + " " + StokBirim3Id[1] + ", "
                        + StokBirim1Adi[0] + " " + StokBirim1Adi[1] + ", "
                        + StokBirim2Adi[0] + " " + StokBirim2Adi[1] + ", "
                        + StokBirim3Adi[0] + " " + StokBirim3Adi[1] + ", "
                        + Miktar[0] + " " + Miktar[1] + ", "
                        + Fiyat[0] + " " + Fiyat[1] + ", "
                        + Tutar[0] + " " + Tutar[1] + ", "
                        + GerceklesenMiktar[0] + " " + GerceklesenMiktar[1] + ", "
                        + Aciklama[0] + " " + Aciklama[1] + " )";


                db.execSQL(sSql);

            } catch(SQLException se) {
                // This is the one failure reported to the caller. db.close still runs afterwards
                // because the exception is caught.
                sSqlHata = TableAdi + " tablo oluşmadı";
            }
        }

        /// DATABASE KAPAT
        db.close();

        return sSqlHata;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public MobSipHareketCL OkuId(long pId){
        // KayitVarMi starts false and becomes true only when a row matches, so callers can test it
        // rather than the field values.
        MobSipHareketCL cVeri = new MobSipHareketCL();
        cVeri.KayitVarMi = false; // Default kayit yok

        SQLiteDatabase db = this.getWritableDatabase();


        try {
            // The ID is concatenated into the SQL text after SqlKolonEkle, so rawQuery gets no
            // selection arguments.
            sSql = "SELECT * FROM " + TableAdi + " WHERE "+ Id[0] + "=" + ObjeDonustur.SqlKolonEkle(pId);
            Cursor cursor = db.rawQuery(sSql,null);

            // Only the first row is read. On a table made by CREATE, the primary key lets at most
            // one row match. On a widened table without the key, the first row SQLite returns is
            // the one used.
            if(cursor.getCount()>0) {
                cursor.moveToFirst();

                cVeri.KayitVarMi = true;
                // Columns are found by name with getColumnIndex, so the mapping still holds when
                // ALTER has placed columns in a different physical order.
                cVeri.Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(Id[0])));
                cVeri.SipFisId = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(SipFisId[0])));
                cVeri.StokKartId = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(StokKartId[0])));
                cVeri.StokKartKodu= ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(StokKartKodu[0])));
                cVeri.StokAdi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(StokAdi[0])));
                cVeri.StokBarkod = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(StokBarkod[0])));
                cVeri.StokBirimId= ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(StokBirimId[0])));
                cVeri.StokBirimAdi= ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(StokBirimAdi[0])));
                cVeri.StokBirim1Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(StokBirim1Id[0])));
                cVeri.StokBirim2Id= ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(StokBirim2Id[0])));
                cVeri.StokBirim3Id= ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(StokBirim3Id[0])));
                cVeri.StokBirim1Adi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(StokBirim1Adi[0])));
                cVeri.StokBirim2Adi= ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(StokBirim2Adi[0])));
                cVeri.StokBirim3Adi= ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(StokBirim3Adi[0])));
                cVeri.Miktar = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(Miktar[0])));
                cVeri.Fiyat= ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(Fiyat[0])));
                cVeri.Tutar= ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(Tutar[0])));
                cVeri.GerceklesenMiktar = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(GerceklesenMiktar[0])));
                cVeri.Aciklama= ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(Aciklama[0])));
            }
            cursor.close();
        }catch (SQLException e) {
            // On a query error, Id is set to -1 and KayitVarMi stays false. A caller can use this
            // to tell an error apart from a plain miss.
            cVeri.Id = -1L;
        }

        /// DATABASE KAPAT
        db.close();

        return cVeri;

    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public List<MobSipHareketCL> FisHareketListe(long pSipFisId){
         // Returns an empty list when no row has the given SIPFISID or when the query throws. With
         // no ORDER BY, rows come back in whatever order SQLite yields.
         List<MobSipHareketCL> cListe = new ArrayList<MobSipHareketCL>();
         MobSipHareketCL cVeri = new MobSipHareketCL();

        SQLiteDatabase db = this.getWritableDatabase();

        try {
            // Same concatenation as OkuId: the order header ID is built into the WHERE text rather
            // than bound.
            sSql = "SELECT * FROM " + TableAdi + " WHERE "+ SipFisId[0] + " = " + ObjeDonustur.SqlKolonEkle(pSipFisId);
            Cursor cursor = db.rawQuery(sSql,null);

            // Both the count check and moveToFirst guard the empty case, so the do-while body runs
            // only when a first row exists.
            if(cursor.getCount()>0) {
                // kayitlari doldur ...
                if(cursor.moveToFirst()) {
                    do{
                        // A fresh object for each row is required. Reusing one instance would fill
                        // the list with references to a single object holding the last row's
                        // values.
                        cVeri = new MobSipHareketCL();
                        // The field mapping here repeats OkuId one-to-one except KayitVarMi, which
                        // is not set on list entries.
                        cVeri.Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(Id[0])));
                        cVeri.SipFisId = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(SipFisId[0])));
                        cVeri.StokKartId = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(StokKartId[0])));
                        cVeri.StokKartKodu= ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(StokKartKodu[0])));
                        cVeri.StokAdi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(StokAdi[0])));
                        cVeri.StokBarkod = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(StokBarkod[0])));
                        cVeri.StokBirimId= ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(StokBirimId[0])));
                        cVeri.StokBirimAdi= ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(StokBirimAdi[0])));
                        cVeri.StokBirim1Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(StokBirim1Id[0])));
                        cVeri.StokBirim2Id= ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(StokBirim2Id[0])));
                        cVeri.StokBirim3Id= ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(StokBirim3Id[0])));
                        cVeri.StokBirim1Adi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(StokBirim1Adi[0])));
                        cVeri.StokBirim2Adi= ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(StokBirim2Adi[0])));
                        cVeri.StokBirim3Adi= ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(StokBirim3Adi[0])));
                        cVeri.Miktar = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(Miktar[0])));
                        cVeri.Fiyat= ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(Fiyat[0])));
                        cVeri.Tutar= ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(Tutar[0])));
                        cVeri.GerceklesenMiktar = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(GerceklesenMiktar[0])));
                        cVeri.Aciklama= ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(Aciklama[0])));

                        // Rows are appended in cursor order. For example, three matching lines
                        // give a list of size 3 with index 0 being the first row returned.
                        cListe.add(cVeri);
                    }while (cursor.moveToNext());


                }

            }
            // Closed before db.close so the cursor does not outlive its database connection.
            cursor.close();
        }catch (SQLException e) {
        }

        /// DATABASE KAPAT
        db.close();

        // Never null: the caller gets the list created at the start, which may be empty.
        return cListe;
    }



}
