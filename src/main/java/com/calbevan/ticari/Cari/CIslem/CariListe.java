/*
 * Shows a searchable list of cari accounts and, on a tap, opens the screen chosen by the ISLEMTURU
 * intent extra with that account's data. onCreate reads the extra, fills the root-header spinner
 * from MobGlobalCL and wires the listeners. Each spinner selection rebuilds MobCariTumSubelerList,
 * either from all summaries or from the rows of one root header, and replaces the adapter. The
 * search box then narrows that adapter by title. A tap calls SecilenIslem, which either starts
 * another activity directly or first fetches data, from the local DbCariSube table when offline or
 * from a web service through ServisIstek, and starts the activity in that callback.
 */
package com.calbevan.ticari.Cari.CIslem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.calbevan.ticari.Cari.CLib.MobCariHesapDurumCL;
import com.calbevan.ticari.Cari.CLib.MobCariOzetCL;
import com.calbevan.ticari.Cari.CLib.MobCariRootBaslikCL;
import com.calbevan.ticari.Cari.CLib.MobCariRootDetayCL;
import com.calbevan.ticari.Cari.CLib.MobCariSubeCL;
import com.calbevan.ticari.Cari.CLib.MobCariTumSubelerCL;
import com.calbevan.ticari.Cari.CType.MobCariHesapDurumCType;
import com.calbevan.ticari.Cari.CType.MobCariHesapDurumGType;
import com.calbevan.ticari.Cari.CType.MobCariSubeCType;
import com.calbevan.ticari.Cari.CType.MobCariSubeGType;
import com.calbevan.ticari.DataBase.DbCariSube;
import com.calbevan.ticari.Fatura.CIslem.FaturaAlisFis;
import com.calbevan.ticari.Fatura.CIslem.FaturaSatisFis;
import com.calbevan.ticari.Irsaliye.CIslem.IrsaliyeAlisFis;
import com.calbevan.ticari.Menu.YanMenu;
import com.calbevan.ticari.R;
import com.calbevan.ticari.Siparis.CIslem.SiparisAlisFis;
import com.calbevan.ticari.Stok.CIslem.StokDegisimFis;
import com.calbevan.ticari.Tahsilat.CIslem.TahsilatCariFis;
import com.calbevan.ticari.Utility.ComboBox;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.Utility.ServisIstek;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

/**
 * The activity keeps its state in fields shared by onCreate, the anonymous listeners and the
 * adapter, so every path reads whatever the last spinner selection built.
 */
public class CariListe extends YanMenu {
    /**
     * Rebuilt on each spinner selection and handed to the adapter, which then clears and refills
     * this same list object while filtering.
     */
    List<MobCariTumSubelerCL> MobCariTumSubelerList;
    ListView CariListe;
    CariListeAdapter CariAdapter;
    SearchView CariUnvanArama;
    /**
     * Never null after onCreate, because LinaString wraps the extra; every later check compares it
     * with equals, so an unknown value matches no branch and a tap does nothing.
     */
    String sIslemTuru = "";
    /**
     * Stays true only when MobGlobalCL has at least one root header; when false, the button that
     * opens the criteria panel is disabled at the end of onCreate.
     */
    boolean bRoot = false;
    Spinner spCariListeRootBaslik;
    ComboBox cbCariListeRootBaslik;
    ExpandableRelativeLayout kriterler;
    AppCompatActivity pActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cari_liste);
        // Kept so the anonymous listeners and service callbacks can refer to the activity as a
        // Context and as the target for the message calls.
        pActivity = this;

        spCariListeRootBaslik = (Spinner) findViewById(R.id.spCariListeRootBaslik);
        cbCariListeRootBaslik = new ComboBox(this, spCariListeRootBaslik);

        // Id 0 is the "Hepsi" entry; onItemSelected treats an id of 0 as "all summaries" and an id
        // above 0 as one root header, so real header ids are expected to be positive.
        cbCariListeRootBaslik.Ekle(0L, "Hepsi");
        for (MobCariRootBaslikCL MobCariRootBaslikCLib : MobGlobalCL.MobCariRootBaslikCLibList) {
            cbCariListeRootBaslik.Ekle(MobCariRootBaslikCLib.Id, MobCariRootBaslikCLib.Adi);
        }
        cbCariListeRootBaslik.ComboBoxDoldur();
        cbCariListeRootBaslik.SecById(0L);


        // The title checks below are separate ifs, not an else chain; because the strings differ,
        // at most one of them applies, and an unknown value leaves the layout's own title.
        sIslemTuru = ObjeDonustur.LinaString(getIntent().getStringExtra("ISLEMTURU"));

        TextView tvCariBaslik = findViewById(R.id.tvCariListeBaslik);
        // Set true first and cleared below only when the global header list is empty.
        bRoot = true;
        // İşlem türüne göre başlık
        if (sIslemTuru.equals("CARIDURUM"))
            tvCariBaslik.setText("Cari Durum");
        if (sIslemTuru.equals("CARIHAREKET"))
            tvCariBaslik.setText("Cari Hareket");
        if (sIslemTuru.equals("CARIACIKFATURA"))
            tvCariBaslik.setText("Cari Açık Fatura");
        if (sIslemTuru.equals("CARISATISFATURA"))
            tvCariBaslik.setText("Cari Satış Fatura");

        if (sIslemTuru.equals("CARIARAMA"))
            tvCariBaslik.setText("Cari Arama");

        if (sIslemTuru.equals("CARIYENISIPARIS"))
            tvCariBaslik.setText("Cari Yeni Sipariş");

        if (sIslemTuru.equals("CARIYENIFATURASATIS"))
            tvCariBaslik.setText("Cari Yeni Satış Fatura");

        if (sIslemTuru.equals("CARIYENIFATURAALIS"))
            tvCariBaslik.setText("Cari Yeni Satış(İade) Fatura");

        if (sIslemTuru.equals("CARIYENIIRSALIYEALIS"))
            tvCariBaslik.setText("Cari Yeni Alış İrsaliye");

        if (sIslemTuru.equals("CARIYENITAHSILAT"))
            tvCariBaslik.setText("Cari Tahsilat");

        if (sIslemTuru.equals("CARIYENISTOKDEGISIM"))
            tvCariBaslik.setText("Cari Yeni Stok Değişimi");

        // A size of 0 means the spinner holds only "Hepsi", so there are no criteria to show.
        if (MobGlobalCL.MobCariRootBaslikCLibList.size() <= 0)
            bRoot = false;

        CariUnvanArama = findViewById(R.id.svCariListeUnvanArama);
        CariListe = findViewById(R.id.lvCariListe);

        // Filtering runs on every text change, not on submit; onQueryTextSubmit returns false so
        // the SearchView's default submit handling still applies.
        CariUnvanArama.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // CariAdapter is null until the spinner has reported its first selection, so
                // typing before that changes nothing.
                if (CariAdapter != null)
                    CariAdapter.filter();
                return false;
            }

        });
        // Tapping anywhere on the collapsed search view expands it for typing instead of needing
        // the icon itself.
        CariUnvanArama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CariUnvanArama.setIconified(false);
            }
        });

        spCariListeRootBaslik.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The id is read from the ComboBox rather than from the position and id arguments
                // of the callback.
                long nRootGrupId = cbCariListeRootBaslik.SecilenIdGoster();

                // With "Hepsi", one row is made per global summary, with CariSubeId 0, so a tap
                // passes a branch id of 0 on to the order and sales-invoice screens.
                if (nRootGrupId == 0) {
                    MobCariTumSubelerList = new ArrayList<>();
                    for (MobCariOzetCL liste : MobGlobalCL.MobCariOzetCLibList) {
                        MobCariTumSubelerCL MobCariTumSubelerCLib = new MobCariTumSubelerCL();
                        MobCariTumSubelerCLib.Id = liste.Id;
                        MobCariTumSubelerCLib.Unvani = liste.Unvani;
                        MobCariTumSubelerCLib.CariSubeId = 0L;
                        MobCariTumSubelerList.add(MobCariTumSubelerCLib);
                    }
                }
                // With a header id, only detail rows whose RootBaslikId matches are kept, and each
                // carries its own CariSubeId; a negative id runs neither branch and leaves the
                // previous list in place.
                if (nRootGrupId > 0) {
                    MobCariTumSubelerList = new ArrayList<>();
                    for (MobCariRootDetayCL liste : MobGlobalCL.MobCariRootDetayCLibList) {
                        if (nRootGrupId == liste.RootBaslikId) {
                            MobCariTumSubelerCL MobCariTumSubelerCLib = new MobCariTumSubelerCL();
                            MobCariTumSubelerCLib.Id = liste.CariKartId;
                            MobCariTumSubelerCLib.Unvani = liste.CariKartAdi;
                            MobCariTumSubelerCLib.CariSubeId = liste.CariSubeId;
                            MobCariTumSubelerList.add(MobCariTumSubelerCLib);
                        }
                    }
                }
                // A new adapter is made each time, so its master copy holds exactly the rows built
                // above for this selection.
                CariAdapter = new CariListeAdapter(pActivity, R.layout.cari_listesatir, MobCariTumSubelerList);
                CariListe.setAdapter(CariAdapter);
                CariAdapter.notifyDataSetChanged();
                // Applying the current query straight away keeps the text already in the search
                // box in effect after the header changes.
                CariAdapter.filter();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The item comes from the adapter's getItem, which reads the filtered list, so the
        // position matches what is shown on screen.
        CariListe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobCariTumSubelerCL MobCariTumSubelerCLib = (MobCariTumSubelerCL) parent.getItemAtPosition(position);
                SecilenIslem(MobCariTumSubelerCLib);

            }

        });

        final Button btnRootGrupKriter = findViewById(R.id.expandableRootGrupKriterButton);
        btnRootGrupKriter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kriterler(v);
            }
        });

        // Only the button is disabled; the spinner inside the panel is still filled, with just
        // "Hepsi".
        if (!bRoot)
            btnRootGrupKriter.setEnabled(false);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is answered with false without calling super.onKeyDown, so the superclass
        // never sees that key-down event.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return false;
        return super.onKeyDown(keyCode, event);
    }

    public void kriterler(View view) {
        // The layout is looked up again on each call; toggle expands it when collapsed and
        // collapses it when expanded.
        kriterler = findViewById(R.id.layoutCariListeKriterler);
        kriterler.toggle();
    }

    public void SecilenIslem(MobCariTumSubelerCL pMobCariTumSubelerCLib) {
        // Only Id and Unvani are copied into the summary that later screens receive as
        // CARIOZETBILGI; the branch id travels separately.
        MobCariOzetCL MobCariOzetCLib = new MobCariOzetCL();
        MobCariOzetCLib.Id = pMobCariTumSubelerCLib.Id;
        MobCariOzetCLib.Unvani = pMobCariTumSubelerCLib.Unvani;

        // 0 when the row came from the "Hepsi" list, otherwise the branch id of the root detail
        // row.
        long nCariSubeId = pMobCariTumSubelerCLib.CariSubeId;

        // As in onCreate, these are independent ifs on distinct strings, so one tap runs at most
        // one branch.
        if (sIslemTuru.equals("CARIDURUM"))
            SecilenIslemCariDurum(MobCariOzetCLib);

        if (sIslemTuru.equals("CARIHAREKET")) {
            Intent intent = new Intent(pActivity.getBaseContext(), CariHareket.class);
            intent.putExtra("CARIOZETBILGI", MobCariOzetCLib.JSonOlustur().toString());
            startActivity(intent);
        }
        if (sIslemTuru.equals("CARIACIKFATURA")) {
            Intent intent = new Intent(pActivity.getBaseContext(), CariAcikFatura.class);
            intent.putExtra("CARIOZETBILGI", MobCariOzetCLib.JSonOlustur().toString());
            startActivity(intent);
        }

        if (sIslemTuru.equals("CARISATISFATURA")) {
            Intent intent = new Intent(pActivity.getBaseContext(), CariSatisFatura.class);
            intent.putExtra("CARIOZETBILGI", MobCariOzetCLib.JSonOlustur().toString());
            startActivity(intent);
        }

        // Used when another screen opened this list to pick an account: the whole summary JSON is
        // returned under the key CARIID with RESULT_OK, and the activity finishes.
        if (sIslemTuru.equals("CARIARAMA")) {
            Intent intent = new Intent();
            intent.putExtra("CARIID", MobCariOzetCLib.JSonOlustur().toString());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

        if (sIslemTuru.equals("CARIYENISIPARIS")) {
            long nCariId = MobCariOzetCLib.Id;
            MobCariSubeGType MobCariSubeGTypex = new MobCariSubeGType();
            MobCariSubeCType MobCariSubeCTypex = new MobCariSubeCType();
            String sSubeList;

            // The offline path reads the account's branches from the local database and starts the
            // order screen at once; the online path below asks the service and starts it in the
            // callback, with the same four extras.
            if (MobGlobalCL.OffLineVarMi) {
                DbCariSube DbSubeLib = new DbCariSube(pActivity);
                MobCariSubeCTypex.MobCariSubeCLibList = DbSubeLib.Liste(nCariId);
                DbSubeLib.close();

                JSONArray jSonArrayMobCariSube = new JSONArray();
                for (MobCariSubeCL MobCariSubeCLib : MobCariSubeCTypex.MobCariSubeCLibList) {
                    jSonArrayMobCariSube.put(MobCariSubeCLib.JSonOlustur());
                }
                // The array is wrapped in an object with one key, for example two branches give
                // {"MobCariSubeCLibList":[{...},{...}]}, the same shape the online path builds
                // from the service reply.
                sSubeList = "{\"MobCariSubeCLibList\":" + jSonArrayMobCariSube.toString() + "}";

                Intent intent = new Intent(pActivity.getBaseContext(), SiparisAlisFis.class);
                intent.putExtra("ISLEMTURU", "YENISIPARIS");
                intent.putExtra("CARIOZETBILGI", MobCariOzetCLib.JSonOlustur().toString());
                intent.putExtra("CARISUBELISTBILGI", sSubeList);
                // The branch id is sent as a string, "0" when no particular branch was chosen.
                intent.putExtra("CARISUBEID", ObjeDonustur.LinaString(nCariSubeId));
                startActivity(intent);
            }
            // This is a separate check, not an else, but OffLineVarMi is not changed in between,
            // so only one of the two paths runs.
            if (!MobGlobalCL.OffLineVarMi)
                SecilenIslemSiparisAlisFisOnLine(MobCariOzetCLib, nCariSubeId);
        }

        if (sIslemTuru.equals("CARIYENIFATURASATIS")) {
            long nCariId = MobCariOzetCLib.Id;
            MobCariSubeGType MobCariSubeGTypex = new MobCariSubeGType();
            MobCariSubeCType MobCariSubeCTypex = new MobCariSubeCType();
            String sSubeList;

            if (MobGlobalCL.OffLineVarMi) {
                DbCariSube DbSubeLib = new DbCariSube(pActivity);
                MobCariSubeCTypex.MobCariSubeCLibList = DbSubeLib.Liste(nCariId);
                DbSubeLib.close();

                JSONArray jSonArrayMobCariSube = new JSONArray();
                for (MobCariSubeCL MobCariSubeCLib : MobCariSubeCTypex.MobCariSubeCLibList) {
                    jSonArrayMobCariSube.put(MobCariSubeCLib.JSonOlustur());
                }
                sSubeList = "{\"MobCariSubeCLibList\":" + jSonArrayMobCariSube.toString() + "}";

                Intent intent = new Intent(pActivity.getBaseContext(), FaturaSatisFis.class);
                intent.putExtra("ISLEMTURU", "YENIFATURASATIS");
                intent.putExtra("CARIOZETBILGI", MobCariOzetCLib.JSonOlustur().toString());
                intent.putExtra("CARISUBELISTBILGI", sSubeList);
                intent.putExtra("CARISUBEID", ObjeDonustur.LinaString(nCariSubeId));
                startActivity(intent);
            }
            if (!MobGlobalCL.OffLineVarMi)
                SecilenIslemFaturaSatisFisiOnLine(MobCariOzetCLib, nCariSubeId);
        }

        // The purchase-invoice, delivery-note, collection and stock-change screens get only the
        // operation type and the summary, with no branch list and no branch id.
        if (sIslemTuru.equals("CARIYENIFATURAALIS")) {
            Intent intent = new Intent(pActivity.getBaseContext(), FaturaAlisFis.class);
            intent.putExtra("ISLEMTURU", "YENIFATURAALIS");
            intent.putExtra("CARIOZETBILGI", MobCariOzetCLib.JSonOlustur().toString());
            startActivity(intent);
        }

        if (sIslemTuru.equals("CARIYENIIRSALIYEALIS")) {
            Intent intent = new Intent(pActivity.getBaseContext(), IrsaliyeAlisFis.class);
            intent.putExtra("ISLEMTURU", "YENIIRSALIYEALIS");
            intent.putExtra("CARIOZETBILGI", MobCariOzetCLib.JSonOlustur().toString());
            startActivity(intent);
        }

        if (sIslemTuru.equals("CARIYENITAHSILAT")) {
            Intent intent = new Intent(pActivity.getBaseContext(), TahsilatCariFis.class);
            intent.putExtra("ISLEMTURU", "YENICARITAHSILAT");
            intent.putExtra("CARIOZETBILGI", MobCariOzetCLib.JSonOlustur().toString());
            startActivity(intent);
        }

        if (sIslemTuru.equals("CARIYENISTOKDEGISIM")) {
            Intent intent = new Intent(pActivity.getBaseContext(), StokDegisimFis.class);
            intent.putExtra("ISLEMTURU", "YENISTOKDEGISIM");
            intent.putExtra("CARIOZETBILGI", MobCariOzetCLib.JSonOlustur().toString());
            startActivity(intent);
        }
    }

    // Cari Durum ServisIstek
    private void SecilenIslemCariDurum(MobCariOzetCL MobCariOzetCLib) {
        // The request object carries the four MobUserCLib fields copied from MobGlobalCL, plus the
        // selected account id, and is posted as JSON to the CariHesapDurum endpoint.
        MobCariHesapDurumGType MobCariHesapDurumx = new MobCariHesapDurumGType();
        MobCariHesapDurumx.MobUserCLib.LisansKodu = MobGlobalCL.LisansKodu;
        MobCariHesapDurumx.MobUserCLib.User = MobGlobalCL.UserKodu;
        MobCariHesapDurumx.MobUserCLib.Sifre = MobGlobalCL.UserSifre;
        MobCariHesapDurumx.MobUserCLib.CalismaYili = MobGlobalCL.CalismaYili;

        MobCariHesapDurumx.CariKartId = MobCariOzetCLib.Id;

        // Built by plain concatenation, so WSUrl must already end where the method name can be
        // appended.
        String pUrl = MobGlobalCL.WSUrl + "CariHesapDurum";
        String pPostData = MobCariHesapDurumx.JSonOlustur().toString();

        ServisIstek istek = (ServisIstek) new ServisIstek(pActivity, new ServisIstek.AsyncResponse() {
            public void processFinish(String result) {
                // The reply is checked for an "@@@"-separated error first; for example
                // "HATA:1071@@@A@@@B" shows "A-B". That branch reads parts 1 and 2, so such a
                // reply needs at least three parts.
                String[] DonenDegerler = result.split("@@@");
                if (DonenDegerler[0].equals("HATA:1071")) {
                    Common.MesajUzunGoster(pActivity, DonenDegerler[1] + "-" + DonenDegerler[2]);
                } else {
                    // Any other reply is parsed as a status object; if it carries feedback, only
                    // its Aciklama text is shown and no screen opens.
                    MobCariHesapDurumCType MobCariHesapDurumx = new MobCariHesapDurumCType(result);
                    if (MobCariHesapDurumx.MobGeriBildirimCLib.GeriBildirimVarMi) {
                        Common.MesajUzunGoster(pActivity, MobCariHesapDurumx.MobGeriBildirimCLib.Aciklama);
                    } else {
                        // The status rows are re-serialized under the key MobCariHesapDurumCLib
                        // and sent to CariBilgi together with the account card JSON.
                        JSONArray jSonArrayMobCariHesapDurum = new JSONArray();
                        for (MobCariHesapDurumCL MobCariHesapDurumCLib : MobCariHesapDurumx.MobCariHesapDurumCLib) {
                            jSonArrayMobCariHesapDurum.put(MobCariHesapDurumCLib.JSonOlustur());
                        }
                        String sCariHesapDurumList = "{\"MobCariHesapDurumCLib\":" + jSonArrayMobCariHesapDurum.toString() + "}";

                        Intent intent = new Intent(pActivity.getBaseContext(), CariBilgi.class);
                        intent.putExtra("CARIKARTBILGI", MobCariHesapDurumx.MobCariKartCLib.JSonOlustur().toString());
                        intent.putExtra("CARIHESAPDURUM", sCariHesapDurumList);
                        startActivity(intent);
                    }
                }
            }
        }).execute(pUrl, pPostData);
    }

    /**
     * Online variant of the new-order path: it posts the account id to the CariSube endpoint and,
     * when the reply has no error and no feedback, starts SiparisAlisFis with the returned
     * branches and the chosen branch id.
     */
    private void SecilenIslemSiparisAlisFisOnLine(MobCariOzetCL MobCariOzetCLib, long nCariSubeId) {
        MobCariSubeGType MobCariSubeGTypex = new MobCariSubeGType();
        MobCariSubeGTypex.MobUserCLib.LisansKodu = MobGlobalCL.LisansKodu;
        MobCariSubeGTypex.MobUserCLib.User = MobGlobalCL.UserKodu;
        MobCariSubeGTypex.MobUserCLib.Sifre = MobGlobalCL.UserSifre;
        MobCariSubeGTypex.MobUserCLib.CalismaYili = MobGlobalCL.CalismaYili;

        MobCariSubeGTypex.CariKartId = MobCariOzetCLib.Id;

        String pUrl = MobGlobalCL.WSUrl + "CariSube";
        String pPostData = MobCariSubeGTypex.JSonOlustur().toString();

        // The activity starts only inside processFinish, so nothing opens until the request has
        // completed, and an error reply opens nothing.
        ServisIstek istek = (ServisIstek) new ServisIstek(pActivity, new ServisIstek.AsyncResponse() {
            public void processFinish(String result) {
                String[] DonenDegerler = result.split("@@@");
                if (DonenDegerler[0].equals("HATA:1071")) {
                    Common.MesajUzunGoster(pActivity, DonenDegerler[1] + "-" + DonenDegerler[2]);
                } else {
                    MobCariSubeCType MobCariSubeCTypex = new MobCariSubeCType(result);
                    if (MobCariSubeCTypex.MobGeriBildirimCLib.GeriBildirimVarMi) {
                        Common.MesajUzunGoster(pActivity, MobCariSubeCTypex.MobGeriBildirimCLib.Aciklama);
                    } else {
                        String sSubeList;
                        JSONArray jSonArrayMobCariSube = new JSONArray();
                        for (MobCariSubeCL MobCariSubeCLib : MobCariSubeCTypex.MobCariSubeCLibList) {
                            jSonArrayMobCariSube.put(MobCariSubeCLib.JSonOlustur());
                        }
                        sSubeList = "{\"MobCariSubeCLibList\":" + jSonArrayMobCariSube.toString() + "}";

                        Intent intent = new Intent(pActivity.getBaseContext(), SiparisAlisFis.class);
                        intent.putExtra("ISLEMTURU", "YENISIPARIS");
                        intent.putExtra("CARIOZETBILGI", MobCariOzetCLib.JSonOlustur().toString());
                        intent.putExtra("CARISUBELISTBILGI", sSubeList);
                        intent.putExtra("CARISUBEID", ObjeDonustur.LinaString(nCariSubeId));
                        startActivity(intent);
                    }
                }
            }
        }).execute(pUrl, pPostData);
    }

    /**
     * Same flow as the order variant, with the same endpoint and reply handling, but the activity
     * started is FaturaSatisFis with operation type YENIFATURASATIS.
     */
    private void SecilenIslemFaturaSatisFisiOnLine(MobCariOzetCL MobCariOzetCLib, long nCariSubeId) {
        MobCariSubeGType MobCariSubeGTypex = new MobCariSubeGType();
        MobCariSubeGTypex.MobUserCLib.LisansKodu = MobGlobalCL.LisansKodu;
        MobCariSubeGTypex.MobUserCLib.User = MobGlobalCL.UserKodu;
        MobCariSubeGTypex.MobUserCLib.Sifre = MobGlobalCL.UserSifre;
        MobCariSubeGTypex.MobUserCLib.CalismaYili = MobGlobalCL.CalismaYili;

        MobCariSubeGTypex.CariKartId = MobCariOzetCLib.Id;

        String pUrl = MobGlobalCL.WSUrl + "CariSube";
        String pPostData = MobCariSubeGTypex.JSonOlustur().toString();

        ServisIstek istek = (ServisIstek) new ServisIstek(pActivity, new ServisIstek.AsyncResponse() {
            public void processFinish(String result) {
                String[] DonenDegerler = result.split("@@@");
                if (DonenDegerler[0].equals("HATA:1071")) {
                    Common.MesajUzunGoster(pActivity, DonenDegerler[1] + "-" + DonenDegerler[2]);
                } else {
                    MobCariSubeCType MobCariSubeCTypex = new MobCariSubeCType(result);
                    if (MobCariSubeCTypex.MobGeriBildirimCLib.GeriBildirimVarMi) {
                        Common.MesajUzunGoster(pActivity, MobCariSubeCTypex.MobGeriBildirimCLib.Aciklama);
                    } else {
                        String sSubeList;
                        JSONArray jSonArrayMobCariSube = new JSONArray();
                        for (MobCariSubeCL MobCariSubeCLib : MobCariSubeCTypex.MobCariSubeCLibList) {
                            jSonArrayMobCariSube.put(MobCariSubeCLib.JSonOlustur());
                        }
                        sSubeList = "{\"MobCariSubeCLibList\":" + jSonArrayMobCariSube.toString() + "}";

                        Intent intent = new Intent(pActivity.getBaseContext(), FaturaSatisFis.class);
                        intent.putExtra("ISLEMTURU", "YENIFATURASATIS");
                        intent.putExtra("CARIOZETBILGI", MobCariOzetCLib.JSonOlustur().toString());
                        intent.putExtra("CARISUBELISTBILGI", sSubeList);
                        intent.putExtra("CARISUBEID", ObjeDonustur.LinaString(nCariSubeId));
                        startActivity(intent);
                    }
                }
            }
        }).execute(pUrl, pPostData);
    }

    /**
     * Filters by title over a fixed master copy and shows the result through the list it was
     * given, which is also the list the ArrayAdapter base class holds.
     */
    public class CariListeAdapter extends ArrayAdapter {

        private List<MobCariTumSubelerCL> filtreList;
        /**
         * Master copy taken once in the constructor; filter always starts from it, so earlier
         * narrowing never loses rows.
         */
        private List<MobCariTumSubelerCL> AramaYapilanCariTumSubelerListCib = new ArrayList<MobCariTumSubelerCL>();

        @SuppressWarnings("unchecked")
        public CariListeAdapter(Context context, int textViewResourceId, List objects) {
            super(context, textViewResourceId, objects);
            // The same list object is stored here and in the base class, so clearing and refilling
            // it in filter also changes what getCount returns.
            filtreList = objects;
            AramaYapilanCariTumSubelerListCib.addAll(filtreList);
        }

        /**
         * Reads the filtered list directly, so positions from the ListView line up with the rows
         * on screen.
         */
        public MobCariTumSubelerCL getItem(int position) {
            return filtreList.get(position);
        }

        /**
         * The position is used as the id, so ids change whenever the filter changes.
         */
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            View row = convertView;
            // A recycled row is reused when the ListView offers one, and only its title text is
            // reset.
            if (row == null)
                row = getLayoutInflater().inflate(R.layout.cari_listesatir, parent, false);

            TextView tvCariUnvani = row.findViewById(R.id.tvCariListSatirUnvani);
            tvCariUnvani.setText(filtreList.get(position).Unvani);

            return row;
        }

        public void filter() {
            // Query and titles are both lower-cased with the default locale, and a match is any
            // substring, so "ab" matches a title such as "KAB Ltd".
            String charText = CariUnvanArama.getQuery().toString().toLowerCase(Locale.getDefault());
            // Clearing first means an empty query restores every master row, in master order, and
            // a query with no match leaves the list empty.
            filtreList.clear();
            if (charText.length() == 0) {
                filtreList.addAll(AramaYapilanCariTumSubelerListCib);
            } else {
                // Rows are kept in master order; duplicate titles stay as separate rows because
                // each master entry is tested on its own.
                for (MobCariTumSubelerCL liste : AramaYapilanCariTumSubelerListCib) {
                    if (liste.Unvani.toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        filtreList.add(liste);
                    }
                }
            }
            // Redraws the ListView from the refilled list after every call, including when nothing
            // changed.
            notifyDataSetChanged();
        }
    }
}
