/*
 * Shows the customer's open invoices as a checkbox list and keeps two totals in step with it: the
 * remaining balance of every invoice and the remaining balance of the checked ones.
 * TasinanVeriyiGoster fills the list and both totals from the shared list
 * TahsilatCL.MobCariAcikFaturaListCLib. Each checkbox click sets SecildiMi on the invoice object
 * and recomputes the checked total. When the fragment is hidden, VeriDegerAtama sums the checked
 * remainders into TahsilatCL.TahsilEdilecekFaturaToplam for the rest of the collection flow.
 */
package com.calbevan.ticari.Tahsilat.CIslem;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calbevan.ticari.Cari.CLib.MobCariAcikFaturaCL;
import com.calbevan.ticari.R;
import com.calbevan.ticari.Stok.CIslem.StokDegisimFis;
import com.calbevan.ticari.Tahsilat.CLib.TahsilatCL;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.ObjeDonustur;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TahsilatCariFisFatura extends Fragment implements StokDegisimFis.StokDegisimVeriTasima {

	/**
	 * Stays without an adapter until TasinanVeriyiGoster runs, so the list is empty right after
	 * onCreateView.
	 */
	ListView FaturaDetayListe;
	CariAcikFaturaListeAdapter FaturaAdapter;
	/**
	 * Running totals kept as BigDecimal so money sums carry no binary rounding error; both are
	 * reset before every recount.
	 */
	BigDecimal nBakiyeFaturaToplam = BigDecimal.ZERO;
	BigDecimal nSecilenFaturaToplam = BigDecimal.ZERO;
	
	TextView tvBakiyeToplam;
	TextView tvSecilenToplam;
	
	@Override
	 public void onActivityCreated(Bundle savedInstanceState) {
	   super.onActivityCreated(savedInstanceState);
	 }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View myView = inflater.inflate(R.layout.tahsilat_carifisfatura, container, false);
		
		tvBakiyeToplam =  (TextView) myView.findViewById(R.id.tvTahsilatCariFisFaturaToplamBakiye);
		tvSecilenToplam =  (TextView) myView.findViewById(R.id.tvTahsilatCariFisFaturaSecilenFaturaToplam);
		
		// Both total fields are disabled and only show values computed here; the user changes
		// totals only through the checkboxes.
		tvBakiyeToplam.setEnabled(false);
		tvSecilenToplam.setEnabled(false);
		
		FaturaDetayListe = (ListView) myView.findViewById(R.id.lvTahsilatCariFisFaturaListe);

		
    	
    	return myView;
    }
	
	@Override
	public void setMenuVisibility(final boolean menuVisible) {
	     super.setMenuVisibility(menuVisible);
	     // Runs only on the change from visible to hidden; a fragment that was never shown does
	     // not overwrite the shared total.
	     if (isVisible() && !menuVisible) {
	    	 //Fragment gizlenirken seçilen fatura toplamı aktarılıyor
	    	 VeriDegerAtama();
	     }
	}
	
	@Override
	public void TasinanVeriyiGoster() {
		// A new adapter is built on every call, so the rows reflect the shared list as it stands
		// now, including any invoices added or removed since the last call.
		FaturaAdapter = new CariAcikFaturaListeAdapter(getContext(), R.layout.tahsilat_carifisfaturalistesatir,TahsilatCL.MobCariAcikFaturaListCLib);
		FaturaDetayListe.setAdapter(FaturaAdapter);
		FaturaAdapter.notifyDataSetChanged();
		
		// Totals are zeroed first because this method can run many times; without the reset the
		// sums would keep growing across calls.
		nBakiyeFaturaToplam = BigDecimal.ZERO;
		nSecilenFaturaToplam = BigDecimal.ZERO;
		
		// Example: remainders 100.00, 250.50 and 49.50 with only the second checked give a balance
		// of 400.00 and a checked total of 250.50.
		for (MobCariAcikFaturaCL MobCariAcikFaturaCLib : TahsilatCL.MobCariAcikFaturaListCLib) {
            nBakiyeFaturaToplam = nBakiyeFaturaToplam.add(MobCariAcikFaturaCLib.FaturaKalanTutar);
            if (MobCariAcikFaturaCLib.SecildiMi)
                nSecilenFaturaToplam = nSecilenFaturaToplam.add(MobCariAcikFaturaCLib.FaturaKalanTutar);
        }
        
        tvBakiyeToplam.setText(Common.DecimalToFormatStringOndalik2(nBakiyeFaturaToplam));
        tvSecilenToplam.setText(Common.DecimalToFormatStringOndalik2(nSecilenFaturaToplam));
    }
    
    /**
     * Holds its own copy of the invoice list and serves rows from it, leaving the ArrayAdapter
     * storage unused for display.
     */
    public class CariAcikFaturaListeAdapter extends ArrayAdapter {
    	
    	/**
    	 * addAll copies references only, so a checkbox change to SecildiMi here also shows in the
    	 * shared list that VeriDegerAtama reads.
    	 */
    	private final ArrayList<MobCariAcikFaturaCL> arrayAcikFaturaList = new ArrayList<>();
       
        public CariAcikFaturaListeAdapter (Context mContext, int textViewResourceId,List _FaturaList) {
            super(mContext, textViewResourceId,_FaturaList);
            
            arrayAcikFaturaList.addAll(_FaturaList);
            
        }
 
         @Override
         public int getCount() {
             // The count comes from the copy made in the constructor; later changes to the shared
             // list appear only after a new adapter is built.
             return arrayAcikFaturaList.size();
         }
 
         @Override
         public Object getItem(int position) {
             return arrayAcikFaturaList.get(position);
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
             
             // A recycled row is reused when one is offered; otherwise the row layout is inflated
             // once.
             if (row == null) {
                 row = getLayoutInflater().inflate(R.layout.tahsilat_carifisfaturalistesatir, parent, false);
             }
             
             // A final copy of the position lets the click listener below find the invoice this
             // row was bound to.
             final int nPozisyon = position;
             
             final CheckBox checkBoxFaturaSec = (CheckBox) row.findViewById(R.id.CheckBoxTahsilatCariFisFaturaSatirFaturaSec);
             final TextView tvFaturaPlasiyerAdi =  (TextView) row.findViewById(R.id.tvTahsilatCariFisFaturaSatirFaturaPlasiyerAdi);
	         final TextView tvFaturaId =  (TextView) row.findViewById(R.id.tvTahsilatCariFisFaturaSatirFaturaId);
	         final TextView tvFaturaTarihi =  (TextView) row.findViewById(R.id.tvTahsilatCariFisFaturaSatirFaturaTarihi);
	         final TextView tvFaturaBelgeNo =  (TextView) row.findViewById(R.id.tvTahsilatCariFisFaturaSatirBelgeNo);
	         final TextView tvFaturaTutar =  (TextView) row.findViewById(R.id.tvTahsilatCariFisFaturaSatirFaturaTutari);
	         final TextView tvFaturaOdenen =  (TextView) row.findViewById(R.id.tvTahsilatCariFisFaturaSatirFaturaOdenen);
	         final TextView tvFaturaKalan =  (TextView) row.findViewById(R.id.tvTahsilatCariFisFaturaSatirFaturaKalan);
	         
	         tvFaturaId.setText(ObjeDonustur.LinaString(arrayAcikFaturaList.get(nPozisyon).FtrId));
	         tvFaturaPlasiyerAdi.setText(arrayAcikFaturaList.get(nPozisyon).CariKartPlasiyerAdi);
	         tvFaturaTarihi.setText(arrayAcikFaturaList.get(nPozisyon).FaturaTarihi);
	         tvFaturaBelgeNo.setText(arrayAcikFaturaList.get(nPozisyon).FaturaBelgeNo);
	         tvFaturaTutar.setText(Common.DecimalToFormatStringOndalik2(arrayAcikFaturaList.get(nPozisyon).FaturaTutari));
	         tvFaturaOdenen.setText(Common.DecimalToFormatStringOndalik2(arrayAcikFaturaList.get(nPozisyon).FaturaOdenen));
	         tvFaturaKalan.setText(Common.DecimalToFormatStringOndalik2(arrayAcikFaturaList.get(nPozisyon).FaturaKalanTutar));
	         
	         // The checkbox is set from the model before the listener is attached. A recycled row
	         // therefore shows the state of its new invoice, and the new listener replaces the one
	         // from the row's earlier binding.
	         checkBoxFaturaSec.setChecked(arrayAcikFaturaList.get(nPozisyon).SecildiMi);
	         checkBoxFaturaSec.setOnClickListener(new View.OnClickListener() {
	        	 
                 @Override
                 public void onClick(View v) {
                      CheckBox cb = (CheckBox) v;
                      MobCariAcikFaturaCL fatura = arrayAcikFaturaList.get(nPozisyon);
                      
                      if (cb.isChecked())
                          fatura.SecildiMi = true;
                      else
                          fatura.SecildiMi = false;
                      
                      // tek tuşa basınca şecılen bakıyelerı deger olarak dusurmek
                      nSecilenFaturaToplam = BigDecimal.ZERO;
                      // The whole checked total is recomputed on each click rather than adjusted
                      // by one amount, so it can't drift from the checkbox states.
                      for (MobCariAcikFaturaCL MobCariAcikFaturaCLib : arrayAcikFaturaList) {
                          if (MobCariAcikFaturaCLib.SecildiMi)
                              nSecilenFaturaToplam = nSecilenFaturaToplam.add(MobCariAcikFaturaCLib.FaturaKalanTutar);
                      }
                      
                      tvSecilenToplam.setText(Common.DecimalToFormatStringOndalik2(nSecilenFaturaToplam));
                      
                 }
             });
   
             
             return row;
             
         }
       
    }

    /**
     * Sums the remaining amounts of the checked invoices in the shared list and stores the result
     * for the collection receipt; with nothing checked the stored value is zero.
     */
    public void VeriDegerAtama() {
		BigDecimal nFaturaToplam = BigDecimal.ZERO;
		for (MobCariAcikFaturaCL MobCariAcikFaturaCLib : TahsilatCL.MobCariAcikFaturaListCLib) {
            if (MobCariAcikFaturaCLib.SecildiMi)
            	nFaturaToplam = nFaturaToplam.add(MobCariAcikFaturaCLib.FaturaKalanTutar);
        }

		TahsilatCL.TahsilEdilecekFaturaToplam = nFaturaToplam;
    }

}
