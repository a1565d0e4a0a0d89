/*
 * Holds app-wide helpers for device identity, a default license key and the service key.
 * getfromPreference writes to the same preferences file as CustomSharedPreference. getServiceKey
 * chooses a string resource by comparing "lite" with the StringConstants values.
 */
package com.drameno.proinspector.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.login.LoginActivity;

public class Generic {
    private static Generic instance;
    private Context _context;

    public Generic(Context context) {
    }

    /**
     * Lazily creates one shared instance; calls after the first ignore the context they are given.
     */
    public static Generic getInstance(Context context) {
        if (instance == null)
            instance = new Generic(context);
        return instance;
    }

    @SuppressLint("HardwareIds")
    public static String getUniqueId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    // Stores the default license key if none has been saved yet
    public static void getfromPreference(Context context) {
        SharedPreferences shp =  context.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);
        // Only an empty or missing value is replaced, so any key already saved is kept.
        if(shp.getString(context.getResources().getString(R.string.licenseKey),"").equals(""))
        {
            shp.edit().putString(context.getResources().getString(R.string.licenseKey), LoginActivity.SERVICE_KEY).apply();
        }
    }


    /**
     * Returns the service key for the current build flavour, or an empty string if none applies.
     */
    public String getServiceKey(Context context) {

        // The branches are checked in order, and the first constant equal to "lite" decides the
        // result.
        if ("lite".equals(StringConstants.LITE)) {
            return context.getResources().getString(R.string.serviceKeyProdLT);
        } else if ("lite".equals(StringConstants.SGS)) {
            return  "";
        }
        else if ("lite".equals(StringConstants.AINDEX)) {
            return context.getResources().getString(R.string.serviceKeyProdAINDX);
        }

        return "";
    }



}
