/*
 * Builds the app's main menu screen: it sets the title and version text, asks Common to build the
 * menu data, and hands those lists to OrtakMenuAdapter to fill an expandable list. A group-expand
 * listener keeps at most one group open by collapsing the one opened before. The exit button
 * closes the app only after the user confirms, and back-key presses are kept from the default
 * handling.
 */
package com.calbevan.ticari.Menu;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calbevan.ticari.R;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.WSBaglan;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

public class Menu extends AppCompatActivity {

    WSBaglan WebServisBaglan = new WSBaglan();
    /**
     * Holds this activity so the anonymous click listener can pass it to Common, since inside the
     * listener this refers to the listener.
     */
    AppCompatActivity pActivity;
    /**
     * Position of the last expanded group; -1 means no group has been expanded yet.
     */
    int previousGroup =-1;
    
    private Button menuRootCikis;
    private TextView menuRootVersiyon;
    ExpandableListView ExpListView;
    ExpandableListAdapter ListAdapter;
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_menu);
        pActivity = this; //Kullanmak için ekledim.
        // The title is the app name joined by a dash to the working year held in MobGlobalCL.
        setTitle(getResources().getString(R.string.app_name) + "-" + MobGlobalCL.CalismaYili);
        menuRootCikis = (Button)findViewById(R.id.menu_root_cikis);
        menuRootVersiyon = (TextView)findViewById(R.id.menu_root_versiyonAdi);
        //Ekrandaki drawerList data yap
        ExpListView = (ExpandableListView)findViewById(R.id.lvAnaMenuModulList);

        //sadece 1 adet grup açılmasını locallemek
        ExpListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Opening a different group collapses the earlier one; the assignment below has no
                // braces around it, so it runs on every expansion and always records the newest
                // group.
                if (previousGroup != -1 && groupPosition != previousGroup)
                    ExpListView.collapseGroup(previousGroup);
                    previousGroup = groupPosition;
                }
        });
        // Must run before the adapter is built, because it fills the group and child collections
        // the adapter reads.
        Common.MenuOlustur();
        ListAdapter = new OrtakMenuAdapter(Menu.this,Common.ListMenuAnaGrupData,Common.ListMenuAltGrupData);
        ExpListView.setAdapter(ListAdapter);

        //menuRootCikis Tanımla
        menuRootCikis.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                //CIkıs için onay istiyor
                if (Common.MesajOnay(pActivity,"Çıkış","Çıkış için Emin misiniz?")) {
                    //mesaj var evet seçeneği secilmiş ise
                    Common.AndroidUygulamayiKapat(pActivity);
                }
            }
        });

        //versiyonu ekranda barda göstermek için eklendi
        menuRootVersiyon.setText("Versiyon: " + Common.AndroidVersiyonName(Menu.this));
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //geri tuşu basılmasını kaldırma
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false here skips the superclass handler, which is what normally starts
            // back navigation, so back does not leave the menu.
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }
}
