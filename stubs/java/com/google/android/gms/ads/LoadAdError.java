package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' LoadAdError: why an ad did not load. */
public class LoadAdError extends AdError {
    /**
     * Has no getResponseInfo, unlike the real class.
     */
    public LoadAdError(String message) {
        super(message);
    }
}
