/*
 * A screen for choosing one stock item from a list. The list can be narrowed by a group header, a
 * group detail, six special-code spinners and a name/barcode search, and the chosen item is
 * returned as JSON in the "SECILENURUN" extra with RESULT_OK. onCreate fills the spinners from the
 * MobGlobalCL lists and reads the ISLEMTURU extra. For most operation types it copies the cached
 * stock summary list; for SIPARISURUN with the permission flag set to 1 it asks the web service
 * for the list and wires the screen only when the reply arrives. StokListeAdapter keeps a full
 * snapshot plus the shown list, and its filter() reads the activity's combo box fields and search
 * view directly, so those must already be set whenever filter() runs.
 */
package com.calbevan.ticari.Stok.CIslem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.calbevan.ticari.Menu.YanMenu;
import com.calbevan.ticari.R;
import com.calbevan.ticari.Stok.CLib.MobStokGrupBaslikCL;
import com.calbevan.ticari.Stok.CLib.MobStokGrupDetayCL;
import com.calbevan.ticari.Stok.CLib.MobStokOzelKodCL;
import com.calbevan.ticari.Stok.CLib.MobStokOzetCL;
import com.calbevan.ticari.Stok.CType.MobStokKartListeCType;
import com.calbevan.ticari.Stok.CType.MobStokKartListeGType;
import com.calbevan.ticari.Utility.ComboBox;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.Utility.ServisIstek;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StokListe extends YanMenu {

    //Stok İşlemlerinde Stok Seçme için kullanılır
    MobStokKartListeGType gType = new MobStokKartListeGType();
    /**
     * Holds the list handed to the adapter in the offline path; filter() clears and refills that
     * list in place.
     */
    MobStokKartListeCType cType = new MobStokKartListeCType();

    /**
     * Read by filter() for the search text; it is looked up only in the offline branch of onCreate
     * or in the service callback, and filter() needs it set before it runs.
     */
    SearchView StokAdiArama;

    /**
     * Raw spinners from the layout; every spinner gets a selection listener that re-runs the
     * adapter's filter().
     */
    Spinner spStokListeGrupBaslik;
    Spinner spStokListeGrupDetay;
    Spinner spStokListeOzelKod1;
    Spinner spStokListeOzelKod2;
    Spinner spStokListeOzelKod3;
    Spinner spStokListeOzelKod4;
    Spinner spStokListeOzelKod5;
    Spinner spStokListeOzelKod6;

    /**
     * Wrappers that hold id/name pairs for the spinners; filter() reads the selected id of each
     * through SecilenIdGoster, where id 0 is the "Hepsi" entry meaning no restriction.
     */
    ComboBox cbStokListeGrupBaslik;
    ComboBox cbStokListeGrupDetay;
    ComboBox cbStokListeOzelKod1;
    ComboBox cbStokListeOzelKod2;
    ComboBox cbStokListeOzelKod3;
    ComboBox cbStokListeOzelKod4;
    ComboBox cbStokListeOzelKod5;
    ComboBox cbStokListeOzelKod6;

    /**
     * The activity itself, passed as the context for the web service request.
     */
    AppCompatActivity pActivity;

    /**
     * Collapsible panel holding the filter spinners; it is found again each time kriterler() runs.
     */
    ExpandableRelativeLayout kriterler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.stok_liste);
        pActivity = this;

        spStokListeGrupBaslik = (Spinner) findViewById(R.id.spStokListeGrupBaslik);
        spStokListeGrupDetay = (Spinner) findViewById(R.id.spStokListeGrupDetay);

        spStokListeOzelKod1 = (Spinner) findViewById(R.id.spStokListeOzelKod1);
        spStokListeOzelKod2 = (Spinner) findViewById(R.id.spStokListeOzelKod2);
        spStokListeOzelKod3 = (Spinner) findViewById(R.id.spStokListeOzelKod3);
        spStokListeOzelKod4 = (Spinner) findViewById(R.id.spStokListeOzelKod4);
        spStokListeOzelKod5 = (Spinner) findViewById(R.id.spStokListeOzelKod5);
        spStokListeOzelKod6 = (Spinner) findViewById(R.id.spStokListeOzelKod6);


        cbStokListeGrupBaslik = new ComboBox(this, spStokListeGrupBaslik);
        // The detail combo box is created empty here; it only gets items when the group header
        // listener rebuilds it.
        cbStokListeGrupDetay = new ComboBox(this, spStokListeGrupDetay);

        cbStokListeOzelKod1 = new ComboBox(this, spStokListeOzelKod1);
        cbStokListeOzelKod2 = new ComboBox(this, spStokListeOzelKod2);
        cbStokListeOzelKod3 = new ComboBox(this, spStokListeOzelKod3);
        cbStokListeOzelKod4 = new ComboBox(this, spStokListeOzelKod4);
        cbStokListeOzelKod5 = new ComboBox(this, spStokListeOzelKod5);
        cbStokListeOzelKod6 = new ComboBox(this, spStokListeOzelKod6);


        // Every criterion spinner starts with "Hepsi" under id 0, followed by the global entries.
        // SecById(0) preselects it, so the list begins unfiltered.
        cbStokListeGrupBaslik.Ekle(0L, "Hepsi");
        for (MobStokGrupBaslikCL MobStokGrupBaslikCLib : MobGlobalCL.MobStokGrupBaslikCLibList) {
            cbStokListeGrupBaslik.Ekle(MobStokGrupBaslikCLib.Id, MobStokGrupBaslikCLib.Adi);
        }
        cbStokListeGrupBaslik.ComboBoxDoldur();
        cbStokListeGrupBaslik.SecById(0);

        cbStokListeOzelKod1.Ekle(0L, "Hepsi");
        for (MobStokOzelKodCL MobStokOzelKodCLib : MobGlobalCL.MobStokOzelKod1CLibList) {
            cbStokListeOzelKod1.Ekle(MobStokOzelKodCLib.Id, MobStokOzelKodCLib.Adi);
        }
        cbStokListeOzelKod1.ComboBoxDoldur();
        cbStokListeOzelKod1.SecById(0);

        cbStokListeOzelKod2.Ekle(0L, "Hepsi");
        for (MobStokOzelKodCL MobStokOzelKodCLib : MobGlobalCL.MobStokOzelKod2CLibList) {
            cbStokListeOzelKod2.Ekle(MobStokOzelKodCLib.Id, MobStokOzelKodCLib.Adi);
        }
        cbStokListeOzelKod2.ComboBoxDoldur();
        cbStokListeOzelKod2.SecById(0);


        cbStokListeOzelKod3.Ekle(0L, "Hepsi");
        for (MobStokOzelKodCL MobStokOzelKodCLib : MobGlobalCL.MobStokOzelKod3CLibList) {
            cbStokListeOzelKod3.Ekle(MobStokOzelKodCLib.Id, MobStokOzelKodCLib.Adi);
        }
        cbStokListeOzelKod3.ComboBoxDoldur();
        cbStokListeOzelKod3.SecById(0);

        cbStokListeOzelKod4.Ekle(0L, "Hepsi");
        for (MobStokOzelKodCL MobStokOzelKodCLib : MobGlobalCL.MobStokOzelKod4CLibList) {
            cbStokListeOzelKod4.Ekle(MobStokOzelKodCLib.Id, MobStokOzelKodCLib.Adi);
        }
        cbStokListeOzelKod4.ComboBoxDoldur();
        cbStokListeOzelKod4.SecById(0);


        cbStokListeOzelKod5.Ekle(0L, "Hepsi");
        for (MobStokOzelKodCL MobStokOzelKodCLib : MobGlobalCL.MobStokOzelKod5CLibList) {
            cbStokListeOzelKod5.Ekle(MobStokOzelKodCLib.Id, MobStokOzelKodCLib.Adi);
        }
        cbStokListeOzelKod5.ComboBoxDoldur();
        cbStokListeOzelKod5.SecById(0);

        cbStokListeOzelKod6.Ekle(0L, "Hepsi");
        for (MobStokOzelKodCL MobStokOzelKodCLib : MobGlobalCL.MobStokOzelKod6CLibList) {
            cbStokListeOzelKod6.Ekle(MobStokOzelKodCLib.Id, MobStokOzelKodCLib.Adi);
        }
        cbStokListeOzelKod6.ComboBoxDoldur();
        cbStokListeOzelKod6.SecById(0);


        // The operation type given by the calling screen decides whether the list comes from the
        // local cache or from the server.
        String sIslemTuru = ObjeDonustur.LinaString(getIntent().getStringExtra("ISLEMTURU"));
        //Eğer Sipariş Oluşturma ise Seçenekler Ayarları
        if (sIslemTuru.equals("SIPARISURUN") && MobGlobalCL.SipStokDepodaVarMiKontrolYetki == 1) {
            // Orders with the stock-in-depot permission fetch quantities online. All list, search
            // and spinner wiring then happens inside the service callback, so until the reply
            // arrives the list stays empty and no listeners are attached.
            StokDepodaVarMiKontrolOnLine(pActivity);
        } else {
            if (sIslemTuru.equals("SIPARISURUN") && MobGlobalCL.SipStokDepodaVarMiKontrolYetki == 0) {
                // A new ArrayList copy is used because filter() clears and refills the adapter's
                // list; sharing MobGlobalCL.MobStokOzetCLibList directly would empty the global
                // cache.
                cType.MobStokKartCLibList = new ArrayList<>();
                cType.MobStokKartCLibList.addAll(MobGlobalCL.MobStokOzetCLibList);
            }

            // The remaining operation types all take the same cached copy. For a type that matches
            // none of these checks, the adapter gets whatever list cType holds by default.
            if (sIslemTuru.equals("FATURASATISURUN")) {
                cType.MobStokKartCLibList = new ArrayList<>();
                cType.MobStokKartCLibList.addAll(MobGlobalCL.MobStokOzetCLibList);
            }

            if (sIslemTuru.equals("FATURAALISURUN")) {
                cType.MobStokKartCLibList = new ArrayList<>();
                cType.MobStokKartCLibList.addAll(MobGlobalCL.MobStokOzetCLibList);
            }

            if (sIslemTuru.equals("IRSALIYEALISURUN")) {
                cType.MobStokKartCLibList = new ArrayList<>();
                cType.MobStokKartCLibList.addAll(MobGlobalCL.MobStokOzetCLibList);
            }

            if (sIslemTuru.equals("STOKSAYIMURUN")) {
                cType.MobStokKartCLibList = new ArrayList<>();
                cType.MobStokKartCLibList.addAll(MobGlobalCL.MobStokOzetCLibList);
            }

            if (sIslemTuru.equals("STOKDEGISIMSURUN")) {
                cType.MobStokKartCLibList = new ArrayList<>();
                cType.MobStokKartCLibList.addAll(MobGlobalCL.MobStokOzetCLibList);
            }

            if (sIslemTuru.equals("STOKBILGI")) {
                cType.MobStokKartCLibList = new ArrayList<>();
                cType.MobStokKartCLibList.addAll(MobGlobalCL.MobStokOzetCLibList);
            }

            // Looked up only on this path; filter() depends on this field being assigned.
            StokAdiArama = (SearchView) findViewById(R.id.svStokListeAdiArama);
            ListView StokListe = (ListView) findViewById(R.id.lvStokListe);

            // The adapter keeps this list as its shown list and takes a separate full snapshot to
            // filter from.
            final StokListeAdapter StokAdapter = new StokListeAdapter(this, R.layout.stok_listesatir, cType.MobStokKartCLibList);
            StokListe.setAdapter(StokAdapter);
            StokAdapter.notifyDataSetChanged();

            // A tap serialises the tapped item to JSON, returns it under "SECILENURUN" with
            // RESULT_OK and closes the screen.
            StokListe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View currentView, int position, long id) {

                    //Seçilen Ürünün Tüm bilgileri
                    MobStokOzetCL MobStokOzetCLib = (MobStokOzetCL) parent.getItemAtPosition(position);

                    Intent intent = new Intent();
                    intent.putExtra("SECILENURUN", MobStokOzetCLib.JSonOlustur().toString());
                    setResult(RESULT_OK, intent);
                    finish();

                }
            });

            // Each keystroke re-runs the whole filter. newText is ignored because filter() reads
            // the query from the search view itself, and returning false leaves the default
            // SearchView handling in place.
            StokAdiArama.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    StokAdapter.filter();
                    return false;
                }
            });

            // A tap anywhere on the collapsed search view opens it for typing.
            StokAdiArama.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StokAdiArama.setIconified(false);
                }
            });

            // When the header changes, the detail spinner is rebuilt to hold "Hepsi" plus only the
            // details whose GrupBaslikId equals the chosen header id, reset to "Hepsi", and the
            // list is refiltered. For example, header id 5 offers only the details with
            // GrupBaslikId 5.
            spStokListeGrupBaslik.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    long nGrupBaslikId = cbStokListeGrupBaslik.SecilenIdGoster();

                    // A new ComboBox replaces the field, so filter() reads the detail selection
                    // from the rebuilt one.
                    cbStokListeGrupDetay = new ComboBox(parent.getContext(), spStokListeGrupDetay);
                    cbStokListeGrupDetay.Ekle(0L, "Hepsi");
                    for (MobStokGrupDetayCL MobStokGrupDetayCLib : MobGlobalCL.MobStokGrupDetayCLibList) {
                        if (nGrupBaslikId == MobStokGrupDetayCLib.GrupBaslikId)
                            cbStokListeGrupDetay.Ekle(MobStokGrupDetayCLib.Id, MobStokGrupDetayCLib.Adi);
                    }
                    cbStokListeGrupDetay.ComboBoxDoldur();
                    cbStokListeGrupDetay.SecById(0);

                    StokAdapter.filter();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // The detail and special-code spinners need no dependent rebuild; any change simply
            // refilters.
            spStokListeGrupDetay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    StokAdapter.filter();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            spStokListeOzelKod1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    StokAdapter.filter();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            spStokListeOzelKod2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    StokAdapter.filter();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            spStokListeOzelKod3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    StokAdapter.filter();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            spStokListeOzelKod4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    StokAdapter.filter();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            spStokListeOzelKod5.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    StokAdapter.filter();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            spStokListeOzelKod6.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    StokAdapter.filter();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        }
    }


    /**
     * Builds a list request from the stored license, user, password and working year with
     * SipStokKartMiktarListe set, then posts it to the StokKartListesi service. On success the
     * callback sets up the same list, search and spinner handling as the offline path in onCreate,
     * but over the server's list. The local gType shadows the field of the same name.
     */
    private void StokDepodaVarMiKontrolOnLine(final Context pContext) {
        final MobStokKartListeGType gType = new MobStokKartListeGType();

        gType.MobUserCLib.LisansKodu = MobGlobalCL.LisansKodu;
        gType.MobUserCLib.User = MobGlobalCL.UserKodu;
        gType.MobUserCLib.Sifre = MobGlobalCL.UserSifre;
        gType.MobUserCLib.CalismaYili = MobGlobalCL.CalismaYili;
        gType.SipStokKartMiktarListe = true;

        // The service address is the global base URL with the operation name appended.
        String pUrl = MobGlobalCL.WSUrl + "StokKartListesi";

        String pPostData =
                //Liste Giriş Değerleri
                gType.JSonOlustur().toString();


        // The reply is split on "@@@". When the first part is "HATA:1071", parts 1 and 2 are shown
        // joined by "-"; for example "HATA:1071@@@A@@@B" shows "A-B". This branch indexes parts 1
        // and 2 without a length check, so it expects at least three parts.
        ServisIstek istek = new ServisIstek(pContext, new ServisIstek.AsyncResponse() {
            @Override
            public void processFinish(String output) {

                //Sunucu hata kodu döndürdüyse mesaj gösterilir
                String[] DonenDegerler = output.split("@@@");
                if (DonenDegerler[0].equals("HATA:1071")) {
                    Common.MesajUzunGoster(pContext, DonenDegerler[1] + "-" + DonenDegerler[2]);
                } else {
                    // The parsed reply is kept in a local that shadows the cType field; the field
                    // is not updated on this path.
                    MobStokKartListeCType cType = new MobStokKartListeCType(output);

                    // A feedback flag in the parsed reply means the server reported a problem, so
                    // its text is shown and the list is left unwired.
                    if (cType.MobGeriBildirimCLib.GeriBildirimVarMi) {
                        Common.MesajUzunGoster(pContext, cType.MobGeriBildirimCLib.Aciklama);
                    } else {

                        StokAdiArama = (SearchView) findViewById(R.id.svStokListeAdiArama);
                        ListView StokListe = (ListView) findViewById(R.id.lvStokListe);

                        // The server's list goes straight to the adapter, and filter() clears and
                        // refills it in place.
                        final StokListeAdapter StokAdapter = new StokListeAdapter(pContext, R.layout.stok_listesatir, cType.MobStokKartCLibList);
                        StokListe.setAdapter(StokAdapter);
                        StokAdapter.notifyDataSetChanged();

                        StokListe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View currentView, int position, long id) {

                                //Seçilen Ürünün Tüm bilgileri
                                MobStokOzetCL MobStokOzetCLib = (MobStokOzetCL) parent.getItemAtPosition(position);

                                Intent intent = new Intent();
                                intent.putExtra("SECILENURUN", MobStokOzetCLib.JSonOlustur().toString());
                                setResult(RESULT_OK, intent);
                                finish();

                            }
                        });

                        StokAdiArama.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                            @Override
                            public boolean onQueryTextSubmit(String query) {
                                return false;
                            }

                            @Override
                            public boolean onQueryTextChange(String newText) {
                                StokAdapter.filter();
                                return false;
                            }
                        });

                        StokAdiArama.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                StokAdiArama.setIconified(false);
                            }
                        });

                        // Same header-to-detail cascade as in onCreate, now refiltering this
                        // adapter.
                        spStokListeGrupBaslik.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                long nGrupBaslikId = cbStokListeGrupBaslik.SecilenIdGoster();

                                cbStokListeGrupDetay = new ComboBox(parent.getContext(), spStokListeGrupDetay);
                                cbStokListeGrupDetay.Ekle(0L, "Hepsi");
                                for (MobStokGrupDetayCL MobStokGrupDetayCLib : MobGlobalCL.MobStokGrupDetayCLibList) {
                                    if (nGrupBaslikId == MobStokGrupDetayCLib.GrupBaslikId)
                                        cbStokListeGrupDetay.Ekle(MobStokGrupDetayCLib.Id, MobStokGrupDetayCLib.Adi);
                                }
                                cbStokListeGrupDetay.ComboBoxDoldur();
                                cbStokListeGrupDetay.SecById(0);

                                StokAdapter.filter();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        // Every remaining spinner refilters this adapter on change.
                        spStokListeGrupDetay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                StokAdapter.filter();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        spStokListeOzelKod1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                StokAdapter.filter();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        spStokListeOzelKod2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                StokAdapter.filter();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        spStokListeOzelKod3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                StokAdapter.filter();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        spStokListeOzelKod4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                StokAdapter.filter();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        spStokListeOzelKod5.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                StokAdapter.filter();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        spStokListeOzelKod6.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                StokAdapter.filter();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }

                }
            }
        });
        // Sends the URL and JSON body through ServisIstek; processFinish above receives the raw
        // response text.
        istek.execute(pUrl, pPostData);
    }

    /**
     * Public with a View parameter, in the form Android uses for layout click handlers; each call
     * flips the criteria panel between open and closed.
     */
    public void kriterler(View view) {

        kriterler = (ExpandableRelativeLayout) findViewById(R.id.layoutStokListeKriterler);
        kriterler.toggle();
    }


    /**
     * Shows stock rows and narrows them with filter(). It reads the outer activity's combo boxes
     * and search view, so it only works as an inner class of this screen.
     */
    public class StokListeAdapter extends ArrayAdapter {


        /**
         * This is the same list object passed to super. The ArrayAdapter counts and serves that
         * list, so clearing and refilling it here changes what the ListView shows.
         */
        private List<MobStokOzetCL> filtreList;
        /**
         * A snapshot of every item taken at construction. filter() always rebuilds from it, so
         * items removed by a stricter filter come back when the criteria are relaxed.
         */
        private List<MobStokOzetCL> AramaYapilanStokOzetListCib = new ArrayList<MobStokOzetCL>();


        public StokListeAdapter(Context context, int textViewResourceId, List objects) {
            super(context, textViewResourceId, objects);

            filtreList = objects;
            //tüm stokların listesini hazırlıyoruz.
            this.AramaYapilanStokOzetListCib.addAll(objects);
        }

        /**
         * Items are served from the shown list, so positions refer to filtered rows, not to the
         * snapshot.
         */
        @Override
        public MobStokOzetCL getItem(int position) {
            return filtreList.get(position);
        }

        /**
         * The row position doubles as its id; ids are not stable across filtering.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when offered, and a new one is inflated only when
            // convertView is null.
            View row = convertView;

            if (row == null) {
                LayoutInflater inflater = getLayoutInflater();
                row = inflater.inflate(R.layout.stok_listesatir, parent, false);
            }

            TextView tvStokAdi = (TextView) row.findViewById(R.id.tvStokListSatirAdi);
            TextView tvStokBarkod = (TextView) row.findViewById(R.id.tvStokListSatirBarkod);

            tvStokAdi.setText(filtreList.get(position).Adi);
            // The second line joins Barkod, ReferansKodu and StokParaCinsi with single spaces; for
            // example "869", "R1" and "TL" give "869 R1 TL". Java string concatenation prints a
            // null field as "null".
            tvStokBarkod.setText(filtreList.get(position).Barkod + " " + filtreList.get(position).ReferansKodu + " " + filtreList.get(position).StokParaCinsi);

            return row;
        }


        //Seçili kriterlere ve arama metnine göre listeyi süzer
        public void filter() {


            // Reads the current selection of every criterion; a value of 0 ("Hepsi") disables that
            // criterion below.
            long nGrupBaslik = cbStokListeGrupBaslik.SecilenIdGoster();
            long nGrupDetay = cbStokListeGrupDetay.SecilenIdGoster();
            long nOzelKod1 = cbStokListeOzelKod1.SecilenIdGoster();
            long nOzelKod2 = cbStokListeOzelKod2.SecilenIdGoster();
            long nOzelKod3 = cbStokListeOzelKod3.SecilenIdGoster();
            long nOzelKod4 = cbStokListeOzelKod4.SecilenIdGoster();
            long nOzelKod5 = cbStokListeOzelKod5.SecilenIdGoster();
            long nOzelKod6 = cbStokListeOzelKod6.SecilenIdGoster();

            // The search text is read from the view at call time, so listeners do not need to pass
            // it in.
            String charText = StokAdiArama.getQuery().toString();

            // The shown list is emptied and rebuilt from the full snapshot on each call.
            filtreList.clear();
            for (MobStokOzetCL liste : AramaYapilanStokOzetListCib) {
                // An item is kept only if it matches every criterion with a positive id. For
                // example, with header 3 and special code 2 set to 7 and the rest on "Hepsi", only
                // items with GrupBaslikId 3 and OzelKod2Id 7 remain.
                if (nGrupBaslik > 0 && nGrupBaslik != liste.GrupBaslikId)
                    continue;

                if (nGrupDetay > 0 && nGrupDetay != liste.GrupDetayId)
                    continue;

                if (nOzelKod1 > 0 && nOzelKod1 != liste.OzelKod1Id)
                    continue;

                if (nOzelKod2 > 0 && nOzelKod2 != liste.OzelKod2Id)
                    continue;

                if (nOzelKod3 > 0 && nOzelKod3 != liste.OzelKod3Id)
                    continue;

                if (nOzelKod4 > 0 && nOzelKod4 != liste.OzelKod4Id)
                    continue;

                if (nOzelKod5 > 0 && nOzelKod5 != liste.OzelKod5Id)
                    continue;

                if (nOzelKod6 > 0 && nOzelKod6 != liste.OzelKod6Id)
                    continue;

                // A non-empty query keeps an item if it appears in the name, compared
                // case-insensitively in the default locale, or in the barcode or reference code,
                // compared case-sensitively. An empty query lets every item through.
                if (charText.length() > 0 &&
                        !liste.Adi.toLowerCase(Locale.getDefault()).contains(charText.toLowerCase(Locale.getDefault())) &&
                        !liste.Barkod.contains(charText) &&
                        !liste.ReferansKodu.contains(charText)
                        ) {
                    continue;
                }
                filtreList.add(liste);
            }
            // Tells the ListView to redraw from the rebuilt shown list.
            this.notifyDataSetChanged();
        }

    }

}
