/*
 * Shows a full-screen system overlay for a ringing call, with the caller's name, number, photo and
 * themed accept and decline buttons. onCreate inflates the layout once and adds it to the
 * WindowManager. init fills those shared views from preferences and the contacts provider, and
 * runs again from onStartCommand whenever a start brings a different number. Accept fires several
 * answer routes one after another, decline ends the call by reflection, and both stop the service
 * so that onDestroy removes the window.
 */
package com.nortalix.callernamelocationtrackerss.weather.Services;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nortalix.callernamelocationtrackerss.weather.Constant;
import com.nortalix.callernamelocationtrackerss.weather.R;
import com.nortalix.callernamelocationtrackerss.weather.Utils.Preference;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Full-screen overlay showing the incoming caller's name, number and photo, with accept and
 * decline buttons. The number is read from CallReceiver.incomingNumber when the service is
 * created, and from each start's intent.
 */
public class CallerService extends Service {

    /**
     * Set to the service itself in onCreate; used for system services, Glide and broadcasts.
     */
    public Context context;
    public RelativeLayout incomingLay;
    private CircleImageView photoIV;
    private ImageView themeBG;

    /**
     * Photo URI from the last row read by getContactsPhoto; init shows the photo view only when
     * this is non-null.
     */
    private String getProfile;
    private TextView nameTV, numberTV;
    private LinearLayout ldata, lbtn, lnamepic,loutMuteRingtone;
    private ImageView accept, decline;
    /**
     * Starts empty so the first non-null extra in onStartCommand always differs from it.
     */
    private String incomingNumber = "";
    private Preference mPreference;
    private WindowManager.LayoutParams paramsIn;
    private WindowManager windowManager;
    private View viewIn;
    /**
     * Set false by the accept fallback path and after a successful decline.
     */
    public boolean show = false;
    private String defaultGreenUrl;
    /**
     * finalUri holds the per-number value stored in the "VideoSave" preferences, or null if there
     * is none.
     */
    private String defaultRedUrl, finalUri;
    /**
     * Working value of getContactDisplayNameByNumber, overwritten on every lookup.
     */
    private String name;
    View vspace;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // mPreference and incomingNumber must both be set before incomingDisplay, because init
        // reads both.
        mPreference = new Preference(CallerService.this);
        // A later broadcast may change it before this runs; onStartCommand then shows the number
        // the start carries.
        incomingNumber = CallReceiver.incomingNumber;
        incomingDisplay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any vibration still running when the overlay goes away.
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        v.cancel();

        if (viewIn != null) {
            // removeView throws if the view was never attached, for example when addView failed,
            // so that case is only logged.
            try {
                if (windowManager != null)
                    windowManager.removeView(viewIn);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start carries the number of its ringing call. Not restarted after a kill, when no
        // call may be ringing and no number is known.
        String number = intent.getStringExtra("incoming_number");
        // A null extra or the number already shown leaves the overlay as it is; only a new number
        // reloads it.
        if (number != null && !number.equals(incomingNumber)) {
            incomingNumber = number;
            init();
        }
        return START_NOT_STICKY;
    }

    public void incomingDisplay() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Full-screen window: the overlay type on Android O and later, the older system type
        // before that. The flags turn the screen on, show it over the lock screen and keep the
        // screen on while it is visible.
        paramsIn = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                PixelFormat.TRANSLUCENT);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);

        if (layoutInflater != null) {
            // Inflated with no parent because the WindowManager, not a view group, hosts this
            // view.
            viewIn = layoutInflater.inflate(R.layout.activity_photo_callscreen_preview, null);
        }
        incomingLay = viewIn.findViewById(R.id.incomingLay);
        nameTV = viewIn.findViewById(R.id.nameTV);
        numberTV = viewIn.findViewById(R.id.numberTV);
        themeBG = viewIn.findViewById(R.id.themeBG);
        decline = viewIn.findViewById(R.id.decline);
        accept = viewIn.findViewById(R.id.accept);
        photoIV = viewIn.findViewById(R.id.photoIV);
        ldata = viewIn.findViewById(R.id.lineardata);
        lbtn = viewIn.findViewById(R.id.linearbtn);
        lnamepic = viewIn.findViewById(R.id.linearname);
        loutMuteRingtone = viewIn.findViewById(R.id.loutMuteRingtone);
        vspace = viewIn.findViewById(R.id.vspace);
        // The mute-ringtone row is always hidden on this screen.
        loutMuteRingtone.setVisibility(View.GONE);

        // The fonts, init and setLayout all need the views found above, and the view is added to
        // the window only after it is filled.
        setTypeface();
        init();
        setLayout();
        try {
            // A failure in addView is only logged; the service then keeps running without a
            // visible window.
            if (windowManager != null && viewIn != null)
                windowManager.addView(viewIn, paramsIn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTypeface() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "Roboto-Medium.ttf");
        nameTV.setTypeface(typeface);
        numberTV.setTypeface(typeface);
    }

    public void init() {

        // When defaultCheck is true, bgThemePath is a file path decoded directly; otherwise Glide
        // loads it as a URL or asset path, with the bundled bg2.jpg as the default.
        boolean defaultCheck = mPreference.getBoolean("defaultCheck", false);
        String bgImage = mPreference.getString("bgThemePath", "file:///android_asset/theme/bg2.jpg");


        if (bgImage != null) {
            if (defaultCheck) {

                try {
                    // decodeFile returns null for a missing or unreadable file, which leaves the
                    // background view empty.
                    Bitmap bitmap = BitmapFactory.decodeFile(bgImage);
                    themeBG.setImageBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {

                Glide.with(CallerService.this)
                        .load(bgImage)
                        .into(themeBG);
            }
        }
        // The number is looked up, and shown below, with a trailing space appended.
        String contactName = getContactDisplayNameByNumber(incomingNumber + " ", CallerService.this);
        Log.i("Contact_Name ", " 2 : " + getContactDisplayNameByNumber(incomingNumber + " ", CallerService.this));
        if (contactName.equals("")) {
            contactName = "Unknown";
        }
        nameTV.setText(contactName);
        numberTV.setText(incomingNumber + " ");
        /*Profile photo display*/

        Bitmap bp = getContactsPhoto(incomingNumber + " ");

        // Without a photo URI the view is hidden, and the default bitmap in bp is not shown.
        if (getProfile != null) {
            photoIV.setVisibility(View.VISIBLE);
            photoIV.setImageBitmap(bp);
        } else {
            photoIV.setVisibility(View.GONE);
        }

        /*end of profile photo*/

        defaultGreenUrl = "file:///android_asset/" + Constant.callFolder + "/c0/0.png";
        // Built-in button images from folder c0 of the call asset folder; the preferences under
        // Constant.cgreen and Constant.cred override them.
        defaultRedUrl = "file:///android_asset/" + Constant.callFolder + "/c0/1.png";

        String acceptImage = mPreference.getString(Constant.cgreen, defaultGreenUrl);
        String declineImage = mPreference.getString(Constant.cred, defaultRedUrl);

        Glide.with(context)
                .load(Uri.parse(acceptImage))
                .into(accept);

        Glide.with(context)
                .load(Uri.parse(declineImage))
                .into(decline);

        // Each call to init sets a new listener, replacing the previous one.
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts 300 ms after the tap, on the main thread's Handler.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            // Answers three ways in a row: a media-session key press on a worker
                            // thread, a headset-hook broadcast, and then a shell key event with
                            // its own broadcast fallback.
                            new Thread(new Accept_receiver(context)).start();
                            acceptCall(context);
                            answerCall();
                            incomingLay.setVisibility(View.GONE);
                        } catch (Exception e) {

                            e.printStackTrace();

                            // If any step above threw, the two broadcast routes are fired again
                            // before the overlay is hidden.
                            acceptCall(context);
                            answerCall();
                            show = false;
                            incomingLay.setVisibility(View.GONE);
                        }
                        // onDestroy removes the window, which would otherwise keep catching touches.
                        stopSelf();

                    }
                }, 300);
            }
        });
        decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // rejectCall wraps every reflection failure in an
                            // IllegalStateException, which lands here.
                            rejectCall();
                        } catch (Exception e) {

                            e.printStackTrace();
                            // The call still rings, so its overlay stays.
                            return;
                        }
                        show = false;

                        incomingLay.setVisibility(View.GONE);
                        stopSelf();

                    }
                }, 300);
            }
        });

        if (mPreference.getBoolean("alvideo")) {
            mPreference.getString("videouri");
        }
        if (mPreference.getBoolean("isColor")) {
            mPreference.getString("coloruri");
        }

        if (incomingNumber != null) {
            try {

                // Per-number value keyed by the raw number in the private "VideoSave" preferences;
                // it is null when nothing is stored for the number.
                finalUri = getSharedPreferences("VideoSave", MODE_PRIVATE).getString(incomingNumber, null);
                Log.e("uriii", "" + finalUri);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce_jump);
        // Amplitude 0.2 and frequency 20. Both buttons share one Animation object, so they bounce
        // in step.
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
        myAnim.setInterpolator(interpolator);
        accept.startAnimation(myAnim);
        decline.startAnimation(myAnim);
    }


    public String getContactDisplayNameByNumber(String number, Context context) {
        // PhoneLookup matches the given number against contact phone numbers.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        name = "Incoming call from";

        Cursor contactLookup = context.getContentResolver().query(uri, null, null, null, null);

        try {
            // Takes the display name from the first matching row; a null cursor or no match gives
            // "Unknown number".
            if (contactLookup != null && contactLookup.getCount() > 0) {
                contactLookup.moveToNext();
                name = contactLookup.getString(contactLookup.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
            } else {
                name = "Unknown number";

            }
        } finally {
            // The finally block closes the cursor even if reading the name throws.
            if (contactLookup != null) {
                contactLookup.close();
            }
        }

        return name;
    }

    public void setLayout() {

        // Scales a 218-pixel button from a 1080x1920 reference screen, with integer division. For
        // example, on 720x1280: 720*218/1080 = 145 and 1280*218/1920 = 145.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 218 / 1080), (getResources().getDisplayMetrics().heightPixels * 218 / 1920));
        accept.setLayoutParams(params);
        decline.setLayoutParams(params);
    }

    public Bitmap getContactsPhoto(String contactAddress) {
        // The default contact drawable is returned when the lookup finds no rows or no row has a
        // photo.
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.contdefault);
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(contactAddress));
        if (uri != null) {
            Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                // Reads every matching row, so the last row with a photo decides both the bitmap
                // and getProfile.
                while (cursor.moveToNext()) {
                    getProfile = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.PHOTO_URI));
                    Log.i("Call Photo", " : Method String " + getProfile);

                    if (getProfile != null)
                        try {
                            try {
                                // Loads the full-size photo from the contact's photo URI through
                                // the content resolver.
                                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.parse(getProfile));
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                }
                cursor.close();
            }
        }
        return bitmap;
    }

    public void answerCall() {
        try {
            String command = "input keyevent " + Integer.toString(KeyEvent.KEYCODE_HEADSETHOOK);
            // Asks the shell input tool to inject the headset-hook key.
            Runtime.getRuntime().exec(command);
        } catch (IOException e) {
            // Only an IOException from exec leads to the broadcast fallback; a command that starts
            // but has no effect does not.
            answerRingingCallWithIntent();
        }
    }

    public void answerRingingCallWithIntent() {
        try {
            // Pretends a headset is plugged in (state 1), sends the hook key down and then up, and
            // then pretends it is unplugged (state 0). Each is an ordered broadcast that only
            // receivers holding CALL_PRIVILEGED get.
            Intent headSetUnPluggedintent = new Intent(Intent.ACTION_HEADSET_PLUG);
            headSetUnPluggedintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            headSetUnPluggedintent.putExtra("state", 1);
            headSetUnPluggedintent.putExtra("microphone", 1);
            headSetUnPluggedintent.putExtra("name", "Headset");
            context.sendOrderedBroadcast(headSetUnPluggedintent, "android.permission.CALL_PRIVILEGED");

            Intent btnUp = new Intent(Intent.ACTION_MEDIA_BUTTON);
            // Despite its name, btnUp carries the ACTION_DOWN event, and btnDown below carries
            // ACTION_UP.
            KeyEvent buttonUp = new KeyEvent(KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_HEADSETHOOK);
            btnUp.putExtra(Intent.EXTRA_KEY_EVENT, buttonUp);
            context.sendOrderedBroadcast(btnUp, "android.permission.CALL_PRIVILEGED");


            Intent btnDown = new Intent(Intent.ACTION_MEDIA_BUTTON);
            KeyEvent buttonDown = new KeyEvent(KeyEvent.ACTION_UP,
                    KeyEvent.KEYCODE_HEADSETHOOK);
            btnDown.putExtra(Intent.EXTRA_KEY_EVENT, buttonDown);
            context.sendOrderedBroadcast(btnDown, "android.permission.CALL_PRIVILEGED");

            Intent headSetUnPluggedintent1 = new Intent(
                    Intent.ACTION_HEADSET_PLUG);
            headSetUnPluggedintent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            headSetUnPluggedintent1.putExtra("state", 0);
            headSetUnPluggedintent1.putExtra("microphone", 1);
            headSetUnPluggedintent1.putExtra("name", "Headset");
            context.sendOrderedBroadcast(headSetUnPluggedintent1, "android.permission.CALL_PRIVILEGED");

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Static, and sends only a hook key-up event, with no matching key-down.
     */
    public static void acceptCall(Context context) {

        Intent btnUp = new Intent(Intent.ACTION_MEDIA_BUTTON);
        KeyEvent buttonUp = new KeyEvent(KeyEvent.ACTION_UP,
                KeyEvent.KEYCODE_HEADSETHOOK);
        btnUp.putExtra(Intent.EXTRA_KEY_EVENT, buttonUp);
        context.sendOrderedBroadcast(btnUp, "android.permission.CALL_PRIVILEGED");
    }

    public void rejectCall() throws ClassNotFoundException, NoSuchMethodException {
        // Ends the call through the hidden getITelephony and endCall methods by reflection. A
        // failure, as on newer Android versions, reaches the caller as an exception.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Class<?> c = Class.forName(tm.getClass().getName());
            Method m = c.getDeclaredMethod("getITelephony");
            m.setAccessible(true);
            Object telephonyService = m.invoke(tm);

            // endCall is looked up on the runtime class of the object that getITelephony returned.
            c = Class.forName(telephonyService.getClass().getName());
            m = c.getDeclaredMethod("endCall");
            m.invoke(telephonyService);
        } catch (Exception e) {
            throw new IllegalStateException("endCall failed", e);
        }

    }

    public class MyBounceInterpolator implements Interpolator {
        private double mAmplitude = 1;
        private double mFrequency = 10;

        MyBounceInterpolator(double amplitude, double frequency) {
            mAmplitude = amplitude;
            mFrequency = frequency;
        }

        @Override
        public float getInterpolation(float time) {
            // Computes 1 - e^(-t/a)*cos(f*t). It starts at 0 and overshoots 1 before settling.
            // With a = 0.2 and f = 20: at t = 0.157, cos is about -1, giving 1 + 0.456 = 1.456; at
            // t = 1 it gives about 0.997.
            return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) *
                    Math.cos(mFrequency * time) + 1);
        }
    }

    static class Accept_receiver implements Runnable {
        final Context contextAc;

        Accept_receiver(Context context) {
            contextAc = context;
        }

        @Override
        public void run() {
            try {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {

                    // getActiveSessions throws SecurityException unless NLService is an enabled
                    // notification listener; that exception is caught and logged below.
                    List<MediaController> mediaControllers = ((MediaSessionManager) contextAc.getSystemService(MEDIA_SESSION_SERVICE)).getActiveSessions(new ComponentName(contextAc, NLService.class));
                    for (MediaController mediaController : mediaControllers) {
                        // Presses and releases the hook key on the first telecom session it finds,
                        // then stops looking.
                        if ("com.android.server.telecom".equals(mediaController.getPackageName())) {
                            mediaController.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
                            mediaController.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));

                            return;
                        }
                    }
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

}
