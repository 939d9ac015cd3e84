/*
 * Lists saved payment records from the local database and shows, for each one, the customer name,
 * note, id, date, receipt series and number, and the sum of its cash, credit-card and cheque
 * amounts. The user can narrow the list by typing part of a customer name, matched without regard
 * to case. Tapping a row opens that record in TahsilatCariFis in edit mode. The records are read
 * once in onCreate. The inner adapter keeps a full copy of them and a visible list, and filter
 * rebuilds the visible list from that copy.
 */
package com.calbevan.ticari.Tahsilat.CIslem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calbevan.ticari.DataBase.DbTahsilatFis;
import com.calbevan.ticari.Menu.YanMenu;
import com.calbevan.ticari.R;
import com.calbevan.ticari.Tahsilat.CLib.MobTahsilatFisCL;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.ObjeDonustur;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TahsilatCariDuzenleme extends YanMenu {

    /**
     * Holds this activity itself so the database helper below can be built with it as its Context.
     */
    AppCompatActivity pActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tahsilat_cariduzenleme);
        pActivity = this;
        //---EKRAN AÇILISI----------------------------------------------------------------------------
        DbTahsilatFis DbTahsilatFisLib = new DbTahsilatFis(pActivity);
        // The records are read only in onCreate, so changes saved in TahsilatCariFis show up here
        // only when this activity is created again.
        List<MobTahsilatFisCL> MobTahsilatFisCLibList = DbTahsilatFisLib.Liste();
        DbTahsilatFisLib.close();


        final SearchView TahsilatUnvanArama = (SearchView) findViewById(R.id.svTahsilatCariDuzenlemeUnvanArama);
        ListView TahsilatListe = (ListView) findViewById(R.id.lvTahsilatCariListe);
        // The same list object becomes the adapter's visible list, so filter clears and refills it
        // in place.
        TahsilatListeAdapter TahsilatAdapter = new TahsilatListeAdapter(this, R.layout.tahsilat_cariduzenlemelistesatir, MobTahsilatFisCLibList);
        TahsilatListe.setAdapter(TahsilatAdapter);
        TahsilatAdapter.notifyDataSetChanged();
        //---LİSTE DEĞER SEçİMLERİ----

        //Seçilen satır
        TahsilatListe.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {


                // getItemAtPosition goes through the adapter's getItem, so after filtering the
                // position maps to the filtered row and not to the full list.
                MobTahsilatFisCL MobTahsilatFisCLib = (MobTahsilatFisCL) parent.getItemAtPosition(position);
                Intent intent = new Intent(view.getContext(), TahsilatCariFis.class);
                // TahsilatCariFis branches on this exact ISLEMTURU string and reads TAHSILATID as
                // a string, converting it back to a long, so both keys and the value must match
                // there.
                intent.putExtra("ISLEMTURU", "CARITAHSILATDUZENLEME");
                intent.putExtra("TAHSILATID", ObjeDonustur.LinaString(MobTahsilatFisCLib.Id));
                startActivity(intent);
            }
        });

        //---ARAMA-----
        TahsilatUnvanArama.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every keystroke; returning false leaves the SearchView's default
                // handling in place.
                TahsilatAdapter.filter(newText);
                return false;
            }
        });

        TahsilatUnvanArama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expands the search field when the view is tapped anywhere, not only on its icon.
                TahsilatUnvanArama.setIconified(false);
            }
        });

    }

    /**
     * Keeps two lists: filtreList holds the visible rows and is the same list handed to
     * ArrayAdapter, while AramaYapilanTahsilatListCib holds every row, copied at construction, and
     * is what filter searches.
     */
    public class TahsilatListeAdapter extends ArrayAdapter {
        private List<MobTahsilatFisCL> filtreList;
        private List<MobTahsilatFisCL> AramaYapilanTahsilatListCib = new ArrayList<MobTahsilatFisCL>();

        public TahsilatListeAdapter(Context context, int textViewResourceId, List list) {
            super(context, textViewResourceId, list);
            filtreList = list;
            // Copies the elements, so later clear calls on filtreList leave the full set intact.
            AramaYapilanTahsilatListCib.addAll(list);
        }

        @Override
        public Object getItem(int position) {
            // Reads from the visible list so that clicks and drawn rows agree with the current
            // filter.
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


            // A recycled row is reused when given; a new row is inflated only when convertView is
            // null.
            View row = convertView;
            if (row == null) {

                row = getLayoutInflater().inflate(R.layout.tahsilat_cariduzenlemelistesatir, parent, false);
            }

            TextView tvCariUnvan = row.findViewById(R.id.tvTahsilatCariDuzenlemeListSatirCariUnvani);
            TextView tvTahsilatAciklama = row.findViewById(R.id.tvTahsilatCariDuzenlemeListSatirAciklama);
            TextView tvTahsilatId = row.findViewById(R.id.tvTahsilatCariDuzenlemeListSatirId);
            TextView tvTahsilatFisTarih = row.findViewById(R.id.tvTahsilatCariDuzenlemeListSatirFisTarih);
            TextView tvTahsilatMakbuzBilgisi = row.findViewById(R.id.tvTahsilatCariDuzenlemeListSatirMakbuzBilgisi);
            TextView tvTahsilatToplam = row.findViewById(R.id.tvTahsilatCariDuzenlemeListSatirToplam);


            tvCariUnvan.setText(filtreList.get(position).CariUnvani);
            tvTahsilatAciklama.setText(filtreList.get(position).Aciklama);
            tvTahsilatId.setText(ObjeDonustur.LinaString(filtreList.get(position).Id));
            tvTahsilatFisTarih.setText(ObjeDonustur.LinaString(filtreList.get(position).FisTarihi));
            // Joins series and number with a dash, e.g. series A and number 12 give A-12.
            tvTahsilatMakbuzBilgisi.setText(ObjeDonustur.LinaString(filtreList.get(position).MakbuzSeri) + "-" + ObjeDonustur.LinaString(filtreList.get(position).MakbuzNo));

            // The total is cash plus credit card plus cheques, e.g. 100 + 50 + 25.50 = 175.50;
            // none of the three may be null, because BigDecimal.add throws on a null argument.
            BigDecimal nToplam = BigDecimal.ZERO;
            nToplam = nToplam.add(filtreList.get(position).KasaTahsilatTutar);
            nToplam = nToplam.add(filtreList.get(position).KrediKartiTahsilatTutar);
            tvTahsilatToplam.setText(Common.DecimalToFormatStringOndalik2(nToplam.add(filtreList.get(position).CekTahsilatToplam)));

            return row;
        }

        // Cari unvanına göre listeyi süzer
        public void filter(String charText) {
            // Both sides are lowercased with the default locale so matching ignores case, and a
            // record matches when its customer name contains the text anywhere, e.g. ab matches
            // Abc Ltd. Empty text restores the full list. Each CariUnvani must be non-null.
            charText = charText.toLowerCase(Locale.getDefault());
            filtreList.clear();
            if (charText.length() == 0) {
                filtreList.addAll(AramaYapilanTahsilatListCib);
            } else {
                for (MobTahsilatFisCL liste : AramaYapilanTahsilatListCib) {

                    if (liste.CariUnvani.toLowerCase(Locale.getDefault()).contains(charText)) {
                        filtreList.add(liste);
                    }
                }
            }
            // Tells the ListView that the visible list changed so it redraws with the new count.
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back-key press returns false without reaching the inherited onKeyDown, so the
        // inherited back handling is not run from here; every other key goes to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }
}
