package com.facebook.ads;

import android.content.Context;

/** Stand-in for Facebook Audience Network's NativeBannerAd. */
public class NativeBannerAd extends PlacementAd<NativeAdListener> {
    public NativeBannerAd(Context context, String placementId) {
        super(placementId);
    }

    /** "Test ad" and the placement id it loaded from. */
    public String getAdHeadline() {
        // A fixed text, not a headline served with the ad.
        return "Test ad " + placementId;
    }
}
