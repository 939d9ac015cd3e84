/*
 * Shows the details of one stock card, chosen either from a list screen or by scanning a barcode.
 * The pick button opens StokListe for a result, and the scan button starts a ZXing scan.
 * onActivityResult turns either outcome into a StokOku call, in mode "K" (by id) or mode "B" (by
 * barcode). StokOku builds a request from the login values held in MobGlobalCL and posts it to the
 * StokKartOku service in the background. Its callback then fills the text views or shows the
 * returned message.
 */
package com.calbevan.ticari.Stok.CIslem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.calbevan.ticari.Menu.YanMenu;
import com.calbevan.ticari.R;
import com.calbevan.ticari.Stok.CLib.MobStokOzetCL;
import com.calbevan.ticari.Stok.CType.MobStokKartCType;
import com.calbevan.ticari.Stok.CType.MobStokKartGType;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.Utility.ServisIstek;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

public class StokBilgi extends YanMenu {


    Button btnUrunSec;
    Button btnBarkodOku;
    Button btnCikis;

    TextView tvStokKodu;
    TextView tvStokAdi;
    TextView tvStokBarkod;
    TextView tvStokParaCinsi;
    TextView tvStokBirimAdi;
    TextView tvStokKdvOrani;
    TextView tvStokSatisFiyati;
    TextView tvStokDepoMiktar;
    TextView tvStokToplamMiktar;

    /**
     * Set to this activity in onCreate and passed to StokOku as the context for the service
     * request and its messages.
     */
    AppCompatActivity pActivity;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stok_bilgi);
        // Assigned before any listener or result callback can run, so onActivityResult always has
        // a context to hand to StokOku.
        pActivity=this;
        btnUrunSec=(Button) findViewById(R.id.btnStokBilgiUrunSec);
        btnBarkodOku=(Button) findViewById(R.id.btnStokBilgiUrunBarkodOku);
        btnCikis=(Button) findViewById(R.id.btnStokBilgiCikis);

        tvStokKodu=(TextView) findViewById(R.id.tvStokBilgiKodu);
        tvStokAdi=(TextView) findViewById(R.id.tvStokBilgiAdi);
        tvStokBarkod=(TextView) findViewById(R.id.tvStokBilgiBarkod);
        tvStokParaCinsi=(TextView) findViewById(R.id.tvStokBilgiParaCinsi);
        tvStokBirimAdi=(TextView) findViewById(R.id.tvStokBilgiBirimAdi);
        tvStokKdvOrani=(TextView) findViewById(R.id.tvStokBilgiKdvOrani);
        tvStokSatisFiyati=(TextView) findViewById(R.id.tvStokBilgiSatisFiyati);
        tvStokDepoMiktar=(TextView) findViewById(R.id.tvStokBilgiDepoMiktar);
        tvStokToplamMiktar=(TextView) findViewById(R.id.tvStokBilgiToplamMiktar);



        btnUrunSec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(v.getContext(),StokListe.class);
                // Request code 1071 must match the check in onActivityResult, which reads the
                // chosen item back from the SECILENURUN extra.
                intent.putExtra("ISLEMTURU","STOKBILGI");
                startActivityForResult(intent,1071);
            }
        });


        btnBarkodOku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The integrator is bound to this activity, so the scan result comes back to this
                // activity's onActivityResult under IntentIntegrator.REQUEST_CODE.
                IntentIntegrator integrator = new IntentIntegrator(StokBilgi.this);
                integrator.setPrompt("Barkodu taramak için vizördeki dikdörtgenin içerisine yerleştirin.");
                integrator.setOrientationLocked(false);
                integrator.setBarcodeImageEnabled(false);
                integrator.setBeepEnabled(true);
                integrator.initiateScan();
            }
        });

        btnCikis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.araclar,menu);
        MenuItem mStokBilgi=menu.findItem(R.id.stokbilgi);
        // The shared araclar menu is reused, with its stokbilgi item hidden on this screen.
        mStokBilgi.setVisible(false);
        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);

        // Only a successful return from the list screen is handled; a cancelled pick leaves the
        // shown values unchanged.
        if((requestCode==1071) && (resultCode==RESULT_OK)){
            String reply=data.getStringExtra("SECILENURUN");
            // The reply string is parsed by MobStokOzetCL and only its Id is used, so the read is
            // by id with an empty barcode.
            MobStokOzetCL MobStokOzetCLib=new MobStokOzetCL(reply);
            StokOku(pActivity,"K",MobStokOzetCLib.Id,"");
        }
        else if( requestCode==IntentIntegrator.REQUEST_CODE){
            IntentResult result=IntentIntegrator.parseActivityResult(requestCode,resultCode,data);
            if(result!=null){
                // Null contents means the scan ended without a code, for example when it was
                // cancelled, so only a toast is shown.
                if (result.getContents()==null) {
                    Toast.makeText(this, "Barkod okuma iptal edildi", Toast.LENGTH_LONG).show();
                } else {
                    String sBarKodKodu=result.getContents();
                    // In barcode mode the id argument is ignored, so 0 is passed.
                    StokOku(pActivity,"B",0,sBarKodKodu);
                }
            }
            else{
                // A null parse result is passed on to the base class.
                super.onActivityResult(requestCode,resultCode,data);
            }

        }
    }


    /**
     * Fills a MobStokKartGType request and posts it as JSON. pOkumaTuru "K" sends pStokId with
     * StokBarkodOkuMu false, and "B" sends pBarkod with StokBarkodOkuMu true. Any other mode sets
     * neither key here. The view is updated only later, in processFinish.
     */
    private void StokOku(final Context pContext, String pOkumaTuru, long pStokId, String pBarkod) {
        final MobStokKartGType gType=new MobStokKartGType();
        // Credentials and working year are copied from MobGlobalCL at call time, so they must
        // already be set when this screen is used.
        gType.MobUserCLib.LisansKodu= MobGlobalCL.LisansKodu;
        gType.MobUserCLib.User=MobGlobalCL.UserKodu;
        gType.MobUserCLib.Sifre=MobGlobalCL.UserSifre;
        gType.MobUserCLib.CalismaYili=MobGlobalCL.CalismaYili;
        gType.CariKartId=0;

        if(pOkumaTuru.equals("K")){
            gType.StokKartId=pStokId;
            gType.StokBarkodOkuMu=false;
        }
        if(pOkumaTuru.equals("B")){
            gType.StokBarkod=pBarkod;
            gType.StokBarkodOkuMu=true;
        }

        // The endpoint is the global WSUrl followed by "StokKartOku", and the body is the JSON
        // text built from gType.
        String pUrl=MobGlobalCL.WSUrl+"StokKartOku";
        String pPostData=gType.JSonOlustur().toString();
        // ServisIstek runs the request asynchronously and passes the raw response string to
        // processFinish.
        ServisIstek istek= (ServisIstek) new ServisIstek(pContext, new ServisIstek.AsyncResponse() {
            @Override
            public void processFinish(String result) {
                // The response is split on "@@@". For example "HATA:1071@@@A@@@B" shows the
                // message "A-B", and nothing is parsed as a stock card.
                String[] DonenDegerler=result.split("@@@");
                if(DonenDegerler[0].equals("HATA:1071")){
                    Common.MesajUzunGoster(pContext,DonenDegerler[1] + "-" + DonenDegerler[2]);
                }
                else{
                    // Any other response is parsed whole into MobStokKartCType. When
                    // GeriBildirimVarMi is true only Aciklama is shown, and the previously
                    // displayed values stay.
                    MobStokKartCType cType=new MobStokKartCType(result);
                    if (cType.MobGeriBildirimCLib.GeriBildirimVarMi) {
                        Common.MesajUzunGoster(pContext,cType.MobGeriBildirimCLib.Aciklama);
                    }
                    else{
                        tvStokKodu.setText(ObjeDonustur.LinaString(cType.MobStokKartCLib.Kodu));
                        tvStokAdi.setText(ObjeDonustur.LinaString(cType.MobStokKartCLib.Adi));
                        tvStokBarkod.setText(ObjeDonustur.LinaString(cType.MobStokKartCLib.Barkod));
                        tvStokParaCinsi.setText(ObjeDonustur.LinaString(cType.MobStokKartCLib.StokParaCinsi));
                        // Numeric fields (price, VAT rate, depot and total quantity) go through
                        // DecimalToFormatStringOndalik2, while text fields go through LinaString.
                        tvStokSatisFiyati.setText(Common.DecimalToFormatStringOndalik2(cType.MobStokKartCLib.Fiyati));
                        tvStokBirimAdi.setText(ObjeDonustur.LinaString(cType.MobStokKartCLib.Birim1Adi));
                        tvStokKdvOrani.setText(Common.DecimalToFormatStringOndalik2(cType.MobStokKartCLib.KdvOrani));
                        tvStokDepoMiktar.setText(Common.DecimalToFormatStringOndalik2(cType.MobStokKartCLib.DepoMiktar));
                        tvStokToplamMiktar.setText(Common.DecimalToFormatStringOndalik2(cType.MobStokKartCLib.Miktar));
                    }
                }
            }
        }).execute(pUrl,pPostData);
    }
}
