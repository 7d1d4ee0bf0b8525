/*
 * Runs the caller-screen home menu. It fills two native ad slots, shows the caller-id on/off
 * toggle stored under "inCall", and sends the preview, background and button-style cards through
 * showFullAd, which either opens the target screen directly or shows an interstitial first. The
 * tap countdown and the ad-unit rotation index last across launches in their own SharedPreferences
 * files, through SavePreferences and showPreferences. From the second launch on, onCreate calls
 * setPermission, which requests runtime and overlay permissions and then runs deviceCheck to offer
 * a brand-specific auto-start settings screen.
 */
package com.nortalix.callernamelocationtrackerss.weather.Caller_Screen;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.nortalix.callernamelocationtrackerss.weather.Activity.MainActivity;
import com.nortalix.callernamelocationtrackerss.weather.R;
import com.nortalix.callernamelocationtrackerss.weather.Utils.Preference;
import com.nortalix.callernamelocationtrackerss.weather.Utils.SettingDialog;
import com.nortalix.callernamelocationtrackerss.weather.ads.AdManager;
import com.nortalix.callernamelocationtrackerss.weather.ads.AdService;
import com.nortalix.callernamelocationtrackerss.weather.ads.TemplateView;

public class PhotoCallscreen_HomeActivity extends AppCompatActivity {
    /**
     * Requested as one batch with request code 100; hasPermissions counts the set as granted only
     * if every entry is.
     */
    String[] permissionsRequired = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA
    };

    public static boolean call;
    public Preference mPreference;
    public boolean in = false;
    int width, height;
    String uri;
    CardView linearCallBtn, linearPreview;
    CardView linearSetBG;
    LinearLayout RLoutCallerId;
    ImageView back;
    LinearLayout imgSetting;
    ImageView callerIdIV;
    /**
     * Local copy of the stored countdown that decides whether a card tap shows an interstitial
     * first.
     */
    int homellvideoCount = 0;
    /**
     * Static, so all instances share one request object; showFullAd rebuilds it on each ad
     * attempt, and the backup load reuses it.
     */
    static AdRequest adRequest;
    /**
     * Holds the loaded interstitial between its load callback and its showing; the showed callback
     * sets it back to null.
     */
    private InterstitialAd goInterstitialAd;
    /**
     * Target of the auto-start intent. deviceCheck sets it before the dialog can appear, and it is
     * read only when the allow button is tapped.
     */
    String PACKAGE_NAME;
    String PACKAGE_ACITIVITY;
    String TITLE;
    /**
     * Mirror of the stored rotation index, 0, 1 or 2, which picks the ad-unit key for the next
     * interstitial.
     */
    int adaMaCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_callscreen_home);
        TemplateView nativeBig = findViewById(R.id.my_template1);
        AdService adService = new AdService();
        adService.nativeBannerAds(PhotoCallscreen_HomeActivity.this, nativeBig);

        TemplateView nativebanner = findViewById(R.id.my_template);
        AdService adService1 = new AdService();
        adService1.rect_adservice(PhotoCallscreen_HomeActivity.this, nativebanner);

        mPreference = new Preference(this);

        // The flag defaults to true, so the first launch only clears it and skips setPermission;
        // every later launch asks for permissions.
        if (mPreference.getBoolean("disclaimShown", true)) {
            mPreference.setBoolean("disclaimShown", false);
        } else {
            setPermission();
        }
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow and the system back both open MainActivity without finishing this
                // screen.
                Intent intent = new Intent(PhotoCallscreen_HomeActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });
        linearPreview = findViewById(R.id.linearPreview);
        linearSetBG = findViewById(R.id.linearSetBG);
        RLoutCallerId = findViewById(R.id.RLoutCallerId);
        linearCallBtn = findViewById(R.id.linearCallBtn);
        callerIdIV = findViewById(R.id.callerIdIV);
        imgSetting = findViewById(R.id.imgSetting);


        DisplayMetrics metrics = getResources().getDisplayMetrics();
        this.width = metrics.widthPixels;
        this.height = metrics.heightPixels;

        in = mPreference.getBoolean("inCall", true);
        // Caller id counts as on when the key was never written.
        if (in) {
            callerIdIV.setImageResource(R.drawable.ic_on1);
        } else {
            callerIdIV.setImageResource(R.drawable.ic_off1);
        }
        // Vibrate is on until the settings dialog stores false.
        mPreference.setBoolean("vibrate", mPreference.getBoolean("vibrate", true));
        setTheme();

        // A stored video choice wins over a colour choice; uri is only logged here and is
        // refreshed in onActivityResult.
        if (mPreference.getBoolean("alvideo")) {
            uri = mPreference.getString("videouri");
        } else {
            uri = mPreference.getString("coloruri");
        }

        Log.d("AAA", uri + "");

        AudioManager audio_manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxLevel = audio_manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Sets media volume to half its maximum, rounded down, on every create; for example 15
        // gives 7. Flag 0 shows no volume UI.
        audio_manager.setStreamVolume(AudioManager.STREAM_MUSIC,
                maxLevel / 2,
                0);

        linearPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PhotoCallscreen_HomeActivity.this, PhotoCallscreen_PreviewActivity.class);
                showFullAd(intent);
            }
        });
        RLoutCallerId.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                in = mPreference.getBoolean("inCall", true);
                if (in) {
                    mPreference.setBoolean("inCall", false);
                    callerIdIV.setImageResource(R.drawable.ic_off1);
                } else {
                    mPreference.setBoolean("inCall", true);
                    callerIdIV.setImageResource(R.drawable.ic_on1);
                }


            }
        });

        imgSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SettingDialog(PhotoCallscreen_HomeActivity.this).setSetting();
            }
        });

        linearSetBG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PhotoCallscreen_HomeActivity.this, PhotoCallscreen_BackgroundActivity.class);
                showFullAd(intent);
            }
        });
        linearCallBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PhotoCallscreen_HomeActivity.this, PhotoCallscreen_SelectButtonActivity.class);
                showFullAd(intent);
            }
        });

    }

    public void setPermission() {

        // Request code 100 is matched in onRequestPermissionsResult, which asks again while a
        // denied permission may still be asked for.
        if (!hasPermissions(PhotoCallscreen_HomeActivity.this, permissionsRequired)) {
            ActivityCompat.requestPermissions(PhotoCallscreen_HomeActivity.this, permissionsRequired, 100);
        }

        // Overlay permission is a runtime setting only from API 23; the settings screen opens
        // scoped to this package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Toast.makeText(getApplicationContext(), "Please Enable application Permission",
                        Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        }
        // Runs whether or not anything was granted, because the requests above do not block.
        deviceCheck();

    }

    /**
     * Returns false at the first denied entry; a null context, a null array or an empty array
     * counts as granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {


                    return false;
                }
            }
        }
        return true;
    }

    public void deviceCheck() {
        String manufacturer = Build.MANUFACTURER;
        final Dialog dialog;

        LayoutInflater inflater = LayoutInflater.from(PhotoCallscreen_HomeActivity.this);
        View dialogView = inflater.inflate(R.layout.callerscreen_checkbox, null);

        // Defaults to "NOT checked", so the dialog keeps appearing until the user ticks the skip
        // box once and taps allow.
        String skipMessage = mPreference.getString("skipMessage", "NOT checked");

        dialog = new Dialog(this, R.style.AppTheme_PopupOverlay);
        dialog.setContentView(dialogView);
        TextView dialogText = dialogView.findViewById(R.id.tvptext);
        dialogText.setText("Your device requires additional AUTO START permission to work efficiently.");

        CheckBox checkBox = dialogView.findViewById(R.id.skip);
        TextView allow = dialogView.findViewById(R.id.tvallow);

        allow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                try {
                    // Leaving the box unticked keeps the previous value, so an earlier skip is
                    // never undone here.
                    String skipValue = checkBox.isChecked() ? "checked" : skipMessage;
                    mPreference.setString("skipMessage", skipValue);

                    // If the settings activity does not exist on the device, startActivity throws
                    // and the catch below drops the error silently; the skip choice is already
                    // stored by then.
                    Intent intent = new Intent();
                    // Uses the fields set by the brand branches below, which run before the dialog
                    // can be shown.
                    intent.setComponent(new ComponentName(PACKAGE_NAME, PACKAGE_ACITIVITY));
                    PhotoCallscreen_HomeActivity.this.startActivity(intent);
                    Toast.makeText(getApplicationContext(), "Turn on autostart for this app from the list", Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                }
            }
        });
        // Only the first test reads Build.MANUFACTURER; the rest match Build.BRAND, ignoring case.
        // The first match wins, and any other device gets no dialog.
        if (manufacturer.equalsIgnoreCase("Xiaomi")) {
            TITLE = "Xiaomi device detected";
            PACKAGE_NAME = "com.miui.securitycenter";
            PACKAGE_ACITIVITY = "com.miui.permcenter.autostart.AutoStartManagementActivity";
            if (!skipMessage.equals("checked")) dialog.show();
        } else if (Build.BRAND.equalsIgnoreCase("Letv")) {
            TITLE = "Letv device detected";
            PACKAGE_NAME = "com.letv.android.letvsafe";
            PACKAGE_ACITIVITY = "com.letv.android.letvsafe.AutobootManageActivity";
            if (!skipMessage.equals("checked")) dialog.show();
        } else if (Build.BRAND.equalsIgnoreCase("Honor")) {
            TITLE = "Honor device detected";
            PACKAGE_NAME = "com.huawei.systemmanager";
            PACKAGE_ACITIVITY = "com.huawei.systemmanager.optimize.process.ProtectActivity";
            if (!skipMessage.equals("checked")) dialog.show();
        } else if (Build.BRAND.equalsIgnoreCase("vivo")) {
            TITLE = "vivo device detected";
            PACKAGE_NAME = "com.vivo.permissionmanager";
            PACKAGE_ACITIVITY = "com.vivo.permissionmanager.activity.BgStartUpManagerActivity";
            if (!skipMessage.equals("checked")) dialog.show();
        } else if (Build.BRAND.equalsIgnoreCase("oppo")) {
            TITLE = "oppo device detected";
            PACKAGE_NAME = "com.coloros.safecenter";
            PACKAGE_ACITIVITY = "com.coloros.safecenter.permission.startup.StartupAppListActivity";
            if (!skipMessage.equals("checked")) dialog.show();
        } else if (Build.BRAND.equalsIgnoreCase("oneplus")) {
            TITLE = "oneplus device detected";
            PACKAGE_NAME = "com.oneplus.security";
            PACKAGE_ACITIVITY = "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity";
            if (!skipMessage.equals("checked")) dialog.show();
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 99 refreshes the chosen background uri from preferences and code 11 reapplies the
        // theme; other results are ignored.
        if (resultCode == RESULT_OK && requestCode == 99) {
            try {
                if (mPreference.getBoolean("alvideo")) {
                    uri = mPreference.getString("videouri");
                } else {
                    uri = mPreference.getString("coloruri");
                }
            } catch (Exception e) {
                return;
            }
        }
        if (resultCode == RESULT_OK && requestCode == 11) {
            setTheme();
        }
    }

    /**
     * Reads both theme keys without using the values, so calling it changes no state in this
     * class.
     */
    public void setTheme() {
        mPreference.getBoolean("boolTheme");
        mPreference.getString("bgThemePath");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each new result comes back here, so the prompt repeats until every denied permission is
        // either granted or refused for good.
        if (requestCode == 100) {

            // A permission denied for good, or never grantable on this release, is not asked again.
            for (String permission : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(PhotoCallscreen_HomeActivity.this, permission)) {
                    ActivityCompat.requestPermissions(PhotoCallscreen_HomeActivity.this, permissionsRequired, 100);
                    break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so this activity is not finished and MainActivity is pushed on top
        // of it.
        startActivity(new Intent(PhotoCallscreen_HomeActivity.this, MainActivity.class));
    }

    /**
     * Each key gets its own preferences file named after the key; commit writes synchronously,
     * before the next read.
     */
    private void SavePreferences(String key, int value) {
        SharedPreferences sharedPreferences = getSharedPreferences(key, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    private int showPreferences(String key) {
        SharedPreferences sharedPreferences = getSharedPreferences(key, MODE_PRIVATE);
        // Missing keys read as 0, which showFullAd takes as "show an ad now" and "start the
        // rotation at the first unit".
        return sharedPreferences.getInt(key, 0);
    }


    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        // A network that is still connecting counts as online.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


    public void showFullAd(Intent intent) {
        if (isOnline()) {
            adRequest = new AdRequest.Builder().build();
            homellvideoCount = showPreferences("homellvideoCount");

            String adsCounter = AdManager.AdsshowPreferences(PhotoCallscreen_HomeActivity.this, "adsCounter");
            // The counter string must parse as an integer, or parseInt throws
            // NumberFormatException, which is not caught here. Trace with num 3: a stored 0 shows
            // an ad and stores 3; the next three taps store 2, 1 and 0 and open the screen
            // directly; the tap after that shows an ad again, so one ad every four taps. A stored
            // value above num also shows an ad.
            int num = Integer.parseInt(adsCounter);

            // Count down clicks; an interstitial is shown when the counter is zero or above num
            if (homellvideoCount <= num && homellvideoCount != 0) {
                homellvideoCount = homellvideoCount - 1;
                SavePreferences("homellvideoCount", homellvideoCount);

                startActivity(intent);
            } else {
                homellvideoCount = num;
                SavePreferences("homellvideoCount", num);


                String interstial;
                // Created before the load so the callbacks can dismiss it. Because the load is
                // asynchronous, the spinner is styled and shown below before those callbacks run.
                Dialog startdialog = new Dialog(PhotoCallscreen_HomeActivity.this);
                startdialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));

                // Rotate through the three configured interstitial ad units
                adaMaCount = showPreferences("adaMaCount");
                // Any stored value other than 0, 1 or 2 uses the fixed fallback unit and leaves
                // the index unchanged.
                if (adaMaCount == 0) {
                    adaMaCount = 1;
                    SavePreferences("adaMaCount", adaMaCount);
                    interstial = AdManager.AdsshowPreferences(PhotoCallscreen_HomeActivity.this, "int1");
                } else if (adaMaCount == 1) {
                    adaMaCount = 2;
                    SavePreferences("adaMaCount", adaMaCount);
                    interstial = AdManager.AdsshowPreferences(PhotoCallscreen_HomeActivity.this, "int2");
                } else if (adaMaCount == 2) {
                    adaMaCount = 0;
                    SavePreferences("adaMaCount", adaMaCount);
                    interstial = AdManager.AdsshowPreferences(PhotoCallscreen_HomeActivity.this, "int3");
                } else {
                    interstial = "ca-app-pub-3940256099942544/1033173712";
                }
                // The intent is started from the dismissed or show-failed callback, or at once
                // when the load fails.
                InterstitialAd.load(PhotoCallscreen_HomeActivity.this, interstial, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        goInterstitialAd = interstitialAd;
                        if (goInterstitialAd != null) {
                            goInterstitialAd.show(PhotoCallscreen_HomeActivity.this);
                        }
                        goInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                // Handled like a dismissal, so the user still reaches the target
                                // screen and the spinner closes.
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Clear the reference so the ad is not shown a second time.
                                goInterstitialAd = null;
                                Log.d("TAG", "The ad was shown.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                startActivity(intent);
                                if (startdialog.isShowing()) {
                                    startdialog.dismiss();
                                }
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Opens the target before trying a backup unit, so a backup ad that loads
                        // appears over the new screen.
                        startActivity(intent);

                        String back_int;
                        // Shares the rotation index with the primary path, so a failure advances
                        // it twice. For example, index 0 picks int1, then back_int2, and leaves 2
                        // stored.
                        adaMaCount = showPreferences("adaMaCount");
                        if (adaMaCount == 0) {
                            adaMaCount = 1;
                            SavePreferences("adaMaCount", adaMaCount);
                            back_int = AdManager.AdsshowPreferences(PhotoCallscreen_HomeActivity.this, "back_int1");
                        } else if (adaMaCount == 1) {
                            adaMaCount = 2;
                            SavePreferences("adaMaCount", adaMaCount);
                            back_int = AdManager.AdsshowPreferences(PhotoCallscreen_HomeActivity.this, "back_int2");
                        } else if (adaMaCount == 2) {
                            adaMaCount = 0;
                            SavePreferences("adaMaCount", adaMaCount);
                            back_int = AdManager.AdsshowPreferences(PhotoCallscreen_HomeActivity.this, "back_int3");
                        } else {
                            back_int = "ca-app-pub-3940256099942544/1033173712";
                        }
                        // No failure callback is given, so if the backup also fails nothing
                        // further happens.
                        InterstitialAd.load(PhotoCallscreen_HomeActivity.this, back_int, adRequest, new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                goInterstitialAd = interstitialAd;
                                if (goInterstitialAd != null) {
                                    goInterstitialAd.show(PhotoCallscreen_HomeActivity.this);
                                }
                                // No callback clears this ad, so it is dropped once shown.
                                goInterstitialAd = null;
                            }
                        });
                        // The target is already open, so the spinner is closed here rather than in
                        // an ad callback.
                        if (startdialog.isShowing()) {
                            startdialog.dismiss();
                        }
                    }


                });
                if (goInterstitialAd != null) {
                    goInterstitialAd.show(PhotoCallscreen_HomeActivity.this);
                }


                // The window feature has to be requested before setContentView, which Dialog
                // enforces.
                startdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                startdialog.setContentView(R.layout.custom_progressdialog);
                startdialog.getWindow().setLayout(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                // The spinner cannot be dismissed by the user. Only the dismiss, show-failure and
                // load-failure callbacks close it.
                startdialog.setCancelable(false);
                startdialog.setCanceledOnTouchOutside(false);
                startdialog.show();


            }
        } else {
            // Offline taps do not open the target screen at all.
            Toast.makeText(this, "Internet Not Available", Toast.LENGTH_SHORT).show();
        }

    }
}
