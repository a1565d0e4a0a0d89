/*
 * Runnable that checks, through activityLayoutExeccution, whether the row at val$position can run
 * its layout. When it can, the activity is opened with the selected details and that row;
 * otherwise the getActivityEntity text is toasted.
 */
package com.drameno.proinspector.Task;

import android.widget.Toast;

import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;

class WorkFlowActivity$26 implements Runnable {
    public final WorkFlowActivity val$activity;
    public final int val$position;
    public final WorkflowExecutionDetails val$selectedDetails;

    public WorkFlowActivity$26(int position, WorkflowExecutionDetails selectedDetails, WorkFlowActivity activity) {
        this.val$activity = activity;
        this.val$position = position;
        this.val$selectedDetails = selectedDetails;
    }

    @Override
    public void run() {
        WorkFlowActivity activity = this.val$activity;
        if (WorkFlowActivity.activityLayoutExeccution(this.val$position, activity, WorkFlowActivity.getActivityListPopup(activity))) {
            WorkFlowActivity.getProgressDialog(activity).cancel();
            WorkFlowActivity.openActivity(activity, this.val$selectedDetails, (WorkflowExecutionDetails) WorkFlowActivity.getActivityListPopup(activity).get(this.val$position), this.val$position);
            return;
        }
        // The progress dialog is cancelled on both branches before the toast or the open call.
        WorkFlowActivity.getProgressDialog(activity).cancel();
        Toast.makeText(WorkFlowActivity.getContext(activity), WorkFlowActivity.getActivityEntity(activity), Toast.LENGTH_SHORT).show();
    }
}
