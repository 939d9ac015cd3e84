/*
 * Shows the second tab: the order lines in SiparisCL.MobSipHareketListCLib, with the line count
 * and the total amount. Nothing is drawn until the activity calls TasinanVeriyiGoster on tab
 * selection, and each call builds a fresh adapter over a snapshot of the list. Tapping a line
 * stores it as the line to edit in SiparisCL and switches to the product entry tab.
 */
package com.calbevan.ticari.Siparis.CIslem;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.calbevan.ticari.R;
import com.calbevan.ticari.Siparis.CLib.MobSipHareketCL;
import com.calbevan.ticari.Siparis.CLib.SiparisCL;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.ObjeDonustur;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered as page 1 of the activity's PagerAdapter and redrawn through SiparisVeriTasima.
 */
public class SiparisAlisFisDetay extends Fragment implements SiparisAlisFis.SiparisVeriTasima {
    TextView tvKalemSayisi;
    TextView tvToplam;
    ListView DetayListe;
    SiparisDetayListeAdapter SiparisAdapter;

    public SiparisAlisFisDetay() {
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View myView = inflater.inflate(R.layout.siparis_alisfisdetay, container, false);
        tvKalemSayisi=(TextView)myView.findViewById(R.id.tvSiparisAlisDetayKalemSayisi);
        tvToplam=(TextView)myView.findViewById(R.id.tvSiparisAlisDetayToplam);

        // Both are disabled because they only display values derived from the line list.
        tvKalemSayisi.setEnabled(false);
        tvToplam.setEnabled(false);

        DetayListe = (ListView) myView.findViewById(R.id.lvSiparisAlisDetayUrunler);
        DetayListe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter's snapshot. Storing it with UrunIslemTuru
                // "DUZENLEME" tells the product entry tab to edit this line rather than add a new
                // one.
                MobSipHareketCL MobSipHareketCLib = (MobSipHareketCL)parent.getItemAtPosition(position);
                SiparisCL.MobSipHareketCLib=MobSipHareketCLib;
                SiparisCL.UrunIslemTuru="DUZENLEME";
                //Tab2 yerine Tab3 ü aktif etmek için
                TabLayout.Tab tab = ((TabLayout)getActivity().findViewById(R.id.tabLayoutSiparisAlisFis)).getTabAt(2);
                tab.select();
            }
        });

        return myView;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (this.isVisible()) {
            if (!menuVisible) {
                VeriDegerAtama();
            }
        }
    }

    @Override
    public void TasinanVeriyiGoster() {
        SiparisAdapter = new SiparisDetayListeAdapter(this.getContext(),R.layout.siparis_alisfisdetaylistesatir,SiparisCL.MobSipHareketListCLib);
        DetayListe.setAdapter(SiparisAdapter);
        SiparisAdapter.notifyDataSetChanged();
        //Kalem sayısını ve toplam tutarı yaz
        int nAdet=0;
        BigDecimal nToplam=new BigDecimal(BigInteger.ZERO,2);
        for (MobSipHareketCL MobSipHareketCLib:SiparisCL.MobSipHareketListCLib){
            nAdet=nAdet+1;
            nToplam=nToplam.add(MobSipHareketCLib.Tutar);
        }
        tvKalemSayisi.setText(ObjeDonustur.LinaString(nAdet));
        tvToplam.setText(Common.DecimalToFormatStringOndalik2(nToplam));
    }

    public void VeriDegerAtama(){

    }

    /**
     * Copies the given list into arraySiparisDetayList when it is built, and getCount and getItem
     * read that copy. Later changes to SiparisCL's list therefore show only after
     * TasinanVeriyiGoster creates a new adapter.
     */
    public class SiparisDetayListeAdapter extends ArrayAdapter {
        private final List list;
        private ArrayList<MobSipHareketCL> arraySiparisDetayList;

        public SiparisDetayListeAdapter(Context context, int textViewResourceId, List list) {
            super(context, textViewResourceId, list);
            this.list = list;
            arraySiparisDetayList = new ArrayList<>();
            this.arraySiparisDetayList.addAll(list);
        }

        @Override
        public int getCount() {
            return arraySiparisDetayList.size();
        }
        @Override
        public Object getItem(int position) {
            return arraySiparisDetayList.get(position);
        }
        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            // A recycled row is reused and inflated only when none is given, and its fields are
            // then overwritten for this position.
            if(row == null){
                row = getLayoutInflater().inflate(R.layout.siparis_alisfisdetaylistesatir,parent,false);
            }
            TextView tvStokKodu=(TextView)row.findViewById(R.id.tvSiparisFisDetayListSatirStokKodu);
            TextView tvStokAdi=(TextView)row.findViewById(R.id.tvSiparisFisDetayListSatirStokAdi);
            TextView tvMiktar=(TextView)row.findViewById(R.id.tvSiparisFisDetayListSatirMiktar);
            TextView tvBirimAdi=(TextView)row.findViewById(R.id.tvSiparisFisDetayListSatirBirimAdi);
            TextView tvFiyat=(TextView)row.findViewById(R.id.tvSiparisFisDetayListSatirFiyat);
            TextView tvTutar=(TextView)row.findViewById(R.id.tvSiparisFisDetayListSatirTutar);

            tvStokKodu.setText(ObjeDonustur.LinaString(arraySiparisDetayList.get(position).StokKartKodu));
            tvStokAdi.setText(arraySiparisDetayList.get(position).StokAdi);
            tvBirimAdi.setText(arraySiparisDetayList.get(position).StokBirimAdi);
            // Quantity is formatted with the Ondalik3 helper, while price and amount use the
            // Ondalik2 helper, the same one used for the total.
            tvMiktar.setText(Common.DecimalToFormatStringOndalik3(arraySiparisDetayList.get(position).Miktar));
            tvFiyat.setText(Common.DecimalToFormatStringOndalik2(arraySiparisDetayList.get(position).Fiyat));
            tvTutar.setText(Common.DecimalToFormatStringOndalik2(arraySiparisDetayList.get(position).Tutar));
            return row;
        }
    }
}
