/*
 * Uploads the stock change slips stored on the device to the web service, one request per slip.
 * onCreate loads the slips into cGonderilecekStokFisleri, counts those whose type equals
 * nDegisimFisTuru and shows that count. The button reads the count back from the screen, asks for
 * confirmation and calls StokDegisimGonder. That method posts each matching slip with its movement
 * lines to "StokDegisimFisKayit" and deletes the local record when the reply is accepted.
 * Afterwards the screen starts a fresh copy of itself so the count is rebuilt.
 */
package com.calbevan.ticari.Stok.CIslem;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calbevan.ticari.DataBase.DbStok;
import com.calbevan.ticari.DataBase.DbStokFis;
import com.calbevan.ticari.DataBase.DbStokHareket;
import com.calbevan.ticari.Menu.YanMenu;
import com.calbevan.ticari.R;
import com.calbevan.ticari.Stok.CLib.MobStokFisCL;
import com.calbevan.ticari.Stok.CLib.MobStokHareketCL;
import com.calbevan.ticari.Stok.CType.MobStokDegisimFisGirisCType;
import com.calbevan.ticari.Stok.CType.MobStokDegisimFisGirisGType;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.Utility.WSBaglan;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;
import com.calbevan.ticari.UygulamaLib.MobWebServisSonucCL;

import java.util.ArrayList;
import java.util.List;

public class StokMerkezGonderme extends YanMenu {
    /**
     * Slips loaded in onCreate, of every type, and walked by StokDegisimGonder; that method
     * reloads it after sending.
     */
    List<MobStokFisCL> cGonderilecekStokFisleri =new ArrayList<>();
    /**
     * Only slips whose FisTuru equals this value are counted and sent; every other type is
     * skipped.
     */
    int nDegisimFisTuru=21;
    TextView tvStokDegisimSayisi;
    TextView tvStokDegisimGonderilenSayisi;
    Button btnStokDegisimGonder;
    AppCompatActivity pActivity;

    public StokMerkezGonderme() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stok_merkezgonderme);
        pActivity=this;
        btnStokDegisimGonder=findViewById(R.id.btnStokDegisimGonder);
        tvStokDegisimSayisi=findViewById(R.id.tvStokDegisimFisSayisi);
        tvStokDegisimGonderilenSayisi=findViewById(R.id.tvStokDegisimGonderilenSayisi);

        DbStokFis DbStokFisLib=new DbStokFis(pActivity);
        // Type filtering is not done here; the list keeps whatever Liste(0) returns, and the loop
        // below narrows it.
        cGonderilecekStokFisleri =DbStokFisLib.Liste(0);
        DbStokFisLib.close();

        // Counts matching slips. For example, slips of types 21, 21 and 5 give a count of 2.
        int  nStokDegisimSayisi=0;
        for (MobStokFisCL MobStokFisCLib: cGonderilecekStokFisleri) {
            if(MobStokFisCLib.FisTuru!=nDegisimFisTuru){continue;}
            nStokDegisimSayisi++;
        }
        // This text is also the send gate, because the click handler parses it back instead of
        // rereading the list.
        tvStokDegisimSayisi.setText(ObjeDonustur.LinaString(nStokDegisimSayisi));
        // Cleared so the sent counter stays blank until the first slip succeeds.
        tvStokDegisimGonderilenSayisi.setText("");

        btnStokDegisimGonder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A count of zero or less stops here with a warning, and no request is made.
                int nStokDegisimFisSayisi= ObjeDonustur.LinaInt(tvStokDegisimSayisi.getText().toString());
                if(nStokDegisimFisSayisi<=0) {
                    Common.MesajUyari(v.getContext(), "Uyarı", "Gönderilecek Değişim Yok");
                    return;
                }

                // A false answer from the confirmation ends the click without sending anything.
                boolean bDonen = Common.MesajOnay(v.getContext(), "Bilgi", "Değişimleri gönderme emin misiniz");
                if (bDonen == false) {
                    return;
                }
                //Burada stok değişim giriş göndereceğin

                if (bDonen) {
                    // StokDegisimGonder returns true whenever it runs to the end, so this screen
                    // is started again and onCreate recounts what is left.
                    boolean bGonder=StokDegisimGonder(nDegisimFisTuru,v);
                    if(bGonder) {
                        Intent intent = new Intent(pActivity, StokMerkezGonderme.class);
                        pActivity.startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false here bypasses super.onKeyDown, so the activity's default back handling
        // is not started from this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends every slip of type pFisTuru, one at a time. A slip with no lines, a service error, a
     * feedback message or a non-positive returned slip number each show a warning and move on to
     * the next slip. Only fully accepted slips are counted and deleted locally, so failed ones
     * remain for a later attempt. pView is not read.
     */
    private boolean StokDegisimGonder(int pFisTuru,View pView){

        int nSayac=0;
        List<MobStokHareketCL> cHareketLib;
        new MobStokDegisimFisGirisGType();
        // Replaced by the parsed reply of each slip, so after the loop it holds only the last
        // reply.
        MobStokDegisimFisGirisCType StokDegisimFisCType=new MobStokDegisimFisGirisCType();

        for (MobStokFisCL MobStokFisCLib:cGonderilecekStokFisleri) {
            if(pFisTuru!=MobStokFisCLib.FisTuru){continue;}
            // The movement table is opened and closed once for each slip to read that slip's lines
            // by its Id.
            DbStokHareket DbStokHareketLib=new DbStokHareket(pActivity);
            cHareketLib=DbStokHareketLib.FisHareketListe(MobStokFisCLib.Id);
            DbStokHareketLib.close();

            // A slip without lines is never sent or deleted, so it is reported again on every run.
            if(cHareketLib.size()<=0){
                String sBilgi="DeğişimNo:"+ObjeDonustur.LinaString(MobStokFisCLib.Id)+"-"+MobStokFisCLib.CariUnvani;
                Common.MesajUyari(pActivity, "Uyarı", "Değişim detayı yok "+sBilgi);
                continue;
            }

            // A new request object for each slip keeps lines from an earlier slip out of this
            // slip's MobStokHareketCLibList.
            MobStokDegisimFisGirisGType StokHareketFisGLib = new MobStokDegisimFisGirisGType();
            new MobStokDegisimFisGirisCType();

            // The credentials and working year from the global session go with every request.
            StokHareketFisGLib.MobUserCLib.LisansKodu = MobGlobalCL.LisansKodu;
            StokHareketFisGLib.MobUserCLib.User = MobGlobalCL.UserKodu;
            StokHareketFisGLib.MobUserCLib.Sifre = MobGlobalCL.UserSifre;
            StokHareketFisGLib.MobUserCLib.CalismaYili = MobGlobalCL.CalismaYili;
            StokHareketFisGLib.MobUserCLib.SistemTarihi = MobGlobalCL.SistemTarihi;

            // Id and FisNo are sent as 0; the server's number comes back in DegisimFisNo, which is
            // checked below.
            StokHareketFisGLib.MobStokFisCLib.Id = 0;
            StokHareketFisGLib.MobStokFisCLib.FisNo = 0;
            StokHareketFisGLib.MobStokFisCLib.CariKartId = MobStokFisCLib.CariKartId;
            // Text fields go through TurkceKarakterCevir, while ids, dates and times are copied
            // unchanged.
            StokHareketFisGLib.MobStokFisCLib.CariUnvani = Common.TurkceKarakterCevir(MobStokFisCLib.CariUnvani);
            StokHareketFisGLib.MobStokFisCLib.FisTarihi = MobStokFisCLib.FisTarihi;
            StokHareketFisGLib.MobStokFisCLib.Aciklama = Common.TurkceKarakterCevir(MobStokFisCLib.Aciklama);
            StokHareketFisGLib.MobStokFisCLib.Saat = MobStokFisCLib.Saat;
            StokHareketFisGLib.MobStokFisCLib.Dakika = MobStokFisCLib.Dakika;
            StokHareketFisGLib.MobStokFisCLib.ReferansNo = MobStokFisCLib.ReferansNo;

            for (MobStokHareketCL MobStokHareketCLib: cHareketLib) {
                // Each line is copied into a new object with Id 0, converting its text fields the
                // same way as the header.
                MobStokHareketCL StokHareketCLib =new MobStokHareketCL();
                StokHareketCLib.Id=0;
                StokHareketCLib.StokKartId=MobStokHareketCLib.StokKartId;
                StokHareketCLib.StokKartKodu=MobStokHareketCLib.StokKartKodu;
                StokHareketCLib.StokAdi=Common.TurkceKarakterCevir(MobStokHareketCLib.StokAdi);
                StokHareketCLib.StokBarkod=Common.TurkceKarakterCevir(MobStokHareketCLib.StokBarkod);
                StokHareketCLib.StokBirimId=MobStokHareketCLib.StokBirimId;
                StokHareketCLib.StokBirimAdi=Common.TurkceKarakterCevir(MobStokHareketCLib.StokBirimAdi);
                StokHareketCLib.StokBirim1Id=MobStokHareketCLib.StokBirim1Id;
                StokHareketCLib.StokBirim2Id=MobStokHareketCLib.StokBirim2Id;
                StokHareketCLib.StokBirim3Id=MobStokHareketCLib.StokBirim3Id;
                StokHareketCLib.StokBirim1Adi=Common.TurkceKarakterCevir(MobStokHareketCLib.StokBirim1Adi);
                StokHareketCLib.StokBirim2Adi=Common.TurkceKarakterCevir(MobStokHareketCLib.StokBirim2Adi);
                StokHareketCLib.StokBirim3Adi=Common.TurkceKarakterCevir(MobStokHareketCLib.StokBirim3Adi);
                StokHareketCLib.Miktar=MobStokHareketCLib.Miktar;
                StokHareketCLib.KdvId=MobStokHareketCLib.KdvId;
                StokHareketCLib.KdvOrani=MobStokHareketCLib.KdvOrani;
                StokHareketCLib.ParaCinsi= Common.TurkceKarakterCevir(MobStokHareketCLib.ParaCinsi);
                StokHareketCLib.DKuru=MobStokHareketCLib.DKuru;
                StokHareketCLib.Fiyat=MobStokHareketCLib.Fiyat;
                StokHareketCLib.Tutar=MobStokHareketCLib.Tutar;
                StokHareketCLib.Aciklama=Common.TurkceKarakterCevir(MobStokHareketCLib.Aciklama);


                StokHareketFisGLib.MobStokHareketCLibList.add(StokHareketCLib);
            }

            WSBaglan WSBaglanLib=new WSBaglan();
            MobWebServisSonucCL ServisSonuc=new MobWebServisSonucCL();
            // The slip is serialised with JSonOlustur and posted to the service base URL plus
            // "StokDegisimFisKayit".
            ServisSonuc= WSBaglan.Istek(pActivity, MobGlobalCL.WSUrl + "StokDegisimFisKayit", StokHareketFisGLib.JSonOlustur());
            // On a transport or service error, the message is shown and the slip is kept locally.
            if(ServisSonuc.HataVarMi==true){
                Common.MesajUyari(pActivity,"",ServisSonuc.HataMesaj);
                continue;
            }

            // The reply body in GelenData is parsed to read feedback and the assigned slip number.
            StokDegisimFisCType=new MobStokDegisimFisGirisCType(ServisSonuc.GelenData);
            if(StokDegisimFisCType.MobGeriBildirimCLib.GeriBildirimVarMi==true){
                Common.MesajUyari(pActivity,"",StokDegisimFisCType.MobGeriBildirimCLib.Aciklama);
                continue;
            }

            // A slip number of zero or less counts as a failed save, even when no feedback was
            // reported.
            if(StokDegisimFisCType.DegisimFisNo<=0){
                Common.MesajUyari(pActivity,"Uyarı","Stok değişim kaydı yapılamadı");
                continue;
            }
            // The counter is raised only after all checks pass and is shown after each success.
            // For example, 3 slips with one failure end at 2.
            nSayac++;
            tvStokDegisimGonderilenSayisi.setText(ObjeDonustur.LinaString(nSayac));

            DbStok DbStokLib=new DbStok(pActivity);
            // The local delete runs only for accepted slips, keyed by the slip Id.
            DbStokLib.Sil(MobStokFisCLib.Id);
            DbStokLib.close();
        }

        DbStokFis DbStokFisLib=new DbStokFis(pActivity);
        // The list is reloaded to see whether any slip of any type remains after sending.
        cGonderilecekStokFisleri =DbStokFisLib.Liste(0);
        DbStokFisLib.close();

        // When nothing is left, both the slip and movement tables get TabloCreate(true). Any
        // non-empty text it returns is shown as an "OffLine" warning.
        if(cGonderilecekStokFisleri.size()<=0){
            DbStokFis DbStokFisCreateLib=new DbStokFis(pActivity);
            String TabloHataAciklama=DbStokFisCreateLib.TabloCreate(true);
            if (TabloHataAciklama.length()>0) {
                Common.MesajUyari(pActivity, "OffLine", TabloHataAciklama);
            }
            DbStokFisCreateLib.close();

            DbStokHareket DbStokHareketCreateLib=new DbStokHareket(pActivity);
            TabloHataAciklama=DbStokHareketCreateLib.TabloCreate(true);
            if (TabloHataAciklama.length()>0) {
                Common.MesajUyari(pActivity, "OffLine", TabloHataAciklama);
            }
            DbStokHareketCreateLib.close();
        }

        // True is returned however many slips succeeded; failures are reported only through the
        // warnings shown in the loop.
        return true;
    }
}
