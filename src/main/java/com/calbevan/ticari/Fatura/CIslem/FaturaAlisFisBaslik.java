/*
 * Shows and edits the header of a purchase invoice held in the static FaturaCL state, and drives
 * its save, cancel, Bluetooth print and PDF share actions. TasinanVeriyiGoster copies FaturaCL
 * into the views, and VeriDegerAtama copies them back. Kayit calls VeriDegerAtama before it
 * validates, and setMenuVisibility calls it when the page is hidden. Every action branches on
 * MobGlobalCL.OffLineVarMi: offline it works through the local Db* helpers, and online it posts
 * JSON to MobGlobalCL.WSUrl through ServisIstek and continues in the async callback. After a
 * successful save the host activity is finished and FaturaAlisFis is reopened in edit mode on the
 * saved id.
 */
package com.calbevan.ticari.Fatura.CIslem;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.calbevan.ticari.Cari.CIslem.CariListe;
import com.calbevan.ticari.Cari.CLib.MobCariKartCL;
import com.calbevan.ticari.DataBase.DbCariKart;
import com.calbevan.ticari.DataBase.DbCariSube;
import com.calbevan.ticari.DataBase.DbFatura;
import com.calbevan.ticari.DataBase.DbFaturaFis;
import com.calbevan.ticari.DataBase.DbFaturaHareket;
import com.calbevan.ticari.DataBase.DbFaturaKdvIcmal;
import com.calbevan.ticari.Fatura.CLib.FaturaCL;
import com.calbevan.ticari.Fatura.CLib.FaturaHesapCL;
import com.calbevan.ticari.Fatura.CLib.MobFtrHareketCL;
import com.calbevan.ticari.Fatura.CLib.MobFtrKdvIcmalCL;
import com.calbevan.ticari.Fatura.CType.MobFtrFisGirisCType;
import com.calbevan.ticari.Fatura.CType.MobFtrFisGirisGType;
import com.calbevan.ticari.Fatura.CType.MobFtrIptalCType;
import com.calbevan.ticari.Fatura.CType.MobFtrIptalGType;
import com.calbevan.ticari.Fatura.CType.MobFtrOkuCType;
import com.calbevan.ticari.Fatura.CType.MobFtrOkuGType;
import com.calbevan.ticari.R;
import com.calbevan.ticari.Utility.BluetoothYazdir;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.Utility.ServisIstek;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

/**
 * Header page of the invoice screen. Line items are not edited here; they are only read from
 * FaturaCL.MobFtrHareketListCLib for validation, saving and the PDF table.
 */
public class FaturaAlisFisBaslik extends Fragment  implements FaturaAlisFis.FaturaAlisVeriTasima {

    TextView tvCariUnvan;
    TextView tvCariBakiye;
    TextView tvFisNo;
    TextView tvFisId;
    TextView tvFaturaTarihi;

    EditText editFaturaSeri;
    EditText editFaturaNo;
    EditText editVadeTarihi;
    EditText editAciklama;

    Button btnKayit;
    Button btnIptal;
    Button btnYazdir;
    Button btnGonder;

    /**
     * Id of the receipt just saved. It comes from the offline save result or the server reply and
     * is passed to the reopened FaturaAlisFis.
     */
    long nFtrFisId = 0;

    DatePickerDialog datePickerDialog;

    /**
     * Last PDF written by CreatePdf, which CreatePdfIzleme reads to build the viewer Uri. It is
     * static, so every instance shares it.
     */
    public static File pdfFile;
    /**
     * Request code sent with each storage permission request, so a result can be matched to this
     * request.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 111;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StrictMode.VmPolicy.Builder builder;
        builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

    }

    /**
     * Inflates the header layout, finds every view and wires the click handlers. It then fills the
     * views from FaturaCL before returning the root view.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View myView = inflater.inflate(R.layout.fatura_alisfisbaslik, container, false);

        tvCariUnvan = (TextView) myView.findViewById(R.id.tvFaturaAlisFisBaslikUnvan);
        tvCariBakiye = (TextView) myView.findViewById(R.id.tvFaturaAlisFisBaslikCariBakiye);
        tvFisNo = (TextView) myView.findViewById(R.id.tvFaturaAlisFisBaslikFisNo);
        tvFisId = (TextView) myView.findViewById(R.id.tvFaturaAlisFisBaslikFisId);
        tvFaturaTarihi = (TextView) myView.findViewById(R.id.tvFaturaAlisFisBaslikFaturaTarihi);

        editFaturaSeri = (EditText) myView.findViewById(R.id.editFaturaAlisFisBaslikFaturaSeri);
        editFaturaNo = (EditText) myView.findViewById(R.id.editFaturaAlisFisBaslikFaturaNo);
        editVadeTarihi = (EditText) myView.findViewById(R.id.editFaturaAlisFisBaslikVadeTarihi);
        editAciklama = (EditText) myView.findViewById(R.id.editFaturaAlisFisBaslikAciklama);

        btnKayit = (Button) myView.findViewById(R.id.btnFaturaAlisFisBaslikKayit);
        btnIptal = (Button) myView.findViewById(R.id.btnFaturaAlisFisBaslikIptal);
        btnYazdir = (Button) myView.findViewById(R.id.btnFaturaAlisFisBaslikYazdir);
        btnGonder = (Button) myView.findViewById(R.id.btnFaturaAlisFisBaslikGonder);

        // TYPE_NULL keeps the soft keyboard from opening, so the due date can only be set through
        // the picker that opens on click.
        editVadeTarihi.setInputType(InputType.TYPE_NULL);
        editVadeTarihi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens on today's date, not on the date already in the field.
                final Calendar c = Calendar.getInstance();
                int nYil = c.get(Calendar.YEAR);
                int nAy = c.get(Calendar.MONTH);
                int nGun = c.get(Calendar.DAY_OF_MONTH);

                // date picker dialog
                datePickerDialog = new DatePickerDialog(FaturaAlisFisBaslik.this.getContext(),
                        new DatePickerDialog.OnDateSetListener() {
                            // DatePicker months are zero-based, so 1 is added: March arrives as
                            // monthOfYear 2 and is written as 3. Day and month go through
                            // Common.SayiToMetinSolaEkle with width 2 and fill "0", and the parts
                            // are joined as day/month/year.
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {
                                // set day of month , month and year value in the edit text
                                editVadeTarihi.setText(Common.SayiToMetinSolaEkle(dayOfMonth,2,"0") + "/"
                                        + Common.SayiToMetinSolaEkle(monthOfYear + 1,2,"0") + "/" + year);
                            }
                        }, nYil, nAy, nGun);
                datePickerDialog.show();
            }
        });

        btnKayit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before every save attempt; only a successful offline or online save sets
                // it again.
                nFtrFisId = 0;
                Kayit(v);
            }
        });

        btnIptal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Iptal(v);
            }
        });

        btnYazdir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Yazdir();
            }
        });

        btnGonder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gonder(v);
            }
        });

        // The views are filled from FaturaCL here, before the view is handed back to the
        // framework.
        TasinanVeriyiGoster();
        return myView;
    }

    /**
     * Called with false when the page stops being the active one. The values typed here are then
     * stored in FaturaCL so later actions see them. isVisible() is true only when the fragment is
     * added, shown and has an attached view, so calls made before onCreateView never reach the
     * view fields.
     */
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (isVisible()) {
            if (!visible) {
                // store the entered values when the fragment is no longer active
                VeriDegerAtama();
            }
        }
    }

    /**
     * Validates the shared invoice state, asks for confirmation, builds one MobFtrFisGirisGType
     * request and then saves it locally or sends it to the server.
     */
    private void Kayit(View v){

        // Pulls the on-screen edits into FaturaCL first, so the checks below test what the user
        // sees.
        VeriDegerAtama();

        // The checks run in a fixed order. The first one that fails shows its message and stops
        // the save, and nothing is written or sent.
        if (FaturaCL.FaturaTarihi.length() <= 0) { Common.MesajUzunGoster(v.getContext(), "Uyarı: Fatura tarihi geçersiz"); return; }

        if (FaturaCL.FaturaSeri.length() <= 0) { Common.MesajUzunGoster(v.getContext(), "Uyarı: Fatura seri geçersiz"); return; }

        if (FaturaCL.FaturaNo <= 0) { Common.MesajUzunGoster(v.getContext(), "Uyarı: Fatura no geçersiz"); return; }

        if (FaturaCL.CariId <= 0) { Common.MesajUzunGoster(v.getContext(), "Uyarı: Cari geçersiz"); return; }

        // An invoice with no line items is refused.
        if (FaturaCL.MobFtrHareketListCLib.size() <= 0) { Common.MesajUzunGoster(v.getContext(), "Uyarı: Detay girilmemiş"); return; }

        // Each line needs a chosen stock card, a unit and a quantity above zero. A single bad line
        // blocks the whole save.
        for (MobFtrHareketCL MobFtrHareketCLib : FaturaCL.MobFtrHareketListCLib) {

            if ( MobFtrHareketCLib.StokKartId <= 0 ) { Common.MesajUzunGoster(v.getContext(), "Uyarı: Stok seçilmemiş"); return; }

            if ( MobFtrHareketCLib.StokBirimId <= 0 ) { Common.MesajUzunGoster(v.getContext(), "Uyarı: Stok birim tanımsız"); return; }

            if ( MobFtrHareketCLib.Miktar.compareTo(BigDecimal.ZERO) <= 0 ) { Common.MesajUzunGoster(v.getContext(), "Uyarı: Miktar tanımsız"); return; }

        }

        // The prompt includes the line count, for example "3 adet fatura kalemi..." for three
        // lines. The boolean from Common.MesajOnay decides whether the save goes on.
        String sMesaj = ""; sMesaj += FaturaCL.MobFtrHareketListCLib.size() + " adet fatura kalemi düzenlenmiştir. Kayıt için emin misiniz ?";
        boolean bDonen = Common.MesajOnay(v.getContext(),"Bilgi",sMesaj);

        if (bDonen == false) { return; }

        if (bDonen == true) {

            // The header totals come from two sources. FisToplam and IskToplam are summed from the
            // line items, while Tutar, Kdv and Toplam are summed from the KDV summary rows after
            // FaturaHesapCL.FaturaKdvHesap has run.
            FaturaHesapCL.FaturaKdvHesap();

            BigDecimal nFisToplam = new BigDecimal("0");
            BigDecimal nIskToplam = new BigDecimal("0");
            BigDecimal nTutar = new BigDecimal("0");
            BigDecimal nKdv = new BigDecimal("0");
            BigDecimal nToplam = new BigDecimal("0");

            // Example: two lines with Tutar 100 and 50 and IskToplam 10 and 0 give FisToplam 150
            // and IskToplam 10.
            for (MobFtrHareketCL MobFtrHareketCLib : FaturaCL.MobFtrHareketListCLib) {
                nFisToplam = nFisToplam.add(MobFtrHareketCLib.Tutar);
                nIskToplam = nIskToplam.add(MobFtrHareketCLib.IskToplam);
            }

            // Example: summary rows of 90 / 16.20 / 106.20 and 50 / 0.50 / 50.50 give Tutar 140,
            // Kdv 16.70 and Toplam 156.70.
            for (MobFtrKdvIcmalCL MobFtrKdvIcmalCLib : FaturaCL.MobFtrKdvIcmalListCLib) {
                nTutar = nTutar.add(MobFtrKdvIcmalCLib.Tutar);
                nKdv = nKdv.add(MobFtrKdvIcmalCLib.Kdv);
                nToplam = nToplam.add(MobFtrKdvIcmalCLib.Toplam);
            }

            MobFtrFisGirisGType gType = new MobFtrFisGirisGType();

            // Every request built in this class carries this same credentials block copied from
            // MobGlobalCL.
            gType.MobUserCLib.LisansKodu = MobGlobalCL.LisansKodu;
            gType.MobUserCLib.User = MobGlobalCL.UserKodu;
            gType.MobUserCLib.Sifre = MobGlobalCL.UserSifre;
            gType.MobUserCLib.CalismaYili = MobGlobalCL.CalismaYili;
            gType.MobUserCLib.SistemTarihi = MobGlobalCL.SistemTarihi;

            // The same value 51 is set in every request built in this class, here and again in
            // MobFtrFisCLib below.
            gType.FaturaIslemTuru = 51;

            // 0 is sent for a new receipt and 1 for an update. KayitOnLine picks its success
            // message by these same two values.
            gType.FaturaKayitTuru = 0;
            gType.FaturaOffLineMi = false;

            // An update needs both a known saved record and a positive FisId. If either is
            // missing, the receipt is sent as new.
            if (FaturaCL.KayitVarMi == true && FaturaCL.FisId > 0 ) gType.FaturaKayitTuru = 1;

            gType.MobFtrFisCLib.Id = FaturaCL.FisId;
            gType.MobFtrFisCLib.FaturaIslemTuru = 51;
            gType.MobFtrFisCLib.FisNo = FaturaCL.FisNo;
            gType.MobFtrFisCLib.CariKartId = FaturaCL.CariId;

            // The invoice date fills both FisTarihi and FaturaTarihi.
            gType.MobFtrFisCLib.FisTarihi = FaturaCL.FaturaTarihi;
            gType.MobFtrFisCLib.FaturaTarihi = FaturaCL.FaturaTarihi;
            gType.MobFtrFisCLib.VadeTarihi = FaturaCL.VadeTarihi;
            // Free-text fields pass through Common.TurkceKarakterCevir before they leave the
            // device. Ids and amounts are copied unchanged.
            gType.MobFtrFisCLib.Aciklama = Common.TurkceKarakterCevir(FaturaCL.Aciklama);
            // Currency is fixed to TL with rate 1, both here and on each line.
            gType.MobFtrFisCLib.ParaCinsi = "TL";
            gType.MobFtrFisCLib.DKuru = new BigDecimal("1");

            gType.MobFtrFisCLib.EvrakSeri = Common.TurkceKarakterCevir(FaturaCL.FaturaSeri);
            gType.MobFtrFisCLib.EvrakNo = FaturaCL.FaturaNo;

            gType.MobFtrFisCLib.KdvTuru = FaturaCL.KdvTuru;
            gType.MobFtrFisCLib.SatirIskEksiltmeli = FaturaCL.SatirIskEksiltmeli;

            gType.MobFtrFisCLib.FisToplam = nFisToplam;
            gType.MobFtrFisCLib.IskToplam = nIskToplam;
            gType.MobFtrFisCLib.Tutar = nTutar;
            gType.MobFtrFisCLib.Kdv	= nKdv;
            gType.MobFtrFisCLib.Toplam = nToplam;

            // Hour, minute and every payment field are sent as zero or empty, so no collection is
            // recorded with this request.
            gType.MobFtrFisCLib.Saat = 0;
            gType.MobFtrFisCLib.Dakika = 0;

            gType.MobFtrFisCLib.TahsilatVarMi = false;
            gType.MobFtrFisCLib.NakitTahsilat = BigDecimal.ZERO;
            gType.MobFtrFisCLib.KrediKartTahsilat = BigDecimal.ZERO;

            gType.MobFtrFisCLib.TahsilatMakbuzSeri = "";
            gType.MobFtrFisCLib.TahsilatMakbuzNo = 0;
            gType.MobFtrFisCLib.OdemeDurumu = 0;

            // The KDV summary list is assigned by reference, so gType and FaturaCL point at the
            // same list object. Each line below, by contrast, is copied into a new
            // MobFtrHareketCL.
            gType.MobFtrKdvIcmalCLibList = FaturaCL.MobFtrKdvIcmalListCLib;

            // Converted text is written only into the copies, so FaturaCL's own lines keep their
            // original text.
            for (MobFtrHareketCL MobFtrHareketCLib : FaturaCL.MobFtrHareketListCLib)
            {
                MobFtrHareketCL FtrHareketCLib = new MobFtrHareketCL();

                FtrHareketCLib.Id = MobFtrHareketCLib.Id;
                FtrHareketCLib.StokKartId = MobFtrHareketCLib.StokKartId;
                FtrHareketCLib.StokKartKodu = MobFtrHareketCLib.StokKartKodu;
                FtrHareketCLib.StokAdi = Common.TurkceKarakterCevir(MobFtrHareketCLib.StokAdi);
                FtrHareketCLib.StokBarkod  = Common.TurkceKarakterCevir(MobFtrHareketCLib.StokBarkod);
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
                FtrHareketCLib.ParaCinsi = "TL";
                FtrHareketCLib.DKuru = new BigDecimal("1");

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

            // Offline, the receipt goes to the local database. The cari must exist locally,
            // because its title is stored with the receipt.
            if (MobGlobalCL.OffLineVarMi == true)
            {
                DbCariKart DbCariKartLib = new DbCariKart(getContext());

                MobCariKartCL MobCariKartCLib = DbCariKartLib.OkuId(FaturaCL.CariId);
                // The cari helper is closed right after the lookup, before its result is checked.
                DbCariKartLib.close();

                if (MobCariKartCLib.KayitVarmi == false) { Common.MesajUzunGoster(getContext(), "OffLine-Uyarı: Cari tanımlı değil"); return; }
                gType.MobFtrFisCLib.CariUnvani = MobCariKartCLib.Unvani;

                DbFatura DbFaturaLib = new DbFatura(getContext());
                // The outcome is read from FaturaCL, not from a return value. A non-empty
                // OffLineKayitAciklama is treated as failure; otherwise OffLineKayitFtrFisId is
                // taken as the new id.
                DbFaturaLib.Kayit(gType.MobFtrFisCLib, gType.MobFtrHareketCLibList, gType.MobFtrKdvIcmalCLibList);
                DbFaturaLib.close();

                if (FaturaCL.OffLineKayitAciklama.length() > 0 ) {
                    Common.MesajUzunGoster(getContext(), "OffLine-Uyarı: " + FaturaCL.OffLineKayitAciklama ); return;
                }
                else {
                    nFtrFisId = FaturaCL.OffLineKayitFtrFisId;
                    Common.MesajUzunGoster(getContext(), "OffLine-Bilgi: Fatura cihaza kayıt olmuştur");
                    // finish() only schedules the close, so the fragment is still attached when
                    // startActivity runs. The screen is reopened in edit mode on the saved id.
                    getActivity().finish();
                    Intent intent = new Intent(v.getContext(), FaturaAlisFis.class);
                    intent.putExtra("ISLEMTURU", "FATURAALISDUZENLEME");
                    intent.putExtra("FATURAALISID", ObjeDonustur.LinaString(nFtrFisId));
                    startActivity(intent);
                }
            }

            // Online, the save happens in KayitOnLine, and its result arrives later in the
            // ServisIstek callback.
            if (MobGlobalCL.OffLineVarMi == false)
            {
                KayitOnLine(v.getContext(), gType);
            }
        }

    }

    /**
     * Posts gType as JSON to the FtrKayit endpoint. execute returns at once, and processFinish
     * handles the reply on completion.
     */
    private void KayitOnLine(final Context pContext, MobFtrFisGirisGType gType){
        String pUrl = MobGlobalCL.WSUrl + "FtrKayit";
        String pPostData = gType.JSonOlustur().toString();

        ServisIstek istek = (ServisIstek) new ServisIstek(pContext,new ServisIstek.AsyncResponse() {
            @Override
            public void processFinish(String result) {
                // The reply is split on "@@@". A first part equal to "HATA:1071" is treated as an
                // error, and parts 1 and 2 are shown joined by "-", so such a reply must have at
                // least three parts. For "HATA:1071@@@A@@@B" the message is "A-B".
                String[] DonenDegerler = result.split("@@@");
                if (DonenDegerler[0].equals("HATA:1071")) {
                    Common.MesajUzunGoster(pContext,DonenDegerler[1] + "-" + DonenDegerler[2]);
                }
                else
                {
                    // Any other reply is parsed as MobFtrFisGirisCType. A feedback flag from the
                    // server is shown and ends the handling before the result is looked at.
                    MobFtrFisGirisCType cType = new MobFtrFisGirisCType (result);

                    if (cType.MobGeriBildirimCLib.GeriBildirimVarMi == true) {
                        Common.MesajUzunGoster(pContext, cType.MobGeriBildirimCLib.Aciklama);
                        return;
                    }

                    // A positive FtrFisNo is the success signal. FtrFisId then becomes the id the
                    // screen is reopened on, and the message depends on whether the request was a
                    // new save or an update.
                    if (cType.FtrFisNo > 0) {
                        nFtrFisId = cType.FtrFisId;
                        String sMesaj = "";
                        if ( gType.FaturaKayitTuru == 0 ) { sMesaj = cType.FtrFisNo + " nolu fiş ile sisteme kayıt olmuştur"; }
                        if ( gType.FaturaKayitTuru == 1 ) { sMesaj = cType.FtrFisNo + " nolu fiş güncellenmiştir"; }
                        Common.MesajUzunGoster(pContext, sMesaj);
                        // As in the offline path, the activity is finished and FaturaAlisFis is
                        // restarted in edit mode on the returned id.
                        getActivity().finish();
                        Intent intent = new Intent(pContext, FaturaAlisFis.class);
                        intent.putExtra("ISLEMTURU", "FATURAALISDUZENLEME");
                        intent.putExtra("FATURAALISID", ObjeDonustur.LinaString(nFtrFisId));
                        startActivity(intent);
                    } else {
                        Common.MesajUzunGoster(pContext, "Uyarı: Fatura satış iade kaydı yapılamadı");
                    }
                }
            }
        }).execute(pUrl,pPostData);
    }

    /**
     * Cancels a saved receipt after confirmation. Offline it deletes the receipt from the local
     * database; online it goes through IptalOnLine.
     */
    private void Iptal(View v){

        // FisId is read from FaturaCL as it stands, because Iptal does not call VeriDegerAtama
        // first. Only a positive id can be cancelled.
        if (FaturaCL.FisId <= 0 ) { Common.MesajUzunGoster(v.getContext(), "Uyarı: Fatura kayıtlı değil, iptal edilemez"); return; }

        String sMesaj = ""; sMesaj += " Fatura iptal işlemi için emin misiniz ?";
        boolean bDonen = Common.MesajOnay(v.getContext(),"Bilgi",sMesaj);

        if (bDonen == false) { return; }

        if (bDonen == true) {

            MobFtrIptalGType gType = new MobFtrIptalGType();

            if (MobGlobalCL.OffLineVarMi == true)
            {
                DbFatura DbFaturaLib = new DbFatura(getContext());
                // Sil returns whether the delete worked. On success the cari list opens with
                // ISLEMTURU CARIYENIFATURAALIS; on failure only a message is shown.
                boolean bSil = DbFaturaLib.Sil(FaturaCL.FisId);
                DbFaturaLib.close();
                if (bSil == true) {
                    Intent intent = new Intent(v.getContext(), CariListe.class);
                    intent.putExtra("ISLEMTURU", "CARIYENIFATURAALIS");
                    startActivity(intent);

                } else { Common.MesajUzunGoster(getContext(), "OffLine-Uyarı: Fatura iptal hatası"); }
            }

            if (MobGlobalCL.OffLineVarMi == false)
            {
                IptalOnLine(v.getContext());
            }
        }

    }

    /**
     * Posts the shared credentials and the receipt id to FtrIptal. A reply with no error or
     * feedback finishes the activity and opens the same cari list that the offline cancel leads
     * to.
     */
    private void IptalOnLine(final Context pContext){

        MobFtrIptalGType gType = new MobFtrIptalGType();

        gType.MobUserCLib.LisansKodu = MobGlobalCL.LisansKodu;
        gType.MobUserCLib.User = MobGlobalCL.UserKodu;
        gType.MobUserCLib.Sifre = MobGlobalCL.UserSifre;
        gType.MobUserCLib.CalismaYili = MobGlobalCL.CalismaYili;
        gType.MobUserCLib.SistemTarihi = MobGlobalCL.SistemTarihi;
        gType.FaturaIslemTuru = 51;
        gType.FtrFisId = FaturaCL.FisId;

        String pUrl = MobGlobalCL.WSUrl + "FtrIptal";
        String pPostData = gType.JSonOlustur().toString();

        ServisIstek istek = (ServisIstek) new ServisIstek(pContext,new ServisIstek.AsyncResponse() {
            @Override
            public void processFinish(String result) {
                // Uses the same "@@@" error format as KayitOnLine, with the same need for at least
                // three parts.
                String[] DonenDegerler = result.split("@@@");
                if (DonenDegerler[0].equals("HATA:1071")) {
                    Common.MesajUzunGoster(pContext,DonenDegerler[1] + "-" + DonenDegerler[2]);
                }
                else
                {
                    MobFtrIptalCType cType = new MobFtrIptalCType (result);

                    if (cType.MobGeriBildirimCLib.GeriBildirimVarMi == true) {
                        Common.MesajUzunGoster(pContext, cType.MobGeriBildirimCLib.Aciklama);
                        return;
                    }
                    else {
                        getActivity().finish();
                        Intent intent = new Intent(pContext, CariListe.class);
                        intent.putExtra("ISLEMTURU", "CARIYENIFATURAALIS");
                        startActivity(intent);
                    }
                }
            }
        }).execute(pUrl,pPostData);
    }

    /**
     * Prints the saved receipt over Bluetooth. Offline it builds the printer data locally; online
     * it asks the server for the data.
     */
    private void Yazdir() {

        // Printing needs a receipt that FaturaCL marks as saved. Any line without a positive Id is
        // taken as unsaved and blocks printing.
        if (FaturaCL.KayitVarMi == false) { Common.MesajUzunGoster(getContext(), "Uyarı: Fatura kayıtlı değil, yazdırılamaz"); return; }

        for (MobFtrHareketCL MobFtrHareketCLib : FaturaCL.MobFtrHareketListCLib) {
            if ( MobFtrHareketCLib.Id <= 0 ) { Common.MesajUzunGoster(getContext(), "Uyarı: Fiş kayıt edildikten sonra yazdırınız"); return; }
        }

        // The line cap applies offline only. With a cap of 20, 21 lines are refused and 20 pass.
        if ( MobGlobalCL.OffLineVarMi == true && FaturaCL.MobFtrHareketListCLib.size() > MobGlobalCL.FaturaMaxSatirSayisi ) { Common.MesajUzunGoster(getContext(), "Uyarı: kalem sayısı " + ObjeDonustur.LinaString(MobGlobalCL.FaturaMaxSatirSayisi) + " geçmemeli"); return; }

        MobFtrOkuCType cType = new MobFtrOkuCType();

        // Offline, the receipt is rebuilt from the local tables into cType: header, cari,
        // branches, lines and KDV rows. FaturaHesapCL.FaturaTasarim then turns that object into
        // printer data.
        if (MobGlobalCL.OffLineVarMi == true)
        {
            DbFaturaFis DbFaturaFisLib = new DbFaturaFis(getContext());

            cType.MobFtrFisCLib = DbFaturaFisLib.OkuId(FaturaCL.FisId);

            // The other tables are read only when the header record was found.
            if (cType.MobFtrFisCLib.KayitVarMi == true) {

                DbCariKart DbCariKartLib = new DbCariKart(getContext());
                cType.MobCariKartCLib = DbCariKartLib.OkuId(cType.MobFtrFisCLib.CariKartId);

                // A missing cari stops printing, and the receipt helper is closed on this path as
                // well.
                if (cType.MobCariKartCLib.KayitVarmi == false) { DbFaturaFisLib.close(); Common.MesajUzunGoster(getContext(), "Uyarı: Cari tanımlı değil"); return; }
                DbCariKartLib.close();

                DbCariSube DbCariSubeLib = new DbCariSube(getContext());
                cType.MobCariSubeCLibList = DbCariSubeLib.Liste(cType.MobFtrFisCLib.CariKartId);
                DbCariSubeLib.close();

                DbFaturaHareket DbFaturaHareketLib = new DbFaturaHareket(getContext());
                cType.MobFtrHareketCLibList = DbFaturaHareketLib.FisHareketListe(cType.MobFtrFisCLib.Id);
                DbFaturaHareketLib.close();

                DbFaturaKdvIcmal DbFaturaKdvIcmalLib = new DbFaturaKdvIcmal(getContext());
                cType.MobFtrKdvIcmalCLibList = DbFaturaKdvIcmalLib.FisKdvListe(cType.MobFtrFisCLib.Id);
                DbFaturaKdvIcmalLib.close();

                // The printer data is kept in FaturaCL.YzcVeri, where YazdirmaIslemi reads it.
                cType.YzcVeri=  FaturaHesapCL.FaturaTasarim(getContext(), cType);
                FaturaCL.YzcVeri = cType.YzcVeri;
            }

            DbFaturaFisLib.close();

            // Offline, printing starts right after the local reads in the same call.
            YazdirmaIslemi();

        }

        if (MobGlobalCL.OffLineVarMi == false)
        {
            YazdirOnLine(getContext());
        }
    }

    /**
     * Reads the receipt through the FtrOku endpoint. The reply already carries the printer data in
     * YzcVeri, so no local layout step runs.
     */
    private void YazdirOnLine(final Context pContext){
        MobFtrOkuGType gType = new MobFtrOkuGType();

        gType.MobUserCLib.LisansKodu = MobGlobalCL.LisansKodu;
        gType.MobUserCLib.User = MobGlobalCL.UserKodu;
        gType.MobUserCLib.Sifre = MobGlobalCL.UserSifre;
        gType.MobUserCLib.CalismaYili = MobGlobalCL.CalismaYili;
        gType.MobUserCLib.SistemTarihi = MobGlobalCL.SistemTarihi;
        gType.FaturaIslemTuru = 51;
        gType.FtrFisId = FaturaCL.FisId;

        String pUrl = MobGlobalCL.WSUrl + "FtrOku";
        String pPostData = gType.JSonOlustur().toString();

        ServisIstek istek = (ServisIstek) new ServisIstek(pContext,new ServisIstek.AsyncResponse() {
            @Override
            public void processFinish(String result) {
                // Uses the same "@@@" error format as the other requests.
                String[] DonenDegerler = result.split("@@@");
                if (DonenDegerler[0].equals("HATA:1071")) {
                    Common.MesajUzunGoster(pContext,DonenDegerler[1] + "-" + DonenDegerler[2]);
                }
                else
                {
                    MobFtrOkuCType cType = new MobFtrOkuCType (result);

                    if (cType.MobGeriBildirimCLib.GeriBildirimVarMi == true) {
                        Common.MesajUzunGoster(pContext, cType.MobGeriBildirimCLib.Aciklama);
                        return;
                    }

                    // The server's printer data replaces FaturaCL.YzcVeri before printing starts.
                    FaturaCL.YzcVeri = cType.YzcVeri;
                    YazdirmaIslemi();
                }
            }
        }).execute(pUrl,pPostData);
    }

    /**
     * Sends FaturaCL.YzcVeri to the Bluetooth printer named in MobGlobalCL.AlisFaturaYaziciAdi. An
     * empty list stops with a message and leaves the activity open.
     */
    private void YazdirmaIslemi(){

        String sYaziciAdi = MobGlobalCL.AlisFaturaYaziciAdi;

        if (FaturaCL.YzcVeri.size() <= 0) { Common.MesajUzunGoster(getContext(), "Uyarı: Yazdırılacak veri yok"); return; }

        BluetoothYazdir BluetoothYazdirLib = new BluetoothYazdir();
        BluetoothYazdirLib.Yazdir(getContext(), sYaziciAdi, FaturaCL.YzcVeri);

        // No result from Yazdir is used here; the activity is finished once the call returns.
        getActivity().finish();

    }

    /**
     * Shares the receipt as a PDF. It uses the same saved-receipt and saved-line checks as
     * printing, but no line cap.
     */
    private void Gonder(View v) {

        if (FaturaCL.KayitVarMi == false) { Common.MesajUzunGoster(v.getContext(), "Uyarı: Fatura kayıtlı değil, gönderilemez"); return; }

        for (MobFtrHareketCL MobFtrHareketCLib : FaturaCL.MobFtrHareketListCLib) {
            if ( MobFtrHareketCLib.Id <= 0 ) { Common.MesajUzunGoster(v.getContext(), "Uyarı: Fiş kayıt edildikten sonra gönderiniz"); return; }
        }

        MobFtrOkuCType cType = new MobFtrOkuCType();

        // Offline, the receipt tables are read into cType as in Yazdir, and CreatePdfWrapper then
        // builds the PDF from FaturaCL fields.
        if (MobGlobalCL.OffLineVarMi == true)
        {
            DbFaturaFis DbFaturaFisLib = new DbFaturaFis(getContext());

            cType.MobFtrFisCLib = DbFaturaFisLib.OkuId(FaturaCL.FisId);

            if (cType.MobFtrFisCLib.KayitVarMi == true) {

                DbCariKart DbCariKartLib = new DbCariKart(getContext());
                cType.MobCariKartCLib = DbCariKartLib.OkuId(cType.MobFtrFisCLib.CariKartId);
                DbCariKartLib.close();

                DbCariSube DbCariSubeLib = new DbCariSube(getContext());
                cType.MobCariSubeCLibList = DbCariSubeLib.Liste(cType.MobFtrFisCLib.CariKartId);
                DbCariSubeLib.close();

                DbFaturaHareket DbFaturaHareketLib = new DbFaturaHareket(getContext());
                cType.MobFtrHareketCLibList = DbFaturaHareketLib.FisHareketListe(cType.MobFtrFisCLib.Id);
                DbFaturaHareketLib.close();

                DbFaturaKdvIcmal DbFaturaKdvIcmalLib = new DbFaturaKdvIcmal(getContext());
                cType.MobFtrKdvIcmalCLibList = DbFaturaKdvIcmalLib.FisKdvListe(cType.MobFtrFisCLib.Id);
                DbFaturaKdvIcmalLib.close();
            }

            DbFaturaFisLib.close();

            // File and iText errors are only printed as stack traces; the user sees no message for
            // them.
            try {
                CreatePdfWrapper();
            } catch (FileNotFoundException fnfe) {
                fnfe.printStackTrace();
            } catch (DocumentException de) {
                de.printStackTrace();
            }

        }

        if (MobGlobalCL.OffLineVarMi == false)
        {
            GonderOnLine(getContext());
        }
    }

    /**
     * Calls FtrOku with the receipt id. A reply without error or feedback leads to
     * CreatePdfWrapper, which takes its content from FaturaCL, as in the offline path.
     */
    private void GonderOnLine(final Context pContext){
        MobFtrOkuGType gType = new MobFtrOkuGType();

        gType.MobUserCLib.LisansKodu = MobGlobalCL.LisansKodu;
        gType.MobUserCLib.User = MobGlobalCL.UserKodu;
        gType.MobUserCLib.Sifre = MobGlobalCL.UserSifre;
        gType.MobUserCLib.CalismaYili = MobGlobalCL.CalismaYili;
        gType.MobUserCLib.SistemTarihi = MobGlobalCL.SistemTarihi;
        gType.FaturaIslemTuru = 51;
        gType.FtrFisId = FaturaCL.FisId;

        String pUrl = MobGlobalCL.WSUrl + "FtrOku";
        String pPostData = gType.JSonOlustur().toString();

        ServisIstek istek = (ServisIstek) new ServisIstek(pContext,new ServisIstek.AsyncResponse() {
            @Override
            public void processFinish(String result) {
                String[] DonenDegerler = result.split("@@@");
                if (DonenDegerler[0].equals("HATA:1071")) {
                    Common.MesajUzunGoster(pContext,DonenDegerler[1] + "-" + DonenDegerler[2]);
                }
                else
                {
                    MobFtrOkuCType cType = new MobFtrOkuCType (result);

                    if (cType.MobGeriBildirimCLib.GeriBildirimVarMi == true) {
                        Common.MesajUzunGoster(pContext, cType.MobGeriBildirimCLib.Aciklama);
                        return;
                    }

                    try {
                        CreatePdfWrapper();
                    } catch (FileNotFoundException fnfe) {
                        fnfe.printStackTrace();
                    } catch (DocumentException de) {
                        de.printStackTrace();
                    }

                }
            }
        }).execute(pUrl,pPostData);
    }

    /**
     * Writes the shared FaturaCL values into the views. VeriDegerAtama does the reverse for the
     * same fields.
     */
    public void TasinanVeriyiGoster() {

        tvCariUnvan.setText(ObjeDonustur.LinaString(FaturaCL.MobCariOzetCLib.Unvani));
        // The balance is cleared first and filled only offline. It uses the locally held cari
        // card, formatted by Common.DecimalToFormatStringOndalik2 and followed by BakiyeTuru.
        tvCariBakiye.setText("");

        if (MobGlobalCL.OffLineVarMi == true) {
            tvCariBakiye.setText( Common.DecimalToFormatStringOndalik2(FaturaCL.MobCariKartCLib.Bakiye) + "  " + ObjeDonustur.LinaString(FaturaCL.MobCariKartCLib.BakiyeTuru)  );
        }

        tvFisNo.setText(ObjeDonustur.LinaString(FaturaCL.FisNo));
        tvFisId.setText(ObjeDonustur.LinaString(FaturaCL.FisId));

        tvFaturaTarihi.setText(FaturaCL.FaturaTarihi);

        editFaturaSeri.setText(FaturaCL.FaturaSeri);
        editFaturaNo.setText(ObjeDonustur.LinaString(FaturaCL.FaturaNo));
        editVadeTarihi.setText(FaturaCL.VadeTarihi);
        editAciklama.setText(FaturaCL.Aciklama);

        // The cancel, print and send buttons are shown by default and hidden for a receipt that is
        // not yet saved, since each of those actions needs a stored record.
        btnIptal.setVisibility(View.VISIBLE);
        btnYazdir.setVisibility(View.VISIBLE);
        btnGonder.setVisibility(View.VISIBLE);

        if (FaturaCL.KayitVarMi == false) {
            btnIptal.setVisibility(View.INVISIBLE);
            btnYazdir.setVisibility(View.INVISIBLE);
            btnGonder.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Reads the views back into FaturaCL. Fis no, id and invoice date come from text views the
     * user cannot type into, so the values TasinanVeriyiGoster put there go back unchanged.
     * Numbers pass through ObjeDonustur.LinaLong and text through LinaString.
     */
    public void VeriDegerAtama(){
        FaturaCL.FisNo = ObjeDonustur.LinaLong(tvFisNo.getText().toString());
        FaturaCL.FisId = ObjeDonustur.LinaLong(tvFisId.getText().toString());
        FaturaCL.FaturaTarihi = ObjeDonustur.LinaString(tvFaturaTarihi.getText().toString());

        FaturaCL.FaturaSeri = ObjeDonustur.LinaString(editFaturaSeri.getText().toString());
        FaturaCL.FaturaNo = ObjeDonustur.LinaLong(editFaturaNo.getText().toString());
        FaturaCL.VadeTarihi = ObjeDonustur.LinaString(editVadeTarihi.getText().toString());
        FaturaCL.Aciklama = ObjeDonustur.LinaString(editAciklama.getText().toString());
    }

    /**
     * Checks the external storage write permission and calls CreatePdf only when it is already
     * granted.
     */
    private void CreatePdfWrapper() throws FileNotFoundException,DocumentException {

        int hasWriteStoragePermission = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Every branch without the permission returns before CreatePdf, so this call writes no
        // file. The PDF is made only by a call that starts with permission already granted.
        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
            // Below API 23 permissions are fixed at install time, so nothing can be requested and
            // the method just returns.
            if (Build.VERSION.SDK_INT >= 23)
            {
                // When shouldShowRequestPermissionRationale returns false, an explanation dialog
                // comes first and the request is sent from its Evet button. Otherwise the request
                // is sent at once.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_CONTACTS)) {
                    CreatePdfShowMessageOKCancel("Depolama alanına erişmek için izin veriniz",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (Build.VERSION.SDK_INT >= 23) {
                                        requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                REQUEST_CODE_ASK_PERMISSIONS);
                                    }
                                }
                            });
                    return;
                }

                requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_CODE_ASK_PERMISSIONS);
                return;
            }

            return;
        }

        CreatePdf();

    }

    /**
     * Writes an A4 PDF: the company name, a title, cari and invoice header lines, then a
     * five-column line table with a total row. It finally hands the file to a viewer.
     */
    private void CreatePdf() throws FileNotFoundException,DocumentException{

        File docsFolder = new File(Environment.getExternalStorageDirectory() + "/CalbeVan");
        // The folder is created only when it does not exist; mkdir makes this single level under
        // the external storage root.
        if (!docsFolder.exists()) {
            docsFolder.mkdir();
        }

        // The file name is fixed, so each run overwrites the previous file; FileOutputStream
        // truncates an existing file.
        pdfFile = new File(docsFolder.getAbsolutePath(),"FaturaAlis.pdf");
        OutputStream output = new FileOutputStream(pdfFile);
        Document document = new Document();
        // PdfWriter binds the document to the stream. Closing the document at the end also closes
        // the stream.
        PdfWriter.getInstance(document, output);

        // The page size is set before open(), so it applies from the first page on.
        document.setPageSize(PageSize.A4);

        document.open();

        Font fontRoman = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD, new BaseColor(0, 0, 0));
        Font fontBold12 = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD);
        Font fontNormal12 = new Font(Font.FontFamily.TIMES_ROMAN, 12);

        // Header paragraphs come first: the company name at size 20 aligned left, the title at
        // size 20 centred, then five size-16 lines for the cari title, date, serial and number,
        // due date and note.
        Paragraph paragraph = new Paragraph();
        paragraph.setAlignment(Element.ALIGN_LEFT);
        paragraph.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 20));
        paragraph.add(Common.TurkceKarakterCevir(MobGlobalCL.FirmaAdi));
        document.add(paragraph);

        paragraph = new Paragraph();
        paragraph.setAlignment(Element.ALIGN_CENTER);
        paragraph.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 20));
        paragraph.add(Common.TurkceKarakterCevir("Alış Faturası"));
        document.add(paragraph);
        document.add(Chunk.NEWLINE);

        paragraph = new Paragraph();
        paragraph.setAlignment(Element.ALIGN_LEFT);
        paragraph.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 16));
        paragraph.add(Common.TurkceKarakterCevir("Unvan : " + FaturaCL.MobCariKartCLib.Unvani));
        document.add(paragraph);

        paragraph = new Paragraph();
        paragraph.setAlignment(Element.ALIGN_LEFT);
        paragraph.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 16));
        paragraph.add(Common.TurkceKarakterCevir("Fatura Tarih : " + FaturaCL.FaturaTarihi));
        document.add(paragraph);

        paragraph = new Paragraph();
        paragraph.setAlignment(Element.ALIGN_LEFT);
        paragraph.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 16));
        // Serial and number are joined with "-". For example, serial A and number 125 print as
        // "A-125".
        paragraph.add(Common.TurkceKarakterCevir("Fatura Seri/No : " + FaturaCL.FaturaSeri + "-" + ObjeDonustur.LinaString(FaturaCL.FaturaNo)));
        document.add(paragraph);

        paragraph = new Paragraph();
        paragraph.setAlignment(Element.ALIGN_LEFT);
        paragraph.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 16));
        paragraph.add(Common.TurkceKarakterCevir("Vade Tarihi : " + FaturaCL.VadeTarihi));
        document.add(paragraph);

        paragraph = new Paragraph();
        paragraph.setAlignment(Element.ALIGN_LEFT);
        paragraph.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 16));
        paragraph.add(Common.TurkceKarakterCevir("Açıklama : " + FaturaCL.Aciklama));
        document.add(paragraph);

        document.add(Chunk.NEWLINE);

        // Five columns with relative widths 2:5:2:2:3. Out of 14 units the stock name gets 5,
        // about 36% of the full page width set below.
        PdfPTable table = new PdfPTable(5);

        table.setWidthPercentage(100f);
        table.setSpacingBefore(0f);
        table.setSpacingAfter(0f);

        float[] columnWidths = new float[] {2f,5f,2f,2f,3f};
        table.setWidths(columnWidths);

        PdfPCell cell = new PdfPCell(new Phrase("Stok Kodu"));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setMinimumHeight(30f);
        cell.setColspan(1);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase("Stok Adı"));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setColspan(1);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase("Miktar"));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setColspan(1);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase("Fiyat"));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setColspan(1);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase("Tutar"));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setColspan(1);
        table.addCell(cell);

        // The first row is marked as a header, so iText repeats it at the top of every page the
        // table spans.
        table.setHeaderRows(1);

        // The total printed in the last row is summed from the same Tutar values shown on each
        // line. For example, lines of 100.00 and 50.00 give 150.00.
        BigDecimal nToplam = new BigDecimal("0");

        for( MobFtrHareketCL MobFtrHareketCLib : FaturaCL.MobFtrHareketListCLib) {

            // Each line adds exactly five cells, one per column, so rows stay aligned. Quantity
            // uses DecimalToFormatStringOndalik3 and the two money columns use
            // DecimalToFormatStringOndalik2.
            cell = new PdfPCell(new Phrase(ObjeDonustur.LinaString(MobFtrHareketCLib.StokKartKodu)));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(1);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(Common.TurkceKarakterCevir(MobFtrHareketCLib.StokAdi)));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(1);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(Common.DecimalToFormatStringOndalik3(MobFtrHareketCLib.Miktar)));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(1);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(Common.DecimalToFormatStringOndalik2(MobFtrHareketCLib.Fiyat)));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(1);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(Common.DecimalToFormatStringOndalik2(MobFtrHareketCLib.Tutar)));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(1);
            table.addCell(cell);

            nToplam = nToplam.add(MobFtrHareketCLib.Tutar);

        }

        // The total row also adds five cells: blanks around the TOPLAM... label in the second
        // column, and the sum under Tutar.
        cell = new PdfPCell(new Phrase(""));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setColspan(1);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase("TOPLAM...", fontBold12));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(1);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(""));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(1);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(""));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(1);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(Common.DecimalToFormatStringOndalik2(nToplam)));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(1);
        table.addCell(cell);

        document.add(table);

        // close() writes the remaining content to the file, so the viewer is started only after
        // the file is complete.
        document.close();

        CreatePdfIzleme();

    }

    /**
     * Asks PackageManager whether any activity accepts ACTION_VIEW for application/pdf. It starts
     * a viewer only when one exists; otherwise it shows a toast instead of an intent that would
     * throw ActivityNotFoundException.
     */
    private void CreatePdfIzleme(){

        PackageManager packageManager = getContext().getPackageManager();
        Intent testIntent = new Intent(Intent.ACTION_VIEW);
        testIntent.setType("application/pdf");
        List<ResolveInfo> list = packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() > 0) {
            Intent intent1 = new Intent();
            intent1.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.fromFile(pdfFile);
            intent1.setDataAndType(uri, "application/pdf");
            startActivity(intent1);
        } else {
            Toast.makeText(getContext(), "PDF görüntülemek için Pdf görüntüleyici edinin", Toast.LENGTH_SHORT)
                    .show();
        }

    }

    /**
     * Yes/no dialog: Evet runs okListener, and Hayır has no listener, so it just closes the
     * dialog.
     */
    private void CreatePdfShowMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setPositiveButton("Evet", okListener)
                .setNegativeButton("Hayır", null)
                .create()
                .show();
    }

}
