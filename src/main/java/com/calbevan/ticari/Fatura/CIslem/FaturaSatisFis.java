/*
 * Runs the sales invoice screen: a header tab, a detail-lines tab and, outside the two inspection
 * modes, a product-entry tab. onCreate clears the static FaturaCL fields, then uses the ISLEMTURU
 * extra to either prepare a new invoice (next number from the local database or the web service)
 * or load an existing one by id into FaturaCL. The tab fragments share data only through FaturaCL.
 * SayfaGosterimiAyarlari builds the pager only after that data is in place. On the online paths
 * this happens inside the ServisIstek callback, so the pager appears only when the reply arrives
 * and is valid.
 */
package com.calbevan.ticari.Fatura.CIslem;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.calbevan.ticari.Cari.CLib.MobCariKartCL;
import com.calbevan.ticari.Cari.CLib.MobCariOzetCL;
import com.calbevan.ticari.Cari.CLib.MobCariSubeCL;
import com.calbevan.ticari.DataBase.DbCariKart;
import com.calbevan.ticari.DataBase.DbCariSube;
import com.calbevan.ticari.DataBase.DbFaturaFis;
import com.calbevan.ticari.DataBase.DbFaturaHareket;
import com.calbevan.ticari.DataBase.DbFaturaKdvIcmal;
import com.calbevan.ticari.Fatura.CLib.FaturaCL;
import com.calbevan.ticari.Fatura.CLib.MobFtrFisCL;
import com.calbevan.ticari.Fatura.CLib.MobFtrHareketCL;
import com.calbevan.ticari.Fatura.CType.MobFtrOkuCType;
import com.calbevan.ticari.Fatura.CType.MobFtrOkuGType;
import com.calbevan.ticari.Fatura.CType.MobFtrSonNoOkuCType;
import com.calbevan.ticari.Fatura.CType.MobFtrSonNoOkuGType;
import com.calbevan.ticari.Menu.YanMenu;
import com.calbevan.ticari.R;
import com.calbevan.ticari.Stok.CLib.MobStokKartCL;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.Utility.ServisIstek;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends YanMenu and keeps the current fragment instances so tab changes can tell the visible
 * fragment to redraw from FaturaCL.
 */
public class FaturaSatisFis extends YanMenu
{
	/**
	 * Holds this activity for use as the context inside the anonymous ServisIstek callbacks, where
	 * this means the callback object.
	 */
	AppCompatActivity pActivity;
	TabLayout tabLayout;

    /**
     * These first instances are only placeholders. The adapter replaces them in getItem and
     * instantiateItem, so the tab listener reaches the fragments actually attached to the pager.
     */
    FaturaSatisFisBaslik tab1 = new FaturaSatisFisBaslik();
    FaturaSatisFisDetay tab2 = new FaturaSatisFisDetay();
    FaturaSatisFisUrunGiris tab3 = new FaturaSatisFisUrunGiris();

    //Interface Durumları
    public interface FaturaSatisVeriTasima
    {
        /**
         * The tab listener calls a method of this name on the fragment of the newly selected tab
         * so it can refill its views from FaturaCL.
         */
        void TasinanVeriyiGoster();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.fatura_satisfis);
	    this.pActivity = this;

        //Giriş Tipi Parametre Toplama
        String sIslemTuru = ObjeDonustur.LinaString(getIntent().getStringExtra("ISLEMTURU"));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Fragmant Ekranları Tanıtma ve Ekleme
        tabLayout = findViewById(R.id.tabLayoutFaturaSatisFis);
        // Tab order must match the adapter positions: 0 header, 1 lines, 2 product entry. The two
        // inspection modes add only two tabs, so the adapter receives a count of 2 and never
        // creates position 2.
        tabLayout.addTab(tabLayout.newTab().setText("CARI BASLIK"));
        tabLayout.addTab(tabLayout.newTab().setText("DETAY KALEMLER"));
        if (sIslemTuru.equals("ACIKFATURASATISINCELEME") || sIslemTuru.equals("SATISFATURASATISINCELEME") )
        {
        }
        else
        {
            tabLayout.addTab(tabLayout.newTab().setText("ÜRÜN STOK GİRİŞİ"));
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        TextView tvFaturaSatisBaslik = findViewById(R.id.tvFaturaSatisFisBaslik);
        tvFaturaSatisBaslik.setText("");

        //Classtaki Tüm Public Değerleri Boşaltma
        FaturaCL.KayitVarMi = false;
        // FaturaCL is static and outlives this activity, so every field is reset here to keep
        // values from a previously opened invoice off this screen. FaturaSeri and FaturaNo are set
        // by the branches further down.
        FaturaCL.FisId = 0;
        FaturaCL.FisNo = 0;
        FaturaCL.FaturaTarihi = "";
        FaturaCL.VadeTarihi = "";
        FaturaCL.ParaCinsi = "";
        FaturaCL.DKuru = new BigDecimal("0");
        FaturaCL.Aciklama = "";
        FaturaCL.CariId = 0;
        FaturaCL.CariSubeId = 0;
        FaturaCL.SatirIskEksiltmeli = 0;
        FaturaCL.OdemeDurumu = 0;
        FaturaCL.TahsilatMakbuzSeri = "";
        FaturaCL.TahsilatMakbuzNo = 0;
        FaturaCL.NakitTahsilat = new BigDecimal("0");
        FaturaCL.KrediKartTahsilat = new BigDecimal("0");
        FaturaCL.KdvTuru = 0;
        FaturaCL.UrunIslemTuru = "";
        // Both flags default to true. Only the two inspection modes set them to false.
        FaturaCL.Kaydedilebilir = true;
        FaturaCL.IptalEdilebilir = true;

        //Global Objelerin Başlatılması
        FaturaCL.MobCariOzetCLib = new MobCariOzetCL();
        // Fresh lists and objects, so the fragments find empty collections rather than ones filled
        // by an earlier screen.
        FaturaCL.MobCariSubeListCLib = new ArrayList<>();
        FaturaCL.MobCariKartCLib = new MobCariKartCL();
        FaturaCL.MobStokKartCLib = new MobStokKartCL();
        FaturaCL.MobFtrHareketCLib = new MobFtrHareketCL();
        FaturaCL.MobFtrHareketListCLib = new ArrayList<>();
        FaturaCL.MobFtrKdvIcmalListCLib = new ArrayList<>();
        FaturaCL.YzcVeri = new ArrayList<>();

        //Sayfa İlk Yüklenmesinde Yapılacaklar
        if (sIslemTuru.equals("YENIFATURASATIS"))
        {
            // New-invoice mode takes the chosen branch id and the customer summary as strings from
            // the intent. The summary text goes into the MobCariOzetCL constructor.
            long nCariSubeId = ObjeDonustur.LinaLong(getIntent().getStringExtra("CARISUBEID"));
            String sCariOzetBilgi = ObjeDonustur.LinaString(getIntent().getStringExtra("CARIOZETBILGI"));
            FaturaCL.MobCariOzetCLib = new MobCariOzetCL(sCariOzetBilgi);
            try
            {
                String sCariSubeJsonBilgi = ObjeDonustur.LinaString(getIntent().getStringExtra("CARISUBELISTBILGI"));
                // Expects an object holding the array MobCariSubeCLibList. Each element is turned
                // back into text for the MobCariSubeCL constructor. A JSONException is swallowed,
                // so the branch list keeps whatever entries were added before the failure,
                // possibly none.
                JSONObject JSonListeObje = new JSONObject(sCariSubeJsonBilgi);
                JSONArray JSonList = new JSONArray();
                JSonList = JSonListeObje.getJSONArray("MobCariSubeCLibList");
                int nAdet = JSonList.length();
                for (int i=0; i<nAdet; i++)
                {
                    JSONObject JSonObje = JSonList.getJSONObject(i);
                    MobCariSubeCL MobCariSubeCLib = new MobCariSubeCL(JSonObje.toString());
                    FaturaCL.MobCariSubeListCLib.add(MobCariSubeCLib);
                }
            }
            catch (JSONException e) {
            }

            tvFaturaSatisBaslik.setText("Yeni Satış Fatura Fiş Girişi");
            FaturaCL.KayitVarMi = false;
            FaturaCL.FisId = 0;
            FaturaCL.FisNo = 0;
            // A new invoice starts with both invoice and due date equal to the global system date.
            FaturaCL.FaturaTarihi = MobGlobalCL.SistemTarihi;
            FaturaCL.VadeTarihi = MobGlobalCL.SistemTarihi;
            FaturaCL.Aciklama = "";
            FaturaCL.ParaCinsi = "";
            FaturaCL.DKuru = new BigDecimal("0");
            FaturaCL.OdemeDurumu = 0;
            // The customer id comes from the parsed summary, so this line must run after
            // MobCariOzetCLib is rebuilt above.
            FaturaCL.CariId = FaturaCL.MobCariOzetCLib.Id;
            FaturaCL.CariSubeId = nCariSubeId;
            // Line-discount and VAT settings are copied from the global defaults for new invoices.
            FaturaCL.SatirIskEksiltmeli = MobGlobalCL.SatirIskEksiltmeli;
            FaturaCL.KdvTuru = MobGlobalCL.KdvTuru;
            FaturaCL.TahsilatMakbuzSeri = "";
            FaturaCL.TahsilatMakbuzNo = 0;
            FaturaCL.NakitTahsilat = new BigDecimal("0");
            FaturaCL.KrediKartTahsilat = new BigDecimal("0");
            FaturaCL.FaturaSeri = "";
            FaturaCL.FaturaNo = 0;

            //Mobil Ftr Son No
            MobFtrSonNoOkuGType MobFtrSonNoOkuGLib = new MobFtrSonNoOkuGType();
            MobFtrSonNoOkuCType MobFtrSonNoOkuCLib = new MobFtrSonNoOkuCType();

            //Eğer Offline ise
            if (MobGlobalCL.OffLineVarMi)
            {
                // Offline, the full customer card is read from the local table by the summary's
                // id.
                DbCariKart DbCariKartLib = new DbCariKart(this);
                FaturaCL.MobCariKartCLib = DbCariKartLib.OkuId(FaturaCL.MobCariOzetCLib.Id);
                DbCariKartLib.close();

                //Mobil Faturadan serino çekilip işleme eklenecek
                DbFaturaFis DbFaturaFisLib = new DbFaturaFis(this);
                // Reads local invoices with type code 52. The loop overwrites on each pass, so the
                // series and number of the last element returned win. For example, records
                // numbered 10, 11, 12 in that order leave 12, which becomes 13 below.
                List<MobFtrFisCL> MobFtrFisCList = DbFaturaFisLib.Liste(52);
                DbFaturaFisLib.close();
                for (MobFtrFisCL MobFtrFisCLib: MobFtrFisCList)
                {
                    FaturaCL.FaturaSeri = MobFtrFisCLib.EvrakSeri;
                    FaturaCL.FaturaNo = MobFtrFisCLib.EvrakNo;
                }
                // When no local invoice exists, or the last one has number 0, the number falls
                // back to the global last sales invoice series and number.
                if (FaturaCL.FaturaNo == 0 )
                {
                    FaturaCL.FaturaNo = MobGlobalCL.SonSatisFaturaNo;
                    FaturaCL.FaturaSeri = MobGlobalCL.SonSatisFaturaSeri;
                }
                // Turns the last used number into the next one. For example, SonSatisFaturaNo 41
                // gives 42.
                FaturaCL.FaturaNo = FaturaCL.FaturaNo + 1;
                // The pager is built only after numbering is complete, so the header fragment
                // reads the final series and number.
                SayfaGosterimiAyarlari();

            }

            //Eğer Online ise
            if (!MobGlobalCL.OffLineVarMi)
            {
                //Online son fatura no okuma
                SonFaturaNoGosterOnline();

            }

        }

        //Sayfa İlk Yüklenmesinde Yapılacaklar
        if (sIslemTuru.equals("FATURASATISDUZENLEME") || sIslemTuru.equals("ACIKFATURASATISINCELEME") || sIslemTuru.equals("SATISFATURASATISINCELEME") )
        {
            // Edit and both inspection modes load an existing invoice by the id passed in the
            // intent.
            long nFaturaSatisId = ObjeDonustur.LinaLong(getIntent().getStringExtra("FATURASATISID"));
            if (sIslemTuru.equals("FATURASATISDUZENLEME"))  { tvFaturaSatisBaslik.setText("Satış Fatura Fiş Düzenleme");   }
            else if (sIslemTuru.equals("ACIKFATURASATISINCELEME"))
            {
                tvFaturaSatisBaslik.setText("Açık Fatura İnceleme");
                // Inspection modes block saving and cancelling through these shared flags, which
                // the fragments can read from FaturaCL.
                FaturaCL.Kaydedilebilir = false;
                FaturaCL.IptalEdilebilir = false;
            }
            else if (sIslemTuru.equals("SATISFATURASATISINCELEME"))
            {
                tvFaturaSatisBaslik.setText("Satış Fatura İnceleme");
                FaturaCL.Kaydedilebilir = false;
                FaturaCL.IptalEdilebilir = false;
            }

            // A container filled here from the local tables, in the same shape the online read
            // parses from the service reply, so one helper can copy either into FaturaCL.
            MobFtrOkuCType MobFtrOkuCLib = new MobFtrOkuCType();

            //Eğer Offline ise
            if (MobGlobalCL.OffLineVarMi)
            {
                DbFaturaFis DbFaturaFisLib = new DbFaturaFis(this);
                MobFtrOkuCLib.MobFtrFisCLib = DbFaturaFisLib.OkuId(nFaturaSatisId);
                // The customer card, branches, lines and VAT summary are read only when the
                // invoice record exists. The copy below runs either way.
                if (MobFtrOkuCLib.MobFtrFisCLib.KayitVarMi)
                {
                    DbCariKart DbCariKartLib = new DbCariKart(this);
                    // The card and branch list are read by the invoice's customer id. The lines
                    // and VAT summary below are read by the invoice's own id.
                    MobFtrOkuCLib.MobCariKartCLib = DbCariKartLib.OkuId(MobFtrOkuCLib.MobFtrFisCLib.CariKartId);
                    DbCariKartLib.close();

                    DbCariSube DbCariSubeLib = new DbCariSube(this);
                    MobFtrOkuCLib.MobCariSubeCLibList = DbCariSubeLib.Liste(MobFtrOkuCLib.MobFtrFisCLib.CariKartId);
                    DbCariSubeLib.close();

                    DbFaturaHareket DbFaturaHareketLib = new DbFaturaHareket(this);
                    MobFtrOkuCLib.MobFtrHareketCLibList = DbFaturaHareketLib.FisHareketListe(MobFtrOkuCLib.MobFtrFisCLib.Id);
                    DbFaturaHareketLib.close();

                    DbFaturaKdvIcmal DbFaturaKdvIcmalLib = new DbFaturaKdvIcmal(this);
                    MobFtrOkuCLib.MobFtrKdvIcmalCLibList = DbFaturaKdvIcmalLib.FisKdvListe(MobFtrOkuCLib.MobFtrFisCLib.Id);
                    DbFaturaKdvIcmalLib.close();
                }

                // The invoice table is closed only after all dependent reads are done.
                DbFaturaFisLib.close();

                // FaturaCL must be filled before SayfaGosterimiAyarlari creates the fragments.
                OkunanSatisFaturasiBilgileriniDegiskenlereAta(MobFtrOkuCLib);
                SayfaGosterimiAyarlari();
            }

            //Eğer Online ise
            if (!MobGlobalCL.OffLineVarMi)
            {
                // The online read is asynchronous. onCreate returns at once, and the pager is
                // built later in the callback.
                SatisFaturasiOkuOnline(nFaturaSatisId);
            }

        }

	}

    /**
     * Wires the pager to an adapter sized to the current tab count and links swipes and tab taps
     * in both directions. On each selection it tells the matching fragment to redraw from
     * FaturaCL. Each load path calls it once, after the invoice data is ready.
     */
    @SuppressWarnings("deprecation")
    private void SayfaGosterimiAyarlari()
    {
        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewPagerFaturaSatisFis);
        // The tab count is read now, so tabs added later would not reach the adapter.
        final PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Keeps the tab indicator in step when the user swipes pages.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                viewPager.setCurrentItem(tab.getPosition());
                // Positions map one-to-one to tab1, tab2 and tab3. Position 2 can be selected only
                // when the third tab was added.
                if (tab.getPosition() == 0)
                {
                    tab1.TasinanVeriyiGoster();
                }
                if (tab.getPosition() == 1)
                {
                    tab2.TasinanVeriyiGoster();
                }
                if (tab.getPosition() == 2)
                {
                    tab3.TasinanVeriyiGoster();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    //Local Fragmentclass.
    public class PagerAdapter extends FragmentPagerAdapter
    {
        /**
         * Fixed at construction and returned by getCount. It is 2 or 3 depending on the mode.
         */
        int numberOfTabs;
        private PagerAdapter(FragmentManager fm, int NumOfTabs)
        {
            super(fm);
            this.numberOfTabs = NumOfTabs;
        }
        @Override
        public Fragment getItem(int position) {
            // Each newly created fragment is also stored in the activity field, so later refresh
            // calls reach it.
            switch (position) {
                case 0:
                    tab1 = new FaturaSatisFisBaslik();
                    return tab1;
                case 1:
                    tab2 = new FaturaSatisFisDetay();
                    return tab2;
                case 2:
                    tab3 = new FaturaSatisFisUrunGiris();
                    return tab3;
                default:
                    // Not reached while the tab count stays at 3 or fewer.
                    return null;
            }
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter may hand back a fragment already held by the FragmentManager
            // without calling getItem, for example after the activity is recreated. The fields are
            // reassigned here so they point at that attached instance.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) tab1 = (FaturaSatisFisBaslik) fragment;
            if (position == 1) tab2 = (FaturaSatisFisDetay) fragment;
            if (position == 2) tab3 = (FaturaSatisFisUrunGiris) fragment;
            return fragment;
        }
        @Override
        public int getCount() {
            return numberOfTabs;
        }
    }

    //SATIŞ FATURASI İŞLEMLERİ
    private void SonFaturaNoGosterOnline()
    {
        // Builds the last-number request from the global login and period values and asks for type
        // code 52. It then posts it as JSON to the FtrSonNoOku endpoint of the configured service
        // URL.
        MobFtrSonNoOkuGType MobFtrSonNoOkuGLib = new MobFtrSonNoOkuGType();

        MobFtrSonNoOkuGLib.MobUserCLib.LisansKodu = MobGlobalCL.LisansKodu;
        MobFtrSonNoOkuGLib.MobUserCLib.User = MobGlobalCL.UserKodu;
        MobFtrSonNoOkuGLib.MobUserCLib.Sifre = MobGlobalCL.UserSifre;
        MobFtrSonNoOkuGLib.MobUserCLib.CalismaYili = MobGlobalCL.CalismaYili;
        MobFtrSonNoOkuGLib.MobUserCLib.SistemTarihi = MobGlobalCL.SistemTarihi;
        MobFtrSonNoOkuGLib.FaturaIslemTuru = 52;
        String sPostUrl = MobGlobalCL.WSUrl + "FtrSonNoOku";
        String sGonderilenVeri = MobFtrSonNoOkuGLib.JSonOlustur().toString();
        ServisIstek servisIstek = (ServisIstek) new ServisIstek(pActivity, new ServisIstek.AsyncResponse()
        {
            @Override
            public void processFinish(String sonuc) {
                // The reply is split on "@@@". When the first part is "HATA:1071", parts 1 and 2
                // are shown as the message, which assumes at least three parts. Any other reply is
                // parsed whole.
                String [] DonenDegerler = sonuc.split("@@@");
                if (DonenDegerler[0].equals("HATA:1071"))
                {
                    Common.MesajUzunGoster(pActivity,DonenDegerler[1] + "-" +  DonenDegerler[2]);
                }
                else
                {
                    MobFtrSonNoOkuCType MobFtrSonNoOkuCLib = new MobFtrSonNoOkuCType(sonuc);
                    // A feedback message from the service is shown, and the pager is then not
                    // built.
                    if (MobFtrSonNoOkuCLib.MobGeriBildirimCLib.GeriBildirimVarMi)
                    {
                        Common.MesajUzunGoster(pActivity, MobFtrSonNoOkuCLib.MobGeriBildirimCLib.Aciklama);
                    }
                    else
                    {
                        FaturaCL.FaturaSeri = MobFtrSonNoOkuCLib.FaturaSeri;
                        // The next number is the service's last number plus one. For example, a
                        // last FaturaNosu of 57 gives 58.
                        FaturaCL.FaturaNo = MobFtrSonNoOkuCLib.FaturaNosu + 1;
                        // The pager is created here, so it appears only after a valid reply.
                        SayfaGosterimiAyarlari();
                    }
                }
            }
        }).execute(sPostUrl,sGonderilenVeri );
    }

    private void SatisFaturasiOkuOnline(long nFaturaSatisId)
    {
        // Same login fields as the last-number request, plus the invoice id to read from the
        // FtrOku endpoint.
        MobFtrOkuGType MobFtrOkuGLib = new MobFtrOkuGType();

        MobFtrOkuGLib.MobUserCLib.LisansKodu = MobGlobalCL.LisansKodu;
        MobFtrOkuGLib.MobUserCLib.User = MobGlobalCL.UserKodu;
        MobFtrOkuGLib.MobUserCLib.Sifre = MobGlobalCL.UserSifre;
        MobFtrOkuGLib.MobUserCLib.CalismaYili = MobGlobalCL.CalismaYili;
        MobFtrOkuGLib.MobUserCLib.SistemTarihi = MobGlobalCL.SistemTarihi;
        MobFtrOkuGLib.FaturaIslemTuru = 52;
        MobFtrOkuGLib.FtrFisId = nFaturaSatisId;
        String sPostUrl = MobGlobalCL.WSUrl + "FtrOku";
        String sGonderilenVeri = MobFtrOkuGLib.JSonOlustur().toString();
        ServisIstek servisIstek = (ServisIstek) new ServisIstek(pActivity, new ServisIstek.AsyncResponse()
        {
            @Override
            public void processFinish(String sonuc) {
                // Same reply handling as the last-number call: an error-code reply or a feedback
                // message stops before the pager is built.
                String [] DonenDegerler = sonuc.split("@@@");
                if (DonenDegerler[0].equals("HATA:1071"))
                {
                    Common.MesajUzunGoster(pActivity,DonenDegerler[1] + "-" +  DonenDegerler[2]);
                }
                else
                {
                    MobFtrOkuCType MobFtrOkuCLib = new MobFtrOkuCType(sonuc);
                    if (MobFtrOkuCLib.MobGeriBildirimCLib.GeriBildirimVarMi)
                    {
                        Common.MesajUzunGoster(pActivity, MobFtrOkuCLib.MobGeriBildirimCLib.Aciklama);
                    }
                    else
                    {
                        // The copy runs before the pager is built so the fragments start from the
                        // loaded invoice.
                        OkunanSatisFaturasiBilgileriniDegiskenlereAta(MobFtrOkuCLib);
                        SayfaGosterimiAyarlari();
                    }
                }
            }
        }).execute(sPostUrl,sGonderilenVeri );
    }

    //Okuma sonucunda okunan faturayı FaturaCL classına ata
    private void OkunanSatisFaturasiBilgileriniDegiskenlereAta(MobFtrOkuCType MobFtrOkuCLib)
    {
        // Only the id and title of the summary object are updated. The summary itself stays the
        // instance created in onCreate. The card, branch list, line list, VAT list and YzcVeri are
        // assigned by reference from the read result.
        FaturaCL.MobCariOzetCLib.Id = MobFtrOkuCLib.MobCariKartCLib.Id;
        FaturaCL.MobCariOzetCLib.Unvani = MobFtrOkuCLib.MobCariKartCLib.Unvani;
        FaturaCL.MobCariKartCLib = MobFtrOkuCLib.MobCariKartCLib;
        FaturaCL.MobCariSubeListCLib = MobFtrOkuCLib.MobCariSubeCLibList;
        // Marks FaturaCL as holding an existing record, unlike the new-invoice path, which leaves
        // it false.
        FaturaCL.KayitVarMi = true;
        FaturaCL.FisId = MobFtrOkuCLib.MobFtrFisCLib.Id;
        FaturaCL.FisNo = MobFtrOkuCLib.MobFtrFisCLib.FisNo;
        FaturaCL.CariId = MobFtrOkuCLib.MobFtrFisCLib.CariKartId;
        FaturaCL.CariSubeId = MobFtrOkuCLib.MobFtrFisCLib.CariKartSubeId;
        FaturaCL.FaturaTarihi = MobFtrOkuCLib.MobFtrFisCLib.FaturaTarihi;
        FaturaCL.VadeTarihi = MobFtrOkuCLib.MobFtrFisCLib.VadeTarihi ;
        FaturaCL.FaturaSeri = MobFtrOkuCLib.MobFtrFisCLib.EvrakSeri;
        FaturaCL.FaturaNo = MobFtrOkuCLib.MobFtrFisCLib.EvrakNo;
        FaturaCL.ParaCinsi = MobFtrOkuCLib.MobFtrFisCLib.ParaCinsi;
        FaturaCL.DKuru = MobFtrOkuCLib.MobFtrFisCLib.DKuru;
        FaturaCL.Aciklama = MobFtrOkuCLib.MobFtrFisCLib.Aciklama;
        FaturaCL.SatirIskEksiltmeli = MobFtrOkuCLib.MobFtrFisCLib.SatirIskEksiltmeli;
        FaturaCL.KdvTuru = MobFtrOkuCLib.MobFtrFisCLib.KdvTuru;
        FaturaCL.OdemeDurumu = MobFtrOkuCLib.MobFtrFisCLib.OdemeDurumu;
        FaturaCL.TahsilatMakbuzSeri = MobFtrOkuCLib.MobFtrFisCLib.TahsilatMakbuzSeri;
        FaturaCL.TahsilatMakbuzNo = MobFtrOkuCLib.MobFtrFisCLib.TahsilatMakbuzNo;
        FaturaCL.NakitTahsilat = MobFtrOkuCLib.MobFtrFisCLib.NakitTahsilat;
        FaturaCL.KrediKartTahsilat = MobFtrOkuCLib.MobFtrFisCLib.KrediKartTahsilat;

        // The invoice lines, VAT summary and YzcVeri replace the empty lists set up in onCreate,
        // and the detail fragments read these.
        FaturaCL.MobFtrHareketListCLib = MobFtrOkuCLib.MobFtrHareketCLibList;
        FaturaCL.MobFtrKdvIcmalListCLib = MobFtrOkuCLib.MobFtrKdvIcmalCLibList;
        FaturaCL.YzcVeri = MobFtrOkuCLib.YzcVeri;
    }
}
