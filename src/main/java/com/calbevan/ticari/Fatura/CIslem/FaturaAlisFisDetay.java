/*
 * Shows the line items and totals of a purchase invoice slip as one tab of a tabbed screen. When
 * the interface method TasinanVeriyiGoster runs, it builds a list adapter over the movement lines
 * held in static fields of FaturaCL. It then sums those lines and the KDV summary list into
 * read-only total fields. Tapping a row writes the chosen line and an edit mode marker into
 * FaturaCL and switches the activity's tab bar to its third tab. The adapter keeps its own copy of
 * the line list, so the list only reflects changes when TasinanVeriyiGoster builds a new adapter.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

/**
 * Implements the data-passing interface declared in FaturaAlisFis. The shared state this fragment
 * reads and writes lives in static fields of FaturaCL, not in the fragment itself.
 */
public class FaturaAlisFisDetay extends Fragment implements FaturaAlisFis.FaturaAlisVeriTasima{

    ListView DetayListe;
    FaturaAlisDetayListeAdapter FaturaAlisAdapter;

    TextView tvKalemSayisi, tvFisToplam, tvIskToplam, tvTutar, tvKdv, tvToplam;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View myView = inflater.inflate(R.layout.fatura_alisfisdetay, container, false);



        tvKalemSayisi = myView.findViewById(R.id.tvFaturaAlisDetayKalemSayisi);
        tvFisToplam = myView.findViewById(R.id.tvFaturaAlisDetayFisToplam);
        tvIskToplam = myView.findViewById(R.id.tvFaturaAlisDetayIskToplam);
        tvTutar = myView.findViewById(R.id.tvFaturaAlisDetayTutar);
        tvKdv = myView.findViewById(R.id.tvFaturaAlisDetayKdv);
        tvToplam = myView.findViewById(R.id.tvFaturaAlisDetayToplam);


        // The summary fields are disabled so they only display computed totals and take no input.
        tvKalemSayisi.setEnabled(false);
        tvFisToplam.setEnabled(false);
        tvIskToplam.setEnabled(false);
        tvTutar.setEnabled(false);
        tvKdv.setEnabled(false);
        tvToplam.setEnabled(false);

        DetayListe = myView.findViewById(R.id.lvFaturaAlisDetayUrunler);

        DetayListe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Seçili eleman mobFtrHareketCLib adlı element de tutuluyor.
                FaturaCL.MobFtrHareketCLib= (MobFtrHareketCL)adapterView.getItemAtPosition(i);
                // The edit mode marker is set together with the selected line. Both are written
                // before the tab switch below, so they already hold this row when the third tab is
                // selected.
                FaturaCL.UrunIslemTuru="DUZENLEME";

                // getActivity() is the host activity whose layout holds the tab bar, and index 2
                // is its third tab.
                TabLayout tabLayout = getActivity().findViewById(R.id.tabLayoutFaturaAlisFis);
                TabLayout.Tab tab = tabLayout.getTabAt(2);
                tab.select();
            }
        });


        return myView;
    }

    //HER FRAGMENT İÇİN ÇAĞRILIYOR.


    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // VeriDegerAtama runs only when the fragment is currently visible and its menu is being
        // hidden, for example when the user moves away from this tab.
        if (isVisible() && !menuVisible)
        { VeriDegerAtama(); }
    }

    public void VeriDegerAtama()
    {}

    @Override
    public void TasinanVeriyiGoster() {
        // A new adapter is made on every call because the adapter copies the list when it is
        // constructed. Keeping the old adapter would go on showing the rows from the earlier copy.
        FaturaAlisAdapter =new FaturaAlisDetayListeAdapter(getContext(),R.layout.fatura_alisfisdetaylistesatir,FaturaCL.MobFtrHareketListCLib);

        DetayListe.setAdapter(FaturaAlisAdapter);
        FaturaAlisAdapter.notifyDataSetChanged();

        int nAdet=0;
        // Each sum starts from zero with scale 2, so it keeps at least two decimals, because add
        // uses the larger of the two scales. For example, 0.00 plus 5 gives 5.00.
        BigDecimal nFisToplam=new BigDecimal(BigInteger.ZERO, 2);
        BigDecimal nIskToplam=new BigDecimal(BigInteger.ZERO, 2);
        BigDecimal nTutar=new BigDecimal(BigInteger.ZERO, 2);
        BigDecimal nKdv=new BigDecimal(BigInteger.ZERO, 2);
        BigDecimal nToplam=new BigDecimal(BigInteger.ZERO, 2);

        // The item count and the slip and discount totals come from the movement lines. For
        // example, two lines with Tutar 10.50 and 4.25 give nAdet 2 and nFisToplam 14.75.
        for (MobFtrHareketCL MobFtrHareketCLib: FaturaCL.MobFtrHareketListCLib) {
            nAdet++;
            nFisToplam=nFisToplam.add(MobFtrHareketCLib.Tutar);
            nIskToplam=nIskToplam.add(MobFtrHareketCLib.IskToplam);
        }

        tvKalemSayisi.setText(ObjeDonustur.LinaString(nAdet));


        // The net amount, KDV and grand total are summed from the KDV summary list, not from the
        // movement lines.
        for (MobFtrKdvIcmalCL MobFtrKdvIcmalCLib: FaturaCL.MobFtrKdvIcmalListCLib) {
            nTutar=nTutar.add(MobFtrKdvIcmalCLib.Tutar);
            nKdv=nKdv.add(MobFtrKdvIcmalCLib.Kdv);
            nToplam=nToplam.add(MobFtrKdvIcmalCLib.Toplam);
        }

        tvFisToplam.setText(Common.DecimalToFormatStringOndalik2(nFisToplam));
        tvIskToplam.setText(Common.DecimalToFormatStringOndalik2(nIskToplam));
        tvTutar.setText(Common.DecimalToFormatStringOndalik2(nTutar));
        tvKdv.setText(Common.DecimalToFormatStringOndalik2(nKdv));
        tvToplam.setText(Common.DecimalToFormatStringOndalik2(nToplam));
    }

    /**
     * A raw ArrayAdapter that serves rows from a private copy of the given list. The list field
     * keeps the original reference, but getCount, getItem and getView read only the copy.
     */
    public class FaturaAlisDetayListeAdapter extends ArrayAdapter {

        private ArrayList<MobFtrHareketCL> arrayFaturaAlisDetayList;
        private final List list;

        public FaturaAlisDetayListeAdapter(Context context, int resource,  List objects) {
            super(context, resource, objects);
            // addAll copies the element references into the new list. Adding or removing items in
            // the source list afterwards does not change this adapter's count or rows.
            this.arrayFaturaAlisDetayList = new ArrayList();
            this.list = objects;
            arrayFaturaAlisDetayList.addAll(objects);
        }

        @Override
        public int getCount() {
            return arrayFaturaAlisDetayList.size();
        }

        @Nullable
        @Override
        public Object getItem(int position) {
            return arrayFaturaAlisDetayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        View row=convertView;

        // The recycled row view is reused when the ListView supplies one, and the row layout is
        // inflated only when it does not.
        if (row==null)
        {
            row=getLayoutInflater().inflate(R.layout.fatura_alisfisdetaylistesatir,parent,false);
        }

        TextView tvStokKodu = row.findViewById(R.id.tvFaturaAlisFisDetayListSatirStokKodu);
        TextView tvStokAdi = row.findViewById(R.id.tvFaturaAlisFisDetayListSatirStokAdi);
        TextView tvMiktar = row.findViewById(R.id.tvFaturaAlisFisDetayListSatirMiktar);
        TextView tvBirimAdi = row.findViewById(R.id.tvFaturaAlisFisDetayListSatirBirimAdi);
        TextView tvFiyat = row.findViewById(R.id.tvFaturaAlisFisDetayListSatirFiyat);
        TextView tvTutar = row.findViewById(R.id.tvFaturaAlisFisDetayListSatirTutar);

        tvStokKodu.setText(ObjeDonustur.LinaString(arrayFaturaAlisDetayList.get(position).StokKartKodu));
        tvStokAdi.setText(arrayFaturaAlisDetayList.get(position).StokAdi);
        tvBirimAdi.setText(arrayFaturaAlisDetayList.get(position).StokBirimAdi);
        // Quantity is shown with three decimals, while price and amount are shown with two.
        tvMiktar.setText(Common.DecimalToFormatStringOndalik3(arrayFaturaAlisDetayList.get(position).Miktar));
        tvFiyat.setText(Common.DecimalToFormatStringOndalik2(arrayFaturaAlisDetayList.get(position).Fiyat));
        tvTutar.setText(Common.DecimalToFormatStringOndalik2(arrayFaturaAlisDetayList.get(position).Tutar));

        return row;

        }
    }

}
