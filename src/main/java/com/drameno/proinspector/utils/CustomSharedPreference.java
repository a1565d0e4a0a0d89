/*
 * Stores and reads strings and booleans in one private preferences file. Each value is keyed by
 * the name of an SPKey constant. A missing string reads as "" and a missing boolean reads as
 * false. Writes use apply, so they reach memory at once and disk later. Generic stores its license
 * key in this same file.
 */
package com.drameno.proinspector.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class CustomSharedPreference {
    private static String appPrefernceName = "com.drameno.pro_inspector";
    private static SharedPreferences appPreferences;

    public static String getStringData(Context activity, SPKey key) {
        return activity.getSharedPreferences(appPrefernceName,
                Context.MODE_PRIVATE).getString(key.name(),"");
    }

    /**
     * Stored keys are these constant names, so renaming a constant orphans any value saved under
     * the old name.
     */
    public enum SPKey {
        SERVICE_URL,
        SERVICE_URL_V1,
        SERVICE_URL_TASK,
        QUICK_ACCESS
    }

    public static void saveStringData(Context activity, SPKey key,
                                      String data) {
        appPreferences = activity.getSharedPreferences(appPrefernceName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appPreferences.edit();
        editor.putString(key.name(), data);
        // apply does not block or report failure; a read made right after the call already sees
        // the new value.
        editor.apply();
    }

    public static Boolean getBooleanData(Context activity, SPKey key) {
        return activity.getSharedPreferences(appPrefernceName,
                Context.MODE_PRIVATE).getBoolean(key.name(), false);
    }

    /**
     * @param data : Boolean to save
     */
    public static void saveBooleanData(Context activity, SPKey key,
                                       Boolean data) {
        // data is unboxed by putBoolean, so passing null throws a NullPointerException.
        appPreferences = activity.getSharedPreferences(appPrefernceName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appPreferences.edit();
        editor.putBoolean(key.name(), data);
        editor.apply();

    }


    /**
     * Reads the same stored boolean as getBooleanData, but returns a primitive.
     */
    public static boolean getPreference(Context activity, SPKey key) {

        return activity.getSharedPreferences(appPrefernceName,
                        Context.MODE_PRIVATE)
                .getBoolean(key.name(), false);
    }

    public static void savePreference(Context activity, SPKey key, boolean value) {
        appPreferences = activity.getSharedPreferences(appPrefernceName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appPreferences.edit();
        editor.putBoolean(key.name(), value);
        editor.apply();
    }

    /**
     * Removes every key in the file, including the license key that Generic stores there.
     */
    public static void clearPreference(Context activity) {
        appPreferences = activity.getSharedPreferences(appPrefernceName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appPreferences.edit();
        editor.clear();
        editor.apply();

    }
}
