package com.calbevan.ticari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.calbevan.ticari.Menu.Login;
import com.calbevan.ticari.Menu.Menu;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import org.junit.Test;

import mobilticarisv.MobilTicariSV;

/** Start-up jobs: settings, login, offline data, main menu, update. */
public class MenuTest extends UygulamaTest {
    @Test
    public void onlineGirisKullaniciyiStandInIleDogrularMenuyuYetkilerleAcar() throws Exception {
        Login login = girisOnline(MobilTicariSV.KULLANICI, "yanlis");
        bekle(() -> sonToast() != null);
        assertEquals("User: Kullanıcı adı veya şifre hatalı", sonToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        girisOnline();
        assertEquals(MobilTicariSV.KULLANICI, MobGlobalCL.UserKodu);
        Menu menu = kur(Menu.class, new android.content.Intent()).get();
        ExpandableListAdapter gruplar = ((ExpandableListView) menu.findViewById(R.id.lvAnaMenuModulList)).getExpandableListAdapter();
        assertEquals(6, gruplar.getGroupCount());
    }
}
