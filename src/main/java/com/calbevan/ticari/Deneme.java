/*
 * Shows the deneme layout and nothing else; it keeps no state and registers no listeners.
 */
package com.calbevan.ticari;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Deneme extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deneme);
    }
}
