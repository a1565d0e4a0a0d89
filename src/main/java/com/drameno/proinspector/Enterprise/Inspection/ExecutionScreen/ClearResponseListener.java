/*
 * Acts as a dialog button listener on the execution screen and carries two indices, the question,
 * the next configuration, the activity and the response key into ExecutionScreenActivity's static
 * helpers. Reopening applies only when the question is a terminating one and the activity is in
 * terminate mode. It clears view and approver modes, sets new-inspection mode, rebuilds the
 * adapter and writes status "INP". Unlike the sibling clear listeners, it calls
 * triggerRefreshingViews with all three flags false.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.content.DialogInterface;

import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;

// Deletes the answers sharing this response, reopening a terminated inspection first, then refreshes the views.
class ClearResponseListener implements DialogInterface.OnClickListener {
    public final ExecutionScreenActivity activity;
    public final ChecklistConfiguration configuration;
    public final String responseKey;
    public final int firstIndex;
    public final int secondIndex;
    public final ChecklistConfiguration nextConfiguration;

    public ClearResponseListener(int firstIndex, int secondIndex, ChecklistConfiguration configuration,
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
        // Terminate mode is read only when the question is a terminating one, and both conditions
        // must hold.
        if (configuration.isTerminate() && ExecutionScreenActivity.getTerminateMode(activity)) {
            ExecutionScreenActivity activity = this.activity;
            ExecutionScreenActivity.setViewMode(activity, false);
            ExecutionScreenActivity.setApproverMode(activity, false);
            ExecutionScreenActivity.setNewInspectionMode(activity, true);
            ExecutionScreenActivity.clearTerminateMode(activity);
            ExecutionScreenActivity.triggerSetAdapter(activity,
                    ExecutionScreenActivity.getConfigurationList1(activity), true);
            // A missing inspection record skips only the status write; the mode flags have already
            // been reset.
            if (ExecutionScreenActivity.getInspectionData(activity) != null) {
                ExecutionScreenActivity.getInspectionSQLAdapter(activity)
                        .updateInspectionStatus(
                                ExecutionScreenActivity.getInspectionData(activity).getLocalScheduleId(), "INP");
            }
        }
        int parentId = CompleteScreenHelper.parseParentId(configuration);
        int checklistConfigId = configuration.getChecklistConfigId();
        // The delete is keyed by the parsed parent id, this question's checklist config id and the
        // key given at construction.
        ExecutionScreenActivity.invokeDeleteSameResponse(activity, parentId, checklistConfigId, responseKey);
        // The refresh runs after the delete, with nextConfiguration passed before configuration.
        ExecutionScreenActivity.triggerRefreshingViews(this.activity, firstIndex, secondIndex,
                nextConfiguration, configuration, false, false, false);
    }
}
