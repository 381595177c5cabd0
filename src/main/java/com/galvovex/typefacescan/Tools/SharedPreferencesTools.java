/*
 * Saves and reads string and boolean values in one private SharedPreferences file named by
 * Constants.SHAREDPREFERENCES_NAME. Whichever method runs first opens the file with its context
 * and caches it in a static field, so later calls ignore their context.
 */
package com.galvovex.typefacescan.Tools;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesTools {
    /**
     * Shared by all four methods; no lock guards its first assignment.
     */
    private static SharedPreferences sharedPreferences;

    public static void saveInfo(Context mContext, String key, String value) {
        if (sharedPreferences == null) {
            sharedPreferences = mContext.getSharedPreferences(
                    Constants.SHAREDPREFERENCES_NAME,
                    Context.MODE_PRIVATE);
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following readInfo already sees the new value.
        sharedPreferences.edit().putString(key, value).apply();
    }

    public static String readInfo(Context mContext, String key) {
        if (sharedPreferences == null) {
            sharedPreferences = mContext.getSharedPreferences(
                    Constants.SHAREDPREFERENCES_NAME,
                    Context.MODE_PRIVATE);
        }
        // A key never saved returns null here, and readBoolean likewise falls back to false.
        return sharedPreferences.getString(key, null);
    }

    public static void saveBoolean(Context mContext, String key, boolean boo) {
        if (sharedPreferences == null) {
            sharedPreferences = mContext.getSharedPreferences(
                    Constants.SHAREDPREFERENCES_NAME,
                    Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putBoolean(key, boo).apply();
    }

    public static boolean readBoolean(Context mContext, String key) {
        if (sharedPreferences == null) {
            sharedPreferences = mContext.getSharedPreferences(Constants.SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getBoolean(key, false);
    }


}
