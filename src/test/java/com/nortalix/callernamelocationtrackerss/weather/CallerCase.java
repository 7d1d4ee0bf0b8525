/*
 * Base of the caller-screen tests. Before each test it takes the app, resets the static ringing
 * flag and makes AsyncTasks run inline. It also provides looper helpers, permission grants, screen
 * opening and a fake contacts provider. The provider answers from the static ROWS list, which
 * contacts() fills, so a test sets the phone's contacts in one call.
 */
package com.nortalix.callernamelocationtrackerss.weather;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.ImageView;

import com.nortalix.callernamelocationtrackerss.weather.Caller_Screen.PhotoCallscreen_HomeActivity;
import com.nortalix.callernamelocationtrackerss.weather.Utils.Preference;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared setup of the caller-screen tests: a fresh app with the seed's settings, a contacts provider. */
@RunWith(RobolectricTestRunner.class)
public abstract class CallerCase {
    /**
     * Shared by every Contacts instance. Each row is id, name, number and a null photo uri, in the
     * same order as the cursor's four columns.
     */
    static final List<String[]> ROWS = new ArrayList<>();
    protected Application app;
    protected Preference pref;

    @Before
    public void fresh() {
        app = RuntimeEnvironment.getApplication();
        PhotoCallscreen_HomeActivity.call = false;
        // Background tasks run on the calling thread, so their results are in place as soon as the
        // task is started.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Lets the app's startup work finish before the test reads or writes settings.
        idle();
        pref = new Preference(app);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until work on other threads (filters) has come back. */
    static void until(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times with 10 ms sleeps, about five seconds in all, and the final assert
        // fails the test if done never turns true.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    void grantAll() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA);
        // The overlay right is a setting rather than a permission, so it is granted separately.
        ShadowSettings.setCanDrawOverlays(true);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup runs create, start and resume, and the idle afterwards lets anything they posted
        // run.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** The class a started intent names, or null when nothing was started. */
    String next() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static int icon(ImageView view) {
        // The resource id the drawable was built from, so tests compare icons by id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Puts the phone's contacts in place: id, name, number for each. */
    static void contacts(String... rows) {
        ROWS.clear();
        // Reads the arguments three at a time, so a count that is not a multiple of three throws;
        // contacts("1","Bob","555") gives one row.
        for (int i = 0; i < rows.length; i += 3) {
            ROWS.add(new String[]{rows[i], rows[i + 1], rows[i + 2], null});
        }
        // Registering under ContactsContract.AUTHORITY routes both Phone.CONTENT_URI and
        // PhoneLookup queries to this provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    /** Answers the phone rows (Phone.CONTENT_URI) and a number's lookup (PhoneLookup) from ROWS. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // A PhoneLookup uri ends in the number, so a lookup filters rows by it.
            // Phone.CONTENT_URI returns every row, and any other uri gets null.
            boolean lookup = uri.getPathSegments().get(0).equals("phone_lookup");
            if (!lookup && !uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                return null;
            }
            // data1 is the column Phone.NUMBER names. Projection, selection and sort are ignored,
            // so rows always come back in ROWS order.
            MatrixCursor cursor = new MatrixCursor(new String[]{"contact_id", "display_name", "data1", "photo_uri"});
            for (String[] row : ROWS) {
                // The trim lets a lookup for "555 " find the row for 555; a lookup for 777 with no
                // such row gives an empty cursor.
                if (!lookup || row[2].equals(uri.getLastPathSegment().trim())) {
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
