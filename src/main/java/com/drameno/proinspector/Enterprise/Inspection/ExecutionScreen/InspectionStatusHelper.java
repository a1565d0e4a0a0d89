/*
 * Stateless static helpers. Each method either does one small job or passes its arguments
 * unchanged to one of those methods under another name. The small jobs are comparing a trimmed
 * status or type code, resolving a colour resource, appending an error text, showing a Volley
 * toast and setting up a dialog builder. The other names all reach isStatus, isConfigType,
 * isDataType, applyStatusColor, buildErrorMessage or showVolleyError, so a change to one of those
 * changes every caller of its aliases too.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Task.MyTask;

/**
 * Small shared checks and messages used by the inspection, task and object screens: status and
 * type comparisons, status colours, popup menu visibility and the usual error toasts.
 */
public class InspectionStatusHelper {

    /** Compares the task's status after trimming, ignoring case. A null status matches none. */
    public static boolean isStatus(MyTask task, String status) {
        // The null check runs before trim, and only the stored side is trimmed: a status id of "
        // open " matches "OPEN", but a passed status of " OPEN" does not.
        return task.getStatusId() != null && task.getStatusId().trim().equalsIgnoreCase(status);
    }

    public static boolean hasStatus(MyTask task, String status) {
        return isStatus(task, status);
    }

    /** Checklist row type: "L" level, "Q" question, "A" answer, "FA"/"FC"/"FX" formula rows. */
    public static boolean isConfigType(ChecklistConfiguration configuration, String type) {
        // Unlike isStatus, this comparison is case-sensitive and has no null guard, and only the
        // stored type is trimmed, so "Q " matches "Q" while "q" does not.
        return configuration.getType().trim().equals(type);
    }

    public static boolean hasType(ChecklistConfiguration configuration, String type) {
        return isConfigType(configuration, type);
    }

    /** Attribute data type ("T" text, "N" number, "D" date, "B" check box, "L" lookup, ...). */
    public static boolean hasType(Attributes attributes, String type) {
        // This method and the four attribute methods after it all forward to isDataType, so they
        // give the same answer for the same arguments.
        return isDataType(attributes, type);
    }

    public static boolean isAttributeType(Attributes attributes, String type) {
        return isDataType(attributes, type);
    }

    public static boolean isControlType(Attributes attributes, String type) {
        return isDataType(attributes, type);
    }

    public static boolean hasControlType(Attributes attributes, String type) {
        return isDataType(attributes, type);
    }

    public static boolean isValueType(Attributes attributes, String type) {
        return isDataType(attributes, type);
    }

    public static boolean isDataType(Attributes attributes, String type) {
        // Same rule as isConfigType: the stored data type is trimmed and compared
        // case-sensitively, so " N" matches "N".
        return attributes.getDataType().trim().equals(type);
    }

    public static void setMenuItemVisible(PopupMenu popupMenu, int itemId, boolean visible) {
        Menu menu = popupMenu.getMenu();
        // findItem returns null when itemId is not in this popup's menu, so the id must belong to
        // the inflated menu before visibility is set.
        MenuItem item = menu.findItem(itemId);
        item.setVisible(visible);
    }

    public static void applyStatusColor(Context context, View view, int colorRes) {
        // colorRes must be a colour resource id, which ContextCompat.getColor turns into the
        // colour value that setBackgroundColor expects.
        view.setBackgroundColor(ContextCompat.getColor(context, colorRes));
    }

    public static void setStatusBackground(Context context, View view, int colorRes) {
        applyStatusColor(context, view, colorRes);
    }

    /** "Contact administrator" text, the separator and the exception, built in sb. */
    public static String buildErrorMessage(Context context, int messageRes, StringBuilder sb, String separator, Exception e) {
        // sb is appended to and never cleared, so any text already in it stays in front and the
        // caller owns the builder. The exception is added through its toString, which gives its
        // class name and, if present, its message.
        sb.append(context.getString(messageRes));
        sb.append(separator);
        sb.append(e);
        return sb.toString();
    }

    public static String errorMessage(Context context, int messageRes, StringBuilder sb, String separator, Exception e) {
        return buildErrorMessage(context, messageRes, sb, separator, e);
    }

    public static String buildContactAdminMessage(Context context, int messageRes, StringBuilder sb, String separator, Exception e) {
        return buildErrorMessage(context, messageRes, sb, separator, e);
    }

    /**
     * Despite its name, this method only returns the built text and displays nothing.
     */
    public static String showActivityToast(Context context, int messageRes, StringBuilder sb, String separator, Exception e) {
        return buildErrorMessage(context, messageRes, sb, separator, e);
    }

    /** The translated web service error text followed by the Volley error. */
    public static void showVolleyError(VolleyError error, Context context, int duration) {
        String msg = BaseFunction.translateMessages(context, "msg_ErrorWebService");
        // The translated text and the error's toString are joined with no separator between them.
        Toast.makeText(context, msg + error, duration).show();
    }

    public static void handleVolleyError(VolleyError error, Context context, int duration) {
        showVolleyError(error, context, duration);
    }

    public static void showVolleyErrorToast(VolleyError error, Context context, int duration) {
        showVolleyError(error, context, duration);
    }

    public static void showErrorToast(VolleyError error, Context context, int duration) {
        showVolleyError(error, context, duration);
    }

    public static AlertDialog.Builder createDialogBuilder(Context context, boolean cancelable) {
        // Only cancelability is set here; the title, message and buttons are left to the caller.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(cancelable);
        return builder;
    }

    public static String concat(String first, String second) {
        // This is plain string concatenation, so a null operand becomes the text "null":
        // concat(null, "x") gives "nullx".
        return first + second;
    }
}
