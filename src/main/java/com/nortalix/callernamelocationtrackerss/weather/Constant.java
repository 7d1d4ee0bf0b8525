/*
 * Holds app-wide names for the call-button assets and their preference keys, plus the online check
 * that MainActivity makes before any ad-gated navigation.
 */
package com.nortalix.callernamelocationtrackerss.weather;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Constant {
    // Asset folders: callFolder/c0, c1, ... each hold 0.png (accept) and 1.png (decline);
    // cthumbFolder holds one thumbnail per set, listed in the same order.
    public static final String callFolder = "callbtn";
    public static final String cthumbFolder = "callthumb";
    // Preference keys of the chosen accept image, decline image and thumbnail.
    public static final String cgreen = "cgreen";
    public static final String cred = "cred";
    public static final String scall = "scall";
    public static int cfrom;

    /**
     * Online means an active network exists and reports connected. With no active network
     * getActiveNetworkInfo returns null, and the result is false.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }
}
