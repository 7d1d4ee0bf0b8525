/*
 * Shows an exit screen that carries two ad templates, a three-column grid of apps read from the
 * Firebase "moreapp" node, and three buttons: leave to the launcher, open the store page to rate,
 * or return to Start. Each app entry from the database is appended to applist_array and the whole
 * list is handed to a fresh adapter. The return path goes through showFullAd, which keeps a click
 * countdown and a 0-1-2 ad-unit rotation in SharedPreferences and opens Start only after an
 * interstitial closes or fails. The database listener is kept in a field so onDestroy can detach
 * it.
 */
package com.nortalix.callernamelocationtrackerss.weather.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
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
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.nortalix.callernamelocationtrackerss.weather.Caller_Screen_Adapter.Moreapppage_adapter;
import com.nortalix.callernamelocationtrackerss.weather.R;
import com.nortalix.callernamelocationtrackerss.weather.Utils.MoreAppModel;
import com.nortalix.callernamelocationtrackerss.weather.ads.AdManager;
import com.nortalix.callernamelocationtrackerss.weather.ads.AdService;
import com.nortalix.callernamelocationtrackerss.weather.ads.TemplateView;

import java.util.ArrayList;

public class Thank_You extends AppCompatActivity {
    CardView exit, home, rate;
    /**
     * Holds the most recently loaded interstitial; it is cleared once the ad has shown.
     */
    private InterstitialAd goInterstitialAd;
    /**
     * Static, so it is shared by every instance of this screen; it is rebuilt on each ad-branch
     * click.
     */
    static AdRequest adRequest;
    /**
     * In-memory copy of the stored rotation index; the stored value cycles 0, 1, 2 and picks which
     * ad-unit key is read.
     */
    int adaMaCount = 0;
    /**
     * In-memory copy of the stored home-click countdown.
     */
    int homellvideoCount = 0;

    ProgressBar progress_circular;
    private RecyclerView recycler_all_apps;
    private Moreapppage_adapter adapter;
    /**
     * Grows by one entry per accepted database child, in arrival order, and is never cleared while
     * this screen lives.
     */
    ArrayList<MoreAppModel> applist_array = new ArrayList<>();
    /**
     * Kept so that onDestroy can remove the same listener instance.
     */
    private ChildEventListener moreappListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank_you);
        TemplateView templateView = findViewById(R.id.my_template1);
        new AdService().nativeBannerAds(this, templateView);

        TemplateView templateView1 = findViewById(R.id.my_template);
        new AdService().rect_adservice(this, templateView1);

        // Runs before moreapp(), which calls FirebaseDatabase.getInstance() and needs the default
        // app to exist.
        FirebaseApp.initializeApp(this);
        // The progress bar is assigned just below; the listener's callbacks arrive asynchronously
        // on the main thread, after onCreate has returned.
        moreapp();
        progress_circular = findViewById(R.id.progress_circular);
        exit = findViewById(R.id.cv_exit_app);
        home = findViewById(R.id.cv_home);
        rate = findViewById(R.id.cv_rate_us);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the user to the launcher in a new task and finishes only this screen; the
                // app's other activities are not closed here.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation to Start is delegated to showFullAd, which may show an interstitial
                // first; when offline it only shows a toast.
                Intent intent = new Intent(Thank_You.this, Start.class);
                showFullAd(intent);
            }
        });

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market scheme opens the store app; the flags keep it out of this task's back
                // stack and in a separate document.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Fallback to the web store page when no installed app handles the market
                    // scheme.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + getPackageName())));
                }
                // Shown in both branches, as soon as the store or web page has been launched.
                Toast.makeText(Thank_You.this, "Thank You for Rate Us", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sets up a three-column vertical grid and subscribes to every child under "moreapp".
     */
    public void moreapp() {
        recycler_all_apps = findViewById(R.id.recycler_all_apps);
        // The grid's own size does not depend on its contents, so adapter changes do not trigger a
        // resize of the view.
        recycler_all_apps.setHasFixedSize(true);
        recycler_all_apps.setLayoutManager(
                new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        try {
            // The listener is stored in the field inside the call so onDestroy can detach it; if
            // getInstance or getReference throws first, the field stays null.
            FirebaseDatabase.getInstance().getReference("moreapp").addChildEventListener(moreappListener = new ChildEventListener() {
                @Override
                public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
                    try {
                        if (snapshot != null) {
                            MoreAppModel app = new MoreAppModel();

                            // A child whose link is missing or not a String throws on the cast or
                            // in contains; the catch below logs it and that child is skipped.
                            String link = (String) snapshot.child("link").getValue();
                            // Children whose link contains this fragment are left out, and the
                            // progress bar is left as it is.
                            if (!link.contains("3y1qOUW")) {
                                app.setTitle((String) snapshot.child("name").getValue());
                                app.setLink(link);
                                app.setAppicon((String) snapshot.child("image").getValue());
                                applist_array.add(app);
                                // A new adapter is built on every accepted child with the full
                                // list; after the fifth child, the fifth adapter holds all five
                                // entries.
                                adapter = new Moreapppage_adapter(Thank_You.this, applist_array);
                                recycler_all_apps.setAdapter(adapter);
                                // Hidden as soon as the first entry is accepted.
                                progress_circular.setVisibility(View.INVISIBLE);
                            }


                        } else {
                            progress_circular.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // Changes, removals and moves after the first load are ignored, so the grid keeps
                // entries as they first arrived.
                @Override
                public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

                }

                @Override
                public void onChildRemoved(@NonNull DataSnapshot snapshot) {

                }

                @Override
                public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

                }

                // On cancellation nothing is done, so the progress bar stays visible if no entry
                // was accepted.
                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The "moreapp" listener added in onCreate is removed here, so it stops holding this screen.
     */
    @Override
    protected void onDestroy() {
        if (moreappListener != null)
            FirebaseDatabase.getInstance().getReference("moreapp").removeEventListener(moreappListener);
        super.onDestroy();
    }

    /**
     * Each key is written to its own preferences file named after the key; commit is synchronous,
     * so the next read sees the value.
     */
    private void SavePreferences(String key, int value) {
        SharedPreferences sp = this.getSharedPreferences(key, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Returns 0 when the key was never saved, so the first home click takes the ad branch.
     */
    private int showPreferences(String key) {
        SharedPreferences sp = this.getSharedPreferences(key, MODE_PRIVATE);
        return sp.getInt(key, 0);
    }


    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A network that is still connecting also counts as online.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Counts home clicks down and shows an interstitial only when the stored count reaches zero.
     * With adsCounter 3, the stored count goes 0 (ad shown, reset to 3), then 2, 1 and 0 with no
     * ad, so an ad appears on every fourth click. A stored count above adsCounter (the setting
     * was lowered) takes the ad branch and is reset.
     */
    public void showFullAd(Intent intent) {
        if (isOnline()) {
            adRequest = new AdRequest.Builder().build();
            homellvideoCount = showPreferences("homellvideoCount");
            // The counter is stored as text; a non-numeric value makes parseInt throw
            // NumberFormatException, which is not caught here.
            int conv = Integer.parseInt(AdManager.AdsshowPreferences(this, "adsCounter"));
            if (homellvideoCount <= conv && homellvideoCount != 0) {
                homellvideoCount = homellvideoCount - 1;
                SavePreferences("homellvideoCount", homellvideoCount);
                startActivity(intent);
            } else {
                homellvideoCount = conv;
                SavePreferences("homellvideoCount", homellvideoCount);
                // Used as a loading overlay while the interstitial loads; it is configured and
                // shown at the end of this branch.
                final Dialog startdialog = new Dialog(this);
                startdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                adaMaCount = showPreferences("adaMaCount");
                String adsUnit1 = "ca-app-pub-3940256099942544/1033173712";
                // Rotation: stored 0 reads "int1" and stores 1, 1 reads "int2" and stores 2, 2
                // reads "int3" and stores 0; any other stored value keeps the initial unit and
                // leaves the store unchanged.
                if (adaMaCount == 0) {
                    adaMaCount = 1;
                    SavePreferences("adaMaCount", adaMaCount);
                    adsUnit1 = AdManager.AdsshowPreferences(this, "int1");
                } else if (adaMaCount == 1) {
                    adaMaCount = 2;
                    SavePreferences("adaMaCount", adaMaCount);
                    adsUnit1 = AdManager.AdsshowPreferences(this, "int2");

                } else if (adaMaCount == 2) {
                    adaMaCount = 0;
                    SavePreferences("adaMaCount", adaMaCount);
                    adsUnit1 = AdManager.AdsshowPreferences(this, "int3");
                }
                // The target screen is opened only after the ad is dismissed or fails to load or to
                // show, so the user never lands there while the ad is on top.
                InterstitialAd.load(this, adsUnit1, adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd ads) {
                                goInterstitialAd = ads;
                                if (goInterstitialAd != null) {
                                    // The ad is shown as soon as it loads, with this activity as
                                    // host.
                                    goInterstitialAd.show(Thank_You.this);
                                }
                                goInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        startActivity(intent);
                                        if (startdialog.isShowing()) {
                                            startdialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show.
                                        onAdDismissedFullScreenContent();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                        goInterstitialAd = null;
                                        Log.d("TAG", "The ad was shown.");
                                    }
                                });

                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // Handle the error
                                startActivity(intent);
                                adaMaCount = showPreferences("adaMaCount");
                                String adsUnit = "ca-app-pub-3940256099942544/1033173712";
                                if (adaMaCount == 0) {
                                    adaMaCount = 1;
                                    SavePreferences("adaMaCount", adaMaCount);
                                    adsUnit = AdManager.AdsshowPreferences(Thank_You.this, "back_int1");
                                } else if (adaMaCount == 1) {
                                    adaMaCount = 2;
                                    SavePreferences("adaMaCount", adaMaCount);
                                    adsUnit = AdManager.AdsshowPreferences(Thank_You.this, "back_int2");

                                } else if (adaMaCount == 2) {
                                    adaMaCount = 0;
                                    SavePreferences("adaMaCount", adaMaCount);
                                    adsUnit = AdManager.AdsshowPreferences(Thank_You.this, "back_int3");
                                }
                                // This load has no failure handler; if it fails, nothing more
                                // happens, and if it loads it is shown over the screen just
                                // opened.
                                InterstitialAd.load(Thank_You.this, adsUnit, adRequest,
                                        new InterstitialAdLoadCallback() {
                                            @Override
                                            public void onAdLoaded(@NonNull InterstitialAd ads) {
                                                goInterstitialAd = ads;
                                                if (goInterstitialAd != null) {
                                                    goInterstitialAd.show(Thank_You.this);

                                                }
                                            }
                                        });
                                // Closed right after the fallback load has been started, without
                                // waiting for it.
                                if (startdialog.isShowing()) {
                                    startdialog.dismiss();
                                }

                            }
                        });
                // The load above completes asynchronously, so this check only sees a reference
                // left from an earlier load, not the one just requested.
                if (goInterstitialAd != null) {
                    goInterstitialAd.show(Thank_You.this);
                }

                // Must come before setContentView, which Android requires for window features.
                startdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                startdialog.setContentView(R.layout.custom_progressdialog);
                startdialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Neither back nor an outside touch closes it; only the ad callbacks dismiss it.
                startdialog.setCancelable(false);
                startdialog.setCanceledOnTouchOutside(false);
                startdialog.show();
            }
        } else {
            // Offline clicks neither navigate nor change the stored countdown.
            Toast.makeText(this, "Internet Not Available", Toast.LENGTH_SHORT).show();
        }
    }
}
