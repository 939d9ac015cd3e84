/*
 * Defines the STOKHAREKET table as name/type column pairs and uses those pairs both to build the
 * table and to read rows back into MobStokHareketCL objects. TabloCreate either creates the table
 * from scratch or, when it already exists, tries to add every column one by one. OkuId fetches a
 * single row by ID, and FisHareketListe fetches every row with a given STOKFISID. onCreate and
 * onUpgrade do nothing, so the table only exists after TabloCreate has been called. Each public
 * method opens the writable database itself and closes it before returning, and all of them write
 * to the shared sSql field.
 */
package com.calbevan.ticari.DataBase;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbevan.ticari.Stok.CLib.MobStokHareketCL;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLiteOpenHelper whose database file name and version come from MobGlobalCL; it manages only the
 * STOKHAREKET table inside that file.
 */
public class DbStokHareket extends SQLiteOpenHelper{
    /**
     * Used unquoted in CREATE, ALTER and SELECT statements; only the DROP statement passes it
     * through ObjeDonustur.SqlKolonEkle first.
     */
    public static final String TableAdi = "STOKHAREKET";
    /**
     * Each column constant is a two-element array: [0] is the column name and [1] is the SQLite
     * type. Both are joined into the DDL, and [0] alone is used to find the cursor column when
     * reading. The CREATE statement makes ID the PRIMARY KEY.
     */
    public static final String[] Id = {"ID", "NUMERIC"};
    public static final String[] StokFisId = {"STOKFISID", "NUMERIC"};
    public static final String[] StokKartId = {"STOKKARTID", "NUMERIC"};
    /**
     * Declared NUMERIC, so both readers convert it with LinaLong rather than LinaString.
     */
    public static final String[] StokKartKodu = {"STOKKARTKODU", "NUMERIC"};
    public static final String[] StokAdi = {"STOKADI", "TEXT"};
    public static final String[] StokBarkod = {"STOKBARKOD", "TEXT"};
    public static final String[] StokBirimId = {"STOKBIRIMID", "NUMERIC"};
    public static final String[] StokBirimAdi = {"STOKBIRIMADI", "TEXT"};
    public static final String[] StokBirim1Id = {"STOKBIRIM1ID", "NUMERIC"};
    public static final String[] StokBirim2Id = {"STOKBIRIM2ID", "NUMERIC"};
    public static final String[] StokBirim3Id = {"STOKBIRIM3ID", "NUMERIC"};
    public static final String[] StokBirim1Adi = {"STOKBIRIM1ADI", "TEXT"};
    public static final String[] StokBirim2Adi = {"STOKBIRIM2ADI", "TEXT"};
    public static final String[] StokBirim3Adi = {"STOKBIRIM3ADI", "TEXT"};
    public static final String[] ParaCinsi = {"PARACINSI", "TEXT"};
    /**
     * REAL columns are read back through ObjeDonustur.LinaDecimal, after first being fetched as
     * strings.
     */
    public static final String[] DKuru = {"DKURU", "REAL"};
    public static final String[] Miktar = {"MIKTAR", "REAL"};
    public static final String[] Fiyat = {"FIYAT", "REAL"};
    public static final String[] Tutar = {"TUTAR", "REAL"};
    public static final String[] Aciklama = {"ACIKLAMA", "TEXT"};
    public static final String[] KdvId = {"KDVID", "NUMERIC"};
    public static final String[] KdvOrani = {"KDVORANI", "REAL"};

    /**
     * These discount, base and total columns are added by both branches of TabloCreate. OkuId and
     * FisHareketListe do not copy them into MobStokHareketCL.
     */
    public static final String[] IskOran1 = {"ISKORAN1", "REAL"};
    public static final String[] IskOran2 = {"ISKORAN2", "REAL"};
    public static final String[] IskOran3 = {"ISKORAN3", "REAL"};
    public static final String[] IskMatrah = {"ISKMATRAH", "REAL"};
    public static final String[] IskTutar1 = {"ISKTUTAR1", "REAL"};
    public static final String[] IskTutar2 = {"ISKTUTAR2", "REAL"};
    public static final String[] IskTutar3 = {"ISKTUTAR3", "REAL"};
    public static final String[] IskToplam = {"ISKTOPLAM", "REAL"};
    public static final String[] HspTutar = {"HSPTUTAR", "REAL"};
    public static final String[] NetTutar = {"NETTUTAR", "REAL"};
    public static final String[] KdvTutar = {"KDVTUTAR", "REAL"};
    public static final String[] Toplam = {"TOPLAM", "REAL"};


    /**
     * Holds the SQL text most recently built by any method. Every step overwrites it before
     * running, so its value only matters for the statement in progress.
     */
    private String sSql = "";

    /**
     * Only records the database name and version; the file is opened later, when a method calls
     * getWritableDatabase.
     */
    public DbStokHareket(Context context) {
        super(context, MobGlobalCL.DataBaseAdi, null, MobGlobalCL.DataBase_Version);
    }

    /**
     * Left empty, so opening a brand-new database file does not create STOKHAREKET; TabloCreate
     * must be called for that.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Left empty, so raising DataBase_Version does not change this table; TabloCreate's ALTER
     * branch is what adds columns to an existing table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Returns an empty string on success, or a message naming the table if CREATE TABLE fails.
     * Failures from DROP or ALTER are swallowed and still yield an empty string. Passing true
     * rebuilds the table empty, discarding existing rows.
     */
    public String TabloCreate(boolean pDropEdilsinMi) {
        String sSqlHata = "";
        // The connection is opened here and closed once at the end, after whichever branch runs.
        SQLiteDatabase db = this.getWritableDatabase();
        // DROP TABLE has no IF EXISTS, so it raises SQLException when the table is absent. That
        // error is caught and ignored, and the method carries on to the existence check.
        if (pDropEdilsinMi){
            try {
                sSql = "DROP TABLE " + ObjeDonustur.SqlKolonEkle(DbStokHareket.TableAdi);
                db.execSQL(sSql);
            }catch (SQLException e){

            }
        }
        // Checked after the optional drop, so a dropped table always falls through to the CREATE
        // branch. Otherwise every known column is offered to ALTER TABLE. SQLite rejects a column
        // name that already exists, and the empty catch blocks let the loop continue. Example: a
        // table holding ID through KDVORANI gains only ISKORAN1 through TOPLAM, and the other 22
        // statements fail silently.
        if (VtSorgu.TabloVarMi(db,DbStokHareket.TableAdi)){
            try {
                // ALTER TABLE ADD COLUMN cannot add a PRIMARY KEY, so an ID column created this
                // way has no key constraint. Each column gets its own try block so one rejected
                // ALTER does not skip the ones after it.
                sSql = "ALTER TABLE " + DbStokHareket.TableAdi + " ADD COLUMN " + DbStokHareket.Id[0] + " " + DbStokHareket.Id[1];
                db.execSQL(sSql);
            }catch (SQLException e){

            }
            try {
                // Same pattern for STOKFISID, the column FisHareketListe filters on.
                sSql = "ALTER TABLE " + DbStokHareket.TableAdi + " ADD COLUMN " + DbStokHareket.StokFisId[0] + " " + DbStokHareket.StokFisId[1];
                db.execSQL(sSql);
            }catch (SQLException e){

            }
            try {
                sSql = "ALTER TABLE " + DbStokHareket.TableAdi + " ADD COLUMN " + DbStokHareket.StokKartId[0] + " " + DbStokHareket.StokKartId[1];
                db.execSQL(sSql);
            }catch (SQLException e){

            }
            try {
                sSql = "ALTER TABLE " + DbStokHareket.TableAdi + " ADD COLUMN " + DbStokHareket.StokKartKodu[0] + " " + DbStokHareket.StokKartKodu[1];
                db.execSQL(sSql);
            }catch (SQLException e){

            }
            try {
                sSql = "ALTER TABLE " + DbStokHareket.TableAdi + " ADD COLUMN " + DbStokHareket.StokAdi[0] + " " + DbStokHareket.StokAdi[1];
                db.execSQL(sSql);
            }catch (SQLException e){

            }
            try {
                sSql = "ALTER TABLE " + DbStokHareket.TableAdi + " ADD COLUMN " + DbStokHareket.StokBarkod[0] + " " + DbStokHareket.StokBarkod[1];
                db.execSQL(sSql);
            }catch (SQLException e){

            }
            try {
                // The selected unit (STOKBIRIMID/STOKBIRIMADI) is a separate column pair from the
                // three numbered unit slots added after it.
                sSql = "ALTER TABLE " + DbStokHareket.TableAdi + " ADD COLUMN " + DbStokHareket.StokBirimId[0] + " " + DbStokHareket.StokBirimId[1];
                db.execSQL(sSql);
            }catch (SQLException e){

            }
            try {
                sSql = "ALTER TABLE " + DbStokHareket.TableAdi + " ADD COLUMN " + DbStokHareket.StokBirimAdi[0] + " " + DbStokHareket.StokBirimAdi[1];
                db.execSQL(sSql);
            }catch (SQLException e){

            }
            try {
                sSql = "ALTER TABLE " + DbStokHareket.TableAdi + " ADD COLUMN " + DbStokHareket.StokBirim1Id[0] + " " + DbStokHareket.StokBirim1Id[1];
                db.execSQL(sSql);
            }catch (SQLException e){

            }
            try {
                sSql = "ALTER TABLE " + DbStokHareket.TableAdi + " ADD COLUMN " + DbStokHareket.StokBirim2Id[0] + " " + DbStokHareket.StokBirim2Id[1];
                db.execSQL(sSql);
            }catch (SQLException e){

            }
            try {
                sSql = "ALTER TABLE " + DbStokHareket.TableAdi + " ADD COLUMN " + DbStokHareket.StokBirim3Id[0] + " " + DbStokHareket.StokBirim3Id[1];
                db.execSQL(sSql);
            }catch (SQLException e){

            }
            try {
                sSql = "ALTER TABLE " + DbStokHareket.TableAdi + " ADD COLUMN " + DbStokHareket.StokBirim1Adi[0] + " " + DbStokHareket.StokBirim1Adi[1];
                db.execSQL(sSql);
            }catch (SQLException e){

            }
            try {
                sSql = "ALTER TABLE " + DbStokHareket.TableAdi + " ADD COLUMN " + DbStokHareket.StokBirim2Adi[0] + " " + DbStokHareket.StokBirim2Adi[1];
                db.execSQL(sSql);
            }catch (SQLException e){

            }
            try {
                sSql = "ALTER TABLE " + DbStokHareket.TableAdi + " ADD COLUMN " + DbStokHareket.StokBirim3Adi[0] + " " + DbStokHareket.StokBirim3Adi[1];
                db.execSQL(sSql);
            }catch (SQLException e){

            }
            try {
                // ParaCinsi is TEXT and DKuru is REAL; the readers copy both.
                sSql = "ALTER TABLE " + DbStokHareket.TableAdi + " ADD COLUMN " + DbStokHareket.ParaCinsi[0] + " " + DbStokHareket.ParaCinsi[1];
                db.execSQL(sSql);
            }catch (SQLException e){

            }
            try {
                sSql = "ALTER TABLE " + DbStokHareket.TableAdi + " ADD COLUMN " + DbStokHareket.DKuru[0] + " " + DbStokHareket.DKuru[1];
                db.execSQL(sSql);
            }catch (SQLException e){

            }
            try {
                // MIKTAR, FIYAT and TUTAR follow as REAL columns, in the same order as in the
                // CREATE statement.
                sSql = "ALTER TABLE " + DbStokHareket.TableAdi + " ADD COLUMN " + DbStokHareket.Miktar[0] + " " + DbStokHareket.Miktar[1];
                db.execSQL(sSql);
            }catch (SQLException e){

            }
            try {
                sSql = "ALTER TABLE " + DbStokHareket.TableAdi + " ADD COLUMN " + DbStokHareket.Fiyat[0] + " " + DbStokHareket.Fiyat[1];
                db.execSQL(sSql);
            }catch (SQLException e){

            }
            try {
                sSql = "ALTER TABLE " + DbStokHareket.TableAdi + " ADD COLUMN " + DbStokHareket.Tutar[0] + " " + DbStokHareket.Tutar[1];
                db.execSQL(sSql);
            }catch (SQLException e){

            }
            try {
                sSql = "ALTER TABLE " + DbStokHareket.TableAdi + " ADD COLUMN " + DbStokHareket.Aciklama[0] + " " + DbStokHareket.Aciklama[1];
                db.execSQL(sSql);
            }catch (SQLException e){

            }
            try {
                sSql = "ALTER TABLE " + DbStokHareket.TableAdi + " ADD COLUMN " + DbStokHareket.KdvId[0] + " " + DbStokHareket.KdvId[1];
                db.execSQL(sSql);
            }catch (SQLException e){

            }
            try {
                sSql = "ALTER TABLE " + DbStokHareket.TableAdi + " ADD COLUMN " + DbStokHareket.KdvOrani[0] + " " + DbStokHareket.KdvOrani[1];
                db.execSQL(sSql);
            }catch (SQLException e){

            }
            try {
                // From here to TOPLAM are the columns the readers do not map. Adding them still
                // matters so that table layouts match across both branches.
                sSql = "ALTER TABLE " + DbStokHareket.TableAdi + " ADD COLUMN " + DbStokHareket.IskOran1[0] + " " + DbStokHareket.IskOran1[1];
                db.execSQL(sSql);
            }catch (SQLException e){

            }
            try {
                sSql = "ALTER TABLE " + DbStokHareket.TableAdi + " ADD COLUMN " + DbStokHareket.IskOran2[0] + " " + DbStokHareket.IskOran2[1];
                db.execSQL(sSql);
            }catch (SQLException e){

            }
            try {
                sSql = "ALTER TABLE " + DbStokHareket.TableAdi + " ADD COLUMN " + DbStokHareket.IskOran3[0] + " " + DbStokHareket.IskOran3[1];
                db.execSQL(sSql);
            }catch (SQLException e){

            }
            try {
                sSql = "ALTER TABLE " + DbStokHareket.TableAdi + " ADD COLUMN " + DbStokHareket.IskMatrah[0] + " " + DbStokHareket.IskMatrah[1];
                db.execSQL(sSql);
            }catch (SQLException e){

            }
            try {
                sSql = "ALTER TABLE " + DbStokHareket.TableAdi + " ADD COLUMN " + DbStokHareket.IskTutar1[0] + " " + DbStokHareket.IskTutar1[1];
                db.execSQL(sSql);
            }catch (SQLException e){

            }
            try {
                sSql = "ALTER TABLE " + DbStokHareket.TableAdi + " ADD COLUMN " + DbStokHareket.IskTutar2[0] + " " + DbStokHareket.IskTutar2[1];
                db.execSQL(sSql);
            }catch (SQLException e){

            }
            try {
                sSql = "ALTER TABLE " + DbStokHareket.TableAdi + " ADD COLUMN " + DbStokHareket.IskTutar3[0] + " " + DbStokHareket.IskTutar3[1];
                db.execSQL(sSql);
            }catch (SQLException e){

            }
            try {
                sSql = "ALTER TABLE " + DbStokHareket.TableAdi + " ADD COLUMN " + DbStokHareket.IskToplam[0] + " " + DbStokHareket.IskToplam[1];
                db.execSQL(sSql);
            }catch (SQLException e){

            }
            try {
                sSql = "ALTER TABLE " + DbStokHareket.TableAdi + " ADD COLUMN " + DbStokHareket.HspTutar[0] + " " + DbStokHareket.HspTutar[1];
                db.execSQL(sSql);
            }catch (SQLException e){

            }
            try {
                sSql = "ALTER TABLE " + DbStokHareket.TableAdi + " ADD COLUMN " + DbStokHareket.NetTutar[0] + " " + DbStokHareket.NetTutar[1];
                db.execSQL(sSql);
            }catch (SQLException e){

            }
            try {
                sSql = "ALTER TABLE " + DbStokHareket.TableAdi + " ADD COLUMN " + DbStokHareket.KdvTutar[0] + " " + DbStokHareket.KdvTutar[1];
                db.execSQL(sSql);
            }catch (SQLException e){

            }
            try {
                // TOPLAM is the last column in both this ALTER sequence and the CREATE list. A new
                // column must be appended to both places, and to the readers if it should be
                // loaded.
                sSql = "ALTER TABLE " + DbStokHareket.TableAdi + " ADD COLUMN " + DbStokHareket.Toplam[0] + " " + DbStokHareket.Toplam[1];
                db.execSQL(sSql);
            }catch (SQLException e){

            }


        }else{
            // Builds the full table in one statement, in the same column order as the ALTER
            // sequence. ID's type is NUMERIC rather than INTEGER, so in SQLite it is not a rowid
            // alias and is not filled automatically on insert.
            try {
                sSql = "CREATE TABLE " + DbStokHareket.TableAdi + "( " +
                        DbStokHareket.Id[0] + " " + DbStokHareket.Id[1] + " PRIMARY KEY, " +
                        DbStokHareket.StokFisId[0] + " " + DbStokHareket.StokFisId[1] + ", " +
                        DbStokHareket.StokKartId[0] + " " + DbStokHareket.StokKartId[1] + ", " +
                        DbStokHareket.StokKartKodu[0] + " " + DbStokHareket.StokKartKodu[1] + ", " +
                        DbStokHareket.StokAdi[0] + " " + DbStokHareket.StokAdi[1] + ", " +
                        DbStokHareket.StokBarkod[0] + " " + DbStokHareket.StokBarkod[1] + ", " +
                        DbStokHareket.StokBirimId[0] + " " + DbStokHareket.StokBirimId[1] + ", " +
                        DbStokHareket.StokBirimAdi[0] + " " + DbStokHareket.StokBirimAdi[1] + ", " +
                        DbStokHareket.StokBirim1Id[0] + " " + DbStokHareket.StokBirim1Id[1] + ", " +
                        DbStokHareket.StokBirim2Id[0] + " " + DbStokHareket.StokBirim2Id[1] + ", " +
                        DbStokHareket.StokBirim3Id[0] + " " + DbStokHareket.StokBirim3Id[1] + ", " +
                        DbStokHareket.StokBirim1Adi[0] + " " + DbStokHareket.StokBirim1Adi[1] + ", " +
                        DbStokHareket.StokBirim2Adi[0] + " " + DbStokHareket.StokBirim2Adi[1] + ", " +
                        DbStokHareket.StokBirim3Adi[0] + " " + DbStokHareket.StokBirim3Adi[1] + ", " +
                        DbStokHareket.ParaCinsi[0] + " " + DbStokHareket.ParaCinsi[1] + ", " +
                        DbStokHareket.DKuru[0] + " " + DbStokHareket.DKuru[1] + ", " +
                        DbStokHareket.Miktar[0] + " " + DbStokHareket.Miktar[1] + ", " +
                        DbStokHareket.Fiyat[0] + " " + DbStokHareket.Fiyat[1] + ", " +
                        DbStokHareket.Tutar[0] + " " + DbStokHareket.Tutar[1] + ", " +
                        DbStokHareket.Aciklama[0] + " " + DbStokHareket.Aciklama[1] + ", " +
                        DbStokHareket.KdvId[0] + " " + DbStokHareket.KdvId[1] + ", " +
                        DbStokHareket.KdvOrani[0] + " " + DbStokHareket.KdvOrani[1] + ", " +
                        DbStokHareket.IskOran1[0] + " " + DbStokHareket.IskOran1[1] + ", " +
                        DbStokHareket.IskOran2[0] + " " + DbStokHareket.IskOran2[1] + ", " +
                        DbStokHareket.IskOran3[0] + " " + DbStokHareket.IskOran3[1] + ", " +
                        DbStokHareket.IskMatrah[0] + " " + DbStokHareket.IskMatrah[1] + ", " +
                        DbStokHareket.IskTutar1[0] + " " + DbStokHareket.IskTutar1[1] + ", " +
                        DbStokHareket.IskTutar2[0] + " " + DbStokHareket.IskTutar2[1] + ", " +
                        DbStokHareket.IskTutar3[0] + " " + DbStokHareket.IskTutar3[1] + ", " +
                        DbStokHareket.IskToplam[0] + " " + DbStokHareket.IskToplam[1] + ", " +
                        DbStokHareket.HspTutar[0] + " " + DbStokHareket.HspTutar[1] + ", " +
                        DbStokHareket.NetTutar[0] + " " + DbStokHareket.NetTutar[1] + ", " +
                        DbStokHareket.KdvTutar[0] + " " + DbStokHareket.KdvTutar[1] + ", " +
                        DbStokHareket.Toplam[0] + " " + DbStokHareket.Toplam[1] +
                             " )";
                db.execSQL(sSql);
            }catch (SQLException e){
                // The only error that reaches the caller; it does not include the SQLException
                // text.
                sSqlHata = DbStokHareket.TableAdi + " tablo oluşmadı";
            }
        }
        // Closes the connection for both branches; the result string is already fixed at this
        // point.
        db.close();
        return sSqlHata;
    }

    /**
     * Returns a new MobStokHareketCL every time and never null. KayitVarMi is true only when a row
     * with this ID was found. A failed query leaves KayitVarMi false and sets Id to -1, which lets
     * a caller tell an error apart from a missing row.
     */
    public MobStokHareketCL OkuId(long pId){
        MobStokHareketCL cVeri = new MobStokHareketCL();
        // Set before the query so that both the no-row path and the exception path report false.
        cVeri.KayitVarMi = false;
        // Opens a writable handle even though only a read is done here; it is closed before
        // returning.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // The ID value is formatted by ObjeDonustur.SqlKolonEkle and joined into the WHERE
            // clause as literal text; no bind arguments are passed to rawQuery.
            sSql = "SELECT * FROM " + DbStokHareket.TableAdi + " WHERE " + DbStokHareket.Id[0] + "=" + ObjeDonustur.SqlKolonEkle(pId);
            Cursor cursor = db.rawQuery(sSql,null);
            // Only the first matching row is read. A table built through the ALTER branch has no
            // key on ID, so other rows with the same ID would be ignored.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                cVeri.KayitVarMi = true;
                // Every column is fetched with getString and converted by a Lina* helper, so a
                // NULL in the table reaches the helper as a null string. Only ID through KDVORANI
                // are copied; the discount and total fields keep the defaults of a new
                // MobStokHareketCL.
                cVeri.Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(DbStokHareket.Id[0])));
                cVeri.StokFisId = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(DbStokHareket.StokFisId[0])));
                cVeri.StokKartId = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(DbStokHareket.StokKartId[0])));
                cVeri.StokKartKodu = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(DbStokHareket.StokKartKodu[0])));
                cVeri.StokAdi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(DbStokHareket.StokAdi[0])));
                cVeri.StokBarkod = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(DbStokHareket.StokBarkod[0])));
                cVeri.StokBirimId = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(DbStokHareket.StokBirimId[0])));
                cVeri.StokBirimAdi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(DbStokHareket.StokBirimAdi[0])));
                cVeri.StokBirim1Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(DbStokHareket.StokBirim1Id[0])));
                cVeri.StokBirim2Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(DbStokHareket.StokBirim2Id[0])));
                cVeri.StokBirim3Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(DbStokHareket.StokBirim3Id[0])));
                cVeri.StokBirim1Adi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(DbStokHareket.StokBirim1Adi[0])));
                cVeri.StokBirim2Adi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(DbStokHareket.StokBirim2Adi[0])));
                cVeri.StokBirim3Adi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(DbStokHareket.StokBirim3Adi[0])));
                cVeri.ParaCinsi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(DbStokHareket.ParaCinsi[0])));
                cVeri.DKuru = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(DbStokHareket.DKuru[0])));
                cVeri.Miktar = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(DbStokHareket.Miktar[0])));
                cVeri.Fiyat = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(DbStokHareket.Fiyat[0])));
                cVeri.Tutar = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(DbStokHareket.Tutar[0])));
                cVeri.Aciklama = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(DbStokHareket.Aciklama[0])));
                cVeri.KdvId = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(DbStokHareket.KdvId[0])));
                cVeri.KdvOrani = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(DbStokHareket.KdvOrani[0])));
            }
            // Closed before the database so no cursor is left open on a closed connection; when
            // the query throws, no cursor exists.
            cursor.close();
        }catch (SQLException e){
            // Marks the failure; the fields read before the exception, if any, are left as they
            // were.
            cVeri.Id = -1;
        }
        db.close();
        return cVeri;
    }

    /**
     * Returns every row whose STOKFISID equals the argument, one new object per row. There is no
     * ORDER BY, so the row order is whatever SQLite returns. The list is empty, never null, when
     * nothing matches or the query throws.
     */
    public List<MobStokHareketCL> FisHareketListe(long pStokFisId){
        // This first instance is never added; each loop pass replaces it.
        MobStokHareketCL cVeri = new MobStokHareketCL();
        List<MobStokHareketCL> cListe = new ArrayList<MobStokHareketCL>();
        SQLiteDatabase db = this.getWritableDatabase();
        try{
            // The filter value goes through ObjeDonustur.SqlKolonEkle and is joined into the SQL
            // text, as in OkuId.
            sSql = "SELECT * FROM " + DbStokHareket.TableAdi + " WHERE " + DbStokHareket.StokFisId[0] + " = " + ObjeDonustur.SqlKolonEkle(pStokFisId);
            Cursor cursor = db.rawQuery(sSql,null);
            // With zero rows the loop is skipped and the empty list is returned. moveToFirst is
            // still checked before the do/while reads the first row.
            if (cursor.getCount() > 0){
                if (cursor.moveToFirst()){
                    do{

                        // A fresh object per row is needed: reusing one instance would make every
                        // list entry point to the last row's values.
                        cVeri = new MobStokHareketCL();
                        // KayitVarMi is not set here, unlike OkuId; being in the list is what
                        // shows that a row exists. Fields are mapped with the same helpers and
                        // columns as OkuId.
                        cVeri.Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(DbStokHareket.Id[0])));
                        cVeri.StokFisId = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(DbStokHareket.StokFisId[0])));
                        cVeri.StokKartId = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(DbStokHareket.StokKartId[0])));
                        cVeri.StokKartKodu = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(DbStokHareket.StokKartKodu[0])));
                        cVeri.StokAdi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(DbStokHareket.StokAdi[0])));
                        cVeri.StokBarkod = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(DbStokHareket.StokBarkod[0])));
                        cVeri.StokBirimId = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(DbStokHareket.StokBirimId[0])));
                        cVeri.StokBirimAdi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(DbStokHareket.StokBirimAdi[0])));
                        cVeri.StokBirim1Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(DbStokHareket.StokBirim1Id[0])));
                        cVeri.StokBirim2Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(DbStokHareket.StokBirim2Id[0])));
                        cVeri.StokBirim3Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(DbStokHareket.StokBirim3Id[0])));
                        cVeri.StokBirim1Adi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(DbStokHareket.StokBirim1Adi[0])));
                        cVeri.StokBirim2Adi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(DbStokHareket.StokBirim2Adi[0])));
                        cVeri.StokBirim3Adi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(DbStokHareket.StokBirim3Adi[0])));
                        cVeri.ParaCinsi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(DbStokHareket.ParaCinsi[0])));
                        cVeri.DKuru = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(DbStokHareket.DKuru[0])));
                        cVeri.Miktar = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(DbStokHareket.Miktar[0])));
                        cVeri.Fiyat = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(DbStokHareket.Fiyat[0])));
                        cVeri.Tutar = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(DbStokHareket.Tutar[0])));
                        cVeri.Aciklama = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(DbStokHareket.Aciklama[0])));
                        cVeri.KdvId = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(DbStokHareket.KdvId[0])));
                        cVeri.KdvOrani = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(DbStokHareket.KdvOrani[0])));

                        // Entries are added in cursor order, and moveToNext ends the loop after
                        // the last row.
                        cListe.add(cVeri);
                    }while (cursor.moveToNext());
                }
            }
            // Closed only when the query ran; a SQLException from rawQuery leaves no cursor.
            cursor.close();
        }catch (SQLException e){

        }
        // Reached on both the normal and the exception path, so the connection is closed either
        // way.
        db.close();
        // On error the list holds whatever rows were added before the exception, or none.
        return cListe;
    }

}
