/*
 * Dialog button handler that clears an earlier answer, using the question, positions and previous
 * response held by its enclosing listener. A terminating question in terminate mode first restores
 * editable new-inspection mode, rebuilds the adapter and sets the stored status to "INP". Then the
 * response is deleted and the views are refreshed.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.content.DialogInterface;

import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;

class ExecutionScreenActivity$36$2 implements DialogInterface.OnClickListener {
    public final ExecutionScreenActivity$36 this$1;

    public ExecutionScreenActivity$36$2(ExecutionScreenActivity$36 executionScreenActivity$36) {
        this.this$1 = executionScreenActivity$36;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both conditions must hold; a terminating question outside terminate mode goes straight
        // to the deletion.
        if (this.this$1.val$configObj.isTerminate() && ExecutionScreenActivity.getTerminateMode(this.this$1.this$0)) {
            ExecutionScreenActivity.setViewMode(this.this$1.this$0, false);
            ExecutionScreenActivity.setApproverMode(this.this$1.this$0, false);
            ExecutionScreenActivity.setNewInspectionMode(this.this$1.this$0, true);
            ExecutionScreenActivity.clearTerminateMode(this.this$1.this$0);
            ExecutionScreenActivity.triggerSetAdapter(this.this$1.this$0, ExecutionScreenActivity.getConfigurationList1(this.this$1.this$0), true);
            if (ExecutionScreenActivity.getInspectionData(this.this$1.this$0) != null) {
                // Runs only when inspection data is loaded, keyed by its local schedule ID.
                ExecutionScreenActivity.getInspectionSQLAdapter(this.this$1.this$0).updateInspectionStatus(ExecutionScreenActivity.getInspectionData(this.this$1.this$0).getLocalScheduleId(), "INP");
            }
        }
        // The parent ID is derived by CompleteScreenHelper.parseParentId, and the deletion happens
        // whichever branch ran above.
        ExecutionScreenActivity.invokeDeleteSameResponse(this.this$1.this$0, CompleteScreenHelper.parseParentId(this.this$1.val$configObj), this.this$1.val$configObj.getChecklistConfigId(), this.this$1.val$previousResponse);
        ExecutionScreenActivity.triggerRefreshingViews(this.this$1.this$0, this.this$1.val$position, this.this$1.val$parentPosition, this.this$1.val$objChild, this.this$1.val$configObj, false, false, false);
    }
}
