/*
 * Holds the app's ad helpers: it loads and at once shows a Facebook interstitial, checks network
 * connectivity, stores and reads remote ad settings as strings in per-key SharedPreferences, and
 * raises daily counters in Firebase Realtime Database. AdsSavePreferences writes and
 * AdsshowPreferences reads the same store, so a key written by the first comes back from the
 * second, and the second uses a fixed default only until something is written. The two counter
 * methods share one shape: read the whole tree under a root node once, then write the raised value
 * under the date and the page name.
 */
package com.nortalix.callernamelocationtrackerss.weather.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.nortalix.callernamelocationtrackerss.weather.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AdManager {

    /**
     * Replaced on every facebookShowInterstailAds call; the load listener calls show() through
     * this field.
     */
    public InterstitialAd interstitialAd;
    /**
     * Static and reassigned by each counter call; the listeners write through these fields rather
     * than through a local.
     */
    private static DatabaseReference reference, referenceLoaded;
    private static FirebaseDatabase rootNode;
    private final String TAG = AdManager.class.getSimpleName();
    /**
     * Used only by isOnline, which reaches the connectivity service through its application
     * context.
     */
    private Context ctx;
    int adaMaCount = 0;

    public AdManager(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Creates a new interstitial with the unit id from the string resource and starts loading it.
     * Nothing is shown from this method; the ad appears only from onAdLoaded, so a failed load
     * just logs and the user sees nothing.
     */
    public void facebookShowInterstailAds(Context context) {
        interstitialAd = new InterstitialAd(context,context.getResources().getString(R.string.interstitial_facebook));
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            // Showing from the load callback means the ad appears as soon as it is ready, and
            // callers need no separate show step.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };

        // loadAd returns at once; every result arrives later on the listener built above.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

    }

    /**
     * Returns true only when an active network exists and reports both connected and available.
     * With no active network, getActiveNetworkInfo gives null and the method returns false.
     */
    public boolean isOnline() {
        ConnectivityManager conMgr = (ConnectivityManager) ctx.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnected() || !netInfo.isAvailable()) {
            return false;
        } else
            return true;
    }

    /**
     * Each key gets its own preferences file named after the key, holding one string under that
     * same key. commit() writes synchronously, so an AdsshowPreferences call right after sees the
     * new value.
     */
    public static void AdsSavePreferences(Context context, String prefKey, String values) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(prefKey, values);
        editor.commit();
    }

    /**
     * Reads from the file that AdsSavePreferences writes. The default depends on the key and
     * applies only while nothing is stored: adsCounter defaults to "0", startAdsFlag to "1", and
     * the rest to fixed unit id strings. Key matching is exact and case-sensitive.
     */
    public static String AdsshowPreferences(Context context, String prefKey) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefKey, Context.MODE_PRIVATE);
        if (prefKey.equals("aRect"))
            return sharedPreferences.getString(prefKey, "YOUR_NATIVE_AD_UNIT_ID_4");
        if (prefKey.equals("aRect1"))
            return sharedPreferences.getString(prefKey, "YOUR_NATIVE_AD_UNIT_ID_5");
        if (prefKey.equals("back_aRect"))
            return sharedPreferences.getString(prefKey, "YOUR_NATIVE_AD_UNIT_ID_6");
        if (prefKey.equals("back_aRect1"))
            return sharedPreferences.getString(prefKey, "YOUR_NATIVE_AD_UNIT_ID_7");
        if (prefKey.equals("adsCounter"))
            return sharedPreferences.getString(prefKey, "0");
        if (prefKey.equals("startAdsFlag"))
            return sharedPreferences.getString(prefKey, "1");
        if (prefKey.equals("appOpen"))
            return sharedPreferences.getString(prefKey, "YOUR_APP_OPEN_AD_UNIT_ID_4");
        if (prefKey.equals("banner"))
            return sharedPreferences.getString(prefKey, "YOUR_NATIVE_AD_UNIT_ID_8");
        if (prefKey.equals("banner1"))
            return sharedPreferences.getString(prefKey, "YOUR_NATIVE_AD_UNIT_ID_9");
        if (prefKey.equals("back_banner"))
            return sharedPreferences.getString(prefKey, "YOUR_NATIVE_AD_UNIT_ID_10");
        if (prefKey.equals("back_banner1"))
            return sharedPreferences.getString(prefKey, "YOUR_NATIVE_AD_UNIT_ID_11");
        if (prefKey.equals("int1"))
            return sharedPreferences.getString(prefKey, "YOUR_INTERSTITIAL_AD_UNIT_ID_4");
        if (prefKey.equals("int2"))
            return sharedPreferences.getString(prefKey, "YOUR_INTERSTITIAL_AD_UNIT_ID_5");
        if (prefKey.equals("int3"))
            return sharedPreferences.getString(prefKey, "YOUR_INTERSTITIAL_AD_UNIT_ID_6");
        if (prefKey.equals("back_int1"))
            return sharedPreferences.getString(prefKey, "YOUR_INTERSTITIAL_AD_UNIT_ID_7");
        if (prefKey.equals("back_int2"))
            return sharedPreferences.getString(prefKey, "YOUR_INTERSTITIAL_AD_UNIT_ID_8");
        if (prefKey.equals("back_int3"))
            return sharedPreferences.getString(prefKey, "YOUR_INTERSTITIAL_AD_UNIT_ID_9");

        // Any key not listed above returns null, even if a value was saved under it.
        return null;
    }
    /**
     * Counts a click for pageName under ClickCount, then the date as dd-MM-yyyy, then pageName.
     * The date comes from the device's default time zone and is formatted with Locale.US. The
     * whole ClickCount node is read once, then the stored count plus one is written, so 4 becomes
     * 5, and a missing node is set to 1.
     */
    public static void storeIntClickCount(String pageName) {
        Date myDate = Calendar.getInstance().getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String date = formatter.format(myDate);
        reference = FirebaseDatabase.getInstance().getReference("ClickCount");
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                if (snapshot.child(date).child(pageName).exists()) {
                    // The stored number is turned into text and parsed back. A stored value that
                    // is not integer text makes parseInt throw inside this callback.
                    String data = String.valueOf(snapshot.child(date).child(pageName).getValue());
                    int clickCount = Integer.parseInt(data);
                    int intClickCount = clickCount + 1;
                    // Written through the static field, which a later call may have replaced;
                    // every call sets it to the same ClickCount path.
                    reference.child(date).child(pageName).setValue(intClickCount);

                } else {
                    reference.child(date).child(pageName).setValue(1);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }
    /**
     * Same read-then-raise flow as storeIntClickCount, but under LoadedClickCount, and a cancelled
     * read is printed instead of ignored.
     */
    public static void loadedAdCount(String pageName) {
        Date myDate = Calendar.getInstance().getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String formatDate = formatter.format(myDate);
        referenceLoaded = FirebaseDatabase.getInstance().getReference("LoadedClickCount");
        referenceLoaded.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                System.out.println("---------------------onCancelled" + error);
            }

            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                if (snapshot.child(formatDate).child(pageName).exists()) {
                    String data = String.valueOf(snapshot.child(formatDate).child(pageName).getValue());
                    int clickCount = Integer.parseInt(data);
                    int intClickCount = clickCount + 1;
                    referenceLoaded.child(formatDate).child(pageName).setValue(intClickCount);

                } else {
                    referenceLoaded.child(formatDate).child(pageName).setValue(1);
                }
            }
        });

    }


}
