/*
 * Provides the header page of a stock count slip: it shows and edits the slip number, id, count
 * date and note, and saves, cancels or sends the slip through a web service. The state it works on
 * lives in static fields of StokCL, which also hold the detail lines. TasinanVeriyiGoster copies
 * that state into the views and VeriDegerAtama copies edits back, so each step that reads StokCL
 * should run after VeriDegerAtama. Each service call is asynchronous: its reply is split on "@@@",
 * and then the host activity is restarted or, for sending, a PDF of the lines is written and
 * opened.
 */
package com.calbevan.ticari.Stok.CIslem;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.calbevan.ticari.R;
import com.calbevan.ticari.Stok.CLib.MobStokHareketCL;
import com.calbevan.ticari.Stok.CLib.StokCL;
import com.calbevan.ticari.Stok.CType.MobSayimTutanakGirisCType;
import com.calbevan.ticari.Stok.CType.MobSayimTutanakGirisGType;
import com.calbevan.ticari.Stok.CType.MobSayimTutanakIptalCType;
import com.calbevan.ticari.Stok.CType.MobSayimTutanakIptalGType;
import com.calbevan.ticari.Stok.CType.MobSayimTutanakOkuCType;
import com.calbevan.ticari.Stok.CType.MobSayimTutanakOkuGType;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.Utility.ServisIstek;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.List;

/**
 * Implements the host's data-transfer callback so the host can ask this page to redraw itself from
 * StokCL.
 */
public class StokSayimFisBaslik extends Fragment implements StokSayimFis.StokSayimVeriTasima{

    TextView tvFisNo;
    TextView tvFisId;
    TextView tvSayimTarihi;
    EditText editAciklama;
    Button btnKayit;
    Button btnIptal;
    Button btnGonder;

    DatePickerDialog datePickerDialog;
    /**
     * Request code passed with the storage permission request so its result can be told apart from
     * other requests.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 111;
    /**
     * Static so the file written by CreatePdf is still there when CreatePdfIzleme builds the
     * viewer Uri; each new PDF replaces it.
     */
    public static File pdfFile;
    /**
     * Id returned by the last successful save, used to reopen the slip in edit mode; it is reset
     * to 0 before each save.
     */
    long nStokSayimFisId=0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        View myView = inflater.inflate(R.layout.stok_sayimfisbaslik, container, false);

        tvFisNo=(TextView)myView.findViewById(R.id.tvStokSayimFisBaslikFisNo);
        tvFisId=(TextView)myView.findViewById(R.id.tvStokSayimFisBaslikFisId);
        tvSayimTarihi=(TextView)myView.findViewById(R.id.tvStokSayimFisBaslikSayimTarihi);
        editAciklama=(EditText)myView.findViewById(R.id.editStokSayimFisBaslikAciklama);

        btnKayit=(Button)myView.findViewById(R.id.btnStokSayimFisBaslikKayit);
        btnIptal=(Button)myView.findViewById(R.id.btnStokSayimFisBaslikIptal);
        btnGonder=(Button)myView.findViewById(R.id.btnStokSayimFisBaslikGonder);

        // Clearing the stored id first means a failed save cannot reopen the slip with an id left
        // from an earlier save.
        btnKayit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nStokSayimFisId=0;
                Kayit(v);
            }
        });

        btnIptal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Iptal(v);
            }
        });

        btnGonder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gonder(v);
            }
        });

        // Fills the fields from StokCL as soon as the views exist; the button listeners read them
        // only later.
        TasinanVeriyiGoster();
        return myView;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Runs only when the view is on screen and its menu is being hidden, so edits made on this
        // page are saved into StokCL before another page reads them.
        if (isVisible() && !menuVisible){
            VeriDegerAtama();
        }
    }

    private void Kayit(View v){
        // Pulls the current field text into StokCL first, so the checks and the request use what
        // is on screen and not stale values.
        VeriDegerAtama();

        if (StokCL.SayimTarihi.length()<=0){
            Common.MesajUzunGoster(v.getContext(),"Uyarı: Sayım tarihi geçersiz");
            return;
        }

        // A slip needs at least one line; an empty list stops here before any request is sent.
        if (StokCL.MobStokHareketListCLib.size()<=0){
            Common.MesajUzunGoster(v.getContext(),"Uyarı: Detay girilmemiş");
            return;
        }

        // Stops at the first bad line with its own message, so one bad quantity on line three
        // reports only that line and sends nothing.
        for(MobStokHareketCL MobStokHareketCLib:StokCL.MobStokHareketListCLib) {

            if (MobStokHareketCLib.StokKartId <=0){
                Common.MesajUzunGoster(v.getContext(),"Uyarı: Stok seçilmemiş");
                return;
            }
            if (MobStokHareketCLib.StokBirimId<=0){
                Common.MesajUzunGoster(v.getContext(),"Uyarı: Stok birim tanımsız");
                return;
            }

            if (MobStokHareketCLib.Miktar.compareTo(BigDecimal.ZERO) <= 0) {
                Common.MesajUzunGoster(v.getContext(),"Uyarı: Miktar tanımsız");
                return;
            }
        }

        String sMesaj = StokCL.MobStokHareketListCLib.size() + " adet stok-sayım kalemi düzenlenmiştir. Kayıt için emin misiniz ?";

        // The save goes ahead only if the user confirms the message that shows the line count.
        boolean bDonen = Common.MesajOnay(v.getContext(),"Bilgi",sMesaj);

        if(bDonen== false)return;

        if(bDonen==true) {
            MobSayimTutanakGirisGType gType = new MobSayimTutanakGirisGType();
            MobSayimTutanakGirisCType cType = new MobSayimTutanakGirisCType();

            gType.MobUserCLib.LisansKodu=MobGlobalCL.LisansKodu;
            gType.MobUserCLib.User=MobGlobalCL.UserKodu;
            gType.MobUserCLib.Sifre=MobGlobalCL.UserSifre;
            gType.MobUserCLib.CalismaYili=MobGlobalCL.CalismaYili;
            gType.MobUserCLib.SistemTarihi=MobGlobalCL.SistemTarihi;
            // 0 asks the service to create a slip and 1 to update one; for example, KayitVarMi
            // true with FisId 15 gives 1, while KayitVarMi true with FisId 0 stays 0.
            gType.SayimKayitTuru=0;

            if (StokCL.KayitVarMi==true  && StokCL.FisId>0){
                gType.SayimKayitTuru=1;
            }

            gType.MobStokFisCLib.Id=StokCL.FisId;
            gType.MobStokFisCLib.FisNo=StokCL.FisNo;
            gType.MobStokFisCLib.FisTarihi=StokCL.SayimTarihi;
            // The note goes through TurkceKarakterCevir before it is sent, as does each line's
            // note below.
            gType.MobStokFisCLib.Aciklama= Common.TurkceKarakterCevir(StokCL.Aciklama);

            // Each line is copied into a fresh object holding only the fields the service needs,
            // so the lines kept in StokCL are not changed by the extra currency fields.
            for(MobStokHareketCL MobStokHareketCLib:StokCL.MobStokHareketListCLib){
                MobStokHareketCL StokHareketCLib = new MobStokHareketCL();
                StokHareketCLib.Id= MobStokHareketCLib.Id;
                StokHareketCLib.StokKartId=MobStokHareketCLib.StokKartId;
                StokHareketCLib.StokBirimId=MobStokHareketCLib.StokBirimId;
                StokHareketCLib.Miktar=MobStokHareketCLib.Miktar;
                StokHareketCLib.Aciklama= Common.TurkceKarakterCevir(MobStokHareketCLib.Aciklama);
                // Every line is sent in TL at a rate of 1.
                StokHareketCLib.ParaCinsi="TL";
                StokHareketCLib.DKuru=new BigDecimal("1");
                gType.MobStokHareketCLibList.add(StokHareketCLib);
            }

            KayitOnLine(v.getContext(), gType);
        }
    }

    private void KayitOnLine(Context pContext, MobSayimTutanakGirisGType gType ) {
        // Final copies so the anonymous callback, which runs after this method returns, can read
        // the context and the request type.
        final Context pContext2=pContext;
        final MobSayimTutanakGirisGType gType2=gType;

        String pUrl= MobGlobalCL.WSUrl + "SayimTutanakKayit";
        String pPostData=gType.JSonOlustur().toString();
        ServisIstek istek = (ServisIstek) new ServisIstek(pContext, new ServisIstek.AsyncResponse() {
            public void processFinish(String result) {
                // A reply such as "HATA:1071@@@A@@@B" becomes three parts and is shown as "A-B";
                // any other reply is parsed as a save result.
                String[] DonenDegerler = result.split("@@@");
                if (DonenDegerler[0].equals("HATA:1071")) {
                    Common.MesajUzunGoster(pContext2,DonenDegerler[1] + '-' + DonenDegerler[2]);
                } else {

                    MobSayimTutanakGirisCType cType = new MobSayimTutanakGirisCType(result);
                    // A feedback message from the service is shown as is, and nothing else
                    // happens.
                    if (cType.MobGeriBildirimCLib.GeriBildirimVarMi == true) {
                        Common.MesajUzunGoster(pContext2,cType.MobGeriBildirimCLib.Aciklama);

                    } else {
                        // A slip number of 0 or less means the service stored nothing, even when
                        // it sent no feedback.
                        if (cType.SayimFisNo>0) {
                            nStokSayimFisId=cType.SayimFisId;

                            String sMesaj="";
                            // The message follows the request type, so a new slip reports "kayıt"
                            // and an update reports "güncellenmiştir".
                            if (gType2.SayimKayitTuru==0){
                                sMesaj=cType.SayimFisNo + " nolu sayım fiş ile sisteme kayıt olmuştur";
                            }
                            if (gType2.SayimKayitTuru==1){
                                sMesaj=cType.SayimFisNo + " nolu sayım fişi güncellenmiştir";
                            }

                            Common.MesajUzunGoster(pContext2, sMesaj);

                            // The current activity is closed and a new StokSayimFis is started in
                            // edit mode with the returned id, so both pages reload the saved slip.
                            getActivity().finish();
                            final Intent intent;
                            intent = new Intent(pContext2, StokSayimFis.class);
                            intent.putExtra("ISLEMTURU", "STOKSAYIMDUZENLEME");
                            intent.putExtra("STOKSAYIMID", ObjeDonustur.LinaString(nStokSayimFisId));
                            startActivity(intent);

                        } else {
                            Common.MesajUzunGoster(pContext2, "Uyarı: Sayım fişi kaydı yapılamadı");
                        }
                    }
                }
            }
        }).execute(pUrl, pPostData);
    }

    private void Iptal(View v){
        // Only a slip with a positive FisId can be cancelled; Iptal reads the id already in StokCL
        // and does not call VeriDegerAtama.
        if (StokCL.FisId<=0){
            Common.MesajUzunGoster(v.getContext(),"Uyarı: Sayım fişi kayıtlı değil, iptal edilemez");
            return;
        }

        String sMesaj=" Sayım fişi  iptal işlemi için emin misiniz ?";
        boolean bDonen=Common.MesajOnay(v.getContext(),"Bilgi",sMesaj);

        if(bDonen==false) return;

        if(bDonen==true) {
            IptalOnLine(v.getContext());
        }
    }

    private void IptalOnLine(Context pContext) {

        final Context pContext2=pContext;
        MobSayimTutanakIptalGType gType = new MobSayimTutanakIptalGType();

        gType.MobUserCLib.LisansKodu=MobGlobalCL.LisansKodu;
        gType.MobUserCLib.User=MobGlobalCL.UserKodu;
        gType.MobUserCLib.Sifre=MobGlobalCL.UserSifre;
        gType.MobUserCLib.CalismaYili=MobGlobalCL.CalismaYili;
        gType.MobUserCLib.SistemTarihi=MobGlobalCL.SistemTarihi;

        // Only the slip id and the user credentials are sent; the lines are not part of a cancel
        // request.
        gType.SayimFisId=StokCL.FisId;

        String pUrl= MobGlobalCL.WSUrl + "SayimTutanakIptal";
        String pPostData=gType.JSonOlustur().toString();
        ServisIstek istek = (ServisIstek) new ServisIstek(pContext, new ServisIstek.AsyncResponse() {
            public void processFinish(String result) {
                String[] DonenDegerler = result.split("@@@");
                if (DonenDegerler[0].equals("HATA:1071")) {
                    Common.MesajUzunGoster(pContext2,DonenDegerler[1] + '-' + DonenDegerler[2]);
                } else {

                    // With no feedback the cancel is taken as done, the activity is closed and
                    // reopened in new-count mode.
                    MobSayimTutanakIptalCType cType = new MobSayimTutanakIptalCType(result);
                    if (cType.MobGeriBildirimCLib.GeriBildirimVarMi == true) {
                        Common.MesajUzunGoster(pContext2,cType.MobGeriBildirimCLib.Aciklama);
                    } else {

                        getActivity().finish();
                        final Intent intent;
                        intent = new Intent(pContext2, StokSayimFis.class);
                        intent.putExtra("ISLEMTURU", "YENISTOKSAYIM");
                        startActivity(intent);
                    }
                }
            }
        }).execute(pUrl, pPostData);
    }

    private void Gonder(View v){
        // Sending needs a slip the service already knows, which KayitVarMi marks.
        if (StokCL.KayitVarMi!=true){
            Common.MesajUzunGoster(v.getContext(),"Uyarı: Sayım fişi kayıtlı değil, gönderilemez");
            return;
        }

        // A line with an Id of 0 or less was added after the last save, so the whole send is
        // refused until the slip is saved again.
        for(MobStokHareketCL MobStokHareketCLib:StokCL.MobStokHareketListCLib) {
            if (MobStokHareketCLib.Id<=0){
                Common.MesajUzunGoster(v.getContext(),"Uyarı: Fiş kayıt edildikten sonra gönderiniz");
                return;
            }
        }
        GonderOnLine(getContext());
    }

    private void GonderOnLine(Context pContext) {

        final Context pContext2=pContext;
        MobSayimTutanakOkuGType gType = new MobSayimTutanakOkuGType();

        gType.MobUserCLib.LisansKodu=MobGlobalCL.LisansKodu;
        gType.MobUserCLib.User=MobGlobalCL.UserKodu;
        gType.MobUserCLib.Sifre=MobGlobalCL.UserSifre;
        gType.MobUserCLib.CalismaYili=MobGlobalCL.CalismaYili;
        gType.MobUserCLib.SistemTarihi=MobGlobalCL.SistemTarihi;

        gType.SayimFisId=StokCL.FisId;

        // The service reads the slip by id; only an error or a feedback message in the reply is
        // used.
        String pUrl= MobGlobalCL.WSUrl + "SayimTutanakOku";
        String pPostData=gType.JSonOlustur().toString();
        ServisIstek istek = (ServisIstek) new ServisIstek(pContext, new ServisIstek.AsyncResponse() {
            public void processFinish(String result) {
                String[] DonenDegerler = result.split("@@@");
                if (DonenDegerler[0].equals("HATA:1071")) {
                    Common.MesajUzunGoster(pContext2,DonenDegerler[1] + '-' + DonenDegerler[2]);
                } else {

                    MobSayimTutanakOkuCType cType = new MobSayimTutanakOkuCType(result);
                    if (cType.MobGeriBildirimCLib.GeriBildirimVarMi == true) {
                        Common.MesajUzunGoster(pContext2,cType.MobGeriBildirimCLib.Aciklama);

                    } else {
                        // The PDF is built from the lines in StokCL, not from the service reply;
                        // file and document errors are only printed to the log.
                        try {
                            CreatePdfWrapper();
                        } catch (FileNotFoundException fe) {
                            fe.printStackTrace();
                        } catch (DocumentException de) {
                            de.printStackTrace();
                        }
                    }
                }
            }
        }).execute(pUrl, pPostData);
    }

    @Override
    public void TasinanVeriyiGoster(){

        // Id and number are turned into text for display; VeriDegerAtama parses them back with
        // LinaLong.
        tvFisNo.setText(ObjeDonustur.LinaString(StokCL.FisNo));
        tvFisId.setText(ObjeDonustur.LinaString(StokCL.FisId));

        tvSayimTarihi.setText(StokCL.SayimTarihi);
        editAciklama.setText(StokCL.Aciklama);

        btnIptal.setVisibility(View.VISIBLE);
        btnGonder.setVisibility(View.VISIBLE);

        // Cancel and Send are hidden unless the slip is saved; INVISIBLE keeps their space in the
        // layout.
        if (StokCL.KayitVarMi!=true){
            btnIptal.setVisibility(View.INVISIBLE);
            btnGonder.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Public so the host can also copy the visible values into StokCL, for example "15" in the id
     * field becomes FisId 15.
     */
    public void VeriDegerAtama(){

        StokCL.FisNo=ObjeDonustur.LinaLong(tvFisNo.getText().toString());
        StokCL.FisId=ObjeDonustur.LinaLong(tvFisId.getText().toString());

        StokCL.SayimTarihi=ObjeDonustur.LinaString(tvSayimTarihi.getText().toString());
        StokCL.Aciklama=ObjeDonustur.LinaString(editAciklama.getText().toString());

    }

    private void CreatePdfWrapper() throws FileNotFoundException,DocumentException{

        // Writing the PDF needs external storage write permission; without it this call only asks
        // for permission and returns without making a PDF.
        int hasWriteStoragePermission = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                // When this rationale check returns false, a Yes/No dialog is shown and the
                // permission is requested only if the user picks Evet.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_CONTACTS)) {

                    CreatePdfShowMessageOKCancel("Depolama alanına erişmek için izin veriniz",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (android.os.Build.VERSION.SDK_INT >= 23) {
                                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                REQUEST_CODE_ASK_PERMISSIONS);
                                    }
                                }
                            });
                    return;
                }

                // Reached when the rationale check returns true: the permission is requested
                // straight away, with no dialog.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_CODE_ASK_PERMISSIONS);
            }
            // Below API 23 nothing is requested; without the permission no PDF is made.
            return;
        }
        CreatePdf();
    }

    /**
     * Writes StokSayim.pdf with the firm name, a title, the count date, the note and a table of
     * the lines, then opens it.
     */
    private void CreatePdf() throws FileNotFoundException, DocumentException {

        // The folder sits at the root of external storage and is created on first use; what mkdir
        // returns is not checked.
        File docsFolder = new File(Environment.getExternalStorageDirectory() + "/DemoApp");

        if (!docsFolder.exists()) {
            docsFolder.mkdir();
        }

        pdfFile = new File(docsFolder.getAbsolutePath(),"StokSayim.pdf");
        // The same file name is used every time, and opening the stream empties it, so each send
        // replaces the last PDF.
        OutputStream output = new FileOutputStream(pdfFile);
        Document document = new Document();
        // The writer must be bound to the document before open, or nothing added later reaches the
        // file.
        PdfWriter.getInstance(document, output);
        // The page size is set before open so that the first page is A4.
        document.setPageSize(PageSize.A4);
        document.open();

        Font RedFont = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD, new BaseColor(0, 0, 0));
        Font BoldFont = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD);
        Font SmallFont = new Font(Font.FontFamily.TIMES_ROMAN, 12);

        Paragraph p1 = new Paragraph();
        p1.setAlignment(Paragraph.ALIGN_LEFT);
        p1.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 20f));
        // The firm name, like the other header texts, goes through TurkceKarakterCevir before it
        // is added.
        p1.add(Common.TurkceKarakterCevir(MobGlobalCL.FirmaAdi));
        document.add(p1);

        p1 = new Paragraph();
        p1.setAlignment(Paragraph.ALIGN_CENTER);
        p1.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 20f));
        p1.add(Common.TurkceKarakterCevir("Sayım Fişi"));
        document.add(p1);

        // An empty line splits the title block from the date and note.
        document.add(Chunk.NEWLINE);

        p1 = new Paragraph();
        p1.setAlignment(Paragraph.ALIGN_LEFT);
        p1.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 16f));
        p1.add(Common.TurkceKarakterCevir("Sayım Tarih : " + StokCL.SayimTarihi));
        document.add(p1);

        p1 = new Paragraph();
        p1.setAlignment(Paragraph.ALIGN_LEFT);
        p1.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 16f));
        p1.add(Common.TurkceKarakterCevir("Açıklama : " + StokCL.Aciklama));
        document.add(p1);

        document.add(Chunk.NEWLINE);

        // table of 3 columns: stock code, stock name, quantity
        PdfPTable table = new PdfPTable(3);

        // set table width a percentage of the page width
        table.setWidthPercentage(100 );
        // No extra space above or below the table.
        table.setSpacingBefore(0f);
        table.setSpacingAfter(0f);

        // relative column widths
        table.setWidths(new float[]{2f, 5f, 2f});

        // cell1
        PdfPCell cellBaslik1 = new PdfPCell(new Phrase("Stok Kodu"));
        cellBaslik1.setHorizontalAlignment(Element.ALIGN_CENTER);
        // Only the first header cell gets a minimum height; the other cells take the height of
        // their content.
        cellBaslik1.setMinimumHeight(30f);
        cellBaslik1.setColspan(1); // one column wide
        table.addCell(cellBaslik1);

        // cell2
        cellBaslik1 = new PdfPCell(new Phrase("Stok Adı"));
        cellBaslik1.setHorizontalAlignment(1); // 0=Left, 1=Centre, 2=Right
        cellBaslik1.setColspan(1); // one column wide
        table.addCell(cellBaslik1);

        // cell3
        cellBaslik1 = new PdfPCell(new Phrase("Miktar"));
        cellBaslik1.setHorizontalAlignment(1); // 0=Left, 1=Centre, 2=Right
        cellBaslik1.setColspan(1); // one column wide
        table.addCell(cellBaslik1);

        // The first row is marked as a header, so it is printed again at the top of each page when
        // the table runs over several pages.
        table.setHeaderRows(1);

        // One row per line in StokCL, in list order; an empty list leaves only the header row.
        for (MobStokHareketCL MobStokHareketCLib : StokCL.MobStokHareketListCLib) {
            // Stok Kodu
            PdfPCell cellDetay1 = new PdfPCell(new Phrase(ObjeDonustur.LinaString(MobStokHareketCLib.StokKartKodu)));
            cellDetay1.setHorizontalAlignment(0); // 0=Left, 1=Centre, 2=Right
            cellDetay1.setColspan(1); // one column wide
            table.addCell(cellDetay1);
            // Stok Adı
            cellDetay1 = new PdfPCell(new Phrase(Common.TurkceKarakterCevir(MobStokHareketCLib.StokAdi)));
            cellDetay1.setHorizontalAlignment(0); // 0=Left, 1=Centre, 2=Right
            cellDetay1.setColspan(1); // one column wide
            table.addCell(cellDetay1);

            // Miktar
            cellDetay1 = new PdfPCell(new Phrase(Common.DecimalToFormatStringOndalik3(MobStokHareketCLib.Miktar)));
            // Quantities use the three-decimal format and are right-aligned so the digits line up.
            cellDetay1.setHorizontalAlignment(2); // 0=Left, 1=Centre, 2=Right
            cellDetay1.setColspan(1); // one column wide
            table.addCell(cellDetay1);
        }
        // we add the table to the document
        document.add(table);

        // The document is closed before it is shown, so the viewer gets a finished file.
        document.close();

        CreatePdfIzleme();

    }

    private void CreatePdfIzleme() {
        // Any installed app that can view application/pdf is looked for before the file is opened.
        PackageManager packageManager = getContext().getPackageManager();
        Intent testIntent = new Intent(Intent.ACTION_VIEW);
        testIntent.setType("application/pdf");
        List<ResolveInfo> list = packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);
        // The file is opened only if at least one viewer exists; otherwise a short toast says a
        // PDF viewer is needed.
        if (list.size() > 0) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.fromFile(pdfFile);
            intent.setDataAndType(uri, "application/pdf");
            startActivity(intent);
        } else {
            Toast.makeText(getContext(), "PDF görüntülemek için Pdf görüntüleyici edinin", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a Yes/No dialog in which only Evet runs okListener, while Hayır, with no listener,
     * just closes it.
     */
    private void CreatePdfShowMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setPositiveButton("Evet",okListener)
                .setNegativeButton("Hayır", null)
                .create()
                .show();
    }
}
