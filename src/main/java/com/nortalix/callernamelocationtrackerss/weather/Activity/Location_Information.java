/*
 * A menu screen whose cards each open a location-related screen, placing an interstitial ad in
 * front of some of those visits and filling two native ad templates on creation. Every card click
 * goes through showFullAd. It checks connectivity, then reads a stored countdown and the
 * configured interval to decide between navigating at once and loading an ad. On the ad path, a
 * non-cancelable progress dialog covers the screen while an ad unit is loaded, chosen by a
 * rotation index stored in SharedPreferences. The target screen opens when the ad is dismissed,
 * fails to show or fails to load.
 */
package com.nortalix.callernamelocationtrackerss.weather.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.nortalix.callernamelocationtrackerss.weather.R;
import com.nortalix.callernamelocationtrackerss.weather.ads.AdManager;
import com.nortalix.callernamelocationtrackerss.weather.ads.AdService;
import com.nortalix.callernamelocationtrackerss.weather.ads.TemplateView;

public class Location_Information extends AppCompatActivity {
    CardView livelocation,weather,comapssmap, findaddress;
    /**
     * Holds the interstitial between its load callback and its display; it is cleared once the ad
     * reports it was shown.
     */
    private InterstitialAd goInterstitialAd;
    /**
     * In-memory copies of the persisted countdown and ad-unit rotation index, reloaded from
     * preferences on each use.
     */
    int homellvideoCount=0, adaMaCount=0;
    /**
     * Rebuilt on every online call to showFullAd and reused by the backup load in the failure
     * callback.
     */
    static AdRequest adRequest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location__information);
        livelocation=findViewById(R.id.btn_live_location);
        comapssmap=findViewById(R.id.btn_compassmap);
        findaddress=findViewById(R.id.btn_findaddress);

        // Both templates are handed to AdService helpers with this activity, before any click
        // handling is set up.
        TemplateView templateView =findViewById(R.id.my_template1);

        new AdService().nativeBannerAds(this,templateView);

        TemplateView templateView2 =findViewById(R.id.my_template);

        new AdService().rect_adservice(this,templateView2);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts MainActivity without finishing this activity.
                Intent intent = new Intent(Location_Information.this, MainActivity.class);
                startActivity(intent);
            }
        });


        // Each card builds its target intent and hands it to showFullAd, which decides whether an
        // ad plays before navigation.
        livelocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(Location_Information.this, Live_Location.class);
                showFullAd(intent);

            }
        });
        comapssmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Location_Information.this, Compassmap.class);
                showFullAd(intent);


            }
        });
        findaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(Location_Information.this, Live_Map_Location.class);
                showFullAd(intent);


            }
        });



    }

    /**
     * super is not called, so back never finishes this screen; it launches MainActivity instead.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(Location_Information.this, MainActivity.class));
    }

    /**
     * Each key gets its own preferences file named after the key. commit writes synchronously, so
     * a following showPreferences call sees the new value.
     */
    private void SavePreferences(String key, int value) {
        SharedPreferences sharedPreferences = getSharedPreferences(key, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Returns 0 when the key was never saved. On first run that sends showFullAd down the ad
     * branch and the rotation to its first unit.
     */
    private int showPreferences(String key) {
        SharedPreferences sharedPrefs = getSharedPreferences(key, MODE_PRIVATE);
        return sharedPrefs.getInt(key, 0);
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, and a network that is still
     * connecting counts as online.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Offline, no navigation happens at all; only the toast is shown.
     */
    public void showFullAd(Intent intent) {

        if (isOnline()) {


            adRequest = new AdRequest.Builder().build();
            homellvideoCount = showPreferences("homellvideoCount");
            // The interval is stored as a string, so a non-numeric value makes Integer.parseInt
            // throw NumberFormatException.
            int adsCounter = Integer.parseInt(AdManager.AdsshowPreferences(Location_Information.this, "adsCounter"));
            // With adsCounter 3, the stored count goes 0 (ad, reset to 3), then 3, 2 and 1 (no ad,
            // decrement), then 0 (ad again), so every fourth click shows an ad. A stored count above
            // adsCounter (the setting was lowered) takes the ad branch and is reset.
            if (homellvideoCount <= adsCounter && homellvideoCount != 0) {
                // No-ad path: count down one step and navigate straight away.
                homellvideoCount--;
                SavePreferences("homellvideoCount", homellvideoCount);
                startActivity(intent);
            } else {
                // Resetting the countdown before loading means the next adsCounter clicks skip the
                // ad, whether or not this ad loads.
                homellvideoCount = adsCounter;
                SavePreferences("homellvideoCount", homellvideoCount);

                // The dialog is created here but configured and shown only after the load starts.
                // The load callbacks close it once they finish.
                final Dialog startdialog = new Dialog(Location_Information.this);
                startdialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                adaMaCount = showPreferences("adaMaCount");

                // Rotate through the three configured interstitial ad units
                String adsurl = "ca-app-pub-3940256099942544/1033173712";
                // Stored index 0 picks int1 and stores 1, index 1 picks int2 and stores 2, and
                // index 2 picks int3 and stores 0. Any other value keeps the default unit and
                // leaves the index unchanged.
                if (adaMaCount == 0) {
                    adaMaCount = 1;
                    SavePreferences("adaMaCount", adaMaCount);
                    adsurl = AdManager.AdsshowPreferences(Location_Information.this, "int1");
                } else if (adaMaCount == 1) {
                    adaMaCount = 2;
                    SavePreferences("adaMaCount", adaMaCount);
                    adsurl = AdManager.AdsshowPreferences(Location_Information.this, "int2");
                } else if (adaMaCount == 2) {
                    adaMaCount = 0;
                    SavePreferences("adaMaCount", adaMaCount);
                    adsurl = AdManager.AdsshowPreferences(Location_Information.this, "int3");
                }

                // The load is asynchronous; the callbacks run later, after the dialog below has
                // been shown.
                InterstitialAd.load(Location_Information.this, adsurl, adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                // The goInterstitialAd reference will be null until
                                // an ad is loaded.
                                goInterstitialAd = interstitialAd;

                                // The ad is displayed as soon as it arrives, so there is no
                                // separate show step for a loaded ad.
                                if (goInterstitialAd != null) {
                                    goInterstitialAd.show(Location_Information.this);
                                }

                                // The target screen opens only after the ad is closed or fails
                                // to show.
                                goInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show.
                                        onAdDismissedFullScreenContent();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                        // Make sure to set your reference to null so you don't
                                        // show it a second time.
                                        goInterstitialAd = null;
                                        Log.d("TAG", "The ad was shown.");
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        startActivity(intent);
                                        // The dialog may already be gone, so it is closed only if
                                        // still showing.
                                        if (startdialog.isShowing()) {
                                            startdialog.dismiss();
                                        }

                                    }
                                });
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // Open the target screen and try a backup ad unit
                                startActivity(intent);
                                // The backup reads the same index the primary just advanced, so it
                                // moves it once more. For example, with stored 0 the primary used
                                // int1 and stored 1; on failure the backup reads 1, uses back_int2
                                // and stores 2.
                                String back_adsurl = "ca-app-pub-3940256099942544/1033173712";
                                adaMaCount = showPreferences("adaMaCount");
                                if (adaMaCount == 0) {
                                    adaMaCount = 1;
                                    SavePreferences("adaMaCount", adaMaCount);
                                    back_adsurl = AdManager.AdsshowPreferences(Location_Information.this, "back_int1");
                                } else if (adaMaCount == 1) {
                                    adaMaCount = 2;
                                    SavePreferences("adaMaCount", adaMaCount);
                                    back_adsurl = AdManager.AdsshowPreferences(Location_Information.this, "back_int2");
                                } else if (adaMaCount == 2) {
                                    adaMaCount = 0;
                                    SavePreferences("adaMaCount", adaMaCount);
                                    back_adsurl = AdManager.AdsshowPreferences(Location_Information.this, "back_int3");
                                }
                                // Only success is handled for the backup ad, and the target screen
                                // has already been started above.
                                InterstitialAd.load(Location_Information.this, back_adsurl, adRequest, new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(InterstitialAd interstitialAd) {
                                        goInterstitialAd = interstitialAd;
                                        if (goInterstitialAd != null) {
                                            goInterstitialAd.show(Location_Information.this);
                                        }
                                    }
                                });
                                // Closes the progress dialog on the failure path, whether or not
                                // the backup ad loads.
                                if (startdialog.isShowing()) {
                                    startdialog.dismiss();
                                }

                            }
                        });
                // This runs right after the load request and before its callback, so it acts only
                // on an ad still held in the field from an earlier load.
                if (goInterstitialAd != null) {
                    goInterstitialAd.show(Location_Information.this);
                }

                // requestWindowFeature must come before setContentView; the framework throws if a
                // window feature is requested after content is set.
                startdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                startdialog.setContentView(R.layout.custom_progressdialog);
                startdialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                // The user cannot back out or tap away while waiting; only the ad callbacks
                // dismiss this dialog.
                startdialog.setCancelable(false);
                startdialog.setCanceledOnTouchOutside(false);
                startdialog.show();
            }

        } else {
            // Offline clicks neither navigate nor change the stored countdown.
            Toast.makeText(Location_Information.this, "Internet Not Available", Toast.LENGTH_SHORT).show();
        }
    }

}
