package com.calbevan.ticari;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calbevan.ticari.Menu.OffLineVeriYukleme;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.WSBaglan;
import com.calbevan.ticari.Utility.WSBaglanEx;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Test-side shadows of the app's AndroidSystemBekle methods: the app waits in a nested
 * Looper.loop() that its own handler (EgiticiKoc) ends by throwing, which Robolectric's main looper can't run.
 * These do what a device's loop does: run the main looper's tasks, with a short sleep while a background task
 * works, until the app's handler throws; then they return.
 */
public class Bekle {
    static void dongu() {
        // A 30-second deadline, so a handler that never throws fails the test rather than hanging
        // it.
        long son = System.currentTimeMillis() + 30000;
        try {
            while (System.currentTimeMillis() < son) {
                // Runs the main looper's due tasks; the app's handler ends the wait by throwing
                // out of here.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
        } catch (RuntimeException e) {
            return;
        } catch (InterruptedException e) {
            // Keeps the interrupt flag set; the timeout error below is still thrown.
            Thread.currentThread().interrupt();
        }
        throw new AssertionError("AndroidSystemBekle: bekleme 30 sn içinde bitmedi");
    }

    @Implements(Common.class)
    public static class CommonBekle {
        @Implementation
        public static void AndroidSystemBekle() { dongu(); }
    }

    @Implements(WSBaglan.class)
    public static class WSBaglanBekle {
        @Implementation
        public static void AndroidSystemBekle() { dongu(); }
    }

    @Implements(WSBaglanEx.class)
    public static class WSBaglanExBekle {
        @Implementation
        public static void AndroidSystemBekle() { dongu(); }
    }

    /** Extends ShadowActivity: a shadow of an activity class must, or the activity's own shadowOf() fails. */
    @Implements(OffLineVeriYukleme.class)
    public static class OffLineVeriYuklemeBekle extends ShadowActivity {
        @Implementation
        protected static void AndroidSystemBekle() { dongu(); }
    }
}
