/*
 * Shows the device-wide settings (licence code, three printer names and the offline flag), lets
 * the user pick a Bluetooth printer for each printer field, and writes the form back to the local
 * database. onCreate binds the views and calls Oku, which loads the stored row into
 * MobCihazSabitCL and copies it into the form. Each "find printer" button sets yaziciTipi, checks
 * for an adapter and location permission, then calls uygulamaAc. onActivityResult turns an
 * enable-Bluetooth result into a device search and writes the chosen device's name into the field
 * that yaziciTipi selects. Save and exit both go to Login; save does so only when Kayit returns
 * true.
 */
package com.calbevan.ticari.Menu;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.calbevan.ticari.DataBase.DbCihazSabit;
import com.calbevan.ticari.R;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.UygulamaLib.MobCihazSabitCL;

public class Parametre extends AppCompatActivity
{
    EditText editLisansKodu,editSipYaziciAdi,editSatisFtrYaziciAdi,editAlisFtrYaziciAdi;
    AppCompatActivity pActivity;
    Button btnKayit,btnCikis;
    private CheckBox CheckBoxOffLineDurumu;
    /**
     * The two request codes let onActivityResult tell the Bluetooth-enable result from the
     * device-search result.
     */
    private static final int REQUEST_CONNECT_CIHAZ = 1;
    private static final int REQUEST_BLUETOOTH = 2;
    BluetoothAdapter mBluetoothAdapter;
    BluetoothDevice mBluetoothDevice;
    /**
     * Names which printer field the next device pick fills. Each find button sets it before the
     * Bluetooth flow starts, and onActivityResult reads it; any other value, including the initial
     * "", clears all three fields.
     */
    String yaziciTipi="";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_parametre);
        pActivity=this;
        editLisansKodu = (EditText)findViewById(R.id.editParametreLisansKodu);
        editSipYaziciAdi = (EditText)findViewById(R.id.editParametreSipYaziciAdi);
        editSatisFtrYaziciAdi = (EditText)findViewById(R.id.editParametreSatisFtrYaziciAdi);
        editAlisFtrYaziciAdi = (EditText)findViewById(R.id.editParametreAlisFtrYaziciAdi);
        CheckBoxOffLineDurumu = (CheckBox)findViewById(R.id.checkBoxParametreOffLineDurumu);
        btnKayit = (Button)findViewById(R.id.btnParametreKayit);
        btnCikis = (Button)findViewById(R.id.btnParametreCikis);
        final Button btnSiparisYaziciBul = (Button)findViewById(R.id.btnParametreSiparisYaziciBul);
        final Button btnSatisFtrYaziciBul = (Button)findViewById(R.id.btnParametreSatisFtrYaziciBul);
        final Button btnAlisFtrYaziciBul = (Button)findViewById(R.id.btnParametreAlisFtrYaziciBul);
        this.setTitle(this.getResources().getString(R.string.app_name)+" v"+ Common.AndroidVersiyonName(this));
        // Oku must run after the views are bound, since it writes into them.
        Oku();

        btnKayit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Kayit returns false only for an empty licence code, and then the user stays on
                // this screen.
                if(Kayit())//Kayıt başarılıysa
                {
                    //Login sayfasına
                    final Intent login = new Intent(getApplicationContext(), Login.class);
                    startActivity(login);
                }
            }
        });//click

        btnCikis.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                final Intent login = new Intent(getApplicationContext(), Login.class);
                startActivity(login);
            }
        });//click

        btnSiparisYaziciBul.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                yaziciTipi="Siparis";
                // The adapter is kept in a field because onActivityResult later uses it to turn
                // the returned MAC address into a device.
                mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (mBluetoothAdapter == null) {
                    Toast.makeText(getApplicationContext(), "Sistemde bluetooth yok", Toast.LENGTH_SHORT).show();
                    return;
                }
                // When permission is missing, isPermissionGranted starts the request and returns
                // false; the flow then resumes in onRequestPermissionsResult if the user grants
                // it.
                if(isPermissionGranted())
                {
                    uygulamaAc();
                }
            }
        });//click

        btnSatisFtrYaziciBul.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                yaziciTipi="Satis";
                mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (mBluetoothAdapter == null) {
                    Toast.makeText(getApplicationContext(), "Sistemde bluetooth yok", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(isPermissionGranted())
                {
                    uygulamaAc();
                }
            }
        });//click

        btnAlisFtrYaziciBul.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                yaziciTipi="Alis";
                mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (mBluetoothAdapter == null) {
                    Toast.makeText(getApplicationContext(), "Sistemde bluetooth yok", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(isPermissionGranted())
                {
                    uygulamaAc();
                }
            }
        });//click

    }//Oncreate

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, super.onKeyDown is not called, so the default back handling is not
        // started; the user leaves through the save or exit buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void uygulamaAc()
    {
        // If Bluetooth is off, the system is asked to enable it, and the REQUEST_BLUETOOTH result
        // then opens the device search. Otherwise the search opens directly.
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_BLUETOOTH);
        } else
            {
            Intent connectIntent = new Intent(this, BluetoothCihazAra.class);
            startActivityForResult(connectIntent, REQUEST_CONNECT_CIHAZ);
        }
    }


    public boolean isPermissionGranted()
    {
        // Runtime permission checks exist only from Android 6.0 (M); on older versions the
        // permission is granted at install, so true is returned.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
        {
            if (checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            {
                return true;
            }
            else
                {
                // Request code 1 here matches case 1 in onRequestPermissionsResult. It equals
                // REQUEST_CONNECT_CIHAZ in value, but permission results arrive through a
                // different callback.
                ActivityCompat.requestPermissions(this,new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION},1);
            }
            return false;
        }
        else
            {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch(requestCode)
        {
            //Konum İzni
            case 1:
            {
                // grantResults can be empty when the request is interrupted. A denial or an empty
                // result ends the flow with no message.
                if(grantResults.length > 0&& grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    uygulamaAc();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        switch(requestCode) {

            case REQUEST_CONNECT_CIHAZ:

                if (resultCode == Activity.RESULT_OK) {

                    // The device search returns the chosen printer's MAC address under the
                    // "YaziciMacAdres" extra.
                    String mDeviceAddress = data.getExtras().getString("YaziciMacAdres");

                    // getRemoteDevice builds a device object from the address; its getName value
                    // is what gets stored as the printer name.
                    mBluetoothDevice = mBluetoothAdapter.getRemoteDevice(mDeviceAddress);

                    if (yaziciTipi.equals("Siparis"))
                        editSipYaziciAdi.setText(mBluetoothDevice.getName());
                    else if (yaziciTipi.equals("Satis"))
                        editSatisFtrYaziciAdi.setText(mBluetoothDevice.getName());
                    else if (yaziciTipi.equals("Alis"))
                        editAlisFtrYaziciAdi.setText(mBluetoothDevice.getName());
                    else
                        {
                        // Reached only when yaziciTipi holds none of the three known values.
                        editSipYaziciAdi.setText("");
                        editSatisFtrYaziciAdi.setText("");
                        editAlisFtrYaziciAdi.setText("");
                    }



                }
                break;

            case REQUEST_BLUETOOTH:

                // A result other than RESULT_OK means Bluetooth was not switched on, so no search
                // is opened.
                if (resultCode == Activity.RESULT_OK) {
                    Intent connectIntent = new Intent(this, BluetoothCihazAra.class);
                    startActivityForResult(connectIntent, REQUEST_CONNECT_CIHAZ);
                } else {
                    //Kullanıcı bluetooth'u açmadı
                    Toast.makeText(this, "Result Kod Uyuşmuyor", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    private boolean Kayit()
    {
        // Lisans kodu boş mu?
        if(editLisansKodu.getText().equals("")||editLisansKodu.getText().length()<=0)
        {
            Common.MesajUyari(this,"Uyarı","Lisans kodu geçersiz");
            return false;
        }

        // The offline checkbox is stored as 1 when checked and 0 otherwise.
        int nOffLineDurumu=0;
        if(CheckBoxOffLineDurumu.isChecked())
            nOffLineDurumu=1;


        DbCihazSabit dbCihazSabitLib = new DbCihazSabit(pActivity);

        // Updates the single settings row with ID=1. Column names are the first element of each
        // DbCihazSabit array, and each value passes through ObjeDonustur.SqlKolonEkle; a checked
        // box, for example, writes OffLineDurumu = SqlKolonEkle(1).
        String sSql="UPDATE CIHAZSABITPARAMETRE SET "
                                        +DbCihazSabit.LisansKodu[0] + " = " + ObjeDonustur.SqlKolonEkle(editLisansKodu.getText().toString())+", "
                                        +DbCihazSabit.SipYaziciAdi[0]+ " = " + ObjeDonustur.SqlKolonEkle(editSipYaziciAdi.getText().toString()) +", "
                                        +DbCihazSabit.SatisFaturaYaziciAdi[0]+ " = " + ObjeDonustur.SqlKolonEkle(editSatisFtrYaziciAdi.getText().toString())+", "
                                        +DbCihazSabit.AlisFaturaYaziciAdi[0]+ " = " + ObjeDonustur.SqlKolonEkle(editAlisFtrYaziciAdi.getText().toString())+", "
                                        +DbCihazSabit.OffLineDurumu[0]+ " = " + ObjeDonustur.SqlKolonEkle(nOffLineDurumu) +"  WHERE ID=1";

        dbCihazSabitLib.ExecuteNonQuery(sSql);
        // Reloading after the update refreshes the values that OkuId loads, so later screens see
        // the new settings.
        dbCihazSabitLib.OkuId();//Kaydedilen ayarları tekrar oku
        dbCihazSabitLib.close();

        // true is returned without checking the outcome of the update.
        return true;

    }

    //Cihaz sabit ayarlarını okuyup ekrana yaz
    private void Oku()
    {
       // OkuId loads the settings row into MobCihazSabitCL's fields, which are read below after
       // the database is closed.
       DbCihazSabit dbCihazSabitLib = new DbCihazSabit(pActivity);
       dbCihazSabitLib.OkuId();
       dbCihazSabitLib.close();

       editLisansKodu.setText(MobCihazSabitCL.LisansKodu);
       editSipYaziciAdi.setText(MobCihazSabitCL.SipYaziciAdi);
       editSatisFtrYaziciAdi.setText(MobCihazSabitCL.SatisFaturaYaziciAdi);
       editAlisFtrYaziciAdi.setText(MobCihazSabitCL.AlisFaturaYaziciAdi);
       // LinaBool turns the stored offline value back into the checkbox state.
       CheckBoxOffLineDurumu.setChecked(ObjeDonustur.LinaBool(MobCihazSabitCL.OffLineDurumu));

    }

}
