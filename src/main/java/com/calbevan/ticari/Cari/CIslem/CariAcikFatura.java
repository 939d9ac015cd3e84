/*
 * Shows one customer account's invoice records fetched from a web service, sums their amounts into
 * four totals, lets the user tick rows to sum their remaining amounts, and exports the list to a
 * PDF that is then opened in a viewer. onCreate reads the account from an intent extra, wires the
 * views and fills the currency spinner. The plasiyer checkbox and the query button both call
 * Islem, which posts a JSON request and, in its async callback, fills the totals and the list
 * adapter. The request gType and the parsed response cType are shared fields, so the PDF built by
 * CreatePdf reflects the last query. The export button starts disabled and is enabled only when a
 * query returns at least one row.
 */
package com.calbevan.ticari.Cari.CIslem;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.calbevan.ticari.Cari.CLib.MobCariAcikFaturaCL;
import com.calbevan.ticari.Cari.CLib.MobCariOzetCL;
import com.calbevan.ticari.Cari.CType.MobCariAcikFaturaCType;
import com.calbevan.ticari.Cari.CType.MobCariAcikFaturaGType;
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
import java.util.List;

public class CariAcikFatura extends YanMenu {
    CheckBox CheckBoxAcikFaturaPlasiyer;
    Button btnSorgula;
    Button btnGonder;
    ListView lvCariAcikFatura;
    TextView tvFaturaToplam;
    TextView tvFaturaIadeToplam;
    TextView tvOdenenToplam;
    TextView tvKalanToplam;
    TextView tvSecilenKalanToplam;
    /**
     * Holds this activity so the anonymous listeners can pass it to Islem as the Context.
     */
    AppCompatActivity pActivity;

    ComboBox cbParaCinsi;
    Spinner spDovizCinsi;

    /**
     * Request object built by Islem and replaced on every query; CreatePdf reads its ParaCinsi for
     * the report header.
     */
    MobCariAcikFaturaGType gType = new MobCariAcikFaturaGType();
    /**
     * Parsed response of the latest query; Islem resets it before sending and replaces it from the
     * result string, and both the adapter and CreatePdf read its invoice list.
     */
    MobCariAcikFaturaCType cType = new MobCariAcikFaturaCType();
    /**
     * Account id taken from the intent extra in onCreate and sent as CariKartId in every query.
     */
    long nCariKartId = 0;
    /**
     * Sum of FaturaKalanTutar over ticked rows, rebuilt from zero on each row checkbox click in
     * the adapter.
     */
    BigDecimal nSecilenKalanToplam = BigDecimal.ZERO;

    /**
     * Static, so the last written PDF path is shared by all instances; CreatePdf sets it and
     * CreatePdfIzleme reads it to build the view Uri.
     */
    public static File pdfFile;
    /**
     * Identifies the storage permission request in the result callback the platform delivers after
     * requestPermissions.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 111;

    /**
     * Sets up the screen for the account passed in the CARIOZETBILGI extra; no query is sent here,
     * so the list stays empty until the user taps the query button or toggles the checkbox.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cari_acikfatura);

        pActivity = this;

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // The extra goes through ObjeDonustur.LinaString before MobCariOzetCL parses it into the
        // account's Id and Unvani.
        String cariBilgi = ObjeDonustur.LinaString(getIntent().getStringExtra("CARIOZETBILGI"));
        MobCariOzetCL MobCariOzetCLib = new MobCariOzetCL(cariBilgi);
        nCariKartId = MobCariOzetCLib.Id;
        TextView tvUnvani = (TextView) findViewById(R.id.tvCariAcikFaturaUnvani);
        tvFaturaToplam = (TextView) findViewById(R.id.tvCariAcikFaturaFaturaToplam);
        tvFaturaIadeToplam = (TextView) findViewById(R.id.tvCariAcikFaturaFaturaIadeToplam);
        tvOdenenToplam = (TextView) findViewById(R.id.tvCariAcikFaturaOdenenToplam);
        tvKalanToplam = (TextView) findViewById(R.id.tvCariAcikFaturaKalanToplam);
        tvSecilenKalanToplam = (TextView) findViewById(R.id.tvCariAcikFaturaSecilenKalanToplam);
        CheckBoxAcikFaturaPlasiyer = (CheckBox) findViewById(R.id.checkBoxCariAcikFaturaPlasiyer);
        btnSorgula = (Button) findViewById(R.id.btnCariAcikFaturaSorgula);
        btnGonder = (Button) findViewById(R.id.btnCariAcikFaturaGonder);
        // Stays disabled until a query returns rows, so the first export can only follow a
        // successful load.
        btnGonder.setEnabled(false);
        lvCariAcikFatura = (ListView) findViewById(R.id.lvCariAcikFatura);
        spDovizCinsi = (Spinner) findViewById(R.id.spCariHareketDovizCinsi);
        // Ids are assigned 1, 2, 3 and so on in the order of MobGlobalCL.MobParaCinsiList, so
        // SecById(1) below selects the first currency name; Islem later sends the selected name,
        // not the id.
        cbParaCinsi = new ComboBox(this, spDovizCinsi);
        int nParaCinsiSayac = 0;
        for (String sParaCinsi : MobGlobalCL.MobParaCinsiList) {
            nParaCinsiSayac++;
            cbParaCinsi.Ekle(nParaCinsiSayac, sParaCinsi);
        }
        cbParaCinsi.ComboBoxDoldur();
        cbParaCinsi.SecById(1);
        tvUnvani.setText(MobCariOzetCLib.Unvani);
        // Either branch calls Islem with the new state, so toggling the box re-queries at once
        // with PlasiyerAcikFaturalariniGoster equal to isChecked.
        CheckBoxAcikFaturaPlasiyer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Islem(pActivity, true);
                }

                if (!isChecked) {
                    Islem(pActivity, false);
                }
            }
        });
        // Re-runs the query with the checkbox's current state, for example after the user changes
        // the currency.
        btnSorgula.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Islem(pActivity, CheckBoxAcikFaturaPlasiyer.isChecked());
            }
        });
        // Exports the rows currently held in cType through Yazdir.
        btnGonder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Yazdir(v);
            }
        });
    }

    /**
     * Sends one CariAcikFatura request; the views are only changed inside processFinish, so they
     * keep showing the previous result until the response arrives.
     */
    private void Islem(Context pContext, boolean pPlasiyerAcikFaturalariniGoster) {
        // Both objects are recreated before sending, so a reply starting with HATA:1071 leaves
        // cType as this fresh object instead of the previous result.
        gType = new MobCariAcikFaturaGType();
        cType = new MobCariAcikFaturaCType();

        // Credentials and working year come from MobGlobalCL and go into every request.
        gType.MobUserCLib.LisansKodu = MobGlobalCL.LisansKodu;
        gType.MobUserCLib.User = MobGlobalCL.UserKodu;
        gType.MobUserCLib.Sifre = MobGlobalCL.UserSifre;
        gType.MobUserCLib.CalismaYili = MobGlobalCL.CalismaYili;
        gType.CariKartId = nCariKartId;
        gType.PlasiyerAcikFaturalariniGoster=pPlasiyerAcikFaturalariniGoster;
        // A constant 52 is sent on every query regardless of the checkbox or currency.
        gType.FtrIslemTuru=52;
        // The currency name shown in the spinner, not its id, is sent as ParaCinsi.
        gType.ParaCinsi = ObjeDonustur.LinaString(cbParaCinsi.SecilenAdiGoster());
        String pUrl = MobGlobalCL.WSUrl + "CariAcikFatura";
        String pPostData = gType.JSonOlustur().toString();

        // The request runs with the URL and JSON body as its two arguments; the callback receives
        // the raw response string.
        ServisIstek istek = (ServisIstek) new ServisIstek(pContext,
                new ServisIstek.AsyncResponse() {
                    @Override
                    public void processFinish(String result) {
                        // The reply is split on "@@@"; a HATA:1071 reply is shown as its second
                        // and third segments joined by "-", so such a reply must carry at least
                        // three segments.
                        String[] DonenDegerler = result.split("@@@");
                        if (DonenDegerler[0].equals("HATA:1071")) //Burada sadece mesaj gosterir.
                            Common.MesajUzunGoster(pContext, DonenDegerler[1] + "-" + DonenDegerler[2]);
                        else {
                            // Any other reply is parsed whole into cType; if the service sets the
                            // feedback flag, its Aciklama is shown and the totals and list are
                            // left untouched.
                            cType = new MobCariAcikFaturaCType(result);
                            if (cType.MobGeriBildirimCLib.GeriBildirimVarMi)
                                Common.MesajUzunGoster(pContext, cType.MobGeriBildirimCLib.Aciklama);
                            else {
                                // Zeroing the labels first clears totals from an earlier query;
                                // the selected-remaining label is reset too because the rows it
                                // summed are replaced by the new adapter.
                                tvFaturaToplam.setText(Common.DecimalToFormatStringOndalik2(new BigDecimal("0")));
                                tvFaturaIadeToplam.setText(Common.DecimalToFormatStringOndalik2(new BigDecimal("0")));
                                tvOdenenToplam.setText(Common.DecimalToFormatStringOndalik2(new BigDecimal("0")));
                                tvKalanToplam.setText(Common.DecimalToFormatStringOndalik2(new BigDecimal("0")));
                                tvSecilenKalanToplam.setText(Common.DecimalToFormatStringOndalik2(new BigDecimal("0")));
                                BigDecimal nToplam = BigDecimal.ZERO;
                                BigDecimal nIadeToplam = BigDecimal.ZERO;
                                BigDecimal nOdenen = BigDecimal.ZERO;
                                BigDecimal nKalan = BigDecimal.ZERO;
                                // Each total adds one field across all rows; two rows with
                                // FaturaTutari 100.00 and 250.50 give nToplam 350.50, and an empty
                                // list leaves all four at zero.
                                if (cType.MobCariAcikFaturaCLibList.size() > 0)
                                    for (MobCariAcikFaturaCL MobCariAcikFaturaCLib : cType.MobCariAcikFaturaCLibList) {
                                        nToplam = nToplam.add(MobCariAcikFaturaCLib.FaturaTutari);
                                        nIadeToplam = nIadeToplam.add(MobCariAcikFaturaCLib.FaturaIadeTutari);
                                        nOdenen = nOdenen.add(MobCariAcikFaturaCLib.FaturaOdenen);
                                        nKalan = nKalan.add(MobCariAcikFaturaCLib.FaturaKalanTutar);
                                    }

                                tvFaturaToplam.setText(Common.DecimalToFormatStringOndalik2(nToplam));
                                tvFaturaIadeToplam.setText(Common.DecimalToFormatStringOndalik2(nIadeToplam));
                                tvOdenenToplam.setText(Common.DecimalToFormatStringOndalik2(nOdenen));
                                tvKalanToplam.setText(Common.DecimalToFormatStringOndalik2(nKalan));
                                // Disabled first and re-enabled only when rows came back, so an
                                // empty result turns export off again.
                                btnGonder.setEnabled(false);
                                if (cType.MobCariAcikFaturaCLibList.size() > 0) {
                                    btnGonder.setEnabled(true);
                                }
                                // The adapter gets the same list object that cType holds, so the
                                // screen and the PDF show the same rows.
                                CariAcikFaturaListeAdapter adapter = new
                                        CariAcikFaturaListeAdapter(pContext, R.layout.cari_acikfaturasatir, cType.MobCariAcikFaturaCLibList);
                                lvCariAcikFatura.setAdapter(adapter);
                                // Tapping a row opens FaturaSatisFis in ACIKFATURASATISINCELEME
                                // mode for that row's FtrId, passed as a string through
                                // ObjeDonustur.LinaString.
                                lvCariAcikFatura.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        MobCariAcikFaturaCL MobCariAcikFaturaCLib = (MobCariAcikFaturaCL) parent.getItemAtPosition(position);
                                        Intent yeniYönlendir = new Intent(view.getContext(), FaturaSatisFis.class);
                                        yeniYönlendir.putExtra("ISLEMTURU", "ACIKFATURASATISINCELEME");
                                        yeniYönlendir.putExtra("FATURASATISID", ObjeDonustur.LinaString(MobCariAcikFaturaCLib.FtrId));
                                        startActivity(yeniYönlendir);
                                    }
                                });
                                if (cType.MobCariAcikFaturaCLibList.size() > 0) {
                                    btnGonder.setEnabled(true);
                                }
                            }
                        }
                    }
                }).execute(pUrl, pPostData);
    }

    /**
     * Binds each invoice record to a cari_acikfaturasatir row and keeps the selected-remaining
     * total current as row checkboxes are clicked.
     */
    private class CariAcikFaturaListeAdapter extends ArrayAdapter {
        private final List list;
        /**
         * addAll copies element references, so SecildiMi set through this list is set on the same
         * objects held in cType's list.
         */
        private ArrayList<MobCariAcikFaturaCL> arrayCariAcikFaturaList = new ArrayList<>();

        public CariAcikFaturaListeAdapter(Context context, int textViewResourceId, List list) {
            super(context, textViewResourceId, list);
            this.list = list;
            arrayCariAcikFaturaList.addAll(list);
        }

        /**
         * Row values are read from arrayCariAcikFaturaList by position, while the superclass list
         * supplies the item count and getItemAtPosition.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = convertView;
            // A recycled row is reused as is; every field below is set again so no value from its
            // previous position remains.
            if (row == null) {
                LayoutInflater inflater = getLayoutInflater();
                row = inflater.inflate(R.layout.cari_acikfaturasatir, parent, false);
            }
            // Copied into a final local so the click listener below addresses this position's
            // record.
            final int nPozisyon = position;
            CheckBox checkBoxFaturaSec = (CheckBox) row.findViewById(R.id.CheckBoxCariAcikFaturaSatirFaturaSec);
            TextView tvAcikFaturaTarih = (TextView) row.findViewById(R.id.tvCariAcikFaturaSatirFaturaTarih);
            TextView tvAcikFaturaBelgeNo = (TextView) row.findViewById(R.id.tvCariAcikFaturaSatirBelgeNo);
            TextView tvAcikFaturaTutar = (TextView) row.findViewById(R.id.tvCariAcikFaturaSatirFaturaTutari);
            TextView tvAcikFaturaIadeTutari = (TextView) row.findViewById(R.id.tvCariAcikFaturaSatirFaturaIadeTutari);
            TextView tvAcikFaturaOdenen = (TextView) row.findViewById(R.id.tvCariAcikFaturaSatirOdenen);
            TextView tvAcikFaturaKalan = (TextView) row.findViewById(R.id.tvCariAcikFaturaSatirKalan);
            tvAcikFaturaTarih.setText(arrayCariAcikFaturaList.get(nPozisyon).FaturaTarihi);
            tvAcikFaturaBelgeNo.setText(arrayCariAcikFaturaList.get(nPozisyon).FaturaBelgeNo);
            tvAcikFaturaTutar.setText(Common.DecimalToFormatStringOndalik2(arrayCariAcikFaturaList.get(nPozisyon).FaturaTutari));
            tvAcikFaturaIadeTutari.setText(Common.DecimalToFormatStringOndalik2(arrayCariAcikFaturaList.get(nPozisyon).FaturaIadeTutari));
            tvAcikFaturaOdenen.setText(Common.DecimalToFormatStringOndalik2(arrayCariAcikFaturaList.get(nPozisyon).FaturaOdenen));
            tvAcikFaturaKalan.setText(Common.DecimalToFormatStringOndalik2(arrayCariAcikFaturaList.get(nPozisyon).FaturaKalanTutar));
            // The box is set from SecildiMi before the listener is attached; because the listener
            // is an OnClickListener and not a checked-change listener, this programmatic
            // setChecked does not alter any selection or the total.
            checkBoxFaturaSec.setChecked(arrayCariAcikFaturaList.get(nPozisyon).SecildiMi);
            // The listener is replaced on each bind, so a recycled checkbox always acts on the
            // record now at nPozisyon.
            checkBoxFaturaSec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    MobCariAcikFaturaCL MobCariAcikFaturaCLib = arrayCariAcikFaturaList.get(nPozisyon);
                    if (cb.isChecked()) {
                        MobCariAcikFaturaCLib.SecildiMi = true;
                    } else {
                        MobCariAcikFaturaCLib.SecildiMi = false;
                    }
                    // Secilen faturalarin kalan tutarlari toplanir
                    nSecilenKalanToplam = BigDecimal.ZERO;
                    // Ticking rows with remaining 100.00 and 40.00 gives 140.00, and unticking the
                    // first then gives 40.00, since the sum is rebuilt over all rows rather than
                    // adjusted.
                    for (MobCariAcikFaturaCL MobCariAcikFaturaCLib1 : arrayCariAcikFaturaList)
                        if (MobCariAcikFaturaCLib1.SecildiMi)
                            nSecilenKalanToplam = nSecilenKalanToplam.add(MobCariAcikFaturaCLib1.FaturaKalanTutar);
                    tvSecilenKalanToplam.setText(Common.DecimalToFormatStringOndalik2(nSecilenKalanToplam));
                }
            });
            return row;
        }
    }

    /**
     * Runs the PDF export; a FileNotFoundException or DocumentException is only printed as a stack
     * trace and the screen stays unchanged.
     */
    private void Yazdir(View v) {
        try {
            CreatePdfWrapper();
        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
        } catch (DocumentException de) {
            de.printStackTrace();
        }
    }

    /**
     * Creates the PDF only when WRITE_EXTERNAL_STORAGE is already granted; otherwise it asks for
     * the permission and returns without writing anything.
     */
    private void CreatePdfWrapper() throws FileNotFoundException, DocumentException {
        int hasWriteStoragePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
            // Runtime requests exist only from Android 6.0 (API 23); below that the method just
            // returns when the permission is not granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_CONTACTS)) {
                    // On this branch an Evet/Hayır dialog comes first and the request is made only
                    // if Evet is pressed; Hayır dismisses it without asking.
                    CreatePdfShowMessageOKCancel("Depolama alanına erişmek için izin veriniz",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                REQUEST_CODE_ASK_PERMISSIONS);
                                    }
                                }
                            });
                    return;
                }
                // On the other branch the system permission prompt is shown directly.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_CODE_ASK_PERMISSIONS);
            }
            return;
        }
        // Reached only with the permission granted.
        CreatePdf();
    }

    /**
     * Writes the report to CalbeVan/CariAcikFatura.pdf on external storage, then opens it: a
     * title, the account name, system date and currency, then a six-column table with one row per
     * invoice and a totals row.
     */
    private void CreatePdf() throws FileNotFoundException, DocumentException {
        // mkdir creates only this last folder level under the external storage root.
        File docsFolder = new File(Environment.getExternalStorageDirectory() + "/CalbeVan");
        if (!docsFolder.exists()) {
            docsFolder.mkdir();
        }
        pdfFile = new File(docsFolder.getAbsolutePath(), "CariAcikFatura.pdf");
        // FileOutputStream truncates an existing file, so each export replaces the previous one.
        OutputStream output = new FileOutputStream(pdfFile);
        Document document = new Document();
        // The writer is attached before open() so every element added afterwards is written to the
        // output stream.
        PdfWriter.getInstance(document, output);
        document.setPageSize(PageSize.A4);
        document.open();
        Font font2Kirmizi = new Font(Font.FontFamily.TIMES_ROMAN, 12f, Font.BOLD, new BaseColor(0, 0, 0));
        Font font12Kalin = new Font(Font.FontFamily.TIMES_ROMAN, 12f, Font.BOLD);
        Font font12Normal = new Font(Font.FontFamily.TIMES_ROMAN, 12f);
        //Rapor basligi
        Paragraph p3 = new Paragraph();
        // Title at 20 pt centred, then three 16 pt left-aligned lines; a new Paragraph is made for
        // each because alignment and font are set per paragraph.
        p3.setAlignment(Element.ALIGN_CENTER);
        p3.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 20));
        p3.add(Common.TurkceKarakterCevir("Cari Acik Fatura Raporu"));
        document.add(p3);
        p3 = new Paragraph();
        document.add(Chunk.NEWLINE);
        p3.setAlignment(Element.ALIGN_LEFT);
        p3.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 16));
        // The name comes from the parsed response in cType, not from the label filled in onCreate,
        // and the currency comes from the last request in gType.
        p3.add(Common.TurkceKarakterCevir("Unvan : " + cType.MobCariKartCLib.Unvani));
        document.add(p3);
        p3 = new Paragraph();
        p3.setAlignment(Element.ALIGN_LEFT);
        p3.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 16));
        p3.add(Common.TurkceKarakterCevir("Tarih : " + MobGlobalCL.SistemTarihi));
        document.add(p3);
        p3 = new Paragraph();
        p3.setAlignment(Element.ALIGN_LEFT);
        p3.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 16));
        p3.add(Common.TurkceKarakterCevir("Para Cinsi : " + gType.ParaCinsi));
        document.add(p3);
        document.add(Chunk.NEWLINE);
        //Hareket basligi
        PdfPTable table = new PdfPTable(6); // 6 columns.
        table.setWidthPercentage(100); //Width 100%
        table.setSpacingBefore(0f); //Space before table
        table.setSpacingAfter(0f); //Space after table
        //Set Column widths
        float[] columnWidths = {2f, 2f, 2f, 2f, 2f, 2f};
        // Six equal relative widths give each column one sixth of the table width.
        table.setWidths(columnWidths);
        PdfPCell cell = new PdfPCell(new Phrase("Fatura Tarihi"));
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
        table.setHeaderRows(1); //This is important when page break occurs
        // Each record adds exactly six cells, one per column, so rows stay aligned; an empty list
        // yields only the header and totals rows.
        for (MobCariAcikFaturaCL CariAcikFaturaCLib : cType.MobCariAcikFaturaCLibList) {
            cell = new PdfPCell(new Phrase(CariAcikFaturaCLib.FaturaTarihi));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setColspan(1);
            table.addCell(cell);
            cell = new PdfPCell(new Phrase(Common.TurkceKarakterCevir(CariAcikFaturaCLib.FaturaBelgeNo)));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(1);
            table.addCell(cell);
            cell = new PdfPCell(new Phrase(Common.DecimalToFormatStringOndalik2(CariAcikFaturaCLib.FaturaTutari)));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(1);
            table.addCell(cell);
            cell = new PdfPCell(new Phrase(Common.DecimalToFormatStringOndalik2(CariAcikFaturaCLib.FaturaIadeTutari)));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(1);
            table.addCell(cell);
            cell = new PdfPCell(new Phrase(Common.DecimalToFormatStringOndalik2(CariAcikFaturaCLib.FaturaOdenen)));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(1);
            table.addCell(cell);
            cell = new PdfPCell(new Phrase(Common.DecimalToFormatStringOndalik2(CariAcikFaturaCLib.FaturaKalanTutar)));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(1);
            table.addCell(cell);
        }
        // The totals row also has six cells: a blank one under the date column, the label under
        // the document number, then the four sums.
        cell = new PdfPCell(new Phrase(""));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setColspan(1);
        table.addCell(cell);
        cell = new PdfPCell(new Phrase("GENEL TOPLAM...", font12Kalin));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(1);
        table.addCell(cell);
        // The sums are taken from the labels Islem filled, already formatted to two decimals,
        // rather than recomputed here.
        cell = new PdfPCell(new Phrase(tvFaturaToplam.getText().toString(), font12Kalin));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(1);
        table.addCell(cell);
        cell = new PdfPCell(new Phrase(tvFaturaIadeToplam.getText().toString(), font12Kalin));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(1);
        table.addCell(cell);
        cell = new PdfPCell(new Phrase(tvOdenenToplam.getText().toString(), font12Kalin));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(1);
        table.addCell(cell);
        cell = new PdfPCell(new Phrase(tvKalanToplam.getText().toString(), font12Kalin));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(1);
        table.addCell(cell);
        // close() finishes the file, and the viewer is started only after it so it reads a
        // complete PDF.
        document.add(table);
        document.close();
        CreatePdfIzleme();
    }

    /**
     * Opens pdfFile in an external app if any installed activity handles application/pdf,
     * otherwise shows a toast.
     */
    private void CreatePdfIzleme() {
        PackageManager packageManager = getPackageManager();
        // This probe intent carries only the MIME type, so the query lists apps that accept PDFs
        // in general without needing the file.
        Intent testIntent = new Intent(Intent.ACTION_VIEW);
        testIntent.setType("application/pdf");
        List list = packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() > 0) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.fromFile(pdfFile);
            intent.setDataAndType(uri, "application/pdf");
            startActivity(intent);
        } else {
            Toast toast = Toast.makeText(this, "PDF görüntülemek için Pdf görüntüleyici edinin", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Builds a yes/no dialog; only the positive button runs okListener, and the negative button
     * has no listener so it simply dismisses.
     */
    private void CreatePdfShowMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("Evet", okListener)
                .setNegativeButton("Hayır", null)
                .create()
                .show();
    }
}
