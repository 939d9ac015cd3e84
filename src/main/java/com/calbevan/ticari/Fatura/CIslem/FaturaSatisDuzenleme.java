/*
 * Shows a searchable list of kind-52 invoice records so one can be picked for editing. onCreate
 * loads the records either from the local database, when MobGlobalCL.OffLineVarMi is set, or from
 * the web service's FtrListesi call otherwise, and both paths hand the result to GosterimAyarlari.
 * GosterimAyarlari binds the list to FaturaSatisListeAdapter and wires the SearchView to the
 * adapter's filter by CariUnvani. Tapping a row starts FaturaSatisFis with the record's Id.
 */
package com.calbevan.ticari.Fatura.CIslem;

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

import com.calbevan.ticari.DataBase.DbFaturaFis;
import com.calbevan.ticari.Fatura.CLib.MobFtrFisCL;
import com.calbevan.ticari.Fatura.CType.MobFtrListeCType;
import com.calbevan.ticari.Fatura.CType.MobFtrListeGType;
import com.calbevan.ticari.Menu.YanMenu;
import com.calbevan.ticari.R;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.Utility.ServisIstek;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FaturaSatisDuzenleme extends YanMenu
{

    AppCompatActivity pActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fatura_satisduzenleme);

        pActivity = this;

        MobFtrListeCType cType = new MobFtrListeCType();

        // The two checks on the same flag make exactly one source load the list, because nothing
        // in between changes the flag.
        if (MobGlobalCL.OffLineVarMi) {
            DbFaturaFis DbFaturaFisLib = new DbFaturaFis(pActivity);
            cType.MobFtrFisCLibList = DbFaturaFisLib.Liste(52);
            // The database helper is closed as soon as the list has been read, since only the
            // returned list is kept.
            DbFaturaFisLib.close();
            GosterimAyarlari(cType);
        }


        if (!MobGlobalCL.OffLineVarMi) {
            FaturaListesiOnLine(pActivity);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // BACK Tuşunu Durdurur
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false without calling super skips the default back-key handling, so the
            // back key does not close this screen.
            return false;
        }

        return super.onKeyDown(keyCode, event);

    }

    private void FaturaListesiOnLine(Context pContext) {
        MobFtrListeGType gType = new MobFtrListeGType();
        gType.MobUserCLib.LisansKodu    = MobGlobalCL.LisansKodu;
        gType.MobUserCLib.User          = MobGlobalCL.UserKodu;
        gType.MobUserCLib.Sifre         = MobGlobalCL.UserSifre;
        gType.MobUserCLib.CalismaYili   = MobGlobalCL.CalismaYili;
        gType.MobUserCLib.SistemTarihi  = MobGlobalCL.SistemTarihi;
        // 52 matches the kind passed to DbFaturaFis.Liste offline, so both paths request the same
        // kind of records.
        gType.FaturaIslemTuru           = 52;

        String pUrl = MobGlobalCL.WSUrl + "FtrListesi";
        String pPostData = gType.JSonOlustur().toString();
        ServisIstek istek = new ServisIstek(pContext, new ServisIstek.AsyncResponse() {
            @Override
            public void processFinish(String result) {

                String[] DonenDegerler;
                // The reply is split on "@@@". An error reply carries the code in part 0 and the
                // texts to show in parts 1 and 2.
                DonenDegerler = result.split("@@@");
                if (DonenDegerler[0].equals("HATA:1071")) {
                    Common.MesajUzunGoster(pContext,DonenDegerler[1] + "-" + DonenDegerler[2]);
                } else

                {
                    // Only a non-error reply is parsed into the list type. A feedback message in
                    // it is shown instead of the list.
                    MobFtrListeCType cType = new MobFtrListeCType(result);

                    if (cType.MobGeriBildirimCLib.GeriBildirimVarMi == true) {
                        Common.MesajUzunGoster(pContext,cType.MobGeriBildirimCLib.Aciklama);
                    }
                    else
                    {
                        GosterimAyarlari(cType);
                    }
                }
            }
        });
        istek.execute(pUrl, pPostData);

    }


    private void GosterimAyarlari(MobFtrListeCType cType) {

        final SearchView FaturaSatisUnvanArama = findViewById(R.id.svFaturaSatisDuzenlemeUnvanArama);

        ListView FaturaSatisListe = findViewById(R.id.lvFaturaSatisListe);

        final FaturaSatisListeAdapter FaturaSatisAdapter = new FaturaSatisListeAdapter(this,
                R.layout.fatura_satisduzenlemelistesatir,
                cType.MobFtrFisCLibList);

        // The adapter is backed by cType.MobFtrFisCLibList itself, so the filtering below also
        // changes that list.
        FaturaSatisListe.setAdapter(FaturaSatisAdapter);
        FaturaSatisAdapter.notifyDataSetChanged();

        FaturaSatisListe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // getItemAtPosition goes through the adapter's getItem, so the position refers to
                // the currently filtered list, not the original order.
                MobFtrFisCL MobFtrFisCLib = (MobFtrFisCL) parent.getItemAtPosition(position);
                Intent intent = new Intent(view.getContext(), FaturaSatisFis.class);
                intent.putExtra("ISLEMTURU", "FATURASATISDUZENLEME");
                intent.putExtra("FATURASATISID", ObjeDonustur.LinaString(MobFtrFisCLib.Id));
                startActivity(intent);
            }
        });

        FaturaSatisUnvanArama.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering runs on every keystroke, and returning false leaves the default
                // behaviour in place.
                FaturaSatisAdapter.filter(newText);
                return false;
            }
        });

        FaturaSatisUnvanArama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clicking anywhere on the collapsed SearchView expands it for typing.
                FaturaSatisUnvanArama.setIconified(false);
            }
        });

    }

    /**
     * Keeps two lists. filtreList is the very list handed to ArrayAdapter, so clearing and
     * refilling it changes what the list view shows. AramaYapilanFaturaSatisListCib is a copy
     * taken at construction and is the fixed source every filter pass rebuilds from.
     */
    public class FaturaSatisListeAdapter extends ArrayAdapter {


        private List<MobFtrFisCL> AramaYapilanFaturaSatisListCib = new ArrayList<>();
        private List<MobFtrFisCL> filtreList;

        public FaturaSatisListeAdapter(Context context, int resource, List objects) {
            super(context, resource, objects);

            filtreList = objects;

            // The copy must be taken before any filtering, because filter clears filtreList.
            // Without the copy, matches dropped by one search could never come back.
            AramaYapilanFaturaSatisListCib.addAll(filtreList);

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

            // A recycled row already has the inflated layout, so it is inflated only when
            // convertView is null. The fields are then always overwritten.
            View row = convertView;

            if(row==null)
            {
                LayoutInflater inflater = getLayoutInflater();
                row = inflater.inflate(R.layout.fatura_satisduzenlemelistesatir, parent, false);
            }

            TextView tvCariUnvan    = row.findViewById(R.id.tvFaturaSatisDuzenlemeListSatirCariUnvani);
            TextView tvFaturaSatisAciklama = row.findViewById(R.id.tvFaturaSatisDuzenlemeListSatirAciklama);
            TextView tvFaturaSatisFisNo = row.findViewById(R.id.tvFaturaSatisDuzenlemeListSatirFisNo);
            TextView tvFaturaSatisFisTarih = row.findViewById(R.id.tvFaturaSatisDuzenlemeListSatirFisTarih);
            TextView tvFaturaSatisFaturaTarihi = row.findViewById(R.id.tvFaturaSatisDuzenlemeListSatirFaturaTarihi);


            tvCariUnvan.setText(filtreList.get(position).CariUnvani);
            tvFaturaSatisAciklama.setText(filtreList.get(position).Aciklama);
            tvFaturaSatisFisNo.setText(ObjeDonustur.LinaString(filtreList.get(position).FisNo));
            tvFaturaSatisFisTarih.setText(ObjeDonustur.LinaString(filtreList.get(position).FisTarihi));
            tvFaturaSatisFaturaTarihi.setText(ObjeDonustur.LinaString(filtreList.get(position).FaturaTarihi));

            return row;
        }

        /**
         * Matching is a case-insensitive substring test on CariUnvani using the default locale.
         * For example, with "Ali Ltd" and "Veli AS", typing "li" keeps both, "ve" keeps only "Veli
         * AS", and an empty query restores both.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            filtreList.clear();
            if (charText.length() == 0) {
                filtreList.addAll(AramaYapilanFaturaSatisListCib);
            } else {
                for (MobFtrFisCL liste : AramaYapilanFaturaSatisListCib) {
                    if (liste.CariUnvani.toLowerCase(Locale.getDefault()).contains(charText)) {
                        filtreList.add(liste);
                    }
                }
            }
            // Without this call the list view would keep drawing rows from the old contents of
            // filtreList.
            notifyDataSetChanged();
        }




    }
}
