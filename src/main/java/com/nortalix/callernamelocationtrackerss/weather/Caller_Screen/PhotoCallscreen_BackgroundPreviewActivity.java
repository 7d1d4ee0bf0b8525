/*
 * Previews a photo call-screen background with bouncing sample accept and decline buttons, a
 * looping vibration and a blinking torch taken from stored settings, then applies that background
 * to every contact or to chosen ones. The set button runs showFullAd, which may show an
 * interstitial ad before showContactChoice offers the two routes. The all-contacts route passes
 * checkPermissionForAll into DonePreview, which stores uri under preference keys and returns to
 * the home screen. The individual route opens a contact list for a result, and onActivityResult
 * maps each returned number to uri in the "VideoSave" preferences. onResume starts vibration and
 * blinking, and onPause stops both and releases the camera.
 */
package com.nortalix.callernamelocationtrackerss.weather.Caller_Screen;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.nortalix.callernamelocationtrackerss.weather.Constant;
import com.nortalix.callernamelocationtrackerss.weather.R;
import com.nortalix.callernamelocationtrackerss.weather.Utils.Helper;
import com.nortalix.callernamelocationtrackerss.weather.Utils.Preference;
import com.nortalix.callernamelocationtrackerss.weather.ads.AdManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

public class PhotoCallscreen_BackgroundPreviewActivity extends AppCompatActivity {


    /**
     * Request code sent with the whole permissionsRequired array by both permission checks, not
     * only the contacts permission.
     */
    final int PERMISSIONS_REQUEST_READ_CONTACTS = 100;
    private RelativeLayout videoLay;
    private Camera.Parameters params;
    private Vibrator vibrate;
    private Camera camera;
    /**
     * Matched in onActivityResult to recognise the result of the contact list started by
     * checkPermissionForIndividual.
     */
    final int REQUEST_CONTACT = 101;
    /**
     * Torch state that the blinking runnable reads to choose its next toggle. Each flash method
     * sets it only after its camera calls succeed.
     */
    public boolean isFlashOn;  // Camera

    public Animation slideright;
    public Animation slideDown;
    int width, height;

    /**
     * Chooses in DonePreview whether uri is stored as "videouri" (alvideo true) or "coloruri"
     * (isColor true). Being static, it is shared by every instance of this activity.
     */
    static boolean isDef = false;

    private String defaultGreenUrl, defaultRedUrl;

    private CircleImageView photoIV;
    private ImageView accept, decline;
    private TextView tvname, tvnumber;
    public LinearLayout ivBack;
    private Button btnSetForAll;

    public Preference mPreference;
    private Context context;
    private String title;
    /**
     * Set to 1 only when uri came from the intent extra. At 0, DonePreview and onActivityResult
     * first look for a downloaded .mp4 named after title.
     */
    private int download;

    private String medium = "Roboto-Medium.ttf";
    private Typeface tf;
    private DownloadManager downloadManager;
    private Animation loadAnimation;
    /**
     * uri is the background path that gets applied. thumb is read only by DonePreview, when from
     * is not 0.
     */
    private String uri, thumb;

    private ImageView themeBG;
    /**
     * True while the back control and set button are showing. Each tap on videoLay flips it once
     * the visibility of both views agrees.
     */
    public Boolean fCheck = true;

    /**
     * Waveform in milliseconds, alternating off and on: 0 off, 200 on, 1000 off, 400 on, 1000 off.
     * That makes a 2600 ms cycle, which repeat index 0 loops until VibrateOff cancels it.
     */
    long[] pattern = {0, 200, 1000, 400, 1000};
    /**
     * hasPermissions passes only when all six of these are granted.
     */
    final String[] permissionsRequired = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA};
    /**
     * Built again by each setFlash call, posted by startAction and removed in onPause. Because
     * onPause removes the instance in this field, only the latest one is stopped.
     */
    private Runnable runnable;
    public Handler handler;
    static int from = 0;

    private String path;
    View vspace;
    public MediaPlayer player;

    private InterstitialAd goInterstitialAd;

    /**
     * homellvideoCount counts taps down to the next ad, and adaMaCount rotates among three ad-unit
     * keys. Both are persisted by SavePreferences, each in a preferences file named after its own
     * key.
     */
    int homellvideoCount = 0, adaMaCount = 0;
    static AdRequest adRequest;

    /**
     * A zero delay runs the first torch toggle on a later pass of the main looper. From then on
     * the runnable posts itself again.
     */
    public void startAction() {
        try {
            handler.postDelayed(runnable, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_callscreen_background_preview);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Set before the Glide and vibrator calls below, which use it.
        context = this;

        videoLay = findViewById(R.id.videoLay);
        photoIV = findViewById(R.id.photoIV);
        themeBG = findViewById(R.id.themeBG);
        accept = findViewById(R.id.accept);
        decline = findViewById(R.id.decline);
        tvname = findViewById(R.id.nameTV);
        tvnumber = findViewById(R.id.numberTV);
        ivBack = findViewById(R.id.ivBack);
        btnSetForAll = findViewById(R.id.btnSetForAll);
        vspace = findViewById(R.id.vspace);


        width = getResources().getDisplayMetrics().widthPixels;
        height = getResources().getDisplayMetrics().heightPixels;

        setTypeface();

        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        vibrate = (Vibrator) context.getSystemService(VIBRATOR_SERVICE);
        handler = new Handler();

        mPreference = new Preference(this);

        // uri stays null unless from is 0, in which case the "OffLineUri" extra supplies it.
        uri = null;
        if (from == 0) {
            uri = getIntent().getStringExtra("OffLineUri");
            download = 1;
        }

        Log.e("uriii", uri);

        // Asset images 0.png (accept) and 1.png (decline) in folder c0. They are used when no
        // button images are stored under cgreen and cred.
        defaultGreenUrl = "file:///android_asset/" + Constant.callFolder + "/c0/0.png";
        defaultRedUrl = "file:///android_asset/" + Constant.callFolder + "/c0/1.png";

        String acceptImage = mPreference.getString(Constant.cgreen, defaultGreenUrl);
        String declineImage = mPreference.getString(Constant.cred, defaultRedUrl);

        Glide.with(context).load(Uri.parse(acceptImage)).into(accept);
        Glide.with(context).load(Uri.parse(declineImage)).into(decline);

        // Both buttons share one Animation instance, so they bounce in step.
        loadAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce_jump);
        // Amplitude 0.2 and frequency 20 give f(t) = 1 - e^(-5t)·cos(20t). At t = 0 this is 0, and
        // at t = 1 it is about 1 - 0.0067·0.41 ≈ 0.997: a damped wobble that settles at the end
        // position.
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
        loadAnimation.setInterpolator(interpolator);
        accept.startAnimation(loadAnimation);
        decline.startAnimation(loadAnimation);

        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                VibrateOff();
            }
        });
        decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                VibrateOff();
            }
        });


        // Runs after themeBG has been found, since setTheme draws into it.
        setTheme();


        // Scales a 218-pixel button from a 1080×1920 reference. On a 720×1280 screen this gives
        // 720·218/1080 = 145 by 1280·218/1920 = 145 after integer division. Inside onCreate this
        // local hides the Camera.Parameters field of the same name.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 218 / 1080
                , getResources().getDisplayMetrics().heightPixels * 218 / 1920);

        accept.setLayoutParams(params);
        decline.setLayoutParams(params);

        // Every apply goes through the ad gate first. showFullAd opens the contact choice, either
        // at once or once an ad has finished.
        btnSetForAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  showFullAd();

            }
        });


        slideright = AnimationUtils.loadAnimation(this, R.anim.slideright);
        slideDown = AnimationUtils.loadAnimation(this, R.anim.slidedown);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PhotoCallscreen_BackgroundPreviewActivity.this,
                        PhotoCallscreen_BackgroundActivity.class);
                startActivity(intent);
                VibrateOff();
                finish();
            }
        });

        // Both controls end up visible with their entry animations running: slide-right for the
        // back control and slide-down for the button.
        ivBack.setVisibility(View.GONE);
        btnSetForAll.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.startAnimation(slideright);
        btnSetForAll.setVisibility(View.VISIBLE);
        btnSetForAll.startAnimation(slideDown);


        // A tap hides both controls with fresh exit animations, and the next tap brings them back
        // with the loaded entry animations. fCheck stops the two states from mixing while both
        // visibilities disagree.
        videoLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fCheck) {
                    if (ivBack.getVisibility() == View.VISIBLE && btnSetForAll.getVisibility() == View.VISIBLE) {
                        ivBack.setVisibility(View.GONE);
                        btnSetForAll.setVisibility(View.GONE);
                        btnSetForAll.startAnimation(SlideToDown());
                        ivBack.startAnimation(outToLeftAnimation());
                        fCheck = false;
                    }
                } else {
                    if (ivBack.getVisibility() == View.GONE && btnSetForAll.getVisibility() == View.GONE) {
                        ivBack.setVisibility(View.VISIBLE);
                        btnSetForAll.setVisibility(View.VISIBLE);
                        ivBack.startAnimation(slideright);
                        btnSetForAll.startAnimation(slideDown);
                        fCheck = true;
                    }
                }
            }
        });

    }
    /**
     * If the overlay right or any required permission is missing, it asks for them and stops, so
     * the user must tap again once they are granted. Otherwise it releases any player and opens
     * the contact list for a result, passing uri as "SetVideoURI".
     */
    public void checkPermissionForIndividual() {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) || (!hasPermissions(this, permissionsRequired))) {

            VibrateOff();

            // Settings.canDrawOverlays exists only from API 23, which is why it is guarded by the
            // SDK check.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this))) {
                Toast.makeText(getApplicationContext(), "Please Enable application Permission", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }


            if (!hasPermissions(this, permissionsRequired)) {
                ActivityCompat.requestPermissions(PhotoCallscreen_BackgroundPreviewActivity.this, permissionsRequired, PERMISSIONS_REQUEST_READ_CONTACTS);
            }

        } else {
            VibrateOff();

            if (player != null) {
                player.stop();
                player.reset();
                player.release();
                player = null;
            }
            Intent intent = new Intent(PhotoCallscreen_BackgroundPreviewActivity.this,
                    PhotoCallscreen_ContactListActivity.class).putExtra("SetVideoURI", uri);

            startActivityForResult(intent, REQUEST_CONTACT);


        }
    }
    /**
     * Uses the same gate as the individual route. Only in the failing branch does it also open
     * notification-listener settings when this package is not an enabled listener. Once everything
     * is granted it applies the background through DonePreview.
     */
    public void checkPermissionForAll() {

        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) || (!hasPermissions(this, permissionsRequired))) {

            VibrateOff();

            if (!NotificationManagerCompat.getEnabledListenerPackages(this.getApplicationContext()).contains(this.getApplicationContext().getPackageName())) {
                startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
            }

            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this))) {
                Toast.makeText(getApplicationContext(), "Please Enable application Permission", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }

            if (!hasPermissions(this, permissionsRequired)) {
                ActivityCompat.requestPermissions(PhotoCallscreen_BackgroundPreviewActivity.this, permissionsRequired, PERMISSIONS_REQUEST_READ_CONTACTS);
            }

        } else {
            VibrateOff();

            if (player != null) {
                player.stop();
                player.reset();
                player.release();
                player = null;
            }
            DonePreview();

        }
    }

    /**
     * Loads the Roboto-Medium.ttf asset and applies it to the name and number texts.
     */
    private void setTypeface() {
        tf = Typeface.createFromAsset(getAssets(), medium);
        tvname.setTypeface(tf);
        tvnumber.setTypeface(tf);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Vibration and blinking stop whenever the screen leaves the foreground, with the flash
        // off and the camera released. onResume starts them again.
        VibrateOff();
        handler.removeCallbacks(runnable);
        // The flash goes off before the camera is released. Otherwise turnOffFlash would find
        // camera null and open it again.
        turnOffFlash();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onResume() {
        // Starts vibration first, then builds and maybe posts a new blink runnable, undoing what
        // onPause stopped.
        super.onResume();
        setVibrate();
        setFlash();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VibrateOff();

    }

    /**
     * Resolves <download path>/<title>.mp4 and, when that file exists, points uri at its absolute
     * path. When it does not, uri is left as it was.
     */
    public void IndividualDonePreview() {
        String root = Helper.getDownPath(context);
        File imgFile = new File(root + File.separator + title + ".mp4");
        if (imgFile.exists()) {
            uri = imgFile.getAbsolutePath();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only a successful contact-list result. Any other request code or result code is
        // ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CONTACT) {
            SharedPreferences settings = getSharedPreferences("VideoSave", Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = settings.edit();

            // CheckAllSelect true means every contact was picked. The per-number "VideoSave"
            // entries are then all cleared and the background is applied globally through
            // DonePreview.
            boolean checkAllSelect = data.getExtras().getBoolean("CheckAllSelect");
            if (checkAllSelect) {
                editor.clear();
                editor.commit();
                DonePreview();
                mPreference.setBoolean("checkAllConService", true);
            } else {
                if (download == 0)
                    IndividualDonePreview();

                // Each string in Data_V becomes a key in "VideoSave" whose value is uri. With a
                // null list nothing is saved and the screen stays open.
                ArrayList<String> Data_string = (ArrayList<String>) data.getSerializableExtra("Data_V");
                if (Data_string != null) {
                    for (int i = 0; i < Data_string.size(); i++) {
                        editor.putString(Data_string.get(i), uri);
                        editor.apply();
                        editor.commit();
                    }
                    // CallReceiver then handles only the numbers saved in VideoSave.
                    mPreference.setBoolean("checkAllConService", false);
                    Toast.makeText(this, getResources().getString(R.string.background_is_set_sucessfully), Toast.LENGTH_SHORT).show();
                    gotoMain();
                }
            }
        }
    }

    /**
     * Runs in this order: resolve the file, store the thumbnail, store uri under the key chosen by
     * isDef, set RESULT_OK, show a toast, go home. An exception at any step ends the method with
     * no message and no navigation.
     */
    public void DonePreview() {
        try {
            if (download == 0)
                startDownload();

            // When from is 0, the thumbnail stored is uri itself. Otherwise it is thumb.
            if (from == 0)
                mPreference.setString("videoThumb", uri);
            else {
                Log.i("videoThumb : ", " " + thumb);
                mPreference.setString("videoThumb", thumb);
            }

            // alvideo and isColor are always written as opposites, so exactly one of the two
            // stored paths is marked active.
            if (isDef) {
                mPreference.setString("videouri", uri);
                Log.e("videouri", uri);
                mPreference.setBoolean("alvideo", true);
                mPreference.setBoolean("isColor", false);
            } else {
                mPreference.setString("coloruri", uri);
                Log.e("coloruri", uri);
                mPreference.setBoolean("isColor", true);
                mPreference.setBoolean("alvideo", false);
            }

            // Set before gotoMain finishes the activity, so a caller that started it for a result
            // receives RESULT_OK.
            setResult(RESULT_OK);
            Toast.makeText(this, getResources().getString(R.string.background_is_set_sucessfully), Toast.LENGTH_SHORT).show();
            gotoMain();
        } catch (Exception e) {

        }
    }

    /**
     * Makes the same lookup as IndividualDonePreview: when <download path>/<title>.mp4 exists, uri
     * becomes its absolute path.
     */
    private void startDownload() {
        String root = Helper.getDownPath(context);
        File imgFile = new File(root + File.separator + title + ".mp4");
        if (imgFile.exists()) {
            uri = imgFile.getAbsolutePath();
        }
    }

    /**
     * finish only marks the activity to close, so the player release and the home launch below
     * still run.
     */
    public void gotoMain() {
        VibrateOff();
        finish();
        if (player != null) {
            player.stop();
            player.reset();
            player.release();
            player = null;
        }
        Intent intent = new Intent(this, PhotoCallscreen_HomeActivity.class);
        startActivity(intent);
    }


    /**
     * Returns false at the first permission not granted. It returns true for a null context, a
     * null array or an empty array.
     */
    public boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * With defaultCheck true, bgThemePath is treated as a file path and decoded directly.
     * Otherwise Glide loads it, which also covers the default asset URL.
     */
    public void setTheme() {

        try {
            String defaultBgSet;
            boolean defaultCheck = mPreference.getBoolean("defaultCheck", false);
            String defaultSet = "file:///android_asset/theme/bg2.jpg";
            defaultBgSet = mPreference.getString("bgThemePath", defaultSet);

            if (defaultBgSet != null) {
                if (defaultCheck) {
                    // BitmapFactory.decodeFile returns null for a file it cannot decode, which
                    // leaves themeBG with no image.
                    Bitmap b = BitmapFactory.decodeFile(defaultBgSet);
                    themeBG.setImageBitmap(b);
                } else {
                    Glide.with((Activity) this).load(defaultBgSet).into(themeBG);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the view from x = 0 to one full parent width to the left over 800 ms, speeding up as
     * it goes.
     */
    public Animation outToLeftAnimation() {
        TranslateAnimation outtoLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoLeft.setDuration(800);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
    }

    /**
     * Moves the view down by 5.2 parent heights over 800 ms, taking it well off-screen.
     */
    public Animation SlideToDown() {
        TranslateAnimation outToDown = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 5.2f);
        outToDown.setDuration(800);
        outToDown.setInterpolator(new AccelerateInterpolator());
        return outToDown;
    }

    /**
     * Interpolator behind the bounce of the accept and decline buttons. Its formula is worked
     * through where onCreate builds it.
     */
    class MyBounceInterpolator implements Interpolator {
        private double mAmplitude = 1;
        private double mFrequency = 10;

        MyBounceInterpolator(double amplitude, double frequency) {
            mAmplitude = amplitude;
            mFrequency = frequency;
        }

        public float getInterpolation(float time) {
            return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) * Math.cos(mFrequency * time) + 1);
        }
    }

    /**
     * Camera.open() with no arguments opens the first back-facing camera. If that fails, camera
     * stays null and the flash methods catch the exception that follows.
     */
    public void getCamera() {
        if (camera == null) {
            try {
                camera = Camera.open();
                params = camera.getParameters();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parameters are read again before torch mode is set. Because isFlashOn turns true only after
     * setParameters and startPreview succeed, a failed attempt is retried on the next blink tick.
     */
    public void turnOnFlash() {
        try {
            if (!isFlashOn) {
                Log.i("FlashLight", " :Flash Helper :  On");
                if (camera == null || params == null) {
                    getCamera();
                }
                params = camera.getParameters();
                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(params);
                camera.startPreview();
                isFlashOn = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the reverse of turnOnFlash: flash mode off and preview stopped. It does nothing while
     * isFlashOn is false, so calling it from onPause with the torch already off opens no camera.
     */
    public void turnOffFlash() {
        try {
            if (isFlashOn) {
                Log.i("FlashLight", " :Flash Helper :  Off");
                if (camera == null || params == null) {
                    getCamera();
                }
                params = camera.getParameters();
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(params);
                camera.stopPreview();
                isFlashOn = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the repeating pattern. It is called on every exit path, since the pattern would
     * otherwise loop without end.
     */
    public void VibrateOff() {
        if (vibrate != null) {
            vibrate.cancel();
        }
    }

    /**
     * Does nothing unless the "vibrate" preference is set. Repeat index 0 loops the pattern until
     * VibrateOff is called.
     */
    public void setVibrate() {
        boolean isVibrate = mPreference.getBoolean("vibrate");
        if (!isVibrate) {
            return;
        }
        // VibrationEffect exists only from API 26. Older versions use the deprecated long[]
        // overload with the same pattern.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrate.vibrate(VibrationEffect.createWaveform(pattern, 0));
        } else {
            vibrate.vibrate(pattern, 0);
        }
    }

    /**
     * Each tick flips the torch and posts itself again, so the torch stays on for about 300 ms and
     * off for about 300 ms, a 600 ms cycle, until onPause removes it.
     */
    public void setFlash() {
        runnable = new Runnable() {
            @Override
            public void run() {
                if (isFlashOn) {
                    turnOffFlash();
                    Log.i("FlashLight", " : OffFlash");
                } else {
                    turnOnFlash();
                    Log.i("FlashLight", " : OnFlash");
                }
                // Toggle the flash again after 300 ms
                handler.postDelayed(this, 300);
            }
        };

        // The runnable is always rebuilt, but it is posted only when the "flash" preference is
        // set.
        boolean isFlash = mPreference.getBoolean("flash");
        if (isFlash) {
            Log.i("FlashLight", " : overlay " + isFlash);
            startAction();
        }
    }

    /**
     * super is not called. As the back control does, the background list is started and this
     * activity finished. Accept and decline route through here too.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, PhotoCallscreen_BackgroundActivity.class));
        finish();
        VibrateOff();
        if (player != null) {
            player.stop();
            player.reset();
            player.release();
            player = null;
        }
    }
    /**
     * Each key is written to its own preferences file named after the key. commit is synchronous,
     * so showPreferences sees the new value at once.
     */
    private void SavePreferences(String key, int value) {
        SharedPreferences sp = getSharedPreferences(key, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Reads the int from the same per-key file, or 0 when it has never been saved.
     */
    private int showPreferences(String key) {
        SharedPreferences sp = getSharedPreferences(key, MODE_PRIVATE);
        return sp.getInt(key, 0);
    }
    public boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which makes the
        // method return false.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    /** The all-contacts / an-individual-contact choice that "set" opens. */
    public void showContactChoice() {
        final Dialog dialog = new Dialog(PhotoCallscreen_BackgroundPreviewActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.callerscreen_dialog_contact);



        try {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        LinearLayout loutAllContacts = dialog.findViewById(R.id.loutAllContacts);
        loutAllContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is stored before the permission check, so it stays true even when that
                // check stops to ask for permissions.
                mPreference.setBoolean("checkAllConService", true);
                checkPermissionForAll();

                dialog.dismiss();

            }
        });

        LinearLayout loutAnIndividual = dialog.findViewById(R.id.loutAnIndividual);
        loutAnIndividual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermissionForIndividual();

                dialog.dismiss();
            }
        });
        // Any playing preview is stopped and released before the dialog opens.
        if (player != null) {
            player.stop();
            player.reset();
            player.release();
            player = null;
        }
        dialog.show();
    }

    /**
     * With adsCounter = 3: a stored count of 0 shows an ad and resets the count to 3, and the next
     * three taps count it down 3→2→1→0, each opening the choice directly. So an ad appears on
     * every fourth tap. A stored count above adsCounter matches neither branch, and the tap does
     * nothing.
     */
    public void showFullAd() {
        if (isOnline()) {

            adRequest = new AdRequest.Builder().build();

            homellvideoCount = showPreferences("homellvideoCount");

            // Integer.parseInt throws NumberFormatException when the stored string is not an int.
            int adscounts = Integer.parseInt(AdManager.AdsshowPreferences(this, "adsCounter"));

            if (homellvideoCount <= adscounts  && homellvideoCount != 0) {
                homellvideoCount = homellvideoCount -1;
                SavePreferences("homellvideoCount", homellvideoCount);
                showContactChoice();

            } else if(homellvideoCount == 0) {
                homellvideoCount = adscounts;
                SavePreferences("homellvideoCount", homellvideoCount);

                final Dialog startdialog = new Dialog(this);
                startdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                adaMaCount = showPreferences("adaMaCount");

                // This literal is kept only when the stored rotation index falls outside 0 to 2.
                String strInt = "ca-app-pub-3940256099942544/1033173712";

                // Rotate through the three configured interstitial ad units
                if (adaMaCount == 0) {
                    adaMaCount = 1;
                    SavePreferences("adaMaCount", adaMaCount);
                    strInt = AdManager.AdsshowPreferences(this, "int1");
                } else if (adaMaCount == 1) {
                    adaMaCount = 2;
                    SavePreferences("adaMaCount", adaMaCount);
                    strInt = AdManager.AdsshowPreferences(this, "int2");
                } else if (adaMaCount == 2) {
                    adaMaCount = 0;
                    SavePreferences("adaMaCount", adaMaCount);
                    strInt = AdManager.AdsshowPreferences(this, "int3");
                }

                // The load completes later through this callback. The method goes straight on to
                // show the progress dialog.
                InterstitialAd.load(this, strInt, adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {

                                goInterstitialAd = interstitialAd;
                                if (goInterstitialAd != null) {
                                    goInterstitialAd.show(PhotoCallscreen_BackgroundPreviewActivity.this);

                                }
                                goInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // A failure to show is sent down the dismiss path, so the
                                        // progress dialog still closes and the choice still opens.
                                        onAdDismissedFullScreenContent();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Clearing the field keeps the check after the load call
                                        // from showing this same ad a second time.
                                        goInterstitialAd = null;
                                        Log.d("TAG", "The ad was shown.");
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        if (startdialog.isShowing()) {
                                            startdialog.dismiss();
                                        }


                                        showContactChoice();


                                    }
                                });
                            }


                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
                                // The fallback advances the same rotation index. For example, a
                                // stored 0 picks int1 and stores 1; if int1 then fails, back_int2
                                // is picked and 2 is stored, so the next primary load uses int3.
                                adaMaCount = showPreferences("adaMaCount");
                                String backInt = "ca-app-pub-3940256099942544/1033173712";

                                if (adaMaCount == 0) {
                                    adaMaCount = 1;
                                    SavePreferences("adaMaCount", adaMaCount);
                                    backInt = AdManager.AdsshowPreferences(PhotoCallscreen_BackgroundPreviewActivity.this, "back_int1");
                                } else if (adaMaCount == 1) {
                                    adaMaCount = 2;
                                    SavePreferences("adaMaCount", adaMaCount);
                                    backInt = AdManager.AdsshowPreferences(PhotoCallscreen_BackgroundPreviewActivity.this, "back_int2");
                                } else if (adaMaCount == 2) {
                                    adaMaCount = 0;
                                    SavePreferences("adaMaCount", adaMaCount);
                                    backInt = AdManager.AdsshowPreferences(PhotoCallscreen_BackgroundPreviewActivity.this, "back_int3");
                                }
                                // The fallback ad gets no full-screen callback. It simply shows
                                // over the contact choice if it loads.
                                InterstitialAd.load(PhotoCallscreen_BackgroundPreviewActivity.this, backInt, adRequest,
                                        new InterstitialAdLoadCallback() {
                                            @Override
                                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                                goInterstitialAd = interstitialAd;

                                                if (goInterstitialAd != null) {
                                                    goInterstitialAd.show(PhotoCallscreen_BackgroundPreviewActivity.this);
                                                }
                                            }
                                        });


                                // The progress dialog closes as soon as the fallback load starts,
                                // and the choice opens at once; the fallback ad shows over it.
                                showContactChoice();
                                if (startdialog.isShowing()) {
                                    startdialog.dismiss();
                                }

                            }


                        });

                // The load above has not completed at this point, so only an ad left over from an
                // earlier load that never reported being shown can be non-null here.
                if (goInterstitialAd != null) {
                    goInterstitialAd.show(this);
                }




                // The progress dialog cannot be cancelled by the user. It closes only from the
                // ad-dismissed, failed-to-show or load-failed callbacks.
                startdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The progress layout is sized to its content instead of filling the window.
                startdialog.setContentView(R.layout.custom_progressdialog);
                startdialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                startdialog.setCancelable(false);
                startdialog.setCanceledOnTouchOutside(false);
                startdialog.show();



            }
        } else {
            Toast.makeText(this, "Internet Not Available", Toast.LENGTH_SHORT).show();
        }
    }

}
