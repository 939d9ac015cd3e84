/*
 * Keeps a local SQLite table of stock cards in the app database "ticari.db" and maps its rows to
 * and from MobStokKartCL objects. TabloCreate must run before the other methods, because the
 * helper's onCreate creates nothing; it either builds the table or adds any missing columns to an
 * existing one. Insert writes one card through bound parameters, OkuId and OkuBarkod read a single
 * card, and Liste reads every card ordered by name. OzetListe builds on Liste and copies a subset
 * of fields into MobStokOzetCL objects. Every method opens its own database handle, runs its SQL
 * through the shared sSql field and closes the handle before returning.
 */
package com.calbevan.ticari.DataBase;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbevan.ticari.Stok.CLib.MobStokKartCL;
import com.calbevan.ticari.Stok.CLib.MobStokOzetCL;
import com.calbevan.ticari.Utility.ObjeDonustur;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens "ticari.db" through SQLiteOpenHelper but manages the STOKKART schema itself. The column
 * arrays below are the single description of that schema, and every SQL statement in this class is
 * built from them.
 */
public class DbStokKart extends SQLiteOpenHelper
{
    //Tablo kolon adları ve tipleri
    public static final String TableAdi = "STOKKART";
    /**
     * Each column array has two parts: the column name at index 0 and the SQLite type at index 1.
     * The DDL in TabloCreate uses both, while INSERT and the read methods use only index 0. To add
     * a column, declare an array here and add it to the ALTER list, the CREATE statement, the
     * INSERT column list, its placeholders and value array, and the field reads in OkuId and
     * Liste.
     */
    public static final String[] Id = {"ID" , "NUMERIC" };
    public static final String[] Kodu = {"KODU" , "NUMERIC" };
    public static final String[] Barkod = {"BARKOD" , "TEXT" };
    public static final String[] Adi = {"ADI" , "TEXT" };
    public static final String[] ReferansKodu = {"REFERANSKODU" , "TEXT" };
    public static final String[] StokParaCinsi = {"STOKPARACINSI" , "TEXT" };

    public static final String[] StokBirim1Id = {"STOKBIRIM1ID" , "NUMERIC" };
    public static final String[] StokBirim2Id = {"STOKBIRIM2ID" , "NUMERIC" };
    public static final String[] StokBirim3Id = {"STOKBIRIM3ID" , "NUMERIC" };
    public static final String[] BirimOrani2 = {"BIRIMORANI2" , "NUMERIC" };
    public static final String[] BirimOrani3 = {"BIRIMORANI3" , "NUMERIC" };
    public static final String[] Birim1Adi = {"BIRIM1ADI" , "TEXT" };
    public static final String[] Birim2Adi = {"BIRIM2ADI" , "TEXT" };
    public static final String[] Birim3Adi = {"BIRIM3ADI" , "TEXT" };

    public static final String[] AktifFaturaBirimId = {"AKTIFFATURABIRIMID" , "NUMERIC" };
    public static final String[] Fiyati = {"FIYATI" , "REAL" };
    public static final String[] Miktar = {"MIKTAR" , "REAL" };
    public static final String[] KdvId = {"KDVID" , "NUMERIC" };
    public static final String[] KdvOrani = {"KDVORANI" , "REAL" };

    public static final String[] GrupBaslikId = {"GRUPBASLIKID" , "NUMERIC" };
    public static final String[] GrupDetayId = {"GRUPDETAYID" , "NUMERIC" };
    public static final String[] AlisFiyati = {"ALISFIYATI" , "REAL" };
    public static final String[] AlisIskOran1 = {"ALISISKORAN1" , "REAL" };
    public static final String[] AlisIskOran2 = {"ALISISKORAN2" , "REAL" };
    public static final String[] AlisIskOran3 = {"ALISISKORAN3" , "REAL" };

    public static final String[] SatisIskOran1 = {"SATISISKORAN1" , "REAL" };
    public static final String[] SatisIskOran2 = {"SATISISKORAN2" , "REAL" };
    public static final String[] SatisIskOran3 = {"SATISISKORAN3" , "REAL" };

    /**
     * This is the only column declared INTEGER; the other whole-number fields use NUMERIC. Its
     * value is still read back as text and converted with LinaInt.
     */
    public static final String[] SatisFiyatGrubu = {"SATISFIYATGRUBU" , "INTEGER" };
    public static final String[] SatisFiyat1 = {"SATISIFIYAT1" , "REAL" };
    public static final String[] SatisFiyat2 = {"SATISIFIYAT2" , "REAL" };
    public static final String[] SatisFiyat3 = {"SATISIFIYAT3" , "REAL" };
    public static final String[] SatisFiyat4 = {"SATISIFIYAT4" , "REAL" };
    public static final String[] SatisFiyat5 = {"SATISIFIYAT5" , "REAL" };

    public static final String[] OzelKod1Id = {"OZELKOD1ID" , "NUMERIC" };
    public static final String[] OzelKod2Id = {"OZELKOD2ID" , "NUMERIC" };
    public static final String[] OzelKod3Id = {"OZELKOD3ID" , "NUMERIC" };
    public static final String[] OzelKod4Id = {"OZELKOD4ID" , "NUMERIC" };
    public static final String[] OzelKod5Id = {"OZELKOD5ID" , "NUMERIC" };
    public static final String[] OzelKod6Id = {"OZELKOD6ID" , "NUMERIC" };

    /**
     * Last column in every statement list. The INSERT statement closes with DepoMiktar and its
     * single extra placeholder, so a new column must go before the closing parts of each list.
     */
    public static final String[] DepoMiktar = {"DEPOMIKTAR" , "REAL" };

    /**
     * Scratch buffer for the SQL text, shared by all methods on this instance. Each method
     * overwrites it before running a statement and never reads a value left by an earlier call.
     */
    private String sSql = "";

    /**
     * Any Context can be passed; the helper only needs it to locate the database file.
     */
    public DbStokKart(Context context)
    {
        // Version 1 with the default cursor factory. Because onCreate and onUpgrade are empty,
        // opening the file never creates or changes STOKKART; schema changes go through
        // TabloCreate instead.
        super(context, "ticari.db", null, 1);
    }

    //region override void onCreate, onUpgrade
    @Override
    public void onCreate(SQLiteDatabase db) {}
    /**
     * No upgrade steps run here. New columns reach existing installs only through the ALTER
     * statements in TabloCreate, so the version number can stay at 1 when the schema grows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
    //endregion

    //Tabloyu oluştur, DROP de olsa yoksa oluşturacak varsa güncelleyecek
    public String TabloCreate(boolean pDropEdilsinMi)
    {
        // Stays empty unless CREATE TABLE fails, so the caller treats an empty result as success.
        // Failures in DROP and ALTER are swallowed and never reach this value.
        String sSqlHata = "";
        // A writable handle is needed for DROP, ALTER and CREATE; it is closed at the end of the
        // method.
        SQLiteDatabase db = this.getWritableDatabase();
        //Eğer stok kart tablosunu drop edecekse
        if (pDropEdilsinMi)
        {
            // A failed drop, for example when the table does not exist yet, is ignored, and the
            // method goes on to the existence check.
            try {
                // The table name passes through ObjeDonustur.SqlKolonEkle here only; the ALTER and
                // CREATE statements below use TableAdi as it is.
                sSql = "DROP TABLE " + ObjeDonustur.SqlKolonEkle(TableAdi);
                db.execSQL(sSql);
            }catch (SQLException e) { }
        }

        //tablo varsa güncellemeleri çalıştıralım
        if (VtSorgu.TabloVarMi(db,TableAdi))
        {
            // Each column gets its own ALTER in its own try block. SQLite rejects ADD COLUMN for a
            // name that already exists, so on a current table every statement fails quietly and
            // nothing changes. On an older table only the missing columns are added. ID is added
            // with its type only, so a table that gains ID this way has no primary key on it.
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Id[0] + " " + Id[1]; db.execSQL(sSql); }catch (SQLException e) {}
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Kodu[0] + " " + Kodu[1]; db.execSQL(sSql); }catch (SQLException e) {}
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Barkod[0] + " " + Barkod[1]; db.execSQL(sSql); }catch (SQLException e) {}
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Adi[0] + " " + Adi[1]; db.execSQL(sSql); }catch (SQLException e) {}
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + ReferansKodu[0] + " " + ReferansKodu[1]; db.execSQL(sSql); }catch (SQLException e) {}
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + StokParaCinsi[0] + " " + StokParaCinsi[1]; db.execSQL(sSql); }catch (SQLException e) {}
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + StokBirim1Id[0] + " " + StokBirim1Id[1]; db.execSQL(sSql); }catch (SQLException e) {}
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + StokBirim2Id[0] + " " + StokBirim2Id[1]; db.execSQL(sSql); }catch (SQLException e) {}
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + StokBirim3Id[0] + " " + StokBirim3Id[1]; db.execSQL(sSql); }catch (SQLException e) {}
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + BirimOrani2[0] + " " + BirimOrani2[1]; db.execSQL(sSql); }catch (SQLException e) {}
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + BirimOrani3[0] + " " + BirimOrani3[1]; db.execSQL(sSql); }catch (SQLException e) {}
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Birim1Adi[0] + " " + Birim1Adi[1]; db.execSQL(sSql); }catch (SQLException e) {}
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Birim2Adi[0] + " " + Birim2Adi[1]; db.execSQL(sSql); }catch (SQLException e) {}
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Birim3Adi[0] + " " + Birim3Adi[1]; db.execSQL(sSql); }catch (SQLException e) {}
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + AktifFaturaBirimId[0] + " " + AktifFaturaBirimId[1]; db.execSQL(sSql); }catch (SQLException e) {}
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Fiyati[0] + " " + Fiyati[1]; db.execSQL(sSql); }catch (SQLException e) {}
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Miktar[0] + " " + Miktar[1]; db.execSQL(sSql); }catch (SQLException e) {}

            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + KdvId[0] + " " + KdvId[1]; db.execSQL(sSql); }catch (SQLException e) {}
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + KdvOrani[0] + " " + KdvOrani[1]; db.execSQL(sSql); }catch (SQLException e) {}

            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + GrupBaslikId[0] + " " + GrupBaslikId[1]; db.execSQL(sSql); }catch (SQLException e) {}
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + GrupDetayId[0] + " " + GrupDetayId[1]; db.execSQL(sSql); }catch (SQLException e) {}

            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + AlisFiyati[0] + " " + AlisFiyati[1]; db.execSQL(sSql); }catch (SQLException e) {}
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + AlisIskOran1[0] + " " + AlisIskOran1[1]; db.execSQL(sSql); }catch (SQLException e) {}
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + AlisIskOran2[0] + " " + AlisIskOran2[1]; db.execSQL(sSql); }catch (SQLException e) {}
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + AlisIskOran3[0] + " " + AlisIskOran3[1]; db.execSQL(sSql); }catch (SQLException e) {}

            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + SatisIskOran1[0] + " " + SatisIskOran1[1]; db.execSQL(sSql); }catch (SQLException e) {}
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + SatisIskOran2[0] + " " + SatisIskOran2[1]; db.execSQL(sSql); }catch (SQLException e) {}
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + SatisIskOran3[0] + " " + SatisIskOran3[1]; db.execSQL(sSql); }catch (SQLException e) {}

            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + SatisFiyatGrubu[0] + " " + SatisFiyatGrubu[1]; db.execSQL(sSql); }catch (SQLException e) {}
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + SatisFiyat1[0] + " " + SatisFiyat1[1]; db.execSQL(sSql); }catch (SQLException e) {}
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + SatisFiyat2[0] + " " + SatisFiyat2[1]; db.execSQL(sSql); }catch (SQLException e) {}
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + SatisFiyat3[0] + " " + SatisFiyat3[1]; db.execSQL(sSql); }catch (SQLException e) {}
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + SatisFiyat4[0] + " " + SatisFiyat4[1]; db.execSQL(sSql); }catch (SQLException e) {}
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + SatisFiyat5[0] + " " + SatisFiyat5[1]; db.execSQL(sSql); }catch (SQLException e) {}

            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + OzelKod1Id[0] + " " + OzelKod1Id[1]; db.execSQL(sSql); }catch (SQLException e) {}
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + OzelKod2Id[0] + " " + OzelKod2Id[1]; db.execSQL(sSql); }catch (SQLException e) {}
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + OzelKod3Id[0] + " " + OzelKod3Id[1]; db.execSQL(sSql); }catch (SQLException e) {}
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + OzelKod4Id[0] + " " + OzelKod4Id[1]; db.execSQL(sSql); }catch (SQLException e) {}
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + OzelKod5Id[0] + " " + OzelKod5Id[1]; db.execSQL(sSql); }catch (SQLException e) {}
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + OzelKod6Id[0] + " " + OzelKod6Id[1]; db.execSQL(sSql); }catch (SQLException e) {}
            // Keep this list in step with the CREATE statement below; a column declared only there
            // would never reach tables that already exist.
            try{ sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + DepoMiktar[0] + " " + DepoMiktar[1]; db.execSQL(sSql); }catch (SQLException e) {}
        }
        else
        //Tablo yoksa create edelim
        {try {
                // Fresh tables get ID as PRIMARY KEY, so inserting a duplicate Id fails there with
                // a constraint error. Column order here decides the physical order, but the read
                // methods look columns up by name, so the order does not affect them.
                sSql = "CREATE TABLE " + TableAdi + "( " + Id[0] + " " + Id[1] + " PRIMARY KEY, " +
                        Kodu[0] + " " + Kodu[1] + ", " +
                        Barkod[0] + " " + Barkod[1] + ", " +
                        Adi[0] + " " + Adi[1] + ", " +
                        ReferansKodu[0] + " " + ReferansKodu[1] + ", " +
                        StokParaCinsi[0] + " " + StokParaCinsi[1] + ", " +
                        StokBirim1Id[0] + " " + StokBirim1Id[1] + ", " +
                        StokBirim2Id[0] + " " + StokBirim2Id[1] + ", " +
                        StokBirim3Id[0] + " " + StokBirim3Id[1] + ", " +
                        BirimOrani2[0] + " " + BirimOrani2[1] + ", " +
                        BirimOrani3[0] + " " + BirimOrani3[1] + ", " +
                        Birim1Adi[0] + " " + Birim1Adi[1] + ", " +
                        Birim2Adi[0] + " " + Birim2Adi[1] + ", " +
                        Birim3Adi[0] + " " + Birim3Adi[1] + ", " +
                        AktifFaturaBirimId[0] + " " + AktifFaturaBirimId[1] + ", " +
                        Fiyati[0] + " " + Fiyati[1] + ", " +
                        Miktar[0] + " " + Miktar[1] + ", " +
                        KdvId[0] + " " + KdvId[1] + ", " +
                        KdvOrani[0] + " " + KdvOrani[1] + ", " +
                        GrupBaslikId[0] + " " + GrupBaslikId[1] + ", " +
                        GrupDetayId[0] + " " + GrupDetayId[1] + ", " +
                        AlisFiyati[0] + " " + AlisFiyati[1] + ", " +
                        AlisIskOran1[0] + " " + AlisIskOran1[1] + ", " +
                        AlisIskOran2[0] + " " + AlisIskOran2[1] + ", " +
                        AlisIskOran3[0] + " " + AlisIskOran3[1] + ", " +
                        SatisIskOran1[0] + " " + SatisIskOran1[1] + ", " +
                        SatisIskOran2[0] + " " + SatisIskOran2[1] + ", " +
                        SatisIskOran3[0] + " " + SatisIskOran3[1] + ", " +
                        SatisFiyatGrubu[0] + " " + SatisFiyatGrubu[1] + ", " +
                        SatisFiyat1[0] + " " + SatisFiyat1[1] + ", " +
                        SatisFiyat2[0] + " " + SatisFiyat2[1] + ", " +
                        SatisFiyat3[0] + " " + SatisFiyat3[1] + ", " +
                        SatisFiyat4[0] + " " + SatisFiyat4[1] + ", " +
                        SatisFiyat5[0] + " " + SatisFiyat5[1] + ", " +
                        OzelKod1Id[0] + " " + OzelKod1Id[1] + ", " +
                        OzelKod2Id[0] + " " + OzelKod2Id[1] + ", " +
                        OzelKod3Id[0] + " " + OzelKod3Id[1] + ", " +
                        OzelKod4Id[0] + " " + OzelKod4Id[1] + ", " +
                        OzelKod5Id[0] + " " + OzelKod5Id[1] + ", " +
                        OzelKod6Id[0] + " " + OzelKod6Id[1] + ", " +
                        DepoMiktar[0] + " " + DepoMiktar[1] + "  )";

                // Only this failure is reported to the caller, as a message that names the table.
                db.execSQL(sSql);
        } catch (SQLException e) { sSqlHata = TableAdi + " tablo oluşmadı";  }}
        // Runs on every path, including after a swallowed ALTER or DROP error.
        db.close();
        // An empty string means CREATE succeeded or the table already existed; otherwise it holds
        // the table-not-created message.
        return sSqlHata;
    }//end TabloCreate

    //region Insert
    //Tabloya kayıt ekler
    public String Insert(MobStokKartCL pStokKart)
    {
        // Each Insert call opens its own writable handle, so inserting many cards in a loop opens
        // and closes the database once per card.
        SQLiteDatabase db =this.getWritableDatabase();
        try
        {
            // Names all 41 columns explicitly, so the statement does not depend on the table's
            // physical column order. That matters for tables whose columns were appended by ALTER
            // in a different order. The placeholders are written as four groups of ten plus one,
            // giving 41, which must match both the column list and oDegerler.
            sSql = "INSERT INTO " + TableAdi + "( " +
                    Id[0]+"," + Kodu[0]+"," + Barkod[0]+"," + Adi[0]+"," + ReferansKodu[0]+","
                    + StokParaCinsi[0] +","
                    + StokBirim1Id[0]+"," + StokBirim2Id[0]+"," + StokBirim3Id[0]+"," + BirimOrani2[0]+"," + BirimOrani3[0]+","
                    + Birim1Adi[0]+"," + Birim2Adi[0]+"," + Birim3Adi[0]+"," + AktifFaturaBirimId[0]+"," + Fiyati[0]+"," + Miktar[0]+","
                    + KdvId[0] + "," + KdvOrani[0] + ","
                    + GrupBaslikId[0] +","
                    + GrupDetayId[0] +","
                    + AlisFiyati[0] +","
                    + AlisIskOran1[0] +","
                    + AlisIskOran2[0] +","
                    + AlisIskOran3[0] +","
                    + SatisIskOran1[0] +","
                    + SatisIskOran2[0] +","
                    + SatisIskOran3[0] +","
                    + SatisFiyatGrubu[0] +","
                    + SatisFiyat1[0] +","
                    + SatisFiyat2[0] +","
                    + SatisFiyat3[0] +","
                    + SatisFiyat4[0] +","
                    + SatisFiyat5[0] +","
                    + OzelKod1Id[0] +","
                    + OzelKod2Id[0] +","
                    + OzelKod3Id[0] +","
                    + OzelKod4Id[0] +","
                    + OzelKod5Id[0] +","
                    + OzelKod6Id[0] + ", "
                    + DepoMiktar[0] +
                    " ) VALUES (" +
                    "?,?,?,?,?,?,?,?,?,?," +
                    "?,?,?,?,?,?,?,?,?,?," +
                    "?,?,?,?,?,?,?,?,?,?," +
                    "?,?,?,?,?,?,?,?,?,?, " +
                    "?" +
                    " )";
            // Binds values by position: element n fills the n-th column named above. The order
            // here must mirror the column list exactly. For example, swapping Fiyati and Miktar
            // would store the price in MIKTAR without any error.
            Object[] oDegerler = new Object[] {
                    pStokKart.Id,
                    pStokKart.Kodu,
                    pStokKart.Barkod,
                    pStokKart.Adi,
                    pStokKart.ReferansKodu,
                    pStokKart.StokParaCinsi,
                    pStokKart.StokBirim1Id,
                    pStokKart.StokBirim2Id,
                    pStokKart.StokBirim3Id,
                    pStokKart.BirimOrani2,
                    pStokKart.BirimOrani3,
                    pStokKart.Birim1Adi,
                    pStokKart.Birim2Adi,
                    pStokKart.Birim3Adi,
                    pStokKart.AktifFaturaBirimId,
                    pStokKart.Fiyati,
                    pStokKart.Miktar,
                    pStokKart.KdvId,
                    pStokKart.KdvOrani,
                    pStokKart.GrupBaslikId,
                    pStokKart.GrupDetayId,
                    pStokKart.AlisFiyati,
                    pStokKart.AlisIskOran1,
                    pStokKart.AlisIskOran2,
                    pStokKart.AlisIskOran3,
                    pStokKart.SatisIskOran1,
                    pStokKart.SatisIskOran2,
                    pStokKart.SatisIskOran3,
                    pStokKart.SatisFiyatGrubu,
                    pStokKart.SatisFiyat1,
                    pStokKart.SatisFiyat2,
                    pStokKart.SatisFiyat3,
                    pStokKart.SatisFiyat4,
                    pStokKart.SatisFiyat5,
                    pStokKart.OzelKod1Id,
                    pStokKart.OzelKod2Id,
                    pStokKart.OzelKod3Id,
                    pStokKart.OzelKod4Id,
                    pStokKart.OzelKod5Id,
                    pStokKart.OzelKod6Id,
                    pStokKart.DepoMiktar
            };
            // A primary-key clash or a missing table raises an SQLException subclass, which the
            // catch below turns into its message string.
            db.execSQL(sSql, oDegerler);
        }catch (SQLException e){ return e.getMessage().toString(); }
        // Reached only when the insert succeeded.
        db.close();
        // An empty string signals success; a non-empty result is the SQLite error message.
        return  "";
    }//end Insert
    //endregion

    //region OkuId
    public MobStokKartCL OkuId(long  pId)
    {
        // A new object is returned even when nothing is found, so callers must check KayitVarmi
        // and not compare the result with null.
        MobStokKartCL cVeri = new MobStokKartCL();
        cVeri.KayitVarmi = false;// Kayıt olup olmadığından emin olmak için burasıda kullanılabilinir.
        // A writable handle is opened even though this method only reads.
        SQLiteDatabase db =this.getWritableDatabase();
        try
        {
            // The id goes into the SQL text through ObjeDonustur.SqlKolonEkle and is not bound as
            // a parameter, unlike the barcode lookup in OkuBarkod.
            sSql = "SELECT * FROM " + TableAdi + " WHERE " + Id[0] + "=" + ObjeDonustur.SqlKolonEkle(pId);
            // If the table does not exist, rawQuery throws. The catch below then returns the
            // object with KayitVarmi still false.
            Cursor cursor = db.rawQuery(sSql,null);
            // Zero rows leaves every field at the MobStokKartCL defaults and KayitVarmi false.
            // When more than one row matches, only the first one is used.
            if( cursor.getCount() >0)
            {
                // The cursor starts before the first row, so it must be moved before any getString
                // call.
                cursor.moveToFirst();
                cVeri.KayitVarmi = true;
                // Each field is read as text by column name and converted by the ObjeDonustur
                // helper that matches the field's Java type. Because columns are found by name, a
                // column added later by ALTER is read correctly wherever it sits in the table.
                cVeri.Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(Id[0])));
                cVeri.Kodu = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(Kodu[0])));
                cVeri.Barkod = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(Barkod[0])));
                cVeri.Adi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(Adi[0])));
                cVeri.ReferansKodu = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(ReferansKodu[0])));
                cVeri.StokParaCinsi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(StokParaCinsi[0])));
                cVeri.StokBirim1Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(StokBirim1Id[0])));
                cVeri.StokBirim2Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(StokBirim2Id[0])));
                cVeri.StokBirim3Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(StokBirim3Id[0])));
                // The unit ratios are stored in NUMERIC columns but read here through LinaInt, the
                // same way Liste reads them.
                cVeri.BirimOrani2 = ObjeDonustur.LinaInt(cursor.getString(cursor.getColumnIndex(BirimOrani2[0])));
                cVeri.BirimOrani3 = ObjeDonustur.LinaInt(cursor.getString(cursor.getColumnIndex(BirimOrani3[0])));
                cVeri.Birim1Adi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(Birim1Adi[0])));
                cVeri.Birim2Adi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(Birim2Adi[0])));
                cVeri.Birim3Adi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(Birim3Adi[0])));
                cVeri.AktifFaturaBirimId = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(AktifFaturaBirimId[0])));
                // Every REAL column, including prices, discount rates, VAT rate and quantities,
                // goes through LinaDecimal.
                cVeri.Fiyati = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(Fiyati[0])));
                cVeri.Miktar = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(Miktar[0])));
                cVeri.KdvId = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(KdvId[0])));
                cVeri.KdvOrani = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(KdvOrani[0])));
                cVeri.GrupBaslikId = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(GrupBaslikId[0])));
                cVeri.GrupDetayId = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(GrupDetayId[0])));
                cVeri.AlisFiyati = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(AlisFiyati[0])));
                cVeri.AlisIskOran1 = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(AlisIskOran1[0])));
                cVeri.AlisIskOran2 = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(AlisIskOran2[0])));
                cVeri.AlisIskOran3 = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(AlisIskOran3[0])));
                cVeri.SatisIskOran1 = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(SatisIskOran1[0])));
                cVeri.SatisIskOran2 = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(SatisIskOran2[0])));
                cVeri.SatisIskOran3 = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(SatisIskOran3[0])));
                cVeri.SatisFiyatGrubu = ObjeDonustur.LinaInt(cursor.getString(cursor.getColumnIndex(SatisFiyatGrubu[0])));
                cVeri.SatisFiyat1 = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(SatisFiyat1[0])));
                cVeri.SatisFiyat2 = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(SatisFiyat2[0])));
                cVeri.SatisFiyat3 = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(SatisFiyat3[0])));
                cVeri.SatisFiyat4 = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(SatisFiyat4[0])));
                cVeri.SatisFiyat5 = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(SatisFiyat5[0])));
                cVeri.OzelKod1Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(OzelKod1Id[0])));
                cVeri.OzelKod2Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(OzelKod2Id[0])));
                cVeri.OzelKod3Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(OzelKod3Id[0])));
                cVeri.OzelKod4Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(OzelKod4Id[0])));
                cVeri.OzelKod5Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(OzelKod5Id[0])));
                cVeri.OzelKod6Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(OzelKod6Id[0])));
                cVeri.DepoMiktar = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(DepoMiktar[0])));
            }
            // Runs on both the found and the not-found path. An exception thrown while reading
            // skips this line.
            cursor.close();
        } catch (SQLException ignored){ }
        // The handle is closed even after a swallowed SQLException, because the catch block falls
        // through to here.
        db.close();
        // Either the filled card with KayitVarmi true, or the default object with KayitVarmi
        // false.
        return cVeri;
    }//end OkuId

    /**
     * Finds a card by barcode in two steps: first the ID of a matching row, then the full card
     * loaded through OkuId.
     */
    public MobStokKartCL OkuBarkod(String pBarkod)
    {
        MobStokKartCL cVeri = new MobStokKartCL();
        // Zero stands for "not found". If no barcode matches, OkuId(0) is called, and the result
        // has KayitVarmi true only if a card with ID 0 exists.
        long nId = 0;
        SQLiteDatabase db =this.getWritableDatabase();
        try
        {
            // Selects only ID, so the getColumnIndex(Id[0]) call below is the only column lookup
            // here.
            sSql = "SELECT ID FROM " + TableAdi + " WHERE " + Barkod[0] + "=?";
            // The barcode is bound as a parameter, so quotes in it cannot change the SQL.
            Cursor cursor = db.rawQuery(sSql, new String[] { pBarkod });
            if( cursor.getCount() >0)
            {
                cursor.moveToFirst();
                // The query has no ORDER BY, so if several cards share a barcode, which ID is
                // taken depends on SQLite's row order.
                nId = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(Id[0])));
            }
            cursor.close();
        } catch (SQLException ignored){ }
        db.close();
        // The handle above is already closed, and OkuId opens a new one of its own.
        return OkuId(nId);
    }//end OkuBarkod
    //endregion

    //region Liste
    //Tablodaki tüm kayıtlatı liste olarak verir
    public List<MobStokKartCL> Liste()
    {
        // Stays empty when the table is empty, missing or the query fails, because SQLException is
        // swallowed below.
        List<MobStokKartCL> cListe = new ArrayList<>();
        MobStokKartCL cVeri = new MobStokKartCL();
        SQLiteDatabase db =this.getWritableDatabase();
        try
        {
            // Rows come back sorted by ADI, and OzetListe keeps this order.
            sSql = "SELECT * FROM " + TableAdi + " ORDER BY " + Adi[0];
            Cursor cursor = db.rawQuery(sSql,null);
            // The outer count check and the moveToFirst test both guard against an empty result;
            // either one alone would prevent reading a row that isn't there.
            if( cursor.getCount() >0)
            {
                if (cursor.moveToFirst())
                {
                    do {
                        // A new object for each row is required. Reusing one instance would fill
                        // the list with references to a single card holding the last row's values.
                        cVeri = new MobStokKartCL();
                        cVeri.Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(Id[0])));
                        cVeri.Kodu = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(Kodu[0])));
                        cVeri.Barkod = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(Barkod[0])));
                        cVeri.Adi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(Adi[0])));
                        cVeri.ReferansKodu = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(ReferansKodu[0])));
                        cVeri.StokParaCinsi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(StokParaCinsi[0])));
                        cVeri.StokBirim1Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(StokBirim1Id[0])));
                        cVeri.StokBirim2Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(StokBirim2Id[0])));
                        cVeri.StokBirim3Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(StokBirim3Id[0])));
                        // Maps the same fields and conversions as OkuId, but KayitVarmi is not set
                        // here.
                        cVeri.BirimOrani2 = ObjeDonustur.LinaInt(cursor.getString(cursor.getColumnIndex(BirimOrani2[0])));
                        cVeri.BirimOrani3 = ObjeDonustur.LinaInt(cursor.getString(cursor.getColumnIndex(BirimOrani3[0])));
                        cVeri.Birim1Adi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(Birim1Adi[0])));
                        cVeri.Birim2Adi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(Birim2Adi[0])));
                        cVeri.Birim3Adi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(Birim3Adi[0])));
                        cVeri.AktifFaturaBirimId = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(AktifFaturaBirimId[0])));
                        cVeri.Fiyati = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(Fiyati[0])));
                        cVeri.Miktar = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(Miktar[0])));
                        cVeri.KdvId = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(KdvId[0])));
                        cVeri.KdvOrani = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(KdvOrani[0])));
                        cVeri.GrupBaslikId = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(GrupBaslikId[0])));
                        cVeri.GrupDetayId = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(GrupDetayId[0])));
                        cVeri.AlisFiyati = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(AlisFiyati[0])));
                        cVeri.AlisIskOran1 = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(AlisIskOran1[0])));
                        cVeri.AlisIskOran2 = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(AlisIskOran2[0])));
                        cVeri.AlisIskOran3 = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(AlisIskOran3[0])));
                        cVeri.SatisIskOran1 = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(SatisIskOran1[0])));
                        cVeri.SatisIskOran2 = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(SatisIskOran2[0])));
                        cVeri.SatisIskOran3 = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(SatisIskOran3[0])));
                        cVeri.SatisFiyatGrubu = ObjeDonustur.LinaInt(cursor.getString(cursor.getColumnIndex(SatisFiyatGrubu[0])));
                        cVeri.SatisFiyat1 = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(SatisFiyat1[0])));
                        cVeri.SatisFiyat2 = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(SatisFiyat2[0])));
                        cVeri.SatisFiyat3 = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(SatisFiyat3[0])));
                        cVeri.SatisFiyat4 = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(SatisFiyat4[0])));
                        cVeri.SatisFiyat5 = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(SatisFiyat5[0])));
                        cVeri.OzelKod1Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(OzelKod1Id[0])));
                        cVeri.OzelKod2Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(OzelKod2Id[0])));
                        cVeri.OzelKod3Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(OzelKod3Id[0])));
                        cVeri.OzelKod4Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(OzelKod4Id[0])));
                        cVeri.OzelKod5Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(OzelKod5Id[0])));
                        cVeri.OzelKod6Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(OzelKod6Id[0])));
                        cVeri.DepoMiktar = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(DepoMiktar[0])));
                        // Added after every field is filled, so the list never holds a half-read
                        // card unless a read throws partway.
                        cListe.add(cVeri);
                    } while (cursor.moveToNext());	// Cursor son kayda gelene kadar dönecek
                }
            }
            cursor.close();
        } catch (SQLException ignored){ }

        // Closed after the cursor, and also reached after a swallowed exception.
        db.close();
        // Holds the cards in ADI order, or an empty list on any failure.
        return cListe;
    }//end Liste

    //Tablodaki tüm kayıtları özet liste olarak verir
    public List<MobStokOzetCL> OzetListe()
    {
        // Has one summary per card returned by Liste, in the same order.
        List<MobStokOzetCL> cListe = new ArrayList<>();
        // Runs the full SELECT * through Liste and then drops the unused fields. The database
        // query is therefore the same as for a full listing.
        List<MobStokKartCL> cStokKartListe = Liste();
        MobStokOzetCL StokOzetCL = new MobStokOzetCL();
        for ( MobStokKartCL StokKartCLib : cStokKartListe)
        {
            // A fresh summary is made each pass for the same reason as in Liste, so that entries
            // do not share one object.
            StokOzetCL = new MobStokOzetCL();
            // Copies identifiers, name, codes, currency, group ids and the six special-code ids.
            // Prices, units, VAT and quantities are left out of the summary.
            StokOzetCL.Id = StokKartCLib.Id;
            StokOzetCL.Adi = StokKartCLib.Adi;
            StokOzetCL.Kodu = StokKartCLib.Kodu;
            StokOzetCL.Barkod = StokKartCLib.Barkod;
            StokOzetCL.ReferansKodu = StokKartCLib.ReferansKodu;
            StokOzetCL.StokParaCinsi = StokKartCLib.StokParaCinsi;
            StokOzetCL.GrupBaslikId = StokKartCLib.GrupBaslikId;
            StokOzetCL.GrupDetayId = StokKartCLib.GrupDetayId;
            StokOzetCL.OzelKod1Id = StokKartCLib.OzelKod1Id;
            StokOzetCL.OzelKod2Id = StokKartCLib.OzelKod2Id;
            StokOzetCL.OzelKod3Id = StokKartCLib.OzelKod3Id;
            StokOzetCL.OzelKod4Id = StokKartCLib.OzelKod4Id;
            StokOzetCL.OzelKod5Id = StokKartCLib.OzelKod5Id;
            StokOzetCL.OzelKod6Id = StokKartCLib.OzelKod6Id;
            cListe.add(StokOzetCL);
        }
        // Empty when Liste returned no cards.
        return cListe;
    }
    //endregion
}//end class
