package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import adstub.TestAds;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd: a unit id ca-app-pub-<digits>/<digits> loads (on
 * the main looper), anything else fails; show puts up the "Test ad" dialog.
 */
public class InterstitialAd {
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request,
                            final InterstitialAdLoadCallback loadCallback) {
        TestAds.load(adUnitId, TestAds.GOOGLE, new TestAds.Result() {
            @Override
            public void loaded() {
                loadCallback.onAdLoaded(new InterstitialAd());
            }

            @Override
            public void failed(String why) {
                loadCallback.onAdFailedToLoad(new LoadAdError(why));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** The callback is read as the dialog shows and closes, so it may be set after show. */
    public void show(Activity activity) {
        TestAds.show(activity, new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onAdShowedFullScreenContent();
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
