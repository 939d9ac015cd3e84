/*
 * Runs the line-entry tab of an invoice screen. A stock card is loaded from a list pick or a
 * scanned barcode, and its price, discounts, tax rate and units fill the form. The user then adds
 * the form as a new line, or edits or cancels an existing one. Lines live in the static list
 * FaturaCL.MobFtrHareketListCLib, which is shared with the rest of the invoice screen along with
 * FaturaCL.MobFtrHareketCLib (the line opened for editing), FaturaCL.MobStokKartCLib and
 * FaturaCL.CariId. Stock reads use the local database when MobGlobalCL.OffLineVarMi is set and a
 * web service otherwise, and both paths end in StokBilgileriniAta. Every add or edit runs
 * FaturaHesapCL.FaturaDetayHesap on the line and then FaturaHesapCL.FaturaKdvHesap for the invoice
 * totals, while editing and cancelling need TasinanVeriyiGoster to have opened a line first.
 */
package com.calbevan.ticari.Fatura.CIslem;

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
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.Utility.ServisIstek;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Through FaturaAlisFis.FaturaAlisVeriTasima, TasinanVeriyiGoster switches the form between add
 * mode and edit mode for a line.
 */
public class FaturaAlisFisUrunGiris extends Fragment implements FaturaAlisFis.FaturaAlisVeriTasima
{
    /**
     * The stock id, code, barcode and name fields, the two totals and the tax fields are never
     * enabled for typing; they are set only by code.
     */
    EditText editStokId, editStokKodu, editStokBarkod, editStokAdi;
    Spinner spStokBirim;
    EditText editMiktar;
    EditText editFiyat,editTutar,editHspTutar;
    EditText editIsk1,editIsk2,editIsk3;
    EditText editKdvId,editKdvOrani;
    EditText editAciklama;
    Button btnUrunSec, btnBarkodOku;
    Button btnHesapla, btnYeni, btnEkle, btnDuzenle,  btnSatirIptal;
    /**
     * Rebuilt on every stock load and every edit start. Ekle and Duzenle read the chosen unit from
     * it, so it must exist before either runs.
     */
    ComboBox cbStokBirim;

    /**
     * Position of the line being edited in FaturaCL.MobFtrHareketListCLib. -1 means add mode, in
     * which Duzenle and Iptal refuse to act. Only TasinanVeriyiGoster sets it.
     */
    int nHareketDuzenlemeArrayIndex = -1;
    /**
     * 1-based order (1, 2 or 3) of the unit that the price in editFiyat is currently expressed in.
     * 0 means unknown, which makes the spinner listener skip any price conversion.
     */
    long nMevcutBirimSira = 0;

    /**
     * Stock card last loaded. The spinner listener reads its BirimOrani2 and BirimOrani3 ratios,
     * and onNothingSelected reads its Fiyati.
     */
    public MobStokKartCL MobStokKartCLibCurrent = new MobStokKartCL();

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // setRetainInstance(true) keeps this fragment instance, and with it fields such as
        // MobStokKartCLibCurrent and nHareketDuzenlemeArrayIndex, across activity re-creation from
        // the first state save on.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View myView = inflater.inflate(R.layout.fatura_alisfisurungiris, container, false);
        editStokId = (EditText)myView.findViewById(R.id.editFaturaAlisUrunGirisStokId);
        editStokKodu = (EditText)myView.findViewById(R.id.editFaturaAlisUrunGirisStokKodu);
        editStokBarkod = (EditText)myView.findViewById(R.id.editFaturaAlisUrunGirisStokBarkod);
        editStokAdi = (EditText)myView.findViewById(R.id.editFaturaAlisUrunGirisStokAdi);
        spStokBirim = (Spinner) myView.findViewById(R.id.spFaturaAlisUrunGirisStokBirim);
        editMiktar = (EditText)myView.findViewById(R.id.editFaturaAlisUrunGirisMiktar);
        editFiyat = (EditText)myView.findViewById(R.id.editFaturaAlisUrunGirisFiyat);
        editTutar = (EditText)myView.findViewById(R.id.editFaturaAlisUrunGirisTutar);
        editHspTutar = (EditText)myView.findViewById(R.id.editFaturaAlisUrunGirisHspTutar);
        editIsk1 = (EditText)myView.findViewById(R.id.editFaturaAlisUrunGirisIsk1);
        editIsk2 = (EditText)myView.findViewById(R.id.editFaturaAlisUrunGirisIsk2);
        editIsk3 = (EditText)myView.findViewById(R.id.editFaturaAlisUrunGirisIsk3);
        editKdvId = (EditText)myView.findViewById(R.id.editFaturaAlisUrunGirisKdvId);
        editKdvOrani = (EditText)myView.findViewById(R.id.editFaturaAlisUrunGirisKdvOrani);
        editAciklama = (EditText)myView.findViewById(R.id.editFaturaAlisUrunGirisAciklama);

        // Every input starts read-only. StokBilgileriniAta and TasinanVeriyiGoster later enable
        // quantity, unit and note, and enable price and discounts depending on permission.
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

        btnUrunSec = (Button) myView.findViewById(R.id.btnFaturaAlisUrunSec);
        btnBarkodOku = (Button) myView.findViewById(R.id.btnFaturaAlisUrunBarkodOku);
        btnHesapla = (Button) myView.findViewById(R.id.btnFaturaAlisUrunHesapla);
        btnYeni = (Button) myView.findViewById(R.id.btnFaturaAlisUrunYeni);
        btnEkle = (Button) myView.findViewById(R.id.btnFaturaAlisUrunEkle);
        btnDuzenle = (Button) myView.findViewById(R.id.btnFaturaAlisUrunDuzenle);
        btnSatirIptal = (Button) myView.findViewById(R.id.btnFaturaAlisUrunIptal);

        // Converts the price in editFiyat when the unit changes, going through unit 1 as the base.
        // Moving up to unit 2 or 3 multiplies by that unit's ratio. Moving down from one divides
        // by its ratio at scale 10 with HALF_UP, and the result is then formatted to two decimals.
        spStokBirim.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected( AdapterView<?> parent, View view, int position, long id)
            {
                // The item id plus one is taken as the unit order, so the first entry is unit 1.
                // Example: a price of 10.00 in unit 1 with BirimOrani2 = 12 becomes 120.00 when
                // the second entry is picked.
                long secilenBirimSira = id + 1;
                // Any pair not listed below leaves both the price and the current order unchanged.
                // That includes picking the current unit again and nMevcutBirimSira being 0.
                if (nMevcutBirimSira == 1 && secilenBirimSira == 2)
                {
                    editFiyat.setText(Common.DecimalToFormatStringOndalik2(ObjeDonustur.LinaDecimal(editFiyat.getText().toString()).multiply(new BigDecimal(MobStokKartCLibCurrent.BirimOrani2))));
                    nMevcutBirimSira = secilenBirimSira;
                }
                else if (nMevcutBirimSira == 1 && secilenBirimSira == 3)
                {
                    editFiyat.setText(Common.DecimalToFormatStringOndalik2(ObjeDonustur.LinaDecimal(editFiyat.getText().toString()).multiply(new BigDecimal(MobStokKartCLibCurrent.BirimOrani3))));
                    nMevcutBirimSira = secilenBirimSira;
                }
                else if (nMevcutBirimSira == 2 && secilenBirimSira == 1)
                {
                    // Back to unit 1: with BirimOrani2 = 12, 120.00 / 12 = 10.00. Each conversion
                    // starts from the two-decimal text in the field, not from the card price.
                    editFiyat.setText(Common.DecimalToFormatStringOndalik2(ObjeDonustur.LinaDecimal(editFiyat.getText().toString()).divide(new BigDecimal(MobStokKartCLibCurrent.BirimOrani2), 10, RoundingMode.HALF_UP)));
                    nMevcutBirimSira = secilenBirimSira;
                }
                else if (nMevcutBirimSira == 2 && secilenBirimSira == 3)
                {
                    // Two steps through unit 1: with BirimOrani2 = 12 and BirimOrani3 = 24, 120.00
                    // / 12 = 10, then 10 × 24 = 240.00. A zero ratio makes divide throw
                    // ArithmeticException.
                    editFiyat.setText(Common.DecimalToFormatStringOndalik2(ObjeDonustur.LinaDecimal(editFiyat.getText().toString()).divide(new BigDecimal(MobStokKartCLibCurrent.BirimOrani2), 10, RoundingMode.HALF_UP).multiply( new BigDecimal(MobStokKartCLibCurrent.BirimOrani3) )  ));
                    nMevcutBirimSira = secilenBirimSira;
                }
                else if (nMevcutBirimSira == 3 && secilenBirimSira == 1)
                {
                    editFiyat.setText(Common.DecimalToFormatStringOndalik2(ObjeDonustur.LinaDecimal(editFiyat.getText().toString()).divide(new BigDecimal(MobStokKartCLibCurrent.BirimOrani3), 10, RoundingMode.HALF_UP)));
                    nMevcutBirimSira = secilenBirimSira;
                }
                else if (nMevcutBirimSira == 3 && secilenBirimSira == 2)
                {
                    editFiyat.setText(Common.DecimalToFormatStringOndalik2(ObjeDonustur.LinaDecimal(editFiyat.getText().toString()).divide(new BigDecimal(MobStokKartCLibCurrent.BirimOrani3), 10, RoundingMode.HALF_UP).multiply( new BigDecimal(MobStokKartCLibCurrent.BirimOrani2) )  ));
                    nMevcutBirimSira = secilenBirimSira;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
                // With no unit selected, the price falls back to the card's Fiyati, which drops
                // any earlier unit conversion.
                editFiyat.setText(Common.DecimalToFormatStringOndalik2(MobStokKartCLibCurrent.Fiyati));
            }
        });

        btnUrunSec.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Opens the stock list in mode FATURAALISURUN. Its pick comes back to
                // onActivityResult under request code 1071.
                Intent intent = new Intent(v.getContext(), StokListe.class);
                intent.putExtra("ISLEMTURU", "FATURAALISURUN");
                startActivityForResult(intent,1071);
            }
        });

        btnBarkodOku.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // forSupportFragment routes the scan result to this fragment's onActivityResult,
                // where it is matched on IntentIntegrator.REQUEST_CODE.
                IntentIntegrator integrator = IntentIntegrator.forSupportFragment(FaturaAlisFisUrunGiris.this);
                integrator.setPrompt( "Barkodu taramak için vizördeki dikdörtgenin içerisine yerleştirin." );
                integrator.setOrientationLocked(false);
                integrator.setBarcodeImageEnabled(false);
                integrator.setBeepEnabled(true);
                integrator.initiateScan();
            }
        });

        btnHesapla.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Hesapla();
            }
        });

        btnYeni.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Discards the form without touching the invoice list.
                Temizle();
            }
        });

        btnEkle.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // The form is cleared only after a line was actually added, so a failed check
                // keeps the user's input.
                if (Ekle(v))
                {
                    Temizle();
                }
            }
        });

        btnDuzenle.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Cleared only on success; by then Duzenle has already switched to tab 1.
                if (Duzenle(v))
                {
                    Temizle();
                }
            }
        });

        btnSatirIptal.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Iptal either reopens the invoice activity or switches tabs itself, so nothing
                // follows it here.
                Iptal(v);
            }
        });

        return myView;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible)
    {
        super.setMenuVisibility(menuVisible);
        // Acts only when the page is currently shown and its menu is being hidden.
        if (this.isVisible() && !menuVisible)
        {
            VeriDegerAtama();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // List pick: SECILENURUN holds the string that MobStokOzetCL parses. Only its Id is used,
        // to read the full card by id in mode K.
        if ((requestCode == 1071) && (resultCode == getActivity().RESULT_OK))
        {
            String reply = data.getStringExtra("SECILENURUN");

            MobStokOzetCL MobStokOzetCLib = new MobStokOzetCL(reply);

            //Verileri doldur
            StokOku("K",MobStokOzetCLib.Id,"");
            // Returning here keeps the barcode branch from also examining this result.
            return;
        }

        // Scanner result: null contents means the scan was cancelled; otherwise the text is read
        // as a barcode in mode B.
        if (requestCode == IntentIntegrator.REQUEST_CODE)
        {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null)
            {
                if (result.getContents() == null)
                {
                    Toast.makeText(getActivity(), "Barkod okuma iptal edildi", Toast.LENGTH_LONG).show();
                }
                else
                {
                    String sBarKodKodu = result.getContents();

                    //Verileri doldur
                    StokOku("B", 0,sBarKodKodu);
                }
            }
            else
            {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Loads a stock card by id (pOkumaTuru K, using pStokId) or by barcode (B, using pBarkod) and
     * shows it. pStokId is ignored in B mode and pBarkod in K mode.
     */
    private void StokOku(String pOkumaTuru, long pStokId, String pBarkod)
    {
        // Mükerrer stok okuma kontrolü/////////////////////////////////////////////////////////////////////////////
        if (MobGlobalCL.MukerrerStokIcinOnayIstenirMi == 1)
        {
            // The duplicate check matches lines already in the invoice, by stock id in K mode and
            // by stored barcode in B mode. The first match asks once: a no aborts the read, and a
            // yes stops the search and carries on.
            if (pOkumaTuru.equals("K"))
            {
                for (MobFtrHareketCL MobFtrHareketCLib : FaturaCL.MobFtrHareketListCLib)
                {
                    if (MobFtrHareketCLib.StokKartId == pStokId)
                    {
                        boolean bDonen = Common.MesajOnay(getContext(),"Ürün Tekrar Ekleme Onayı","Bu ürün daha önce eklenmiş. Yine de tekrar eklensin mi?");
                        if (!bDonen)
                        {
                            return;
                        }
                        break;
                    }
                }
            }
            else if (pOkumaTuru.equals("B"))
            {
                for (MobFtrHareketCL MobFtrHareketCLib : FaturaCL.MobFtrHareketListCLib)
                {
                    if (MobFtrHareketCLib.StokBarkod.equals(pBarkod))
                    {
                        boolean bDonen = Common.MesajOnay(getContext(),"Ürün Tekrar Ekleme Onayı","Bu ürün daha önce eklenmiş. Yine de tekrar eklensin mi?");
                        if (!bDonen)
                        {
                            return;
                        }
                        break;
                    }
                }
            }
        }


        //////////////////////////////////////////////////////////////////////////////////////////////////////
        MobStokKartCType cType = new MobStokKartCType();

        // Offline path: the card, the price, the customer price and the customer group discounts
        // all come from the local database, and each helper is closed after its read.
        if (MobGlobalCL.OffLineVarMi)
        {
            DbStokKart DbStokKartLib = new DbStokKart(getContext());

            if (pOkumaTuru.equals("K"))
            {
                cType.MobStokKartCLib = DbStokKartLib.OkuId(pStokId);
            }
            if (pOkumaTuru.equals("B"))
            {
                cType.MobStokKartCLib = DbStokKartLib.OkuBarkod(pBarkod);
            }
            DbStokKartLib.close();


            // A missing card stops here, so MobStokKartCLibCurrent and the form keep the previous
            // stock.
            if (!cType.MobStokKartCLib.KayitVarmi)
            {
                Common.MesajUzunGoster(getContext(),"OffLine-Uyarı: Stok tanımlı değil");
                return;
            }

            //Stokun satış fiyat grubuna göre fiyatı aktar
            if (cType.MobStokKartCLib.SatisFiyatGrubu == 1)
            {
                // SatisFiyatGrubu selects one of five price columns; for example, group 3 copies
                // SatisFiyat3. Any value outside 1 to 5 leaves Fiyati as it came from the
                // database.
                cType.MobStokKartCLib.Fiyati = cType.MobStokKartCLib.SatisFiyat1;
            }
            if (cType.MobStokKartCLib.SatisFiyatGrubu == 2)
            {
                cType.MobStokKartCLib.Fiyati = cType.MobStokKartCLib.SatisFiyat2;
            }
            if (cType.MobStokKartCLib.SatisFiyatGrubu == 3)
            {
                cType.MobStokKartCLib.Fiyati = cType.MobStokKartCLib.SatisFiyat3;
            }
            if (cType.MobStokKartCLib.SatisFiyatGrubu == 4)
            {
                cType.MobStokKartCLib.Fiyati = cType.MobStokKartCLib.SatisFiyat4;
            }
            if (cType.MobStokKartCLib.SatisFiyatGrubu == 5)
            {
                cType.MobStokKartCLib.Fiyati = cType.MobStokKartCLib.SatisFiyat5;
            }


            //Cariye özel stok fiyatını aktar
            DbCariStokFiyat DbCariStokFiyatLib = new DbCariStokFiyat(getContext());
            // A price stored for this customer (FaturaCL.CariId) and stock overrides the group
            // price chosen above, so these two steps must stay in this order.
            MobCariStokFiyatCL MobCariStokFiyatCLib = DbCariStokFiyatLib.OkuId(FaturaCL.CariId,cType.MobStokKartCLib.Id);
            if (MobCariStokFiyatCLib.KayitVarmi)
            {
                cType.MobStokKartCLib.Fiyati = MobCariStokFiyatCLib.SatisFiyat;
            }
            DbCariStokFiyatLib.close();


            //Cariye özel grup iskontolarını aktar
            DbCariStokGrupIskonto DbCariStokGrupIskontoLib = new DbCariStokGrupIskonto(getContext());
            // Discounts are looked up by the card's GrupDetayId, not by its stock id. When a
            // record is found, all three rates replace the card's own.
            MobCariStokGrupIskontoCL MobCariStokGrupIskontoCLib = DbCariStokGrupIskontoLib.OkuId(FaturaCL.CariId,cType.MobStokKartCLib.GrupDetayId);
            if (MobCariStokGrupIskontoCLib.KayitVarmi)
            {
                cType.MobStokKartCLib.SatisIskOran1 = MobCariStokGrupIskontoCLib.SatisIskOran1;
                cType.MobStokKartCLib.SatisIskOran2 = MobCariStokGrupIskontoCLib.SatisIskOran2;
                cType.MobStokKartCLib.SatisIskOran3 = MobCariStokGrupIskontoCLib.SatisIskOran3;
            }
            DbCariStokGrupIskontoLib.close();


            // Stored before StokBilgileriniAta so that any unit-change callback raised while the
            // spinner is refilled uses this card's ratios.
            MobStokKartCLibCurrent = cType.MobStokKartCLib;
            StokBilgileriniAta(cType);
        }

        // Only one of the two paths runs, since both test the same flag.
        if (!MobGlobalCL.OffLineVarMi)
        {
            // The online read is asynchronous, so the form fills in later, inside the response
            // callback.
            StokOkuOnLine(getContext(), pOkumaTuru, pStokId, pBarkod);
        }

    }

    /**
     * Posts a stock read to the StokKartOku service with the user's credentials and
     * FaturaCL.CariId. StokBarkodOkuMu tells the service whether to search by StokBarkod or by
     * StokKartId.
     */
    private void StokOkuOnLine(Context pContext, String pOkumaTuru, long pStokId, String pBarkod)
    {
        MobStokKartGType gType = new MobStokKartGType();

        gType.MobUserCLib.LisansKodu = MobGlobalCL.LisansKodu;
        gType.MobUserCLib.User = MobGlobalCL.UserKodu;
        gType.MobUserCLib.Sifre = MobGlobalCL.UserSifre;
        gType.MobUserCLib.CalismaYili = MobGlobalCL.CalismaYili;
        gType.CariKartId = FaturaCL.CariId;

        if (pOkumaTuru.equals("K"))
        {
            gType.StokKartId = pStokId;
            gType.StokBarkodOkuMu = false;
        }
        if (pOkumaTuru.equals("B"))
        {
            gType.StokBarkod = pBarkod;
            gType.StokBarkodOkuMu = true;
        }

        String pUrl = MobGlobalCL.WSUrl + "StokKartOku";
        String pPostData = gType.JSonOlustur().toString();


        // execute starts the request, and processFinish later receives the raw response text.
        ServisIstek istek = (ServisIstek) new ServisIstek(pContext, new ServisIstek.AsyncResponse()
        {
            @Override
            public void processFinish(String result)//Burada islem yapılacak
            {
                // Responses use @@@ as the field separator. An error reply starts with HATA:1071
                // and must carry at least two more fields, which are shown joined by a dash.
                String[] DonenDegerler = result.split("@@@");

                if (DonenDegerler[0].equals("HATA:1071"))
                {
                    Common.MesajUzunGoster(pContext, DonenDegerler[1] + "-" + DonenDegerler[2]);
                }
                else
                {
                    MobStokKartCType cType = new MobStokKartCType(result);

                    // A feedback message from the service means there is no usable card, so the
                    // form is left as it was.
                    if (cType.MobGeriBildirimCLib.GeriBildirimVarMi)
                    {
                        Common.MesajUzunGoster(pContext, cType.MobGeriBildirimCLib.Aciklama);
                    }
                    else
                    {
                        // Unlike the offline path, price and discounts are used exactly as
                        // returned, with no local price-group, customer price or group discount
                        // overrides.
                        MobStokKartCLibCurrent = cType.MobStokKartCLib;
                        StokBilgileriniAta(cType);
                    }
                }
            }
        }).execute(pUrl, pPostData);
    }

    /**
     * Fills the form from a loaded card. It rebuilds the unit list, selects AktifFaturaBirimId and
     * records its order in nMevcutBirimSira. It then publishes the card to
     * FaturaCL.MobStokKartCLib and enables the editable fields by permission.
     */
    private void StokBilgileriniAta(MobStokKartCType cType)
    {
        // Detaching the old adapter first drops the previous stock's units. Unit 1 is always
        // added; units 2 and 3 are added only when their id is positive.
        spStokBirim.setAdapter(null);
        cbStokBirim = new ComboBox(getContext(), spStokBirim);
        cbStokBirim.Ekle(cType.MobStokKartCLib.StokBirim1Id, cType.MobStokKartCLib.Birim1Adi);
        if (cType.MobStokKartCLib.StokBirim2Id > 0)
        {
            cbStokBirim.Ekle(cType.MobStokKartCLib.StokBirim2Id, cType.MobStokKartCLib.Birim2Adi);
        }
        if (cType.MobStokKartCLib.StokBirim3Id > 0)
        {
            cbStokBirim.Ekle(cType.MobStokKartCLib.StokBirim3Id, cType.MobStokKartCLib.Birim3Adi);
        }

        cbStokBirim.ComboBoxDoldur();
        cbStokBirim.SecById(cType.MobStokKartCLib.AktifFaturaBirimId);
        // When AktifFaturaBirimId matches none of the three unit ids, nMevcutBirimSira keeps its
        // previous value. When ids repeat, the last match wins, because the checks are not
        // exclusive.
        if (cType.MobStokKartCLib.AktifFaturaBirimId == cType.MobStokKartCLib.StokBirim1Id)
        {
            nMevcutBirimSira = 1;
        }
        if (cType.MobStokKartCLib.AktifFaturaBirimId == cType.MobStokKartCLib.StokBirim2Id)
        {
            nMevcutBirimSira = 2;
        }
        if (cType.MobStokKartCLib.AktifFaturaBirimId == cType.MobStokKartCLib.StokBirim3Id)
        {
            nMevcutBirimSira = 3;
        }

        // Ekle copies the three unit ids and names from here into the new line, so this must
        // reflect the card now shown.
        FaturaCL.MobStokKartCLib = cType.MobStokKartCLib; // Fatura ekranında kullanılacak


        editStokId.setText(ObjeDonustur.LinaString(cType.MobStokKartCLib.Id));
        editStokKodu.setText(ObjeDonustur.LinaString(cType.MobStokKartCLib.Kodu));
        editStokBarkod.setText(ObjeDonustur.LinaString(cType.MobStokKartCLib.Barkod));
        editStokAdi.setText(ObjeDonustur.LinaString(cType.MobStokKartCLib.Adi));
        editFiyat.setText(Common.DecimalToFormatStringOndalik2(cType.MobStokKartCLib.Fiyati));
        editIsk1.setText(Common.DecimalToFormatStringOndalik2(cType.MobStokKartCLib.SatisIskOran1));
        editIsk2.setText(Common.DecimalToFormatStringOndalik2(cType.MobStokKartCLib.SatisIskOran2));
        editIsk3.setText(Common.DecimalToFormatStringOndalik2(cType.MobStokKartCLib.SatisIskOran3));
        editKdvId.setText(ObjeDonustur.LinaLong(Long.valueOf(cType.MobStokKartCLib.KdvId)));
        editKdvOrani.setText(Common.DecimalToFormatStringOndalik2(cType.MobStokKartCLib.KdvOrani));

        // Quantity, unit and note are always enabled once a card is loaded. Price needs
        // AlisFtrFiyatYetki == 1, and the three discounts need AlisFtrIskYetki == 1.
        spStokBirim.setEnabled(true);
        editMiktar.setEnabled(true);
        if (MobGlobalCL.AlisFtrFiyatYetki == 1)
        {
            editFiyat.setEnabled(true);
        }
        if (MobGlobalCL.AlisFtrIskYetki == 1)
        {
            editIsk1.setEnabled(true);
            editIsk2.setEnabled(true);
            editIsk3.setEnabled(true);
        }
        editAciklama.setEnabled(true);
    }

    /**
     * Resets the form to its empty, read-only state. nHareketDuzenlemeArrayIndex,
     * nMevcutBirimSira, MobStokKartCLibCurrent and cbStokBirim are left as they are.
     */
    private void Temizle()
    {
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

    /**
     * Recomputes the line total and HspTutar from the form without touching the invoice list. The
     * fields go into a throwaway MobFtrHareketCL, FaturaHesapCL.FaturaDetayHesap fills Tutar and
     * HspTutar, and both are shown with two decimals.
     */
    private void Hesapla()
    {
        long nKdvId = ObjeDonustur.LinaLong(editKdvId.getText().toString());
        BigDecimal nKdvOrani = ObjeDonustur.LinaDecimal(editKdvOrani.getText().toString());
        BigDecimal nMiktar = ObjeDonustur.LinaDecimal(editMiktar.getText().toString());
        BigDecimal nFiyat = ObjeDonustur.LinaDecimal(editFiyat.getText().toString());
        BigDecimal nIskOran1 = ObjeDonustur.LinaDecimal(editIsk1.getText().toString());
        BigDecimal nIskOran2 = ObjeDonustur.LinaDecimal(editIsk2.getText().toString());
        BigDecimal nIskOran3 = ObjeDonustur.LinaDecimal(editIsk3.getText().toString());

        MobFtrHareketCL MobFtrHareketCLib = new MobFtrHareketCL();

        MobFtrHareketCLib.KdvId = nKdvId;
        MobFtrHareketCLib.KdvOrani = nKdvOrani;
        MobFtrHareketCLib.Miktar = nMiktar;
        MobFtrHareketCLib.Fiyat = nFiyat;
        MobFtrHareketCLib.IskOran1 = nIskOran1;
        MobFtrHareketCLib.IskOran2 = nIskOran2;
        MobFtrHareketCLib.IskOran3 = nIskOran3;

        MobFtrHareketCLib = FaturaHesapCL.FaturaDetayHesap(getContext(), MobFtrHareketCLib);

        //Hesap sonucunu göster
        editTutar.setText(Common.DecimalToFormatStringOndalik2(MobFtrHareketCLib.Tutar));
        editHspTutar.setText(Common.DecimalToFormatStringOndalik2(MobFtrHareketCLib.HspTutar));
    }

    /**
     * Validates the form, appends it as a new line and recomputes the invoice totals. Returns true
     * only when the line was added.
     */
    private boolean Ekle(View v)
    {

        //Kontrol, validation işlemleri
        if (ObjeDonustur.LinaLong(editStokId.getText().toString()) <= 0)
        {
            Common.MesajUzunGoster(v.getContext(),"Stok Id seçilmemiş");
            return false;
        }

        // The stock code is parsed as a number, so it must parse to a positive value to pass.
        if (ObjeDonustur.LinaLong(editStokKodu.getText().toString()) <= 0)
        {
            Common.MesajUzunGoster(v.getContext(),"Stok kodu seçilmemiş");
            return false;
        }

        // Quantity must be above zero; 0 or a negative value stops the add.
        BigDecimal nMiktar = ObjeDonustur.LinaDecimal(editMiktar.getText().toString());
        if (nMiktar.compareTo(BigDecimal.ZERO) <= 0)
        {
            Common.MesajUzunGoster(v.getContext(), "Miktar tanımsız");
            return false;
        }

        //Hesap yap
        Hesapla();


        //Listeye satır ekle
        MobFtrHareketCL MobFtrHareketCLib = new MobFtrHareketCL();

        // Iptal treats Id <= 0 as a line that exists only in memory and simply removes it from the
        // list.
        MobFtrHareketCLib.Id =  0; //Ekleme işleninde sıfır olmalı
        MobFtrHareketCLib.StokKartId = ObjeDonustur.LinaLong(editStokId.getText().toString());
        MobFtrHareketCLib.StokKartKodu = ObjeDonustur.LinaLong(editStokKodu.getText().toString());
        MobFtrHareketCLib.StokBarkod = ObjeDonustur.LinaString(editStokBarkod.getText().toString());
        MobFtrHareketCLib.StokAdi = ObjeDonustur.LinaString(editStokAdi.getText().toString());
        // The unit comes from cbStokBirim, so a card must have been loaded through
        // StokBilgileriniAta before adding.
        MobFtrHareketCLib.StokBirimId = ObjeDonustur.LinaLong(ObjeDonustur.LinaString(cbStokBirim.SecilenIdGoster()));
        MobFtrHareketCLib.StokBirimAdi = ObjeDonustur.LinaString(ObjeDonustur.LinaString(cbStokBirim.SecilenAdiGoster()));
        MobFtrHareketCLib.Miktar = ObjeDonustur.LinaDecimal(editMiktar.getText().toString());
        MobFtrHareketCLib.Fiyat = ObjeDonustur.LinaDecimal(editFiyat.getText().toString());
        // editTutar was refreshed by the Hesapla call above, so this total matches the current
        // quantity, price and discounts.
        MobFtrHareketCLib.Tutar = ObjeDonustur.LinaDecimal(editTutar.getText().toString());
        MobFtrHareketCLib.IskOran1 = ObjeDonustur.LinaDecimal(editIsk1.getText().toString());
        MobFtrHareketCLib.IskOran2 = ObjeDonustur.LinaDecimal(editIsk2.getText().toString());
        MobFtrHareketCLib.IskOran3 = ObjeDonustur.LinaDecimal(editIsk3.getText().toString());
        MobFtrHareketCLib.KdvId = ObjeDonustur.LinaLong(editKdvId.getText().toString());
        MobFtrHareketCLib.KdvOrani = ObjeDonustur.LinaDecimal(editKdvOrani.getText().toString());
        MobFtrHareketCLib.Aciklama = ObjeDonustur.LinaString(editAciklama.getText().toString());

        // Unit ids and names travel with the line so that TasinanVeriyiGoster can rebuild the unit
        // list when the line is later opened for editing.
        MobFtrHareketCLib.StokBirim1Id = FaturaCL.MobStokKartCLib.StokBirim1Id;
        MobFtrHareketCLib.StokBirim2Id = FaturaCL.MobStokKartCLib.StokBirim2Id;
        MobFtrHareketCLib.StokBirim3Id = FaturaCL.MobStokKartCLib.StokBirim3Id;
        MobFtrHareketCLib.StokBirim1Adi = FaturaCL.MobStokKartCLib.Birim1Adi;
        MobFtrHareketCLib.StokBirim2Adi = FaturaCL.MobStokKartCLib.Birim2Adi;
        MobFtrHareketCLib.StokBirim3Adi = FaturaCL.MobStokKartCLib.Birim3Adi;


        //Detay hesap yap
        MobFtrHareketCLib = FaturaHesapCL.FaturaDetayHesap(getContext(), MobFtrHareketCLib);

        // Appended at the end of the list. An edit later finds it again through indexOf in
        // TasinanVeriyiGoster.
        FaturaCL.MobFtrHareketListCLib.add(MobFtrHareketCLib);

        //Genel bigileirm yeniden hesaplanır
        FaturaHesapCL.FaturaKdvHesap();

        return true;
    }


    /**
     * Writes the form back into FaturaCL.MobFtrHareketCLib, the line opened by
     * TasinanVeriyiGoster, recomputes it and puts it back at its list index. It then recalculates
     * the totals and switches to tab 1. Stock id, code and barcode are not copied, so the line's
     * stock cannot change here.
     */
    private boolean Duzenle(View v)
    {
        // -1 means either no line was opened for editing or indexOf did not find it in the list.
        if (nHareketDuzenlemeArrayIndex < 0)
        {
            Common.MesajUyari(v.getContext(), "", "Düzenleme kalemi seçilmemiş");
            return false;
        }

        //Kontrol, validation işlemleri
        if (ObjeDonustur.LinaLong(editStokId.getText().toString()) <= 0)
        {
            Common.MesajUzunGoster(v.getContext(), "Stok Id seçilmemiş");
            return false;
        }

        if (ObjeDonustur.LinaLong(editStokKodu.getText().toString()) <= 0)
        {
            Common.MesajUzunGoster(v.getContext(), "Stok kodu seçilmemiş");
            return false;
        }

        BigDecimal nMiktar = ObjeDonustur.LinaDecimal(editMiktar.getText().toString());
        if (nMiktar.compareTo(BigDecimal.ZERO) <= 0)
        {
            Common.MesajUzunGoster(v.getContext(), "Miktar tanımsız");
            return false;
        }

        //Hesap yap
        Hesapla();

        // The line object is changed in place before FaturaDetayHesap; the returned object then
        // replaces the list entry at the same index.
        FaturaCL.MobFtrHareketCLib.StokBirimId = ObjeDonustur.LinaLong(ObjeDonustur.LinaString(cbStokBirim.SecilenIdGoster()));
        FaturaCL.MobFtrHareketCLib.StokBirimAdi = ObjeDonustur.LinaString(ObjeDonustur.LinaString(cbStokBirim.SecilenAdiGoster()));
        FaturaCL.MobFtrHareketCLib.Miktar = ObjeDonustur.LinaDecimal(editMiktar.getText().toString());
        FaturaCL.MobFtrHareketCLib.Fiyat = ObjeDonustur.LinaDecimal(editFiyat.getText().toString());
        FaturaCL.MobFtrHareketCLib.Tutar = ObjeDonustur.LinaDecimal(editTutar.getText().toString());
        FaturaCL.MobFtrHareketCLib.KdvId = ObjeDonustur.LinaLong(editKdvId.getText().toString());
        FaturaCL.MobFtrHareketCLib.KdvOrani = ObjeDonustur.LinaDecimal(editKdvOrani.getText().toString());
        FaturaCL.MobFtrHareketCLib.IskOran1 = ObjeDonustur.LinaDecimal(editIsk1.getText().toString());
        FaturaCL.MobFtrHareketCLib.IskOran2 = ObjeDonustur.LinaDecimal(editIsk2.getText().toString());
        FaturaCL.MobFtrHareketCLib.IskOran3 = ObjeDonustur.LinaDecimal(editIsk3.getText().toString());
        FaturaCL.MobFtrHareketCLib.Aciklama = ObjeDonustur.LinaString(editAciklama.getText().toString());

        //Hesap yap
        FaturaCL.MobFtrHareketCLib = FaturaHesapCL.FaturaDetayHesap(getContext(), FaturaCL.MobFtrHareketCLib);

        //Detay listesindeki nesneyi değiştir
        FaturaCL.MobFtrHareketListCLib.remove(nHareketDuzenlemeArrayIndex);
        // Removing and then inserting at the same index keeps the line's position in the invoice.
        FaturaCL.MobFtrHareketListCLib.add(nHareketDuzenlemeArrayIndex,FaturaCL.MobFtrHareketCLib);

        //Genel bigileirm yeniden hesaplanır
        FaturaHesapCL.FaturaKdvHesap();


        //Yeniden başa dön
        TabLayout tb = (TabLayout) getActivity().findViewById(R.id.tabLayoutFaturaAlisFis);
        // Tab 1 of the host's TabLayout is selected after the save; the click handler clears the
        // form afterwards.
        TabLayout.Tab tab = tb.getTabAt(1);
        tab.select();

        return true;
    }


    /**
     * Cancels the line opened for editing, after asking for confirmation. A stored line (Id > 0)
     * is deleted in the local database or through the service, and the invoice screen is reopened.
     * A line that exists only in memory is removed from the list and the totals are recomputed.
     */
    private void Iptal(View v)
    {
        if (nHareketDuzenlemeArrayIndex < 0)
        {
            Common.MesajUzunGoster(v.getContext(), "İptal kalemi seçilmemiş");
            return;
        }

        String sMesaj = " Satır iptal işlemi için emin misiniz ?";
        // A false answer leaves the list, the database and the form untouched.
        boolean bDonen = Common.MesajOnay(v.getContext(),"Bilgi",sMesaj);
        if (!bDonen)
        {
            return;
        }

        if (FaturaCL.MobFtrHareketCLib.Id > 0) //Db de var
        {
            new MobFtrHareketIptalGType();
            new MobFtrHareketIptalCType();

            if (MobGlobalCL.OffLineVarMi)
            {
                DbFaturaHareket DbFaturaHareketLib = new DbFaturaHareket(getContext());

                // Reading the line back from the local database confirms it still exists and
                // supplies its FtrFisId for the count below.
                MobFtrHareketCL MobFtrHareketCLib = DbFaturaHareketLib.OkuId(FaturaCL.MobFtrHareketCLib.Id);

                if (!MobFtrHareketCLib.KayitVarMi)
                {
                    DbFaturaHareketLib.close();
                    Common.MesajUzunGoster(getContext(), "OffLine-Uyarı: Fatura detayı tanımsız");
                    return;
                }
                DbFaturaHareketLib.close();


                // The slip's line count from the local database decides whether deleting a single
                // line is allowed.
                DbFatura DbFaturaLib = new DbFatura(getContext());
                int nAdet = DbFaturaLib.FisHareketAdet(MobFtrHareketCLib.FtrFisId);
                // A slip whose only line is this one cannot lose it here; the user is told to
                // cancel the whole slip instead.
                if (nAdet == 1)
                {
                    DbFaturaLib.close();
                    Common.MesajUzunGoster(getContext(), "OffLine-Uyarı: Genel fiş iptalinden yapınız");
                    return;
                }

                // Deleted by the in-memory line's Id, which is the same id just read back.
                DbFaturaLib.HareketSil(FaturaCL.MobFtrHareketCLib.Id);

                DbFaturaLib.close();

                //Fatura ekranını yeniden oluştur
                getActivity().finish();

                // The invoice activity is finished and started again in FATURAALISDUZENLEME mode
                // for FaturaCL.FisId, so the in-memory list is not patched.
                Intent intent = new Intent(v.getContext(), FaturaAlisFis.class);
                intent.putExtra("ISLEMTURU","FATURAALISDUZENLEME");
                intent.putExtra("FATURAALISID", ObjeDonustur.LinaString(FaturaCL.FisId));
                startActivity(intent);
            }

            //Online
            if (!MobGlobalCL.OffLineVarMi)
            {
                // The online cancel finishes asynchronously. On success its callback reopens the
                // invoice screen the same way.
                IptalOnLine(v.getContext());
            }
        }
        else if (FaturaCL.MobFtrHareketCLib.Id <= 0) // Çalışma içinde oluşturulmuş
        {
            //Listeyi yeniden oluştur
            FaturaCL.MobFtrHareketListCLib.remove(nHareketDuzenlemeArrayIndex);

            //Genel bigileirm yeniden hesaplanır
            FaturaHesapCL.FaturaKdvHesap();

            //Başa dön
            TabLayout tb = (TabLayout) getActivity().findViewById(R.id.tabLayoutFaturaAlisFis);
            // Only this in-memory branch switches back to tab 1; the stored-line branches reopen
            // the activity instead.
            TabLayout.Tab tab = tb.getTabAt(1);
            tab.select();
        }
    }

    /**
     * Sends a cancel for FaturaCL.MobFtrHareketCLib.Id to the FtrHareketIptal service with the
     * credentials, SistemTarihi and FaturaIslemTuru 51.
     */
    private void IptalOnLine(Context pContext)
    {
        MobFtrHareketIptalGType gType = new MobFtrHareketIptalGType();

        gType.MobUserCLib.LisansKodu = MobGlobalCL.LisansKodu;
        gType.MobUserCLib.User = MobGlobalCL.UserKodu;
        gType.MobUserCLib.Sifre = MobGlobalCL.UserSifre;
        gType.MobUserCLib.CalismaYili = MobGlobalCL.CalismaYili;
        gType.MobUserCLib.SistemTarihi = MobGlobalCL.SistemTarihi;

        gType.FtrHareketId = FaturaCL.MobFtrHareketCLib.Id;
        gType.FaturaIslemTuru = 51;

        String pUrl = MobGlobalCL.WSUrl + "FtrHareketIptal";
        String pPostData = gType.JSonOlustur().toString();

        ServisIstek istek = (ServisIstek) new ServisIstek(pContext, new ServisIstek.AsyncResponse()
        {
            @Override
            public void processFinish(String result)//Burada islem yapılacak
            {
                // The reply is handled the same way as the stock read: HATA:1071 replies and
                // feedback messages are shown, and only a clean reply reopens the invoice screen.
                String[] DonenDegerler = result.split("@@@");

                if (DonenDegerler[0].equals("HATA:1071"))
                {
                    Common.MesajUzunGoster(pContext, DonenDegerler[1] + "-" + DonenDegerler[2]);
                }
                else
                {
                    MobFtrHareketIptalCType cType = new MobFtrHareketIptalCType(result);

                    if (cType.MobGeriBildirimCLib.GeriBildirimVarMi)
                    {
                        Common.MesajUzunGoster(pContext, cType.MobGeriBildirimCLib.Aciklama);
                    }
                    else
                    {
                        //Fatura ekranını yeniden oluştur
                        getActivity().finish();

                        // Reopened with the same extras as the offline branch in Iptal.
                        Intent intent = new Intent(pContext, FaturaAlisFis.class);
                        intent.putExtra("ISLEMTURU","FATURAALISDUZENLEME");
                        intent.putExtra("FATURAALISID", ObjeDonustur.LinaString(FaturaCL.FisId));
                        startActivity(intent);
                    }
                }
            }
        }).execute(pUrl, pPostData);
    }


    /**
     * Resets the tab to add mode. When FaturaCL.UrunIslemTuru is DUZENLEME, it also loads
     * FaturaCL.MobFtrHareketCLib into the form in edit mode.
     */
    @Override
    public void TasinanVeriyiGoster()
    {
        btnUrunSec.setVisibility(View.VISIBLE);
        btnBarkodOku.setVisibility(View.VISIBLE);

        btnYeni.setVisibility(View.VISIBLE);
        btnEkle.setVisibility(View.VISIBLE);
        btnDuzenle.setVisibility(View.INVISIBLE);
        btnSatirIptal.setVisibility(View.INVISIBLE);

        Temizle();

        // Add mode is the default; only a successful indexOf at the end turns editing and
        // cancelling on.
        nHareketDuzenlemeArrayIndex = -1;

        //Düzenleme kontrol
        if (FaturaCL.UrunIslemTuru.equals("DUZENLEME"))
        {
            // The flag is consumed, so the next call opens in add mode unless the caller sets it
            // again.
            FaturaCL.UrunIslemTuru = "";

            editStokId.setText(ObjeDonustur.LinaString(FaturaCL.MobFtrHareketCLib.StokKartId));
            editStokKodu.setText(ObjeDonustur.LinaString(FaturaCL.MobFtrHareketCLib.StokKartKodu));
            editStokBarkod.setText(ObjeDonustur.LinaString(FaturaCL.MobFtrHareketCLib.StokBarkod));
            editStokAdi.setText(ObjeDonustur.LinaString(FaturaCL.MobFtrHareketCLib.StokAdi));
            // Quantity is shown with three decimals; amounts and rates with two.
            editMiktar.setText(Common.DecimalToFormatStringOndalik3(FaturaCL.MobFtrHareketCLib.Miktar));
            editFiyat.setText(Common.DecimalToFormatStringOndalik2(FaturaCL.MobFtrHareketCLib.Fiyat));
            editTutar.setText(Common.DecimalToFormatStringOndalik2(FaturaCL.MobFtrHareketCLib.Tutar));
            editHspTutar.setText(Common.DecimalToFormatStringOndalik2(FaturaCL.MobFtrHareketCLib.HspTutar));
            editIsk1.setText(Common.DecimalToFormatStringOndalik2(FaturaCL.MobFtrHareketCLib.IskOran1));
            editIsk2.setText(Common.DecimalToFormatStringOndalik2(FaturaCL.MobFtrHareketCLib.IskOran2));
            editIsk3.setText(Common.DecimalToFormatStringOndalik2(FaturaCL.MobFtrHareketCLib.IskOran3));
            editKdvId.setText(ObjeDonustur.LinaLong(Long.valueOf(FaturaCL.MobFtrHareketCLib.KdvId)));
            editKdvOrani.setText(Common.DecimalToFormatStringOndalik2(FaturaCL.MobFtrHareketCLib.KdvOrani));
            editAciklama.setText(ObjeDonustur.LinaString(FaturaCL.MobFtrHareketCLib.Aciklama));

            //Birim oranları için satırın stok kartı
            nMevcutBirimSira = 0;
            // Price conversion needs the line's card and its ratios. Offline, the card is read
            // from the local database when a different card is held. Online, no read is made, so
            // unless the held card already is this line's stock, nMevcutBirimSira stays 0 and unit
            // changes will not convert the price.
            if (MobGlobalCL.OffLineVarMi && MobStokKartCLibCurrent.Id != FaturaCL.MobFtrHareketCLib.StokKartId)
            {
                DbStokKart DbStokKartLib = new DbStokKart(getContext());
                MobStokKartCLibCurrent = DbStokKartLib.OkuId(FaturaCL.MobFtrHareketCLib.StokKartId);
                DbStokKartLib.close();
            }
            if (MobStokKartCLibCurrent.Id == FaturaCL.MobFtrHareketCLib.StokKartId)
            {
                // The order comes from the unit ids stored on the line. A unit id that matches
                // none of them leaves the order at 0.
                if (FaturaCL.MobFtrHareketCLib.StokBirimId == FaturaCL.MobFtrHareketCLib.StokBirim1Id)
                {
                    nMevcutBirimSira = 1;
                }
                if (FaturaCL.MobFtrHareketCLib.StokBirimId == FaturaCL.MobFtrHareketCLib.StokBirim2Id)
                {
                    nMevcutBirimSira = 2;
                }
                if (FaturaCL.MobFtrHareketCLib.StokBirimId == FaturaCL.MobFtrHareketCLib.StokBirim3Id)
                {
                    nMevcutBirimSira = 3;
                }
            }

            // The unit list is rebuilt from the ids and names stored on the line, with units 2 and
            // 3 only when positive, and the line's own unit is selected.
            spStokBirim.setAdapter(null);
            cbStokBirim = new ComboBox(getContext(), spStokBirim);
            cbStokBirim.Ekle(FaturaCL.MobFtrHareketCLib.StokBirim1Id, FaturaCL.MobFtrHareketCLib.StokBirim1Adi);
            if (FaturaCL.MobFtrHareketCLib.StokBirim2Id > 0)
            {
                cbStokBirim.Ekle(FaturaCL.MobFtrHareketCLib.StokBirim2Id, FaturaCL.MobFtrHareketCLib.StokBirim2Adi);
            }
            if (FaturaCL.MobFtrHareketCLib.StokBirim3Id > 0)
            {
                cbStokBirim.Ekle(FaturaCL.MobFtrHareketCLib.StokBirim3Id, FaturaCL.MobFtrHareketCLib.StokBirim3Adi);
            }
            cbStokBirim.ComboBoxDoldur();
            cbStokBirim.SecById(FaturaCL.MobFtrHareketCLib.StokBirimId);


            // Edit mode: the stock cannot be replaced, so select, scan, new and add are hidden and
            // only save and cancel remain.
            btnUrunSec.setVisibility(View.INVISIBLE);
            btnBarkodOku.setVisibility(View.INVISIBLE);

            btnYeni.setVisibility(View.INVISIBLE);
            btnEkle.setVisibility(View.INVISIBLE);
            btnDuzenle.setVisibility(View.VISIBLE);
            btnSatirIptal.setVisibility(View.VISIBLE);

            spStokBirim.setEnabled(true);
            editMiktar.setEnabled(true);
            if (MobGlobalCL.AlisFtrFiyatYetki == 1)
            {
                editFiyat.setEnabled(true);
            }
            if (MobGlobalCL.AlisFtrIskYetki == 1)
            {
                editIsk1.setEnabled(true);
                editIsk2.setEnabled(true);
                editIsk3.setEnabled(true);
            }
            editAciklama.setEnabled(true);

            // indexOf returns -1 when the line is not in the list, in which case Duzenle and Iptal
            // refuse to act.
            nHareketDuzenlemeArrayIndex = FaturaCL.MobFtrHareketListCLib.indexOf(FaturaCL.MobFtrHareketCLib);
        }
    }

    public void VeriDegerAtama()
    {

    }


}
