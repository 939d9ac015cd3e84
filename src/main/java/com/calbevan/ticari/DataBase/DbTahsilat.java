/*
 * Saves and deletes receipt headers (TAHSILATFIS rows) in the shared local SQLite database
 * together with their cheque rows and linked invoice ids. FisKayit writes the header and then
 * replaces all its cheque and invoice rows inside one transaction, giving every new row an id one
 * above the current highest; Sil removes a header and its children in one transaction as well.
 * CekSil removes a single cheque. FisKayit and CekSil both end by calling FisCekUpdate, which
 * stores the sum of the header's cheque amounts on the header. Write outcomes are reported through
 * MobDbSonuc, whose MesajVarMi flag and MesajAciklama text carry any error.
 */
package com.calbevan.ticari.DataBase;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbevan.ticari.Tahsilat.CLib.MobTahsilatCekCL;
import com.calbevan.ticari.Tahsilat.CLib.MobTahsilatFaturaCL;
import com.calbevan.ticari.Tahsilat.CLib.MobTahsilatFisCL;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.UygulamaLib.MobDbSonuc;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class DbTahsilat extends SQLiteOpenHelper
{
    private String sSql = "";
    /**
     * Kept only so CekSil can open a DbTahsilatFis helper on the same context.
     */
    Context pContext;

    public DbTahsilat(Context context)
    {
        super(context, MobGlobalCL.DataBaseAdi, null, MobGlobalCL.DataBase_Version);
        pContext = context;
    }

    /**
     * No tables are created or migrated here, so TAHSILATFIS, TAHSILATCEK and TAHSILATFATURA must
     * already exist when these methods run.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

    }

    //*************************************************************************************
    // TAHSILAT FIS KAYIT
    //*************************************************************************************
    public MobDbSonuc FisKayit(MobTahsilatFisCL pTahsilatFis, List<MobTahsilatCekCL> pTahsilatCekList, List<MobTahsilatFaturaCL> pTahsilatFatura)
    {
        // Reused for the new header id and then for each new cheque and invoice row id.
        long nId = 0;
        MobDbSonuc cSonuc = new MobDbSonuc();

        MobTahsilatCekCL MobTahsilatCekCLib;
        MobTahsilatFaturaCL MobTahsilatFaturaCLib;

        SQLiteDatabase db = this.getWritableDatabase();
        // Everything up to setTransactionSuccessful is one transaction; each failure path ends it
        // without marking it successful, which rolls back the header change and any child rows
        // already written before the message is returned.
        db.beginTransaction();
        // ***************************************************************************************
        // fiş
        // ***************************************************************************************
        if (pTahsilatFis.Id > 0)
        {
            try
            {
                cSonuc.Id = pTahsilatFis.Id;
                sSql = "UPDATE  TAHSILATFIS SET "
                        + DbTahsilatFis.Id[0] + "=" + ObjeDonustur.SqlKolonEkle(pTahsilatFis.Id) + ","
                        + DbTahsilatFis.CariKartId[0] + "=" + ObjeDonustur.SqlKolonEkle(pTahsilatFis.CariKartId) + ","
                        + DbTahsilatFis.CariKartPlasiyerId[0] + "=" + ObjeDonustur.SqlKolonEkle(pTahsilatFis.CariKartPlasiyerId) + ","
                        + DbTahsilatFis.CariUnvani[0] + "=" + ObjeDonustur.SqlKolonEkle(pTahsilatFis.CariUnvani) + ","
                        + DbTahsilatFis.FisTarihi[0] + "=" + ObjeDonustur.SqlKolonEkle(pTahsilatFis.FisTarihi) + ","
                        + DbTahsilatFis.MakbuzSeri[0] + "=" + ObjeDonustur.SqlKolonEkle(pTahsilatFis.MakbuzSeri) + ","
                        + DbTahsilatFis.MakbuzNo[0] + "=" + ObjeDonustur.SqlKolonEkle(pTahsilatFis.MakbuzNo) + ","
                        + DbTahsilatFis.Aciklama[0] + "=" + ObjeDonustur.SqlKolonEkle(pTahsilatFis.Aciklama) + ","
                        + DbTahsilatFis.KasaTahsilatTutar[0] + "=" + ObjeDonustur.SqlKolonEkle(pTahsilatFis.KasaTahsilatTutar) + ","
                        + DbTahsilatFis.KrediKartiTahsilatTutar[0] + "=" + ObjeDonustur.SqlKolonEkle(pTahsilatFis.KrediKartiTahsilatTutar) + "  "
                        + "WHERE " + DbTahsilatFis.Id[0] + "=" + ObjeDonustur.SqlKolonEkle(pTahsilatFis.Id);
                db.execSQL(sSql);
            }
            catch (SQLException e)
            {
                db.endTransaction();
                db.close();
                cSonuc.MesajVarMi = true;
                cSonuc.MesajAciklama = "Tahsilat fis güncellenemedi-" + e.getMessage();
                return cSonuc;
            }
        }
        // A separate test rather than an else, but after the update branch the id is still above
        // zero, so a header is never both updated and inserted.
        if (pTahsilatFis.Id <= 0)
        {
            // yeni eklenen kaydın Id sini al
            nId = VtSorgu.SonId(db, "TAHSILATFIS", DbTahsilatFis.Id[0]) + 1;

            // fiş okutma zamanına gore referans kod olusturma
            Calendar simdi = Calendar.getInstance();
            // This single clock reading supplies both the reference number and the SAAT and DAKIKA
            // columns of the insert.
            simdi.setTime(new Date());
            int nGun = simdi.get(Calendar.DATE);
            // Calendar.MONTH is zero-based, so March gives 2 and appears as "02" in the reference.
            int nAy = simdi.get(Calendar.MONTH);
            int nSaat = simdi.get(Calendar.HOUR_OF_DAY);
            int nDakika = simdi.get(Calendar.MINUTE);
            int nSaniye = simdi.get(Calendar.SECOND);

            Random rnd = new Random();
            // The reference is "1" followed by month, day, hour, minute and second, each
            // left-filled with "0" to two digits, then the new id and a random part to three
            // digits; rnd.nextInt(998) gives 0..997, so the random part is 1..998. Example: March
            // 5 at 14:07:09 with id 12 and random part 345 gives 1, 02, 05, 14, 07, 09, 012, 345,
            // that is 10205140709012345.
            String ReferansNo = "1" + Common.SayiToMetinSolaEkle(nAy, 2, "0") + Common.SayiToMetinSolaEkle(nGun, 2, "0") +
                    Common.SayiToMetinSolaEkle(nSaat, 2, "0") + Common.SayiToMetinSolaEkle(nDakika, 2, "0") + Common.SayiToMetinSolaEkle(nSaniye, 2, "0") +
                    Common.SayiToMetinSolaEkle(nId, 3, "0") + Common.SayiToMetinSolaEkle(1 + rnd.nextInt(998), 3, "0");

            try
            {
                // The new id is written into the caller's pTahsilatFis and into the result before
                // the insert runs, so both hold it even if the insert then fails and is rolled
                // back.
                cSonuc.Id = nId;
                pTahsilatFis.Id = nId;
                // The cheque total starts as "0" and is replaced by FisCekUpdate once the
                // transaction commits.
                sSql = "INSERT INTO TAHSILATFIS( "
                        + DbTahsilatFis.Id[0] + ","
                        + DbTahsilatFis.CariKartId[0] + ","
                        + DbTahsilatFis.CariKartPlasiyerId[0] + ","
                        + DbTahsilatFis.CariUnvani[0] + ","
                        + DbTahsilatFis.FisTarihi[0] + ","
                        + DbTahsilatFis.MakbuzSeri[0] + ","
                        + DbTahsilatFis.MakbuzNo[0] + ","
                        + DbTahsilatFis.Aciklama[0] + ","
                        + DbTahsilatFis.KasaTahsilatTutar[0] + ","
                        + DbTahsilatFis.KrediKartiTahsilatTutar[0] + ","
                        + DbTahsilatFis.CekTahsilatToplam[0] + ","
                        + DbTahsilatFis.Saat[0] + ","
                        + DbTahsilatFis.Dakika[0] + ","
                        + DbTahsilatFis.ReferansNo[0] + " ) "
                        + "VALUES ("
                        + ObjeDonustur.SqlKolonEkle(nId) + ","
                        + ObjeDonustur.SqlKolonEkle(pTahsilatFis.CariKartId) + ","
                        + ObjeDonustur.SqlKolonEkle(pTahsilatFis.CariKartPlasiyerId) + ","
                        + ObjeDonustur.SqlKolonEkle(pTahsilatFis.CariUnvani) + ","
                        + ObjeDonustur.SqlKolonEkle(pTahsilatFis.FisTarihi) + ","
                        + ObjeDonustur.SqlKolonEkle(pTahsilatFis.MakbuzSeri) + ","
                        + ObjeDonustur.SqlKolonEkle(pTahsilatFis.MakbuzNo) + ","
                        + ObjeDonustur.SqlKolonEkle(pTahsilatFis.Aciklama) + ","
                        + ObjeDonustur.SqlKolonEkle(pTahsilatFis.KasaTahsilatTutar) + ","
                        + ObjeDonustur.SqlKolonEkle(pTahsilatFis.KrediKartiTahsilatTutar) + ","
                        + ObjeDonustur.SqlKolonEkle("0") + ","
                        + ObjeDonustur.SqlKolonEkle(nSaat) + ","
                        + ObjeDonustur.SqlKolonEkle(nDakika) + ","
                        + ObjeDonustur.SqlKolonEkle(ReferansNo) + " )";
                db.execSQL(sSql);
            }
            catch (SQLException e)
            {
                db.endTransaction();
                db.close();
                cSonuc.MesajVarMi = true;
                cSonuc.MesajAciklama = "Tahsilat fis insert yapılamadı-" + e.getMessage();
                return cSonuc;
            }
        }
        // ***************************************************************************************
        // çek
        // ***************************************************************************************
        try
        {
            // Cheque rows are replaced rather than merged: every existing row of this header is
            // deleted first, so on an update any cheque absent from pTahsilatCekList disappears.
            sSql = "DELETE FROM TAHSILATCEK WHERE TAHSILATFISID = " + ObjeDonustur.SqlKolonEkle(cSonuc.Id);
            db.execSQL(sSql);
        }
        catch (SQLException e)
        {
            db.endTransaction();
            db.close();
            cSonuc.MesajVarMi = true;
            cSonuc.MesajAciklama = "Tahsilat çek sil hatası-" + e.getMessage();
            return cSonuc;
        }
        // An empty list leaves the header with no cheques. SonId runs inside the same transaction,
        // so each call sees the row inserted just before and ids run consecutively: a highest id
        // of 40 gives 41, 42, 43.
        for (int i = 0; i < pTahsilatCekList.size(); i++)
        {
            MobTahsilatCekCLib = pTahsilatCekList.get(i);

            nId = VtSorgu.SonId(db, "TAHSILATCEK", DbTahsilatCek.Id[0]) + 1;
            try
            {
                // The caller's list items receive the stored id and header id, so they match the
                // rows written.
                MobTahsilatCekCLib.Id = nId;
                MobTahsilatCekCLib.TahsilatFisId = cSonuc.Id;
                sSql = "INSERT INTO TAHSILATCEK( "
                        + DbTahsilatCek.Id[0] + ","
                        + DbTahsilatCek.TahsilatFisId[0] + ","
                        + DbTahsilatCek.VadeTarihi[0] + ","
                        + DbTahsilatCek.CekNo[0] + ","
                        + DbTahsilatCek.Tutar[0] + ","
                        + DbTahsilatCek.KendiCiroTuru[0] + ","
                        + DbTahsilatCek.EvrakSahibi[0] + ","
                        + DbTahsilatCek.BankaAdi[0] + ","
                        + DbTahsilatCek.BankaSubesi[0] + ","
                        + DbTahsilatCek.BankaIlIlce[0] + ","
                        + DbTahsilatCek.BankaHesapNo[0] + ") "
                        + "VALUES ("
                        + ObjeDonustur.SqlKolonEkle(MobTahsilatCekCLib.Id) + ","
                        + ObjeDonustur.SqlKolonEkle(MobTahsilatCekCLib.TahsilatFisId) + ","
                        + ObjeDonustur.SqlKolonEkle(MobTahsilatCekCLib.VadeTarihi) + ","
                        + ObjeDonustur.SqlKolonEkle(MobTahsilatCekCLib.CekNo) + ","
                        + ObjeDonustur.SqlKolonEkle(MobTahsilatCekCLib.Tutar) + ","
                        + ObjeDonustur.SqlKolonEkle(MobTahsilatCekCLib.KendiCiroTuru) + ","
                        + ObjeDonustur.SqlKolonEkle(MobTahsilatCekCLib.EvrakSahibi) + ","
                        + ObjeDonustur.SqlKolonEkle(MobTahsilatCekCLib.BankaAdi) + ","
                        + ObjeDonustur.SqlKolonEkle(MobTahsilatCekCLib.BankaSubesi) + ","
                        + ObjeDonustur.SqlKolonEkle(MobTahsilatCekCLib.BankaIlIlce) + ","
                        + ObjeDonustur.SqlKolonEkle(MobTahsilatCekCLib.BankaHesapNo) + " )";
                db.execSQL(sSql);
            }
            catch (SQLException e)
            {
                db.endTransaction();
                db.close();
                cSonuc.MesajVarMi = true;
                cSonuc.MesajAciklama = "Tahsilat Çek insert yapılamadı-" + e.getMessage();
                return cSonuc;
            }
        }
        // ***************************************************************************************
        // fatura
        // ***************************************************************************************
        try
        {
            // Invoice links are replaced the same way as cheques: all rows of this header are
            // removed before the list is inserted.
            sSql = "DELETE FROM TAHSILATFATURA WHERE TAHSILATFISID = " + ObjeDonustur.SqlKolonEkle(cSonuc.Id);
            db.execSQL(sSql);
        }
        catch (SQLException e)
        {
            db.endTransaction();
            db.close();
            cSonuc.MesajVarMi = true;
            cSonuc.MesajAciklama = "Tahsilat fatura sil hatası-" + e.getMessage();
            return cSonuc;
        }
        // fatura insert
        for (int i = 0; i < pTahsilatFatura.size(); i++)
        {
            MobTahsilatFaturaCLib = pTahsilatFatura.get(i);

            // yeni eklenen kaydın Id sini al
            nId = VtSorgu.SonId(db, "TAHSILATFATURA", DbTahsilatFatura.Id[0]) + 1;

            // As with cheques, the caller's item gets its new id and header id before the insert;
            // a later failure rolls back the row but not these fields.
            MobTahsilatFaturaCLib.Id = nId;
            MobTahsilatFaturaCLib.TahsilatFisId = cSonuc.Id;
            try
            {
                sSql = "INSERT INTO TAHSILATFATURA( "
                        + DbTahsilatFatura.Id[0] + ","
                        + DbTahsilatFatura.TahsilatFisId[0] + ","
                        + DbTahsilatFatura.FaturaId[0] + " ) "
                        + "VALUES ("
                        + ObjeDonustur.SqlKolonEkle(MobTahsilatFaturaCLib.Id) + ","
                        + ObjeDonustur.SqlKolonEkle(MobTahsilatFaturaCLib.TahsilatFisId) + ","
                        + ObjeDonustur.SqlKolonEkle(MobTahsilatFaturaCLib.FaturaId) + " )";
                db.execSQL(sSql);
            }
            catch (SQLException e)
            {
                db.endTransaction();
                db.close();
                cSonuc.MesajVarMi = true;
                cSonuc.MesajAciklama = "Tahsilat fatura insert yapılamadı-" + e.getMessage();
                return cSonuc;
            }
        }
        // The only commit point; the database is closed before FisCekUpdate, which opens it again
        // on its own.
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();

        // The sum is stored after the commit as a separate step, and cSonuc carries only the
        // outcome of the writes above, not of this call.
        FisCekUpdate(cSonuc.Id);

        return cSonuc;
    }

    // *********************************************************************************************
    // Sil
    // *********************************************************************************************
    public MobDbSonuc Sil(long pTahsilatFisId)
    {
        MobDbSonuc cSonuc = new MobDbSonuc();

        SQLiteDatabase db = this.getWritableDatabase();
        // Header, cheques and invoices are deleted in one transaction, so a failure on any of the
        // three statements leaves all three tables unchanged. An id with no rows deletes nothing
        // and returns a result without a message.
        db.beginTransaction();
        try
        {
            sSql = "DELETE FROM TAHSILATFIS WHERE ID = " + ObjeDonustur.SqlKolonEkle(pTahsilatFisId);
            db.execSQL(sSql);
            sSql = "DELETE FROM TAHSILATCEK WHERE TAHSILATFISID = " + ObjeDonustur.SqlKolonEkle(pTahsilatFisId);
            db.execSQL(sSql);
            sSql = "DELETE FROM TAHSILATFATURA WHERE TAHSILATFISID = " + ObjeDonustur.SqlKolonEkle(pTahsilatFisId);
            db.execSQL(sSql);
        }
        catch (SQLException e)
        {
            db.endTransaction();
            db.close();
            cSonuc.MesajVarMi = true;
            cSonuc.MesajAciklama = "Tahsilat fiş sil hatası-" + e.getMessage();
            return cSonuc;
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return cSonuc;
    }

    // *********************************************************************************************
    // CekSil
    // *********************************************************************************************
    public MobDbSonuc CekSil(long pTahsilatFisId, long pId)
    {
        MobDbSonuc cSonuc = new MobDbSonuc();

        // The header is looked up through its own helper, which is closed before this helper opens
        // the database; when OkuId finds no row the method returns before touching any cheque.
        DbTahsilatFis DbTahsilatFisLib = new DbTahsilatFis(pContext);
        MobTahsilatFisCL MobTahsilatFisCLib = DbTahsilatFisLib.OkuId(pTahsilatFisId);
        DbTahsilatFisLib.close();

        if (!MobTahsilatFisCLib.KayitVarMi)
        {
            cSonuc.MesajVarMi = true;
            cSonuc.MesajAciklama = "Tahsilat fis id tanımsız";
            return cSonuc;
        }

        SQLiteDatabase db = this.getWritableDatabase();
        try
        {
            // The cheque is matched by its own id only, not by pTahsilatFisId; the header id
            // serves only for the existence check and the total recalculation.
            sSql = "DELETE FROM TAHSILATCEK WHERE ID = " + ObjeDonustur.SqlKolonEkle(pId);
            db.execSQL(sSql);
        }
        catch (SQLException e)
        {
            db.close();
            // Even when the delete fails, the header total is recomputed after this connection is
            // closed.
            FisCekUpdate(pTahsilatFisId);
            cSonuc.MesajVarMi = true;
            cSonuc.MesajAciklama = "Çek sil hatası-" + e.getMessage();
            return cSonuc;
        }

        db.close();
        FisCekUpdate(pTahsilatFisId);
        return cSonuc;
    }

    // *********************************************************************************************
    // FisCekUpdate
    // *********************************************************************************************
    public boolean FisCekUpdate(long pTahsilatFisId)
    {
        // çeklerin toplamını tahsilat fıiş kayda yan tutar duzenlenir
        SQLiteDatabase db = this.getWritableDatabase();
        try
        {
            Cursor cursor;
            BigDecimal nCekToplam = BigDecimal.ZERO;
            // SUM yields one row even when the header has no cheques; its value is then SQL NULL
            // and is handed to LinaDecimal as read.
            sSql = "SELECT SUM(TUTAR) FROM TAHSILATCEK WHERE TAHSILATFISID = " + ObjeDonustur.SqlKolonEkle(pTahsilatFisId);
            cursor = db.rawQuery(sSql, null);
            cursor.moveToFirst();
            if (cursor.getCount() > 0)
            {
                nCekToplam = ObjeDonustur.LinaDecimal(cursor.getString(0));
            }
            cursor.close();
            // Overwrites CEKTAHSILATTOPLAM with the fresh sum, so repeated calls store the same
            // value while the cheque rows are unchanged.
            sSql = "UPDATE  TAHSILATFIS SET "
                    + DbTahsilatFis.CekTahsilatToplam[0] + "=" + ObjeDonustur.SqlKolonEkle(nCekToplam) + "  "
                    + "WHERE " + DbTahsilatFis.Id[0] + "=" + ObjeDonustur.SqlKolonEkle(pTahsilatFisId);
            db.execSQL(sSql);
        }
        catch (SQLException e)
        {
            // Returns false on an SQLException from either the query or the update; true means
            // both ran.
            db.close();
            return false;
        }

        db.close();
        return true;
    }

    // *********************************************************************************************
    // ExecuteNonQuery
    // *********************************************************************************************
    public boolean ExecuteNonQuery(String sSql)
    {
        // The parameter hides the sSql field, so the given text runs as passed; returns false on
        // SQLException and true otherwise, and reads no result rows.
        SQLiteDatabase db = this.getWritableDatabase();
        try
        {
            db.execSQL(sSql);
        }
        catch (SQLException e)
        {
            db.close();
            return false;
        }
        db.close();
        return true;
    }

}
