/*
 * Stores invoices in the local SQLite database as a header row in FTRFIS, item lines in FTRHAREKET
 * and VAT summary rows in FTRKDVICMAL. Kayit writes all three inside one transaction. It chooses
 * update or insert for the header and each line by whether that row's Id is positive. Kayit
 * returns nothing and instead leaves its outcome in static fields on FaturaCL. Sil removes an
 * invoice with its children, HareketSil removes one line, and the other methods count rows, sum
 * sold quantities or run caller-supplied SQL, each opening and closing its own writable handle.
 */
package com.calbevan.ticari.DataBase;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbevan.ticari.Fatura.CLib.FaturaCL;
import com.calbevan.ticari.Fatura.CLib.MobFtrFisCL;
import com.calbevan.ticari.Fatura.CLib.MobFtrHareketCL;
import com.calbevan.ticari.Fatura.CLib.MobFtrKdvIcmalCL;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Extends SQLiteOpenHelper only to reach the database named by MobGlobalCL.DataBaseAdi; element 0
 * of each DbFaturaFis, DbFaturaHareket and DbFaturaKdvIcmal array is used as a column name in the
 * SQL text.
 */
public class DbFatura extends SQLiteOpenHelper {
    /**
     * Scratch buffer for the statement being built, shared by the methods below and reassigned
     * before each execution; ExecuteNonQuery declares its own parameter of the same name and does
     * not touch this field.
     */
    private String sSql ="";
    public DbFatura(Context context)
    {
        // Database name and schema version both come from MobGlobalCL; the null argument selects
        // the default cursor factory.
        super(context, MobGlobalCL.DataBaseAdi, null, MobGlobalCL.DataBase_Version);
    }

    /**
     * This callback and onUpgrade are empty, so this helper never creates or alters tables; the
     * SQL below expects FTRFIS, FTRHAREKET and FTRKDVICMAL to exist already.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Saves one invoice in three steps in a fixed order: header, then each item line, then the VAT
     * summary. The header goes first because its Id is copied into every line and summary row.
     * pFtrFis.Id may be changed here. Callers read FaturaCL.OffLineKayitFtrFisId and
     * FaturaCL.OffLineKayitAciklama afterwards to learn the saved id or the failure text.
     */
    public void Kayit (MobFtrFisCL pFtrFis, List<MobFtrHareketCL> pFtrHareketList, List<MobFtrKdvIcmalCL> pFtrKdvIcmalList )
    {

        SQLiteDatabase db = getWritableDatabase();
        // Everything up to setTransactionSuccessful belongs to one transaction, so a failure on a
        // later line also undoes the header and any lines already written.
        db.beginTransaction();

        // Both status fields are cleared first so a caller never reads an id or message left over
        // from a previous save.
        FaturaCL.OffLineKayitFtrFisId = 0;
        FaturaCL.OffLineKayitAciklama = "";


        // A positive Id marks a header that is already stored, so its row is updated in place and
        // matched by Id alone.
        if(pFtrFis.Id >0) //Güncelle
        {
            try
            {
                // Records the existing header id for the caller before the statement runs.
                FaturaCL.OffLineKayitFtrFisId = pFtrFis.Id;
                //FTRFIS UPDATE
                sSql = "UPDATE  FTRFIS SET "
                        + DbFaturaFis.Id[0] + "=" + ObjeDonustur.SqlKolonEkle(pFtrFis.Id) + ","
                        + DbFaturaFis.FaturaIslemTuru[0] + "=" + ObjeDonustur.SqlKolonEkle(pFtrFis.FaturaIslemTuru) + ","
                        + DbFaturaFis.FisNo[0] + "=" + ObjeDonustur.SqlKolonEkle(pFtrFis.FisNo) + ","
                        + DbFaturaFis.CariKartId[0] + "=" + ObjeDonustur.SqlKolonEkle(pFtrFis.CariKartId) + ","
                        + DbFaturaFis.CariKartSubeId[0] + "=" + ObjeDonustur.SqlKolonEkle(pFtrFis.CariKartSubeId) + ","
                        + DbFaturaFis.CariUnvani[0] + "=" + ObjeDonustur.SqlKolonEkle(pFtrFis.CariUnvani) + ","
                        + DbFaturaFis.FisTarihi[0] + "=" + ObjeDonustur.SqlKolonEkle(pFtrFis.FisTarihi) + ","
                        + DbFaturaFis.FaturaTarihi[0] + "=" + ObjeDonustur.SqlKolonEkle(pFtrFis.FaturaTarihi) + ","
                        + DbFaturaFis.VadeTarihi[0] + "=" + ObjeDonustur.SqlKolonEkle(pFtrFis.VadeTarihi) + ","
                        + DbFaturaFis.Aciklama[0] + "=" + ObjeDonustur.SqlKolonEkle(pFtrFis.Aciklama) + ","
                        + DbFaturaFis.ParaCinsi[0] + "=" + ObjeDonustur.SqlKolonEkle(pFtrFis.ParaCinsi) + ","
                        + DbFaturaFis.DKuru[0] + "=" + ObjeDonustur.SqlKolonEkle(pFtrFis.DKuru) + ","
                        + DbFaturaFis.EvrakSeri[0] + "=" + ObjeDonustur.SqlKolonEkle(pFtrFis.EvrakSeri) + ","
                        + DbFaturaFis.EvrakNo[0] + "=" + ObjeDonustur.SqlKolonEkle(pFtrFis.EvrakNo) + ","
                        + DbFaturaFis.SatirIskEksiltmeli[0] + "=" + ObjeDonustur.SqlKolonEkle(pFtrFis.SatirIskEksiltmeli) + ","
                        + DbFaturaFis.KdvTuru[0] + "=" + ObjeDonustur.SqlKolonEkle(pFtrFis.KdvTuru) + ","
                        + DbFaturaFis.FisToplam[0] + "=" + ObjeDonustur.SqlKolonEkle(pFtrFis.FisToplam) + ","
                        + DbFaturaFis.IskToplam[0] + "=" + ObjeDonustur.SqlKolonEkle(pFtrFis.IskToplam) + ","
                        + DbFaturaFis.Tutar[0] + "=" + ObjeDonustur.SqlKolonEkle(pFtrFis.Tutar) + ","
                        + DbFaturaFis.Kdv[0] + "=" + ObjeDonustur.SqlKolonEkle(pFtrFis.Kdv) + ","
                        + DbFaturaFis.Toplam[0] + "=" + ObjeDonustur.SqlKolonEkle(pFtrFis.Toplam) + ", "
                        + DbFaturaFis.OdemeDurumu[0] + "=" + ObjeDonustur.SqlKolonEkle(pFtrFis.OdemeDurumu) + ", "
                        + DbFaturaFis.NakitTahsilat[0] + "=" + ObjeDonustur.SqlKolonEkle(pFtrFis.NakitTahsilat) + ", "
                        + DbFaturaFis.KrediKartTahsilat[0] + "=" + ObjeDonustur.SqlKolonEkle(pFtrFis.KrediKartTahsilat) + ", "
                        + DbFaturaFis.TahsilatMakbuzSeri[0] + "=" + ObjeDonustur.SqlKolonEkle(pFtrFis.TahsilatMakbuzSeri) + ", "
                        + DbFaturaFis.TahsilatMakbuzNo[0] + "=" + ObjeDonustur.SqlKolonEkle(pFtrFis.TahsilatMakbuzNo)

                        + "  WHERE " + DbFaturaFis.Id[0] + "=" + ObjeDonustur.SqlKolonEkle(pFtrFis.Id);
                // The SET list leaves out Saat, Dakika and ReferansNo, so an update keeps the time
                // and reference assigned when the header was first inserted.
                db.execSQL(sSql);
            }
            catch ( SQLException e)
            {
                // Ending the transaction without setTransactionSuccessful rolls it back; the
                // caller finds the reason in OffLineKayitAciklama.
                db.endTransaction();
                db.close();
                FaturaCL.OffLineKayitAciklama = "Fatura fis güncellenemedi..";
                return;
            }
        }

        // A separate if rather than else works because the update branch leaves Id unchanged and
        // positive, so this block runs only for Id zero or negative.
        if(pFtrFis.Id <= 0) //INSERT
        {
            // The new header id is whatever VtSorgu.SonId reports for the FTRFIS Id column plus
            // one. For example, a result of 41 gives 42. The call runs inside the open transaction
            // on the same handle.
            long nId = VtSorgu.SonId(db, "FTRFIS",DbFaturaFis.Id[0]) + 1;

            Calendar simdi = Calendar.getInstance();
            // All time fields are read from one Calendar snapshot, so the reference number and the
            // Saat and Dakika columns agree with each other.
            simdi.setTime(new Date());
            int nGun = simdi.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH is zero-based, so January contributes 0 to the reference number and
            // December contributes 11.
            int nAy = simdi.get(Calendar.MONTH);
            int nSaat = simdi.get(Calendar.HOUR_OF_DAY);
            int nDakika = simdi.get(Calendar.MINUTE);
            int nSaniye = simdi.get(Calendar.SECOND);
            // rnd.nextInt(998) + 1 yields 1 through 998, giving the last three places of the
            // reference number a value that is never zero.
            Random rnd = new Random();

            // Referans no: "1" + ay, gün, saat, dakika, saniye, fiş id ve rastgele 3 hane
            String ReferansNo = "1" +Common.SayiToMetinSolaEkle(nAy,2,"0")
                    + Common.SayiToMetinSolaEkle(nGun,2,"0")
                    + Common.SayiToMetinSolaEkle(nSaat,2,"0")
                    + Common.SayiToMetinSolaEkle(nDakika,2,"0")
                    + Common.SayiToMetinSolaEkle(nSaniye,2,"0")
                    + Common.SayiToMetinSolaEkle(nId,3,"0")
                    + Common.SayiToMetinSolaEkle(rnd.nextInt(998)+1,3,"0");

            //FTRFIS INSERT
            try
            {
                // Writing nId back into pFtrFis.Id lets the line and VAT loops below link their
                // rows to the new header, and hands the new id back to the caller.
                FaturaCL.OffLineKayitFtrFisId = nId;
                pFtrFis.Id = nId;
                // Columns and values pair by position, 29 of each, so any added column needs a
                // value at the same place. nId fills both Id and FisNo, and nSaat and nDakika come
                // from the snapshot taken above.
                sSql = "INSERT INTO FTRFIS( "
                        + DbFaturaFis.Id[0] + ","
                        + DbFaturaFis.FisNo[0] + ","
                        + DbFaturaFis.FaturaIslemTuru[0] + ","
                        + DbFaturaFis.CariKartId[0] + ","
                        + DbFaturaFis.CariKartSubeId[0] + ","
                        + DbFaturaFis.CariUnvani[0] + ","
                        + DbFaturaFis.FisTarihi[0] + ","
                        + DbFaturaFis.FaturaTarihi[0] + ","
                        + DbFaturaFis.VadeTarihi[0] + ","
                        + DbFaturaFis.Aciklama[0] + ","
                        + DbFaturaFis.ParaCinsi[0] + ","
                        + DbFaturaFis.DKuru[0] + ","
                        + DbFaturaFis.EvrakSeri[0] + ","
                        + DbFaturaFis.EvrakNo[0] + ","
                        + DbFaturaFis.SatirIskEksiltmeli[0] + ","
                        + DbFaturaFis.KdvTuru[0] + ","
                        + DbFaturaFis.FisToplam[0] + ","
                        + DbFaturaFis.IskToplam[0] + ","
                        + DbFaturaFis.Tutar[0] + ","
                        + DbFaturaFis.Kdv[0] + ","
                        + DbFaturaFis.Toplam[0] + ","
                        + DbFaturaFis.Saat[0] + ","
                        + DbFaturaFis.Dakika[0] + ","
                        + DbFaturaFis.NakitTahsilat[0] + ","
                        + DbFaturaFis.KrediKartTahsilat[0] + ","
                        + DbFaturaFis.TahsilatMakbuzSeri[0] + ","
                        + DbFaturaFis.TahsilatMakbuzNo[0] + ","
                        + DbFaturaFis.ReferansNo[0] + ", "
                        + DbFaturaFis.OdemeDurumu[0] + " ) VALUES ("

                        +  ObjeDonustur.SqlKolonEkle(nId) + ","
                        +  ObjeDonustur.SqlKolonEkle(nId) + ","
                        +  ObjeDonustur.SqlKolonEkle(pFtrFis.FaturaIslemTuru) + ","
                        +  ObjeDonustur.SqlKolonEkle(pFtrFis.CariKartId) + ","
                        +  ObjeDonustur.SqlKolonEkle(pFtrFis.CariKartSubeId) + ","
                        +  ObjeDonustur.SqlKolonEkle(pFtrFis.CariUnvani) + ","
                        +  ObjeDonustur.SqlKolonEkle(pFtrFis.FisTarihi) + ","
                        +  ObjeDonustur.SqlKolonEkle(pFtrFis.FaturaTarihi) + ","
                        +  ObjeDonustur.SqlKolonEkle(pFtrFis.VadeTarihi) + ","
                        +  ObjeDonustur.SqlKolonEkle(pFtrFis.Aciklama) + ","
                        +  ObjeDonustur.SqlKolonEkle(pFtrFis.ParaCinsi) + ","
                        +  ObjeDonustur.SqlKolonEkle(pFtrFis.DKuru) + ","
                        +  ObjeDonustur.SqlKolonEkle(pFtrFis.EvrakSeri) + ","
                        +  ObjeDonustur.SqlKolonEkle(pFtrFis.EvrakNo) + ","
                        +  ObjeDonustur.SqlKolonEkle(pFtrFis.SatirIskEksiltmeli) + ","
                        +  ObjeDonustur.SqlKolonEkle(pFtrFis.KdvTuru) + ","
                        +  ObjeDonustur.SqlKolonEkle(pFtrFis.FisToplam) + ","
                        +  ObjeDonustur.SqlKolonEkle(pFtrFis.IskToplam) + ","
                        +  ObjeDonustur.SqlKolonEkle(pFtrFis.Tutar) + ","
                        +  ObjeDonustur.SqlKolonEkle(pFtrFis.Kdv) + ","
                        +  ObjeDonustur.SqlKolonEkle(pFtrFis.Toplam) + ","
                        +  ObjeDonustur.SqlKolonEkle(nSaat) + ","//Saat
                        +  ObjeDonustur.SqlKolonEkle(nDakika)+", "//Dakika
                        +  ObjeDonustur.SqlKolonEkle(pFtrFis.NakitTahsilat)+","
                        +  ObjeDonustur.SqlKolonEkle(pFtrFis.KrediKartTahsilat)+","
                        +  ObjeDonustur.SqlKolonEkle(pFtrFis.TahsilatMakbuzSeri)+","
                        +  ObjeDonustur.SqlKolonEkle(pFtrFis.TahsilatMakbuzNo)+","
                        +  ObjeDonustur.SqlKolonEkle(ReferansNo)+", "
                        +  ObjeDonustur.SqlKolonEkle(pFtrFis.OdemeDurumu)+
                        " )";
                db.execSQL(sSql);
            }
            catch (SQLException e)
            {
                // Rolls back the transaction and reports the insert failure through
                // OffLineKayitAciklama.
                db.endTransaction();
                db.close();
                FaturaCL.OffLineKayitAciklama = "Fatura fis insert yapılamadı..";
                return;
            }
        }

        //FTRHAREKETLERİ KAYIT ET
        //UPDATE
        for (MobFtrHareketCL MobFtrHareketCLib : pFtrHareketList)
        {
            // Every line is pointed at the header saved above, whether it is updated or inserted.
            MobFtrHareketCLib.FtrFisId = pFtrFis.Id;
            // As with the header, a positive Id means the line already exists. Only one of the two
            // branches below runs for each line, because Id is not changed between the checks.
            if(MobFtrHareketCLib.Id > 0)
            {
                try
                {
                    //FTRHAREKET UPDATE

                    sSql = "UPDATE  FTRHAREKET SET "
                            + DbFaturaHareket.Id[0] + "=" + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.Id) + ","
                            + DbFaturaHareket.FtrFisId[0] + "=" + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.FtrFisId) + ","
                            + DbFaturaHareket.StokKartId[0] + "=" + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.StokKartId) + ","
                            + DbFaturaHareket.StokKartKodu[0] + "=" + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.StokKartKodu) + ","
                            + DbFaturaHareket.StokAdi[0] + "=" + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.StokAdi) + ","
                            + DbFaturaHareket.StokBarkod[0] + "=" + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.StokBarkod) + ","
                            + DbFaturaHareket.StokBirimId[0] + "=" + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.StokBirimId) + ","
                            + DbFaturaHareket.StokBirimAdi[0] + "=" + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.StokBirimAdi) + ","
                            + DbFaturaHareket.StokBirim1Id[0] + "=" + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.StokBirim1Id) + ","
                            + DbFaturaHareket.StokBirim2Id[0] + "=" + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.StokBirim2Id) + ","
                            + DbFaturaHareket.StokBirim3Id[0] + "=" + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.StokBirim3Id) + ","
                            + DbFaturaHareket.StokBirim1Adi[0] + "=" + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.StokBirim1Adi) + ","
                            + DbFaturaHareket.StokBirim2Adi[0] + "=" + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.StokBirim2Adi) + ","
                            + DbFaturaHareket.StokBirim3Adi[0] + "=" + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.StokBirim3Adi) + ","
                            + DbFaturaHareket.ParaCinsi[0] + "=" + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.ParaCinsi) + ","
                            + DbFaturaHareket.DKuru[0] + "=" + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.DKuru) + ","
                            + DbFaturaHareket.Miktar[0] + "=" + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.Miktar) + ","
                            + DbFaturaHareket.Fiyat[0] + "=" + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.Fiyat) + ","
                            + DbFaturaHareket.Tutar[0] + "=" + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.Tutar) + ","
                            + DbFaturaHareket.Aciklama[0] + "=" + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.Aciklama) + ","
                            + DbFaturaHareket.KdvId[0] + "=" + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.KdvId) + ","
                            + DbFaturaHareket.KdvOrani[0] + "=" + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.KdvOrani) + ","
                            + DbFaturaHareket.IskOran1[0] + "=" + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.IskOran1) + ","
                            + DbFaturaHareket.IskOran2[0] + "=" + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.IskOran2) + ","
                            + DbFaturaHareket.IskOran3[0] + "=" + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.IskOran3) + ","
                            + DbFaturaHareket.IskMatrah[0] + "=" + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.IskMatrah) + ","
                            + DbFaturaHareket.IskTutar1[0] + "=" + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.IskTutar1) + ","
                            + DbFaturaHareket.IskTutar2[0] + "=" + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.IskTutar2) + ","
                            + DbFaturaHareket.IskTutar3[0] + "=" + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.IskTutar3) + ","
                            + DbFaturaHareket.IskToplam[0] + "=" + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.IskToplam) + ","
                            + DbFaturaHareket.HspTutar[0] + "=" + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.HspTutar) + ","
                            + DbFaturaHareket.NetTutar[0] + "=" + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.NetTutar) + ","
                            + DbFaturaHareket.KdvTutar[0] + "=" + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.KdvTutar) + ","
                            + DbFaturaHareket.Toplam[0] + "=" + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.Toplam)

                            + " WHERE " + DbFaturaHareket.Id[0] + "=" + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.Id);


                    db.execSQL(sSql);
                }
                catch ( SQLException e)
                {
                    // A failing line update also undoes the header and earlier lines, since the
                    // transaction is rolled back here.
                    db.endTransaction();
                    db.close();
                    FaturaCL.OffLineKayitAciklama = "Fatura hareket güncellenemedi..";
                    return;
                }
            }


            //INSERT
            if(MobFtrHareketCLib.Id <= 0)
            {
                // Each new line gets its own id from SonId plus one. Because earlier inserts in
                // this transaction are visible on the same handle, three new lines after a
                // reported 100 would receive 101, 102 and 103, provided SonId reflects the rows
                // already inserted.
                long nId = VtSorgu.SonId(db, "FTRHAREKET",DbFaturaHareket.Id[0]) + 1;
                try
                {

                    // 34 columns and 34 values pair by position. nId is used only for this row's
                    // Id column.
                    sSql = "INSERT INTO FTRHAREKET( "
                            + DbFaturaHareket.Id[0]+ ","
                            + DbFaturaHareket.FtrFisId[0]+ ","
                            + DbFaturaHareket.StokKartId[0]+ ","
                            + DbFaturaHareket.StokKartKodu[0]+ ","
                            + DbFaturaHareket.StokAdi[0]+ ","
                            + DbFaturaHareket.StokBarkod[0]+ ","
                            + DbFaturaHareket.StokBirimId[0]+ ","
                            + DbFaturaHareket.StokBirimAdi[0]+ ","
                            + DbFaturaHareket.StokBirim1Id[0]+ ","
                            + DbFaturaHareket.StokBirim2Id[0]+ ","
                            + DbFaturaHareket.StokBirim3Id[0]+ ","
                            + DbFaturaHareket.StokBirim1Adi[0]+ ","
                            + DbFaturaHareket.StokBirim2Adi[0]+ ","
                            + DbFaturaHareket.StokBirim3Adi[0]+ ","
                            + DbFaturaHareket.ParaCinsi[0]+ ","
                            + DbFaturaHareket.DKuru[0]+ ","
                            + DbFaturaHareket.Miktar[0]+ ","
                            + DbFaturaHareket.Fiyat[0]+ ","
                            + DbFaturaHareket.Tutar[0]+ ","
                            + DbFaturaHareket.Aciklama[0]+ ","
                            + DbFaturaHareket.KdvId[0]+ ","
                            + DbFaturaHareket.KdvOrani[0]+ ","
                            + DbFaturaHareket.IskOran1[0]+ ","
                            + DbFaturaHareket.IskOran2[0]+ ","
                            + DbFaturaHareket.IskOran3[0]+ ","
                            + DbFaturaHareket.IskMatrah[0]+ ","
                            + DbFaturaHareket.IskTutar1[0]+ ","
                            + DbFaturaHareket.IskTutar2[0]+ ","
                            + DbFaturaHareket.IskTutar3[0]+ ","
                            + DbFaturaHareket.IskToplam[0]+ ","
                            + DbFaturaHareket.HspTutar[0]+ ","
                            + DbFaturaHareket.NetTutar[0]+ ","
                            + DbFaturaHareket.KdvTutar[0]+ ","
                            + DbFaturaHareket.Toplam[0]+ ") VALUES ("

                            + ObjeDonustur.SqlKolonEkle(nId) + ","
                            + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.FtrFisId) + ","
                            + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.StokKartId) + ","
                            + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.StokKartKodu) + ","
                            + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.StokAdi) + ","
                            + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.StokBarkod) + ","
                            + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.StokBirimId) + ","
                            + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.StokBirimAdi) + ","
                            + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.StokBirim1Id) + ","
                            + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.StokBirim2Id) + ","
                            + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.StokBirim3Id) + ","
                            + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.StokBirim1Adi) + ","
                            + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.StokBirim2Adi) + ","
                            + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.StokBirim3Adi) + ","
                            + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.ParaCinsi) + ","
                            + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.DKuru) + ","
                            + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.Miktar) + ","
                            + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.Fiyat) + ","
                            + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.Tutar) + ","
                            + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.Aciklama) + ","
                            + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.KdvId) + ","
                            + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.KdvOrani) + ","
                            + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.IskOran1) + ","
                            + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.IskOran2) + ","
                            + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.IskOran3) + ","
                            + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.IskMatrah) + ","
                            + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.IskTutar1) + ","
                            + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.IskTutar2) + ","
                            + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.IskTutar3) + ","
                            + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.IskToplam) + ","
                            + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.HspTutar) + ","
                            + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.NetTutar) + ","
                            + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.KdvTutar) + ","
                            + ObjeDonustur.SqlKolonEkle(MobFtrHareketCLib.Toplam) + ")";

                    db.execSQL(sSql);
                }
                catch ( SQLException e)
                {
                    // Rolls back the whole save and reports the line insert failure.
                    db.endTransaction();
                    db.close();
                    FaturaCL.OffLineKayitAciklama = "Fatura hareket insert yapılamadı..";
                    return;
                }

            }
        }

        // The summary for this header is deleted and then rebuilt from pFtrFisKdvIcmalList, so the
        // list fully replaces earlier rows; an empty list leaves the invoice with no summary rows.
        sSql = "DELETE FROM FTRKDVICMAL WHERE FTRFISID = "
                + ObjeDonustur.SqlKolonEkle(pFtrFis.Id);

        db.execSQL(sSql);

        //FTRKDVICMALLARI KAYIT ET
        for (MobFtrKdvIcmalCL MobFtrKdvIcmalCLib : pFtrKdvIcmalList)
        {
            // Each summary row is tied to the header id settled above.
            MobFtrKdvIcmalCLib.FtrFisId = pFtrFis.Id;
            try
            {
                // The item's Id field is written into the KdvId column; the summary row receives
                // no Id column of its own.
                sSql = "INSERT INTO FTRKDVICMAL( "
                        + DbFaturaKdvIcmal.FtrFisId[0] + ","
                        + DbFaturaKdvIcmal.KdvId[0] + ","
                        + DbFaturaKdvIcmal.Oran[0] + ","
                        + DbFaturaKdvIcmal.Tutar[0] + ","
                        + DbFaturaKdvIcmal.Kdv[0] + ","
                        + DbFaturaKdvIcmal.Toplam[0] + ") VALUES ("

                        +  ObjeDonustur.SqlKolonEkle(MobFtrKdvIcmalCLib.FtrFisId) + ","
                        +  ObjeDonustur.SqlKolonEkle(MobFtrKdvIcmalCLib.Id) + ","
                        +  ObjeDonustur.SqlKolonEkle(MobFtrKdvIcmalCLib.Oran) + ","
                        +  ObjeDonustur.SqlKolonEkle(MobFtrKdvIcmalCLib.Tutar) + ","
                        +  ObjeDonustur.SqlKolonEkle(MobFtrKdvIcmalCLib.Kdv) + ","
                        +  ObjeDonustur.SqlKolonEkle(MobFtrKdvIcmalCLib.Toplam) + ")";
                db.execSQL(sSql);
            }
            catch ( SQLException e)
            {
                // Rolls back the header, lines and summary delete together, and records the
                // failure text.
                db.endTransaction();
                db.close();
                FaturaCL.OffLineKayitAciklama = "Fatura kdv insert yapılamadı..";
                return;
            }

        }

        // Only this path marks the transaction successful before ending it, so only here is the
        // save committed.
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();

    }



    /**
     * Deletes an invoice header, its lines and its VAT summary. Returns true when all three
     * statements ran, or false after a rollback on SQLException.
     */
    public boolean Sil(long pFtrFisId)
    {


        SQLiteDatabase db = getWritableDatabase();
        // The three deletes share one transaction, so either all of them take effect or none do.
        db.beginTransaction();
        try
        {
            //FTRFIS SIL
            sSql = "DELETE FROM FTRFIS WHERE ID = "
                    + ObjeDonustur.SqlKolonEkle(pFtrFisId);
            db.execSQL(sSql);

            //FTRHAREKET SIL
            sSql = "DELETE FROM FTRHAREKET WHERE FTRFISID = "
                    + ObjeDonustur.SqlKolonEkle(pFtrFisId);
            db.execSQL(sSql);

            //FTRKDVICMAL SIL
            sSql = "DELETE FROM FTRKDVICMAL WHERE FTRFISID = "
                    + ObjeDonustur.SqlKolonEkle(pFtrFisId);
            db.execSQL(sSql);


        } catch (SQLException e) {
            // Ending the transaction without marking it successful discards any deletes already
            // run.
            db.endTransaction();
            db.close();
            return false;
        }

        // Commits the three deletes together.
        db.setTransactionSuccessful();
        db.endTransaction();

        db.close();
        return true;
    }


    /**
     * Deletes one item line by its own Id in a single statement without a transaction. The header
     * totals and FTRKDVICMAL rows are left as they are. Returns false on SQLException.
     */
    public boolean HareketSil(long pId)
    {


        SQLiteDatabase db = getWritableDatabase();
        try
        {
            //FTRHAREKET SIL
            sSql = "DELETE FROM FTRHAREKET WHERE ID = "
                    + ObjeDonustur.SqlKolonEkle(pId);
            db.execSQL(sSql);


        } catch (SQLException e) {

            db.close();
            return false;
        }


        db.close();
        return true;
    }


    /**
     * Counts the item lines of one header, returning 0 when the query throws SQLException.
     */
    public int FisHareketAdet(long pFtrFisId)
    {
        int nAdet = 0;
        SQLiteDatabase db = getWritableDatabase();
        try {
            sSql = "SELECT COUNT(*) FROM  FTRHAREKET  WHERE FTRFISID = " + ObjeDonustur.SqlKolonEkle(pFtrFisId);

            Cursor cursor = db.rawQuery(sSql, null);
            // COUNT(*) always yields exactly one row, even with no matching lines, so the value is
            // read from the first column as text and converted by ObjeDonustur.LinaInt.
            cursor.moveToFirst();

            if (cursor.getCount() > 0) {
                nAdet = ObjeDonustur.LinaInt( cursor.getString(0));
            }
            cursor.close();
        } catch (SQLException e) {
        }

        db.close();

        return nAdet;
    }


    /**
     * Sums MIKTAR over the lines of one stock card, joined to headers through F.ID = H.FTRFISID.
     * Only headers whose FATURAISLEMTURU is 52 are counted. Starts from zero and keeps it if
     * SQLException is thrown.
     */
    public BigDecimal StokToplamSatisMiktar(long pStokKartId)
    {
        BigDecimal nSatisToplam = BigDecimal.ZERO;
        SQLiteDatabase db = getWritableDatabase();
        try {
            sSql = "SELECT SUM(H.MIKTAR) FROM FTRFIS F, FTRHAREKET H  WHERE F.ID = H.FTRFISID"
            +" AND  F.FATURAISLEMTURU = 52"
                    + " AND H.STOKKARTID = " + ObjeDonustur.SqlKolonEkle(pStokKartId);

            Cursor cursor = db.rawQuery(sSql, null);
            cursor.moveToFirst();

            if (cursor.getCount() > 0) {
                // SUM over no matching rows gives NULL in SQL, so getString(0) returns null here
                // and the result is whatever ObjeDonustur.LinaDecimal makes of null.
                nSatisToplam = ObjeDonustur.LinaDecimal( cursor.getString(0));
            }
            cursor.close();
        } catch (SQLException e) {

        }

        db.close();

        return nSatisToplam;
    }

    /**
     * Counts every FTRFIS row regardless of FATURAISLEMTURU, returning 0 on SQLException.
     */
    public int TumSatisAlisFaturaSayisi()
    {
        int nAdet = 0;
        SQLiteDatabase db = getWritableDatabase();
        try {
            sSql = "SELECT COUNT(*) FROM  FTRFIS";

            Cursor cursor = db.rawQuery(sSql, null);
            cursor.moveToFirst();

            if (cursor.getCount() > 0) {
                // The single COUNT(*) row is read as text and converted by ObjeDonustur.LinaInt,
                // as in FisHareketAdet.
                nAdet = ObjeDonustur.LinaInt( cursor.getString(0));
            }
            cursor.close();
        } catch (SQLException e) {
        }

        db.close();

        return nAdet;
    }

    /**
     * Runs the caller's statement on its own without a transaction. Returns false if execSQL
     * throws SQLException and true otherwise, closing the database on both paths.
     */
    public boolean ExecuteNonQuery(String sSql){
        SQLiteDatabase db = getWritableDatabase();
        try{
            db.execSQL(sSql);
        }catch (SQLException e){
            db.close();
            return false;
        }

        db.close();
        return true;
    }
}
