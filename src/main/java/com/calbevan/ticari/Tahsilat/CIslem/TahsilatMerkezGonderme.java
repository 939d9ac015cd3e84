/*
 * Sends collection receipts stored on the device to the web service and removes each one that the
 * server accepts. onCreate loads the pending receipt headers and shows how many there are. The
 * send button asks for confirmation, then calls Gonder. Gonder builds one request per receipt from
 * the header and its invoice and cheque detail rows, posts it, deletes the local record on
 * success, and recreates the three local tables once nothing is left. After sending, the activity
 * starts itself again so the screen shows the new count.
 */
package com.calbevan.ticari.Tahsilat.CIslem;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calbevan.ticari.DataBase.DbTahsilat;
import com.calbevan.ticari.DataBase.DbTahsilatCek;
import com.calbevan.ticari.DataBase.DbTahsilatFatura;
import com.calbevan.ticari.DataBase.DbTahsilatFis;
import com.calbevan.ticari.Menu.YanMenu;
import com.calbevan.ticari.R;
import com.calbevan.ticari.Tahsilat.CLib.MobTahsilatCekCL;
import com.calbevan.ticari.Tahsilat.CLib.MobTahsilatFaturaCL;
import com.calbevan.ticari.Tahsilat.CLib.MobTahsilatFisCL;
import com.calbevan.ticari.Tahsilat.CType.MobTahsilatGirisCType;
import com.calbevan.ticari.Tahsilat.CType.MobTahsilatGirisGType;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.Utility.WSBaglan;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;
import com.calbevan.ticari.UygulamaLib.MobWebServisSonucCL;

import java.util.ArrayList;
import java.util.List;

public class TahsilatMerkezGonderme extends YanMenu {
	
	AppCompatActivity pActivity;
	
	Button btnGonder;
	TextView tvTahsilatSayisi;
	TextView tvGonderilenSayisi;
	
	/**
	 * Pending receipt headers, loaded in onCreate and reloaded at the end of Gonder; Gonder walks
	 * this list.
	 */
	List<MobTahsilatFisCL> cGonderilecekTahsilatlar =  new ArrayList<MobTahsilatFisCL>(); 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tahsilat_merkezgonderme);
		
		// Kept as a field so the click listener and Gonder can pass the activity as Context and
		// start the next screen from it.
		pActivity = this;
		
		btnGonder = (Button) findViewById(R.id.btnTahsilatMerkezGonder);
		tvTahsilatSayisi = (TextView) findViewById(R.id.tvTahsilatMerkezGondermeSayisi);
		tvGonderilenSayisi = (TextView) findViewById(R.id.tvTahsilatMerkezGonderilenSayisi);
		
		DbTahsilatFis DbTahsilatFisLib = new DbTahsilatFis(pActivity);
		cGonderilecekTahsilatlar = DbTahsilatFisLib.Liste();
		DbTahsilatFisLib.close();
		
		tvTahsilatSayisi.setText(ObjeDonustur.LinaString(cGonderilecekTahsilatlar.size()));
		tvGonderilenSayisi.setText("");
		
		btnGonder.setOnClickListener(new View.OnClickListener() {
		      @Override
		      public void onClick(View v) {
		    	// The check reads the number shown on screen, not the list itself; a zero or
		    	// negative count stops here with a warning.
		    	if (ObjeDonustur.LinaInt(tvTahsilatSayisi.getText().toString())<=0){
		    		Common.MesajUzunGoster(v.getContext(),"Uyarı: Gönderilecek Tahsilat Yok");
		    		return;
		    	}
		
		    	boolean bDonen = Common.MesajOnay(v.getContext(),"Bilgi","Tahsilat gönderme emin misiniz");
		    	if (bDonen==false) return;
		    	
		    	if (bDonen==true){
		    		// Gonder always returns true, so the activity starts a fresh copy of itself,
		    		// which reloads the pending count.
		    		if (Gonder(v)==true){
		    			Intent intent = new Intent(pActivity, TahsilatMerkezGonderme.class);
					    pActivity.startActivity(intent);
		    		};
		    	}

		      }
		});
		    
	}
	
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // The back key is not passed to the superclass, so it does not get the default back
	    // handling on this screen.
	    if (keyCode == KeyEvent.KEYCODE_BACK) { 
	    	return false;
	    } else{
	    	return super.onKeyDown(keyCode, event);
	    }
	}

	/**
	 * Sends each pending receipt in turn. Any receipt that fails is reported and skipped, and its
	 * local record is kept for a later attempt. Only receipts the server accepts are deleted.
	 */
	private boolean Gonder(View pView){
		//Web servise tahsilat gonderiyoruz
		MobTahsilatFisCL MobTahsilatFisCLib;
		MobTahsilatFaturaCL MobTahsilatFaturaCLibKaynak;
		MobTahsilatCekCL MobTahsilatCekCLibKaynak, MobTahsilatCekCLib;

		List<MobTahsilatCekCL> cCekListLib;
		List<MobTahsilatFaturaCL> cFaturaListLib;
		int nSayac=0;
		
		MobTahsilatGirisGType gType = new MobTahsilatGirisGType();
		MobTahsilatGirisCType cType = new MobTahsilatGirisCType();

		
		for (int i=0;i<cGonderilecekTahsilatlar.size();i++){
			MobTahsilatFisCLib = cGonderilecekTahsilatlar.get(i);
			
			//Detaylari liste olarak olusturuyoruz
			DbTahsilatCek DbTahsilatCekLib = new DbTahsilatCek(pActivity);
			// Cheque and invoice detail rows are read by the local header Id, and each database
			// helper is closed right after its read.
			cCekListLib = DbTahsilatCekLib.Liste(MobTahsilatFisCLib.Id);
			DbTahsilatCekLib.close();//Kontrolu bitirdik kapatiyoruz

			DbTahsilatFatura DbTahsilatFaturaLib = new DbTahsilatFatura(pActivity);
			cFaturaListLib = DbTahsilatFaturaLib.Liste(MobTahsilatFisCLib.Id);
			DbTahsilatFaturaLib.close();//Kontrolu bitirdik kapatiyoruz
			
			// A receipt with no invoice rows is never sent and stays on the device; the warning
			// names its local Id and customer title.
			if (cFaturaListLib.size()<=0){
				//Fatura detayı yoksa bildirip geçiyoruz
				String sBilgi = "TahsilatNo:"+ ObjeDonustur.LinaString(MobTahsilatFisCLib.Id) + "-" + MobTahsilatFisCLib.CariUnvani;
				Common.MesajUzunGoster(pActivity,"Uyarı: Tahsilat fatura detayı yok " + sBilgi);
				continue;//bir netice yok artık diğerine geçecek
			}

			// New request and response objects for each receipt, so no field from the previous
			// receipt carries over.
			gType = new MobTahsilatGirisGType();
			cType = new MobTahsilatGirisCType();
			
			// Every request carries the licence, user, password, working year and system date
			// taken from the global session values.
			gType.MobUserCLib.LisansKodu = MobGlobalCL.LisansKodu;
			gType.MobUserCLib.User = MobGlobalCL.UserKodu;
			gType.MobUserCLib.Sifre = MobGlobalCL.UserSifre;
			gType.MobUserCLib.CalismaYili = MobGlobalCL.CalismaYili;
			gType.MobUserCLib.SistemTarihi = MobGlobalCL.SistemTarihi;
			
			// The local row Id is not sent; it is set to zero and the server assigns its own
			// number.
			gType.MobTahsilatFisCLib.Id = 0;//Local için kullanılıyor
			
			gType.MobTahsilatFisCLib.CariKartId = MobTahsilatFisCLib.CariKartId;
			gType.MobTahsilatFisCLib.CariKartPlasiyerId = MobTahsilatFisCLib.CariKartPlasiyerId;
			// Text fields go through TurkceKarakterCevir before sending; numeric, date and time
			// fields are copied unchanged.
			gType.MobTahsilatFisCLib.CariUnvani = Common.TurkceKarakterCevir(MobTahsilatFisCLib.CariUnvani);
			gType.MobTahsilatFisCLib.FisTarihi = MobTahsilatFisCLib.FisTarihi;
			gType.MobTahsilatFisCLib.MakbuzSeri = Common.TurkceKarakterCevir(MobTahsilatFisCLib.MakbuzSeri);
			gType.MobTahsilatFisCLib.MakbuzNo = MobTahsilatFisCLib.MakbuzNo;
			gType.MobTahsilatFisCLib.Aciklama = Common.TurkceKarakterCevir(MobTahsilatFisCLib.Aciklama);
			gType.MobTahsilatFisCLib.KasaTahsilatTutar = MobTahsilatFisCLib.KasaTahsilatTutar;
			gType.MobTahsilatFisCLib.KrediKartiTahsilatTutar = MobTahsilatFisCLib.KrediKartiTahsilatTutar;
			gType.MobTahsilatFisCLib.CekTahsilatToplam = MobTahsilatFisCLib.CekTahsilatToplam;
			gType.MobTahsilatFisCLib.Saat = MobTahsilatFisCLib.Saat;
			gType.MobTahsilatFisCLib.Dakika = MobTahsilatFisCLib.Dakika;
			gType.MobTahsilatFisCLib.ReferansNo = MobTahsilatFisCLib.ReferansNo;
			
			// Only the invoice Ids are sent, one per stored invoice row of this receipt.
			gType.MobTahsilatSecilenFtrIdList =  new ArrayList<Long>();
			for (int j=0;j<cFaturaListLib.size();j++){
				MobTahsilatFaturaCLibKaynak = cFaturaListLib.get(j);
				gType.MobTahsilatSecilenFtrIdList.add(MobTahsilatFaturaCLibKaynak.FaturaId);
			}
			
			
			
			gType.MobTahsilatCekCLibList =  new ArrayList<MobTahsilatCekCL>();

			for (int j=0;j<cCekListLib.size();j++){
				MobTahsilatCekCLibKaynak = cCekListLib.get(j);
				
				// Each cheque is copied into a new object with Id zero, and its text fields are
				// converted the same way as the header's.
				MobTahsilatCekCLib = new MobTahsilatCekCL();
				MobTahsilatCekCLib.Id = 0;//Web serviste bir fonksiyonu yok.
				MobTahsilatCekCLib.VadeTarihi = MobTahsilatCekCLibKaynak.VadeTarihi;
				MobTahsilatCekCLib.CekNo = Common.TurkceKarakterCevir(MobTahsilatCekCLibKaynak.CekNo);
				MobTahsilatCekCLib.Tutar = MobTahsilatCekCLibKaynak.Tutar;
				MobTahsilatCekCLib.KendiCiroTuru = MobTahsilatCekCLibKaynak.KendiCiroTuru;
				MobTahsilatCekCLib.EvrakSahibi = Common.TurkceKarakterCevir(MobTahsilatCekCLibKaynak.EvrakSahibi);
				MobTahsilatCekCLib.BankaAdi = Common.TurkceKarakterCevir(MobTahsilatCekCLibKaynak.BankaAdi);
				MobTahsilatCekCLib.BankaSubesi = Common.TurkceKarakterCevir(MobTahsilatCekCLibKaynak.BankaSubesi);
				MobTahsilatCekCLib.BankaIlIlce = Common.TurkceKarakterCevir(MobTahsilatCekCLibKaynak.BankaIlIlce);
				MobTahsilatCekCLib.BankaHesapNo = Common.TurkceKarakterCevir(MobTahsilatCekCLibKaynak.BankaHesapNo);
				
				gType.MobTahsilatCekCLibList.add(MobTahsilatCekCLib);
			}

			
    		//Web servis bacalanıyor
    		WSBaglan wsBaglan = new WSBaglan();
    		MobWebServisSonucCL ServisSonuc = new MobWebServisSonucCL();
    		// The JSON built from the request is posted to the AcikFtrTahsilatKayit endpoint under
    		// the configured base URL.
    		ServisSonuc = wsBaglan.Istek(pActivity,MobGlobalCL.WSUrl + "AcikFtrTahsilatKayit",gType.JSonOlustur());
    		// A transport or service error shows its message and moves on; the receipt stays on
    		// the device.
    		if (ServisSonuc.HataVarMi==true){
    			Common.MesajUzunGoster(pActivity,ServisSonuc.HataMesaj);
    			continue;
    		} 
    		cType = new MobTahsilatGirisCType(ServisSonuc.GelenData);
    		// Feedback from the server, such as a business rule message, is shown, and this
    		// receipt is skipped.
    		if (cType.MobGeriBildirimCLib.GeriBildirimVarMi==true){
    			Common.MesajUzunGoster(pActivity,cType.MobGeriBildirimCLib.Aciklama);
    			continue;
    		}
    		
    		// A receipt number of zero or less means the server did not save the receipt, so the
    		// local copy is kept.
    		if (cType.TahsilatFisNo<=0){
    			Common.MesajUzunGoster(pActivity,"Uyarı: Tahsilat kaydı yapılamadı");
    			continue;
    		}
    		
    		
    		// Counts accepted receipts. Example: of three receipts, if the second is rejected the
    		// screen shows 2 and one receipt remains on the device.
    		nSayac = nSayac + 1;
    		tvGonderilenSayisi.setText(ObjeDonustur.LinaString(nSayac));
    		
    		//Kaydimiz sükselili merkeze ulaşti ve karsilik bir singnalimizde verdi
    		DbTahsilat DbTahsilatLib = new DbTahsilat(pActivity);
			// Deletion comes only after all three checks pass, so a receipt is removed only once
			// the server has returned a positive receipt number.
			DbTahsilatLib.Sil(MobTahsilatFisCLib.Id);
			DbTahsilatLib.close();
			
		}
		
		
		//Tablo degisti mi diye kotrolu yapiyoruz
		DbTahsilatFis DbTahsilatFisLib = new DbTahsilatFis(pActivity);
		// The list is reloaded from the database so that receipts skipped above still count as
		// pending.
		cGonderilecekTahsilatlar = DbTahsilatFisLib.Liste();
		DbTahsilatFisLib.close();
		
		String TabloHataAciklama="";
		
		DbTahsilatFis DbTahsilatFisCreateLib;
		DbTahsilatCek DbTahsilatCekCreateLib;
		DbTahsilatFatura DbTahsilatFaturaCreateLib;
		
		
		// The tables are recreated only when no receipt remains, so nothing waiting to be sent is
		// lost. TabloCreate returns an error description, and any non-empty one is shown as a
		// warning.
		if (cGonderilecekTahsilatlar.size()<=0){
			DbTahsilatFisCreateLib = new DbTahsilatFis(pActivity);
			TabloHataAciklama = DbTahsilatFisCreateLib.TabloCreate(true);//Tablo degisti diye kontrolu yaptik;
			if (TabloHataAciklama.length()>0) {
				Common.MesajUzunGoster(pActivity,"Uyarı: " + TabloHataAciklama);
			}
			DbTahsilatFisCreateLib.close();

			DbTahsilatCekCreateLib = new DbTahsilatCek(pActivity);
			TabloHataAciklama = DbTahsilatCekCreateLib.TabloCreate(true);//Tablo degisti diye kontrolu yaptik;
			if (TabloHataAciklama.length()>0) {
				Common.MesajUzunGoster(pActivity,"Uyarı: " + TabloHataAciklama);
			}
			DbTahsilatCekCreateLib.close();

			DbTahsilatFaturaCreateLib = new DbTahsilatFatura(pActivity);
			TabloHataAciklama = DbTahsilatFaturaCreateLib.TabloCreate(true);//Tablo degisti diye kontrolu yaptik;
			if (TabloHataAciklama.length()>0) {
				Common.MesajUzunGoster(pActivity,"Uyarı: " + TabloHataAciklama);
			}
			DbTahsilatFaturaCreateLib.close();
			
		}
	
		// Returns true whatever happened to individual receipts; failures have already been shown
		// one by one.
		return true;
		
		
	}
	
}
