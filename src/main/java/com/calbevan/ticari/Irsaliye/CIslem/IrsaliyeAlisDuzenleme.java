/*
 * Loads the purchase dispatch notes from the web service into a list, filters it by account title
 * as the user types, and opens the edit screen for a tapped row. onCreate calls
 * IrsaliyeListesiOnLine, which sends the MobGlobalCL user data to the "IrsListesi" endpoint
 * through ServisIstek. In the callback the response becomes either a message or a MobIrsListeCType
 * whose row list feeds IrsaliyeAlisListeAdapter. The adapter keeps a full copy of the rows and
 * refills its live list in place on each search. A tap starts IrsaliyeAlisFis with ISLEMTURU
 * "IRSALIYEALISDUZENLEME" and the row Id, unless the row's IrsaliyeFaturalastiMi flag is true.
 */
package com.calbevan.ticari.Irsaliye.CIslem;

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

import com.calbevan.ticari.Irsaliye.CLib.MobIrsFisCL;
import com.calbevan.ticari.Irsaliye.CType.MobIrsListeCType;
import com.calbevan.ticari.Irsaliye.CType.MobIrsListeGType;
import com.calbevan.ticari.Menu.YanMenu;
import com.calbevan.ticari.R;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.Utility.ServisIstek;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class IrsaliyeAlisDuzenleme extends YanMenu {

    /**
     * Holds this activity so the anonymous listeners below can use it as the Context for messages.
     */
    AppCompatActivity pActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.irsaliye_alisduzenleme);

        pActivity=this;
        // The list is requested only from here in this class.
        IrsaliyeListesiOnLine(pActivity);
    }

    //Sistemdeki geri butonunu iptal ettik (Start)
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            return false;
        }
        // Every key other than BACK still goes to the superclass.
        return super.onKeyDown(keyCode, event);
    }
    //Sistemdeki geri butonunu iptal ettik (End)

    private void IrsaliyeListesiOnLine(final Context pContext)
    {
        // Request body; its MobUserCLib is filled from the global session values before the JSON
        // is built.
        MobIrsListeGType Servis = new MobIrsListeGType();

        Servis.MobUserCLib.LisansKodu=MobGlobalCL.LisansKodu;
        Servis.MobUserCLib.User=MobGlobalCL.UserKodu;
        Servis.MobUserCLib.Sifre = MobGlobalCL.UserSifre;
        Servis.MobUserCLib.CalismaYili=MobGlobalCL.CalismaYili;
        Servis.MobUserCLib.SistemTarihi=MobGlobalCL.SistemTarihi;

        // The endpoint name is appended to the base service URL, and the body is the request
        // object's JSON.
        String pUrl = MobGlobalCL.WSUrl + "IrsListesi";
        String pPostData=Servis.JSonOlustur().toString();

        ServisIstek asyncTask = (ServisIstek) new ServisIstek(pContext, new ServisIstek.AsyncResponse() {
            @Override
            public void processFinish(String result) {
                // Responses use "@@@" as a separator. When the first part is "HATA:1071", parts 1
                // and 2 are joined with "-", so "HATA:1071@@@A@@@B" shows "A-B". Any other
                // response is handed whole to MobIrsListeCType.
                String [] DonenDegerler = result.split("@@@");
                if (DonenDegerler[0].equals("HATA:1071"))
                {
                    Common.MesajUzunGoster(pContext,DonenDegerler[1] +"-"+DonenDegerler[2]);
                }
                else {
                    MobIrsListeCType DonenVeri = new MobIrsListeCType(result);
                    // When the parsed response carries a feedback flag, only its Aciklama is shown
                    // and no list or listeners are set up.
                    if (DonenVeri.MobGeriBildirimCLib.GeriBildirimVarMi) {
                        Common.MesajUzunGoster(pContext, DonenVeri.MobGeriBildirimCLib.Aciklama);
                    }
                    else {
                        // Views are looked up only after a successful response, so search and row
                        // clicks work only once data has arrived.
                        SearchView IrsaliyeAlisUnvanArama = findViewById(R.id.svIrsaliyeAlisDuzenlemeUnvanArama);
                        ListView IrsaliyeAlisListe = findViewById(R.id.lvIrsaliyeAlisListe);
                        // The returned row list is passed in directly. ArrayAdapter keeps this
                        // same list, so its count follows the filtered list.
                        IrsaliyeAlisListeAdapter IrsaliyeAlisAdapter = new IrsaliyeAlisListeAdapter(pContext, R.layout.irsaliye_alisduzenlemelistesatir, DonenVeri.MobIrsFisCLibList);
                        IrsaliyeAlisListe.setAdapter(IrsaliyeAlisAdapter);
                        IrsaliyeAlisAdapter.notifyDataSetChanged();
                        //Listeden bir satıra tıklanınca
                        IrsaliyeAlisListe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                                // getItemAtPosition goes through the adapter's getItem, so the
                                // position maps into the currently filtered list.
                                MobIrsFisCL MobIrsFisCLib = (MobIrsFisCL) parent.getItemAtPosition(position);

                                // A true flag only shows the warning. The separate false check
                                // below is what opens the edit screen.
                                if (MobIrsFisCLib.IrsaliyeFaturalastiMi == true) {
                                    Common.MesajUzunGoster(pActivity, "Uyarı: İrsaliye faturalaşmış");
                                }
                                if (MobIrsFisCLib.IrsaliyeFaturalastiMi == false) {
                                    Intent islemEkrani = new Intent(view.getContext(), IrsaliyeAlisFis.class);
                                    islemEkrani.putExtra("ISLEMTURU", "IRSALIYEALISDUZENLEME");
                                    // The Id travels as text, and IrsaliyeAlisFis parses it back
                                    // with LinaLong.
                                    islemEkrani.putExtra("IRSALIYEALISID", ObjeDonustur.LinaString(MobIrsFisCLib.Id));
                                    startActivity(islemEkrani);
                                }
                            }
                        });

                        //Searchview eklenmesi Start
                        IrsaliyeAlisUnvanArama.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                            @Override
                            public boolean onQueryTextSubmit(String query) {
                                return false;
                            }

                            @Override
                            public boolean onQueryTextChange(String newText) {
                                // Every text change refilters from the full copy, and returning
                                // false leaves default SearchView handling in place.
                                IrsaliyeAlisAdapter.filter(newText);
                                return false;
                            }
                        });

                        IrsaliyeAlisUnvanArama.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A click anywhere on the SearchView expands it so the user can
                                // type without first tapping the icon.
                                IrsaliyeAlisUnvanArama.setIconified(false);
                            }
                        });
                        //Searchview eklenmesi End

                    } // DonenVeri.MobGeriBildirimCLib.GeriBildirimVarMi) end


                }
            }
        }).execute(pUrl,pPostData);
    }

    //İrsaliye alış liste adapter start
    public class IrsaliyeAlisListeAdapter extends ArrayAdapter {
        /**
         * Full copy of all rows taken once at construction. Filtering always searches this copy,
         * so an earlier filter never narrows a later one.
         */
        private List<MobIrsFisCL> AramaYapilanIrsaliyeAlisListCib = new ArrayList<>();

        /**
         * Live list the rows are drawn from; it is the same object the constructor received, and
         * filter clears and refills it.
         */
        private List<MobIrsFisCL> filtreList;

        public IrsaliyeAlisListeAdapter(Context context, int textViewResourceId, List objects) {
            super(context, textViewResourceId, objects);
            filtreList = objects;
            AramaYapilanIrsaliyeAlisListCib.addAll(objects);
        }

        @Override
        public Object getItem(int position) {
            // Reads the filtered list, so click positions and drawn rows agree.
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
            View row = convertView;
            // Reuses a recycled row view and inflates the row layout only when none is given.
            if (row == null) {
                LayoutInflater inflater = getLayoutInflater();
                row = inflater.inflate(R.layout.irsaliye_alisduzenlemelistesatir, parent, false);
            }
            TextView tvCariUnvan = row.findViewById(R.id.tvIrsaliyeAlisDuzenlemeListSatirCariUnvani);
            TextView tvIrsaliyeAlisAciklama = row.findViewById(R.id.tvIrsaliyeAlisDuzenlemeListSatirAciklama);
            TextView tvIrsaliyeAlisFisNo = row.findViewById(R.id.tvIrsaliyeAlisDuzenlemeListSatirFisNo);
            TextView tvIrsaliyeAlisFisTarih = row.findViewById(R.id.tvIrsaliyeAlisDuzenlemeListSatirFisTarih);
            TextView tvIrsaliyeAlisIrsaliyeTarihi = row.findViewById(R.id.tvIrsaliyeAlisDuzenlemeListSatirIrsaliyeTarihi);

            tvCariUnvan.setText(filtreList.get(position).CariUnvani);
            tvIrsaliyeAlisAciklama.setText(filtreList.get(position).Aciklama);
            // The number and dates are converted to text with LinaString before display.
            tvIrsaliyeAlisFisNo.setText(ObjeDonustur.LinaString(filtreList.get(position).FisNo));
            tvIrsaliyeAlisFisTarih.setText(ObjeDonustur.LinaString(filtreList.get(position).FisTarihi));
            tvIrsaliyeAlisIrsaliyeTarihi.setText(ObjeDonustur.LinaString(filtreList.get(position).IrsaliyeTarihi));

            return row;
        }

        // Cari unvanına göre filtreleme
        public void filter(String charText) {
            // Both the query and each title are lowercased with the default locale, so matching
            // ignores case: "ab" matches "XABY".
            charText = charText.toLowerCase(Locale.getDefault());
            // The live list is emptied first; empty text then restores every row from the copy.
            filtreList.clear();
            if (charText.length() == 0) {
                filtreList.addAll(AramaYapilanIrsaliyeAlisListCib);
            } else {
                for (MobIrsFisCL satirListe : AramaYapilanIrsaliyeAlisListCib) {
                    if (satirListe.CariUnvani.toLowerCase(Locale.getDefault()).contains(charText)) {
                        filtreList.add(satirListe);
                    }
                }
            }
            // Redraws the list with the new contents.
            notifyDataSetChanged();
        }
    }
// İrsaliye alış liste adapter end
}
