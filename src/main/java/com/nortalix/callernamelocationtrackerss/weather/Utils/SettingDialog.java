/*
 * Shows a settings dialog with two on/off toggles, vibrate and flash, each kept as a boolean under
 * the keys "vibrate" and "flash" through Preference. setSetting builds and shows the dialog. It
 * reads both stored values to pick the starting icons, then wires the row clicks. Each click reads
 * the stored value again, writes its inverse and swaps the icon. Turning vibrate on also plays the
 * pattern once as feedback, while turning flash on only stores the flag. The vibr and flash fields
 * hold the last value read, not necessarily what is stored now.
 */
package com.nortalix.callernamelocationtrackerss.weather.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nortalix.callernamelocationtrackerss.weather.R;

public class SettingDialog {
    public Activity activity;
    public boolean flash = false;
    /**
     * Waveform timings in milliseconds, alternating off and on: wait 0, vibrate 200, then stay off
     * 500; used with repeat index -1 so it plays once.
     */
    public long[] pattern = { 0, 200, 500 };
    public boolean vibr = false;
    Handler handler;
    Preference mPreference;

    public SettingDialog(Activity activity) {
        this.activity = activity;
    }

    public void setSetting() {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.callerscreen_dialog_setting);
        // A transparent window background removes the default dialog frame behind the content; if
        // getWindow gives null, the exception is caught and only logged.
        try {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        }
        catch (NullPointerException e) {
            e.printStackTrace();
        }
        LinearLayout loutVibrate = dialog.findViewById(R.id.lout_Vibrate);
        LinearLayout loutFlash = dialog.findViewById(R.id.lout_Flash);
        final ImageView imgVibrate = dialog.findViewById(R.id.img_Vibrate);
        final ImageView imgFlash = dialog.findViewById(R.id.img_Flash);

        handler = new Handler();

        mPreference = new Preference(activity);

        vibr = mPreference.getBoolean("vibrate");
        flash = mPreference.getBoolean("flash");

        // Only the on state sets an icon here; when false the ImageView keeps whatever image the
        // layout declares.
        if (vibr) {
            imgVibrate.setImageResource(R.drawable.ic_on1);
        }

        if (flash) {
            imgFlash.setImageResource(R.drawable.ic_on1);
        }

        loutVibrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read from storage on each click rather than from the field, so the toggle always
                // flips the stored value.
                vibr = mPreference.getBoolean("vibrate");

                if (vibr) {
                    mPreference.setBoolean("vibrate", false);
                    imgVibrate.setImageResource(R.drawable.ic_off1);
                } else {
                    mPreference.setBoolean("vibrate", true);
                    imgVibrate.setImageResource(R.drawable.ic_on1);

                    Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                    // API 26 and later take a VibrationEffect; older releases use the long[]
                    // overload with the same pattern and no repeat.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
                    } else {
                        vibrator.vibrate(pattern, -1);
                    }
                }
            }
        });

        loutFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flip the stored flag: true becomes false with the off icon, false becomes true
                // with the on icon; unlike vibrate, no feedback is played.
                flash = mPreference.getBoolean("flash", false);

                if (flash) {
                    mPreference.setBoolean("flash", false);
                    imgFlash.setImageResource(R.drawable.ic_off1);
                } else {
                    mPreference.setBoolean("flash", true);
                    imgFlash.setImageResource(R.drawable.ic_on1);
                }
            }
        });
        dialog.show();
    }
}
