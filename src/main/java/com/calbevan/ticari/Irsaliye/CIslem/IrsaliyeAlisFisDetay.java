/*
 * Shows the line items of the waybill held in the shared IrsaliyeCL state as a list with an item
 * count and a summed amount, and sends a tapped line back for editing. TasinanVeriyiGoster reads
 * IrsaliyeCL.MobIrsHareketListCLib, builds a new adapter over a copy of it, and totals each line's
 * Tutar. A row tap stores that line in IrsaliyeCL.MobIrsHareketCLib, sets UrunIslemTuru to
 * "DUZENLEME" and selects the host activity's third tab. onCreateView must run before
 * TasinanVeriyiGoster, because that method writes to the list and text views found there.
 */
package com.calbevan.ticari.Irsaliye.CIslem;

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
import com.calbevan.ticari.Irsaliye.CLib.IrsaliyeCL;
import com.calbevan.ticari.Irsaliye.CLib.MobIrsHareketCL;
import com.calbevan.ticari.R;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.ObjeDonustur;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * TasinanVeriyiGoster is the callback that refreshes this screen from IrsaliyeCL; it has no
 * parameters, so everything it shows comes from that static state.
 */
public class IrsaliyeAlisFisDetay extends Fragment implements IrsaliyeAlisFis.IrsaliyeAlisVeriTasima {

    TextView tvKalemSayisi, tvFisToplam;
    ListView DetayListe;

    /**
     * Null until the first TasinanVeriyiGoster call; each call then replaces it with a fresh
     * adapter.
     */
    IrsaliyeAlisFisDetay.IrsaliyeAlisDetayListeAdapter IrsaliyeAlisAdapter;

    //region ** Sayfa Ayarları ***********************************************************************
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's view is attached to the container by the
        // fragment manager, not here.
        View myView = inflater.inflate(R.layout.irsaliye_alisfisdetay, container, false);

        tvKalemSayisi = (TextView) myView.findViewById(R.id.tvIrsaliyeAlisDetayKalemSayisi);
        tvFisToplam = (TextView) myView.findViewById(R.id.tvIrsaliyeAlisDetayFisToplam);
        // Both summary fields only show computed values; they are written only in
        // TasinanVeriyiGoster.
        tvKalemSayisi.setEnabled(false);
        tvFisToplam.setEnabled(false);


        DetayListe = (ListView) myView.findViewById(R.id.lvIrsaliyeAlisDetayUrunler);
        DetayListe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Seçilen satırı düzenleme için aktarıp ürün sekmesine geçelim...
                IrsaliyeCL.MobIrsHareketCLib = (MobIrsHareketCL) parent.getItemAtPosition(position);
                IrsaliyeCL.UrunIslemTuru = "DUZENLEME";

                // The host activity must contain tabLayoutIrsaliyeAlisFis with at least three
                // tabs; index 2 is the third tab.
                TabLayout tabLayout = (TabLayout) getActivity().findViewById(R.id.tabLayoutIrsaliyeAlisFis);
                TabLayout.Tab tab = tabLayout.getTabAt(2);
                tab.select();
            }
        });

        return myView;
    }

    @Override
    public void setMenuVisibility(boolean visible) {


        super.setMenuVisibility(visible);
        // isVisible is false before the view is attached or while hidden, so VeriDegerAtama runs
        // only when menu visibility turns off while this fragment is still on screen.
        if (this.isVisible()) {
            if (!visible) {
                VeriDegerAtama();
            }
        }
    }

    @Override
    public void TasinanVeriyiGoster() {

        // Each call builds a new adapter, so the list reflects the shared list exactly as it is at
        // this moment.
        IrsaliyeAlisAdapter = new IrsaliyeAlisDetayListeAdapter(getContext(), R.layout.irsaliye_alisfisdetaylistesatir, IrsaliyeCL.MobIrsHareketListCLib);

        DetayListe.setAdapter(IrsaliyeAlisAdapter);//Listeye tıklandığında(pozisyon)-> Almış olduğu satırdaki alanların değerlerini almak için
        IrsaliyeAlisAdapter.notifyDataSetChanged();//Veri değiştiğinde bunu fırlatalım...

        int nAdet = 0;
        // Starts at 0.00 with scale 2; BigDecimal.add keeps the larger scale, so adding 12.5 and
        // then 3.125 gives 12.50 and then 15.625.
        BigDecimal nFisToplam = new BigDecimal(BigInteger.ZERO, 2);
        // Loops over the shared list rather than the adapter's copy; right after the adapter is
        // built both hold the same entries. Every entry's Tutar must be non-null or add throws.
        for (MobIrsHareketCL MobIrsHareketCLib : IrsaliyeCL.MobIrsHareketListCLib) {
            // Counts lines, not quantities: two lines with Miktar 5 and 3 give 2.
            nAdet++;
            nFisToplam = nFisToplam.add(MobIrsHareketCLib.Tutar);
        }
        tvKalemSayisi.setText(ObjeDonustur.LinaString(nAdet));
        tvFisToplam.setText(Common.DecimalToFormatStringOndalik2(nFisToplam));
    }

    public void VeriDegerAtama() {

    }

    //region ** Irsaliye Alış Fiş Listesi ************************************************************
    public class IrsaliyeAlisDetayListeAdapter extends ArrayAdapter {

        /**
         * Filled once in the constructor, so items added to or removed from the source list later
         * do not show until a new adapter is made.
         */
        private ArrayList<MobIrsHareketCL> arrayIrsaliyeAlisDetayList = new ArrayList<MobIrsHareketCL>();
        private final List list;

        public IrsaliyeAlisDetayListeAdapter(Context context, int textViewResourceId, List list) {

            super(context, textViewResourceId, list);
            this.list = list;
            arrayIrsaliyeAlisDetayList.addAll(list);
        }

        @Override
        public int getCount() {
            return arrayIrsaliyeAlisDetayList.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayIrsaliyeAlisDetayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // ArrayAdapter's default returns the position itself, so the id passed to onItemClick
            // equals the position.
            return super.getItemId(position);
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View row = convertView;
            // A recycled row is reused without inflating; all six fields are overwritten below, so
            // no values from its earlier item stay visible.
            if (row == null) {
                row = getLayoutInflater().inflate(R.layout.irsaliye_alisfisdetaylistesatir, parent, false);
            }

            TextView tvStokKodu = (TextView) row.findViewById(R.id.tvIrsaliyeAlisFisDetayListSatirStokKodu);
            TextView tvStokAdi = (TextView) row.findViewById(R.id.tvIrsaliyeAlisFisDetayListSatirStokAdi);
            TextView tvMiktar = (TextView) row.findViewById(R.id.tvIrsaliyeAlisFisDetayListSatirMiktar);
            TextView tvBirimAdi = (TextView) row.findViewById(R.id.tvIrsaliyeAlisFisDetayListSatirBirimAdi);
            TextView tvFiyat  = (TextView) row.findViewById(R.id.tvIrsaliyeAlisFisDetayListSatirFiyat);
            TextView tvTutar = (TextView) row.findViewById(R.id.tvIrsaliyeAlisFisDetayListSatirTutar);

            // StokKartKodu is a long, so it is turned into text first; quantity is shown with
            // three decimals and price and amount with two.
            tvStokKodu.setText(ObjeDonustur.LinaString(arrayIrsaliyeAlisDetayList.get(position).StokKartKodu));
            tvStokAdi.setText(arrayIrsaliyeAlisDetayList.get(position).StokAdi);
            tvBirimAdi.setText(arrayIrsaliyeAlisDetayList.get(position).StokBirimAdi);
            tvMiktar.setText(Common.DecimalToFormatStringOndalik3(arrayIrsaliyeAlisDetayList.get(position).Miktar));
            tvFiyat.setText(Common.DecimalToFormatStringOndalik2(arrayIrsaliyeAlisDetayList.get(position).Fiyat));
            tvTutar.setText(Common.DecimalToFormatStringOndalik2(arrayIrsaliyeAlisDetayList.get(position).Tutar));

            return row;
        }
    }
    //endregion Irsaliye Alış Fiş Listesi

    //endregion

}
