/*
 * Shows a menu of four cards that each open another screen, with native ads in a top slot and a
 * rectangle slot, and sends every card tap through showFullAd. showFullAd keeps two counters in
 * SharedPreferences across launches: homellvideoCount spaces interstitials by the adsCounter
 * setting, and adaMaCount rotates between three ad unit settings read through AdManager. When an
 * interstitial is due, a non-cancelable progress dialog stays up while it loads, and the target
 * screen opens only after the ad closes, fails to show or fails to load. Both the back icon and
 * the system back key start MainActivity. While offline, taps show a toast and open nothing.
 */
package com.nortalix.callernamelocationtrackerss.weather.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

public class NumberLocator extends AppCompatActivity {

    /**
     * Holds the most recently loaded interstitial; the first-load callback clears it once the ad
     * is on screen so it is not shown a second time.
     */
    private InterstitialAd goInterstitialAd;
    /**
     * Static, so one request object is shared by every instance; showFullAd rebuilds it on each
     * online call before any load uses it.
     */
    static AdRequest adRequest;

    /**
     * In-memory copies of the two persisted counters; showFullAd reloads both from
     * SharedPreferences before using them, so these fields are not the source of truth between
     * calls.
     */
    int homellvideoCount=0,adaMaCount=0;
    CardView numberlocator,stdcode,isdcode,currentlocation;
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_locator);

        numberlocator=findViewById(R.id.btn_numlocator);
        stdcode=findViewById(R.id.btn_stdcode);
        isdcode=findViewById(R.id.btn_isdcode);
        currentlocation=findViewById(R.id.btn_location);

        //for top native ads
        TemplateView topAd = findViewById(R.id.my_template1);
        // Two separate AdService instances fill the two TemplateView slots, one through
        // nativeBannerAds and one through rect_adservice.
        AdService adService_Top = new AdService();
        adService_Top.nativeBannerAds(NumberLocator.this, topAd);

        //for native rectang ads
        TemplateView adView_rect = findViewById(R.id.my_template);
        AdService adservice_rect =new AdService();
        adservice_rect.rect_adservice(this,adView_rect);

        back=findViewById(R.id.back);
        // The icon starts MainActivity without calling finish, so this screen is not closed by it.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(NumberLocator.this,MainActivity.class);
                startActivity(i);
            }
        });

        // Each of the four cards builds its Intent and hands it to showFullAd, which decides
        // whether an interstitial comes first; no card starts its screen directly.
        numberlocator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(NumberLocator.this,Live_Map_Location.class);
                showFullAd(i);
            }
        });

        stdcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(NumberLocator.this,StdCode.class);
                showFullAd(i);
            }
        });

        isdcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(NumberLocator.this,ISDCode.class);
                showFullAd(i);
            }
        });

        currentlocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(NumberLocator.this,Cureent_Location.class);
                showFullAd(i);
            }
        });
    }

    /**
     * super.onBackPressed is not called, so the back key does not finish this screen; it opens
     * MainActivity in the same way the back icon does.
     */
    @Override
    public void onBackPressed() {
        Intent back=new Intent(NumberLocator.this,MainActivity.class);
        startActivity(back);
    }

    /**
     * Each key gets its own private preferences file named after the key, holding one int under
     * that same key; commit writes synchronously on the calling thread and its boolean result is
     * ignored.
     */
    private void SavePreferences(String key, int value)
    {
        SharedPreferences sharedPreferences = getSharedPreferences(key, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Reads from the per-key file written by SavePreferences; an unset key reads as 0, which
     * showFullAd treats as an ad being due for homellvideoCount and as the start of the rotation
     * for adaMaCount.
     */
    private int showPreferences(String key)
    {
        SharedPreferences sharedPreferences = getSharedPreferences(key, MODE_PRIVATE);
        return sharedPreferences.getInt(key, 0);
    }

    /**
     * With no active network getActiveNetworkInfo gives null and this returns false; a network
     * that is still connecting already counts as online.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    // Opens the target directly while the click counter runs down; when it reaches zero,
    // an interstitial from the next ad unit in rotation is shown first.
    public void showFullAd(Intent i)
    {
        if (isOnline()) {
            adRequest = new AdRequest.Builder().build();

            homellvideoCount = showPreferences("homellvideoCount");
            String ad = AdManager.AdsshowPreferences(this, "adsCounter");
            // adsCounter must hold a decimal integer string, since Integer.parseInt throws
            // NumberFormatException on anything else.
            int count1 = Integer.parseInt(ad);

            // With adsCounter "3": a stored 0 shows an ad and resets the counter to 3. The next
            // three clicks go 3→2→1→0 without an ad, and the fifth click shows one again. That is
            // one ad per count1 + 1 clicks, and count1 of 0 means an ad on every click. A stored
            // value above count1 (the setting was lowered) takes the ad branch and is reset.
            if (homellvideoCount <= count1 && homellvideoCount != 0) {
                homellvideoCount = homellvideoCount - 1;
                SavePreferences("homellvideoCount",homellvideoCount);

                startActivity(i);
            }
            else
            {
                // The reset to count1 happens before the load starts, so a load that later fails
                // still counts as this cycle's ad and the next count1 clicks pass without one.
                homellvideoCount = count1;
                SavePreferences("homellvideoCount",count1);

                // The dialog is created here but configured and shown only after the load has been
                // started; the callbacks capture it and dismiss it when the flow ends.
                final Dialog startdialog = new Dialog(this);
                startdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // Rotation of ad unit settings: a stored 0 reads int1 and stores 1, a stored 1
                // reads int2 and stores 2, and a stored 2 reads int3 and stores 0, so three ads in
                // a row use int1, int2 and int3 in turn.
                adaMaCount = showPreferences("adaMaCount");
                String back_int;
                if (adaMaCount==0) {
                    adaMaCount = 1;
                    SavePreferences("adaMaCount",adaMaCount);
                    back_int = AdManager.AdsshowPreferences(this, "int1");
                }else if (adaMaCount==1) {
                    adaMaCount = 2;
                    SavePreferences("adaMaCount",adaMaCount);
                    back_int = AdManager.AdsshowPreferences(this, "int2");
                }else if(adaMaCount==2) {
                    adaMaCount = 0;
                    SavePreferences("adaMaCount",adaMaCount);
                    back_int = AdManager.AdsshowPreferences(this, "int3");
                }else{
                    // Reached only for a stored value outside 0 to 2; the value is not rewritten
                    // here, so later ads keep taking this branch.
                    back_int = "ca-app-pub-3940256099942544/1033173712";
                }

                // The load reports back later on a callback; until then only the progress dialog
                // is visible and the target has not been started.
                InterstitialAd.load(NumberLocator.this, back_int, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        goInterstitialAd = interstitialAd;
                        if (goInterstitialAd != null) {
                            goInterstitialAd.show(NumberLocator.this);
                        }

                        // The target opens only after the ad is closed or fails to show, and the
                        // dialog goes away at the same moment.
                        goInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                startActivity(i);
                                if (startdialog.isShowing())
                                    startdialog.dismiss();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                // A show failure goes down the dismiss path, so the target still
                                // opens and the dialog still closes.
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
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // On a load failure the target opens at once, then a second rotation step
                        // picks a backup unit from the back_int keys. Because adaMaCount already
                        // advanced before the first load, a failure moves it two steps: a stored 0
                        // loads int1, fails, then reads back_int2 and leaves 2 stored.
                        startActivity(i);
                        adaMaCount = showPreferences("adaMaCount");
                        String back_int;
                        if (adaMaCount==0) {
                            adaMaCount = 1;
                            SavePreferences("adaMaCount",adaMaCount);
                            back_int = AdManager.AdsshowPreferences(NumberLocator.this, "back_int1");
                        }else if (adaMaCount==1) {
                            adaMaCount = 2;
                            SavePreferences("adaMaCount",adaMaCount);
                            back_int = AdManager.AdsshowPreferences(NumberLocator.this, "back_int2");
                        }else if(adaMaCount==2) {
                            adaMaCount = 0;
                            SavePreferences("adaMaCount",adaMaCount);
                            back_int = AdManager.AdsshowPreferences(NumberLocator.this, "back_int3");
                        }else{
                            back_int = "ca-app-pub-3940256099942544/1033173712";
                        }

                        // This backup ad is shown over the already started target as soon as it
                        // loads, with no full-screen callback attached; if it fails to load,
                        // nothing further happens.
                        InterstitialAd.load(NumberLocator.this, back_int, adRequest, new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                goInterstitialAd = interstitialAd;
                                if (goInterstitialAd != null) {
                                    goInterstitialAd.show(NumberLocator.this);
                                }
                            }
                        });
                        // The dialog closes right after the target starts, without waiting for the
                        // backup load.
                        if (startdialog.isShowing())
                            startdialog.dismiss();
                    }
                });

                // The load above reports back later on a callback, so this can only show an ad
                // left in goInterstitialAd by an earlier load.
                if (goInterstitialAd != null) {
                    goInterstitialAd.show(this);
                }


                // requestWindowFeature has to come before setContentView or the platform throws;
                // the non-cancelable settings stop back presses and outside taps from closing the
                // dialog, so only the ad callbacks close it.
                startdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                startdialog.setContentView(R.layout.custom_progressdialog);
                startdialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                startdialog.setCancelable(false);
                startdialog.setCanceledOnTouchOutside(false);
                startdialog.show();
            }
        } else {
            // While offline nothing opens and neither counter changes.
            Toast.makeText(this, "Internet Not Available", Toast.LENGTH_SHORT).show();
        }
    }
}
