/*
 * Runs one order-line entry screen as a Fragment: the user picks a stock item from a list screen
 * or by barcode scan, and the item's card is then loaded from the local database when offline or
 * from a web service when online. The loaded card fills the form, and Hesapla turns quantity,
 * price and up to three discount rates into a gross and a net amount. Lines are added to, replaced
 * in or removed from the static SiparisCL.MobSipHareketListCLib, which this fragment shares with
 * the rest of the order screen. SiparisCL also carries the last loaded stock card, the line chosen
 * for editing, the customer id and the receipt id between methods. Editing and cancelling only
 * work after TasinanVeriyiGoster has entered edit mode and stored the line's index in
 * nHareketDuzenlemeArrayIndex.
 */
package com.calbevan.ticari.Siparis.CIslem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.calbevan.ticari.Cari.CLib.MobCariStokFiyatCL;
import com.calbevan.ticari.DataBase.DbCariStokFiyat;
import com.calbevan.ticari.DataBase.DbSipHareket;
import com.calbevan.ticari.DataBase.DbSiparis;
import com.calbevan.ticari.DataBase.DbStokKart;
import com.calbevan.ticari.R;
import com.calbevan.ticari.Siparis.CLib.MobSipHareketCL;
import com.calbevan.ticari.Siparis.CLib.SiparisCL;
import com.calbevan.ticari.Siparis.CType.MobSipHareketIptalCType;
import com.calbevan.ticari.Siparis.CType.MobSipHareketIptalGType;
import com.calbevan.ticari.Stok.CIslem.StokListe;
import com.calbevan.ticari.Stok.CLib.MobStokOzetCL;
import com.calbevan.ticari.Stok.CType.MobStokKartCType;
import com.calbevan.ticari.Stok.CType.MobStokKartGType;
import com.calbevan.ticari.Utility.ComboBox;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.Utility.ServisIstek;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.math.BigDecimal;
import java.math.BigInteger;

import static android.app.Activity.RESULT_OK;
import static com.calbevan.ticari.Utility.ObjeDonustur.LinaDecimal;
import static com.calbevan.ticari.Utility.ObjeDonustur.LinaLong;
import static com.calbevan.ticari.Utility.ObjeDonustur.LinaString;
import static java.math.BigDecimal.ROUND_HALF_EVEN;
import static java.math.BigDecimal.ROUND_UP;
import static java.math.BigDecimal.ZERO;

/**
 * TasinanVeriyiGoster and VeriDegerAtama come from the implemented
 * SiparisAlisFis.SiparisVeriTasima interface. TasinanVeriyiGoster is what switches this form
 * between add mode and edit mode.
 */
public class SiparisAlisFisUrunGiris extends Fragment implements SiparisAlisFis.SiparisVeriTasima {
	EditText editStokId;
	EditText editStokKodu;
	EditText editStokBarkod;
	EditText editStokAdi;
	Spinner spStokBirim;
	ComboBox cbStokBirim;
	EditText editMiktar;
	EditText editFiyat;
	EditText editIsk1;
	EditText editIsk2;
	EditText editIsk3;
	EditText editTutar;
	EditText editHspTutar;
	EditText editAciklama;
	Button btnUrunSec;
	Button btnBarkodOku;
	Button btnHesapla;
	Button btnYeni;
	Button btnEkle;
	Button btnDuzenle;
	Button btnSatirIptal;

	/**
	 * Position in SiparisCL.MobSipHareketListCLib of the line being edited, or -1 when none is
	 * selected. Duzenle and Iptal both refuse to act while it is negative, and only
	 * TasinanVeriyiGoster sets it to a real position.
	 */
	int nHareketDuzenlemeArrayIndex=-1;

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Retaining the instance keeps fields such as nHareketDuzenlemeArrayIndex and cbStokBirim
		// on the same object across a configuration change, instead of a new empty fragment
		// replacing them.
		setRetainInstance(true);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View myView = inflater.inflate(R.layout.siparis_alisfisurungiris, container, false);
		editStokId = (EditText) myView.findViewById(R.id.editSiparisAlisUrunGirisStokId);
		editStokKodu = (EditText) myView.findViewById(R.id.editSiparisAlisUrunGirisStokKodu);
		editStokBarkod = (EditText) myView.findViewById(R.id.editSiparisAlisUrunGirisStokBarkod);
		editStokAdi = (EditText) myView.findViewById(R.id.editSiparisAlisUrunGirisStokAdi);
		spStokBirim = (Spinner) myView.findViewById(R.id.spSiparisAlisUrunGirisStokBirim);
		editMiktar = (EditText) myView.findViewById(R.id.editSiparisAlisUrunGirisMiktar);
		editFiyat = (EditText) myView.findViewById(R.id.editSiparisAlisUrunGirisFiyat);
		editIsk1 = (EditText) myView.findViewById(R.id.editSiparisAlisUrunGirisIsk1);
		editIsk2 = (EditText) myView.findViewById(R.id.editSiparisAlisUrunGirisIsk2);
		editIsk3 = (EditText) myView.findViewById(R.id.editSiparisAlisUrunGirisIsk3);
		editTutar = (EditText) myView.findViewById(R.id.editSiparisAlisUrunGirisTutar);
		editHspTutar = (EditText) myView.findViewById(R.id.editSiparisAlisUrunGirisHspTutar);
		editAciklama = (EditText) myView.findViewById(R.id.editSiparisAlisUrunGirisAciklama);
		// Identity and result fields start read-only and are filled only in code. The three
		// discount fields are never disabled here or in Temizle, so they stay editable at all
		// times.
		editStokId.setEnabled(false);
		editStokKodu.setEnabled(false);
		editStokKodu.setEnabled(false);
		editStokBarkod.setEnabled(false);
		editStokAdi.setEnabled(false);
		spStokBirim.setEnabled(false);
		editMiktar.setEnabled(false);
		editFiyat.setEnabled(false);
		editTutar.setEnabled(false);
		editHspTutar.setEnabled(false);
		editAciklama.setEnabled(false);
		btnUrunSec=(Button)myView.findViewById(R.id.btnSiparisUrunSec);
		btnBarkodOku=(Button)myView.findViewById(R.id.btnSiparisUrunBarkodOku);
		btnHesapla=(Button)myView.findViewById(R.id.btnSiparisAlisUrunHesapla);
		btnYeni=(Button)myView.findViewById(R.id.btnSiparisAlisUrunYeni);
		btnEkle=(Button)myView.findViewById(R.id.btnSiparisAlisUrunEkle);
		btnDuzenle=(Button)myView.findViewById(R.id.btnSiparisAlisUrunDuzenle);
		btnSatirIptal=(Button)myView.findViewById(R.id.btnSiparisAlisUrunIptal);
		btnUrunSec.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 1071 is how onActivityResult tells this list result apart from a
				// barcode-scan result.
				Intent intent = new Intent(v.getContext(),StokListe.class);
				intent.putExtra("ISLEMTURU","SIPARISURUN");
				startActivityForResult(intent, 1071);
			}
		});
		btnBarkodOku.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// forSupportFragment sends the scan result back to this fragment's
				// onActivityResult under IntentIntegrator.REQUEST_CODE rather than to the host
				// activity.
				IntentIntegrator integrator = IntentIntegrator.forSupportFragment(SiparisAlisFisUrunGiris.this);
				integrator.setPrompt("Barkodu taramak için vizördeki dikdörtgenin içerisine yerleştirin."); //optional
				integrator.setOrientationLocked(false); //optional
				integrator.setBarcodeImageEnabled(false); //optional
				integrator.setBeepEnabled(true); //optional
				integrator.initiateScan();
			}
		});

		btnHesapla.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Hesapla();
			}
		});

		btnYeni.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Temizle();
			}
		});

		btnEkle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The form is cleared only when Ekle reports success. A failed validation leaves
				// the user's input in place so it can be corrected.
				if (Ekle(v)) Temizle();
			}
		});

		btnDuzenle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// As with adding, the form is cleared only after a successful edit. On a
				// validation failure the edit mode and its index are kept.
				if (Duzenle(v)) Temizle();
			}
		});

		btnSatirIptal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Iptal(v);
			}
		});

		return myView;
	}
	public void setMenuVisibility(final boolean visible) {
		super.setMenuVisibility(visible);
		// VeriDegerAtama runs only when the fragment is currently shown and is being hidden. In
		// this class it does nothing.
		if (isVisible()) {
			if (!visible) {
				VeriDegerAtama();
			}
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1071) {
			if (resultCode == RESULT_OK) {
				// Only the Id of the returned summary is used; the full card is then read again by
				// id through the "K" path of StokOku.
				String reply = data.getStringExtra("SECILENURUN");
				MobStokOzetCL MobStokOzetCLib = new MobStokOzetCL(reply);
				StokOku("K",MobStokOzetCLib.Id,"");
			}
		}
		if (requestCode == IntentIntegrator.REQUEST_CODE) {
			IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
			// parseActivityResult gives null when the result does not belong to the scanner. Null
			// contents means the scan was cancelled.
			if (result != null) {
				if (result.getContents() == null) {
					Toast.makeText(getActivity(), "Barkod okuma iptal edildi", Toast.LENGTH_SHORT).show();
				} else {
					String sBarKodKodu=result.getContents();
					StokOku("B",0,sBarKodKodu);
				}
			} else {
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}
	/**
	 * Loads one stock card into the form: "K" looks it up by stock id and "B" by barcode, and any
	 * other value matches neither branch. The offline branch fills the form before returning. The
	 * online branch only starts a request, and the form is filled later in its callback.
	 */
	private void StokOku(String pOkumaTuru, final long pStokId, final String pBarkod) {
		// When duplicate confirmation is switched on, existing lines are scanned and the user is
		// asked on the first match only. Declining aborts the load; accepting stops the scan, so a
		// product already on several lines triggers a single question.
		if (MobGlobalCL.MukerrerStokIcinOnayIstenirMi==1) {
			boolean bDonen;
			for (MobSipHareketCL MobSipHareketCLib : SiparisCL.MobSipHareketListCLib) {
				if (pOkumaTuru.equals("K")) {
					if (MobSipHareketCLib.StokKartId == pStokId) {
						bDonen = Common.MesajOnay(getContext(), "Ürün Tekrar Ekleme Onayı", "Bu ürün daha önce eklenmiş. Yine de tekrar eklensin mi?");
						if (!bDonen) return;
						else break;
					}
				}
				if (pOkumaTuru.equals("B")) {
					if (MobSipHareketCLib.StokBarkod.equals(pBarkod)) {
						bDonen = Common.MesajOnay(getContext(), "Ürün Tekrar Ekleme Onayı", "Bu ürün daha önce eklenmiş. Yine de tekrar eklensin mi?");
						if (!bDonen) return;
						else break;
					}
				}
			}
		}
		MobStokKartCType cType=new MobStokKartCType();
		if (MobGlobalCL.OffLineVarMi) {
			DbStokKart DbStokKartLib = new DbStokKart(getContext());
			if (pOkumaTuru.equals("K")) cType.MobStokKartCLib=DbStokKartLib.OkuId(pStokId);
			if (pOkumaTuru.equals("B")) cType.MobStokKartCLib=DbStokKartLib.OkuBarkod(pBarkod);
			DbStokKartLib.close();
			// An unknown card shows a warning and returns before any field or
			// SiparisCL.MobStokKartCLib is touched, so the form keeps its previous content.
			if (!cType.MobStokKartCLib.KayitVarmi) {
				Common.MesajUzunGoster(getContext(),"OffLine-Uyarı: Stok tanımlı değil");
				return;
			}
			// The price is taken from the card's price group 1 to 5; for example, group 3 copies
			// SatisFiyat3 into Fiyati. Any other group value leaves Fiyati as it was read from the
			// database.
			if (cType.MobStokKartCLib.SatisFiyatGrubu==1)cType.MobStokKartCLib.Fiyati=cType.MobStokKartCLib.SatisFiyat1;
			if (cType.MobStokKartCLib.SatisFiyatGrubu==2)cType.MobStokKartCLib.Fiyati=cType.MobStokKartCLib.SatisFiyat2;
			if (cType.MobStokKartCLib.SatisFiyatGrubu==3)cType.MobStokKartCLib.Fiyati=cType.MobStokKartCLib.SatisFiyat3;
			if (cType.MobStokKartCLib.SatisFiyatGrubu==4)cType.MobStokKartCLib.Fiyati=cType.MobStokKartCLib.SatisFiyat4;
			if (cType.MobStokKartCLib.SatisFiyatGrubu==5)cType.MobStokKartCLib.Fiyati=cType.MobStokKartCLib.SatisFiyat5;
			DbCariStokFiyat DbCariStokFiyatLib = new DbCariStokFiyat(getContext());
			// A customer-specific price, looked up by the order's CariId and the card Id, replaces
			// the group price when a record exists. For example, a group price of 10.00 and a
			// customer price of 8.50 gives 8.50.
			MobCariStokFiyatCL MobCariStokFiyatCLib = DbCariStokFiyatLib.OkuId(SiparisCL.CariId,cType.MobStokKartCLib.Id);
			if (MobCariStokFiyatCLib.KayitVarmi){
				cType.MobStokKartCLib.Fiyati = MobCariStokFiyatCLib.SatisFiyat;
			}
			DbCariStokFiyatLib.close();
			StokBilgileriniAta(cType);
		}
		if (!MobGlobalCL.OffLineVarMi) {
			StokOkuOnLine(getContext(),pOkumaTuru,pStokId,pBarkod);
		}
	}
	private void StokOkuOnLine(final Context pContext, String pOkumaTuru, final long pStokId, String pBarkod) {
		MobStokKartGType gType=new MobStokKartGType();
		// The request carries the session credentials and working year from MobGlobalCL, along
		// with the order's customer id.
		gType.MobUserCLib.LisansKodu=MobGlobalCL.LisansKodu;
		gType.MobUserCLib.User=MobGlobalCL.UserKodu;
		gType.MobUserCLib.Sifre=MobGlobalCL.UserSifre;
		gType.MobUserCLib.CalismaYili=MobGlobalCL.CalismaYili;
		gType.CariKartId=SiparisCL.CariId;  //cari fiyat öncelikli olmak üzere, stok ve cari id si ile fiyat çekilecek
		// StokBarkodOkuMu tells the service which of StokKartId or StokBarkod to use for the
		// lookup.
		if (pOkumaTuru.equals("K")) {
			gType.StokKartId=pStokId;
			gType.StokBarkodOkuMu=false;
		}
		if (pOkumaTuru.equals("B")) {
			gType.StokBarkod=pBarkod;
			gType.StokBarkodOkuMu=true;
		}
		String pUrl = MobGlobalCL.WSUrl + "StokKartOku";
		String pPostData = gType.JSonOlustur().toString();
		ServisIstek istek = (ServisIstek) new ServisIstek(pContext, new ServisIstek.AsyncResponse() {
			@Override
			public void processFinish(String result) {
				String[] DonenDegerler;
				// A reply starting with "HATA:1071" is shown as its second and third
				// "@@@"-separated parts, so such a reply must contain at least three parts. Any
				// other reply is parsed as a card.
				DonenDegerler = result.split("@@@");
				if (DonenDegerler[0].equals("HATA:1071")) {
					Common.MesajUzunGoster(pContext, DonenDegerler[1] + "-" + DonenDegerler[2]);
				} else {
					MobStokKartCType cType = new MobStokKartCType(result);
					// When the service returns feedback, only its message is shown and the form is
					// left unchanged.
					if (cType.MobGeriBildirimCLib.GeriBildirimVarMi) {
						Common.MesajUzunGoster(pContext, cType.MobGeriBildirimCLib.Aciklama);
					} else {
						StokBilgileriniAta(cType);
					}
				}
			}
		}).execute(pUrl,pPostData);
	}
	/**
	 * Fills the form from a loaded card and makes the line fields editable. It also stores the
	 * card in SiparisCL.MobStokKartCLib, where Ekle later reads the unit ids and names, so a
	 * product must pass through here before it can be added.
	 */
	private void StokBilgileriniAta(MobStokKartCType cType) {
		// Clearing the adapter first drops the previous product's units before the new ComboBox is
		// built. Unit 1 is always added, while units 2 and 3 are added only when their id is
		// positive; the combo then preselects AktifFaturaBirimId.
		spStokBirim.setAdapter(null);
		cbStokBirim = new ComboBox(getContext(), spStokBirim);
		cbStokBirim.Ekle(cType.MobStokKartCLib.StokBirim1Id, cType.MobStokKartCLib.Birim1Adi);
		if (cType.MobStokKartCLib.StokBirim2Id > 0) cbStokBirim.Ekle(cType.MobStokKartCLib.StokBirim2Id, cType.MobStokKartCLib.Birim2Adi);
		if (cType.MobStokKartCLib.StokBirim3Id > 0) cbStokBirim.Ekle(cType.MobStokKartCLib.StokBirim3Id, cType.MobStokKartCLib.Birim3Adi);
		cbStokBirim.ComboBoxDoldur();
		cbStokBirim.SecById(cType.MobStokKartCLib.AktifFaturaBirimId);
		SiparisCL.MobStokKartCLib =cType.MobStokKartCLib;
		editStokId.setText(LinaString(cType.MobStokKartCLib.Id));
		editStokKodu.setText(LinaString(cType.MobStokKartCLib.Kodu));
		editStokBarkod.setText(LinaString(cType.MobStokKartCLib.Barkod));
		editStokAdi.setText(LinaString(cType.MobStokKartCLib.Adi));
		//stok bilgilerini al ve ata
		editFiyat.setText(Common.DecimalToFormatStringOndalik2(cType.MobStokKartCLib.Fiyati));
		editIsk1.setText(Common.DecimalToFormatStringOndalik2(cType.MobStokKartCLib.SatisIskOran1));
		// A non-zero global discount rate overrides the card's own first discount rate.
		if (MobGlobalCL.SatisFtrIskOrani.compareTo(ZERO) != 0) editIsk1.setText(Common.DecimalToFormatStringOndalik2(MobGlobalCL.SatisFtrIskOrani));
		editIsk2.setText(Common.DecimalToFormatStringOndalik2(cType.MobStokKartCLib.SatisIskOran2));
		editIsk3.setText(Common.DecimalToFormatStringOndalik2(cType.MobStokKartCLib.SatisIskOran3));
		spStokBirim.setEnabled(true);
		editMiktar.setEnabled(true);
		// The price field becomes editable only when SipFiyatYetki is 1; otherwise the loaded
		// price is fixed.
		if (MobGlobalCL.SipFiyatYetki==1) editFiyat.setEnabled(true);
		editAciklama.setEnabled(true);
		// Recalculating here makes both amount fields match the newly loaded price and discounts.
		Hesapla();
	}
	/**
	 * Resets the form to its empty, locked state. Discount fields, editHspTutar, cbStokBirim and
	 * nHareketDuzenlemeArrayIndex are not reset here; the next StokBilgileriniAta overwrites the
	 * discounts.
	 */
	private void Temizle() {
		editStokId.setText("");
		editStokKodu.setText("");
		editStokBarkod.setText("");
		editStokAdi.setText("");
		spStokBirim.setAdapter(null);
		editMiktar.setText("");
		editFiyat.setText("");
		editTutar.setText("");
		editAciklama.setText("");
		spStokBirim.setEnabled(false);
		editMiktar.setEnabled(false);
		editFiyat.setEnabled(false);
		editTutar.setEnabled(false);
		editAciklama.setEnabled(false);
	}
	/**
	 * Computes the gross line amount and the net amount after discounts and writes them to
	 * editTutar and editHspTutar. The individual discount amounts are not kept anywhere.
	 */
	private void Hesapla(){
		BigDecimal nMiktar=new BigDecimal("0.00");
		BigDecimal nFiyat=new BigDecimal("0.00");
		BigDecimal nTutar=new BigDecimal(BigInteger.ZERO,2);
		BigDecimal nIskOran1=new BigDecimal(BigInteger.ZERO,2);
		BigDecimal nIskOran2=new BigDecimal(BigInteger.ZERO,2);
		BigDecimal nIskOran3=new BigDecimal(BigInteger.ZERO,2);
		BigDecimal nIskTutar1=new BigDecimal(BigInteger.ZERO,2);
		BigDecimal nIskTutar2=new BigDecimal(BigInteger.ZERO,2);
		BigDecimal nIskTutar3=new BigDecimal(BigInteger.ZERO,2);
		BigDecimal nIskToplam=new BigDecimal(BigInteger.ZERO,2);
		BigDecimal nIskMatrah;
		BigDecimal nHspTutar=new BigDecimal(BigInteger.ZERO,2);
		nMiktar= LinaDecimal(editMiktar.getText().toString());
		nFiyat=LinaDecimal(editFiyat.getText().toString());
		// The gross amount is rounded up, away from zero, to two decimals. For example, 3 × 1.333
		// = 3.999 becomes 4.00, and 2.5 × 1.01 = 2.525 becomes 2.53.
		nTutar=nMiktar.multiply(nFiyat).setScale(2,ROUND_UP);
		nIskOran1=LinaDecimal(editIsk1.getText().toString());
		nIskOran2=LinaDecimal(editIsk2.getText().toString());
		nIskOran3=LinaDecimal(editIsk3.getText().toString());
		// Discounts are only worked out when at least one rate is positive. Otherwise all three
		// discount amounts stay 0.00 and net equals gross.
		if (nIskOran1.compareTo(ZERO)>0 ||nIskOran2.compareTo(ZERO)>0 || nIskOran3.compareTo(ZERO)>0) {
			nIskMatrah=nTutar;
			// Mode 1 cascades, so each rate applies to what remains after the previous one. For
			// 100.00 with rates 10 and 5: 10.00 is taken off, then 5% of 90.00 is 4.50, giving a
			// total of 14.50 and a net of 85.50.
			if (MobGlobalCL.SatirIskEksiltmeli==1) {
				if (nIskOran1.compareTo(ZERO) > 0) { if (nIskMatrah.compareTo(ZERO) > 0) {
					// Dividing by 100 always gives an exact result, so divide without a
					// MathContext cannot throw here. Each discount amount is rounded half-even to
					// two decimals.
					nIskTutar1 = (nIskMatrah.multiply(nIskOran1.divide(new BigDecimal("100")))).setScale(2, ROUND_HALF_EVEN);
					nIskMatrah=nIskMatrah.subtract(nIskTutar1);
				}
				}
				if (nIskOran2.compareTo(ZERO) > 0) { if (nIskMatrah.compareTo(ZERO) > 0) {
					nIskTutar2 = (nIskMatrah.multiply(nIskOran2.divide(new BigDecimal("100")))).setScale(2, ROUND_HALF_EVEN);
					nIskMatrah=nIskMatrah.subtract(nIskTutar2);
				}
				}
				if (nIskOran3.compareTo(ZERO) > 0) { if (nIskMatrah.compareTo(ZERO) > 0) {
					nIskTutar3 = (nIskMatrah.multiply(nIskOran3.divide(new BigDecimal("100")))).setScale(2, ROUND_HALF_EVEN);
					nIskMatrah=nIskMatrah.subtract(nIskTutar3);
				}
				}
			}
			// Mode 0 applies every rate to the same gross amount. For 100.00 with rates 10 and 5
			// this gives 10.00 + 5.00 = 15.00 and a net of 85.00. A value of SatirIskEksiltmeli
			// other than 0 or 1 computes no discount.
			if (MobGlobalCL.SatirIskEksiltmeli==0) {
				if (nIskOran1.compareTo(ZERO) > 0) { if (nIskMatrah.compareTo(ZERO) > 0) { nIskTutar1 = (nIskMatrah.multiply(nIskOran1.divide(new BigDecimal("100")))).setScale(2, ROUND_HALF_EVEN); } }
				if (nIskOran2.compareTo(ZERO) > 0) { if (nIskMatrah.compareTo(ZERO) > 0) { nIskTutar2 = (nIskMatrah.multiply(nIskOran2.divide(new BigDecimal("100")))).setScale(2, ROUND_HALF_EVEN); } }
				if (nIskOran3.compareTo(ZERO) > 0) { if (nIskMatrah.compareTo(ZERO) > 0) { nIskTutar3 = (nIskMatrah.multiply(nIskOran3.divide(new BigDecimal("100")))).setScale(2, ROUND_HALF_EVEN); } }
			}
		}
		nIskToplam=nIskTutar1.add(nIskTutar2); nIskToplam=nIskToplam.add(nIskTutar3);
		// Net is gross minus all three discount amounts.
		nHspTutar=nTutar.subtract(nIskToplam);
		
		editTutar.setText(Common.DecimalToFormatStringOndalik2(nTutar));
		editHspTutar.setText(Common.DecimalToFormatStringOndalik2(nHspTutar));
	}
	/**
	 * Validates the form and appends a new line to the shared list, returning true only when the
	 * line was added. Id 0 marks the line as not yet stored, which Iptal later uses to remove it
	 * from the list alone.
	 */
	private boolean Ekle(View v){
		//kontroller
		if (LinaLong(editStokId.getText().toString())<=0) {
			Common.MesajUzunGoster(v.getContext(),"Stok Id seçilmemiş");
			return false;
		}
		// The stock code must parse as a positive number, just like the stock id.
		if (LinaLong(editStokKodu.getText().toString())<=0) {
			Common.MesajUzunGoster(v.getContext(),"Stok kodu seçilmemiş");
			return false;
		}
		BigDecimal nMiktar=LinaDecimal(editMiktar.getText().toString());
		if (nMiktar.compareTo(ZERO)<=0) {
			Common.MesajUzunGoster(v.getContext(),"Miktar tanımsız");
			return false;
		}
		// Recalculating before the fields are read makes the stored Tutar match the current
		// quantity, price and discounts. Tutar holds the gross amount from editTutar, not the net.
		Hesapla();
		MobSipHareketCL MobSipHareketCLib=new MobSipHareketCL();
		MobSipHareketCLib.Id=0;
		MobSipHareketCLib.StokKartId =LinaLong(editStokId.getText().toString());
		MobSipHareketCLib.StokKartKodu =LinaLong(editStokKodu.getText().toString());
		MobSipHareketCLib.StokBarkod =LinaString(editStokBarkod.getText().toString());
		MobSipHareketCLib.StokAdi =LinaString(editStokAdi.getText().toString());
		MobSipHareketCLib.StokBirimId =LinaLong(LinaString(cbStokBirim.SecilenIdGoster()));
		MobSipHareketCLib.StokBirimAdi= LinaString(LinaString(cbStokBirim.SecilenAdiGoster()));
		MobSipHareketCLib.Miktar=LinaDecimal(editMiktar.getText().toString());
		MobSipHareketCLib.Fiyat=LinaDecimal(editFiyat.getText().toString());
		MobSipHareketCLib.Tutar=LinaDecimal(editTutar.getText().toString());
		MobSipHareketCLib.Aciklama=LinaString(editAciklama.getText().toString());
		// The unit ids and names come from the last card loaded by StokBilgileriniAta, not from
		// the form.
		MobSipHareketCLib.StokBirim1Id=SiparisCL.MobStokKartCLib.StokBirim1Id;
		MobSipHareketCLib.StokBirim2Id=SiparisCL.MobStokKartCLib.StokBirim2Id;
		MobSipHareketCLib.StokBirim3Id=SiparisCL.MobStokKartCLib.StokBirim3Id;
		MobSipHareketCLib.StokBirim1Adi=SiparisCL.MobStokKartCLib.Birim1Adi;
		MobSipHareketCLib.StokBirim2Adi=SiparisCL.MobStokKartCLib.Birim2Adi;
		MobSipHareketCLib.StokBirim3Adi=SiparisCL.MobStokKartCLib.Birim3Adi;
		// Duplicates are allowed here; the only check for them is the optional confirmation in
		// StokOku.
		SiparisCL.MobSipHareketListCLib.add(MobSipHareketCLib);
		return true;
	}
	/**
	 * Applies the form to the line chosen in edit mode. Only unit, quantity, price, amount and
	 * note change; the stock identity is kept.
	 */
	private boolean Duzenle(View v){
		//kontroller
		if (nHareketDuzenlemeArrayIndex<0) {
			Common.MesajUzunGoster(v.getContext(),"Düzenleme kalemi seçilmemiş");
			return false;
		}
		if (LinaLong(editStokId.getText().toString())<=0) {
			Common.MesajUzunGoster(v.getContext(),"Stok Id seçilmemiş");
			return false;
		}
		if (LinaLong(editStokKodu.getText().toString())<=0) {
			Common.MesajUzunGoster(v.getContext(),"Stok kodu seçilmemiş");
			return false;
		}
		BigDecimal nMiktar=LinaDecimal(editMiktar.getText().toString());
		if (nMiktar.compareTo(ZERO)<=0) {
			Common.MesajUzunGoster(v.getContext(),"Miktar tanımsız");
			return false;
		}
		Hesapla();
		// The chosen line object is changed in place. Removing and re-inserting it at the same
		// index keeps the line's position in the list.
		SiparisCL.MobSipHareketCLib.StokBirimId =LinaLong(LinaString(cbStokBirim.SecilenIdGoster()));
		SiparisCL.MobSipHareketCLib.StokBirimAdi= LinaString(LinaString(cbStokBirim.SecilenAdiGoster()));
		SiparisCL.MobSipHareketCLib.Miktar=LinaDecimal(editMiktar.getText().toString());
		SiparisCL.MobSipHareketCLib.Fiyat=LinaDecimal(editFiyat.getText().toString());
		SiparisCL.MobSipHareketCLib.Tutar=LinaDecimal(editTutar.getText().toString());
		SiparisCL.MobSipHareketCLib.Aciklama=LinaString(editAciklama.getText().toString());
		SiparisCL.MobSipHareketListCLib.remove(nHareketDuzenlemeArrayIndex);
		SiparisCL.MobSipHareketListCLib.add(nHareketDuzenlemeArrayIndex,SiparisCL.MobSipHareketCLib);
		TabLayout TabLayoutSiparisAlisFis=(TabLayout)getActivity().findViewById(R.id.tabLayoutSiparisAlisFis);
		// After the edit, the host activity's second tab (index 1) is selected.
		TabLayout.Tab tab=TabLayoutSiparisAlisFis.getTabAt(1);
		tab.select();
		return true;
	}
	/**
	 * Cancels the line chosen in edit mode after the user confirms. It is refused once the receipt
	 * is marked as printed and when no line is selected.
	 */
	private void Iptal(View v){
		final boolean bDonen;
		String sMesaj="";
		if (SiparisCL.FaturaBasilmisMi) {
			Common.MesajUzunGoster(v.getContext(),"Uyarı: Fatura basılmış. İptal yapılamaz");
			return;
		}
		if (nHareketDuzenlemeArrayIndex<0) {
			Common.MesajUzunGoster(v.getContext(),"İptal kalemi seçilmemiş");
			return;
		}
		sMesaj = " Satır iptal işlemi için emin misiniz ?";
		bDonen = Common.MesajOnay(v.getContext(), "Bilgi", sMesaj);
		if (!bDonen) return;
		if (bDonen) {
			// A positive Id means the line is already stored. It is then deleted offline through
			// the local database or online through the service, and the order screen is reopened.
			if (SiparisCL.MobSipHareketCLib.Id>0) {
				MobSipHareketIptalGType gType = new MobSipHareketIptalGType();
				MobSipHareketIptalCType cType = new MobSipHareketIptalCType();
				if (MobGlobalCL.OffLineVarMi) {
					//önce durumu kontrol edelim
					DbSipHareket DbSipHareketLib = new DbSipHareket(getContext());
					MobSipHareketCL MobSipHareketCLib = DbSipHareketLib.OkuId(SiparisCL.MobSipHareketCLib.Id);
					if (!MobSipHareketCLib.KayitVarMi) {
						DbSipHareketLib.close();
						Common.MesajUzunGoster(getContext(), "OffLine-Uyarı: Sipariş detayı tanımsız");
						return;
					}
					DbSipHareketLib.close();
					//fişteki tek hareket ise satır iptali yapılmaz, genel fiş iptali gerekir
					DbSiparis DbSiparisLib = new DbSiparis(getContext());
					// Counts the stored lines on the line's receipt; a count of 1 stops the
					// deletion with a warning.
					int nAdet=DbSiparisLib.FisHareketAdet(MobSipHareketCLib.SipFisId);
					if (nAdet==1) {
						DbSiparisLib.close();
						Common.MesajUzunGoster(getContext(), "OffLine-Uyarı: Genel fiş iptalinden yapınız");
						return;
					}
					DbSiparisLib.HareketSil(SiparisCL.MobSipHareketCLib.Id);
					DbSiparisLib.close();
					// The current activity is closed and SiparisAlisFis is started again in
					// SIPARISDUZENLEME mode with the receipt id. The reopened screen can then load
					// the order again without the deleted line.
					getActivity().finish();
					Intent intent = new Intent(v.getContext(), SiparisAlisFis.class);
					intent.putExtra("ISLEMTURU", "SIPARISDUZENLEME");
					intent.putExtra("SIPARISID", ObjeDonustur.LinaString(SiparisCL.FisId));
					startActivity(intent);
				}
				if (!MobGlobalCL.OffLineVarMi) {
					IptalOnLine(v.getContext());
				}
			}
			// A line with no stored Id exists only in the in-memory list, so removing it from the
			// list is enough, and then the second tab is shown.
			if (SiparisCL.MobSipHareketCLib.Id<=0) {
				//server'da değil daha, ekrandaki hareket array'inden sil
				SiparisCL.MobSipHareketListCLib.remove(nHareketDuzenlemeArrayIndex);
				TabLayout TabLayoutSiparisAlisFis = (TabLayout) getActivity().findViewById(R.id.tabLayoutSiparisAlisFis);
				TabLayout.Tab tab = TabLayoutSiparisAlisFis.getTabAt(1);
				tab.select();
			}
		}
	}
	/**
	 * Asks the service to cancel the stored line whose Id is in SiparisCL.MobSipHareketCLib.
	 * Besides the credentials, the request also sends the system date.
	 */
	private void IptalOnLine(final Context pContext) {
		final MobSipHareketIptalGType gType=new MobSipHareketIptalGType();
		gType.MobUserCLib.LisansKodu=MobGlobalCL.LisansKodu;
		gType.MobUserCLib.User=MobGlobalCL.UserKodu;
		gType.MobUserCLib.Sifre=MobGlobalCL.UserSifre;
		gType.MobUserCLib.CalismaYili=MobGlobalCL.CalismaYili;
		gType.MobUserCLib.SistemTarihi=MobGlobalCL.SistemTarihi;
		gType.SipHareketId=SiparisCL.MobSipHareketCLib.Id;
		String pUrl = MobGlobalCL.WSUrl + "SipHareketIptal";
		String pPostData = gType.JSonOlustur().toString();
		ServisIstek istek = (ServisIstek) new ServisIstek(pContext, new ServisIstek.AsyncResponse() {
			@Override
			public void processFinish(String result) {
				String[] DonenDegerler;
				DonenDegerler = result.split("@@@");
				// Replies are handled in the same way as in StokOkuOnLine. Only a reply with no
				// error and no feedback reopens the order screen for the same receipt.
				if (DonenDegerler[0].equals("HATA:1071")) {
					Common.MesajUzunGoster(pContext, DonenDegerler[1] + "-" + DonenDegerler[2]);
				} else {
					MobSipHareketIptalCType cType=new MobSipHareketIptalCType(result);
					if (cType.MobGeriBildirimCLib.GeriBildirimVarMi) {
						Common.MesajUzunGoster(pContext,cType.MobGeriBildirimCLib.Aciklama);
					} else {
						getActivity().finish();
						Intent intent = new Intent(pContext, SiparisAlisFis.class);
						intent.putExtra("ISLEMTURU","SIPARISDUZENLEME");
						intent.putExtra("SIPARISID", ObjeDonustur.LinaString(SiparisCL.FisId));
						startActivity(intent);
					}
				}
			}
		}).execute(pUrl,pPostData);
	}
	/**
	 * Empty in this class; setMenuVisibility calls it when the fragment is being hidden.
	 */
	public void VeriDegerAtama(){
	}
	/**
	 * Always resets the form to add mode first and clears the edit index. When UrunIslemTuru is
	 * "DUZENLEME", it instead loads SiparisCL.MobSipHareketCLib into the form and switches the
	 * visible buttons to edit and cancel.
	 */
	public void TasinanVeriyiGoster(){
		//içerideki diğer tablardan tasınan verileri gösterir
		btnUrunSec.setVisibility(View.VISIBLE);
		btnBarkodOku.setVisibility(View.VISIBLE);
		btnYeni.setVisibility(View.VISIBLE);
		btnEkle.setVisibility(View.VISIBLE);
		btnDuzenle.setVisibility(View.INVISIBLE);
		btnSatirIptal.setVisibility(View.INVISIBLE);
		Temizle();
		nHareketDuzenlemeArrayIndex=-1;
		if (SiparisCL.UrunIslemTuru.equals("DUZENLEME")) {
			// Clearing the flag means a later call returns to add mode unless the flag is set
			// again.
			SiparisCL.UrunIslemTuru = "";
			editStokId.setText(LinaString(SiparisCL.MobSipHareketCLib.StokKartId));
			editStokKodu.setText(LinaString(SiparisCL.MobSipHareketCLib.StokKartKodu));
			editStokBarkod.setText(LinaString(SiparisCL.MobSipHareketCLib.StokBarkod));
			editStokAdi.setText(LinaString(SiparisCL.MobSipHareketCLib.StokAdi));
			//stok bilgilerini al ve ata
			editMiktar.setText(Common.DecimalToFormatStringOndalik3(SiparisCL.MobSipHareketCLib.Miktar));
			editFiyat.setText(Common.DecimalToFormatStringOndalik2(SiparisCL.MobSipHareketCLib.Fiyat));
			editTutar.setText(Common.DecimalToFormatStringOndalik2(SiparisCL.MobSipHareketCLib.Tutar));
			editAciklama.setText(LinaString(SiparisCL.MobSipHareketCLib.Aciklama));
			spStokBirim.setAdapter(null);
			cbStokBirim = new ComboBox(getContext(), spStokBirim);
			// The unit combo is rebuilt from the unit ids and names stored on the line itself, and
			// the line's own unit is preselected.
			cbStokBirim.Ekle(SiparisCL.MobSipHareketCLib.StokBirim1Id, SiparisCL.MobSipHareketCLib.StokBirim1Adi);
			if (SiparisCL.MobSipHareketCLib.StokBirim2Id>0) cbStokBirim.Ekle(SiparisCL.MobSipHareketCLib.StokBirim2Id, SiparisCL.MobSipHareketCLib.StokBirim2Adi);
			if (SiparisCL.MobSipHareketCLib.StokBirim3Id>0) cbStokBirim.Ekle(SiparisCL.MobSipHareketCLib.StokBirim3Id, SiparisCL.MobSipHareketCLib.StokBirim3Adi);
			cbStokBirim.ComboBoxDoldur();
			cbStokBirim.SecById(SiparisCL.MobSipHareketCLib.StokBirimId );
			btnUrunSec.setVisibility(View.INVISIBLE);
			btnBarkodOku.setVisibility(View.INVISIBLE);
			btnYeni.setVisibility(View.INVISIBLE);
			btnEkle.setVisibility(View.INVISIBLE);
			btnDuzenle.setVisibility(View.VISIBLE);
			btnSatirIptal.setVisibility(View.VISIBLE);
			spStokBirim.setEnabled(true);
			editMiktar.setEnabled(true);
			if (MobGlobalCL.SipFiyatYetki==1) editFiyat.setEnabled(true);
			editAciklama.setEnabled(true);
			// indexOf relies on the list's equals matching. If the line is not found, the index
			// stays -1 and both Duzenle and Iptal will refuse.
			nHareketDuzenlemeArrayIndex = SiparisCL.MobSipHareketListCLib.indexOf(SiparisCL.MobSipHareketCLib);
		}
	}
}
