/*
 * Stores invoice line rows in the FTRHAREKET table of the shared application database and maps
 * them to MobFtrHareketCL objects. Each column is described once by a two-element array of name
 * and SQLite type, and these arrays drive the CREATE TABLE text, the ALTER TABLE statements that
 * bring an existing table up to date, and the cursor reads in both loaders. The framework
 * callbacks onCreate and onUpgrade do nothing, so TabloCreate has to run before OkuId or
 * FisHareketListe can find the table. OkuId fetches one line by its key, while FisHareketListe
 * returns every line whose FtrFisId matches, ordered by Id. Each method opens its own database
 * handle and closes it before returning normally, and all of them build their statement in the
 * shared sSql field.
 */
package com.calbevan.ticari.DataBase;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbevan.ticari.Fatura.CLib.MobFtrHareketCL;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends SQLiteOpenHelper only to get handles on the shared database file; no public method keeps
 * a handle open after it returns normally, so an instance carries no open connection between
 * calls.
 */
public class DbFaturaHareket extends SQLiteOpenHelper {
    /**
     * Used unquoted in the ALTER, CREATE and SELECT statements, so it must stay a plain identifier
     * that needs no quoting.
     */
    public static final String TableAdi = "FTRHAREKET";
    /**
     * Index 0 of each descriptor is the column name, used both in SQL text and as the cursor
     * lookup key; index 1 is the declared type. Every NUMERIC column is read back with LinaLong,
     * every TEXT column with LinaString and every REAL column with LinaDecimal.
     */
    public static final String[] Id ={"ID","NUMERIC"};
    /**
     * Links a line to its parent record; FisHareketListe selects rows by this column.
     */
    public static final String[] FtrFisId ={"FTRFISID","NUMERIC"};

    public static final String[] StokKartId ={"STOKKARTID","NUMERIC"};
    /**
     * Declared NUMERIC and read as a long, so under SQLite's NUMERIC affinity a code written as
     * text such as "00123" is stored as the number 123 and its leading zeros are lost.
     */
    public static final String[] StokKartKodu ={"STOKKARTKODU","NUMERIC"};
    public static final String[] StokAdi ={"STOKADI","TEXT"};

    public static final String[] StokBarkod ={"STOKBARKOD","TEXT"};
    public static final String[] StokBirimId ={"STOKBIRIMID","NUMERIC"};
    public static final String[] StokBirimAdi ={"STOKBIRIMADI","TEXT"};

    public static final String[] StokBirim1Id ={"STOKBIRIM1ID","NUMERIC"};
    public static final String[] StokBirim2Id ={"STOKBIRIM2ID","NUMERIC"};
    public static final String[] StokBirim3Id ={"STOKBIRIM3ID","NUMERIC"};

    public static final String[] StokBirim1Adi ={"STOKBIRIM1ADI","TEXT"};
    public static final String[] StokBirim2Adi ={"STOKBIRIM2ADI","TEXT"};
    public static final String[] StokBirim3Adi ={"STOKBIRIM3ADI","TEXT"};

    public static final String[] ParaCinsi ={"PARACINSI","TEXT"};
    public static final String[] DKuru ={"DKURU","REAL"};
    public static final String[] Miktar ={"MIKTAR","REAL"};

    public static final String[] Fiyat ={"FIYAT","REAL"};
    public static final String[] Tutar ={"TUTAR","REAL"};
    public static final String[] Aciklama ={"ACIKLAMA","TEXT"};

    public static final String[] KdvId ={"KDVID","NUMERIC"};
    public static final String[] KdvOrani ={"KDVORANI","REAL"};
    public static final String[] IskOran1 ={"ISKORAN1","REAL"};
    public static final String[] IskOran2 ={"ISKORAN2","REAL"};
    public static final String[] IskOran3 ={"ISKORAN3","REAL"};
    public static final String[] IskMatrah ={"ISKMATRAH","REAL"};

    public static final String[] IskTutar1 ={"ISKTUTAR1","REAL"};
    public static final String[] IskTutar2 ={"ISKTUTAR2","REAL"};
    public static final String[] IskTutar3 ={"ISKTUTAR3","REAL"};
    public static final String[] IskToplam ={"ISKTOPLAM","REAL"};
    public static final String[] HspTutar ={"HSPTUTAR","REAL"};
    public static final String[] NetTutar ={"NETTUTAR","REAL"};
    public static final String[] KdvTutar ={"KDVTUTAR","REAL"};
    /**
     * Adding a column means a new descriptor here plus a matching entry in four places: the ALTER
     * sequence, the CREATE text, and the readers in OkuId and FisHareketListe. Leaving one out
     * makes the two creation paths build different tables or leaves the new field unread.
     */
    public static final String[] Toplam ={"TOPLAM","REAL"};

    /**
     * Scratch field holding the text of the most recent statement; every method overwrites it, so
     * a single instance should not be used by several threads at once.
     */
    private String sSql="";

    //=============================================
    //===========  CONSTRUCTOR
    //=============================================
    public DbFaturaHareket(Context context) {
        // Takes the file name and schema version from MobGlobalCL, so every helper built with the
        // same values opens the same database file; the null factory selects the default cursor
        // type. Raising the version calls the empty onUpgrade here, so schema changes for this
        // table come only from TabloCreate.
        super(context, MobGlobalCL.DataBaseAdi, null, MobGlobalCL.DataBase_Version);
    }
    //=============================================
    //===========  ONCREATE
    //=============================================
    @Override
    public void onCreate(SQLiteDatabase db) {

    }
    //=============================================
    //===========  ONUPGRADE
    //=============================================
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
    //=============================================
    //===========  TABLO OLUŞTUR
    //=============================================
    public String TabloCreate(boolean pDropEdilsinMi) {
        // Returns an empty string when the table was created or already existed, and a message
        // only when CREATE TABLE fails; errors from DROP and ALTER are never reported. Opening a
        // writable handle creates the database file if it is absent, which calls the empty
        // onCreate.
        SQLiteDatabase db=this.getWritableDatabase();
        String sSqlHata="";
        // With pDropEdilsinMi true, the existing table and all of its rows are removed before the
        // schema is rebuilt.
        if (pDropEdilsinMi) {
            try {
                    // A failure here, for example when the table does not exist yet, is swallowed
                    // so that the steps below still run. After a successful drop the existence
                    // check should report the table absent, so the full CREATE branch rebuilds it.
                    sSql = "DROP TABLE " + ObjeDonustur.SqlKolonEkle(TableAdi);
                    db.execSQL(sSql);
            }
            catch (SQLException sqlEx) {
            }
        }
        // Picks the path: a table that is already there gets the column-by-column ALTER sequence
        // so its rows are kept, while an absent table is built whole by one CREATE statement.
        if (VtSorgu.TabloVarMi(db,TableAdi)){
            // Table exists: add each column, ignoring errors for columns already present
            try {
                // Produces, for example, "ALTER TABLE FTRHAREKET ADD COLUMN ID NUMERIC". A column
                // added this way is appended at the end of the table and every existing row holds
                // NULL in it. On this path Id can only get a plain NUMERIC column, never the
                // PRIMARY KEY that the CREATE branch gives it.
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Id[0] + " " + Id[1];
                db.execSQL(sSql);
            }
            catch (SQLException sqlEx) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + FtrFisId[0] + " " + FtrFisId[1];
                db.execSQL(sSql);
            }
            catch (SQLException sqlEx) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + StokKartId[0] + " " + StokKartId[1];
                db.execSQL(sSql);
            }
            catch (SQLException sqlEx) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + StokKartKodu[0] + " " + StokKartKodu[1];
                db.execSQL(sSql);
            }
            catch (SQLException sqlEx) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + StokAdi[0] + " " + StokAdi[1];
                db.execSQL(sSql);
            }
            catch (SQLException sqlEx) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + StokBarkod[0] + " " + StokBarkod[1];
                db.execSQL(sSql);
            }
            catch (SQLException sqlEx) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + StokBirimId[0] + " " + StokBirimId[1];
                db.execSQL(sSql);
            }
            catch (SQLException sqlEx) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + StokBirimAdi[0] + " " + StokBirimAdi[1];
                db.execSQL(sSql);
            }
            catch (SQLException sqlEx) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + StokBirim1Id[0] + " " + StokBirim1Id[1];
                db.execSQL(sSql);
            }
            catch (SQLException sqlEx) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + StokBirim2Id[0] + " " + StokBirim2Id[1];
                db.execSQL(sSql);
            }
            catch (SQLException sqlEx) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + StokBirim3Id[0] + " " + StokBirim3Id[1];
                db.execSQL(sSql);
            }
            catch (SQLException sqlEx) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + StokBirim1Adi[0] + " " + StokBirim1Adi[1];
                db.execSQL(sSql);
            }
            catch (SQLException sqlEx) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + StokBirim2Adi[0] + " " + StokBirim2Adi[1];
                db.execSQL(sSql);
            }
            catch (SQLException sqlEx) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + StokBirim3Adi[0] + " " + StokBirim3Adi[1];
                db.execSQL(sSql);
            }
            catch (SQLException sqlEx) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + ParaCinsi[0] + " " + ParaCinsi[1];
                db.execSQL(sSql);
            }
            catch (SQLException sqlEx) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + DKuru[0] + " " + DKuru[1];
                db.execSQL(sSql);
            }
            catch (SQLException sqlEx) {
            }
            try {
                // The order of these statements only fixes where missing columns land in an older
                // table; both readers look columns up by name, so physical position does not
                // affect them.
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Miktar[0] + " " + Miktar[1];
                db.execSQL(sSql);
            }
            catch (SQLException sqlEx) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Fiyat[0] + " " + Fiyat[1];
                db.execSQL(sSql);
            }
            catch (SQLException sqlEx) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Tutar[0] + " " + Tutar[1];
                db.execSQL(sSql);
            }
            catch (SQLException sqlEx) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Aciklama[0] + " " + Aciklama[1];
                db.execSQL(sSql);
            }
            catch (SQLException sqlEx) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + KdvId[0] + " " + KdvId[1];
                db.execSQL(sSql);
            }
            catch (SQLException sqlEx) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + KdvOrani[0] + " " + KdvOrani[1];
                db.execSQL(sSql);
            }
            catch (SQLException sqlEx) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + IskOran1[0] + " " + IskOran1[1];
                db.execSQL(sSql);
            }
            catch (SQLException sqlEx) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + IskOran2[0] + " " + IskOran2[1];
                db.execSQL(sSql);
            }
            catch (SQLException sqlEx) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + IskOran3[0] + " " + IskOran3[1];
                db.execSQL(sSql);
            }
            catch (SQLException sqlEx) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + IskMatrah[0] + " " + IskMatrah[1];
                db.execSQL(sSql);
            }
            catch (SQLException sqlEx) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + IskTutar1[0] + " " + IskTutar1[1];
                db.execSQL(sSql);
            }
            catch (SQLException sqlEx) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + IskTutar2[0] + " " + IskTutar2[1];
                db.execSQL(sSql);
            }
            catch (SQLException sqlEx) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + IskTutar3[0] + " " + IskTutar3[1];
                db.execSQL(sSql);
            }
            catch (SQLException sqlEx) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + IskToplam[0] + " " + IskToplam[1];
                db.execSQL(sSql);
            }
            catch (SQLException sqlEx) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + HspTutar[0] + " " + HspTutar[1];
                db.execSQL(sSql);
            }
            catch (SQLException sqlEx) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + NetTutar[0] + " " + NetTutar[1];
                db.execSQL(sSql);
            }
            catch (SQLException sqlEx) {
            }
            try {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + KdvTutar[0] + " " + KdvTutar[1];
                db.execSQL(sSql);
            }
            catch (SQLException sqlEx) {
            }
            try {
                // Last of the 34 ALTER statements; the sequence has to stay in step with the
                // descriptors and with the CREATE text so that both paths end with the same set of
                // columns.
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Toplam[0] + " " + Toplam[1];
                db.execSQL(sSql);
            }
            catch (SQLException sqlEx) {
            }
        }
        else
        {
            try {
                // Joins all 34 descriptors into one statement that begins "CREATE TABLE
                // FTRHAREKET( ID NUMERIC PRIMARY KEY, FTRFISID NUMERIC, " and ends "TOPLAM REAL
                // )". Because the key is declared NUMERIC rather than INTEGER, it is not an alias
                // for SQLite's rowid, so SQLite does not fill in Id values automatically.
                sSql = "CREATE TABLE " + TableAdi + "( " + Id[0] + " " + Id[1] + " PRIMARY KEY, "
                        + FtrFisId[0] + " " + FtrFisId[1] + ", "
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
                        + ParaCinsi[0] + " " + ParaCinsi[1] + ", "
                        + DKuru[0] + " " + DKuru[1] + ", "
                        + Miktar[0] + " " + Miktar[1] + ", "
                        + Fiyat[0] + " " + Fiyat[1] + ", "
                        + Tutar[0] + " " + Tutar[1] + ", "
                        + Aciklama[0] + " " + Aciklama[1] + ", "
                        + KdvId[0] + " " + KdvId[1] + ", "
                        + KdvOrani[0] + " " + KdvOrani[1] + ", "
                        + IskOran1[0] + " " + IskOran1[1] + ", "
                        + IskOran2[0] + " " + IskOran2[1] + ", "
                        + IskOran3[0] + " " + IskOran3[1] + ", "
                        + IskMatrah[0] + " " + IskMatrah[1] + ", "
                        + IskTutar1[0] + " " + IskTutar1[1] + ", "
                        + IskTutar2[0] + " " + IskTutar2[1] + ", "
                        + IskTutar3[0] + " " + IskTutar3[1] + ", "
                        + IskToplam[0] + " " + IskToplam[1] + ", "
                        + HspTutar[0] + " " + HspTutar[1] + ", "
                        + NetTutar[0] + " " + NetTutar[1] + ", "
                        + KdvTutar[0] + " " + KdvTutar[1] + ", "
                        + Toplam[0] + " " + Toplam[1] + " )";
                // A single statement either creates the whole table or nothing, so a failure never
                // leaves a partial table.
                db.execSQL(sSql);
            }
            catch (SQLException e1)
            {
                // This is the only failure TabloCreate reports to its caller; the message names
                // the table, and the exception details are dropped.
                sSqlHata= TableAdi + " tablo oluşmadı";
            }
        }
        // Reached after swallowed errors as well, so the handle is released whichever branch ran.
        db.close();
        return sSqlHata;
    }
    //=============================================
    //===========  BİR KAYDI OKU
    //=============================================
    public MobFtrHareketCL OkuId(long pId) {
        // The flag starts false and is set true only once a matching row is being read, so a
        // caller must check KayitVarMi before using any field.
        MobFtrHareketCL cVeri= new MobFtrHareketCL();
        cVeri.KayitVarMi=false;
        // A writable handle is requested even though the method only reads.
        SQLiteDatabase db=this.getWritableDatabase();

        try {
            // Matches on the key column; when the table was built by the CREATE branch, Id is the
            // primary key, so at most one row can match and only the first is read.
            sSql = "SELECT * FROM " + TableAdi + " WHERE " + Id[0] + "="+ObjeDonustur.SqlKolonEkle(pId);
            Cursor cursor=db.rawQuery(sSql,null);
            // Checking the count first means an unknown Id skips every read and returns the object
            // with its flag still false.
            int iSay= cursor.getCount();
            if (iSay > 0) {
                cursor.moveToFirst();
                // Set before the field reads, so the flag is already true if a read below fails.
                cVeri.KayitVarMi = true;

                // Each value is fetched as a string by column name and passed to the converter
                // that matches its declared type; a REAL Fiyat of 12.5, for example, is returned
                // by the cursor as the text "12.5" and turned back into a number by LinaDecimal.
                // Rows added before an ALTER hold NULL in new columns, and the converters receive
                // whatever getString gives for those.
                cVeri.Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(Id[0])));
                cVeri.FtrFisId = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(FtrFisId[0])));
                cVeri.StokKartId = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(StokKartId[0])));
                cVeri.StokKartKodu = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(StokKartKodu[0])));
                cVeri.StokAdi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(StokAdi[0])));
                cVeri.StokBarkod = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(StokBarkod[0])));
                cVeri.StokBirimId = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(StokBirimId[0])));
                cVeri.StokBirimAdi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(StokBirimAdi[0])));
                cVeri.StokBirim1Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(StokBirim1Id[0])));
                cVeri.StokBirim2Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(StokBirim2Id[0])));
                cVeri.StokBirim3Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(StokBirim3Id[0])));
                cVeri.StokBirim1Adi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(StokBirim1Adi[0])));
                cVeri.StokBirim2Adi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(StokBirim2Adi[0])));
                cVeri.StokBirim3Adi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(StokBirim3Adi[0])));
                cVeri.ParaCinsi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(ParaCinsi[0])));
                cVeri.DKuru = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(DKuru[0])));
                cVeri.Miktar = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(Miktar[0])));
                cVeri.Fiyat = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(Fiyat[0])));
                cVeri.Tutar = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(Tutar[0])));
                cVeri.Aciklama = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(Aciklama[0])));
                cVeri.KdvId = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(KdvId[0])));
                cVeri.KdvOrani = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(KdvOrani[0])));
                cVeri.IskOran1 = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(IskOran1[0])));
                cVeri.IskOran2 = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(IskOran2[0])));
                cVeri.IskOran3 = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(IskOran3[0])));
                cVeri.IskMatrah = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(IskMatrah[0])));
                cVeri.IskTutar1 = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(IskTutar1[0])));
                cVeri.IskTutar2 = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(IskTutar2[0])));
                cVeri.IskTutar3 = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(IskTutar3[0])));
                cVeri.IskToplam = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(IskToplam[0])));
                cVeri.HspTutar = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(HspTutar[0])));
                cVeri.NetTutar = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(NetTutar[0])));
                cVeri.KdvTutar = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(KdvTutar[0])));
                cVeri.Toplam = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(Toplam[0])));
            }
            // The cursor is closed before the database handle at the end of the method.
            cursor.close();
        }
        catch (SQLException sqlEx) {
            // A query error is signalled by setting Id to -1; KayitVarMi keeps the value it had
            // when the error occurred, so it is still false if the failure came before a row was
            // found.
            cVeri.Id=-1;
        }
        db.close();
        // Always returns an object, never null; the flag and Id together tell the caller whether a
        // row was read.
        return cVeri;
    }
    //=============================================
    //===========  TABLODAKI SATIRLARI LİSTE YAP
    //=============================================
    public List<MobFtrHareketCL> FisHareketListe(long pFtrFisId) {
        // Always returns a list, never null; it is empty when no row has the given FtrFisId and
        // when the query fails before any row is added.
        List<MobFtrHareketCL> cListe= new ArrayList<>();
        MobFtrHareketCL cVeri;
        cVeri = new MobFtrHareketCL();

        // Like OkuId, this opens a writable handle for a read-only query and closes it before
        // returning.
        SQLiteDatabase db=this.getWritableDatabase();

        try {
            // Ordering by Id keeps lines in key order; with NUMERIC affinity the keys compare as
            // numbers, so an Id of 2 comes before 10 rather than after it as it would in a text
            // sort.
            sSql = "SELECT * FROM " + TableAdi + " WHERE " + FtrFisId[0] + " = " + ObjeDonustur.SqlKolonEkle(pFtrFisId) + " ORDER BY "+Id[0];
            Cursor cursor=db.rawQuery(sSql,null);
            int iSay= cursor.getCount();
            // Both the count check and the result of moveToFirst guard the loop, so an empty
            // result never reaches the column reads.
            if (iSay >0) {
                if (cursor.moveToFirst()) {
                    do {
                        // A fresh object is made for every row because the list stores references;
                        // refilling one shared instance would leave every entry pointing at the
                        // last row read.
                        cVeri = new MobFtrHareketCL();
                        // The 34 reads mirror those in OkuId, with the same converter per declared
                        // type; a change to one reader should be made in the other too.
                        cVeri.Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(Id[0])));
                        cVeri.FtrFisId = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(FtrFisId[0])));
                        cVeri.StokKartId = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(StokKartId[0])));
                        cVeri.StokKartKodu = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(StokKartKodu[0])));
                        cVeri.StokAdi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(StokAdi[0])));
                        cVeri.StokBarkod = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(StokBarkod[0])));
                        cVeri.StokBirimId = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(StokBirimId[0])));
                        cVeri.StokBirimAdi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(StokBirimAdi[0])));
                        cVeri.StokBirim1Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(StokBirim1Id[0])));
                        cVeri.StokBirim2Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(StokBirim2Id[0])));
                        cVeri.StokBirim3Id = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(StokBirim3Id[0])));
                        cVeri.StokBirim1Adi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(StokBirim1Adi[0])));
                        cVeri.StokBirim2Adi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(StokBirim2Adi[0])));
                        cVeri.StokBirim3Adi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(StokBirim3Adi[0])));
                        cVeri.ParaCinsi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(ParaCinsi[0])));
                        cVeri.DKuru = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(DKuru[0])));
                        cVeri.Miktar = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(Miktar[0])));
                        cVeri.Fiyat = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(Fiyat[0])));
                        cVeri.Tutar = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(Tutar[0])));
                        cVeri.Aciklama = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(Aciklama[0])));
                        cVeri.KdvId = ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(KdvId[0])));
                        cVeri.KdvOrani = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(KdvOrani[0])));
                        cVeri.IskOran1 = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(IskOran1[0])));
                        cVeri.IskOran2 = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(IskOran2[0])));
                        cVeri.IskOran3 = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(IskOran3[0])));
                        cVeri.IskMatrah = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(IskMatrah[0])));
                        cVeri.IskTutar1 = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(IskTutar1[0])));
                        cVeri.IskTutar2 = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(IskTutar2[0])));
                        cVeri.IskTutar3 = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(IskTutar3[0])));
                        cVeri.IskToplam = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(IskToplam[0])));
                        cVeri.HspTutar = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(HspTutar[0])));
                        cVeri.NetTutar = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(NetTutar[0])));
                        cVeri.KdvTutar = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(KdvTutar[0])));
                        cVeri.Toplam = ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(Toplam[0])));
                        // Rows are appended in cursor order, so the list keeps the Id ordering of
                        // the query.
                        cListe.add(cVeri);
                    } while (cursor.moveToNext());
                }
            }
            // Closed once the loop has run to the end or the result was empty.
            cursor.close();
        }
        catch (SQLException e) {
        }
        // Reached after a swallowed query error too, so the handle is closed on both the success
        // and the SQLException paths.
        db.close();
        // The caller gets the lines as objects in Id order, or an empty list when no row was read.
        return cListe;
    }
}
