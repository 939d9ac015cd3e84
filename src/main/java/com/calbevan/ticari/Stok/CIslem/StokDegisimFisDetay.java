/*
 * Lists the line items of the slip held in StokCL.MobStokHareketListCLib and shows how many there
 * are. The list is bound only when TasinanVeriyiGoster runs, not when the view is created. Tapping
 * a row places that line in StokCL.MobStokHareketCLib, sets UrunIslemTuru to DUZENLEME and selects
 * the third tab of the slip screen. VeriDegerAtama has no body, so hiding this tab copies nothing
 * back.
 */
package com.calbevan.ticari.Stok.CIslem;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.calbevan.ticari.R;
import com.calbevan.ticari.Stok.CLib.MobStokHareketCL;
import com.calbevan.ticari.Stok.CLib.StokCL;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.ObjeDonustur;

import java.util.ArrayList;
import java.util.List;

public class StokDegisimFisDetay extends Fragment implements StokDegisimFis.StokDegisimVeriTasima
{
    //region Alan Tanımları
    ListView DetayListe;
    TextView tvKalemSayisi;
    StokDegisimDetayListeAdapter StokDegisimAdapter;
    int nFisTuru=21;
    //endregion
    // Boş Constructor Method
    public StokDegisimFisDetay(){    }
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
        View myView=inflater.inflate(R.layout.stok_degisimfisdetay,container,false);
        tvKalemSayisi=(TextView)myView.findViewById(R.id.tvStokDegisimDetayKalemSayisi);
        // The count field is disabled, so it only displays the value.
        tvKalemSayisi.setEnabled(false);
        DetayListe =(ListView)myView.findViewById(R.id.lvStokDegisimDetayUrunler);
        DetayListe.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                MobStokHareketCL MobStokHareketCLib;
                MobStokHareketCLib = (MobStokHareketCL) parent.getItemAtPosition(position);
                // The chosen line is handed to the next tab through static StokCL fields, not
                // through an argument.
                StokCL.MobStokHareketCLib=MobStokHareketCLib;
                StokCL.UrunIslemTuru="DUZENLEME";
                TabLayout tabLayout = (TabLayout) getActivity().findViewById(R.id.tabLayoutStokDegisimFis);
                // Index 2 is the third tab of tabLayoutStokDegisimFis; getTabAt returns null when
                // fewer tabs exist.
                TabLayout.Tab tab = tabLayout.getTabAt(2);
                tab.select();
            }
        });
        return myView;
    }
    //endregion
    //Görünür fragment gizlenirken ekrandaki verileri taşıyoruz.
    @Override
    public void setMenuVisibility(boolean menuVisible)
    {
        super.setMenuVisibility(menuVisible);
        if (isVisible() && !menuVisible)
        {
            VeriDegerAtama(); //Önce Değeri Düzenliyoruz
        }
    }
    //Fragmentler arasında veri taşımak için kullanılıyor
    @Override
    public void TasinanVeriyiGoster()
    {
        // A new adapter is built on each call from the current shared list, so lines added or
        // changed elsewhere show up the next time this method runs.
        StokDegisimAdapter = new StokDegisimDetayListeAdapter(getContext(), R.layout.stok_degisimfisdetaylistesatir, StokCL.MobStokHareketListCLib);
        DetayListe.setAdapter(StokDegisimAdapter);
        StokDegisimAdapter.notifyDataSetChanged();
        int nAdet=0;
        // The loop counts the list's elements, so 3 lines display as "3".
        for(MobStokHareketCL cl : StokCL.MobStokHareketListCLib)
        {
            nAdet+=1;
        }
        tvKalemSayisi.setText(ObjeDonustur.LinaString(nAdet));
    }

    /**
     * Left empty because this tab has no editable fields; it exists to match the setMenuVisibility
     * pattern of the header tab.
     */
    public void VeriDegerAtama()
    {

    }

    public class StokDegisimDetayListeAdapter extends ArrayAdapter
    {
        /**
         * The adapter keeps its own copy of the rows taken at construction; later changes to
         * StokCL's list do not reach it until a new adapter is created.
         */
        private ArrayList<MobStokHareketCL> arrayStokHareketList;
        private final List list;

        public StokDegisimDetayListeAdapter(Context context, int textViewResourceId, List list)
        {
            super(context, textViewResourceId, list);
            this.list = list;
            arrayStokHareketList = new ArrayList<>();
            arrayStokHareketList.addAll(list);
        }
        @Override
        public int getCount()
        {
            // Count and items come from the copy, and getItemAtPosition in the click handler
            // returns these same objects.
            return arrayStokHareketList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return arrayStokHareketList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @Override
        public void notifyDataSetChanged()
        {
            super.notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View row = convertView;
            if (row == null)
            {
                // A recycled row is reused when offered; only a missing one is inflated.
                row = getLayoutInflater().inflate(R.layout.stok_degisimfisdetaylistesatir, parent, false);
            }

            TextView tvStokKodu = (TextView) row.findViewById(R.id.tvStokDegisimFisDetayListSatirStokKodu);
            TextView tvStokAdi = (TextView) row.findViewById(R.id.tvStokDegisimFisDetayListSatirStokAdi);
            TextView tvMiktar = (TextView) row.findViewById(R.id.tvStokDegisimFisDetayListSatirMiktar);
            TextView tvBirimAdi = (TextView) row.findViewById(R.id.tvStokDegisimFisDetayListSatirBirimAdi);

            tvStokKodu.setText(ObjeDonustur.LinaString(arrayStokHareketList.get(position).StokKartKodu));
            tvStokAdi.setText(arrayStokHareketList.get(position).StokAdi);
            tvBirimAdi.setText(arrayStokHareketList.get(position).StokBirimAdi);
            // The quantity is formatted with Common.DecimalToFormatStringOndalik3, and the stock
            // code is converted to text with LinaString.
            tvMiktar.setText(Common.DecimalToFormatStringOndalik3(arrayStokHareketList.get(position).Miktar));
            return row;
        }
    }
}
