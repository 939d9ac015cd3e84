/*
 * Keeps a single-row SQLite table of application settings in step with the static fields of
 * MobGlobalCL. TabloCreate builds the table, or, when it already exists, tries to add every column
 * so that an older table gains the newer ones. Insert writes the current static values as row ID
 * 1, and OkuId copies that row back into the same static fields and sets
 * MobGlobalCL.ParametreKayitVarMi. Each public method opens the writable database through this
 * helper and closes it before it returns normally. onCreate and onUpgrade are empty, so the table
 * exists only after TabloCreate has run.
 */
package com.calbevan.ticari.DataBase;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

/**
 * Used only as a table helper: the database file name and version come from MobGlobalCL, and the
 * schema for PARAMETRE is built by hand in TabloCreate rather than in the open-helper callbacks.
 */
public class DbParametre extends SQLiteOpenHelper {

    /**
     * Only the DROP statement passes the table name through ObjeDonustur.SqlKolonEkle; every other
     * statement splices it in as it is.
     */
    public static final String TableAdi = "PARAMETRE";

    /**
     * Each column is a two-element array, with the column name at index 0 and the SQLite type at
     * index 1. TabloCreate uses both; Insert and OkuId use only the name.
     */
    public static final String[] Id = {"ID", "INTEGER"};
    public static final String[] WSUrl = {"WSURL", "TEXT"};
    public static final String[] KullaniciKodu = {"KULLANICIKODU", "TEXT"};
    public static final String[] KullaniciSifre = {"KULLANICISIFRE", "TEXT"};
    public static final String[] LisansKodu = {"LISANSKODU", "TEXT"};
    public static final String[] FirmaAdi = {"FIRMAADI", "TEXT"};
    /**
     * A NUMERIC column is read back in OkuId as a long through LinaLong, and SatisFtrIskOrani
     * through LinaDecimal, so the type here and the converter there must agree.
     */
    public static final String[] CariKartPlasiyerId = {"CARIKARTPLASIYERID", "NUMERIC"};
    public static final String[] CariKartPlasiyerAdi = {"CARIKARTPLASIYERADI", "TEXT"};
    public static final String[] CalismaYili = {"CALISMAYILI", "INTEGER"};
    public static final String[] SistemTarihi = {"SISTEMTARIHI", "TEXT"};
    public static final String[] SipFiyatYetki = {"SIPFIYATYETKI", "INTEGER"};
    public static final String[] SipStokDepodaVarMiKontrolYetki = {"SIPSTOKDEPODAVARMIKONTROLYETKI", "INTEGER"};
    public static final String[] SatisFtrFiyatYetki = {"SATISFTRFIYATYETKI", "INTEGER"};
    public static final String[] SatisFtrIskYetki = {"SATISFTRISKYETKI", "INTEGER"};
    public static final String[] SatisFtrIskOrani = {"SATISFTRISKORANI", "NUMERIC"};
    public static final String[] AlisFtrFiyatYetki = {"ALISFTRFIYATYETKI", "INTEGER"};
    public static final String[] AlisFtrIskYetki = {"ALISFTRISKYETKI", "INTEGER"};
    public static final String[] KdvTuru = {"KDVTURU", "INTEGER"};
    public static final String[] SatirIskEksiltmeli = {"SATIRISKEKSILTMELI", "INTEGER"};
    public static final String[] FtrSubeId = {"FTRSUBEID", "NUMERIC"};
    public static final String[] FtrSubeAdi = {"FTRSUBEADI", "TEXT"};
    public static final String[] SonSatisFaturaSeri = {"SONSATISFATURASERI", "TEXT"};
    public static final String[] SonSatisFaturaNo = {"SONSATISFATURANO", "NUMERIC"};
    public static final String[] SonSatisIadeFaturaSeri = {"SONSATISIADEFATURASERI", "TEXT"};
    public static final String[] SonSatisIadeFaturaNo = {"SONSATISIADEFATURANO", "NUMERIC"};
    public static final String[] MukerrerStokIcinOnayIstenirMi = {"MUKERRERSTOKICINONAYISTENIRMI", "INTEGER"};
    public static final String[] SiparisYuklemeGrubuId = {"SIPARISYUKLEMEGRUBUID", "INTEGER"};
    public static final String[] SiparisMaxSatirSayisi = {"SIPARISMAXSATIRSAYISI", "INTEGER"};
    public static final String[] SiparisYaziPunto = {"SIPARISYAZIPUNTO", "TEXT"};
    public static final String[] FaturaMaxSatirSayisi = {"FATURAMAXSATIRSAYISI", "INTEGER"};
    public static final String[] FaturaYaziPunto = {"FATURAYAZIPUNTO", "TEXT"};


    /**
     * Holds the text of the last statement built by any method of this instance, and each
     * statement overwrites it.
     */
    private String sSql = "";

    public DbParametre(Context context) {
        // No cursor factory is given, so the platform's default cursors are used.
        super(context, MobGlobalCL.DataBaseAdi, null, MobGlobalCL.DataBase_Version);
    }

    /**
     * Nothing is created when the database file is first made; the PARAMETRE table appears only
     * when TabloCreate is called.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * A version change does no migration here; the column-by-column ALTER pass in TabloCreate adds
     * any missing columns instead.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Returns an empty string on success, or a short message when the CREATE TABLE fails. Failures
     * of DROP and ALTER are ignored and never reach the result. With pDropEdilsinMi true, the
     * stored row is lost and the table is rebuilt empty.
     */
    public String TabloCreate(boolean pDropEdilsinMi) {
        String sSqlHata = "";

        SQLiteDatabase db = this.getWritableDatabase();
        if (pDropEdilsinMi) {
            try {
                // The SQLException from a missing table is swallowed, so asking for a drop on a
                // fresh database is harmless and simply falls through to the create branch.
                sSql = "DROP TABLE " + ObjeDonustur.SqlKolonEkle(TableAdi);
                db.execSQL(sSql);
            } catch (SQLException ex) {

            }
        }

        // After a successful drop this check sees no table, so the CREATE branch runs. Otherwise
        // the existing table is patched column by column.
        if (VtSorgu.TabloVarMi(db, TableAdi)) {
            //tablo mevcutsa eksik kolonlar eklenir;

            try {
                // Each ALTER is in its own try block because SQLite rejects adding a column that
                // already exists. For example, on a table that lacks only FaturaYaziPunto, the
                // first thirty statements fail quietly and only the last one adds a column. Rows
                // already present get NULL in a newly added column.
                sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN " + Id[0] + " " + Id[1];
                db.execSQL(sSql);
            } catch (SQLException ex) {
            }

            try {
                // The columns are added in the same order as the field declarations, but a column
                // added later always goes to the end of the table, so the physical order may
                // differ from the CREATE statement. All reads go by name, so this does not matter.
                sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN " + WSUrl[0] + " " + WSUrl[1];
                db.execSQL(sSql);
            } catch (SQLException ex) {
            }

            try {
                sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN " + KullaniciKodu[0] + " " + KullaniciKodu[1];
                db.execSQL(sSql);
            } catch (SQLException ex) {
            }

            try {
                sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN " + KullaniciSifre[0] + " " + KullaniciSifre[1];
                db.execSQL(sSql);
            } catch (SQLException ex) {
            }

            try {
                sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN " + LisansKodu[0] + " " + LisansKodu[1];
                db.execSQL(sSql);
            } catch (SQLException ex) {
            }

            try {
                sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN " + FirmaAdi[0] + " " + FirmaAdi[1];
                db.execSQL(sSql);
            } catch (SQLException ex) {
            }

            try {
                sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN " + CariKartPlasiyerId[0] + " " + CariKartPlasiyerId[1];
                db.execSQL(sSql);
            } catch (SQLException ex) {
            }

            try {
                sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN " + CariKartPlasiyerAdi[0] + " " + CariKartPlasiyerAdi[1];
                db.execSQL(sSql);
            } catch (SQLException ex) {
            }

            try {
                sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN " + CalismaYili[0] + " " + CalismaYili[1];
                db.execSQL(sSql);
            } catch (SQLException ex) {
            }

            try {
                sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN " + SistemTarihi[0] + " " + SistemTarihi[1];
                db.execSQL(sSql);
            } catch (SQLException ex) {
            }

            try {
                sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN " + SipFiyatYetki[0] + " " + SipFiyatYetki[1];
                db.execSQL(sSql);
            } catch (SQLException ex) {
            }

            try {
                // Like every block here, a failure other than a duplicate column, such as a locked
                // database, is also swallowed, and the method still returns an empty string.
                sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN " + SipStokDepodaVarMiKontrolYetki[0] + " " + SipStokDepodaVarMiKontrolYetki[1];
                db.execSQL(sSql);
            } catch (SQLException ex) {
            }

            try {
                sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN " + SatisFtrFiyatYetki[0] + " " + SatisFtrFiyatYetki[1];
                db.execSQL(sSql);
            } catch (SQLException ex) {
            }

            try {
                sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN " + SatisFtrIskYetki[0] + " " + SatisFtrIskYetki[1];
                db.execSQL(sSql);
            } catch (SQLException ex) {
            }

            try {
                sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN " + SatisFtrIskOrani[0] + " " + SatisFtrIskOrani[1];
                db.execSQL(sSql);
            } catch (SQLException ex) {
            }

            try {
                sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN " + AlisFtrFiyatYetki[0] + " " + AlisFtrFiyatYetki[1];
                db.execSQL(sSql);
            } catch (SQLException ex) {
            }

            try {
                sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN " + AlisFtrIskYetki[0] + " " + AlisFtrIskYetki[1];
                db.execSQL(sSql);
            } catch (SQLException ex) {
            }

            try {
                sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN " + KdvTuru[0] + " " + KdvTuru[1];
                db.execSQL(sSql);
            } catch (SQLException ex) {
            }

            try {
                sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN " + SatirIskEksiltmeli[0] + " " + SatirIskEksiltmeli[1];
                db.execSQL(sSql);
            } catch (SQLException ex) {
            }

            try {
                sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN " + FtrSubeId[0] + " " + FtrSubeId[1];
                db.execSQL(sSql);
            } catch (SQLException ex) {
            }

            try {
                sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN " + FtrSubeAdi[0] + " " + FtrSubeAdi[1];
                db.execSQL(sSql);
            } catch (SQLException ex) {
            }

            try {
                sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN " + SonSatisFaturaSeri[0] + " " + SonSatisFaturaSeri[1];
                db.execSQL(sSql);
            } catch (SQLException ex) {
            }

            try {
                sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN " + SonSatisFaturaNo[0] + " " + SonSatisFaturaNo[1];
                db.execSQL(sSql);
            } catch (SQLException ex) {
            }

            try {
                sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN " + SonSatisIadeFaturaSeri[0] + " " + SonSatisIadeFaturaSeri[1];
                db.execSQL(sSql);
            } catch (SQLException ex) {
            }

            try {
                sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN " + SonSatisIadeFaturaNo[0] + " " + SonSatisIadeFaturaNo[1];
                db.execSQL(sSql);
            } catch (SQLException ex) {
            }

            // MukerrerStokIcinOnayIstenirMi and SiparisYuklemeGrubuId follow the same pattern.
            // Insert names them last, but the order of the ALTERs has no effect on that.
            try {
                sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN " + MukerrerStokIcinOnayIstenirMi[0] + " " + MukerrerStokIcinOnayIstenirMi[1];
                db.execSQL(sSql);
            } catch (SQLException ex) {
            }

            try {
                sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN " + SiparisYuklemeGrubuId[0] + " " + SiparisYuklemeGrubuId[1];
                db.execSQL(sSql);
            } catch (SQLException ex) {
            }

            try {
                sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN " + SiparisMaxSatirSayisi[0] + " " + SiparisMaxSatirSayisi[1];
                db.execSQL(sSql);
            } catch (SQLException ex) {
            }

            try {
                sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN " + SiparisYaziPunto[0] + " " + SiparisYaziPunto[1];
                db.execSQL(sSql);
            } catch (SQLException ex) {
            }

            try {
                sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN " + FaturaMaxSatirSayisi[0] + " " + FaturaMaxSatirSayisi[1];
                db.execSQL(sSql);
            } catch (SQLException ex) {
            }

            // A new setting column needs a matching block here, an entry in the CREATE statement,
            // in Insert's column and value lists, and a read in OkuId; otherwise old tables or the
            // static fields fall out of step.
            try {
                sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN " + FaturaYaziPunto[0] + " " + FaturaYaziPunto[1];
                db.execSQL(sSql);
            } catch (SQLException ex) {
            }

        } else {
            try {
                // ID is declared INTEGER PRIMARY KEY, which SQLite treats as the rowid, so only
                // one row can have ID 1. The remaining columns have no constraints or defaults and
                // accept NULL.
                sSql = "CREATE TABLE " + TableAdi + "( "
                        + Id[0] + " " + Id[1] + " PRIMARY KEY, "
                        + WSUrl[0] + " " + WSUrl[1] + ", "
                        + KullaniciKodu[0] + " " + KullaniciKodu[1] + ", "
                        + KullaniciSifre[0] + " " + KullaniciSifre[1] + ", "
                        + LisansKodu[0] + " " + LisansKodu[1] + ", "
                        + FirmaAdi[0] + " " + FirmaAdi[1] + ", "
                        + CariKartPlasiyerId[0] + " " + CariKartPlasiyerId[1] + ", "
                        + CariKartPlasiyerAdi[0] + " " + CariKartPlasiyerAdi[1] + ", "
                        + CalismaYili[0] + " " + CalismaYili[1] + ", "
                        + SistemTarihi[0] + " " + SistemTarihi[1] + ", "
                        + SipFiyatYetki[0] + " " + SipFiyatYetki[1] + ", "
                        + SipStokDepodaVarMiKontrolYetki[0] + " " + SipStokDepodaVarMiKontrolYetki[1] + ", "
                        + SatisFtrFiyatYetki[0] + " " + SatisFtrFiyatYetki[1] + ", "
                        + SatisFtrIskYetki[0] + " " + SatisFtrIskYetki[1] + ", "
                        + SatisFtrIskOrani[0] + " " + SatisFtrIskOrani[1] + ", "
                        + AlisFtrFiyatYetki[0] + " " + AlisFtrFiyatYetki[1] + ", "
                        + AlisFtrIskYetki[0] + " " + AlisFtrIskYetki[1] + ", "
                        + KdvTuru[0] + " " + KdvTuru[1] + ", "
                        + SatirIskEksiltmeli[0] + " " + SatirIskEksiltmeli[1] + ", "
                        + FtrSubeId[0] + " " + FtrSubeId[1] + ", "
                        + FtrSubeAdi[0] + " " + FtrSubeAdi[1] + ", "
                        + SonSatisFaturaSeri[0] + " " + SonSatisFaturaSeri[1] + ", "
                        + SonSatisFaturaNo[0] + " " + SonSatisFaturaNo[1] + ", "
                        + SonSatisIadeFaturaSeri[0] + " " + SonSatisIadeFaturaSeri[1] + ", "
                        + SonSatisIadeFaturaNo[0] + " " + SonSatisIadeFaturaNo[1] + ", "
                        + MukerrerStokIcinOnayIstenirMi[0] + " " + MukerrerStokIcinOnayIstenirMi[1] + ", "
                        + SiparisYuklemeGrubuId[0] + " " + SiparisYuklemeGrubuId[1] + ", "
                        + SiparisMaxSatirSayisi[0] + " " + SiparisMaxSatirSayisi[1] + ", "
                        + SiparisYaziPunto[0] + " " + SiparisYaziPunto[1] + ", "
                        + FaturaMaxSatirSayisi[0] + " " + FaturaMaxSatirSayisi[1] + ", "
                        + FaturaYaziPunto[0] + " " + FaturaYaziPunto[1]
                        + " )";
                db.execSQL(sSql);
            } catch (SQLException ex) {
                // This is the only path that sets an error result. The exception text itself is
                // dropped and replaced with the table name and a fixed message.
                sSqlHata = TableAdi + " tablo oluşmadı";
            }

        }

        // The database is closed on every normal path, including after swallowed errors, so each
        // call to TabloCreate opens a fresh connection.
        db.close();
        return sSqlHata;
    }


    /**
     * Writes the settings row from MobGlobalCL and returns an empty string on success, or the
     * SQLite error message. The ID is fixed at 1, so a call while row 1 already exists fails on
     * the primary key, and that error text is returned instead of the row being replaced.
     */
    public String Insert() {

        SQLiteDatabase db = this.getWritableDatabase();

        try {
            // The column list has 31 names: ID, whose value is the literal 1, and 30 others
            // matched by 30 placeholders. SiparisMaxSatirSayisi through FaturaYaziPunto come
            // before MukerrerStokIcinOnayIstenirMi and SiparisYuklemeGrubuId here, unlike the
            // declaration order. The value array below follows this list, not the field order.
            sSql = "INSERT INTO " + TableAdi + "( "
                    + Id[0] + ","
                    + WSUrl[0] + ","
                    + KullaniciKodu[0] + ","
                    + KullaniciSifre[0] + ","
                    + LisansKodu[0] + ","
                    + FirmaAdi[0] + ","
                    + CariKartPlasiyerId[0] + ","
                    + CariKartPlasiyerAdi[0] + ","
                    + CalismaYili[0] + ","
                    + SistemTarihi[0] + ","
                    + SipFiyatYetki[0] + ","
                    + SipStokDepodaVarMiKontrolYetki[0] + ","
                    + SatisFtrFiyatYetki[0] + ","
                    + SatisFtrIskYetki[0] + ","
                    + SatisFtrIskOrani[0] + ","
                    + AlisFtrFiyatYetki[0] + ","
                    + AlisFtrIskYetki[0] + ","
                    + KdvTuru[0] + ","
                    + SatirIskEksiltmeli[0] + ","
                    + FtrSubeId[0] + ","
                    + FtrSubeAdi[0] + ","
                    + SonSatisFaturaSeri[0] + ","
                    + SonSatisFaturaNo[0] + ","
                    + SonSatisIadeFaturaSeri[0] + ","
                    + SonSatisIadeFaturaNo[0] + ","
                    + SiparisMaxSatirSayisi[0] + ","
                    + SiparisYaziPunto[0] + ","
                    + FaturaMaxSatirSayisi[0] + ","
                    + FaturaYaziPunto[0] + ","
                    + MukerrerStokIcinOnayIstenirMi[0] + ","
                    + SiparisYuklemeGrubuId[0]
                    + " ) VALUES (1,"
                    + "?,?,?,?,?,?,?,?,?,?,"
                    + "?,?,?,?,?,?,?,?,?,?,"
                    + "?,?,?,?,?,?,?,?,?,?"
                    + " )";
            // Values are bound by position. Swapping two entries would store each value in the
            // other's column without any error, as SQLite does not enforce the declared types.
            db.execSQL(sSql, new Object[]{
                    MobGlobalCL.WSUrl,
                    MobGlobalCL.UserKodu,
                    MobGlobalCL.UserSifre,
                    MobGlobalCL.LisansKodu,
                    MobGlobalCL.FirmaAdi,
                    MobGlobalCL.CariKartPlasiyerId,
                    MobGlobalCL.CariKartPlasiyerAdi,
                    MobGlobalCL.CalismaYili,
                    MobGlobalCL.SistemTarihi,
                    MobGlobalCL.SipFiyatYetki,
                    MobGlobalCL.SipStokDepodaVarMiKontrolYetki,
                    MobGlobalCL.SatisFtrFiyatYetki,
                    MobGlobalCL.SatisFtrIskYetki,
                    MobGlobalCL.SatisFtrIskOrani,
                    MobGlobalCL.AlisFtrFiyatYetki,
                    MobGlobalCL.AlisFtrIskYetki,
                    MobGlobalCL.KdvTuru,
                    MobGlobalCL.SatirIskEksiltmeli,
                    MobGlobalCL.FtrSubeId,
                    MobGlobalCL.FtrSubeAdi,
                    MobGlobalCL.SonSatisFaturaSeri,
                    MobGlobalCL.SonSatisFaturaNo,
                    MobGlobalCL.SonSatisIadeFaturaSeri,
                    MobGlobalCL.SonSatisIadeFaturaNo,
                    MobGlobalCL.SiparisMaxSatirSayisi,
                    MobGlobalCL.SiparisYaziPunto,
                    MobGlobalCL.FaturaMaxSatirSayisi,
                    MobGlobalCL.FaturaYaziPunto,
                    MobGlobalCL.MukerrerStokIcinOnayIstenirMi,
                    MobGlobalCL.SiparisYuklemeGrubuId
            });
        } catch (SQLException ex) {
            // The database is closed before the error text is returned, so a failed insert does
            // not leave the connection open.
            db.close();
            return ex.getMessage().toString();
        }
        db.close();
        return "";
    }

    /**
     * Loads row 1 into the MobGlobalCL fields. When there is no row, or the query fails with an
     * SQLException, the flag stays false and every other static field keeps the value it had
     * before the call.
     */
    public void OkuId() {
        SQLiteDatabase db = this.getWritableDatabase();
        // The flag is cleared first so that callers can tell a loaded row from a missing one. It
        // becomes true only after a row has been found.
        MobGlobalCL.ParametreKayitVarMi=false;
        try {
            // SELECT * is used, and each column is then found by name, so the physical column
            // order left by the ALTER pass has no effect.
            sSql = "SELECT * FROM " + TableAdi+" WHERE ID = 1";
            Cursor crs = db.rawQuery(sSql, null);
            // ID is the primary key, so at most one row can match, and only that row is read.
            if (crs.getCount() > 0) {
                crs.moveToFirst();
                MobGlobalCL.ParametreKayitVarMi=true;
                // Every column is read as text and then converted by an ObjeDonustur helper. The
                // same pattern serves TEXT, INTEGER and NUMERIC columns, and NULL values from
                // columns added by ALTER pass through the same converters.
                MobGlobalCL.WSUrl = ObjeDonustur.LinaString(crs.getString(crs.getColumnIndex(WSUrl[0])));
                MobGlobalCL.UserKodu = ObjeDonustur.LinaString(crs.getString(crs.getColumnIndex(KullaniciKodu[0])));
                MobGlobalCL.UserSifre = ObjeDonustur.LinaString(crs.getString(crs.getColumnIndex(KullaniciSifre[0])));
                MobGlobalCL.LisansKodu = ObjeDonustur.LinaString(crs.getString(crs.getColumnIndex(LisansKodu[0])));
                MobGlobalCL.FirmaAdi = ObjeDonustur.LinaString(crs.getString(crs.getColumnIndex(FirmaAdi[0])));
                // CariKartPlasiyerId, FtrSubeId and the two invoice numbers are NUMERIC and go
                // through LinaLong, while the INTEGER flags and counts go through LinaInt.
                MobGlobalCL.CariKartPlasiyerId = ObjeDonustur.LinaLong(crs.getString(crs.getColumnIndex(CariKartPlasiyerId[0])));
                MobGlobalCL.CariKartPlasiyerAdi = ObjeDonustur.LinaString(crs.getString(crs.getColumnIndex(CariKartPlasiyerAdi[0])));
                MobGlobalCL.CalismaYili = ObjeDonustur.LinaInt(crs.getString(crs.getColumnIndex(CalismaYili[0])));
                MobGlobalCL.SistemTarihi = ObjeDonustur.LinaString(crs.getString(crs.getColumnIndex(SistemTarihi[0])));
                MobGlobalCL.SipFiyatYetki = ObjeDonustur.LinaInt(crs.getString(crs.getColumnIndex(SipFiyatYetki[0])));
                MobGlobalCL.SipStokDepodaVarMiKontrolYetki = ObjeDonustur.LinaInt(crs.getString(crs.getColumnIndex(SipStokDepodaVarMiKontrolYetki[0])));
                MobGlobalCL.SatisFtrFiyatYetki = ObjeDonustur.LinaInt(crs.getString(crs.getColumnIndex(SatisFtrFiyatYetki[0])));
                MobGlobalCL.SatisFtrIskYetki = ObjeDonustur.LinaInt(crs.getString(crs.getColumnIndex(SatisFtrIskYetki[0])));
                // This is the only column converted with LinaDecimal, matching the one NUMERIC
                // column that is not an identifier or a number.
                MobGlobalCL.SatisFtrIskOrani = ObjeDonustur.LinaDecimal(crs.getString(crs.getColumnIndex(SatisFtrIskOrani[0])));
                MobGlobalCL.AlisFtrFiyatYetki = ObjeDonustur.LinaInt(crs.getString(crs.getColumnIndex(AlisFtrFiyatYetki[0])));
                MobGlobalCL.AlisFtrIskYetki = ObjeDonustur.LinaInt(crs.getString(crs.getColumnIndex(AlisFtrIskYetki[0])));
                MobGlobalCL.KdvTuru = ObjeDonustur.LinaInt(crs.getString(crs.getColumnIndex(KdvTuru[0])));
                MobGlobalCL.SatirIskEksiltmeli = ObjeDonustur.LinaInt(crs.getString(crs.getColumnIndex(SatirIskEksiltmeli[0])));
                MobGlobalCL.FtrSubeId = ObjeDonustur.LinaLong(crs.getString(crs.getColumnIndex(FtrSubeId[0])));
                MobGlobalCL.FtrSubeAdi = ObjeDonustur.LinaString(crs.getString(crs.getColumnIndex(FtrSubeAdi[0])));
                MobGlobalCL.SonSatisFaturaSeri = ObjeDonustur.LinaString(crs.getString(crs.getColumnIndex(SonSatisFaturaSeri[0])));
                MobGlobalCL.SonSatisFaturaNo = ObjeDonustur.LinaLong(crs.getString(crs.getColumnIndex(SonSatisFaturaNo[0])));
                MobGlobalCL.SonSatisIadeFaturaSeri = ObjeDonustur.LinaString(crs.getString(crs.getColumnIndex(SonSatisIadeFaturaSeri[0])));
                MobGlobalCL.SonSatisIadeFaturaNo = ObjeDonustur.LinaLong(crs.getString(crs.getColumnIndex(SonSatisIadeFaturaNo[0])));
                MobGlobalCL.MukerrerStokIcinOnayIstenirMi = ObjeDonustur.LinaInt(crs.getString(crs.getColumnIndex(MukerrerStokIcinOnayIstenirMi[0])));
                // SiparisYuklemeGrubuId is read by name, so its place in Insert's column list does
                // not affect this read.
                MobGlobalCL.SiparisYuklemeGrubuId = ObjeDonustur.LinaInt(crs.getString(crs.getColumnIndex(SiparisYuklemeGrubuId[0])));
                MobGlobalCL.SiparisMaxSatirSayisi = ObjeDonustur.LinaInt(crs.getString(crs.getColumnIndex(SiparisMaxSatirSayisi[0])));
                MobGlobalCL.SiparisYaziPunto = ObjeDonustur.LinaString(crs.getString(crs.getColumnIndex(SiparisYaziPunto[0])));
                MobGlobalCL.FaturaMaxSatirSayisi = ObjeDonustur.LinaInt(crs.getString(crs.getColumnIndex(FaturaMaxSatirSayisi[0])));
                MobGlobalCL.FaturaYaziPunto = ObjeDonustur.LinaString(crs.getString(crs.getColumnIndex(FaturaYaziPunto[0])));

            }
            // The cursor is closed before the database, because a cursor cannot be used once its
            // database has closed.
            crs.close();
        } catch (SQLException ex) {
        }
        // The database is closed whether or not a row was found.
        db.close();
    }

     /*
    Aldığı ifadeyi çalıştırır. Başarılı olursa true başarısız olursa false döner
     */
    public boolean ExecuteNonQuery(String sSql) {
        // The statement is run exactly as given, with no parameter binding, so any values must
        // already be in the SQL text. Only an SQLException becomes false, and the database is
        // closed on both the true and the false path.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL(sSql);
        } catch (SQLException ex) {
            db.close();
            return false;
        }
        db.close();
        return true;
    }
}
