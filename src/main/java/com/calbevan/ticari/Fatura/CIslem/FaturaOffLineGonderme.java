/*
 * Sends invoices stored on the device to a web service, one invoice type at a time, and deletes
 * each one locally once the service accepts it. onCreate loads the stored invoice headers into
 * cGonderilecekFaturalar, counts those of type 51 and type 52 into the two count views, and wires
 * one button to each type. A confirmed button click calls Gonder, which for every matching header
 * reads its lines and KDV summary, builds a request, posts it and reads the reply. Gonder then
 * reloads the list and, when nothing is left, runs TabloCreate(true) on the three invoice tables;
 * the handler then starts a new instance of this screen so the counts are read again.
 */
package com.calbevan.ticari.Fatura.CIslem;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calbevan.ticari.DataBase.DbFatura;
import com.calbevan.ticari.DataBase.DbFaturaFis;
import com.calbevan.ticari.DataBase.DbFaturaHareket;
import com.calbevan.ticari.DataBase.DbFaturaKdvIcmal;
import com.calbevan.ticari.Fatura.CLib.MobFtrFisCL;
import com.calbevan.ticari.Fatura.CLib.MobFtrHareketCL;
import com.calbevan.ticari.Fatura.CLib.MobFtrKdvIcmalCL;
import com.calbevan.ticari.Fatura.CType.MobFtrFisGirisCType;
import com.calbevan.ticari.Fatura.CType.MobFtrFisGirisGType;
import com.calbevan.ticari.Menu.YanMenu;
import com.calbevan.ticari.R;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.Utility.WSBaglan;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;
import com.calbevan.ticari.UygulamaLib.MobWebServisSonucCL;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FaturaOffLineGonderme extends YanMenu {
    /**
     * Set to this activity in onCreate and used as the Context for every database helper, message
     * box and web request below.
     */
    AppCompatActivity pActivity;
    
    Button btnAlisFaturaGonder;
    Button btnSatisFaturaGonder;
  
    
    /**
     * The two count views hold how many stored invoices of type 51 and type 52 exist; the click
     * handlers read these texts back to decide whether there is anything to send.
     */
    TextView tvAlisFaturaSayisi;
    TextView tvSatisFaturaSayisi;
    /**
     * Filled by Gonder with the running number of invoices the service accepted in the current
     * run, per type.
     */
    TextView tvGonderilenAlisFaturaSayisi;
    TextView tvGonderilenSatisFaturaSayisi;
    

    /**
     * Shared by onCreate, the click handlers and Gonder; Gonder walks it and, at its end, replaces
     * it with a fresh read from the database.
     */
    List<MobFtrFisCL> cGonderilecekFaturalar = new ArrayList<MobFtrFisCL>();

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fatura_offlinegonderme);

        pActivity = this;

        btnSatisFaturaGonder       = (Button) findViewById(R.id.btnOffLineSatisFaturaGonder);
        tvSatisFaturaSayisi        = (TextView) findViewById(R.id.tvOffLineSatisFaturaSayisi);
        tvGonderilenSatisFaturaSayisi = (TextView) findViewById(R.id.tvOffLineGonderilenSatisFaturaSayisi);

        btnAlisFaturaGonder        = (Button) findViewById(R.id.btnOffLineAlisFaturaGonder);
        tvAlisFaturaSayisi         = (TextView) findViewById(R.id.tvOffLineAlisFaturaSayisi);
        tvGonderilenAlisFaturaSayisi = (TextView) findViewById(R.id.tvOffLineGonderilenAlisFaturaSayisi);

        DbFaturaFis DbFaturaFisLib = new DbFaturaFis(pActivity);
        // The list is opened, read and closed at once, so no database helper stays open while the
        // screen is shown.
        cGonderilecekFaturalar     = DbFaturaFisLib.Liste(0);
        DbFaturaFisLib.close();

        int nFaturaAlisSayisi = 0;
        int nFaturaSatisSayisi = 0;
        // Only types 51 and 52 are counted; headers of any other type are loaded but never shown
        // or sent by this screen.
        for (MobFtrFisCL MobFtrFisCLib : cGonderilecekFaturalar)
        {
            if (MobFtrFisCLib.FaturaIslemTuru == 51) { nFaturaAlisSayisi++; }
            if (MobFtrFisCLib.FaturaIslemTuru == 52) { nFaturaSatisSayisi++; }
        }
        tvAlisFaturaSayisi.setText(ObjeDonustur.LinaString(nFaturaAlisSayisi));
        tvSatisFaturaSayisi.setText(ObjeDonustur.LinaString(nFaturaSatisSayisi));

        // Blank until Gonder accepts at least one invoice, so an empty text means nothing has been
        // sent in this run.
        tvGonderilenAlisFaturaSayisi.setText("");
        tvGonderilenSatisFaturaSayisi.setText("");


        btnAlisFaturaGonder.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The guard parses the displayed count rather than the list, so it reflects the
                // state at the time onCreate ran; for example a shown count of 0 stops here with a
                // warning.
                if (ObjeDonustur.LinaInt(tvAlisFaturaSayisi.getText().toString()) <= 0)
                {
                    Common.MesajUyari(v.getContext(),"Uyarı", "Gönderilecek alış/iade faturası yok");
                    return;
                }

                // Sending goes on only if Common.MesajOnay returns true.
                boolean bDonen = Common.MesajOnay(v.getContext(),"Bilgi", "İade(satış) faturaları merkeze gönderilecektir. Emin misiniz?");
                if (bDonen == false) return;

                if (bDonen == true)
                {
                   // Gonder returns true on every path, so after a send attempt a new instance of
                   // this screen is always started and its onCreate recounts what is still stored.
                   if (Gonder(51, v))
                   {
                       Intent intent = new Intent(pActivity, FaturaOffLineGonderme.class);
                       pActivity.startActivity(intent);
                   }
                }

            }
        });


        btnSatisFaturaGonder.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Same flow as the type 51 button, but for type 52, the only type for which Gonder
                // can set TahsilatVarMi.
                if (ObjeDonustur.LinaInt(tvSatisFaturaSayisi.getText().toString()) <= 0)
                {
                    Common.MesajUyari(v.getContext(),"Uyarı", "Gönderilecek satış faturası yok");
                    return;
                }

                boolean bDonen = Common.MesajOnay(v.getContext(),"Bilgi", "Satış faturaları merkeze gönderilecektir. Emin misiniz?");
                if (bDonen == false) return;

                if (bDonen == true)
                {
                    if (Gonder(52, v))
                    {
                        Intent intent = new Intent(pActivity, FaturaOffLineGonderme.class);
                        pActivity.startActivity(intent);
                    }
                }

            }
        });

    }




    @Override
    public boolean onKeyDown(int keyCode , KeyEvent event){
        // For the back key this returns false without calling super.onKeyDown, so the base class's
        // key-down handling for back is not run; all other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }





    /**
     * Posts each stored invoice whose FaturaIslemTuru equals pFaturaIslemTuru, one request per
     * invoice. A failure on one invoice shows a message and moves on to the next, and that invoice
     * stays in the local database for a later run. pView is not read here.
     */
    private boolean Gonder(int pFaturaIslemTuru, View pView) {
        int nSayac = 0;

        MobFtrFisGirisGType MobFtrFisGirisGTypeLib = new MobFtrFisGirisGType();
        MobFtrFisGirisCType MobFtrFisGirisTCTypeLib = new MobFtrFisGirisCType();

        for (MobFtrFisCL MobFtrFisCLib : cGonderilecekFaturalar)
        {
            // Skips headers of the other type, so a type 51 run never touches type 52 invoices and
            // the reverse.
            if (pFaturaIslemTuru != MobFtrFisCLib.FaturaIslemTuru) continue;

            DbFaturaHareket DbFaturaHareketLib = new DbFaturaHareket(pActivity);
            List<MobFtrHareketCL> cHareketList = DbFaturaHareketLib.FisHareketListe(MobFtrFisCLib.Id);
            DbFaturaHareketLib.close();
            // An invoice with no lines is reported and skipped without being sent or deleted.
            if (cHareketList.size() <= 0) {
                String sBilgi = "FaturaNo:" + ObjeDonustur.LinaString(MobFtrFisCLib.Id) + "-" + MobFtrFisCLib.CariUnvani;
                Common.MesajUyari(pActivity,"Uyarı", "Satış fatura detayı yok " + sBilgi);
                continue;
            }

            DbFaturaKdvIcmal DbFaturaKdvIcmaLib = new DbFaturaKdvIcmal(pActivity);
            List<MobFtrKdvIcmalCL> cKdvIcmalList = DbFaturaKdvIcmaLib.FisKdvListe(MobFtrFisCLib.Id);
            DbFaturaKdvIcmaLib.close();

            MobFtrFisGirisGType gType = new MobFtrFisGirisGType();
            MobFtrFisGirisCType cType = new MobFtrFisGirisCType();

            // Each request carries the user, licence, working year and system date from
            // MobGlobalCL.
            gType.MobUserCLib.LisansKodu = MobGlobalCL.LisansKodu;
            gType.MobUserCLib.User = MobGlobalCL.UserKodu;
            gType.MobUserCLib.Sifre = MobGlobalCL.UserSifre;
            gType.MobUserCLib.CalismaYili = MobGlobalCL.CalismaYili;
            gType.MobUserCLib.SistemTarihi = MobGlobalCL.SistemTarihi;

            gType.FaturaIslemTuru = MobFtrFisCLib.FaturaIslemTuru;
            gType.FaturaKayitTuru = 0;
            gType.FaturaOffLineMi = true;

            // Id and FisNo are sent as 0 rather than the local values; success is judged below by
            // the FtrFisNo in the reply.
            gType.MobFtrFisCLib.Id = 0;
            gType.MobFtrFisCLib.FisNo = 0;
            gType.MobFtrFisCLib.CariKartId = MobFtrFisCLib.CariKartId;
            gType.MobFtrFisCLib.CariKartSubeId = MobFtrFisCLib.CariKartSubeId;
            gType.MobFtrFisCLib.FisTarihi = MobFtrFisCLib.FaturaTarihi;
            gType.MobFtrFisCLib.FaturaTarihi = MobFtrFisCLib.FaturaTarihi;
            gType.MobFtrFisCLib.VadeTarihi = MobFtrFisCLib.VadeTarihi;
            // Text fields pass through Common.TurkceKarakterCevir before sending, while amounts,
            // ids and dates are copied as they are.
            gType.MobFtrFisCLib.Aciklama = Common.TurkceKarakterCevir(MobFtrFisCLib.Aciklama);
            gType.MobFtrFisCLib.ParaCinsi = Common.TurkceKarakterCevir(MobFtrFisCLib.ParaCinsi);
            gType.MobFtrFisCLib.DKuru = MobFtrFisCLib.DKuru;
            gType.MobFtrFisCLib.EvrakSeri = Common.TurkceKarakterCevir(MobFtrFisCLib.EvrakSeri);
            gType.MobFtrFisCLib.EvrakNo = MobFtrFisCLib.EvrakNo;
            gType.MobFtrFisCLib.KdvTuru = MobFtrFisCLib.KdvTuru;
            gType.MobFtrFisCLib.SatirIskEksiltmeli = MobFtrFisCLib.SatirIskEksiltmeli;
            gType.MobFtrFisCLib.FisToplam = MobFtrFisCLib.FisToplam;
            gType.MobFtrFisCLib.IskToplam = MobFtrFisCLib.IskToplam;
            gType.MobFtrFisCLib.Tutar = MobFtrFisCLib.Tutar;
            gType.MobFtrFisCLib.Kdv = MobFtrFisCLib.Kdv;
            gType.MobFtrFisCLib.Toplam = MobFtrFisCLib.Toplam;
            gType.MobFtrFisCLib.Saat = MobFtrFisCLib.Saat;
            gType.MobFtrFisCLib.Dakika = MobFtrFisCLib.Dakika;
            gType.MobFtrFisCLib.ReferansNo = MobFtrFisCLib.ReferansNo;
            gType.MobFtrFisCLib.OdemeDurumu = MobFtrFisCLib.OdemeDurumu;

            // TahsilatVarMi starts false and the cash and card amounts are copied whatever their
            // value; the flag alone depends on the check below.
            gType.MobFtrFisCLib.TahsilatVarMi = false;
            gType.MobFtrFisCLib.NakitTahsilat = MobFtrFisCLib.NakitTahsilat;
            gType.MobFtrFisCLib.KrediKartTahsilat = MobFtrFisCLib.KrediKartTahsilat;
            gType.MobFtrFisCLib.TahsilatMakbuzSeri = MobFtrFisCLib.TahsilatMakbuzSeri;
            gType.MobFtrFisCLib.TahsilatMakbuzNo = MobFtrFisCLib.TahsilatMakbuzNo;

            // Example: cash 10 plus card 5 gives 15, which is above zero, so a type 52 invoice
            // gets TahsilatVarMi true; a type 51 invoice keeps false even with the same amounts,
            // and a sum of 0 keeps false for both types.
            BigDecimal nTahsilat =  new BigDecimal("0");
            nTahsilat = nTahsilat.add(MobFtrFisCLib.NakitTahsilat);
            nTahsilat = nTahsilat.add(MobFtrFisCLib.KrediKartTahsilat);

            if ((nTahsilat.compareTo(BigDecimal.ZERO) > 0) && (MobFtrFisCLib.FaturaIslemTuru == 52)) {
                gType.MobFtrFisCLib.TahsilatVarMi = true;
            }

            // The KDV summary list read from the database is attached as is, by reference.
            gType.MobFtrKdvIcmalCLibList = cKdvIcmalList;

            for (MobFtrHareketCL MobFtrHareketCLib : cHareketList) {
                // Each line is copied into a new object with its text fields converted, so the
                // loaded line objects are left unchanged.
                MobFtrHareketCL FtrHareketCLib = new MobFtrHareketCL();

                FtrHareketCLib.Id = MobFtrHareketCLib.Id;
                FtrHareketCLib.StokKartId = MobFtrHareketCLib.StokKartId;
                FtrHareketCLib.StokKartKodu = MobFtrHareketCLib.StokKartKodu;
                FtrHareketCLib.StokAdi = Common.TurkceKarakterCevir(MobFtrHareketCLib.StokAdi);
                FtrHareketCLib.StokBarkod = Common.TurkceKarakterCevir(MobFtrHareketCLib.StokBarkod);
                FtrHareketCLib.StokBirimId = MobFtrHareketCLib.StokBirimId;
                FtrHareketCLib.StokBirimAdi = Common.TurkceKarakterCevir(MobFtrHareketCLib.StokBirimAdi);
                FtrHareketCLib.StokBirim1Id = MobFtrHareketCLib.StokBirim1Id;
                FtrHareketCLib.StokBirim2Id = MobFtrHareketCLib.StokBirim2Id;
                FtrHareketCLib.StokBirim3Id = MobFtrHareketCLib.StokBirim3Id;
                FtrHareketCLib.StokBirim1Adi = Common.TurkceKarakterCevir(MobFtrHareketCLib.StokBirim1Adi);
                FtrHareketCLib.StokBirim2Adi = Common.TurkceKarakterCevir(MobFtrHareketCLib.StokBirim2Adi);
                FtrHareketCLib.StokBirim3Adi = Common.TurkceKarakterCevir(MobFtrHareketCLib.StokBirim3Adi);
                FtrHareketCLib.Miktar = MobFtrHareketCLib.Miktar;
                FtrHareketCLib.Fiyat = MobFtrHareketCLib.Fiyat;
                FtrHareketCLib.Tutar = MobFtrHareketCLib.Tutar;
                FtrHareketCLib.Aciklama = Common.TurkceKarakterCevir(MobFtrHareketCLib.Aciklama);
                FtrHareketCLib.ParaCinsi = Common.TurkceKarakterCevir(MobFtrHareketCLib.ParaCinsi);
                FtrHareketCLib.DKuru = MobFtrHareketCLib.DKuru;
                FtrHareketCLib.KdvId = MobFtrHareketCLib.KdvId;
                FtrHareketCLib.KdvOrani = MobFtrHareketCLib.KdvOrani;
                FtrHareketCLib.IskOran1 = MobFtrHareketCLib.IskOran1;
                FtrHareketCLib.IskOran2 = MobFtrHareketCLib.IskOran2;
                FtrHareketCLib.IskOran3 = MobFtrHareketCLib.IskOran3;
                FtrHareketCLib.IskMatrah = MobFtrHareketCLib.IskMatrah;
                FtrHareketCLib.IskTutar1 = MobFtrHareketCLib.IskTutar1;
                FtrHareketCLib.IskTutar2 = MobFtrHareketCLib.IskTutar2;
                FtrHareketCLib.IskTutar3 = MobFtrHareketCLib.IskTutar3;
                FtrHareketCLib.IskToplam = MobFtrHareketCLib.IskToplam;
                FtrHareketCLib.HspTutar = MobFtrHareketCLib.HspTutar;
                FtrHareketCLib.NetTutar = MobFtrHareketCLib.NetTutar;
                FtrHareketCLib.KdvTutar = MobFtrHareketCLib.KdvTutar;
                FtrHareketCLib.Toplam = MobFtrHareketCLib.Toplam;

                gType.MobFtrHareketCLibList.add(FtrHareketCLib);
            }

            WSBaglan WSBaglanLib = new WSBaglan();
            MobWebServisSonucCL ServisSonuc = new MobWebServisSonucCL();
            // The request goes to MobGlobalCL.WSUrl with FtrKayit appended, with the body built by
            // gType.JSonOlustur() from the fields filled above.
            ServisSonuc = WSBaglanLib.Istek(pActivity,MobGlobalCL.WSUrl + "FtrKayit", gType.JSonOlustur());
            // On a transport or service error the message is shown and the invoice is kept
            // locally.
            if (ServisSonuc.HataVarMi)
            {
                Common.MesajUyari(pActivity,"", ServisSonuc.HataMesaj);
                continue;
            }

            cType = new MobFtrFisGirisCType(ServisSonuc.GelenData);
            // A feedback message from the service means the invoice was not taken, so it is shown
            // and the local record is kept.
            if (cType.MobGeriBildirimCLib.GeriBildirimVarMi) {
                Common.MesajUyari(pActivity,"", cType.MobGeriBildirimCLib.Aciklama);
            }
            else
            {
                // A returned FtrFisNo of zero or less is treated as a failed save; only a positive
                // number counts as success.
                if (cType.FtrFisNo <= 0) {
                    Common.MesajUyari(pActivity,"Uyarı", "Fatura kaydı yapılamadı");
                }
                else {
                    // nSayac counts only accepted invoices, so with three invoices of which the
                    // second fails, the sent view shows 1 and then 2.
                    nSayac++;

                    if (pFaturaIslemTuru == 51)
                    {
                        tvGonderilenAlisFaturaSayisi.setText(ObjeDonustur.LinaString(nSayac));
                    }
                    if (pFaturaIslemTuru == 52)
                    {
                        tvGonderilenSatisFaturaSayisi.setText(ObjeDonustur.LinaString(nSayac));
                    }

                    // The local invoice is deleted only after the service has returned a positive
                    // FtrFisNo, so it is not sent twice by a later run.
                    DbFatura DbFaturaLib = new DbFatura(pActivity);
                    DbFaturaLib.Sil(MobFtrFisCLib.Id);
                    DbFaturaLib.close();


                }
            }
        }



        // The list is reloaded without a type filter, so the check below sees invoices of both
        // types that are still stored.
        DbFaturaFis DbFaturaFisLib = new DbFaturaFis(pActivity);
        cGonderilecekFaturalar = DbFaturaFisLib.Liste(0);
        DbFaturaFisLib.close();

        // TabloCreate(true) is run on the header, line and KDV tables only when no invoice of any
        // type remains; a non-empty returned text is shown as a message and the next table is
        // still processed.
        if (cGonderilecekFaturalar.size() <= 0) {
            DbFaturaFis DbFaturaFisCreateLib = new DbFaturaFis(pActivity);
            String TabloHataAciklama = DbFaturaFisCreateLib.TabloCreate(true);
            if (TabloHataAciklama.length() > 0) {
                Common.MesajUyari(pActivity,"OffLine", TabloHataAciklama);
            }
            DbFaturaFisCreateLib.close();

            DbFaturaHareket DbFaturaHareketCreateLib = new DbFaturaHareket(pActivity);
            TabloHataAciklama = DbFaturaHareketCreateLib.TabloCreate(true);
            if (TabloHataAciklama.length() > 0) {
                Common.MesajUyari(pActivity,"OffLine", TabloHataAciklama);
            }
            DbFaturaHareketCreateLib.close();




            DbFaturaKdvIcmal DbFaturaKdvIcmalCreateLib = new DbFaturaKdvIcmal(pActivity);
            TabloHataAciklama = DbFaturaKdvIcmalCreateLib.TabloCreate(true);
            if (TabloHataAciklama.length() > 0) {
                Common.MesajUyari(pActivity,"OffLine", TabloHataAciklama);
            }
            DbFaturaKdvIcmalCreateLib.close();
        }

        // The result is true whether or not any invoice was accepted; per-invoice outcomes are
        // reported only through the messages and the sent counts.
        return true;
    }



}
