/*
 * Shows one customer account's sales invoices for a chosen date range and currency, totals them,
 * and exports the list as a PDF. onCreate reads the account from the intent, fills the currency
 * spinner, sets default dates and wires the buttons. Sorgula calls Islem, which posts a request to
 * the web service and, on success, fills the totals and the list from the reply stored in cType.
 * Gonder is enabled only after a query returns rows; it runs Yazdir, then the permission check in
 * CreatePdfWrapper, then CreatePdf, which writes the PDF from cType, gType and the total text
 * views, and finally CreatePdfIzleme, which opens a viewer.
 */
package com.calbevan.ticari.Cari.CIslem;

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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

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
import com.calbevan.ticari.Cari.CLib.MobCariOzetCL;
import com.calbevan.ticari.Cari.CLib.MobCariSatisFaturaCL;
import com.calbevan.ticari.Cari.CType.MobCariSatisFaturaCType;
import com.calbevan.ticari.Cari.CType.MobCariSatisFaturaGType;
import com.calbevan.ticari.Fatura.CIslem.FaturaSatisFis;
import com.calbevan.ticari.Menu.YanMenu;
import com.calbevan.ticari.R;
import com.calbevan.ticari.Utility.ComboBox;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.Utility.ServisIstek;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CariSatisFatura  extends YanMenu {
    /**
     * Both date fields share this one dialog; each click on either field replaces it with a fresh
     * instance.
     */
    DatePickerDialog datePickerDialog;
    //Nesneler
    ListView lvCariSatisFatura;
    /**
     * btnGonder starts disabled and is enabled in Islem only when the reply holds at least one
     * invoice, so a PDF is never built before a query.
     */
    Button btnSorgula,btnGonder;

    EditText editBslTarih;
    EditText editBtsTarih;

    Spinner spDovizCinsi;
    /**
     * Wraps spSpinner; the ids it holds are 1-based positions in MobGlobalCL.MobParaCinsiList,
     * filled in onCreate.
     */
    ComboBox cbParaCinsi;

    TextView tvFaturaToplam;
    TextView tvFaturaIadeToplam;
    TextView tvOdenenToplam;
    TextView tvKalanToplam;
    TextView tvSecilenKalanToplam;

    /**
     * Holds this activity so the anonymous click listener can pass it to Islem as the context.
     */
    AppCompatActivity pActivity;
    //Type

    MobCariSatisFaturaGType gType = new MobCariSatisFaturaGType();
    /**
     * gType is the request and cType the reply of the latest query; Islem replaces both at its
     * start, and CreatePdf later reads cType's list and account and gType.ParaCinsi.
     */
    MobCariSatisFaturaCType cType = new MobCariSatisFaturaCType();



    /**
     * Stays 0 until onCreate copies the Id parsed from the intent extra; it is sent as CariKartId
     * in every query.
     */
    long nCariKartId =0;
    /**
     * Rebuilt from zero on each checkbox click, not adjusted by the one changed row.
     */
    BigDecimal nSecilenKalanToplam = BigDecimal.ZERO;
    //PDFYAZIM
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 111;
    /**
     * Set by CreatePdf and read by CreatePdfIzleme to build the Uri handed to the viewer.
     */
    public static File pdfFile;
    // Activity oluşturmak için kullanılır
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cari_satisfatura);
        this.pActivity = this;
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        //Gelen Mesaj Bilgileri
        String cariBilgi = ObjeDonustur.LinaString(getIntent().getStringExtra("CARIOZETBILGI"));
        // The extra is first passed through ObjeDonustur.LinaString and then parsed; only its Id
        // and Unvani are used on this screen.
        MobCariOzetCL MobCariOzetCLib = new MobCariOzetCL(cariBilgi);
        nCariKartId = MobCariOzetCLib.Id;

        TextView tvUnvani = (TextView)findViewById(R.id.tvCariSatisFaturaUnvani);
        tvFaturaToplam = (TextView)findViewById(R.id.tvCariSatisFaturaFaturaToplam);
        tvFaturaIadeToplam = (TextView)findViewById(R.id.tvCariSatisFaturaFaturaIadeToplam);
        tvOdenenToplam = (TextView)findViewById(R.id.tvCariSatisFaturaOdenenToplam);
        tvKalanToplam = (TextView)findViewById(R.id.tvCariSatisFaturaKalanToplam);
        tvSecilenKalanToplam = (TextView)findViewById(R.id.tvCariSatisFaturaSecilenKalanToplam);

        btnSorgula = (Button)findViewById(R.id.btnCariSatisFaturaSorgula);
        btnGonder = (Button)findViewById(R.id.btnCariSatisFaturaGonder);
        // Disabled until Islem gets a non-empty list.
        btnGonder.setEnabled(false);

        lvCariSatisFatura = (ListView) findViewById(R.id.lvCariSatisFatura);
        //Combo Box
        spDovizCinsi = (Spinner)findViewById(R.id.spCariHareketDovizCinsi);
        cbParaCinsi = new ComboBox(this, spDovizCinsi);

        // The counter is raised before each Ekle, so ids start at 1: a list of three currencies
        // gets ids 1, 2 and 3, and SecById(1) below selects the first one.
        int nParaCinsiSayac = 0;
        for (String sSatir : MobGlobalCL.MobParaCinsiList)
        {
            nParaCinsiSayac += 1;
            cbParaCinsi.Ekle(nParaCinsiSayac, sSatir);
        }
        cbParaCinsi.ComboBoxDoldur();
        cbParaCinsi.SecById(1);
        tvUnvani.setText(MobCariOzetCLib.Unvani);
        editBslTarih = (EditText) findViewById(R.id.editSatisFaturaBslTarih);
        editBtsTarih = (EditText) findViewById(R.id.editSatisFaturaBtsTarih);
        // The default range runs from 1 January of the working year to the system date, in the
        // same day/month/year text the pickers write.
        editBslTarih.setText("01/01/"+MobGlobalCL.CalismaYili);
        editBtsTarih.setText(MobGlobalCL.SistemTarihi);


        // TYPE_NULL keeps the keyboard away so the dates change only through the picker dialog.
        editBslTarih.setInputType(InputType.TYPE_NULL);
        editBslTarih.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // date picker dialog
                final Calendar c = Calendar.getInstance();
                // The picker opens on today's date, not on the date already in the field.
                int nYil = c.get(Calendar.YEAR);
                int nAy = c.get(Calendar.MONTH);
                int nGun = c.get(Calendar.DAY_OF_MONTH);

                datePickerDialog = new DatePickerDialog(CariSatisFatura.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // DatePicker months are zero-based, so one is added: a March pick
                                // arrives as monthOfYear 2 and is written as month 3; day and
                                // month go through SayiToMetinSolaEkle with width 2 and "0".
                                editBslTarih.setText(Common.SayiToMetinSolaEkle(dayOfMonth,2,"0") + "/"
                                        + Common.SayiToMetinSolaEkle(monthOfYear + 1,2,"0") + "/" + year);
                            }
                        }, nYil, nAy, nGun);
                datePickerDialog.show();
            }
        });


        // Same set-up as the start date field, writing into the end date field.
        editBtsTarih.setInputType(InputType.TYPE_NULL);
        editBtsTarih.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // date picker dialog
                final Calendar c = Calendar.getInstance();
                int nYil = c.get(Calendar.YEAR);
                int nAy = c.get(Calendar.MONTH);
                int nGun = c.get(Calendar.DAY_OF_MONTH);

                datePickerDialog = new DatePickerDialog(CariSatisFatura.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                editBtsTarih.setText(Common.SayiToMetinSolaEkle(dayOfMonth,2,"0") + "/"
                                        + Common.SayiToMetinSolaEkle(monthOfYear + 1,2,"0") + "/" + year);
                            }
                        }, nYil, nAy, nGun);
                datePickerDialog.show();
            }
        });
        //BUTONLAR
        btnSorgula.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pActivity is passed because this listener's own this is the anonymous class, not
                // the activity.
                Islem(pActivity);

            }
        });
        btnGonder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Yazdir(view);
            }
        });


    }



    /**
     * Builds a fresh request from the stored user data, the account id, the selected currency name
     * and the two date texts, then sends it asynchronously; all screen updates happen in
     * processFinish once the reply arrives.
     */
    private void Islem(final Context pContext){

        gType = new MobCariSatisFaturaGType();
        cType = new MobCariSatisFaturaCType();
        gType.MobUserCLib.LisansKodu = MobGlobalCL.LisansKodu;
        gType.MobUserCLib.User = MobGlobalCL.UserKodu;
        gType.MobUserCLib.Sifre = MobGlobalCL.UserSifre;
        gType.MobUserCLib.CalismaYili = MobGlobalCL.CalismaYili;
        gType.CariKartId = nCariKartId ;
        gType.FtrIslemTuru = 52;
        // The currency is sent by its displayed name, not by its id in the combo box.
        gType.ParaCinsi = ObjeDonustur.LinaString(cbParaCinsi.SecilenAdiGoster());
        // Dates are sent exactly as the fields show them, as text.
        gType.BslTarihi=editBslTarih.getText().toString();
        gType.BtsTarihi=editBtsTarih.getText().toString();
        String  pUrl = MobGlobalCL.WSUrl + "CariSatisFatura";
        String pPostData   =gType.JSonOlustur().toString();
        // ServisIstek runs with the url and the JSON body given to execute and hands the raw reply
        // text to processFinish.
        new ServisIstek(pContext, new ServisIstek.AsyncResponse() {
            @Override
            public void	 processFinish(String result) {
                // The reply is split on "@@@"; when the first part is "HATA:1071" the second and
                // third parts are shown as the message and the method returns, leaving the list,
                // the totals, the button and the empty cType from the start of Islem as they are.
                String[] DonenDegerler = result.split("@@@");
                if ( DonenDegerler[0].equals("HATA:1071")) {
                    Common.MesajUzunGoster(pContext, DonenDegerler[1]+"-"+DonenDegerler[2]);
                    return;
                }
                cType = new MobCariSatisFaturaCType(result);
                // When the parsed reply carries feedback, only its text is shown; the list and
                // totals keep their previous values.
                if (cType.MobGeriBildirimCLib.GeriBildirimVarMi) {
                    Common.MesajUzunGoster(pContext, cType.MobGeriBildirimCLib.Aciklama);
                } else {

                    //SIFIRLIYORUZ TOPLAMLARI
                    tvFaturaToplam.setText(Common.DecimalToFormatStringOndalik2( new BigDecimal("0") ));
                    tvFaturaIadeToplam.setText(Common.DecimalToFormatStringOndalik2( new BigDecimal("0") ));
                    tvOdenenToplam.setText(Common.DecimalToFormatStringOndalik2( new BigDecimal("0") ));
                    tvKalanToplam.setText(Common.DecimalToFormatStringOndalik2( new BigDecimal("0") ));
                    // The selected-remaining total is reset here because it is otherwise
                    // recomputed only when a checkbox is clicked.
                    tvSecilenKalanToplam.setText(Common.DecimalToFormatStringOndalik2( new BigDecimal("0") ));


                    // Sums start at zero, so an empty list shows 0 in all four totals.
                    BigDecimal nToplam = BigDecimal.ZERO;
                    BigDecimal nIadeToplam = BigDecimal.ZERO;
                    BigDecimal nOdenen = BigDecimal.ZERO;
                    BigDecimal nKalan = BigDecimal.ZERO;

                    if ( cType.MobCariSatisFaturaCLibList.size() > 0) {


                        for (MobCariSatisFaturaCL MobCariSatisFaturaCLib : cType.MobCariSatisFaturaCLibList) {
                            // Each total adds one field of every invoice: two invoices with
                            // amounts 100 and 50 give a total of 150.
                            nToplam = nToplam.add(MobCariSatisFaturaCLib.FaturaTutari);
                            nIadeToplam = nIadeToplam.add(MobCariSatisFaturaCLib.FaturaIadeTutari);
                            nOdenen = nOdenen.add(MobCariSatisFaturaCLib.FaturaOdenen);
                            nKalan= nKalan.add(MobCariSatisFaturaCLib.FaturaKalanTutar);
                        }
                    }

                    tvFaturaToplam.setText(Common.DecimalToFormatStringOndalik2( nToplam ));
                    tvFaturaIadeToplam.setText(Common.DecimalToFormatStringOndalik2( nIadeToplam ));
                    tvOdenenToplam.setText(Common.DecimalToFormatStringOndalik2( nOdenen  ));
                    tvKalanToplam.setText(Common.DecimalToFormatStringOndalik2( nKalan  ));
                    // Disabled first and re-enabled only for a non-empty list, so an empty reply
                    // also blocks the PDF export.
                    btnGonder.setEnabled(false);
                    if ( cType.MobCariSatisFaturaCLibList.size() > 0) {
                        btnGonder.setEnabled(true);

                    }

                    // The adapter keeps its own copy of the list but holds the same invoice
                    // objects that cType holds.
                    final CariSatisFaturaListeAdapter adapter = new CariSatisFaturaListeAdapter(pContext,
                            R.layout.cari_satisfaturasatir,
                            cType.MobCariSatisFaturaCLibList);
                    lvCariSatisFatura.setAdapter(adapter);
                    // A row tap opens FaturaSatisFis in the SATISFATURASATISINCELEME mode with
                    // that invoice's FtrId as text.
                    lvCariSatisFatura.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                            // Getting Item
                            MobCariSatisFaturaCL MobCariSatisFaturaCLib = (MobCariSatisFaturaCL) a.getItemAtPosition(position);
                            //ACTIVITYE DEĞERLERİ GÖNDER
                            Intent i = new Intent(v.getContext(), FaturaSatisFis.class);
                            i.putExtra("ISLEMTURU", "SATISFATURASATISINCELEME");
                            i.putExtra("FATURASATISID", ObjeDonustur.LinaString(MobCariSatisFaturaCLib.FtrId));
                            startActivity(i);

                        }
                    });

                    if ( cType.MobCariSatisFaturaCLibList.size() > 0) {
                        btnGonder.setEnabled(true);
                    }

                }
            }

        }).execute(pUrl, pPostData);
    }
    /**
     * CreatePdfWrapper's checked exceptions are only printed to the log; the user gets no message
     * when the file cannot be written.
     */
    private void Yazdir(final View v){

        try {
            CreatePdfWrapper();
        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
        } catch (DocumentException de) {
            de.printStackTrace();
        }

    }
    /**
     * Builds the PDF only when write-storage permission is already granted; otherwise it asks for
     * permission and returns without creating a file.
     */
    private void CreatePdfWrapper() throws FileNotFoundException,DocumentException{

        int hasWriteStoragePermission = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
            // Below API 23 there is no runtime request, so a missing permission just ends the
            // method.
            if (Build.VERSION.SDK_INT >= 23) {
                // When shouldShowRequestPermissionRationale returns false, an Evet/Hayır dialog
                // explains the need and Evet makes the request; when it returns true, the request
                // is made at once.
                if (!shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_CONTACTS)) {
                    CreatePdfShowMessageOKCancel("Depolama alanına erişmek için izin veriniz",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (Build.VERSION.SDK_INT >= 23) {
                                        requestPermissions(new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE},REQUEST_CODE_ASK_PERMISSIONS);
                                    }
                                }
                            });
                    return;
                }
                requestPermissions(new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE},REQUEST_CODE_ASK_PERMISSIONS);
            }
            return;
        }
        else {
            CreatePdf();
        }
    }
    private void CreatePdf() throws FileNotFoundException,DocumentException{

        // The folder lies under the external storage root; the fixed file name means each export
        // overwrites the previous PDF, since FileOutputStream truncates an existing file.
        File docsFolder = new File(Environment.getExternalStorageDirectory() + "/CalbeVan");

        if (!docsFolder.exists()) {
            docsFolder.mkdir();
        }

        pdfFile = new File(docsFolder.getAbsolutePath(),"CariSatisFatura.pdf");
        OutputStream output = new FileOutputStream(pdfFile);
        Document document = new Document();
        // The writer must be attached before open so that everything added later is written to the
        // output stream.
        PdfWriter.getInstance(document, output);
        // The page size is set before open so the first page is already A4.
        document.setPageSize(PageSize.A4);

        document.open();

        Font plain10 = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD,
                new BaseColor(0, 0, 0));

        // bold10 is the font of the GENEL TOPLAM row.
        Font bold10 = new Font(Font.FontFamily.TIMES_ROMAN,
                12, Font.BOLD);

        Font p12Normal = new Font(Font.FontFamily.TIMES_ROMAN,
                12);

        //BAŞLIK EKLE
        Paragraph paragraphBaslik = new Paragraph();
        paragraphBaslik.setAlignment(Paragraph.ALIGN_CENTER);
        paragraphBaslik.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 20));
        paragraphBaslik.add(Common.TurkceKarakterCevir("Cari Satış Fatura Raporu"));
        document.add(paragraphBaslik);
        document.add( Chunk.NEWLINE );

        //CARİ ÜNVAN
        paragraphBaslik = new Paragraph();
        paragraphBaslik.setAlignment(Paragraph.ALIGN_LEFT);
        paragraphBaslik.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 16));
        // The title comes from the account in the last server reply, not from the intent extra
        // shown on the screen.
        paragraphBaslik.add(Common.TurkceKarakterCevir("Unvan : "+cType.MobCariKartCLib.Unvani));
        document.add(paragraphBaslik);

        //TARİH
        paragraphBaslik = new Paragraph();
        paragraphBaslik.setAlignment(Paragraph.ALIGN_LEFT);
        paragraphBaslik.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 16));
        // This prints the system date, not the queried date range.
        paragraphBaslik.add(Common.TurkceKarakterCevir("Tarih : "+MobGlobalCL.SistemTarihi));
        document.add(paragraphBaslik);

        //Para Cinsi
        paragraphBaslik = new Paragraph();
        paragraphBaslik.setAlignment(Paragraph.ALIGN_LEFT);
        paragraphBaslik.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 16));
        // gType.ParaCinsi is the currency of the last query, which can differ from the spinner if
        // it was changed afterwards.
        paragraphBaslik.add(Common.TurkceKarakterCevir("Para Cinsi : "+gType.ParaCinsi));
        document.add(paragraphBaslik);
        document.add( Chunk.NEWLINE );




        // Six columns in equal relative widths across the full page width.
        PdfPTable table = new PdfPTable(6);
        table.setWidthPercentage(100);
        table.setSpacingBefore(0f);
        table.setSpacingAfter(0f);
        table.setWidths(new float[]{2, 2, 2, 2, 2, 2});
        //BAŞLIKLARIN EKLENMESİ
        PdfPCell cell = null;
        cell = new PdfPCell(new Phrase("Fatura Tarihi"));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setMinimumHeight(30);
        cell.setColspan(1);
        table.addCell(cell);
        cell = new PdfPCell(new Phrase("Belge No"));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setColspan(1);
        table.addCell(cell);
        cell = new PdfPCell(new Phrase("Fatura Tutari"));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setColspan(1);
        table.addCell(cell);
        cell = new PdfPCell(new Phrase("Iade Tutari"));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setColspan(1);
        table.addCell(cell);
        cell = new PdfPCell(new Phrase("Odenen"));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setColspan(1);
        table.addCell(cell);
        cell = new PdfPCell(new Phrase("Kalan"));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setColspan(1);
        table.addCell(cell);
        // The first row is a header and is repeated at the top of each page the table spans.
        table.setHeaderRows(1);

        //Listeyi Dolaş
        for (MobCariSatisFaturaCL CariSatisFaturaCLib : cType.MobCariSatisFaturaCLibList) {

            // One table row per invoice, in the order of the reply list; each row adds exactly six
            // cells.
            cell = new PdfPCell(new Phrase(CariSatisFaturaCLib.FaturaTarihi));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setColspan(1);
            table.addCell(cell);
            cell = new PdfPCell(new Phrase(Common.TurkceKarakterCevir(CariSatisFaturaCLib.FaturaBelgeNo)));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(1);
            table.addCell(cell);
            cell = new PdfPCell(new Phrase(Common.DecimalToFormatStringOndalik2(CariSatisFaturaCLib.FaturaTutari)));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(1);
            table.addCell(cell);
            cell = new PdfPCell(new Phrase(Common.DecimalToFormatStringOndalik2(CariSatisFaturaCLib.FaturaIadeTutari)));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(1);
            table.addCell(cell);
            cell = new PdfPCell(new Phrase(Common.DecimalToFormatStringOndalik2(CariSatisFaturaCLib.FaturaOdenen)));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(1);
            table.addCell(cell);
            cell = new PdfPCell(new Phrase(Common.DecimalToFormatStringOndalik2(CariSatisFaturaCLib.FaturaKalanTutar)));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(1);
            table.addCell(cell);
        }
        //TOPLAMLAR
        cell = new PdfPCell(new Phrase(""));
        // The totals row leaves the date column empty, puts the label under Belge No, and takes
        // the four totals from the text views, so it prints the formatted values of the last
        // successful query.
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setColspan(1);
        table.addCell(cell);
        cell = new PdfPCell(new Phrase("GENEL TOPLAM...",bold10));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(1);
        table.addCell(cell);
        cell = new PdfPCell(new Phrase(tvFaturaToplam.getText().toString(),bold10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(1);
        table.addCell(cell);
        cell = new PdfPCell(new Phrase(tvFaturaIadeToplam.getText().toString(),bold10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(1);
        table.addCell(cell);
        cell = new PdfPCell(new Phrase(tvOdenenToplam.getText().toString(),bold10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(1);
        table.addCell(cell);
        cell = new PdfPCell(new Phrase(tvKalanToplam.getText().toString(),bold10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(1);
        table.addCell(cell);



        document.add(table);

        // Closing the document completes the file before CreatePdfIzleme hands it to a viewer.
        document.close();

        CreatePdfIzleme();


    }
    /**
     * Looks for any activity that can view application/pdf and opens the file in it; when none is
     * found, a short toast is shown instead.
     */
    private void CreatePdfIzleme()
    {
        PackageManager packageManager = getPackageManager();
        Intent testIntent = new Intent(Intent.ACTION_VIEW);
        testIntent.setType("application/pdf");
        List<ResolveInfo> list = packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if(list.size() > 0){
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.fromFile(pdfFile);
            intent.setDataAndType(uri, "application/pdf");
            startActivity(intent);
        }else{
            Toast.makeText(this,"PDF görüntülemek için Pdf görüntüleyici edinin",Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Evet runs okListener; Hayır has no listener and only dismisses the dialog.
     */
    private void CreatePdfShowMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("Evet", okListener)
                .setNegativeButton("Hayır", null)
                .create()
                .show();
    }

    //FATURA SATIR LİSTESİ
    private class CariSatisFaturaListeAdapter extends ArrayAdapter {
        /**
         * Kept as passed in; rows are drawn from arrayCariSatisFaturaList instead.
         */
        private final List list;
        /**
         * ArrayList.addAll copies references, so setting SecildiMi through a checkbox changes the
         * same invoice objects held in cType's list.
         */
        private ArrayList<MobCariSatisFaturaCL> arrayCariSatisFaturaList;

        public CariSatisFaturaListeAdapter(Context context, int textViewResourceId, List list  ) {
            super(context, textViewResourceId, list);
            this.list = list;
            //CARİ LİSTESİNİ ARRAY İÇIN CLONE
            arrayCariSatisFaturaList = new ArrayList<>();
            arrayCariSatisFaturaList.addAll(list);
        }

        /**
         * Reuses convertView when one is given and inflates the row layout only when it is null.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = convertView;


            LayoutInflater inflater =  getLayoutInflater();

            if (row == null) {
                row = inflater.inflate(R.layout.cari_satisfaturasatir, parent, false);
            } //IF SON

            // Captured as final so the checkbox listener below refers to this row's position.
            final int nPozisyon = position;

            final CheckBox checkBoxFaturaSec = (CheckBox) row.findViewById(R.id.CheckBoxCariSatisFaturaSatirFaturaSec);
            final TextView tvSatisFaturaTarih = (TextView) row.findViewById(R.id.tvCariSatisFaturaSatirFaturaTarih);
            final TextView tvSatisFaturaBelgeNo = (TextView) row.findViewById(R.id.tvCariSatisFaturaSatirBelgeNo);
            final TextView tvSatisFaturaTutar = (TextView) row.findViewById(R.id.tvCariSatisFaturaSatirFaturaTutari);
            final TextView tvSatisFaturaIadeTutari = (TextView) row.findViewById(R.id.tvCariSatisFaturaSatirFaturaIadeTutari);
            final TextView tvSatisFaturaOdenen = (TextView) row.findViewById(R.id.tvCariSatisFaturaSatirOdenen);
            final TextView tvSatisFaturaKalan = (TextView) row.findViewById(R.id.tvCariSatisFaturaSatirKalan);

            //SATIR DOLDUR
            tvSatisFaturaTarih.setText(arrayCariSatisFaturaList.get(nPozisyon).FaturaTarihi );
            tvSatisFaturaBelgeNo.setText(arrayCariSatisFaturaList.get(nPozisyon).FaturaBelgeNo );
            tvSatisFaturaTutar.setText(Common.DecimalToFormatStringOndalik2(arrayCariSatisFaturaList.get(nPozisyon).FaturaTutari) );
            tvSatisFaturaIadeTutari.setText(Common.DecimalToFormatStringOndalik2(arrayCariSatisFaturaList.get(nPozisyon).FaturaIadeTutari) );
            tvSatisFaturaOdenen.setText(Common.DecimalToFormatStringOndalik2(arrayCariSatisFaturaList.get(nPozisyon).FaturaOdenen) );
            tvSatisFaturaKalan.setText(Common.DecimalToFormatStringOndalik2(arrayCariSatisFaturaList.get(nPozisyon).FaturaKalanTutar) );
            // The check state is restored from the invoice object because a reused row would
            // otherwise keep the previous row's tick.
            checkBoxFaturaSec.setChecked ( arrayCariSatisFaturaList.get(nPozisyon).SecildiMi );

            // A new listener is set on each bind, replacing the one a reused row had for another
            // position.
            checkBoxFaturaSec.setOnClickListener( new View.OnClickListener() {
                public void onClick(View v){
                    CheckBox cb = (CheckBox)v;
                    MobCariSatisFaturaCL MobCariSatisFaturaCLib = arrayCariSatisFaturaList.get(nPozisyon);
                    if (cb.isChecked()) {
                        MobCariSatisFaturaCLib.SecildiMi = true;
                    } else {
                        MobCariSatisFaturaCLib.SecildiMi = false;
                    }
                    // The sum runs over every ticked invoice: ticking rows with 30 and 20
                    // remaining shows 50, and unticking the 20 row shows 30.
                    nSecilenKalanToplam = BigDecimal.ZERO;
                    for (MobCariSatisFaturaCL MobCariSatisFaturaCLib_ : arrayCariSatisFaturaList) {
                        if ( MobCariSatisFaturaCLib_.SecildiMi ) {
                            nSecilenKalanToplam = nSecilenKalanToplam.add(MobCariSatisFaturaCLib_.FaturaKalanTutar);
                        }
                    }
                    tvSecilenKalanToplam.setText(Common.DecimalToFormatStringOndalik2(nSecilenKalanToplam) );
                }
            });

            return row;
        } //Method Son

    } //Class Son
}
