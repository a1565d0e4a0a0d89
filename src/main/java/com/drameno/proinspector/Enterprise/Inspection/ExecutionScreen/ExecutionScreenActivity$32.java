/*
 * Click handler for a dialog that clears a previously given answer. If the question terminates the
 * inspection and the screen is in terminate mode, it first returns the screen to editable
 * new-inspection mode. It then rebuilds the adapter over configurationList1 and marks the stored
 * inspection as in progress. Finally it deletes the earlier response, refreshes the affected views
 * and shows the submit button.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.content.DialogInterface;

import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;

class ExecutionScreenActivity$32 implements DialogInterface.OnClickListener {
    public final ExecutionScreenActivity this$0;
    public final ChecklistConfiguration val$configObj;
    public final ChecklistConfiguration val$objChild;
    public final int val$parentPosition;
    public final int val$position;
    public final String val$previousResponse;

    /**
     * Arguments arrive in a different order from the fields: the two positions first, then the two
     * configurations, the activity and the earlier response.
     */
    public ExecutionScreenActivity$32(int i, int i2, ChecklistConfiguration checklistConfiguration, ChecklistConfiguration checklistConfiguration2, ExecutionScreenActivity executionScreenActivity, String str) {
        this.this$0 = executionScreenActivity;
        this.val$configObj = checklistConfiguration;
        this.val$previousResponse = str;
        this.val$position = i;
        this.val$parentPosition = i2;
        this.val$objChild = checklistConfiguration2;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.val$configObj.isTerminate() && ExecutionScreenActivity.getTerminateMode(this.this$0)) {
            // The mode flags are set and terminate mode is cleared before the adapter rebuild, so
            // the rebuild runs with the editable state already in place.
            ExecutionScreenActivity.setViewMode(this.this$0, false);
            ExecutionScreenActivity.setApproverMode(this.this$0, false);
            ExecutionScreenActivity.setNewInspectionMode(this.this$0, true);
            ExecutionScreenActivity.clearTerminateMode(this.this$0);
            ExecutionScreenActivity.triggerSetAdapter(this.this$0, ExecutionScreenActivity.getConfigurationList1(this.this$0), true);
            if (ExecutionScreenActivity.getInspectionData(this.this$0) != null) {
                // The status update is keyed by the local schedule ID and is skipped when no
                // inspection data is loaded.
                ExecutionScreenActivity.getInspectionSQLAdapter(this.this$0).updateInspectionStatus(ExecutionScreenActivity.getInspectionData(this.this$0).getLocalScheduleId(), "INP");
            }
        }
        // Runs whether or not the terminate branch was taken. The parent ID comes from
        // CompleteScreenHelper.parseParentId.
        ExecutionScreenActivity.invokeDeleteSameResponse(this.this$0, CompleteScreenHelper.parseParentId(this.val$configObj), this.val$configObj.getChecklistConfigId(), this.val$previousResponse);
        ExecutionScreenActivity.triggerRefreshingViews(this.this$0, this.val$position, this.val$parentPosition, this.val$objChild, this.val$configObj, false, false, false);
        ExecutionScreenActivity.showSubmitButton(this.this$0);
    }
}
