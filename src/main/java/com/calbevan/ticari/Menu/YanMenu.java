/*
 * Shared options menu for the activities that extend it: the araclar menu is inflated, its
 * stokbilgi item opens StokBilgi, the action bar's home button closes the screen, and other items
 * go to AppCompatActivity.
 */
package com.calbevan.ticari.Menu;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.calbevan.ticari.R;
import com.calbevan.ticari.Stok.CIslem.StokBilgi;

public class YanMenu extends AppCompatActivity {

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        getMenuInflater().inflate(R.menu.araclar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.stokbilgi:
                Intent stokBilgi = new Intent(this, StokBilgi.class);
                startActivity(stokBilgi);
                // Returning true marks the item as handled, so the superclass call at the end is
                // skipped.
                return true;
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
