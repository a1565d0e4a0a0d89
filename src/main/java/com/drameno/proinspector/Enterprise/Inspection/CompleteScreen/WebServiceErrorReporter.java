package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.content.Context;

import com.android.volley.VolleyError;

/**
 * Toast for a failed web-service request: the message followed by the error.
 */
public final class WebServiceErrorReporter {

    private WebServiceErrorReporter() {
    }

    public static void showWebServiceError(String message, VolleyError error, Context context, int duration) {
        CompleteScreenHelper.showErrorToast(message, error, context, duration);
    }
}
