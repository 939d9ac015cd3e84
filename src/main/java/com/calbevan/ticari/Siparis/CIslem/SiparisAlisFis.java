/*
 * Runs the order slip screen, whose three tabs are header, line list and product entry, and keeps
 * all of its data in the static fields of SiparisCL. onCreate first resets that state and then
 * fills it from one of three sources: intent extras for a new order, the local database when
 * MobGlobalCL.OffLineVarMi is set, or the "SipOku" web service otherwise. The ViewPager is
 * attached only once the state is filled, and in the online path that happens inside the service
 * callback. Selecting a tab calls that tab's fragment through SiparisVeriTasima so it redraws from
 * SiparisCL.
 */
package com.calbevan.ticari.Siparis.CIslem;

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
import com.calbevan.ticari.DataBase.DbSipFis;
import com.calbevan.ticari.DataBase.DbSipHareket;
import com.calbevan.ticari.Menu.YanMenu;
import com.calbevan.ticari.R;
import com.calbevan.ticari.Siparis.CLib.MobSipHareketCL;
import com.calbevan.ticari.Siparis.CLib.SiparisCL;
import com.calbevan.ticari.Siparis.CType.MobSipOkuCType;
import com.calbevan.ticari.Siparis.CType.MobSipOkuGType;
import com.calbevan.ticari.Stok.CLib.MobStokKartCL;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.Utility.ServisIstek;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SiparisAlisFis extends YanMenu {
    TabLayout tabLayout;
    AppCompatActivity pActivity;
    /**
     * These initial instances are replaced by PagerAdapter.getItem and instantiateItem, so the tab
     * listener always calls the fragment instance the pager actually shows.
     */
    SiparisAlisFisBaslik tab1 = new SiparisAlisFisBaslik();
    SiparisAlisFisDetay tab2 = new SiparisAlisFisDetay();
    SiparisAlisFisUrunGiris tab3 = new SiparisAlisFisUrunGiris();

    /**
     * Implemented by the tab fragments and called by the activity when their tab is selected, so
     * each fragment rereads SiparisCL instead of holding its own copy.
     */
    public interface SiparisVeriTasima{
        void TasinanVeriyiGoster();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.siparis_alisfis);
        pActivity=this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//Bu geri butonu.

        tabLayout = (TabLayout) findViewById(R.id.tabLayoutSiparisAlisFis);
        tabLayout.addTab(tabLayout.newTab().setText("CARI BASLIK"));
        tabLayout.addTab(tabLayout.newTab().setText("DETAY KALEMLER"));
        tabLayout.addTab(tabLayout.newTab().setText("ÜRÜN STOK GİRİŞİ"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        TextView tvSiparisBaslik=(TextView) findViewById(R.id.tvSiparisAlisFisBaslik);
        //Önceki verileri siliyoruz.
        tvSiparisBaslik.setText("");
        // SiparisCL is static and keeps its values after this screen closes, so every field is
        // cleared here. Without this, a new order would inherit the cari, branches or lines of the
        // order opened before it.
        SiparisCL.KayitVarMi=false;//false:Kayıt yok.
        SiparisCL.FaturaBasilmisMi=false;
        SiparisCL.FisId=0;
        SiparisCL.FisNo=0;
        SiparisCL.FisTarihi="";
        SiparisCL.TeslimTarihi="";
        SiparisCL.Aciklama="";
        SiparisCL.CariId=0;
        SiparisCL.CariSubeId=0;
        SiparisCL.UrunIslemTuru="";
        SiparisCL.YuklemeGrubu=0;
        SiparisCL.MobCariOzetCLib=new MobCariOzetCL();
        SiparisCL.MobCariSubeListCLib=new ArrayList<>();
        SiparisCL.MobCariKartCLib=new MobCariKartCL();
        SiparisCL.MobStokKartCLib=new MobStokKartCL();
        SiparisCL.MobSipHareketCLib=new MobSipHareketCL();
        SiparisCL.MobSipHareketListCLib=new ArrayList<>();
        SiparisCL.YzcVeri =new ArrayList<>();


        //Bu sayfayı açan ekran işlem türünü yolluyor
        String sIslemTuru= ObjeDonustur.LinaString(getIntent().getStringExtra("ISLEMTURU"));
        if (sIslemTuru.equals("YENISIPARIS")){
            //Cariden yollanan veriyi mobCariOzetlib sınıfına doldur
            long nCariSubeId=ObjeDonustur.LinaLong(getIntent().getStringExtra("CARISUBEID"));
            String sCariOzetBilgi=ObjeDonustur.LinaString(getIntent().getStringExtra("CARIOZETBILGI"));
            // The cari summary comes as a JSON string. Its Id later becomes SiparisCL.CariId and
            // is used as the key for the offline cari card lookup.
            SiparisCL.MobCariOzetCLib=new MobCariOzetCL(sCariOzetBilgi);
            //Cari Şube İşlemleri ----------
            try{
                String cariSubeListBilgi=ObjeDonustur.LinaString(getIntent().getStringExtra("CARISUBELISTBILGI"));
                // Expects an object holding the array "MobCariSubeCLibList", and each element is
                // reparsed from its string form into a MobCariSubeCL. On a JSONException the list
                // keeps only the entries added before the error, and it starts empty because of
                // the reset above.
                JSONObject jSon=new JSONObject(cariSubeListBilgi);
                JSONArray JSonList=new JSONArray();
                JSonList=jSon.getJSONArray("MobCariSubeCLibList");
                int nAdet=JSonList.length();
                for (int i=0;i<nAdet;i++){
                    JSONObject jSonObje = JSonList.getJSONObject(i);
                    MobCariSubeCL MobCariSubeCLib=new MobCariSubeCL(jSonObje.toString());
                    SiparisCL.MobCariSubeListCLib.add(MobCariSubeCLib);
                }
            }catch (JSONException e){
            }
            // Only offline mode loads the full cari card here. Online, the empty MobCariKartCL set
            // during the reset stays in place.
            if (MobGlobalCL.OffLineVarMi){
                //Bu cariye ait tüm detayları çekiyoruz
                DbCariKart DbCariKartLib=new DbCariKart(this);
                SiparisCL.MobCariKartCLib=DbCariKartLib.OkuId(SiparisCL.MobCariOzetCLib.Id);
                DbCariKartLib.close();
            }
            //Yeni Sipariş Fiş Girişi
            tvSiparisBaslik.setText("Yeni Sipariş Fiş Girişi");
            SiparisCL.KayitVarMi=false;//false:Kayıt yok.
            SiparisCL.FisId=0;
            SiparisCL.FisNo=0;
            // A new slip has FisId 0 and KayitVarMi false, which mark it as not yet saved. Both
            // its dates start at the system date and its loading group at the global default.
            SiparisCL.FisTarihi=MobGlobalCL.SistemTarihi;
            SiparisCL.TeslimTarihi=MobGlobalCL.SistemTarihi;
            SiparisCL.Aciklama="";
            SiparisCL.CariId=SiparisCL.MobCariOzetCLib.Id;
            SiparisCL.CariSubeId=nCariSubeId;
            SiparisCL.YuklemeGrubu=MobGlobalCL.SiparisYuklemeGrubuId;
            // Called after every field is set, so the fragments created by the pager read a
            // complete SiparisCL.
            SayfaGosterimiAyarlari();
        }

        if (sIslemTuru.equals("SIPARISDUZENLEME")){
            long nSiparisId=ObjeDonustur.LinaLong(getIntent().getStringExtra("SIPARISID"));
            tvSiparisBaslik.setText("Sipariş Fiş Düzenleme");
            MobSipOkuGType LObjSipOkuGType=new MobSipOkuGType();
            MobSipOkuCType LObjSipOkuCType=new MobSipOkuCType();
            // The cari card, branches and lines are read only when the slip exists, and each
            // database helper is closed right after its read. The assignment and pager setup still
            // run when the slip is missing, using whatever the MobSipOkuCType holds.
            if (MobGlobalCL.OffLineVarMi){
                DbSipFis DbSipFisLib=new DbSipFis(this);
                LObjSipOkuCType.MobSipFisCLib= DbSipFisLib.OkuId(nSiparisId);
                if (LObjSipOkuCType.MobSipFisCLib.KayitVarMi){
                    DbCariKart DbCariKartLib=new DbCariKart(this);
                    LObjSipOkuCType.MobCariKartCLib=DbCariKartLib.OkuId(LObjSipOkuCType.MobSipFisCLib.CariKartId);
                    DbCariKartLib.close();
                    DbCariSube DbCariSubeLib=new DbCariSube(this);
                    LObjSipOkuCType.MobCariSubeCLibList=DbCariSubeLib.Liste(LObjSipOkuCType.MobSipFisCLib.CariKartId);
                    DbCariSubeLib.close();
                    DbSipHareket DbSipHareketLib=new DbSipHareket(this);
                    LObjSipOkuCType.MobSipHareketCLibList=DbSipHareketLib.FisHareketListe(LObjSipOkuCType.MobSipFisCLib.Id);
                    DbSipHareketLib.close();
                }
                DbSipFisLib.close();
                OkunanSiparisBilgileriniDegiskenlereAta(LObjSipOkuCType);
                SayfaGosterimiAyarlari();
            }
            // The pager is set up inside the service callback, so the tabs stay empty until the
            // response arrives.
            if (!MobGlobalCL.OffLineVarMi){
                SiparisOkuOnline(nSiparisId);
            }
        }
    }

    /**
     * Creates one page per tab, so three in all, and syncs pager and TabLayout both ways: swiping
     * moves the tab indicator and selecting a tab moves the pager. Each time it runs, it registers
     * another tab listener.
     */
    private void SayfaGosterimiAyarlari(){
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPagerSiparisAlisFis);
        final PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // These positions must match the order in PagerAdapter.getItem and the order the
                // tabs were added in onCreate.
                if (tab.getPosition()==0){
                    tab1.TasinanVeriyiGoster();
                }
                if (tab.getPosition()==1){
                    tab2.TasinanVeriyiGoster();
                }
                if (tab.getPosition()==2){
                    tab3.TasinanVeriyiGoster();
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });
    }

    /**
     * Sends the session data (license, user, password, working year, system date) and the slip id
     * as JSON to WSUrl + "SipOku". ServisIstek posts it and hands the response string to
     * processFinish.
     */
    private void SiparisOkuOnline(long nSiparisId){
        MobSipOkuGType GObjGiden=new MobSipOkuGType();
        GObjGiden.MobUserCLib.LisansKodu = MobGlobalCL.LisansKodu;
        GObjGiden.MobUserCLib.User = MobGlobalCL.UserKodu;
        GObjGiden.MobUserCLib.Sifre = MobGlobalCL.UserSifre;
        GObjGiden.MobUserCLib.CalismaYili= MobGlobalCL.CalismaYili;
        GObjGiden.MobUserCLib.SistemTarihi= MobGlobalCL.SistemTarihi;
        GObjGiden.SipFisId=nSiparisId;
        String pUrl=MobGlobalCL.WSUrl + "SipOku";
        String pPostData = GObjGiden.JSonOlustur().toString();
        new ServisIstek(pActivity, new ServisIstek.AsyncResponse(){
            @Override
            public void processFinish(String result) {
                // An error response is split on "@@@": if the first part is "HATA:1071", the next
                // two parts are shown joined by a dash, so "HATA:1071@@@A@@@B" shows "A-B". Any
                // other response is parsed whole as a MobSipOkuCType.
                String[] DonenDegerler = result.split("@@@");//Hata mesajı geldi mi diye ayırıyoruz
                if(DonenDegerler[0].equals("HATA:1071")) {
                    Common.MesajUzunGoster(pActivity, DonenDegerler[1] + "-" + DonenDegerler[2]);
                }else {
                    MobSipOkuCType LObjSipOkuCType=new MobSipOkuCType(result);
                    // When the parsed result carries feedback, only its message is shown and the
                    // pager is never built.
                    if (LObjSipOkuCType.MobGeriBildirimCLib.GeriBildirimVarMi) {
                        //Eğer geri bilgi var ise bunu ekranda gösteriyoruz
                        Common.MesajUzunGoster(pActivity, LObjSipOkuCType.MobGeriBildirimCLib.Aciklama);
                    }else{
                        //verileri tüm datalara ata
                        OkunanSiparisBilgileriniDegiskenlereAta(LObjSipOkuCType);
                        SayfaGosterimiAyarlari();
                    }
                }
            }
        }).execute(pUrl, pPostData);
    }

    /**
     * Copies a read order into SiparisCL and marks it as existing (KayitVarMi true). The lists are
     * assigned by reference, so SiparisCL shares the list objects held by the read result.
     */
    private void OkunanSiparisBilgileriniDegiskenlereAta(MobSipOkuCType LObjSipOkuCType){
        //İlk sekmedeki ozeti dolduruyoruz
        SiparisCL.MobCariOzetCLib.Id=LObjSipOkuCType.MobCariKartCLib.Id;
        SiparisCL.MobCariOzetCLib.Unvani=LObjSipOkuCType.MobCariKartCLib.Unvani;
        //Seçirilen carinin detaylarını atıyoruz
        SiparisCL.MobCariKartCLib=LObjSipOkuCType.MobCariKartCLib;
        //Seçirilen carinin şubelerini atıyoruz
        SiparisCL.MobCariSubeListCLib=LObjSipOkuCType.MobCariSubeCLibList;
        //Genel siparişe ait bilgiler
        SiparisCL.KayitVarMi=true;
        SiparisCL.FisId=LObjSipOkuCType.MobSipFisCLib.Id;
        SiparisCL.FisNo=LObjSipOkuCType.MobSipFisCLib.FisNo;
        SiparisCL.CariId=LObjSipOkuCType.MobSipFisCLib.CariKartId;
        SiparisCL.CariSubeId=LObjSipOkuCType.MobSipFisCLib.CariKartSubeId;
        SiparisCL.FisTarihi=LObjSipOkuCType.MobSipFisCLib.FisTarihi;
        SiparisCL.TeslimTarihi=LObjSipOkuCType.MobSipFisCLib.TeslimTarihi;
        SiparisCL.Aciklama=LObjSipOkuCType.MobSipFisCLib.Aciklama;
        SiparisCL.FaturaBasilmisMi=LObjSipOkuCType.MobSipFisCLib.FaturaBasilmisMi;
        SiparisCL.YuklemeGrubu=LObjSipOkuCType.MobSipFisCLib.YuklemeGrubu;
        SiparisCL.MobSipHareketListCLib=LObjSipOkuCType.MobSipHareketCLibList;
        SiparisCL.YzcVeri=LObjSipOkuCType.YzcVeri;
    }

    /**
     * Builds the tab fragments on demand for the ViewPager.
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        int numberOfTabs;
        public PagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.numberOfTabs = NumOfTabs;
        }
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // Each newly created fragment is stored in the matching activity field so
                    // onTabSelected can reach it.
                    tab1 =  new SiparisAlisFisBaslik();
                    return tab1;
                case 1:
                    tab2= new SiparisAlisFisDetay();
                    return tab2;
                case 2:
                    tab3 = new SiparisAlisFisUrunGiris();
                    return tab3;
                // Not reached in practice, because getCount returns the tab count, which is three.
                default:
                    return null;
            }
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter can reuse a fragment already held by the FragmentManager
            // without calling getItem, for example after the activity is recreated. Re-pointing
            // the fields here keeps them on the attached instance.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) tab1 = (SiparisAlisFisBaslik) fragment;
            if (position == 1) tab2 = (SiparisAlisFisDetay) fragment;
            if (position == 2) tab3 = (SiparisAlisFisUrunGiris) fragment;
            return fragment;
        }
        @Override
        public int getCount() {
            return numberOfTabs;
        }
    }
}
