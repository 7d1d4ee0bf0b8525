/*
 * Shows the splash layout, starts Mobile Ads initialization, then leaves for Start by one of two
 * paths chosen by the startAdsFlag setting read through AdManager. With the value "1" it loads an
 * app open ad and opens Start when that ad closes or fails to load or show. With any other value
 * it waits 3000 ms on a Handler. Both paths finish the splash after starting Start.
 */
package com.nortalix.callernamelocationtrackerss.weather.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.nortalix.callernamelocationtrackerss.weather.R;
import com.nortalix.callernamelocationtrackerss.weather.ads.AdManager;
import com.nortalix.callernamelocationtrackerss.weather.ads.AppController;

public class Splash_Activity extends AppCompatActivity {
    /**
     * Built during field initialization on the main thread, so it is bound to the main looper and
     * the delayed Runnable runs on the UI thread.
     */
    Handler handler= new Handler();
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    /**
     * Set in onCreate and shared statically, so it stays null until a splash has been created in
     * this process.
     */
    public static volatile Context applicationContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        applicationContext = getApplicationContext();

        // The listener is empty, so nothing waits for initialization to finish and the ad load
        // below starts right away.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        String start_ads = AdManager.AdsshowPreferences(Splash_Activity.this,"startAdsFlag");
        // AdsshowPreferences returns a String, and only an exact "1" chooses the ad path.
        if(start_ads.equals("1"))
        {
            OpenAppAds();
        }else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent =new Intent(Splash_Activity.this,Start.class);
                    startActivity(intent);
                    finish();
                }
            },3000);
        }

    }

    private void OpenAppAds() {
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // isShowingAd is true only between show and dismiss; a show failure leaves
                        // it unchanged because it was never set to true.
                        AppController.isShowingAd = false;
                        IntentActivy();
                    }
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        IntentActivy();
                    }
                    @Override
                    public void onAdShowedFullScreenContent() {
                        AppController.isShowingAd = true;
                    }
                });
                // The ad is shown over the splash as soon as it loads; Start opens from the
                // callbacks above, not here.
                appOpenAd.show(Splash_Activity.this);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                IntentActivy();
            }
        };
        AdRequest request_open_ads = new AdRequest.Builder().build();
        // The app open ad unit is a fixed string here, not read through AdManager like the
        // interstitial units.
        AppOpenAd.load(this,"ca-app-pub-3940256099942544/3419835294",request_open_ads,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,loadCallback);
    }

    /**
     * Leaving within the 3000 ms wait drops the pending start of Start.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Used when the ad closes or fails. It opens Start and finishes the splash so back cannot
     * return to it.
     */
    private void IntentActivy(){
        Intent i =new Intent(Splash_Activity.this,Start.class);
        startActivity(i);
        finish();
    }
}
