/*
 * Lets the user add, change and remove the item lines of a document held in the static IrsaliyeCL
 * state, one stock item at a time. An item comes from either the StokListe picker or a ZXing
 * barcode scan. StokOkuOnLine fetches it from the StokKartOku web service, and StokBilgileriniAta
 * fills the form and unit spinner from the reply. Ekle appends a new MobIrsHareketCL to
 * IrsaliyeCL.MobIrsHareketListCLib, while Duzenle and Iptal act on the line the host placed in
 * IrsaliyeCL.MobIrsHareketCLib. The host must call TasinanVeriyiGoster first, because it switches
 * the form between add and edit mode and records which list index Duzenle and Iptal work on.
 */
package com.calbevan.ticari.Irsaliye.CIslem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.calbevan.ticari.Irsaliye.CLib.IrsaliyeCL;
import com.calbevan.ticari.Irsaliye.CLib.MobIrsHareketCL;
import com.calbevan.ticari.Irsaliye.CType.MobIrsHareketIptalCType;
import com.calbevan.ticari.Irsaliye.CType.MobIrsHareketIptalGType;
import com.calbevan.ticari.R;
import com.calbevan.ticari.Stok.CIslem.StokListe;
import com.calbevan.ticari.Stok.CLib.MobStokOzetCL;
import com.calbevan.ticari.Stok.CType.MobStokKartCType;
import com.calbevan.ticari.Stok.CType.MobStokKartGType;
import com.calbevan.ticari.Utility.ComboBox;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.Utility.ServisIstek;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

/**
 * Implementing IrsaliyeAlisFis.IrsaliyeAlisVeriTasima lets the host activity call
 * TasinanVeriyiGoster on this fragment whenever it wants the form reset or loaded with a line to
 * edit.
 */
public class IrsaliyeAlisFisUrunGiris  extends Fragment implements IrsaliyeAlisFis.IrsaliyeAlisVeriTasima{
    EditText editStokId,editStokKodu,editStokBarkod,editStokAdi,editMiktar,editFiyat,editTutar,editAciklama;
    Spinner spStokBirim;
    Button btnUrunSec,btnBarkodOku,btnHesapla,btnYeni,btnEkle,btnDuzenle,btnSatirIptal;
    /**
     * Rebuilt from scratch each time an item or a line is loaded. Ekle and Duzenle read the
     * selected unit id and name from it, so a stock card or edit line must have been loaded before
     * either runs.
     */
    ComboBox cbStokBirim;

    /**
     * Position in IrsaliyeCL.MobIrsHareketListCLib of the line being edited, or -1 when none is.
     * Only TasinanVeriyiGoster sets it, and Duzenle and Iptal refuse to act while it is negative.
     */
    int nHareketDuzenlemeArrayIndex=-1;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        setRetainInstance(true); // setRetainInstance true olursa propertylerin datalarını saklıyor false olursa saklamıyor.
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View myView = inflater.inflate(R.layout.irsaliye_alisfisurungiris, container, false);
        editStokId = (EditText)  myView.findViewById(R.id.editIrsaliyeAlisUrunGirisStokId);
        editStokKodu = (EditText)  myView.findViewById(R.id.editIrsaliyeAlisUrunGirisStokKodu);
        editStokBarkod = (EditText)  myView.findViewById(R.id.editIrsaliyeAlisUrunGirisStokBarkod);
        editStokAdi = (EditText)  myView.findViewById(R.id.editIrsaliyeAlisUrunGirisStokAdi);
        spStokBirim = (Spinner) myView.findViewById(R.id.spIrsaliyeAlisUrunGirisStokBirim);
        editMiktar = (EditText)  myView.findViewById(R.id.editIrsaliyeAlisUrunGirisMiktar);
        editFiyat = (EditText)  myView.findViewById(R.id.editIrsaliyeAlisUrunGirisFiyat);
        editTutar = (EditText)  myView.findViewById(R.id.editIrsaliyeAlisUrunGirisTutar);
        editAciklama = (EditText)  myView.findViewById(R.id.editIrsaliyeAlisUrunGirisAciklama);
        // Every input starts disabled. Unit, quantity, price and note are enabled only once a
        // stock card or an edit line is loaded. The total field is never enabled here because only
        // Hesapla writes it.
        editStokId.setEnabled(false);
        editStokKodu.setEnabled(false);
        editStokKodu.setEnabled(false);
        editStokBarkod.setEnabled(false);
        editStokAdi.setEnabled(false);
        spStokBirim.setEnabled(false);
        editMiktar.setEnabled(false);
        editFiyat.setEnabled(false);
        editTutar.setEnabled(false);
        editAciklama.setEnabled(false);

        btnUrunSec = (Button) myView.findViewById(R.id.btnIrsaliyeAlisUrunSec);
        btnBarkodOku = (Button) myView.findViewById(R.id.btnIrsaliyeAlisUrunBarkodOku);
        btnHesapla = (Button) myView.findViewById(R.id.btnIrsaliyeAlisUrunHesapla);
        btnYeni = (Button) myView.findViewById(R.id.btnIrsaliyeAlisUrunYeni);
        btnEkle = (Button) myView.findViewById(R.id.btnIrsaliyeAlisUrunEkle);
        btnDuzenle = (Button) myView.findViewById(R.id.btnIrsaliyeAlisUrunDuzenle);
        btnSatirIptal = (Button) myView.findViewById(R.id.btnIrsaliyeAlisUrunIptal);

        btnUrunSec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), StokListe.class);
                intent.putExtra("ISLEMTURU", "IRSALIYEALISURUN");
                // Request code 1071 is matched in onActivityResult, which expects the chosen item
                // as a string in the SECILENURUN extra.
                startActivityForResult(intent,1071);
            }
        });

        btnBarkodOku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // forSupportFragment makes the scan result come back to this fragment's
                // onActivityResult under IntentIntegrator.REQUEST_CODE rather than only to the
                // activity.
                IntentIntegrator integrator = IntentIntegrator.forSupportFragment(IrsaliyeAlisFisUrunGiris.this);
                integrator.setPrompt("Barkodu taramak için vizördeki dikdörtgenin içerisine yerleştirin.");
                integrator.setOrientationLocked(false);
                integrator.setBarcodeImageEnabled(false);
                integrator.setBeepEnabled(true);
                integrator.initiateScan();
            }
        });

        btnHesapla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 Hesapla();
            }
        });
        btnYeni.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Temizle();
            }
        });
        btnEkle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The form is cleared only when Ekle succeeds, so a failed validation leaves the
                // user's input in place for correction.
                if (Ekle(v))
                    Temizle();
            }
        });
        btnDuzenle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Duzenle(v))
                    Temizle();
            }
        });
        btnSatirIptal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Iptal(v);
            }
        });
        return myView;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // The fragment is visible but its menu is being hidden, i.e. it is losing focus.
        if(isVisible() && !menuVisible)
        {
            VeriDegerAtama();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Id of the picked summary is used; the full card is then read from the service
        // by id ("K" mode).
        if (requestCode == 1071 && resultCode == Activity.RESULT_OK) {
            final String reply = data.getStringExtra("SECILENURUN");
            MobStokOzetCL MobStokOzetCLib = new MobStokOzetCL(reply);
            StokOkuOnLine(getContext(),"K",MobStokOzetCLib.Id,"");
            return;
        }

        // ZXing reports a cancelled scan as a non-null result with null contents, hence the toast.
        // A null result means the intent was not a scan result at all, so it is handed back to the
        // superclass.
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            final IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                if (result.getContents() == null) {
                    Toast.makeText(getActivity(), "Barkod okuma iptal edildi", Toast.LENGTH_LONG).show();
                } else {
                    String sBarKodKodu=result.getContents();
                    // A scanned code is looked up by barcode ("B" mode) with a zero stock id,
                    // since the id is unknown at this point.
                    StokOkuOnLine(getContext(),"B",0,sBarKodKodu);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void StokOkuOnLine(Context pContext,String pOkumaTuru,long pStokId,String pBarkod){

        // The duplicate check runs only when the global setting equals 1. In "K" mode lines are
        // matched on StokKartId, and in "B" mode on exact barcode text. The first match triggers
        // one confirmation and the loop stops. Declining returns before any request is sent, while
        // accepting continues to the lookup.
        if (MobGlobalCL.MukerrerStokIcinOnayIstenirMi == 1) {
            if (pOkumaTuru.equals("K")) {
                for (MobIrsHareketCL MobIrsHareketCLib : IrsaliyeCL.MobIrsHareketListCLib) {
                    if (MobIrsHareketCLib.StokKartId == pStokId) {
                        boolean bDonen =Common.MesajOnay(getContext(), "Ürün Tekrar Ekleme Onayı","Bu ürün daha önce eklenmiş. Yine de tekrar eklensin mi?");
                        if (!bDonen)
                            return;
                        break;
                    }
                }
            }
            else if(pOkumaTuru.equals("B")) {
                for (MobIrsHareketCL MobIrsHareketCLib : IrsaliyeCL.MobIrsHareketListCLib) {
                    if (MobIrsHareketCLib.StokBarkod.equals(pBarkod)) {
                        boolean bDonen =Common.MesajOnay(getContext(), "Ürün Tekrar Ekleme Onayı","Bu ürün daha önce eklenmiş. Yine de tekrar eklensin mi?");
                        if (!bDonen)
                            return;
                        break;
                    }
                }
            }

        }


        MobStokKartGType gType = new MobStokKartGType();
        MobStokKartCType cType = new MobStokKartCType();
        gType.MobUserCLib.LisansKodu = MobGlobalCL.LisansKodu;
        gType.MobUserCLib.User = MobGlobalCL.UserKodu;
        gType.MobUserCLib.Sifre = MobGlobalCL.UserSifre;
        gType.MobUserCLib.CalismaYili = MobGlobalCL.CalismaYili;
        // The card is requested with the document's account id and the user credentials held in
        // MobGlobalCL. Exactly one of StokKartId or StokBarkod is filled, and StokBarkodOkuMu is
        // set to say which one.
        gType.CariKartId = IrsaliyeCL.CariId;
        if (pOkumaTuru.equals("K")) {
            gType.StokKartId = pStokId;
            gType.StokBarkodOkuMu = false;
        }
        if (pOkumaTuru.equals("B")) {
            gType.StokBarkod = pBarkod;
            gType.StokBarkodOkuMu = true;
        }

        //Online Veri Çekelim
        String pUrl = MobGlobalCL.WSUrl + "StokKartOku";
        String pPostData = gType.JSonOlustur().toString();
        ServisIstek istek=(ServisIstek) new com.calbevan.ticari.Utility.ServisIstek(pContext, new com.calbevan.ticari.Utility.ServisIstek.AsyncResponse() {
            @Override
            public  void processFinish(String result) {
                // The reply is parsed in the processFinish callback. A first "@@@"-separated token
                // of "HATA:1071" marks an error whose next two tokens are shown joined by a dash.
                // For example, "HATA:1071@@@A@@@B" shows "A-B".
                String[] DonenDegerler = result.split("@@@");
                if (DonenDegerler[0].equals("HATA:1071")) {
                    Common.MesajUzunGoster(pContext,DonenDegerler[1] + "-" + DonenDegerler[2]);
                }
                else {
                    // Anything else is parsed as a stock card. Feedback flagged in the reply is
                    // shown instead of loading the item, so the form only changes on a clean
                    // reply.
                    MobStokKartCType cType=new MobStokKartCType(result);
                    if (cType.MobGeriBildirimCLib.GeriBildirimVarMi) {
                        Common.MesajUzunGoster(pContext,cType.MobGeriBildirimCLib.Aciklama);
                    }
                    else
                       StokBilgileriniAta(cType);
                }
            }
        }).execute(pUrl,pPostData);
    }

    private void StokBilgileriniAta(MobStokKartCType cType){
        // The old adapter is dropped first so units of a previously loaded item don't linger. Unit
        // 1 is always added, while units 2 and 3 are added only when their ids are positive. The
        // card's AktifFaturaBirimId then picks the initial selection.
        spStokBirim.setAdapter(null);
        cbStokBirim = new ComboBox(getContext(), spStokBirim);
        cbStokBirim.Ekle(cType.MobStokKartCLib.StokBirim1Id, cType.MobStokKartCLib.Birim1Adi);
        if (cType.MobStokKartCLib.StokBirim2Id>0)
            cbStokBirim.Ekle(cType.MobStokKartCLib.StokBirim2Id, cType.MobStokKartCLib.Birim2Adi);
        if (cType.MobStokKartCLib.StokBirim3Id>0)
            cbStokBirim.Ekle(cType.MobStokKartCLib.StokBirim3Id, cType.MobStokKartCLib.Birim3Adi);
        cbStokBirim.ComboBoxDoldur();
        cbStokBirim.SecById(cType.MobStokKartCLib.AktifFaturaBirimId);
        // The whole card is kept in shared state because Ekle copies the three unit ids and names
        // from it into the new line.
        IrsaliyeCL.MobStokKartCLib=cType.MobStokKartCLib;
        editStokId.setText(ObjeDonustur.LinaString(cType.MobStokKartCLib.Id));
        editStokKodu.setText(ObjeDonustur.LinaString(cType.MobStokKartCLib.Kodu));
        editStokBarkod.setText(ObjeDonustur.LinaString(cType.MobStokKartCLib.Barkod));
        editStokAdi.setText(ObjeDonustur.LinaString(cType.MobStokKartCLib.Adi));
        editFiyat.setText(Common.DecimalToFormatStringOndalik2(cType.MobStokKartCLib.Fiyati));
        spStokBirim.setEnabled(true);
        editMiktar.setEnabled(true);
        editFiyat.setEnabled(true);
        editAciklama.setEnabled(true);
        // Recomputes the total from the freshly set price and whatever quantity is currently
        // typed.
        Hesapla();
    }
    /**
     * Resets the form to its empty, disabled state. It does not touch nHareketDuzenlemeArrayIndex;
     * TasinanVeriyiGoster resets that.
     */
    private void Temizle() {
        editStokId.setText("");
        editStokKodu.setText("");
        editStokBarkod.setText("");
        editStokAdi.setText("");
        spStokBirim.setAdapter(null);
        editMiktar.setText("");
        editFiyat.setText("");
        editTutar.setText("");
        editAciklama.setText("");
        spStokBirim.setEnabled(false);
        editMiktar.setEnabled(false);
        editFiyat.setEnabled(false);
        editTutar.setEnabled(false);
        editAciklama.setEnabled(false);
    }

    /**
     * Total is quantity times price, rounded to 2 decimals away from zero. For example, 3 × 1.235
     * = 3.705 becomes 3.71, and 2 × 0.333 = 0.666 becomes 0.67.
     */
    private void Hesapla() {
        BigDecimal nMiktar=ObjeDonustur.LinaDecimal(editMiktar.getText().toString());
        BigDecimal nFiyat=ObjeDonustur.LinaDecimal(editFiyat.getText().toString());
        BigDecimal nTutar=new BigDecimal(BigInteger.ZERO,2);
        nTutar=nMiktar.multiply(nFiyat).setScale(2,RoundingMode.UP);
        editTutar.setText(Common.DecimalToFormatStringOndalik2(nTutar));
    }


    /**
     * Validates the form, then appends a new line and returns true, or shows a message and returns
     * false. The stock id, and the stock code read as a number, must both be positive. The
     * quantity must be above zero.
     */
    private boolean Ekle(final View v) {
        if (ObjeDonustur.LinaLong(editStokId.getText().toString())<=0) {
            Common.MesajUzunGoster(v.getContext(),"Stok Id seçilmemiş");
            return false;
        }
        if (ObjeDonustur.LinaLong(editStokKodu.getText().toString()) <= 0) {
            Common.MesajUzunGoster(v.getContext(), "Stok kodu seçilmemiş");
            return false;
        }
        BigDecimal nMiktar = ObjeDonustur.LinaDecimal(editMiktar.getText().toString());
        if (nMiktar.compareTo(BigDecimal.ZERO)<=0){
            Common.MesajUzunGoster(v.getContext(),"Miktar tanımsız");
            return false;
        }
        // Recomputing before copying ensures the stored Tutar matches the quantity and price
        // actually saved, even if the user edited them without pressing the calculate button.
        Hesapla();
        MobIrsHareketCL MobIrsHareketCLib=new MobIrsHareketCL();

        // Id 0 marks a line not yet saved on the server. Iptal relies on this to remove such lines
        // locally instead of calling the service.
        MobIrsHareketCLib.Id=0L;
        MobIrsHareketCLib.StokKartId=ObjeDonustur.LinaLong(editStokId.getText().toString());
        MobIrsHareketCLib.StokKartKodu=ObjeDonustur.LinaLong(editStokKodu.getText().toString());
        MobIrsHareketCLib.StokBarkod=ObjeDonustur.LinaString(editStokBarkod.getText().toString());
        MobIrsHareketCLib.StokAdi=ObjeDonustur.LinaString(editStokAdi.getText().toString());
        MobIrsHareketCLib.StokBirimId=ObjeDonustur.LinaLong(ObjeDonustur.LinaString(cbStokBirim.SecilenIdGoster()));
        MobIrsHareketCLib.StokBirimAdi = ObjeDonustur.LinaString(ObjeDonustur.LinaString(cbStokBirim.SecilenAdiGoster()));
        MobIrsHareketCLib.Miktar=ObjeDonustur.LinaDecimal(editMiktar.getText().toString());
        MobIrsHareketCLib.Fiyat=ObjeDonustur.LinaDecimal(editFiyat.getText().toString());
        MobIrsHareketCLib.Tutar=ObjeDonustur.LinaDecimal(editTutar.getText().toString());
        MobIrsHareketCLib.Aciklama=ObjeDonustur.LinaString(editAciklama.getText().toString());
        // Unit options come from the last card stored by StokBilgileriniAta, so the line can
        // rebuild its unit spinner later in edit mode.
        MobIrsHareketCLib.StokBirim1Id = IrsaliyeCL.MobStokKartCLib.StokBirim1Id;
        MobIrsHareketCLib.StokBirim2Id = IrsaliyeCL.MobStokKartCLib.StokBirim2Id;
        MobIrsHareketCLib.StokBirim3Id = IrsaliyeCL.MobStokKartCLib.StokBirim3Id;
        MobIrsHareketCLib.StokBirim1Adi = IrsaliyeCL.MobStokKartCLib.Birim1Adi;
        MobIrsHareketCLib.StokBirim2Adi = IrsaliyeCL.MobStokKartCLib.Birim2Adi;
        MobIrsHareketCLib.StokBirim3Adi = IrsaliyeCL.MobStokKartCLib.Birim3Adi;
        IrsaliyeCL.MobIrsHareketListCLib.add(MobIrsHareketCLib);
        return true;

    }
    /**
     * Applies the form back onto the shared edit line and returns true. It uses the same checks as
     * Ekle, plus the need for a selected index. Only unit, quantity, price, total and note are
     * written, because the stock fields stay disabled in edit mode.
     */
    private boolean Duzenle(final View v){
        if (nHareketDuzenlemeArrayIndex<0){
            Common.MesajUzunGoster(v.getContext(),"Düzenleme kalemi seçilmemiş");
            return false;
        }
        if (ObjeDonustur.LinaLong(editStokId.getText().toString())<=0) {
            Common.MesajUzunGoster(v.getContext(),"Stok Id seçilmemiş");
            return false;
        }
        if (ObjeDonustur.LinaLong(editStokKodu.getText().toString())<=0){
            Common.MesajUzunGoster(v.getContext(),"Stok kodu seçilmemiş");
            return false;
        }
        BigDecimal nMiktar = ObjeDonustur.LinaDecimal(editMiktar.getText().toString());
        if (nMiktar.compareTo(BigDecimal.ZERO)<=0){
            Common.MesajUzunGoster(v.getContext(),"Miktar tanımsız");
            return false;
        }
        Hesapla();

        IrsaliyeCL.MobIrsHareketCLib.StokBirimId=ObjeDonustur.LinaLong(ObjeDonustur.LinaString(cbStokBirim.SecilenIdGoster()));
        IrsaliyeCL.MobIrsHareketCLib.StokBirimAdi = ObjeDonustur.LinaString(ObjeDonustur.LinaString(cbStokBirim.SecilenAdiGoster()));
        IrsaliyeCL.MobIrsHareketCLib.Miktar=ObjeDonustur.LinaDecimal(editMiktar.getText().toString());
        IrsaliyeCL.MobIrsHareketCLib.Fiyat=ObjeDonustur.LinaDecimal(editFiyat.getText().toString());
        IrsaliyeCL.MobIrsHareketCLib.Tutar=ObjeDonustur.LinaDecimal(editTutar.getText().toString());
        IrsaliyeCL.MobIrsHareketCLib.Aciklama=ObjeDonustur.LinaString(editAciklama.getText().toString());
        // The edited object is the one found in the list by indexOf, so removing and reinserting
        // it at the same index keeps list size and order unchanged.
        IrsaliyeCL.MobIrsHareketListCLib.remove(nHareketDuzenlemeArrayIndex);
        IrsaliyeCL.MobIrsHareketListCLib.add(nHareketDuzenlemeArrayIndex,IrsaliyeCL.MobIrsHareketCLib);
        // Switches the host to its tab at index 1 after a successful edit.
        TabLayout tb=(TabLayout) getActivity().findViewById(R.id.tabLayoutIrsaliyeAlisFis);
        TabLayout.Tab tab = tb.getTabAt(1);
        tab.select();

        return true;



    }
    /**
     * Asks for confirmation before removing the selected line. A line with a positive Id is
     * cancelled through the service, and the activity is then reloaded. A line with Id 0 or below
     * is only removed from the local list, and the host moves to tab 1.
     */
    private void Iptal(final View v){
        if (nHareketDuzenlemeArrayIndex<0){
            Common.MesajUzunGoster(v.getContext(),"İptal kalemi seçilmemiş");
            return;
        }
        String sMesaj;
        sMesaj=" Satır iptal işlemi için emin misiniz ?";
        boolean bDonen=Common.MesajOnay(v.getContext(), "Bilgi", sMesaj);
        if(!bDonen)
            return;
        if (bDonen) {
            if (IrsaliyeCL.MobIrsHareketCLib.Id>0) { // eski ürünse sunucuya sor
                IptalOnLine(v.getContext());
            }
            if (IrsaliyeCL.MobIrsHareketCLib.Id<=0) {
                IrsaliyeCL.MobIrsHareketListCLib.remove(nHareketDuzenlemeArrayIndex);
                TabLayout tb=(TabLayout) getActivity().findViewById(R.id.tabLayoutIrsaliyeAlisFis);
                TabLayout.Tab tab = tb.getTabAt(1);
                tab.select();
            }
        }
    }

    /**
     * Sends the line's server id with the user credentials and system date to the IrsHareketIptal
     * service. The reply is parsed the same way as in StokOkuOnLine.
     */
    private void IptalOnLine(Context pContext){
        MobIrsHareketIptalGType gType = new MobIrsHareketIptalGType();
        gType.MobUserCLib.LisansKodu = MobGlobalCL.LisansKodu;
        gType.MobUserCLib.User = MobGlobalCL.UserKodu;
        gType.MobUserCLib.Sifre = MobGlobalCL.UserSifre;
        gType.MobUserCLib.CalismaYili = MobGlobalCL.CalismaYili;
        gType.MobUserCLib.SistemTarihi = MobGlobalCL.SistemTarihi;
        gType.IrsHareketId = IrsaliyeCL.MobIrsHareketCLib.Id;

        //Online Veri Çekelim
        String pUrl = MobGlobalCL.WSUrl + "IrsHareketIptal";
        String pPostData = gType.JSonOlustur().toString();
        ServisIstek istek = (ServisIstek) new com.calbevan.ticari.Utility.ServisIstek(pContext, new com.calbevan.ticari.Utility.ServisIstek.AsyncResponse() {
            @Override
            public void processFinish(String result) {
                String[] DonenDegerler = result.split("@@@");
                if (DonenDegerler[0].equals("HATA:1071")) {
                    Common.MesajUzunGoster(pContext, DonenDegerler[1] + "-" + DonenDegerler[2]);
                } else {
                    MobIrsHareketIptalCType cType = new MobIrsHareketIptalCType(result);
                    if (cType.MobGeriBildirimCLib.GeriBildirimVarMi) {
                        Common.MesajUzunGoster(pContext, cType.MobGeriBildirimCLib.Aciklama);
                    }
                    else
                    {
                        // On success the local list is left as is. The activity is finished and
                        // restarted with the document id, so the lines are reloaded from the
                        // server.
                        getActivity().finish();
                        Intent intent = new Intent(pContext, IrsaliyeAlisFis.class);
                        intent.putExtra("ISLEMTURU", "IRSALIYEALISDUZENLEME");
                        intent.putExtra("IRSALIYEALISID", ObjeDonustur.LinaString(IrsaliyeCL.Id));
                        startActivity(intent);
                    }
                }
            }
        }).execute(pUrl, pPostData);
    }

    /**
     * Every call first restores add mode: the select, scan, new and add buttons are shown, the
     * edit buttons are hidden, the form is cleared and the index is reset. Edit mode applies only
     * when UrunIslemTuru is "DUZENLEME". That flag is reset to empty right away, so the next call
     * falls back to add mode unless the host sets it again.
     */
    @Override
    public void TasinanVeriyiGoster(){
        //Veri Tazeleme işlemi
        btnUrunSec.setVisibility(View.VISIBLE);
        btnBarkodOku.setVisibility(View.VISIBLE);
        btnYeni.setVisibility(View.VISIBLE);
        btnEkle.setVisibility(View.VISIBLE);
        btnDuzenle.setVisibility(View.INVISIBLE);
        btnSatirIptal.setVisibility(View.INVISIBLE);
        Temizle();
        nHareketDuzenlemeArrayIndex=-1;
        if (IrsaliyeCL.UrunIslemTuru.equals("DUZENLEME")) {
            IrsaliyeCL.UrunIslemTuru="";
            editStokId.setText(ObjeDonustur.LinaString(IrsaliyeCL.MobIrsHareketCLib.StokKartId));
            editStokKodu.setText(ObjeDonustur.LinaString(IrsaliyeCL.MobIrsHareketCLib.StokKartKodu));
            editStokBarkod.setText(ObjeDonustur.LinaString(IrsaliyeCL.MobIrsHareketCLib.StokBarkod));
            editStokAdi.setText(ObjeDonustur.LinaString(IrsaliyeCL.MobIrsHareketCLib.StokAdi));
            editMiktar.setText(Common.DecimalToFormatStringOndalik3(IrsaliyeCL.MobIrsHareketCLib.Miktar));
            editFiyat.setText(Common.DecimalToFormatStringOndalik2(IrsaliyeCL.MobIrsHareketCLib.Fiyat));
            editTutar.setText(Common.DecimalToFormatStringOndalik2(IrsaliyeCL.MobIrsHareketCLib.Tutar));
            editAciklama.setText(ObjeDonustur.LinaString(IrsaliyeCL.MobIrsHareketCLib.Aciklama));
            // The unit spinner is rebuilt from the ids and names stored on the line itself, not
            // from a fresh card, and then set to the line's saved unit.
            spStokBirim.setAdapter(null);
            cbStokBirim = new ComboBox(getContext(), spStokBirim);
            cbStokBirim.Ekle(IrsaliyeCL.MobIrsHareketCLib.StokBirim1Id, IrsaliyeCL.MobIrsHareketCLib.StokBirim1Adi);
            if (IrsaliyeCL.MobIrsHareketCLib.StokBirim2Id>0)
                cbStokBirim.Ekle(IrsaliyeCL.MobIrsHareketCLib.StokBirim2Id, IrsaliyeCL.MobIrsHareketCLib.StokBirim2Adi);
            if (IrsaliyeCL.MobIrsHareketCLib.StokBirim3Id>0)
                cbStokBirim.Ekle(IrsaliyeCL.MobIrsHareketCLib.StokBirim3Id, IrsaliyeCL.MobIrsHareketCLib.StokBirim3Adi);
            cbStokBirim.ComboBoxDoldur();
            cbStokBirim.SecById(IrsaliyeCL.MobIrsHareketCLib.StokBirimId);
            btnUrunSec.setVisibility(View.INVISIBLE);
            btnBarkodOku.setVisibility(View.INVISIBLE);
            btnYeni.setVisibility(View.INVISIBLE);
            btnEkle.setVisibility(View.INVISIBLE);
            btnDuzenle.setVisibility(View.VISIBLE);
            btnSatirIptal.setVisibility(View.VISIBLE);
            spStokBirim.setEnabled(true);
            editMiktar.setEnabled(true);
            editFiyat.setEnabled(true);
            editAciklama.setEnabled(true);
            // indexOf gives -1 when the shared line object is not in the list, and then Duzenle
            // and Iptal refuse to act.
            nHareketDuzenlemeArrayIndex = IrsaliyeCL.MobIrsHareketListCLib.indexOf(IrsaliyeCL.MobIrsHareketCLib);
        }
    }

    public void VeriDegerAtama(){
    }

}
