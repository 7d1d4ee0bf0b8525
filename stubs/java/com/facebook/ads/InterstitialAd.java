package com.facebook.ads;

import android.content.Context;

import adstub.TestAds;

/** Stand-in for Facebook Audience Network's InterstitialAd: show puts up the "Test ad" dialog. */
public class InterstitialAd extends PlacementAd<InterstitialAdListener> {
    private final Context context;

    public InterstitialAd(Context context, String placementId) {
        super(placementId);
        this.context = context;
    }

    /**
     * Returns nothing, while the real show returns whether the ad was shown.
     */
    public void show() {
        TestAds.show(context, new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialDisplayed(InterstitialAd.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
    }
}
