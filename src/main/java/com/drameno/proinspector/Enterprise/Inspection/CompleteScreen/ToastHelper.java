package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.content.Context;

import com.android.volley.VolleyError;

/**
 * Toasts of the completion screen and of the execution web services.
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    static void showFragmentToast(InspectionCompleteResultFragment fragment, String message, int duration) {
        CompleteScreenHelper.showFragmentToast(fragment, message, duration);
    }

    /** The error's toString() follows the message directly. */
    public static void showErrorToast(String message, VolleyError error, Context context, int duration) {
        CompleteScreenHelper.showErrorToast(message, error, context, duration);
    }
}
