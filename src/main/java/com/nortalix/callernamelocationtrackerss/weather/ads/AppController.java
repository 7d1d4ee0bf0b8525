/*
 * Sets up the application process: the Google ad SDK, Firebase, the app-open ad manager and
 * DailyService all start in onCreate. A lasting listener on the callerscreen node copies every ad
 * unit id and flag into the per-key string preferences that AdManager.AdsshowPreferences reads,
 * then copies the ad counter as an int under homellvideoCount. It also offers a lazily created
 * Volley queue reached through the static instance, and check() records a density label for the
 * current screen in a static field.
 */
package com.nortalix.callernamelocationtrackerss.weather.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.nortalix.callernamelocationtrackerss.weather.Services.DailyService;

public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();
    /**
     * Set in onCreate, so it is null before the Application starts; volatile makes that write
     * visible to other threads.
     */
    public static volatile Context applicationContext = null;
    private static AppController mInstance;
    private static AppOpenManager appOpenManager;
    public static boolean isShowingAd = false;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    //device size
    public static String size = "";

    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
        mInstance = this;

        // The completion callback is empty, so nothing here waits for the ad SDK to finish setting
        // up.
        MobileAds.initialize(AppController.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        FirebaseApp.initializeApp(this);
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("callerscreen");
        // addValueEventListener stays attached for the life of the process, so every later change
        // under callerscreen rewrites the stored values, not just the first read.
        databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // String.valueOf on a missing child gives the text "null". That text is stored as
                // is for every key except adsCounter, and then AdsshowPreferences returns it
                // instead of the key's default.
                String aRect = String.valueOf(snapshot.child("aRect").getValue());
                String aRect1 = String.valueOf(snapshot.child("aRect1").getValue());
                System.out.println("snapshot++++"+snapshot);
                String back_aRect = String.valueOf(snapshot.child("back_aRect").getValue());
                String back_aRect1 = String.valueOf(snapshot.child("back_aRect1").getValue());
                String startAdsFlag = String.valueOf(snapshot.child("startAdsFlag").getValue());
                String adsCount = String.valueOf(snapshot.child("adsCounter").getValue());
                System.out.println("adsCount" + adsCount);
                String appOpen = String.valueOf(snapshot.child("appOpen").getValue());
                String banner = String.valueOf(snapshot.child("banner").getValue());
                String banner1 = String.valueOf(snapshot.child("banner1").getValue());
                String int1 = String.valueOf(snapshot.child("int1").getValue());
                String int2 = String.valueOf(snapshot.child("int2").getValue());
                String int3 = String.valueOf(snapshot.child("int3").getValue());
                String back_banner = String.valueOf(snapshot.child("back_banner").getValue());
                String back_banner1 = String.valueOf(snapshot.child("back_banner1").getValue());
                String back_int1 = String.valueOf(snapshot.child("back_int1").getValue());
                String back_int2 = String.valueOf(snapshot.child("back_int2").getValue());
                String back_int3 = String.valueOf(snapshot.child("back_int3").getValue());


                AdManager.AdsSavePreferences(AppController.this, "aRect", aRect);
                AdManager.AdsSavePreferences(AppController.this, "aRect1", aRect1);
                AdManager.AdsSavePreferences(AppController.this, "back_aRect", back_aRect);
                AdManager.AdsSavePreferences(AppController.this, "back_aRect1", back_aRect1);
                AdManager.AdsSavePreferences(AppController.this, "startAdsFlag", startAdsFlag);
                // A missing or non-numeric counter keeps the stored one (AdManager's default "0").
                if (adsCount.matches("\\d+"))
                    AdManager.AdsSavePreferences(AppController.this, "adsCounter", adsCount);
                AdManager.AdsSavePreferences(AppController.this, "appOpen", appOpen);

                AdManager.AdsSavePreferences(AppController.this, "banner", banner);
                AdManager.AdsSavePreferences(AppController.this, "banner1", banner1);
                AdManager.AdsSavePreferences(AppController.this, "int1", int1);
                AdManager.AdsSavePreferences(AppController.this, "int2", int2);
                AdManager.AdsSavePreferences(AppController.this, "int3", int3);

                AdManager.AdsSavePreferences(AppController.this, "back_banner", back_banner);
                AdManager.AdsSavePreferences(AppController.this, "back_banner1", back_banner1);
                AdManager.AdsSavePreferences(AppController.this, "back_int1", back_int1);
                AdManager.AdsSavePreferences(AppController.this, "back_int2", back_int2);
                AdManager.AdsSavePreferences(AppController.this, "back_int3", back_int3);
                // Only digits reach this parse, from the check above or the default "0"; for
                // example, a remote value of 3 is stored as int 3 under homellvideoCount. Digits
                // beyond the int range would make parseInt throw.
                int videoCount = Integer.parseInt(AdManager.AdsshowPreferences(AppController.this, "adsCounter"));
                SavePreferences("homellvideoCount", videoCount);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        // The listener fires later, so this runs before any remote values from this launch are
        // saved; onStart is called directly rather than on a lifecycle event.
        appOpenManager = new AppOpenManager(this);
        appOpenManager.onStart();
        startService(new Intent(this, DailyService.class));
        mInstance = this;

    }

    /**
     * Same layout as AdService uses: one int in a preferences file named after the key, written
     * synchronously.
     */
    private void SavePreferences(String key, int value) {
        SharedPreferences sharedPreferences = getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /**
     * Created on first use and reused after that; all add and cancel calls share this one queue.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        getRequestQueue();
        return this.mImageLoader;
    }

    /**
     * An empty or null tag falls back to TAG, so cancelPendingRequests(TAG) also cancels these
     * requests.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    /**
     * Does nothing if no request was ever queued, because the queue is created only on first use.
     */
    public void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    /**
     * Maps the density bucket to a label in size. Any other density, such as xxhdpi, prints XXHDPI
     * but leaves size unchanged, so it keeps "" or the label from an earlier call. The screen size
     * part only prints.
     */
    public static void check(Activity activity){
        //size
        int densityDpi = activity.getResources().getDisplayMetrics().densityDpi;
        switch (densityDpi) {
            case DisplayMetrics.DENSITY_MEDIUM:
                size = "MDPI";
                System.out.println("MDPI");
                break;
            case DisplayMetrics.DENSITY_HIGH:
                size = "HDPI";
                System.out.println("HDPI");
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                size = "XHDPI";
                System.out.println("XHDPI");
                break;
            case DisplayMetrics.DENSITY_LOW:
                size = "LDPI";
                System.out.println("LDPI");
                break;
            default:
                System.out.println("XXHDPI");
                break;
        }

        // Masking screenLayout keeps only the size bits and drops the other flags packed into the
        // same int.
        int screenSize = activity.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;

        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                System.out.println("Large screen");
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                System.out.println("Normal screen");
                break;
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                System.out.println("Small screen");
                break;
            default:
                System.out.println("Screen size is neither large, normal or small");
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

}
