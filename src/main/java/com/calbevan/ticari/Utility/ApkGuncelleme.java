/*
 * Downloads an update APK over HTTP on a background thread, saves it to the root of external
 * storage and then opens the system installer on it. doInBackground returns an empty string on
 * success or an error message on failure. onPostExecute runs on the UI thread and uses that string
 * to choose between showing the error and launching the install. The file path is kept in a field
 * so the second step can reach the file the first step wrote.
 */
package com.calbevan.ticari.Utility;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StrictMode;

import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkGuncelleme extends AsyncTask<Void, Void, String> {
    private Activity pActivity;
    private File apkDosya;

    public ApkGuncelleme(Activity pActivity) {
        this.pActivity = pActivity;
    }

    @Override
    protected String doInBackground(Void... pBilgi) {
        // The saved file gets the same name as the last part of the download URL.
        apkDosya = new File(Environment.getExternalStorageDirectory(), MobGlobalCL.FtpDosyaAdi);
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(MobGlobalCL.FtpURL + MobGlobalCL.FtpDosyaAdi).openConnection();
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            // Any status other than 200 stops here, so for example a 404 yields "Güncelleme
            // indirilemedi: 404".
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                conn.disconnect();
                return "Güncelleme indirilemedi: " + conn.getResponseCode();
            }
            InputStream input = conn.getInputStream();
            OutputStream output = new FileOutputStream(apkDosya);
            byte[] buffer = new byte[8192];
            int okunan;
            while ((okunan = input.read(buffer)) != -1)
                output.write(buffer, 0, okunan);
            output.close();
            input.close();
            conn.disconnect();
            // An empty string is the success signal that onPostExecute checks.
            return "";
        } catch (IOException e) {
            return "Güncelleme indirilemedi: " + e.getMessage();
        }
    }

    @Override
    protected void onPostExecute(String hata) {
        // Any non-empty string is an error and is passed on to Common.MesajUzunGoster.
        if (hata.length() > 0) {
            Common.MesajUzunGoster(pActivity, hata);
            return;
        }
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent kurulum = new Intent(Intent.ACTION_VIEW);
        kurulum.setDataAndType(Uri.fromFile(apkDosya), "application/vnd.android.package-archive");
        // This flag lets the installer start as a new task.
        kurulum.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pActivity.startActivity(kurulum);
    }
}
