/*
 * A test screen with four buttons, each exercising part of the app's service and helper layers.
 * One button sends a license request, then a user login to the service address that the license
 * reply gives, and copies the login reply into the static MobGlobalCL fields. Another button lists
 * the stock summaries held in those fields, and tapping a row shows that item's name, code and id.
 * The other two buttons try alert and confirm dialogs and Common's key-value storage. tbAdi is the
 * one text output that every action writes to, so the stock list depends on the service call
 * having filled the globals first.
 */
package com.calbevan.ticari;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calbevan.ticari.Cari.CLib.MobCariOzetCL;
import com.calbevan.ticari.Stok.CLib.MobStokOzetCL;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.Utility.WSBaglan;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;
import com.calbevan.ticari.UygulamaLib.MobWebServisSonucCL;
import com.calbevan.ticari.UygulamaType.LisansCType;
import com.calbevan.ticari.UygulamaType.LisansGType;
import com.calbevan.ticari.UygulamaType.MobUserCType;
import com.calbevan.ticari.UygulamaType.MobUserGType;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {


    ProgressDialog MesajDialog;

    /**
     * Shared status line; ServisOku, MesajOnayOku and Liste all write their results here, so the
     * latest action's text replaces the earlier one.
     */
    EditText tbAdi;
    ListView tbStok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Each button below runs one private action when clicked; the click listeners run on the
        // UI thread.
        Button btnServisOku = (Button) findViewById(R.id.btnServisOku);
        Button btnMesajBilgi = (Button) findViewById(R.id.btnMesajBilgi);
        Button btnMesajOnay = (Button) findViewById(R.id.btnMesajOnay);
        Button btnListe = (Button) findViewById(R.id.btnListe);

        tbAdi = (EditText) findViewById(R.id.tbAdi);

        tbStok = (ListView) findViewById(R.id.tbListe);

        btnServisOku.setOnClickListener((new View.OnClickListener() {
            public void onClick(View v) {
                ServisOku();
            }
        }));

        btnMesajBilgi.setOnClickListener((new View.OnClickListener() {
            public void onClick(View v) {
                MesajBilgiOku();
            }
        }));

        btnMesajOnay.setOnClickListener((new View.OnClickListener() {
            public void onClick(View v) {
                MesajOnayOku();
            }
        }));

        btnListe.setOnClickListener((new View.OnClickListener() {
            public void onClick(View v) {
                Liste(v);
            }
        }));

        tbStok.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // getItemAtPosition returns the adapter's data element, so the cast holds only
                // while the list is backed by MobStokOzetCL items, as Liste sets it up.
                MobStokOzetCL itemValue = (MobStokOzetCL) parent.getItemAtPosition(position);

                // The message joins name, code and id with dashes, so an item with Adi "Vida",
                // Kodu 12 and Id 5 shows "Vida-12-5".
                Common.MesajUyari(view.getContext(), "", itemValue.Adi + "-" + itemValue.Kodu + "-" + itemValue.Id);
            }

        });
        List<String> Renk = new ArrayList<String>();
        Renk.add("Mavi");
        Renk.add("Yeşil");
        Renk.add("Turuncu");
        Renk.add("Lacivert");

    }

    /**
     * Runs two chained requests: the license reply decides where the user request goes, and the
     * user reply fills the globals. An error at either step shows an alert and returns before any
     * global is changed.
     */
    private void ServisOku() {
        LisansGType LG = new LisansGType();
        LisansCType LC = new LisansCType();


        LG.LisansKodu = "DEMO";
        LG.LisansKodu = "YOUR_LICENSE_KEY";


        WSBaglan wsBaglan = new WSBaglan();
        // The request body is LG serialized to JSON; the code below reads HataVarMi and HataMesaj
        // on failure and GelenData on success.
        MobWebServisSonucCL ServisSonuc = wsBaglan.Istek(this, "http://license.example/MerkezServis/MerkezSV.svc/LisansOku", LG.JSonOlustur());


        if (ServisSonuc.HataVarMi) {
            Log.d("Servis Hata", ServisSonuc.HataMesaj);
            Common.MesajUyari(this, "", ServisSonuc.HataMesaj);
            return;
        }

        // Parses the license reply; its LisansVarMi flag decides whether the login step runs.
        LC = new LisansCType(ServisSonuc.GelenData);

        if (!LC.LisansVarMi) {
            Common.MesajUyari(this, "", ServisSonuc.HataMesaj);
            return;
        }


        if (LC.LisansVarMi) {
            MobGlobalCL.WSUrl = "http://" + LC.Url + "MobilServis/MobilTicariSV.svc/";
            MobGlobalCL.FtpURL = LC.FtpURL;
            MobGlobalCL.AndroidVersion = LC.AndroidVersion;
            MobGlobalCL.IosVersion = LC.IosVersion;

            // Login body; CalismaYili stays 2018 because the lines below replace only the license
            // code, user and password.
            MobUserGType UG = new MobUserGType();
            MobUserCType UC = new MobUserCType();
            UG.MobUserCLib.LisansKodu = "DEMO";
            UG.MobUserCLib.User = "DEMO";
            UG.MobUserCLib.Sifre = "DEMO";
            UG.MobUserCLib.CalismaYili = 2018;



            UG.MobUserCLib.LisansKodu = "YOUR_LICENSE_KEY";
            UG.MobUserCLib.User = "ADMIN";
            UG.MobUserCLib.Sifre = "YOUR_PASSWORD";


            // Reuses the same WSBaglan and overwrites ServisSonuc, so from here on the earlier
            // license result is no longer available.
            ServisSonuc = wsBaglan.Istek(this, MobGlobalCL.WSUrl + "UserOku", UG.JSonOlustur());

            if (ServisSonuc.HataVarMi) {
                Common.MesajUyari(this, "", ServisSonuc.HataMesaj);
                return;
            }


            UC = new MobUserCType(ServisSonuc.GelenData);


            // Copies the parsed login reply into static fields. Liste and both adapters read from
            // these, not from this activity.
            MobGlobalCL.MobYetkiCLibList = UC.MobYetkiCLibList;
            MobGlobalCL.MobCariOzetCLibList = UC.MobCariOzetCLibList;
            MobGlobalCL.MobStokOzetCLibList = UC.MobStokOzetCLibList;
            MobGlobalCL.MobParaCinsiList = UC.MobParaCinsiList;
            MobGlobalCL.MobDovizKuruList = UC.MobDovizKuruList;
            MobGlobalCL.CariKartPlasiyerId = UC.CariKartPlasiyerId;
            MobGlobalCL.CariKartPlasiyerAdi = UC.CariKartPlasiyerAdi;
            MobGlobalCL.CalismaYili = UC.CalismaYili;
            MobGlobalCL.SistemTarihi = UC.SistemTarihi;
            MobGlobalCL.SipFiyatYetki = UC.SipFiyatYetki;
            MobGlobalCL.SipStokDepodaVarMiKontrolYetki = UC.SipStokDepodaVarMiKontrolYetki;
            MobGlobalCL.SatisFtrFiyatYetki = UC.SatisFtrFiyatYetki;
            MobGlobalCL.SatisFtrIskYetki = UC.SatisFtrIskYetki;
            MobGlobalCL.SatisFtrIskOrani = UC.SatisFtrIskOrani;
            MobGlobalCL.AlisFtrFiyatYetki = UC.AlisFtrFiyatYetki;
            MobGlobalCL.AlisFtrIskYetki = UC.AlisFtrIskYetki;
            MobGlobalCL.KdvTuru = UC.KdvTuru;
            MobGlobalCL.SatirIskEksiltmeli = UC.SatirIskEksiltmeli;

            for (MobStokOzetCL SO : MobGlobalCL.MobStokOzetCLibList) {
            }
            for (MobCariOzetCL CO : MobGlobalCL.MobCariOzetCLibList) {
            }

            // Shows the stock count, for example "3 Adet Stok Var" when three summaries arrived.
            tbAdi.setText(MobGlobalCL.MobStokOzetCLibList.size() + " Adet Stok Var");
        }

    }

    /**
     * Writes a log marker before and after each of the three alerts, so the log shows when each
     * MesajUyari call returned.
     */
    private void MesajBilgiOku() {

        Log.d("Mesaj1", "Olacak1");
        Common.MesajUyari(this, "Mesaj Başlık1", "Mesajın içeriği Detay1");
        Log.d("Mesaj2", "Olacak2");
        Common.MesajUyari(this, "Mesaj Başlık2", "Mesajın içeriği Detay2");
        Log.d("Mesaj3", "Olacak3");
        Common.MesajUyari(this, "Mesaj Başlık3", "Mesajın içeriği Detay3");
        Log.d("Mesaj4", "Olacak4");

    }

    /**
     * Saves three keys and deletes User3, then reads User3 back, so tbAdi shows what DataOku
     * returns for a key that was just removed.
     */
    private void MesajOnayOku() {
        Common.DataKaydet(this, "User1", "ORNEK1");
        Common.DataKaydet(this, "User2", "ORNEK2");
        Common.DataKaydet(this, "User3", "ORNEK3");
        Common.DataSil(this, "User3");
        String User = Common.DataOku(this, "User3");
        tbAdi.setText(User);


        Log.d("MesajOnay1", "OlacakOnay1");
        // Each of the three prompts overwrites tbAdi, so only the last answer stays on screen; the
        // if and if-not pair covers both results.
        boolean Onay = Common.MesajOnay(this, "Baslık-Onay1", "Detay Emin misiniz1");
        if (Onay) {
            tbAdi.setText("Evet basıldı bilginize");
        }
        if (!Onay) {
            tbAdi.setText("Hayır basıldı");
        }

        Log.d("MesajOnay2", "OlacakOnay2");
        Onay = Common.MesajOnay(this, "Baslık-Onay2", "Detay Emin misiniz2");
        if (Onay) {
            tbAdi.setText("Evet basıldı bilginize");
        }
        if (!Onay) {
            tbAdi.setText("Hayır basıldı");
        }

        Log.d("MesajOnay3", "OlacakOnay3");
        Onay = Common.MesajOnay(this, "Baslık-Onay3", "Detay Emin misiniz3");
        if (Onay) {
            tbAdi.setText("Evet basıldı bilginize");
        }
        if (!Onay) {
            tbAdi.setText("Hayır basıldı");
        }

        Log.d("MesajOnay4", "OlacakOnay4");
    }

    private void Liste(View v) {
        // Shows the Android version name first; the list below is filled from the global stock
        // list.
        tbAdi.setText(Common.AndroidVersiyonName(this));

        List<String> Renk = new ArrayList<String>();
        Renk.add("Mavi");
        Renk.add("Yeşil");
        Renk.add("Turuncu");
        Renk.add("Lacivert");


        // Builds the adapter over the same global list that getView indexes, so the row count and
        // the row contents come from the same data.
        MyStokListeAdapter StokListe = new MyStokListeAdapter(this, R.layout.list_view_saitr, MobGlobalCL.MobStokOzetCLibList);
        tbStok.setAdapter(StokListe);

        Spinner tbRenk = (Spinner) findViewById(R.id.spinner);

    }


    /**
     * Stock rows for tbStok; each row shows the code and the name of one stock summary.
     */
    public class MyStokListeAdapter extends ArrayAdapter {

        public MyStokListeAdapter(Context context, int textViewResourceId,
                                  List data) {
            super(context, textViewResourceId, data);
        }

        /**
         * Reads MobGlobalCL.MobStokOzetCLibList by position rather than the adapter's own data.
         * The two must be the same list, or a position can point past the end of the global list.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            View row = convertView;

            // Inflates only when the ListView has no recycled row to hand back; passing false
            // leaves attaching the row to the ListView.
            if (row == null) {
                row = getLayoutInflater().inflate(R.layout.list_view_saitr, parent, false);
            }
            TextView labelStokKodu = (TextView) row.findViewById(R.id.stokozet_kodu);
            TextView labelStokAdi = (TextView) row.findViewById(R.id.stokozet_adi);

            // The code goes through ObjeDonustur.LinaString before display, while the name is set
            // unchanged.
            labelStokKodu.setText(ObjeDonustur.LinaString(MobGlobalCL.MobStokOzetCLibList.get(position).Kodu));
            labelStokAdi.setText(MobGlobalCL.MobStokOzetCLibList.get(position).Adi);
            return row;
        }
    }


    /**
     * Spinner adapter for cari summaries; the closed spinner and its dropdown both build rows
     * through createItemView, so they look the same.
     */
    public class MyStokListeSpinnerAdapter extends ArrayAdapter {
        final Context mContext;
        final LayoutInflater mInflater;
        final int mResource;
        final List<MobCariOzetCL> items;

        public MyStokListeSpinnerAdapter(Context context, int resource, List objects) {
            // The text-view id 0 is never used, because both view methods are overridden and never
            // call the base row builder.
            super(context, resource, 0, objects);
            mContext = context;
            mInflater = LayoutInflater.from(context);
            mResource = resource;
            // Stores the raw list as List<MobCariOzetCL>; any element of another type fails only
            // when createItemView casts it on get.
            items = objects;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, convertView, parent);
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, convertView, parent);
        }

        // Inflates a new row showing the cari's id and title.
        private View createItemView(int position, View convertView, ViewGroup parent) {
            final View view = mInflater.inflate(mResource, parent, false);

            final TextView labelStokKodu = (TextView) view.findViewById(R.id.stokozet_kodu);
            final TextView labelStokAdi = (TextView) view.findViewById(R.id.stokozet_adi);

            // Reads from the list given to the constructor, unlike MyStokListeAdapter, which reads
            // from the global list.
            final MobCariOzetCL data = items.get(position);

            labelStokKodu.setText(ObjeDonustur.LinaString(data.Id));
            labelStokAdi.setText(data.Unvani);
            return view;
        }

    }
}
