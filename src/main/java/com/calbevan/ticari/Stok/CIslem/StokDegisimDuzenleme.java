/*
 * Lists the stock fiş records stored in the local database for fiş type nFisTuru. It lets the user
 * narrow the list by CariUnvani through a search view. A tapped entry opens StokDegisimFis in edit
 * mode. The list is read once in onCreate, and the database helper is closed straight away. The
 * adapter keeps the list it displays plus a full copy, and each filter call rebuilds the displayed
 * list from that copy.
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
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calbevan.ticari.DataBase.DbStokFis;
import com.calbevan.ticari.Menu.YanMenu;
import com.calbevan.ticari.R;
import com.calbevan.ticari.Stok.CLib.MobStokFisCL;
import com.calbevan.ticari.Utility.ObjeDonustur;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StokDegisimDuzenleme extends YanMenu {

    AppCompatActivity pActivity;
    /**
     * Passed to DbStokFis.Liste to pick which fiş records are listed; StokDegisimFis holds the
     * same value.
     */
    int nFisTuru=21;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stok_degisimduzenleme);
        pActivity=this;

        DbStokFis DbStokFisLib=new DbStokFis(pActivity);
        List<MobStokFisCL> MobStokFisCLibList = DbStokFisLib.Liste(nFisTuru);
        // Closed right after reading, since the list is already held in memory.
        DbStokFisLib.close();

        final SearchView SiparisUnvanArama=(SearchView) findViewById(R.id.svStokDegisimDuzenlemeUnvanArama);
        ListView SiparisListe=(ListView) findViewById(R.id.lvStokDegisimListe);

        // getView inflates its own row layout, so the resource id given here is not the one the
        // rows are built from.
        final StokDegisimListeAdapter StokDegisimAdapter=new StokDegisimListeAdapter(this,R.layout.siparis_alisduzenlemelistesatir,MobStokFisCLibList);
        SiparisListe.setAdapter(StokDegisimAdapter);
        StokDegisimAdapter.notifyDataSetChanged();




        SiparisListe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes through getItem, which reads the filtered list, so positions
                // match the rows currently shown.
                MobStokFisCL MobStokFisCLib= (MobStokFisCL) parent.getItemAtPosition(position);
                Intent intent=new Intent(view.getContext(),StokDegisimFis.class);
                intent.putExtra("ISLEMTURU","STOKFISDUZENLEME");
                // The id is sent as a string; StokDegisimFis converts it back with LinaLong.
                intent.putExtra("STOKFISID", ObjeDonustur.LinaString(MobStokFisCLib.Id));
                startActivity(intent);
            }
        });


        SiparisUnvanArama.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the default handling; filtering already happens
                // on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke re-filters the whole list from the full copy held by the adapter.
                StokDegisimAdapter.filter(newText);
                return false;
            }
        });

        SiparisUnvanArama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the collapsed search view expands it for typing.
                SiparisUnvanArama.setIconified(false);
            }
        });




    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK){
            // The back key returns false without calling super, so the base onKeyDown handling is
            // never reached for it.
            return false;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }




    public class StokDegisimListeAdapter extends ArrayAdapter {

        /**
         * filtreList is the same list object handed to ArrayAdapter, so clearing and refilling it
         * changes what the adapter shows.
         */
        private List<MobStokFisCL> filtreList;
        private List<MobStokFisCL> AramaYapilanStokFisListCib = new ArrayList<MobStokFisCL>();

        public StokDegisimListeAdapter(Context context, int textViewResourceId,List list) {
            super(context, textViewResourceId, list);
            this.filtreList=list;
            // The full copy is taken at construction, before any filter call clears filtreList,
            // and is never changed afterwards.
            AramaYapilanStokFisListCib.addAll(list);

        }


        @Override
        public Object getItem(int position) {
            return filtreList.get(position);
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
            View row=convertView;
            if (row==null){
                LayoutInflater inflater=getLayoutInflater();
                row= inflater.inflate(R.layout.stok_degisimduzenlemelistesatir,parent,false);
            }

            TextView tvCariUnvan=(TextView) row.findViewById(R.id.tvStokDegisimDuzenlemeListSatirCariUnvani);
            TextView tvAciklama=(TextView) row.findViewById(R.id.tvStokDegisimDuzenlemeListSatirAciklama);
            TextView tvFisTarih=(TextView) row.findViewById(R.id.tvStokDegisimDuzenlemeListSatirFisTarih);
            tvCariUnvan.setText(filtreList.get(position).CariUnvani);
            tvAciklama.setText(filtreList.get(position).Aciklama);
            tvFisTarih.setText(ObjeDonustur.LinaString(filtreList.get(position).FisTarihi));
            return row;
        }

        /**
         * Lowercases the text with the default locale. Empty text restores every entry, and
         * otherwise only entries whose lowercased CariUnvani contains the text are kept. For
         * example "ab" keeps a record with unvani "ABC Ltd".
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            filtreList.clear();
            if (charText.length() == 0) {
                filtreList.addAll(AramaYapilanStokFisListCib);
            } else {
                for(MobStokFisCL liste: AramaYapilanStokFisListCib){
                    if(liste.CariUnvani.toLowerCase(Locale.getDefault()).contains(charText)){
                        filtreList.add(liste);
                    }
                }
            }
            // Redraws the list after filtreList was refilled in place.
            notifyDataSetChanged();
        }
    }
}
