/*
 * Robolectric test of the app's entry point: it resolves the launcher intent to Login, starts
 * Login with that intent and prints its title and view texts to standard output. It then checks
 * that, with no licence code stored, Login starts Parametre on top of itself.
 */
package com.calbevan.ticari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.calbevan.ticari.Menu.Login;
import com.calbevan.ticari.Menu.Parametre;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The app's start: the launcher's screen, printed as it shows (README's start command). */
public class BaslatTest extends UygulamaTest {
    @Test
    public void launcherLoginAcarIlkSefer() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The query is limited to this package's ACTION_MAIN/CATEGORY_LAUNCHER activities; get(0)
        // throws if none is declared, and the assertion expects Login first.
        List<ResolveInfo> bulunan = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals(Login.class.getName(), bulunan.get(0).activityInfo.name);

        // setup() runs create, start and resume, so an activity that Login starts while opening is
        // already queued when the last assertion reads it.
        Activity login = Robolectric.buildActivity(Login.class, launcher).setup().get();
        String ekran = login.getTitle() + "\n" + ekran(login.getWindow().getDecorView());
        System.out.println("==== " + login.getClass().getSimpleName() + " ====\n" + ekran);

        assertEquals("CalbeVan Ticari v1.0", login.getTitle().toString());
        // The whole screen text is the failure message, so a missing field shows what was actually
        // rendered.
        assertTrue(ekran, ekran.contains("[Kullanıcı]") && ekran.contains("[Şifre]") && ekran.contains("Giriş"));
        // no licence code stored yet: Parametre opens over Login
        assertEquals(Parametre.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
