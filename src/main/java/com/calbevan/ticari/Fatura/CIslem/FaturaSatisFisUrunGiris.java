/*
 * Provides the product-entry tab of a sales invoice screen. It loads a stock card chosen from a
 * list or read from a scanned barcode, fills the line form, computes line totals, and then adds,
 * replaces or removes lines in the invoice line list held statically in
 * FaturaCL.MobFtrHareketListCLib. Stock lookup reads the local database when
 * MobGlobalCL.OffLineVarMi is set and calls the web service through ServisIstek otherwise. Both
 * paths end in StokBilgileriniAta, which stores the card in MobStokKartCLibCurrent and
 * FaturaCL.MobStokKartCLib and runs Hesapla. Each time the host shows the tab it calls
 * TasinanVeriyiGoster. When FaturaCL.UrunIslemTuru is "DUZENLEME", that method loads
 * FaturaCL.MobFtrHareketCLib for editing and records its list index, and Duzenle and Iptal depend
 * on that index.
 */
package com.calbevan.ticari.Fatura.CIslem;

import static android.app.Activity.RESULT_OK;
import static com.calbevan.ticari.Utility.Common.DecimalToFormatStringOndalik2;
import static com.calbevan.ticari.Utility.Common.DecimalToFormatStringOndalik3;
import static com.calbevan.ticari.Utility.ObjeDonustur.LinaDecimal;
import static com.calbevan.ticari.Utility.ObjeDonustur.LinaLong;
import static com.calbevan.ticari.Utility.ObjeDonustur.LinaString;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.calbevan.ticari.Cari.CLib.MobCariStokFiyatCL;
import com.calbevan.ticari.Cari.CLib.MobCariStokGrupIskontoCL;
import com.calbevan.ticari.DataBase.DbCariStokFiyat;
import com.calbevan.ticari.DataBase.DbCariStokGrupIskonto;
import com.calbevan.ticari.DataBase.DbFatura;
import com.calbevan.ticari.DataBase.DbFaturaHareket;
import com.calbevan.ticari.DataBase.DbStokKart;
import com.calbevan.ticari.Fatura.CLib.FaturaCL;
import com.calbevan.ticari.Fatura.CLib.FaturaHesapCL;
import com.calbevan.ticari.Fatura.CLib.MobFtrHareketCL;
import com.calbevan.ticari.Fatura.CType.MobFtrHareketIptalCType;
import com.calbevan.ticari.Fatura.CType.MobFtrHareketIptalGType;
import com.calbevan.ticari.R;
import com.calbevan.ticari.Stok.CIslem.StokListe;
import com.calbevan.ticari.Stok.CLib.MobStokKartCL;
import com.calbevan.ticari.Stok.CLib.MobStokOzetCL;
import com.calbevan.ticari.Stok.CType.MobStokKartCType;
import com.calbevan.ticari.Stok.CType.MobStokKartGType;
import com.calbevan.ticari.Utility.ComboBox;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.ServisIstek;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The host activity reaches this tab through FaturaSatisFis.FaturaSatisVeriTasima, and its
 * TasinanVeriyiGoster resets the form for each display. Most state that outlives one display lives
 * in the static FaturaCL members, not in this fragment.
 */
public class FaturaSatisFisUrunGiris extends Fragment implements FaturaSatisFis.FaturaSatisVeriTasima {
    EditText editStokId;
    EditText editStokKodu;
    EditText editStokBarkod;
    EditText editStokAdi;
    Spinner spStokBirim;
    /**
     * Rebuilt for every loaded card or edited line, because the available units differ per stock.
     * Ekle and Duzenle read the selected unit id and name from it, so it must have been filled
     * before either button succeeds.
     */
    ComboBox cbStokBirim;
    EditText editMiktar;
    EditText editFiyat;
    EditText editTutar;
    EditText editHspTutar;
    EditText editIsk1;
    EditText editIsk2;
    EditText editIsk3;
    EditText editKdvId;
    EditText editKdvOrani;
    EditText editAciklama;
    Button btnUrunSec;
    Button btnBarkodOku;
    Button btnHesapla;
    Button btnYeni;
    Button btnEkle;
    Button btnDuzenle;
    Button btnSatirIptal;
    /**
     * Position of the edited line inside FaturaCL.MobFtrHareketListCLib. The value -1 means no
     * line is selected, and Duzenle and Iptal then refuse with a message. Only TasinanVeriyiGoster
     * sets it.
     */
    int nHareketDuzenlemeArrayIndex=-1;
    /**
     * 1-based order (1 to 3) of the unit that the price in editFiyat is currently expressed in.
     * The unit spinner listener converts from this unit to the newly chosen one. A value of 0
     * means unknown, so no conversion branch matches.
     */
    long nMevcutBirimSira = 0;
    /**
     * Card whose BirimOrani2 and BirimOrani3 drive price conversion between units. It starts as an
     * empty instance, and after an online lookup it holds the last card the service returned.
     */
    MobStokKartCL MobStokKartCLibCurrent=new MobStokKartCL();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Asks the framework to keep this fragment instance when the activity is recreated, so
        // fields such as the edit index and the current card are not rebuilt from scratch.
        setRetainInstance(true);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflates the layout and binds every view. All inputs start disabled until a card or an
        // existing line is loaded, and then the click handlers are wired.
        View myView =  inflater.inflate(R.layout.fatura_satisfisurungiris, container, false);

        editStokId=(EditText)myView.findViewById(R.id.editFaturaSatisUrunGirisStokId);
        editStokKodu=(EditText)myView.findViewById(R.id.editFaturaSatisUrunGirisStokKodu);
        editStokBarkod=(EditText)myView.findViewById(R.id.editFaturaSatisUrunGirisStokBarkod);
        editStokAdi=(EditText)myView.findViewById(R.id.editFaturaSatisUrunGirisStokAdi);
        spStokBirim=(Spinner)myView.findViewById(R.id.spFaturaSatisUrunGirisStokBirim);
        editMiktar=(EditText)myView.findViewById(R.id.editFaturaSatisUrunGirisMiktar);
        editFiyat=(EditText)myView.findViewById(R.id.editFaturaSatisUrunGirisFiyat);
        editTutar=(EditText)myView.findViewById(R.id.editFaturaSatisUrunGirisTutar);
        editHspTutar=(EditText)myView.findViewById(R.id.editFaturaSatisUrunGirisHspTutar);
        editIsk1=(EditText)myView.findViewById(R.id.editFaturaSatisUrunGirisIsk1);
        editIsk2=(EditText)myView.findViewById(R.id.editFaturaSatisUrunGirisIsk2);
        editIsk3=(EditText)myView.findViewById(R.id.editFaturaSatisUrunGirisIsk3);
        editKdvId=(EditText)myView.findViewById(R.id.editFaturaSatisUrunGirisKdvId);
        editKdvOrani=(EditText)myView.findViewById(R.id.editFaturaSatisUrunGirisKdvOrani);
        editAciklama=(EditText)myView.findViewById(R.id.editFaturaSatisUrunGirisAciklama);

        // Every field starts read-only. StokBilgileriniAta and the edit branch of
        // TasinanVeriyiGoster later enable only the unit, quantity and note fields, plus price and
        // discounts when permitted. Id, code, barcode, name, totals and KDV fields stay read-only.
        editStokId.setEnabled(false);
        editStokKodu.setEnabled(false);
        editStokKodu.setEnabled(false);
        editStokBarkod.setEnabled(false);
        editStokAdi.setEnabled(false);
        spStokBirim.setEnabled(false);
        editMiktar.setEnabled(false);
        editFiyat.setEnabled(false);
        editTutar.setEnabled(false);
        editHspTutar.setEnabled(false);
        editIsk1.setEnabled(false);
        editIsk2.setEnabled(false);
        editIsk3.setEnabled(false);
        editKdvId.setEnabled(false);
        editKdvOrani.setEnabled(false);
        editAciklama.setEnabled(false);

        btnUrunSec =(Button)myView.findViewById(R.id.btnFaturaSatisUrunSec);
        btnBarkodOku =(Button)myView.findViewById(R.id.btnFaturaSatisUrunBarkodOku);
        btnHesapla =(Button)myView.findViewById(R.id.btnFaturaSatisUrunHesapla);
        btnYeni =(Button)myView.findViewById(R.id.btnFaturaSatisUrunYeni);
        btnEkle =(Button)myView.findViewById(R.id.btnFaturaSatisUrunEkle);
        btnDuzenle =(Button)myView.findViewById(R.id.btnFaturaSatisUrunDuzenle);
        btnSatirIptal =(Button)myView.findViewById(R.id.btnFaturaSatisUrunIptal);

        spStokBirim.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                // The spinner item id plus one is taken as the 1-based unit order, so the first
                // listed unit becomes 1. This matches the order in which units are added to
                // cbStokBirim: unit 1 always, then units 2 and 3 when present.
                long secilenBirimSira=id+1;
                // Birim değişince fiyatı birim oranlarına göre çevir
                if (nMevcutBirimSira==1 && secilenBirimSira==2) {
                    // Prices convert through unit 1: to go from unit 1 you multiply by the target
                    // ratio, and to go back you divide by the source ratio. Example: a unit-1
                    // price of 10.00 with BirimOrani2 = 12 becomes a unit-2 price of 120.00.
                    editFiyat.setText(DecimalToFormatStringOndalik2(LinaDecimal(editFiyat.getText().toString()).multiply(new BigDecimal(MobStokKartCLibCurrent.BirimOrani2))));
                    // The current order is updated only after a conversion, so the next change
                    // converts from the unit just selected. When the selected order equals
                    // nMevcutBirimSira, or nMevcutBirimSira is 0, no branch runs and the price is
                    // left unchanged.
                    nMevcutBirimSira=secilenBirimSira;
                } else if (nMevcutBirimSira==1 && secilenBirimSira==3) {
                    editFiyat.setText(DecimalToFormatStringOndalik2(LinaDecimal(editFiyat.getText().toString()).multiply(new BigDecimal(MobStokKartCLibCurrent.BirimOrani3))));
                    nMevcutBirimSira=secilenBirimSira;

                } else if (nMevcutBirimSira==2 && secilenBirimSira==1) {
                    // The division uses scale 10 with HALF_UP because BigDecimal.divide without a
                    // scale throws on non-terminating results such as 10/3. Example: 120.00 / 12
                    // gives 10.0000000000, which is shown as 10.00.
                    editFiyat.setText(DecimalToFormatStringOndalik2(LinaDecimal(editFiyat.getText().toString()).divide(new BigDecimal(MobStokKartCLibCurrent.BirimOrani2), 10, RoundingMode.HALF_UP)));
                    nMevcutBirimSira=secilenBirimSira;
                } else if (nMevcutBirimSira==2 && secilenBirimSira==3) {
                    // Unit 2 to unit 3 goes back to unit 1 first. Example: 120.00 / 12 = 10, and
                    // with BirimOrani3 = 24 the shown price becomes 240.00.
                    editFiyat.setText(DecimalToFormatStringOndalik2(LinaDecimal(editFiyat.getText().toString()).divide(new BigDecimal(MobStokKartCLibCurrent.BirimOrani2), 10, RoundingMode.HALF_UP).multiply(new BigDecimal(MobStokKartCLibCurrent.BirimOrani3))));
                    nMevcutBirimSira=secilenBirimSira;

                } else if (nMevcutBirimSira==3 && secilenBirimSira==1) {
                    // Unit 3 back to unit 1 divides by BirimOrani3. Example: 240.00 / 24 gives
                    // 10.00.
                    editFiyat.setText(DecimalToFormatStringOndalik2(LinaDecimal(editFiyat.getText().toString()).divide(new BigDecimal(MobStokKartCLibCurrent.BirimOrani3), 10, RoundingMode.HALF_UP)));
                    nMevcutBirimSira=secilenBirimSira;
                } else if (nMevcutBirimSira==3 && secilenBirimSira==2) {
                    // Unit 3 to unit 2 divides by BirimOrani3, then multiplies by BirimOrani2.
                    // Example: 240 / 24 × 12 gives 120.00.
                    editFiyat.setText(DecimalToFormatStringOndalik2(LinaDecimal(editFiyat.getText().toString()).divide(new BigDecimal(MobStokKartCLibCurrent.BirimOrani3), 10, RoundingMode.HALF_UP).multiply(new BigDecimal(MobStokKartCLibCurrent.BirimOrani2))));
                    nMevcutBirimSira=secilenBirimSira;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapter) {
                // With no selection, the price falls back to the card's Fiyati. nMevcutBirimSira
                // is left unchanged here.
                editFiyat.setText(DecimalToFormatStringOndalik2(MobStokKartCLibCurrent.Fiyati));
            }

        });

        // #############################################
        // Ürün seç
        // -------------------------------------------
        btnUrunSec.setOnClickListener(new View.OnClickListener()  {
            public void onClick(View v)  {
                Intent intent = new Intent(v.getContext(),StokListe.class);
                intent.putExtra("ISLEMTURU","FATURASATISURUN");
                // Request code 1071 is what onActivityResult matches to read the chosen product.
                // The ISLEMTURU extra tells StokListe which flow opened it.
                startActivityForResult(intent, 1071);
            }
        });

        // #############################################
        // Barkod oku
        // -------------------------------------------
        btnBarkodOku.setOnClickListener(new View.OnClickListener()  {
            public void onClick(View v)  {
                // forSupportFragment makes the scan result come back to this fragment's
                // onActivityResult under IntentIntegrator.REQUEST_CODE, not to the activity.
                IntentIntegrator integrator = IntentIntegrator.forSupportFragment(FaturaSatisFisUrunGiris.this);
                integrator.setPrompt("Barkodu taramak için vizördeki dikdörtgenin içerisine yerleştirin.");
                integrator.setOrientationLocked(false);
                integrator.setBarcodeImageEnabled(false);
                integrator.setBeepEnabled(true);
                integrator.initiateScan();
            }
        });

        // #############################################
        // Hesapla
        // -------------------------------------------
        btnHesapla.setOnClickListener(new View.OnClickListener()  {
            public void onClick(View v)  {
                Hesapla();
            }
        });


        // #############################################
        // Yeni ürün
        // -------------------------------------------
        btnYeni.setOnClickListener(new View.OnClickListener()  {
            public void onClick(View v)  {
                Temizle();
            }
        });

        // #############################################
        // Ekle
        // -------------------------------------------
        btnEkle.setOnClickListener(new View.OnClickListener()  {
            public void onClick(View v)  {
                // The form is cleared only when Ekle succeeds, so a rejected entry stays on screen
                // for correction.
                boolean bDonen=Ekle(v);
                if (bDonen) Temizle();
            }
        });

        // #############################################
        // Düzenle
        // -------------------------------------------
        btnDuzenle.setOnClickListener(new View.OnClickListener()  {
            public void onClick(View v)  {
                // As with adding, the form is cleared only after a successful edit.
                boolean bDonen=Duzenle(v);
                if (bDonen) Temizle();
            }
        });

        // #############################################
        // Satır iptal
        // -------------------------------------------
        btnSatirIptal.setOnClickListener(new View.OnClickListener()  {
            public void onClick(View v)  {
                Iptal(v);
            }
        });

        return myView;
    }

    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        // Fires when this tab is on screen and its menu is being hidden, for example when the user
        // pages away. The work is handed to VeriDegerAtama.
        if (isVisible() && visible==false) {
            VeriDegerAtama();
        }//if()
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1071) {
            if(resultCode == RESULT_OK) {
                // The returned SECILENURUN string is parsed into a stock summary. Only its Id is
                // used, and it drives a lookup by id ("K").
                String reply=data.getStringExtra("SECILENURUN");
                MobStokOzetCL MobStokOzetCLib = new MobStokOzetCL(reply);

                StokOku("K",MobStokOzetCLib.Id,"");
            }
            // Returning here keeps a product-list result from also being tested against the
            // barcode request code.
            return;
        }

        if(requestCode ==IntentIntegrator.REQUEST_CODE) {
            // parseActivityResult gives null for request codes the scanner did not issue. A
            // non-null result with null contents means the user cancelled the scan.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if(result!=null) {
                if(result.getContents() == null) {
                    Toast.makeText(getActivity(), "Barkod okuma iptal edildi", Toast.LENGTH_SHORT).show();
                } else {
                    String sBarKodKodu=result.getContents();
                    // Barcode mode ("B") ignores the stock id argument, so 0 is passed.
                    StokOku("B",0,sBarKodKodu);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    // ###############################################################
    // StokOku
    // ---------------------------------------------------------------
    private void StokOku(String pOkumaTuru,long pStokId,String pBarkod) {
        // ---------------------------------------------------------------
        // Mükerrer kayıt kontrolü
        // ---------------------------------------------------------------
        if (MobGlobalCL.MukerrerStokIcinOnayIstenirMi==1) {
            // The duplicate check runs only when MobGlobalCL.MukerrerStokIcinOnayIstenirMi is 1.
            // It compares stock ids in "K" mode and barcode strings in "B" mode against lines
            // already in the invoice list. The first match stops the scan.
            boolean bMukerrerVar = false;
            if (pOkumaTuru.equals("K")) {
                for (MobFtrHareketCL MobFtrHareketCLib : FaturaCL.MobFtrHareketListCLib) {
                    if (MobFtrHareketCLib.StokKartId == pStokId) {
                        bMukerrerVar=true;
                        break;
                    }
                }
            } else if (pOkumaTuru.equals("B")) {
                for (MobFtrHareketCL MobFtrHareketCLib : FaturaCL.MobFtrHareketListCLib) {
                    if (MobFtrHareketCLib.StokBarkod.equals(pBarkod)) {
                        bMukerrerVar=true;
                        break;
                    }
                }
            }
            if (bMukerrerVar==true) {
                boolean bDonen=Common.MesajOnay(getContext(),"Ürün Tekrar Ekleme Onayı","Bu ürün daha önce eklenmiş. Yine de tekrar eklensin mi?");
                // If the user declines re-adding, nothing is loaded and the form keeps its
                // previous contents.
                if (bDonen==false) return;
            }
        }

        // ---------------------------------------------------------------
        // Güncel stok kartını al
        // ---------------------------------------------------------------
        MobStokKartCType cType = new MobStokKartCType();
        // Offline path: card, price and discounts all come from local tables, and the form is
        // filled synchronously before StokOku returns.
        if (MobGlobalCL.OffLineVarMi) {
            DbStokKart DbStokKartLib = new DbStokKart(getContext());
            if (pOkumaTuru.equals("K")) {
                cType.MobStokKartCLib = DbStokKartLib.OkuId(pStokId);
            }
            if (pOkumaTuru.equals("B")) {
                cType.MobStokKartCLib = DbStokKartLib.OkuBarkod(pBarkod);
            }
            DbStokKartLib.close();

            // An unknown id or barcode shows a warning and stops, leaving MobStokKartCLibCurrent
            // and the form untouched.
            if (cType.MobStokKartCLib.KayitVarmi==false) {
                Common.MesajUzunGoster(this.getContext(),"OffLine-Uyarı: Stok tanımlı değil");
                return;
            }

            // SatisFiyatGrubu picks which of the five sales prices becomes Fiyati. Example: group
            // 3 copies SatisFiyat3. Any value outside 1 to 5 leaves Fiyati as read from the table.
            if (cType.MobStokKartCLib.SatisFiyatGrubu == 1) cType.MobStokKartCLib.Fiyati = cType.MobStokKartCLib.SatisFiyat1;
            if (cType.MobStokKartCLib.SatisFiyatGrubu == 2) cType.MobStokKartCLib.Fiyati = cType.MobStokKartCLib.SatisFiyat2;
            if (cType.MobStokKartCLib.SatisFiyatGrubu == 3) cType.MobStokKartCLib.Fiyati = cType.MobStokKartCLib.SatisFiyat3;
            if (cType.MobStokKartCLib.SatisFiyatGrubu == 4) cType.MobStokKartCLib.Fiyati = cType.MobStokKartCLib.SatisFiyat4;
            if (cType.MobStokKartCLib.SatisFiyatGrubu == 5) cType.MobStokKartCLib.Fiyati = cType.MobStokKartCLib.SatisFiyat5;

            // A customer-specific price for this FaturaCL.CariId and stock overrides the group
            // price. The order matters because this assignment runs after the group selection
            // above.
            DbCariStokFiyat DbCariStokFiyatLib = new DbCariStokFiyat(getContext());
            MobCariStokFiyatCL MobCariStokFiyatCLib = DbCariStokFiyatLib.OkuId(FaturaCL.CariId, cType.MobStokKartCLib.Id);
            if (MobCariStokFiyatCLib.KayitVarmi) {
                cType.MobStokKartCLib.Fiyati = MobCariStokFiyatCLib.SatisFiyat;
            }
            DbCariStokFiyatLib.close();

            // A discount record for this customer and the stock's GrupDetayId replaces all three
            // discount rates together. Without such a record, the card's own rates stay.
            DbCariStokGrupIskonto DbCariStokGrupIskontoLib = new DbCariStokGrupIskonto(getContext());
            MobCariStokGrupIskontoCL MobCariStokGrupIskontoCLib = DbCariStokGrupIskontoLib.OkuId(FaturaCL.CariId, cType.MobStokKartCLib.GrupDetayId);
            if (MobCariStokGrupIskontoCLib.KayitVarmi) {
                cType.MobStokKartCLib.SatisIskOran1 = MobCariStokGrupIskontoCLib.SatisIskOran1;
                cType.MobStokKartCLib.SatisIskOran2 = MobCariStokGrupIskontoCLib.SatisIskOran2;
                cType.MobStokKartCLib.SatisIskOran3 = MobCariStokGrupIskontoCLib.SatisIskOran3;
            }
            DbCariStokGrupIskontoLib.close();

            // The adjusted card becomes the reference for unit price conversion before the form is
            // filled.
            MobStokKartCLibCurrent = cType.MobStokKartCLib;
            StokBilgileriniAta(cType);
        }
        // With offline mode off, the card comes from the service instead. The form is filled later
        // in the request callback, so StokOku returns before any data arrives.
        if (MobGlobalCL.OffLineVarMi == false) StokOkuOnLine(this.getContext(),pOkumaTuru,pStokId,pBarkod);
    }

    private void StokOkuOnLine(final Context pContext,String pOkumaTuru,long pStokId,String pBarkod){
        // Builds the service request from the global user credentials and working year, the
        // invoice's customer id, and either the stock id or the barcode.
        MobStokKartGType gType = new MobStokKartGType();
        gType.MobUserCLib.LisansKodu=MobGlobalCL.LisansKodu;
        gType.MobUserCLib.User=MobGlobalCL.UserKodu;
        gType.MobUserCLib.Sifre=MobGlobalCL.UserSifre;
        gType.MobUserCLib.CalismaYili=MobGlobalCL.CalismaYili;

        gType.CariKartId=FaturaCL.CariId;
        if (pOkumaTuru.equals("K")) {
            gType.StokKartId = pStokId;
            // StokBarkodOkuMu tells the request which key to use: false for stock id lookup, true
            // for barcode lookup.
            gType.StokBarkodOkuMu = false;
        }
        if (pOkumaTuru.equals("B")) {
            gType.StokBarkod = pBarkod;
            gType.StokBarkodOkuMu = true;
        }

        // The request is posted as JSON to the StokKartOku endpoint under MobGlobalCL.WSUrl.
        String pUrl=MobGlobalCL.WSUrl+"StokKartOku";
        String pPostData=gType.JSonOlustur().toString();

        ServisIstek istek = (ServisIstek) new ServisIstek(pContext, new ServisIstek.AsyncResponse() {
            @Override
            public void processFinish(String result) {
                // Responses are split on "@@@". When the first part is "HATA:1071", the second and
                // third parts are shown joined by a dash. Otherwise the whole string is parsed as
                // a stock card response.
                String[] DonenDegerler = result.split("@@@");
                if (DonenDegerler[0].equals("HATA:1071")) {
                    Common.MesajUzunGoster(pContext,DonenDegerler[1]+"-"+DonenDegerler[2]);
                } else {
                    MobStokKartCType cType = new MobStokKartCType(result);
                    // Feedback from the service is shown as a message, and the card is not
                    // applied, so the previous form contents remain.
                    if (cType.MobGeriBildirimCLib.GeriBildirimVarMi) {
                        Common.MesajUzunGoster(pContext,cType.MobGeriBildirimCLib.Aciklama);
                    } else {
                        MobStokKartCLibCurrent = cType.MobStokKartCLib;
                        StokBilgileriniAta(cType);
                    }
                }
            }
        }).execute(pUrl,pPostData);
    }
    private void StokBilgileriniAta(MobStokKartCType cType) {

        // ---------------------------------------------------------------
        // Aktif fatura birimini ata
        // ---------------------------------------------------------------
        spStokBirim.setAdapter(null);
        // Units 2 and 3 are listed only when their ids are positive, so a single-unit stock offers
        // one choice. A fresh ComboBox replaces the previous card's list.
        cbStokBirim=new ComboBox(this.getContext(),spStokBirim);
        cbStokBirim.Ekle(cType.MobStokKartCLib.StokBirim1Id,cType.MobStokKartCLib.Birim1Adi);
        if (cType.MobStokKartCLib.StokBirim2Id > 0) cbStokBirim.Ekle(cType.MobStokKartCLib.StokBirim2Id,cType.MobStokKartCLib.Birim2Adi);
        if (cType.MobStokKartCLib.StokBirim3Id > 0) cbStokBirim.Ekle(cType.MobStokKartCLib.StokBirim3Id,cType.MobStokKartCLib.Birim3Adi);
        cbStokBirim.ComboBoxDoldur();
        // The card's AktifFaturaBirimId chooses the unit preselected for invoicing.
        cbStokBirim.SecById(cType.MobStokKartCLib.AktifFaturaBirimId);

        // The price shown next is treated as a price in the active unit. Example: if
        // AktifFaturaBirimId equals StokBirim2Id, nMevcutBirimSira becomes 2. If no unit id
        // matches, the previous value remains.
        if (cType.MobStokKartCLib.AktifFaturaBirimId == cType.MobStokKartCLib.StokBirim1Id) nMevcutBirimSira=1;
        if (cType.MobStokKartCLib.AktifFaturaBirimId == cType.MobStokKartCLib.StokBirim2Id) nMevcutBirimSira=2;
        if (cType.MobStokKartCLib.AktifFaturaBirimId == cType.MobStokKartCLib.StokBirim3Id) nMevcutBirimSira=3;

        // Ekle later reads unit ids, unit names and the stock id from this shared card, so it has
        // to reflect the card currently in the form.
        FaturaCL.MobStokKartCLib=cType.MobStokKartCLib;

        editStokId.setText(LinaString(cType.MobStokKartCLib.Id));
        editStokKodu.setText(LinaString(cType.MobStokKartCLib.Kodu));
        editStokBarkod.setText(LinaString(cType.MobStokKartCLib.Barkod));
        editStokAdi.setText(LinaString(cType.MobStokKartCLib.Adi));

        editFiyat.setText(DecimalToFormatStringOndalik2(cType.MobStokKartCLib.Fiyati));

        editIsk1.setText(DecimalToFormatStringOndalik2(cType.MobStokKartCLib.SatisIskOran1));
        // A non-zero invoice-wide discount rate from MobGlobalCL replaces the first discount from
        // the card or customer group. The second and third discounts are not affected.
        if (MobGlobalCL.SatisFtrIskOrani.compareTo(BigDecimal.ZERO) != 0){
            editIsk1.setText(DecimalToFormatStringOndalik2(MobGlobalCL.SatisFtrIskOrani));
        }

        editIsk2.setText(DecimalToFormatStringOndalik2(cType.MobStokKartCLib.SatisIskOran2));
        editIsk3.setText(DecimalToFormatStringOndalik2(cType.MobStokKartCLib.SatisIskOran3));

        editKdvId.setText(LinaLong(cType.MobStokKartCLib.KdvId));
        editKdvOrani.setText(DecimalToFormatStringOndalik2(cType.MobStokKartCLib.KdvOrani));

        spStokBirim.setEnabled(true);
        editMiktar.setEnabled(true);

        // Price and discount fields become editable only when the matching permission flag equals
        // 1. Otherwise the loaded values are fixed.
        if (MobGlobalCL.SatisFtrFiyatYetki == 1) editFiyat.setEnabled(true);
        if (MobGlobalCL.SatisFtrIskYetki==1) {
            editIsk1.setEnabled(true);
            editIsk2.setEnabled(true);
            editIsk3.setEnabled(true);
        }
        editAciklama.setEnabled(true);

        // Runs immediately so the totals reflect the loaded price and discounts. editMiktar is not
        // cleared here, so a quantity already typed carries into this calculation.
        Hesapla();
    }
    // ###############################################################
    // Temizle
    // ---------------------------------------------------------------
    private void Temizle() {
        // Empties every field and the unit list, and disables the editable inputs. Only views are
        // reset: nHareketDuzenlemeArrayIndex, nMevcutBirimSira, MobStokKartCLibCurrent and
        // cbStokBirim keep their values.
        editStokId.setText("");
        editStokKodu.setText("");
        editStokBarkod.setText("");
        editStokAdi.setText("");
        spStokBirim.setAdapter(null);
        editMiktar.setText("");
        editFiyat.setText("");
        editTutar.setText("");
        editHspTutar.setText("");
        editIsk1.setText("");
        editIsk2.setText("");
        editIsk3.setText("");
        editKdvId.setText("");
        editKdvOrani.setText("");
        editAciklama.setText("");

        spStokBirim.setEnabled(false);
        editMiktar.setEnabled(false);
        editFiyat.setEnabled(false);
        editTutar.setEnabled(false);
        editAciklama.setEnabled(false);
        editIsk1.setEnabled(false);
        editIsk2.setEnabled(false);
        editIsk3.setEnabled(false);
    }
    // ###############################################################
    // Hesaplama
    // ---------------------------------------------------------------
    private void Hesapla() {
        // Reads the current form values into a temporary line and lets
        // FaturaHesapCL.FaturaDetayHesap compute Tutar and HspTutar. Both are written back with
        // two decimals. The invoice list is not touched, which is why Ekle and Duzenle call this
        // first and then read editTutar.
        long nKdvId=LinaLong(editKdvId.getText().toString());
        BigDecimal nKdvOrani=LinaDecimal(editKdvOrani.getText().toString());
        BigDecimal nMiktar=LinaDecimal(editMiktar.getText().toString());
        BigDecimal nFiyat=LinaDecimal(editFiyat.getText().toString());
        BigDecimal nIskOran1=LinaDecimal(editIsk1.getText().toString());
        BigDecimal nIskOran2=LinaDecimal(editIsk2.getText().toString());
        BigDecimal nIskOran3=LinaDecimal(editIsk3.getText().toString());

        MobFtrHareketCL MobFtrHareketCLib = new MobFtrHareketCL();
        MobFtrHareketCLib.KdvId=nKdvId;
        MobFtrHareketCLib.KdvOrani=nKdvOrani;
        MobFtrHareketCLib.Miktar=nMiktar;
        MobFtrHareketCLib.Fiyat=nFiyat;
        MobFtrHareketCLib.IskOran1=nIskOran1;
        MobFtrHareketCLib.IskOran2=nIskOran2;
        MobFtrHareketCLib.IskOran3=nIskOran3;
        MobFtrHareketCLib = FaturaHesapCL.FaturaDetayHesap(this.getContext(),MobFtrHareketCLib);
        editTutar.setText(DecimalToFormatStringOndalik2(MobFtrHareketCLib.Tutar));
        editHspTutar.setText(DecimalToFormatStringOndalik2(MobFtrHareketCLib.HspTutar));
    }

    // ###############################################################
    // Ekle
    // ---------------------------------------------------------------
    private boolean Ekle(View v){
        // An entry is refused unless a stock is loaded, the stock code read as a number is
        // positive, and the quantity is greater than zero. Each failure shows its message and
        // returns false, so the caller does not clear the form.
        if (LinaLong(editStokId.getText().toString()) <= 0) {
            Common.MesajUzunGoster(v.getContext(), "Stok Id seçilmemiş");return false;
        }
        if (LinaLong(editStokKodu.getText().toString()) <= 0) {
            Common.MesajUzunGoster(v.getContext(), "Stok kodu seçilmemiş");return false;
        }
        BigDecimal nMiktar=LinaDecimal(editMiktar.getText().toString());
        if (nMiktar.compareTo(BigDecimal.ZERO) <= 0) {
            Common.MesajUzunGoster(v.getContext(), "Miktar tanımsız");return false;
        }

        // Offline only: the local stock card is read again and the quantity already sold is added
        // to the new quantity. The result is compared with DepoMiktar. Exceeding it shows a
        // warning, but the line is still added.
        if (MobGlobalCL.OffLineVarMi) {
            DbStokKart DbStokKartLib = new DbStokKart(getContext());
            MobStokKartCL MobStokKartCLib = DbStokKartLib.OkuId(FaturaCL.MobStokKartCLib.Id);
            DbStokKartLib.close();

            DbFatura DbFaturaLib = new DbFatura(getContext());
            BigDecimal nSatisMiktarToplam = DbFaturaLib.StokToplamSatisMiktar(MobStokKartCLib.Id);
            DbFaturaLib.close();

            // The message strings are taken before the addition, so the sold figure excludes the
            // new quantity. Example: DepoMiktar 10, sold 8, new 5 gives a total of 13, which is
            // over 10, so the warning shows 10, 8 and 5.
            String sDepoMiktar = LinaString(MobStokKartCLib.DepoMiktar);
            String sSatilanMiktar = LinaString(nSatisMiktarToplam);
            String sSatilacakMiktar = LinaString(nMiktar);

            nSatisMiktarToplam = nSatisMiktarToplam.add(nMiktar);
            if (nSatisMiktarToplam.compareTo(MobStokKartCLib.DepoMiktar) > 0) {
                Common.MesajUzunGoster(v.getContext(), "Uyarı: Fazla çıkış yapılamaz. DepoMiktar="+sDepoMiktar+" - SatılanMiktar="+sSatilanMiktar+" - SatılacakMiktar="+sSatilacakMiktar+" -- işleme devam ediliyor.");
            }
        }

        // Refreshes editTutar from the current inputs before it is copied into the new line.
        Hesapla();

        MobFtrHareketCL MobFtrHareketCLib = new MobFtrHareketCL();
        // Id 0 marks a line not yet saved. Iptal relies on this and removes lines with Id <= 0
        // only from the in-memory list.
        MobFtrHareketCLib.Id=0;
        MobFtrHareketCLib.StokKartId=LinaLong(editStokId.getText().toString());
        MobFtrHareketCLib.StokKartKodu=LinaLong(editStokKodu.getText().toString());
        MobFtrHareketCLib.StokBarkod=LinaString(editStokBarkod.getText().toString());
        MobFtrHareketCLib.StokAdi=LinaString(editStokAdi.getText().toString());
        MobFtrHareketCLib.StokBirimId=LinaLong(LinaString(cbStokBirim.SecilenIdGoster()));
        MobFtrHareketCLib.StokBirimAdi=LinaString(LinaString(cbStokBirim.SecilenAdiGoster()));
        MobFtrHareketCLib.Miktar=LinaDecimal(editMiktar.getText().toString());
        MobFtrHareketCLib.Fiyat=LinaDecimal(editFiyat.getText().toString());
        MobFtrHareketCLib.Tutar=LinaDecimal(editTutar.getText().toString());
        MobFtrHareketCLib.IskOran1=LinaDecimal(editIsk1.getText().toString());
        MobFtrHareketCLib.IskOran2=LinaDecimal(editIsk2.getText().toString());
        MobFtrHareketCLib.IskOran3=LinaDecimal(editIsk3.getText().toString());
        MobFtrHareketCLib.KdvId=LinaLong(editKdvId.getText().toString());
        MobFtrHareketCLib.KdvOrani=LinaDecimal(editKdvOrani.getText().toString());
        MobFtrHareketCLib.Aciklama=LinaString(editAciklama.getText().toString());
        // The card's three unit ids and names are stored on the line so that TasinanVeriyiGoster
        // can rebuild the unit list later from the line alone.
        MobFtrHareketCLib.StokBirim1Id = FaturaCL.MobStokKartCLib.StokBirim1Id;
        MobFtrHareketCLib.StokBirim2Id = FaturaCL.MobStokKartCLib.StokBirim2Id;
        MobFtrHareketCLib.StokBirim3Id = FaturaCL.MobStokKartCLib.StokBirim3Id;
        MobFtrHareketCLib.StokBirim1Adi = FaturaCL.MobStokKartCLib.Birim1Adi;
        MobFtrHareketCLib.StokBirim2Adi = FaturaCL.MobStokKartCLib.Birim2Adi;
        MobFtrHareketCLib.StokBirim3Adi = FaturaCL.MobStokKartCLib.Birim3Adi;

        // The stored line is recalculated and appended. FaturaKdvHesap then recomputes
        // invoice-level KDV over the whole list, so it has to run after the list changes.
        MobFtrHareketCLib = FaturaHesapCL.FaturaDetayHesap(this.getContext(),MobFtrHareketCLib);
        FaturaCL.MobFtrHareketListCLib.add(MobFtrHareketCLib);
        FaturaHesapCL.FaturaKdvHesap();
        return true;
    }

    // ###############################################################
    // Düzenle
    // ---------------------------------------------------------------
    private boolean Duzenle(View v){
        // Editing needs the index that TasinanVeriyiGoster records. Without it there is no list
        // position to replace.
        if (nHareketDuzenlemeArrayIndex < 0) {
            Common.MesajUzunGoster(v.getContext(), "Düzenleme kalemi seçilmemiş");return false;
        }

        if (LinaLong(editStokId.getText().toString()) <= 0) {
            Common.MesajUzunGoster(v.getContext(), "Stok Id seçilmemiş");return false;
        }
        if (LinaLong(editStokKodu.getText().toString()) <= 0) {
            Common.MesajUzunGoster(v.getContext(), "Stok kodu seçilmemiş");return false;
        }
        BigDecimal nMiktar=LinaDecimal(editMiktar.getText().toString());
        if (nMiktar.compareTo(BigDecimal.ZERO) <= 0) {
            Common.MesajUzunGoster(v.getContext(), "Miktar tanımsız");return false;
        }

        Hesapla();

        // Only the editable values are written onto the shared line object. Stock identity and the
        // stored unit options stay as they were.
        FaturaCL.MobFtrHareketCLib.StokBirimId=LinaLong(LinaString(cbStokBirim.SecilenIdGoster()));
        FaturaCL.MobFtrHareketCLib.StokBirimAdi=LinaString(LinaString(cbStokBirim.SecilenAdiGoster()));
        FaturaCL.MobFtrHareketCLib.Miktar=LinaDecimal(editMiktar.getText().toString());
        FaturaCL.MobFtrHareketCLib.Fiyat=LinaDecimal(editFiyat.getText().toString());
        FaturaCL.MobFtrHareketCLib.Tutar=LinaDecimal(editTutar.getText().toString());
        FaturaCL.MobFtrHareketCLib.KdvId=LinaLong(editKdvId.getText().toString());
        FaturaCL.MobFtrHareketCLib.KdvOrani=LinaDecimal(editKdvOrani.getText().toString());
        FaturaCL.MobFtrHareketCLib.IskOran1=LinaDecimal(editIsk1.getText().toString());
        FaturaCL.MobFtrHareketCLib.IskOran2=LinaDecimal(editIsk2.getText().toString());
        FaturaCL.MobFtrHareketCLib.IskOran3=LinaDecimal(editIsk3.getText().toString());
        FaturaCL.MobFtrHareketCLib.Aciklama=LinaString(editAciklama.getText().toString());

        FaturaCL.MobFtrHareketCLib = FaturaHesapCL.FaturaDetayHesap(this.getContext(),FaturaCL.MobFtrHareketCLib);

        // Removing and inserting at the same index keeps line order. It also puts whatever object
        // FaturaDetayHesap returned into the list.
        FaturaCL.MobFtrHareketListCLib.remove(nHareketDuzenlemeArrayIndex);
        FaturaCL.MobFtrHareketListCLib.add(nHareketDuzenlemeArrayIndex,FaturaCL.MobFtrHareketCLib);

        FaturaHesapCL.FaturaKdvHesap();
        // bir tab geri gönder
        TabLayout tb = getActivity().findViewById(R.id.tabLayoutFaturaSatisFis);
        // After the update, the tab at index 1 of the host TabLayout is selected.
        TabLayout.Tab tab = tb.getTabAt(1);
        tab.select();
        return true;
    }

    // ###############################################################
    // Satır iptal
    // ---------------------------------------------------------------
    private void Iptal(View v){
        // A line must be selected through the edit flow before it can be cancelled.
        if (nHareketDuzenlemeArrayIndex<0) {
            Common.MesajUzunGoster(v.getContext(),"İptal kalemi seçilmemiş");
            return;
        }

        String sMesaj = " Satır iptal işlemi için emin misiniz ?";

        boolean bDonen=Common.MesajOnay(v.getContext(),"Bilgi",sMesaj);
        if (bDonen==false) return;

        if (bDonen) {
            // Lines with a positive Id are already stored, so they are cancelled in storage rather
            // than only in memory.
            if (FaturaCL.MobFtrHareketCLib.Id > 0) {
                MobFtrHareketIptalGType gType = new MobFtrHareketIptalGType();
                MobFtrHareketIptalCType cType = new MobFtrHareketIptalCType();
                if (MobGlobalCL.OffLineVarMi) {
                    DbFaturaHareket DbFaturaHareketLib = new DbFaturaHareket(getContext());
                    MobFtrHareketCL MobFtrHareketCLib=DbFaturaHareketLib.OkuId(FaturaCL.MobFtrHareketCLib.Id);
                    // Offline: a line missing from the local table stops the cancellation with a
                    // warning.
                    if (MobFtrHareketCLib.KayitVarMi==false){
                        DbFaturaHareketLib.close();
                        Common.MesajUzunGoster(this.getContext(),"OffLine-Uyarı: Fatura detayı tanımsız");
                        return;
                    }
                    DbFaturaHareketLib.close();

                    DbFatura DbFaturaLib = new DbFatura(getContext());
                    int nAdet=DbFaturaLib.FisHareketAdet(MobFtrHareketCLib.FtrFisId);
                    // If the line is the only one on its receipt, the cancellation is refused, and
                    // the user is told to cancel the whole receipt instead.
                    if (nAdet==1) {
                        DbFaturaLib.close();
                        Common.MesajUzunGoster(this.getContext(),"OffLine-Uyarı: Genel fiş iptalinden yapınız");
                        return;
                    }
                    DbFaturaLib.HareketSil(FaturaCL.MobFtrHareketCLib.Id);
                    DbFaturaLib.close();

                    // Aktif faturayı yeniden aç
                    getActivity().finish();
                    Intent intent = new Intent(v.getContext(),FaturaSatisFis.class);
                    intent.putExtra("ISLEMTURU","FATURASATISDUZENLEME");
                    intent.putExtra("FATURASATISID",LinaString(FaturaCL.FisId));
                    startActivity(intent);
                }

                // Online: the service removes the line, and the activity reopens only when the
                // service reports success.
                if (MobGlobalCL.OffLineVarMi == false) IptalOnLine(v.getContext());
            }

            // An unsaved line (Id <= 0) is removed from the in-memory list only. KDV totals are
            // recomputed, and the tab at index 1 is selected.
            if (FaturaCL.MobFtrHareketCLib.Id <= 0) {
                FaturaCL.MobFtrHareketListCLib.remove(nHareketDuzenlemeArrayIndex);
                FaturaHesapCL.FaturaKdvHesap();
                TabLayout tb = getActivity().findViewById(R.id.tabLayoutFaturaSatisFis);
                TabLayout.Tab tab = tb.getTabAt(1);
                tab.select();
            }
        }
    }
    // ###########################################################
    // IptalOnLine
    // -----------------------------
    private void IptalOnLine(final Context pContext){
        // Posts the line id to the FtrHareketIptal endpoint, together with user credentials, the
        // system date and operation type 52.
        MobFtrHareketIptalGType gType = new MobFtrHareketIptalGType();
        // ***************** Kullanıcı
        gType.MobUserCLib.LisansKodu=MobGlobalCL.LisansKodu;
        gType.MobUserCLib.User=MobGlobalCL.UserKodu;
        gType.MobUserCLib.Sifre=MobGlobalCL.UserSifre;
        gType.MobUserCLib.CalismaYili=MobGlobalCL.CalismaYili;
        gType.MobUserCLib.SistemTarihi=MobGlobalCL.SistemTarihi;
        gType.FtrHareketId=FaturaCL.MobFtrHareketCLib.Id;

        gType.FaturaIslemTuru=52;
        String pUrl=MobGlobalCL.WSUrl+"FtrHareketIptal";
        String pPostData=gType.JSonOlustur().toString();

        ServisIstek istek = (ServisIstek) new ServisIstek(pContext, new ServisIstek.AsyncResponse() {
            @Override
            public void processFinish(String result) {
                // Uses the same "@@@" response convention as the stock lookup. On success, the
                // activity is closed and the invoice is reopened in edit mode so that its lines
                // are read again.
                String[] DonenDegerler=result.split("@@@");
                if (DonenDegerler[0].equals("HATA:1071")){
                    Common.MesajUzunGoster(pContext,DonenDegerler[1]+"-"+DonenDegerler[2]);
                } else {
                    MobFtrHareketIptalCType cType = new MobFtrHareketIptalCType(result);
                    if (cType.MobGeriBildirimCLib.GeriBildirimVarMi){
                        Common.MesajUzunGoster(pContext,cType.MobGeriBildirimCLib.Aciklama);
                    } else {
                        // Aktif faturayı yeniden aç
                        getActivity().finish();
                        Intent intent = new Intent(pContext,FaturaSatisFis.class);
                        intent.putExtra("ISLEMTURU","FATURASATISDUZENLEME");
                        intent.putExtra("FATURASATISID",LinaString(FaturaCL.FisId));
                        startActivity(intent);
                    }
                }
            }
        }).execute(pUrl,pPostData);
    }
    public void VeriDegerAtama() {

    }
    @Override
    public void TasinanVeriyiGoster() {
        // Each display starts in add mode: the select, scan, new and add buttons are shown, and
        // the KDV id field and the edit and cancel buttons are hidden. Then the form is cleared
        // and the edit index is reset.
        btnUrunSec.setVisibility(View.VISIBLE);
        btnBarkodOku.setVisibility(View.VISIBLE);
        btnYeni.setVisibility(View.VISIBLE);
        btnEkle.setVisibility(View.VISIBLE);

        editKdvId.setVisibility(View.INVISIBLE);
        btnDuzenle.setVisibility(View.INVISIBLE);
        btnSatirIptal.setVisibility(View.INVISIBLE);

        Temizle();
        nHareketDuzenlemeArrayIndex=-1;

        // The "DUZENLEME" flag is consumed by resetting it to an empty string, so the next display
        // returns to add mode unless the flag is set again. The form is filled from
        // FaturaCL.MobFtrHareketCLib.
        if (FaturaCL.UrunIslemTuru.equals("DUZENLEME")) {
            FaturaCL.UrunIslemTuru="";
            editStokId.setText(LinaString(FaturaCL.MobFtrHareketCLib.StokKartId));
            editStokKodu.setText(LinaString(FaturaCL.MobFtrHareketCLib.StokKartKodu));
            editStokBarkod.setText(LinaString(FaturaCL.MobFtrHareketCLib.StokBarkod));
            editStokAdi.setText(LinaString(FaturaCL.MobFtrHareketCLib.StokAdi));
            // Quantity is shown with three decimals, while prices, amounts, rates and KDV use two.
            editMiktar.setText(DecimalToFormatStringOndalik3(FaturaCL.MobFtrHareketCLib.Miktar));
            editFiyat.setText(DecimalToFormatStringOndalik2(FaturaCL.MobFtrHareketCLib.Fiyat));
            editTutar.setText(DecimalToFormatStringOndalik2(FaturaCL.MobFtrHareketCLib.Tutar));
            editHspTutar.setText(DecimalToFormatStringOndalik2(FaturaCL.MobFtrHareketCLib.HspTutar));
            editIsk1.setText(DecimalToFormatStringOndalik2(FaturaCL.MobFtrHareketCLib.IskOran1));
            editIsk2.setText(DecimalToFormatStringOndalik2(FaturaCL.MobFtrHareketCLib.IskOran2));
            editIsk3.setText(DecimalToFormatStringOndalik2(FaturaCL.MobFtrHareketCLib.IskOran3));
            editKdvId.setText(LinaLong(FaturaCL.MobFtrHareketCLib.KdvId));
            editKdvOrani.setText(DecimalToFormatStringOndalik2(FaturaCL.MobFtrHareketCLib.KdvOrani));
            editAciklama.setText(LinaString(FaturaCL.MobFtrHareketCLib.Aciklama));

            //Birim oranları için satırın stok kartı
            nMevcutBirimSira=0;
            if (MobGlobalCL.OffLineVarMi && MobStokKartCLibCurrent.Id != FaturaCL.MobFtrHareketCLib.StokKartId) {
                DbStokKart DbStokKartLib = new DbStokKart(getContext());
                MobStokKartCLibCurrent = DbStokKartLib.OkuId(FaturaCL.MobFtrHareketCLib.StokKartId);
                DbStokKartLib.close();
            }
            if (MobStokKartCLibCurrent.Id == FaturaCL.MobFtrHareketCLib.StokKartId) {
                if (FaturaCL.MobFtrHareketCLib.StokBirimId == FaturaCL.MobFtrHareketCLib.StokBirim1Id) nMevcutBirimSira=1;
                if (FaturaCL.MobFtrHareketCLib.StokBirimId == FaturaCL.MobFtrHareketCLib.StokBirim2Id) nMevcutBirimSira=2;
                if (FaturaCL.MobFtrHareketCLib.StokBirimId == FaturaCL.MobFtrHareketCLib.StokBirim3Id) nMevcutBirimSira=3;
            }

            // The unit list comes from the ids and names stored on the line, with the line's own
            // unit preselected.
            spStokBirim.setAdapter(null);
            cbStokBirim=new ComboBox(this.getContext(),spStokBirim);
            cbStokBirim.Ekle(FaturaCL.MobFtrHareketCLib.StokBirim1Id,FaturaCL.MobFtrHareketCLib.StokBirim1Adi);
            if (FaturaCL.MobFtrHareketCLib.StokBirim2Id>0) cbStokBirim.Ekle(FaturaCL.MobFtrHareketCLib.StokBirim2Id,FaturaCL.MobFtrHareketCLib.StokBirim2Adi);
            if (FaturaCL.MobFtrHareketCLib.StokBirim3Id>0) cbStokBirim.Ekle(FaturaCL.MobFtrHareketCLib.StokBirim3Id,FaturaCL.MobFtrHareketCLib.StokBirim3Adi);
            cbStokBirim.ComboBoxDoldur();
            cbStokBirim.SecById(FaturaCL.MobFtrHareketCLib.StokBirimId);

            // Add-mode buttons are hidden and the edit and cancel buttons shown, so this line can
            // only be updated or cancelled here.
            btnUrunSec.setVisibility(View.INVISIBLE);
            btnBarkodOku.setVisibility(View.INVISIBLE);
            btnYeni.setVisibility(View.INVISIBLE);
            btnEkle.setVisibility(View.INVISIBLE);

            btnDuzenle.setVisibility(View.VISIBLE);
            btnSatirIptal.setVisibility(View.VISIBLE);

            spStokBirim.setEnabled(true);
            editMiktar.setEnabled(true);

            // The same permission flags as for a new card decide whether price and discounts can
            // be changed.
            if (MobGlobalCL.SatisFtrFiyatYetki == 1) editFiyat.setEnabled(true);
            if (MobGlobalCL.SatisFtrIskYetki==1) {
                editIsk1.setEnabled(true);
                editIsk2.setEnabled(true);
                editIsk3.setEnabled(true);
            }
            editAciklama.setEnabled(true);

            // indexOf finds the shared line object in the invoice list. If it is absent the result
            // is -1, and Duzenle and Iptal then refuse.
            nHareketDuzenlemeArrayIndex=FaturaCL.MobFtrHareketListCLib.indexOf(FaturaCL.MobFtrHareketCLib);
        }
    }
}
