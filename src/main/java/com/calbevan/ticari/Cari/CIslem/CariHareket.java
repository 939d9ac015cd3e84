/*
 * Shows the account movements of one current account for a date range and currency, and can export
 * them as a PDF report. The account comes from the summary passed in the launching intent.
 * onCreate wires the date fields, the currency spinner and two buttons. The query button posts a
 * JSON request to the web service and fills the list and the debit, credit and balance totals from
 * the reply. The request (gType) and reply (cType) are kept as fields, and the export reads them
 * along with the total TextViews, so export is enabled only after a query returns rows.
 */
package com.calbevan.ticari.Cari.CIslem;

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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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
import com.calbevan.ticari.Cari.CLib.MobCariHareketCL;
import com.calbevan.ticari.Cari.CLib.MobCariOzetCL;
import com.calbevan.ticari.Cari.CType.MobCariHareketCType;
import com.calbevan.ticari.Cari.CType.MobCariHareketGType;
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

/**
 * Screen class built on YanMenu; holds the query inputs, the last request and reply, and the views
 * that the export reads back.
 */
public class CariHareket extends YanMenu {

    /**
     * Request code passed with the storage permission request so its result can be told apart from
     * other requests.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 111;
    /**
     * Static so CreatePdf and CreatePdfIzleme share the path of the file just written; each export
     * overwrites the same file.
     */
    public static File pdfFile;
    EditText editBslTarih, editBtsTarih;
    TextView tvBorcToplam, tvAlacakToplam, tvBakiye;
    ListView lvCariHareket;
    ComboBox cbParaCinsi;
    Spinner spDovizCinsi;
    DatePickerDialog datePickerDialog;
    Button btnSorgula, btnGonder;
    /**
     * Account id taken from the intent summary in onCreate and sent with every query.
     */
    long nSorguCariId = 0;

    /**
     * Request and reply of the most recent query; CariSorgula replaces both and CreatePdf reads
     * them, so the report reflects the latest query.
     */
    MobCariHareketGType gType = new MobCariHareketGType();
    MobCariHareketCType cType = new MobCariHareketCType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cari_hareket);

//StrictModeBlock..................................
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
//StrictMode..................................................................

        String cariBilgi = ObjeDonustur.LinaString(getIntent().getStringExtra("CARIOZETBILGI"));
        MobCariOzetCL MobCariOzetCLib = new MobCariOzetCL(cariBilgi);
        nSorguCariId = MobCariOzetCLib.Id;

// ANDROİD TASARIM DEĞİŞKENLERİNİN ATAMALARI..........................................................
        final TextView tvUnvani = findViewById(R.id.tvCariHareketUnvani);
        tvBorcToplam = findViewById(R.id.tvCariHareketBorcToplam);
        tvAlacakToplam = findViewById(R.id.tvCariHareketAlacakToplam);
        tvBakiye = findViewById(R.id.tvCariHareketBakiye);
        editBslTarih = findViewById(R.id.editCariHareketBslTarih);
        editBtsTarih = findViewById(R.id.editCariHareketBtsTarih);
        btnSorgula = findViewById(R.id.btnCariHareketSorgula);
        btnGonder = findViewById(R.id.btnCariHareketGonder);
        // Export stays off until a query returns at least one movement, because CreatePdf depends
        // on data filled in by CariSorgula.
        btnGonder.setEnabled(false);

        lvCariHareket = findViewById(R.id.lvCariHareket);

        spDovizCinsi = findViewById(R.id.spCariHareketDovizCinsi);
        // Currency names get ids in list order starting at 1, so the first name gets id 1 and
        // SecById(1L) preselects it. The query sends the selected name, not the id.
        cbParaCinsi = new ComboBox(this, spDovizCinsi);
        int nParaCinsiSayac = 0;
        for (String sParaCinsi : MobGlobalCL.MobParaCinsiList) {
            nParaCinsiSayac++;
            cbParaCinsi.Ekle(nParaCinsiSayac, sParaCinsi);
        }
        cbParaCinsi.ComboBoxDoldur();
        cbParaCinsi.SecById(1L);
        tvUnvani.setText(MobCariOzetCLib.Unvani);
        // The default range runs from the first day of the working year to the system date, both
        // as dd/MM/yyyy text.
        editBslTarih.setText("01/01/" + MobGlobalCL.CalismaYili);
        editBtsTarih.setText(MobGlobalCL.SistemTarihi);
// ANDROİD TASARIM DEĞİŞKENLERİNİN ATAMALARI..........................................................

        editBslTarih.setInputType(InputType.TYPE_NULL);
        editBslTarih.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens on today's date, not on the date already in the field.
                final Calendar c = Calendar.getInstance();
                int nYil = c.get(Calendar.YEAR);
                int nAy = c.get(Calendar.MONTH);
                int nGun = c.get(Calendar.DAY_OF_MONTH);
                datePickerDialog = new DatePickerDialog(CariHareket.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, hence the +1; day and month are padded to two
                        // digits, so dayOfMonth 5 and monthOfYear 2 give "05/03/" followed by the
                        // year.
                        editBslTarih.setText(Common.SayiToMetinSolaEkle(dayOfMonth, 2, "0") + "/" + Common.SayiToMetinSolaEkle(monthOfYear + 1, 2, "0") + "/" + year);
                    }
                }, nYil, nAy, nGun);
                datePickerDialog.show();
            }
        });

        // Same picker behaviour as the start date field, but writing to the end date field.
        editBtsTarih.setInputType(InputType.TYPE_NULL);
        editBtsTarih.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int nYil = c.get(Calendar.YEAR);
                int nAy = c.get(Calendar.MONTH);
                int nGun = c.get(Calendar.DAY_OF_MONTH);
                datePickerDialog = new DatePickerDialog(CariHareket.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        editBtsTarih.setText(Common.SayiToMetinSolaEkle(dayOfMonth, 2, "0") + "/" + Common.SayiToMetinSolaEkle(monthOfYear + 1, 2, "0") + "/" + year);
                    }
                }, nYil, nAy, nGun);
                datePickerDialog.show();
            }
        });


        btnSorgula.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CariSorgula(v.getContext());
            }
        });
        btnGonder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Yazdir(v);
            }
        });
    }


    /**
     * Builds the query from the global user credentials and the screen inputs, posts it, and on
     * reply either shows a message or refreshes the totals, balance label, list and export button.
     * Both the request and reply fields are replaced first, so no values from an earlier query
     * carry over.
     */
    private void CariSorgula(final Context pContext) {
        gType = new MobCariHareketGType();
        cType = new MobCariHareketCType();

        gType.MobUserCLib.LisansKodu = MobGlobalCL.LisansKodu;
        gType.MobUserCLib.User = MobGlobalCL.UserKodu;
        gType.MobUserCLib.Sifre = MobGlobalCL.UserSifre;
        gType.MobUserCLib.CalismaYili = MobGlobalCL.CalismaYili;

        gType.CariKartId = nSorguCariId;
        // The spinner's displayed currency name is sent; the dates are sent exactly as the text in
        // the fields.
        gType.ParaCinsi = ObjeDonustur.LinaString(cbParaCinsi.SecilenAdiGoster());
        gType.BslTarihi = editBslTarih.getText().toString();
        gType.BtsTarihi = editBtsTarih.getText().toString();

        String pUrl = MobGlobalCL.WSUrl + "CariHareket";         //... "CariHareket" burada servis metoduna cari hareket ekranından bir istek yapıyor.
        String pPostData = gType.JSonOlustur().toString();

        ServisIstek istek = (ServisIstek) new ServisIstek(pContext, new ServisIstek.AsyncResponse() {
            @Override
            public void processFinish(String result) {
                String[] DonenDegerler;
                // The reply is split on "@@@". When the first part is "HATA:1071", the message is
                // built from the second and third parts; otherwise the whole reply string is
                // parsed by MobCariHareketCType.
                DonenDegerler = result.split("@@@");

                if (DonenDegerler[0].equals("HATA:1071")) {
                    Common.MesajUzunGoster(pContext, (DonenDegerler[1] + "-" + DonenDegerler[2]));
                }
                else {
                    cType = new MobCariHareketCType(result);

                    // When the reply's feedback flag is set, only its description is shown, and
                    // the totals and list are left unchanged.
                    if (cType.MobGeriBildirimCLib.GeriBildirimVarMi == true) {
                        Common.MesajUzunGoster(pContext, cType.MobGeriBildirimCLib.Aciklama);
                    }
                    else {
                        // The totals are reset to formatted zero first. The balance keeps this
                        // zero text when debit equals credit, because neither branch below runs in
                        // that case.
                        tvBorcToplam.setText(Common.DecimalToFormatStringOndalik2(new BigDecimal("0")));
                        tvAlacakToplam.setText(Common.DecimalToFormatStringOndalik2(new BigDecimal("0")));
                        tvBakiye.setText(Common.DecimalToFormatStringOndalik2(new BigDecimal("0")));
                        BigDecimal nBorc = BigDecimal.ZERO;
                        BigDecimal nAlacak = BigDecimal.ZERO;
                        BigDecimal nBakiye = BigDecimal.ZERO;
                        // Sums every row's debit and credit; with an empty list both sums stay
                        // zero.
                        if (cType.MobCariHareketCLibList.size()>0) {
                            for (MobCariHareketCL CariHareketCLib : cType.MobCariHareketCLibList){
                                nBorc = nBorc.add(CariHareketCLib.Borc);
                                nAlacak = nAlacak.add(CariHareketCLib.Alacak);
                            }
                        }
                        tvBorcToplam.setText(Common.DecimalToFormatStringOndalik2(nBorc));
                        tvAlacakToplam.setText(Common.DecimalToFormatStringOndalik2(nAlacak));
                        nBakiye = nBakiye.ZERO;
                        // The balance is the positive difference, labelled BB when debit is larger
                        // and AB when credit is larger. For example, debit 150.00 and credit
                        // 100.00 give 50.00 BB. BigDecimal.compareTo returns only -1, 0 or 1 and
                        // ignores scale, so 100.0 and 100.00 count as equal.
                        if (nBorc.compareTo(nAlacak) == 1) {
                            nBakiye = nBorc.subtract(nAlacak);
                            tvBakiye.setText(Common.DecimalToFormatStringOndalik2(nBakiye) + " BB");
                        }
                        if (nBorc.compareTo(nAlacak) == -1) {
                            nBakiye = nAlacak.subtract(nBorc);
                            tvBakiye.setText(Common.DecimalToFormatStringOndalik2(nBakiye) + " AB");
                        }

                        final Context context = pContext;
                        final List<MobCariHareketCL> list = cType.MobCariHareketCLibList;

                        // A new adapter is set on every successful query, so the list shows only
                        // the latest rows.
                        CariHareketListeAdapter adapter = new CariHareketListeAdapter(context, R.layout.cari_hareketsatir, list);
                        lvCariHareket.setAdapter(adapter);

                        // Export is enabled only when rows came back.
                        if (cType.MobCariHareketCLibList.size()>0) {
                            btnGonder.setEnabled(true);
                        }
                    }
                }
            }
        }).execute(pUrl, pPostData);
    }

    /**
     * Entry point for the export button. File and document errors are only printed as a stack
     * trace, and the user gets no message.
     */
    private void Yazdir(View v) {
        try {
            CreatePdfWrapper();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }


    /**
     * Creates the PDF only when write storage permission is already granted. Otherwise, on API
     * level M and later, it either shows a yes/no dialog that requests permission on yes, or
     * requests it directly. In every case where permission is missing, it returns without writing
     * a file.
     */
    private void CreatePdfWrapper() throws FileNotFoundException, DocumentException {
        int hasWriteStoragePermission = ActivityCompat
                .checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_CONTACTS)) {
                    CreatePdfShowMessageOKCancel("Depolama alanına erişmek için izin veriniz",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                REQUEST_CODE_ASK_PERMISSIONS);
                                    }
                                }
                            });
                    return;
                }

                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_CODE_ASK_PERMISSIONS);
            }
            return;
        }
        CreatePdf();
    }

    private void CreatePdf() throws FileNotFoundException, DocumentException {
        // Folder under the external storage root; mkdir creates this single level only.
        File docsFolder = new File(Environment.getExternalStorageDirectory() + "/CalbeVan");
        if (!docsFolder.exists()) {
            docsFolder.mkdir();
        }
        // The file name is fixed, so each export replaces the previous report.
        pdfFile = new File(docsFolder.getAbsolutePath(), "CariHareket.pdf");
        OutputStream output = new FileOutputStream(pdfFile);
        Document document = new Document();
        // The writer ties the document to the stream; the page size is set before open so the
        // first page is A4.
        PdfWriter.getInstance(document, output);
        document.setPageSize(PageSize.A4);
        document.open();

        Font fontBoldSiyah12 = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD, new BaseColor(0, 0, 0));
        Font fontBold12 = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD);
        Font font = new Font(Font.FontFamily.TIMES_ROMAN, 12);

        // Header block: company name, a centred report title, the account title from the reply in
        // cType, then the date range and currency that were sent in gType.
        Paragraph paragraph = new Paragraph();
        paragraph.setAlignment(Element.ALIGN_LEFT);
        paragraph.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 20));
        paragraph.add(Common.TurkceKarakterCevir(MobGlobalCL.FirmaAdi));
        document.add(paragraph);

        paragraph = new Paragraph();
        paragraph.setAlignment(Element.ALIGN_CENTER);
        paragraph.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 20));
        paragraph.add(Common.TurkceKarakterCevir("Cari Hareket Raporu"));
        document.add(paragraph);
        document.add(Chunk.NEWLINE);

        paragraph = new Paragraph();
        paragraph.setAlignment(Element.ALIGN_LEFT);
        paragraph.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 16));
        paragraph.add(Common.TurkceKarakterCevir("Unvan : " + cType.MobCariKartCLib.Unvani));
        document.add(paragraph);

        paragraph = new Paragraph();
        paragraph.setAlignment(Element.ALIGN_LEFT);
        paragraph.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 16));
        paragraph.add(Common.TurkceKarakterCevir("Bşl-Btş.Tarih : " + gType.BslTarihi + "-" + gType.BtsTarihi));
        document.add(paragraph);

        paragraph = new Paragraph();
        paragraph.setAlignment(Element.ALIGN_LEFT);
        paragraph.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 16));
        paragraph.add(Common.TurkceKarakterCevir("Para Cinsi : " + gType.ParaCinsi));
        document.add(paragraph);
        document.add(Chunk.NEWLINE);

        // Six columns use relative widths 2:5:2:2:2:3 across the full page width. Of the 16 parts
        // the description column gets 5, about 31 percent, and the running balance gets 3.
        PdfPTable table = new PdfPTable(6);
        table.setWidthPercentage(100f);
        table.setSpacingBefore(0f);
        table.setSpacingAfter(0f);

        float[] columnWidths = {2f, 5f, 2f, 2f, 2f, 3f};
        table.setWidths(columnWidths);

        PdfPCell cell = new PdfPCell(new Phrase("Islem Tarihi"));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setMinimumHeight(30f);
        cell.setColspan(1);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase("Aciklama"));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setColspan(1);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase("Belge No"));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setColspan(1);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase("Borc"));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setColspan(1);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase("Alacak"));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setColspan(1);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase("Bakiye"));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setColspan(1);
        table.addCell(cell);

        // Marks the first row as a header so iText repeats it on every page the table spans.
        table.setHeaderRows(1);

        // Adds one table row per movement from the last reply. Description and document number go
        // through TurkceKarakterCevir, the date is used as is, amounts are formatted to two
        // decimals, and the row balance carries its own balance type suffix.
        for (MobCariHareketCL CariHareketCLib : cType.MobCariHareketCLibList) {
            cell = new PdfPCell(new Phrase(CariHareketCLib.IslemTarihi));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setColspan(1);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(Common.TurkceKarakterCevir(CariHareketCLib.Aciklama)));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(1);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(Common.TurkceKarakterCevir(CariHareketCLib.BelgeNo)));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(1);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(Common.DecimalToFormatStringOndalik2(CariHareketCLib.Borc)));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(1);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(Common.DecimalToFormatStringOndalik2(CariHareketCLib.Alacak)));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(1);
            table.addCell(cell);

           cell = new PdfPCell(new Phrase(Common.DecimalToFormatStringOndalik2(CariHareketCLib.Bakiye) + " " + CariHareketCLib.BakiyeTuru));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(1);
            table.addCell(cell);
        }

        // Genel toplam satırı
        cell = new PdfPCell(new Phrase(""));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setColspan(1);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase("GENEL TOPLAM...", fontBold12));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(1);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase("", fontBold12));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(1);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(tvBorcToplam.getText().toString(), fontBold12));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(1);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(tvAlacakToplam.getText().toString(), fontBold12));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(1);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(tvBakiye.getText().toString(), fontBold12));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(1);
        table.addCell(cell);

        document.add(table);
        // Closing the document finishes the PDF and, by iText's default, also closes the output
        // stream, so the viewer is launched only after the file is complete.
        document.close();
        CreatePdfIzleme();
    }

    /**
     * Looks for any activity that can view PDFs before starting one with the file Uri; when none
     * exists it shows a short toast instead of calling startActivity, which would otherwise throw.
     */
    private void CreatePdfIzleme(){
        PackageManager packageManager = getPackageManager();
        Intent testIntent = new Intent(Intent.ACTION_VIEW);
        testIntent.setType("application/pdf");
        List<ResolveInfo> list = packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() > 0) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.fromFile(pdfFile);
            intent.setDataAndType(uri, "application/pdf");
            startActivity(intent);
        }
        else {
            Toast.makeText(this, "PDF görüntülemek için Pdf görüntüleyici edinin", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Yes/no dialog: only the yes button runs the given listener, and no just closes it.
     */
    private void CreatePdfShowMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(CariHareket.this)
                .setMessage(message)
                .setPositiveButton("Evet", okListener)
                .setNegativeButton("Hayır", null)
                .create()
                .show();
    }


    /**
     * List adapter for the movement rows; it keeps its own copy of the rows made at construction
     * and binds each row layout from that copy.
     */
    private class CariHareketListeAdapter extends ArrayAdapter {
        private ArrayList<MobCariHareketCL> arrayCariHareketList = new ArrayList<MobCariHareketCL>();
        private final List list;

        public CariHareketListeAdapter(Context context, int textViewResourceId, List list) {
            super(context, textViewResourceId, list);

            this.list = list;
            // getView reads this copy, so later changes to the passed list do not appear until a
            // new adapter is set, which CariSorgula does after each successful query.
            arrayCariHareketList.addAll(list);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the list provides one and inflates the row layout only
            // otherwise.
            View row = convertView;

            if (row == null) {
                LayoutInflater inflater = getLayoutInflater();

                row = inflater.inflate(R.layout.cari_hareketsatir, parent, false);
            }
            TextView tvHareketTarih = row.findViewById(R.id.tvCariHareketSatirTarih);
            TextView tvHareketAciklama = row.findViewById(R.id.tvCariHareketSatirAciklama);
            TextView tvHareketBorc = row.findViewById(R.id.tvCariHareketSatirBorc);
            TextView tvHareketAlacak = row.findViewById(R.id.tvCariHareketSatirAlacak);
            TextView tvHareketBakiye = row.findViewById(R.id.tvCariHareketSatirBakiye);

            tvHareketTarih.setText(arrayCariHareketList.get(position).IslemTarihi);
            tvHareketAciklama.setText(arrayCariHareketList.get(position).Aciklama);
            tvHareketBorc.setText(Common.DecimalToFormatStringOndalik2(arrayCariHareketList.get(position).Borc));
            tvHareketAlacak.setText(Common.DecimalToFormatStringOndalik2(arrayCariHareketList.get(position).Alacak));
            // Shows the row balance with its balance type appended after a space, matching the
            // balance column in the PDF.
            tvHareketBakiye.setText(Common.DecimalToFormatStringOndalik2(arrayCariHareketList.get(position).Bakiye)+ " " +arrayCariHareketList.get(position).BakiyeTuru);

            return row;
        }
    }
}
