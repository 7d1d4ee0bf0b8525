/*
 * Gives the app-start, hub and ad tests a shared Robolectric base: a fresh application per test
 * plus helpers that drain the main looper, open screens, click views, and read back started
 * intents, the ad dialog, a video counter and network state. Most helpers idle after acting so
 * posted work finishes before assertions.
 */
package com.nortalix.callernamelocationtrackerss.weather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Button;

import com.google.firebase.database.FirebaseDatabase;
import com.nortalix.callernamelocationtrackerss.weather.ads.AppController;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Shared setup of the app-start, hub and ad tests: a fresh app with the seed's settings. */
@RunWith(RobolectricTestRunner.class)
public abstract class HubCase {
    protected Application app;

    @Before
    public void fresh() {
        // The flag is static and outlives a test, so it is reset before each one.
        AppController.isShowingAd = false;
        app = RuntimeEnvironment.getApplication();
    }

    static void idle() {
        // Runs every task already queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes a callerscreen setting the app's way, through the database, and lets it copy. */
    static void setting(String key, String value) {
        FirebaseDatabase.getInstance().getReference("callerscreen").child(key).setValue(value);
        // Idles so the database listener's copy of the value happens before the caller asserts.
        idle();
    }

    <T extends Activity> T open(Class<T> screen) {
        // Idles first so work queued earlier finishes, then setup runs the activity's create,
        // start and resume before the second idle.
        idle();
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    Intent next() {
        // Removes the intent it returns, so each call yields the following started activity, or
        // null.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The class a started intent names, or null when nothing was started. */
    String nextScreen() {
        Intent intent = next();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** A "Test ad" dialog (it has a Close button) is showing. */
    static boolean adShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Counts only a dialog still showing whose view tree holds a Button.
        return dialog != null && dialog.isShowing()
                && AppStart.find(dialog.getWindow().getDecorView(), Button.class) != null;
    }

    int count() {
        // Reads "homellvideoCount" from the prefs file of the same name, giving -1 when it was
        // never written.
        return app.getSharedPreferences("homellvideoCount", Context.MODE_PRIVATE).getInt("homellvideoCount", -1);
    }

    void offline() {
        // A null active network makes the app see no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }
}
