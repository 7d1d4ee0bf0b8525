/*
 * Covers the launch: the settings copied into storage with the seeded counter, the splash's timed
 * path and ad path into Start, and AppOpenManager's rule of one app-open ad per return to the
 * foreground, never shown over one already up.
 */
package com.nortalix.callernamelocationtrackerss.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.nortalix.callernamelocationtrackerss.weather.Activity.Start;
import com.nortalix.callernamelocationtrackerss.weather.ads.AdManager;
import com.nortalix.callernamelocationtrackerss.weather.ads.AppController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The app start and AppOpenManager. */
public class AppStartTest extends HubCase {

    /**
     * The intent the launcher would send, so the test enters through the app's declared main
     * activity.
     */
    private Intent launcher() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    @Test
    public void startCopiesTheSettingsAndSeedsTheCounter() {
        idle();
        assertEquals("ca-app-pub-0000000000000000/1000000008", AdManager.AdsshowPreferences(app, "int1"));
        assertEquals("2", AdManager.AdsshowPreferences(app, "adsCounter"));
        assertEquals(2, count());
    }

    @Test
    public void missingOrTextCounterKeepsTheStoredOne() {
        // Neither a removed counter nor a value that is not a number replaces the stored 2.
        setting("adsCounter", null);
        setting("adsCounter", "two");
        assertEquals("2", AdManager.AdsshowPreferences(app, "adsCounter"));
        assertEquals(2, count());
    }

    @Test
    public void timedPathOpensStartAfterThreeSeconds() throws Exception {
        setting("startAdsFlag", "0");
        AppStart.launch(launcher());
        // A start flag of 0 skips the ad: nothing opens by 2.8 s and Start opens by 3.1 s, so the
        // delay is about three seconds.
        assertNull(AppStart.nextScreen(Duration.ofMillis(2800)));
        assertEquals(Start.class.getName(), AppStart.nextScreen(Duration.ofMillis(300)).getComponent().getClassName());
    }

    @Test
    public void adPathOpensStartWhenTheAdIsClosed() throws Exception {
        idle();
        Activity splash = AppStart.launch(launcher());
        idle();
        assertTrue(adShowing());
        assertTrue(AppController.isShowingAd);
        // While the ad is up, the splash waits. Start opens only when the ad is closed, and the
        // splash finishes so back does not return to it.
        assertNull(next());
        assertTrue(AppStart.closeAd());
        assertEquals(Start.class.getName(), nextScreen());
        assertFalse(AppController.isShowingAd);
        assertTrue(splash.isFinishing());
    }

    private static void toForeground(ActivityController<Start> screen) {
        screen.pause().stop();
        // ProcessLifecycleOwner reports the process stopped only after a short delay, so the
        // looper runs for a full second; a quicker restart would not count as a return to the
        // foreground.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.restart().resume();
        idle();
    }

    @Test
    public void appOpenAdShowsOnEveryReturnButNotOverAnother() throws Exception {
        AppStart.startProvider();
        idle();
        ActivityController<Start> screen = Robolectric.buildActivity(Start.class).setup();
        idle();
        // The first ON_START only loaded an ad, so nothing is shown yet.
        assertFalse(adShowing());
        toForeground(screen);
        assertTrue(adShowing());
        assertTrue(AppController.isShowingAd);
        int shown = ShadowDialog.getShownDialogs().size();
        toForeground(screen);
        // isShowingAd is still true, so this second return adds no second ad dialog.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertTrue(AppStart.closeAd());
        assertFalse(AppController.isShowingAd);
        // the next return shows the ad loaded when this one closed
        toForeground(screen);
        assertTrue(adShowing());
    }
}
