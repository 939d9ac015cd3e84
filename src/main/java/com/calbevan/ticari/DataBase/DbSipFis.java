/*
 * Manages the SIPFIS table in the app's shared SQLite database. Each column is kept as a name/type
 * pair, and the same pairs drive both the table schema and the row readers. TabloCreate must have
 * built the table before OkuId or Liste can read a row, because the empty onCreate and onUpgrade
 * never create it. Every public method opens the database and closes it again before returning.
 * The sSql field is overwritten by each call.
 */
package com.calbevan.ticari.DataBase;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbevan.ticari.Siparis.CLib.MobSipFisCL;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.util.ArrayList;
import java.util.List;

public class DbSipFis extends SQLiteOpenHelper {

    //TABLO ADI
    public static final String TableAdi = "SIPFIS";

    //Kolon bilgileri
    public static final String[] Id = new String[]{"ID", "NUMERIC"};
    /**
     * Each array holds the column name at index 0 and its SQLite type at index 1. TabloCreate uses
     * both parts, while the readers use only the name to look up the cursor column.
     */
    public static final String[] FisNo = new String[]{"FISNO", "NUMERIC"};
    public static final String[] CariKartId = new String[]{"CARIKARTID", "NUMERIC"};
    public static final String[] CariKartSubeId = new String[]{"CARIKARTSUBEID", "NUMERIC"};
    public static final String[] CariUnvani = new String[]{"CARIUNVANI", "TEXT"};
    public static final String[] FisTarihi = new String[]{"FISTARIHI", "TEXT"};
    public static final String[] TeslimTarihi = new String[]{"TESLIMTARIHI", "TEXT"};
    public static final String[] Aciklama = new String[]{"ACIKLAMA", "TEXT"};
    public static final String[] FaturaBasilmisMi = new String[]{"FATURABASILMISMI", "INTEGER"};
    public static final String[] YuklemeGrubu = new String[]{"YUKLEMEGRUBU", "INTEGER"};
    public static final String[] Saat = new String[]{"SAAT", "INTEGER"};
    public static final String[] Dakika = new String[]{"DAKIKA", "INTEGER"};
    public static final String[] ReferansNo = new String[]{"REFERANSNO", "NUMERIC"};

    /**
     * Holds the last SQL text built by any method. It is instance state rather than a local, so
     * consecutive calls on the same object overwrite it.
     */
    private String sSql = "";


    public DbSipFis(Context context) {
        // Opens the database file named in MobGlobalCL at the version given there, with no cursor
        // factory.
        super(context, MobGlobalCL.DataBaseAdi, null, MobGlobalCL.DataBase_Version);
    }


    /**
     * Left empty, so creating the database file adds no table; the table only appears through
     * TabloCreate.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }


    /**
     * Left empty, so a version change does not touch this table; columns added later reach old
     * installs only through the ALTER pass in TabloCreate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }


    /**
     * Returns an empty string on success, or a message when the CREATE TABLE statement fails.
     * Failed DROP and ALTER statements are not reported.
     */
    public String TabloCreate(boolean pDropEdilsinMi){
        String sSqlHata = "";
        SQLiteDatabase db = this.getWritableDatabase();

        // The DROP runs before the existence check, so passing true always leads to a fresh CREATE
        // when the drop succeeds. A failed drop, such as one on a missing table, is ignored.
        if(pDropEdilsinMi){
            try{
                sSql = "DROP TABLE " + ObjeDonustur.SqlKolonEkle(TableAdi);
                db.execSQL(sSql);
            }
            catch (SQLException ignored){}
        }

        // On an existing table every column is re-added, and an ALTER on a column that already
        // exists throws and is swallowed, so only missing columns get added. For example, with ID
        // through ACIKLAMA present, those eight ALTERs fail quietly and the last five columns are
        // appended. An ID column added this way has no PRIMARY KEY.
        if(VtSorgu.TabloVarMi(db, TableAdi)){
            /*BENZERSIZ KAYIT*/  try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Id[0] + " " + Id[1]; db.execSQL(sSql); }catch(SQLException ignored){ }
/*1*/                          try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + FisNo[0] + " " + FisNo[1]; db.execSQL(sSql); }catch(SQLException ignored){ }
/*2*/                          try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + CariKartId[0] + " " + CariKartId[1]; db.execSQL(sSql); }catch(SQLException ignored){ }
/*3*/                          try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + CariKartSubeId[0] + " " + CariKartSubeId[1]; db.execSQL(sSql); }catch(SQLException ignored){ }
/*4*/                          try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + CariUnvani[0] + " " + CariUnvani[1]; db.execSQL(sSql); }catch(SQLException ignored){ }
/*5*/                          try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + FisTarihi[0] + " " + FisTarihi[1]; db.execSQL(sSql); }catch(SQLException ignored){ }
/*6*/                          try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + TeslimTarihi[0] + " " + TeslimTarihi[1]; db.execSQL(sSql); }catch(SQLException ignored){ }
/*7*/                          try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Aciklama[0] + " " + Aciklama[1]; db.execSQL(sSql); }catch(SQLException ignored){ }
/*8*/                          try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + FaturaBasilmisMi[0] + " " + FaturaBasilmisMi[1]; db.execSQL(sSql); }catch(SQLException ignored){ }
/*9*/                          try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + YuklemeGrubu[0] + " " + YuklemeGrubu[1]; db.execSQL(sSql); }catch(SQLException ignored){ }
/*10*/                         try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Saat[0] + " " + Saat[1]; db.execSQL(sSql); }catch(SQLException ignored){ }
/*11*/                         try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Dakika[0] + " " + Dakika[1]; db.execSQL(sSql); }catch(SQLException ignored){ }
/*12*/                         try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + ReferansNo[0] + " " + ReferansNo[1]; db.execSQL(sSql); }catch(SQLException ignored){ }

        }
        else{
            // A new table gets ID as PRIMARY KEY and the columns in the same order as the ALTER
            // list above.
            try{
                sSql = "CREATE TABLE " + TableAdi + "( " +
/*BENZERSIZ KAYIT*/                Id[0] + " " + Id[1] + " PRIMARY KEY, " +
/*1*/                              FisNo[0] + " " + FisNo[1] + ", " +
/*2*/                              CariKartId[0] + " " + CariKartId[1] + ", " +
/*3*/                              CariKartSubeId[0] + " " + CariKartSubeId[1] + ", " +
/*4*/                              CariUnvani[0] + " " + CariUnvani[1] + ", " +
/*5*/                              FisTarihi[0] + " " + FisTarihi[1] + ", " +
/*6*/                              TeslimTarihi[0] + " " + TeslimTarihi[1] + ", " +
/*7*/                              Aciklama[0] + " " + Aciklama[1] + ", " +
/*8*/                              FaturaBasilmisMi[0] + " " + FaturaBasilmisMi[1] + ", " +
/*9*/                              YuklemeGrubu[0] + " " + YuklemeGrubu[1] + ", " +
/*10*/                             Saat[0] + " " + Saat[1] + ", " +
/*11*/                             Dakika[0] + " " + Dakika[1] + ", " +
/*12*/                             ReferansNo[0] + " " + ReferansNo[1] +
                " )";
                db.execSQL(sSql);
            }
            catch (SQLException ignored){
                // This message is the only failure the method reports to its caller.
                sSqlHata = TableAdi + " tablo oluşmadı";
            }
        }
        db.close();
        return sSqlHata;
    }

    /**
     * Returns an object with KayitVarMi true only when a matching row was found. When no row
     * matches, KayitVarMi stays false and the other fields keep whatever MobSipFisCL sets by
     * default.
     */
    public MobSipFisCL OkuId(long pId) {
        MobSipFisCL cVeri = new MobSipFisCL();
        cVeri.KayitVarMi = false;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // The ID is written into the SQL text through ObjeDonustur.SqlKolonEkle rather than
            // passed as a rawQuery selection argument.
            sSql = "SELECT * FROM " + TableAdi + " WHERE " + Id[0] + "=" + ObjeDonustur.SqlKolonEkle(pId);

            Cursor cursor = db.rawQuery(sSql, null);
            // If more than one row matches, only the first one is read.
            if(cursor.getCount() > 0){
                cursor.moveToFirst();
                cVeri.KayitVarMi = true;
                // Every column is fetched as a string and converted by an ObjeDonustur.Lina
                // helper, so empty or NULL handling follows those helpers. FaturaBasilmisMi, for
                // instance, is an INTEGER column read as text and turned into a boolean by
                // LinaBool.
                cVeri.Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(Id[0])));
                cVeri.FisNo = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(FisNo[0])));
                cVeri.CariKartId = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(CariKartId[0])));
                cVeri.CariKartSubeId = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(CariKartSubeId[0])));
                cVeri.CariUnvani = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(CariUnvani[0])));
                cVeri.FisTarihi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(FisTarihi[0])));
                cVeri.TeslimTarihi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(TeslimTarihi[0])));
                cVeri.Aciklama = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(Aciklama[0])));
                cVeri.FaturaBasilmisMi = ObjeDonustur.LinaBool(cursor.getString(cursor.getColumnIndex(FaturaBasilmisMi[0])));
                cVeri.YuklemeGrubu = ObjeDonustur.LinaInt(cursor.getString(cursor.getColumnIndex(YuklemeGrubu[0])));
                cVeri.Saat = ObjeDonustur.LinaInt(cursor.getString(cursor.getColumnIndex(Saat[0])));
                cVeri.Dakika = ObjeDonustur.LinaInt(cursor.getString(cursor.getColumnIndex(Dakika[0])));
                cVeri.ReferansNo = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(ReferansNo[0])));
            }
            cursor.close();
        }
        catch (SQLException e){
            // An Id of -1 marks a query failure, which callers can tell apart from not found,
            // where only KayitVarMi is false.
            cVeri.Id = -1L;
        }
        db.close();
        return cVeri;
    }

    /**
     * Returns every row in the order SQLite yields it, with no ORDER BY. An empty table and a
     * failed query both give an empty list.
     */
    public List<MobSipFisCL> Liste() {
        List<MobSipFisCL> cListe = new ArrayList<>();
        MobSipFisCL cVeri = new MobSipFisCL();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            sSql = "SELECT * FROM " + TableAdi;
            Cursor cursor = db.rawQuery(sSql, null);
            if(cursor.getCount() > 0) {
                // The do-while runs after moveToFirst succeeds, so the first row is read before
                // moveToNext advances the cursor.
                if (cursor.moveToFirst()) {
                    do {
                        // A fresh object is made for each row so that list entries do not share
                        // one instance.
                        cVeri = new MobSipFisCL();
                        cVeri.Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(Id[0])));
                        cVeri.FisNo = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(FisNo[0])));
                        cVeri.CariKartId = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(CariKartId[0])));
                        cVeri.CariKartSubeId = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(CariKartSubeId[0])));
                        cVeri.CariUnvani = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(CariUnvani[0])));
                        cVeri.FisTarihi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(FisTarihi[0])));
                        cVeri.TeslimTarihi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(TeslimTarihi[0])));
                        cVeri.Aciklama = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(Aciklama[0])));
                        cVeri.FaturaBasilmisMi = ObjeDonustur.LinaBool(cursor.getString(cursor.getColumnIndex(FaturaBasilmisMi[0])));
                        cVeri.YuklemeGrubu = ObjeDonustur.LinaInt(cursor.getString(cursor.getColumnIndex(YuklemeGrubu[0])));
                        cVeri.Saat = ObjeDonustur.LinaInt(cursor.getString(cursor.getColumnIndex(Saat[0])));
                        cVeri.Dakika = ObjeDonustur.LinaInt(cursor.getString(cursor.getColumnIndex(Dakika[0])));
                        cVeri.ReferansNo = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(ReferansNo[0])));
                        cListe.add(cVeri);
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
        }
        catch (SQLException ignored){ }
        // The database is closed whether or not the query succeeded.
        db.close();
        return cListe;
    }
}
