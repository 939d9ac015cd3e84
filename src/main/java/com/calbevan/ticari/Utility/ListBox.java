/*
 * Backs an Android ListView with a list of id and name pairs. Ekle collects entries and
 * ListBoxDoldur shows their names in the same order. Secilen maps a clicked position back to its
 * entry, which works because positions in the view and in Liste line up.
 */
package com.calbevan.ticari.Utility;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class ListBox {
    private ArrayList<ListBoxEleman> Liste = new ArrayList<ListBoxEleman>();
    AppCompatActivity Activity;
    private ListView ListViewItem;

    public ListBox(){}
    public ListBox(AppCompatActivity pActivity, ListView pListView){
        this.Activity =pActivity;
        this.ListViewItem = pListView;
    }

    public class ListBoxEleman{
        /**
         * Set only by Secilen when the position held an entry, so a caller can tell a real result
         * from an empty one.
         */
        public boolean KayitVarMi =false;
        public long Id;
        public String Adi;
        public ListBoxEleman(){}
        public ListBoxEleman(long pId, String pAdi){
            this.Id =pId;
            this.Adi =pAdi;
        }
    }

    //Eleman ekleme metodu
    public  void Ekle(long pId, String pAdi){

        ListBoxEleman eleman = new ListBoxEleman();
        eleman.Id = pId;
        eleman.Adi = pAdi;

        this.Liste.add(eleman);

    }

    //ListBox'u doldur
    public void ListBoxDoldur(){

        String[] strListe = new String[this.Liste.size()];

        //Eklenen girdiler ListBox'ya ekleniyor.
        for (int sayac=0;sayac < this.Liste.size();sayac++) {
            strListe[sayac] = this.Liste.get(sayac).Adi;
        }

        // activity_list_item holds more than a text view, so the adapter is told explicitly to put
        // each name into text1.
        ArrayAdapter<String> dataAdapterListe = new ArrayAdapter<String>(Activity, android.R.layout.activity_list_item,android.R.id.text1, strListe);
        ListViewItem.setAdapter(dataAdapterListe);

    }

    public ListBoxEleman Secilen(int pPosition){

        // A fresh copy is returned rather than the stored element, so changing it leaves Liste
        // alone. For an out-of-range position such as 5 in a three-entry list, it comes back with
        // KayitVarMi false, Id 0 and Adi null.
        ListBoxEleman eleman = new ListBoxEleman();

        try{
            eleman.Id =  this.Liste.get( pPosition).Id;
            eleman.Adi =  this.Liste.get( pPosition).Adi;
            eleman.KayitVarMi =true;
        }catch (Exception ex){ }

        return eleman;

    }

}
