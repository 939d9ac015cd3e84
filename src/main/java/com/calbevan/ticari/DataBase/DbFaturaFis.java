/*
 * Keeps a SQLite table, FTRFIS, of document header rows (party, dates, currency rate, totals, tax
 * and collection amounts) and maps its rows to MobFtrFisCL objects. The two-element column arrays
 * drive everything: TabloCreate turns them into CREATE or ALTER statements, and OkuId and Liste
 * use their names to pull each value from a cursor. OkuId reads one row by ID and Liste reads all
 * rows or rows of one type, ordered by ID. Each public method opens the helper's writable
 * database, works on it and closes it before returning, and all of them build their statement in
 * the shared sSql field. onCreate and onUpgrade do nothing, so the table exists only once
 * TabloCreate has run.
 */
package com.calbevan.ticari.DataBase;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbevan.ticari.Fatura.CLib.MobFtrFisCL;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.util.ArrayList;
import java.util.List;

public class DbFaturaFis extends SQLiteOpenHelper {

    /**
     * Scratch buffer for the statement being built; every method assigns it before executing, so
     * nothing carries over in it from one call to the next.
     */
    private String sSql;
    /**
     * Table name used in every statement here; changing it moves DROP, ALTER, CREATE and both
     * SELECTs together, while rows already stored under the old name stay in that old table.
     */
    public static final String TableAdi="FTRFIS";

    /**
     * Each column is a pair: index 0 is the name used in SQL and in getColumnIndex lookups, index
     * 1 is the SQLite type written into CREATE and ALTER. A new column needs a pair here plus an
     * ALTER line, a CREATE entry and a read in both OkuId and Liste; without the ALTER line
     * existing tables never get it, and without the reads it is never loaded.
     */
    public final static String[] Id=       {"ID","NUMERIC"};
    public final static String[] FaturaIslemTuru=       {"FATURAISLEMTURU","INTEGER"};
    public final static String[] FisNo=       {"FISNO","NUMERIC"};
    public final static String[] CariKartId=       {"CARIKARTID","NUMERIC"};
    public final static String[] CariKartSubeId=       {"CARIKARTSUBEID","NUMERIC"};
    public final static String[] CariUnvani=        {"CARIUNVANI","TEXT"};
    public final static String[] FisTarihi =        {"FISTARIHI","TEXT"};
    public final static String[] FaturaTarihi =        {"FATURATARIHI","TEXT"};
    public final static String[] VadeTarihi =        {"VADETARIHI","TEXT"};
    public final static String[] Aciklama =        {"ACIKLAMA","TEXT"};
    public final static String[] ParaCinsi =        {"PARACINSI","TEXT"};
    public final static String[] DKuru=        {"DKURU","REAL"};

    public final static String[] EvrakSeri =        {"EVRAKSERI","TEXT"};
    public final static String[] EvrakNo=       {"EVRAKNO","NUMERIC"};
    public final static String[] SatirIskEksiltmeli=       {"SATIRISKEKSILTMELI","INTEGER"};
    public final static String[] KdvTuru=       {"KDVTURU","INTEGER"};
    public final static String[] FisToplam=        {"FISTOPLAM","REAL"};
    public final static String[] IskToplam=        {"ISKTOPLAM","REAL"};
    public final static String[] Tutar=        {"TUTAR","REAL"};
    public final static String[] Kdv=        {"KDV","REAL"};
    public final static String[] Toplam=        {"TOPLAM","REAL"};
    public final static String[] Saat=       {"SAAT","INTEGER"};
    public final static String[] Dakika=       {"DAKIKA","INTEGER"};

    public final static String[] NakitTahsilat=        {"NAKITTAHSILAT","REAL"};
    public final static String[] KrediKartTahsilat=        {"KREDIKARTITAHSILAT","REAL"};
    public final static String[] TahsilatMakbuzSeri=        {"TAHSILATMAKBUZSERI","TEXT"};
    public final static String[] TahsilatMakbuzNo=       {"TAHSILATMAKBUZNO","NUMERIC"};
    public final static String[] ReferansNo=       {"REFERANSNO","NUMERIC"};
    public final static String[] OdemeDurumu=       {"ODEMEDURUMU","INTEGER"};

    /**
     * No database is opened here; each method's getWritableDatabase call opens the file named by
     * MobGlobalCL.DataBaseAdi at MobGlobalCL.DataBase_Version, and the null factory gives default
     * cursors.
     */
    public DbFaturaFis(Context context) {
        super(context, MobGlobalCL.DataBaseAdi, null, MobGlobalCL.DataBase_Version);
        sSql="";
    }


    /**
     * Left empty, so when the helper creates the database file no FTRFIS table is made; the table
     * comes only from TabloCreate.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }


    /**
     * A version change does nothing here; new columns reach existing tables only through the ALTER
     * branch of TabloCreate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


    }

    /**
     * Brings FTRFIS to the current 29-column set and returns an empty string on success, or a
     * message when CREATE TABLE fails; DROP and ALTER errors are swallowed and leave the result
     * empty. Example: if TabloVarMi returns true for a table holding only ID, the ID ALTER fails
     * quietly and the other 28 columns are added one statement each, while with no table a single
     * CREATE makes all 29.
     */
    public String TabloCreate(boolean pDropEdilsinMi) {
        String  sSqlHata="";
        SQLiteDatabase db;
        db=this.getWritableDatabase();
        // With pDropEdilsinMi true the table and all its rows are dropped first; an SQLException,
        // as SQLite raises when the table does not exist, is ignored so a fresh database still
        // goes on to the next step.
        if(pDropEdilsinMi){
            try {
                sSql = "DROP TABLE " +  ObjeDonustur.SqlKolonEkle(TableAdi);
                db.execSQL(sSql);
            } catch (SQLException ex) {
            }
        }
        // The choice rests only on what TabloVarMi returns for db: true leads to the per-column
        // ALTER path, false to a single CREATE with the full list. If the drop above succeeded and
        // TabloVarMi then returns false, the table is rebuilt empty.
        if  (VtSorgu.TabloVarMi(db,TableAdi)){
            // Each ADD COLUMN sits in its own try so that a column already present, which SQLite
            // rejects with an error, does not stop the lines after it. Reads look columns up by
            // name, so the position a late-added column takes does not matter. Example: this line
            // runs ALTER TABLE FTRFIS ADD COLUMN ID NUMERIC.
            try{sSql="ALTER TABLE "+TableAdi+ " ADD COLUMN "+Id[0] + " " + Id[1];db.execSQL(sSql);}catch (SQLException ex) {}
            try{sSql="ALTER TABLE "+TableAdi+ " ADD COLUMN "+FaturaIslemTuru[0] + " " + FaturaIslemTuru[1];db.execSQL(sSql);}catch (SQLException ex) {}
            try{sSql="ALTER TABLE "+TableAdi+ " ADD COLUMN "+FisNo[0] + " " + FisNo[1];db.execSQL(sSql);}catch (SQLException ex) {}
            try{sSql="ALTER TABLE "+TableAdi+ " ADD COLUMN "+CariKartId[0] + " " + CariKartId[1];db.execSQL(sSql);}catch (SQLException ex) {}
            try{sSql="ALTER TABLE "+TableAdi+ " ADD COLUMN "+CariKartSubeId[0] + " " + CariKartSubeId[1];db.execSQL(sSql);}catch (SQLException ex) {}
            try{sSql="ALTER TABLE "+TableAdi+ " ADD COLUMN "+CariUnvani[0] + " " + CariUnvani[1];db.execSQL(sSql);}catch (SQLException ex) {}
            try{sSql="ALTER TABLE "+TableAdi+ " ADD COLUMN "+FisTarihi[0] + " " + FisTarihi[1];db.execSQL(sSql);}catch (SQLException ex) {}
            try{sSql="ALTER TABLE "+TableAdi+ " ADD COLUMN "+FaturaTarihi[0] + " " + FaturaTarihi[1];db.execSQL(sSql);}catch (SQLException ex) {}
            try{sSql="ALTER TABLE "+TableAdi+ " ADD COLUMN "+VadeTarihi[0] + " " + VadeTarihi[1];db.execSQL(sSql);}catch (SQLException ex) {}
            try{sSql="ALTER TABLE "+TableAdi+ " ADD COLUMN "+Aciklama[0] + " " + Aciklama[1];db.execSQL(sSql);}catch (SQLException ex) {}
            try{sSql="ALTER TABLE "+TableAdi+ " ADD COLUMN "+ParaCinsi[0] + " " + ParaCinsi[1];db.execSQL(sSql);}catch (SQLException ex) {}
            try{sSql="ALTER TABLE "+TableAdi+ " ADD COLUMN "+DKuru[0] + " " + DKuru[1];db.execSQL(sSql);}catch (SQLException ex) {}
            try{sSql="ALTER TABLE "+TableAdi+ " ADD COLUMN "+EvrakSeri[0] + " " + EvrakSeri[1];db.execSQL(sSql);}catch (SQLException ex) {}
            try{sSql="ALTER TABLE "+TableAdi+ " ADD COLUMN "+EvrakNo[0] + " " + EvrakNo[1];db.execSQL(sSql);}catch (SQLException ex) {}
            try{sSql="ALTER TABLE "+TableAdi+ " ADD COLUMN "+SatirIskEksiltmeli[0] + " " + SatirIskEksiltmeli[1];db.execSQL(sSql);}catch (SQLException ex) {}
            try{sSql="ALTER TABLE "+TableAdi+ " ADD COLUMN "+KdvTuru[0] + " " + KdvTuru[1];db.execSQL(sSql);}catch (SQLException ex) {}
            try{sSql="ALTER TABLE "+TableAdi+ " ADD COLUMN "+FisToplam[0] + " " + FisToplam[1];db.execSQL(sSql);}catch (SQLException ex) {}
            try{sSql="ALTER TABLE "+TableAdi+ " ADD COLUMN "+IskToplam[0] + " " + IskToplam[1];db.execSQL(sSql);}catch (SQLException ex) {}
            try{sSql="ALTER TABLE "+TableAdi+ " ADD COLUMN "+Tutar[0] + " " + Tutar[1];db.execSQL(sSql);}catch (SQLException ex) {}
            try{sSql="ALTER TABLE "+TableAdi+ " ADD COLUMN "+Kdv[0] + " " + Kdv[1];db.execSQL(sSql);}catch (SQLException ex) {}
            try{sSql="ALTER TABLE "+TableAdi+ " ADD COLUMN "+Toplam[0] + " " + Toplam[1];db.execSQL(sSql);}catch (SQLException ex) {}
            try{sSql="ALTER TABLE "+TableAdi+ " ADD COLUMN "+Saat[0] + " " + Saat[1];db.execSQL(sSql);}catch (SQLException ex) {}
            try{sSql="ALTER TABLE "+TableAdi+ " ADD COLUMN "+Dakika[0] + " " + Dakika[1];db.execSQL(sSql);}catch (SQLException ex) {}

            try{sSql="ALTER TABLE "+TableAdi+ " ADD COLUMN "+NakitTahsilat[0] + " " + NakitTahsilat[1];db.execSQL(sSql);}catch (SQLException ex) {}
            try{sSql="ALTER TABLE "+TableAdi+ " ADD COLUMN "+KrediKartTahsilat[0] + " " + KrediKartTahsilat[1];db.execSQL(sSql);}catch (SQLException ex) {}
            try{sSql="ALTER TABLE "+TableAdi+ " ADD COLUMN "+TahsilatMakbuzSeri[0] + " " + TahsilatMakbuzSeri[1];db.execSQL(sSql);}catch (SQLException ex) {}
            try{sSql="ALTER TABLE "+TableAdi+ " ADD COLUMN "+TahsilatMakbuzNo[0] + " " + TahsilatMakbuzNo[1];db.execSQL(sSql);}catch (SQLException ex) {}
            try{sSql="ALTER TABLE "+TableAdi+ " ADD COLUMN "+ReferansNo[0] + " " + ReferansNo[1];db.execSQL(sSql);}catch (SQLException ex) {}
            try{sSql="ALTER TABLE "+TableAdi+ " ADD COLUMN "+OdemeDurumu[0] + " " + OdemeDurumu[1];db.execSQL(sSql);}catch (SQLException ex) {}

        }else{
            // Only this path declares ID as PRIMARY KEY; the names and types follow the ALTER
            // lines above one for one, so the two paths give the same column set.
            try {sSql="CREATE TABLE "+TableAdi+"( "+Id[0] + " " + Id[1]+" PRIMARY KEY, "+
                            FaturaIslemTuru[0] + " " + FaturaIslemTuru[1]+", "+
                            FisNo[0] + " " + FisNo[1]+", "+
                            CariKartId[0] + " " + CariKartId[1]+", "+
                            CariKartSubeId[0] + " " + CariKartSubeId[1]+", "+
                            CariUnvani[0] + " " + CariUnvani[1]+", "+
                            FisTarihi [0] + " " + FisTarihi [1]+ ", "+
                            FaturaTarihi [0] + " " + FaturaTarihi [1]+ ", "+
                            VadeTarihi [0] + " " + VadeTarihi [1]+ ", "+
                            Aciklama [0] + " " + Aciklama [1]+ ", "+
                            ParaCinsi [0] + " " + ParaCinsi [1]+ ", "+
                            DKuru[0] + " " + DKuru[1]+ ", "+

                            EvrakSeri [0] + " " + EvrakSeri [1]+ ", "+
                            EvrakNo[0] + " " + EvrakNo[1]+", "+
                            SatirIskEksiltmeli[0] + " " + SatirIskEksiltmeli[1]+", "+
                            KdvTuru[0] + " " + KdvTuru[1]+", "+
                            FisToplam[0] + " " + FisToplam[1]+", "+
                            IskToplam [0] + " " + IskToplam [1]+", "+
                            Tutar[0] + " " + Tutar[1]+", "+
                            Kdv[0] + " " + Kdv[1]+", "+
                            Toplam[0] + " " + Toplam[1]+", "+
                            Saat[0] + " " + Saat[1]+", "+
                            Dakika[0] + " " + Dakika[1]+", "+

                            NakitTahsilat[0] + " " + NakitTahsilat[1]+", "+
                            KrediKartTahsilat[0] + " " + KrediKartTahsilat[1]+", "+
                            TahsilatMakbuzSeri[0] + " " + TahsilatMakbuzSeri[1]+", "+
                            TahsilatMakbuzNo[0] + " " + TahsilatMakbuzNo[1]+", "+
                            ReferansNo[0] + " " + ReferansNo[1]+", "+
                            OdemeDurumu[0] + " " + OdemeDurumu[1]+" )";

                // A failure here is the only one reported to the caller, through sSqlHata, and in
                // that case no table is created.
                db.execSQL(sSql);
            }catch (SQLException ex) {sSqlHata = TableAdi+ " tablo oluşmadı";}
        }
        // Closing here ends this call's connection; every method opens its own through
        // getWritableDatabase, so none keeps a database open between calls.
        db.close();
        return sSqlHata;
    }

    /**
     * Returns a fresh MobFtrFisCL for the row whose ID equals pId. KayitVarMi stays false when no
     * row matches, and on an SQLException, for example when the table is missing, Id is set to -1
     * and the other fields are left as the new object holds them.
     */
    public MobFtrFisCL OkuId(long pId){
        MobFtrFisCL cVeri=new MobFtrFisCL();
        cVeri.KayitVarMi=false;
        SQLiteDatabase db=this.getWritableDatabase();
        try {
            // The ID value is placed into the SQL text through SqlKolonEkle, and rawQuery gets
            // null selection arguments.
            sSql="SELECT * FROM "+TableAdi+" WHERE "+Id[0]+"="+ObjeDonustur.SqlKolonEkle(pId);
            Cursor cursor=db.rawQuery(sSql,null);
            // Only the first row is read, so if several rows ever share one ID the rest are
            // ignored.
            if (cursor.getCount()>0){
                cursor.moveToFirst();
                cVeri.KayitVarMi=true;
                // Every column is fetched with getString and converted by the ObjeDonustur helper
                // matching the field's type, so numeric and REAL columns are read through their
                // text form. getColumnIndex resolves by name, so the table's physical column order
                // plays no part.
                cVeri.Id                     =ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(Id[0])));
                cVeri.FaturaIslemTuru           =ObjeDonustur.LinaInt(cursor.getString(cursor.getColumnIndex(FaturaIslemTuru[0])));
                cVeri.FisNo                     =ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(FisNo[0])));
                cVeri.CariKartId                   =ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(CariKartId[0])));
                cVeri.CariKartSubeId                     =ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(CariKartSubeId[0])));
                cVeri.CariUnvani                =ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(CariUnvani[0])));
                cVeri.FisTarihi                   =ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(FisTarihi[0])));
                cVeri.FaturaTarihi                   =ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(FaturaTarihi[0])));
                cVeri.VadeTarihi                   =ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(VadeTarihi[0])));
                cVeri.Aciklama                   =ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(Aciklama[0])));
                cVeri.ParaCinsi                   =ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(ParaCinsi[0])));
                cVeri.DKuru                     =ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(DKuru[0])));
                cVeri.EvrakSeri                 =ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(EvrakSeri[0])));
                cVeri.EvrakNo                       =ObjeDonustur.LinaInt(cursor.getString(cursor.getColumnIndex(EvrakNo[0])));
                cVeri.SatirIskEksiltmeli                       =ObjeDonustur.LinaInt(cursor.getString(cursor.getColumnIndex(SatirIskEksiltmeli[0])));
                cVeri.KdvTuru                       =ObjeDonustur.LinaInt(cursor.getString(cursor.getColumnIndex(KdvTuru[0])));
                cVeri.FisToplam                     =ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(FisToplam[0])));
                cVeri.IskToplam                     =ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(IskToplam[0])));
                cVeri.Tutar                     =ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(Tutar[0])));
                cVeri.Kdv                     =ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(Kdv[0])));
                cVeri.Toplam                     =ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(Toplam[0])));
                cVeri.Saat                   =ObjeDonustur.LinaInt(cursor.getString(cursor.getColumnIndex(Saat[0])));
                cVeri.Dakika                       =ObjeDonustur.LinaInt(cursor.getString(cursor.getColumnIndex(Dakika[0])));
                cVeri.ReferansNo                   =ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(ReferansNo[0])));

                cVeri.NakitTahsilat                     =ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(NakitTahsilat[0])));
                cVeri.KrediKartTahsilat                     =ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(KrediKartTahsilat[0])));
                cVeri.TahsilatMakbuzSeri                       =ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(TahsilatMakbuzSeri[0])));
                cVeri.TahsilatMakbuzNo                   =ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(TahsilatMakbuzNo[0])));
                cVeri.OdemeDurumu                   =ObjeDonustur.LinaInt(cursor.getString(cursor.getColumnIndex(OdemeDurumu[0])));

            }
            // The cursor is closed before db.close below; it is not closed when rawQuery or a read
            // throws, since control then jumps to the catch.
            cursor.close();
        }catch(SQLException ex){
            // -1 marks a failed query, which a caller can tell apart from a plain miss where
            // KayitVarMi is false and the query itself ran.
            cVeri.Id=-1;
        }
        db.close();
        return cVeri;
    }

    /**
     * Returns all rows ordered by ID, or only rows with one FATURAISLEMTURU when pFaturaIslemTuru
     * is 51 or 52; any other value, 0 included, applies no filter. An empty table or an
     * SQLException gives an empty list, never null, and rows read before an exception are still
     * returned.
     */
    public List<MobFtrFisCL> Liste(int pFaturaIslemTuru) {
        List<MobFtrFisCL> cListe=new ArrayList<MobFtrFisCL>();
        MobFtrFisCL cVeri=new MobFtrFisCL();
        SQLiteDatabase db=this.getWritableDatabase();
        try {
            sSql = "SELECT *"  +
                    " FROM "+TableAdi;
            // Example: 52 builds SELECT * FROM FTRFIS WHERE FATURAISLEMTURU = followed by the
            // SqlKolonEkle result and then ORDER BY ID, while 7 builds SELECT * FROM FTRFIS ORDER
            // BY ID and returns rows of every type.
            if (pFaturaIslemTuru == 51 || pFaturaIslemTuru==52) sSql=sSql+" WHERE FATURAISLEMTURU = " + ObjeDonustur.SqlKolonEkle(pFaturaIslemTuru);
            // The leading space keeps the clause apart from the table name or the filter value
            // before it; ascending ID order sets the order of the returned list.
            sSql=sSql+ " ORDER BY ID ";

            Cursor cursor = db.rawQuery(sSql, null);
            // getCount is checked first so that an empty result skips the loop; moveToFirst then
            // positions on row one and moveToNext returns false after the last row to end the
            // do-while.
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        // A new object per row is required; reusing one instance would leave every
                        // list entry pointing at the values of the last row read.
                        cVeri =new MobFtrFisCL();
                        cVeri.Id                     =ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(Id[0])));
                        cVeri.FaturaIslemTuru           =ObjeDonustur.LinaInt(cursor.getString(cursor.getColumnIndex(FaturaIslemTuru[0])));
                        cVeri.FisNo                     =ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(FisNo[0])));
                        cVeri.CariKartId                   =ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(CariKartId[0])));
                        cVeri.CariKartSubeId                     =ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(CariKartSubeId[0])));
                        cVeri.CariUnvani                =ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(CariUnvani[0])));
                        cVeri.FisTarihi                   =ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(FisTarihi[0])));
                        cVeri.FaturaTarihi                   =ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(FaturaTarihi[0])));
                        cVeri.VadeTarihi                   =ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(VadeTarihi[0])));
                        cVeri.Aciklama                   =ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(Aciklama[0])));
                        cVeri.ParaCinsi                   =ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(ParaCinsi[0])));
                        cVeri.DKuru                     =ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(DKuru[0])));

                        cVeri.EvrakSeri                 =ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(EvrakSeri[0])));
                        cVeri.EvrakNo                       =ObjeDonustur.LinaInt(cursor.getString(cursor.getColumnIndex(EvrakNo[0])));
                        cVeri.SatirIskEksiltmeli                       =ObjeDonustur.LinaInt(cursor.getString(cursor.getColumnIndex(SatirIskEksiltmeli[0])));
                        cVeri.KdvTuru                       =ObjeDonustur.LinaInt(cursor.getString(cursor.getColumnIndex(KdvTuru[0])));
                        cVeri.FisToplam                     =ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(FisToplam[0])));
                        cVeri.IskToplam                     =ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(IskToplam[0])));
                        cVeri.Tutar                     =ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(Tutar[0])));
                        cVeri.Kdv                     =ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(Kdv[0])));
                        cVeri.Toplam                     =ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(Toplam[0])));
                        cVeri.Saat                   =ObjeDonustur.LinaInt(cursor.getString(cursor.getColumnIndex(Saat[0])));
                        cVeri.Dakika                       =ObjeDonustur.LinaInt(cursor.getString(cursor.getColumnIndex(Dakika[0])));
                        cVeri.ReferansNo                   =ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(ReferansNo[0])));

                        cVeri.NakitTahsilat                     =ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(NakitTahsilat[0])));
                        cVeri.KrediKartTahsilat                     =ObjeDonustur.LinaDecimal(cursor.getString(cursor.getColumnIndex(KrediKartTahsilat[0])));
                        cVeri.TahsilatMakbuzSeri                       =ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(TahsilatMakbuzSeri[0])));
                        cVeri.TahsilatMakbuzNo                   =ObjeDonustur.LinaLong(cursor.getString(cursor.getColumnIndex(TahsilatMakbuzNo[0])));
                        cVeri.OdemeDurumu                   =ObjeDonustur.LinaInt(cursor.getString(cursor.getColumnIndex(OdemeDurumu[0])));

                        // The list keeps cursor order, so its index matches the ascending ID order
                        // from the query.
                        cListe.add(cVeri) ;
                    } while (cursor.moveToNext());
                }
            }
            // The cursor is released before db.close; on an exception this line is skipped and the
            // catch falls through to the close and return below.
            cursor.close();
        }catch(SQLException ex){
        }
        // The database is closed whether the query succeeded or failed, since the empty catch
        // above lets control reach here in both cases.
        db.close();
        return cListe;
    }
}
