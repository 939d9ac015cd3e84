/*
 * Lists purchase orders so the user can pick one to edit. The list comes from the local DbSipFis
 * table when MobGlobalCL.OffLineVarMi is set, or otherwise from the "SipListesi" web service.
 * Either way GosterimAyarlari binds it to a ListView whose SearchView filters rows by customer
 * title. Tapping a row opens SiparisAlisFis in edit mode with that order's id. The adapter keeps a
 * full copy of the orders and a visible list that the filter rebuilds.
 */
package com.calbevan.ticari.Siparis.CIslem;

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

import com.calbevan.ticari.DataBase.DbSipFis;
import com.calbevan.ticari.Menu.YanMenu;
import com.calbevan.ticari.R;
import com.calbevan.ticari.Siparis.CLib.MobSipFisCL;
import com.calbevan.ticari.Siparis.CType.MobSipListeCType;
import com.calbevan.ticari.Siparis.CType.MobSipListeGType;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.Utility.ServisIstek;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SiparisAlisDuzenleme extends YanMenu {

        AppCompatActivity pActivity;

        @Override
        protected void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.siparis_alisduzenleme);
            pActivity=this;
            new MobSipListeGType();
            MobSipListeCType cType = new MobSipListeCType();



            // Offline mode reads the orders from the local database and shows them straight away.
            if( MobGlobalCL.OffLineVarMi)
            {
                DbSipFis DbSipFisLib = new DbSipFis(pActivity);
                cType.MobSipFisCLibList=DbSipFisLib.Liste();
                DbSipFisLib.close();

                GosterimAyarlari(cType); // Özel olan

            }

            // This and the previous check test the same flag with opposite values, so exactly one
            // source is used.
            if(!MobGlobalCL.OffLineVarMi)
            {
                SiparisListesiOnLine(pActivity);
            }

        }//Create end

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            // For the back key, the default handling in super.onKeyDown is skipped, so this screen
            // is left through the menu.
            if (keyCode == KeyEvent.KEYCODE_BACK)
            {
                return false;
            }
            return super.onKeyDown(keyCode, event);
        }

        private void SiparisListesiOnLine(Context pContext)
        {
            // The request carries the session held in MobGlobalCL (licence, user, password,
            // working year and system date), serialized to JSON and posted to WSUrl +
            // "SipListesi".
            MobSipListeGType gType = new MobSipListeGType();

            gType.MobUserCLib.LisansKodu= MobGlobalCL.LisansKodu;
            gType.MobUserCLib.User= MobGlobalCL.UserKodu;
            gType.MobUserCLib.Sifre= MobGlobalCL.UserSifre;
            gType.MobUserCLib.CalismaYili= MobGlobalCL.CalismaYili;
            gType.MobUserCLib.SistemTarihi= MobGlobalCL.SistemTarihi;
            String pUrl= MobGlobalCL.WSUrl+"SipListesi";
            String pPostData=gType.JSonOlustur().toString();

            // processFinish runs with the response text once ServisIstek completes the post
            // started by execute(pUrl, pPostData).
            ServisIstek istek = (ServisIstek) new ServisIstek(pContext, new ServisIstek.AsyncResponse()
            {
            @Override
            public void processFinish(String result)
            {
                // Responses are split on "@@@". For "HATA:1071@@@A@@@B", the message shown is
                // "A-B".
                String[] DonenDegerler = result.split("@@@");
                if(DonenDegerler[0].equals("HATA:1071"))
                {
                    Common.MesajUzunGoster(pContext,DonenDegerler[1]+"-"+DonenDegerler[2]);
                }
                else
                {
                    // Any other response is parsed as a whole. If it carries feedback, its
                    // Aciklama is shown instead of the list.
                    MobSipListeCType cType = new MobSipListeCType(result);
                    if(cType.MobGeriBildirimCLib.GeriBildirimVarMi)
                        Common.MesajUzunGoster(pContext,cType.MobGeriBildirimCLib.Aciklama);
                    else
                        GosterimAyarlari(cType); // Özel olan
                }
            }
            }).execute(pUrl, pPostData);


        }

        private void GosterimAyarlari(MobSipListeCType cType)
        {
            final SearchView SiparisUnvanArama = (SearchView) findViewById(R.id.svSiparisAlisDuzenlemeUnvanArama);
            final ListView SiparisListe = (ListView) findViewById(R.id.lvSiparisAlisListe);

            // The adapter takes the list object itself, so filtering later changes the list the
            // ListView counts.
            final SiparisListeAdapter SiparisAdapter = new SiparisListeAdapter(SiparisAlisDuzenleme.this,
                                                                  R.layout.siparis_alisduzenlemelistesatir,
                                                                  cType.MobSipFisCLibList);


            SiparisListe.setAdapter(SiparisAdapter);
            SiparisAdapter.notifyDataSetChanged();

            SiparisListe.setOnItemClickListener(new ListView.OnItemClickListener()
            {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // getItemAtPosition goes through the adapter's getItem, which reads
                    // filtreList, so the position matches the filtered rows.
                    MobSipFisCL MobSipFisCLib= (MobSipFisCL) parent.getItemAtPosition(position);

                    Intent intent = new Intent(view.getContext(), SiparisAlisFis.class);
                    // SiparisAlisFis receives the edit mode and the order id as a string.
                    intent.putExtra("ISLEMTURU","SIPARISDUZENLEME");//Düzenleme işlem modu
                    intent.putExtra("SIPARISID", ObjeDonustur.LinaString(MobSipFisCLib.Id));//Açılmak istenen sipariş id si
                    startActivity(intent);

                }

            });//ListView ItemClickListener End

            SiparisUnvanArama.setOnQueryTextListener(new SearchView.OnQueryTextListener()
            {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText)
                {

                    // Every keystroke refilters the list. Returning false lets the SearchView keep
                    // its default handling.
                    SiparisAdapter.filter(newText);
                    return false;
                }
            });

            SiparisUnvanArama.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping anywhere on the search view expands it for typing.
                    SiparisUnvanArama.setIconified(false);
                }
            });

        }




     public class SiparisListeAdapter extends ArrayAdapter {


            /**
             * filtreList is the same list passed to super, so the ArrayAdapter's count follows it.
             * The other list is a copy taken at construction and is the source every filter pass
             * reads from.
             */
            private List<MobSipFisCL> filtreList;
            private List<MobSipFisCL> AramaYapilanSiparisListCib = new ArrayList<MobSipFisCL>();

                public SiparisListeAdapter(Context context, int textViewResourceId,List objects)
                {
                super(context, textViewResourceId, objects);
                filtreList =objects;
                AramaYapilanSiparisListCib.addAll(objects);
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
            public View getView(int position, View convertView, ViewGroup parent)
            {
                // A recycled row is reused, and only the inflate step is skipped.
                View row = convertView;

                if (row == null)
                {
                LayoutInflater inflater = getLayoutInflater();
                row = inflater.inflate(R.layout.siparis_alisduzenlemelistesatir, parent, false);
                }

                final TextView tvCariUnvan = (TextView) row.findViewById(R.id.tvSiparisAlisDuzenlemeListSatirCariUnvani);
                final TextView tvSiparisAciklama = (TextView) row.findViewById(R.id.tvSiparisAlisDuzenlemeListSatirAciklama);
                final TextView tvSiparisFisNo = (TextView) row.findViewById(R.id.tvSiparisAlisDuzenlemeListSatirFisNo);
                final TextView tvSiparisFisTarih= (TextView) row.findViewById(R.id.tvSiparisAlisDuzenlemeListSatirFisTarih);
                final TextView tvSiparisFatDurumu= (TextView) row.findViewById(R.id.tvSiparisAlisDuzenlemeListSatirFaturaDurumu);
                final TextView tvSiparisTeslimTarihi= (TextView) row.findViewById(R.id.tvSiparisAlisDuzenlemeListSatirTeslimTarihi);

                tvCariUnvan.setText(filtreList.get(position).CariUnvani);
                // The row's description is prefixed with the order's load group.
                tvSiparisAciklama.setText("(Yük.Grubu:"+filtreList.get(position).YuklemeGrubu+")/"+filtreList.get(position).Aciklama);
                tvSiparisFisNo.setText(ObjeDonustur.LinaString(filtreList.get(position).FisNo));
                tvSiparisFisTarih.setText(ObjeDonustur.LinaString(filtreList.get(position).FisTarihi));
                // The "not invoiced" text is set first on every call so that a recycled row does
                // not keep "Ftr.Kesildi" from an earlier order.
                tvSiparisFatDurumu.setText("Ftr.Kesilmedi");
                if(filtreList.get(position).FaturaBasilmisMi)
                    tvSiparisFatDurumu.setText("Ftr.Kesildi");

                tvSiparisTeslimTarihi.setText(ObjeDonustur.LinaString(filtreList.get(position).TeslimTarihi));
                return row;
            }

            public void filter(String charText) {
                // Matching ignores case in the default locale; for example, "ab" keeps an order
                // whose CariUnvani is "ABC Ltd". Empty text restores the full list.
                charText = charText.toLowerCase(Locale.getDefault());
                filtreList.clear();
                if (charText.length() == 0) {
                    filtreList.addAll(AramaYapilanSiparisListCib);
                } else
                {
                    for (MobSipFisCL liste : AramaYapilanSiparisListCib)
                    {
                        if (liste.CariUnvani.toLowerCase(Locale.getDefault()).contains(charText))
                        {
                            filtreList.add(liste);
                        }
                    }
                }
                // Refreshes the ListView after filtreList has been rebuilt in place.
                notifyDataSetChanged();
            }

        }//ArrayAdapter End


}//Activity End
