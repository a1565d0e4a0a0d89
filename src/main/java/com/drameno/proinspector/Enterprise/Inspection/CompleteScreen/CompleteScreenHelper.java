/*
 * Static helpers for the inspection screens, with no state of their own. The put methods copy one
 * Inspection field into an Intent extra under a key the caller supplies. The is methods compare a
 * trimmed field with a given string. The rest append ids to a caller's StringBuilder, look up
 * resources, set images and colors on views, or show toasts. Each method stands alone, so they can
 * be called in any order.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.android.volley.VolleyError;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Inspection.Activity;
import com.drameno.proinspector.Enterprise.Inspection.CreateInspection.NewInspectionActivity;
import com.drameno.proinspector.Enterprise.Inspection.Dashboard;
import com.drameno.proinspector.Enterprise.Inspection.DynamicCheckistExecutionActivity;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.SignatureDialog;
import com.drameno.proinspector.StringConstants;

public abstract class CompleteScreenHelper {
    /**
     * The key comes from the caller, and the value is read from the inspection when this is
     * called. A later change to the inspection does not reach the intent.
     */
    public static void putInspLabel6Extra(StringConstants stringConstants,Inspection inspection, Intent intent, String inspLabel6) {
        intent.putExtra(inspLabel6, inspection.getInspLabel6());
    }

    public static void putShowInspectionSummaryExtra(StringConstants stringConstants,Inspection inspection, Intent intent, String showInspectionSummary) {
        intent.putExtra(showInspectionSummary, inspection.getIsShowInspectionSummary());
    }

    public static void putShowRecommendationExtra(StringConstants stringConstants,Inspection inspection, Intent intent, String isShowRecomendation) {
        intent.putExtra(isShowRecomendation, inspection.getIsShowRecomendation());
    }

    public static void putWbsSelectedParentExtra(StringConstants stringConstants,Inspection inspection, Intent intent, String wbsselectedparent) {
        intent.putExtra(wbsselectedparent, inspection.getWbsSelectedParentString());
    }

    /**
     * The id goes through String.valueOf before parsing, so it works whatever type getParentId
     * returns. Text that is not an int, or a value outside the int range, throws
     * NumberFormatException. For example, 12 gives 12.
     */
    public static int parseParentId(ChecklistConfiguration configuration) {
        return Integer.parseInt(String.valueOf(configuration.getParentId()));
    }

    /**
     * Only the entity's name is lower-cased, so a match (result 0) needs the given name to be
     * lower case already. For example, "tank a" against "Tank A" gives 0, but "Tank A" against
     * "Tank A" does not. The sign follows String.compareTo, with the given name on the left.
     */
    public static int compareEntityName(Entity entity, String connectedTankOneName) {
        return connectedTankOneName.compareTo(entity.getEntityName().toLowerCase());
    }

    /**
     * Leading and trailing whitespace is trimmed first, so an observation of only spaces has
     * length 0.
     */
    public static int observationLength(ExecutionDetails currentItem) {
        return currentItem.getObservation().trim().length();
    }

    /**
     * The preference key is the text of the string resource inspection_id, and inspectionId is the
     * default when that key is absent. Both the stored value and the default are parsed as a long,
     * so non-numeric text throws NumberFormatException.
     */
    public static long readLongPreference(InspectionCompleteResultFragment inspectionCompleteResultFragment, int inspection_id, SharedPreferences preferences, String inspectionId) {
        return Long.parseLong(preferences.getString(inspectionCompleteResultFragment.getResources().getString(inspection_id), inspectionId));
    }

    /**
     * Sets the drawable and the checked tint on the view. The unchecked color list is returned for
     * the caller to use but is not applied here.
     */
    public static ColorStateList applyImageAndTint(Context context, int s_check_btn, ImageView offOneST, int checkbtnstate, int unchkbtnstate) {
        offOneST.setImageDrawable(context.getResources().getDrawable(s_check_btn));
                    offOneST.setImageTintList(context.getResources().getColorStateList(checkbtnstate));
        return context.getResources().getColorStateList(unchkbtnstate);
    }

    /**
     * Appends to whatever the builder already holds, so a reused builder keeps growing. On an
     * empty builder, s "A", 5, s1 "_" and 9 give "A5_9".
     */
    public static String buildIdString(int getuniqueidinsp, int getdocumentid, String s, String s1, StringBuilder sb) {
        sb.append(s);
        sb.append(getuniqueidinsp);
        sb.append(s1);
        sb.append(getdocumentid);
        return sb.toString();
    }

    public static String getFragmentString(InspectionCompleteResultFragment inspectionCompleteResultFragment, int already_submitted) {
        return InspectionCompleteResultFragment.getFragmentContext(inspectionCompleteResultFragment).getResources().getString(already_submitted);
    }

    /**
     * The returned string is the builder's whole content. On an empty builder, 42, "_" and config
     * id 7 give "42_7".
     */
    public static String appendConfigId(StringBuilder sb, long uniqueInspId, String s, ChecklistConfiguration configuration) {
        sb.append(uniqueInspId);
                                    sb.append(s);
                                    sb.append(configuration.getChecklistConfigId());
                                    return sb.toString();
    }

    public static void setButtonTextColor(Context context, int color_white, Button doneButton) {
        doneButton.setTextColor(context.getResources().getColor(color_white));
    }

    /**
     * Shows the signature dialog under selectTag through the given fragment manager.
     */
    public static void showSignatureDialog(InspectionCompleteResultFragment inspectionCompleteResultFragment, SignatureDialog signatureDialog, FragmentManager supportFragmentManager, String selectTag) {
        InspectionCompleteResultFragment.getStringConstants(inspectionCompleteResultFragment);
                            signatureDialog.show(supportFragmentManager, selectTag);
    }

    public static void showFragmentToast(InspectionCompleteResultFragment inspectionCompleteResultFragment, String json_error, int duration) {
        Toast.makeText(InspectionCompleteResultFragment.getFragmentContext(inspectionCompleteResultFragment), json_error, duration).show();
    }

    /**
     * Uses the application context rather than the activity, as the next method does too.
     */
    public static void showActivityToast(NewInspectionActivity newInspectionActivity, String json_error, int duration) {
        Toast.makeText(newInspectionActivity.getApplicationContext(), json_error, duration).show();
    }

    public static void showOldActivityToast(android.app.Activity newInspectionActivity, String json_error, int duration) {
        Toast.makeText(newInspectionActivity.getApplicationContext(), json_error, duration).show();
    }

    public static void applyImageAndTextColor(DynamicCheckistExecutionActivity dynamicCheckistExecutionActivity, int drawable, ImageView imageView, int manualInput, TextView textView) {
        imageView.setImageDrawable(dynamicCheckistExecutionActivity.getResources().getDrawable(drawable));
                                textView.setTextColor(dynamicCheckistExecutionActivity.getResources().getColorStateList(manualInput));
    }

    public static void putShowResultExtra(StringConstants stringConstants,Inspection inspection, Intent intent, String showResult) {
        intent.putExtra(showResult, inspection.isShowResult());
    }

    /**
     * The error is joined to the message through its toString, so the toast shows the text of msg
     * followed by the error's description.
     */
    public static void showErrorToast(String msg, VolleyError error, Context context, int duration) {
        Toast.makeText(context, msg + error, duration).show();
    }

    /**
     * Appends the same text as appendConfigId but returns nothing, so the caller reads the builder
     * itself.
     */
    public static void appendConfigIdFields(StringBuilder sb, long uniqueInspId, String s, ChecklistConfiguration currentChecklistConfiguration) {
        sb.append(uniqueInspId);
                            sb.append(s);
                            sb.append(currentChecklistConfiguration.getChecklistConfigId());
    }

    public static boolean isTextBlank(EditText editText) {
        return editText.getText().toString().trim().isEmpty();
    }

    /**
     * Exact, case-sensitive match after trimming. A null free text type throws
     * NullPointerException.
     */
    public static boolean isFreeTextType(ChecklistConfiguration configuration, String freeTextTypeF) {
        return configuration.getFreeTextType().trim().equals(freeTextTypeF);
    }

    public static boolean isActivityType(Activity activity, String activityTypeInspection) {
        return activity.getActivityType().trim().equals(activityTypeInspection);
    }

    /**
     * Unlike the activity type check, status ids match ignoring case, so "done" equals "DONE".
     */
    public static boolean isDashboardStatus(Dashboard dashboard, String status) {
        return dashboard.getStatusId().trim().equalsIgnoreCase(status);
    }

    public static boolean isInspectionStatus(Inspection inspection2, String status) {
        return inspection2.getStatusId().trim().equalsIgnoreCase(status);
    }

    /** Same check as isInspectionStatus: trimmed status id, ignoring case. */
    public static boolean isStatus(Inspection inspection, String status) {
        return isInspectionStatus(inspection, status);
    }

    /**
     * Matches ignoring case after trimming.
     */
    public static boolean isWorkflowActivityType(WorkflowExecutionDetails workflowExecutionDetails, String xyz) {
        return workflowExecutionDetails.getActivityType().trim().equalsIgnoreCase(xyz);
    }

    public static void putProjectIdExtra(StringConstants stringConstants,Inspection inspection, Intent intent, String projectIdLong) {
        // Long.valueOf stores the extra as a Long, so the receiving screen reads it with
        // getLongExtra.
        intent.putExtra(projectIdLong, Long.valueOf(inspection.getProjectId()));
    }

    public static void putChecklistNameExtra(StringConstants stringConstants,Inspection inspection, Intent intent, String checklistname) {
        intent.putExtra(checklistname, inspection.getChecklistName());
    }

    public static void putInspLabel5Extra(StringConstants stringConstants,Inspection inspection, Intent intent, String label5) {
        intent.putExtra(label5, inspection.getInspLabel5());
    }
}
