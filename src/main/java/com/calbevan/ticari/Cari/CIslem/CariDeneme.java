/*
 * A test screen for the project's form helpers: a check box, a ComboBox over a Spinner, two radio
 * buttons and a ListBox over a ListView. The list button opens CariListe in CARIARAMA mode for a
 * result, and onActivityResult writes the returned CARIID text and the Unvani parsed from it into
 * lbAdi. The test button reports the ComboBox selection and the checked radio buttons through
 * Common.MesajUyari. Tapping a ListBox row reports its position and id, then the picked item's
 * name and id.
 */
package com.calbevan.ticari.Cari.CIslem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.calbevan.ticari.Cari.CLib.MobCariOzetCL;
import com.calbevan.ticari.Menu.YanMenu;
import com.calbevan.ticari.R;
import com.calbevan.ticari.Utility.ComboBox;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.ListBox;

public class CariDeneme extends YanMenu {

	/**
	 * Kept as a field because onActivityResult writes to it after onCreate has looked it up.
	 */
	TextView lbAdi;
	
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data) {
	  super.onActivityResult(requestCode, resultCode, data);
	  // 571 must match the request code passed to startActivityForResult by the list button. Any
	  // other code, or a result other than RESULT_OK, leaves the label unchanged.
	  if (requestCode == 571 && resultCode == Activity.RESULT_OK) {
	    String reply = data.getStringExtra("CARIID");
	    // The whole CARIID extra is parsed into a MobCariOzetCL to read Unvani from it.
	    MobCariOzetCL selection = new MobCariOzetCL(reply);
	    lbAdi.setText(" geldi : " + reply + " - " +  selection.Unvani);	    
	  }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.cari_deneme);    
		lbAdi = (TextView) findViewById(R.id.carideneme_unvani);
		lbAdi.setText(" Cari Deneme Çalışması");	

		// Check
		final CheckBox cbOkurYazar = (CheckBox) findViewById(R.id.chkOkurYazar);
		cbOkurYazar.setChecked(true);
		
		
		//Buttons
		Button btnListe = (Button) findViewById(R.id.btncari_liste);
		Button btnTest =  (Button) findViewById(R.id.btnTest);


		//... Add an ActionListener to Process Button ...		
		btnListe.setOnClickListener(new View.OnClickListener(){

	           public void onClick(View v){
		        	// Clears the box that onCreate checked, just before CariListe is started.
		        	cbOkurYazar.setChecked(false);
		  			Intent intent = new Intent(v.getContext(), CariListe.class);
		  			intent.putExtra("ISLEMTURU", "CARIARAMA");
		  			startActivityForResult(intent,571);
	           }
	        });
		
		
	      
		//ComboBox
		Spinner spDers  = (Spinner) findViewById(R.id.cbders);
		final ComboBox cbDers  = new ComboBox(this,spDers);
		// Each Ekle pairs an id with a caption; the ids here run 0 and then 11 to 17, so they are
		// not positions.
		cbDers.Ekle(0L,"Seçiniz");
		cbDers.Ekle(11L,"Türkçe");
		cbDers.Ekle(12L,"Fen");
		cbDers.Ekle(13L,"Sosyal");
		cbDers.Ekle(14L,"Matamatik");
		cbDers.Ekle(15L,"Beden");
		cbDers.Ekle(16L,"Kimya");
		cbDers.Ekle(17L,"Fizik");
		// The Ekle calls all come before ComboBoxDoldur, and SecById comes after it; here SecById
		// picks 17L, the Fizik entry.
		cbDers.ComboBoxDoldur();
		cbDers.SecById(17L);
		

		//Radio
		final RadioButton rbEvli = (RadioButton) findViewById(R.id.rbEvli);
		final RadioButton rbBekar = (RadioButton) findViewById(R.id.rbBekar);
			
		// Bekar starts checked and Evli is cleared explicitly.
		rbEvli.setChecked(false);
		rbBekar.setChecked(true);		
		
		// ListBox
		ListView ListIller = (ListView) findViewById(R.id.lbIller);
		final ListBox ListBoxItem = new ListBox(this,ListIller);		
		// Ids are keys chosen per item, such as 6L for Ankara, and they skip values.
		ListBoxItem.Ekle(1L,"Adana");
		ListBoxItem.Ekle(2L,"Adıyaman");
		ListBoxItem.Ekle(3L,"Afyon");
		ListBoxItem.Ekle(6L,"Ankara");
		ListBoxItem.Ekle(33L,"Mersin");		
		ListBoxItem.Ekle(35L,"İzmir");
		ListBoxItem.Ekle(36L,"İzmir1");
		ListBoxItem.Ekle(37L,"İzmir2");
		ListBoxItem.Ekle(38L,"İzmir3");
		ListBoxItem.Ekle(39L,"İzmir4");
		ListBoxItem.Ekle(40L,"İzmir5");
		ListBoxItem.Ekle(41L,"İzmir6");
		ListBoxItem.Ekle(42L,"İzmir7");
		ListBoxItem.Ekle(43L,"İzmir8");
		ListBoxItem.Ekle(44L,"İzmir9");
		ListBoxItem.Ekle(45L,"İzmir10");
		ListBoxItem.Ekle(46L,"İzmir11");
		ListBoxItem.Ekle(47L,"İzmir12");
		ListBoxItem.Ekle(48L,"İzmir13");
		ListBoxItem.Ekle(49L,"İzmir14");
		ListBoxItem.Ekle(50L,"İzmir15");
		ListBoxItem.Ekle(51L,"İzmir16");
		ListBoxItem.Ekle(52L,"İzmir17");
		ListBoxItem.Ekle(53L,"Adana18");
		ListBoxItem.Ekle(65L,"Van");
		ListBoxItem.Ekle(66L,"Yozgat");
		ListBoxItem.Ekle(67L,"Zonguldak");
		ListBoxItem.Ekle(68L,"Aksaray");
		// ListBoxDoldur runs once, after every Ekle call.
		ListBoxItem.ListBoxDoldur();

		//... Add an ActionListener to Process Button ...		
		btnTest.setOnClickListener(new View.OnClickListener(){

	           public void onClick(View v){
	        	   cbDers.SecilenIdGoster();
	        	   Common.MesajUyari(v.getContext(), "", "Secilen Ders :" + cbDers.SecilenIdGoster()+ "-" + cbDers.SecilenAdiGoster());
	        	   // The two checks run independently, so each checked button gets its own
	        	   // message.
	        	   if (rbEvli.isChecked()) {Common.MesajUyari(v.getContext(), "", "Evli seçildi"); };
	        	   if (rbBekar.isChecked()) {Common.MesajUyari(v.getContext(), "", "Bekar seçildi"); };

	           }
	        });
		

		
		 ListIller.setOnItemClickListener(new AdapterView.OnItemClickListener() {             
	           public void onItemClick(AdapterView<?> parent, View view, int position, long id)  {
	           Common.MesajUyari(view.getContext(), "", "Pos-Id : " + position + "-" + id);
        	   // Secilen is given the tapped row's position rather than the id that the ListView
        	   // reports, and it returns the ListBoxEleman whose Adi and Id are shown next.
        	   ListBox.ListBoxEleman abc = ListBoxItem.Secilen(position);
        	   Common.MesajUyari(view.getContext(), "Sonuç", abc.Adi + " - " +abc.Id );
        	  }
        	});

	}

}
