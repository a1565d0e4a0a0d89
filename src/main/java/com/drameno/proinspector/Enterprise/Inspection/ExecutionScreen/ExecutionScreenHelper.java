package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.content.Context;

import com.android.volley.VolleyError;

/**
 * The web service error toast, as the inspection services show it.
 */
public class ExecutionScreenHelper {

    public static void showVolleyErrorToast(VolleyError error, Context context, int duration) {
        InspectionStatusHelper.showVolleyError(error, context, duration);
    }
}
