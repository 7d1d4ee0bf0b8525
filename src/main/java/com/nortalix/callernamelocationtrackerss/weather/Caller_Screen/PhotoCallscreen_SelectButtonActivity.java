/*
 * Lists call-button thumbnails from an asset folder in a grid. A tap stores the chosen set in
 * Preference: the thumbnail path plus the accept and decline image paths of folder c<index>, which
 * the preview screen reads. Each tap first passes through showFullAd. That method counts taps in a
 * SharedPreferences counter and, when it reaches zero, loads an interstitial. The ad unit rotates
 * through three keys, with a second rotation of fallback keys if loading fails. Native ads fill
 * two templates on create, and back navigation opens the home activity.
 */
package com.nortalix.callernamelocationtrackerss.weather.Caller_Screen;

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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.nortalix.callernamelocationtrackerss.weather.Caller_Screen_Adapter.Call_button_Adapter;
import com.nortalix.callernamelocationtrackerss.weather.Caller_Screen_Adapter.PhotoCallscreen_CallButtonAdapter;
import com.nortalix.callernamelocationtrackerss.weather.Constant;
import com.nortalix.callernamelocationtrackerss.weather.R;
import com.nortalix.callernamelocationtrackerss.weather.Utils.Preference;
import com.nortalix.callernamelocationtrackerss.weather.ads.AdManager;
import com.nortalix.callernamelocationtrackerss.weather.ads.AdService;
import com.nortalix.callernamelocationtrackerss.weather.ads.TemplateView;

import java.io.IOException;
import java.util.ArrayList;


public class PhotoCallscreen_SelectButtonActivity extends AppCompatActivity {

    private Context context;
    private TextView header;
    private GridView rcv;
    private LinearLayout ivoption;
    /**
     * Back arrow that opens the home activity.
     */
    ImageView back;
    private PhotoCallscreen_CallButtonAdapter callButtonAdapter;
    /**
     * After populateThumb this refers to the same list as tPath, so the adapter and the click
     * handler index identical entries. It stays null when the folder lists no files.
     */
    private ArrayList<String> arrayList;
    private int width, height;
    public Preference mPreference;
    public ArrayList<String> tPath = new ArrayList<>();
    private InterstitialAd goInterstitialAd;
    /**
     * Static and rebuilt on each online showFullAd. Both the primary and the fallback loads use
     * it.
     */
    static AdRequest adRequest;

    /**
     * In-memory copies of the counters kept in SharedPreferences under the same names.
     */
    int homellvideoCount = 0;
    int adaMaCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photo_callscreen_select_button);
        // Each template is filled by its own AdService call: a native banner here and a rect ad
        // below.
        TemplateView rectTemplateView = findViewById(R.id.my_template1);
        AdService ad = new AdService();
        ad.nativeBannerAds(PhotoCallscreen_SelectButtonActivity.this,rectTemplateView);

        TemplateView mtmpNative = findViewById(R.id.my_template);
        new AdService().rect_adservice(PhotoCallscreen_SelectButtonActivity.this,mtmpNative);



        context = this;
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PhotoCallscreen_SelectButtonActivity.this,PhotoCallscreen_HomeActivity.class);
                startActivity(intent);
            }
        });
        header = findViewById(R.id.my_header_text);
        rcv = findViewById(R.id.rcvcall);
        ivoption = findViewById(R.id.ivoption);
        // The option layout is hidden on this screen.
        ivoption.setVisibility(View.GONE);
        width = context.getResources().getDisplayMetrics().widthPixels;
        height = context.getResources().getDisplayMetrics().heightPixels;
        init();
    }

    private void init() {
        header.setText(R.string.callbtn);
        mPreference = new Preference(this);
        // Must run before setAdapter, because it is what assigns arrayList.
        populateThumb();
        rcv.setAdapter(new Call_button_Adapter(arrayList, this));
        rcv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The ad flow starts first. The selection below is saved whether or not an ad
                // appears.
                showFullAd();
                // Position i must line up with folder c<i>. Tapping position 2 stores
                // ".../c2/0.png" for accept and ".../c2/1.png" for decline.
                String path = "file:///android_asset/" + tPath.get(i);
                Log.i("CallButton_v1 : ", "Activity : " + path);
                mPreference.setString(Constant.scall, path);
                mPreference.setString(Constant.cgreen, "file:///android_asset/" + Constant.callFolder + "/c" + i + "/0.png");
                mPreference.setString(Constant.cred, "file:///android_asset/" + Constant.callFolder + "/c" + i + "/1.png");
                ((Call_button_Adapter) rcv.getAdapter()).notifyDataSetChanged();
            }
        });
    }

    public void populateThumb() {
        // Cleared first so that a repeated call does not append duplicates.
        tPath.clear();
        // An empty default makes an IOException fall through to an empty loop.
        String[] stringArray = new String[0];
        try {
            stringArray = this.getApplicationContext().getResources().getAssets().list(Constant.cthumbFolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (String name : stringArray) {
            arrayList = this.tPath;
            arrayList.add(Constant.cthumbFolder + "/" + name);
        }
    }
    @Override
    public void onBackPressed() {
        // Skips super, so back opens the home activity instead of just finishing this one.
        startActivity(new Intent(this, PhotoCallscreen_HomeActivity.class));
    }
    private void SavePreferences(String key, int value) {
        // Each key gets its own preferences file named after the key, with the value stored under
        // that same key. commit writes synchronously.
        SharedPreferences sharedPreferences = getSharedPreferences(key, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }
    private int showPreferences(String key) {
        SharedPreferences sharedPreferences = getSharedPreferences(key, MODE_PRIVATE);
        // A key never saved reads as 0, which sends the frequency cap straight to showing an ad.
        return sharedPreferences.getInt(key, 0);
    }
    public boolean isOnline() {
        ConnectivityManager conMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        // A connection that is still connecting counts as online. No active network counts as
        // offline.
        return netInfo != null && netInfo.isConnectedOrConnecting();

    }
    /**
     * Frequency cap. The stored count drops by one per tap, and an ad loads only at 0, which
     * resets it to adsCounter. With adsCounter 3: 0 shows an ad and stores 3, then 3→2→1→0, so
     * every fourth tap shows one. A stored count above adsCounter shows one too and starts over.
     */
    public void showFullAd() {
        if(isOnline() == true) {

            PhotoCallscreen_SelectButtonActivity.adRequest = new AdRequest.Builder().build();
            homellvideoCount = showPreferences("homellvideoCount");
            // The stored "adsCounter" value must parse as an integer, or parseInt throws.
            int adsCounter= Integer.parseInt(AdManager.AdsshowPreferences(PhotoCallscreen_SelectButtonActivity.this, "adsCounter"));
            if (homellvideoCount <= adsCounter && homellvideoCount != 0) {
                homellvideoCount = homellvideoCount - 1;
                SavePreferences("homellvideoCount", homellvideoCount);
            } else {
                homellvideoCount = adsCounter;
                SavePreferences("homellvideoCount", homellvideoCount);
                // Built before the asynchronous load, so the callbacks below can dismiss it once
                // the ad outcome is known.
                final Dialog startdialog = new Dialog(PhotoCallscreen_SelectButtonActivity.this);
                startdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                String adsController;
                // Rotates 0→1→2→0 and picks "int1", "int2" or "int3". Any other stored value uses
                // a fixed unit ID and leaves the counter unchanged.
                adaMaCount = showPreferences("adaMaCount");
                if (adaMaCount == 0){
                    adaMaCount = 1;
                    SavePreferences("adaMaCount", adaMaCount);
                    adsController = AdManager.AdsshowPreferences(PhotoCallscreen_SelectButtonActivity.this, "int1");
                } else if (adaMaCount == 1){
                    adaMaCount = 2;
                    SavePreferences("adaMaCount", adaMaCount);
                    adsController = AdManager.AdsshowPreferences(PhotoCallscreen_SelectButtonActivity.this, "int2");
                } else if (adaMaCount == 2){
                    adaMaCount = 0;
                    SavePreferences("adaMaCount", adaMaCount);
                    adsController = AdManager.AdsshowPreferences(PhotoCallscreen_SelectButtonActivity.this, "int3");
                } else {
                    adsController = "ca-app-pub-3940256099942544/1033173712";
                }
                // Loads asynchronously. The callbacks run after this method has already shown the
                // progress dialog.
                InterstitialAd.load(PhotoCallscreen_SelectButtonActivity.this, adsController, PhotoCallscreen_SelectButtonActivity.adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                goInterstitialAd = interstitialAd;
                                if (goInterstitialAd != null) {
                                    goInterstitialAd.show(PhotoCallscreen_SelectButtonActivity.this);
                                }
                                // Dismisses the progress dialog when the ad closes or fails to
                                // show.
                                goInterstitialAd.setFullScreenContentCallback(
                                        new FullScreenContentCallback() {
                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                // Called when fullscreen content is dismissed.
                                                if (startdialog.isShowing()) {
                                                    startdialog.dismiss();
                                                }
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
                                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                                // Called when fullscreen content failed to show.
                                                onAdDismissedFullScreenContent();
                                            }
                                        });
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // Advances the same rotation counter, so one failed load moves it
                                // twice. A stored 0 picks "int1" and saves 1, then the fallback
                                // reads 1, picks "back_int2" and saves 2.
                                adaMaCount = showPreferences("adaMaCount");
                                String backadsController;
                                if (adaMaCount == 0){
                                    adaMaCount = 1;
                                    SavePreferences("adaMaCount", adaMaCount);
                                    backadsController = AdManager.AdsshowPreferences(PhotoCallscreen_SelectButtonActivity.this, "back_int1");
                                } else if (adaMaCount == 1){
                                    adaMaCount = 2;
                                    SavePreferences("adaMaCount", adaMaCount);
                                    backadsController = AdManager.AdsshowPreferences(PhotoCallscreen_SelectButtonActivity.this, "back_int2");
                                } else if (adaMaCount == 2){
                                    adaMaCount = 0;
                                    SavePreferences("adaMaCount", adaMaCount);
                                    backadsController = AdManager.AdsshowPreferences(PhotoCallscreen_SelectButtonActivity.this, "back_int3");
                                } else {
                                    backadsController = "ca-app-pub-3940256099942544/1033173712";
                                }

                                // Handle the error
                                InterstitialAd.load(PhotoCallscreen_SelectButtonActivity.this, backadsController, PhotoCallscreen_SelectButtonActivity.adRequest,
                                        new InterstitialAdLoadCallback() {
                                            @Override
                                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                                goInterstitialAd = interstitialAd;
                                                if (goInterstitialAd != null) {
                                                    goInterstitialAd.show(PhotoCallscreen_SelectButtonActivity.this);
                                                }
                                                // No callback clears this ad, so it is dropped once shown.
                                                goInterstitialAd = null;
                                            }
                                        });
                                // The dialog closes as soon as the fallback load is started,
                                // without waiting for it to finish.
                                if (startdialog.isShowing()) {
                                    startdialog.dismiss();
                                }
                            }
                        });
                // The load above completes later through its callback. Here only an ad still held
                // from an earlier load is shown.
                if (goInterstitialAd != null) {
                    goInterstitialAd.show(PhotoCallscreen_SelectButtonActivity.this);
                }
                // Android requires requestWindowFeature before setContentView on the dialog.
                startdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                startdialog.setContentView(R.layout.custom_progressdialog);
                startdialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                // Not cancelable, so the dialog stays until an ad callback dismisses it.
                startdialog.setCancelable(false);
                startdialog.setCanceledOnTouchOutside(false);
                startdialog.show();
            }
        } else {
            // When offline, only a toast appears, and neither counter changes.
            Toast.makeText(PhotoCallscreen_SelectButtonActivity.this,"Internet Not Available",Toast.LENGTH_SHORT).show();
        }
    }

}
