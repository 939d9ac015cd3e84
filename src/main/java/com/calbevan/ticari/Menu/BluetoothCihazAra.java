/*
 * Lists the Bluetooth devices already paired with the phone so the user can pick a printer, then
 * hands the chosen device's MAC address back to the calling activity under the extra
 * "YaziciMacAdres" with RESULT_OK.
 */
package com.calbevan.ticari.Menu;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.calbevan.ticari.R;

import java.util.ArrayList;
import java.util.List;

public class BluetoothCihazAra extends AppCompatActivity {
    /**
     * Filled in the same loop and order as the displayed names, so a tapped row's position indexes
     * its device here.
     */
    List<BluetoothDevice> CihazList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_bluetoothcihazara);
        setTitle("Yazıcı Seç");

        List<String> CihazAdlari = new ArrayList<>();
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A device without Bluetooth has no adapter, which leaves both lists and the screen empty.
        if (mBluetoothAdapter != null) {
            for (BluetoothDevice device : mBluetoothAdapter.getBondedDevices()) {
                CihazList.add(device);
                // Each row shows two lines: the name, then the address.
                CihazAdlari.add(device.getName() + "\n" + device.getAddress());
            }
        }

        ListView listCihaz = (ListView) findViewById(R.id.listBluetoothCihaz);
        listCihaz.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, CihazAdlari));
        listCihaz.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("YaziciMacAdres", CihazList.get(position).getAddress());
                setResult(Activity.RESULT_OK, data);
                // Leaving with the back button instead gives the caller RESULT_CANCELED and no
                // address.
                finish();
            }
        });
    }
}
