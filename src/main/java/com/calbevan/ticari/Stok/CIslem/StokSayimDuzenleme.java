/*
 * Fetches the list of stock count reports from the web service and shows it in a list. Tapping a
 * row opens StokSayimFis in edit mode for that report. onCreate starts one asynchronous request
 * built from the global session credentials. The list is bound in the response callback, so
 * nothing appears until the reply arrives.
 */
package com.calbevan.ticari.Stok.CIslem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calbevan.ticari.Menu.YanMenu;
import com.calbevan.ticari.R;
import com.calbevan.ticari.Stok.CLib.MobStokFisCL;
import com.calbevan.ticari.Stok.CType.MobSayimTutanakListeCType;
import com.calbevan.ticari.Stok.CType.MobSayimTutanakListeGType;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.Utility.ServisIstek;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.util.ArrayList;
import java.util.List;

public class StokSayimDuzenleme extends YanMenu {

	/**
	 * Set to this activity in onCreate and used as the Context for the service request.
	 */
	AppCompatActivity pActivity;
	public StokSayimDuzenleme() {	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			setContentView(R.layout.stok_sayimduzenleme);
		pActivity=this;

		SayimTutanakListesiOnLine(pActivity);

    }
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false bypasses super.onKeyDown, so the default back handling is not started
        // from this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;	
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Posts the credentials to "SayimTutanakListesi" through ServisIstek and handles the reply in
     * processFinish, so the list view is filled only after the request finishes.
     */
    private void SayimTutanakListesiOnLine(final Context pContext) {
        MobSayimTutanakListeGType MobSayimTutanakListeGTypeLib=new MobSayimTutanakListeGType();
        MobSayimTutanakListeGTypeLib.MobUserCLib.LisansKodu = MobGlobalCL.LisansKodu;
	    MobSayimTutanakListeGTypeLib.MobUserCLib.User = MobGlobalCL.UserKodu;
	    MobSayimTutanakListeGTypeLib.MobUserCLib.Sifre = MobGlobalCL.UserSifre;
	    MobSayimTutanakListeGTypeLib.MobUserCLib.CalismaYili = MobGlobalCL.CalismaYili;
	    MobSayimTutanakListeGTypeLib.MobUserCLib.SistemTarihi = MobGlobalCL.SistemTarihi;

	    String pUrl=MobGlobalCL.WSUrl + "SayimTutanakListesi";
	    String pPostData;
	    pPostData =MobSayimTutanakListeGTypeLib.JSonOlustur().toString();

	    ServisIstek ServisLib = (ServisIstek) new ServisIstek(pContext, new ServisIstek.AsyncResponse() {
		    @Override
		    public void processFinish(String result) {
			    // The reply is split on "@@@". An error reply starting with "HATA:1071" must hold
			    // at least three parts, because parts 1 and 2 are joined into the message.
			    String[] DonenDegerler=result.split("@@@");
			    if (DonenDegerler[0].equals("HATA:1071")) {
				    Common.MesajUzunGoster(pContext, DonenDegerler[1]+"-"+DonenDegerler[2]);
				    return ;
			    } else {
    	    		// Any other reply is parsed as a whole. A feedback flag shows its text and
    	    		// leaves the list empty.
    	    		MobSayimTutanakListeCType MobSayimTutanakListeCTypeLib=new MobSayimTutanakListeCType(result);
	    	    	if (MobSayimTutanakListeCTypeLib.MobGeriBildirimCLib.GeriBildirimVarMi==true) {
				    	Common.MesajUzunGoster(pContext,MobSayimTutanakListeCTypeLib.MobGeriBildirimCLib.Aciklama);
					    return;
				    }
				    	
				    //listeleme
				    ListView StokSayimListe = (ListView) findViewById(R.id.lvStokSayimListe);
				    // The adapter receives the parsed slip list, and each row uses the row layout.
				    StokSayimListeAdapter StokSayimAdapter = new StokSayimListeAdapter(pContext,R.layout.stok_sayimduzenlemelistesatir,MobSayimTutanakListeCTypeLib.MobStokFisCLibList);
				    StokSayimListe.setAdapter(StokSayimAdapter);
				    StokSayimAdapter.notifyDataSetChanged();					    
				    StokSayimListe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					    @Override
					    public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						    // getItemAtPosition goes through the adapter's getItem, which reads
						    // the adapter's own copy of the list.
						    MobStokFisCL MobStokFisCLib= (MobStokFisCL) parent.getItemAtPosition(position);
						    Intent intent=new Intent(view.getContext(), StokSayimFis.class);
						    // StokSayimFis receives the mode "STOKSAYIMDUZENLEME" and the slip Id
						    // as a string.
						    intent.putExtra("ISLEMTURU","STOKSAYIMDUZENLEME");
						    intent.putExtra("STOKSAYIMID", ObjeDonustur.LinaString(MobStokFisCLib.Id));
						    startActivity(intent); 							    

					    }
				    });

			    }				    
		    }
	    }).execute(pUrl, pPostData);
    }	

	/**
	 * Keeps two views of the same items: getView reads filtreList and getItem reads the copy.
	 */
	public class StokSayimListeAdapter extends ArrayAdapter {
        /**
         * Filled in the constructor with the same items, and read only by getItem.
         */
        private List<MobStokFisCL> AramaYapilanStokSayimListCib=new ArrayList<MobStokFisCL>();      
        /**
         * Holds the same list object that was passed in, not a copy, so getView reflects that list
         * directly.
         */
        private List<MobStokFisCL> filtreList;
        
        public StokSayimListeAdapter(Context context, int textViewResourceId,List objects) {
            super(context, textViewResourceId, objects);
            filtreList = objects; 
            AramaYapilanStokSayimListCib.addAll(objects);
         }
	    @Override
	    public Object getItem(int i) {
	        return (MobStokFisCL) AramaYapilanStokSayimListCib.get(i);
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
	        LayoutInflater inflater = getLayoutInflater();
	        // A recycled row is reused, and its three text views are overwritten on every call.
	        if (row == null) {
	            row = inflater.inflate(R.layout.stok_sayimduzenlemelistesatir, parent, false);
	        }
	        
	        TextView tvStokSayimAciklama = (TextView) row.findViewById(R.id.tvStokSayimDuzenlemeListSatirAciklama);
	        TextView tvStokSayimFisNo = (TextView) row.findViewById(R.id.tvStokSayimDuzenlemeListSatirFisNo);
	        TextView tvStokSayimFisTarih = (TextView) row.findViewById(R.id.tvStokSayimDuzenlemeListSatirFisTarih);
	        
	        tvStokSayimAciklama.setText(filtreList.get(position).Aciklama);
	        tvStokSayimFisNo.setText(ObjeDonustur.LinaString(filtreList.get(position).FisNo));
	        // FisNo and FisTarihi are shown through LinaString, and Aciklama is set unchanged.
	        tvStokSayimFisTarih.setText(ObjeDonustur.LinaString(filtreList.get(position).FisTarihi));

	        
	        return row;
	    }
	}   


	    
}
