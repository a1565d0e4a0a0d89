package com.google.android.gms.location.places.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Named forms of the app's shared helpers in a_2, as the report web service calls them.
 */
public final class InspectionHelper {

    private InspectionHelper() {
    }

    /** serviceUrl + method, logged under tag. */
    public static String appendToUrl(StringBuilder sb, String serviceUrl, String method, String tag) {
        return a_2.m(sb, serviceUrl, method, tag);
    }

    /** The resource text, the separator and the exception's message. */
    public static String buildErrorMessage(Context context, int resId, StringBuilder sb, String separator, Exception e) {
        return a_2.j(context, resId, sb, separator, e);
    }

    /** The bitmap compressed into out and returned as Base64 with the given flags. */
    public static String encodeImage(Bitmap bitmap, Bitmap.CompressFormat format, int quality, ByteArrayOutputStream out, int flags) {
        return a_2.k(bitmap, format, quality, out, flags);
    }

    /** Closes the progress dialog, then the no-internet toast. */
    public static void showNoConnectionDialog(ProgressDialog progressDialog, Context context, Context messageContext, int duration) {
        a_2.o(progressDialog, context, messageContext, duration);
    }

    /** The no-internet toast. */
    public static void showNoConnectionToast(Context context, Context messageContext, int duration) {
        a_2.q(context, messageContext, duration);
    }
}
