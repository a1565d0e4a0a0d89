/*
 * Static helpers that screens call directly, grouped by concern. Text lookups go through
 * translateMessages, which reads the translation table and returns "" for a missing entry, so each
 * caller can keep its current text or fall back to a bundled resource string. The range-date
 * helpers compute the default filter range from an interval code and two counts. isFilterExists
 * compares a filter's dates against that same range, read from the preferences file that
 * sessionExpire also edits. The image helpers chain together: a downloaded picture becomes Base64
 * text, that text becomes a Bitmap, and the Bitmap becomes a circular drawable or gives way to the
 * default picture.
 */
package com.drameno.proinspector;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.drameno.proinspector.User.MenuList;
import com.drameno.proinspector.utils.CustomSharedPreference;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The app's shared functions: labels and messages from the translation table, the network check
 * and its message, dates of the filter range, keyboard, dialogs, toasts and images.
 */
public class BaseFunction {

    /** Accept/reject codes sent with a workflow result. */
    public static final String A = "A";
    public static final String C = "CL";
    /**
     * Inside this class the simple name R means this String constant, not the generated resource
     * class, which is why every resource reference here spells out com.drameno.proinspector.R in
     * full.
     */
    public static final String R = "R";
    public static final String RE = "RE";

    /** Height of the device screen in pixels; screens under 1200 get the smaller texts. */
    public static int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

    /**
     * Name of the private preferences file: sessionExpire removes the token from it and
     * isFilterExists reads the date filter settings from it, so both rely on this one name.
     */
    private static final String APP_PREFERENCES = "com.drameno.pro_inspector";
    /**
     * Pattern of every date built by getCurrentDate() and rangeDate; isFilterExists compares
     * stored filter dates as text, so they only match when stored in this same pattern.
     */
    private static final String DATE_FORMAT = "dd/MM/yyyy";

    /**
     * Callback run after a connection check.
     */
    public interface ConnectionCheckListener {
        /**
         * Takes no arguments, so an implementation must read any state it needs from its own
         * enclosing object.
         */
        void onConnectionCheckListener();
    }

    /* ---------------------------------------------------------------- translations */

    /**
     * The translated text of key from the translation table, or "" when there is none. Never null.
     */
    public static String translateMessages(Context context, String key) {
        // Every translate helper goes through this lookup on the shared TranslationSQLAdapter
        // instance, so a key missing from the table makes all of them fall back alike.
        Translation translation = TranslationSQLAdapter.getInstance(context).getTranslationDetails(key);
        // A missing row and a row without a value both count as no translation; turning them into
        // "" lets callers test isEmpty() instead of checking for null.
        if (translation == null || translation.getValue() == null) {
            return "";
        }
        return translation.getValue();
    }

    /**
     * Shows the translation of key in the view; without a translation the view keeps its text.
     */
    public static void translateTextView(Context context, TextView textView, String key) {
        String text = translateMessages(context, key);
        // An empty translation leaves the view's current text, so a missing key never blanks it; a
        // null view just skips the update.
        if (textView != null && !text.isEmpty()) {
            textView.setText(text);
        }
    }

    /**
     * Same as translateTextView, and returns the translated text ("" when there is none).
     */
    public static String checktranslateTextView(Context context, TextView textView, String key) {
        // Returns the looked-up text even when it was not applied, so the caller can test
        // isEmpty() and supply its own fallback.
        String text = translateMessages(context, key);
        if (textView != null && !text.isEmpty()) {
            textView.setText(text);
        }
        return text;
    }

    /**
     * Button extends TextView, so the same lookup and no-blanking rule apply.
     */
    public static void translateButton(Context context, Button button, String key) {
        translateTextView(context, button, key);
    }

    public static void translateToolbar(Context context, TextView toolbarTitle, String key) {
        translateTextView(context, toolbarTitle, key);
    }

    /**
     * Sets the hint rather than the text, so anything the user typed stays; the old hint is kept
     * when no translation exists.
     */
    public static void translateEditTextHint(Context context, EditText editText, String key) {
        String text = translateMessages(context, key);
        if (editText != null && !text.isEmpty()) {
            editText.setHint(text);
        }
    }

    /**
     * The hint goes on the layout, not its inner EditText, so the floating label shows the
     * translated text.
     */
    public static void translateTextInputLayoutHint(Context context, TextInputLayout textInputLayout, String key) {
        String text = translateMessages(context, key);
        if (textInputLayout != null && !text.isEmpty()) {
            textInputLayout.setHint(text);
        }
    }

    /**
     * The label followed by a red asterisk marking a mandatory field.
     */
    public static CharSequence buildMandatoryString(String label) {
        android.text.SpannableStringBuilder builder = new android.text.SpannableStringBuilder(label);
        // The span start is taken before appending; for "Name" start is 4 and the length
        // afterwards is 6, so the span covers exactly " *".
        int start = builder.length();
        builder.append(" *");
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the marker from
        // turning red.
        builder.setSpan(new android.text.style.ForegroundColorSpan(Color.RED), start, builder.length(),
                android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /* ---------------------------------------------------------------- network */

    public static boolean checkNetworkConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false rather than failing when the system service is unavailable.
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting reports isConnected() false, so only an active, fully
        // connected network gives true.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The translated no-internet message, or the bundled one.
     */
    public static String noInternetMsg(Context context) {
        String message = translateMessages(context, "SC000_msg_noInternet");
        // The bundled string covers a missing table entry, so the message is not empty as long as
        // the resource exists.
        if (message.isEmpty()) {
            message = context.getResources().getString(com.drameno.proinspector.R.string.msg_noInternet);
        }
        return message;
    }

    public static void NetworkConnectionErrorStringNew(Context context, int duration) {
        Toast.makeText(context, noInternetMsg(context), duration).show();
    }

    /**
     * Tells that there is no network and offers the system's network settings.
     */
    public static void showSettingsAlert(Context context, Context activityContext, int type) {
        // The button label uses the same translate-then-resource fallback as noInternetMsg.
        String redirect = translateMessages(context, "btn_RedirectSettings");
        if (redirect.isEmpty()) {
            redirect = context.getResources().getString(com.drameno.proinspector.R.string.btn_RedirectSettings);
        }
        // The dialog is built on activityContext because an AppCompat AlertDialog needs an
        // activity window and AppCompat theme; context only serves the text lookups.
        new AlertDialog.Builder(activityContext)
                .setMessage(noInternetMsg(context))
                .setPositiveButton(redirect, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system wireless settings; the app gets no signal when the user
                        // comes back.
                        activityContext.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * 0: nothing to send; any other value: the request cannot be sent offline.
     */
    public static void toastMessageForRequest(Context context, int type) {
        String message;
        // For example type 0 gives the no-records message, while 1 or -1 gives the no-internet
        // message; both use Toast.LENGTH_LONG.
        if (type == 0) {
            message = translateMessages(context, "SC000_msg_NoRecordsFound");
            if (message.isEmpty()) {
                message = context.getResources().getString(com.drameno.proinspector.R.string.SC000_msg_NoRecordsFound);
            }
        } else {
            message = noInternetMsg(context);
        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * The message for a failed Volley request.
     */
    public static String handleVolleyError(VolleyError error) {
        // Fixed English texts, not translated.
        if (error instanceof TimeoutError) {
            return "Request timed out";
        } else if (error instanceof NoConnectionError) {
            return "No connection";
        } else if (error instanceof AuthFailureError) {
            return "Authentication failed";
        } else if (error instanceof ServerError) {
            return "Server error";
        } else if (error instanceof NetworkError) {
            // In Volley NoConnectionError is a subclass of NetworkError, so it is tested first;
            // swapping the two would report every missing connection as "Network error".
            return "Network error";
        } else if (error instanceof ParseError) {
            return "Parse error";
        }
        // Any other error uses its own message; "Error" covers a null error or one without a
        // message.
        return error != null && error.getMessage() != null ? error.getMessage() : "Error";
    }

    /**
     * Certificate checking stays the platform's default; nothing is replaced.
     */
    public static void handleSSLHandshake() {
    }

    /**
     * Ends the session: the token is removed and the login screen opens over everything else.
     */
    public static void sessionExpire(Context context) {
        // Only the "Token" entry goes; other entries of the same file, such as the date filter
        // settings, stay. apply() updates memory at once and writes the file in the background.
        context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).edit().remove("Token").apply();
        // By name, so that this class does not need the login screen to compile.
        Intent intent = new Intent().setClassName(context, "com.drameno.proinspector.login.LoginActivity");
        // NEW_TASK lets a non-activity context start the screen, and CLEAR_TASK with it removes
        // every activity of the task, so Back cannot return to a screen of the ended session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /* ---------------------------------------------------------------- toasts and dialogs */

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showErrorToast(String message, Context context, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    public static void showToastError(Exception e, Context context, int duration) {
        // String.valueOf turns a null exception message into the text "null" instead of failing
        // inside makeText; e itself must not be null.
        Toast.makeText(context, String.valueOf(e.getMessage()), duration).show();
    }

    public static void errorToastDialog(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showUnableToOpenAppMessage(Context context) {
        // Falls back to a fixed English text when the table has no translation.
        String message = translateMessages(context, "msg_UnableToOpen");
        if (message.isEmpty()) {
            message = "Unable to open";
        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * The single OK button only dismisses; nothing runs after the dialog closes.
     */
    public static void alertDialogWindow(Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * context must be an activity for the dialog to get a window and theme.
     */
    public static void showDialogBox_Alert(Context context, String message, int type) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void showError(Context context, String title, String message, int type) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Tells that the item is only on the server and must be downloaded before it can be viewed.
     */
    public static void invokeSnackbar(Context context, View view) {
        // English fallback as above; the Snackbar needs a view inside the shown layout so it can
        // find a parent to attach to.
        String message = translateMessages(context, "msg_InspectionNotDownloaded");
        if (message.isEmpty()) {
            message = "Download the inspection to view it";
        }
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    /* ---------------------------------------------------------------- keyboard and sizes */

    public static void hideSoftKeyboard(Activity activity, View view) {
        // A null activity or view is ignored, so callers can call this while tearing a screen
        // down.
        if (activity == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard is hidden for the window that view belongs to, found through its window
            // token.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyPad(Activity activity, View view) {
        hideSoftKeyboard(activity, view);
    }

    public static void hideKeyboard(Activity activity) {
        // Uses the focused view because the keyboard is tied to that view's window.
        View view = activity.getCurrentFocus();
        // Without focus a new, unattached view is passed so the call still goes through.
        if (view == null) {
            view = new View(activity);
        }
        hideSoftKeyboard(activity, view);
    }

    /**
     * On screens shorter than 1200 px the text is made smaller.
     */
    public static void setTextViewSize(TextView textView) {
        // Only shrinks: on screens of 1200 px or taller the view keeps its layout size. For
        // example screenHeight 1080 gives 12 sp.
        if (screenHeight < 1200) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
    }

    public static void setButtonSize(Button button) {
        // Same threshold and size as setTextViewSize.
        if (screenHeight < 1200) {
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
    }

    public static float convertDpToPixels(Context context, float dp) {
        // Scales by display density, so 16 dp at density 2.0 gives 32 px; the result is a float
        // and callers needing whole pixels must round.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /* ---------------------------------------------------------------- colours */

    /**
     * "#RRGGBB", "#AARRGGBB" or the same without "#".
     */
    public static int parseColor(String color) {
        if (color == null || color.trim().isEmpty()) {
            // Null or blank input gives 0, which is fully transparent.
            return 0;
        }
        String value = color.trim();
        if (!value.startsWith("#")) {
            // A missing "#" is added, so "ff0000" and "#ff0000" give the same colour.
            value = "#" + value;
        }
        // Color.parseColor throws IllegalArgumentException for text it cannot read, such as a
        // wrong number of digits; this method does not catch it.
        return Color.parseColor(value);
    }

    /**
     * The colour made lighter (true) or darker (false) by 20%.
     */
    public static int adjustColorBrightness(int color, boolean lighter) {
        float[] hsv = new float[3];
        // Works in HSV so only the value (brightness) channel changes while hue and saturation
        // stay.
        Color.colorToHSV(color, hsv);
        if (lighter) {
            // Value is a 0..1 fraction: 0.5 becomes 0.6, while 0.9 would be 1.08 and is clamped to
            // 1.
            hsv[2] = Math.min(1f, hsv[2] * 1.2f);
        } else {
            // No lower clamp is needed: 0.5 becomes 0.4 and 0 stays 0.
            hsv[2] = hsv[2] * 0.8f;
        }
        // The original alpha is passed back in, since colorToHSV does not carry it.
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    /* ---------------------------------------------------------------- dates */

    /**
     * Reads "/Date(1690000000000+0530)/" (or the bare milliseconds) as a Date.
     */
    public static Date dateFromJsonString(String jsonDate) {
        String millis = dateFormatSplit(jsonDate);
        // Null or empty input gives a null Date rather than an exception.
        if (millis.isEmpty()) {
            return null;
        }
        // Text that is not a whole number, such as an ISO date, makes Long.parseLong throw
        // NumberFormatException; convertDateString catches it.
        return new Date(Long.parseLong(millis));
    }

    /**
     * The milliseconds of "/Date(1690000000000+0530)/" as text, "" when there are none.
     */
    public static String dateFormatSplit(String jsonDate) {
        if (jsonDate == null) {
            return "";
        }
        // Strips the wrapper first: "/Date(1690000000000+0530)/" becomes "1690000000000+0530".
        String value = jsonDate.replace("/Date(", "").replace(")/", "").trim();
        // The offset starts at the last sign; in "1690000000000+0530" that is index 13, leaving
        // "1690000000000". The offset is dropped, not applied.
        int zone = Math.max(value.lastIndexOf('+'), value.lastIndexOf('-'));
        // zone must be above 0 so a leading minus survives: "-1000" has its only '-' at index 0
        // and stays, while "-1000-0100" is cut at index 5 to "-1000".
        if (zone > 0) {
            value = value.substring(0, zone);
        }
        return value;
    }

    /**
     * A JSON date ("/Date(...)/") or an ISO date ("yyyy-MM-dd..."), shown in the given pattern.
     * Text that is neither comes back unchanged.
     */
    public static String convertDateString(String date, String pattern) {
        // The literal text "null" is treated like a missing date.
        if (date == null || date.isEmpty() || date.equals("null")) {
            return "";
        }
        try {
            Date value;
            if (date.contains("/Date(")) {
                value = dateFromJsonString(date);
            } else {
                // DateFormat.parse reads from the start and ignores trailing text, so values with
                // a time part after the day parse by the day alone.
                value = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date);
            }
            // value is null only when nothing remains inside the JSON wrapper.
            return value == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(value);
        } catch (Exception e) {
            // Any parse failure, or a bad output pattern, returns the input unchanged so the
            // screen still shows something.
            return date;
        }
    }

    /**
     * Today as dd/MM/yyyy.
     */
    public static String getCurrentDate() {
        return getCurrentDate(DATE_FORMAT);
    }

    public static String getCurrentDate(String pattern) {
        // Uses the device's default locale; an invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * dd/MM/yyyy turned into yyyy-MM-dd; other text comes back unchanged.
     */
    public static String currentAccountDate(String date) {
        // Expects day, month and year separated by slashes.
        if (date != null && date.contains("/")) {
            String[] parts = date.split("/");
            // Reverses the three parts, so "a/b/c" becomes "c-b-a"; each part is copied as text
            // with no padding.
            return parts[2] + "-" + parts[1] + "-" + parts[0];
        }
        return date;
    }

    /**
     * Start of the configured default date range: today less startValue intervals ("D" days,
     * "W" weeks, "M" months, "Y" years; days when not set), as dd/MM/yyyy. Shown in textView when
     * one is given (callers also pass the String they assign the result to).
     */
    public static String setStartDate(Object target, String interval, int startValue, int endValue) {
        // The count is negated so the start lies in the past: interval "W" with startValue 2 gives
        // the date two weeks before today.
        String date = rangeDate(interval, -startValue);
        // Any other target, including the null that isFilterExists passes, only gets the return
        // value.
        if (target instanceof TextView) {
            ((TextView) target).setText(date);
        }
        return date;
    }

    /**
     * End of the configured default date range: today plus endValue intervals, as dd/MM/yyyy.
     */
    public static String setEndDate(Object target, String interval, int startValue, int endValue) {
        // endValue is added as given, so a positive value moves the end forward and 0 keeps it at
        // today.
        String date = rangeDate(interval, endValue);
        if (target instanceof TextView) {
            ((TextView) target).setText(date);
        }
        return date;
    }

    private static String rangeDate(String interval, int amount) {
        // Starts from the current time in the default time zone on each call.
        Calendar calendar = Calendar.getInstance();
        // Days are the default, covering null, "", "D" and any unknown code.
        int field = Calendar.DAY_OF_YEAR;
        if (interval != null) {
            // Only the first letter counts and case is ignored, so "w", "Week" and "WEEKS" all
            // choose weeks.
            String code = interval.trim().toUpperCase(Locale.ROOT);
            if (code.startsWith("W")) {
                field = Calendar.WEEK_OF_YEAR;
            } else if (code.startsWith("M")) {
                field = Calendar.MONTH;
            } else if (code.startsWith("Y")) {
                field = Calendar.YEAR;
            }
        }
        // Calendar.add keeps the day in range, so moving a month from day 31 into a 30-day month
        // lands on day 30.
        calendar.add(field, amount);
        return new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(calendar.getTime());
    }

    /* ---------------------------------------------------------------- filters */

    /**
     * The rows that keep this filter for the screen and project; getRetailFilter reads them back.
     */
    public static List<FilterRetain> filterToFilterRetain(Context context, Filter filter, String screenName, long productId) {
        // One row per setting, each tagged with screenName and productId, in the order written
        // here.
        List<FilterRetain> list = new ArrayList<>();
        addRetain(list, screenName, productId, "StartDate", filter.getStartDate());
        addRetain(list, screenName, productId, "EndDate", filter.getEndDate());
        addRetain(list, screenName, productId, "objectIds", filter.getObjectsIds());
        // A null search text is stored as "" so this row is always present, unlike the list rows
        // below.
        addRetain(list, screenName, productId, "SearchRetainFilter", filter.getCommonFilter() == null ? "" : filter.getCommonFilter());
        // Lists are stored comma-joined, so ["1","4"] becomes "1,4"; a null or empty list gives
        // null and no row.
        addRetain(list, screenName, productId, "inspectionStatus", join(filter.getInspectionStatus()));
        addRetain(list, screenName, productId, "DashboardStatus", join(filter.getDashboadStatus()));
        addRetain(list, screenName, productId, "checklistID", join(filter.getChecklistsId()));
        addRetain(list, screenName, productId, "productID", join(filter.getProductList()));
        addRetain(list, screenName, productId, "taskStatus", join(filter.getTaskStatus()));
        addRetain(list, screenName, productId, "taskType", join(filter.getTaskType()));
        addRetain(list, screenName, productId, "selectedWbsName", filter.getSelectedWBSName());
        if (filter.getSelectedWBSList() != null) {
            // The selected WBS items are objects, so they are stored as Gson JSON rather than
            // joined.
            addRetain(list, screenName, productId, "selectedWbsList", new Gson().toJson(filter.getSelectedWBSList()));
        }
        // The int flags are stored as decimal text, so 1 becomes "1".
        addRetain(list, screenName, productId, "isShowClosedInspection", String.valueOf(filter.getIsShowClosedInspection()));
        addRetain(list, screenName, productId, "isShowViewAllInspections", String.valueOf(filter.getIsViewAllInspection()));
        // The boolean is written as "1" or "0", matching the text form of the int flags.
        addRetain(list, screenName, productId, "isShowHold", filter.isShowHold() ? "1" : "0");
        return list;
    }

    private static void addRetain(List<FilterRetain> list, String screenName, long productId, String name, String value) {
        if (value == null) {
            return;
        }
        FilterRetain retain = new FilterRetain();
        retain.setScreenName(screenName);
        retain.setProductId(productId);
        retain.setFilterName(name);
        retain.setFilterValue(value);
        list.add(retain);
    }

    private static String join(List<String> values) {
        // Null instead of "" makes addRetain skip the row.
        if (values == null || values.isEmpty()) {
            return null;
        }
        return android.text.TextUtils.join(",", values);
    }

    /**
     * True when exists is already true or the filter narrows the list: any selection, a search
     * text, a switch turned on, or dates other than the configured default range.
     */
    public static boolean isFilterExists(Filter filter, boolean exists, Context context) {
        // A caller that already knows of an active filter skips every other check.
        if (exists) {
            return true;
        }
        if (notEmpty(filter.getInspectionStatus()) || notEmpty(filter.getTaskStatus()) || notEmpty(filter.getTaskType())
                || notEmpty(filter.getChecklistsId()) || notEmpty(filter.getProductList()) || notEmpty(filter.getCloneStatus())
                || notEmpty(filter.getDashboadStatus()) || notEmpty(filter.getTransactionList())
                || notEmpty(filter.getSelectedWBSList())) {
            return true;
        }
        if ((filter.getObjectsIds() != null && !filter.getObjectsIds().isEmpty())
                || (filter.getSelectedWBSName() != null && !filter.getSelectedWBSName().isEmpty())) {
            return true;
        }
        // Each switch counts when on: the int flags when equal to 1, the hold flag when true.
        if (filter.getIsShowClosedInspection() == 1 || filter.getIsViewAllInspection() == 1 || filter.isShowHold()
                || filter.getShowDownloadedInspection() == 1) {
            return true;
        }
        // With no stored settings the interval is "" (days) and both counts 0, so the default
        // range is today to today.
        SharedPreferences preferences = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        String interval = preferences.getString("DateFilterInterval", "");
        int startValue = preferences.getInt("DateFilterStartvalue", 0);
        int endValue = preferences.getInt("DateFilterEndvalue", 0);
        // The default dates are recomputed for today, so a filter saved on an earlier day with the
        // default range counts as changed once the day moves on. A null date counts as not set.
        if (filter.getStartDate() != null && !filter.getStartDate().equals(setStartDate(null, interval, startValue, endValue))) {
            return true;
        }
        // Reaching here means nothing else narrows the list; the end date alone decides.
        return filter.getEndDate() != null && !filter.getEndDate().equals(setEndDate(null, interval, startValue, endValue));
    }

    private static boolean notEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }

    /**
     * Adds to target each item of source that it does not hold yet.
     */
    public static <T> void mergeWithoutDuplicates(List<T> target, List<T> source) {
        // A null list on either side makes the call do nothing.
        if (target == null || source == null) {
            return;
        }
        for (T item : source) {
            // contains uses the items' equals; a value repeated in source is added once, because
            // the first copy is already in target when the second is checked. The cost grows with
            // the product of both sizes.
            if (!target.contains(item)) {
                target.add(item);
            }
        }
    }

    /* ---------------------------------------------------------------- JSON and text */

    /**
     * The string under key, "" when it is missing or null.
     */
    public static String getJsonStringData(JSONObject object, String key) {
        // has and isNull together treat a missing key and a JSON null alike.
        if (object == null || !object.has(key) || object.isNull(key)) {
            return "";
        }
        // optString converts non-string values to text, so a number 5 comes back as "5".
        String value = object.optString(key, "");
        // The literal string "null" is also turned into "".
        return value.equals("null") ? "" : value;
    }

    /**
     * The integer under key, 0 when it is missing, null or not a number.
     */
    public static int getJsonIntegerData(JSONObject object, String key) {
        if (object == null || !object.has(key) || object.isNull(key)) {
            return 0;
        }
        // optInt also reads numeric strings and truncates decimals, so "12" gives 12 and 3.7 gives
        // 3.
        return object.optInt(key, 0);
    }

    /**
     * The number under key, 0 when it is missing, null or not a number.
     */
    public static double getJsonDoubleData(JSONObject object, String key) {
        if (object == null || !object.has(key) || object.isNull(key)) {
            return 0;
        }
        // optDouble reads numeric strings too; anything unreadable gives the 0 default.
        return object.optDouble(key, 0);
    }

    /**
     * True for a value that is present: not null, not empty and not the text "null".
     */
    public static boolean StringNullCheck(String value) {
        // Trimmed first, so "  NULL " and "   " both count as absent.
        return value != null && !value.trim().isEmpty() && !value.trim().equalsIgnoreCase("null");
    }

    public static boolean isValidEmail(String email) {
        // Surrounding spaces are trimmed before matching against Android's built-in address
        // pattern.
        return email != null && !email.trim().isEmpty() && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * Keeps letters and digits only.
     */
    public static String removeSpecialCharacters(String text) {
        // Only ASCII letters and digits survive: accented letters, spaces and punctuation go, so
        // "AB-12 x" becomes "AB12x". text must not be null.
        return text.replaceAll("[^A-Za-z0-9]", "");
    }

    /**
     * The amount with the device locale's grouping and decimal separators and two decimals.
     * Text that is not a number comes back unchanged.
     */
    public static String setRegionBasedSeparator(String amount) {
        try {
            // The locale decides the separators: 1234.5 gives "1,234.50" in a US English locale
            // and "1.234,50" in a German one.
            NumberFormat format = NumberFormat.getNumberInstance(Locale.getDefault());
            format.setMinimumFractionDigits(2);
            // Minimum and maximum both 2 force exactly two decimals, so 3 gives "3.00" and longer
            // fractions are rounded.
            format.setMaximumFractionDigits(2);
            return format.format(Double.parseDouble(amount));
        } catch (Exception e) {
            // Null or non-numeric text comes back unchanged, so a null amount returns null.
            return amount;
        }
    }

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " (Android " + Build.VERSION.RELEASE + ")";
    }

    /* ---------------------------------------------------------------- menus and settings */

    public static boolean isAdvanceScheduleMenu(MenuList menu) {
        // A null schedule type never matches; the comparison is case-sensitive.
        return menu.getScheduleType() != null && menu.getScheduleType().equals(StringConstants.ADVANCE_SCHEDULE);
    }

    /**
     * True when one of the stored menus is an advance-schedule menu.
     */
    public static boolean isAdvanceScheduleEnabled(Context context) {
        // Reads every stored menu on each call and stops at the first match; no menus give false.
        List<MenuList> menus = CommonSQLAdapter.getInstance(context).getAllMenus();
        for (MenuList menu : menus) {
            if (isAdvanceScheduleMenu(menu)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Registers the daily alarm that asks the receiver to offer uploading the downloaded
     * inspections.
     */
    public static void setAlarmManager(Context context) {
        // When the alarm service is unavailable the intent is still built but nothing is
        // scheduled.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Receiver and its INSPECTION_SYNC action, by name, so that this class does not need the
        // receiver to compile.
        Intent intent = new Intent().setClassName(context, "com.drameno.proinspector.Receiver");
        intent.setAction("insSync");
        // With the fixed request code 0 and FLAG_UPDATE_CURRENT one PendingIntent is reused, so a
        // repeat call replaces the earlier alarm instead of adding a second.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_IMMUTABLE exists from API 23, and newer platforms require a mutability flag on each
        // PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, flags);
        if (alarmManager != null) {
            // First run is one day after the call, then about daily; inexact repeating lets the
            // system batch it, and RTC_WAKEUP wakes a sleeping device.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                    AlarmManager.INTERVAL_DAY, pendingIntent);
        }
    }

    public static void postBus(String event) {
        // Posted on the default bus instance, so only subscribers registered there for String
        // events receive it.
        EventBus.getDefault().post(event);
    }

    /* ---------------------------------------------------------------- permissions and files */

    /**
     * True when files can be written; otherwise the permission is asked for (request code 1) and
     * the answer arrives in the activity's onRequestPermissionsResult.
     */
    public static boolean checkExternalStoreagePermission(Context context, Activity activity) {
        // From Android 10 nothing is requested and the method reports true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Read is asked for together with write; the answer comes later, so false here only means
        // the request was started.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        return false;
    }

    public static void requestPermission(Context context, Context activityContext, int requestCode) {
        // The context may wrap the activity, so the wrapper chain is searched.
        Activity activity = findActivity(activityContext);
        // Nothing happens when no activity is found or on Android 10 and later.
        if (activity != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
        }
    }

    private static Activity findActivity(Context context) {
        // Walks down each wrapper's base context until an activity appears; a context that is not
        // a wrapper ends the walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The path of the app's database file, or null when it does not exist.
     */
    public static String getDBFile(Context context, String databaseName) {
        // getDatabasePath only builds the path and does not create the file, hence the existence
        // check.
        File file = context.getDatabasePath(databaseName);
        return file.exists() ? file.getAbsolutePath() : null;
    }

    /**
     * The file path behind a content or file URI.
     */
    public static String getPath(Uri uri, Context context) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Other URIs are asked for the media DATA column through the content resolver.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (index >= 0 && cursor.getString(index) != null) {
                        return cursor.getString(index);
                    }
                }
            } finally {
                // Runs even when the path is returned from inside the try, so the cursor is closed
                // on every path.
                cursor.close();
            }
        }
        // Used when the query yields no cursor, no row, no column or a null value.
        return uri.getPath();
    }

    /* ---------------------------------------------------------------- images */

    /**
     * The URL of the employee's picture beside the service folder (as LoginWebServices.getUserImage).
     */
    public static String getUserImageUrl(Context context, int employeeId) {
        // Lowercased first so the lowercase search strings match however the URL was stored.
        String url = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL).toLowerCase();
        // Most specific first: "wcf-v3" and "v3-wcf" also contain "wcf". For a URL ending
        // "v4-wcf/proinspectorjson.svc/" and employee 42 the tail becomes
        // "V4/web/data/Images/EmployeeImage/IMG_42.png".
        if (url.contains("wcf-v3"))
            url = url.replace("wcf-v3/ProInspectorJson.svc/".toLowerCase(), "web/data/Images/EmployeeImage/IMG_") + employeeId + ".png";
        else if (url.contains("v3-wcf"))
            url = url.replace("v3-wcf/ProInspectorJson.svc/".toLowerCase(), "web/data/Images/EmployeeImage/IMG_") + employeeId + ".png";
        else if (url.contains("v4-wcf"))
            url = url.replace("v4-wcf/ProInspectorJson.svc/".toLowerCase(), "V4/web/data/Images/EmployeeImage/IMG_") + employeeId + ".png";
        else
            url = url.replace("wcf/ProInspectorJson.svc/".toLowerCase(), "web/data/Images/EmployeeImage/IMG_") + employeeId + ".png";
        return url;
    }

    /**
     * Downloads the image (blocking: call off the main thread) and returns it as Base64, or null
     * when it cannot be fetched.
     */
    public static String downloadImageAndEncodeToBase64(String imageUrl) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            // 15 seconds each to connect and per read, so a stalled server ends in an exception
            // and null instead of waiting indefinitely.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any answer other than 200, a redirect included, gives null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream inputStream = connection.getInputStream();
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until end of stream, so the whole image is held in memory.
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            inputStream.close();
            // Base64.DEFAULT wraps lines at 76 characters; the decoders here use the same flag and
            // accept them.
            return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
            // Bad URLs, network failures and read errors all become null.
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static boolean isValidBase64(String value) {
        if (value == null || value.trim().isEmpty() || value.equals("null")) {
            return false;
        }
        try {
            // Base64.decode throws IllegalArgumentException on malformed text; text decoding to no
            // bytes also counts as invalid. The bytes are not checked to be an image.
            byte[] bytes = Base64.decode(value, Base64.DEFAULT);
            return bytes.length > 0;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public static Bitmap decodeBase64ToBitmap(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        // Returns null when the bytes are not an image format BitmapFactory can read.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Null when the text is not Base64 or not an image.
     */
    public static Bitmap StringToBitMap(String encodedString) {
        try {
            // A non-Base64 string or a null one throws and is caught here; non-image bytes already
            // give null.
            return decodeBase64ToBitmap(encodedString);
        } catch (Exception e) {
            return null;
        }
    }

    public static String BitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // The drawable's own bitmap is returned, not a copy, so drawing on it changes the drawable
        // too.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without a natural size, such as colour fills, report -1; the minimum of 1
        // gives a 1x1 bitmap instead of failing in createBitmap.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, or the drawable paints into its old bounds.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static void setRoundedImage(Context context, Bitmap bitmap, ImageView imageView) {
        RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        // The circle's diameter is the bitmap's shorter side.
        rounded.setCircular(true);
        // Clears any tint, such as the grey from setDefaultUserImage, so the photo keeps its own
        // colours.
        imageView.setImageTintList(null);
        imageView.setImageDrawable(rounded);
    }

    /**
     * Shows the Base64 picture as a circle; the default picture when it cannot be decoded.
     */
    public static void setRoundedImageFromBase64(Context context, String base64, ImageView imageView) {
        Bitmap bitmap = StringToBitMap(base64);
        if (bitmap != null) {
            setRoundedImage(context, bitmap, imageView);
        } else {
            // The default picture keeps whatever tint the view already had.
            imageView.setImageResource(com.drameno.proinspector.R.drawable.default_user);
        }
    }

    /**
     * The default user picture; greyed when no user is chosen (noUser true).
     */
    public static void setDefaultUserImage(Context context, ShapeableImageView imageView, boolean noUser) {
        imageView.setImageResource(com.drameno.proinspector.R.drawable.default_user);
        if (noUser) {
            imageView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, com.drameno.proinspector.R.color.allPrimaryGrey)));
        } else {
            // A reused view may still carry the grey of an earlier no-user call, so the tint is
            // cleared explicitly.
            imageView.setImageTintList(null);
        }
    }
}
