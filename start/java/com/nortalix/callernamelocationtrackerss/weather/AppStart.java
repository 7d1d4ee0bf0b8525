/*
 * Runs the app from its launcher intent under Robolectric, the way a device would, and prints the
 * visible text of each screen it reaches. It also provides the helpers Screens uses to wait for
 * the next started activity. start resets the startup statics and runs the startup provider, then
 * loops: launch the started intent, print it, and advance the main looper in 100 ms steps, closing
 * any ad dialog, until another activity starts. The loop ends at a Start screen or when nothing
 * opens within ten seconds, and the weather server is stopped either way.
 */
package com.nortalix.callernamelocationtrackerss.weather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import com.nortalix.callernamelocationtrackerss.weather.Activity.Start;
import com.nortalix.callernamelocationtrackerss.weather.ads.AppController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import weatherstub.WeatherServer;

/**
 * The start (README): Robolectric plays the device. Not a test; run it with
 * mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * What a device does for a new process before the first activity: the manifest's startup
     * provider starts the process lifecycle, which this app's AppOpenManager then observes. The
     * statics that Robolectric keeps from an earlier app in the same JVM start over first.
     */
    public static void startProvider() throws Exception {
        set(AppInitializer.class, null, "sInstance", null);
        ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
        // The existing owner is kept but given a new registry, so observers and state from an
        // earlier app are dropped.
        LifecycleRegistry lifecycle = new LifecycleRegistry(owner);
        set(ProcessLifecycleOwner.class, owner, "registry", lifecycle);
        set(ProcessLifecycleOwner.class, owner, "startedCounter", 0);
        set(ProcessLifecycleOwner.class, owner, "resumedCounter", 0);
        set(ProcessLifecycleOwner.class, owner, "pauseSent", true);
        set(ProcessLifecycleOwner.class, owner, "stopSent", true);
        // Runs the provider, which starts the process lifecycle; AppInitializer's sInstance was
        // cleared first so this initialisation runs again instead of reusing the old instance.
        Robolectric.setupContentProvider(InitializationProvider.class);
        // Read with a null target, so appOpenManager is a static field of AppController; it is
        // added to the new registry because the registry it observed before was replaced.
        Field manager = AppController.class.getDeclaredField("appOpenManager");
        manager.setAccessible(true);
        lifecycle.addObserver((LifecycleObserver) manager.get(null));
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        // A null target sets a static field; getDeclaredField finds only fields declared on type
        // itself, not inherited ones.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** Starts the weather stand-in on a free local port and points the app at it. */
    public static WeatherServer startWeather() throws Exception {
        // Port 0 lets the system pick a free port, which port() then reports; the city file path
        // is relative to the working directory.
        WeatherServer server = WeatherServer.start(0, new File("stubs/weather-cities.json"));
        // The chosen port goes into the URL, so each server started gets its own address.
        System.setProperty("weather.url", "http://127.0.0.1:" + server.port() + "/data/2.5/weather");
        System.setProperty("weather.key", "stub-key");
        return server;
    }

    /** Launches the activity an intent names, as the system would. */
    public static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Closes a showing "Test ad" dialog the way a person would; false when none shows. */
    public static boolean closeAd() {
        // Only the most recent dialog is examined.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return false;
        }
        // The first Button in the dialog's view tree is taken as the close button.
        Button close = find(dialog.getWindow().getDecorView(), Button.class);
        if (close == null) {
            return false;
        }
        close.performClick();
        System.out.println("  (closed a Test ad)");
        // Runs the dismissal and anything the close posted.
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /** Runs the main looper as a device would, closing ads, until an activity is started. */
    public static Intent nextScreen(Duration within) {
        Application app = RuntimeEnvironment.getApplication();
        // Steps are 100 ms of looper time, not real time; five seconds give 51 checks, from 0 to
        // 5000 inclusive.
        for (long waited = 0; waited <= within.toMillis(); waited += 100) {
            // An ad in front of the next screen is closed before looking for the intent.
            closeAd();
            // Checked before advancing time, so an activity that has already started returns
            // without idling.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return null;
    }

    static <T extends View> T find(View view, Class<T> type) {
        // Depth first, the view itself before its children, children in order; the first match
        // wins.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void texts(View view, StringBuilder out) {
        // Only shown, nonempty TextViews; buttons and edit fields are TextViews too and are
        // included.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static void print(Activity screen) {
        StringBuilder out = new StringBuilder(screen.getClass().getSimpleName() + ":");
        texts(screen.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    @Test
    public void start() throws Exception {
        WeatherServer weather = startWeather();
        try {
            startProvider();
            Application app = RuntimeEnvironment.getApplication();
            // The package manager's launch intent for the app's own package, that is, its launcher
            // activity.
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity screen = launch(intent);
            print(screen);
            // The assignment sits in the condition, so no further intent is fetched once a Start
            // screen is showing.
            while (!(screen instanceof Start) && (intent = nextScreen(Duration.ofSeconds(10))) != null) {
                screen = launch(intent);
                print(screen);
            }
        } finally {
            weather.stop();
        }
    }
}
