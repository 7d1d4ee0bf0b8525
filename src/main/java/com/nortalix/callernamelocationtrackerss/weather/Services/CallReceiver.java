/*
 * Reacts to media-button and phone-state broadcasts. Volume keys mute the music stream. A ringing
 * state starts CallerService with the caller's number, and with "flash" enabled it starts a
 * flashlight blink loop on a Handler. Off-hook and idle stop both. The state handling runs on two
 * paths: one for every number when "checkAllConService" is set, and one for numbers saved as keys
 * in the "VideoSave" preferences. They share the persisted "laststate" value, mirrored in
 * lastState, and the static PhotoCallscreen_HomeActivity.call flag, which the blink loop polls on
 * each tick.
 */
package com.nortalix.callernamelocationtrackerss.weather.Services;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;

import androidx.core.content.ContextCompat;

import com.nortalix.callernamelocationtrackerss.weather.Caller_Screen.PhotoCallscreen_HomeActivity;
import com.nortalix.callernamelocationtrackerss.weather.Utils.Preference;

import java.util.Map;

public class CallReceiver extends BroadcastReceiver {

    /**
     * Rebuilt on each broadcast that passes the inCall check; startAction posts whichever runnable
     * is current.
     */
    Handler handler;
    Runnable runnable;
    /**
     * Number from the latest broadcast's extras; being static, it outlives onReceive, and it is
     * the key looked up in the "VideoSave" preferences.
     */
    public static String incomingNumber;

    // We need Permissions
    String[] permissionsRequired = new String[]{Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA};  //Required Permission
    Preference mPreference;
    /**
     * Mirror of the persisted "laststate"; the fallback "default" is not off-hook, so the first
     * ring ever received is handled normally.
     */
    String lastState;


    @Override
    public void onReceive(Context context, Intent intent) {
        // Both volume keys set the music stream to 0, and the flags value 0 shows no volume UI.
        // The branch does not return, so the call-state handling below still runs for the same
        // intent.
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            Log.i("Volume_Key", " : " + event);
            if (KeyEvent.KEYCODE_VOLUME_UP == event.getKeyCode()) {
                Log.i("Volume_Key", " Up : ");
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0,  0);
            }

            if (KeyEvent.KEYCODE_VOLUME_DOWN == event.getKeyCode()) {
                Log.i("Volume_Key", " Down : ");
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0,  0);
            }
        }

        try
        {
            // A broadcast without extras throws here. The catch below logs it, so nothing else in
            // the block runs.
            incomingNumber = intent.getExtras().getString("incoming_number");
            mPreference = new Preference(context);
            // Blinking starts only when "flash" is set.
            boolean isFlashOnCall = mPreference.getBoolean("flash");
            boolean isVibrate = mPreference.getBoolean("vibrate");
            lastState = mPreference.getString("laststate","default");

            // When "inCall" reads false, none of the call-state handling runs, and the broadcast
            // only updates incomingNumber.
            if(mPreference.getBoolean("inCall",true))
            {
                // call is static and read by every runnable created earlier. Any state but ringing
                // clears it, so a loop from a previous broadcast stops on its next tick; a repeated
                // ringing broadcast for the same call keeps that loop.
                PhotoCallscreen_HomeActivity.call = PhotoCallscreen_HomeActivity.call && TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE));
                // Created on the thread running onReceive, so the blink loop runs on that thread;
                // the runnable reaches this handler through the field.
                handler = new Handler();
                // Toggles the flashlight every 300 ms while a call is ringing
                runnable = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The flag is read on every tick, so clearing it elsewhere stops the loop
                        // within 300 ms.
                        if (PhotoCallscreen_HomeActivity.call)
                    {
                        if (FlashHelper.isFlashOn) {
                            FlashHelper.turnOffFlash();
                            Log.i("FlashLight", " : " + "OffFlash");
                        } else {
                            FlashHelper.turnOnFlash();
                            Log.i("FlashLight", " : " + "OnFlash");
                        }

                        // Each tick flips the flash and reposts itself: on, off, on and so on, one
                        // full blink every 600 ms.
                        handler.postDelayed(this, 300);
                    }
                    else
                    {
                        // Not reposting already ends the loop; these calls also drop anything
                        // still queued on this handler.
                        handler.removeCallbacks(runnable);
                        handler.removeCallbacksAndMessages(null);
                    }
                    }
                };

                Bundle extras = intent.getExtras();
                if (extras != null)
                {
                    // Only the ringing, off-hook and idle values match a branch below; a null or
                    // other value changes nothing.
                    String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                    Log.i("checkAllConService", " : " + mPreference.getBoolean("checkAllConService",true));

                    if(mPreference.getBoolean("checkAllConService",true))
                    {

                        // Runtime and overlay permissions exist only from M. From M on, a missing
                        // overlay grant or any missing permission skips every state here,
                        // including the stop on idle. Below M, permissions are granted at install,
                        // and the same handling runs unchecked.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (Settings.canDrawOverlays(context)) {
                                if (hasPermissions(context, permissionsRequired)) {
                                    if (state != null) {
                                        if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                                            // A ringing state that follows off-hook, such as a
                                            // second call during an active one, neither starts the
                                            // service nor flashes. A call already ringing (a
                                            // repeated broadcast, or the saved-number loop below)
                                            // starts no second blink; its start of the running
                                            // service only brings the number. laststate still
                                            // becomes RINGING.
                                            if (!lastState.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                                                // First ring with call false: the earlier line keeps
                                                // it false, the blink starts here, and call becomes
                                                // true. A repeated ring finds call already true, so
                                                // no second loop starts.
                                                if (isFlashOnCall && !PhotoCallscreen_HomeActivity.call) {
                                                    startAction();
                                                }
                                                PhotoCallscreen_HomeActivity.call = true;

                                                incomingNumber = intent.getExtras().getString("incoming_number");
                                                // Started on each ring not after off-hook. Both
                                                // off-hook and idle stop it, so it ends once the
                                                // call is answered or finished.
                                                context.startService(new Intent(context, CallerService.class).putExtra("incoming_number", incomingNumber));
                                            }
                                            // Recorded even when the start was skipped, so the
                                            // off-hook guard blocks only one ringing broadcast; a
                                            // later one passes it because laststate now reads
                                            // RINGING.
                                            mPreference.setString("laststate", TelephonyManager.EXTRA_STATE_RINGING);
                                            lastState = TelephonyManager.EXTRA_STATE_RINGING;

                                        } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                                            // Clearing call ends the blink on the loop's next
                                            // tick. The stored OFFHOOK makes a ring during this
                                            // call skip the start.
                                            PhotoCallscreen_HomeActivity.call = false;
                                            mPreference.setString("laststate", TelephonyManager.EXTRA_STATE_OFFHOOK);
                                            lastState = TelephonyManager.EXTRA_STATE_OFFHOOK;

                                            FlashHelper.destroy(context);
                                            context.stopService(new Intent(context, CallerService.class));
                                        } else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                                            // IDLE replaces OFFHOOK, so the next ring after the
                                            // call ends is handled as a fresh call.
                                            PhotoCallscreen_HomeActivity.call = false;
                                            mPreference.setString("laststate", TelephonyManager.EXTRA_STATE_IDLE);
                                            lastState = TelephonyManager.EXTRA_STATE_IDLE;

                                            FlashHelper.destroy(context);
                                            context.stopService(new Intent(context, CallerService.class));
                                        }

                                    }
                                }
                            }
                        }
                        else
                        {
                            // Same handling as the M-and-later branch, with no overlay or
                            // permission check.
                            if (state != null) {
                                if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                                    if (!lastState.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                                        if (isFlashOnCall && !PhotoCallscreen_HomeActivity.call) {
                                            startAction();
                                        }
                                        PhotoCallscreen_HomeActivity.call = true;

                                        incomingNumber = intent.getExtras().getString("incoming_number");
                                        context.startService(new Intent(context, CallerService.class).putExtra("incoming_number", incomingNumber));
                                    }
                                    mPreference.setString("laststate", TelephonyManager.EXTRA_STATE_RINGING);
                                    lastState = TelephonyManager.EXTRA_STATE_RINGING;

                                } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                                    PhotoCallscreen_HomeActivity.call = false;
                                    mPreference.setString("laststate", TelephonyManager.EXTRA_STATE_OFFHOOK);
                                    lastState = TelephonyManager.EXTRA_STATE_OFFHOOK;

                                    FlashHelper.destroy(context);
                                    context.stopService(new Intent(context, CallerService.class));
                                } else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                                    PhotoCallscreen_HomeActivity.call = false;
                                    mPreference.setString("laststate", TelephonyManager.EXTRA_STATE_IDLE);
                                    lastState = TelephonyManager.EXTRA_STATE_IDLE;

                                    FlashHelper.destroy(context);
                                    context.stopService(new Intent(context, CallerService.class));
                                }

                            }

                        }


                    }

                    // Numbers that have an entry saved under "VideoSave"
                    SharedPreferences preferences = context.getSharedPreferences("VideoSave", Context.MODE_PRIVATE);

                    // This runs whatever "checkAllConService" says, so a saved number gets the
                    // state handling even when the general path is off. Keys are unique, so at
                    // most one entry matches. The match is exact string equality, so a number
                    // saved in another format from the broadcast's never matches, and a null
                    // incomingNumber matches nothing.
                    Map<String, ?> prefsMap = preferences.getAll();
                    for (Map.Entry<String, ?> entry : prefsMap.entrySet()) {
                        Log.i("D-K-SharedPreferences", ": " + entry.getKey() + " : " + entry.getValue().toString());
                        Log.i("D-K-SharedPreferences", " : " + incomingNumber);

                        if (entry.getKey().equals(incomingNumber))
                        {
                            Log.i("D-K-SharedPreferences", "D_K");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            {
                                if (Settings.canDrawOverlays(context)) {
                                    if (hasPermissions(context, permissionsRequired)) {
                                        if (state != null) {
                                            // When the general path already handled this ring,
                                            // lastState is RINGING and call is true. This pass
                                            // therefore only starts the running service again with
                                            // the number, and no second blink begins.
                                            if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                                                if (!lastState.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                                                    if (isFlashOnCall && !PhotoCallscreen_HomeActivity.call)
                                                    {
                                                        startAction();
                                                    }
                                                    PhotoCallscreen_HomeActivity.call = true;

                                                    incomingNumber = intent.getExtras().getString("incoming_number");
                                                    context.startService(new Intent(context, CallerService.class).putExtra("incoming_number", incomingNumber));

                                                }
                                                mPreference.setString("laststate", TelephonyManager.EXTRA_STATE_RINGING);
                                                lastState = TelephonyManager.EXTRA_STATE_RINGING;
                                            } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                                                PhotoCallscreen_HomeActivity.call = false;
                                                mPreference.setString("laststate", TelephonyManager.EXTRA_STATE_OFFHOOK);
                                                lastState = TelephonyManager.EXTRA_STATE_OFFHOOK;
                                                FlashHelper.destroy(context);
                                                context.stopService(new Intent(context, CallerService.class));
                                            } else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                                                PhotoCallscreen_HomeActivity.call = false;
                                                mPreference.setString("laststate", TelephonyManager.EXTRA_STATE_IDLE);
                                                lastState = TelephonyManager.EXTRA_STATE_IDLE;
                                                FlashHelper.destroy(context);
                                                context.stopService(new Intent(context, CallerService.class));
                                            }
                                        }
                                    }
                                }
                            }
                            else
                            {
                                // Below M the saved-number handling runs with no permission or
                                // overlay check.
                                if (state != null) {
                                    if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                                        if (!lastState.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                                            if (isFlashOnCall && !PhotoCallscreen_HomeActivity.call) {
                                                startAction();
                                            }
                                            PhotoCallscreen_HomeActivity.call = true;

                                            incomingNumber = intent.getExtras().getString("incoming_number");
                                            context.startService(new Intent(context, CallerService.class).putExtra("incoming_number", incomingNumber));
                                        }
                                        mPreference.setString("laststate", TelephonyManager.EXTRA_STATE_RINGING);
                                        lastState = TelephonyManager.EXTRA_STATE_RINGING;

                                    } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                                        PhotoCallscreen_HomeActivity.call = false;
                                        mPreference.setString("laststate", TelephonyManager.EXTRA_STATE_OFFHOOK);
                                        lastState = TelephonyManager.EXTRA_STATE_OFFHOOK;

                                        FlashHelper.destroy(context);
                                        context.stopService(new Intent(context, CallerService.class));
                                    } else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                                        PhotoCallscreen_HomeActivity.call = false;
                                        mPreference.setString("laststate", TelephonyManager.EXTRA_STATE_IDLE);
                                        lastState = TelephonyManager.EXTRA_STATE_IDLE;

                                        FlashHelper.destroy(context);
                                        context.stopService(new Intent(context, CallerService.class));
                                    }

                                }

                            }
                        }
                    }

                }
            }
        }
        catch (Exception e)
        {
            // Any exception in the block ends handling for this broadcast after the stack trace is
            // printed; the media-button branch above lies outside the try.
            e.printStackTrace();
        }
        }



    /**
     * Returns false at the first permission not granted, so if only CAMERA, the last entry, is
     * denied, the whole check fails there. A null context, a null array or an empty list returns
     * true.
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
     * Zero delay still only queues the first toggle on the handler's thread, the one running
     * onReceive, so it runs after onReceive returns. It needs handler and runnable from the
     * current onReceive, and every call comes after they are built.
     */
    public void startAction() {
        handler.postDelayed(runnable, 0);
    }


}
