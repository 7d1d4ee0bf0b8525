package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdListener: told when an AdLoader's ad fails to load. */
public abstract class AdListener {
    /**
     * The real class also has onAdLoaded, onAdClicked and other callbacks.
     */
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
