package com.google.android.gms.ads.nativead;

/** Stand-in for Google Mobile Ads' NativeAd: a loaded native ad, with its headline. */
public class NativeAd {
    /**
     * Only a headline; the real ad also has a body, icon, images and destroy.
     */
    private final String headline;

    public NativeAd(String headline) {
        this.headline = headline;
    }

    public String getHeadline() {
        return headline;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
