package com.facebook.ads;

import adstub.TestAds;

/**
 * Part of the Facebook Audience Network stand-in: the loading InterstitialAd and NativeBannerAd
 * share. A placement id <digits>_<digits> loads (onAdLoaded on the main looper), anything else
 * calls onError saying why.
 */
public abstract class PlacementAd<L extends AdListener> implements Ad {
    final String placementId;
    L listener;

    PlacementAd(String placementId) {
        this.placementId = placementId;
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config) {
        // Only onAdLoaded or onError ever come; onLoggingImpression, onAdClicked and
        // onMediaDownloaded, which the real SDK sends, never do.
        TestAds.load(placementId, TestAds.FACEBOOK, new TestAds.Result() {
            @Override
            public void loaded() {
                listener.onAdLoaded(PlacementAd.this);
            }

            @Override
            public void failed(String why) {
                listener.onError(PlacementAd.this, new AdError(why));
            }
        });
    }

    public class LoadAdConfig {
        public LoadAdConfig withAdListener(L listener) {
            PlacementAd.this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return this;
        }
    }
}
