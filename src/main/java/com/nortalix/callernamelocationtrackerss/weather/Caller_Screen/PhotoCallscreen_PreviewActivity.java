/*
 * Shows a full-screen preview of the incoming-call screen, with the number from the
 * "incoming_number" intent extra, the accept and decline images and background saved in
 * Preference, and the default ringtone looping. onCreate must run findViews before init and the
 * vibrator lookup, because findViews assigns the context they use. onResume starts the vibration
 * pattern and the flash blinking when their preference flags are set. onPause stops both, pauses
 * an unmuted ringtone and releases the camera. Tapping either button leaves the screen through
 * onBackPressed, which releases the ringtone player.
 */
package com.nortalix.callernamelocationtrackerss.weather.Caller_Screen;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nortalix.callernamelocationtrackerss.weather.Constant;
import com.nortalix.callernamelocationtrackerss.weather.R;
import com.nortalix.callernamelocationtrackerss.weather.Utils.Preference;

public class PhotoCallscreen_PreviewActivity extends Activity {
    private Context context;
    private ImageView accept, decline, themeBG;
    private Preference mPreference;
    private Typeface tf;
    private TextView tvname, tvnumber;
    private int height, width;
    private String medium = "Roboto-Medium.ttf";
    private Animation loadAnimation;
    private MyBounceInterpolator interpolator;
    private Vibrator vibrate;
    private Runnable runnable;
    public MediaPlayer player;
    private Camera camera = null;
    private Camera.Parameters params;
    /**
     * Vibration pattern in milliseconds, alternating off and on: wait 0, buzz 200, pause 1000,
     * buzz 400, pause 1000.
     */
    private long[] pattern = {0, 200, 1000, 400, 1000};
    public Handler handler;
    /**
     * Tracks the torch state. turnOnFlash and turnOffFlash act only when it differs from the
     * requested state, and the blink runnable flips it.
     */
    public boolean isFlashOn;
    /**
     * Ringtone position saved on mute, so unmuting resumes from that point instead of the start.
     */
    public int length;
    /**
     * True while the ringtone should be audible. onPause and onResume touch the player only while
     * it is true, so a muted ringtone stays silent across them.
     */
    public Boolean checkVolume = true;
    private LinearLayout loutMuteRingtone;
    private String defaultRedUrl, defaultGreenUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photo_callscreen_preview);
        try {
            findViews();
            setTypeface();
            init();
            // Placed after findViews because context is null until findViews assigns it.
            vibrate = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            handler = new Handler();
            // MediaPlayer.create returns null when the ringtone cannot be prepared. setLooping
            // then throws and the catch leaves player null, which the null checks in the lifecycle
            // methods skip.
            player = MediaPlayer.create(this, Settings.System.DEFAULT_RINGTONE_URI);
            player.setLooping(true);
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void findViews() {
        // Assigned first because init's Glide calls and the vibrator lookup in onCreate read it.
        context = this;
        accept = findViewById(R.id.accept);
        decline = findViewById(R.id.decline);
        themeBG = findViewById(R.id.themeBG);
        tvname = findViewById(R.id.nameTV);
        tvnumber = findViewById(R.id.numberTV);
        loutMuteRingtone = findViewById(R.id.loutMuteRingtone);
        width = getResources().getDisplayMetrics().widthPixels;
        height = getResources().getDisplayMetrics().heightPixels;

        String incomingNumber = getIntent().getStringExtra("incoming_number");
        tvnumber.setText(incomingNumber);
        System.out.println("Icoming-Number:::" + incomingNumber);
        loutMuteRingtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Toggles the ringtone: it either pauses and records the position, or seeks
                    // back and restarts. After onBackPressed has released the player, the call
                    // throws and is caught.
                    if (checkVolume) {
                        player.pause();
                        length = player.getCurrentPosition();
                        checkVolume = false;
                    } else {
                        player.seekTo(length);
                        player.start();
                        checkVolume = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setTypeface() {
        try {
            // If the font asset fails to load, both texts keep the default typeface.
            tf = Typeface.createFromAsset(getAssets(), medium);
            tvname.setTypeface(tf);
            tvnumber.setTypeface(tf);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init() {
        try {
            mPreference = new Preference(this);
            // These defaults point at set c0. The selection screen writes the same layout for
            // thumbnail i: c<i>/0.png for accept and c<i>/1.png for decline.
            defaultGreenUrl = "file:///android_asset/" + Constant.callFolder + "/c0/0.png";
            defaultRedUrl = "file:///android_asset/" + Constant.callFolder + "/c0/1.png";
            String acceptImage = mPreference.getString(Constant.cgreen, defaultGreenUrl);
            String declineImage = mPreference.getString(Constant.cred, defaultRedUrl);
            Glide.with(context).load(Uri.parse(acceptImage)).into(accept);
            Glide.with(context).load(Uri.parse(declineImage)).into(decline);
            // One Animation instance drives both buttons, so they bounce in step.
            loadAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce_jump);
            interpolator = new MyBounceInterpolator(0.2, 20);
            loadAnimation.setInterpolator(interpolator);
            accept.startAnimation(loadAnimation);
            decline.startAnimation(loadAnimation);
            accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both buttons do the same thing. onBackPressed closes the screen and frees
                    // the ringtone, then the vibration is cancelled.
                    onBackPressed();
                    VibrateOff();
                }
            });
            decline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                    VibrateOff();
                }
            });
            // These run inside the same try, so any earlier exception in init skips the background
            // and button sizing.
            setTheme();
            setLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTheme() {
        try {
            // When defaultCheck is true, the path is decoded directly as a file path. Otherwise
            // Glide loads it, which also handles the asset URI default.
            boolean defaultCheck = mPreference.getBoolean("defaultCheck", false);
            String path = mPreference.getString("bgThemePath", "file:///android_asset/theme/bg2.jpg");
            if (path != null) {
                if (defaultCheck) {
                    themeBG.setImageBitmap(BitmapFactory.decodeFile(path));
                } else {
                    Glide.with(PhotoCallscreen_PreviewActivity.this).load(path).into(themeBG);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLayout() {
        try {
            // Scales a 218 px button designed for 1080x1920 to this screen. Multiplying before
            // dividing keeps integer precision, so a 720x1280 screen gives 720*218/1080 = 145 and
            // 1280*218/1920 = 145.
            int w = getResources().getDisplayMetrics().widthPixels * 218 / 1080;
            int h = getResources().getDisplayMetrics().heightPixels * 218 / 1920;
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(w, h);
            accept.setLayoutParams(param);
            decline.setLayoutParams(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //----------------------------------------method for call led notification------------------------------------------------
    /**
     * Get the Camera instance
     */
    public void getCamera() {
        try {
            // Opens the camera only once. If opening fails, camera stays null, and the flash
            // methods then throw at camera.getParameters and are caught without changing
            // isFlashOn.
            if (camera == null) {
                try {
                    camera = Camera.open();
                    params = camera.getParameters();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void turnOnFlash() {
        try {
            if (!isFlashOn) {
                Log.i("FlashLight", " :Flash Helper :  On");
                if (camera == null || params == null) {
                    getCamera();
                }

                // Parameters are read fresh each time, so only the flash mode changes on the
                // camera's current settings.
                params = camera.getParameters();
                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(params);
                // The torch mode is applied with the preview running. turnOffFlash stops the
                // preview again.
                camera.startPreview();
                isFlashOn = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turning Off flash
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

    public void setVibrate() {
        if (mPreference.getBoolean("vibrate")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Repeat index 0 loops the whole pattern until VibrateOff cancels it.
                vibrate.vibrate(VibrationEffect.createWaveform(pattern, 0));
            } else {
                vibrate.vibrate(pattern, 0);
            }
        }
    }

    public void VibrateOff() {
        try {
            if (vibrate != null) {
                vibrate.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFlash() {
        // Toggles the flash and reposts itself every 300 ms, so it blinks until onPause removes
        // this runnable. Each onResume builds a new instance, which is the one onPause removes.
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
                handler.postDelayed(this, 300);
            }
        };
        // The blinking starts only when the "flash" flag is set. Otherwise the runnable is built
        // but never posted.
        boolean overlay = mPreference.getBoolean("flash");
        if (overlay) {
            Log.i("FlashLight", " : overlay " + overlay);
            startAction();
        }
    }

    public void startAction() {
        // A delay of 0 queues the first toggle on the handler's main-thread queue.
        handler.postDelayed(runnable, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Vibration, blinking and an unmuted ringtone stop whenever the screen leaves the
        // foreground, with the flash off and the camera released. onResume starts them again.
        VibrateOff();
        if (player != null && checkVolume) {
            player.pause();
        }
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        // The flash is turned off before release because turnOffFlash still needs the open camera.
        turnOffFlash();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also follows onCreate, so vibration and flash start here on first display as
        // well.
        setVibrate();
        setFlash();
        if (player != null && checkVolume) {
            player.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VibrateOff();
        if (player != null) {
            // Releases the player when the screen goes away by any path other than back.
            // onBackPressed nulls player, so it is not released twice.
            player.release();
            player = null;
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity. The player is then stopped, reset and released.
        super.onBackPressed();
        VibrateOff();
        if (player != null) {
            player.stop();
            player.reset();
            player.release();
            player = null;
        }
    }

    public class MyBounceInterpolator implements Interpolator {
        private double mAmplitude = 1;
        private double mFrequency = 10;

        MyBounceInterpolator(double amplitude, double frequency) {
            mAmplitude = amplitude;
            mFrequency = frequency;
        }

        public float getInterpolation(float time) {
            // Computes 1 − e^(−t/a)·cos(f·t). It starts at 0 and swings around 1 with shrinking
            // overshoot. With a = 0.2 and f = 20, t = 1 gives 1 − 0.0067·0.408 ≈ 0.997.
            return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) *
                    Math.cos(mFrequency * time) + 1);
        }
    }
}
