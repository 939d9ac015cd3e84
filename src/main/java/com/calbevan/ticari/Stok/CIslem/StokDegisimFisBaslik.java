/*
 * Shows and saves the header of a stock-change slip, working on the static fields of StokCL that
 * the slip's other tabs also read and write. TasinanVeriyiGoster copies StokCL onto the screen.
 * VeriDegerAtama copies the screen back, both when the tab is hidden and at the start of a save.
 * The Save button validates the header and every line, asks for confirmation, checks that the
 * customer exists and writes the slip through DbStok. It then restarts StokDegisimFis in edit mode
 * with the new id. The Cancel button deletes a saved slip and returns to the customer list.
 */
package com.calbevan.ticari.Stok.CIslem;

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
import com.calbevan.ticari.Cari.CLib.MobCariKartCL;
import com.calbevan.ticari.DataBase.DbCariKart;
import com.calbevan.ticari.DataBase.DbStok;
import com.calbevan.ticari.R;
import com.calbevan.ticari.Stok.CLib.MobStokFisCL;
import com.calbevan.ticari.Stok.CLib.MobStokHareketCL;
import com.calbevan.ticari.Stok.CLib.StokCL;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.UygulamaLib.MobDbSonuc;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class StokDegisimFisBaslik extends Fragment implements StokDegisimFis.StokDegisimVeriTasima
{
    //region Alan Tanımları
    EditText editAciklama;
    Button btnKayit, btnIptal;
    TextView tvCariUnvan,tvFisNo, tvFisId, tvTarih;
    /**
     * Holds the id that DbStok.Kayit returns after a successful write; the Save click passes it as
     * STOKFISID to the reopened activity.
     */
    long nStokDegisimFisId=0;
    /**
     * Fixed slip type copied into MobStokFisCL.FisTuru on every save; the detail fragment declares
     * the same value.
     */
    int nFisTuru=21;
    //endregion
    // Boş Constructor Method
    public StokDegisimFisBaslik(){    }
    //Activity oluştuğunda
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }
    //region View oluşturuluyor...
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
    {
        View myView=inflater.inflate(R.layout.stok_degisimfisbaslik,container,false);
        tvCariUnvan =(TextView)myView.findViewById(R.id.tvStokDegisimFisBaslikUnvan);
        tvFisNo =(TextView)myView.findViewById(R.id.tvStokDegisimFisBaslikFisNo);
        tvFisId =(TextView)myView.findViewById(R.id.tvStokDegisimFisBaslikFisId);
        tvTarih =(TextView)myView.findViewById(R.id.tvStokDegisimFisBaslikTarih);
        editAciklama =(EditText)myView.findViewById(R.id.editStokDegisimFisBaslikAciklama);
        btnKayit=(Button)myView.findViewById(R.id.btnStokDegisimFisBaslikKayit);
        btnIptal=(Button)myView.findViewById(R.id.btnStokDegisimFisBaslikIptal);
        btnKayit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Reset before each attempt, so an id left over from an earlier save is never
                // passed on; Kayit sets it only when the database write succeeds.
                nStokDegisimFisId=0;
                if(Kayit(v))
                {
                    // The current activity is finished before the new one starts, so the saved
                    // slip reopens as a fresh StokDegisimFis in STOKFISDUZENLEME mode, with its id
                    // converted to text.
                    getActivity().finish();
                    Intent intent = new Intent(v.getContext(), StokDegisimFis.class);
                    intent.putExtra("ISLEMTURU","STOKFISDUZENLEME");
                    intent.putExtra("STOKFISID",ObjeDonustur.LinaString(nStokDegisimFisId));
                    startActivity(intent);
                }
            }
        });
        btnIptal.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The screen closes only when the deletion succeeded; on a refusal or a database
                // message it stays open.
                if(Iptal(v))
                {
                    getActivity().finish();
                    Intent intent = new Intent(v.getContext(), CariListe.class);
                    intent.putExtra("ISLEMTURU","CARIYENISTOKDEGISIM");
                    startActivity(intent);
                }
            }
        });
        // Fields are filled from StokCL as soon as the views exist; this is also the
        // StokDegisimVeriTasima method, so it can be called again to refresh them.
        TasinanVeriyiGoster();
        return myView;
    }
    //endregion
    //Görünür fragment gizlenirken ekrandaki verileri taşıyoruz.
    @Override
    public void setMenuVisibility(boolean menuVisible)
    {
        super.setMenuVisibility(menuVisible);
        // Screen values are copied into StokCL only when a fragment that is shown loses menu
        // visibility, so widgets of a fragment that is not on screen are never read.
        if (isVisible() && !menuVisible)
        {
            VeriDegerAtama(); //Önce Değeri Düzenliyoruz
        }
    }
    //region Stok Değişim Kaydet
    //Cihaz Veritabanına Kaydediyoruz
    private boolean Kayit(View v)
    {
        MobStokHareketCL StokHareketCLib;
        String sMesaj;
        //Değerleri taşıyoruz.
        VeriDegerAtama();

        // Checks run in order and stop at the first failure with a long toast: date not empty,
        // customer id positive, at least one line, then for each line a stock id, a unit id and a
        // quantity above zero. A line with Miktar 0 stops with "Miktar tanımsız".
        if(StokCL.FisTarihi.length()<=0)
        {
            Common.MesajUzunGoster(v.getContext(),"Uyarı: Fiş tarihi geçersiz");
            return false;
        }
        if(StokCL.CariId<=0)
        {
            Common.MesajUzunGoster(v.getContext(),"Uyarı: Cari geçersiz");
            return false;
        }
        if(StokCL.MobStokHareketListCLib.size()<=0)
        {
            Common.MesajUzunGoster(v.getContext(),"Uyarı: Detay girilmemiş");
            return false;
        }
        for(MobStokHareketCL MobStokHareketCLib : StokCL.MobStokHareketListCLib)
        {
            if(MobStokHareketCLib.StokKartId<=0)
            {
                Common.MesajUzunGoster(v.getContext(),"Uyarı: Stok seçilmemiş");
                return false;
            }
            if(MobStokHareketCLib.StokBirimId<=0)
            {
                Common.MesajUzunGoster(v.getContext(),"Uyarı: Stok birim tanımsız");
                return false;
            }
            if(MobStokHareketCLib.Miktar.compareTo(BigDecimal.ZERO)<=0)
            {
                Common.MesajUzunGoster(v.getContext(),"Uyarı: Miktar tanımsız");
                return false;
            }
        }
        // With 3 lines the prompt reads "3 adet değişim kalemi düzenlenmiştir..."; declining
        // returns false without touching the database.
        sMesaj=StokCL.MobStokHareketListCLib.size()+" adet değişim kalemi düzenlenmiştir. Kayıt için emin misiniz ?";
        boolean bDonen = Common.MesajOnay(v.getContext(), "Bilgi", sMesaj);
        if(!bDonen){return false;}

        if(bDonen)//Evet
        {
            // The header is built from StokCL, and its Id carries StokCL.FisId.
            MobStokFisCL MobStokFisCLibKayit =  new MobStokFisCL();
            List<MobStokHareketCL> StokHareketCLibListKayit = new ArrayList<>();
            //Kaydı başlık için taşıyoruz.
            MobStokFisCLibKayit.Id=StokCL.FisId;
            MobStokFisCLibKayit.FisNo=StokCL.FisNo;
            MobStokFisCLibKayit.FisTuru=nFisTuru;
            MobStokFisCLibKayit.CariKartId=StokCL.CariId;
            MobStokFisCLibKayit.CariUnvani=StokCL.CariUnvani;
            MobStokFisCLibKayit.FisTarihi=StokCL.FisTarihi;
            MobStokFisCLibKayit.Aciklama=StokCL.Aciklama;

            for(MobStokHareketCL MobStokHareketCLib : StokCL.MobStokHareketListCLib)
            {
                StokHareketCLib=new MobStokHareketCL();
                StokHareketCLib.Id=MobStokHareketCLib.Id;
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

                StokHareketCLib.Aciklama=Common.TurkceKarakterCevir(MobStokHareketCLib.Aciklama);
                StokHareketCLibListKayit.add(MobStokHareketCLib);
            }
            // The customer is read again from the device database; if no record exists for
            // StokCL.CariId the save is refused, even though the id passed the positive check.
            DbCariKart DbCariKartLib =  new DbCariKart(getContext());
            MobCariKartCL MobCariKartCLib = DbCariKartLib.OkuId(StokCL.CariId);
            DbCariKartLib.close();

            if(!MobCariKartCLib.KayitVarmi)
            {
                Common.MesajUzunGoster(getContext(),"Uyarı: Cari tanımlı değil");
                return false;
            }
            DbStok DbStokLib = new DbStok(getContext());
            // Header and line list are written together; a returned message (MesajVarMi) is shown
            // and treated as failure, otherwise the returned Id is kept for reopening the slip.
            MobDbSonuc MobDbSonucLib = DbStokLib.Kayit(MobStokFisCLibKayit,StokHareketCLibListKayit);
            DbStokLib.close();
            if(MobDbSonucLib.MesajVarMi)
            {
                Common.MesajUzunGoster(getContext(),"Uyarı: "+MobDbSonucLib.MesajAciklama);
                return false;
            }
            nStokDegisimFisId=MobDbSonucLib.Id;
            Common.MesajUzunGoster(getContext(),"Bilgi: Cihaza kayıt olmuştur");
            return true;
        }
        return false;
    }
    //endregion
    //Stok değişim fişini cihaz veritabanından siliyoruz.
    private boolean Iptal(View v)
    {
        String sMesaj;
        // Only a slip with a positive FisId can be deleted; otherwise the user gets a warning and
        // nothing is asked.
        if(StokCL.FisId<=0)
        {
            Common.MesajUzunGoster(v.getContext(),"Uyarı: Stok değişim kayıtlı değil, iptal edilemez");
            return false;
        }
        sMesaj=" Stok değişim iptal işlemi için emin misiniz ?";
        boolean bDonen = Common.MesajOnay(v.getContext(), "Bilgi", sMesaj);
        if(!bDonen){return false;}
        if(bDonen)//Evet
        {
            DbStok DbStokLib = new DbStok(getContext());
            // Deletes by StokCL.FisId after confirmation; a returned message is shown and counts
            // as failure.
            MobDbSonuc MobDbSonucLib = DbStokLib.Sil(StokCL.FisId);
            DbStokLib.close();
            if(MobDbSonucLib.MesajVarMi)
            {
                Common.MesajUzunGoster(v.getContext(),"Uyarı: "+MobDbSonucLib.MesajAciklama);
                return false;
            }
            return true;
        }
        return false;
    }
    //Taşınan verileri ekranda gösteriyoruz.
    @Override
    public void TasinanVeriyiGoster()
    {
        // Numeric ids and numbers are turned into text with LinaString so that VeriDegerAtama can
        // parse them back later.
        tvCariUnvan.setText(ObjeDonustur.LinaString(StokCL.CariUnvani));
        tvFisNo.setText(ObjeDonustur.LinaString(StokCL.FisNo));
        tvFisId.setText(ObjeDonustur.LinaString(StokCL.FisId));
        tvTarih.setText(StokCL.FisTarihi);
        editAciklama.setText(StokCL.Aciklama);
        btnIptal.setVisibility(View.VISIBLE);
        // The Cancel button is hidden when StokCL.KayitVarMi is false; INVISIBLE keeps the
        // button's space in the layout.
        if(!StokCL.KayitVarMi){btnIptal.setVisibility(View.INVISIBLE);}
    }

    //Ekrandan verileri taşıyoruz. Belli durumlarda (Örneğin sayfa kaydedilirken) otomatik taşımak amacıyla..
    public void VeriDegerAtama()
    {
        // FisNo and FisId round-trip through their displayed text via LinaLong; CariId and
        // CariUnvani are not read back, since they are only displayed.
        StokCL.FisNo= ObjeDonustur.LinaLong(tvFisNo.getText().toString());
        StokCL.FisId= ObjeDonustur.LinaLong(tvFisId.getText().toString());
        StokCL.FisTarihi= ObjeDonustur.LinaString(tvTarih.getText().toString());
        StokCL.Aciklama= ObjeDonustur.LinaString(editAciklama.getText().toString());
    }
}
