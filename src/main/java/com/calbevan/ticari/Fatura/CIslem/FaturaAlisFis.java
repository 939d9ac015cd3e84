/*
 * Holds one invoice form (type code 51) across three tab fragments. Every field lives in the
 * static FaturaCL, so onCreate first clears it and then reads the ISLEMTURU intent extra. A new
 * invoice is pre-filled and given the next document number. An existing one is loaded by id, from
 * the local database when offline or from the web service when online. The pager adapter is
 * attached only once that data is in place, in either the synchronous or the async path, so the
 * fragments it creates read a filled FaturaCL. Selecting a tab makes the matching fragment redraw
 * itself from that shared state.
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

/**
 * The tab1..tab3 fields start as fragments that are never attached. PagerAdapter replaces them
 * with the instances the pager really shows, and the tab listener always calls through these
 * fields.
 */
public class FaturaAlisFis extends YanMenu {
        TabLayout tabLayout;
        AppCompatActivity pActivity;
        FaturaAlisFisBaslik tab1 = new FaturaAlisFisBaslik();
         FaturaAlisFisDetay tab2 = new FaturaAlisFisDetay();
         FaturaAlisFisUrunGiris tab3 = new FaturaAlisFisUrunGiris();

        /**
         * A contract for redrawing a screen from FaturaCL. The tab listener calls a method of this
         * name on whichever fragment is selected.
         */
        public interface FaturaAlisVeriTasima
        {
                void TasinanVeriyiGoster();

        }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            // The layout must be set before the findViewById calls below, or they return null.
            setContentView(R.layout.fatura_alisfis);
            pActivity=this;
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

             //<editor-fold desc="Tabları oluşturuyoruz.">
            tabLayout = (TabLayout) findViewById(R.id.tabLayoutFaturaAlisFis);
            tabLayout.addTab(tabLayout.newTab().setText("CARI BASLIK"));
            tabLayout.addTab(tabLayout.newTab().setText("DETAY KALEMLER"));
            tabLayout.addTab(tabLayout.newTab().setText("ÜRÜN STOK GİRİŞİ"));
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            //</editor-fold>

            TextView tvFaturaAlisBaslik=(TextView)findViewById(R.id.tvFaturaAlisFisBaslik);
            tvFaturaAlisBaslik.setText("");
            // FaturaCL is static and outlives this activity, so every field is cleared here.
            // Without this, an earlier invoice's lines, customer or numbers would appear on the
            // new form.
            FaturaCL.KayitVarMi=false;
            FaturaCL.FisId=0;
            FaturaCL.FisNo=0;
            FaturaCL.FaturaTarihi="";
            FaturaCL.VadeTarihi="";
            FaturaCL.Aciklama="";
            FaturaCL.CariId=0;
            FaturaCL.CariSubeId=0;
            FaturaCL.SatirIskEksiltmeli=0;
            FaturaCL.KdvTuru=0;
            FaturaCL.OdemeDurumu=0;
            FaturaCL.TahsilatMakbuzSeri="";
            FaturaCL.TahsilatMakbuzNo=0;
            FaturaCL.NakitTahsilat=new BigDecimal("0");
            FaturaCL.KrediKartTahsilat=new BigDecimal("0");
            FaturaCL.UrunIslemTuru="";
            FaturaCL.MobCariOzetCLib=new MobCariOzetCL();
            FaturaCL.MobCariSubeListCLib=new ArrayList<>();
            FaturaCL.MobCariKartCLib=new MobCariKartCL();
            FaturaCL.MobStokKartCLib=new MobStokKartCL();
            FaturaCL.MobFtrHareketCLib=new MobFtrHareketCL();
            FaturaCL.MobFtrHareketListCLib=new ArrayList<>();
            FaturaCL.MobFtrKdvIcmalListCLib=new ArrayList<>();
            FaturaCL.YzcVeri=new ArrayList<>();


            // The branches below are two separate ifs on this value. If it matches neither,
            // SayfaGosterimiAyarlari is never called and the pager stays empty.
            String sIslemTuru =ObjeDonustur.LinaString(getIntent().getStringExtra("ISLEMTURU"));
            if(sIslemTuru.equals("YENIFATURAALIS")==true)
            {
                String sCariOzetBilgi=ObjeDonustur.LinaString(getIntent().getStringExtra("CARIOZETBILGI"));
                // The customer summary arrives as a single string extra, and the MobCariOzetCL
                // constructor parses it. Its Id then becomes the invoice's customer.
                FaturaCL.MobCariOzetCLib=new MobCariOzetCL(sCariOzetBilgi);
                tvFaturaAlisBaslik.setText("Yeni Satış(İade) Fatura Fiş Girişi");
                FaturaCL.KayitVarMi=false;
                FaturaCL.FisId=0;
                FaturaCL.FisNo=0;
                // A new invoice defaults both its invoice date and its due date to the app's
                // system date.
                FaturaCL.FaturaTarihi=MobGlobalCL.SistemTarihi;
                FaturaCL.VadeTarihi=MobGlobalCL.SistemTarihi;
                FaturaCL.Aciklama="";
                FaturaCL.CariId=FaturaCL.MobCariOzetCLib.Id;
                FaturaCL.CariSubeId=0;
                FaturaCL.OdemeDurumu=0;
                FaturaCL.SatirIskEksiltmeli =MobGlobalCL.SatirIskEksiltmeli;
                FaturaCL.TahsilatMakbuzSeri="";
                FaturaCL.TahsilatMakbuzNo=0;
                FaturaCL.NakitTahsilat=new BigDecimal("0");
                FaturaCL.KrediKartTahsilat=new BigDecimal("0");
                FaturaCL.KdvTuru=MobGlobalCL.KdvTuru;
                FaturaCL.FaturaSeri="";
                FaturaCL.FaturaNo=0;
                MobFtrSonNoOkuGType MobFtrSonNoOkuGLib =new MobFtrSonNoOkuGType();
                MobFtrSonNoOkuCType MobFtrSonNoOkuCLib=new MobFtrSonNoOkuCType();
                // The two ifs test the same boolean, which is not changed in between, so exactly
                // one of them runs.
                if(MobGlobalCL.OffLineVarMi==true) {
                        DbCariKart DbCariKartLib = new DbCariKart(this);
                        // Offline, the full customer card is read from the local table by the
                        // summary's id.
                        FaturaCL.MobCariKartCLib = DbCariKartLib.OkuId(FaturaCL.MobCariOzetCLib.Id);
                        DbCariKartLib.close();

                        DbFaturaFis DbFaturaFisLib=new DbFaturaFis(this);
                        // The loop keeps the series and number of the last element returned. If
                        // the list is empty, FaturaNo stays 0 and the stored global values are
                        // used instead. Example: a last record numbered 41 gives 42. An empty list
                        // with SonSatisIadeFaturaNo of 10 gives 11.
                        List<MobFtrFisCL> MobFtrFisCList=DbFaturaFisLib.Liste(51);// Satış(iade) faturasının son faturasını alıyoruz.
                        DbFaturaFisLib.close();
                        for (MobFtrFisCL MobFtrFisCLib:MobFtrFisCList)
                        {
                                FaturaCL.FaturaSeri=MobFtrFisCLib.EvrakSeri;
                                FaturaCL.FaturaNo=MobFtrFisCLib.EvrakNo;
                        }
                        if(FaturaCL.FaturaNo==0)
                        {
                                FaturaCL.FaturaNo=MobGlobalCL.SonSatisIadeFaturaNo;
                                FaturaCL.FaturaSeri=MobGlobalCL.SonSatisIadeFaturaSeri;
                        }
                        FaturaCL.FaturaNo+=1; // yeni fatura numarası bir önceki faturanın bir fazlası
                        // Offline everything is read synchronously, so the pager can be built
                        // right away.
                        SayfaGosterimiAyarlari();
                }
                if(MobGlobalCL.OffLineVarMi==false)
                {
                        // Online, the number comes back asynchronously. The pager is built inside
                        // that callback, so the tabs stay empty until the request succeeds.
                        SonFaturaNoGosterOnline();
                }
            }
            if(sIslemTuru.equals("FATURAALISDUZENLEME")==true)
            {
                // The invoice id arrives as a string extra and is converted with LinaLong.
                long nFaturaAlisId=ObjeDonustur.LinaLong(getIntent().getStringExtra("FATURAALISID"));
                tvFaturaAlisBaslik.setText("Satış(İade) Fatura Fiş Düzenleme");
                MobFtrOkuCType MobFtrOkuCLib=new MobFtrOkuCType();
                if(MobGlobalCL.OffLineVarMi==true)
                {
                        DbFaturaFis DbFaturaFisLib=new DbFaturaFis(this);
                        // The header is read first. Its KayitVarMi flag decides whether the
                        // customer, branches, lines and VAT summary are looked up.
                        MobFtrOkuCLib.MobFtrFisCLib =DbFaturaFisLib.OkuId(nFaturaAlisId);
                        if(MobFtrOkuCLib.MobFtrFisCLib.KayitVarMi==true) {

                                DbCariKart DbCariKartLib = new DbCariKart(this);
                                MobFtrOkuCLib.MobCariKartCLib = DbCariKartLib.OkuId(MobFtrOkuCLib.MobFtrFisCLib.CariKartId);
                                DbCariKartLib.close();

                                DbCariSube DbCariSubeLib = new DbCariSube(this);
                                // The branch list, line items and VAT summary are all keyed on the
                                // header's customer id or header id, so they need the header to be
                                // read successfully.
                                MobFtrOkuCLib.MobCariSubeCLibList = DbCariSubeLib.Liste(MobFtrOkuCLib.MobFtrFisCLib.CariKartId);
                                DbCariSubeLib.close();

                                DbFaturaHareket DbFaturaHareketLib = new DbFaturaHareket(this);
                                MobFtrOkuCLib.MobFtrHareketCLibList = DbFaturaHareketLib.FisHareketListe(MobFtrOkuCLib.MobFtrFisCLib.Id);
                                DbFaturaHareketLib.close();

                                DbFaturaKdvIcmal DbFaturaKdvIcmalLib = new DbFaturaKdvIcmal(this);
                                MobFtrOkuCLib.MobFtrKdvIcmalCLibList = DbFaturaKdvIcmalLib.FisKdvListe(MobFtrOkuCLib.MobFtrFisCLib.Id);
                                DbFaturaKdvIcmalLib.close();
                        }
                        // The header database is closed only after the related reads, whether the
                        // header was found or not.
                        DbFaturaFisLib.close();
                        // State must be copied into FaturaCL before SayfaGosterimiAyarlari creates
                        // the fragments that display it.
                        OkunanSatisFaturasiBilgileriniDegiskenlereAta(MobFtrOkuCLib);
                        SayfaGosterimiAyarlari();

                }
                if(MobGlobalCL.OffLineVarMi==false)
                {
                        SatisIadeFaturasiOkuOnline(nFaturaAlisId);
                }
            }

    }

     /**
      * Builds the pager and links it to the tabs. Each load path calls this only once its data is
      * in FaturaCL, because the fragments the adapter creates read that state.
      */
     private void SayfaGosterimiAyarlari()
     {
             final ViewPager viewPager = (ViewPager) findViewById(R.id.viewPagerFaturaAlisFis);
             // The page count comes from the three tabs added in onCreate, so the adapter's
             // positions are 0 to 2.
             final PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
             viewPager.setAdapter(adapter);
             // This keeps the tab indicator following the page when the user swipes between pages.
             viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
             tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                     @Override
                     public void onTabSelected(TabLayout.Tab tab)
                     {
                             // The pager is moved to the chosen page first. Then that page's
                             // fragment redraws from FaturaCL, so edits made on another tab show
                             // up on this one.
                             viewPager.setCurrentItem(tab.getPosition());
                             if(tab.getPosition()==0)
                             {
                                     tab1.TasinanVeriyiGoster();
                             }
                             if(tab.getPosition()==1)
                             {
                                     tab2.TasinanVeriyiGoster();
                             }
                             if(tab.getPosition()==2)
                             {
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
    /**
     * Asks the web service for the last number of invoice type 51 and builds the pager when the
     * reply arrives. Login and period data come from MobGlobalCL.
     */
    private void SonFaturaNoGosterOnline()
    {
            MobFtrSonNoOkuGType MobFtrSonNoOkuGLib=new MobFtrSonNoOkuGType();
            MobFtrSonNoOkuGLib.MobUserCLib.LisansKodu =MobGlobalCL.LisansKodu;
            MobFtrSonNoOkuGLib.MobUserCLib.User =MobGlobalCL.UserKodu;
            MobFtrSonNoOkuGLib.MobUserCLib.Sifre =MobGlobalCL.UserSifre;
            MobFtrSonNoOkuGLib.MobUserCLib.CalismaYili =MobGlobalCL.CalismaYili;
            MobFtrSonNoOkuGLib.MobUserCLib.SistemTarihi =MobGlobalCL.SistemTarihi;
            MobFtrSonNoOkuGLib.FaturaIslemTuru =51; //Satis(iade) faturası
            // The service method name is appended directly to the base WSUrl.
            String pUrl= MobGlobalCL.WSUrl +"FtrSonNoOku";
            String pPostData=MobFtrSonNoOkuGLib.JSonOlustur().toString();

            // The response is handled in this callback. Nothing after execute can rely on
            // FaturaCL.FaturaNo being set yet.
            ServisIstek servisIstekLib=new ServisIstek(pActivity, new ServisIstek.AsyncResponse() {
                    @Override
                    public void processFinish(String result)
                    {
                            // A reply whose first "@@@" token equals the fixed error marker is
                            // treated as a failure, and tokens 1 and 2 are shown to the user. This
                            // assumes such a reply has at least three tokens.
                            String[] DonenDegerler=result.split("@@@");
                            if(DonenDegerler[0].equals("HATA:1071"))
                            {
                                    Common.MesajUzunGoster(pActivity,DonenDegerler[1]+"-"+DonenDegerler[2]);
                            }
                            else
                            {
                                    // Any other reply is parsed by the MobFtrSonNoOkuCType
                                    // constructor. If its feedback flag is set, only the message
                                    // is shown and the pager is never built.
                                    MobFtrSonNoOkuCType MobFtrSonNoOkuCLib=new MobFtrSonNoOkuCType(result);
                                    if(MobFtrSonNoOkuCLib.MobGeriBildirimCLib.GeriBildirimVarMi==true)
                                    {
                                            Common.MesajUzunGoster(pActivity,MobFtrSonNoOkuCLib.MobGeriBildirimCLib.Aciklama);
                                    }
                                    else
                                    {
                                            FaturaCL.FaturaSeri=MobFtrSonNoOkuCLib.FaturaSeri;
                                            // The server returns the last number used, so one is
                                            // added. Example: 57 from the server becomes invoice
                                            // number 58 with the returned series.
                                            FaturaCL.FaturaNo=MobFtrSonNoOkuCLib.FaturaNosu+1; // yeni fatura numarası bir önceki faturanın bir fazlası
                                            SayfaGosterimiAyarlari();
                                    }
                            }
                    }
            });
            servisIstekLib.execute(pUrl,pPostData);
    }
    /**
     * Online counterpart of the local edit load. It sends the invoice id and type 51 to FtrOku,
     * then fills FaturaCL and builds the pager only on a reply that is not an error.
     */
    private void SatisIadeFaturasiOkuOnline(long nFaturaAlisId)
    {
            MobFtrOkuGType MobFtrOkuGLib=new MobFtrOkuGType();
             MobFtrOkuGLib.MobUserCLib.LisansKodu =MobGlobalCL.LisansKodu;
             MobFtrOkuGLib.MobUserCLib.User =MobGlobalCL.UserKodu;
             MobFtrOkuGLib.MobUserCLib.Sifre =MobGlobalCL.UserSifre;
             MobFtrOkuGLib.MobUserCLib.CalismaYili =MobGlobalCL.CalismaYili;
             MobFtrOkuGLib.MobUserCLib.SistemTarihi =MobGlobalCL.SistemTarihi;
             MobFtrOkuGLib.FaturaIslemTuru =51;
             MobFtrOkuGLib.FtrFisId =nFaturaAlisId;

            String pUrl= MobGlobalCL.WSUrl +"FtrOku";
            String pPostData=MobFtrOkuGLib.JSonOlustur().toString();

            ServisIstek servisIstekLib=new ServisIstek(pActivity, new ServisIstek.AsyncResponse() {
                    @Override
                    public void processFinish(String result)
                    {
                            // Same reply handling as SonFaturaNoGosterOnline: first the error
                            // marker, then the feedback flag, and only then the data.
                            String[] DonenDegerler=result.split("@@@");
                            if(DonenDegerler[0].equals("HATA:1071"))
                            {
                                    Common.MesajUzunGoster(pActivity,DonenDegerler[1]+"-"+DonenDegerler[2]);
                            }
                            else
                            {
                                    MobFtrOkuCType MobFtrOkuCLib=new MobFtrOkuCType(result);
                                    if(MobFtrOkuCLib.MobGeriBildirimCLib.GeriBildirimVarMi==true)
                                    {
                                            Common.MesajUzunGoster(pActivity,MobFtrOkuCLib.MobGeriBildirimCLib.Aciklama);
                                    }
                                    else
                                    {
                                            OkunanSatisFaturasiBilgileriniDegiskenlereAta(MobFtrOkuCLib);
                                            SayfaGosterimiAyarlari();
                                    }

                            }
                    }
            });
            servisIstekLib.execute(pUrl,pPostData);
    }

    /**
     * Copies a loaded invoice into FaturaCL and marks it as an existing record (KayitVarMi true).
     * The document number is taken as stored, without the +1 used for new invoices.
     */
    private void OkunanSatisFaturasiBilgileriniDegiskenlereAta(MobFtrOkuCType MobFtrOkuCLib)
    {
            // Only Id and Unvani are set on the summary object that onCreate created, so its other
            // fields keep their reset values.
            FaturaCL.MobCariOzetCLib.Id=MobFtrOkuCLib.MobCariKartCLib.Id;
            FaturaCL.MobCariOzetCLib.Unvani =MobFtrOkuCLib.MobCariKartCLib.Unvani;
            FaturaCL.MobCariKartCLib=MobFtrOkuCLib.MobCariKartCLib;
            FaturaCL.KayitVarMi=true;
            FaturaCL.FisId=MobFtrOkuCLib.MobFtrFisCLib.Id;
            FaturaCL.FisNo=MobFtrOkuCLib.MobFtrFisCLib.FisNo;
            FaturaCL.CariId=MobFtrOkuCLib.MobFtrFisCLib.CariKartId;
            FaturaCL.FaturaTarihi =MobFtrOkuCLib.MobFtrFisCLib.FaturaTarihi;
            FaturaCL.VadeTarihi=MobFtrOkuCLib.MobFtrFisCLib.VadeTarihi;
            FaturaCL.FaturaSeri =MobFtrOkuCLib.MobFtrFisCLib.EvrakSeri;
            FaturaCL.FaturaNo=MobFtrOkuCLib.MobFtrFisCLib.EvrakNo;
            FaturaCL.Aciklama =MobFtrOkuCLib.MobFtrFisCLib.Aciklama;
            FaturaCL.SatirIskEksiltmeli =MobFtrOkuCLib.MobFtrFisCLib.SatirIskEksiltmeli;
            FaturaCL.KdvTuru =MobFtrOkuCLib.MobFtrFisCLib.KdvTuru;
            FaturaCL.OdemeDurumu =MobFtrOkuCLib.MobFtrFisCLib.OdemeDurumu;
            // These list references are assigned directly, so the fragments work on the same list
            // objects that the loaded MobFtrOkuCType holds.
            FaturaCL.MobFtrHareketListCLib=MobFtrOkuCLib.MobFtrHareketCLibList;
            FaturaCL.MobFtrKdvIcmalListCLib=MobFtrOkuCLib.MobFtrKdvIcmalCLibList;
            FaturaCL.YzcVeri=MobFtrOkuCLib.YzcVeri;
    }
    /**
     * Supplies the three tab fragments and keeps tab1..tab3 pointing at the instances actually in
     * use.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

            int numberOfTabs;
            public PagerAdapter(FragmentManager fm, int NumOfTabs)
            {
                    super(fm);
                    this.numberOfTabs = NumOfTabs;
            }
            @Override
            public Fragment getItem(int position)
            {
                    // FragmentPagerAdapter calls getItem only when its FragmentManager has no
                    // fragment for that position yet. The new instance is stored so the tab
                    // listener can reach it.
                    switch (position) {

                            case 0:
                                    tab1 = new FaturaAlisFisBaslik();
                                    return tab1;
                            case 1:
                                    tab2 = new FaturaAlisFisDetay();
                                    return tab2;
                            case 2:
                                    tab3 = new FaturaAlisFisUrunGiris();
                                    return tab3;

                            default:
                                    // Not reached with three tabs, because getCount limits
                                    // positions to 0 to 2.
                                    return null;
                    }
            }
            @Override
            public Object instantiateItem(ViewGroup container, int position)
            {
                    // instantiateItem also returns fragments that the FragmentManager already
                    // holds, without calling getItem. Reassigning the fields here keeps them
                    // pointing at the attached fragments rather than stale ones.
                    Fragment fragment = (Fragment) super.instantiateItem(container, position);
                    switch (position) {
                            case 0:
                                    tab1 = (FaturaAlisFisBaslik) fragment;
                                    break;
                            case 1:
                                    tab2 = (FaturaAlisFisDetay) fragment;
                                    break;
                            case 2:
                                    tab3 = (FaturaAlisFisUrunGiris) fragment;
                                    break;
                    }
                    return fragment;
            }
            @Override
            public int getCount()
            {
                    // This is the tab count passed in when the adapter was built, which is three
                    // with the tabs added in onCreate.
                    return numberOfTabs;
            }
    }
}
