/*
 * Runs the purchase dispatch note form as three fragment tabs, either for a new note or for
 * editing one chosen in the list screen. All shared form data lives in static fields of
 * IrsaliyeCL, which onCreate resets and then fills from intent extras (YENIIRSALIYEALIS) or from
 * the "IrsOku" service response (IRSALIYEALISDUZENLEME). The ViewPager is wired by
 * SayfaGosterimiAyarlari only after that data is ready, so the fragments read filled state.
 * Selecting a tab moves the pager and calls TasinanVeriyiGoster on that tab's fragment.
 * PagerAdapter keeps tab1 to tab3 pointing at the fragment instances the pager actually uses.
 */
package com.calbevan.ticari.Irsaliye.CIslem;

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
import com.calbevan.ticari.Irsaliye.CLib.IrsaliyeCL;
import com.calbevan.ticari.Irsaliye.CLib.MobIrsHareketCL;
import com.calbevan.ticari.Irsaliye.CType.MobIrsOkuCType;
import com.calbevan.ticari.Irsaliye.CType.MobIrsOkuGType;
import com.calbevan.ticari.Menu.YanMenu;
import com.calbevan.ticari.R;
import com.calbevan.ticari.Stok.CLib.MobStokKartCL;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.Utility.ServisIstek;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.util.ArrayList;

//TabLayout ile 3 ayrı fragment gösteren alış irsaliye fişi ekranı
public class IrsaliyeAlisFis extends YanMenu {
    /**
     * Context used for the service call and for messages.
     */
    AppCompatActivity pActivity;
    TabLayout tabLayout;

    /**
     * Initial instances. PagerAdapter replaces them with the fragments the pager attaches, so tab
     * callbacks reach the ones on screen.
     */
    IrsaliyeAlisFisBaslik tab1 = new IrsaliyeAlisFisBaslik();
    IrsaliyeAlisFisDetay tab2 = new IrsaliyeAlisFisDetay();
    IrsaliyeAlisFisUrunGiris tab3 = new IrsaliyeAlisFisUrunGiris();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.irsaliye_alisfis);

        pActivity = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tabLayout = (TabLayout) findViewById(R.id.tabLayoutIrsaliyeAlisFis);

        // Three tabs are added, and this count is passed to PagerAdapter, matching its getItem
        // cases 0 to 2.
        tabLayout.addTab(tabLayout.newTab().setText("CARI BASLIK"));
        tabLayout.addTab(tabLayout.newTab().setText("DETAY KALEMLER"));
        tabLayout.addTab(tabLayout.newTab().setText("ÜRÜN STOK GİRİŞİ"));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        final TextView tvIrsaliyeAlisBaslik = findViewById(R.id.tvIrsaliyeAlisFisBaslik);
        // The title stays empty for an ISLEMTURU that matches neither branch below, and in that
        // case the pager is never set up.
        tvIrsaliyeAlisBaslik.setText("");

        //Başlangıç değerleri
        IrsaliyeCL.KayitVarMi = false;
        // The shared static state is reset each time the screen opens, so values from a previously
        // opened note are not carried over.
        IrsaliyeCL.Id = 0L;
        IrsaliyeCL.FisNo = 0L;
        IrsaliyeCL.IrsaliyeTarihi = "";
        IrsaliyeCL.Aciklama = "";
        IrsaliyeCL.CariId = 0L;
        IrsaliyeCL.UrunIslemTuru = "";
        IrsaliyeCL.MobCariOzetCLib = new MobCariOzetCL();
        IrsaliyeCL.MobCariKartCLib = new MobCariKartCL();
        IrsaliyeCL.MobStokKartCLib = new MobStokKartCL();
        IrsaliyeCL.MobIrsHareketCLib = new MobIrsHareketCL();
        IrsaliyeCL.MobIrsHareketListCLib = new ArrayList<MobIrsHareketCL>();
        IrsaliyeCL.YzcVeri = new ArrayList<>(); //Sol taraftaki YZC veriler için

        String sIslemTuru = ObjeDonustur.LinaString(getIntent().getStringExtra("ISLEMTURU"));

        if (sIslemTuru.equals("YENIIRSALIYEALIS")) {
            String sCariOzetBilgi = ObjeDonustur.LinaString(getIntent().getStringExtra("CARIOZETBILGI"));
            // The account summary is rebuilt from the string extra, and its Id becomes CariId
            // below.
            IrsaliyeCL.MobCariOzetCLib = new MobCariOzetCL(sCariOzetBilgi);

            tvIrsaliyeAlisBaslik.setText("Yeni Alış İrsaliye Fiş Girişi");
            IrsaliyeCL.KayitVarMi = false;
            IrsaliyeCL.Id = 0L;
            IrsaliyeCL.FisNo = 0L;
            // A new note is dated with MobGlobalCL.SistemTarihi, with Id and FisNo 0 and
            // KayitVarMi false. The edit path sets KayitVarMi true instead.
            IrsaliyeCL.IrsaliyeTarihi = MobGlobalCL.SistemTarihi;
            IrsaliyeCL.Aciklama = "";
            IrsaliyeCL.CariId = IrsaliyeCL.MobCariOzetCLib.Id;
            IrsaliyeCL.IrsaliyeSeri = "";
            IrsaliyeCL.IrsaliyeNo = 0L;

            // On this path the pager is set up immediately, since no server data is needed.
            SayfaGosterimiAyarlari(); //Fragmentleri göstermek için
        }

        if (sIslemTuru.equals("IRSALIYEALISDUZENLEME")) {
            // The Id sent as text by the list screen is parsed back to a long.
            long nIrsaliyeAlisId = ObjeDonustur.LinaLong(getIntent().getStringExtra("IRSALIYEALISID"));
            tvIrsaliyeAlisBaslik.setText("Alış İrsaliye Fiş Düzenleme");
            // On this path the pager is set up only in the service callback, after the note is
            // loaded.
            IrsaliyeOkuOnline(nIrsaliyeAlisId);
        }


    }

    //Viewpager ve fragmentlerin ayarlandığı kısım (Tabların gidip geldiği kısım)
    private void SayfaGosterimiAyarlari() {
        final ViewPager viewPager = findViewById(R.id.viewPagerIrsaliyeAlisFis);
        // The page count comes from the tab layout, which is 3 here.
        final IrsaliyeAlisFis.PagerAdapter adapter = new IrsaliyeAlisFis.PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swiping pages updates the selected tab, and the tab listener below moves the pager,
        // keeping the two in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());

                // After the pager moves, the fragment at that position refreshes itself from
                // IrsaliyeCL, so changes made on one tab show on another.
                if (tab.getPosition() == 0) {
                    tab1.TasinanVeriyiGoster();
                }

                if (tab.getPosition() == 1) {
                    tab2.TasinanVeriyiGoster();
                }
                if (tab.getPosition() == 2) {
                    tab3.TasinanVeriyiGoster();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    //Bir irsaliyenin bilgilerini almak için fonksiyonumuz oluşturuldu Start
    private void IrsaliyeOkuOnline(long nIrsaliyeAlisId) {

        MobIrsOkuGType Servis = new MobIrsOkuGType();
        MobIrsOkuCType DonenVeri = new MobIrsOkuCType();

        //Lisans kontrolü için Start
        Servis.MobUserCLib.LisansKodu = MobGlobalCL.LisansKodu;
        Servis.MobUserCLib.User = MobGlobalCL.UserKodu;
        Servis.MobUserCLib.Sifre = MobGlobalCL.UserSifre;
        Servis.MobUserCLib.CalismaYili = MobGlobalCL.CalismaYili;
        Servis.MobUserCLib.SistemTarihi = MobGlobalCL.SistemTarihi;
        //Lisans kontrolü için End

        Servis.IrsFisId = nIrsaliyeAlisId;

        String Url = MobGlobalCL.WSUrl + "IrsOku";
        String Gonder = Servis.JSonOlustur().toString();
        ServisIstek asyncTask = (ServisIstek) new ServisIstek(pActivity, new ServisIstek.AsyncResponse() {
            @Override
            public void processFinish(String result) {
                // Same error convention as the list screen: a "HATA:1071" first part shows parts 1
                // and 2 joined with "-".
                String[] DonenDegerler = result.split("@@@");
                if (DonenDegerler[0].equals("HATA:1071")) {
                    Common.MesajUzunGoster(pActivity, DonenDegerler[1] + "-" + DonenDegerler[2]);
                } else {
                    MobIrsOkuCType DonenVeri = new MobIrsOkuCType(result);
                    if (DonenVeri.MobGeriBildirimCLib.GeriBildirimVarMi) {
                        Common.MesajUzunGoster(pActivity, DonenVeri.MobGeriBildirimCLib.Aciklama);
                    } else {
                        //Servisten gelen veriyi değişkenlere atayacağız
                        OkunanIrsaliyeBilgileriniDegiskenlereAta(DonenVeri);
                        SayfaGosterimiAyarlari(); //Sayfaların gösterilmesini sağlıyoruz
                    }
                }
            }
        }).execute(Url, Gonder);
    } //İrsaliye Okuma fonksiyonu end

    //Okunan irsaliye bilgilerinin değişkenlere atandığı alan Start
    private void OkunanIrsaliyeBilgileriniDegiskenlereAta(MobIrsOkuCType DonenVeri) {
        //Cari veriler start
        IrsaliyeCL.MobCariOzetCLib.Id = DonenVeri.MobCariKartCLib.Id;
        IrsaliyeCL.MobCariOzetCLib.Unvani = DonenVeri.MobCariKartCLib.Unvani;
        IrsaliyeCL.MobCariKartCLib = DonenVeri.MobCariKartCLib;
        //Cari veriler end

        //Irsaliye veriler start
        IrsaliyeCL.KayitVarMi = true;
        IrsaliyeCL.Id = DonenVeri.MobIrsFisCLib.Id;
        IrsaliyeCL.FisNo = DonenVeri.MobIrsFisCLib.FisNo;
        IrsaliyeCL.CariId = DonenVeri.MobIrsFisCLib.CariKartId;
        IrsaliyeCL.IrsaliyeTarihi = DonenVeri.MobIrsFisCLib.IrsaliyeTarihi;
        IrsaliyeCL.IrsaliyeSeri = DonenVeri.MobIrsFisCLib.EvrakSeri;
        IrsaliyeCL.IrsaliyeNo = DonenVeri.MobIrsFisCLib.EvrakNo;
        IrsaliyeCL.Aciklama = DonenVeri.MobIrsFisCLib.Aciklama;
        // The movement list and YzcVeri below are taken from the response object as they stand.
        IrsaliyeCL.MobIrsHareketListCLib = DonenVeri.MobIrsHareketCLibList;
        //Irsaliye veriler end

        //YzcVeri start (Sol taraftaki verileri listeye atıyoruz)
        IrsaliyeCL.YzcVeri = DonenVeri.YzcVeri; //Sol taraftaki YZC veriler için
        //YzcVeri end
    } //Okunan irsaliye bilgilerinin değişkenlere atandığı alan End

    public class PagerAdapter extends FragmentPagerAdapter {

        /**
         * Number of pages the pager shows, taken from the tab count.
         */
        int numberOfTabs;

        public PagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            numberOfTabs = NumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0: // fragment # 0 - This will show the first tab
                    // FragmentPagerAdapter calls getItem only when it has no fragment for the
                    // position yet, and the new one is stored in the matching field.
                    tab1 = new IrsaliyeAlisFisBaslik();
                    return tab1;

                case 1: // fragment # 1 - This will show the second tab
                    tab2 = new IrsaliyeAlisFisDetay();
                    return tab2;

                case 2: // fragment # 2 - This will show the third tab
                    tab3 = new IrsaliyeAlisFisUrunGiris();
                    return tab3;

                default:
                    // Positions past 2 return null; with a count of 3 the pager does not ask for
                    // them.
                    return null;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // instantiateItem can return an already existing fragment without calling getItem, so
            // the fields are reassigned here to track that instance.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) tab1 = (IrsaliyeAlisFisBaslik) fragment;
            if (position == 1) tab2 = (IrsaliyeAlisFisDetay) fragment;
            if (position == 2) tab3 = (IrsaliyeAlisFisUrunGiris) fragment;
            return fragment;
        }
        @Override
        public int getCount() {
            return numberOfTabs;
        }
    }

    /**
     * Contract for refreshing a tab from the shared IrsaliyeCL data. onTabSelected calls this
     * method on tab1, tab2 or tab3.
     */
    public interface IrsaliyeAlisVeriTasima {
        void TasinanVeriyiGoster();
    }

}
