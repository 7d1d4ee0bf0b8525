/*
 * Helpers shared by the screen tests: launching an activity with the main looper drained on both
 * sides, clicking a view and waiting for the activity it starts, and reading text and ad-count
 * preferences. It also holds a Geocoder shadow whose answer the tests set directly. opens and next
 * rely on AppStart.nextScreen, which advances looper time and closes ads, so a click that passes
 * through an ad still yields its started intent.
 */
package com.nortalix.callernamelocationtrackerss.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Shared steps of the screen tests (t3). */
public class Screens {

    /** Launches a screen after the app's settings copy has run (adsCounter "2", so the next clicks open at once). */
    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        // The first idle runs work posted at application start; the second runs what the activity
        // posted while starting, so the views are settled when returned.
        idle();
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    public static <T extends Activity> T launch(Class<T> screen) {
        // Explicit component for the screen and no extras.
        return launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks v and returns the screen it opens (closing any ad), failing unless it is target. */
    public static Intent opens(View v, Class<?> target) {
        v.performClick();
        return next(target);
    }

    public static Intent next(Class<?> target) {
        // Up to five seconds of looper time; null means nothing started, and the message names the
        // wanted screen.
        Intent next = AppStart.nextScreen(Duration.ofSeconds(5));
        assertNotNull("nothing opened, wanted " + target.getSimpleName(), next);
        // Compared by the full class name of the started component.
        assertEquals(target.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Back arrow and back key both open target. */
    public static void backOpens(Activity screen, Class<?> target) {
        // Two paths, two started intents, each checked on its own: the back arrow first, then the
        // back key.
        opens(screen.findViewById(R.id.back), target);
        screen.onBackPressed();
        next(target);
    }

    /**
     * The stored count is above adsCounter "2" (the setting was lowered): a tap takes the ad branch
     * and resets it. The screen is then destroyed as rotation would, so the loaded ad fails to show;
     * target opens all the same.
     */
    public static void loweredCounterAndAdFailingToShowStillOpen(Class<? extends Activity> screen, int tap, Class<?> target) {
        idle();
        // Written after the idle so that nothing run by the looper at start replaces it before the
        // screen reads it.
        storeCountAboveTheSetting();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        controller.get().findViewById(tap).performClick();
        // Destroying the screen before the looper runs leaves the loaded ad without an activity;
        // next then runs the looper and must still find target started.
        controller.pause().stop().destroy();
        next(target);
        assertEquals(2, pref("homellvideoCount"));
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The stored ad countdown is 5, above adsCounter "2", as after the setting was lowered. */
    public static void storeCountAboveTheSetting() {
        RuntimeEnvironment.getApplication().getSharedPreferences("homellvideoCount", 0).edit()
                .putInt("homellvideoCount", 5).commit();
    }

    public static int pref(String key) {
        // The preference file and its key share one name; -1 means no value stored.
        return RuntimeEnvironment.getApplication().getSharedPreferences(key, 0).getInt(key, -1);
    }

    /** The device's geocoding service: every Geocoder answers from {@link #found}. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Static and shared by every Geocoder; tests replace the list, and it keeps its value
         * between tests until replaced.
         */
        public static List<Address> found = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // Coordinates and max are ignored: the same list comes back, even when it is longer
            // than max.
            return found;
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            return found;
        }
    }
}
