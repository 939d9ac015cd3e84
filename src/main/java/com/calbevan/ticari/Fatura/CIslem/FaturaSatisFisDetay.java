/*
 * A fragment that lists the lines of the current sales slip and shows the slip's totals, all read
 * from static fields of FaturaCL that other screens share. onCreateView inflates the layout, keeps
 * the six total fields and the list view, and makes a row tap store that line in
 * FaturaCL.MobFtrHareketCLib, set UrunIslemTuru to "DUZENLEME" and select the activity's third
 * tab. TasinanVeriyiGoster, the FaturaSatisVeriTasima callback, rebuilds the list and recomputes
 * every total. It relies on the views from onCreateView, so it must not run before the view
 * exists.
 */
package com.calbevan.ticari.Fatura.CIslem;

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
import com.calbevan.ticari.Fatura.CLib.FaturaCL;
import com.calbevan.ticari.Fatura.CLib.MobFtrHareketCL;
import com.calbevan.ticari.Fatura.CLib.MobFtrKdvIcmalCL;
import com.calbevan.ticari.R;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.ObjeDonustur;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class FaturaSatisFisDetay extends Fragment implements FaturaSatisFis.FaturaSatisVeriTasima {

    public FaturaSatisFisDetay() {
        // Empty constructor required for fragment subclasses
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Replaced by a new adapter each time TasinanVeriyiGoster runs.
     */
    FaturaSatisDetayListeAdapter FaturaSatisAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View myView = inflater.inflate(R.layout.fatura_satisfisdetay, container, false);

        tvKalemSayisi = (TextView) myView.findViewById(R.id.tvFaturaSatisDetayKalemSayisi);
        tvFisToplam = (TextView) myView.findViewById(R.id.tvFaturaSatisDetayFisToplam);
        tvIskToplam = (TextView) myView.findViewById(R.id.tvFaturaSatisDetayIskToplam);
        tvTutar = (TextView) myView.findViewById(R.id.tvFaturaSatisDetayTutar);
        tvKdv = (TextView) myView.findViewById(R.id.tvFaturaSatisDetayKdv);
        tvToplam = (TextView) myView.findViewById(R.id.tvFaturaSatisDetayToplam);

        // The total fields are display-only; TasinanVeriyiGoster is the only code here that writes
        // them.
        tvKalemSayisi.setEnabled(false);
        tvFisToplam.setEnabled(false);
        tvIskToplam.setEnabled(false);
        tvTutar.setEnabled(false);
        tvKdv.setEnabled(false);
        tvToplam.setEnabled(false);

        DetayListe = (ListView) myView.findViewById(R.id.lvFaturaSatisDetayUrunler);

        DetayListe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tapped object comes from the adapter's own copy of the line list and is
                // handed to the third tab through the shared FaturaCL fields. The activity must
                // contain the tab layout tabLayoutFaturaSatisFis with at least three tabs, or tab
                // is null and select() throws.
                FaturaCL.MobFtrHareketCLib = (MobFtrHareketCL) parent.getItemAtPosition(position);
                FaturaCL.UrunIslemTuru = "DUZENLEME";
                TabLayout.Tab tab = ((TabLayout) getActivity().findViewById(R.id.tabLayoutFaturaSatisFis)).getTabAt(2);
                tab.select();

            }
        });


        return myView;
    }

    ListView DetayListe;

    TextView tvKalemSayisi;
    TextView tvFisToplam;
    TextView tvIskToplam;
    TextView tvTutar;
    TextView tvKdv;
    TextView tvToplam;


    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (this.isVisible())
        {
            if (!menuVisible)
            {
                VeriDegerAtama();
            }
        }
    }

    public void VeriDegerAtama()
    {

    }

    @Override
    public void TasinanVeriyiGoster() {
        // The adapter copies FaturaCL.MobFtrHareketListCLib when it is built, so later changes to
        // that list appear only after this method runs again.
        FaturaSatisAdapter = new FaturaSatisDetayListeAdapter(getContext(),R.layout.fatura_satisfisdetaylistesatir,FaturaCL.MobFtrHareketListCLib);

        DetayListe.setAdapter(FaturaSatisAdapter);

        FaturaSatisAdapter.notifyDataSetChanged();

        int nAdet = 0;
        // Each sum starts at 0.00, a zero with scale 2; add keeps the larger scale of its two
        // operands.
        BigDecimal nFisToplam = new BigDecimal(BigInteger.ZERO, 2);
        BigDecimal nIskToplam = new BigDecimal(BigInteger.ZERO, 2);
        BigDecimal nTutar = new BigDecimal(BigInteger.ZERO, 2);
        BigDecimal nKdv = new BigDecimal(BigInteger.ZERO, 2);
        BigDecimal nToplam = new BigDecimal(BigInteger.ZERO, 2);

        // Example: lines with Tutar 10.00 and 5.50 and IskToplam 1.00 and 0.00 give a count of 2,
        // a slip total of 15.50 and a discount total of 1.00. A null Tutar or IskToplam makes add
        // throw NullPointerException.
        for (MobFtrHareketCL MobFtrHareketCLib: FaturaCL.MobFtrHareketListCLib) {
            nAdet++;
            nFisToplam = nFisToplam.add(MobFtrHareketCLib.Tutar);
            nIskToplam = nIskToplam.add(MobFtrHareketCLib.IskToplam);
        }

        tvKalemSayisi.setText(ObjeDonustur.LinaString(nAdet));

        // Net amount, VAT and grand total come from the VAT summary list, not from the lines. They
        // therefore show whatever FaturaCL.MobFtrKdvIcmalListCLib holds at this moment. An empty
        // summary list leaves all three at 0.00.
        for (MobFtrKdvIcmalCL MobFtrKdvIcmalCLib: FaturaCL.MobFtrKdvIcmalListCLib) {
            nTutar = nTutar.add(MobFtrKdvIcmalCLib.Tutar);
            nKdv = nKdv.add(MobFtrKdvIcmalCLib.Kdv);
            nToplam = nToplam.add(MobFtrKdvIcmalCLib.Toplam);
        }

        tvFisToplam.setText(Common.DecimalToFormatStringOndalik2(nFisToplam));
        tvIskToplam.setText(Common.DecimalToFormatStringOndalik2(nIskToplam));
        tvTutar.setText(Common.DecimalToFormatStringOndalik2(nTutar));
        tvKdv.setText(Common.DecimalToFormatStringOndalik2(nKdv));
        tvToplam.setText(Common.DecimalToFormatStringOndalik2(nToplam));
    }

    public class FaturaSatisDetayListeAdapter extends ArrayAdapter {

        /**
         * Holds a copy of the constructor's list. getCount, getItem and getView read only this
         * copy, so adding to the source list later does not change the rows shown.
         */
        private ArrayList<MobFtrHareketCL> arrayFaturaSatisDetayList = new ArrayList<MobFtrHareketCL>();
        private final List list;

        public FaturaSatisDetayListeAdapter(final Context context, final int textViewResourceId, final List objects) {
            super(context, textViewResourceId, objects);
            list = objects;
            arrayFaturaSatisDetayList.addAll(objects);
        }

        @Override
        public int getCount() {
            return arrayFaturaSatisDetayList.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayFaturaSatisDetayList.get(position);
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

            // An existing row view is reused when the list offers one, and a new row is inflated
            // only otherwise. Each call then refills all six fields, so values from a recycled row
            // never remain.
            View row = null;

            if (convertView == null) {
                row = getLayoutInflater().inflate(R.layout.fatura_satisfisdetaylistesatir, parent, false);
            }else{
                row = convertView;
            }

            TextView tvStokKodu = (TextView) row.findViewById(R.id.tvFaturaSatisFisDetayListSatirStokKodu);
            TextView tvStokAdi = (TextView) row.findViewById(R.id.tvFaturaSatisFisDetayListSatirStokAdi);
            TextView tvMiktar = (TextView) row.findViewById(R.id.tvFaturaSatisFisDetayListSatirMiktar);
            TextView tvBirimAdi = (TextView) row.findViewById(R.id.tvFaturaSatisFisDetayListSatirBirimAdi);
            TextView tvFiyat = (TextView) row.findViewById(R.id.tvFaturaSatisFisDetayListSatirFiyat);
            TextView tvTutar = (TextView) row.findViewById(R.id.tvFaturaSatisFisDetayListSatirTutar);

            tvStokKodu.setText(ObjeDonustur.LinaString(arrayFaturaSatisDetayList.get(position).StokKartKodu));
            tvStokAdi.setText(arrayFaturaSatisDetayList.get(position).StokAdi);
            tvBirimAdi.setText(arrayFaturaSatisDetayList.get(position).StokBirimAdi);
            // Quantity is formatted with three decimals, and price and amount with two.
            tvMiktar.setText(Common.DecimalToFormatStringOndalik3(arrayFaturaSatisDetayList.get(position).Miktar));
            tvFiyat.setText(Common.DecimalToFormatStringOndalik2(arrayFaturaSatisDetayList.get(position).Fiyat));
            tvTutar.setText(Common.DecimalToFormatStringOndalik2(arrayFaturaSatisDetayList.get(position).Tutar));

            return row;
        }
    }

}
