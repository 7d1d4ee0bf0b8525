/*
 * Checks ad and network code outside any screen: AdManager's per-day click counters in Firebase,
 * its isOnline check, AppController's tagged request queue and NetworkChangeReceiver's callback.
 * The application, idle and offline come from HubCase. Database values are read back through a
 * one-shot listener run by the main looper, so each write is idled before it is read.
 */
package com.nortalix.callernamelocationtrackerss.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.nortalix.callernamelocationtrackerss.weather.Services.NetworkChangeReceiver;
import com.nortalix.callernamelocationtrackerss.weather.ads.AdManager;
import com.nortalix.callernamelocationtrackerss.weather.ads.AppController;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** AdManager's counters and isOnline (24), AppController's request queue (25), NetworkChangeReceiver (27). */
public class PublicCallsTest extends HubCase {

    /**
     * The single-value listener runs during idle, and the one-element array carries the value out
     * of the anonymous class; with no callback, or on cancel, the result is the string "null".
     */
    private static String value(String path) {
        final Object[] out = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                out[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return String.valueOf(out[0]);
    }

    @Test
    public void clickCountersCountPerDay() {
        idle();
        // Day-month-year in the US locale, the form the counter paths are expected to use; a run
        // crossing midnight would read another day.
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(Calendar.getInstance().getTime());
        // The second pass must read 2, so each call adds one to the day's count rather than
        // setting it.
        for (int n = 1; n <= 2; n++) {
            AdManager.storeIntClickCount("Start");
            AdManager.loadedAdCount("Start");
            idle();
            assertEquals(String.valueOf(n), value("ClickCount/" + today + "/Start"));
            assertEquals(String.valueOf(n), value("LoadedClickCount/" + today + "/Start"));
        }
    }

    @Test
    public void isOnlineFollowsTheNetwork() {
        AdManager ads = new AdManager(app);
        assertTrue(ads.isOnline());
        offline();
        assertFalse(ads.isOnline());
    }

    @Test
    public void cancelPendingRequestsCancelsOnlyThatTag() {
        AppController controller = (AppController) app;
        // Two requests under different tags: cancelling one tag must leave the other untouched.
        Request<String> mine = new StringRequest("http://localhost:9/a", null, null);
        Request<String> other = new StringRequest("http://localhost:9/b", null, null);
        controller.addToRequestQueue(mine, "mine");
        controller.addToRequestQueue(other, "other");
        controller.cancelPendingRequests("mine");
        assertTrue(mine.isCanceled());
        assertFalse(other.isCanceled());
        // Cancels the remaining tag so no request is left pending.
        controller.cancelPendingRequests("other");
    }

    @Test
    public void networkReceiverTellsItsListenerOnlyWhenOnline() {
        final int[] told = new int[1];
        // mListener is static, so this listener stays in place for later tests in the same JVM.
        NetworkChangeReceiver.mListener = new NetworkChangeReceiver.OnNetworkReadyListener() {
            @Override
            public void onNetworkDataReady() {
                told[0]++;
            }
        };
        app.registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // One broadcast while online gives one call; after offline() a second broadcast must not
        // add another.
        assertEquals(1, told[0]);
        offline();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(1, told[0]);
    }
}
