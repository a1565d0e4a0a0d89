/*
 * Delayed task that decides between opening the row at val$position and showing a toast, based on
 * activityLayoutExeccution over the popup activity list. The toast text comes from
 * getActivityEntity.
 */
package com.drameno.proinspector.Task;

import android.widget.Toast;

import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;

class WorkFlowActivity$27 implements Runnable {
    public final WorkFlowActivity val$activity;
    public final int val$position;
    public final WorkflowExecutionDetails val$selectedDetails;

    public WorkFlowActivity$27(int position, WorkflowExecutionDetails selectedDetails, WorkFlowActivity activity) {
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
        // The cancel runs on both branches, so the progress dialog is closed whichever way the
        // check goes.
        WorkFlowActivity.getProgressDialog(activity).cancel();
        Toast.makeText(WorkFlowActivity.getContext(activity), WorkFlowActivity.getActivityEntity(activity), Toast.LENGTH_SHORT).show();
    }
}
