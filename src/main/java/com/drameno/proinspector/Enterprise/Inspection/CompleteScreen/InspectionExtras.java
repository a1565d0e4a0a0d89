/*
 * Gives public, descriptive names to package-level helpers of CompleteScreenHelper: each method
 * passes its arguments unchanged to one helper and, where there is a result, returns it as is. The
 * put methods write one inspection value into the intent under the caller's key, reading it with
 * the supplied StringConstants.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.content.Intent;

import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.StringConstants;

/**
 * Intent extras describing an inspection, put under the keys the callers pass, as the matching
 * CompleteScreenHelper methods put them.
 */
public final class InspectionExtras {

    /**
     * Only static delegates live here, so the class is never instantiated.
     */
    private InspectionExtras() {
    }

    public static void putProjectId(StringConstants stringConstants, Inspection inspection, Intent intent, String key) {
        CompleteScreenHelper.putProjectIdExtra(stringConstants, inspection, intent, key);
    }

    public static void putWbsSelectedParent(StringConstants stringConstants, Inspection inspection, Intent intent, String key) {
        CompleteScreenHelper.putWbsSelectedParentExtra(stringConstants, inspection, intent, key);
    }

    /** The object name is the inspection's label 6. */
    public static void putObjectName(StringConstants stringConstants, Inspection inspection, Intent intent, String key) {
        CompleteScreenHelper.putInspLabel6Extra(stringConstants, inspection, intent, key);
    }

    /** Without label 6 the object name is taken from label 5. */
    public static void putFallbackObjectName(StringConstants stringConstants, Inspection inspection, Intent intent, String key) {
        // Callers choose between this and putObjectName; both write under the same caller-supplied
        // key, so using both on one intent leaves the later value.
        CompleteScreenHelper.putInspLabel5Extra(stringConstants, inspection, intent, key);
    }

    public static void putShowRecommendation(StringConstants stringConstants, Inspection inspection, Intent intent, String key) {
        CompleteScreenHelper.putShowRecommendationExtra(stringConstants, inspection, intent, key);
    }

    public static void putShowInspectionSummary(StringConstants stringConstants, Inspection inspection, Intent intent, String key) {
        CompleteScreenHelper.putShowInspectionSummaryExtra(stringConstants, inspection, intent, key);
    }

    public static void putShowInspResult(StringConstants stringConstants, Inspection inspection, Intent intent, String key) {
        CompleteScreenHelper.putShowResultExtra(stringConstants, inspection, intent, key);
    }

    /**
     * True or false comes straight from the helper's comparison of the workflow details with the
     * activity type.
     */
    public static boolean isWorkflowActivityType(WorkflowExecutionDetails workflowExecutionDetails, String activityType) {
        return CompleteScreenHelper.isWorkflowActivityType(workflowExecutionDetails, activityType);
    }
}
