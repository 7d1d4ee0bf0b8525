package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import adstub.FullScreenAd;
import adstub.TestAds;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd: a unit id ca-app-pub-<digits>/<digits> loads (on
 * the main looper), anything else fails; show puts up the "Test ad" dialog.
 */
public class InterstitialAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request,
                            final InterstitialAdLoadCallback loadCallback) {
        // The context and request are ignored; only the unit id's shape decides.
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
}
