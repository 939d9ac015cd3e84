/*
 * Drives the header tab of a sales invoice screen. It reads header values from the shared static
 * FaturaCL into the views, and writes them back whenever the tab is hidden or a save starts.
 * onCreateView binds the views, wires the buttons and calls TasinanVeriyiGoster, and the hosting
 * FaturaSatisFis can call that same method through FaturaSatisVeriTasima. The Save, Cancel, Print
 * and Send buttons each test MobGlobalCL.OffLineVarMi. When it is set they use the local Db*
 * helpers; otherwise they post JSON to MobGlobalCL.WSUrl through ServisIstek and handle the reply
 * in a callback. Print sends printer data over Bluetooth, and Send writes an A4 PDF to external
 * storage and opens it in a viewer.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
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
import com.calbevan.ticari.Cari.CLib.MobCariSubeCL;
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
import com.calbevan.ticari.Utility.ComboBox;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.Utility.ServisIstek;
import com.calbevan.ticari.UygulamaLib.MobDovizKurCL;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

public class FaturaSatisFisBaslik extends Fragment implements FaturaSatisFis.FaturaSatisVeriTasima {
	TextView tvCariUnvan;
	TextView tvCariBakiye;
	TextView tvFisNo;
	TextView tvFisId;
	/**
	 * Raw spinner for the customer branch; cbCariSube wraps it, and TasinanVeriyiGoster builds a
	 * new wrapper on each call, so VeriDegerAtama depends on that call having run first.
	 */
	Spinner spCariSube;
	ComboBox cbCariSube;
	TextView tvFaturaTarihi;
	EditText editFaturaSeri;
	EditText editFaturaNo;
	EditText editVadeTarihi;
	DatePickerDialog datePickerDialog;
	EditText editAciklama;
	/**
	 * Currency spinner; cbFaturaParaCinsi wraps it. Its selection listener fills editDovizKuru,
	 * which stays disabled, so the rate never comes from typing.
	 */
	Spinner spFaturaParaCinsi;
	ComboBox cbFaturaParaCinsi;
	EditText editDovizKuru;
	CheckBox CheckBoxOdemeDurumu;
	EditText editTahsilatMakbuzSeri;
	EditText editTahsilatMakbuzNo;
	EditText editNakit;
	EditText editKrediKarti;
	Button btnKayit;
	Button btnIptal;
	Button btnYazdir;
	Button btnGonder;

	/**
	 * Id of the invoice header from the latest save. Each Save click resets it to 0, then the
	 * local save result or the service reply fills it, and it is passed as FATURASATISID when the
	 * edit screen is reopened.
	 */
	long nFtrFisId = 0;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());

	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Every view field is assigned here before TasinanVeriyiGoster and the listeners use them,
		// so none of the handlers below can run before the view exists.
		View myView = inflater.inflate(R.layout.fatura_satisfisbaslik, container, false);
		tvCariUnvan = (TextView) myView.findViewById(R.id.tvFaturaSatisFisBaslikUnvan);
		tvCariBakiye = (TextView) myView.findViewById(R.id.tvFaturaSatisFisBaslikCariBakiye);
		tvFisNo = (TextView) myView.findViewById(R.id.tvFaturaSatisFisBaslikFisNo);
		tvFisId = (TextView) myView.findViewById(R.id.tvFaturaSatisFisBaslikFisId);
		spCariSube = (Spinner) myView.findViewById(R.id.spFaturaSatisFisBaslikCariSube);
		tvFaturaTarihi = (TextView) myView.findViewById(R.id.tvFaturaSatisFisBaslikFaturaTarihi);
		editFaturaSeri = (EditText) myView.findViewById(R.id.editFaturaSatisFisBaslikFaturaSeri);
		editFaturaNo = (EditText) myView.findViewById(R.id.editFaturaSatisFisBaslikFaturaNo);
		editVadeTarihi = (EditText) myView.findViewById(R.id.editFaturaSatisFisBaslikVadeTarihi);
		spFaturaParaCinsi = (Spinner) myView.findViewById(R.id.spFaturaSatisFisBaslikParaCinsi);
		editDovizKuru = (EditText) myView.findViewById(R.id.editFaturaSatisFisBaslikDovizKuru);
		editAciklama = (EditText) myView.findViewById(R.id.editFaturaSatisFisBaslikAciklama);
		CheckBoxOdemeDurumu = (CheckBox) myView.findViewById(R.id.checkBoxFaturaSatisFisBaslikOdemeDurumu);
		editNakit = (EditText) myView.findViewById(R.id.editFaturaSatisFisBaslikNakit);
		editKrediKarti = (EditText) myView.findViewById(R.id.editFaturaSatisFisBaslikKrediKarti);
		editTahsilatMakbuzSeri = (EditText) myView.findViewById(R.id.editFaturaSatisFisBaslikMakbuzSeri);
		editTahsilatMakbuzNo = (EditText) myView.findViewById(R.id.editFaturaSatisFisBaslikMakbuzNo);
		// The exchange rate is only set from the currency selection (DovizKuruGoster) or reset to
		// 1.00000, so the field is read-only.
		editDovizKuru.setEnabled(false);
		btnKayit = (Button) myView.findViewById(R.id.btnFaturaSatisFisBaslikKayit);
		btnIptal = (Button) myView.findViewById(R.id.btnFaturaSatisFisBaslikIptal);
		btnYazdir = (Button) myView.findViewById(R.id.btnFaturaSatisFisBaslikYazdir);
		btnGonder = (Button) myView.findViewById(R.id.btnFaturaSatisFisBaslikGonder);

		// TYPE_NULL keeps the soft keyboard from opening, so the due date can only be entered
		// through the picker opened on click.
		editVadeTarihi.setInputType(InputType.TYPE_NULL);
		editVadeTarihi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker always starts on today's date from the device clock, not on the date
				// already shown in the field.
				Calendar c = Calendar.getInstance();
				int nYil = c.get(Calendar.YEAR);
				int nAy = c.get(Calendar.MONTH);
				int nGun = c.get(Calendar.DAY_OF_MONTH);
				datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						// DatePicker months are zero-based, so 1 is added before formatting:
						// monthOfYear 2 is written as month 3, giving day/03/year with the day and
						// month padded to two digits with "0".
						editVadeTarihi.setText(Common.SayiToMetinSolaEkle(dayOfMonth, 2, "0") + "/" + Common.SayiToMetinSolaEkle(monthOfYear + 1, 2, "0") + "/" + year);
					}
				}, nYil, nAy, nGun);
				datePickerDialog.show();
			}
		});
		spFaturaParaCinsi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Looks up the current sell rate for the selected currency name and shows it with
				// five decimals. Any selection event therefore overwrites the rate that was stored
				// on the invoice.
				editDovizKuru.setText(Common.DecimalToFormatStringOndalik5(DovizKuruGoster(cbFaturaParaCinsi.SecilenAdiGoster())));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// With nothing selected the rate falls back to a neutral 1.
				editDovizKuru.setText("1.00000");
			}
		});
		btnKayit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cleared so that a failed or cancelled save cannot leave the id of an earlier
				// save behind.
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
		TasinanVeriyiGoster();
		return myView;
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// isVisible() is false until the fragment is attached and shown, which keeps
		// VeriDegerAtama away from unbound views. When the menu is being hidden, the header fields
		// are copied into FaturaCL so the other tab works with the current values.
		if (this.isVisible()) {
			if (!menuVisible) {
				VeriDegerAtama();
			}
		}
	}

	/**
	 * Linear scan of MobGlobalCL.MobDovizKuruList that stops at the first entry whose ParaCinsi
	 * equals the given name. If nothing matches, the result is 1. For example, a name absent from
	 * the list yields a rate of 1, which is then shown as 1.00000.
	 */
	private BigDecimal DovizKuruGoster(String pParaCinsi) {
		BigDecimal nDovizKuru = new BigDecimal("1");
		for (MobDovizKurCL MobDovizKurCLib : MobGlobalCL.MobDovizKuruList) {
			if (MobDovizKurCLib.ParaCinsi.equals(pParaCinsi)) {
				// A new BigDecimal is built from the text form of SatisDovizKuru, so the returned
				// value does not depend on that field's declared type.
				nDovizKuru = new BigDecimal(MobDovizKurCLib.SatisDovizKuru.toString());
				break;
			}
		}
		return nDovizKuru;
	}

	/**
	 * Validates and saves the invoice. VeriDegerAtama runs first so the checks and the request see
	 * what is on screen. The checks stop at the first failure with a toast message. After
	 * confirmation, totals are computed and a MobFtrFisGirisGType is built, which is either
	 * written locally or posted to the service.
	 */
	private void Kayit(View v) {
		VeriDegerAtama();
		// KONTROLLER Ä°LK OLARAK BUYA ALINACAK
		if (FaturaCL.FaturaTarihi.length() <= 0) {
			Common.MesajUzunGoster(v.getContext(), "UyarÄ±: Fatura tarihi geÃ§ersiz");
			return;
		}
		// Header checks run in a fixed order: date, series, number, customer. Only the first
		// failing one is reported.
		if (FaturaCL.FaturaSeri.length() <= 0) {
			Common.MesajUzunGoster(v.getContext(), "UyarÄ±: Fatura seri geÃ§ersiz");
			return;
		}
		if (FaturaCL.FaturaNo <= 0) {
			Common.MesajUzunGoster(v.getContext(), "UyarÄ±: Fatura no geÃ§ersiz");
			return;
		}
		if (FaturaCL.CariId <= 0) {
			Common.MesajUzunGoster(v.getContext(), "UyarÄ±: Cari geÃ§ersiz");
			return;
		}
		// An invoice with no lines is rejected before the per-line checks run.
		if (FaturaCL.MobFtrHareketListCLib.size() <= 0) {
			Common.MesajUzunGoster(v.getContext(), "UyarÄ±: Detay girilmemiÅŸ");
			return;
		}
		// Every line needs a stock card, a unit and a quantity strictly above zero. A quantity of
		// 0 fails the check just as a negative one does.
		for (MobFtrHareketCL MobFtrHareketCLib : FaturaCL.MobFtrHareketListCLib) {
			if (MobFtrHareketCLib.StokKartId <= 0) {
				Common.MesajUzunGoster(v.getContext(), "UyarÄ±: Stok seÃ§ilmemiÅŸ");
				return;
			}
			if (MobFtrHareketCLib.StokBirimId <= 0) {
				Common.MesajUzunGoster(v.getContext(), "UyarÄ±: Stok birim tanÄ±msÄ±z");
				return;
			}
			if (MobFtrHareketCLib.Miktar.compareTo(BigDecimal.ZERO) <= 0) {
				Common.MesajUzunGoster(v.getContext(), "UyarÄ±: Miktar tanÄ±msÄ±z");
				return;
			}
		}
		String sMesaj = FaturaCL.MobFtrHareketListCLib.size() + " adet fatura kalemi dÃ¼zenlenmiÅŸtir. KayÄ±t iÃ§in emin misiniz ?";
		// The save continues only when MesajOnay returns true. The message includes the line
		// count, so with three lines the user is asked to confirm three items.
		boolean bDonen = Common.MesajOnay(v.getContext(), "Bilgi", sMesaj);
		if (bDonen == false) {
			return;
		}
		// DetaylarÄ±n doÄŸruluÄŸu kontrol edildikten sonra kdv deÄŸerleri hesaplanarak kdv ozeti hesaplanacak
		if (bDonen == true) {
			// KDV is recalculated after the lines pass validation and before the loops below read
			// MobFtrKdvIcmalListCLib. As a result, the header totals come from the freshly
			// computed summary.
			FaturaHesapCL.FaturaKdvHesap();
		}
		// FiÅŸ baÅŸlÄ±ÄŸÄ±na atanacak deÄŸerler burada toplanÄ±yor
		BigDecimal nFisToplam = new BigDecimal("0");
		BigDecimal nIskToplam = new BigDecimal("0");
		BigDecimal nTutar = new BigDecimal("0");
		BigDecimal nKdv = new BigDecimal("0");
		BigDecimal nToplam = new BigDecimal("0");
		// FisToplam and IskToplam are sums over the invoice lines, while Tutar, Kdv and Toplam are
		// sums over the KDV summary rows. For example, summary rows with Toplam 118 and 108 give
		// nToplam 226.
		for (MobFtrHareketCL MobFtrHareketCLib : FaturaCL.MobFtrHareketListCLib) {
			nFisToplam = nFisToplam.add(MobFtrHareketCLib.Tutar);
			nIskToplam = nIskToplam.add(MobFtrHareketCLib.IskToplam);
		}
		for (MobFtrKdvIcmalCL MobFtrKdvIcmalCLib : FaturaCL.MobFtrKdvIcmalListCLib) {
			nTutar = nTutar.add(MobFtrKdvIcmalCLib.Tutar);
			nKdv = nKdv.add(MobFtrKdvIcmalCLib.Kdv);
			nToplam = nToplam.add(MobFtrKdvIcmalCLib.Toplam);
		}
		// Tahsilat kontrol
		Boolean bTahsilatVarMi = false;
		BigDecimal nTahsilat = new BigDecimal("0");
		nTahsilat = nTahsilat.add(FaturaCL.NakitTahsilat);
		nTahsilat = nTahsilat.add(FaturaCL.KrediKartTahsilat);
		// Cash plus card may not exceed the KDV-summary grand total; an amount equal to it is
		// allowed. With nToplam 226, cash 200 and card 30, the sum of 230 is rejected, while 200
		// and 26 pass.
		if (nTahsilat.compareTo(nToplam) > 0) {
			Common.MesajUzunGoster(v.getContext(), "UyarÄ±: Fazla tahsilat yapÄ±lamaz");
			return;
		}
		// The collection flag is set only for a strictly positive amount, so zero cash and card
		// leave TahsilatVarMi false.
		if (nTahsilat.compareTo(BigDecimal.ZERO) > 0) bTahsilatVarMi = true;


		// KayÄ±t onlie de olsa offlinede olsa kayÄ±t iÃ§in FtrFisGirisGType nesnesi oluÅŸturuluyor
		MobFtrFisGirisGType gType = new MobFtrFisGirisGType();
		gType.MobUserCLib.LisansKodu = MobGlobalCL.LisansKodu;
		gType.MobUserCLib.User = MobGlobalCL.UserKodu;
		gType.MobUserCLib.Sifre = MobGlobalCL.UserSifre;
		gType.MobUserCLib.CalismaYili = MobGlobalCL.CalismaYili;
		gType.MobUserCLib.SistemTarihi = MobGlobalCL.SistemTarihi;
		// Type 52 is sent on the request and again on the header. The record type starts as 0
		// (insert) and switches to 1 (update) below.
		gType.FaturaIslemTuru = 52; //52.SatisFaturasi;
		gType.FaturaKayitTuru = 0; //KayitTuru:0-Kaydet, 1-Guncelle
		gType.FaturaOffLineMi = false;

		// Update mode requires both an existing record and a positive header id. A loaded invoice
		// with FisId 0 is still sent as a new insert.
		if (FaturaCL.KayitVarMi && FaturaCL.FisId > 0) gType.FaturaKayitTuru = 1; //GÃ¼ncellenecek
		gType.MobFtrFisCLib.Id = FaturaCL.FisId;
		gType.MobFtrFisCLib.FaturaIslemTuru = 52;
		gType.MobFtrFisCLib.FisNo = FaturaCL.FisNo;
		gType.MobFtrFisCLib.CariKartId = FaturaCL.CariId;
		gType.MobFtrFisCLib.CariKartSubeId = FaturaCL.CariSubeId;
		gType.MobFtrFisCLib.FisTarihi = FaturaCL.FaturaTarihi;
		gType.MobFtrFisCLib.FaturaTarihi = FaturaCL.FaturaTarihi;
		gType.MobFtrFisCLib.VadeTarihi = FaturaCL.VadeTarihi;
		// Free-text fields (description, series, and the stock and unit names below) pass through
		// TurkceKarakterCevir before being saved or sent. Numeric and id fields go through
		// unchanged.
		gType.MobFtrFisCLib.Aciklama = Common.TurkceKarakterCevir(FaturaCL.Aciklama);
		gType.MobFtrFisCLib.ParaCinsi = FaturaCL.ParaCinsi;
		gType.MobFtrFisCLib.DKuru = FaturaCL.DKuru;
		gType.MobFtrFisCLib.EvrakSeri = Common.TurkceKarakterCevir(FaturaCL.FaturaSeri);
		gType.MobFtrFisCLib.EvrakNo = FaturaCL.FaturaNo;
		gType.MobFtrFisCLib.KdvTuru = FaturaCL.KdvTuru;
		gType.MobFtrFisCLib.SatirIskEksiltmeli = FaturaCL.SatirIskEksiltmeli;
		gType.MobFtrFisCLib.FisToplam = nFisToplam;
		gType.MobFtrFisCLib.IskToplam = nIskToplam;
		gType.MobFtrFisCLib.Tutar = nTutar;
		gType.MobFtrFisCLib.Kdv = nKdv;
		gType.MobFtrFisCLib.Toplam = nToplam;
		// Hour and minute are always sent as zero.
		gType.MobFtrFisCLib.Saat = 0;
		gType.MobFtrFisCLib.Dakika = 0;
		gType.MobFtrFisCLib.TahsilatVarMi = bTahsilatVarMi;
		gType.MobFtrFisCLib.NakitTahsilat = FaturaCL.NakitTahsilat;
		gType.MobFtrFisCLib.KrediKartTahsilat = FaturaCL.KrediKartTahsilat;
		gType.MobFtrFisCLib.TahsilatMakbuzSeri = FaturaCL.TahsilatMakbuzSeri;
		gType.MobFtrFisCLib.TahsilatMakbuzNo = FaturaCL.TahsilatMakbuzNo;
		gType.MobFtrFisCLib.OdemeDurumu = FaturaCL.OdemeDurumu;
		gType.MobFtrKdvIcmalCLibList = FaturaCL.MobFtrKdvIcmalListCLib;
		// Each line is rebuilt into a new MobFtrHareketCL so the character conversion does not
		// touch the lines FaturaCL keeps for the screen. Currency and rate come from the header,
		// not from the individual line.
		for (MobFtrHareketCL MobFtrHareketCLib : FaturaCL.MobFtrHareketListCLib) {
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
			FtrHareketCLib.ParaCinsi = FaturaCL.ParaCinsi;
			FtrHareketCLib.DKuru = FaturaCL.DKuru;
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
		// Local save path. The customer must exist in the device database, and its name is copied
		// onto the header before DbFatura.Kayit writes the header, lines and KDV summary.
		if (MobGlobalCL.OffLineVarMi) {
			// ---------- ------------------------------------------ //
			// OFFLINE AYAR AÃ‡IKSA Ã‡ALIÅžACAK KISIM BAÅžI
			// ---------- ------------------------------------------ //
			// Sadece OffLine Ã§alÄ±ÅŸabilen alanlar iÃ§in
			DbCariKart DbCariKartLib = new DbCariKart(getContext());
			MobCariKartCL MobCariKartCLib = DbCariKartLib.OkuId(FaturaCL.CariId);
			DbCariKartLib.close();
			// A missing local customer stops the save before anything is written.
			if (!MobCariKartCLib.KayitVarmi) {
				Common.MesajUzunGoster(getContext(), "OffLine-UyarÄ±: Cari tanÄ±mlÄ± deÄŸil");
				return;
			}
			gType.MobFtrFisCLib.CariUnvani = MobCariKartCLib.Unvani;
			// OffLine Fatura kaydediliyor
			DbFatura DbFaturaLib = new DbFatura(getContext());
			// DbFatura.Kayit reports back through FaturaCL rather than a return value: a non-empty
			// OffLineKayitAciklama holds the failure text, and otherwise OffLineKayitFtrFisId
			// holds the new header id.
			DbFaturaLib.Kayit(gType.MobFtrFisCLib, gType.MobFtrHareketCLibList, gType.MobFtrKdvIcmalCLibList);
			DbFaturaLib.close();
			if (FaturaCL.OffLineKayitAciklama.length() > 0) {
				Common.MesajUzunGoster(getContext(), "OffLine-UyarÄ±: " + FaturaCL.OffLineKayitAciklama);
				return;
			} else {
				nFtrFisId = FaturaCL.OffLineKayitFtrFisId;
				Common.MesajUzunGoster(getContext(), "OffLine-Bilgi: Fatura cihaza kayÄ±t olmuÅŸtur");
				// The current activity is finished and FaturaSatisFis is started again in edit
				// mode with the new id, so the saved invoice is reloaded from storage.
				getActivity().finish();
				// Fatura kayÄ±t yapÄ±lÄ±p ActivityÃ¼ bitirdikten sonra tekrar fatura satÄ±ÅŸ dÃ¼zenlensin
				Intent intent = new Intent(v.getContext(), FaturaSatisFis.class);
				intent.putExtra("ISLEMTURU", "FATURASATISDUZENLEME");
				intent.putExtra("FATURASATISID", ObjeDonustur.LinaString(nFtrFisId));
				startActivity(intent);
			}
		}
		// ---------- -------------------------------------------------- //
		// OFFLINE AYAR AÃ‡IKSA Ã‡ALIÅžACAK KISIM SONU
		// ---------- -------------------------------------------------- //
		if (!MobGlobalCL.OffLineVarMi) {
			// ---------- -------------------------------------------------- //
			// ONLINE AYAR AÃ‡IKSA Ã‡ALIÅžACAK KISIM BAÅžI
			// ---------- -------------------------------------------------- //
			KayitOnLine(v.getContext(), gType);
			// ---------- -------------------------------------------------- //
			// ONLINE AYAR AÃ‡IKSA Ã‡ALIÅžACAK KISIM SONU
			// ---------- -------------------------------------------------- //
		}
	}

	/**
	 * Posts the save request to the FtrKayit endpoint. The reply is handled asynchronously in
	 * processFinish, so this method returns before the outcome is known.
	 */
	private void KayitOnLine(Context pContext, MobFtrFisGirisGType gType) {
		String pUrl = MobGlobalCL.WSUrl + "FtrKayit";
		String pPostData = gType.JSonOlustur().toString();
		// The context is held in a final local so the anonymous callback can use it after this
		// method returns; gType is captured the same way for the message choice.
		final Context pContextServis = pContext;
		ServisIstek istek = new ServisIstek(pContext, new ServisIstek.AsyncResponse() {
			public void processFinish(String result) {
				// The reply is split on "@@@". When the first part equals HATA:1071, parts 1 and 2
				// are shown joined by "-". Otherwise the whole reply is parsed into
				// MobFtrFisGirisCType.
				String[] DonenDegerler = result.split("@@@");
				if (DonenDegerler[0].equals("HATA:1071")) {
					Common.MesajUzunGoster(pContextServis, DonenDegerler[1] + "-" + DonenDegerler[2]);
				} else {
					MobFtrFisGirisCType cType = new MobFtrFisGirisCType(result);
					if (cType.MobGeriBildirimCLib.GeriBildirimVarMi) {
						Common.MesajUzunGoster(pContextServis, cType.MobGeriBildirimCLib.Aciklama);
					} else  {
						// Only a positive returned FtrFisNo counts as success. Record type 0
						// produces the "saved" wording and 1 produces the "updated" wording, and
						// then the edit screen is reopened with the returned FtrFisId.
						if (cType.FtrFisNo > 0) {
							nFtrFisId = cType.FtrFisId;
							String sMesaj = "";
							if (gType.FaturaKayitTuru==0) {
								sMesaj = cType.FtrFisNo + " nolu fiÅŸ ile sisteme kayÄ±t olmuÅŸtur";
							}
							if (gType.FaturaKayitTuru==1) {
								sMesaj = cType.FtrFisNo + " nolu fiÅŸ gÃ¼ncellenmiÅŸtir";
							}
							Common.MesajUzunGoster(pContextServis, sMesaj);
							getActivity().finish();
							// kayÄ±t yapÄ±lÄ±p ActivityÃ¼ bitirdikten sonra tekrar fatura satÄ±ÅŸ dÃ¼zenlensin
							Intent intent = new Intent(pContextServis, FaturaSatisFis.class);
							intent.putExtra("ISLEMTURU", "FATURASATISDUZENLEME");
							intent.putExtra("FATURASATISID", ObjeDonustur.LinaString(nFtrFisId));
							startActivity(intent);
						} else {
							Common.MesajUzunGoster(pContextServis, "UyarÄ±: Fatura satÄ±ÅŸ kaydÄ± yapÄ±lamadÄ±");
						}
					}
				}
			}
		});
		istek.execute(pUrl, pPostData);
	}

	/**
	 * Cancels a stored invoice. FisId is read from FaturaCL as it stands; the screen values are
	 * not re-read first. Ids of 0 or below are refused before confirmation.
	 */
	private void Iptal(View v) {
		if (FaturaCL.FisId <= 0) {
			Common.MesajUzunGoster(v.getContext(), "UyarÄ±: Fatura kayÄ±tlÄ± deÄŸil, iptal edilemez");
			return;
		}
		String sMesaj = " Fatura iptal iÅŸlemi iÃ§in emin misiniz ?";
		boolean bDonen = Common.MesajOnay(v.getContext(), "Bilgi", sMesaj);
		if (bDonen == false) {
			return;
		}
		if (bDonen == true) {
			if (MobGlobalCL.OffLineVarMi) {
				// ---------- ------------------------------------------ //
				// OFFLINE AYAR AÃ‡IKSA Ã‡ALIÅžACAK KISIM BAÅžI
				// ---------- ------------------------------------------ //
				// Sadece OffLine Ã§alÄ±ÅŸabilen alanlar iÃ§in
				// OffLine Fatura iptal ediliyor
				DbFatura DbFaturaLib = new DbFatura(getContext());
				// Offline, the local record is deleted. On success the customer list is opened in
				// new-sales-invoice mode without finishing this activity; on failure a message is
				// shown.
				boolean bSil = DbFaturaLib.Sil(FaturaCL.FisId);
				DbFaturaLib.close();
				if (bSil) {
					Intent intent = new Intent(v.getContext(), CariListe.class);
					intent.putExtra("ISLEMTURU", "CARIYENIFATURASATIS");
					startActivity(intent);
				} else {
					Common.MesajUzunGoster(getContext(), "OffLine-UyarÄ±: Fatura iptal hatasÄ±");
				}
			}
			// ---------- -------------------------------------------------- //
			// OFFLINE AYAR AÃ‡IKSA Ã‡ALIÅžACAK KISIM SONU
			// ---------- -------------------------------------------------- //
			if (!MobGlobalCL.OffLineVarMi) {
				// ---------- -------------------------------------------------- //
				// ONLINE AYAR AÃ‡IKSA Ã‡ALIÅžACAK KISIM BAÅžI
				// ---------- -------------------------------------------------- //
				IptalOnLine(v.getContext());
				// ---------- -------------------------------------------------- //
				// ONLINE AYAR AÃ‡IKSA Ã‡ALIÅžACAK KISIM SONU
				// ---------- -------------------------------------------------- //
			}
		}
	}

	/**
	 * Sends the header id and type 52 to the FtrIptal endpoint. A reply without feedback is
	 * treated as success: the activity is finished and the customer list is opened in
	 * new-sales-invoice mode.
	 */
	private void IptalOnLine(Context pContext) {
		MobFtrIptalGType gType = new MobFtrIptalGType();
		gType.MobUserCLib.LisansKodu = MobGlobalCL.LisansKodu;
		gType.MobUserCLib.User = MobGlobalCL.UserKodu;
		gType.MobUserCLib.Sifre = MobGlobalCL.UserSifre;
		gType.MobUserCLib.CalismaYili = MobGlobalCL.CalismaYili;
		gType.MobUserCLib.SistemTarihi = MobGlobalCL.SistemTarihi;
		gType.FaturaIslemTuru = 52;
		gType.FtrFisId = FaturaCL.FisId;

		String pUrl = MobGlobalCL.WSUrl + "FtrIptal";
		String pPostData = gType.JSonOlustur().toString();
		final Context pContextServis = pContext;
		ServisIstek istek = new ServisIstek(pContext, new ServisIstek.AsyncResponse() {
			public void processFinish(String result) {
				String[] DonenDegerler = result.split("@@@");
				if (DonenDegerler[0].equals("HATA:1071")) {
					Common.MesajUzunGoster(pContextServis, DonenDegerler[1] + "-" + DonenDegerler[2]);
				} else {
					MobFtrIptalCType cType = new MobFtrIptalCType(result);
					if (cType.MobGeriBildirimCLib.GeriBildirimVarMi) {
						Common.MesajUzunGoster(pContextServis, cType.MobGeriBildirimCLib.Aciklama);
					} else  {
						getActivity().finish();
						Intent intent = new Intent(pContextServis, CariListe.class);
						intent.putExtra("ISLEMTURU", "CARIYENIFATURASATIS");
						startActivity(intent);
					}
				}
			}
		});
		istek.execute(pUrl, pPostData);
	}

	/**
	 * Prints a stored invoice. The invoice must be saved and every line must carry an Id above 0,
	 * so lines added since the last save block printing until the invoice is saved again.
	 */
	private void Yazdir() {
		if (FaturaCL.KayitVarMi==false) {
			Common.MesajUzunGoster(getContext(), "UyarÄ±: Fatura kayÄ±tlÄ± deÄŸil, yazdÄ±rÄ±lamaz");
			return;
		}
		for (MobFtrHareketCL MobFtrHareketCLib : FaturaCL.MobFtrHareketListCLib) {
			if (MobFtrHareketCLib.Id<=0) {
				Common.MesajUzunGoster(getContext(), "UyarÄ±: FiÅŸ kayÄ±t edildikten sonra yazdÄ±rÄ±nÄ±z");
				return;
			}
		}
		if (MobGlobalCL.OffLineVarMi) {
			// Offline printing caps the line count: with FaturaMaxSatirSayisi 20, an invoice of 21
			// lines is refused, while 20 lines are printed.
			if (FaturaCL.MobFtrHareketListCLib.size()>MobGlobalCL.FaturaMaxSatirSayisi) {
				Common.MesajUzunGoster(getContext(), "UyarÄ±: kalem sayÄ±sÄ± " + ObjeDonustur.LinaString(MobGlobalCL.FaturaMaxSatirSayisi) + " geÃ§memeli");
				return;
			}
		}

		MobFtrOkuCType cType = new MobFtrOkuCType();
		if (MobGlobalCL.OffLineVarMi) {
			// OFFLINE AYAR AÃ‡IKSA Ã‡ALIÅžACAK KISIM BAÅžI
			DbFaturaFis DbFaturaFisLib = new DbFaturaFis(getContext());
			// The header is re-read from the local database by FisId. Only when it exists are the
			// customer, branches, lines and KDV summary loaded into cType for the printer layout.
			cType.MobFtrFisCLib = DbFaturaFisLib.OkuId(FaturaCL.FisId);

			if (cType.MobFtrFisCLib.KayitVarMi) {
				// Cari Kart Bilgisi
				DbCariKart DbCariKartLib = new DbCariKart(getContext());
				cType.MobCariKartCLib = DbCariKartLib.OkuId(cType.MobFtrFisCLib.CariKartId);
				// If the customer is missing, both open database helpers are closed before
				// returning, because the normal close calls further down would be skipped.
				if (!cType.MobCariKartCLib.KayitVarmi) {
					DbCariKartLib.close();
					DbFaturaFisLib.close();
					Common.MesajUzunGoster(getContext(), "UyarÄ±: Cari tanÄ±mlÄ± deÄŸil");
					return;
				}
				// Cari Kart Bilgisi Sonu
				DbCariKartLib.close();

				// Cari Sube List
				DbCariSube DbCariSubeLib = new DbCariSube(getContext());
				cType.MobCariSubeCLibList = DbCariSubeLib.Liste(cType.MobFtrFisCLib.CariKartId);
				DbCariSubeLib.close();
				// Cari Sube List Sonu

				// Fis Hareket List
				DbFaturaHareket DbFaturaHareketLib = new DbFaturaHareket(getContext());
				cType.MobFtrHareketCLibList = DbFaturaHareketLib.FisHareketListe(cType.MobFtrFisCLib.Id);
				DbFaturaHareketLib.close();
				// Fis Hareket List Sonu

				// Kdv Icmal List
				DbFaturaKdvIcmal DbFaturaKdvIcmalLib = new DbFaturaKdvIcmal(getContext());
				cType.MobFtrKdvIcmalCLibList = DbFaturaKdvIcmalLib.FisKdvListe(cType.MobFtrFisCLib.Id);
				DbFaturaKdvIcmalLib.close();
				// Kdv Icmal List Sonu

				// YazÄ±cÄ± Veri Ãœretiliyor
				cType.YzcVeri = FaturaHesapCL.FaturaTasarim(getContext(), cType);
				FaturaCL.YzcVeri = cType.YzcVeri;
				// YazÄ±cÄ± Veri Ãœretiliyor Sonu
			}
			DbFaturaFisLib.close();
			// Runs whether or not the header was found; in either case it prints whatever
			// FaturaCL.YzcVeri currently holds.
			YazdirmaIslemi();
		}
		if (!MobGlobalCL.OffLineVarMi) {
			// ONLINE AYAR AÃ‡IKSA Ã‡ALIÅžACAK KISIM BAÅžI
			YazdirOnLine(getContext());
		}
	}

	/**
	 * Fetches the stored invoice from the FtrOku endpoint. Printer data comes ready-made in the
	 * reply's YzcVeri, which is put on FaturaCL before printing.
	 */
	private void YazdirOnLine(Context pContext) {
		MobFtrOkuGType gType = new MobFtrOkuGType();
		gType.MobUserCLib.LisansKodu = MobGlobalCL.LisansKodu;
		gType.MobUserCLib.User = MobGlobalCL.UserKodu;
		gType.MobUserCLib.Sifre = MobGlobalCL.UserSifre;
		gType.MobUserCLib.CalismaYili = MobGlobalCL.CalismaYili;
		gType.MobUserCLib.SistemTarihi = MobGlobalCL.SistemTarihi;
		gType.FaturaIslemTuru = 52;
		gType.FtrFisId = FaturaCL.FisId;

		String pUrl = MobGlobalCL.WSUrl + "FtrOku";
		String pPostData = gType.JSonOlustur().toString();
		final Context pContextServis = pContext;
		ServisIstek istek = new ServisIstek(pContext, new ServisIstek.AsyncResponse() {
			public void processFinish(String result) {
				String[] DonenDegerler = result.split("@@@");
				if (DonenDegerler[0].equals("HATA:1071")) {
					Common.MesajUzunGoster(pContextServis, DonenDegerler[1] + "-" + DonenDegerler[2]);
				} else {
					MobFtrOkuCType cType = new MobFtrOkuCType(result);
					if (cType.MobGeriBildirimCLib.GeriBildirimVarMi) {
						Common.MesajUzunGoster(pContextServis, cType.MobGeriBildirimCLib.Aciklama);
					} else  {
						FaturaCL.YzcVeri = cType.YzcVeri;
						FaturaSatisFisBaslik.this.YazdirmaIslemi();
					}
				}
			}
		});
		istek.execute(pUrl, pPostData);
	}

	/**
	 * Sends FaturaCL.YzcVeri to the Bluetooth printer named in MobGlobalCL.SatisFaturaYaziciAdi
	 * and then finishes the activity. An empty list only shows a message and keeps the screen
	 * open.
	 */
	private void YazdirmaIslemi() {
		String sYaziciAdi = MobGlobalCL.SatisFaturaYaziciAdi;
		if (FaturaCL.YzcVeri.size()>0) {
			BluetoothYazdir BtYazdir = new BluetoothYazdir();
			BtYazdir.Yazdir(getContext(), sYaziciAdi, FaturaCL.YzcVeri);
			getActivity().finish();
		} else {
			Common.MesajUzunGoster(getContext(), "UyarÄ±: YazdÄ±rÄ±lacak veri yok");
		}
	}

	/**
	 * Builds and opens a PDF of the stored invoice, subject to the same saved-invoice and
	 * saved-line checks as printing.
	 */
	private void Gonder(View v) {
		if (FaturaCL.KayitVarMi==false) {
			Common.MesajUzunGoster(v.getContext(), "UyarÄ±: Fatura kayÄ±tlÄ± deÄŸil, gÃ¶nderilemez");
			return;
		}
		for (MobFtrHareketCL MobFtrHareketCLib : FaturaCL.MobFtrHareketListCLib) {
			if (MobFtrHareketCLib.Id<=0) {
				Common.MesajUzunGoster(v.getContext(), "UyarÄ±: FiÅŸ kayÄ±t edildikten sonra gÃ¶nderiniz");
				return;
			}
		}

		MobFtrOkuGType gType = new MobFtrOkuGType();
		MobFtrOkuCType cType = new MobFtrOkuCType();
		if (MobGlobalCL.OffLineVarMi) {
			// OFFLINE AYAR AÃ‡IKSA Ã‡ALIÅžACAK KISIM BAÅžI
			// Satis Fisi
			DbFaturaFis DbFaturaFisLib = new DbFaturaFis(getContext());
			// Offline, the stored header, customer, branches, lines and KDV summary are loaded
			// into cType. The PDF itself is built from FaturaCL fields, not from cType.
			cType.MobFtrFisCLib = DbFaturaFisLib.OkuId(FaturaCL.FisId);

			if (cType.MobFtrFisCLib.KayitVarMi) {
				// Cari Kart Bilgisi
				DbCariKart DbCariKartLib = new DbCariKart(getContext());
				cType.MobCariKartCLib = DbCariKartLib.OkuId(cType.MobFtrFisCLib.CariKartId);
				DbCariKartLib.close();
				// Cari Kart Bilgisi Sonu

				// Cari Sube List
				DbCariSube DbCariSubeLib = new DbCariSube(getContext());
				cType.MobCariSubeCLibList = DbCariSubeLib.Liste(cType.MobFtrFisCLib.CariKartId);
				DbCariSubeLib.close();
				// Cari Sube List Sonu

				// Fis Hareket List
				DbFaturaHareket DbFaturaHareketLib = new DbFaturaHareket(getContext());
				cType.MobFtrHareketCLibList = DbFaturaHareketLib.FisHareketListe(cType.MobFtrFisCLib.Id);
				DbFaturaHareketLib.close();
				// Fis Hareket List Sonu

				// Kdv Icmal List
				DbFaturaKdvIcmal DbFaturaKdvIcmalLib = new DbFaturaKdvIcmal(getContext());
				cType.MobFtrKdvIcmalCLibList = DbFaturaKdvIcmalLib.FisKdvListe(cType.MobFtrFisCLib.Id);
				DbFaturaKdvIcmalLib.close();
				// Kdv Icmal List Sonu

			}
			DbFaturaFisLib.close();
			// PDF file and document errors are only printed to the log, so the user gets no
			// message when the PDF cannot be written.
			try {
				CreatePdfWrapper();
			} catch (FileNotFoundException fnfe) {
				fnfe.printStackTrace();
			} catch (DocumentException de) {
				de.printStackTrace();
			}
			// OFFLINE AYAR AÃ‡IKSA Ã‡ALIÅžACAK KISIM SONU
		}
		if (!MobGlobalCL.OffLineVarMi) {
			// ONLINE AYAR AÃ‡IKSA Ã‡ALIÅžACAK KISIM BAÅžI
			GonderOnLine(getContext());
		}
	}

	/**
	 * Calls the FtrOku endpoint for the stored invoice. On a reply without feedback, the PDF is
	 * built from FaturaCL, and the parsed reply is not passed into it.
	 */
	private void GonderOnLine(Context pContext) {
		MobFtrOkuGType gType = new MobFtrOkuGType();
		gType.MobUserCLib.LisansKodu = MobGlobalCL.LisansKodu;
		gType.MobUserCLib.User = MobGlobalCL.UserKodu;
		gType.MobUserCLib.Sifre = MobGlobalCL.UserSifre;
		gType.MobUserCLib.CalismaYili = MobGlobalCL.CalismaYili;
		gType.MobUserCLib.SistemTarihi = MobGlobalCL.SistemTarihi;
		gType.FaturaIslemTuru = 52;
		gType.FtrFisId = FaturaCL.FisId;

		String pUrl = MobGlobalCL.WSUrl + "FtrOku";
		String pPostData = gType.JSonOlustur().toString();
		final Context pContextServis = pContext;
		ServisIstek istek = new ServisIstek(pContext, new ServisIstek.AsyncResponse() {
			public void processFinish(String result) {
				String[] DonenDegerler = result.split("@@@");
				if (DonenDegerler[0].equals("HATA:1071")) {
					Common.MesajUzunGoster(pContextServis, DonenDegerler[1] + "-" + DonenDegerler[2]);
				} else {
					MobFtrOkuCType cType = new MobFtrOkuCType(result);
					if (cType.MobGeriBildirimCLib.GeriBildirimVarMi) {
						Common.MesajUzunGoster(pContextServis, cType.MobGeriBildirimCLib.Aciklama);
					} else  {
						try {
							FaturaSatisFisBaslik.this.CreatePdfWrapper();
						} catch (FileNotFoundException fnfe) {
							fnfe.printStackTrace();
						} catch (DocumentException de) {
							de.printStackTrace();
						}
					}
				}
			}
		});
		istek.execute(pUrl, pPostData);
	}

	/**
	 * Fills every header view from FaturaCL and sets which controls are enabled or visible. It
	 * runs at the end of onCreateView and can also be called by the host activity when the shared
	 * data changes.
	 */
	@Override
	public void TasinanVeriyiGoster() {
		tvCariUnvan.setText(ObjeDonustur.LinaString(FaturaCL.MobCariOzetCLib.Unvani));
		tvCariBakiye.setText("");
		// The balance and balance type are shown only in offline mode, from the locally loaded
		// customer card; online the field stays blank.
		if (MobGlobalCL.OffLineVarMi) {
			tvCariBakiye.setText(Common.DecimalToFormatStringOndalik2(FaturaCL.MobCariKartCLib.Bakiye) + "  " + ObjeDonustur.LinaString(FaturaCL.MobCariKartCLib.BakiyeTuru));
		}

		cbCariSube = new ComboBox(getContext(),spCariSube);
		// The head-office entry uses id 0 and comes first, followed by the customer's branches by
		// id. A CariSubeId of 0 therefore selects the head office.
		cbCariSube.Ekle(0, "Merkez");
		for (MobCariSubeCL MobCariSubeCLib : FaturaCL.MobCariSubeListCLib) {
			cbCariSube.Ekle(MobCariSubeCLib.Id, MobCariSubeCLib.Adi);
		}
		cbCariSube.ComboBoxDoldur();
		cbCariSube.SecById(FaturaCL.CariSubeId);

		cbFaturaParaCinsi = new ComboBox(getContext(),spFaturaParaCinsi);
		// Currency entries get 1-based positional ids. Selection is done by name because FaturaCL
		// stores the currency name, not an id. For example, the list [A, B] gives A id 1 and B id
		// 2.
		int nParaCinsiSayac = 0;
		for (String sParaCinsi : MobGlobalCL.MobParaCinsiList) {
			nParaCinsiSayac += 1;
			cbFaturaParaCinsi.Ekle(nParaCinsiSayac, sParaCinsi);
		}
		cbFaturaParaCinsi.ComboBoxDoldur();
		cbFaturaParaCinsi.SecByAdi(FaturaCL.ParaCinsi);

		tvFisNo.setText(ObjeDonustur.LinaString(FaturaCL.FisNo));
		tvFisId.setText(ObjeDonustur.LinaString(FaturaCL.FisId));
		tvFaturaTarihi.setText(FaturaCL.FaturaTarihi);
		editFaturaSeri.setText(FaturaCL.FaturaSeri);
		editFaturaNo.setText(ObjeDonustur.LinaString(FaturaCL.FaturaNo));
		editVadeTarihi.setText(FaturaCL.VadeTarihi);
		editAciklama.setText(FaturaCL.Aciklama);

		// The payment fields are cleared and disabled first, then enabled and filled only for a
		// saved invoice. Zero amounts and a makbuz number of 0 leave their fields empty.
		CheckBoxOdemeDurumu.setChecked(false);
		editTahsilatMakbuzSeri.setText("");
		editTahsilatMakbuzNo.setText("");
		editNakit.setText("");
		editKrediKarti.setText("");
		CheckBoxOdemeDurumu.setEnabled(false);
		editTahsilatMakbuzSeri.setEnabled(false);
		editTahsilatMakbuzNo.setEnabled(false);
		editNakit.setEnabled(false);
		editKrediKarti.setEnabled(false);
		if (FaturaCL.KayitVarMi) {
			CheckBoxOdemeDurumu.setEnabled(true);
			editTahsilatMakbuzSeri.setEnabled(true);
			editTahsilatMakbuzNo.setEnabled(true);
			editNakit.setEnabled(true);
			editKrediKarti.setEnabled(true);

			CheckBoxOdemeDurumu.setChecked(ObjeDonustur.LinaBool(FaturaCL.OdemeDurumu));
			editTahsilatMakbuzSeri.setText(FaturaCL.TahsilatMakbuzSeri);
			if (FaturaCL.TahsilatMakbuzNo > 0) {
				editTahsilatMakbuzNo.setText(ObjeDonustur.LinaString(FaturaCL.TahsilatMakbuzNo));
			}
			if (FaturaCL.NakitTahsilat.compareTo(BigDecimal.ZERO) > 0) {
				editNakit.setText(Common.DecimalToFormatStringOndalik2(FaturaCL.NakitTahsilat));
			}
			if (FaturaCL.KrediKartTahsilat.compareTo(BigDecimal.ZERO) > 0) {
				editKrediKarti.setText(Common.DecimalToFormatStringOndalik2(FaturaCL.KrediKartTahsilat));
			}
		}
		// Cancel, Print and Send are shown only for a saved invoice; INVISIBLE keeps their layout
		// space.
		btnIptal.setVisibility(View.VISIBLE);
		btnYazdir.setVisibility(View.VISIBLE);
		btnGonder.setVisibility(View.VISIBLE);
		if (FaturaCL.KayitVarMi==false) {
			btnIptal.setVisibility(View.INVISIBLE);
			btnYazdir.setVisibility(View.INVISIBLE);
			btnGonder.setVisibility(View.INVISIBLE);
		}
		// Runs after the enabling above, so a non-saveable invoice ends up read-only with the Save
		// button hidden, even when it is saved.
		if (!FaturaCL.Kaydedilebilir) {
			btnKayit.setVisibility(View.INVISIBLE);
			spCariSube.setEnabled(false);
			editFaturaSeri.setEnabled(false);
			editFaturaNo.setEnabled(false);
			editVadeTarihi.setEnabled(false);
			editAciklama.setEnabled(false);
			spFaturaParaCinsi.setEnabled(false);
			editNakit.setEnabled(false);
			editKrediKarti.setEnabled(false);
			editTahsilatMakbuzSeri.setEnabled(false);
			editTahsilatMakbuzNo.setEnabled(false);
			CheckBoxOdemeDurumu.setEnabled(false);
		}
		// Cancel can be hidden independently, even for a saved and saveable invoice.
		if (!FaturaCL.IptalEdilebilir) {
			btnIptal.setVisibility(View.INVISIBLE);
		}
	}

	// Bu alan deÄŸerer diÄŸer activitye aktarmak iÃ§in eklenmiÅŸtir, bu yÃ¼zden kontroller burada olmamalÄ±dÄ±r
	// kontroller diÄŸer activitye gidip kaydet denildiÄŸinde yapÄ±lacaktÄ±r
	public void VeriDegerAtama() {
		// Every header field is copied back as text converted through ObjeDonustur. It depends on
		// cbCariSube and cbFaturaParaCinsi already being built by TasinanVeriyiGoster.
		FaturaCL.FisNo = ObjeDonustur.LinaLong(tvFisNo.getText().toString());
		FaturaCL.FisId = ObjeDonustur.LinaLong(tvFisId.getText().toString());
		FaturaCL.FaturaTarihi = ObjeDonustur.LinaString(tvFaturaTarihi.getText().toString());
		FaturaCL.FaturaSeri = ObjeDonustur.LinaString(editFaturaSeri.getText().toString());
		FaturaCL.FaturaNo = ObjeDonustur.LinaLong(editFaturaNo.getText().toString());
		FaturaCL.VadeTarihi = ObjeDonustur.LinaString(editVadeTarihi.getText().toString());
		FaturaCL.Aciklama = ObjeDonustur.LinaString(editAciklama.getText().toString());
		FaturaCL.CariSubeId = ObjeDonustur.LinaLong(ObjeDonustur.LinaString(cbCariSube.SecilenIdGoster()));
		FaturaCL.ParaCinsi = ObjeDonustur.LinaString(cbFaturaParaCinsi.SecilenAdiGoster());
		FaturaCL.DKuru = ObjeDonustur.LinaDecimal(editDovizKuru.getText().toString());
		FaturaCL.NakitTahsilat = ObjeDonustur.LinaDecimal(editNakit.getText().toString());
		FaturaCL.KrediKartTahsilat = ObjeDonustur.LinaDecimal(editKrediKarti.getText().toString());
		FaturaCL.TahsilatMakbuzSeri = ObjeDonustur.LinaString(editTahsilatMakbuzSeri.getText().toString());
		FaturaCL.TahsilatMakbuzNo = ObjeDonustur.LinaLong(editTahsilatMakbuzNo.getText().toString());
		// Payment status is stored as 1 when the box is checked and 0 otherwise.
		FaturaCL.OdemeDurumu = 0;
		if (CheckBoxOdemeDurumu.isChecked()) FaturaCL.OdemeDurumu = 1;
	}

	/**
	 * Request code sent with the storage permission request.
	 */
	private static final int REQUEST_CODE_ASK_PERMISSIONS = 111;
	/**
	 * Location of the most recently written PDF. CreatePdf sets it and CreatePdfIzleme opens it,
	 * so CreatePdf must run first.
	 */
	public static File pdfFile;
	/**
	 * Writes the PDF only when write-storage permission is already granted. Otherwise, on Android
	 * M and later, it asks for permission (first through a confirmation dialog when the rationale
	 * check returns false) and returns without a PDF, so Send must be pressed again after
	 * granting. Below M without the grant, it simply returns.
	 */
	private void CreatePdfWrapper()
			throws FileNotFoundException, DocumentException {
		int hasWriteStoragePermission = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_CONTACTS)) {
					CreatePdfShowMessageOKCancel("Depolama alanÄ±na eriÅŸmek iÃ§in izin veriniz",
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
				requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						REQUEST_CODE_ASK_PERMISSIONS);
			}
			return;
		}
		CreatePdf();
	}

	private void CreatePdf() throws FileNotFoundException, DocumentException {
		// The folder is a single level under the external storage root, created with mkdir if
		// absent. The file name is fixed, so each run overwrites the previous PDF.
		File docsFolder = new File(Environment.getExternalStorageDirectory()
				+ "/CalbeVan");
		if (!docsFolder.exists()) {
			docsFolder.mkdir();
		}
		pdfFile = new File(docsFolder.getAbsolutePath(),
				"FaturaSatis.pdf");
		OutputStream output = new FileOutputStream(pdfFile);
		Document document = new Document();
		// PdfWriter binds the document to the file stream; content added after open() is written
		// when document.close() is called below.
		PdfWriter.getInstance(document, output);
		document.setPageSize(PageSize.A4);
		document.open();

		// Defining Fonts
		Font NormalBlack = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD, new BaseColor(0, 0, 0));
		Font fontBold12 = new Font(Font.FontFamily.TIMES_ROMAN, 12,
				Font.BOLD);
		Font fontNormal12 = new Font(Font.FontFamily.TIMES_ROMAN, 12);

		// Company name (left) and title (centred) at size 20, followed by an empty line.
		Paragraph paragraph = new Paragraph();
		// Alignment of the paragraph
		paragraph.setAlignment(Element.ALIGN_LEFT);
		// To change the font style of the paragraph
		paragraph.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 20));
		// Adding the content in this paragraph
		paragraph.add(Common.TurkceKarakterCevir(MobGlobalCL.FirmaAdi));
		// Here the document adds this paragraph
		document.add(paragraph);

		paragraph = new Paragraph();
		paragraph.setAlignment(Element.ALIGN_CENTER);
		paragraph.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 20));
		paragraph.add(Common.TurkceKarakterCevir("SatÄ±ÅŸ FaturasÄ±"));
		document.add(paragraph);

		// We add the empty content
		// To add the empty lines in between the paragraphs
		document.add(Chunk.NEWLINE);

		// Each header line is a separate left-aligned paragraph at size 16, built from FaturaCL
		// values and passed through TurkceKarakterCevir.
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
		paragraph.add(Common.TurkceKarakterCevir("Para Cinsi : " + FaturaCL.ParaCinsi));
		document.add(paragraph);
		paragraph = new Paragraph();
		paragraph.setAlignment(Element.ALIGN_LEFT);
		paragraph.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 16));
		paragraph.add(Common.TurkceKarakterCevir("DÃ¶viz Kuru : " + FaturaCL.DKuru));
		document.add(paragraph);
		paragraph = new Paragraph();
		paragraph.setAlignment(Element.ALIGN_LEFT);
		paragraph.setFont(FontFactory.getFont(FontFactory.TIMES_ROMAN, 16));
		paragraph.add(Common.TurkceKarakterCevir("AÃ§Ä±klama : " + FaturaCL.Aciklama));
		document.add(paragraph);
		document.add(Chunk.NEWLINE);

		// Tablo Bilgileri
		PdfPTable table = new PdfPTable(5);
		table.setWidthPercentage(100);
		table.setSpacingBefore(0f);
		table.setSpacingAfter(0f);
		// Setting the Table Column Width
		float[] columnWidths = new float[] { 2f,5f, 2f, 2f, 3f};
		table.setWidths(columnWidths);
		// Adding the Table Cell to the Table
		PdfPCell cell = new PdfPCell(new Phrase("Stok Kodu"));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setMinimumHeight(30f);
		cell.setColspan(1);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase("Stok AdÄ±"));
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
		// ending table header
		table.setHeaderRows(1);
		// table header ends
		// Toplam deÄŸerler
		BigDecimal nToplam = new BigDecimal("0");
		// Each line adds exactly five cells in column order. Quantity is shown with three
		// decimals, price and amount with two, and nToplam sums the line amounts: for example,
		// 10.00 and 5.50 give 15.50.
		for (MobFtrHareketCL MobFtrHareketCLib : FaturaCL.MobFtrHareketListCLib) {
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
		// The total row also has five cells, with only the label and the summed amount filled, so
		// it completes the last table row.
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
		// Closing the document finishes the file before the viewer is asked to open it.
		document.close();
		CreatePdfIzleme();
	}

	private void CreatePdfIzleme() {
		PackageManager packageManager = getContext().getPackageManager();
		Intent testIntent = new Intent(Intent.ACTION_VIEW);
		testIntent.setType("application/pdf");
		List<ResolveInfo> list = packageManager.queryIntentActivities(testIntent,
				PackageManager.MATCH_DEFAULT_ONLY);
		if (list.size() > 0) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			Uri uri = Uri.fromFile(pdfFile);
			intent.setDataAndType(uri, "application/pdf");
			startActivity(intent);
		} else {
			Toast.makeText(getContext(), "PDF gÃ¶rÃ¼ntÃ¼lemek iÃ§in Pdf gÃ¶rÃ¼ntÃ¼leyici edinin",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Yes/No dialog. The yes button runs okListener, and the no button has no listener, so it only
	 * dismisses the dialog.
	 */
	private void CreatePdfShowMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
		new AlertDialog.Builder(getContext())
				.setMessage(message)
				.setPositiveButton("Evet", okListener)
				.setNegativeButton("HayÄ±r", null)
				.create()
				.show();
	}
}
