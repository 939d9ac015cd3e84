/*
 * Lets the user pick one stock item and record a counted quantity for it as a line of a
 * stock-count slip, or edit or cancel an existing line. An item is found either through a list
 * activity (by card id) or through a barcode scan, and in both cases it is loaded from the web
 * service; only then are the unit, quantity and note inputs enabled. New lines go into the shared
 * list StokCL.MobStokHareketListCLib, and StokCL.MobStokKartCLib holds the loaded card between
 * lookup and add. The host calls TasinanVeriyiGoster, which switches between add mode and edit
 * mode and sets the row index that editing and cancelling need.
 */
package com.calbevan.ticari.Stok.CIslem;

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
import com.calbevan.ticari.R;
import com.calbevan.ticari.Siparis.CLib.SiparisCL;
import com.calbevan.ticari.Stok.CLib.MobStokHareketCL;
import com.calbevan.ticari.Stok.CLib.MobStokOzetCL;
import com.calbevan.ticari.Stok.CLib.StokCL;
import com.calbevan.ticari.Stok.CType.MobSayimTutanakHareketIptalCType;
import com.calbevan.ticari.Stok.CType.MobSayimTutanakHareketIptalGType;
import com.calbevan.ticari.Stok.CType.MobStokKartCType;
import com.calbevan.ticari.Stok.CType.MobStokKartGType;
import com.calbevan.ticari.Utility.ComboBox;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.Utility.ServisIstek;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.math.BigDecimal;

/**
 * Implements StokSayimFis.StokSayimVeriTasima so the host activity can push the shared StokCL
 * state into this form through TasinanVeriyiGoster.
 */
public class StokSayimFisUrunGiris extends Fragment implements StokSayimFis.StokSayimVeriTasima {
    Button btnUrunSec,btnBarkodOku,btnYeni,btnEkle,btnDuzenle,btnSatirIptal;

    EditText editStokId,editStokKodu,editStokBarkod,editStokAdi,editMiktar,editAciklama;
    Spinner spStokBirim;
    /**
     * Rebuilt on each stock load and in edit mode. Ekle and Duzenle read the selected unit from it
     * only after the stock id check passes. The id field is filled only by StokBilgileriniAta or
     * the edit branch, and both of them create a new ComboBox first.
     */
    ComboBox cbStokBirim;
    /**
     * Position of the edited row in StokCL.MobStokHareketListCLib; -1 means no row is selected,
     * and Duzenle and Iptal then refuse to run. It is set only in TasinanVeriyiGoster.
     */
    int nHareketDuzenlemeArrayIndex=-1;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Asks the framework to keep this fragment instance, with its fields, when the activity is
        // re-created.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View myView = inflater.inflate(R.layout.stok_sayimfisurungiris, container, false);
        editStokId = (EditText) myView.findViewById(R.id.editStokSayimUrunGirisStokId);
        editStokKodu = (EditText) myView.findViewById(R.id.editStokSayimUrunGirisStokKodu);
        editStokBarkod  = (EditText) myView.findViewById(R.id.editStokSayimUrunGirisStokBarkod);
        editStokAdi = (EditText) myView.findViewById(R.id.editStokSayimUrunGirisStokAdi);
        spStokBirim = (Spinner) myView.findViewById(R.id.spStokSayimUrunGirisStokBirim);
        editMiktar = (EditText) myView.findViewById(R.id.editStokSayimUrunGirisMiktar);
        editAciklama = (EditText) myView.findViewById(R.id.editStokSayimUrunGirisAciklama);
        // All inputs start disabled. Id, code, barcode and name are only ever filled by code.
        // Unit, quantity and note are enabled by StokBilgileriniAta or by edit mode, and disabled
        // again by Temizle.
        editStokId.setEnabled(false);
        editStokKodu.setEnabled(false);
        editStokKodu.setEnabled(false);
        editStokBarkod.setEnabled(false);
        editStokAdi.setEnabled(false);
        spStokBirim.setEnabled(false);
        editMiktar.setEnabled(false);
        editAciklama.setEnabled(false);


        btnUrunSec  = (Button) myView.findViewById(R.id.btnStokSayimUrunSec);
        btnBarkodOku=(Button) myView.findViewById(R.id.btnStokSayimUrunBarkodOku);
        btnYeni=(Button) myView.findViewById(R.id.btnStokSayimUrunYeni);
        btnEkle=(Button) myView.findViewById(R.id.btnStokSayimUrunEkle);
        btnDuzenle=(Button) myView.findViewById(R.id.btnStokSayimUrunDuzenle);
        btnSatirIptal=(Button) myView.findViewById(R.id.btnStokSayimUrunIptal);

        btnUrunSec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen item comes back through onActivityResult under request code 1071 as
                // the "SECILENURUN" extra.
                Intent intent = new Intent(v.getContext(), StokListe.class);
                intent.putExtra("ISLEMTURU", "STOKSAYIMURUN");
                startActivityForResult(intent, 1071);
            }
        });
        btnBarkodOku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // forSupportFragment routes the scan result back to this fragment's
                // onActivityResult under IntentIntegrator.REQUEST_CODE instead of to the activity.
                IntentIntegrator integrator = IntentIntegrator.forSupportFragment(StokSayimFisUrunGiris.this);
                integrator.setPrompt("Barkodu taramak için vizördeki dikdörtgenin içerisine yerleştirin.");
                integrator.setOrientationLocked(false);
                integrator.setBarcodeImageEnabled(false);
                integrator.setBeepEnabled(true);
                integrator.initiateScan();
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
                // The form is cleared only when Ekle succeeds, so a failed check keeps what the
                // user typed.
                if(Ekle(v))
                     Temizle();
            }
        });
        btnDuzenle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Duzenle(v))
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
        // Runs when the pager hides this page while it is still visible, meaning the user is
        // leaving this tab.
        if (isVisible() && !menuVisible) {
            VeriDegerAtama();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled pick is ignored. Only the Id of the parsed
        // summary is used, and it is reloaded in full with lookup type "K".
        if (requestCode == 1071 && resultCode == -1) { //işlem seçimden geldiyse
            String reply = data.getStringExtra("SECILENURUN");
            MobStokOzetCL MobStokOzetCLib = new MobStokOzetCL(reply);
            StokOkuOnLine(getContext(),"K",MobStokOzetCLib.Id,"");
        }
        else if (requestCode == IntentIntegrator.REQUEST_CODE) {
            //eger bizim bir requestimiz ise ve okutmay ıptal edilmiş ise
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            // parseActivityResult gives null when the result is not a scan; null contents mean the
            // user backed out of the scanner.
            if(result != null) {
                if(result.getContents() == null) {
                    Toast.makeText(getActivity(), "Barkod okuma iptal edildi", Toast.LENGTH_LONG).show();
                } else {
                    String sBarKodKodu = result.getContents();
                    StokOkuOnLine(getContext(),"B",0,sBarKodKodu);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
    /**
     * Builds the request from the global credentials and SiparisCL.CariId and posts it
     * asynchronously to the "StokKartOku" endpoint. The callback either shows an error or fills
     * the form. pOkumaTuru "K" looks up by pStokId and "B" looks up by pBarkod.
     */
    private void StokOkuOnLine(final Context pContext, String pOkumaTuru,long pStokId,String pBarkod)
    {
        MobStokKartGType gType=new MobStokKartGType();
        gType.MobUserCLib.LisansKodu=MobGlobalCL.LisansKodu;
        gType.MobUserCLib.User=MobGlobalCL.UserKodu;
        gType.MobUserCLib.Sifre=MobGlobalCL.UserSifre;
        gType.MobUserCLib.CalismaYili=MobGlobalCL.CalismaYili;
        gType.CariKartId=SiparisCL.CariId;

        // "K" and "B" are exclusive. Any other value sends neither an id nor a barcode.
        if(pOkumaTuru.equals("K")) //kart id ile okumali
        {
            gType.StokKartId=pStokId;
            gType.StokBarkodOkuMu=false;
        }
        if(pOkumaTuru.equals("B"))
        {
            gType.StokBarkod=pBarkod;
            gType.StokBarkodOkuMu=true;
        }
        String pUrl= MobGlobalCL.WSUrl +"StokKartOku";
        String pPostData=gType.JSonOlustur().toString();
        ServisIstek istek=(ServisIstek) new ServisIstek(pContext, new ServisIstek.AsyncResponse() {
            @Override
            public void processFinish(String result)
            {
                // The reply is split on "@@@". For example, "HATA:1071@@@X@@@Y" shows "X-Y", so an
                // error reply must have at least three parts. Any other reply is parsed as a stock
                // card, and its feedback flag decides between showing a message and filling the
                // form.
                String[] DonenDegerler=result.split("@@@");
                if(DonenDegerler[0].equals("HATA:1071"))
                {
                    Common.MesajUzunGoster(pContext,DonenDegerler[1]+"-"+DonenDegerler[2]);
                }
                else {
                    MobStokKartCType cType = new MobStokKartCType(result);
                    if(cType.MobGeriBildirimCLib.GeriBildirimVarMi)
                        Common.MesajUzunGoster(pContext,cType.MobGeriBildirimCLib.Aciklama);
                    else
                        StokBilgileriniAta(cType);
                }
            }
        }
        ).execute(pUrl,pPostData);
    }
    /**
     * Fills the unit spinner with unit 1 always, and with units 2 and 3 only when their ids are
     * above zero, then selects unit 1. For example, Birim2Id=0 and Birim3Id=5 give a two-entry
     * list: unit 1 and unit 3.
     */
    private void StokBilgileriniAta(MobStokKartCType cType)
    {
        // Drops the previous item's units before a new ComboBox is bound to the same spinner.
        spStokBirim.setAdapter(null);
        cbStokBirim = new ComboBox(getContext(),spStokBirim);
        cbStokBirim.Ekle(cType.MobStokKartCLib.StokBirim1Id,cType.MobStokKartCLib.Birim1Adi);
        if(cType.MobStokKartCLib.StokBirim2Id>0)
            cbStokBirim.Ekle(cType.MobStokKartCLib.StokBirim2Id,cType.MobStokKartCLib.Birim2Adi);
        if(cType.MobStokKartCLib.StokBirim3Id>0)
            cbStokBirim.Ekle(cType.MobStokKartCLib.StokBirim3Id,cType.MobStokKartCLib.Birim3Adi);
        cbStokBirim.ComboBoxDoldur();
        cbStokBirim.SecById(cType.MobStokKartCLib.StokBirim1Id);
        // Ekle copies all three unit ids and names from this shared card into the new line, so it
        // must be set before Ekle can run.
        StokCL.MobStokKartCLib=cType.MobStokKartCLib;

        editStokId.setText(ObjeDonustur.LinaString(cType.MobStokKartCLib.Id));
        editStokKodu.setText(ObjeDonustur.LinaString(cType.MobStokKartCLib.Kodu));
        editStokBarkod.setText(ObjeDonustur.LinaString(cType.MobStokKartCLib.Barkod));
        editStokAdi.setText(ObjeDonustur.LinaString(cType.MobStokKartCLib.Adi));

        spStokBirim.setEnabled(true);
        editMiktar.setEnabled(true);
        editAciklama.setEnabled(true);
    }
    /**
     * Resets the text fields and the spinner and disables the editable inputs.
     * nHareketDuzenlemeArrayIndex and cbStokBirim are left as they are.
     */
    private void Temizle()
    {
        editStokId.setText("");
        editStokKodu.setText("");
        editStokBarkod.setText("");
        editStokAdi.setText("");
        spStokBirim.setAdapter(null);

        editMiktar.setText("");
        editAciklama.setText("");

        spStokBirim.setEnabled(false);
        editMiktar.setEnabled(false);
        editAciklama.setEnabled(false);


    }
    /**
     * Checks that the id and the code (both read as numbers) are above zero and that the quantity
     * is above zero. For example, a quantity of "0" is rejected with "Miktar tanımsız". If the
     * checks pass, it appends a new line to the shared list and returns true.
     */
    private boolean Ekle(View v)
    {
        if(ObjeDonustur.LinaLong(editStokId.getText().toString())<=0)
        {
            Common.MesajUzunGoster(v.getContext(),"Stok Id seçilmemiş");
            return false;
        }
        if(ObjeDonustur.LinaLong(editStokKodu.getText().toString())<=0)
        {
            Common.MesajUzunGoster(v.getContext(),"Stok kodu seçilmemiş");
            return false;
        }

        BigDecimal nMiktar=ObjeDonustur.LinaDecimal(editMiktar.getText().toString());
        if(nMiktar.compareTo(BigDecimal.ZERO)<=0)
        {
            Common.MesajUzunGoster(v.getContext(),"Miktar tanımsız");
            return false;
        }
        MobStokHareketCL MobStokHareketCLib=new MobStokHareketCL();
        // Id 0 marks a line not yet stored on the server. Iptal removes such lines from the list
        // locally, without a service call.
        MobStokHareketCLib.Id=0;
        MobStokHareketCLib.StokKartId=ObjeDonustur.LinaLong(editStokId.getText().toString());
        MobStokHareketCLib.StokKartKodu=ObjeDonustur.LinaLong(editStokKodu.getText().toString());
        MobStokHareketCLib.StokBarkod=ObjeDonustur.LinaString(editStokBarkod.getText().toString());
        MobStokHareketCLib.StokAdi=ObjeDonustur.LinaString(editStokAdi.getText().toString());
        MobStokHareketCLib.StokBirimId=ObjeDonustur.LinaLong(ObjeDonustur.LinaString(cbStokBirim.SecilenIdGoster()));
        MobStokHareketCLib.StokBirimAdi=ObjeDonustur.LinaString(ObjeDonustur.LinaString(cbStokBirim.SecilenAdiGoster()));
        MobStokHareketCLib.Miktar=ObjeDonustur.LinaDecimal(editMiktar.getText().toString());
        MobStokHareketCLib.Aciklama=ObjeDonustur.LinaString(editAciklama.getText().toString());

        // The card's full unit set is stored on the line so that edit mode can rebuild the unit
        // spinner later without a new lookup.
        MobStokHareketCLib.StokBirim1Id=StokCL.MobStokKartCLib.StokBirim1Id;
        MobStokHareketCLib.StokBirim2Id=StokCL.MobStokKartCLib.StokBirim2Id;
        MobStokHareketCLib.StokBirim3Id=StokCL.MobStokKartCLib.StokBirim3Id;
        MobStokHareketCLib.StokBirim1Adi=StokCL.MobStokKartCLib.Birim1Adi;
        MobStokHareketCLib.StokBirim2Adi=StokCL.MobStokKartCLib.Birim2Adi;
        MobStokHareketCLib.StokBirim3Adi=StokCL.MobStokKartCLib.Birim3Adi;

        StokCL.MobStokHareketListCLib.add(MobStokHareketCLib);
        return true;
    }
    /**
     * Needs a row chosen through edit mode and runs the same checks as Ekle. It changes only the
     * unit, quantity and note of StokCL.MobStokHareketCLib, puts that object back at its index in
     * the list, and returns to tab 1.
     */
    private boolean Duzenle(View v)
    {
        if(nHareketDuzenlemeArrayIndex<0)
        {
            Common.MesajUzunGoster(v.getContext(),"Düzenleme kalemi seçilmemiş");
            return false;
        }
        if(ObjeDonustur.LinaLong(editStokId.getText().toString())<=0)
        {
            Common.MesajUzunGoster(v.getContext(),"Stok Id seçilmemiş");
            return false;
        }
        if(ObjeDonustur.LinaLong(editStokKodu.getText().toString())<=0)
        {
            Common.MesajUzunGoster(v.getContext(),"Stok kodu seçilmemiş");
            return false;
        }

        BigDecimal nMiktar=ObjeDonustur.LinaDecimal(editMiktar.getText().toString());
        if(nMiktar.compareTo(BigDecimal.ZERO)<=0)
        {
            Common.MesajUzunGoster(v.getContext(),"Miktar tanımsız");
            return false;
        }
        StokCL.MobStokHareketCLib.StokBirimId=ObjeDonustur.LinaLong(ObjeDonustur.LinaString(cbStokBirim.SecilenIdGoster()));
        StokCL.MobStokHareketCLib.StokBirimAdi=ObjeDonustur.LinaString(ObjeDonustur.LinaString(cbStokBirim.SecilenAdiGoster()));
        StokCL.MobStokHareketCLib.Miktar=ObjeDonustur.LinaDecimal(editMiktar.getText().toString());
        StokCL.MobStokHareketCLib.Aciklama=ObjeDonustur.LinaString(editAciklama.getText().toString());
        // remove by index followed by add at the same index keeps the row in its position. For
        // example, editing index 2 of a five-row list leaves it at index 2.
        StokCL.MobStokHareketListCLib.remove(nHareketDuzenlemeArrayIndex);
        StokCL.MobStokHareketListCLib.add(nHareketDuzenlemeArrayIndex,StokCL.MobStokHareketCLib);

        // Switches to the tab at index 1 of the host's tabLayoutStokSayimFis. This needs the
        // fragment to be attached to its activity.
        TabLayout tb = (TabLayout) getActivity().findViewById(R.id.tabLayoutStokSayimFis);
        TabLayout.Tab tab = tb.getTabAt(1);
        tab.select();
        return true;
    }
    /**
     * Needs a selected row and a positive answer to the confirmation. A row stored on the server
     * is cancelled through IptalOnLine. A local row is removed from the list, and the view goes
     * back to tab 1.
     */
    private void Iptal(View v)
    {
        if(nHareketDuzenlemeArrayIndex<0)
        {
            Common.MesajUzunGoster(v.getContext(),"İptal kalemi seçilmemiş");
            return ;
        }
        String sMesaj=" Satır iptal işlemi için emin misiniz ?";
        boolean bDonen=Common.MesajOnay(v.getContext(),"Bilgi",sMesaj);
        if(!bDonen)return;
        if(bDonen)
        {
            // Here the local list is not changed. On success, IptalOnLine reloads the whole slip
            // from the server instead.
            if (StokCL.MobStokHareketCLib.Id>0)
            {
                IptalOnLine(v.getContext());
            }
            if (StokCL.MobStokHareketCLib.Id<=0)
            {
                //online kayit değil ise direk list den silinir.
                StokCL.MobStokHareketListCLib.remove(nHareketDuzenlemeArrayIndex);
                TabLayout tb = (TabLayout) getActivity().findViewById(R.id.tabLayoutStokSayimFis);
                TabLayout.Tab tab = tb.getTabAt(1);
                tab.select();
                return;
            }
        }
    }
    /**
     * Posts the row's server id, the credentials and the global system date to
     * "SayimTutanakHareketIptal". Errors and feedback are handled the same way as in
     * StokOkuOnLine.
     */
    private void IptalOnLine(final Context pContext)
    {
        MobSayimTutanakHareketIptalGType gType=new MobSayimTutanakHareketIptalGType();
        gType.MobUserCLib.LisansKodu= MobGlobalCL.LisansKodu;
        gType.MobUserCLib.User= MobGlobalCL.UserKodu;
        gType.MobUserCLib.Sifre= MobGlobalCL.UserSifre;
        gType.MobUserCLib.CalismaYili= MobGlobalCL.CalismaYili;
        gType.MobUserCLib.SistemTarihi= MobGlobalCL.SistemTarihi;
        gType.SayimHareketId= StokCL.MobStokHareketCLib.Id;
        String pUrl= MobGlobalCL.WSUrl +"SayimTutanakHareketIptal";
        String pPostData=gType.JSonOlustur().toString();
        ServisIstek istek=(ServisIstek) new ServisIstek(pContext, new ServisIstek.AsyncResponse() {
            @Override
            public void processFinish(String result)
            {
                String[] DonenDegerler=result.split("@@@");
                if(DonenDegerler[0].equals("HATA:1071"))
                {
                    Common.MesajUzunGoster(pContext,DonenDegerler[1]+"-"+DonenDegerler[2]);
                }
                else {
                    MobSayimTutanakHareketIptalCType cType = new MobSayimTutanakHareketIptalCType(result);
                    if(cType.MobGeriBildirimCLib.GeriBildirimVarMi)
                        Common.MesajUzunGoster(pContext,cType.MobGeriBildirimCLib.Aciklama);
                    else
                    {
                        // On success, closes the current slip screen and opens StokSayimFis again
                        // in "STOKSAYIMDUZENLEME" mode for StokCL.FisId, so the lines are read
                        // again from the server.
                        getActivity().finish();
                        Intent intent = new Intent(pContext, StokSayimFis.class);
                        intent.putExtra("ISLEMTURU", "STOKSAYIMDUZENLEME");
                        intent.putExtra("STOKSAYIMID", ObjeDonustur.LinaString(StokCL.FisId));
                        startActivity(intent);
                    }
                }
            }
        }
        ).execute(pUrl,pPostData);
    }

    /**
     * First resets to add mode: shows select, scan, new and add, hides edit and cancel, clears the
     * form and sets the index to -1. Edit mode follows only when StokCL.UrunIslemTuru is
     * "DUZENLEME".
     */
    @Override
    public void TasinanVeriyiGoster() {
        //genel degeleri gosterir
        btnUrunSec.setVisibility(View.VISIBLE);
        btnBarkodOku.setVisibility(View.VISIBLE);
        btnYeni.setVisibility(View.VISIBLE);

        btnEkle.setVisibility(View.VISIBLE);
        btnDuzenle.setVisibility(View.INVISIBLE);
        btnSatirIptal.setVisibility(View.INVISIBLE);

        Temizle();
        nHareketDuzenlemeArrayIndex=-1;
        //Duzenleme Ekstra
        if(StokCL.UrunIslemTuru.equals("DUZENLEME")) {
            // The flag is cleared right away, so the next call to this method shows add mode
            // unless the caller sets the flag again.
            StokCL.UrunIslemTuru="";
            editStokId.setText(ObjeDonustur.LinaString(StokCL.MobStokHareketCLib.StokKartId));
            editStokKodu.setText(ObjeDonustur.LinaString(StokCL.MobStokHareketCLib.StokKartKodu));
            editStokBarkod.setText(ObjeDonustur.LinaString(StokCL.MobStokHareketCLib.StokBarkod));
            editStokAdi.setText(ObjeDonustur.LinaString(StokCL.MobStokHareketCLib.StokAdi));

            // The quantity is shown as text formatted by Common.DecimalToFormatStringOndalik3, and
            // Duzenle parses it back with LinaDecimal.
            editMiktar.setText(Common.DecimalToFormatStringOndalik3(StokCL.MobStokHareketCLib.Miktar));
            editAciklama.setText(ObjeDonustur.LinaString(StokCL.MobStokHareketCLib.Aciklama));

            spStokBirim.setAdapter(null);
            cbStokBirim = new ComboBox(getContext(),spStokBirim);
            cbStokBirim.Ekle(StokCL.MobStokHareketCLib.StokBirim1Id,StokCL.MobStokHareketCLib.StokBirim1Adi);
            if(StokCL.MobStokHareketCLib.StokBirim2Id>0)
                cbStokBirim.Ekle(StokCL.MobStokHareketCLib.StokBirim2Id,StokCL.MobStokHareketCLib.StokBirim2Adi);
            if(StokCL.MobStokHareketCLib.StokBirim3Id>0)
                cbStokBirim.Ekle(StokCL.MobStokHareketCLib.StokBirim3Id,StokCL.MobStokHareketCLib.StokBirim3Adi);
            cbStokBirim.ComboBoxDoldur();
            // The spinner is rebuilt from the units stored on the line, and the line's saved unit
            // is selected instead of unit 1.
            cbStokBirim.SecById(StokCL.MobStokHareketCLib.StokBirimId);

            btnUrunSec.setVisibility(View.INVISIBLE);
            btnBarkodOku.setVisibility(View.INVISIBLE);
            btnYeni.setVisibility(View.INVISIBLE);

            btnEkle.setVisibility(View.INVISIBLE);
            btnDuzenle.setVisibility(View.VISIBLE);
            btnSatirIptal.setVisibility(View.VISIBLE);

            spStokBirim.setEnabled(true);
            editMiktar.setEnabled(true);
            editAciklama.setEnabled(true);

            // indexOf gives -1 when the object is not in the shared list. Duzenle and Iptal then
            // show their "not selected" messages.
            nHareketDuzenlemeArrayIndex=StokCL.MobStokHareketListCLib.indexOf(StokCL.MobStokHareketCLib);
        }
    }

    public void VeriDegerAtama() {
    }
}
