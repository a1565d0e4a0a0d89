/*
 * Clears a confirmed answer by deleting the stored responses that share the given key for one
 * checklist question, then refreshes the execution screen. If the question is a terminating one
 * and the activity is in terminate mode, it first switches the activity back to editable
 * new-inspection mode, rebuilds the adapter and marks the inspection "INP". All work goes through
 * ExecutionScreenActivity's static helpers, using the values fixed at construction.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.content.DialogInterface;

import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;

class ClearResponseBatchListener implements DialogInterface.OnClickListener {
    public final ExecutionScreenActivity activity;
    public final ChecklistConfiguration configuration;
    public final String responseKey;
    public final int firstIndex;
    public final int secondIndex;
    public final ChecklistConfiguration nextConfiguration;

    public ClearResponseBatchListener(int firstIndex, int secondIndex, ChecklistConfiguration configuration,
            ChecklistConfiguration nextConfiguration, ExecutionScreenActivity activity, String responseKey) {
        this.activity = activity;
        this.configuration = configuration;
        this.responseKey = responseKey;
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
        this.nextConfiguration = nextConfiguration;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ChecklistConfiguration configuration = this.configuration;
        // The activity's terminate mode is consulted only when the question itself is a
        // terminating one, and both must be true for the reset.
        if (configuration.isTerminate() && ExecutionScreenActivity.getTerminateMode(activity)) {
            ExecutionScreenActivity activity = this.activity;
            ExecutionScreenActivity.setViewMode(activity, false);
            ExecutionScreenActivity.setApproverMode(activity, false);
            ExecutionScreenActivity.setNewInspectionMode(activity, true);
            ExecutionScreenActivity.clearTerminateMode(activity);
            ExecutionScreenActivity.triggerSetAdapter(activity,
                    ExecutionScreenActivity.getConfigurationList1(activity), true);
            // With no inspection data the status update is skipped, but the mode changes made
            // above remain.
            if (ExecutionScreenActivity.getInspectionData(activity) != null) {
                ExecutionScreenActivity.getInspectionSQLAdapter(activity)
                        .updateInspectionStatus(
                                ExecutionScreenActivity.getInspectionData(activity).getLocalScheduleId(), "INP");
            }
        }
        int parentId = CompleteScreenHelper.parseParentId(configuration);
        int questionId = configuration.getChecklistConfigId();
        // Targets this question by its parsed parent id and checklist config id, with the response
        // key supplied at construction.
        ExecutionScreenActivity.invokeDeleteSameResponse(activity, parentId, questionId, responseKey);
        // The refresh follows the delete, with nextConfiguration passed before configuration and
        // the flags false, true, false.
        ExecutionScreenActivity.triggerRefreshingViews(this.activity, firstIndex, secondIndex,
                nextConfiguration, configuration, false, true, false);
    }
}
