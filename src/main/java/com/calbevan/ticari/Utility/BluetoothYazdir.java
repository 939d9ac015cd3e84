/*
 * Sends lines of text to a bonded Bluetooth device, chosen by name, over an RFCOMM socket. Yazdir
 * looks up the device, creates and connects the socket, writes each line with CR LF, then closes
 * the stream and the socket. Every failure is shown to the user through Common.MesajUyari and
 * returns false. The socket lives in a field, so a socket still connected from an earlier call
 * skips the lookup. The close at the end means the next call normally builds a new one.
 */
package com.calbevan.ticari.Utility;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class BluetoothYazdir {
    //region OBJE TANIMLARI
    BluetoothSocket socket =null;
    //endregion OBJE TANIMLARI

    //region METODLAR
    public boolean Yazdir(Context pActivity, String pYaziciAdi, List<String> pYzcVeri) {

        // getDefaultAdapter returns null on a device without Bluetooth. That is checked only when
        // a new socket must be created.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();


        BluetoothDevice mmdevice = null;

        // A connected socket from an earlier call is reused as it is. Otherwise the printer is
        // looked up among bonded devices and a fresh socket is created.
        if (socket == null || !socket.isConnected()) {
            if (mBluetoothAdapter == null) {
                Common.MesajUyari( pActivity, "Uyarı","Bluetooth açık değil");
                return false;
            }

            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();


            if (pairedDevices.size() > 0) {
                for (BluetoothDevice device : pairedDevices) {
                    // Names are compared exactly and case-sensitively, and the first bonded device
                    // with that name wins.
                    if (device.getName().equals(pYaziciAdi)) {
                        mmdevice = device;
                        break;
                    }
                }
            }

            if (mmdevice == null) {
                Common.MesajUyari(pActivity, "Uyarı",pYaziciAdi +" yazıcı eşleştirilmemiş");
                return false;
            }


            //Seri port (SPP) servisi üzerinden kanal açılıyor.
            try {
                // If creation throws, socket keeps its previous value: either null, which is
                // reported just below, or an older unconnected socket that is then tried.
                socket = mmdevice.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
            }
            catch (IOException pException) {
                pException.printStackTrace();
            }
        }

        if (socket == null) {
            Common.MesajUyari(pActivity, "Uyarı",pYaziciAdi +" yazıcı kanalı açılamadı");
            return false;
        }

        // Discovery is cancelled before connecting because an active scan slows down or disrupts
        // an RFCOMM connect.
        mBluetoothAdapter.cancelDiscovery();

        if (!socket.isConnected()) {
            try {
                socket.connect();
            }
            catch (IOException pException) {
                //Bağlantı kurulamazsa 1 numaralı kanal ile tekrar deneniyor.
                try {
                    // Reflection reaches the non-public createRfcommSocket(int), which opens the
                    // given channel directly without a service record lookup. Any failure here,
                    // reflection errors included, ends the call with false.
                    socket = (BluetoothSocket) mmdevice.getClass().getMethod("createRfcommSocket", new Class[] { int.class }).invoke(mmdevice, 1);
                    socket.connect();
                }
                catch (Exception e) {
                    e.printStackTrace();
                    String sMesaj=  e.getMessage().toString();
                    Common.MesajUyari(pActivity, "Uyarı",sMesaj);
                    return false;
                }
            }
        }

        String sVeri ="";

        try {

            for( String sBilgi : pYzcVeri) {
                // Each list entry becomes one printed line, the text plus CR LF, encoded by
                // getBytes with the platform default charset.
                sVeri = sBilgi + "\r\n";
                socket.getOutputStream().write(sVeri.getBytes());
                // Flushing after every line pushes each line to the printer as soon as it is
                // written, rather than holding the whole job in a buffer.
                socket.getOutputStream().flush();
            }
            // A write failure skips this close and returns false with the socket left as it is.
            socket.getOutputStream().close();

        }
        catch (IOException pException) {
            pException.printStackTrace();
            String sMesaj= pException.getMessage().toString();
            Common.MesajUyari(pActivity, "Uyarı",sMesaj);
            return false;
        }

        try {
            socket.close();
            socket.getOutputStream().close();
        }
        catch (IOException pException) {

            pException.printStackTrace();
            String sMesaj= pException.getMessage().toString();
            Common.MesajUyari(pActivity, "Uyarı",sMesaj);
            return false;
        }

        return true;
    }
    //endregion METODLAR
}
