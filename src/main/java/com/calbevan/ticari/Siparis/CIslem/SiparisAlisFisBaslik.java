/*
 * Shows and edits the header of one order: customer, branch, loading group, delivery date and
 * note. The order data lives in the static SiparisCL fields, which this fragment shares with the
 * rest of the screen. VeriDegerAtama copies widget values into SiparisCL, and TasinanVeriyiGoster
 * copies them back out when the view is built. Save, cancel, print and send each branch on
 * MobGlobalCL.OffLineVarMi. Offline they use the local Db* helpers; online they post JSON to a
 * MobGlobalCL.WSUrl endpoint through ServisIstek and handle the "@@@"-separated reply in a
 * callback. Printing turns the text template in MobGlobalCL.SiparisTasarim into lines for a
 * Bluetooth printer, and sending writes an iText PDF and opens it in a viewer.
 */
package com.calbevan.ticari.Siparis.CIslem;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.calbevan.ticari.Cari.CIslem.CariListe;
import com.calbevan.ticari.Cari.CLib.MobCariKartCL;
import com.calbevan.ticari.Cari.CLib.MobCariSubeCL;
import com.calbevan.ticari.DataBase.DbCariKart;
import com.calbevan.ticari.DataBase.DbCariSube;
import com.calbevan.ticari.DataBase.DbSipFis;
import com.calbevan.ticari.DataBase.DbSipHareket;
import com.calbevan.ticari.DataBase.DbSiparis;
import com.calbevan.ticari.R;
import com.calbevan.ticari.Siparis.CLib.MobSipHareketCL;
import com.calbevan.ticari.Siparis.CLib.SiparisCL;
import com.calbevan.ticari.Siparis.CType.MobSipFisGirisCType;
import com.calbevan.ticari.Siparis.CType.MobSipFisGirisGType;
import com.calbevan.ticari.Siparis.CType.MobSipIptalCType;
import com.calbevan.ticari.Siparis.CType.MobSipIptalGType;
import com.calbevan.ticari.Siparis.CType.MobSipOkuCType;
import com.calbevan.ticari.Siparis.CType.MobSipOkuGType;
import com.calbevan.ticari.Utility.BluetoothYazdir;
import com.calbevan.ticari.Utility.ComboBox;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.Utility.ServisIstek;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;
import com.calbevan.ticari.UygulamaLib.MobYuklemeGrubuCL;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Keeps only nSipFisId and widget references itself. Every order value is read from and written to
 * static SiparisCL, so any code holding SiparisCL sees edits once VeriDegerAtama has run.
 */
public class SiparisAlisFisBaslik extends Fragment implements SiparisAlisFis.SiparisVeriTasima {

    /**
     * Id of the order that was just saved. It is reset to 0 before each save, set from the offline
     * result or the server reply, and passed as SIPARISID when the editor activity is restarted.
     */
    long nSipFisId=0;

    /**
     * Both wrappers are created in TasinanVeriyiGoster and read in VeriDegerAtama, so
     * VeriDegerAtama must not run before the view has been built.
     */
    ComboBox cbCariSube;
    ComboBox cbYuklemeGrubu;

    TextView tvCariUnvan, tvCariBakiye;
    TextView tvFisNo, tvFisId, tvTarih, tvFaturaDurumu;
    EditText editTeslimTarihi, editAciklama;

    Spinner spCariSube,spYuklemeGrubu;

    Button btnKayit, btnIptal, btnYazdir, btnGonder;
    /**
     * Replaced by a new dialog on every tap of the delivery date field.
     */
    DatePickerDialog datePickerDialog;

    /**
     * Request code used for both storage permission requests in CreatePdfWrapper.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 111;
    /**
     * Static so that CreatePdf can set it and CreatePdfIzleme can build the viewer Uri from it
     * after the document is closed.
     */
    public static File pdfFile;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
    }

    /**
     * Finds every widget, wires the buttons, then fills the widgets from SiparisCL; the fill step
     * needs all views bound, including the buttons whose visibility it sets.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View myView = inflater.inflate(R.layout.siparis_alisfisbaslik, container, false);

        tvCariUnvan=myView.findViewById(R.id.tvSiparisAlisFisBaslikUnvan);
        tvCariBakiye=myView.findViewById(R.id.tvSiparisAlisFisBaslikCariBakiye);
        tvFisNo=myView.findViewById(R.id.tvSiparisAlisFisBaslikFisNo);
        tvFisId=myView.findViewById(R.id.tvSiparisAlisFisBaslikFisId);
        tvFaturaDurumu=myView.findViewById(R.id.tvSiparisAlisFisBaslikFaturaDurumu);
        spCariSube=myView.findViewById(R.id.spSiparisFisBaslikCariSube);
        spYuklemeGrubu=myView.findViewById(R.id.spSiparisFisBaslikYuklemeGrubu);
        tvTarih=myView.findViewById(R.id.tvSiparisAlisFisBaslikTarih);
        editTeslimTarihi=myView.findViewById(R.id.editSiparisAlisFisBaslikTeslimTarihi);
        editAciklama=myView.findViewById(R.id.editSiparisAlisFisBaslikAciklama);

        btnKayit=myView.findViewById(R.id.btnSiparisAlisFisBaslikKayit);
        btnIptal=myView.findViewById(R.id.btnSiparisAlisFisBaslikIptal);
        btnYazdir=myView.findViewById(R.id.btnSiparisAlisFisBaslikYazdir);
        btnGonder=myView.findViewById(R.id.btnSiparisAlisFisBaslikGonder);

        // TYPE_NULL stops the soft keyboard from opening, so the delivery date can only be set
        // through the picker.
        editTeslimTarihi.setInputType(InputType.TYPE_NULL);
        editTeslimTarihi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens on today's date, not on the date already in the field.
                Calendar c = Calendar.getInstance();
                int nYil = c.get(Calendar.YEAR);
                int nAy = c.get(Calendar.MONTH);
                int nGun = c.get(Calendar.DAY_OF_MONTH);
                datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // monthOfYear is zero-based, so 1 is added. Day and month are padded to
                        // two digits with "0": day 5 and monthOfYear 2 give "05" and "03", joined
                        // with "/" and the year.
                        editTeslimTarihi.setText(Common.SayiToMetinSolaEkle(dayOfMonth, 2, "0") + "/" + Common.SayiToMetinSolaEkle((monthOfYear + 1), 2, "0") + "/" + year);
                    }
                }, nYil, nAy, nGun);
                datePickerDialog.show();
            }
        });

        btnKayit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first so that a save which stops at a validation message does not keep
                // an id from an earlier save.
                nSipFisId=0;
                Kayit(v);
            }
        });

        btnIptal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Iptal(v);
            }
        });

        btnYazdir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Yazdir();
            }
        });

        btnGonder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gonder(v);
            }
        });

        // Has to run after every findViewById above, because it writes into these widgets and sets
        // button visibility.
        TasinanVeriyiGoster();
        return myView;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (this.isVisible()) {
            if (!menuVisible) {
                //Diğer pencereye geçildiğinde
                VeriDegerAtama();
            }
        }
    }

    /**
     * Syncs the widgets into SiparisCL first, then runs the checks in order and stops at the first
     * one that fails. After a confirmation, it builds one request object and either saves it
     * locally or posts it to the server.
     */
    private void Kayit(View v){

        VeriDegerAtama();

        if(SiparisCL.FaturaBasilmisMi){
            Common.MesajUzunGoster(v.getContext(),"Uyarı: Fatura basılmış. İşlem yapılamaz");
            return;
        }

        // FisTarihi was just read back from tvTarih, so an empty label blocks the save.
        if(SiparisCL.FisTarihi.length()<=0){
            Common.MesajUzunGoster(v.getContext(),"Uyarı: Fiş tarihi geçersiz");
            return;
        }

        if(SiparisCL.CariId<=0){
            Common.MesajUzunGoster(v.getContext(),"Uyarı: Cari geçersiz");
            return;
        }

        // An order with no lines is rejected before the per-line checks run.
        if(SiparisCL.MobSipHareketListCLib.size()<=0){
            Common.MesajUzunGoster(v.getContext(),"Uyarı: Detay girilmemiş");
            return;
        }

        // Every line needs a stock id and unit id above zero and a positive quantity; a Miktar of
        // 0 or -1 gives compareTo <= 0 and stops the save.
        for (MobSipHareketCL MobSipHareketCLib :  SiparisCL.MobSipHareketListCLib) {
            if(MobSipHareketCLib.StokKartId<=0){
                Common.MesajUzunGoster(v.getContext(),"Uyarı: Stok seçilmemiş");
                return;
            }
            if(MobSipHareketCLib.StokBirimId<=0){
                Common.MesajUzunGoster(v.getContext(),"Uyarı: Stok birim tanımsız");
                return;
            }
            if(MobSipHareketCLib.Miktar.compareTo(BigDecimal.ZERO)<=0){
                Common.MesajUzunGoster(v.getContext(),"Uyarı: Miktar tanımsız");
                return;
            }
        }

        //Kayıt işlemi için emin misiniz?
        String sMesaj=SiparisCL.MobSipHareketListCLib.size() +" adet sipariş kalemi düzenlenmiştir. Kayıt için emin misiniz ?";
        // MesajOnay returns the user's answer as a boolean, and only true continues to the save.
        boolean bDonen=Common.MesajOnay(v.getContext(),"Bilgi",sMesaj);
        if(bDonen==false){
            return;
        }

        if(bDonen){

            //--------------------------------------------------------------------
            MobSipFisGirisGType gType=new MobSipFisGirisGType();
            // The same credential and period fields are attached to every service request in this
            // class.
            gType.MobUserCLib.LisansKodu=MobGlobalCL.LisansKodu;
            gType.MobUserCLib.User=MobGlobalCL.UserKodu;
            gType.MobUserCLib.Sifre=MobGlobalCL.UserSifre;
            gType.MobUserCLib.CalismaYili=MobGlobalCL.CalismaYili;
            gType.MobUserCLib.SistemTarihi=MobGlobalCL.SistemTarihi;

            //-----------------------------------------
            gType.SiparisOffLineMi=false;
            // Kind 0 means a new order and 1 means an update; the update is chosen only when a
            // record exists and FisId is above 0.
            gType.SiparisKayitTuru=Integer.valueOf(0);
            if(SiparisCL.KayitVarMi && SiparisCL.FisId>0){
                gType.SiparisKayitTuru=Integer.valueOf(1);
            }
            //-----------------------------------------

            gType.MobSipFisCLib.Id=SiparisCL.FisId;
            gType.MobSipFisCLib.FisNo=SiparisCL.FisNo;
            gType.MobSipFisCLib.CariKartId=SiparisCL.CariId;
            gType.MobSipFisCLib.CariKartSubeId=SiparisCL.CariSubeId;
            // The header date sent is the system date from MobGlobalCL, not the date shown in
            // tvTarih; hour and minute are sent as 0.
            gType.MobSipFisCLib.FisTarihi=MobGlobalCL.SistemTarihi;
            gType.MobSipFisCLib.TeslimTarihi=SiparisCL.TeslimTarihi;
            gType.MobSipFisCLib.Aciklama=Common.TurkceKarakterCevir(SiparisCL.Aciklama);
            gType.MobSipFisCLib.YuklemeGrubu=SiparisCL.YuklemeGrubu;
            gType.MobSipFisCLib.Saat=0;
            gType.MobSipFisCLib.Dakika=0;

            // Each line is copied into a new MobSipHareketCL. Text fields pass through
            // TurkceKarakterCevir and ids and amounts are copied as they are, so SiparisCL's own
            // list is not changed.
            MobSipHareketCL SipHareketCLib=new MobSipHareketCL();
            for (MobSipHareketCL MobSipHareketCLib :  SiparisCL.MobSipHareketListCLib) {

                SipHareketCLib = new MobSipHareketCL();
                SipHareketCLib.Id = MobSipHareketCLib.Id;

                SipHareketCLib.StokKartId = MobSipHareketCLib.StokKartId;
                SipHareketCLib.StokKartKodu = MobSipHareketCLib.StokKartKodu;
                SipHareketCLib.StokAdi = Common.TurkceKarakterCevir(MobSipHareketCLib.StokAdi);
                SipHareketCLib.StokBarkod=Common.TurkceKarakterCevir(MobSipHareketCLib.StokBarkod);

                SipHareketCLib.StokBirimId = MobSipHareketCLib.StokBirimId;
                SipHareketCLib.StokBirimAdi = Common.TurkceKarakterCevir(MobSipHareketCLib.StokBirimAdi);
                SipHareketCLib.StokBirim1Id = MobSipHareketCLib.StokBirim1Id;
                SipHareketCLib.StokBirim2Id = MobSipHareketCLib.StokBirim2Id;
                SipHareketCLib.StokBirim3Id = MobSipHareketCLib.StokBirim3Id;
                SipHareketCLib.StokBirim1Adi = Common.TurkceKarakterCevir(MobSipHareketCLib.StokBirim1Adi);
                SipHareketCLib.StokBirim2Adi = Common.TurkceKarakterCevir(MobSipHareketCLib.StokBirim2Adi);
                SipHareketCLib.StokBirim3Adi = Common.TurkceKarakterCevir(MobSipHareketCLib.StokBirim3Adi);

                SipHareketCLib.Miktar = MobSipHareketCLib.Miktar;
                SipHareketCLib.Fiyat = MobSipHareketCLib.Fiyat;
                SipHareketCLib.Tutar = MobSipHareketCLib.Tutar;
                SipHareketCLib.Aciklama = Common.TurkceKarakterCevir(MobSipHareketCLib.Aciklama);

                gType.MobSipHareketCLibList.add(SipHareketCLib);

            }

            //-----------------------------------------
            //webservisten bilgi alıyoruz JSon metni şeklinde
            //-----------------------------------------

            //////////////////////////////////////////////
            if(MobGlobalCL.OffLineVarMi){

                // Offline saves need the customer to exist in the local customer table, because
                // its title is copied into the header.
                DbCariKart DbCariKartLib=new DbCariKart(getContext());
                MobCariKartCL MobCariKartCLib=DbCariKartLib.OkuId(SiparisCL.CariId);
                DbCariKartLib.close();
                if(!MobCariKartCLib.KayitVarmi){
                    Common.MesajUzunGoster(getContext(),"OffLine-Uyarı: Cari tanımlı değil");
                    return;
                }

                gType.MobSipFisCLib.CariUnvani=MobCariKartCLib.Unvani;

                DbSiparis DbSiparisLib=new DbSiparis(getContext());
                // The outcome is read afterwards from SiparisCL. A non-empty OffLineKayitAciklama
                // is shown as a warning and stops here; otherwise OffLineKayitSipFisId becomes the
                // new id.
                DbSiparisLib.Kayit(gType.MobSipFisCLib, gType.MobSipHareketCLibList);
                DbSiparisLib.close();

                //--------------------------------------
                if(SiparisCL.OffLineKayitAciklama.length()>0){
                    Common.MesajUzunGoster(getContext(),"OffLine-Uyarı: " + SiparisCL.OffLineKayitAciklama);
                    return;
                }

                nSipFisId=SiparisCL.OffLineKayitSipFisId;
                Common.MesajUzunGoster(getContext(),"OffLine-Bilgi: cihaza kayıt olmuştur");
                // Closes this activity and starts a new SiparisAlisFis in edit mode. The id is
                // passed as a string, so the editor reloads the stored order.
                getActivity().finish();
                Intent intent = new Intent(v.getContext(), SiparisAlisFis.class);

                intent.putExtra("ISLEMTURU", "SIPARISDUZENLEME");
                intent.putExtra("SIPARISID", ObjeDonustur.LinaString(nSipFisId));//gönderiyorum burda
                startActivity(intent);

            }

            //////////////////////////////////////////////
            if(MobGlobalCL.OffLineVarMi==false) {
                KayitOnLine(v.getContext(),gType);
            }
            //////////////////////////////////////////////
        }
    }

    /**
     * Posts the order as JSON to WSUrl + "SipKayit". The reply is handled later in processFinish,
     * so nothing after execute can rely on the save having finished.
     */
    private void KayitOnLine(final Context pContext,MobSipFisGirisGType gType) {
        String pUrl;
        String pPostData;
        ServisIstek istek;

        pUrl=MobGlobalCL.WSUrl + "SipKayit";
        pPostData=gType.JSonOlustur().toString();

        istek = (ServisIstek) new ServisIstek(pContext, new ServisIstek.AsyncResponse(){
            @Override
            public void processFinish(String result) {

                // The reply is split on "@@@". When the first part is "HATA:1071", parts 1 and 2
                // are shown joined by "-"; every other reply is parsed as JSON.
                String[] DonenDegerler = result.split("@@@");
                if (DonenDegerler[0].equals("HATA:1071")) {
                    Common.MesajUzunGoster(pContext,DonenDegerler[1] + "-" + DonenDegerler[2]);
                } else {

                    MobSipFisGirisCType cType=new MobSipFisGirisCType(result);

                    // A feedback message from the server ends the flow without reopening the
                    // screen.
                    if(cType.MobGeriBildirimCLib.GeriBildirimVarMi){
                        Common.MesajUzunGoster(pContext,cType.MobGeriBildirimCLib.Aciklama);
                        return;
                    }
                    //-----------------

                    if(cType.SipFisNo>0){

                        nSipFisId=cType.SipFisId;
                        String sMesaj="";
                        // The message depends on the kind chosen in Kayit: 0 reports a new record
                        // and 1 an update.
                        if(gType.SiparisKayitTuru==Integer.valueOf(0)){
                            sMesaj=cType.SipFisNo + " nolu fiş ile sisteme kayıt olmuştur";
                        }
                        if(gType.SiparisKayitTuru==Integer.valueOf(1)){
                            sMesaj=cType.SipFisNo + " nolu fiş güncellenmiştir";
                        }
                        Common.MesajUzunGoster(pContext,sMesaj);

                        //siparis duzenleme ekeranını açıyoruz bu ekranın veriyi alması için
                        getActivity().finish();
                        // Same restart as the offline path, but with the id returned by the
                        // server.
                        Intent intent = new Intent(pContext, SiparisAlisFis.class);

                        intent.putExtra("ISLEMTURU", "SIPARISDUZENLEME");
                        intent.putExtra("SIPARISID", ObjeDonustur.LinaString(nSipFisId));//gönderiyorum burda
                        startActivity(intent);

                    }else{
                        Common.MesajUzunGoster(pContext, "Uyarı: Fatura satış kaydı yapılamadı");
                    }
                }
            }
        }).execute(pUrl, pPostData);
    }

    /**
     * Unlike Kayit it does not call VeriDegerAtama first, so it uses the FisId last stored in
     * SiparisCL. Invoiced or unsaved orders are refused before the confirmation.
     */
    private void Iptal(View v){

        if(SiparisCL.FaturaBasilmisMi){
            Common.MesajUzunGoster(v.getContext(),"Uyarı: Fatura basılmış. İptal yapılamaz");
            return;
        }

        if(SiparisCL.FisId<=0){
            Common.MesajUzunGoster(v.getContext(),"Uyarı: Sipariş kayıtlı değil, iptal edilemez");
            return;
        }

        //İptal işlemi için emin misiniz?
        String sMesaj=" Sipariş iptal işlemi için emin misiniz ?";
        boolean bDonen=Common.MesajOnay(v.getContext(),"Bilgi",sMesaj);
        if(bDonen==false){
            return;
        }

        if(bDonen){

            //////////////////////////////////////////////
            if(MobGlobalCL.OffLineVarMi){
                // Offline cancel deletes the local order. On success it opens the customer list in
                // new-order mode without finishing this activity.
                DbSiparis DbSiparisLib=new DbSiparis(getContext());
                boolean bSil=DbSiparisLib.Sil(SiparisCL.FisId);
                DbSiparisLib.close();
                if(bSil){
                    //başarıyla silindi

                    Intent intent = new Intent(v.getContext(), CariListe.class);
                    intent.putExtra("ISLEMTURU", "CARIYENISIPARIS");
                    startActivity(intent);

                }else{
                    //silme hatası
                    Common.MesajUzunGoster(getContext(),"OffLine-Uyarı: Siparis iptal hatası");
                }
            }

            //////////////////////////////////////////////
            if(MobGlobalCL.OffLineVarMi==false) {
                IptalOnLine(v.getContext());
            }
            //////////////////////////////////////////////

        }

    }

    /**
     * Sends only the credentials and SiparisCL.FisId to WSUrl + "SipIptal"; the reply uses the
     * same "@@@" error format as the save.
     */
    private void IptalOnLine(final Context pContext) {
        String pUrl;
        String pPostData;
        ServisIstek istek;

        MobSipIptalGType gType=new MobSipIptalGType();

        gType.MobUserCLib.LisansKodu=MobGlobalCL.LisansKodu;
        gType.MobUserCLib.User=MobGlobalCL.UserKodu;
        gType.MobUserCLib.Sifre=MobGlobalCL.UserSifre;

        gType.MobUserCLib.CalismaYili=MobGlobalCL.CalismaYili;
        gType.MobUserCLib.SistemTarihi=MobGlobalCL.SistemTarihi;

        gType.SipFisId=SiparisCL.FisId;

        pUrl=MobGlobalCL.WSUrl + "SipIptal";
        pPostData=gType.JSonOlustur().toString();

        istek = (ServisIstek) new ServisIstek(pContext, new ServisIstek.AsyncResponse(){
            @Override
            public void processFinish(String result) {

                String[] DonenDegerler = result.split("@@@");
                if (DonenDegerler[0].equals("HATA:1071")) {
                    Common.MesajUzunGoster(pContext,DonenDegerler[1] + "-" + DonenDegerler[2]);
                } else {

                    MobSipIptalCType cType=new MobSipIptalCType(result);
                    if(cType.MobGeriBildirimCLib.GeriBildirimVarMi){
                        Common.MesajUzunGoster(pContext,cType.MobGeriBildirimCLib.Aciklama);
                        return;
                    }
                    //-----------------

                    //bir önceki sayfaya dön
                    getActivity().finish();
                    Intent intent = new Intent(pContext, CariListe.class);
                    intent.putExtra("ISLEMTURU", "CARIYENISIPARIS");
                    startActivity(intent);

                }
            }
        }).execute(pUrl, pPostData);
    }

    /**
     * Printing needs a stored order and stored lines, since a line with Id <= 0 has not been saved
     * yet. Offline it builds the printer text locally from the template; online it takes the ready
     * lines from the server.
     */
    private void Yazdir() {

        if (SiparisCL.KayitVarMi == false) {
            Common.MesajUzunGoster(getContext(), "Uyarı: Sipariş kayıtlı değil, yazdırılamaz");
            return;
        }

        for (MobSipHareketCL MobSipHareketCLib : SiparisCL.MobSipHareketListCLib) {
            if (MobSipHareketCLib.Id <= 0) {
                Common.MesajUzunGoster(getContext(), "Uyarı: Fiş kayıt edildikten sonra yazdırınız");
                return;
            }
        }

        //---------------------------------
        MobSipOkuGType gType=new MobSipOkuGType();
        MobSipOkuCType cType=new MobSipOkuCType();

        /////////////////////////////////
        if (MobGlobalCL.OffLineVarMi) {
            //DbSipFis nesnesine veri isteği yapıyoruz
            DbSipFis DbSipFisLib = new DbSipFis(getContext());
            // Loads the header by FisId, then the customer, the customer's branches and the order
            // lines into cType, which is exactly what SiparisTasarim and ParcaOlustur read.
            cType.MobSipFisCLib=DbSipFisLib.OkuId(SiparisCL.FisId);
            if(cType.MobSipFisCLib.KayitVarMi){

                DbCariKart DbCariKartLib = new DbCariKart(getContext());
                cType.MobCariKartCLib=DbCariKartLib.OkuId(cType.MobSipFisCLib.CariKartId);
                if(!cType.MobCariKartCLib.KayitVarmi){
                    DbSipFisLib.close();
                    Common.MesajUzunGoster(getContext(),"Uyarı: Cari tanımlı değil");
                    return;
                }
                DbCariKartLib.close();
                //------------------------------------
                DbCariSube DbCariSubeLib=new  DbCariSube(getContext());
                cType.MobCariSubeCLibList=DbCariSubeLib.Liste(cType.MobSipFisCLib.CariKartId);
                DbCariSubeLib.close();
                //------------------------------------
                DbSipHareket DbSipHareketLib = new DbSipHareket(getContext());
                cType.MobSipHareketCLibList=DbSipHareketLib.FisHareketListe(cType.MobSipFisCLib.Id);
                DbSipHareketLib.close();

                // The generated lines are kept in SiparisCL.YzcVeri, which is where YazdirmaIslemi
                // reads them from.
                cType.YzcVeri=SiparisTasarim(cType);
                SiparisCL.YzcVeri =cType.YzcVeri ;

            }
            DbSipFisLib.close();
            //-----------------------------

            //yazdırıyoruz
            YazdirmaIslemi();
        }

        /////////////////////////////////
        if(MobGlobalCL.OffLineVarMi==false) {
            YazdirOnLine(getContext());
        }
        /////////////////////////////////
        //---------------------------------
    }

    /**
     * Asks WSUrl + "SipOku" for the order. The reply's YzcVeri already holds printer lines, so the
     * local template is not used online.
     */
    private void YazdirOnLine(final Context pContext) {
        //-------------------------------------
        String pUrl;
        String pPostData;
        ServisIstek istek;

        MobSipOkuGType gType=new MobSipOkuGType();

        gType.MobUserCLib.LisansKodu=MobGlobalCL.LisansKodu;
        gType.MobUserCLib.User=MobGlobalCL.UserKodu;
        gType.MobUserCLib.Sifre=MobGlobalCL.UserSifre;

        gType.MobUserCLib.CalismaYili=MobGlobalCL.CalismaYili;
        gType.MobUserCLib.SistemTarihi=MobGlobalCL.SistemTarihi;

        gType.SipFisId=SiparisCL.FisId;

        pUrl=MobGlobalCL.WSUrl + "SipOku";
        pPostData=gType.JSonOlustur().toString();

        istek = (ServisIstek) new ServisIstek(pContext, new ServisIstek.AsyncResponse(){
            @Override
            public void processFinish(String result) {

                String[] DonenDegerler = result.split("@@@");
                if (DonenDegerler[0].equals("HATA:1071")) {
                    Common.MesajUzunGoster(pContext,DonenDegerler[1] + "-" + DonenDegerler[2]);
                } else {

                    MobSipOkuCType cType=new MobSipOkuCType(result);
                    if(cType.MobGeriBildirimCLib.GeriBildirimVarMi){
                        Common.MesajUzunGoster(pContext,cType.MobGeriBildirimCLib.Aciklama);
                        return;
                    }

                    //Wservisten alınan veriler atanıyor
                    SiparisCL.YzcVeri=cType.YzcVeri;

                    YazdirmaIslemi();

                }
            }
        }).execute(pUrl, pPostData);
        //------------------------------------
    }

    /**
     * Sends SiparisCL.YzcVeri to the printer named in MobGlobalCL.SipYaziciAdi and then closes the
     * activity. An empty list only shows a warning and leaves the screen open.
     */
    private void YazdirmaIslemi(){
        String sYaziciAdi = MobGlobalCL.SipYaziciAdi;
        if(SiparisCL.YzcVeri.size()<=0){
            Common.MesajUzunGoster(getContext(), "Uyarı: Yazdırılacak veri yok");
            return;
        }
        BluetoothYazdir obj=new BluetoothYazdir();
        obj.Yazdir(getContext(), sYaziciAdi, SiparisCL.YzcVeri);

        //bir önceki sayfaya dön
        getActivity().finish();

    }

    /**
     * Same preconditions as Yazdir. The PDF content itself comes from SiparisCL, so it shows the
     * order as held in memory. Checked PDF exceptions are only printed to the log.
     */
    private void Gonder(View v){

        if(SiparisCL.KayitVarMi==false)
        {
            Common.MesajUzunGoster(v.getContext(),"Uyarı: Sipariş kayıtlı değil, gönderilemez");
            return;
        }

        for (MobSipHareketCL MobSipHareketCLib :  SiparisCL.MobSipHareketListCLib) {
            if(MobSipHareketCLib.Id<=0){
                Common.MesajUzunGoster(v.getContext(),"Uyarı: Fiş kayıt edildikten sonra gönderiniz");
                return;
            }
        }

        //---------------------------------
        MobSipOkuCType cType=new MobSipOkuCType();

        /////////////////////////////////
        if (MobGlobalCL.OffLineVarMi) {
            //DbSipFis nesnesine veri isteği yapıyoruz
            DbSipFis DbSipFisLib = new DbSipFis(getContext());
            cType.MobSipFisCLib=DbSipFisLib.OkuId(SiparisCL.FisId);
            if(cType.MobSipFisCLib.KayitVarMi){

                DbCariKart DbCariKartLib = new DbCariKart(getContext());
                cType.MobCariKartCLib = DbCariKartLib.OkuId(cType.MobSipFisCLib.CariKartId);
                DbCariKartLib.close();
                //------------------------------------
                DbCariSube DbCariSubeLib = new DbCariSube(getContext());
                cType.MobCariSubeCLibList = DbCariSubeLib.Liste(cType.MobSipFisCLib.CariKartId);
                DbCariSubeLib.close();
                //------------------------------------
                DbSipHareket DbSipHareketLib = new DbSipHareket(getContext());
                cType.MobSipHareketCLibList = DbSipHareketLib.FisHareketListe(cType.MobSipFisCLib.Id);
                DbSipHareketLib.close();
            }
            DbSipFisLib.close();
            //-----------------------------
            // Siparişler pdf olarak izlensin
            try {
                CreatePdfWrapper();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (DocumentException e) {
                e.printStackTrace();
            }
        }
        /////////////////////////////////
        if(MobGlobalCL.OffLineVarMi==false) {
            GonderOnLine(getContext());
        }
        /////////////////////////////////
        //---------------------------------
    }

    /**
     * Calls SipOku only so that a server error or feedback message can stop the export. The PDF is
     * still built from SiparisCL, not from the reply.
     */
    private void GonderOnLine(final Context pContext) {
        //-------------------------------------
        String pUrl;
        String pPostData;
        ServisIstek istek;

        MobSipOkuGType gType=new MobSipOkuGType();

        gType.MobUserCLib.LisansKodu=MobGlobalCL.LisansKodu;
        gType.MobUserCLib.User=MobGlobalCL.UserKodu;
        gType.MobUserCLib.Sifre=MobGlobalCL.UserSifre;

        gType.MobUserCLib.CalismaYili=MobGlobalCL.CalismaYili;
        gType.MobUserCLib.SistemTarihi=MobGlobalCL.SistemTarihi;

        gType.SipFisId=SiparisCL.FisId;

        pUrl=MobGlobalCL.WSUrl + "SipOku";
        pPostData=gType.JSonOlustur().toString();

        istek = (ServisIstek) new ServisIstek(pContext, new ServisIstek.AsyncResponse(){
            @Override
            public void processFinish(String result) {

                String[] DonenDegerler = result.split("@@@");
                if (DonenDegerler[0].equals("HATA:1071")) {
                    Common.MesajUzunGoster(pContext,DonenDegerler[1] + "-" + DonenDegerler[2]);
                } else {

                    MobSipOkuCType cType=new MobSipOkuCType(result);
                    if(cType.MobGeriBildirimCLib.GeriBildirimVarMi){
                        Common.MesajUzunGoster(pContext,cType.MobGeriBildirimCLib.Aciklama);
                        return;
                    }
                    // Siparişler pdf olarak izlensin
                    try {
                        CreatePdfWrapper();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (DocumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).execute(pUrl, pPostData);
        //------------------------------------
    }

    /**
     * Fills the widgets from SiparisCL. The customer balance is shown only offline, where the
     * local customer card is loaded.
     */
    public void TasinanVeriyiGoster() {
        tvCariUnvan.setText(ObjeDonustur.LinaString(SiparisCL.MobCariOzetCLib.Unvani));
        tvCariBakiye.setText("");
        if(MobGlobalCL.OffLineVarMi){
            tvCariBakiye.setText(Common.DecimalToFormatStringOndalik2(SiparisCL.MobCariKartCLib.Bakiye) + "  " + ObjeDonustur.LinaString(SiparisCL.MobCariKartCLib.BakiyeTuru));
        }

        // Branch list starts with a fixed "Merkez" entry with id 0, followed by the customer's
        // branches. A CariSubeId of 0 therefore selects "Merkez".
        cbCariSube = new ComboBox(getContext(),spCariSube);
        cbCariSube.Ekle(Long.valueOf(0), "Merkez");
        for (MobCariSubeCL MobCariSubeCLib :  SiparisCL.MobCariSubeListCLib) {
            cbCariSube.Ekle(MobCariSubeCLib.Id, MobCariSubeCLib.Adi);
        }
        cbCariSube.ComboBoxDoldur();
        cbCariSube.SecById(SiparisCL.CariSubeId);


        cbYuklemeGrubu = new ComboBox(getContext(),spYuklemeGrubu);
        for (MobYuklemeGrubuCL MobYuklemeGrubuCLib :  MobGlobalCL.MobYuklemeGrubuList) {
            cbYuklemeGrubu.Ekle(MobYuklemeGrubuCLib.Id, MobYuklemeGrubuCLib.Adi);
        }
        cbYuklemeGrubu.ComboBoxDoldur();
        cbYuklemeGrubu.SecById(SiparisCL.YuklemeGrubu);


        tvFisNo.setText(ObjeDonustur.LinaString(SiparisCL.FisNo));
        tvFisId.setText(ObjeDonustur.LinaString(SiparisCL.FisId));
        // Label shows the invoice state from FaturaBasilmisMi; the same flag blocks save and
        // cancel.
        tvFaturaDurumu.setText("Ftr.Kesilmedi");
        if(SiparisCL.FaturaBasilmisMi){
            tvFaturaDurumu.setText("Ftr.Kesilmiş");
        }
        tvTarih.setText(SiparisCL.FisTarihi);
        editTeslimTarihi.setText(SiparisCL.TeslimTarihi);
        editAciklama.setText(SiparisCL.Aciklama);

        btnIptal.setVisibility(View.VISIBLE);//invisble;gone
        btnYazdir.setVisibility(View.VISIBLE);
        btnGonder.setVisibility(View.VISIBLE);

        // Cancel, print and send are hidden for an order that has not been stored yet. INVISIBLE
        // keeps their space in the layout, unlike GONE.
        if(!SiparisCL.KayitVarMi){
            btnIptal.setVisibility(View.INVISIBLE);//invisble;gone
            btnYazdir.setVisibility(View.INVISIBLE);
            btnGonder.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reads every widget back into SiparisCL. FisNo and FisId are parsed from their TextViews, so
     * those labels carry the ids between TasinanVeriyiGoster and this call. Combo ids pass through
     * a string before being turned into long and int.
     */
    public void VeriDegerAtama(){
        SiparisCL.FisNo=ObjeDonustur.LinaLong(tvFisNo.getText().toString());
        SiparisCL.FisId=ObjeDonustur.LinaLong(tvFisId.getText().toString());
        SiparisCL.FisTarihi=ObjeDonustur.LinaString(tvTarih.getText().toString());
        SiparisCL.TeslimTarihi=ObjeDonustur.LinaString(editTeslimTarihi.getText().toString());
        SiparisCL.Aciklama=ObjeDonustur.LinaString(editAciklama.getText().toString());
        SiparisCL.CariSubeId=ObjeDonustur.LinaLong(ObjeDonustur.LinaString(cbCariSube.SecilenIdGoster()));
        SiparisCL.YuklemeGrubu=ObjeDonustur.LinaInt(ObjeDonustur.LinaString(cbYuklemeGrubu.SecilenIdGoster()));
    }

    /////////////////////  Pdf Kayıt  /////////////////////
    private void CreatePdfWrapper() throws FileNotFoundException,DocumentException{

        // Without write permission the PDF is never created in this call. On API 23 and above a
        // request is made, either directly or after a Yes/No dialog, and the user must start the
        // export again once access is granted. Below 23 it simply returns.
        int hasWriteStoragePermission = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_CONTACTS)) {

                    CreatePdfShowMessageOKCancel("Depolama alanına erişmek için izin veriniz",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (Build.VERSION.SDK_INT >= 23) {
                                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                REQUEST_CODE_ASK_PERMISSIONS);
                                    }
                                }
                            });
                    return;
                }

                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_CODE_ASK_PERMISSIONS);
            }
            return;
        }

        CreatePdf();
    }

    private void CreatePdf()  throws FileNotFoundException,DocumentException{

        // The folder is created one level deep under the external storage root. Every export
        // writes the same file name, so the previous PDF is overwritten.
        File docsFolder = new File(Environment.getExternalStorageDirectory() + "/OrnekYazilim");
        if (!docsFolder.exists()) {
            docsFolder.mkdir();
        }

        pdfFile = new File(docsFolder.getAbsolutePath(), "SiparisAlis.pdf");
        // A FileNotFoundException here propagates out through CreatePdfWrapper to the try blocks
        // in Gonder and GonderOnLine.
        OutputStream output = new FileOutputStream(pdfFile);
        Document document = new Document();
        // The writer has to be attached before document.open(), or the document content goes
        // nowhere.
        PdfWriter.getInstance(document, output);
        document.setPageSize(PageSize.A4);
        document.open();

        final Font fontBold12;
        final Font fontNormal;
        fontBold12 = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD);
        fontNormal = new Font(Font.FontFamily.TIMES_ROMAN, 12);

        Paragraph paragraph = new Paragraph();
        paragraph.setAlignment(Paragraph.ALIGN_LEFT);
        paragraph.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 20));
        paragraph.add(Common.TurkceKarakterCevir(MobGlobalCL.FirmaAdi));
        document.add(paragraph);

        paragraph = new Paragraph();
        paragraph.setAlignment(Paragraph.ALIGN_CENTER);
        paragraph.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 20));
        paragraph.add(Common.TurkceKarakterCevir("Sipariş Formu"));
        document.add(paragraph);

        document.add(Chunk.NEWLINE);

        //-----------------------------------------------
        paragraph = new Paragraph();
        paragraph.setAlignment(Paragraph.ALIGN_LEFT);
        paragraph.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 16));
        // The title comes from SiparisCL.MobCariKartCLib, not from the cType loaded in Gonder.
        paragraph.add(Common.TurkceKarakterCevir("Unvan : " + SiparisCL.MobCariKartCLib.Unvani));
        document.add(paragraph);

        //-----------------------------------------------
        paragraph = new Paragraph();
        paragraph.setAlignment(Paragraph.ALIGN_LEFT);
        paragraph.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 16));
        paragraph.add(Common.TurkceKarakterCevir("Tarih : " + SiparisCL.FisTarihi));
        document.add(paragraph);

        //-----------------------------------------------
        paragraph = new Paragraph();
        paragraph.setAlignment(Paragraph.ALIGN_LEFT);
        paragraph.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 16));
        paragraph.add(Common.TurkceKarakterCevir("Teslim Tarih : " + SiparisCL.TeslimTarihi));
        document.add(paragraph);

        //-----------------------------------------------
        paragraph = new Paragraph();
        paragraph.setAlignment(Paragraph.ALIGN_LEFT);
        paragraph.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 16));
        // YuklemeGrubu is an int id, so the PDF prints the number, not the group's name.
        paragraph.add(Common.TurkceKarakterCevir("Yukleme Grubu : " + SiparisCL.YuklemeGrubu));
        document.add(paragraph);

        //-----------------------------------------------
        paragraph = new Paragraph();
        paragraph.setAlignment(Paragraph.ALIGN_LEFT);
        paragraph.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 16));
        paragraph.add(Common.TurkceKarakterCevir("Açıklama : " + SiparisCL.Aciklama));
        document.add(paragraph);

        document.add(Chunk.NEWLINE);

        //-----------------------------------------------
        PdfPTable table = new PdfPTable(5);
        table.setWidthPercentage(100);
        table.setSpacingBefore(0f);
        table.setSpacingAfter(0f);
        float[] width = {2f, 5f, 2f, 2f, 3f};
        table.setWidths(width);

            PdfPCell cell = new PdfPCell(new Phrase("Stok Kodu"));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setMinimumHeight(30f);
            cell.setColspan(1);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase("Stok Adı"));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setColspan(1);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase("Miktar"));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setColspan(1);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase("Fiyat"));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setColspan(1);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase("Tutar"));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setColspan(1);
            table.addCell(cell);

            //---------------------------------
            table.setHeaderRows(1);

            ////////////////////
            BigDecimal nToplam=new BigDecimal("0");

            for (MobSipHareketCL MobSipHareketCLib :  SiparisCL.MobSipHareketListCLib) {

                //StokKodu
                cell = new PdfPCell(new Phrase(ObjeDonustur.LinaString(MobSipHareketCLib.StokKartKodu)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setColspan(1);
                table.addCell(cell);

                //StokAdi
                cell = new PdfPCell(new Phrase(Common.TurkceKarakterCevir(MobSipHareketCLib.StokAdi)));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setColspan(1);
                table.addCell(cell);

                //Miktar
                cell = new PdfPCell(new Phrase(Common.DecimalToFormatStringOndalik3(MobSipHareketCLib.Miktar)));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setColspan(1);
                table.addCell(cell);

                //Fiyat
                cell = new PdfPCell(new Phrase(Common.DecimalToFormatStringOndalik2(MobSipHareketCLib.Fiyat)));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setColspan(1);
                table.addCell(cell);

                //Tutar
                cell = new PdfPCell(new Phrase(Common.DecimalToFormatStringOndalik2(MobSipHareketCLib.Tutar)));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setColspan(1);
                table.addCell(cell);

                //Toplam
                nToplam=nToplam.add(MobSipHareketCLib.Tutar);

            }

            //-----------------------------------------------
            //Satır eklemek için
            ///////////////////////////////////////////////////////////////
            cell = new PdfPCell(new Phrase(""));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setColspan(1);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase("TOPLAM...",fontBold12));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(1);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(""));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(1);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(""));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(1);
            table.addCell(cell);

            ///////////////////////////
            //Toplam
            cell = new PdfPCell(new Phrase(Common.DecimalToFormatStringOndalik2(nToplam)));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(1);
            table.addCell(cell);
            ///////////////////////////////////////////////////////////////

            //-----------------------------------------------
            document.add(table);

        //-----------------------------------------------
        document.close();

        //-----------------------------------------------
        CreatePdfIzleme();
    }

    /**
     * Looks for any activity that handles application/pdf; the test intent has a type but no data.
     * With none found, a toast is shown instead.
     */
    private void CreatePdfIzleme() {

        PackageManager packageManager = getContext().getPackageManager();

        Intent testIntent = new Intent(Intent.ACTION_VIEW);

        testIntent.setType("application/pdf");

        List<ResolveInfo> list = packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);

        if (list.size() > 0) {

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.fromFile(pdfFile);
            intent.setDataAndType(uri, "application/pdf");
            startActivity(intent);

        } else {

            Toast.makeText(getContext(), "PDF görüntülemek için Pdf görüntüleyici edinin", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * "Evet" runs okListener and "Hayır" only dismisses the dialog.
     */
    private void CreatePdfShowMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setPositiveButton("Evet", okListener)
                .setNegativeButton("Hayır", null)
                .create()
                .show();
    }
    /////////////////////  Pdf Kayıt Sonu /////////////////////

    private List<String> SiparisTasarim(MobSipOkuCType pType) {

        // The template is a list of lines whose fields are separated by ";". DETAYBASLANGIC and
        // DETAYBITIS marker lines split it into a header section, a body repeated once per order
        // line, and a footer. Any problem shows a message and returns an empty list, which
        // YazdirmaIslemi then reports as nothing to print.
        List<String> cDonus = new ArrayList<String>();

        //-------------------------------

        if (MobGlobalCL.SiparisTasarim.size() <= 0) {
            Common.MesajUzunGoster(getContext(), "Uyarı: Tasarım yapılmamış");
            return cDonus;
        }

        //-------------------------------
        for (String SatirTasarim : MobGlobalCL.SiparisTasarim) {

            // split drops trailing empty strings, so a line made only of separators such as ";;"
            // gives zero parts and stops the build.
            final String[] SatirParca = SatirTasarim.split(";");

            if (SatirParca.length <= 0) {
                Common.MesajUzunGoster(getContext(), "Uyarı: " + SatirTasarim + " düzenlenemiyor");
                return cDonus;
            }

        }

        //----------------------------------------------------
        List<String> UstBolge = new ArrayList<String>();
        List<String> GovdeBolge = new ArrayList<String>();
        List<String> AltBolge = new ArrayList<String>();

        ///Üst Bölge
        for (String SatirTasarim : MobGlobalCL.SiparisTasarim) {

            final String[] SatirParca = SatirTasarim.split(";");

            if (SatirParca[0].trim().equals("DETAYBASLANGIC")) {
                break;
            }

            UstBolge.add(SatirTasarim);

        }

        ///Gövde Bölge
        boolean bGovdeIcinde = false;
        for (String SatirTasarim : MobGlobalCL.SiparisTasarim) {

            final String[] SatirParca = SatirTasarim.split(";");

            if (SatirParca[0].trim().equals("DETAYBASLANGIC")) {
                bGovdeIcinde = true;
                continue;
            }

            if (SatirParca[0].trim().equals("DETAYBITIS")) {
                break;
            }

            if (bGovdeIcinde == false) {
                continue;
            }

            GovdeBolge.add(SatirTasarim);

        }

        ///Alt Bölge
        boolean bAltBolgeIcinde = false;
        for (String SatirTasarim : MobGlobalCL.SiparisTasarim) {

            final String[] SatirParca = SatirTasarim.split(";");

            if (SatirParca[0].trim().equals("DETAYBITIS")) {
                bAltBolgeIcinde = true;
                continue;
            }

            if (bAltBolgeIcinde == false) {
                continue;
            }

            AltBolge.add(SatirTasarim);

        }

        ///////////////////////////////////
        if (UstBolge.size() <= 0) {
            Common.MesajUzunGoster(getContext(), "Uyarı: Tasarım üst bölge tanımsız");
            return cDonus;
        }

        if (GovdeBolge.size() <= 0) {
            Common.MesajUzunGoster(getContext(), "Uyarı: Tasarım gövde bölge tanımsız");
            return cDonus;
        }

        if (AltBolge.size() <= 0) {
            Common.MesajUzunGoster(getContext(), "Uyarı: Tasarım alt bölge tanımsız");
            return cDonus;
        }

        ///////////////////////////////////
        //küçük punto büyük punto eklentisi
        if (MobGlobalCL.SiparisYaziPunto.trim().equals("B")) {//sipariş yazıcı ayarlardan
            char cBuyukFont = 18;
            cDonus.add(Character.toString(cBuyukFont));
        }
        if (MobGlobalCL.SiparisYaziPunto.trim().equals("K")) {
            char cKucukFont = 15;
            cDonus.add(Character.toString(cKucukFont));
        }

        ///////////////////////////////////
        //Üst Bölge Yazdırılıyor
        ///////////////////////////////////
        for (String SatirTasarim : UstBolge) {

            final String[] SatirParca = SatirTasarim.split(";");
            String YaziciSatir = "";

            for (String SatirDetay : SatirParca) {

                YaziciSatir = YaziciSatir + ParcaOlustur(pType, new MobSipHareketCL(), SatirDetay);//Üst Bölge için dışarıdan verilen veriler kullanılıyor

            }

            cDonus.add(YaziciSatir);

        }

        ///////////////////////////////////
        //Gövde Bölge Yazdırılıyor
        ///////////////////////////////////
        for (final MobSipHareketCL MobSipHareketCLib : pType.MobSipHareketCLibList) {

            for (String SatirTasarim : GovdeBolge) {

                final String[] SatirParca = SatirTasarim.split(";");
                String YaziciSatir = "";

                for (String SatirDetay : SatirParca) {

                    YaziciSatir = YaziciSatir + ParcaOlustur(pType, MobSipHareketCLib , SatirDetay);//Gövde için dışarıdan verilen veriler kullanılıyor

                }

                cDonus.add(YaziciSatir);

            }

        }

        ///////////////////////////////////
        //Alt Bölge Yazdırılıyor
        ///////////////////////////////////
        for (String SatirTasarim : AltBolge) {

            final String[] SatirParca = SatirTasarim.split(";");
            String YaziciSatir = "";

            for (String SatirDetay : SatirParca) {

                YaziciSatir = YaziciSatir + ParcaOlustur(pType, new MobSipHareketCL(), SatirDetay);//Alt Bölge için dışarıdan verilen veriler kullanılıyor

            }

            cDonus.add(YaziciSatir);

        }

        ///////////////////////////////////
        return cDonus;
    }

    /**
     * Each field has the form NAME(width). Both parentheses become "&&" before splitting, so
     * "CARIUNVANI(30)" becomes "CARIUNVANI&&30&&", which splits to ["CARIUNVANI", "30"]. Part 0
     * selects the command and part 1 is its argument, usually a width. A field without parentheses
     * leaves KomutAlan as "".
     */
    private String ParcaOlustur(MobSipOkuCType pType, MobSipHareketCL pHareket,String pSatirDetay) {

        String cDonen = "";
        String SatirDetayGercekDurumu = pSatirDetay;
        pSatirDetay=pSatirDetay.replace("(", "&&").replace(")", "&&");
        final String[] ParcaDetay = pSatirDetay.split("&&");

        //----------------------------------------------------
        //Bu kontroller ayrıyeten yapılmıyor, buraya geldiği zaman yapılıyor
        String KomutAdi = ParcaDetay[0];
        String KomutAlan = "";

        // "X()" splits to just ["X"], because trailing empty parts are dropped, so an empty pair
        // of parentheses alone does not trigger this warning.
        if (ParcaDetay.length > 1) {
            KomutAlan = ParcaDetay[1];
            if (KomutAlan.equals("")) {
                Common.MesajUzunGoster(getContext(), "Uyarı: " + SatirDetayGercekDurumu + "-Tasarımda işlem alanı tanımsız");
                return cDonen;
            }
        }

        // Catches fields such as "(5)", which split to ["", "5"].
        if (KomutAdi.equals("")) {
            Common.MesajUzunGoster(getContext(), "Uyarı: " + SatirDetayGercekDurumu + "-Tasarımda yapılacak işlem tanımsız");
            return cDonen;
        }

        //----------------------------------------------------
        if (KomutAdi.trim().equals("BOSLUK")) {//boşluk bırakma
            int nToplam = ObjeDonustur.LinaInt(KomutAlan);
            cDonen = Common.Bosluk(nToplam);
            return cDonen;
        }

        if (KomutAdi.trim().equals("BASLIK")) {
            cDonen = Common.TurkceKarakterCevir(KomutAlan);
            return cDonen;
        }

        // Returns a single control character with code 12, on its own and without a width.
        if (KomutAdi.trim().equals("SAYFAATLA")) {
            char cSayfaAtla = 12;
            cDonen = Character.toString(cSayfaAtla);
            return cDonen;
        }

        //----------------------------CARI KART BÖLGESİ----------------------------
        if (KomutAdi.trim().equals("CARIUNVANI")) {
            int nBoyut = ObjeDonustur.LinaInt(KomutAlan);
            cDonen = Common.MetinSabit(Common.TurkceKarakterCevir(pType.MobCariKartCLib.Unvani), nBoyut);
            return cDonen;
        }

        // Uses the first branch whose Id matches the header's CariKartSubeId. If none matches, an
        // empty name is formatted; a header branch of 0 matches only if the loaded list has an
        // entry with Id 0.
        if (KomutAdi.trim().equals("CARISUBEADI")) {

            String sSubeAdi = "";
            for (MobCariSubeCL SubeCLib : pType.MobCariSubeCLibList) {
                if (SubeCLib.Id == pType.MobSipFisCLib.CariKartSubeId) {
                    sSubeAdi = SubeCLib.Adi;
                    break;
                }
            }
            int nBoyut = ObjeDonustur.LinaInt(KomutAlan);
            cDonen = Common.MetinSabit(Common.TurkceKarakterCevir(sSubeAdi), nBoyut);
            return cDonen;

        }

        // The sales rep name comes from global settings, not from the order or customer data.
        if (KomutAdi.trim().equals("PLASIYER") ) {
            int nBoyut = ObjeDonustur.LinaInt(KomutAlan);
            cDonen = Common.MetinSabit(Common.TurkceKarakterCevir(MobGlobalCL.CariKartPlasiyerAdi), nBoyut);
            return cDonen;
        }

        if (KomutAdi.trim().equals("CARIADRES1")) {
            int nBoyut = ObjeDonustur.LinaInt(KomutAlan);
            cDonen = Common.MetinSabit(Common.TurkceKarakterCevir(pType.MobCariKartCLib.Adres1), nBoyut);
            return cDonen;
        }

        if (KomutAdi.trim().equals("CARIADRES2")) {
            int nBoyut = ObjeDonustur.LinaInt(KomutAlan);
            cDonen = Common.MetinSabit(Common.TurkceKarakterCevir(pType.MobCariKartCLib.Adres2), nBoyut);
            return cDonen;
        }

        if (KomutAdi.trim().equals("CARIVERGIDAIRESI")) {
            int nBoyut = ObjeDonustur.LinaInt(KomutAlan);
            cDonen = Common.MetinSabit(Common.TurkceKarakterCevir(pType.MobCariKartCLib.VergiDairesi), nBoyut);
            return cDonen;
        }

        if (KomutAdi.trim().equals("CARIVERGINOSU")) {
            int nBoyut = ObjeDonustur.LinaInt(KomutAlan);
            cDonen = Common.MetinSabit(Common.TurkceKarakterCevir(pType.MobCariKartCLib.VergiNosu), nBoyut);
            return cDonen;
        }

        //----------------------------FIŞ BÖLGESİ----------------------------
        if (KomutAdi.trim().equals("FISNO")) {
            int nBoyut = ObjeDonustur.LinaInt(KomutAlan);
            cDonen = Common.SayiToMetinSolaEkle(pType.MobSipFisCLib.FisNo, nBoyut, " ");
            return cDonen;
        }

        if (KomutAdi.trim().equals("SIPTARIHI")) {
            int nBoyut = ObjeDonustur.LinaInt(KomutAlan);
            cDonen = Common.MetinSabit(Common.TurkceKarakterCevir(pType.MobSipFisCLib.FisTarihi), nBoyut);
            return cDonen;
        }

        if (KomutAdi.trim().equals("TESLIMTARIHI")) {
            int nBoyut = ObjeDonustur.LinaInt(KomutAlan);
            cDonen = Common.MetinSabit(Common.TurkceKarakterCevir(pType.MobSipFisCLib.TeslimTarihi), nBoyut);
            return cDonen;
        }

        if (KomutAdi.trim().equals("SAAT")) {
            int nBoyut = ObjeDonustur.LinaInt(KomutAlan);
            cDonen = Common.SayiToMetinSolaEkle(pType.MobSipFisCLib.Saat, nBoyut, " ");
            return cDonen;
        }

        if (KomutAdi.trim().equals("DAKIKA")) {
            int nBoyut = ObjeDonustur.LinaInt(KomutAlan);
            cDonen = Common.SayiToMetinSolaEkle(pType.MobSipFisCLib.Dakika, nBoyut, " ");
            return cDonen;
        }

        //----------------------------DETAY BÖLGESİ----------------------------
        //sipariş panelinde hareket için tek bilgi var
        if (KomutAdi.trim().equals("STOKKODU")) {//StokKodu
            int nBoyut = ObjeDonustur.LinaInt(KomutAlan);
            cDonen = Common.SayiToMetinSolaEkle(pHareket.StokKartKodu, nBoyut, " ");
            return cDonen;
        }

        if (KomutAdi.trim().equals("STOKADI")) {//StokAdi
            int nBoyut = ObjeDonustur.LinaInt(KomutAlan);
            cDonen = Common.MetinSabit(Common.TurkceKarakterCevir(pHareket.StokAdi), nBoyut);
            return cDonen;
        }

        if (KomutAdi.trim().equals("BIRIM")) {//StokBirimi
            int nBoyut = ObjeDonustur.LinaInt(KomutAlan);
            cDonen = Common.MetinSabit(Common.TurkceKarakterCevir(pHareket.StokBirimAdi), nBoyut);
            return cDonen;
        }

        // Quantity is formatted with three decimals, price and amount with two, and the result is
        // then fitted to nBoyut with spaces.
        if (KomutAdi.trim().equals("MIKTAR")) {//Miktar
            int nBoyut = ObjeDonustur.LinaInt(KomutAlan);
            cDonen = Common.MetinSolaEkle(Common.DecimalToFormatStringOndalik3(pHareket.Miktar), nBoyut," ");
            return cDonen;
        }

        if (KomutAdi.trim().equals("FIYAT")) {//Fiyat
            int nBoyut = ObjeDonustur.LinaInt(KomutAlan);
            cDonen = Common.MetinSolaEkle(Common.DecimalToFormatStringOndalik2(pHareket.Fiyat), nBoyut," ");
            return cDonen;
        }

        if (KomutAdi.trim().equals("TUTAR")) {//Tutar
            int nBoyut = ObjeDonustur.LinaInt(KomutAlan);
            cDonen = Common.MetinSolaEkle(Common.DecimalToFormatStringOndalik2(pHareket.Tutar), nBoyut, " ");
            return cDonen;
        }

        // An unknown command name returns "" with no message, so a misspelled field just
        // disappears from the printed line.
        return cDonen;
    }
}
