/*
 * Handles the cheque tab of a collection receipt, keeping the cheques in the static TahsilatCL
 * fields that other screens also read. Ekle appends a new cheque to
 * TahsilatCL.MobTahsilatCekListCLib, Duzenle rewrites the cheque chosen for editing, and Iptal
 * removes it from the list or deletes it from the database. TasinanVeriyiGoster, called through
 * the host's TahsilatVeriTasima interface, must run before any button is used, because it creates
 * cbKendiCiro, which Temizle and the save methods use. When TahsilatCL.CekIslemTuru is "DUZENLEME"
 * it loads TahsilatCL.MobTahsilatCekCLib into the form and shows the edit buttons. After each list
 * change, and when the tab is hidden, CekToplam recomputes TahsilatCL.CekToplam.
 */
package com.calbevan.ticari.Tahsilat.CIslem;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.calbevan.ticari.DataBase.DbTahsilat;
import com.calbevan.ticari.R;
import com.calbevan.ticari.Tahsilat.CLib.MobTahsilatCekCL;
import com.calbevan.ticari.Tahsilat.CLib.TahsilatCL;
import com.calbevan.ticari.Utility.ComboBox;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.UygulamaLib.MobDbSonuc;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.math.BigDecimal;
import java.util.Calendar;

public class TahsilatCariFisCekGiris extends Fragment implements TahsilatCariFis.TahsilatVeriTasima{

    EditText  editCekId, editVadeTarihi, editCekNo, editTutar, editEvrakSahibi, editBankaAdi, editBankaSubesi, editIlIlce, editBankaHesapNo;
    Button btnYeni, btnEkle, btnDuzenle, btnSatirIptal;
    Spinner spKendiCiro;
    ComboBox cbKendiCiro;
    DatePickerDialog datePickerDialog;

    /**
     * Position in TahsilatCL.MobTahsilatCekListCLib of the cheque being edited; -1 means none is
     * chosen, and then Duzenle and Iptal stop with a message. Only TasinanVeriyiGoster sets it,
     * through indexOf, which also gives -1 when the object is not in the list.
     */
    int nCekDuzenlemeArrayIndex=-1;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public  void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);

        setRetainInstance(true);//Fragmnet kapanip acildiginda veriyi korumak icin
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        final View myView = inflater.inflate(R.layout.tahsilat_carifiscekgiris, container,false);

        editCekId=(EditText)myView.findViewById(R.id.editTahsilatCariFisCekGirisCekId);
        editVadeTarihi=(EditText)myView.findViewById(R.id.editTahsilatCariFisCekGirisVadeTarihi);
        editCekNo=(EditText)myView.findViewById(R.id.editTahsilatCariFisCekGirisCekNo);
        editTutar=(EditText)myView.findViewById(R.id.editTahsilatCariFisCekGirisTutar);
        spKendiCiro=(Spinner)myView.findViewById(R.id.spTahsilatCariFisCekGirisKendiCiro);
        editEvrakSahibi=(EditText)myView.findViewById(R.id.editTahsilatCariFisCekGirisEvrakSahibi);
        editBankaAdi=(EditText)myView.findViewById(R.id.editTahsilatCariFisCekGirisBankaAdi);
        editBankaSubesi=(EditText)myView.findViewById(R.id.editTahsilatCariFisCekGirisBankaSubesi);
        editIlIlce=(EditText)myView.findViewById(R.id.editTahsilatCariFisCekGirisIlIlce);
        editBankaHesapNo=(EditText)myView.findViewById(R.id.editTahsilatCariFisCekGirisBankaHesapNo);

        // The id is never typed: it is filled only from a loaded cheque, and Duzenle reads it back
        // as the record's Id.
        editCekId.setEnabled(false);

        btnYeni=(Button)myView.findViewById(R.id.btnTahsilatCariFisCekGirisYeni);
        btnEkle=(Button)myView.findViewById(R.id.btnTahsilatCariFisCekGirisEkle);
        btnDuzenle=(Button) myView.findViewById(R.id.btnTahsilatCariFisCekGirisDuzenle);
        btnSatirIptal=(Button) myView.findViewById(R.id.btnTahsilatCariFisCekGirisIptal);

        editVadeTarihi.setText(MobGlobalCL.SistemTarihi);//Sistem tarihi ile dolduruyor.
        editVadeTarihi.setInputType(InputType.TYPE_NULL); //Klavyenin cikmamasi icin...
        editVadeTarihi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // calender class'ından bugünün tarihini alıyorum...
                Calendar c = Calendar.getInstance();
                // The picker opens on the device's current date, not on the date already in the
                // field.
                int nYil=c.get(Calendar.YEAR);
                int nAy=c.get(Calendar.MONTH);
                int nGun=c.get(Calendar.DAY_OF_MONTH);

                // Example: a chosen day of 5 with monthOfYear 2 gives the text "05/03/" followed
                // by the year.
                datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        /*
                          monthOfYear 0 tabanli oldugu icin 1 ekliyoruz.
                          Gun ve ay 2 haneye basina 0 eklenerek tamamlaniyor.
                         */
                          editVadeTarihi.setText((Common.SayiToMetinSolaEkle(dayOfMonth,2,"0")) + "/" + (Common.SayiToMetinSolaEkle((monthOfYear + 1),2,"0")) + "/" + year);
                    }
                }, nYil, nAy, nGun);
                datePickerDialog.show();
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
                // The form is cleared only when Ekle succeeds, so a rejected entry keeps what the
                // user typed.
                if(Ekle(v)){
                    Temizle();
                }
            }
        });
        btnDuzenle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only after a successful edit; Duzenle has already moved to the third tab
                // by then.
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

        return  myView;

    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // isVisible() limits this to the case where the shown tab is being hidden, so the cheque
        // total is current when the user leaves this tab.
        if (isVisible() && !menuVisible) {
            //fragment gizlendi
            VeriDegerAtama();
        }
    }

    /**
     * Resets the inputs to their defaults: today's system date and combo id 1 ("Kendi"). It does
     * not reset nCekDuzenlemeArrayIndex or the buttons; TasinanVeriyiGoster does that.
     */
    private void Temizle(){
        editCekId.setText("");
        editVadeTarihi.setText(MobGlobalCL.SistemTarihi);
        editCekNo.setText("");
        editTutar.setText("");
        cbKendiCiro.SecById(1);
        editEvrakSahibi.setText("");
        editBankaAdi.setText("");
        editBankaSubesi.setText("");
        editIlIlce.setText("");
        editBankaHesapNo.setText("");

        editCekNo.requestFocus();
    }

    /**
     * Checks the due date, then the cheque number, then the amount, showing a message and
     * returning false at the first failure; only when all pass does it add the cheque and return
     * true.
     */
    private boolean Ekle(View v){

        if(editVadeTarihi.getText().toString().length()<=0){
            Common.MesajUzunGoster(v.getContext(),"Vade tarihi girilmemiş");
            return false;
        }

        if(editCekNo.getText().toString().length()<=0){
            Common.MesajUzunGoster(v.getContext(),"Çek no girilmemiş");
            return false;
        }

        // A zero or negative converted amount is rejected; for example "0" and "-5" both stop
        // here.
        BigDecimal nTutar=ObjeDonustur.LinaDecimal(editTutar.getText().toString());
        if(nTutar.compareTo(BigDecimal.ZERO)<=0){
            Common.MesajUzunGoster(v.getContext(),"Cek Tutarı girilmemiş");
            return false;
        }

        //Listeye ekliyor.
        MobTahsilatCekCL MobTahsilatCekCLib=new MobTahsilatCekCL();
        // Id 0 marks a cheque not yet stored in the database; Iptal relies on this to remove it
        // from the list only.
        MobTahsilatCekCLib.Id=0;
        MobTahsilatCekCLib.VadeTarihi=ObjeDonustur.LinaString(editVadeTarihi.getText().toString());
        MobTahsilatCekCLib.Tutar=ObjeDonustur.LinaDecimal(editTutar.getText().toString());
        MobTahsilatCekCLib.CekNo=ObjeDonustur.LinaString(editCekNo.getText().toString());
        // The combo's selected id (1 or 2) goes through a string and back to an int for
        // KendiCiroTuru.
        MobTahsilatCekCLib.KendiCiroTuru=ObjeDonustur.LinaInt(ObjeDonustur.LinaString(cbKendiCiro.SecilenIdGoster()));
        MobTahsilatCekCLib.EvrakSahibi=ObjeDonustur.LinaString(editEvrakSahibi.getText().toString());
        MobTahsilatCekCLib.BankaAdi=ObjeDonustur.LinaString(editBankaAdi.getText().toString());
        MobTahsilatCekCLib.BankaSubesi=ObjeDonustur.LinaString(editBankaSubesi.getText().toString());
        MobTahsilatCekCLib.BankaIlIlce=ObjeDonustur.LinaString(editIlIlce.getText().toString());
        MobTahsilatCekCLib.BankaHesapNo=ObjeDonustur.LinaString(editBankaHesapNo.getText().toString());
        // The list is static and shared, so the new cheque is seen by the other tabs and by
        // whatever saves the receipt.
        TahsilatCL.MobTahsilatCekListCLib.add(MobTahsilatCekCLib);

        CekToplam();
        return true;
    }

    /**
     * Requires a selected cheque, then checks the cheque number, due date and amount, in that
     * order. It writes the form into the shared TahsilatCL.MobTahsilatCekCLib and returns true; on
     * any failure it shows a message and returns false.
     */
    private boolean Duzenle(View v){

        if(nCekDuzenlemeArrayIndex<0){
            Common.MesajUzunGoster(v.getContext(),"Düzenleme çeki seçilmemiş");
            return false;
        }

        if(editCekNo.getText().toString().length()<=0){
            Common.MesajUzunGoster(v.getContext(),"Çek no girilmemiş");
            return false;
        }

        if(editVadeTarihi.getText().toString().length()<=0){
            Common.MesajUzunGoster(v.getContext(),"Çek vade tarihi girilmemiş");
            return false;
        }

        BigDecimal nTutar=ObjeDonustur.LinaDecimal(editTutar.getText().toString());
        if(nTutar.compareTo(BigDecimal.ZERO)<=0){
            Common.MesajUzunGoster(v.getContext(),"Cek Tutarı girilmemiş");
            return false;
        }

        // TahsilatCL.MobTahsilatCekCLib is the object that was found in the list by indexOf, so
        // these assignments already change that list entry.
        TahsilatCL.MobTahsilatCekCLib.Id=ObjeDonustur.LinaLong(editCekId.getText().toString());
        TahsilatCL.MobTahsilatCekCLib.VadeTarihi=ObjeDonustur.LinaString(editVadeTarihi.getText().toString());
        TahsilatCL.MobTahsilatCekCLib.Tutar=ObjeDonustur.LinaDecimal(editTutar.getText().toString());
        TahsilatCL.MobTahsilatCekCLib.CekNo=ObjeDonustur.LinaString(editCekNo.getText().toString());
        TahsilatCL.MobTahsilatCekCLib.KendiCiroTuru=ObjeDonustur.LinaInt(ObjeDonustur.LinaString(cbKendiCiro.SecilenIdGoster()));
        TahsilatCL.MobTahsilatCekCLib.EvrakSahibi=ObjeDonustur.LinaString(editEvrakSahibi.getText().toString());
        TahsilatCL.MobTahsilatCekCLib.BankaAdi=ObjeDonustur.LinaString(editBankaAdi.getText().toString());
        TahsilatCL.MobTahsilatCekCLib.BankaSubesi=ObjeDonustur.LinaString(editBankaSubesi.getText().toString());
        TahsilatCL.MobTahsilatCekCLib.BankaIlIlce=ObjeDonustur.LinaString(editIlIlce.getText().toString());
        TahsilatCL.MobTahsilatCekCLib.BankaHesapNo=ObjeDonustur.LinaString(editBankaHesapNo.getText().toString());

        // Removing and re-inserting at the same index keeps the cheque in its original position in
        // the list.
        TahsilatCL.MobTahsilatCekListCLib.remove(nCekDuzenlemeArrayIndex);
        TahsilatCL.MobTahsilatCekListCLib.add(nCekDuzenlemeArrayIndex,TahsilatCL.MobTahsilatCekCLib);

        CekToplam();

        //Duzenleme sonrasi ucuncu sekmeye gecer
        TabLayout tb = (TabLayout) getActivity().findViewById(R.id.tabLayoutTahsilatCariFis);
        TabLayout.Tab tab = tb.getTabAt(2);
        tab.select();

        return true;
    }

    /**
     * Needs a chosen cheque and a confirmation from Common.MesajOnay; a declined confirmation
     * leaves everything unchanged.
     */
    private  void Iptal(View v){

        if(nCekDuzenlemeArrayIndex<0){
            Common.MesajUzunGoster(v.getContext(),"İptal kalemi seçilmemiş");
            return;
        }

        //Onay icin
        String sMesaj =" Satır iptal işlemi için emin misiniz ?";
        boolean bDonen=Common.MesajOnay(v.getContext(),"Bilgi", sMesaj);
        if(bDonen==false)
            return;

        if (bDonen!=false){
            // A positive Id means the cheque is stored: it is deleted through DbTahsilat.CekSil by
            // receipt id and cheque id, and the helper is closed before the result is checked.
            if(TahsilatCL.MobTahsilatCekCLib.Id>0){ //DB de varsa.
                DbTahsilat DbTahsilatLib=new DbTahsilat(v.getContext());
                MobDbSonuc MobDbSonucLib = DbTahsilatLib.CekSil(TahsilatCL.FisId, TahsilatCL.MobTahsilatCekCLib.Id);
                DbTahsilatLib.close();
                // When the result carries a message, the warning is shown and the list and screen
                // stay as they were.
                if (MobDbSonucLib.MesajVarMi == true) {
                    Common.MesajUzunGoster(v.getContext(), "Uyarı: " + MobDbSonucLib.MesajAciklama);
                    return;
                } else {
                    //Ekrani kapatip ayni fis ile yeniden aciyor.
                    getActivity().finish();
                    Intent intent = new Intent(v.getContext(), TahsilatCariFis.class);
                    intent.putExtra("ISLEMTURU", "CARITAHSILATDUZENLEME");
                    intent.putExtra("TAHSILATID", ObjeDonustur.LinaString(TahsilatCL.FisId));
                    startActivity(intent);
                }

            }
            else if(TahsilatCL.MobTahsilatCekCLib.Id<=0){
                //Listeden kaldir.
                TahsilatCL.MobTahsilatCekListCLib.remove(nCekDuzenlemeArrayIndex);
                CekToplam();
                TabLayout tb = (TabLayout) getActivity().findViewById(R.id.tabLayoutTahsilatCariFis);
                TabLayout.Tab tab = tb.getTabAt(1);
                tab.select();
            }
        }
    }

    /**
     * Rebuilds the Kendi/Ciro combo on every call and puts the form into add mode before checking
     * whether a cheque was passed in for editing.
     */
    @Override
    public  void TasinanVeriyiGoster(){

        cbKendiCiro = new ComboBox(getContext(), spKendiCiro);
        cbKendiCiro.Ekle(1, "Kendi");
        cbKendiCiro.Ekle(2, "Ciro");
        cbKendiCiro.ComboBoxDoldur();

        btnYeni.setVisibility(View.VISIBLE);
        btnEkle.setVisibility(View.VISIBLE);
        btnDuzenle.setVisibility(View.INVISIBLE);
        btnSatirIptal.setVisibility(View.INVISIBLE);

        Temizle();
        // Cleared after Temizle so no earlier selection stays active when no cheque is loaded.
        nCekDuzenlemeArrayIndex=-1;

        // CekIslemTuru is reset to "" at once, so the edit request is used only once and the next
        // call returns to add mode.
        if(TahsilatCL.CekIslemTuru.equals("DUZENLEME")){
            TahsilatCL.CekIslemTuru="";

            editCekId.setText(ObjeDonustur.LinaString(TahsilatCL.MobTahsilatCekCLib.Id));
            editVadeTarihi.setText(ObjeDonustur.LinaString(TahsilatCL.MobTahsilatCekCLib.VadeTarihi));
            editCekNo.setText(ObjeDonustur.LinaString(TahsilatCL.MobTahsilatCekCLib.CekNo));
            // The amount is shown formatted with two decimals, and Duzenle parses that text back
            // with LinaDecimal.
            editTutar.setText(Common.DecimalToFormatStringOndalik2(TahsilatCL.MobTahsilatCekCLib.Tutar));
            cbKendiCiro.SecById(TahsilatCL.MobTahsilatCekCLib.KendiCiroTuru);
            editEvrakSahibi.setText(ObjeDonustur.LinaString(TahsilatCL.MobTahsilatCekCLib.EvrakSahibi));
            editBankaAdi.setText(ObjeDonustur.LinaString(TahsilatCL.MobTahsilatCekCLib.BankaAdi));
            editBankaSubesi.setText(ObjeDonustur.LinaString(TahsilatCL.MobTahsilatCekCLib.BankaSubesi));
            editIlIlce.setText(ObjeDonustur.LinaString(TahsilatCL.MobTahsilatCekCLib.BankaIlIlce));
            editBankaHesapNo.setText(ObjeDonustur.LinaString(TahsilatCL.MobTahsilatCekCLib.BankaHesapNo));

            btnYeni.setVisibility(View.INVISIBLE);
            btnEkle.setVisibility(View.INVISIBLE);
            btnDuzenle.setVisibility(View.VISIBLE);
            btnSatirIptal.setVisibility(View.VISIBLE);

            // The index is looked up by the object itself, so it points at the entry that Duzenle
            // and Iptal will replace or remove.
            nCekDuzenlemeArrayIndex = TahsilatCL.MobTahsilatCekListCLib.indexOf(TahsilatCL.MobTahsilatCekCLib);
        }

    }

    /**
     * Public hook used when the tab is hidden; it only refreshes the cheque total.
     */
    public void VeriDegerAtama(){
          CekToplam();
    }

    /**
     * Sums Tutar over every cheque in the shared list into TahsilatCL.CekToplam; an empty list
     * gives zero, and cheques of 100.00 and 250.50 give 350.50.
     */
    private void CekToplam(){
        BigDecimal nCekToplam=BigDecimal.ZERO;
        for (MobTahsilatCekCL MobTahsilatCekCLib:TahsilatCL.MobTahsilatCekListCLib){
            nCekToplam=nCekToplam.add(MobTahsilatCekCLib.Tutar);
        }
        TahsilatCL.CekToplam=nCekToplam;
    }

}
