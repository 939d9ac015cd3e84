/*
 * Shows one account card's details and a per-currency balance list. onCreate reads two string
 * extras from the launching intent. The first becomes a MobCariKartCL whose fields fill the header
 * text views. The second is parsed as JSON into MobCariHesapDurumCL entries kept in
 * MobCariHesapDurumListCLib. That list is then given to the inner adapter, which draws one row per
 * entry with its ParaCinsi, Borc, Alacak and Bakiye values.
 */
package com.calbevan.ticari.Cari.CIslem;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calbevan.ticari.Cari.CLib.MobCariHesapDurumCL;
import com.calbevan.ticari.Cari.CLib.MobCariKartCL;
import com.calbevan.ticari.Menu.YanMenu;
import com.calbevan.ticari.R;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.ObjeDonustur;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CariBilgi extends YanMenu {

		
	/**
	 * Filled only in onCreate from the CARIHESAPDURUM extra, and stays empty when that extra holds
	 * no parsable array.
	 */
	List<MobCariHesapDurumCL> MobCariHesapDurumListCLib = new ArrayList<MobCariHesapDurumCL>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cari_bilgi);
		
		String cariBilgi = ObjeDonustur.LinaString( getIntent().getStringExtra("CARIKARTBILGI"));
		MobCariKartCL MobCariKartCLib = new MobCariKartCL(cariBilgi);
		
		try{						
			String cariHesapDurumList = ObjeDonustur.LinaString( getIntent().getStringExtra("CARIHESAPDURUM"));
			// The extra must be a JSON object whose MobCariHesapDurumCLib key is an array. A
			// JSONException ends parsing quietly: entries added before the failing one remain, and
			// the card fields below are still shown.
			JSONObject jSon=new JSONObject(cariHesapDurumList);
	   		JSONArray JSonList = new JSONArray(); 
			JSonList = jSon.getJSONArray("MobCariHesapDurumCLib");
			int nAdet =  JSonList.length();
			for (int i = 0; i < nAdet; i++) {
				JSONObject jSonObje = JSonList.getJSONObject(i);	   		 
		   		// Each array element is turned back into text, because the MobCariHesapDurumCL
		   		// constructor takes a string, as MobCariKartCL does above.
		   		MobCariHesapDurumCL MobCariHesapDurumCLib = new MobCariHesapDurumCL(jSonObje.toString());
		   		MobCariHesapDurumListCLib.add(MobCariHesapDurumCLib);
			}
		}	   	    
	   	catch (JSONException e) {  }
				
		TextView tvUnvani = (TextView) findViewById(R.id.tvCariBilgiUnvani);
		TextView tvIlgiliAdiSoyadi = (TextView) findViewById(R.id.tvCariBilgiIlgiliAdiSoyadi);
		TextView tvIlgiliCepTelefonu = (TextView) findViewById(R.id.tvCariBilgiIlgiliCepTelefonu);
		TextView tvVergiDairesi = (TextView) findViewById(R.id.tvCariBilgiVergiDairesi);
		TextView tvVergiNosu = (TextView) findViewById(R.id.tvCariBilgiVergiNosu);
		TextView tvTelefon = (TextView) findViewById(R.id.tvCariBilgiTelefon);
		TextView tvEPosta = (TextView) findViewById(R.id.tvCariBilgiEPosta);
		TextView tvAdres1 = (TextView) findViewById(R.id.tvCariBilgiAdres1);
		TextView tvAdres2 = (TextView) findViewById(R.id.tvCariBilgiAdres2);
		TextView tvSemt = (TextView) findViewById(R.id.tvCariBilgiSemt);
		TextView tvIlceIl = (TextView) findViewById(R.id.tvCariBilgiIlceIl);
		ListView lvParaCinsiDurum = (ListView) findViewById(R.id.lvCariBilgiParaCinsiListe);
		
		tvUnvani.setText(ObjeDonustur.LinaString(MobCariKartCLib.Unvani));
		tvIlgiliAdiSoyadi.setText(ObjeDonustur.LinaString(MobCariKartCLib.IlgiliAdiSoyadi));
		tvIlgiliCepTelefonu.setText(ObjeDonustur.LinaString(MobCariKartCLib.IlgiliCepTelefonu));
		tvVergiDairesi.setText(ObjeDonustur.LinaString(MobCariKartCLib.VergiDairesi));
		tvVergiNosu.setText(ObjeDonustur.LinaString(MobCariKartCLib.VergiNosu));
		// Two values are joined with two spaces into one line before LinaString runs on the
		// combined text. The e-mail line and the Ilce and Il line below are built the same way.
		tvTelefon.setText(ObjeDonustur.LinaString(MobCariKartCLib.Telefon1 + "  " + MobCariKartCLib.Telefon2));
		tvEPosta.setText(ObjeDonustur.LinaString(MobCariKartCLib.EPostaAdres1 + "  " + MobCariKartCLib.EPostaAdres2));
		tvAdres1.setText(ObjeDonustur.LinaString(MobCariKartCLib.Adres1));
		tvAdres2.setText(ObjeDonustur.LinaString(MobCariKartCLib.Adres2));
		tvSemt.setText(ObjeDonustur.LinaString(MobCariKartCLib.Semt));
		tvIlceIl.setText(ObjeDonustur.LinaString(MobCariKartCLib.Ilce + "  " + MobCariKartCLib.Il));

		// Liste oluşturuluyor
		ParaCinsiCariDurumListeAdapter adapter = new ParaCinsiCariDurumListeAdapter(this, R.layout.cari_bilgiparacinsidurumsatir, MobCariHesapDurumListCLib);
		// The list must be complete by this point, since the adapter takes its own copy when it is
		// built.
		lvParaCinsiDurum.setAdapter(adapter);				
}
	
		/**
		 * Row adapter over MobCariHesapDurumCL entries. The base ArrayAdapter gets the same list,
		 * so its row count matches the positions that getView reads.
		 */
		private class ParaCinsiCariDurumListeAdapter extends ArrayAdapter {
			private final List list;
			private ArrayList<MobCariHesapDurumCL> arrayCariHesapDurumList = new ArrayList<MobCariHesapDurumCL>();
			
			public ParaCinsiCariDurumListeAdapter(Context context, int textViewResourceId, List list) {
				super(context, textViewResourceId, list);
				this.list = list;
				// getView reads only from this copy, which is filled once here, so the source list
				// has to be fully built before construction.
				arrayCariHesapDurumList.addAll(list);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = convertView;					
				// A recycled row offered by the ListView is reused, and a new row is inflated only
				// when none is offered. attachToRoot is false because the ListView attaches the
				// row itself.
				if (row == null) {
					row = getLayoutInflater().inflate(R.layout.cari_bilgiparacinsidurumsatir, parent, false);
				}

				TextView tvParaCinsi = (TextView) row.findViewById(R.id.tvCariBilgiParaCinsiSatirParaCinsi);
				TextView tvBorc = (TextView) row.findViewById(R.id.tvCariBilgiParaCinsiSatirBorc);
				TextView tvAlacak = (TextView) row.findViewById(R.id.tvCariBilgiParaCinsiSatirAlacak);
				TextView tvBakiye = (TextView) row.findViewById(R.id.CariBilgiParaCinsiSatirBakiye);

				tvParaCinsi.setText(arrayCariHesapDurumList.get(position).ParaCinsi);
				tvBorc.setText(Common.DecimalToFormatStringOndalik2(arrayCariHesapDurumList.get(position).Borc));
				tvAlacak.setText(Common.DecimalToFormatStringOndalik2(arrayCariHesapDurumList.get(position).Alacak));
				// The balance cell shows the formatted Bakiye, then one space, then BakiyeTuru.
				tvBakiye.setText(Common.DecimalToFormatStringOndalik2(arrayCariHesapDurumList.get(position).Bakiye) + " " + arrayCariHesapDurumList.get(position).BakiyeTuru);				
				return row;			
			}
		}

}
