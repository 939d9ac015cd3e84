/*
 * Drives the sign-in screen. On start it makes sure the device settings table exists and has a
 * row, then lets the user log in online or offline depending on the stored offline flag. The
 * online path chains two asynchronous web calls: a license lookup that may trigger an app update,
 * then a user lookup whose reply fills the static MobGlobalCL state before the Menu screen opens.
 * The offline path instead rebuilds the same global state from local database tables after
 * matching the typed credentials against stored parameters. Both paths end by creating the shared
 * document tables, and ParametreOlustur writes the typed user code back into the device settings
 * row.
 */
package com.calbevan.ticari.Menu;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.calbevan.ticari.DataBase.DbCariKart;
import com.calbevan.ticari.DataBase.DbCariRootBaslik;
import com.calbevan.ticari.DataBase.DbCariRootDetay;
import com.calbevan.ticari.DataBase.DbCihazSabit;
import com.calbevan.ticari.DataBase.DbDovizKuru;
import com.calbevan.ticari.DataBase.DbFaturaFis;
import com.calbevan.ticari.DataBase.DbFaturaHareket;
import com.calbevan.ticari.DataBase.DbFaturaKdvIcmal;
import com.calbevan.ticari.DataBase.DbFisTasarim;
import com.calbevan.ticari.DataBase.DbParaCinsi;
import com.calbevan.ticari.DataBase.DbParametre;
import com.calbevan.ticari.DataBase.DbSipFis;
import com.calbevan.ticari.DataBase.DbSipHareket;
import com.calbevan.ticari.DataBase.DbStokFis;
import com.calbevan.ticari.DataBase.DbStokGrupBaslik;
import com.calbevan.ticari.DataBase.DbStokGrupDetay;
import com.calbevan.ticari.DataBase.DbStokHareket;
import com.calbevan.ticari.DataBase.DbStokKart;
import com.calbevan.ticari.DataBase.DbStokOzelKod;
import com.calbevan.ticari.DataBase.DbTahsilatCek;
import com.calbevan.ticari.DataBase.DbTahsilatFatura;
import com.calbevan.ticari.DataBase.DbTahsilatFis;
import com.calbevan.ticari.DataBase.DbYetki;
import com.calbevan.ticari.DataBase.DbYuklemeGrubu;
import com.calbevan.ticari.R;
import com.calbevan.ticari.Utility.ApkGuncelleme;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.Utility.ServisIstek;
import com.calbevan.ticari.Utility.WSBaglan;
import com.calbevan.ticari.UygulamaLib.MobCihazSabitCL;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;
import com.calbevan.ticari.UygulamaType.LisansCType;
import com.calbevan.ticari.UygulamaType.LisansGType;
import com.calbevan.ticari.UygulamaType.MobUserCType;
import com.calbevan.ticari.UygulamaType.MobUserGType;

/**
 * Login results are kept in MobGlobalCL static fields rather than in fields of this activity.
 */
public class Login extends AppCompatActivity {
    EditText editUser, editSifre;
    Button btnGiris;
    WSBaglan WebServisBaglan = new WSBaglan();
    /**
     * Holds this activity so the anonymous click and service callbacks can pass it to Common and
     * ServisIstek without writing Login.this.
     */
    AppCompatActivity pActivity;

    /**
     * Device settings are loaded into MobCihazSabitCL before the button listener is set, because
     * both the user prefill and the listener read those static fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_login);
        pActivity = this;
        editUser = (EditText) findViewById(R.id.editLoginUser);
        editSifre = (EditText) findViewById(R.id.editLoginSifre);
        btnGiris = (Button) findViewById(R.id.btnLoginGiris);

        // TabloCreate returns an error description that is empty on success. A non-empty result
        // shows the message, closes the app and returns, so nothing below runs against a missing
        // table.
        DbCihazSabit dbCihazSabitLib = new DbCihazSabit(pActivity);
        String VtHataAciklama=dbCihazSabitLib.TabloCreate(false);
        if(VtHataAciklama.length()>0) {
            Common.MesajUzunGoster(pActivity, "Uyarı: "+VtHataAciklama);
            Common.AndroidUygulamayiKapat(this);
            return;
        }
        // OkuId loads the stored device row into MobCihazSabitCL. When KayitVarMi reports no row,
        // one is inserted and read again, so the static fields hold the inserted values before
        // they are used below.
        dbCihazSabitLib.OkuId();
        if(!MobCihazSabitCL.KayitVarMi) {
            dbCihazSabitLib.Insert();
            dbCihazSabitLib.OkuId();
        }
        dbCihazSabitLib.close();

        // With no license code the settings screen is started on top. startActivity does not
        // block, so the rest of onCreate still runs, and the login button keeps its own license
        // check.
        if(MobCihazSabitCL.LisansKodu.isEmpty() || MobCihazSabitCL.LisansKodu.length() <= 0 ) {
            Intent parametre = new Intent(this, Parametre.class);
            startActivity(parametre);
        }
        // Prefills the last user code, which ParametreOlustur saves to the device row after each
        // successful login.
        editUser.setText(MobCihazSabitCL.UserKodu);
        setTitle(getResources().getString(R.string.app_name) + " v" + Common.AndroidVersiyonName(this));

        // Inputs are checked in the order license, user, password, and the first empty one stops
        // the click with a message.
        btnGiris.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(MobCihazSabitCL.LisansKodu.length()<=0) {Common.MesajUzunGoster(pActivity, "Lisans boş geçilemez"); return;}
                if(editUser.getText().length()<=0) {Common.MesajUzunGoster(pActivity, "Kullanıcı boş geçilemez"); return;}
                if(editSifre.getText().length()<=0) {Common.MesajUzunGoster(pActivity, "Şifre boş geçilemez"); return;}
                // OffLineDurumu selects the path: 0 goes online, 1 goes offline, and any other
                // value does nothing. The online path opens Menu itself from an asynchronous
                // callback, while the offline path is synchronous and opens Menu here only when
                // GirisOffLine returns true.
                if(MobCihazSabitCL.OffLineDurumu==0)
                    GirisOnLine();
                if(MobCihazSabitCL.OffLineDurumu==1) {
                    if(GirisOffLine()){
                        Intent menu = new Intent(getApplicationContext(), Menu.class);
                        startActivity(menu);
                    }
                }
            }
        });
    }

    /**
     * For the back key this returns false without calling super, so the default back handling
     * never starts and the user cannot leave the login screen that way. Other keys go to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { return keyCode != KeyEvent.KEYCODE_BACK && super.onKeyDown(keyCode, event); }

    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.ayarlar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long as
        // you specify a parent activity in AndroidManifest.xml.
        switch (item.getItemId()) {
            // Both menu items only start another activity and report the item as handled. Any
            // other item falls through to the superclass.
            case R.id.ayarlar:
                Intent parametre = new Intent(this, Parametre.class);
                startActivity(parametre);
                return true;
            case R.id.offlineveriyukleme:
                Intent veriyukleme = new Intent(this, OffLineVeriYukleme.class);
                startActivity(veriyukleme);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Online login starts with the license lookup. KullaniciOku is reached only from that lookup's
     * callback.
     */
    private void GirisOnLine() {
        LisansOku();
    }

    /**
     * Posts the license code as JSON. In the callback it resolves the service base URL and
     * compares the app version before any user check is made.
     */
    private void LisansOku() {
        LisansGType gType = new LisansGType();
        gType.LisansKodu=MobCihazSabitCL.LisansKodu;

        String pUrl = "http://license-server.example/MerkezServis/MerkezSV.svc/LisansOku";
        String pPostData = gType.JSonOlustur().toString();

        ServisIstek istek = (ServisIstek) new ServisIstek(pActivity, new ServisIstek.AsyncResponse() {
            @Override
            public void processFinish(String result) {
                String[] DonenDegerler;
                // Replies are split on "@@@". A first part of "HATA:1071" marks an error whose
                // second and third parts are shown joined by a dash, so "HATA:1071@@@A@@@B" shows
                // "A-B". Any other reply is parsed whole as LisansCType.
                DonenDegerler = result.split("@@@");
                if (DonenDegerler[0].equals("HATA:1071")) {
                    Common.MesajUzunGoster(pActivity, DonenDegerler[1] + "-" + DonenDegerler[2]);
                } else {
                    LisansCType cType = new LisansCType(result);
                    if (!cType.LisansVarMi)
                        Common.MesajUzunGoster(pActivity, "Lisans no tanımsız");
                    else {
                        MobGlobalCL.WSUrl = "http://" + cType.Url + "MobilServis/MobilTicariSV.svc/";
                        MobGlobalCL.FtpURL = cType.FtpURL;
                        MobGlobalCL.AndroidVersion = cType.AndroidVersion;
                        MobGlobalCL.IosVersion = cType.IosVersion;
                        // Both versions have their dots replaced by underscores before comparison,
                        // so "1.2.3" becomes "1_2_3" on each side. The same value also names the
                        // update file, as in CalbeVan_1_2_3.Apk.
                        String sVersiyon=Common.AndroidVersiyonName(pActivity).replace(".","_");
                        MobGlobalCL.AndroidVersion=MobGlobalCL.AndroidVersion.replace(".","_");
                        if(!sVersiyon.equals(MobGlobalCL.AndroidVersion)) {
                            MobGlobalCL.FtpDosyaAdi="CalbeVan_"+MobGlobalCL.AndroidVersion+".Apk";
                            // On a version mismatch the user lookup is not made. Instead the
                            // update runs at once when storage permission is held, or waits for
                            // onRequestPermissionsResult. Only an exact version match continues to
                            // KullaniciOku.
                            if(ErisimIzinAlma())
                                Guncelle();
                        }
                        else
                            KullaniciOku();
                    }
                }
            }
        }).execute(pUrl, pPostData);
    }

    /**
     * Posts the license, user and password, with the typed texts passed through LinaString, and
     * marks the request as online by setting OffLineMi to false.
     */
    private void KullaniciOku() {
        MobUserGType gType = new MobUserGType();
        gType.MobUserCLib.LisansKodu = MobCihazSabitCL.LisansKodu;
        gType.MobUserCLib.User = ObjeDonustur.LinaString(editUser.getText().toString());
        gType.MobUserCLib.Sifre = ObjeDonustur.LinaString(editSifre.getText().toString());
        gType.OffLineMi=false;

        String pUrl = MobGlobalCL.WSUrl + "UserOku";
        String pPostData = gType.JSonOlustur().toString();

        ServisIstek istek = (ServisIstek) new ServisIstek(pActivity, new ServisIstek.AsyncResponse() {
            @Override
            public void processFinish(String result) {
                String[] DonenDegerler;
                DonenDegerler = result.split("@@@");
                if (DonenDegerler[0].equals("HATA:1071")) {
                    Common.MesajUzunGoster(pActivity, DonenDegerler[1] + "-" + DonenDegerler[2]);
                } else {
                    // A reply with GeriBildirimVarMi set is a refusal whose Aciklama is shown.
                    // Nothing global is changed and Menu is not opened.
                    MobUserCType cType = new MobUserCType(result);
                    if (cType.MobGeriBildirimCLib.GeriBildirimVarMi) {
                        Common.MesajUzunGoster(pActivity, "User: " + cType.MobGeriBildirimCLib.Aciklama);
                    } else {
                        // ParametreOlustur runs first, so the lists, license, printer names and
                        // saved user code are set before the per-user fields and permissions
                        // below. All of this is in place before Menu starts.
                        ParametreOlustur(cType);
                        MobGlobalCL.FirmaAdi = cType.FirmaAdi;
                        MobGlobalCL.UserKodu = ObjeDonustur.LinaString(editUser.getText().toString());
                        MobGlobalCL.UserSifre = ObjeDonustur.LinaString(editSifre.getText().toString());
                        MobGlobalCL.CariKartPlasiyerId = cType.CariKartPlasiyerId;
                        MobGlobalCL.CariKartPlasiyerAdi = cType.CariKartPlasiyerAdi;
                        MobGlobalCL.SistemTarihi = cType.SistemTarihi;
                        MobGlobalCL.CalismaYili = cType.CalismaYili;
                        MobGlobalCL.SipFiyatYetki = cType.SipFiyatYetki;
                        MobGlobalCL.SipStokDepodaVarMiKontrolYetki = cType.SipStokDepodaVarMiKontrolYetki;
                        MobGlobalCL.SatisFtrFiyatYetki = cType.SatisFtrFiyatYetki;
                        MobGlobalCL.SatisFtrIskYetki = cType.SatisFtrIskYetki;
                        MobGlobalCL.SatisFtrIskOrani = cType.SatisFtrIskOrani;
                        MobGlobalCL.AlisFtrFiyatYetki = cType.AlisFtrFiyatYetki;
                        MobGlobalCL.AlisFtrIskYetki = cType.AlisFtrIskYetki;
                        MobGlobalCL.KdvTuru=cType.KdvTuru;
                        MobGlobalCL.SatirIskEksiltmeli=cType.SatirIskEksiltmeli;
                        MobGlobalCL.FtrSubeId = cType.FtrSubeId;
                        MobGlobalCL.FtrSubeAdi = cType.FtrSubeAdi;
                        MobGlobalCL.MukerrerStokIcinOnayIstenirMi =cType.MukerrerStokIcinOnayIstenirMi;
                        MobGlobalCL.SiparisYuklemeGrubuId =cType.SiparisYuklemeGrubuId;
                        // Creates the stock and collection tables used by both login modes before
                        // the Menu screen is opened.
                        OnLineOffLineOrtakTablolar();
                        Intent menu = new Intent(getApplicationContext(), Menu.class);
                        startActivity(menu);
                    }
                }
            }
        }).execute(pUrl, pPostData);
    }

    /**
     * Returns true only when stored parameters exist and the license, user and password all match.
     * Each mismatch shows its own warning and returns false before any list is loaded.
     */
    private boolean GirisOffLine(){
        // OkuId fills MobGlobalCL from the local parameter table. This sets ParametreKayitVarMi
        // and the license, user and password compared below.
        DbParametre DbParametreLib = new DbParametre(pActivity);
        DbParametreLib.TabloCreate(false);
        DbParametreLib.OkuId();
        DbParametreLib.close();
        if(!MobGlobalCL.ParametreKayitVarMi) {
            Common.MesajUzunGoster(pActivity, "Uyarı: Parametre tanımsız");
            return false;
        }
        if(!MobGlobalCL.LisansKodu.equals(MobCihazSabitCL.LisansKodu)) {
            Common.MesajUzunGoster(pActivity, "Uyarı: Lisans tanımsız");
            return false;
        }
        // User and password are compared with equals against the raw editor text, so the match
        // must be exact, including case and spaces.
        if(!MobGlobalCL.UserKodu.equals(editUser.getText().toString())) {
            Common.MesajUzunGoster(pActivity, "Uyarı: Kullanıcı tanımsız");
            return false;
        }
        if(!MobGlobalCL.UserSifre.equals(editSifre.getText().toString())) {
            Common.MesajUzunGoster(pActivity, "Uyarı: Şifre tanımsız");
            return false;
        }

        // An empty MobUserCType is filled from local tables so that ParametreOlustur can copy it
        // the same way as an online reply. Each table is created if needed, read, and closed
        // before the next one is opened.
        MobUserCType cUser = new MobUserCType();

        DbYetki DbYetkiLib = new DbYetki(pActivity);
        DbYetkiLib.TabloCreate(false);
        cUser.MobYetkiCLibList = DbYetkiLib.Liste();
        DbYetkiLib.close();

        DbParaCinsi DbParaCinsiLib = new DbParaCinsi(pActivity);
        DbParaCinsiLib.TabloCreate(false);
        cUser.MobParaCinsiList = DbParaCinsiLib.Liste();
        DbParaCinsiLib.close();

        DbDovizKuru DbDovizKuruLib = new DbDovizKuru(pActivity);
        DbDovizKuruLib.TabloCreate(false);
        cUser.MobDovizKuruList = DbDovizKuruLib.Liste();
        DbDovizKuruLib.close();

        DbYuklemeGrubu DbYuklemeGrubuLib = new DbYuklemeGrubu(pActivity);
        DbYuklemeGrubuLib.TabloCreate(false);
        cUser.MobYuklemeGrubuList = DbYuklemeGrubuLib.Liste();
        DbYuklemeGrubuLib.close();

        //CARİ KART
        DbCariKart DbCariKartLib = new DbCariKart(pActivity);
        DbCariKartLib.TabloCreate(false);
        cUser.MobCariOzetCLibList = DbCariKartLib.OzetListe();
        DbCariKartLib.close();

        DbCariRootBaslik DbCariRootBaslikLib = new DbCariRootBaslik(pActivity);
        DbCariRootBaslikLib.TabloCreate(false);
        cUser.MobCariRootBaslikCLibList = DbCariRootBaslikLib.Liste();
        DbCariRootBaslikLib.close();

        DbCariRootDetay DbCariRootDetayLib = new DbCariRootDetay(pActivity);
        DbCariRootDetayLib.TabloCreate(false);
        cUser.MobCariRootDetayCLibList = DbCariRootDetayLib.Liste();
        DbCariRootDetayLib.close();
        //CARİ KART

        //STOK KART
        DbStokKart DbStokKartLib = new DbStokKart(pActivity);
        DbStokKartLib.TabloCreate(false);
        cUser.MobStokOzetCLibList = DbStokKartLib.OzetListe();
        DbStokKartLib.close();

        DbStokGrupBaslik DbStokGrupBaslikLib = new DbStokGrupBaslik(pActivity);
        DbStokGrupBaslikLib.TabloCreate(false);
        cUser.MobStokGrupBaslikCLibList = DbStokGrupBaslikLib.Liste();
        DbStokGrupBaslikLib.close();

        DbStokGrupDetay DbStokGrupDetayLib = new DbStokGrupDetay(pActivity);
        DbStokGrupDetayLib.TabloCreate(false);
        cUser.MobStokGrupDetayCLibList = DbStokGrupDetayLib.Liste();
        DbStokGrupDetayLib.close();

        DbStokOzelKod DbStokOzelKodLib = new DbStokOzelKod(pActivity);
        DbStokOzelKodLib.TabloCreate(false);
        // The special code lists are read separately for codes 1 to 6, with one call per list.
        cUser.MobStokOzelKod1CLibList = DbStokOzelKodLib.Liste(1);
        cUser.MobStokOzelKod2CLibList = DbStokOzelKodLib.Liste(2);
        cUser.MobStokOzelKod3CLibList = DbStokOzelKodLib.Liste(3);
        cUser.MobStokOzelKod4CLibList = DbStokOzelKodLib.Liste(4);
        cUser.MobStokOzelKod5CLibList = DbStokOzelKodLib.Liste(5);
        cUser.MobStokOzelKod6CLibList = DbStokOzelKodLib.Liste(6);
        DbStokOzelKodLib.close();
        //STOK KART

        DbFisTasarim DbFisTasarimLib = new DbFisTasarim(pActivity);
        // The design read for fis type 11 is stored as SiparisTasarim, and the one for type 21 as
        // FaturaTasarim.
        DbFisTasarimLib.TabloCreate(false);
        MobGlobalCL.SiparisTasarim = DbFisTasarimLib.FisTipiOku(11);
        MobGlobalCL.FaturaTasarim = DbFisTasarimLib.FisTipiOku(21);
        DbFisTasarimLib.close();

        // Copying to MobGlobalCL happens only after all lists are read. It also rewrites the saved
        // user code in the device row.
        ParametreOlustur(cUser);

        // Order and invoice tables are only ensured here. A creation error is shown with an
        // "OffLine:" prefix but does not stop the login, which still returns true.
        DbSipFis DbSipFisLib = new DbSipFis(pActivity);
        String TabloHataAciklama = DbSipFisLib.TabloCreate(false);
        if(TabloHataAciklama.length()>0) Common.MesajUzunGoster(pActivity, "OffLine: "+TabloHataAciklama);
        DbSipFisLib.close();

        DbSipHareket DbSipHareketLib = new DbSipHareket(pActivity);
        TabloHataAciklama = DbSipHareketLib.TabloCreate(false);
        if(TabloHataAciklama.length()>0) Common.MesajUzunGoster(pActivity, "OffLine: "+TabloHataAciklama);
        DbSipHareketLib.close();

        DbFaturaFis DbFaturaFisLib = new DbFaturaFis(pActivity);
        TabloHataAciklama = DbFaturaFisLib.TabloCreate(false);
        if(TabloHataAciklama.length()>0) Common.MesajUzunGoster(pActivity, "OffLine: "+TabloHataAciklama);
        DbFaturaFisLib.close();

        DbFaturaHareket DbFaturaHareketLib = new DbFaturaHareket(pActivity);
        TabloHataAciklama = DbFaturaHareketLib.TabloCreate(false);
        if(TabloHataAciklama.length()>0) Common.MesajUzunGoster(pActivity, "OffLine: "+TabloHataAciklama);
        DbFaturaHareketLib.close();

        DbFaturaKdvIcmal DbFaturaKdvIcmalLib = new DbFaturaKdvIcmal(pActivity);
        TabloHataAciklama = DbFaturaKdvIcmalLib.TabloCreate(false);
        if(TabloHataAciklama.length()>0) Common.MesajUzunGoster(pActivity, "OffLine: "+TabloHataAciklama);
        DbFaturaKdvIcmalLib.close();

        OnLineOffLineOrtakTablolar();

        return true;
    }

    /**
     * Ensures the stock and collection tables that both login paths use. Errors are shown with an
     * "OffLine:" prefix even on the online path but never stop the caller. The result is always
     * true, and neither caller uses it.
     */
    private boolean OnLineOffLineOrtakTablolar  () {
        DbStokFis DbStokFisLib = new DbStokFis(pActivity);
        String TabloHataAciklama = DbStokFisLib.TabloCreate(false);
        if(TabloHataAciklama.length()>0) Common.MesajUzunGoster(pActivity, "OffLine: "+TabloHataAciklama);
        DbStokFisLib.close();

        DbStokHareket DbStokHareketLib = new DbStokHareket(pActivity);
        TabloHataAciklama = DbStokHareketLib.TabloCreate(false);
        if(TabloHataAciklama.length()>0) Common.MesajUzunGoster(pActivity, "OffLine: "+TabloHataAciklama);
        DbStokHareketLib.close();

        DbTahsilatFis DbTahsilatFisLib = new DbTahsilatFis(pActivity);
        TabloHataAciklama = DbTahsilatFisLib.TabloCreate(false);
        if(TabloHataAciklama.length()>0) Common.MesajUzunGoster(pActivity, "OffLine: "+TabloHataAciklama);
        DbTahsilatFisLib.close();

        DbTahsilatCek DbTahsilatCekLib = new DbTahsilatCek(pActivity);
        TabloHataAciklama = DbTahsilatCekLib.TabloCreate(false);
        if(TabloHataAciklama.length()>0) Common.MesajUzunGoster(pActivity, "OffLine: "+TabloHataAciklama);
        DbTahsilatCekLib.close();

        DbTahsilatFatura DbTahsilatFaturaLib = new DbTahsilatFatura(pActivity);
        TabloHataAciklama = DbTahsilatFaturaLib.TabloCreate(false);
        if(TabloHataAciklama.length()>0) Common.MesajUzunGoster(pActivity, "OffLine: "+TabloHataAciklama);
        DbTahsilatFaturaLib.close();

        return true;
    }

    /**
     * Assigns each list from cUser to MobGlobalCL as a reference. It then takes the license,
     * offline flag and printer names from the device settings in MobCihazSabitCL.
     */
    private void ParametreOlustur(MobUserCType cUser) {
        MobGlobalCL.MobYetkiCLibList=cUser.MobYetkiCLibList;
        MobGlobalCL.MobCariOzetCLibList=cUser.MobCariOzetCLibList;
        MobGlobalCL.MobCariRootBaslikCLibList=cUser.MobCariRootBaslikCLibList;
        MobGlobalCL.MobCariRootDetayCLibList=cUser.MobCariRootDetayCLibList;
        MobGlobalCL.MobStokOzetCLibList=cUser.MobStokOzetCLibList;
        MobGlobalCL.MobStokGrupBaslikCLibList=cUser.MobStokGrupBaslikCLibList;
        MobGlobalCL.MobStokGrupDetayCLibList=cUser.MobStokGrupDetayCLibList;
        MobGlobalCL.MobStokOzelKod1CLibList=cUser.MobStokOzelKod1CLibList;
        MobGlobalCL.MobStokOzelKod2CLibList=cUser.MobStokOzelKod2CLibList;
        MobGlobalCL.MobStokOzelKod3CLibList=cUser.MobStokOzelKod3CLibList;
        MobGlobalCL.MobStokOzelKod4CLibList=cUser.MobStokOzelKod4CLibList;
        MobGlobalCL.MobStokOzelKod5CLibList=cUser.MobStokOzelKod5CLibList;
        MobGlobalCL.MobStokOzelKod6CLibList=cUser.MobStokOzelKod6CLibList;

        MobGlobalCL.MobParaCinsiList=cUser.MobParaCinsiList;
        MobGlobalCL.MobDovizKuruList=cUser.MobDovizKuruList;

        MobGlobalCL.MobYuklemeGrubuList=cUser.MobYuklemeGrubuList;

        MobGlobalCL.LisansKodu=MobCihazSabitCL.LisansKodu;
        // OffLineDurumu is an int; LinaBool converts it into the OffLineVarMi flag.
        MobGlobalCL.OffLineVarMi= ObjeDonustur.LinaBool(MobCihazSabitCL.OffLineDurumu);

        MobGlobalCL.SipYaziciAdi=MobCihazSabitCL.SipYaziciAdi;
        MobGlobalCL.SatisFaturaYaziciAdi=MobCihazSabitCL.SatisFaturaYaziciAdi;
        MobGlobalCL.AlisFaturaYaziciAdi=MobCihazSabitCL.AlisFaturaYaziciAdi;

        // Saves the typed user code into the device row with ID 1, the value onCreate later
        // prefills into the user field. The text goes through SqlKolonEkle before being joined
        // into the statement.
        DbCihazSabit dbCihazSabitLib = new DbCihazSabit(pActivity);
        String sSql="UPDATE CIHAZSABITPARAMETRE SET USERKODU = "+ ObjeDonustur.SqlKolonEkle(editUser.getText().toString())+" WHERE ID=1";
        dbCihazSabitLib.ExecuteNonQuery(sSql);
        dbCihazSabitLib.close();
    }

    /**
     * Starts the asynchronous APK update task. It is reached from the version check, or after
     * storage permission has been granted.
     */
    private void Guncelle() {
        ApkGuncelleme guncel = new ApkGuncelleme(this);
        guncel.execute();
    }

    /**
     * From API 23 (M), storage write permission is checked at runtime. If granted it returns true;
     * otherwise it requests the permission with code 1 and returns false, so the caller waits for
     * onRequestPermissionsResult. Older versions simply return true.
     */
    public boolean ErisimIzinAlma() {
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.M){
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED){
                return true;
            } else {
                ActivityCompat.requestPermissions(this,new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
            return false;
        }
        else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case 1:{
                // Request code 1 matches ErisimIzinAlma. Only a non-empty result whose first entry
                // is granted starts the update. A denial shows a toast and leaves the user on this
                // screen with no further step.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Toast.makeText(getApplicationContext(),"İzin Alındı",Toast.LENGTH_SHORT).show();
                    Guncelle();
                } else {
                    Toast.makeText(getApplicationContext(),"İzin Verilmedi",Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:{
                break;
            }
        }
    }
}
