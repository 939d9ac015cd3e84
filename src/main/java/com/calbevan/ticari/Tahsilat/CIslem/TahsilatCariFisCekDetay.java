/*
 * Check page of the collection receipt screen: it lists the checks in
 * TahsilatCL.MobTahsilatCekListCLib with their total, and a tap hands the chosen check to the
 * check entry tab in edit mode. TasinanVeriyiGoster builds a new adapter from the shared list each
 * time it runs; it uses views bound in onCreateView, so it can only be called once the view
 * exists. The adapter keeps its own copy of the list, so later changes to the shared list appear
 * only after TasinanVeriyiGoster runs again.
 */
package com.calbevan.ticari.Tahsilat.CIslem;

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
import com.calbevan.ticari.Tahsilat.CLib.MobTahsilatCekCL;
import com.calbevan.ticari.Tahsilat.CLib.TahsilatCL;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.ObjeDonustur;

import java.util.ArrayList;
import java.util.List;

public class TahsilatCariFisCekDetay extends Fragment implements TahsilatCariFis.TahsilatVeriTasima {


    // Listeye satır ekleme adapter

    CekDetayListeAdapter CekAdapter;


    // Detay satırları listesi

    ListView CekDetayListe;

    TextView tvCekToplam;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View myView = inflater.inflate(R.layout.tahsilat_carifiscekdetay, container, false);

        tvCekToplam = (TextView) myView.findViewById(R.id.tvTahsilatCariFisCekListeCekToplam);
        // The total is display only; it comes from TahsilatCL.CekToplam.
        tvCekToplam.setEnabled(false);

        // Detay liste ve eventler

        CekDetayListe = (ListView) myView.findViewById(R.id.lvTahsilatCariFisCekListe);

        CekDetayListe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                MobTahsilatCekCL MobTahsilatCekCLib = (MobTahsilatCekCL) adapterView.getItemAtPosition(position);

                // The tapped check and the "DUZENLEME" mode are left in shared state for the page
                // that edits the check.
                TahsilatCL.MobTahsilatCekCLib = MobTahsilatCekCLib;
                TahsilatCL.CekIslemTuru = "DUZENLEME";

                //Tab in neresinde olduğunu bulalım, 0 dan başlıyor

                TabLayout tabLayout = (TabLayout) getActivity().findViewById(R.id.tabLayoutTahsilatCariFis);

                // Tab indexes start at 0, so index 3 opens the fourth tab; this needs the
                // activity's tab layout to have at least four tabs.
                TabLayout.Tab tab = tabLayout.getTabAt(3);
                tab.select();
            }
        });

        return myView;
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        // Same as the header page: while shown and losing menu visibility it calls VeriDegerAtama.
        if (this.isVisible()) {
            if (!visible) {
                VeriDegerAtama();

            }
        }
    }

    @Override
    public void TasinanVeriyiGoster() {

        // A fresh adapter is made on every call so the list shows the current contents of the
        // shared check list.
        CekAdapter = new TahsilatCariFisCekDetay.CekDetayListeAdapter(getContext(), R.layout.tahsilat_carifiscekdetaylistesatir, TahsilatCL.MobTahsilatCekListCLib);
        CekDetayListe.setAdapter(CekAdapter);
        CekAdapter.notifyDataSetChanged();

        tvCekToplam.setText(Common.DecimalToFormatStringOndalik2(TahsilatCL.CekToplam));

    }

    public void VeriDegerAtama(){

    }

    /**
     * Serves rows from arrayTahsilatCekList, a copy taken in the constructor; count, item lookup
     * and row building all use that copy, not the list passed in.
     */
    public class CekDetayListeAdapter extends ArrayAdapter {


        private final List list;
        private ArrayList<MobTahsilatCekCL> arrayTahsilatCekList = new ArrayList<MobTahsilatCekCL>();

        public CekDetayListeAdapter(Context context, int resource, List objects) {
            super(context, resource, objects);
            this.list = objects;
            // Copying means adding or removing checks in the shared list changes nothing here
            // until a new adapter is built.
            arrayTahsilatCekList.addAll(objects);
        }

        @Override
        public int getCount() {
            return arrayTahsilatCekList.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayTahsilatCekList.get(position);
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
        public View getView(final int i, View ViewX, ViewGroup viewGroup) {

            View row = ViewX;
            // A recycled row is reused; only when none is given is a new row inflated from the row
            // layout.
            if (row == null) {
                LayoutInflater inflater = getLayoutInflater();
                row = inflater.inflate(R.layout.tahsilat_carifiscekdetaylistesatir, viewGroup, false);
            }

            TextView tvCekId = (TextView) row.findViewById(R.id.tvTahsilatCariFisCekListeSatirId);
            TextView tvVadeTarihi = (TextView) row.findViewById(R.id.tvTahsilatCariFisCekListeSatirVadeTarihi);
            TextView tvCekNo = (TextView) row.findViewById(R.id.tvTahsilatCariFisCekListeSatirCekNo);
            TextView tvCekTutar = (TextView) row.findViewById(R.id.tvTahsilatCariFisCekListeSatirTutar);


            tvCekId.setText(ObjeDonustur.LinaString(arrayTahsilatCekList.get(i).Id));
            tvVadeTarihi.setText(arrayTahsilatCekList.get(i).VadeTarihi);
            tvCekNo.setText(arrayTahsilatCekList.get(i).CekNo);
            // Amounts are shown with two decimals via the shared formatter, the same format as the
            // total.
            tvCekTutar.setText(Common.DecimalToFormatStringOndalik2(arrayTahsilatCekList.get(i).Tutar));

            return row;

        }



    }


}
