/*
 * Header page of a collection (tahsilat) receipt screen: it shows and edits the receipt fields
 * held in the static TahsilatCL, keeps the total collected and the remaining balance current, and
 * saves or cancels the receipt through DbTahsilat. onCreateView wires the views and fills them
 * from TahsilatCL via TasinanVeriyiGoster, and edits flow back into TahsilatCL through
 * VeriDegerAtama when the page is hidden or before saving. The total is cash plus credit card plus
 * TahsilatCL.CekToplam, which other pages maintain. After a successful save or cancel the activity
 * is finished and restarted, in edit mode for a save and on the customer list for a cancel.
 */
package com.calbevan.ticari.Tahsilat.CIslem;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calbevan.ticari.Cari.CIslem.CariListe;
import com.calbevan.ticari.Cari.CLib.MobCariAcikFaturaCL;
import com.calbevan.ticari.Cari.CLib.MobCariKartCL;
import com.calbevan.ticari.DataBase.DbCariKart;
import com.calbevan.ticari.DataBase.DbTahsilat;
import com.calbevan.ticari.R;
import com.calbevan.ticari.Tahsilat.CLib.MobTahsilatCekCL;
import com.calbevan.ticari.Tahsilat.CLib.MobTahsilatFaturaCL;
import com.calbevan.ticari.Tahsilat.CLib.MobTahsilatFisCL;
import com.calbevan.ticari.Tahsilat.CLib.TahsilatCL;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.UygulamaLib.MobDbSonuc;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TahsilatCariFisBaslik  extends Fragment implements TahsilatCariFis.TahsilatVeriTasima {

    /**
     * Id returned by the last successful FisKayit; the save button passes it to the restarted
     * TahsilatCariFis activity.
     */
    long nTahsilatFisId=0;

    TextView tvCariUnvan;
    TextView tvFisNo;
    TextView tvFisId;
    TextView tvTarih;
    EditText editAciklama;
    EditText editMakbuzSeri;
    EditText editMakbuzNo;
    EditText editNakit;
    EditText editKrediKarti;
    TextView tvSecilenFaturaToplam;
    TextView tvCekToplam;
    TextView tvToplamTahsilat;
    TextView tvKalanBakiye;
    Button btnKayit;
    Button btnIptal;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View myView = inflater.inflate(R.layout.tahsilat_carifisbaslik, container, false);

        tvCariUnvan = (TextView)myView.findViewById(R.id.tvTahsilatCariFisBaslikUnvan);
        tvFisNo = (TextView)myView.findViewById(R.id.tvTahsilatCariFisBaslikFisNo);
        tvFisId = (TextView)myView.findViewById(R.id.tvTahsilatCariFisBaslikFisId);
        tvTarih = (TextView)myView.findViewById(R.id.tvTahsilatCariFisBaslikTarih);
        editAciklama = (EditText) myView.findViewById(R.id.editTahsilatCariFisBaslikAciklama);
        editMakbuzSeri = (EditText) myView.findViewById(R.id.editTahsilatCariFisBaslikMakbuzSeri);
        editMakbuzNo = (EditText) myView.findViewById(R.id.editTahsilatCariFisBaslikMakbuzNo);
        editNakit = (EditText) myView.findViewById(R.id.editTahsilatCariFisBaslikNakit);
        editKrediKarti = (EditText) myView.findViewById(R.id.editTahsilatCariFisBaslikKrediKarti);
        tvSecilenFaturaToplam = (TextView) myView.findViewById(R.id.tvTahsilatCariFisBaslikSecilenFaturaToplam);
        tvCekToplam = (TextView) myView.findViewById(R.id.tvTahsilatCariFisBaslikCekToplam);
        tvToplamTahsilat = (TextView) myView.findViewById(R.id.tvTahsilatCariFisBaslikToplamTahsilat);
        tvKalanBakiye = (TextView) myView.findViewById(R.id.tvTahsilatCariFisBaslikKalanBakiye);
        btnKayit = (Button) myView.findViewById(R.id.btnTahsilatCariFisBaslikKayit);
        btnIptal = (Button) myView.findViewById(R.id.btnTahsilatCariFisBaslikIptal);

        // Leaving the cash field recomputes the total and remaining balance, so the summary
        // follows typed amounts without a separate button.
        editNakit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                // Eğer editText focus kaybetmişse burası çalışacak

                if(!hasFocus) {
                    KalanBakiyeHesaplama();
                }

            }
        });

        editKrediKarti.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                // Eğer editText focus kaybetmişse burası çalışacak

                if(!hasFocus) {
                    KalanBakiyeHesaplama();
                }

            }
        });

        btnKayit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Cleared before each save attempt so a failed save cannot carry an id from an
                // earlier save.
                nTahsilatFisId=0;
                boolean bDonen=false;
                bDonen = Kayit(view);


                if (bDonen){

                    // Finishes this screen and reopens it in edit mode for the saved receipt, so
                    // the pages reload from the stored record under its new id.
                    getActivity().finish();
                    Intent intent = new Intent(view.getContext(), TahsilatCariFis.class);
                    intent.putExtra("ISLEMTURU","CARITAHSILATDUZENLEME");
                    intent.putExtra("TAHSILATID",ObjeDonustur.LinaString(nTahsilatFisId));
                    startActivity(intent);

                }

            }

        });

        btnIptal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean bDonen=false;
                bDonen = Iptal(view);

                if (bDonen){

                    // After a cancel the screen closes and the customer list opens for a new
                    // collection.
                    getActivity().finish();
                    Intent intent = new Intent(view.getContext(), CariListe.class);
                    intent.putExtra("ISLEMTURU","CARIYENITAHSILAT");
                    startActivity(intent);

                }

            }
        });

        // Fills the views from TahsilatCL as soon as they are bound; the other pages share that
        // same state.
        TasinanVeriyiGoster();

        return  myView;
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        // Runs only while the view is shown and its menu visibility is being turned off, such as
        // when another page takes over; the edits are then written back into TahsilatCL.
        if (this.isVisible()) {
            if (!visible) {
                VeriDegerAtama();
            }
        }
    }

    /**
     * Copies the screen into TahsilatCL, validates it, asks for confirmation, then saves header,
     * checks and selected invoices in one FisKayit call. Returns true only when the database
     * result has no message; nTahsilatFisId then holds the stored id.
     */
    private boolean Kayit(View vX){

        // Must come first: the checks below read TahsilatCL, which holds the edited values and
        // ToplamTahsilat only after this call.
        VeriDegerAtama();

            if (TahsilatCL.FisTarihi.length()<=0) {

                Common.MesajUzunGoster(vX.getContext(),"Uyarı: Fiş tarihi geçersiz");
                return false;

            }

            if (TahsilatCL.CariId<=0) {

                Common.MesajUzunGoster(vX.getContext(),"Uyarı: Cari geçersiz");
                return false;

            }

            if (TahsilatCL.MakbuzSeri.length()<=0) {

                Common.MesajUzunGoster(vX.getContext(),"Uyarı: Makbuz seri girilmemiş");
                return false;

            }

            if (TahsilatCL.MakbuzNo<=0) {

                Common.MesajUzunGoster(vX.getContext(),"Uyarı: Makbuz no girilmemiş");
                return false;

            }

            // Every check row needs a number, a due date and an amount above zero; the first
            // failing row stops the save.
            for (MobTahsilatCekCL MobTahsilatCekCLib : TahsilatCL.MobTahsilatCekListCLib) {

                if (MobTahsilatCekCLib.CekNo.length()<=0) {
                    Common.MesajUzunGoster(vX.getContext(),"Uyarı: Çek no girilmemiş");
                    return false;
                }
                else if (MobTahsilatCekCLib.VadeTarihi.length()<=0) {
                    Common.MesajUzunGoster(vX.getContext(),"Uyarı: Çek vade tarihi girilmemiş");
                    return false;
                }
                else if (MobTahsilatCekCLib.Tutar.compareTo(BigDecimal.ZERO)<=0) {
                    Common.MesajUzunGoster(vX.getContext(),"Uyarı: Çek Tutarı girilmemiş");
                    return false;
                }



            }


            // The collection may not exceed the selected invoices. Example: invoices 1000, cash
            // 600, card 300, checks 200 give 1100 > 1000, so the save is refused; an equal total
            // is allowed.
            if (TahsilatCL.ToplamTahsilat.compareTo(TahsilatCL.TahsilEdilecekFaturaToplam)>0) {

                Common.MesajUzunGoster(vX.getContext(),"Uyarı: Seçilen fatura tutarından fazla tahsilat yapılamaz");
                return false;
            }

        boolean bDonen=false;
        String sMesaj=" Tahsilat fişi kayıt için emin misiniz ?";
        // The save continues only if MesajOnay returns true.
        bDonen = Common.MesajOnay(vX.getContext(),"Bilgi",sMesaj);

        if (!bDonen) return false;


        if (bDonen) {

            // Kayıt yapacağız

            // Tahsilat yapacağımız fatura için MobTahsilatFaturaCLib ait değerleri atayalım

            MobTahsilatFisCL MobTahsilatFisCLib = new MobTahsilatFisCL();

            // FisId is 0 for a new receipt and the existing id when editing.
            MobTahsilatFisCLib.Id = TahsilatCL.FisId; // Seçilen tahsilat fişi kaydı için 0 değil
            MobTahsilatFisCLib.CariKartId = TahsilatCL.CariId;
            MobTahsilatFisCLib.CariKartPlasiyerId = TahsilatCL.CariKartPlasiyerId;
            MobTahsilatFisCLib.CariUnvani = TahsilatCL.CariUnvani;
            MobTahsilatFisCLib.FisTarihi = TahsilatCL.FisTarihi;
            MobTahsilatFisCLib.MakbuzSeri = TahsilatCL.MakbuzSeri;
            MobTahsilatFisCLib.MakbuzNo = TahsilatCL.MakbuzNo;
            MobTahsilatFisCLib.Aciklama = TahsilatCL.Aciklama;
            MobTahsilatFisCLib.KasaTahsilatTutar = TahsilatCL.Nakit;
            MobTahsilatFisCLib.KrediKartiTahsilatTutar = TahsilatCL.KrediKarti;


           // Kaydığımız fişe ait tahsilat çeklerini ekleyelim

            List<MobTahsilatCekCL> MobTahsilatCekListCLib = new ArrayList<MobTahsilatCekCL>();

            // The shared check objects themselves get the receipt id and are passed on in a new
            // list, so TahsilatCL's check list sees the change.
            for (MobTahsilatCekCL MobTahsilatCekCLib : TahsilatCL.MobTahsilatCekListCLib){

                MobTahsilatCekCLib.TahsilatFisId = TahsilatCL.FisId;  // Seçilen tahsilat fişi kaydı için 0 değil
                MobTahsilatCekListCLib.add(MobTahsilatCekCLib);

            }


           List<MobTahsilatFaturaCL> MobTahsilatFaturaListCLib = new ArrayList<MobTahsilatFaturaCL>();

           for (MobCariAcikFaturaCL MobCariAcikFaturaCLib : TahsilatCL.MobCariAcikFaturaListCLib) {

               // Only invoices marked as selected are linked; their link and receipt ids are left
               // 0.
               if (MobCariAcikFaturaCLib.SecildiMi){

                   MobTahsilatFaturaCL MobTahsilatFaturaCLib = new MobTahsilatFaturaCL();
                   MobTahsilatFaturaCLib.Id = 0;
                   MobTahsilatFaturaCLib.TahsilatFisId = 0;
                   MobTahsilatFaturaCLib.FaturaId = MobCariAcikFaturaCLib.FtrId;

                   MobTahsilatFaturaListCLib.add(MobTahsilatFaturaCLib);

               }

            }

            // Cari kartın tanımlı olup olmadığını kontrol edelim
            // Aslında cari seçmesine mecburuz kontrole gerek yok

            DbCariKart DbCariKartLib = new DbCariKart(getContext());
            // The customer is read again and must still exist before anything is written.
            MobCariKartCL MobCariKartCLib = DbCariKartLib.OkuId(TahsilatCL.CariId);
            DbCariKartLib.close();
            if (MobCariKartCLib.KayitVarmi==false) {
                Common.MesajUzunGoster(getContext(),"Uyarı: Cari tanımlı değil");
                return false;

            }


            // Kayıt akışı

            DbTahsilat DbTahsilatLib = new DbTahsilat(getContext());
            // Header, checks and invoice links go to the database together; any message in the
            // result counts as failure and is shown to the user.
            MobDbSonuc MobDbSonucLib = DbTahsilatLib.FisKayit(MobTahsilatFisCLib,MobTahsilatCekListCLib, MobTahsilatFaturaListCLib);
            DbTahsilatLib.close();
            if (MobDbSonucLib.MesajVarMi) {
                Common.MesajUzunGoster(getContext(), "Uyarı: " + MobDbSonucLib.MesajAciklama);
                return false;
            }

            nTahsilatFisId=MobDbSonucLib.Id;
            return true;
        }

        return false;

    }

    /**
     * Deletes the stored receipt by TahsilatCL.FisId after confirmation; an id of 0 or less means
     * nothing is stored, and the user is warned.
     */
    private boolean Iptal(View vX){

        if (TahsilatCL.FisId<=0) {

            Common.MesajUzunGoster(vX.getContext(),"Uyarı: Tahsilat fişi kayıtlı değil, iptal edilemez");
            return false;

        }

        boolean bDonen=false;
        String sMesaj=" Tahsilat fişi iptal işlemi için emin misiniz ?";
        bDonen = Common.MesajOnay(vX.getContext(),"Bilgi",sMesaj);

        if (!bDonen) return false;


        if (bDonen) {

            // İptal akışı

            DbTahsilat DbTahsilatLib = new DbTahsilat(getContext());
            MobDbSonuc MobDbSonucLib = DbTahsilatLib.Sil(TahsilatCL.FisId);
            DbTahsilatLib.close();
            if (MobDbSonucLib.MesajVarMi) {
                Common.MesajUzunGoster(vX.getContext(), "Uyarı: " + MobDbSonucLib.MesajAciklama);
                return  false;
            }

            return true;
        }

        return false;
    }

    @Override
    public void TasinanVeriyiGoster() {

        // Receipt number and id are shown in text views and are read back from them in
        // VeriDegerAtama, so these views carry the ids between saves.
        tvCariUnvan.setText(ObjeDonustur.LinaString(TahsilatCL.CariUnvani));
        tvFisNo.setText(ObjeDonustur.LinaString(TahsilatCL.FisNo));
        tvFisId.setText(ObjeDonustur.LinaString(TahsilatCL.FisId));
        tvTarih.setText(TahsilatCL.FisTarihi);
        editAciklama.setText(TahsilatCL.Aciklama);
        editMakbuzSeri.setText(TahsilatCL.MakbuzSeri);

        // Fields are cleared first and filled only for positive values, so a zero receipt number
        // or zero amount shows as an empty field.
        editMakbuzNo.setText("");
        editNakit.setText("");
        editKrediKarti.setText("");

        if (TahsilatCL.MakbuzNo>0)
            editMakbuzNo.setText(ObjeDonustur.LinaString(TahsilatCL.MakbuzNo));

        if (TahsilatCL.Nakit.compareTo(BigDecimal.ZERO)>0)
            editNakit.setText(Common.DecimalToFormatStringOndalik2(TahsilatCL.Nakit));

        if (TahsilatCL.KrediKarti.compareTo(BigDecimal.ZERO)>0)
            editKrediKarti.setText(Common.DecimalToFormatStringOndalik2(TahsilatCL.KrediKarti));

        btnIptal.setVisibility(View.VISIBLE);

        // The cancel button stays hidden unless TahsilatCL says the receipt is stored.
        if (!TahsilatCL.KayitVarMi) btnIptal.setVisibility(View.INVISIBLE);
        // Tahsilata seçilen toplam fatura

        tvSecilenFaturaToplam.setText(Common.DecimalToFormatStringOndalik2(TahsilatCL.TahsilEdilecekFaturaToplam));

        tvCekToplam.setText(Common.DecimalToFormatStringOndalik2(TahsilatCL.CekToplam));

        // Recomputes total and remaining balance from the amounts just placed in the fields.
        KalanBakiyeHesaplama();

    }

    /**
     * Writes every editable field back into TahsilatCL and recomputes ToplamTahsilat; it does not
     * update the remaining balance view.
     */
    public void VeriDegerAtama(){

        TahsilatCL.FisNo=ObjeDonustur.LinaLong(tvFisNo.getText().toString());
        TahsilatCL.FisId=ObjeDonustur.LinaLong(tvFisId.getText().toString());
        TahsilatCL.FisTarihi=ObjeDonustur.LinaString(tvTarih.getText().toString());
        TahsilatCL.Aciklama=ObjeDonustur.LinaString(editAciklama.getText().toString());
        TahsilatCL.MakbuzSeri=ObjeDonustur.LinaString(editMakbuzSeri.getText().toString());
        TahsilatCL.MakbuzNo=ObjeDonustur.LinaLong(editMakbuzNo.getText().toString());
        TahsilatCL.Nakit=ObjeDonustur.LinaDecimal(editNakit.getText().toString());
        TahsilatCL.KrediKarti=ObjeDonustur.LinaDecimal(editKrediKarti.getText().toString());

        // Toplam tahsilat hesaplama

        BigDecimal nTahsilatToplam = BigDecimal.ZERO;
        nTahsilatToplam = nTahsilatToplam.add(TahsilatCL.Nakit);
        nTahsilatToplam = nTahsilatToplam.add(TahsilatCL.KrediKarti);
        nTahsilatToplam = nTahsilatToplam.add(TahsilatCL.CekToplam);

        TahsilatCL.ToplamTahsilat = nTahsilatToplam;

        tvToplamTahsilat.setText(Common.DecimalToFormatStringOndalik2(nTahsilatToplam));

    }

    /**
     * Rereads only cash and card, rebuilds the total with the shared check total and shows the
     * balance as selected invoices minus total. Example: invoices 1000, cash 400, card 250, checks
     * 200 gives total 850 and balance 150; overpayment shows a negative balance.
     */
    public void KalanBakiyeHesaplama(){

        TahsilatCL.Nakit=ObjeDonustur.LinaDecimal(editNakit.getText().toString());
        TahsilatCL.KrediKarti=ObjeDonustur.LinaDecimal(editKrediKarti.getText().toString());
        // Toplam tahsilat hesaplama

        BigDecimal nTahsilatToplam = BigDecimal.ZERO;
        nTahsilatToplam = nTahsilatToplam.add(TahsilatCL.Nakit);
        nTahsilatToplam = nTahsilatToplam.add(TahsilatCL.KrediKarti);
        nTahsilatToplam = nTahsilatToplam.add(TahsilatCL.CekToplam);

        TahsilatCL.ToplamTahsilat = nTahsilatToplam;

        tvToplamTahsilat.setText(Common.DecimalToFormatStringOndalik2(nTahsilatToplam));

        BigDecimal nKalanBakiye = BigDecimal.ZERO;
        nKalanBakiye = TahsilatCL.TahsilEdilecekFaturaToplam.subtract(nTahsilatToplam);

        tvKalanBakiye.setText(Common.DecimalToFormatStringOndalik2(nKalanBakiye));
    }

}
