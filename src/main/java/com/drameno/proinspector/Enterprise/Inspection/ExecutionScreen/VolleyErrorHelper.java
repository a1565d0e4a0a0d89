package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.content.Context;

import com.android.volley.VolleyError;

/**
 * The web service error toast, as the task services show it.
 */
public class VolleyErrorHelper {

    public static void showVolleyError(VolleyError error, Context context, int duration) {
        InspectionStatusHelper.showVolleyError(error, context, duration);
    }
}
