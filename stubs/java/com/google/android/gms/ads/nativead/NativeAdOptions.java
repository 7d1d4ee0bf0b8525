package com.google.android.gms.ads.nativead;

/** Stand-in for Google Mobile Ads' NativeAdOptions: carries nothing. */
public class NativeAdOptions {
    /**
     * Sets nothing; the real builder takes media and AdChoices options.
     */
    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
