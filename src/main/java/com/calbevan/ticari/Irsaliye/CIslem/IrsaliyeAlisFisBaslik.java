/*
 * Builds the header screen for a purchase waybill, called an irsaliye alış fiş in the code, and
 * lets the user save, cancel or print it. The screen reads from and writes back to static fields
 * on IrsaliyeCL, which the parent screen and other pages share as the current waybill.
 * TasinanVeriyiGoster copies that shared state into the widgets, and VeriDegerAtama copies the
 * edited widgets back. The save, cancel and send buttons each validate locally, then post a JSON
 * request built from MobGlobalCL credentials to a web-service endpoint through ServisIstek. Each
 * handles the reply in a callback that either shows an error, restarts an activity, or writes an
 * A4 PDF with iText and opens it in a viewer.
 */
package com.calbevan.ticari.Irsaliye.CIslem;

import android.Manifest;
import android.app.DatePickerDialog;
import android.bluetooth.BluetoothSocket;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.calbevan.ticari.Irsaliye.CLib.IrsaliyeCL;
import com.calbevan.ticari.Irsaliye.CLib.MobIrsHareketCL;
import com.calbevan.ticari.Irsaliye.CType.MobIrsFisGirisCType;
import com.calbevan.ticari.Irsaliye.CType.MobIrsFisGirisGType;
import com.calbevan.ticari.Irsaliye.CType.MobIrsIptalCType;
import com.calbevan.ticari.Irsaliye.CType.MobIrsIptalGType;
import com.calbevan.ticari.Irsaliye.CType.MobIrsOkuCType;
import com.calbevan.ticari.Irsaliye.CType.MobIrsOkuGType;
import com.calbevan.ticari.R;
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
 * Fragment that implements the parent's data-carrying interface, so the parent can ask it to
 * redisplay the shared IrsaliyeCL state through TasinanVeriyiGoster.
 */
public class IrsaliyeAlisFisBaslik extends Fragment implements IrsaliyeAlisFis.IrsaliyeAlisVeriTasima
{
    Button btnKayit;
    Button btnIptal;
    Button btnGonder;
    /**
     * Request code passed to requestPermissions when asking for external-storage write access
     * before building the PDF.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 111;
    /**
     * Static so the file CreatePdf writes is the same one CreatePdfIzleme turns into a view URI;
     * it is reassigned on every PDF build.
     */
    public static File pdfFile;
    EditText editIrsaliyeSeri;
    EditText editIrsaliyeNo;
    EditText editAciklama;
    TextView tvCariUnvan;
    TextView tvFisNo;
    TextView tvFisId;
    TextView tvIrsaliyeTarihi;
    /**
     * Receipt id returned by the server after a successful save; the save button resets it to 0
     * before each attempt, and the success callback uses it to reopen the receipt in edit mode.
     */
    long nIrsFisId=0;
    DatePickerDialog datePickerDialog;
    BluetoothSocket socket=null;

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        // The call to super must stay first, as the Fragment lifecycle requires.
        super.onActivityCreated(savedInstanceState);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        final View myView = inflater.inflate(R.layout.irsaliye_alisfisbaslik, container, false);
        // Bağlantıları yap
        tvCariUnvan = (TextView)myView.findViewById(R.id.tvIrsaliyeAlisFisBaslikUnvan);
        tvFisNo = (TextView)myView.findViewById(R.id.tvIrsaliyeAlisFisBaslikFisNo);
        tvFisId = (TextView)myView.findViewById(R.id.tvIrsaliyeAlisFisBaslikFisId);
        tvIrsaliyeTarihi = (TextView)myView.findViewById(R.id.tvIrsaliyeAlisFisBaslikIrsaliyeTarihi);
        editIrsaliyeSeri = (EditText)myView.findViewById(R.id.editIrsaliyeAlisFisBaslikIrsaliyeSeri);
        editIrsaliyeNo = (EditText)myView.findViewById(R.id.editIrsaliyeAlisFisBaslikIrsaliyeNo);
        editAciklama = (EditText)myView.findViewById(R.id.editIrsaliyeAlisFisBaslikAciklama);
        btnKayit = (Button) myView.findViewById(R.id.btnIrsaliyeAlisFisBaslikKayit);
        btnIptal = (Button) myView.findViewById(R.id.btnIrsaliyeAlisFisBaslikIptal);
        btnGonder = (Button) myView.findViewById(R.id.btnIrsaliyeAlisFisBaslikGonder);
        // Wiring happens only after every findViewById above, because the handlers and
        // TasinanVeriyiGoster read those widget fields.
        btnKayit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Clears any id left from an earlier save so that only a value from this attempt's
                // server reply is used to reopen the receipt.
                nIrsFisId = 0;
                Kayit(v);
            }
        });
        btnIptal.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Iptal(v);
            }
        });
        btnGonder.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Gonder(v);
            }
        });
        // Taşınan veri
        TasinanVeriyiGoster();
        return myView;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible)
    {
        super.setMenuVisibility(menuVisible);
        // Fires only when this fragment is currently shown and is being marked as not having menu
        // visibility, so the user's unsaved header edits are flushed into IrsaliyeCL before
        // another page reads the shared state.
        if ((isVisible() == true) && (menuVisible == false))
        {
            VeriDegerAtama();
        }
    }

    /**
     * Validates the shared waybill, asks for confirmation, then builds the save request and hands
     * it to KayitOnLine; any failed check shows a long message and returns without contacting the
     * server.
     */
    private void Kayit(final View v)
    {
        // Pulls the current widget values into IrsaliyeCL first, because every check below reads
        // IrsaliyeCL rather than the widgets.
        VeriDegerAtama();
        if (IrsaliyeCL.IrsaliyeTarihi.length()<=0)
        {
            Common.MesajUzunGoster(v.getContext(), "Uyarı: İrsaliye tarihi geçersiz");
            return;
        }
        if (IrsaliyeCL.IrsaliyeSeri.length()<=0)
        {
            Common.MesajUzunGoster(v.getContext(), "Uyarı: İrsaliye seri geçersiz");
            return;
        }
        if (IrsaliyeCL.IrsaliyeNo<=0)
        {
            Common.MesajUzunGoster(v.getContext(), "Uyarı: İrsaliye no geçersiz");
            return;
        }
        if (IrsaliyeCL.CariId<=0)
        {
            Common.MesajUzunGoster(v.getContext(), "Uyarı: Cari geçersiz");
            return;
        }
        // An empty line list stops the save; a waybill must carry at least one detail line.
        if (IrsaliyeCL.MobIrsHareketListCLib.size()<=0)
        {
            Common.MesajUzunGoster(v.getContext(), "Uyarı: Detay girilmemiş");
            return;
        }
        // Each line must have a stock card, a stock unit and a quantity strictly above zero, and
        // the first failing line stops the whole save. For example, a quantity of 0.000 fails
        // compareTo(ZERO) <= 0.
        for (MobIrsHareketCL MobIrsHareketCLib:IrsaliyeCL.MobIrsHareketListCLib)
        {
            if (MobIrsHareketCLib.StokKartId<=0)
            {
                Common.MesajUzunGoster(v.getContext(), "Uyarı: Stok seçilmemiş");
                return;
            }
            if (MobIrsHareketCLib.StokBirimId<=0)
            {
                Common.MesajUzunGoster(v.getContext(), "Uyarı: Stok birim tanımsız");
                return;
            }
            if (MobIrsHareketCLib.Miktar.compareTo(BigDecimal.ZERO) <= 0)
            {
                Common.MesajUzunGoster(v.getContext(), "Uyarı: Miktar tanımsız");
                return;
            }
        }
        // The prompt reports how many lines will be saved, for example "3 adet irsaliye kalemi..."
        // for three lines.
        String sMesaj = IrsaliyeCL.MobIrsHareketListCLib.size() + " adet irsaliye kalemi düzenlenmiştir. Kayıt için emin misiniz ?";
        boolean bDonen = Common.MesajOnay(v.getContext(), "Bilgi", sMesaj);
        if (bDonen == false)
        {
            return;
        }
        if (bDonen == true)
        {
            // Sums each line's Tutar into the header total. For example, lines of 10.50 and 4.25
            // give 14.75, which is sent as IrsaliyeTutari.
            BigDecimal nFisToplam = new BigDecimal("0");
            for (MobIrsHareketCL MobIrsHareketCLib:IrsaliyeCL.MobIrsHareketListCLib)
            {
                nFisToplam = nFisToplam.add(MobIrsHareketCLib.Tutar);
            }
            // MobIrsaliyeGiris
            MobIrsFisGirisGType gType = new MobIrsFisGirisGType();
            gType.MobUserCLib.LisansKodu = MobGlobalCL.LisansKodu;
            gType.MobUserCLib.User = MobGlobalCL.UserKodu;
            gType.MobUserCLib.Sifre = MobGlobalCL.UserSifre;
            gType.MobUserCLib.CalismaYili = MobGlobalCL.CalismaYili;
            gType.MobUserCLib.SistemTarihi = MobGlobalCL.SistemTarihi;
            // Irsaliye kayıt türü, 0 yeni, 1 düzenleme
            gType.IrsaliyeKayitTuru = 0;
            // Kayıt type stays 0 (new) unless the waybill is already marked as saved and has a
            // positive Id; both must hold to send 1 (update).
            if (IrsaliyeCL.KayitVarMi == true)
            {
                if (IrsaliyeCL.Id>0)
                {
                    gType.IrsaliyeKayitTuru = 1;
                }
            }
            // The server receives the current Id and FisNo even for a new record; the kayıt type
            // field is what tells the two cases apart.
            gType.MobIrsFisCLib.Id = IrsaliyeCL.Id;
            gType.MobIrsFisCLib.FisNo = IrsaliyeCL.FisNo;
            gType.MobIrsFisCLib.CariKartId = IrsaliyeCL.CariId;
            // Both the receipt date and the waybill date are filled from the single waybill date
            // on screen.
            gType.MobIrsFisCLib.FisTarihi = IrsaliyeCL.IrsaliyeTarihi;
            gType.MobIrsFisCLib.IrsaliyeTarihi = IrsaliyeCL.IrsaliyeTarihi;
            gType.MobIrsFisCLib.Aciklama = Common.TurkceKarakterCevir(IrsaliyeCL.Aciklama);
            gType.MobIrsFisCLib.EvrakSeri = IrsaliyeCL.IrsaliyeSeri;
            gType.MobIrsFisCLib.EvrakNo = IrsaliyeCL.IrsaliyeNo;
            gType.MobIrsFisCLib.IrsaliyeTutari = nFisToplam;
            // Each line is copied into a fresh object with only the fields the save needs.
            // Currency is fixed to TL with a rate of 1, and the description passes through
            // TurkceKarakterCevir like the header's.
            MobIrsHareketCL IrsHareketCLib = new MobIrsHareketCL();
            for (MobIrsHareketCL MobIrsHareketCLib:IrsaliyeCL.MobIrsHareketListCLib)
            {
                IrsHareketCLib = new MobIrsHareketCL();
                IrsHareketCLib.Id = MobIrsHareketCLib.Id;
                IrsHareketCLib.StokKartId = MobIrsHareketCLib.StokKartId;
                IrsHareketCLib.StokBirimId = MobIrsHareketCLib.StokBirimId;
                IrsHareketCLib.Miktar = MobIrsHareketCLib.Miktar;
                IrsHareketCLib.Fiyat = MobIrsHareketCLib.Fiyat;
                IrsHareketCLib.Tutar = MobIrsHareketCLib.Tutar;
                IrsHareketCLib.Aciklama = Common.TurkceKarakterCevir(MobIrsHareketCLib.Aciklama);
                IrsHareketCLib.ParaCinsi = "TL";
                IrsHareketCLib.DKuru = new BigDecimal("1");
                gType.MobIrsHareketCLibList.add(IrsHareketCLib);
            }
            // The request is built from the view's context, which the callback then uses for its
            // messages and for the restart intent.
            KayitOnLine(v.getContext(), gType);
        }
    }

    /**
     * Posts the save request to the IrsKayit endpoint and handles the reply asynchronously in
     * processFinish; nothing after execute waits for the result.
     */
    private void KayitOnLine(final Context pContext, MobIrsFisGirisGType gType)
    {
        // The endpoint URL is formed by appending the operation name directly to
        // MobGlobalCL.WSUrl.
        String pUrl = MobGlobalCL.WSUrl+ "IrsKayit";
        // JSONDA AĞA GÖNDERİLECEK HALE ÇEVRİLDİ
        String pPostData = gType.JSonOlustur().toString();
        // SUNUCUYA BAĞLAN
        final ServisIstek istek = (ServisIstek) new ServisIstek(pContext, new ServisIstek.AsyncResponse()
        {
            @Override
            public void processFinish(String result)
            {
                // The reply is first tested as an "@@@"-delimited error string. For example,
                // "HATA:1071@@@X@@@Y" shows "X-Y". A reply that matches this code must carry at
                // least three parts, or indexing parts 1 and 2 throws.
                String[] DonenDegerler = result.split("@@@");
                if (DonenDegerler[0].equals("HATA:1071"))
                {
                    Common.MesajUzunGoster(pContext, DonenDegerler[1] + "-" + DonenDegerler[2]);
                } else
                {
                    // Any other reply is parsed as the save response; a server-side feedback flag
                    // takes priority over the result fields.
                    MobIrsFisGirisCType cType = new MobIrsFisGirisCType(result);
                    if (cType.MobGeriBildirimCLib.GeriBildirimVarMi == true)
                    {
                        Common.MesajUzunGoster(pContext, cType.MobGeriBildirimCLib.Aciklama);
                    } else
                    {
                        // İŞLEM BAŞARILI
                        if (cType.IrsFisNo>0)
                        {
                            // Success requires a positive receipt number. The returned id is then
                            // kept so the receipt can be reopened, and the message wording follows
                            // the kayıt type that was sent.
                            nIrsFisId = cType.IrsFisId;
                            String sMesaj = "";
                            if (gType.IrsaliyeKayitTuru==0)
                            {
                                sMesaj = cType.IrsFisNo + " nolu fiş ile sisteme kayıt olmuştur";
                            }
                            if (gType.IrsaliyeKayitTuru==1)
                            {
                                sMesaj = cType.IrsFisNo + " nolu fiş güncellenmiştir";
                            }
                            Common.MesajUzunGoster(pContext, sMesaj);
                            // Fiş id bind edilir
                            getActivity().finish();
                            // The hosting activity is finished and IrsaliyeAlisFis is started
                            // again in edit mode with the new id as a string, so the screens
                            // reload from the saved record.
                            Intent intent = new Intent(pContext, IrsaliyeAlisFis.class);
                            intent.putExtra("ISLEMTURU", "IRSALIYEALISDUZENLEME");
                            intent.putExtra("IRSALIYEALISID", ObjeDonustur.LinaString(nIrsFisId));
                            startActivity(intent);
                        }
                        else
                        {
                            Common.MesajUzunGoster(pContext, "Uyarı: İrsaliye alış kaydı yapılamadı");
                        }
                    }
                }
            }
        }).execute(pUrl, pPostData);
    }

    /**
     * Cancels a waybill that already exists on the server; an Id of zero or less means nothing has
     * been saved yet, so the request is never sent.
     */
    private void Iptal(final View v)
    {
        if (IrsaliyeCL.Id<=0)
        {
            Common.MesajUzunGoster(v.getContext(), "Uyarı: İrsaliye kayıtlı değil, iptal edilemez");
            return;
        }
        String sMesaj = " İrsaliye iptal işlemi için emin misiniz ?";
        boolean bDonen = Common.MesajOnay(v.getContext(), "Bilgi", sMesaj);
        if (bDonen == false)
        {
            return;
        }
        if (bDonen == true)
        {
            IptalOnLine(v.getContext());
        }
    }

    /**
     * Posts the cancel request to the IrsIptal endpoint with the same credentials block as the
     * save, identifying the receipt only by IrsaliyeCL.Id.
     */
    private void IptalOnLine(final Context pContext)
    {
        MobIrsIptalGType gType = new MobIrsIptalGType();
        gType.MobUserCLib.LisansKodu = MobGlobalCL.LisansKodu;
        gType.MobUserCLib.User = MobGlobalCL.UserKodu;
        gType.MobUserCLib.Sifre = MobGlobalCL.UserSifre;
        gType.MobUserCLib.CalismaYili = MobGlobalCL.CalismaYili;
        gType.MobUserCLib.SistemTarihi = MobGlobalCL.SistemTarihi;
        gType.IrsFisId = IrsaliyeCL.Id;
        String pUrl = MobGlobalCL.WSUrl+ "IrsIptal";
        // JSONDA AĞA GÖNDERİLECEK HALE ÇEVRİLDİ
        String pPostData = gType.JSonOlustur().toString();
        // SUNUCUYA BAĞLAN
        final ServisIstek istek = (ServisIstek) new ServisIstek(pContext, new ServisIstek.AsyncResponse()
        {
            @Override
            public void processFinish(String result)
            {
                // The error string is handled exactly as in KayitOnLine, with parts 1 and 2 joined
                // by a hyphen.
                String[] DonenDegerler = result.split("@@@");
                if (DonenDegerler[0].equals("HATA:1071"))
                {
                    Common.MesajUzunGoster(pContext, DonenDegerler[1] + "-" + DonenDegerler[2]);
                } else
                {
                    MobIrsIptalCType cType = new MobIrsIptalCType(result);
                    if (cType.MobGeriBildirimCLib.GeriBildirimVarMi == true)
                    {
                        Common.MesajUzunGoster(pContext, cType.MobGeriBildirimCLib.Aciklama);
                    } else
                    {
                        // On success the waybill screen closes and the customer list opens in its
                        // new-purchase-waybill mode, so the user can pick a customer for the next
                        // waybill.
                        getActivity().finish();
                        Intent intent = new Intent(pContext, CariListe.class);
                        intent.putExtra("ISLEMTURU", "CARIYENIIRSALIYEALIS");
                        startActivity(intent);
                    }
                }
            }
        }).execute(pUrl, pPostData);
    }

    /**
     * Sends, or prints, only a waybill whose header and every line are already saved; unsaved
     * lines carry an Id of zero or less.
     */
    private void Gonder(final View v)
    {
        // The saved flag is checked first; an unsaved header stops the send before any lines are
        // inspected.
        if (IrsaliyeCL.KayitVarMi==false)
        {
            Common.MesajUzunGoster(v.getContext(), "Uyarı: İrsaliye kayıtlı değil, gönderilemez");
            return;
        }
        // A single unsaved line blocks the send, because the printed PDF would not match what the
        // server holds.
        for (MobIrsHareketCL MobIrsHareketCLib:IrsaliyeCL.MobIrsHareketListCLib)
        {
            if (MobIrsHareketCLib.Id<=0)
            {
                Common.MesajUzunGoster(v.getContext(), "Uyarı: Fiş kayıt edildikten sonra gönderiniz");
                return;
            }
        }
        // The fragment's own context is used here, while the other handlers use the clicked
        // view's.
        GonderOnLine(this.getContext());
    }

    /**
     * Posts a read request to the IrsOku endpoint for the saved receipt. A successful reply only
     * triggers PDF creation; the PDF itself is built from the local IrsaliyeCL data, not from the
     * parsed reply.
     */
    private void GonderOnLine(final Context pContext)
    {
        MobIrsOkuGType gType = new MobIrsOkuGType();
        gType.MobUserCLib.LisansKodu = MobGlobalCL.LisansKodu;
        gType.MobUserCLib.User = MobGlobalCL.UserKodu;
        gType.MobUserCLib.Sifre = MobGlobalCL.UserSifre;
        gType.MobUserCLib.CalismaYili = MobGlobalCL.CalismaYili;
        gType.MobUserCLib.SistemTarihi = MobGlobalCL.SistemTarihi;
        // The receipt is identified only by the shared IrsaliyeCL.Id.
        gType.IrsFisId = IrsaliyeCL.Id;
        String pUrl = MobGlobalCL.WSUrl+ "IrsOku";
        // JSONDA AĞA GÖNDERİLECEK HALE ÇEVRİLDİ
        String pPostData = gType.JSonOlustur().toString();
        // SUNUCUYA BAĞLAN
        final ServisIstek istek = (ServisIstek) new ServisIstek(pContext, new ServisIstek.AsyncResponse()
        {
            @Override
            public void processFinish(String result)
            {
                String[] DonenDegerler = result.split("@@@");
                if (DonenDegerler[0].equals("HATA:1071"))
                {
                    Common.MesajUzunGoster(pContext, DonenDegerler[1] + "-" + DonenDegerler[2]);
                } else
                {
                    // The read reply is parsed, and its feedback flag decides whether an error is
                    // shown or the PDF is built.
                    MobIrsOkuCType cType = new MobIrsOkuCType(result);
                    if (cType.MobGeriBildirimCLib.GeriBildirimVarMi == true)
                    {
                        Common.MesajUzunGoster(pContext, cType.MobGeriBildirimCLib.Aciklama);
                    } else
                    {
                        // PDF file and document errors are caught and printed to the stack trace,
                        // so the user sees no message when generation fails.
                        try
                        {
                            CreatePdfWrapper();
                        } catch (FileNotFoundException e)
                        {
                            e.printStackTrace();
                        } catch (DocumentException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).execute(pUrl, pPostData);
    }

    /**********************************************************************************************************************************************/
    /* TAŞINAN VERİYİ EKRANA GÖSTERİR                                                                                                             */
    /**********************************************************************************************************************************************/
    @Override
    public void TasinanVeriyiGoster()
    {
        // Taşınan veri
        tvCariUnvan.setText(ObjeDonustur.LinaString(IrsaliyeCL.MobCariOzetCLib.Unvani));
        // FisNo and Id are shown in TextViews so that VeriDegerAtama can read them back; these
        // views hold state and are not only labels.
        tvFisNo.setText(ObjeDonustur.LinaString(IrsaliyeCL.FisNo));
        tvFisId.setText(ObjeDonustur.LinaString(IrsaliyeCL.Id));
        tvIrsaliyeTarihi.setText(IrsaliyeCL.IrsaliyeTarihi);
        editIrsaliyeSeri.setText(IrsaliyeCL.IrsaliyeSeri);
        editIrsaliyeNo.setText(ObjeDonustur.LinaString(IrsaliyeCL.IrsaliyeNo));
        editAciklama.setText(IrsaliyeCL.Aciklama);
        btnIptal.setVisibility(View.VISIBLE);
        btnGonder.setVisibility(View.VISIBLE);
        // Cancel and send are hidden for an unsaved waybill but keep their layout space, since
        // INVISIBLE is used and not GONE; a saved waybill shows both.
        if (IrsaliyeCL.KayitVarMi==false)
        {
            btnIptal.setVisibility(View.INVISIBLE);
            btnGonder.setVisibility(View.INVISIBLE);
        }
    }

    /**********************************************************************************************************************************************/
    /* VERİYİ KONTROL EDİP DEĞER ATAR                                                                                                              */
    /**********************************************************************************************************************************************/
    public void VeriDegerAtama()
    {
        // Writes the widgets back into the shared IrsaliyeCL fields, parsing the numeric ones
        // through ObjeDonustur.LinaLong. It is the reverse of TasinanVeriyiGoster and must run
        // before any code reads IrsaliyeCL after user edits.
        IrsaliyeCL.FisNo = ObjeDonustur.LinaLong(tvFisNo.getText().toString());
        IrsaliyeCL.Id = ObjeDonustur.LinaLong(tvFisId.getText().toString());
        IrsaliyeCL.IrsaliyeTarihi = ObjeDonustur.LinaString(tvIrsaliyeTarihi.getText().toString());
        IrsaliyeCL.IrsaliyeSeri = ObjeDonustur.LinaString(editIrsaliyeSeri.getText().toString());
        IrsaliyeCL.IrsaliyeNo = ObjeDonustur.LinaLong(editIrsaliyeNo.getText().toString());
        IrsaliyeCL.Aciklama = ObjeDonustur.LinaString(editAciklama.getText().toString());
    }

    //*******************************************************************************************************************************/
    //*** Depolama iznini denetler, izin varsa Pdf'yi oluşturur                                                                   */
    //*******************************************************************************************************************************/
    private void CreatePdfWrapper() throws FileNotFoundException,DocumentException
    {
        // The PDF is written to shared external storage, so write permission is checked before
        // each build.
        int hasWriteStoragePermission = ActivityCompat.checkSelfPermission(this.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED)
        {
            // On API 23 and above permission is requested at runtime, either after an explanatory
            // dialog or directly. Below that level, with permission missing, the method returns
            // without a PDF.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                // This branch shows the Evet/Hayır dialog first, and permission is requested only
                // if the user taps Evet.
                if (!shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_CONTACTS))
                {
                    CreatePdfShowMessageOKCancel("Depolama alanına erişmek için izin veriniz", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            {
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PERMISSIONS);
                            }
                        }
                    });
                    return;
                }
                // The request is asynchronous, so this call returns without building the PDF
                // whatever the user chooses.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PERMISSIONS);
                return;
            }
            // Reached only below API 23 without permission; no PDF is produced.
            return;
        }
        // Reached only when write permission is already granted.
        CreatePdf();
    }

    //*******************************************************************************************************************************/
    //*** Pdf'yi oluşturur                                                                                                          */
    //*******************************************************************************************************************************/
    private void CreatePdf() throws FileNotFoundException,DocumentException
    {
        // Dosya Oluştur
        File docsFolder = new File(Environment.getExternalStorageDirectory() + "/CalbeVan");
        // The CalbeVan folder at the external storage root is created with mkdir when absent, and
        // its result is not checked.
        if (!docsFolder.exists())
        {
            docsFolder.mkdir();
        }
        // The file name is fixed, so each build overwrites the previous IrsaliyeAlis.pdf.
        pdfFile = new File(docsFolder.getAbsolutePath(),"IrsaliyeAlis.pdf");
        // FileOutputStream throws FileNotFoundException if the folder or file cannot be opened,
        // and that exception passes up to GonderOnLine's catch.
        OutputStream output = new FileOutputStream(pdfFile);
        // Pdf oluştur
        Document document = new Document();
        //Boş sayfa oluştur
        PdfWriter.getInstance(document, output);
        // Page size is set before open so the first page is A4.
        document.setPageSize(PageSize.A4);
        document.open();
        // Font özellikleri
        Font fontBase12 = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD, new BaseColor(0, 0, 0));
        Font fontBold12 = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD);
        Font fontItalic12 = new Font(Font.FontFamily.TIMES_ROMAN, 12);
        // Normal Metin
        Paragraph paragraph = new Paragraph();
        // Firma Adı
        paragraph.setAlignment(Paragraph.ALIGN_LEFT);
        // The company name is left-aligned in a 20-point font, with Turkish characters passed
        // through TurkceKarakterCevir like every header text.
        paragraph.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 20));
        paragraph.add(Common.TurkceKarakterCevir(MobGlobalCL.FirmaAdi));
        document.add(paragraph);
        // Başlık
        paragraph = new Paragraph();
        paragraph.setAlignment(Paragraph.ALIGN_CENTER);
        paragraph.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 20));
        paragraph.add(Common.TurkceKarakterCevir("Alış İrsaliyesi"));
        document.add(paragraph);
        // An empty line separates the title from the header fields below it.
        document.add(Chunk.NEWLINE);
        // Cari
        paragraph = new Paragraph();
        paragraph.setAlignment(Paragraph.ALIGN_LEFT);
        paragraph.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 16));
        // The customer name comes from MobCariKartCLib, while the screen's label reads
        // MobCariOzetCLib.
        paragraph.add(Common.TurkceKarakterCevir("Unvan : " + IrsaliyeCL.MobCariKartCLib.Unvani));
        document.add(paragraph);
        // Tarih
        paragraph = new Paragraph();
        paragraph.setAlignment(Paragraph.ALIGN_LEFT);
        paragraph.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 16));
        paragraph.add(Common.TurkceKarakterCevir("İrsaliye Tarih : " +IrsaliyeCL.IrsaliyeTarihi));
        document.add(paragraph);
        // Seri-No
        paragraph = new Paragraph();
        paragraph.setAlignment(Paragraph.ALIGN_LEFT);
        paragraph.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 16));
        paragraph.add(Common.TurkceKarakterCevir("İrsaliye Seri/No : " + IrsaliyeCL.IrsaliyeSeri+"-"+ObjeDonustur.LinaString(IrsaliyeCL.IrsaliyeNo)));
        document.add(paragraph);
        // Açıklama
        paragraph = new Paragraph();
        paragraph.setAlignment(Paragraph.ALIGN_LEFT);
        paragraph.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 16));
        paragraph.add(Common.TurkceKarakterCevir("Açıklama : " + IrsaliyeCL.Aciklama));
        document.add(paragraph);
        document.add(Chunk.NEWLINE);
        // Detay
        PdfPTable table = new PdfPTable(5);
        // The table spans the full text width with no extra space before or after it.
        table.setWidthPercentage(100f);
        table.setSpacingBefore(0f);
        table.setSpacingAfter(0f);
        // Relative column widths out of 14 units give stock name 5/14, about 36%, of the table.
        // Code, quantity and price take 2/14 each and amount takes 3/14.
        float width[] = {2f, 5f, 2f, 2f, 3f};
        table.setWidths(width);
        // Başlık
        PdfPCell cell;
        // Cells fill the table row by row, five per row, so each header, detail and total row must
        // add exactly five cells to stay aligned.
        cell = new PdfPCell(new Phrase("Stok Kodu"));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setMinimumHeight(30);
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
        // The first row is marked as a header so iText repeats it at the top of each page when the
        // lines run past one page.
        table.setHeaderRows(1);
        // Bağla ve göster
        BigDecimal nToplam = new BigDecimal("0");
        // One row per waybill line, in list order; the running total is kept alongside the rows.
        for (MobIrsHareketCL MobIrsHareketCLib:IrsaliyeCL.MobIrsHareketListCLib)
        {
            cell = new PdfPCell(new Phrase(ObjeDonustur.LinaString(MobIrsHareketCLib.StokKartKodu)));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(1);
            table.addCell(cell);
            cell = new PdfPCell(new Phrase(Common.TurkceKarakterCevir(MobIrsHareketCLib.StokAdi)));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(1);
            table.addCell(cell);
            // Quantity is formatted with the three-decimal helper, while price and amount use the
            // two-decimal one.
            cell = new PdfPCell(new Phrase(Common.DecimalToFormatStringOndalik3(MobIrsHareketCLib.Miktar)));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(1);
            table.addCell(cell);
            cell = new PdfPCell(new Phrase(Common.DecimalToFormatStringOndalik2(MobIrsHareketCLib.Fiyat)));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(1);
            table.addCell(cell);
            cell = new PdfPCell(new Phrase(Common.DecimalToFormatStringOndalik2(MobIrsHareketCLib.Tutar)));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(1);
            table.addCell(cell);
            // Accumulates the same Tutar sum as Kayit. For example, 10.50 + 4.25 prints 14.75 in
            // the total row.
            nToplam = nToplam.add(MobIrsHareketCLib.Tutar);
        }
        // TOPLAM
        cell = new PdfPCell(new Phrase(""));
        // The total row has blank cells under code, quantity and price, so the bold TOPLAM label
        // sits under stock name and the sum under amount.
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
        // The summed amount uses the same two-decimal format as the line amounts above it.
        cell = new PdfPCell(new Phrase(Common.DecimalToFormatStringOndalik2(nToplam)));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(1);
        table.addCell(cell);
        // The table is added only once every row is present; rows added afterwards would not
        // appear.
        document.add(table);
        // Kapat
        document.close();
        // İzle
        CreatePdfIzleme();
    }

    //*******************************************************************************************************************************/
    //** Pdf izleme
    //*******************************************************************************************************************************/
    private void CreatePdfIzleme()
    {
        // Asks the package manager whether any activity can view application/pdf before starting
        // one, to avoid launching an intent that nothing can handle.
        PackageManager packageManager = getContext().getPackageManager();
        Intent testIntent = new Intent(Intent.ACTION_VIEW);
        testIntent.setType("application/pdf");
        // MATCH_DEFAULT_ONLY limits the query to activities that accept the default category, the
        // same ones a plain startActivity would reach.
        List<ResolveInfo> list = packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() > 0)
        {
            Intent intent1 = new Intent();
            intent1.setAction(Intent.ACTION_VIEW);
            Uri uri =  Uri.fromFile(pdfFile);
            intent1.setDataAndType(uri,"application/pdf");
            startActivity(intent1);
        }
        else
        {
            // With no PDF viewer installed, a short toast asks the user to get one; the file stays
            // on storage.
            Toast.makeText(getContext(), "PDF görüntülemek için Pdf görüntüleyici edinin", Toast.LENGTH_SHORT).show();
        }
    }


    //*******************************************************************************************************************************/
    //*** İzin Mesaj
    //*******************************************************************************************************************************/
    private void CreatePdfShowMessageOKCancel(String message,DialogInterface.OnClickListener okListener)
    {
        // Builds the permission-explanation dialog; Evet runs the given listener, and Hayır has no
        // listener, so it only closes the dialog and no permission is requested.
        new AlertDialog.Builder(this.getContext()).setMessage(message).setPositiveButton("Evet", okListener).setNegativeButton("Hayır", null).create().show();
    }

}
