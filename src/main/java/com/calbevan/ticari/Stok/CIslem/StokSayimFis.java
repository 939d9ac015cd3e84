/*
 * Runs a three-tab stock count voucher screen whose tabs share data through static fields on
 * StokCL rather than through this activity. onCreate clears those fields and then takes one of two
 * paths. For a new count it fills in defaults and builds the pager at once. For an edit it asks a
 * web service for the saved count, and it builds the pager only after the reply has been copied
 * into StokCL. Selecting a tab calls TasinanVeriyiGoster on the fragment for that position so it
 * can redraw from the shared fields.
 */
package com.calbevan.ticari.Stok.CIslem;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.calbevan.ticari.Menu.YanMenu;
import com.calbevan.ticari.R;
import com.calbevan.ticari.Stok.CLib.MobStokHareketCL;
import com.calbevan.ticari.Stok.CLib.MobStokKartCL;
import com.calbevan.ticari.Stok.CLib.StokCL;
import com.calbevan.ticari.Stok.CType.MobSayimTutanakOkuCType;
import com.calbevan.ticari.Stok.CType.MobSayimTutanakOkuGType;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.Utility.ServisIstek;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.util.ArrayList;

public class StokSayimFis extends YanMenu {
    TabLayout tabLayout;
    AppCompatActivity pActivity ;
    /**
     * These first instances are replaced by the fragments the pager actually creates or restores,
     * so tab callbacks reach the fragments on screen.
     */
    StokSayimFisBaslik tab1 = new StokSayimFisBaslik();
    StokSayimFisDetay tab2 = new StokSayimFisDetay();
    StokSayimFisUrunGiris tab3 = new StokSayimFisUrunGiris();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stok_sayimfis);
        pActivity = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tabLayout = findViewById(R.id.tabLayoutStokSayimFis);
        tabLayout.addTab(tabLayout.newTab().setText("SAYIM BASLIK"));
        tabLayout.addTab(tabLayout.newTab().setText("DETAY KALEMLER"));
        tabLayout.addTab(tabLayout.newTab().setText("ÜRÜN STOK GİRİŞİ"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        TextView tvStokSayimBaslik = findViewById(R.id.tvStokSayimFisBaslik) ;
        tvStokSayimBaslik.setText("");

        String sIslemTuru= ObjeDonustur.LinaString(getIntent().getStringExtra("ISLEMTURU"));
        // Every shared field is reset before branching so nothing from a previously opened voucher
        // carries over. An ISLEMTURU value that matches neither branch leaves the fields cleared
        // and attaches no pager.
        StokCL.KayitVarMi=false ;
        StokCL.FisId = 0 ;
        StokCL.FisNo = 0 ;
        StokCL.SayimTarihi = "" ;
        StokCL.Aciklama="" ;
        StokCL.UrunIslemTuru = "";
        StokCL.MobStokKartCLib = new MobStokKartCL();
        StokCL.MobStokHareketCLib = new MobStokHareketCL();
        StokCL.MobStokHareketListCLib = new ArrayList<MobStokHareketCL>();
        if(sIslemTuru.equals("YENISTOKSAYIM")){
            StokCL.KayitVarMi=false ;
            StokCL.FisId = 0 ;
            StokCL.FisNo = 0 ;
            // A new count takes the global system date as its count date and has no id or number
            // until saved.
            StokCL.SayimTarihi = MobGlobalCL.SistemTarihi ;
            StokCL.Aciklama="" ;
            tvStokSayimBaslik.setText("Yeni Stok Sayım Fiş Girişi");
            SayfaGosterimiAyarlari();
        }
        // In edit mode no pager is set up here. It waits for the network reply, so the tabs stay
        // empty until then, and they stay empty if the reply is an error.
        if(sIslemTuru.equals("STOKSAYIMDUZENLEME")){
            long nStokSayimId= ObjeDonustur.LinaLong(getIntent().getStringExtra("STOKSAYIMID"));
            tvStokSayimBaslik.setText("Stok Sayım Fiş Düzenleme");
            SayimTutanakOkuOnline(nStokSayimId);
        }
    }

    public interface StokSayimVeriTasima {
        void TasinanVeriyiGoster();
    }

    public class PagerAdapter extends FragmentPagerAdapter {
        int numberOfTabs;
        public PagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.numberOfTabs = NumOfTabs;
        }
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                // getItem runs only when the fragment manager has no fragment for the position,
                // and storing the new instance keeps tab1 to tab3 pointing at it.
                case 0: tab1 = new StokSayimFisBaslik(); return tab1;
                case 1: tab2 = new StokSayimFisDetay(); return tab2;
                case 2: tab3 = new StokSayimFisUrunGiris(); return tab3;
                default: return null ;
            }
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) tab1 = (StokSayimFisBaslik) fragment;
            if (position == 1) tab2 = (StokSayimFisDetay) fragment;
            if (position == 2) tab3 = (StokSayimFisUrunGiris) fragment;
            return fragment;
        }
        @Override
        public int getCount() {
            return numberOfTabs;
        }
    }

    private void SayfaGosterimiAyarlari(){
        final ViewPager viewPager = findViewById(R.id.viewPagerStokSayimFis);
        // The page count comes from the tabs added in onCreate, so three tabs give positions 0 to
        // 2. Another tab would need a matching getItem case or it would get null.
        final PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // Switching tabs tells the chosen fragment to reload from StokCL, which lets edits
                // made on one tab show up on the others.
                if(tab.getPosition()==0){ tab1.TasinanVeriyiGoster() ; }
                if(tab.getPosition()==1){ tab2.TasinanVeriyiGoster() ; }
                if(tab.getPosition()==2){ tab3.TasinanVeriyiGoster() ; }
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

    // The back key is reported as unhandled and is not passed on to the default handling.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK && super.onKeyDown(keyCode, event);
    }

    private void SayimTutanakOkuOnline(long nSayimFisId){
        MobSayimTutanakOkuGType poGType  = new MobSayimTutanakOkuGType() ;
        // The user's licence, credentials, working year and system date travel with every request,
        // together with the voucher id.
        poGType.MobUserCLib.LisansKodu = MobGlobalCL.LisansKodu ;
        poGType.MobUserCLib.User = MobGlobalCL.UserKodu;
        poGType.MobUserCLib.Sifre = MobGlobalCL.UserSifre;
        poGType.MobUserCLib.CalismaYili = MobGlobalCL.CalismaYili ;
        poGType.MobUserCLib.SistemTarihi= MobGlobalCL.SistemTarihi ;
        poGType.SayimFisId = nSayimFisId ;
        String pUrl = MobGlobalCL.WSUrl + "SayimTutanakOku" ;
        String pPostData = poGType.JSonOlustur().toString();
        ServisIstek sv = new ServisIstek(pActivity, new ServisIstek.AsyncResponse() {
            @Override
            public void processFinish(String output) {
                // The reply is split on "@@@". For error code HATA:1071 the second and third parts
                // form the message, so "HATA:1071@@@A@@@B" shows "A-B". Any other reply is parsed
                // as a full record.
                String[] DonenDegerler = output.split("@@@");
                if(DonenDegerler[0].equals("HATA:1071")){
                    Common.MesajUzunGoster( pActivity , DonenDegerler[1]+ "-" + DonenDegerler[2] );
                }
                else{
                    MobSayimTutanakOkuCType  pCType = new MobSayimTutanakOkuCType(output) ;
                    // Feedback flagged by the service is shown as a message, and nothing is
                    // loaded.
                    if (pCType.MobGeriBildirimCLib.GeriBildirimVarMi==true) {
                        Common.MesajUzunGoster(pActivity, pCType.MobGeriBildirimCLib.Aciklama);
                    } else {
                        // The fields must be filled before the pager is built, because the
                        // fragments it creates read StokCL when they draw.
                        OkunanSayimTutanakBilgileriniDegiskenlereAta(pCType);
                        SayfaGosterimiAyarlari();
                    }
                }
            }
        });
        sv.execute( pUrl, pPostData ) ;
    }
    /**
     * Marks the voucher as already saved and copies its header and movement list into the shared
     * fields. UrunIslemTuru and the single card and movement objects keep the empty values set in
     * onCreate.
     */
    private void OkunanSayimTutanakBilgileriniDegiskenlereAta( MobSayimTutanakOkuCType  pCType ){
        StokCL.KayitVarMi=true ;
        StokCL.FisId = pCType.MobStokFisCLib.Id ;
        StokCL.FisNo = pCType.MobStokFisCLib.FisNo ;
        StokCL.SayimTarihi = pCType.MobStokFisCLib.FisTarihi ;
        StokCL.Aciklama=pCType.MobStokFisCLib.Aciklama ;
        StokCL.MobStokHareketListCLib = pCType.MobStokHareketCLibList ;
    }
}
