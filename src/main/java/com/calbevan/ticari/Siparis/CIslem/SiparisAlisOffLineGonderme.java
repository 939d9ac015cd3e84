/*
 * Sends orders that were saved on the device while offline to the web service, with one request
 * per order, and deletes each order locally once the server confirms it. onCreate loads the stored
 * order headers into cGonderilecekSiparisler and shows their count. The send button checks that
 * count, asks for confirmation, calls Gonder and then starts a new instance of this screen so the
 * count is reloaded. Gonder reads each header's lines and builds a request from the header, its
 * lines and the global user settings. It posts that request, and on success it deletes the order
 * and raises the sent counter. After the loop it rereads the table and recreates both offline
 * tables when no orders are left.
 */
package com.calbevan.ticari.Siparis.CIslem;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calbevan.ticari.DataBase.DbSipFis;
import com.calbevan.ticari.DataBase.DbSipHareket;
import com.calbevan.ticari.DataBase.DbSiparis;
import com.calbevan.ticari.Menu.YanMenu;
import com.calbevan.ticari.R;
import com.calbevan.ticari.Siparis.CLib.MobSipFisCL;
import com.calbevan.ticari.Siparis.CLib.MobSipHareketCL;
import com.calbevan.ticari.Siparis.CType.MobSipFisGirisCType;
import com.calbevan.ticari.Siparis.CType.MobSipFisGirisGType;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.Utility.WSBaglan;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;
import com.calbevan.ticari.UygulamaLib.MobWebServisSonucCL;

import java.util.ArrayList;
import java.util.List;

public class SiparisAlisOffLineGonderme extends YanMenu {

    /**
     * The activity reference is used as the Context for database helpers, messages and the web
     * request, including from inside the click listener, where 'this' would mean the listener.
     */
    AppCompatActivity pActivity;
    Button btnGonder;
    TextView tvSiparisSayisi,tvGonderilenSayisi;
    /**
     * Offline order headers read from the local table. The list is filled in onCreate and reread
     * at the end of Gonder.
     */
    List<MobSipFisCL> cGonderilecekSiparisler=new ArrayList<MobSipFisCL>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.siparis_alisofflinegonderme);
        pActivity = this;
        btnGonder = (Button)findViewById(R.id.btnOffLineSiparisGonder);
        tvSiparisSayisi = (TextView)findViewById(R.id.tvOffLineSiparisSayisi);
        tvGonderilenSayisi = (TextView)findViewById(R.id.tvOffLineGonderilenSiparisSayisi);

        //Siparisleri Listele
        DbSipFis DbSipFisLib=new DbSipFis(pActivity);
        // Each DbSipFis helper is closed right after use, and every database helper in this class
        // follows the same pattern.
        cGonderilecekSiparisler=DbSipFisLib.Liste();
        DbSipFisLib.close();
        // The click handler reads the count back from this label rather than from the list. For
        // example, 3 stored headers show "3" and let sending go ahead.
        tvSiparisSayisi.setText(ObjeDonustur.LinaString(cGonderilecekSiparisler.size()));
        tvGonderilenSayisi.setText("");

        btnGonder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean bDonen=false;
                // With an empty table the label holds "0", which parses to 0, so the warning is
                // shown and the handler returns before the confirmation dialog.
                int nSipSayi=ObjeDonustur.LinaInt(tvSiparisSayisi.getText().toString());
                if(nSipSayi <= 0)
                {
                    Common.MesajUyari(v.getContext(),"Uyarı","Gönderilecek Sipariş Yok");
                    return;
                }
                // If the confirmation from Common.MesajOnay returns anything but true, the handler
                // stops here and no request is made.
                bDonen= Common.MesajOnay(v.getContext(), "Bilgi", "Sipariş gönderme emin misiniz");

                if(!bDonen)
                    return;

                if(bDonen==true) {
                    //Gönder
                    bDonen=Gonder(v);
                    // Gonder returns true on every path, so a confirmed send always ends by
                    // opening a new instance of this screen. Its onCreate rereads the table and
                    // shows the remaining count.
                    if(bDonen==true){
                        Intent intent = new Intent(pActivity, SiparisAlisOffLineGonderme.class);
                        pActivity.startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns false without calling super, so the base class's back handling does
        // not run for it. Every other key goes to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Sends the orders in cGonderilecekSiparisler one at a time. A failure on one order shows a
     * message and moves on, leaving that order in the local tables for a later attempt. pView is
     * not read.
     */
    private boolean Gonder(View pView){
        boolean bDonen=false;
        // Counts the orders the server accepted, and is shown in the sent label as each one
        // succeeds.
        int nSayac=0;
        MobSipFisGirisGType gType=new MobSipFisGirisGType();
        MobSipFisGirisCType cType=new MobSipFisGirisCType();
        for (MobSipFisCL MobSipFisCLib:cGonderilecekSiparisler
             ) {
            DbSipHareket DbSipHareketLib=new DbSipHareket(pActivity);
            List<MobSipHareketCL> cHareketLib=DbSipHareketLib.FisHareketListe(MobSipFisCLib.Id);
            DbSipHareketLib.close();
            // A header with no lines is neither sent nor deleted. For local Id 12, the warning
            // reads "SiparişNo:12-" followed by the customer name.
            if(cHareketLib.size() <= 0)
            {
                String sBilgi="SiparişNo:" + ObjeDonustur.LinaString(MobSipFisCLib.Id) + "-" + MobSipFisCLib.CariUnvani;
                Common.MesajUyari(pActivity,"Uyarı","Sipariş detayı yok "+sBilgi);
                continue;
            }
            //Gönder;
            gType=new MobSipFisGirisGType();
            // Fresh request and response objects are made for each order, so the lines added below
            // go into this order's request only.
            cType=new MobSipFisGirisCType();
            gType.MobUserCLib.LisansKodu=MobGlobalCL.LisansKodu;
            gType.MobUserCLib.User=MobGlobalCL.UserKodu;
            gType.MobUserCLib.Sifre=MobGlobalCL.UserSifre;
            gType.MobUserCLib.CalismaYili=MobGlobalCL.CalismaYili;
            gType.MobUserCLib.SistemTarihi=MobGlobalCL.SistemTarihi;
            gType.SiparisKayitTuru=0;
            gType.SiparisOffLineMi=true;
            // Id and FisNo are sent as 0. The local Id is used only for the line lookup, the
            // warning text and the delete after success.
            gType.MobSipFisCLib.Id=0;
            gType.MobSipFisCLib.FisNo=0;
            gType.MobSipFisCLib.CariKartId=MobSipFisCLib.CariKartId;
            gType.MobSipFisCLib.CariKartSubeId=MobSipFisCLib.CariKartSubeId;
            // The order date is the global system date at the time of sending, not the FisTarihi
            // stored with the header. The delivery date and time come from the stored header.
            gType.MobSipFisCLib.FisTarihi=MobGlobalCL.SistemTarihi;
            gType.MobSipFisCLib.TeslimTarihi=MobSipFisCLib.TeslimTarihi;
            // Free-text fields pass through Common.TurkceKarakterCevir before sending, and so do
            // the line text fields below.
            gType.MobSipFisCLib.Aciklama=Common.TurkceKarakterCevir(MobSipFisCLib.Aciklama);
            gType.MobSipFisCLib.YuklemeGrubu=MobSipFisCLib.YuklemeGrubu;
            gType.MobSipFisCLib.Saat=MobSipFisCLib.Saat;
            gType.MobSipFisCLib.Dakika=MobSipFisCLib.Dakika;
            gType.MobSipFisCLib.ReferansNo=MobSipFisCLib.ReferansNo;

            //Satır
            for (MobSipHareketCL MobSipHareketCLib:cHareketLib
            ) {
                // Each line is copied field by field into a new object. SipFisId and
                // GerceklesenMiktar are not copied and keep the new object's defaults.
                MobSipHareketCL SipHareketCLib=new MobSipHareketCL();
                SipHareketCLib.Id=MobSipHareketCLib.Id;
                SipHareketCLib.StokKartId=MobSipHareketCLib.StokKartId;
                SipHareketCLib.StokKartKodu=MobSipHareketCLib.StokKartKodu;
                SipHareketCLib.StokAdi=Common.TurkceKarakterCevir(MobSipHareketCLib.StokAdi);
                SipHareketCLib.StokBarkod=Common.TurkceKarakterCevir(MobSipHareketCLib.StokBarkod);
                SipHareketCLib.StokBirimId=MobSipHareketCLib.StokBirimId;
                SipHareketCLib.StokBirimAdi=Common.TurkceKarakterCevir(MobSipHareketCLib.StokBirimAdi);
                SipHareketCLib.StokBirim1Id=MobSipHareketCLib.StokBirim1Id;
                SipHareketCLib.StokBirim2Id=MobSipHareketCLib.StokBirim2Id;
                SipHareketCLib.StokBirim3Id=MobSipHareketCLib.StokBirim3Id;
                SipHareketCLib.StokBirim1Adi=Common.TurkceKarakterCevir(MobSipHareketCLib.StokBirim1Adi);
                SipHareketCLib.StokBirim2Adi=Common.TurkceKarakterCevir(MobSipHareketCLib.StokBirim2Adi);
                SipHareketCLib.StokBirim3Adi=Common.TurkceKarakterCevir(MobSipHareketCLib.StokBirim3Adi);
                SipHareketCLib.Miktar=MobSipHareketCLib.Miktar;
                SipHareketCLib.Fiyat=MobSipHareketCLib.Fiyat;
                SipHareketCLib.Tutar=MobSipHareketCLib.Tutar;
                SipHareketCLib.Aciklama=Common.TurkceKarakterCevir(MobSipHareketCLib.Aciklama);
                gType.MobSipHareketCLibList.add(SipHareketCLib);
            }

            WSBaglan wLib = new WSBaglan();
            MobWebServisSonucCL ServisSonuc = new MobWebServisSonucCL();
            // The request body is the JSON from gType.JSonOlustur(), posted to the global base URL
            // with "SipKayit" appended.
            ServisSonuc = wLib.Istek(pActivity, MobGlobalCL.WSUrl + "SipKayit",gType.JSonOlustur());
            // Three checks run in order: a service error, server feedback, then a non-positive
            // order number. Each one shows a message and continues without deleting, so the order
            // is retried on the next send.
            if (ServisSonuc.HataVarMi) {
                Common.MesajUyari(pActivity,"", ServisSonuc.HataMesaj);
                continue;
            } else {
                cType=new MobSipFisGirisCType(ServisSonuc.GelenData);
                if(cType.MobGeriBildirimCLib.GeriBildirimVarMi == true)
                {
                    Common.MesajUyari(pActivity,"", cType.MobGeriBildirimCLib.Aciklama);
                    continue;
                }
                if(cType.SipFisNo <= 0)
                {
                    Common.MesajUyari(pActivity,"Uyarı", "Sipariş kaydı yapılamadı");
                    continue;
                }
                //Siparis Kaydı başarılı
                //SQlite de varsa onu sil

                nSayac+=1;
                tvGonderilenSayisi.setText(ObjeDonustur.LinaString(nSayac));
                DbSiparis DbSiparisLib=new DbSiparis(pActivity);
                // The order is deleted locally by its local Id only after the server returns a
                // positive SipFisNo.
                DbSiparisLib.Sil(MobSipFisCLib.Id);
                DbSiparisLib.close();
            }
        }
        //Tekrar tabloyu oku
        DbSipFis DbSipFisLib=new DbSipFis(pActivity);
        // The table is reread after the loop, so it holds only the orders that failed or had no
        // lines.
        cGonderilecekSiparisler=DbSipFisLib.Liste();
        DbSipFisLib.close();

        if(cGonderilecekSiparisler.size() <= 0)
        {
            //Tablo tekrar yaratılsın
            DbSipFis DbSipFisCreateLib=new DbSipFis(pActivity);
            // When no offline orders remain, both the header and line tables are recreated with
            // TabloCreate(true). A non-empty returned string is shown as an error text.
            String TabloHataAciklama= DbSipFisCreateLib.TabloCreate(true);
            if(TabloHataAciklama.length() > 0)
                Common.MesajUyari(pActivity,"OffLine",TabloHataAciklama);
            DbSipFisCreateLib.close();
            //Hareket
            DbSipHareket DbSipHareketCreateLib=new DbSipHareket(pActivity);
            TabloHataAciklama= DbSipHareketCreateLib.TabloCreate(true);
            if(TabloHataAciklama.length() > 0)
                Common.MesajUyari(pActivity,"OffLine",TabloHataAciklama);
            DbSipHareketCreateLib.close();
        }
        return true;
    }
}
