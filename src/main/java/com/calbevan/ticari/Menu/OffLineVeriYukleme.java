/*
 * Runs the offline data download for a mobile sales app. The user enters a code and password, the
 * activity checks the device's license against a central service, and it then pulls data sets from
 * the licensed server into local database tables. Islem drives the whole chain from a button
 * press. It hands each server reply to DataInsert, which starts the DataIslem background task and
 * holds the calling thread in a nested message loop until the task reports back through the shared
 * DataInsertDonenDeger field and the static EgiticiKoc handler. When the licensed app version
 * differs from the installed one, Islem prepares an APK update instead and downloads no data.
 */
package com.calbevan.ticari.Menu;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.calbevan.ticari.Cari.CLib.MobCariAcikFaturaCL;
import com.calbevan.ticari.Cari.CLib.MobCariKartCL;
import com.calbevan.ticari.Cari.CLib.MobCariRootBaslikCL;
import com.calbevan.ticari.Cari.CLib.MobCariRootDetayCL;
import com.calbevan.ticari.Cari.CLib.MobCariStokFiyatCL;
import com.calbevan.ticari.Cari.CLib.MobCariStokGrupIskontoCL;
import com.calbevan.ticari.Cari.CLib.MobCariSubeCL;
import com.calbevan.ticari.DataBase.DbCariAcikFatura;
import com.calbevan.ticari.DataBase.DbCariKart;
import com.calbevan.ticari.DataBase.DbCariRootBaslik;
import com.calbevan.ticari.DataBase.DbCariRootDetay;
import com.calbevan.ticari.DataBase.DbCariStokFiyat;
import com.calbevan.ticari.DataBase.DbCariStokGrupIskonto;
import com.calbevan.ticari.DataBase.DbCariSube;
import com.calbevan.ticari.DataBase.DbCihazSabit;
import com.calbevan.ticari.DataBase.DbDovizKuru;
import com.calbevan.ticari.DataBase.DbFisTasarim;
import com.calbevan.ticari.DataBase.DbParaCinsi;
import com.calbevan.ticari.DataBase.DbParametre;
import com.calbevan.ticari.DataBase.DbStokGrupBaslik;
import com.calbevan.ticari.DataBase.DbStokGrupDetay;
import com.calbevan.ticari.DataBase.DbStokKart;
import com.calbevan.ticari.DataBase.DbStokOzelKod;
import com.calbevan.ticari.DataBase.DbYetki;
import com.calbevan.ticari.DataBase.DbYuklemeGrubu;
import com.calbevan.ticari.R;
import com.calbevan.ticari.Stok.CLib.MobStokGrupBaslikCL;
import com.calbevan.ticari.Stok.CLib.MobStokGrupDetayCL;
import com.calbevan.ticari.Stok.CLib.MobStokKartCL;
import com.calbevan.ticari.Stok.CLib.MobStokOzelKodCL;
import com.calbevan.ticari.Utility.ApkGuncelleme;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.Utility.WSBaglan;
import com.calbevan.ticari.UygulamaLib.MobCihazSabitCL;
import com.calbevan.ticari.UygulamaLib.MobDovizKurCL;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;
import com.calbevan.ticari.UygulamaLib.MobWebServisSonucCL;
import com.calbevan.ticari.UygulamaLib.MobYetkiCL;
import com.calbevan.ticari.UygulamaLib.MobYuklemeGrubuCL;
import com.calbevan.ticari.UygulamaType.LisansCType;
import com.calbevan.ticari.UygulamaType.LisansGType;
import com.calbevan.ticari.UygulamaType.MobUserCType;
import com.calbevan.ticari.UygulamaType.MobUserGType;

/**
 * Activity whose EditTexts hold the entered credentials; Islem reads the text again for every
 * request instead of keeping a copy.
 */
public class OffLineVeriYukleme extends AppCompatActivity {
    EditText editUserKodu, editUserSifre;
    Button btnIslem, btnCikis;
    /**
     * Reference to this activity, set in onCreate and passed as the Context to the database
     * helpers, message dialogs and web calls.
     */
    AppCompatActivity pActivity;
    /**
     * Web service client; Islem replaces it with a fresh instance before the license call and
     * reuses that instance for every later UserOku request.
     */
    WSBaglan WebServisBaglan = new WSBaglan();

    /**
     * Wires the screen and prefills the user code; no network call or table write happens until
     * the Islem button is pressed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_offlineveriyukleme);
        // Assigned before any helper below receives it, because every later call in this class
        // that needs a Context uses this field.
        pActivity = this;
        editUserKodu = (EditText) findViewById(R.id.editOffLineVeriYuklemeUserKodu);
        editUserSifre = (EditText) findViewById(R.id.editOffLineVeriYuklemeUserSifre);
        btnIslem = (Button) findViewById(R.id.btnOffLineVeriYuklemeIslem);
        btnCikis = (Button) findViewById(R.id.btnOffLineVeriYuklemeCikis);


        // The title shows the app name with the installed version, which is the same version
        // string that Islem compares with the one the license returns.
        setTitle(getResources().getString(R.string.app_name) + " v" + Common.AndroidVersiyonName(pActivity));
        // The device constants are read and the helper is closed before MobCihazSabitCL.UserKodu
        // is used, so the user field is prefilled after that read; Islem also takes the license
        // code from MobCihazSabitCL.
        DbCihazSabit dbCihazSabitLib = new DbCihazSabit(pActivity);
        dbCihazSabitLib.OkuId();
        dbCihazSabitLib.close();
        editUserKodu.setText(MobCihazSabitCL.UserKodu);

        btnIslem.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Login opens only when the whole transfer returned true; on any failure, or when
                // an update was started instead, the user stays on this screen with the message
                // Islem showed.
                if (Islem(v)) {
                    Intent login = new Intent(getApplicationContext(), Login.class);
                    startActivity(login);
                }
            }
        });

        btnCikis.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The exit button goes to Login without any transfer or check.
                Intent login = new Intent(getApplicationContext(), Login.class);
                startActivity(login);
            }
        });
    }

    /**
     * The back key is reported as not handled, and super.onKeyDown is skipped for it, so the base
     * class's default back handling does not run from here; every other key takes the normal path.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs the license check, the version check and the six download steps one after another on
     * the caller's thread, and returns true only when every step succeeded. Each failing step
     * shows its own message and returns false at once; tables written by earlier steps keep their
     * new contents, because nothing here undoes them.
     */
    private boolean Islem(View pView) {
        LisansGType gType = new LisansGType();
        LisansCType cType = new LisansCType();
        gType.LisansKodu = MobCihazSabitCL.LisansKodu;

        // An empty license code stops before any network call, and this check comes before the
        // credential checks.
        if (gType.LisansKodu.length() <= 0) {
            Common.MesajUyari(pActivity, "", "Lisans boş geçilemez");
            return false;
        }

        //Eğer UserKodu ve UserSifre boş ise uyarı verip çık
        if (editUserKodu.getText().length() <= 0) {
            Common.MesajUyari(pActivity, "", "Kullanıcı boş geçilemez");
            return false;
        }

        // Same rule for the password; both fields are checked only by text length, so a value made
        // of spaces passes.
        if (editUserSifre.getText().length() <= 0) {
            Common.MesajUyari(pActivity, "", "Şifre boş geçilemez");
            return false;
        }

        // A new client for the license request; the same instance then serves all the user
        // requests below.
        WebServisBaglan = new WSBaglan();
        // The license lookup sends only the license code, built into JSON by LisansGType; errors
        // are checked through HataVarMi before the reply is used.
        MobWebServisSonucCL ServisSonuc = WebServisBaglan.Istek(pActivity, "http://license.example/MerkezServis/MerkezSV.svc/LisansOku", gType.JSonOlustur());
        if (ServisSonuc.HataVarMi) {
            Common.MesajUyari(pActivity, "Lisans", ServisSonuc.HataMesaj);
            return false;
        }

        // The reply is parsed only after the error check, so GelenData is never parsed when
        // HataVarMi is set.
        cType = new LisansCType(ServisSonuc.GelenData);
        if (cType.LisansVarMi == false) {
            Common.MesajUyari(pActivity, "Lisans", "Lisans no tanımsız");
            return false;
        }

        if (cType.LisansVarMi == true) {
            MobGlobalCL.WSUrl = "http://" + cType.Url + "MobilServis/MobilTicariSV.svc/";
            MobGlobalCL.FtpURL = cType.FtpURL;

            String sMusteriAndroidVersion = cType.AndroidVersion;
            // Both version strings have their dots turned into underscores before the compare, so
            // 1.4.2 against 1.4.2 gives 1_4_2 on both sides and counts as equal; the underscored
            // form is also what goes into the APK file name.
            String sCihazVersiyon = Common.AndroidVersiyonName(pActivity).replace(".", "_");
            sMusteriAndroidVersion = sMusteriAndroidVersion.replace(".", "_");

            // On a mismatch no data is downloaded. For a licensed version of 1.4.3, FtpDosyaAdi
            // becomes Mobil_1_4_3.Apk, and the update starts now only if storage permission is
            // already granted; otherwise the permission request is raised and
            // onRequestPermissionsResult starts the update later. Islem then falls through to
            // return false.
            if (sCihazVersiyon.equals(sMusteriAndroidVersion) == false) {
                MobGlobalCL.FtpDosyaAdi = "Mobil_" + sMusteriAndroidVersion + ".Apk";
                if (ErisimIzinAlma()) {
                    Guncelle();
                }
            }

            // Only the path where the versions match downloads data.
            if (sCihazVersiyon.equals(sMusteriAndroidVersion) == true) {
                MobUserGType gType2 = new MobUserGType();
                MobUserCType cType2 = new MobUserCType();
                MobUserGType gUser = new MobUserGType();
                MobUserCType cUser = new MobUserCType();
                // Every request carries the license code and the typed user and password, both
                // passed through LinaString.
                gUser.MobUserCLib.LisansKodu = MobCihazSabitCL.LisansKodu;
                gUser.MobUserCLib.User = ObjeDonustur.LinaString(editUserKodu.getText().toString());
                gUser.MobUserCLib.Sifre = ObjeDonustur.LinaString(editUserSifre.getText().toString());

                //Mobil Sabitler - Kurlar - ParaCinsi - Yetki - Parametre
                gUser.OffLineMi = true;
                // OffLineSabitler set to true asks UserOku for the constants that the SABIT branch
                // of DataIslem later reads from the reply: currencies, rates, load groups,
                // authorizations, parameters, root and stock group data, special codes and print
                // layouts.
                gUser.OffLineSabitler = true;
                // Every step uses the same UserOku endpoint; the flags and the OffLineIstek codes
                // in the request select which data the reply carries.
                ServisSonuc = WebServisBaglan.Istek(pActivity, MobGlobalCL.WSUrl + "UserOku", gUser.JSonOlustur());

                if (ServisSonuc.HataVarMi) {
                    Common.MesajUyari(pActivity, "User", ServisSonuc.HataMesaj);
                    return false;
                }

                //User Hata olmamış ise Parametre ve diğerlerini kaydet
                cUser = new MobUserCType(ServisSonuc.GelenData);
                // A reply can arrive without a transport error and still carry feedback from the
                // server; in that case the text in Aciklama is shown and nothing is written.
                if (cUser.MobGeriBildirimCLib.GeriBildirimVarMi) {
                    Common.MesajUyari(pActivity, "User", cUser.MobGeriBildirimCLib.Aciklama);
                    return false;
                }

                // DataInsert returns an empty string on success and an error text otherwise, so
                // any non-empty value stops the chain here.
                String KayitDonenMesaj = DataInsert(pActivity, "SABIT", ServisSonuc.GelenData);
                if (KayitDonenMesaj.length() > 0) {
                    Common.MesajUyari(pActivity, "Uyarı", KayitDonenMesaj);
                    return false;
                }

                //ServisURL kaydedilir
                DbParametre DbParametreLib = new DbParametre(pActivity);
                // Saves the service URL, user code, password and license code into the PARAMETRE
                // row with ID 1. This runs after the SABIT step because that step recreates the
                // PARAMETRE table and inserts into it; each value is wrapped by SqlKolonEkle
                // before it is placed into the statement.
                String sSql = "UPDATE PARAMETRE SET  WSURL = " + ObjeDonustur.SqlKolonEkle(MobGlobalCL.WSUrl)
                        + ", KULLANICIKODU = " + ObjeDonustur.SqlKolonEkle(editUserKodu.getText().toString())
                        + ", KULLANICISIFRE = " + ObjeDonustur.SqlKolonEkle(editUserSifre.getText().toString())
                        + ",  LISANSKODU = " + ObjeDonustur.SqlKolonEkle(MobCihazSabitCL.LisansKodu)
                        + "  WHERE ID = 1";
                // A false return from ExecuteNonQuery counts as failure, and the helper is closed
                // on both paths before leaving.
                if (DbParametreLib.ExecuteNonQuery(sSql) == false) {
                    DbParametreLib.close();
                    Common.MesajUyari(pActivity, "Uyarı", "Parametre-Url kayıt hatası");
                    return false;
                }
                DbParametreLib.close();

                //CariKart
                gUser = new MobUserGType();
                // A fresh request object is built for each step so that OffLineIstek holds only
                // this step's codes; reusing the previous object would keep its flags and append
                // to its earlier codes.
                cUser = new MobUserCType();
                gUser.MobUserCLib.LisansKodu = MobCihazSabitCL.LisansKodu;
                gUser.MobUserCLib.User = ObjeDonustur.LinaString(editUserKodu.getText().toString());
                gUser.MobUserCLib.Sifre = ObjeDonustur.LinaString(editUserSifre.getText().toString());

                gUser.OffLineMi = true;
                // OffLineSabitler set to false with code 1 in OffLineIstek selects the customer
                // cards, which the CARIKART branch writes.
                gUser.OffLineSabitler = false;
                gUser.OffLineIstek.add("1");
                ServisSonuc = WebServisBaglan.Istek(pActivity, MobGlobalCL.WSUrl + "UserOku", gUser.JSonOlustur());
                if (ServisSonuc.HataVarMi) {
                    Common.MesajUyari(pActivity, "User", ServisSonuc.HataMesaj);
                    return false;
                }

                //User Hata olmamış ise CariKartları kaydet
                cUser = new MobUserCType(ServisSonuc.GelenData);
                if (cUser.MobGeriBildirimCLib.GeriBildirimVarMi) {
                    Common.MesajUyari(pActivity, "User", cUser.MobGeriBildirimCLib.Aciklama);
                    return false;
                }

                // Each remaining step repeats one pattern: a fresh request, a UserOku call, a
                // feedback check, then DataInsert with the step's name. The name must match a
                // branch in DataIslem, otherwise nothing is written and the step still counts as
                // successful.
                KayitDonenMesaj = DataInsert(pActivity, "CARIKART", ServisSonuc.GelenData);
                if (KayitDonenMesaj.length() > 0) {
                    Common.MesajUyari(pActivity, "Uyarı", KayitDonenMesaj);
                    return false;
                }

                //CariSube
                gUser = new MobUserGType();
                cUser = new MobUserCType();
                gUser.MobUserCLib.LisansKodu = MobCihazSabitCL.LisansKodu;
                gUser.MobUserCLib.User = ObjeDonustur.LinaString(editUserKodu.getText().toString());
                gUser.MobUserCLib.Sifre = ObjeDonustur.LinaString(editUserSifre.getText().toString());

                gUser.OffLineMi = true;
                gUser.OffLineSabitler = false;
                // Code 2 selects customer branches for the CARISUBE branch.
                gUser.OffLineIstek.add("2");
                ServisSonuc = WebServisBaglan.Istek(pActivity, MobGlobalCL.WSUrl + "UserOku", gUser.JSonOlustur());
                if (ServisSonuc.HataVarMi) {
                    Common.MesajUyari(pActivity, "User", ServisSonuc.HataMesaj);
                    return false;
                }

                //User Hata olmamış ise CariSubeları kaydet
                cUser = new MobUserCType(ServisSonuc.GelenData);
                if (cUser.MobGeriBildirimCLib.GeriBildirimVarMi) {
                    Common.MesajUyari(pActivity, "User", cUser.MobGeriBildirimCLib.Aciklama);
                    return false;
                }

                KayitDonenMesaj = DataInsert(pActivity, "CARISUBE", ServisSonuc.GelenData);
                if (KayitDonenMesaj.length() > 0) {
                    Common.MesajUyari(pActivity, "Uyarı", KayitDonenMesaj);
                    return false;
                }

                //CariStok Fiyat - Iskonto
                gUser = new MobUserGType();
                cUser = new MobUserCType();
                gUser.MobUserCLib.LisansKodu = MobCihazSabitCL.LisansKodu;
                gUser.MobUserCLib.User = ObjeDonustur.LinaString(editUserKodu.getText().toString());
                gUser.MobUserCLib.Sifre = ObjeDonustur.LinaString(editUserSifre.getText().toString());

                gUser.OffLineMi = true;
                gUser.OffLineSabitler = false;
                // Codes 3 and 4 travel in one request, and DataIslem writes both the customer
                // stock prices and the customer stock group discounts from that single reply.
                gUser.OffLineIstek.add("3");
                gUser.OffLineIstek.add("4");
                ServisSonuc = WebServisBaglan.Istek(pActivity, MobGlobalCL.WSUrl + "UserOku", gUser.JSonOlustur());
                if (ServisSonuc.HataVarMi) {
                    Common.MesajUyari(pActivity, "User", ServisSonuc.HataMesaj);
                    return false;
                }

                //User Hata olmamış ise CariStokFiyat-Iskontoları kaydet
                cUser = new MobUserCType(ServisSonuc.GelenData);
                if (cUser.MobGeriBildirimCLib.GeriBildirimVarMi) {
                    Common.MesajUyari(pActivity, "User", cUser.MobGeriBildirimCLib.Aciklama);
                    return false;
                }

                KayitDonenMesaj = DataInsert(pActivity, "CARISTOKFIYATISKONTO", ServisSonuc.GelenData);
                if (KayitDonenMesaj.length() > 0) {
                    Common.MesajUyari(pActivity, "Uyarı", KayitDonenMesaj);
                    return false;
                }

                //StokKart
                gUser = new MobUserGType();
                cUser = new MobUserCType();
                gUser.MobUserCLib.LisansKodu = MobCihazSabitCL.LisansKodu;
                gUser.MobUserCLib.User = ObjeDonustur.LinaString(editUserKodu.getText().toString());
                gUser.MobUserCLib.Sifre = ObjeDonustur.LinaString(editUserSifre.getText().toString());

                gUser.OffLineMi = true;
                gUser.OffLineSabitler = false;
                // Code 5 selects stock cards for the STOKKART branch.
                gUser.OffLineIstek.add("5");
                ServisSonuc = WebServisBaglan.Istek(pActivity, MobGlobalCL.WSUrl + "UserOku", gUser.JSonOlustur());
                if (ServisSonuc.HataVarMi) {
                    Common.MesajUyari(pActivity, "User", ServisSonuc.HataMesaj);
                    return false;
                }

                //User Hata olmamış ise StokKartları kaydet
                cUser = new MobUserCType(ServisSonuc.GelenData);
                if (cUser.MobGeriBildirimCLib.GeriBildirimVarMi) {
                    Common.MesajUyari(pActivity, "User", cUser.MobGeriBildirimCLib.Aciklama);
                    return false;
                }

                KayitDonenMesaj = DataInsert(pActivity, "STOKKART", ServisSonuc.GelenData);
                if (KayitDonenMesaj.length() > 0) {
                    Common.MesajUyari(pActivity, "Uyarı", KayitDonenMesaj);
                    return false;
                }

                //CariAçıkFatura
                gUser = new MobUserGType();
                cUser = new MobUserCType();
                gUser.MobUserCLib.LisansKodu = MobCihazSabitCL.LisansKodu;
                gUser.MobUserCLib.User = ObjeDonustur.LinaString(editUserKodu.getText().toString());
                gUser.MobUserCLib.Sifre = ObjeDonustur.LinaString(editUserSifre.getText().toString());

                gUser.OffLineMi = true;
                gUser.OffLineSabitler = false;
                // Code 6 selects open invoices, which is the last step.
                gUser.OffLineIstek.add("6");
                ServisSonuc = WebServisBaglan.Istek(pActivity, MobGlobalCL.WSUrl + "UserOku", gUser.JSonOlustur());
                if (ServisSonuc.HataVarMi) {
                    Common.MesajUyari(pActivity, "User", ServisSonuc.HataMesaj);
                    return false;
                }

                //User Hata olmamış ise CariAçıkFaturaları kaydet
                cUser = new MobUserCType(ServisSonuc.GelenData);
                if (cUser.MobGeriBildirimCLib.GeriBildirimVarMi) {
                    Common.MesajUyari(pActivity, "User", cUser.MobGeriBildirimCLib.Aciklama);
                    return false;
                }

                KayitDonenMesaj = DataInsert(pActivity, "CARIACIKFATURA", ServisSonuc.GelenData);
                if (KayitDonenMesaj.length() > 0) {
                    Common.MesajUyari(pActivity, "Uyarı", KayitDonenMesaj);
                    return false;
                }

                //İşlem sonu mesaj ver
                Common.MesajUyari(pActivity, "Bilgi", "Transfer başarılı");
                // Reached only after all six DataInsert calls returned empty strings; the success
                // message is shown and the click handler then opens Login.
                return true;
            }
        }
        // Reached only when the versions differed, since a missing license already returned above
        // and a matching version returns inside the block.
        return false;
    }

    /**
     * Starts the APK update task with this activity as its owner. It is called directly from Islem
     * when permission is already held, or from onRequestPermissionsResult after the user grants
     * it.
     */
    private void Guncelle() {
        ApkGuncelleme guncel = new ApkGuncelleme(this);
        guncel.execute();
    }

    /**
     * Returns true only when the app may write to external storage right now. On API 23 and above,
     * a missing grant raises the system prompt with request code 1 and returns false at once, so
     * the caller must not assume the permission; the answer arrives later in
     * onRequestPermissionsResult.
     */
    public boolean ErisimIzinAlma() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 1, the one ErisimIzinAlma raises, is handled; a grant starts the
        // update from here, which is how an update held back in Islem goes ahead.
        switch (requestCode) {
            case 1:
                // An empty results array is treated the same as a refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "İzin Alındı", Toast.LENGTH_SHORT).show();
                    Guncelle();
                } else {
                    Toast.makeText(getApplicationContext(), "İzin Verilmedi", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //region Data Insert İşlemi

    //Data ASync İşlemi ===============================================================================================
    private static Handler EgiticiKoc = new Handler() {
        // Any message this handler receives makes it throw, which unwinds the nested Looper.loop()
        // in AndroidSystemBekle. The handler is static and built with the no-argument constructor,
        // so it is bound to the looper of the thread that initialized this class, and the wait
        // ends only when that thread is the one waiting.
        public void handleMessage(Message mesg) {
            throw new RuntimeException();
        }
    };

    /**
     * Result of the latest DataInsert call, written by the task callback and read once the nested
     * loop ends; it is reset to empty at the start of each call so an old error never carries into
     * the next step.
     */
    private String DataInsertDonenDeger = "";

    /**
     * Makes the background write look synchronous to Islem: it starts DataIslem, then blocks in a
     * nested message loop while the thread keeps dispatching messages, so the progress dialog
     * still updates. The sequence is execute, loop, onPostExecute calls processFinish, the result
     * is stored and a message queued, the handler throws, the loop ends, and the stored string is
     * returned.
     */
    private String DataInsert(Context pActivity, String pIstek, String pGelenData) {
        DataInsertDonenDeger = "";

        DataIslem asyncTask = new DataIslem(pActivity, pIstek, new DataIslem.AsyncResponse() {
            @Override
            public void processFinish(String output) {
                DataInsertDonenDeger = output;
                // sendMessage only queues the message, so it is handled after onPostExecute
                // returns, by which time the dialog has been dismissed.
                EgiticiKoc.sendMessage(EgiticiKoc.obtainMessage());
            }
        });

        // The request name and the reply text become doInBackground's two parameters, in that
        // order.
        asyncTask.execute(pIstek, pGelenData);
        // Must follow execute, because the callback that ends this wait comes from the task's
        // onPostExecute.
        AndroidSystemBekle();
        return DataInsertDonenDeger;
    }

    /**
     * Runs the current thread's message loop until a RuntimeException escapes from a handled
     * message; catching it returns control to DataInsert. A RuntimeException from any other
     * message during the wait ends the wait in the same way and is dropped.
     */
    private static void AndroidSystemBekle() {
        try {
            Looper.loop();
        } catch (RuntimeException e2) {
            // EgiticiKoc throws to leave the nested loop once the task has finished
        }
    }

    /**
     * Background writer for one downloaded data set: it parses the reply, recreates the matching
     * local tables, inserts every record, shows progress in a dialog, and returns either an empty
     * string or the first error text.
     */
    private static class DataIslem extends AsyncTask<String, Integer, String> {
        //Tanımlamalar
        public interface AsyncResponse {
            void processFinish(String output);
        }

        /**
         * Set from the constructor; onPostExecute calls it without a check, so it must not be
         * null.
         */
        public AsyncResponse delegate = null;
        private Context pContext;
        /**
         * Created in onPreExecute on the main thread and dismissed in onPostExecute.
         */
        ProgressDialog MesajDialog;
        /**
         * Current progress text. doInBackground writes it before each publishProgress and
         * onProgressUpdate copies it into the dialog, so the dialog stays empty until the first
         * record is written.
         */
        private String DataInsertMesaj = "";
        /**
         * Suffix appended to every progress text.
         */
        private String SabitMesaj = "-Data Yazılıyor Bekleyiniz";
        /**
         * Number of records written for the table in progress; reset to 0 before each table so the
         * shown count starts over.
         */
        private int nIslemSayac = 0;
        /**
         * The done/total part of the progress text.
         */
        private String SayacDuzenlemeMesaj = "";

        /**
         * pIstek is accepted here but not stored; the request name reaches doInBackground through
         * execute's arguments.
         */
        public DataIslem(Context pActivity, String pIstek, AsyncResponse asyncResponse) {
            pContext = pActivity;
            delegate = asyncResponse;
        }

        /**
         * Runs on the main thread before the background work; the dialog needs an activity
         * context, and DataInsert passes the activity.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            MesajDialog = new ProgressDialog(pContext);
            MesajDialog.setMessage(DataInsertMesaj);
            MesajDialog.show();
        }

        /**
         * Picks the branch by request name, recreates each target table with TabloCreate(true),
         * and inserts each record in list order. It returns at the first failure with a text that
         * names the table, or returns an empty string when all inserts succeed.
         */
        @Override
        protected String doInBackground(String... pBilgi) {
            //Değişken tanımlama
            String pIstek = pBilgi[0];
            // The arguments follow the order DataInsert passes them: request name first, reply
            // JSON second.
            String pData = pBilgi[1];
            // The whole reply is parsed once here, and each branch below reads only its own lists
            // from it.
            MobUserCType cUser = new MobUserCType(pData);
            String sqlHataAciklama = "";
            // Total number of steps shown in every progress text. The step number in front, from 1
            // for SABIT to 6 for open invoices, matches the order in which Islem calls DataInsert.
            int nSonAdet = 6;
            // Row numbers for the tables whose Insert takes one; each starts at 0 and is raised
            // before the insert, so the first row gets 1.
            int nSayacNo = 0, nSayacNo1 = 0, nSayacNo2 = 0, nSayacNo3 = 0, nSayacNo4 = 0, nSayacNo5 = 0;
            int nSayacNo6 = 0, nSayacNo7 = 0, nSayacNo8 = 0, nSayacNo9 = 0, nSayacNo10 = 0;

            //Data Yaz
            if (pIstek.equals("SABIT")) {
                DbParaCinsi DbParaCinsiLib = new DbParaCinsi(pContext);
                // TabloCreate(true) runs before any insert and returns an empty string on success;
                // a non-empty text is returned unchanged as the task result.
                sqlHataAciklama = DbParaCinsiLib.TabloCreate(true);
                if (sqlHataAciklama.length() > 0) {
                    return sqlHataAciklama;
                }
                nIslemSayac = 0;
                for (String ParaCinsi : cUser.MobParaCinsiList) {
                    nSayacNo++;
                    // The row number and the currency text go in together, so three currencies get
                    // rows 1, 2 and 3.
                    sqlHataAciklama = DbParaCinsiLib.Insert(nSayacNo, ParaCinsi);
                    if (sqlHataAciklama.length() > 0) {
                        DbParaCinsiLib.close();
                        return "ParaCinsi-Kayıt hatası-" + sqlHataAciklama;
                    }
                    nIslemSayac++;
                    // Assuming LinaString gives plain digits, the second of five currencies
                    // produces 1/6-ParaCinsi->2/5-Data Yazılıyor Bekleyiniz.
                    SayacDuzenlemeMesaj = ObjeDonustur.LinaString(nIslemSayac) + "/" + ObjeDonustur.LinaString(cUser.MobParaCinsiList.size());
                    DataInsertMesaj = "1/" + ObjeDonustur.LinaString(nSonAdet) + "-ParaCinsi->" + SayacDuzenlemeMesaj + SabitMesaj;
                    // publishProgress carries no values; onProgressUpdate reads the shared text
                    // field instead.
                    publishProgress();
                }
                DbParaCinsiLib.close();

                DbDovizKuru DbDovizKuruLib = new DbDovizKuru(pContext);
                sqlHataAciklama = DbDovizKuruLib.TabloCreate(true);
                if (sqlHataAciklama.length() > 0) {
                    return sqlHataAciklama;
                }
                nIslemSayac = 0;
                for (MobDovizKurCL DovizKuruCLib : cUser.MobDovizKuruList) {
                    nSayacNo1++;
                    // Exchange rates take no row number; their insert receives only the record.
                    sqlHataAciklama = DbDovizKuruLib.Insert(DovizKuruCLib);
                    if (sqlHataAciklama.length() > 0) {
                        DbDovizKuruLib.close();
                        return "DovizKuru-Kayıt hatası-" + sqlHataAciklama;
                    }
                    nIslemSayac++;
                    SayacDuzenlemeMesaj = ObjeDonustur.LinaString(nIslemSayac) + "/" + ObjeDonustur.LinaString(cUser.MobDovizKuruList.size());
                    DataInsertMesaj = "1/" + ObjeDonustur.LinaString(nSonAdet) + "-DövizKuru->" + SayacDuzenlemeMesaj + SabitMesaj;
                    publishProgress();
                }
                DbDovizKuruLib.close();

                DbYuklemeGrubu DbYuklemeGrubuLib = new DbYuklemeGrubu(pContext);
                sqlHataAciklama = DbYuklemeGrubuLib.TabloCreate(true);
                if (sqlHataAciklama.length() > 0) {
                    return sqlHataAciklama;
                }
                nIslemSayac = 0;
                for (MobYuklemeGrubuCL YuklemeGrubuCLib : cUser.MobYuklemeGrubuList) {
                    nSayacNo2++;
                    // Load groups are numbered from 1 by nSayacNo2.
                    sqlHataAciklama = DbYuklemeGrubuLib.Insert(nSayacNo2, YuklemeGrubuCLib);
                    if (sqlHataAciklama.length() > 0) {
                        DbYuklemeGrubuLib.close();
                        return "YüklemeGrubu-Kayıt hatası-" + sqlHataAciklama;
                    }
                    nIslemSayac++;
                    SayacDuzenlemeMesaj = ObjeDonustur.LinaString(nIslemSayac) + "/" + ObjeDonustur.LinaString(cUser.MobYuklemeGrubuList.size());
                    DataInsertMesaj = "1/" + ObjeDonustur.LinaString(nSonAdet) + "-YüklemeGrubu->" + SayacDuzenlemeMesaj + SabitMesaj;
                    publishProgress();
                }
                DbYuklemeGrubuLib.close();

                DbYetki DbYetkiLib = new DbYetki(pContext);
                sqlHataAciklama = DbYetkiLib.TabloCreate(true);
                if (sqlHataAciklama.length() > 0) {
                    return sqlHataAciklama;
                }
                nIslemSayac = 0;
                for (MobYetkiCL YetkiCLib : cUser.MobYetkiCLibList) {
                    nSayacNo3++;
                    sqlHataAciklama = DbYetkiLib.Insert(YetkiCLib);
                    if (sqlHataAciklama.length() > 0) {
                        DbYetkiLib.close();
                        return "Yetki-Menu-Kayıt hatası-" + sqlHataAciklama;
                    }
                    nIslemSayac++;
                    SayacDuzenlemeMesaj = ObjeDonustur.LinaString(nIslemSayac) + "/" + ObjeDonustur.LinaString(cUser.MobYetkiCLibList.size());
                    DataInsertMesaj = "1/" + ObjeDonustur.LinaString(nSonAdet) + "-Yetki->" + SayacDuzenlemeMesaj + SabitMesaj;
                    publishProgress();
                }
                DbYetkiLib.close();

                // PARAMETRE is recreated here, and its single Insert below comes after the global
                // assignments.
                DbParametre DbParametreLib = new DbParametre(pContext);
                sqlHataAciklama = DbParametreLib.TabloCreate(true);
                if (sqlHataAciklama.length() > 0) {
                    return sqlHataAciklama;
                }

                //Tablo Create sonra, GlobalCL ye Atama
                MobGlobalCL.FirmaAdi = cUser.FirmaAdi;
                // This assignment and the ones around it copy the reply's user settings into
                // MobGlobalCL before Insert(), which takes no arguments; only the license code
                // comes from the device constants instead of the reply.
                MobGlobalCL.LisansKodu = MobCihazSabitCL.LisansKodu;
                MobGlobalCL.CariKartPlasiyerId = cUser.CariKartPlasiyerId;
                MobGlobalCL.CariKartPlasiyerAdi = cUser.CariKartPlasiyerAdi;
                MobGlobalCL.SistemTarihi = cUser.SistemTarihi;
                MobGlobalCL.CalismaYili = cUser.CalismaYili;
                MobGlobalCL.SipFiyatYetki = cUser.SipFiyatYetki;
                MobGlobalCL.SipStokDepodaVarMiKontrolYetki = cUser.SipStokDepodaVarMiKontrolYetki;
                MobGlobalCL.SatisFtrFiyatYetki = cUser.SatisFtrFiyatYetki;
                MobGlobalCL.SatisFtrIskYetki = cUser.SatisFtrIskYetki;
                MobGlobalCL.SatisFtrIskOrani = cUser.SatisFtrIskOrani;
                MobGlobalCL.AlisFtrFiyatYetki = cUser.AlisFtrFiyatYetki;
                MobGlobalCL.AlisFtrIskYetki = cUser.AlisFtrIskYetki;
                MobGlobalCL.MukerrerStokIcinOnayIstenirMi = cUser.MukerrerStokIcinOnayIstenirMi;
                MobGlobalCL.SiparisYuklemeGrubuId = cUser.SiparisYuklemeGrubuId;
                MobGlobalCL.KdvTuru = cUser.KdvTuru;
                MobGlobalCL.SatirIskEksiltmeli = cUser.SatirIskEksiltmeli;
                MobGlobalCL.FtrSubeId = cUser.FtrSubeId;
                MobGlobalCL.FtrSubeAdi = cUser.FtrSubeAdi;
                MobGlobalCL.SonSatisFaturaSeri = cUser.SonSatisFaturaSeri;
                MobGlobalCL.SonSatisFaturaNo = cUser.SonSatisFaturaNo;
                MobGlobalCL.SonSatisIadeFaturaSeri = cUser.SonSatisIadeFaturaSeri;
                MobGlobalCL.SonSatisIadeFaturaNo = cUser.SonSatisIadeFaturaNo;
                // Order and invoice print settings come from the same layout objects whose
                // YaziciTasarim lines are written further down.
                MobGlobalCL.SiparisMaxSatirSayisi = cUser.MobSiparisTasarimiCLib.MaxSatirSayisi;
                MobGlobalCL.SiparisYaziPunto = cUser.MobSiparisTasarimiCLib.YaziPunto;
                MobGlobalCL.FaturaMaxSatirSayisi = cUser.MobFaturaTasarimiCLib.MaxSatirSayisi;
                MobGlobalCL.FaturaYaziPunto = cUser.MobFaturaTasarimiCLib.YaziPunto;

                // Called once, not in a loop; a failure closes the helper and reports a Parametre
                // error.
                sqlHataAciklama = DbParametreLib.Insert();
                if (sqlHataAciklama.length() > 0) {
                    DbParametreLib.close();
                    return "Parametre-Kayıt hatası-" + sqlHataAciklama;
                }
                DbParametreLib.close();

                DbCariRootBaslik DbCariRootBaslikLib = new DbCariRootBaslik(pContext);
                sqlHataAciklama = DbCariRootBaslikLib.TabloCreate(true);
                if (sqlHataAciklama.length() > 0) {
                    return sqlHataAciklama;
                }
                nIslemSayac = 0;
                for (MobCariRootBaslikCL CariRootBaslikCLib : cUser.MobCariRootBaslikCLibList) {
                    nSayacNo4++;
                    // Root headers and root details each keep their own running row number,
                    // nSayacNo4 and nSayacNo5.
                    sqlHataAciklama = DbCariRootBaslikLib.Insert(nSayacNo4, CariRootBaslikCLib);
                    if (sqlHataAciklama.length() > 0) {
                        DbCariRootBaslikLib.close();
                        return "CariRootBaslık-Kayıt hatası-" + sqlHataAciklama;
                    }
                    nIslemSayac++;
                    SayacDuzenlemeMesaj = ObjeDonustur.LinaString(nIslemSayac) + "/" + ObjeDonustur.LinaString(cUser.MobCariRootBaslikCLibList.size());
                    DataInsertMesaj = "1/" + ObjeDonustur.LinaString(nSonAdet) + "-CariRootBaslik->" + SayacDuzenlemeMesaj + SabitMesaj;
                    publishProgress();
                }
                DbCariRootBaslikLib.close();

                DbCariRootDetay DbCariRootDetayLib = new DbCariRootDetay(pContext);
                sqlHataAciklama = DbCariRootDetayLib.TabloCreate(true);
                if (sqlHataAciklama.length() > 0) {
                    return sqlHataAciklama;
                }
                nIslemSayac = 0;
                for (MobCariRootDetayCL CariRootDetayCLib : cUser.MobCariRootDetayCLibList) {
                    nSayacNo5++;
                    sqlHataAciklama = DbCariRootDetayLib.Insert(nSayacNo5, CariRootDetayCLib);
                    if (sqlHataAciklama.length() > 0) {
                        DbCariRootDetayLib.close();
                        return "CariRootDetay-Kayıt hatası-" + sqlHataAciklama;
                    }
                    nIslemSayac++;
                    SayacDuzenlemeMesaj = ObjeDonustur.LinaString(nIslemSayac) + "/" + ObjeDonustur.LinaString(cUser.MobCariRootDetayCLibList.size());
                    DataInsertMesaj = "1/" + ObjeDonustur.LinaString(nSonAdet) + "-CariRootDetay->" + SayacDuzenlemeMesaj + SabitMesaj;
                    publishProgress();
                }
                DbCariRootDetayLib.close();

                DbStokGrupBaslik DbStokGrupBaslikLib = new DbStokGrupBaslik(pContext);
                sqlHataAciklama = DbStokGrupBaslikLib.TabloCreate(true);
                if (sqlHataAciklama.length() > 0) {
                    return sqlHataAciklama;
                }
                nIslemSayac = 0;
                for (MobStokGrupBaslikCL StokGrupBaslikCLib : cUser.MobStokGrupBaslikCLibList) {
                    nSayacNo6++;
                    sqlHataAciklama = DbStokGrupBaslikLib.Insert(nSayacNo6, StokGrupBaslikCLib);
                    if (sqlHataAciklama.length() > 0) {
                        DbStokGrupBaslikLib.close();
                        return "StokGrupBaşlık-Kayıt hatası-" + sqlHataAciklama;
                    }
                    nIslemSayac++;
                    SayacDuzenlemeMesaj = ObjeDonustur.LinaString(nIslemSayac) + "/" + ObjeDonustur.LinaString(cUser.MobStokGrupBaslikCLibList.size());
                    DataInsertMesaj = "1/" + ObjeDonustur.LinaString(nSonAdet) + "-StokGrupBaslik->" + SayacDuzenlemeMesaj + SabitMesaj;
                    publishProgress();
                }
                DbStokGrupBaslikLib.close();

                DbStokGrupDetay DbStokGrupDetayLib = new DbStokGrupDetay(pContext);
                sqlHataAciklama = DbStokGrupDetayLib.TabloCreate(true);
                if (sqlHataAciklama.length() > 0) {
                    return sqlHataAciklama;
                }
                nIslemSayac = 0;
                for (MobStokGrupDetayCL StokGrupDetayCLib : cUser.MobStokGrupDetayCLibList) {
                    nSayacNo7++;
                    sqlHataAciklama = DbStokGrupDetayLib.Insert(nSayacNo7, StokGrupDetayCLib);
                    if (sqlHataAciklama.length() > 0) {
                        DbStokGrupDetayLib.close();
                        return "StokGrupDetay-Kayıt hatası-" + sqlHataAciklama;
                    }
                    nIslemSayac++;
                    SayacDuzenlemeMesaj = ObjeDonustur.LinaString(nIslemSayac) + "/" + ObjeDonustur.LinaString(cUser.MobStokGrupDetayCLibList.size());
                    DataInsertMesaj = "1/" + ObjeDonustur.LinaString(nSonAdet) + "-StokGrupDetay->" + SayacDuzenlemeMesaj + SabitMesaj;
                    publishProgress();
                }
                DbStokGrupDetayLib.close();

                DbStokOzelKod DbStokOzelKodLib = new DbStokOzelKod(pContext);
                sqlHataAciklama = DbStokOzelKodLib.TabloCreate(true);
                if (sqlHataAciklama.length() > 0) {
                    return sqlHataAciklama;
                }
                nIslemSayac = 0;
                // The six special code lists share one table and one running row number,
                // nSayacNo8, which is not reset between lists, while the second Insert argument
                // gives the list number 1 to 6. With 3 codes in list 1 and 2 in list 2, rows 1 to
                // 3 carry kind 1 and rows 4 and 5 carry kind 2.
                for (MobStokOzelKodCL StokOzelKodCLib : cUser.MobStokOzelKod1CLibList) {
                    nSayacNo8++;
                    sqlHataAciklama = DbStokOzelKodLib.Insert(nSayacNo8, 1, StokOzelKodCLib);
                    if (sqlHataAciklama.length() > 0) {
                        DbStokOzelKodLib.close();
                        return "StokOzelKod-1-Kayıt hatası-" + sqlHataAciklama;
                    }
                    nIslemSayac++;
                    SayacDuzenlemeMesaj = ObjeDonustur.LinaString(nIslemSayac) + "/" + ObjeDonustur.LinaString(cUser.MobStokOzelKod1CLibList.size());
                    DataInsertMesaj = "1/" + ObjeDonustur.LinaString(nSonAdet) + "-StokOzelKod1->" + SayacDuzenlemeMesaj + SabitMesaj;
                    publishProgress();
                }
                // Only the shown count starts over for each list; the row number keeps running.
                nIslemSayac = 0;
                for (MobStokOzelKodCL StokOzelKodCLib : cUser.MobStokOzelKod2CLibList) {
                    nSayacNo8++;
                    sqlHataAciklama = DbStokOzelKodLib.Insert(nSayacNo8, 2, StokOzelKodCLib);
                    if (sqlHataAciklama.length() > 0) {
                        DbStokOzelKodLib.close();
                        return "StokOzelKod-2-Kayıt hatası-" + sqlHataAciklama;
                    }
                    nIslemSayac++;
                    SayacDuzenlemeMesaj = ObjeDonustur.LinaString(nIslemSayac) + "/" + ObjeDonustur.LinaString(cUser.MobStokOzelKod2CLibList.size());
                    DataInsertMesaj = "1/" + ObjeDonustur.LinaString(nSonAdet) + "-StokOzelKod2->" + SayacDuzenlemeMesaj + SabitMesaj;
                    publishProgress();
                }
                nIslemSayac = 0;
                for (MobStokOzelKodCL StokOzelKodCLib : cUser.MobStokOzelKod3CLibList) {
                    nSayacNo8++;
                    sqlHataAciklama = DbStokOzelKodLib.Insert(nSayacNo8, 3, StokOzelKodCLib);
                    if (sqlHataAciklama.length() > 0) {
                        DbStokOzelKodLib.close();
                        return "StokOzelKod-3-Kayıt hatası-" + sqlHataAciklama;
                    }
                    nIslemSayac++;
                    SayacDuzenlemeMesaj = ObjeDonustur.LinaString(nIslemSayac) + "/" + ObjeDonustur.LinaString(cUser.MobStokOzelKod3CLibList.size());
                    DataInsertMesaj = "1/" + ObjeDonustur.LinaString(nSonAdet) + "-StokOzelKod3->" + SayacDuzenlemeMesaj + SabitMesaj;
                    publishProgress();
                }
                nIslemSayac = 0;
                for (MobStokOzelKodCL StokOzelKodCLib : cUser.MobStokOzelKod4CLibList) {
                    nSayacNo8++;
                    sqlHataAciklama = DbStokOzelKodLib.Insert(nSayacNo8, 4, StokOzelKodCLib);
                    if (sqlHataAciklama.length() > 0) {
                        DbStokOzelKodLib.close();
                        return "StokOzelKod-4-Kayıt hatası-" + sqlHataAciklama;
                    }
                    nIslemSayac++;
                    SayacDuzenlemeMesaj = ObjeDonustur.LinaString(nIslemSayac) + "/" + ObjeDonustur.LinaString(cUser.MobStokOzelKod4CLibList.size());
                    DataInsertMesaj = "1/" + ObjeDonustur.LinaString(nSonAdet) + "-StokOzelKod4->" + SayacDuzenlemeMesaj + SabitMesaj;
                    publishProgress();
                }
                nIslemSayac = 0;
                for (MobStokOzelKodCL StokOzelKodCLib : cUser.MobStokOzelKod5CLibList) {
                    nSayacNo8++;
                    sqlHataAciklama = DbStokOzelKodLib.Insert(nSayacNo8, 5, StokOzelKodCLib);
                    if (sqlHataAciklama.length() > 0) {
                        DbStokOzelKodLib.close();
                        return "StokOzelKod-5-Kayıt hatası-" + sqlHataAciklama;
                    }
                    nIslemSayac++;
                    SayacDuzenlemeMesaj = ObjeDonustur.LinaString(nIslemSayac) + "/" + ObjeDonustur.LinaString(cUser.MobStokOzelKod5CLibList.size());
                    DataInsertMesaj = "1/" + ObjeDonustur.LinaString(nSonAdet) + "-StokOzelKod5->" + SayacDuzenlemeMesaj + SabitMesaj;
                    publishProgress();
                }
                nIslemSayac = 0;
                for (MobStokOzelKodCL StokOzelKodCLib : cUser.MobStokOzelKod6CLibList) {
                    nSayacNo8++;
                    sqlHataAciklama = DbStokOzelKodLib.Insert(nSayacNo8, 6, StokOzelKodCLib);
                    if (sqlHataAciklama.length() > 0) {
                        DbStokOzelKodLib.close();
                        return "StokOzelKod-6-Kayıt hatası-" + sqlHataAciklama;
                    }
                    nIslemSayac++;
                    SayacDuzenlemeMesaj = ObjeDonustur.LinaString(nIslemSayac) + "/" + ObjeDonustur.LinaString(cUser.MobStokOzelKod6CLibList.size());
                    DataInsertMesaj = "1/" + ObjeDonustur.LinaString(nSonAdet) + "-StokOzelKod6->" + SayacDuzenlemeMesaj + SabitMesaj;
                    publishProgress();
                }
                // Closed once after all six lists; an error in any list closes it before
                // returning.
                DbStokOzelKodLib.close();

                DbFisTasarim DbFisTasarimLib = new DbFisTasarim(pContext);
                sqlHataAciklama = DbFisTasarimLib.TabloCreate(true);
                if (sqlHataAciklama.length() > 0) {
                    return sqlHataAciklama;
                }
                nIslemSayac = 0;
                // Order layout lines are stored under the fixed code 11 and numbered from 1 by
                // nSayacNo9.
                for (String YaziciTasarim : cUser.MobSiparisTasarimiCLib.YaziciTasarim) {
                    nSayacNo9++;
                    sqlHataAciklama = DbFisTasarimLib.Insert(11, nSayacNo9, YaziciTasarim);
                    if (sqlHataAciklama.length() > 0) {
                        DbFisTasarimLib.close();
                        return "SiparisTasarim-Kayıt hatası-" + sqlHataAciklama;
                    }
                    nIslemSayac++;
                    SayacDuzenlemeMesaj = ObjeDonustur.LinaString(nIslemSayac) + "/" + ObjeDonustur.LinaString(cUser.MobSiparisTasarimiCLib.YaziciTasarim.size());
                    DataInsertMesaj = "1/" + ObjeDonustur.LinaString(nSonAdet) + "-SiparisTasarım->" + SayacDuzenlemeMesaj + SabitMesaj;
                    publishProgress();
                }

                nIslemSayac = 0;
                for (String YaziciTasarim : cUser.MobFaturaTasarimiCLib.YaziciTasarim) {
                    nSayacNo10++;
                    sqlHataAciklama = DbFisTasarimLib.Insert(21, nSayacNo10, YaziciTasarim);
                    if (sqlHataAciklama.length() > 0) {
                        DbFisTasarimLib.close();
                        return "FaturaTasarim-Kayıt hatası-" + sqlHataAciklama;
                    }
                    nIslemSayac++;
                    SayacDuzenlemeMesaj = ObjeDonustur.LinaString(nIslemSayac) + "/" + ObjeDonustur.LinaString(cUser.MobFaturaTasarimiCLib.YaziciTasarim.size());
                    DataInsertMesaj = "1/" + ObjeDonustur.LinaString(nSonAdet) + "-FaturaTasarım->" + SayacDuzenlemeMesaj + SabitMesaj;
                    publishProgress();
                }
                DbFisTasarimLib.close();
            } else if (pIstek.equals("CARIKART")) {
                DbCariKart DbCariKartLib = new DbCariKart(pContext);
                sqlHataAciklama = DbCariKartLib.TabloCreate(true);
                if (sqlHataAciklama.length() > 0) {
                    return sqlHataAciklama;
                }
                nIslemSayac = 0;
                for (MobCariKartCL CariKartCLib : cUser.MobCariKartCLibList) {
                    // Customer cards are inserted from the record alone, with no row number.
                    sqlHataAciklama = DbCariKartLib.Insert(CariKartCLib);
                    if (sqlHataAciklama.length() > 0) {
                        DbCariKartLib.close();
                        return "CariKart-Kayıt hatası-" + sqlHataAciklama;
                    }
                    nIslemSayac++;
                    SayacDuzenlemeMesaj = ObjeDonustur.LinaString(nIslemSayac) + "/" + ObjeDonustur.LinaString(cUser.MobCariKartCLibList.size());
                    // The step number 2 here matches the CARIKART call being Islem's second
                    // DataInsert.
                    DataInsertMesaj = "2/" + ObjeDonustur.LinaString(nSonAdet) + "-CariKart->" + SayacDuzenlemeMesaj + SabitMesaj;
                    publishProgress();
                }
                DbCariKartLib.close();
            } else if (pIstek.equals("CARISUBE")) {
                DbCariSube DbCariSubeLib = new DbCariSube(pContext);
                sqlHataAciklama = DbCariSubeLib.TabloCreate(true);
                if (sqlHataAciklama.length() > 0) {
                    return sqlHataAciklama;
                }
                nIslemSayac = 0;
                for (MobCariSubeCL CariSubeCLib : cUser.MobCariSubeCLibList) {
                    sqlHataAciklama = DbCariSubeLib.Insert(CariSubeCLib);
                    if (sqlHataAciklama.length() > 0) {
                        DbCariSubeLib.close();
                        return "CariSube-Kayıt hatası-" + sqlHataAciklama;
                    }
                    nIslemSayac++;
                    SayacDuzenlemeMesaj = ObjeDonustur.LinaString(nIslemSayac) + "/" + ObjeDonustur.LinaString(cUser.MobCariSubeCLibList.size());
                    DataInsertMesaj = "3/" + ObjeDonustur.LinaString(nSonAdet) + "-CariŞube->" + SayacDuzenlemeMesaj + SabitMesaj;
                    publishProgress();
                }
                DbCariSubeLib.close();
            } else if (pIstek.equals("CARISTOKFIYATISKONTO")) {
                DbCariStokFiyat DbCariStokFiyatLib = new DbCariStokFiyat(pContext);
                sqlHataAciklama = DbCariStokFiyatLib.TabloCreate(true);
                if (sqlHataAciklama.length() > 0) {
                    return sqlHataAciklama;
                }
                nIslemSayac = 0;
                for (MobCariStokFiyatCL CariStokFiyatCLib : cUser.MobCariStokFiyatCLibList) {
                    sqlHataAciklama = DbCariStokFiyatLib.Insert(CariStokFiyatCLib);
                    if (sqlHataAciklama.length() > 0) {
                        DbCariStokFiyatLib.close();
                        return "CariStokFiyat-Kayıt hatası-" + sqlHataAciklama;
                    }
                    nIslemSayac++;
                    SayacDuzenlemeMesaj = ObjeDonustur.LinaString(nIslemSayac) + "/" + ObjeDonustur.LinaString(cUser.MobCariStokFiyatCLibList.size());
                    // Both tables of this step show step 4 in the progress text.
                    DataInsertMesaj = "4/" + ObjeDonustur.LinaString(nSonAdet) + "-CariStokFiyat->" + SayacDuzenlemeMesaj + SabitMesaj;
                    publishProgress();
                }
                DbCariStokFiyatLib.close();

                DbCariStokGrupIskonto DbCariStokGrupIskontoLib = new DbCariStokGrupIskonto(pContext);
                sqlHataAciklama = DbCariStokGrupIskontoLib.TabloCreate(true);
                if (sqlHataAciklama.length() > 0) {
                    return sqlHataAciklama;
                }
                nIslemSayac = 0;
                for (MobCariStokGrupIskontoCL CariStokGrupIskontoCLib : cUser.MobCariStokGrupIskontoCLibList) {
                    sqlHataAciklama = DbCariStokGrupIskontoLib.Insert(CariStokGrupIskontoCLib);
                    if (sqlHataAciklama.length() > 0) {
                        DbCariStokGrupIskontoLib.close();
                        return "CariStokGrupIskonto-Kayıt hatası-" + sqlHataAciklama;
                    }
                    nIslemSayac++;
                    SayacDuzenlemeMesaj = ObjeDonustur.LinaString(nIslemSayac) + "/" + ObjeDonustur.LinaString(cUser.MobCariStokGrupIskontoCLibList.size());
                    DataInsertMesaj = "4/" + ObjeDonustur.LinaString(nSonAdet) + "-CariStokGrupIskonto->" + SayacDuzenlemeMesaj + SabitMesaj;
                    publishProgress();
                }
                DbCariStokGrupIskontoLib.close();
            }

            // A separate if rather than else-if; because pIstek equals only one name, the outcome
            // is the same.
            if (pIstek.equals("STOKKART")) {
                DbStokKart DbStokKartLib = new DbStokKart(pContext);
                sqlHataAciklama = DbStokKartLib.TabloCreate(true);
                if (sqlHataAciklama.length() > 0) {
                    return sqlHataAciklama;
                }
                nIslemSayac = 0;
                for (MobStokKartCL StokKartCLib : cUser.MobStokKartCLibList) {
                    // nSayacNo is raised here but is not passed to Insert in this branch.
                    nSayacNo++;
                    sqlHataAciklama = DbStokKartLib.Insert(StokKartCLib);
                    if (sqlHataAciklama.length() > 0) {
                        DbStokKartLib.close();
                        return "StokKart-Kayıt hatası-" + sqlHataAciklama;
                    }
                    nIslemSayac++;
                    SayacDuzenlemeMesaj = ObjeDonustur.LinaString(nIslemSayac) + "/" + ObjeDonustur.LinaString(cUser.MobStokKartCLibList.size());
                    DataInsertMesaj = "5/" + ObjeDonustur.LinaString(nSonAdet) + "-StokKart->" + SayacDuzenlemeMesaj + SabitMesaj;
                    publishProgress();
                }
                DbStokKartLib.close();
            }

            if (pIstek.equals("CARIACIKFATURA")) {
                DbCariAcikFatura DbCariAcikFaturaLib = new DbCariAcikFatura(pContext);
                sqlHataAciklama = DbCariAcikFaturaLib.TabloCreate(true);
                if (sqlHataAciklama.length() > 0) {
                    return sqlHataAciklama;
                }
                nIslemSayac = 0;
                for (MobCariAcikFaturaCL MobCariAcikFaturaCLib : cUser.MobCariAcikFaturaCLibList) {
                    sqlHataAciklama = DbCariAcikFaturaLib.Insert(MobCariAcikFaturaCLib);
                    if (sqlHataAciklama.length() > 0) {
                        DbCariAcikFaturaLib.close();
                        return "CariAcikFatura-Kayıt hatası-" + sqlHataAciklama;
                    }
                    nIslemSayac++;
                    SayacDuzenlemeMesaj = ObjeDonustur.LinaString(nIslemSayac) + "/" + ObjeDonustur.LinaString(cUser.MobCariAcikFaturaCLibList.size());
                    DataInsertMesaj = "6/" + ObjeDonustur.LinaString(nSonAdet) + "-CariAcıkFatura->" + SayacDuzenlemeMesaj + SabitMesaj;
                    publishProgress();
                }
                DbCariAcikFaturaLib.close();
            }

            // An empty text tells DataInsert, and through it Islem, that the step succeeded.
            return "";
        }

        @Override
        @SuppressWarnings("unused")
        protected void onProgressUpdate(Integer... mMesaj) {
            // Runs on the main thread; it takes the latest text written by doInBackground and
            // ignores the empty varargs.
            MesajDialog.setMessage(DataInsertMesaj);
        }

        /**
         * The task has to run to completion: a cancelled AsyncTask gets onCancelled instead of
         * onPostExecute, nothing here calls the delegate, and DataInsert would then keep waiting.
         */
        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The delegate runs before the dialog is dismissed, and the message it queues ends
            // DataInsert's wait only after this method returns.
            delegate.processFinish(result);
            MesajDialog.dismiss();
        }
    }
    //endregion
}
