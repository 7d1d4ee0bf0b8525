/*
 * Shows an app-open ad when the whole process comes back to the foreground. Activity callbacks
 * track which activity to show over, and the ProcessLifecycleOwner observer supplies ON_START.
 * Each ON_START either loads an ad, when none is held, or shows the held one. Dismissal clears it
 * and loads the next, so the held ad and the static AppController.isShowingAd together keep one ad
 * on screen at a time.
 */
package com.nortalix.callernamelocationtrackerss.weather.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an app-open ad each time the app comes to the foreground. AppOpenManager_LifecycleAdapter
 * calls onStart on every ON_START of the process.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private final AppController myApplication;
    /**
     * Stays set while its ad is on screen and is cleared only on dismissal; a failed load leaves
     * it null, so the next ON_START tries again.
     */
    private AppOpenAd appOpenAd = null;
    /**
     * The activity last started or resumed, which the ad is shown over; null once that activity is
     * destroyed.
     */
    private Activity currentActivity;

    public AppOpenManager(AppController myApplication) {
        this.myApplication = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Shows the loaded ad over the current activity unless one is already showing; with no ad
     * loaded, it loads one for the next time. Closing an ad loads the next one.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // The first foreground after launch only starts a load, so the first ad appears at the
        // next return, not this one.
        if (appOpenAd == null) {
            fetchAd();
        } else if (!AppController.isShowingAd && currentActivity != null) {
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    appOpenAd = null;
                    AppController.isShowingAd = false;
                    fetchAd();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    AppController.isShowingAd = true;
                }
            });
            appOpenAd.show(currentActivity);
        }
    }

    private void fetchAd() {
        // The unit id is read from the stored settings on every load, so a changed unit takes
        // effect at the next fetch.
        AppOpenAd.load(myApplication, AdManager.AdsshowPreferences(myApplication, "appOpen"),
                new AdRequest.Builder().build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                });
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only a match, so destroying an older activity after a newer one started keeps the
        // newer one as the target.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
