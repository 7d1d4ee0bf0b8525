package com.google.android.gms.ads.appopen;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import adstub.FullScreenAd;
import adstub.TestAds;

/**
 * Stand-in for Google Mobile Ads' AppOpenAd: a unit id ca-app-pub-<digits>/<digits> loads (on the
 * main looper), anything else fails; show puts up the "Test ad" dialog.
 */
public class AppOpenAd extends FullScreenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            final AppOpenAdLoadCallback loadCallback) {
        // The context, request and orientation are ignored; only the unit id's shape decides.
        TestAds.load(adUnitId, TestAds.GOOGLE, new TestAds.Result() {
            @Override
            public void loaded() {
                loadCallback.onAdLoaded(new AppOpenAd());
            }

            @Override
            public void failed(String why) {
                loadCallback.onAdFailedToLoad(new LoadAdError(why));
            }
        });
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd appOpenAd) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}
