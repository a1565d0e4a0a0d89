/*
 * Click handler that clears an earlier answer. When the question terminates the inspection and
 * terminate mode is on, it restores editable new-inspection mode, rebuilds the adapter over
 * configurationList1 and sets the stored status to "INP". It then deletes the earlier response and
 * refreshes the affected views. This handler does not touch the submit button.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.content.DialogInterface;

import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;

class ExecutionScreenActivity$34 implements DialogInterface.OnClickListener {
    public final ExecutionScreenActivity this$0;
    public final ChecklistConfiguration val$configObj;
    public final ChecklistConfiguration val$objChild;
    public final int val$parentPosition;
    public final int val$position;
    public final String val$previousResponse;

    /**
     * The constructor takes positions first, then the configurations, the activity and the earlier
     * response, in a different order from the fields.
     */
    public ExecutionScreenActivity$34(int i, int i2, ChecklistConfiguration checklistConfiguration, ChecklistConfiguration checklistConfiguration2, ExecutionScreenActivity executionScreenActivity, String str) {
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
            // Flags change and terminate mode is cleared before the adapter is rebuilt, so the
            // rebuild sees the editable state.
            ExecutionScreenActivity.setViewMode(this.this$0, false);
            ExecutionScreenActivity.setApproverMode(this.this$0, false);
            ExecutionScreenActivity.setNewInspectionMode(this.this$0, true);
            ExecutionScreenActivity.clearTerminateMode(this.this$0);
            ExecutionScreenActivity.triggerSetAdapter(this.this$0, ExecutionScreenActivity.getConfigurationList1(this.this$0), true);
            if (ExecutionScreenActivity.getInspectionData(this.this$0) != null) {
                // Skipped when no inspection data is loaded; the row is found by the local
                // schedule ID.
                ExecutionScreenActivity.getInspectionSQLAdapter(this.this$0).updateInspectionStatus(ExecutionScreenActivity.getInspectionData(this.this$0).getLocalScheduleId(), "INP");
            }
        }
        // The deletion runs on every click; the terminate branch only adds the steps before it.
        ExecutionScreenActivity.invokeDeleteSameResponse(this.this$0, CompleteScreenHelper.parseParentId(this.val$configObj), this.val$configObj.getChecklistConfigId(), this.val$previousResponse);
        ExecutionScreenActivity.triggerRefreshingViews(this.this$0, this.val$position, this.val$parentPosition, this.val$objChild, this.val$configObj, false, false, false);
    }
}
