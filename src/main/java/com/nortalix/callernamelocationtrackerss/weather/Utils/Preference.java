/*
 * Wraps the private SharedPreferences file named "Preference" in typed getters and setters, so
 * every instance reads and writes the same stored keys.
 */
package com.nortalix.callernamelocationtrackerss.weather.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, all in one SharedPreferences file.
 */
public class Preference {
    private SharedPreferences sharedPreferences;

    public Preference(Context context) {
        sharedPreferences = context.getSharedPreferences("Preference", Context.MODE_PRIVATE);
    }

    /**
     * Returns a boxed Boolean, false for a missing key.
     */
    public Boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        // commit writes synchronously, so a read straight after, even through a new Preference,
        // sees the value; its success result is dropped.
        sharedPreferences.edit().putBoolean(key, value).commit();
    }

    public String getString(String key) {
        return sharedPreferences.getString(key, null);
    }

    public String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public void setString(String key, String value) {
        sharedPreferences.edit().putString(key, value).commit();
    }
}
