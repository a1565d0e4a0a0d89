package com.drameno.proinspector.LocationUtil;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.app.ActivityCompat;

/**
 * Tells whether the user chose "don't ask again" for a permission: the app remembers the
 * rationale state after each answer, and a change from "show rationale" to "don't show" means the
 * system will no longer ask.
 */
public class PermissionUtils1 {

    private static final String PREFERENCES = "PermissionUtils";

    /** True when the user has turned off further requests for this permission. */
    public static boolean neverAskAgainSelected(Activity activity, String permission) {
        boolean previous = getRationaleDisplayStatus(activity, permission);
        boolean current = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        return previous && !current;
    }

    /** Remembers the current rationale state of the permission. */
    public static void setShouldShowStatus(Activity activity, String permission) {
        preferences(activity).edit()
                .putBoolean(permission, ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))
                .apply();
    }

    private static boolean getRationaleDisplayStatus(Activity activity, String permission) {
        return preferences(activity).getBoolean(permission, false);
    }

    private static SharedPreferences preferences(Activity activity) {
        return activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
