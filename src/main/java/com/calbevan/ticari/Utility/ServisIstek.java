/*
 * Runs one JSON POST off the UI thread and hands its text result to a callback. onPreExecute shows
 * a wait dialog. doInBackground checks for an active network, posts the second argument to the URL
 * in the first, and reads the reply. onPostExecute then passes the result to delegate and closes
 * the dialog. Failures are not thrown but returned as strings shaped "HATA:1071@@@part@@@part", so
 * the delegate always gets one String and must tell errors apart by that prefix.
 */
package com.calbevan.ticari.Utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Started as execute(url, body); doInBackground reads index 0 and index 1, so both must be given.
 */
public  class ServisIstek extends AsyncTask<String, Void, String> {
    private   Context context;
    public AsyncResponse delegate = null;

    public ServisIstek(Context pActivity, AsyncResponse delegate ) {
        this.context =pActivity;
        this.delegate = delegate;
    }
    /**
     * Shown in onPreExecute and dismissed in onPostExecute, both of which AsyncTask runs on the UI
     * thread.
     */
    ProgressDialog MesajDialog;


    @Override
    protected void onPreExecute () {
        super.onPreExecute();
        MesajDialog = new ProgressDialog(context);
        MesajDialog.setMessage("Lütfen Bekleyiniz");
        MesajDialog.show();
    }
    @Override
    protected String doInBackground(String... pBilgi) {
        String pAdres= pBilgi[0];
        String pData= pBilgi[1];
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            // Only a missing active network is caught here. A network that exists but is not
            // connected goes on to the request, and its failure lands in the IOException branch.
            if (networkInfo==null) {
                return "HATA:1071@@@Internet yok@@@-Bağlantınızı kontrol ediniz";
            }
            URL ws = new URL(pAdres);
            HttpURLConnection conn = (HttpURLConnection) ws.openConnection();
            conn.setReadTimeout(15000 /* milliseconds */);
            conn.setConnectTimeout(15000 /* milliseconds */);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            // A chunk length of 0 lets HttpURLConnection pick its default chunk size, so the body
            // is streamed without a Content-Length header.
            conn.setChunkedStreamingMode(0);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("User-Agent", "Pigeon");
            final DataOutputStream printout = new DataOutputStream(conn.getOutputStream());
            // The body is sent as UTF-8 to match the charset named in the Content-Type header.
            printout.write(pData.toString().getBytes("UTF-8"));
            printout.flush();
            printout.close();
            int result =conn.getResponseCode();
            // Any status other than 200 becomes an error string ending in the code, such as "...:
            // 500", and the body is not read.
            if (result != HttpURLConnection.HTTP_OK) {
                conn.disconnect();
                return "HATA:1071@@@WS-Başarısız@@@!(HTTP_OK alınamadı): "+ result;
            }
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(conn.getInputStream(), "UTF-8"));
            // Only the first line of the reply is kept; anything after the first line break is
            // dropped.
            String cDonus=  reader.readLine();
            reader.close();
            conn.disconnect();
            // For an empty body readLine gives null, which is turned into "", so this path never
            // hands null to the delegate.
            return cDonus == null ? "" : cDonus;
        } catch (MalformedURLException e) {
            // Both catch branches put the exception message in the third @@@ part.
            return "HATA:1071@@@WS-Servis okunamadı@@@"+e.getMessage() ;
        } catch (IOException e) {
            return "HATA:1071@@@WS-Data Cevirme Hatası@@@"+e.getMessage() ;
        }
    }
    @Override
    protected void onPostExecute(String result ) {
        super.onPostExecute(result);
        // The delegate runs before the dialog is dismissed, so its work happens while the dialog
        // is still on screen.
        delegate.processFinish(result);
        MesajDialog.dismiss();
    }

    public interface AsyncResponse {
        void processFinish(String output);
    }
}
