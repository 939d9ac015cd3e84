/*
 * Keeps a local SQLite table of stock special codes, each row holding an ordering number, a type,
 * an id and a name. The open-helper callbacks build nothing, so TabloCreate must run before Insert
 * or Liste can succeed; it either creates the table or adds any absent columns to an existing one.
 * Insert writes one code under a given type and order, and Liste reads back the codes of one type
 * in that order. Each method opens the writable database and closes it itself.
 */
package com.calbevan.ticari.DataBase;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbevan.ticari.Stok.CLib.MobStokOzelKodCL;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.util.ArrayList;
import java.util.List;

// *************************************************************************************************
// STOKOZELKOD
// *************************************************************************************************
public class DbStokOzelKod extends SQLiteOpenHelper
{
    public static final String TableAdi = "STOKOZELKOD";
    /**
     * Each column is a pair of name and SQLite type: index 0 is used wherever the column is named
     * in SQL, index 1 only in the CREATE and ALTER statements.
     */
    public static final String[] SiraNo = new String[]{"SIRANO", "NUMERIC"};
    public static final String[] Tipi = new String[]{"TIPI", "INTEGER"};
    public static final String[] Id = new String[]{"ID", "NUMERIC"};
    public static final String[] Adi = new String[]{"ADI", "TEXT"};

    /**
     * Holds the statement most recently built; every method overwrites it before executing, so it
     * carries nothing between calls.
     */
    private String sSql = "";

    public DbStokOzelKod(Context context)
    {
        super(context, MobGlobalCL.DataBaseAdi, null, MobGlobalCL.DataBase_Version);
    }

    // on create
    @Override
    public void onCreate(SQLiteDatabase db)
    {

    }

    // on upgrade
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

    }

    // *********************************************************************************************
    // Tablo Create Update Drop
    // *********************************************************************************************
    public String TabloCreate(boolean pDropEdilsinMi)
    {
        // Stays empty unless CREATE TABLE fails, so the caller gets "" on success; dropping and
        // altering never set it.
        String sSqlHata = "";

        SQLiteDatabase db = this.getWritableDatabase();
        // A failed drop, for example when the table does not exist yet, is swallowed; after a
        // successful drop the existence check finds no table and it is rebuilt empty.
        if (pDropEdilsinMi)
        {
            // once drop etsin
            try
            {
                sSql = "DROP TABLE " + ObjeDonustur.SqlKolonEkle(TableAdi);
                db.execSQL(sSql);
            }
            catch (SQLException e)
            {
            }
        }

        // tablo var mi yok mu kontrolu
        if (VtSorgu.TabloVarMi(db, TableAdi))
        {
            // alter yap alanları tanımla
            try
            {
                // Each column is added in its own try so an existing table gains only the columns
                // it lacks: SQLite rejects ADD COLUMN for a name already present, that error is
                // ignored, and a table with all four columns is left unchanged.
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + SiraNo[0] + " " + SiraNo[1];
                db.execSQL(sSql);
            }
            catch (SQLException e)
            {
            }
            try
            {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Tipi[0] + " " + Tipi[1];
                db.execSQL(sSql);
            }
            catch (SQLException e)
            {
            }
            try
            {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Id[0] + " " + Id[1];
                db.execSQL(sSql);
            }
            catch (SQLException e)
            {
            }
            try
            {
                sSql = "ALTER TABLE " + TableAdi + " ADD COLUMN " + Adi[0] + " " + Adi[1];
                db.execSQL(sSql);
            }
            catch (SQLException e)
            {
            }
        }
        else
        {
            try
            {
                sSql = "CREATE TABLE " + TableAdi + "( " + SiraNo[0] + " " + SiraNo[1] + ", " + Tipi[0] + " " + Tipi[1] + ", " + Id[0] + " " + Id[1] + ", " + Adi[0] + " " + Adi[1] + " )";
                db.execSQL(sSql);
            }
            catch (SQLException e)
            {
                sSqlHata = "STOKOZELKOD tablo oluşmadı";
            }
        }
        db.close();
        return sSqlHata;
    }

    // *********************************************************************************************
    // Insert
    // *********************************************************************************************
    public String Insert(int pSiraNo, int pTipi, MobStokOzelKodCL pStokOzelKod)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        try
        {
            // Returns "" on success or the SQLException message; every value passes through
            // ObjeDonustur.SqlKolonEkle to form its literal.
            sSql = "INSERT INTO " + TableAdi + "( " + SiraNo[0] + "," + Tipi[0] + "," + Id[0] + "," + Adi[0] + " ) VALUES ("
                    + ObjeDonustur.SqlKolonEkle(pSiraNo) + ","
                    + ObjeDonustur.SqlKolonEkle(pTipi) + ","
                    + ObjeDonustur.SqlKolonEkle(pStokOzelKod.Id) + ","
                    + ObjeDonustur.SqlKolonEkle(pStokOzelKod.Adi) + " )";
            db.execSQL(sSql);
        }
        catch (SQLException e)
        {
            return e.getMessage().toString();
        }
        db.close();
        return "";
    }

    // *********************************************************************************************
    // List
    // *********************************************************************************************
    public List<MobStokOzelKodCL> Liste(int pTipi)
    {
        List<MobStokOzelKodCL> cListe = new ArrayList<>();
        MobStokOzelKodCL cVeri;
        Cursor cursor;
        cVeri = new MobStokOzelKodCL();
        SQLiteDatabase db = this.getWritableDatabase();
        try
        {
            // Only rows of the requested type are read, in SIRANO order; SIRANO and TIPI are not
            // copied into the objects, only ID and ADI.
            sSql = "SELECT * FROM " + TableAdi + " WHERE " + Tipi[0] + " = " + ObjeDonustur.SqlKolonEkle(pTipi) + " ORDER BY " + SiraNo[0];
            cursor = db.rawQuery(sSql, null);
            // With no matching rows the loop is skipped and an empty list is returned; a query
            // error is swallowed and also yields the list as built so far.
            if (cursor.getCount() > 0 && cursor.moveToFirst())
            {
                do
                {
                    cVeri = new MobStokOzelKodCL();
                    // Values are read as strings and converted by ObjeDonustur whatever storage
                    // type the column holds.
                    cVeri.Id = ObjeDonustur.LinaInt(cursor.getString(cursor.getColumnIndex(Id[0])));
                    cVeri.Adi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(Adi[0])));
                    cListe.add(cVeri);
                }
                while (cursor.moveToNext());
            }
            cursor.close();
        }
        catch (SQLException e)
        {
        }
        db.close();
        return cListe;
    }

}
