package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import adstub.TestAds;

/**
 * Stand-in for Google Mobile Ads' AdLoader (native ads): a unit id ca-app-pub-<digits>/<digits>
 * loads a NativeAd headed "Test ad", anything else fails; the answer comes on the main looper.
 */
public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * The request and the builder's context are not read; only the unit id's shape decides.
     */
    public void loadAd(AdRequest request) {
        TestAds.load(builder.adUnitId, TestAds.GOOGLE, new TestAds.Result() {
            @Override
            public void loaded() {
                builder.onLoaded.onNativeAdLoaded(new NativeAd("Test ad"));
            }

            @Override
            public void failed(String why) {
                builder.listener.onAdFailedToLoad(new LoadAdError(why));
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener onLoaded;
        private AdListener listener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onLoaded) {
            this.onLoaded = onLoaded;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Options are dropped, so the loaded ad is the same whatever they ask.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
