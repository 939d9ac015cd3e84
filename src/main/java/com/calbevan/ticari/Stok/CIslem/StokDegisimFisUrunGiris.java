/*
 * A fragment for entering lines of a stock change voucher. The user loads a stock card by picking
 * it from a list activity or by scanning a barcode, chooses one of the card's up to three units,
 * types a quantity and a note, and adds the line to the in-memory line list held in StokCL's
 * static fields. The host calls TasinanVeriyiGoster to switch the form between two modes. In add
 * mode the form starts empty; when StokCL.UrunIslemTuru is "DUZENLEME" it loads
 * StokCL.MobStokHareketCLib and records that line's list index for Duzenle and Iptal. StokOku must
 * run before Ekle, because Ekle copies the unit set from StokCL.MobStokKartCLib, which StokOku
 * sets.
 */
package com.calbevan.ticari.Stok.CIslem;

import android.app.Activity;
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
import com.calbevan.ticari.DataBase.DbStok;
import com.calbevan.ticari.DataBase.DbStokHareket;
import com.calbevan.ticari.DataBase.DbStokKart;
import com.calbevan.ticari.R;
import com.calbevan.ticari.Stok.CLib.MobStokHareketCL;
import com.calbevan.ticari.Stok.CLib.MobStokKartCL;
import com.calbevan.ticari.Stok.CLib.MobStokOzetCL;
import com.calbevan.ticari.Stok.CLib.StokCL;
import com.calbevan.ticari.Utility.ComboBox;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.ObjeDonustur;

import java.math.BigDecimal;

/**
 * Implements the voucher screen's data-passing interface, so the host activity can push the
 * selected line into this form through TasinanVeriyiGoster.
 */
public class StokDegisimFisUrunGiris extends Fragment implements StokDegisimFis.StokDegisimVeriTasima {
    EditText editStokId;
    EditText editStokKodu;
    EditText editStokBarkod;
    EditText editStokAdi;
    EditText editMiktar;
    EditText editAciklama;
    Spinner spStokBirim;
    ComboBox cbStokBirim;
    Button btnUrunSec;
    Button btnBarkodOku;
    Button btnYeni;
    Button btnEkle;
    Button btnDuzenle;
    Button btnSatirIptal;
    /**
     * Holds the position in StokCL.MobStokHareketListCLib of the line being edited, with -1
     * meaning add mode. Duzenle and Iptal do nothing but show a message while it is negative.
     * TasinanVeriyiGoster resets it and then sets it with indexOf.
     */
    int nHareketDuzenlemeArrayIndex=-1;
    int nFisTuru = 21;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Asks the framework to keep this fragment instance across a configuration change, so its
        // fields and edit index survive.
        setRetainInstance(true);
    }
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View myView = inflater.inflate(R.layout.stok_degisimfisurungiris, container, false);
        editStokId = (EditText) myView.findViewById(R.id.editStokDegisimUrunGirisStokId);
        editStokKodu = (EditText) myView.findViewById(R.id.editStokDegisimUrunGirisStokKodu);
        editStokBarkod = (EditText) myView.findViewById(R.id.editStokDegisimUrunGirisStokBarkod);
        editStokAdi = (EditText) myView.findViewById(R.id.editStokDegisimUrunGirisStokAdi);
        spStokBirim = (Spinner) myView.findViewById(R.id.spStokDegisimUrunGirisStokBirim);
        editMiktar = (EditText) myView.findViewById(R.id.editStokDegisimUrunGirisMiktar);
        editAciklama = (EditText) myView.findViewById(R.id.editStokDegisimUrunGirisAciklama);
        // All inputs start disabled. StokOku and edit mode later enable only unit, quantity and
        // note, so id, code, barcode and name can only come from a loaded stock card.
        editStokId.setEnabled(false);
        editStokKodu.setEnabled(false); editStokKodu.setEnabled(false);
        editStokBarkod.setEnabled(false);
        editStokAdi.setEnabled(false);
        spStokBirim.setEnabled(false);
        editMiktar.setEnabled(false);
        editAciklama.setEnabled(false);
        btnUrunSec = (Button) myView.findViewById(R.id.btnStokDegisimUrunSec);
        btnBarkodOku = (Button) myView.findViewById(R.id.btnStokDegisimUrunBarkodOku);
        btnYeni = (Button) myView.findViewById(R.id.btnStokDegisimUrunYeni);
        btnEkle = (Button) myView.findViewById(R.id.btnStokDegisimUrunEkle);
        btnDuzenle = (Button) myView.findViewById(R.id.btnStokDegisimUrunDuzenle);
        btnSatirIptal = (Button) myView.findViewById(R.id.btnStokDegisimUrunIptal);
        btnUrunSec.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(v.getContext(), StokListe.class);
                i.putExtra("ISLEMTURU", "STOKDEGISIMSURUN");
                // The picked row comes back to onActivityResult under request code 1071 as the
                // "SECILENURUN" string extra.
                startActivityForResult(i, 1071);
            }
        });
        btnBarkodOku.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // forSupportFragment sends the scan result to this fragment's onActivityResult,
                // which is where the barcode branch handles it.
                IntentIntegrator Barkodokuma = IntentIntegrator.forSupportFragment(StokDegisimFisUrunGiris.this);
                Barkodokuma.setPrompt("Barkodu taramak için vizördeki dikdörtgenin içerisine yerleştirin.");
                Barkodokuma.setOrientationLocked(false);
                Barkodokuma.setBarcodeImageEnabled(false);
                Barkodokuma.setBeepEnabled(true);
                Barkodokuma.initiateScan();
            }
        });
        btnYeni.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Temizle();
            }
        });
        btnEkle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean bEkle;
                bEkle = Ekle(v);
                // The form is cleared only when Ekle succeeds, so after a validation message the
                // typed values stay for correction.
                if (bEkle){Temizle();}
            }
        });
        btnDuzenle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean bDuzenle;
                bDuzenle = Duzenle(v);
                // Duzenle has already switched tabs on success; clearing afterwards leaves the
                // form empty for the next visit.
                if (bDuzenle){Temizle();}
            }
        });
        btnSatirIptal.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Iptal(v);
            }
        });
        return myView;
    }
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // The hook runs only while the view is visible and the menu is being hidden, that is, when
        // this page stops being the shown one.
        if (isVisible()) {
            if (menuVisible == false) {
                VeriDegerAtama();
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1071 && resultCode == Activity.RESULT_OK){
            // The selected row arrives serialized as a string. MobStokOzetCL parses it, and only
            // its Id is used, to reload the full card by id below.
            String SecilenUrun=data.getStringExtra("SECILENURUN");
            MobStokOzetCL MobStokOzetCLib = new MobStokOzetCL(SecilenUrun);
            StokOku("K", MobStokOzetCLib.Id, "");
            return;
        }
        // ZXing scan result request code
        if (requestCode == 49374) {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                // Null contents means the user left the scanner without reading a code.
                if (result.getContents() == null) {
                    Toast.makeText(getActivity(),"Barkod okuma iptal edildi",Toast.LENGTH_SHORT).show();
                } else {
                    String sBarKodKodu= result.getContents();
                    // In barcode mode the id argument is ignored, so 0 is passed.
                    StokOku("B", 0, sBarKodKodu);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
    /**
     * Loads a stock card by id when pOkumaTuru is "K" or by barcode when it is "B". On success it
     * fills the read-only fields, builds the unit combo and enables the editable inputs, then
     * returns true. If no card is found it shows a warning, returns false and leaves the form
     * unchanged.
     */
    private boolean StokOku(String pOkumaTuru,long pStokId,String pBarkod){
        MobStokKartCL  MobStokKartCLib= new MobStokKartCL ();
        DbStokKart DbStokKartLib = new DbStokKart(getContext());
        if (pOkumaTuru.equals("K")){
            MobStokKartCLib=DbStokKartLib.OkuId(pStokId);
        }
        if (pOkumaTuru.equals("B")){
            MobStokKartCLib=DbStokKartLib.OkuBarkod(pBarkod);
        }
        // The database helper is closed before the result is checked, so both the found and
        // not-found paths release it.
        DbStokKartLib.close();
        if (!MobStokKartCLib.KayitVarmi){
            Common.MesajUzunGoster(getContext(), "OffLine-Uyarı: Stok tanımlı değil");
            return false;
        }
        // Detaching the old adapter first stops a previous card's units from remaining in the
        // spinner.
        spStokBirim.setAdapter(null);
        cbStokBirim = new ComboBox(getContext(),spStokBirim);
        // Unit 1 is always offered, and units 2 and 3 only when their id is above zero. For
        // example, a card with unit ids 5, 0 and 7 shows two choices, 5 and 7, and unit 5 starts
        // selected.
        cbStokBirim.Ekle(MobStokKartCLib.StokBirim1Id,MobStokKartCLib.Birim1Adi);
        if (MobStokKartCLib.StokBirim2Id>0){cbStokBirim.Ekle(MobStokKartCLib.StokBirim2Id,MobStokKartCLib.Birim2Adi);}
        if (MobStokKartCLib.StokBirim3Id>0){cbStokBirim.Ekle(MobStokKartCLib.StokBirim3Id,MobStokKartCLib.Birim3Adi);}
        cbStokBirim.ComboBoxDoldur();
        cbStokBirim.SecById(MobStokKartCLib.StokBirim1Id);
        // Ekle reads this shared card to copy the full unit set onto each new line.
        StokCL.MobStokKartCLib=MobStokKartCLib;
        editStokId.setText(ObjeDonustur.LinaString(MobStokKartCLib.Id));
        editStokKodu.setText(ObjeDonustur.LinaString(MobStokKartCLib.Kodu));
        editStokBarkod.setText(ObjeDonustur.LinaString(MobStokKartCLib.Barkod));
        editStokAdi.setText(ObjeDonustur.LinaString(MobStokKartCLib.Adi));
        spStokBirim.setEnabled(true);
        editMiktar.setEnabled(true);
        editAciklama.setEnabled(true);
        return true;
    }
    /**
     * Clears and disables the inputs again, so a new card must be loaded before adding. The edit
     * index and button visibility are reset separately in TasinanVeriyiGoster.
     */
    private void Temizle(){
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
     * Validates the input and appends a new line to StokCL.MobStokHareketListCLib. It returns
     * false with a message at the first failed check: id, then code, then quantity. The code field
     * is parsed as a long, so it must be a positive number. A quantity of "0" gives zero and is
     * rejected. No duplicate check is made, so the same card added twice becomes two lines.
     */
    private boolean Ekle(View v){
        if (ObjeDonustur.LinaLong(editStokId.getText().toString())<=0){
            Common.MesajUzunGoster(v.getContext(), "Stok Id seçilmemiş");
            return false;
        }
        if (ObjeDonustur.LinaLong(editStokKodu.getText().toString())<=0){
            Common.MesajUzunGoster(v.getContext(), "Stok kodu seçilmemiş");
            return false;
        }
        BigDecimal nMiktar=ObjeDonustur.LinaDecimal(editMiktar.getText().toString());
        if (nMiktar.compareTo(BigDecimal.ZERO)<=0){
            Common.MesajUzunGoster(v.getContext(), "Miktar tanımsız");
            return false;
        }
        MobStokHareketCL MobStokHareketCLib = new MobStokHareketCL();
        // Id 0 marks a line that is not yet in the database. Iptal relies on this to remove the
        // line from the list instead of deleting a row.
        MobStokHareketCLib.Id=0;
        MobStokHareketCLib.StokKartId=ObjeDonustur.LinaLong(editStokId.getText().toString());
        MobStokHareketCLib.StokKartKodu=ObjeDonustur.LinaLong(editStokKodu.getText().toString());
        MobStokHareketCLib.StokBarkod=ObjeDonustur.LinaString(editStokBarkod.getText().toString());
        MobStokHareketCLib.StokAdi=ObjeDonustur.LinaString(editStokAdi.getText().toString());
        // The selected unit id is taken from the combo as text and parsed to a long.
        MobStokHareketCLib.StokBirimId=ObjeDonustur.LinaLong(ObjeDonustur.LinaString(cbStokBirim.SecilenIdGoster()));
        MobStokHareketCLib.StokBirimAdi=ObjeDonustur.LinaString(ObjeDonustur.LinaString(cbStokBirim.SecilenAdiGoster()));
        MobStokHareketCLib.Miktar=ObjeDonustur.LinaDecimal(editMiktar.getText().toString());
        MobStokHareketCLib.Aciklama=ObjeDonustur.LinaString(editAciklama.getText().toString());
        // The card's whole unit set is stored on the line so that edit mode can rebuild the unit
        // combo from the line alone, without reading the database.
        MobStokHareketCLib.StokBirim1Id=StokCL.MobStokKartCLib.StokBirim1Id;
        MobStokHareketCLib.StokBirim2Id=StokCL.MobStokKartCLib.StokBirim2Id;
        MobStokHareketCLib.StokBirim3Id= StokCL.MobStokKartCLib.StokBirim3Id;
        MobStokHareketCLib.StokBirim1Adi=StokCL.MobStokKartCLib.Birim1Adi;
        MobStokHareketCLib.StokBirim2Adi=StokCL.MobStokKartCLib.Birim2Adi;
        MobStokHareketCLib.StokBirim3Adi= StokCL.MobStokKartCLib.Birim3Adi;
        StokCL.MobStokHareketListCLib.add(MobStokHareketCLib);
        return true;
    }
    /**
     * Writes the new unit, quantity and note into StokCL.MobStokHareketCLib; the stock card itself
     * stays as it was. It then puts that object back at the recorded index, keeping the line's
     * position in the list. Validation matches Ekle, plus the check that a line is selected.
     */
    private boolean Duzenle(View v){
        if (nHareketDuzenlemeArrayIndex<0){
            Common.MesajUzunGoster(v.getContext(), "Düzenleme kalemi seçilmemiş");
            return false;
        }
        if (ObjeDonustur.LinaLong(editStokId.getText().toString())<=0){
            Common.MesajUzunGoster(v.getContext(), "Stok Id seçilmemiş");
            return false;
        }
        if (ObjeDonustur.LinaLong(editStokKodu.getText().toString())<=0){
            Common.MesajUzunGoster(v.getContext(), "Stok kodu seçilmemiş");
            return false;
        }
        BigDecimal nMiktar=ObjeDonustur.LinaDecimal(editMiktar.getText().toString());
        if (nMiktar.compareTo(BigDecimal.ZERO)<=0){
            Common.MesajUzunGoster(v.getContext(), "Miktar tanımsız");
            return false;
        }
        StokCL.MobStokHareketCLib.StokBirimId=ObjeDonustur.LinaLong(ObjeDonustur.LinaString(cbStokBirim.SecilenIdGoster()));
        StokCL.MobStokHareketCLib.StokBirimAdi=ObjeDonustur.LinaString(ObjeDonustur.LinaString(cbStokBirim.SecilenAdiGoster()));
        StokCL.MobStokHareketCLib.Miktar=ObjeDonustur.LinaDecimal(editMiktar.getText().toString());
        StokCL.MobStokHareketCLib.Aciklama=ObjeDonustur.LinaString(editAciklama.getText().toString());
        StokCL.MobStokHareketListCLib.remove(nHareketDuzenlemeArrayIndex);
        // Removing and re-inserting at the same index keeps list order. For index 2 in a 4-line
        // list, the line is still third afterwards.
        StokCL.MobStokHareketListCLib.add(nHareketDuzenlemeArrayIndex,StokCL.MobStokHareketCLib);
        // Selects the second tab of the host activity's tab layout once the edit is stored.
        TabLayout tb = getActivity().findViewById(R.id.tabLayoutStokDegisimFis);
        TabLayout.Tab tab = tb.getTabAt(1);
        tab.select();
        return true;
    }
    /**
     * Cancels the selected line after the user confirms through Common.MesajOnay. A line with an
     * Id above zero is deleted from the database, and the voucher activity is restarted so it
     * reloads. A line without one is only removed from the in-memory list.
     */
    private void Iptal(View v){
        if (nHareketDuzenlemeArrayIndex<0){
            Common.MesajUzunGoster(v.getContext(), "İptal kalemi seçilmemiş");
            return;
        }
        String sMesaj=" Satır iptal işlemi için emin misiniz ?";
        boolean bDonen = Common.MesajOnay(v.getContext(), "Bilgi", sMesaj);
        if (bDonen==false){return;}
        if (bDonen){
            if (StokCL.MobStokHareketCLib.Id>0){
                DbStokHareket DbStokHareketLib = new DbStokHareket(getContext());
                // Re-reads the line from the database so the voucher id used for the line count
                // comes from the stored row.
                MobStokHareketCL MobStokHareketCLib = DbStokHareketLib.OkuId(StokCL.MobStokHareketCLib.Id);
                if (!MobStokHareketCLib.KayitVarMi){
                    DbStokHareketLib.close();
                    Common.MesajUzunGoster(getContext(), "Uyarı: Stok değişim detayı tanımsız");
                    return;
                }
                // The line helper is closed before the stock helper is opened, and each early
                // return closes the helper it opened.
                DbStokHareketLib.close();
                DbStok DbStokLib = new DbStok(getContext());

                int nAdet = DbStokLib.FisHareketAdet(MobStokHareketCLib.StokFisId);
                // A voucher with one remaining line cannot lose it here. With a count of 1 the
                // user is sent to cancel the whole voucher instead, while a count of 3 lets the
                // delete go ahead.
                if (nAdet == 1) {
                    DbStokLib.close();
                    Common.MesajUzunGoster(getContext(), "Uyarı: Genel fiş iptalinden yapınız");
                    return ;
                }
                DbStokLib.HareketSil(StokCL.MobStokHareketCLib.Id);
                DbStokLib.close();
                // Finishing and reopening the voucher screen in "STOKFISDUZENLEME" mode with
                // StokCL.FisId reloads the voucher from the database, so the screen reflects the
                // deletion.
                getActivity().finish();
                Intent intent = new Intent(v.getContext(), StokDegisimFis.class);
                intent.putExtra("ISLEMTURU", "STOKFISDUZENLEME");
                intent.putExtra("STOKFISID", ObjeDonustur.LinaString(StokCL.FisId));
                startActivity(intent);
            }
            else{
                if (StokCL.MobStokHareketCLib.Id<=0){
                    // An unsaved line exists only in the list, so removing it by index is enough,
                    // after which the second tab is shown.
                    StokCL.MobStokHareketListCLib.remove(nHareketDuzenlemeArrayIndex);
                    TabLayout tb = getActivity().findViewById(R.id.tabLayoutStokDegisimFis);
                    TabLayout.Tab tab = tb.getTabAt(1);
                    tab.select();

                }
            }
        }
    }
    public void VeriDegerAtama() {
    }
    /**
     * Always resets to add mode first: add buttons shown, edit buttons hidden, form cleared and
     * index set to -1. Only when StokCL.UrunIslemTuru is "DUZENLEME" does it switch to edit mode.
     */
    @Override
    public void TasinanVeriyiGoster() {
        btnUrunSec.setVisibility(View.VISIBLE);
        btnBarkodOku.setVisibility(View.VISIBLE);
        btnYeni.setVisibility(View.VISIBLE);
        btnEkle.setVisibility(View.VISIBLE);
        btnDuzenle.setVisibility(View.INVISIBLE);
        btnSatirIptal.setVisibility(View.INVISIBLE);
        Temizle();
        nHareketDuzenlemeArrayIndex=-1;
        if (StokCL.UrunIslemTuru.equals("DUZENLEME")) {
            // The flag is cleared at once, so the next call returns to add mode unless the host
            // sets it again.
            StokCL.UrunIslemTuru = "";
            editStokId.setText(ObjeDonustur.LinaString(StokCL.MobStokHareketCLib.StokKartId));
            editStokKodu.setText(ObjeDonustur.LinaString(StokCL.MobStokHareketCLib.StokKartKodu));
            editStokBarkod.setText(ObjeDonustur.LinaString(StokCL.MobStokHareketCLib.StokBarkod));
            editStokAdi.setText(ObjeDonustur.LinaString(StokCL.MobStokHareketCLib.StokAdi));
            // The quantity is shown formatted with three decimals.
            editMiktar.setText(Common.DecimalToFormatStringOndalik3(StokCL.MobStokHareketCLib.Miktar));
            editAciklama.setText(ObjeDonustur.LinaString(StokCL.MobStokHareketCLib.Aciklama));
            spStokBirim.setAdapter(null);
            cbStokBirim = new ComboBox(getContext(),spStokBirim);
            // Rebuilds the unit choices from the unit set stored on the line and selects the
            // line's chosen unit, not unit 1.
            cbStokBirim.Ekle(StokCL.MobStokHareketCLib.StokBirim1Id,StokCL.MobStokHareketCLib.StokBirim1Adi);
            if (StokCL.MobStokHareketCLib.StokBirim2Id>0){cbStokBirim.Ekle(StokCL.MobStokHareketCLib.StokBirim2Id,StokCL.MobStokHareketCLib.StokBirim2Adi);}
            if (StokCL.MobStokHareketCLib.StokBirim3Id>0){cbStokBirim.Ekle(StokCL.MobStokHareketCLib.StokBirim3Id,StokCL.MobStokHareketCLib.StokBirim3Adi);}
            cbStokBirim.ComboBoxDoldur();
            cbStokBirim.SecById(StokCL.MobStokHareketCLib.StokBirimId);
            // Hiding the pick, scan, new and add buttons keeps the line's stock card fixed while
            // it is edited.
            btnUrunSec.setVisibility(View.INVISIBLE);
            btnBarkodOku.setVisibility(View.INVISIBLE);
            btnYeni.setVisibility(View.INVISIBLE);
            btnEkle.setVisibility(View.INVISIBLE);
            btnDuzenle.setVisibility(View.VISIBLE);
            btnSatirIptal.setVisibility(View.VISIBLE);
            spStokBirim.setEnabled(true);
            editMiktar.setEnabled(true);
            editAciklama.setEnabled(true);
            // indexOf finds the line's position in the shared list. If it returns -1, Duzenle and
            // Iptal show their "not selected" messages.
            nHareketDuzenlemeArrayIndex=StokCL.MobStokHareketListCLib.indexOf(StokCL.MobStokHareketCLib);
        }
    }
}
