/*
 * Hosts a three-tab editor for a stock change fiş: a header tab, a detail lines tab and a product
 * stock entry tab, each a fragment in a ViewPager. onCreate first resets the static fields of
 * StokCL. It then fills them either for a new fiş, using the cari summary passed in the extras, or
 * for an existing fiş read by id from the local database. This state is set before the pager is
 * created. When a tab is selected, the activity calls TasinanVeriyiGoster on that tab's fragment.
 * The pager adapter keeps tab1 to tab3 pointing at the fragments the pager actually uses.
 */
package com.calbevan.ticari.Stok.CIslem;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.calbevan.ticari.Cari.CLib.MobCariKartCL;
import com.calbevan.ticari.Cari.CLib.MobCariOzetCL;
import com.calbevan.ticari.DataBase.DbCariKart;
import com.calbevan.ticari.DataBase.DbStokFis;
import com.calbevan.ticari.DataBase.DbStokHareket;
import com.calbevan.ticari.Menu.YanMenu;
import com.calbevan.ticari.R;
import com.calbevan.ticari.Stok.CLib.MobStokFisCL;
import com.calbevan.ticari.Stok.CLib.MobStokHareketCL;
import com.calbevan.ticari.Stok.CLib.MobStokKartCL;
import com.calbevan.ticari.Stok.CLib.StokCL;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.util.ArrayList;
import java.util.List;

public class StokDegisimFis extends YanMenu {


    /**
     * These first instances are replaced in PagerAdapter once the pager creates or restores its
     * fragments.
     */
    StokDegisimFisBaslik tab1=new StokDegisimFisBaslik();
    StokDegisimFisDetay tab2=new StokDegisimFisDetay();
    StokDegisimFisUrunGiris tab3=new StokDegisimFisUrunGiris();
    int nFisTuru=21;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stok_degisimfis);

        // Shows the up arrow in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TabLayout tabLayout=(TabLayout) findViewById(R.id.tabLayoutStokDegisimFis);
        tabLayout.addTab(tabLayout.newTab().setText("CARI BASLIK"));
        tabLayout.addTab(tabLayout.newTab().setText("DETAY KALEMLER"));
        tabLayout.addTab(tabLayout.newTab().setText("ÜRÜN STOK GİRİŞİ"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        TextView  tvStokDegisimBaslik=(TextView) findViewById(R.id.tvStokDegisimFisBaslik);
        // Cleared here and then set by the matching mode below; it stays empty if ISLEMTURU
        // matches neither mode.
        tvStokDegisimBaslik.setText("");



        // The StokCL fields are static, so they are reset on every open to stop values from an
        // earlier fiş carrying into this one.
        StokCL.KayitVarMi=false;
        StokCL.FisId=0;
        StokCL.FisNo=0;
        StokCL.FisTarihi="";
        StokCL.Aciklama="";
        StokCL.CariId=0;
        StokCL.UrunIslemTuru="";

        StokCL.MobCariKartCLib = new MobCariKartCL();
        StokCL.MobStokKartCLib=new MobStokKartCL();
        StokCL.MobStokHareketCLib=new MobStokHareketCL();
        StokCL.MobStokHareketListCLib=new ArrayList<MobStokHareketCL>();


        /*
        işlem türü "YENISTOKDEGISIM" ise cari bilgisi
        "CARIOZETBILGI" extra'sı ile gelir, fiş bilgileri ona göre ayarlanır
         */
        String sIslemTuru =ObjeDonustur.LinaString(getIntent().getStringExtra("ISLEMTURU"));
        // For a new fiş the cari comes from the CARIOZETBILGI extra and the date from
        // MobGlobalCL.SistemTarihi. Ids and the fiş number start at 0, and KayitVarMi is false.
        if(sIslemTuru.equals("YENISTOKDEGISIM")){
            String sCariOzetBilgi =ObjeDonustur.LinaString(getIntent().getStringExtra("CARIOZETBILGI"));
            StokCL.MobCariOzetCLib=new MobCariOzetCL(sCariOzetBilgi);

            tvStokDegisimBaslik.setText("Yeni Stok Değişim Fiş Girişi");
            StokCL.KayitVarMi=false;
            StokCL.FisId=0;
            StokCL.FisNo=0;
            StokCL.FisTarihi= MobGlobalCL.SistemTarihi;
            StokCL.Aciklama="";
            StokCL.CariId=StokCL.MobCariOzetCLib.Id;
            StokCL.CariUnvani=StokCL.MobCariOzetCLib.Unvani;
        }


        // eğer fişi düzenlemek istiyoruz
        if(sIslemTuru.equals("STOKFISDUZENLEME")){
            // The id arrives as a string extra and is converted with LinaLong.
            long nStokFisId =ObjeDonustur.LinaLong(getIntent().getStringExtra("STOKFISID"));
            MobStokFisCL MobStokFisCLib=new MobStokFisCL();;
            MobCariKartCL MobCariKartCLib= new MobCariKartCL();
            List<MobStokHareketCL> MobStokHareketCLibList= new ArrayList<>();
            DbStokFis DbStokFisLib=new DbStokFis(this);
            MobStokFisCLib=DbStokFisLib.OkuId(nStokFisId);
            // The cari card and the movement lines are read only when the fiş record exists;
            // otherwise the empty MobCariKartCL and the empty list created above are used.
            if(MobStokFisCLib.KayitVarMi){
                DbCariKart DbCariKartLib = new DbCariKart(this);
                MobCariKartCLib=DbCariKartLib.OkuId(MobStokFisCLib.CariKartId);
                DbCariKartLib.close();
                DbStokHareket DbStokHareketLib=new DbStokHareket(this);
                MobStokHareketCLibList=DbStokHareketLib.FisHareketListe(MobStokFisCLib.Id);
                DbStokHareketLib.close();
            }
            // DbStokFis is closed only after the nested cari and movement reads.
            DbStokFisLib.close();

            tvStokDegisimBaslik.setText("Stok Değişim Fiş Düzenleme");

            StokCL.MobCariOzetCLib.Id=MobCariKartCLib.Id;
            StokCL.MobCariOzetCLib.Unvani=MobCariKartCLib.Unvani;
            StokCL.MobCariKartCLib=MobCariKartCLib;

            // Edit mode marks the fiş as an existing record and copies its header fields into
            // StokCL.
            StokCL.KayitVarMi=true;
            StokCL.FisId=MobStokFisCLib.Id;
            StokCL.FisNo=MobStokFisCLib.FisNo;
            StokCL.CariId=MobStokFisCLib.CariKartId;
            StokCL.CariUnvani=MobStokFisCLib.CariUnvani;
            StokCL.FisTarihi=MobStokFisCLib.FisTarihi;
            StokCL.Aciklama=MobStokFisCLib.Aciklama;
            // The movement list read from the database replaces the empty list created during the
            // reset.
            StokCL.MobStokHareketListCLib=MobStokHareketCLibList;
        }




        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewPagerStokDegisimFis);
        // The page count is the tab count, three here, which matches the three cases of getItem.
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swiping the pager updates the selected tab, and the tab listener below moves the pager
        // when a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // After the page changes, the fragment for that position refreshes itself from
                // StokCL, so edits made on another tab show up.
                if(tab.getPosition()==0){
                    tab1.TasinanVeriyiGoster();
                }
                if(tab.getPosition()==1){
                    tab2.TasinanVeriyiGoster();
                }
                if(tab.getPosition()==2){
                    tab3.TasinanVeriyiGoster();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Points the pager at the tab being left; the onTabSelected call for the new tab
                // then moves it on.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }


    /**
     * The activity calls this method on a tab fragment to make it show the current StokCL data.
     */
    public interface StokDegisimVeriTasima{

        void TasinanVeriyiGoster();


    }



    public class PagerAdapter extends FragmentPagerAdapter {

        int numberOfTabs;

        public PagerAdapter(FragmentManager fm,int NumOfTabs) {
            super(fm);
            this.numberOfTabs=NumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position){
                case 0:
                    // getItem is called only when the fragment manager holds no fragment for that
                    // position; fragments it already holds arrive through instantiateItem instead.
                    tab1=new StokDegisimFisBaslik();
                    return tab1;
                case 1:
                    tab2=new StokDegisimFisDetay();
                    return tab2;
                case 2:
                    tab3=new StokDegisimFisUrunGiris();
                    return tab3;
                default:
                    return null;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super.instantiateItem returns the fragment already held by the manager, for example
            // after the activity is recreated, or one made by getItem. Storing it keeps tab1 to
            // tab3 pointing at the attached fragment.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            switch (position){
                case 0:
                    tab1=(StokDegisimFisBaslik) fragment;
                    break;
                case 1:
                    tab2=(StokDegisimFisDetay) fragment;
                    break;
                case 2:
                    tab3=(StokDegisimFisUrunGiris) fragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed by the count given at construction.
            return numberOfTabs;
        }
    }

}
