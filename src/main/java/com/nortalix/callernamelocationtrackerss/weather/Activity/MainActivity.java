/*
 * Main menu hub. onCreate fills a ViewPager with one PagerModel per banner drawable and wires four
 * cards to their target screens through open. Every card tap passes through showFullAd, which
 * opens the target either at once or after an interstitial. Two int counters kept in preference
 * files drive this: homellvideoCount spaces out the ads, and adaMaCount rotates which ad unit is
 * loaded. The loading dialog and the ad callbacks decide when the target actually starts.
 */
package com.nortalix.callernamelocationtrackerss.weather.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.nortalix.callernamelocationtrackerss.weather.Caller_Screen.PhotoCallscreen_MainActivity;
import com.nortalix.callernamelocationtrackerss.weather.Constant;
import com.nortalix.callernamelocationtrackerss.weather.R;
import com.nortalix.callernamelocationtrackerss.weather.ViewPager.CustomPagerAdapter;
import com.nortalix.callernamelocationtrackerss.weather.ViewPager.PagerModel;
import com.nortalix.callernamelocationtrackerss.weather.ads.AdManager;
import com.nortalix.callernamelocationtrackerss.weather.ads.AdService;
import com.nortalix.callernamelocationtrackerss.weather.ads.TemplateView;
import com.nortalix.callernamelocationtrackerss.weather.cityFinder;

import java.util.ArrayList;

/**
 * Main menu: a pager of the ten banners (their taps open pages as CustomPagerAdapter says) and four
 * cards that open the app's parts through showFullAd.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Pager page order follows this array, one page per drawable.
     */
    int[] banners = {R.drawable.gamezop33, R.drawable.gamezop88, R.drawable.atme55, R.drawable.atme1010,
            R.drawable.pred22, R.drawable.pred77, R.drawable.quiz11, R.drawable.quiz66,
            R.drawable.play_win44, R.drawable.play_win99};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        TemplateView topAd = findViewById(R.id.my_template1);
        new AdService().nativeBannerAds(this, topAd);
        TemplateView rectAd = findViewById(R.id.my_template);
        new AdService().rect_adservice(this, rectAd);

        ArrayList<PagerModel> pages = new ArrayList<>();
        for (int banner : banners) {
            pages.add(new PagerModel(banner));
        }
        ViewPager pager = findViewById(R.id.viewpager);
        pager.setAdapter(new CustomPagerAdapter(this, pages));

        open(R.id.cv_number_locator, NumberLocator.class);
        open(R.id.cv_location_information, Location_Information.class);
        open(R.id.cv_weather, cityFinder.class);
        open(R.id.cv_caller_screen, PhotoCallscreen_MainActivity.class);
    }

    /**
     * The listener captures target, so each card keeps its own destination.
     */
    private void open(int cardId, Class<?> target) {
        CardView card = findViewById(cardId);
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFullAd(new Intent(MainActivity.this, target));
            }
        });
    }

    // Same preference files as the other hubs: each key is its own file holding one int.
    private void SavePreferences(String key, int value) {
        // commit writes synchronously, so a read later in the same tap already sees the new value.
        getSharedPreferences(key, MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    private int showPreferences(String key) {
        // An unset key reads as 0, which showFullAd treats as "ad due" and nextUnit as the start
        // of the rotation.
        return getSharedPreferences(key, MODE_PRIVATE).getInt(key, 0);
    }

    /**
     * As in the other hubs: while the shared homellvideoCount runs down from adsCounter the target
     * opens at once; at 0 (or above adsCounter) an interstitial (int1/int2/int3 in turn) shows first
     * and the target opens when it is closed or fails to show; a failed load opens the target at once
     * and tries a back_int unit. Offline it only toasts.
     */
    public void showFullAd(Intent i) {
        if (!Constant.isOnline(this)) {
            Toast.makeText(this, "Internet Not Available", Toast.LENGTH_SHORT).show();
            return;
        }
        // AdManager stores the adsCounter setting as text, so it is parsed here.
        int adsCounter = Integer.parseInt(AdManager.AdsshowPreferences(this, "adsCounter"));
        int homellvideoCount = showPreferences("homellvideoCount");
        // A stored value above adsCounter (the setting was lowered) takes the ad branch and is reset.
        if (homellvideoCount != 0 && homellvideoCount <= adsCounter) {
            // With adsCounter 3: the first tap finds 0, shows an ad and stores 3. The next three
            // taps store 2, 1 and 0 and open the target at once. The fifth tap finds 0 again and
            // shows an ad, so one tap in four shows an ad.
            SavePreferences("homellvideoCount", homellvideoCount - 1);
            startActivity(i);
            return;
        }
        // The counter is reset before the ad loads, whatever the load's outcome.
        SavePreferences("homellvideoCount", adsCounter);

        final Dialog startdialog = new Dialog(this);
        startdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        startdialog.setContentView(R.layout.custom_progressdialog);
        startdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        startdialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not cancelable, so the user cannot close the dialog and tap again while the ad loads;
        // only the ad callbacks dismiss it.
        startdialog.setCancelable(false);
        startdialog.show();

        InterstitialAd.load(this, nextUnit("int"), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        startActivity(i);
                        startdialog.dismiss();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Routing a show failure through the dismiss path means the target opens
                        // whether or not the ad appeared.
                        onAdDismissedFullScreenContent();
                    }
                });
                interstitialAd.show(MainActivity.this);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                startActivity(i);
                startdialog.dismiss();
                // nextUnit has already advanced adaMaCount for the first load, so a rotation
                // starting at 0 tries int1 and then back_int2. This ad has no content callback: it
                // shows from this activity once loaded and starts nothing afterwards.
                InterstitialAd.load(MainActivity.this, nextUnit("back_int"), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        interstitialAd.show(MainActivity.this);
                    }
                });
            }
        });
    }

    // The shared adaMaCount rotation 0→1→2→0 picks <prefix>1, 2, 3; any other value keeps the test unit.
    private String nextUnit(String prefix) {
        int adaMaCount = showPreferences("adaMaCount");
        // An out-of-range value is never written back, so every later call keeps returning the
        // fixed unit until the preference is changed elsewhere.
        if (adaMaCount < 0 || adaMaCount > 2) {
            return "ca-app-pub-3940256099942544/1033173712";
        }
        SavePreferences("adaMaCount", (adaMaCount + 1) % 3);
        // The unit id is read from AdManager's settings under keys such as int1 or back_int3.
        return AdManager.AdsshowPreferences(this, prefix + (adaMaCount + 1));
    }
}
