/*
 * Wraps an Android Spinner with a parallel list of id and name pairs, so the user's selection can
 * be read back as an id. Ekle collects entries, and ComboBoxDoldur then pushes their names into
 * the Spinner in the same order. Because Spinner positions and Liste indexes match, the selected
 * position indexes straight into Liste. Entries added after ComboBoxDoldur do not appear until it
 * runs again.
 */
package com.calbevan.ticari.Utility;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;

public class ComboBox {
    /**
     * Liste order defines the Spinner positions, and no shown method removes entries.
     */
    private ArrayList<ComboBoxEleman> Liste = new ArrayList<ComboBoxEleman>();
    Context context;
    private  Spinner Spinner;

    /**
     * This constructor leaves context and Spinner null, so ComboBoxDoldur needs the two-argument
     * form.
     */
    public ComboBox(){}
    public ComboBox(Context pContext,Spinner pSpinner){
        this.context =pContext;
        this.Spinner = pSpinner;
    }

    public class ComboBoxEleman{
        public long Id;
        public String Adi;
        public ComboBoxEleman(){}
        public ComboBoxEleman(long pId, String pAdi){
            this.Id =pId;
            this.Adi =pAdi;
        }
    }

    //Eleman ekleme metodu
    public  void Ekle(long pId, String pAdi){

        ComboBoxEleman eleman = new ComboBoxEleman();
        eleman.Id = pId;
        eleman.Adi = pAdi;

        this.Liste.add(eleman);

    }

    //Combo'yu doldur
    public void ComboBoxDoldur(){

        String[] strListe = new String[this.Liste.size()];

        //Eklenen girdiler combo'ya ekleniyor.
        for (int sayac=0;sayac < this.Liste.size();sayac++) {
            strListe[sayac] = this.Liste.get(sayac).Adi;
        }

        ArrayAdapter<String> dataAdapterListe = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, strListe);
        Spinner.setAdapter(dataAdapterListe);

    }

    //Seçilen değerin kodunu göste
    public long  SecilenIdGoster(){

        try{
            // getSelectedItemPosition returns -1 when nothing is selected, which makes get throw.
            // The catch turns that case, or a Liste shorter than the Spinner, into -1.
            return  this.Liste.get( Spinner.getSelectedItemPosition()).Id ;
        }catch (Exception ex){
            return -1;
        }

    }

    //Seçilen değerin Adını göste
    public String  SecilenAdiGoster(){

        try{
            return  this.Liste.get( Spinner.getSelectedItemPosition()).Adi ;
        }catch (Exception ex){
            return "";
        }
    }

    //Id'ye göre seç
    public void  SecById(long pId){

        // The loop does not stop at the first match, so with duplicate ids the last matching
        // position is the one left selected.
        for (int sayac = 0; sayac< this.Liste.size();sayac++) {

            if (this.Liste.get(sayac).Id == pId ) {
                Spinner.setSelection(sayac);

            }
        }

    }

    //Adına  göre seç
    public void  SecByAdi(String pAdi){

        for (int sayac = 0; sayac< this.Liste.size();sayac++) {

            // Names must match exactly. As with SecById, the last duplicate name wins.
            if ( this.Liste.get(sayac).Adi.equals(pAdi) ) {
                Spinner.setSelection(sayac);

            }
        }

    }

}
