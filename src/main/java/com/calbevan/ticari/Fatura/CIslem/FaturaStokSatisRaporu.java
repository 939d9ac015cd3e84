/*
 * An activity that asks the web service for a stock sales report over a date range in one
 * currency, shows the summed invoice amount, and exports the rows as a PDF. onCreate fills the
 * currency spinner from MobGlobalCL.MobParaCinsiList and presets the dates. Islem sends the query
 * and, on success, stores the reply in cType and enables the send button only when rows came back.
 * The send button runs Yazdir, which checks the storage permission and then writes and opens the
 * PDF. The PDF is built from whatever gType and cType hold when that button is pressed, so it
 * reflects the most recent query.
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
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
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
import com.calbevan.ticari.Fatura.CLib.MobFaturaStokSatisRaporuCL;
import com.calbevan.ticari.Fatura.CType.MobFaturaStokSatisRaporuCType;
import com.calbevan.ticari.Fatura.CType.MobFaturaStokSatisRaporuGType;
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
import java.util.Calendar;
import java.util.List;

public class FaturaStokSatisRaporu extends YanMenu {

    Button btnSorgula;
    Button btnGonder;
    Spinner spDovizCinsi;

    ComboBox cbParaCinsi;

    MobFaturaStokSatisRaporuGType gType = new MobFaturaStokSatisRaporuGType();
    MobFaturaStokSatisRaporuCType cType = new MobFaturaStokSatisRaporuCType();

    TextView tvFaturaToplam;
    EditText editBslTarih;
    EditText editBtsTarih;
    DatePickerDialog datePickerDialog;

    AppCompatActivity pActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fatura_stoksatisraporu);

        pActivity = this;

        // Installs a VM policy with no checks, replacing the default one. This also drops the
        // platform's file-URI exposure check, so the Uri.fromFile intent in CreatePdfIzleme can be
        // started on newer Android versions.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        tvFaturaToplam = (TextView) findViewById(R.id.tvFaturaToplam);
        btnSorgula = (Button) findViewById(R.id.btnFaturaStokSatisRaporuSorgula);
        btnGonder = (Button) findViewById(R.id.btnFaturaStokSatisRaporuGonder);
        btnGonder.setEnabled(false);

        spDovizCinsi = (Spinner) findViewById(R.id.spFaturaStokSatisRaporuDovizCinsi);

        cbParaCinsi = new ComboBox(this, spDovizCinsi);
        // Ids start at 1 in list order. For a list of "A" and "B", A gets id 1 and B gets id 2,
        // and SecById(1) then selects the first currency.
        int nParaCinsiSayac=0;
        for (String sParaCinsi: MobGlobalCL.MobParaCinsiList)
        {
            nParaCinsiSayac=nParaCinsiSayac+1;
            cbParaCinsi.Ekle(nParaCinsiSayac,sParaCinsi);
        }

        cbParaCinsi.ComboBoxDoldur();
        cbParaCinsi.SecById(1);

        editBslTarih = (EditText) findViewById(R.id.editSatisFaturaBslTarih);
        editBtsTarih = (EditText) findViewById(R.id.editSatisFaturaBtsTarih);

        // Preset range: 1 January of the working year up to the system date, in the same
        // day/month/year order the pickers write.
        editBslTarih.setText("01/01/" + MobGlobalCL.CalismaYili);
        editBtsTarih.setText(MobGlobalCL.SistemTarihi);

        // TYPE_NULL stops the keyboard from opening, so the dates change only through the pickers.
        editBslTarih.setInputType(InputType.TYPE_NULL);
        editBslTarih.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date, not on the date already in the field.
                final Calendar c = Calendar.getInstance();
                int nYil = c.get(Calendar.YEAR);
                int nAy = c.get(Calendar.MONTH);
                int nGun = c.get(Calendar.DAY_OF_MONTH);

                // date picker dialog
                datePickerDialog = new DatePickerDialog(FaturaStokSatisRaporu.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // monthOfYear is zero-based, hence the +1, and both parts are
                                // padded to two digits. For example, day 5 with monthOfYear 2 in
                                // year Y becomes "05/03/Y".
                                editBslTarih.setText(Common.SayiToMetinSolaEkle(dayOfMonth,2,"0") + "/" + Common.SayiToMetinSolaEkle(monthOfYear + 1,2,"0") + "/" + year);

                            }
                        }, nYil, nAy, nGun);
                datePickerDialog.show();
            }
        });

        editBtsTarih.setInputType(InputType.TYPE_NULL);
        editBtsTarih.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int nYil = c.get(Calendar.YEAR);
                int nAy = c.get(Calendar.MONTH);
                int nGun = c.get(Calendar.DAY_OF_MONTH);

                // date picker dialog
                datePickerDialog = new DatePickerDialog(FaturaStokSatisRaporu.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                editBtsTarih.setText(Common.SayiToMetinSolaEkle(dayOfMonth,2,"0") + "/" + Common.SayiToMetinSolaEkle(monthOfYear + 1,2,"0") + "/" + year);

                            }
                        }, nYil, nAy, nGun);
                datePickerDialog.show();
            }
        });

        btnSorgula.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Islem(pActivity);
            }
        });

        btnGonder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Yazdir(v);
            }
        });
    }


    private void Islem(final Context pContext)
    {

        // New request and response objects for each query, so fields from an earlier query are not
        // resent or shown.
        gType = new MobFaturaStokSatisRaporuGType();
        cType = new MobFaturaStokSatisRaporuCType();



        gType.MobUserCLib.LisansKodu = MobGlobalCL.LisansKodu;
        gType.MobUserCLib.User = MobGlobalCL.UserKodu;
        gType.MobUserCLib.Sifre = MobGlobalCL.UserSifre;
        gType.MobUserCLib.CalismaYili = MobGlobalCL.CalismaYili;

        // The currency is sent as the selected display name, not its combo id.
        gType.ParaCinsi = ObjeDonustur.LinaString(cbParaCinsi.SecilenAdiGoster());



        // Dates are sent exactly as the fields show them.
        gType.BslTarihi = editBslTarih.getText().toString();
        gType.BtsTarihi = editBtsTarih.getText().toString();



        String pUrl = MobGlobalCL.WSUrl + "FtrStokSatisRaporu";
        String pPostData = gType.JSonOlustur().toString();


        new ServisIstek(pContext, new ServisIstek.AsyncResponse() {
            @Override
            public void processFinish(String result) {

                // The reply is split on "@@@". If the first part is "HATA:1071", parts 1 and 2 are
                // joined into the message shown, so such a reply must have at least three parts.
                String[] DonenDegerler = result.split("@@@");

                if (DonenDegerler[0].equals("HATA:1071"))
                {
                    Common.MesajUzunGoster(pContext, DonenDegerler[1] + "-" + DonenDegerler[2]);
                }
                else
                {
                    // Any other reply is parsed whole into cType. If it carries a feedback
                    // message, that message is shown instead of the data.
                    cType = new MobFaturaStokSatisRaporuCType(result);

                    if (cType.MobGeriBildirimCLib.GeriBildirimVarMi)
                    {
                        Common.MesajUzunGoster(pContext,cType.MobGeriBildirimCLib.Aciklama);
                    }
                    else
                    {
                        // The total is reset and then rebuilt from the rows. Rows of 100.00 and
                        // 25.50 show 125.50, and an empty list shows 0.00.
                        tvFaturaToplam.setText(Common.DecimalToFormatStringOndalik2(new BigDecimal("0")));
                        BigDecimal nToplam = BigDecimal.ZERO;
                        if (cType.MobFaturaStokSatisRaporuCLibList.size() >0 )
                        {
                            for (MobFaturaStokSatisRaporuCL MobFaturaStokSatisRaporuCLib:cType.MobFaturaStokSatisRaporuCLibList ) {
                                nToplam=nToplam.add(MobFaturaStokSatisRaporuCLib.FaturaTutari);
                            }
                        }
                        tvFaturaToplam.setText(Common.DecimalToFormatStringOndalik2(nToplam));
                        // The send button is switched off first and switched on only when rows
                        // exist, so an empty report cannot be exported from this path.
                        btnGonder.setEnabled(false);

                        if (cType.MobFaturaStokSatisRaporuCLibList.size() > 0)
                        {
                            btnGonder.setEnabled(true);
                        }

                        if (cType.MobFaturaStokSatisRaporuCLibList.size() > 0)
                        {
                            btnGonder.setEnabled(true);
                        }
                    }
                }
            }
        }).execute(pUrl,pPostData);
    }


    /**
     * Request code passed with the storage permission request.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 111;
    /**
     * Static; set by CreatePdf and read by CreatePdfIzleme to build the viewer's Uri.
     */
    public static File pdfFile = null;

    /**
     * File and document errors are only printed to the log, and the user sees no message.
     */
    private void Yazdir(View v)
    {
        try {
            CreatePdfWrapper();
        } catch (FileNotFoundException fnfe)
        {
            fnfe.printStackTrace();
        } catch (DocumentException de)
        {
            de.printStackTrace();
        }
    }

    /**
     * Without write permission, no PDF is made. On API 23 and above, when the rationale check
     * returns false, a Yes/No dialog appears and "Evet" requests the permission; otherwise the
     * permission is requested at once. Below API 23 nothing happens. In every case the method
     * returns, and the user must press send again after granting.
     */
    private void CreatePdfWrapper() throws FileNotFoundException,DocumentException
    {
        int hasWriteStoragePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_CONTACTS))
                {
                    CreatePdfShowMessageOKCancel("Depolama alanına erişmek için izin veriniz",
                            new DialogInterface.OnClickListener()
                            {

                                @Override
                                public void onClick(DialogInterface dialog,int which)
                                {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                    {
                                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},REQUEST_CODE_ASK_PERMISSIONS);
                                    }
                                }
                            });
                    return;
                }

                requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},REQUEST_CODE_ASK_PERMISSIONS);
            }

            return;
        }

        // Reached only when the write permission is already granted.
        CreatePdf();
    }

    private void CreatePdf() throws FileNotFoundException,DocumentException
    {
        // Creates a single folder directly under the external storage root.
        File docsFolder = new File(Environment.getExternalStorageDirectory() + "/OrnekFirma");

        if (!docsFolder.exists())
        {
            docsFolder.mkdir();
        }

        // A fixed file name, so each export overwrites the previous report.
        pdfFile = new File(docsFolder.getAbsolutePath(),"FaturaStokSatisRaporu.pdf");
        OutputStream output = new FileOutputStream(pdfFile);
        Document document = new Document();
        // The writer must be attached before open(), and close() finishes the PDF and closes the
        // output stream.
        PdfWriter.getInstance(document,output);
        document.setPageSize(PageSize.A4);
        document.open();

        Font f = new Font(Font.FontFamily.TIMES_ROMAN,12.0f,Font.BOLD,new BaseColor(0,0,0));
        Font fn = new Font(Font.FontFamily.TIMES_ROMAN,12.0f,Font.BOLD);
        Font fk = new Font(Font.FontFamily.TIMES_ROMAN,12.0f);

        Paragraph paragraph = new Paragraph();
        paragraph.setAlignment(Paragraph.ALIGN_CENTER);
        paragraph.setFont(FontFactory.getFont("Times-Roman",20));
        paragraph.add(Common.TurkceKarakterCevir("Stok Satış Raporu"));
        document.add(paragraph);

        paragraph = new Paragraph();
        paragraph.setAlignment(Paragraph.ALIGN_LEFT);
        paragraph.setFont(FontFactory.getFont("Times-Roman",16));
        paragraph.add(Common.TurkceKarakterCevir("Tarih : " + MobGlobalCL.SistemTarihi));
        document.add(paragraph);

        paragraph = new Paragraph();
        paragraph.setAlignment(Paragraph.ALIGN_LEFT);
        paragraph.setFont(FontFactory.getFont("Times-Roman",16));
        // The currency comes from the last query's request, not from the spinner's current choice.
        paragraph.add(Common.TurkceKarakterCevir("Para Cinsi : " + gType.ParaCinsi));
        document.add(paragraph);

        document.add(Chunk.NEWLINE);


        // Six equal columns, each one sixth of the page width. Every row's single cell spans all
        // six, so each report line prints as one full-width, right-aligned amount.
        PdfPTable table = new PdfPTable(6);
        table.setWidthPercentage(100);
        table.setSpacingBefore(0f);
        table.setSpacingAfter(0f);

        float[] columnWidths = new float[]{2,2,2,2,2,2};
        table.setWidths(columnWidths);

        for (MobFaturaStokSatisRaporuCL MobFaturaStokSatisRaporuCLib:cType.MobFaturaStokSatisRaporuCLibList ) {

            PdfPCell cell1 = new PdfPCell(new Phrase(Common.DecimalToFormatStringOndalik2(MobFaturaStokSatisRaporuCLib.FaturaTutari)));
            cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell1.setColspan(6);
            table.addCell(cell1);


        }

        document.add(table);

        document.close();

        // The viewer is launched only after close(), so it opens a complete file.
        CreatePdfIzleme();
    }

    /**
     * Looks for any activity that handles ACTION_VIEW for "application/pdf". If none is found, a
     * toast is shown instead of starting an intent that would fail.
     */
    private void CreatePdfIzleme()
    {
        PackageManager packageManager = getPackageManager();
        Intent testIntent = new Intent(Intent.ACTION_VIEW);
        testIntent.setType("application/pdf");
        List<ResolveInfo> list = packageManager.queryIntentActivities(testIntent,PackageManager.MATCH_DEFAULT_ONLY);

        if(list.size()>0)
        {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.fromFile(pdfFile);
            intent.setDataAndType(uri, "application/pdf");
            startActivity(intent);
        }
        else
        {
            Toast toast = Toast.makeText(this, "PDF görüntülemek için Pdf görüntüleyici edinin", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Shows a dialog whose "Evet" button runs okListener and whose "Hayır" button only closes it.
     */
    private void CreatePdfShowMessageOKCancel(String message,DialogInterface.OnClickListener okListener)
    {

        new AlertDialog.Builder(this).setMessage(message).setPositiveButton("Evet",okListener).setNegativeButton("Hayır",null).create().show();

    }

}
