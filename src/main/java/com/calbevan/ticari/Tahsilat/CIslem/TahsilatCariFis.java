/*
 * Builds a four-tab screen for entering a new customer payment record or editing a saved one. The
 * record covers cash, credit-card and cheque amounts and the invoices it settles. onCreate first
 * resets the static fields of TahsilatCL, which the tab fragments read, and then fills them from
 * the intent. For a new record it uses a customer summary and that customer's open invoices. For
 * an edit it loads the record, customer card, cheques and linked invoices from the local database
 * and derives the cheque and invoice totals. When a tab is selected, the ViewPager moves to it and
 * the matching fragment is asked to redisplay from that shared state.
 */
package com.calbevan.ticari.Tahsilat.CIslem;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.calbevan.ticari.Cari.CLib.MobCariAcikFaturaCL;
import com.calbevan.ticari.Cari.CLib.MobCariKartCL;
import com.calbevan.ticari.Cari.CLib.MobCariOzetCL;
import com.calbevan.ticari.DataBase.DbCariAcikFatura;
import com.calbevan.ticari.DataBase.DbCariKart;
import com.calbevan.ticari.DataBase.DbTahsilatCek;
import com.calbevan.ticari.DataBase.DbTahsilatFatura;
import com.calbevan.ticari.DataBase.DbTahsilatFis;
import com.calbevan.ticari.Menu.YanMenu;
import com.calbevan.ticari.R;
import com.calbevan.ticari.Tahsilat.CLib.MobTahsilatCekCL;
import com.calbevan.ticari.Tahsilat.CLib.MobTahsilatFaturaCL;
import com.calbevan.ticari.Tahsilat.CLib.MobTahsilatFisCL;
import com.calbevan.ticari.Tahsilat.CLib.TahsilatCL;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TahsilatCariFis extends YanMenu {

    //Tablar icin---
    TahsilatCariFisBaslik tab1 = new TahsilatCariFisBaslik();
    /**
     * These references, together with tab1 above, start as fresh fragments but are replaced by
     * whatever PagerAdapter creates or restores, so tab selection reaches the fragments actually
     * attached to the pager.
     */
    TahsilatCariFisFatura tab2 = new TahsilatCariFisFatura();
    TahsilatCariFisCekDetay tab3 = new TahsilatCariFisCekDetay();
    TahsilatCariFisCekGiris tab4 = new TahsilatCariFisCekGiris();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tahsilat_carifis);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final TabLayout tabLayout = findViewById(R.id.tabLayoutTahsilatCariFis);

        // Tab order must match PagerAdapter.getItem positions 0 to 3 and the position checks in
        // onTabSelected; the tab count also sets the adapter's page count.
        tabLayout.addTab(tabLayout.newTab().setText("CARI BASLIK"));
        tabLayout.addTab(tabLayout.newTab().setText("FATURA"));
        tabLayout.addTab(tabLayout.newTab().setText("ÇEK DETAY"));
        tabLayout.addTab(tabLayout.newTab().setText("ÇEK GİRİŞİ"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        TextView tvTahsilatCariFisBaslik = findViewById(R.id.tvTahsilatCariFisBaslik);
        // Cleared first; only the two known ISLEMTURU values set a heading. Any other value leaves
        // TahsilatCL with the reset defaults below.
        tvTahsilatCariFisBaslik.setText("");

        //Değişkenler Vakilesi Sıfırlansın------------------------------------------------------
        TahsilatCL.KayitVarMi = false;
        // TahsilatCL holds static fields shared with the tab fragments, so every value left from a
        // previous record is reset before this screen fills it; the fresh objects and lists keep
        // the fragments from seeing old cheques or invoices.
        TahsilatCL.FisId = 0L;
        TahsilatCL.FisNo = 0L;
        TahsilatCL.FisTarihi = "";
        TahsilatCL.Aciklama = "";
        TahsilatCL.MakbuzSeri = "";
        TahsilatCL.MakbuzNo = 0L;

        TahsilatCL.CariId = 0L;
        TahsilatCL.CariKartPlasiyerId = 0L;
        TahsilatCL.Nakit = BigDecimal.ZERO;
        TahsilatCL.KrediKarti = BigDecimal.ZERO;
        TahsilatCL.CekToplam = BigDecimal.ZERO;
        TahsilatCL.TahsilEdilecekFaturaToplam = BigDecimal.ZERO;
        TahsilatCL.ToplamTahsilat = BigDecimal.ZERO;
        TahsilatCL.MobCariKartCLib = new MobCariKartCL();
        TahsilatCL.MobCariOzetCLib=new MobCariOzetCL();
        TahsilatCL.MobTahsilatCekCLib = new MobTahsilatCekCL();
        TahsilatCL.MobTahsilatCekListCLib = new ArrayList<>();
        TahsilatCL.MobCariAcikFaturaCLib = new MobCariAcikFaturaCL();
        TahsilatCL.MobCariAcikFaturaListCLib = new ArrayList<>();
        //--------------------------------------------------------------------------------------------

        //----Systeme Kaydedilmiş bilgiler geliyor ise oradaki bilgileri alıyor---------------------
        // Ayrica Acik Cari Faturlari atıyor..
        String sIslemTuru = ObjeDonustur.LinaString(getIntent().getStringExtra("ISLEMTURU"));

        // New-record path: the customer comes from a summary string passed in CARIOZETBILGI and
        // the date from the global system date. Id and number stay 0 and KayitVarMi stays false,
        // marking the record as not yet saved, while the receipt series and number keep their
        // reset values.
        if (sIslemTuru.equals("YENICARITAHSILAT")) {
            String sCariOzetBilgi = ObjeDonustur.LinaString(getIntent().getStringExtra("CARIOZETBILGI"));
            TahsilatCL.MobCariOzetCLib = new MobCariOzetCL(sCariOzetBilgi);


            tvTahsilatCariFisBaslik.setText("Yeni Tahsilat Fiş Girişi");
            TahsilatCL.KayitVarMi = false;
            TahsilatCL.FisId = 0L;
            TahsilatCL.FisNo = 0L;
            TahsilatCL.FisTarihi = MobGlobalCL.SistemTarihi;
            TahsilatCL.Aciklama = "";

            TahsilatCL.CariId = TahsilatCL.MobCariOzetCLib.Id;
            TahsilatCL.CariUnvani = TahsilatCL.MobCariOzetCLib.Unvani;
            TahsilatCL.CariKartPlasiyerId = MobGlobalCL.CariKartPlasiyerId;

            //--CARI ACIK FATURALAR LİSTESİ ------------------------------------------------------------
            DbCariAcikFatura DbCariAcikFaturaLib = new DbCariAcikFatura(this);
            // Loads the chosen customer's open invoices into shared state for the tabs.
            TahsilatCL.MobCariAcikFaturaListCLib = DbCariAcikFaturaLib.Liste(TahsilatCL.CariId);
            DbCariAcikFaturaLib.close();
        }

        // Edit path, entered from TahsilatCariDuzenleme with the record id passed as a string.
        if (sIslemTuru.equals("CARITAHSILATDUZENLEME")) {

            long nTahsilatFisId = ObjeDonustur.LinaLong(getIntent().getStringExtra("TAHSILATID"));

            MobTahsilatFisCL MobTahsilatFisCLib = new MobTahsilatFisCL();
            MobCariKartCL MobCariKartCLib = new MobCariKartCL();
            List<MobTahsilatCekCL> MobTahsilatCekCLibList= new ArrayList<>();

            //TAHSILAT BİLGİSİNİ -------------------------------------------------------------------
            DbTahsilatFis DbTahsilatFisLib = new DbTahsilatFis(this);
            // The customer card and cheques are read only when the record exists; otherwise
            // MobCariKartCLib and the cheque list stay as the empty instances created above.
            MobTahsilatFisCLib = DbTahsilatFisLib.OkuId(nTahsilatFisId);
            if (MobTahsilatFisCLib.KayitVarMi) {
                DbCariKart DbCariKartLib = new DbCariKart(this);
                MobCariKartCLib = DbCariKartLib.OkuId(MobTahsilatFisCLib.CariKartId);
                DbCariKartLib.close();
                //TAHSILEDILEN TAHSİLATA BAĞLI OLAN CEK DETAY BİLGİLERİ ----------
                DbTahsilatCek DbTahsilatCekLib = new DbTahsilatCek(this);
                MobTahsilatCekCLibList = DbTahsilatCekLib.Liste(MobTahsilatFisCLib.Id);
                DbTahsilatCekLib.close();
            }
            DbTahsilatFisLib.close();

            // The steps from here run whether or not the record was found, and KayitVarMi is set
            // true in both cases.
            tvTahsilatCariFisBaslik.setText("Tahsilat Fiş Düzenleme");
            TahsilatCL.MobCariOzetCLib.Id=MobCariKartCLib.Id;
            TahsilatCL.MobCariOzetCLib.Unvani=MobCariKartCLib.Unvani;

            TahsilatCL.MobCariKartCLib = MobCariKartCLib;
            TahsilatCL.KayitVarMi = true;
            TahsilatCL.FisId = MobTahsilatFisCLib.Id;
            // FisNo takes the record Id, the same value as FisId.
            TahsilatCL.FisNo = MobTahsilatFisCLib.Id;
            TahsilatCL.CariId = MobTahsilatFisCLib.CariKartId;
            TahsilatCL.CariKartPlasiyerId = MobTahsilatFisCLib.CariKartPlasiyerId;
            TahsilatCL.CariUnvani = MobTahsilatFisCLib.CariUnvani;
            TahsilatCL.FisTarihi = MobTahsilatFisCLib.FisTarihi;
            TahsilatCL.MakbuzSeri = MobTahsilatFisCLib.MakbuzSeri;
            TahsilatCL.MakbuzNo = MobTahsilatFisCLib.MakbuzNo;
            TahsilatCL.Aciklama = MobTahsilatFisCLib.Aciklama;
            TahsilatCL.Nakit = MobTahsilatFisCLib.KasaTahsilatTutar;
            TahsilatCL.KrediKarti = MobTahsilatFisCLib.KrediKartiTahsilatTutar;
            TahsilatCL.MobTahsilatCekListCLib=MobTahsilatCekCLibList;



            //------ÇEK TOPLAM ---------------------------------------------------------------------
            //Çekler teker teker gezilerek Çek Toplami Hesaplaniyor..
            BigDecimal nCekToplam = BigDecimal.ZERO;
            // Sums the cheque amounts, e.g. cheques of 100 and 250 give CekToplam 350; an empty
            // list gives zero.
            for (MobTahsilatCekCL MobTahsilatCekCLib : TahsilatCL.MobTahsilatCekListCLib) {
                nCekToplam = nCekToplam.add(MobTahsilatCekCLib.Tutar);

            }
            TahsilatCL.CekToplam = nCekToplam;

            //--CARI ACIK FATURALAR LİSTESİ ------------------------------------------------------------
            DbCariAcikFatura DbCariAcikFaturaLib = new DbCariAcikFatura(this);
            // Open invoices are loaded before the saved invoice links so that the selection flags
            // below can be set on them.
            TahsilatCL.MobCariAcikFaturaListCLib = DbCariAcikFaturaLib.Liste(TahsilatCL.CariId);
            DbCariAcikFaturaLib.close();

            //----FATURA LİSTESİ DATA BASE DEN OKUNUP  SEÇİLİ9 --------------------------------------
            DbTahsilatFatura DbTahsilatFaturaLib = new DbTahsilatFatura(this);
            List<MobTahsilatFaturaCL> list = DbTahsilatFaturaLib.Liste(TahsilatCL.FisId);
            DbTahsilatFaturaLib.close();


            //---- CARI AÇIK FATURA LİSTESİ SEÇİLDİ HALE GETİRİ----
            for (MobCariAcikFaturaCL MobCariAcikFaturaCLib : TahsilatCL.MobCariAcikFaturaListCLib) {
                // An open invoice is marked selected when any invoice row saved for this record
                // has the same invoice id. The flag is cleared first so that it depends only on
                // those rows. Saved rows whose invoice is no longer open match nothing.
                MobCariAcikFaturaCLib.SecildiMi = false;
                for (MobTahsilatFaturaCL MobTahsilatFaturaCLib : list) {
                    if (MobTahsilatFaturaCLib.FaturaId == MobCariAcikFaturaCLib.FtrId) {
                        MobCariAcikFaturaCLib.SecildiMi = true;
                    }
                }
            }

            //------FATURA SEÇKİ İŞARETlERE GÖRE FATURA TOPLAMINI ALIYOR----------------
            BigDecimal nFaturaToplam = BigDecimal.ZERO;

            // Adds the remaining amount of each selected invoice, e.g. open invoices with 100, 200
            // and 300 left, of which the first and third are linked, give 400.
            for (MobCariAcikFaturaCL MobCariAcikFaturaCLib : TahsilatCL.MobCariAcikFaturaListCLib) {
                if (MobCariAcikFaturaCLib.SecildiMi) {
                    nFaturaToplam = nFaturaToplam.add(MobCariAcikFaturaCLib.FaturaKalanTutar);
                }
            }
            TahsilatCL.TahsilEdilecekFaturaToplam = nFaturaToplam;

        }


        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewPagerTahsilatCariFis);
        // The pager is built after TahsilatCL is filled, so the fragments it creates can read the
        // prepared state.
        final PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());

        viewPager.setAdapter(adapter);
        // Keeps the tab strip in step when the user swipes pages; the resulting tab selection also
        // triggers the refresh below.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager, then asks the fragment at that position to redisplay from
                // TahsilatCL, so values changed on one tab show when another tab is selected.
                viewPager.setCurrentItem(tab.getPosition());
                if (tab.getPosition() == 0) {
                    tab1.TasinanVeriyiGoster();
                }
                if (tab.getPosition() == 1) {
                    tab2.TasinanVeriyiGoster();
                }
                if (tab.getPosition() == 2) {
                    tab3.TasinanVeriyiGoster();
                }
                if (tab.getPosition() == 3) {
                    tab4.TasinanVeriyiGoster();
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
     * Names the refresh method TasinanVeriyiGoster, which onTabSelected calls on the tab
     * fragments.
     */
    public interface TahsilatVeriTasima {
        public void TasinanVeriyiGoster();

    }

    /**
     * Maps pager positions 0 to 3 to the four tab fragments and records each one in tab1 to tab4.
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
                    // FragmentPagerAdapter calls getItem only when the FragmentManager does not
                    // yet hold a fragment for this position.
                    tab1 = new TahsilatCariFisBaslik();
                    return tab1;
                case 1:
                    tab2 = new TahsilatCariFisFatura();
                    return tab2;
                case 2:
                    tab3 = new TahsilatCariFisCekDetay();
                    return tab3;
                case 3:
                    tab4 = new TahsilatCariFisCekGiris();
                    return tab4;


                default:
                    // Positions outside 0 to 3 give null; getCount limits the pager to the tab
                    // count, which is 4 here.
                    return null;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super.instantiateItem may return a fragment the FragmentManager already holds, for
            // example after the activity is recreated, without calling getItem, so the fields are
            // reassigned here to keep them pointing at the attached fragments.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) tab1 = (TahsilatCariFisBaslik) fragment;
            if (position == 1) tab2 = (TahsilatCariFisFatura) fragment;
            if (position == 2) tab3 = (TahsilatCariFisCekDetay) fragment;
            if (position == 3) tab4 = (TahsilatCariFisCekGiris) fragment;
            return fragment;
        }
        @Override
        public int getCount() {
            return numberOfTabs;
        }
    }
}
