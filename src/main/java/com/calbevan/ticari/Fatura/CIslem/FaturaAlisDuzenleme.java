/*
 * Shows a searchable list of purchase invoice records of operation type 51 and opens the chosen
 * one for editing. onCreate picks one source based on the global offline flag: an asynchronous web
 * service call whose reply is parsed into a list, or a read from the local database. Both paths
 * end in GosterimAyarlari, which binds the list to the inner adapter and wires up row clicks and
 * the title search. The adapter shows the list it was given and keeps its own copy of every
 * record, and filter rebuilds the shown list from that copy.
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

public class FaturaAlisDuzenleme extends YanMenu
{
    AppCompatActivity pActivity;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fatura_alisduzenleme);
        pActivity=this;

        MobFtrListeCType cType = new MobFtrListeCType();

        // The online path renders later, from the request callback; the offline path reads and
        // renders right away.
        if (!MobGlobalCL.OffLineVarMi)
            FaturaListesiOnLine(this);

        if (MobGlobalCL.OffLineVarMi)
        {
            DbFaturaFis DbFaturaFisLib= new DbFaturaFis(this);
            // 51 is the same operation type the online request sends. The database is closed
            // before rendering because the list has already been read.
            cType.MobFtrFisCLibList=DbFaturaFisLib.Liste(51);
            DbFaturaFisLib.close();

            GosterimAyarlari(cType);
        }
    }


    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event)
    {
        // For the back key this returns false without calling super, so the default back handling
        // is never started. All other keys go to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Builds a request from the licence, user, password, working year and system date held in
     * MobGlobalCL, then posts it as JSON to the FtrListesi endpoint of the configured service URL.
     */
    private void FaturaListesiOnLine(final Context pContext)
    {
        MobFtrListeGType gType = new MobFtrListeGType();
        gType.MobUserCLib.LisansKodu = MobGlobalCL.LisansKodu;;
        gType.MobUserCLib.User = MobGlobalCL.UserKodu;
        gType.MobUserCLib.Sifre = MobGlobalCL.UserSifre;
        gType.MobUserCLib.CalismaYili = MobGlobalCL.CalismaYili;
        gType.MobUserCLib.SistemTarihi = MobGlobalCL.SistemTarihi;
        gType.FaturaIslemTuru = 51;

        String pUrl;
        String pPostData;

        pUrl = MobGlobalCL.WSUrl + "FtrListesi";
        pPostData= gType.JSonOlustur().toString();

        ServisIstek istek = (ServisIstek) new ServisIstek(pContext, new ServisIstek.AsyncResponse()
        {
            @Override
            public void processFinish(String result)
            {
                // The reply is split on "@@@". An error reply starting with HATA:1071 is read as
                // having at least three parts, and its message joins the second and third:
                // "HATA:1071@@@A@@@B" shows "A-B". Any other reply is parsed whole into a list.
                String[] DonenDegerler = result.split("@@@");

                if (DonenDegerler[0].equals("HATA:1071"))
                {
                    Common.MesajUzunGoster(pContext, DonenDegerler[1]+"-"+DonenDegerler[2]);
                }
                else
                {
                    MobFtrListeCType cType = new MobFtrListeCType(result);

                    // A reply that carries feedback shows only its message, and the list is not
                    // rendered.
                    if (cType.MobGeriBildirimCLib.GeriBildirimVarMi)
                        Common.MesajUzunGoster(pContext, cType.MobGeriBildirimCLib.Aciklama);
                    else
                        GosterimAyarlari(cType);
                }
            }
        }).execute(pUrl, pPostData);
    }


    private void GosterimAyarlari(MobFtrListeCType cType)
    {
        final SearchView FaturaAlisUnvanArama     = (SearchView) findViewById(R.id.svFaturaAlisDuzenlemeUnvanArama);
        final ListView   FaturaAlisListe          = (ListView)   findViewById(R.id.lvFaturaAlisListe);

        // The adapter gets the list itself rather than a copy, so filtering later changes cType's
        // list in place.
        final FaturaAlisListeAdapter FaturaAlisAdapter = new FaturaAlisListeAdapter(this, R.layout.fatura_alisduzenlemelistesatir, cType.MobFtrFisCLibList);
                        FaturaAlisListe.setAdapter(FaturaAlisAdapter);
                        FaturaAlisAdapter.notifyDataSetChanged();

        FaturaAlisListe.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> pParent, View pView, final int pPozisyon, long id)
            {
                // getItemAtPosition asks the adapter's getItem, which reads the filtered list, so
                // the record matches the row tapped even after a search.
                MobFtrFisCL MobFtrFisCLib = (MobFtrFisCL) pParent.getItemAtPosition(pPozisyon);

                Intent intent = new Intent(pView.getContext(), FaturaAlisFis.class);
                intent.putExtra("ISLEMTURU", "FATURAALISDUZENLEME");
                // The edit screen gets a mode flag and the record Id as a string under these keys.
                intent.putExtra("FATURAALISID", ObjeDonustur.LinaString(MobFtrFisCLib.Id));

                startActivity(intent);


            }
        });

        FaturaAlisUnvanArama.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The list is filtered on every change to the text. Returning false leaves the
                // SearchView's default handling in place.
                FaturaAlisAdapter.filter(newText);
                return false;
            }
        });

        FaturaAlisUnvanArama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the collapsed search view opens its text field.
                FaturaAlisUnvanArama.setIconified(false);
            }

        });
    }


    public class FaturaAlisListeAdapter extends ArrayAdapter
    {
        /**
         * A full copy of the records, taken once in the constructor. Every filter starts again
         * from this copy.
         */
        private List<MobFtrFisCL> AramaYapilanFaturaAlisListCib = new ArrayList<>();
        private List<MobFtrFisCL> filtreList;


        public FaturaAlisListeAdapter(Context context, int textViewResourceId,List list)
        {
            super(context, textViewResourceId,list);
            // filtreList is the same list object given to ArrayAdapter, so the counts the base
            // class reports follow the filtered contents.
            filtreList = list;
            AramaYapilanFaturaAlisListCib.addAll( filtreList);
        }


        @Override
        public Object getItem(int index)
        {
            return filtreList.get(index);
        }


        @Override
        public long getItemId(int position)
        {
            return super.getItemId(position);
        }


        @Override
        public void notifyDataSetChanged()
        {
            super.notifyDataSetChanged();
        }


        public View getView(int pozisyon, View cView, ViewGroup parent)
        {
            View row = cView;

            // A recycled row is reused, and only a missing one is inflated.
            if (row == null)
            {
                LayoutInflater mInflater = getLayoutInflater();
                row = mInflater.inflate(R.layout.fatura_alisduzenlemelistesatir, parent, false);
            }

            // Bileşenler
            TextView tvCariUnvan        = (TextView) row.findViewById(R.id.tvFaturaAlisDuzenlemeListSatirCariUnvani);
            TextView tvFaturaAlisAciklama   = (TextView) row.findViewById(R.id.tvFaturaAlisDuzenlemeListSatirAciklama);
            TextView tvFaturaAlisFisNo      = (TextView) row.findViewById(R.id.tvFaturaAlisDuzenlemeListSatirFisNo);
            TextView tvFaturaAlisFisTarih   = (TextView) row.findViewById(R.id.tvFaturaAlisDuzenlemeListSatirFisTarih);
            TextView tvFaturaAlisFaturaTarihi   = (TextView) row.findViewById(R.id.tvFaturaAlisDuzenlemeListSatirFaturaTarihi);

            // Yerleştirilecek Değerler
            tvCariUnvan.setText             (filtreList.get(pozisyon).CariUnvani);
            tvFaturaAlisAciklama.setText    (filtreList.get(pozisyon).Aciklama);
            tvFaturaAlisFisNo.setText       (ObjeDonustur.LinaString(filtreList.get(pozisyon).FisNo));
            tvFaturaAlisFisTarih.setText    (ObjeDonustur.LinaString(filtreList.get(pozisyon).FisTarihi));
            tvFaturaAlisFaturaTarihi.setText(ObjeDonustur.LinaString(filtreList.get(pozisyon).FaturaTarihi));

            return row;
        }


        public void filter(String aranan)
        {
            // Both the query and each title are lowercased with the default locale, so the match
            // ignores case: "ab" matches "ABC Ltd".
            aranan = aranan.toLowerCase(Locale.getDefault());
            filtreList.clear();

            // An empty query puts back every record from the full copy.
            if (aranan.length() == 0)             filtreList.addAll(AramaYapilanFaturaAlisListCib);
            else
            {
                for (MobFtrFisCL alisListesi : AramaYapilanFaturaAlisListCib)
                {
                    if (alisListesi.CariUnvani.toLowerCase(Locale.getDefault()).contains(aranan))     filtreList.add(alisListesi);
                }
            }

            // Redraws the list after its contents have been replaced.
            notifyDataSetChanged();
        }
    }
}
