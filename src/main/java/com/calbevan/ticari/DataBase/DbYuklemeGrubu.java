/*
 * Keeps an ordered list of load groups in the shared local database. The caller assigns a sequence
 * number to each group on insert, and that number is the key the rows are later sorted by.
 * TabloCreate builds or extends the table. Insert stores one group with its position, and Liste
 * returns the groups in position order.
 */
package com.calbevan.ticari.DataBase;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.UygulamaLib.MobYuklemeGrubuCL;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares the database file and version with the other helpers; it works only on YUKLEMEGRUBU.
 */
public class DbYuklemeGrubu extends SQLiteOpenHelper {

    public static final String TableAdi = "YUKLEMEGRUBU";

    /**
     * SIRANO, not ID, is the primary key, so two groups with the same Id can be stored as long as
     * their sequence numbers differ.
     */
    public static final String[] SiraNo = new String[]{"SIRANO","NUMERIC"};
    public static final String[] Id = new String[]{"ID","NUMERIC"};
    public static final String[] Adi = new String[]{"ADI","TEXT"};

    private String sSql="";

    public DbYuklemeGrubu (Context context) {
        super(context, MobGlobalCL.DataBaseAdi, null, MobGlobalCL.DataBase_Version);
    }

    /**
     * Empty; TabloCreate does the table setup.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Returns "" on success or a message when CREATE TABLE fails; drop and alter errors are
     * ignored.
     */
    public String TabloCreate(boolean pDropEdilsinMi)
    {
        String sSqlHata = "";
        SQLiteDatabase db = this.getWritableDatabase();

        if (pDropEdilsinMi) {
            try {
                sSql = "DROP TABLE " +ObjeDonustur.SqlKolonEkle(TableAdi);
                db.execSQL(sSql);
            } catch (SQLException e) {
            }
        }

        if (VtSorgu.TabloVarMi(db,TableAdi)) {
            //Alter
            try { sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN "+SiraNo[0]+" "+SiraNo[1]; db.execSQL(sSql); } catch (SQLException e) {}
            try { sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN "+Id[0]+" "+Id[1]; db.execSQL(sSql); } catch (SQLException e) {}
            try { sSql = "ALTER TABLE "+TableAdi+" ADD COLUMN "+Adi[0]+" "+Adi[1]; db.execSQL(sSql); } catch (SQLException e) {}
        } else {
            try
            {
                sSql = "CREATE TABLE "+TableAdi + "( " +SiraNo[0]+" "+SiraNo[1]+" PRIMARY KEY, "
                                                       +Id[0]+" "+Id[1]+", "
                                                       +Adi[0]+" "+Adi[1]+" )";
                db.execSQL(sSql);

            } catch (SQLException e) {
                sSqlHata = TableAdi + " tablo oluşmadı";
            }
        }

        db.close();
        return sSqlHata;
    }

    /**
     * pSiraNo is supplied by the caller and must be unique, or SQLite rejects the row and the
     * exception message is returned.
     */
    public String Insert(int pSiraNo, MobYuklemeGrubuCL pYuklemeGrubu)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        try {

            sSql = "INSERT INTO "+TableAdi + "( "+SiraNo[0] +","
                                                 +Id[0] +","
                                                 +Adi[0] +" )"+
                   " VALUES ("+ObjeDonustur.SqlKolonEkle(pSiraNo)+","
                                +ObjeDonustur.SqlKolonEkle(pYuklemeGrubu.Id)+","
                                +ObjeDonustur.SqlKolonEkle(pYuklemeGrubu.Adi)
                                +" )";
            db.execSQL(sSql);

        } catch (SQLException e) {
            // An early return on failure, so the database is closed only after a successful
            // insert.
            return e.getMessage().toString();
        }

        db.close();

        return "";
    }

    /**
     * Sorting by SIRANO returns groups in the positions given to Insert. Example: inserts with 2
     * and then 1 come back as the group at 1, then the group at 2.
     */
    public List<MobYuklemeGrubuCL> Liste()
    {
        List<MobYuklemeGrubuCL> cListe = new ArrayList<MobYuklemeGrubuCL>();
        MobYuklemeGrubuCL cVeri = new MobYuklemeGrubuCL();

        SQLiteDatabase db = this.getWritableDatabase();

        try {

            sSql = "SELECT * FROM "+TableAdi + " ORDER BY SIRANO";

            Cursor cursor = db.rawQuery(sSql, null);
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        cVeri = new MobYuklemeGrubuCL();
                        // SiraNo is not copied into the object, so each result's position is known
                        // only from its index in the list.
                        cVeri.Id = ObjeDonustur.LinaInt(cursor.getString(cursor.getColumnIndex(Id[0])));
                        cVeri.Adi = ObjeDonustur.LinaString(cursor.getString(cursor.getColumnIndex(Adi[0])));
                        cListe.add(cVeri);
                    } while (cursor.moveToNext());
                }
            }

            cursor.close();
        } catch (SQLException e) {
        }

        db.close();

        return cListe;
    }


}
