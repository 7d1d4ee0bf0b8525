/*
 * Serves as the home menu: a start card that leads to MainActivity, five cards that open fixed web
 * pages in a custom tab, and a rate card that opens this app's store listing. The start card and
 * the back key go through showFullAd. showFullAd reads and writes the per-key SharedPreferences
 * counters homellvideoCount and adaMaCount under the same keys NumberLocator uses, so clicks on
 * either screen advance one shared ad pacing and one shared rotation. Back leads to Thank_You, so
 * leaving may show an interstitial first. The web cards and the rate card bypass the ad flow.
 */
package com.nortalix.callernamelocationtrackerss.weather.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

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

public class Start extends AppCompatActivity{

     /**
      * Holds the latest loaded interstitial; it is cleared once the first-load ad reports that it
      * is on screen.
      */
     private InterstitialAd goInterstitialAd;
     /**
      * Static and shared by all instances of this activity; it is rebuilt at the start of each
      * online showFullAd call.
      */
     static AdRequest adRequest;

     /**
      * Working copies of the persisted counters, reloaded from SharedPreferences on every
      * showFullAd call before use.
      */
     int homellvideoCount=0,adaMaCount=0;
     CardView start,playgame,playandwin,predicateandwin,playquiz,playonlinegame,rateus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        //for top native ads
        TemplateView topAd = findViewById(R.id.my_template1);
        // Separate AdService instances fill the top slot and the rectangle slot.
        AdService adService_Top = new AdService();
        adService_Top.nativeBannerAds(Start.this, topAd);

        //for native rectang ads
        TemplateView adView_rect = findViewById(R.id.my_template);
        AdService adservice_rect =new AdService();
        adservice_rect.rect_adservice(this,adView_rect);

        start=findViewById(R.id.cv_start);
        playgame=findViewById(R.id.cv_play_game);
        playandwin=findViewById(R.id.cv_play_and_win);
        predicateandwin=findViewById(R.id.cv_predicate_and_win);
        playquiz=findViewById(R.id.cv_play_quiz);
        playonlinegame=findViewById(R.id.cv_play_online_game);
        rateus=findViewById(R.id.cv_rate_us);

        // Only this card goes through showFullAd; the cards below open outside the ad flow.
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(Start.this,MainActivity.class);
                showFullAd(i);
            }
        });
        playgame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each web card builds a fresh custom tab with the purple_500 toolbar and pins its
                // intent to one browser package, so the page opens in that browser's tab. The five
                // handlers differ only in the URL.
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(Start.this,R.color.purple_500));
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.launchUrl(Start.this, Uri.parse("https://www.gamezop.com/?id=YOUR_GAMEZOP_ID"));
            }
        });
        playandwin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(Start.this,R.color.purple_500));
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.launchUrl(Start.this, Uri.parse("https://460.win.qureka.com/"));
            }
        });
        predicateandwin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(Start.this,R.color.purple_500));
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.launchUrl(Start.this, Uri.parse("https://460.win.predchamp.com/"));
            }
        });
        playquiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(Start.this,R.color.purple_500));
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.launchUrl(Start.this, Uri.parse("https://quizzop.com/?id=YOUR_QUIZZOP_ID"));
            }
        });
        playonlinegame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(Start.this,R.color.purple_500));
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.launchUrl(Start.this, Uri.parse("https://www.atmegame.com/?utm_source=Cash-CounterS&utm_medium=Cash-Counter"));
            }
        });
        rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market scheme is tried first; when no app handles it, startActivity throws
                // ActivityNotFoundException and the web listing is opened instead.
                final Uri uri = Uri.parse("market://details?id=" + getPackageName());
                final Intent i = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store screen out of the history once the user leaves it,
                // and NEW_DOCUMENT together with MULTIPLE_TASK opens it as a separate task.
                i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                // The toast appears on both paths, right after the store is launched and before
                // any rating could be made.
                Toast.makeText(Start.this,"Thank You for Rate Us",Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Back never finishes this screen directly: it sends Thank_You through showFullAd, so while
     * offline it only shows the toast and the user stays here.
     */
    @Override
    public void onBackPressed() {

        Intent intent =new Intent(Start.this, Thank_You.class);
        showFullAd(intent);

    }

    /**
     * One private preferences file per key, named after the key; since getSharedPreferences is
     * app-wide, NumberLocator reads and writes the same files.
     */
    private void SavePreferences(String key, int value)
    {
        SharedPreferences sharedPreferences = getSharedPreferences(key, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * An unset key gives 0, which counts as an ad being due and as the first step of the rotation.
     */
    private int showPreferences(String key)
    {
        SharedPreferences sharedPreferences = getSharedPreferences(key, MODE_PRIVATE);
        return sharedPreferences.getInt(key, 0);
    }

    /**
     * Returns false when there is no active network; a connecting network already counts as
     * online.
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
            // parseInt throws NumberFormatException unless the adsCounter setting is a decimal
            // integer string.
            int count1 = Integer.parseInt(ad);

            // With adsCounter "2": a stored 0 shows an ad and resets the counter to 2. The next
            // two clicks go 2→1→0 without an ad, and the fourth click shows one. That is one ad
            // per count1 + 1 clicks. A stored value above count1 (the setting was lowered) takes
            // the ad branch too and resets the counter.
            if (homellvideoCount <= count1 && homellvideoCount != 0) {
                homellvideoCount = homellvideoCount - 1;
                SavePreferences("homellvideoCount",homellvideoCount);

                startActivity(i);
            }
            else
            {
                // The counter is reset before the load begins, so this ad cycle counts even if the
                // load fails.
                homellvideoCount = count1;
                SavePreferences("homellvideoCount",count1);

                // Created now, but given its layout and shown only after the load has been
                // started; both load callbacks close it.
                final Dialog startdialog = new Dialog(this);
                startdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // Same three-step cycle as in NumberLocator, and because the key is shared the
                // rotation continues where the last ad on either screen left it: a stored 1 reads
                // int2 and stores 2.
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
                    // Reached only for a stored value outside 0 to 2, which this code never
                    // writes; the value is left as is, so later ads keep using this string.
                    back_int = "ca-app-pub-3940256099942544/1033173712";
                }

                // The result arrives later on a callback, so the progress dialog is the only thing
                // visible until then.
                InterstitialAd.load(Start.this, back_int, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        goInterstitialAd = interstitialAd;
                        if (goInterstitialAd != null) {
                            goInterstitialAd.show(Start.this);
                        }

                        // The target opens only after the ad is closed or fails to show, and the
                        // dialog is dismissed then.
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
                                // A show failure is handled like a dismissal: the target starts
                                // and the dialog closes.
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
                        // The target starts at once and a backup unit is picked from the back_int
                        // keys by a second rotation step. Worked case: a stored 2 loads int3 and
                        // stores 0, the load fails, then 0 is read, 1 is stored and back_int1 is
                        // loaded.
                        startActivity(i);
                        adaMaCount = showPreferences("adaMaCount");
                        String back_int;
                        if (adaMaCount==0) {
                            adaMaCount = 1;
                            SavePreferences("adaMaCount",adaMaCount);
                            back_int = AdManager.AdsshowPreferences(Start.this, "back_int1");
                        }else if (adaMaCount==1) {
                            adaMaCount = 2;
                            SavePreferences("adaMaCount",adaMaCount);
                            back_int = AdManager.AdsshowPreferences(Start.this, "back_int2");
                        }else if(adaMaCount==2) {
                            adaMaCount = 0;
                            SavePreferences("adaMaCount",adaMaCount);
                            back_int = AdManager.AdsshowPreferences(Start.this, "back_int3");
                        }else{
                            back_int = "ca-app-pub-3940256099942544/1033173712";
                        }

                        // The backup ad is shown over the target as soon as it loads, with no
                        // full-screen callback; a second failure is silent.
                        InterstitialAd.load(Start.this, back_int, adRequest, new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                goInterstitialAd = interstitialAd;
                                if (goInterstitialAd != null) {
                                    goInterstitialAd.show(Start.this);
                                }
                            }
                        });
                        // The dialog closes without waiting for the backup load.
                        if (startdialog.isShowing())
                            startdialog.dismiss();
                    }
                });

                // The load above has not reported back yet, so only an ad left from an earlier
                // load can be shown here.
                if (goInterstitialAd != null) {
                    goInterstitialAd.show(this);
                }


                // The window feature must be requested before setContentView; with cancel and
                // outside-touch disabled, only the ad callbacks can close the dialog.
                startdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                startdialog.setContentView(R.layout.custom_progressdialog);
                startdialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                startdialog.setCancelable(false);
                startdialog.setCanceledOnTouchOutside(false);
                startdialog.show();
            }
        } else {
            // While offline the target is not opened and the stored counters stay as they are.
            Toast.makeText(this, "Internet Not Available", Toast.LENGTH_SHORT).show();
        }
    }
}
