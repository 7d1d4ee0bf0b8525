/*
 * Loads native ads into a TemplateView, alternating between two remotely set unit ids and falling
 * back in stages when a load fails. The native banner slot tries banner or banner1, then
 * back_banner or back_banner1, and at last a Facebook native banner. The rect slot tries aRect or
 * aRect1, then back_aRect or back_aRect1, and stops there. The alternation state is kept in
 * SharedPreferences under adCoutForNative and adCoutForRect, so it lasts across restarts and is
 * shared by every instance; the instance fields only cache the last value read. Unit ids come from
 * AdManager.AdsshowPreferences.
 */
package com.nortalix.callernamelocationtrackerss.weather.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.nortalix.callernamelocationtrackerss.weather.R;

public class AdService extends AppCompatActivity {
    private final String TAG = AdService.class.getSimpleName();
    /**
     * Holds the latest Facebook fallback ad; each fallback replaces it, and the listener drops
     * callbacks for any other ad.
     */
    private NativeBannerAd nativeBannerAd;
    int adCoutForNative = 0, adCoutForRect = 0;
    private LinearLayout linearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Flips the stored counter before loading: 0 saves 1 and uses banner, 1 saves 0 and uses
     * banner1, so calls in a row alternate. Only 0 and 1 are ever written to this key.
     */
    public void nativeBannerAds(Context context, TemplateView nativeBannerAdContainer) {
        String adUnit = null;

        adCoutForNative = showPreferences(context, "adCoutForNative");
        if (adCoutForNative == 0) {
            adCoutForNative = 1;
            SavePreferences(context, "adCoutForNative", adCoutForNative);
            adUnit = AdManager.AdsshowPreferences(context, "banner");
            System.out.println("Banner::" + adUnit);
        } else if (adCoutForNative == 1) {
            adCoutForNative = 0;
            SavePreferences(context, "adCoutForNative", adCoutForNative);
            adUnit = AdManager.AdsshowPreferences(context, "banner1");
            System.out.println("Banner1::" + adUnit);

        }

        AdLoader.Builder builder = new AdLoader.Builder(context, adUnit)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // The container is made visible only when an ad arrives, so until then it
                        // keeps whatever visibility it already had.
                        nativeBannerAdContainer.setVisibility(View.VISIBLE);
                        nativeBannerAdContainer.setNativeAd(nativeAd);
                    }
                });
        AdLoader adLoader = builder.withAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // The fallback reads the counter already flipped above, so a primary on banner
                // falls back to back_banner1 and one on banner1 falls back to back_banner.
                back_nativeBannerAds(context, nativeBannerAdContainer);
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder()
                .build()).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Picks back_banner at counter 0 and back_banner1 at 1 without changing the counter, which the
     * primary step has already flipped.
     */
    public void back_nativeBannerAds(Context context, TemplateView nativeBannerAdContainer) {
        String adUnit = null;

        adCoutForNative = showPreferences(context, "adCoutForNative");
        if (adCoutForNative == 0) {
            adUnit = AdManager.AdsshowPreferences(context, "back_banner");
            System.out.println("back_banner::" + adUnit);
        } else if (adCoutForNative == 1) {
            adUnit = AdManager.AdsshowPreferences(context, "back_banner1");
            System.out.println("back_banner1::" + adUnit);
        }
        AdLoader.Builder builder = new AdLoader.Builder(context, adUnit)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        nativeBannerAdContainer.setVisibility(View.VISIBLE);
                        nativeBannerAdContainer.setNativeAd(nativeAd);
                    }
                });
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Hidden first so an empty slot does not show while the Facebook ad loads;
                // inflateAd makes it visible again on success.
                nativeBannerAdContainer.setVisibility(View.GONE);
                String banner = context.getResources().getString(R.string.nat_banner_facebook);
                // Reassigned before the listener is built, so a late callback from an earlier
                // fallback no longer matches and is dropped.
                nativeBannerAd = new NativeBannerAd(context, banner);
                NativeAdListener nativeAdListener = new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {
                        // Native ad finished downloading all assets
                        Log.e(TAG, "Native ad finished downloading all assets.");
                    }

                    // A Facebook failure only logs, and the container stays hidden.
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Native ad failed to load
                        Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Native ad is loaded and ready to be displayed
                        Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                        // Ignore callbacks for an ad other than the current one
                        if (nativeBannerAd == null || nativeBannerAd != ad) {
                            return;
                        }
                        // Inflate Native Ad into Container
                        inflateAd(nativeBannerAd, nativeBannerAdContainer);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Native ad clicked
                        Log.d(TAG, "Native ad clicked!");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Native ad impression
                        Log.d(TAG, "Native ad impression logged!");
                    }
                };

                // Request an ad
                nativeBannerAd.loadAd(
                        nativeBannerAd.buildLoadAdConfig()
                                .withAdListener(nativeAdListener)
                                .build());
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder()
                .build()).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Uses the TemplateView overload that takes a Facebook NativeBannerAd rather than a Google
     * NativeAd.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd, TemplateView nativeBannerAdContainer) {
        nativeBannerAdContainer.setVisibility(View.VISIBLE);
        nativeBannerAdContainer.setNativeAd(nativeBannerAd);
    }

    /**
     * Same alternation as nativeBannerAds but with its own counter, adCoutForRect: 0 saves 1 and
     * uses aRect, 1 saves 0 and uses aRect1.
     */
    public void rect_adservice(Context activity, TemplateView templateView) {
        String adUnit = null;
        adCoutForRect = showPreferences(activity, "adCoutForRect");
        if (adCoutForRect == 0) {

            adCoutForRect = 1;
            SavePreferences(activity, "adCoutForRect", adCoutForRect);
            adUnit = AdManager.AdsshowPreferences(activity, "aRect");

        } else if (adCoutForRect == 1) {
            adCoutForRect = 0;
            SavePreferences(activity, "adCoutForRect", adCoutForRect);
            adUnit = AdManager.AdsshowPreferences(activity, "aRect1");
        }
        AdLoader.Builder builder = new AdLoader.Builder(activity, adUnit)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        templateView.setVisibility(View.VISIBLE);
                        templateView.setNativeAd(nativeAd);
                    }
                });

        // On failure the fallback reads the flipped counter, so aRect pairs with back_aRect1 and
        // aRect1 pairs with back_aRect.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                //  call back when native load failed
                back_rect_adservice(activity, templateView);
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();


        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Last stage for the rect slot: picks back_aRect at 0 and back_aRect1 at 1 without flipping
     * the counter.
     */
    public void back_rect_adservice(Context context, TemplateView templateView) {
        String adUnit = null;

        adCoutForRect = showPreferences(context, "adCoutForRect");
        if (adCoutForRect == 0) {
            adUnit = AdManager.AdsshowPreferences(context, "back_aRect");
            System.out.println("back_aRect::" + adUnit);
        } else if (adCoutForRect == 1) {
            adUnit = AdManager.AdsshowPreferences(context, "back_aRect1");
            System.out.println("back_aRect1::" + adUnit);
        }
        AdLoader.Builder builder = new AdLoader.Builder(context, adUnit)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        templateView.setVisibility(View.VISIBLE);
                        templateView.setNativeAd(nativeAd);
                    }
                });
        // A failure here ends the chain, and the rect path only ever sets the view to VISIBLE, on
        // a successful load.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

            }
        }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Writes one int to a preferences file named after the key; commit() is synchronous, so the
     * next showPreferences in the chain sees the flip.
     */
    private void SavePreferences(Context context, String key, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Returns 0 when the key was never written, so the first call for each slot uses the primary
     * unit, banner or aRect.
     */
    private int showPreferences(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, 0);
    }
}
