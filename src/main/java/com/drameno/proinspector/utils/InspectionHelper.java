package com.drameno.proinspector.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.app.ProgressDialog;

import androidx.fragment.app.FragmentManager;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.SignatureDialog;
import com.drameno.proinspector.StringConstants;

import java.io.ByteArrayOutputStream;

/**
 * The app's small shared helpers: intent extras of an inspection, string and URL building,
 * inflating, toasts and image encoding.
 */
public final class InspectionHelper {

    private InspectionHelper() {
    }

    /* Inspection fields put into an intent under the key the caller gives. */

    public static void putInspectionIdExtra(StringConstants stringConstants, Inspection inspection, Intent intent, String key) {
        intent.putExtra(key, inspection.getInspectionID());
    }

    public static void putObjectAddressExtra(StringConstants stringConstants, Inspection inspection, Intent intent, String key) {
        intent.putExtra(key, inspection.getObjectAddress());
    }

    public static void putWbsSelectedExtra(StringConstants stringConstants, Inspection inspection, Intent intent, String key) {
        intent.putExtra(key, inspection.getWbsSelectedString());
    }

    public static void putAssertNumberExtra(StringConstants stringConstants, Inspection inspection, Intent intent, String key) {
        intent.putExtra(key, inspection.getAssertNumber());
    }

    public static void putShowTimeSummaryExtra(StringConstants stringConstants, Inspection inspection, Intent intent, String key) {
        intent.putExtra(key, inspection.getIsShowTimeSummary());
    }

    /* Strings */

    /** The number in text[start, end), e.g. the day of "dd/MM/yyyy" with 0, 2. */
    public static int parseIntSubstring(int start, int end, String text) {
        return Integer.parseInt(text.substring(start, end));
    }

    /** prefix + (value + add) + separator + last, e.g. "05/" + (2 + 1) + "/" + 2024. */
    public static String buildDateText(int value, int add, String prefix, String separator, int last) {
        return prefix + (value + add) + separator + last;
    }

    /** The resource text, the separator and the exception's message. */
    public static String buildErrorMessage(Context context, int resId, StringBuilder sb, String separator, Exception e) {
        sb.append(context.getResources().getString(resId));
        sb.append(separator);
        sb.append(e.getMessage());
        return sb.toString();
    }

    /** serviceUrl + method, logged under tag. */
    public static String appendToUrl(StringBuilder sb, String serviceUrl, String method, String tag) {
        sb.append(serviceUrl);
        sb.append(method);
        String url = sb.toString();
        Log.i(tag, url);
        return url;
    }

    /** Appends serviceUrl, path and id. */
    public static void appendUrlWithId(long id, String serviceUrl, String path, StringBuilder sb) {
        sb.append(serviceUrl);
        sb.append(path);
        sb.append(id);
    }

    /** True when the lower-case text contains the typed search text. */
    public static boolean containsIgnoringCase(CharSequence search, String lowerCaseText) {
        return lowerCaseText.contains(search.toString().toLowerCase());
    }

    /* Preferences, views, dialogs and toasts */

    /** The number stored as text under the key named by the string resource (e.g. the user id). */
    public static long readLongPreference(Context context, int keyResId, SharedPreferences preferences, String defaultValue) {
        return Long.parseLong(preferences.getString(context.getResources().getString(keyResId), defaultValue));
    }

    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    public static void setTextFromResource(Context context, int resId, TextView textView) {
        textView.setText(context.getResources().getString(resId));
    }

    /** The no-internet toast. */
    public static void showNoInternetToast(Context context, Context messageContext, int duration) {
        Toast.makeText(context, BaseFunction.noInternetMsg(messageContext), duration).show();
    }

    /** Closes the progress dialog, then the no-internet toast. */
    public static void dismissAndShowNoInternetToast(ProgressDialog progressDialog, Context context, Context messageContext, int duration) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        showNoInternetToast(context, messageContext, duration);
    }

    /** The exception's message as a toast of the given duration. */
    public static void showExceptionToast(Exception e, Context context, int duration) {
        Toast.makeText(context, e.getMessage(), duration).show();
    }

    public static void showSignatureDialog(Object owner, SignatureDialog signatureDialog, FragmentManager fragmentManager, String tag) {
        signatureDialog.show(fragmentManager, tag);
    }

    /**
     * Marks the inspection as changed offline, stores it, and returns the result intent of a
     * locally kept completion.
     */
    public static Intent saveOfflineCompletion(Inspection inspection, InspectionSQLAdapter sqlAdapter) {
        inspection.setOfflineModified(true);
        sqlAdapter.updateInspectionDetails(inspection);
        Intent intent = new Intent();
        intent.putExtra("IsOnline", false);
        return intent;
    }

    /** The bitmap compressed into out and returned as Base64 with the given flags. */
    public static String encodeImage(Bitmap bitmap, Bitmap.CompressFormat format, int quality, ByteArrayOutputStream out, int flags) {
        bitmap.compress(format, quality, out);
        return Base64.encodeToString(out.toByteArray(), flags);
    }
}
