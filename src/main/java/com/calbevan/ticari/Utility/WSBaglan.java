/*
 * Gives callers a blocking web-service call built on an asynchronous task. Istek checks
 * connectivity and starts ServisCagir with the URL and the JSON body. It then spins a nested
 * message loop in AndroidSystemBekle, so the task's onPostExecute can still run. The callback
 * stores the reply in the static donenDeger and posts to EgiticiKoc, whose throw ends the loop.
 * Istek then reads donenDeger and turns a "HATA:1071@@@...@@@..." reply into HataVarMi, HataMesaj
 * and an empty GelenData. Every call shares that one static field.
 */
package com.calbevan.ticari.Utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calbevan.ticari.UygulamaLib.MobWebServisSonucCL;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

public class WSBaglan {
    // Throws to break out of the nested Looper.loop() in AndroidSystemBekle
    private static Handler EgiticiKoc=new Handler()
    {
        @Override
        public void handleMessage(Message mesg) {
            throw new RuntimeException();
        }

    };
    // Blocks by running the message loop until EgiticiKoc receives a message
    public static  void AndroidSystemBekle() {
        // Catching the exception returns control to Istek. A RuntimeException from any other
        // message handled inside this loop also ends the wait here.
        try{Looper.loop();}catch(RuntimeException e2){}
    }
    /**
     * Posts on a worker thread and does no network check of its own; Istek makes that check before
     * starting it.
     */
    private static class ServisCagir extends AsyncTask<String, Void, String> {
        private   Context context;
        public AsyncResponse delegate = null;

        public ServisCagir(Context pActivity, AsyncResponse asyncResponse ) {
            this.context =pActivity;
            delegate = asyncResponse;
        }
        /**
         * While Istek blocks in the nested loop, the dialog still draws, because that loop keeps
         * serving UI messages.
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
                URL ws = new URL(pAdres);
                HttpURLConnection conn = (HttpURLConnection) ws.openConnection();
                conn.setReadTimeout(15000 /* milliseconds */);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setDoOutput(true);
                conn.setDoInput(true);
                // Chunk length 0 selects the default chunk size, so the body streams without a
                // Content-Length.
                conn.setChunkedStreamingMode(0);
                conn.setUseCaches(false);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                conn.setRequestProperty("Accept", "application/json");
                conn.setRequestProperty("User-Agent", "Pigeon");
                final DataOutputStream printout = new DataOutputStream(conn.getOutputStream());
                printout.write(pData.toString().getBytes("UTF-8"));
                printout.flush();
                printout.close();
                int result =conn.getResponseCode();
                // A non-200 status, for example 404, becomes "HATA:1071@@@WS-Başarısız@@@!(HTTP_OK
                // alınamadı): 404".
                if (result != HttpURLConnection.HTTP_OK) {
                    conn.disconnect();
                    return "HATA:1071@@@WS-Başarısız@@@!(HTTP_OK alınamadı): "+ result;
                }
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(conn.getInputStream(), "UTF-8"));
                // Only the first line of the reply is kept; null from an empty body becomes "".
                String cDonus=  reader.readLine();
                reader.close();
                conn.disconnect();
                return cDonus == null ? "" : cDonus;
            } catch (MalformedURLException e) {
                return "HATA:1071@@@WS-Servis okunamadı@@@"+e.getMessage() ;
            } catch (IOException e) {
                return "HATA:1071@@@WS-Data Cevirme Hatası@@@"+e.getMessage() ;
            }
        }
        @Override
        protected void onPostExecute(String result ) {
            super.onPostExecute(result);
            // This callback is what ends Istek's wait: it leads to the message that makes
            // EgiticiKoc throw.
            delegate.processFinish(result);
            MesajDialog.dismiss();
        }
        @Override
        protected void onCancelled() {
        }
        public interface AsyncResponse {
            void processFinish(String output);
        }
    }
    /**
     * Carries the reply from the callback back to Istek, and is reset to "" before each request.
     */
    private  static String donenDeger="";
    /**
     * Must run on a thread with a Looper, the one EgiticiKoc is bound to, because it waits inside
     * Looper.loop(). It returns only after the task has delivered its result.
     */
    public  static MobWebServisSonucCL Istek(Context pActivity,String pUrl,JSONObject pPostData)
    {
        final String DonenUrl;DonenUrl=pUrl;
        final Context pAct =pActivity; final JSONObject  pData=pPostData;
        final MobWebServisSonucCL cDonus=new MobWebServisSonucCL();    //donen deger classi olusturalim
        ConnectivityManager connMgr = (ConnectivityManager) pAct.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // With no active network it returns at once with HataVarMi true, and no task is started.
        if (networkInfo==null) {  cDonus.HataMesaj="Internet baglantisi maalesef ki yok";cDonus.HataVarMi=true;cDonus.GelenData="";return cDonus; }
        // If a network exists but is not connected, cDonus is returned with no fields set here, so
        // MobWebServisSonucCL's own defaults stand.
        if (networkInfo.isConnected()) {
            cDonus.HataVarMi=false;
            cDonus.HataMesaj="";
            cDonus.GelenData="";
            donenDeger="";
            ServisCagir asyncTask = new ServisCagir(pAct, new ServisCagir.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    donenDeger = output;
                    // Sent from onPostExecute on the loop's thread; on dispatch EgiticiKoc throws,
                    // and Istek resumes after AndroidSystemBekle.
                    EgiticiKoc.sendMessage(EgiticiKoc.obtainMessage());
                }
            });
            asyncTask.execute(DonenUrl,pData.toString());
            AndroidSystemBekle();
            cDonus.GelenData=donenDeger;
            // Example: "HATA:1071@@@WS-Başarısız@@@!(HTTP_OK alınamadı): 500" splits into three
            // parts and gives HataMesaj "WS-Başarısız-!(HTTP_OK alınamadı): 500". Any reply
            // without that first part stays whole in GelenData.
            String[] DonenDegerler =  cDonus.GelenData.split("@@@");
            if (DonenDegerler[0].equals("HATA:1071")) {
                cDonus.HataMesaj= DonenDegerler[1] +"-"+ DonenDegerler[2];cDonus.HataVarMi=true;cDonus.GelenData="";
            }

        }
        return cDonus;
    }
}
