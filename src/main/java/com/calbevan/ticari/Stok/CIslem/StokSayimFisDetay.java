/*
 * Shows the detail lines of a stock count slip in a list and sends a tapped line to another tab
 * for editing. The host calls TasinanVeriyiGoster to push data in; it builds a new adapter over
 * the static list StokCL.MobStokHareketListCLib and shows how many lines there are. Tapping a row
 * puts that row object in StokCL.MobStokHareketCLib, sets StokCL.UrunIslemTuru to "DUZENLEME" and
 * selects tab index 2. That screen therefore gets its input from shared static fields, not from
 * arguments. onCreateView must run before TasinanVeriyiGoster, because the latter uses the list
 * view and the count label.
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

public class StokSayimFisDetay extends Fragment implements StokSayimFis.StokSayimVeriTasima {

    StokSayimDetayListeAdapter StokSayimAdapter;
    ListView DetayListe;
    TextView  tvKalemSayisi;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View myView = inflater.inflate(R.layout.stok_sayimfisdetay, container, false);

        tvKalemSayisi = (TextView) myView.findViewById(R.id.tvStokSayimDetayKalemSayisi);
        // The count label is disabled, so it only shows the value and takes no input.
        tvKalemSayisi.setEnabled(false);
        DetayListe = (ListView) myView.findViewById(R.id.lvStokSayimDetayUrunler);

        DetayListe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list and the editing tab share this object, so changes made there affect the
                // entry in StokCL.MobStokHareketListCLib.
                StokCL.MobStokHareketCLib = (MobStokHareketCL) parent.getItemAtPosition(position); //aynı nesneyi kullanacagımız icin new yazmıyoruz

                StokCL.UrunIslemTuru   = "DUZENLEME";
                // Index 2 is the third tab of the layout that belongs to the activity, not to this
                // fragment, so the activity must hold tabLayoutStokSayimFis.
                TabLayout.Tab tab = ((TabLayout) getActivity().findViewById(R.id.tabLayoutStokSayimFis)).getTabAt(2);
                tab.select();
            }
        });


        return myView;
    }


    @Override  //dışarıdan gelen veriyi gösteriyoruz
    public void TasinanVeriyiGoster() {
        // A new adapter is made on each call. It copies the static list, so later changes to that
        // list appear only after this method runs again.
        StokSayimAdapter = new StokSayimDetayListeAdapter(getContext(),R.layout.stok_sayimfisdetaylistesatir,
                StokCL.MobStokHareketListCLib);
        DetayListe.setAdapter(StokSayimAdapter);
        StokSayimAdapter.notifyDataSetChanged(); //refresh işlemi

        //Burada Toplamları Hesaplattık
        int nAdet=0;

        // The loop just counts the elements, so it equals the list size. For example, three lines
        // show "3".
        for (MobStokHareketCL nrow : StokCL.MobStokHareketListCLib) {
            nAdet++;
        }

        tvKalemSayisi.setText(ObjeDonustur.LinaString(nAdet));
    }
    public void VeriDegerAtama() {

    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // VeriDegerAtama runs only when the fragment is on screen and its menu is being hidden.
        if (isVisible()) {
            if (!menuVisible)
            {
                VeriDegerAtama();
            }
        }
    }
    public class StokSayimDetayListeAdapter extends ArrayAdapter {

        /**
         * getCount, getItem and getView read this copy, which is filled once in the constructor,
         * not the list passed to super.
         */
        private ArrayList<MobStokHareketCL> arrayStokSayimDetayList = new ArrayList<>();
        private final List list;

        public StokSayimDetayListeAdapter(Context context, int textViewResourceId, List objects) {
            super(context, textViewResourceId, objects);
            this.list = objects;
            arrayStokSayimDetayList.addAll(objects);
        }

        @Override
        public int getCount() {
            return arrayStokSayimDetayList.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayStokSayimDetayList.get(position);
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

            // A recycled row view is reused, and a new row is inflated only when none is given.
            // Because of this, every field below must be set again for each position.
            if (row == null) {
                LayoutInflater inflater = getLayoutInflater();
                row = inflater.inflate(R.layout.stok_sayimfisdetaylistesatir, parent, false); //alt katmandaki satırımız

            }

            TextView tvStokKodu = (TextView) row.findViewById(R.id.tvStokSayimFisDetayListSatirStokKodu);
            TextView tvStokAdi = (TextView) row.findViewById(R.id.tvStokSayimFisDetayListSatirStokAdi);
            TextView tvMiktar= (TextView) row.findViewById(R.id.tvStokSayimFisDetayListSatirMiktar);
            TextView tvBirimAdi = (TextView) row.findViewById(R.id.tvStokSayimFisDetayListSatirBirimAdi);

            tvStokKodu.setText(ObjeDonustur.LinaString(arrayStokSayimDetayList.get(position).StokKartKodu));
            tvStokAdi.setText( (arrayStokSayimDetayList.get(position).StokAdi));
            tvBirimAdi.setText(arrayStokSayimDetayList.get(position).StokBirimAdi);
            // The quantity is formatted by the shared Common helper, not with the default number
            // text.
            tvMiktar.setText(Common.DecimalToFormatStringOndalik3(arrayStokSayimDetayList.get(position).Miktar));

            return row;
        }
    }

}
