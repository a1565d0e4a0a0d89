/*
 * Handles the proceed button of the transaction-history dialog for one execution. It first records
 * that execution's BPM id as the inspection's activity id. An execution that needs no layout then
 * goes, in priority order, to the sub-inspection screen when cloning is allowed, to GPS validation
 * when geo is enabled, or straight to execution. An execution that needs a layout shows the layout
 * dialog and downloads the layout image after a delay.
 */
package com.drameno.proinspector.Task;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;

import com.google.android.gms.location.LocationServices;
import com.drameno.proinspector.Enterprise.Inspection.TransactionHistoryDialog;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;

class WorkFlowActivity$23$1 implements TransactionHistoryDialog.TransactionHistoryCommunicator {
    public final WorkFlowActivity$23 this$1;

    public WorkFlowActivity$23$1(WorkFlowActivity$23 workFlowActivity$23) {
        this.this$1 = workFlowActivity$23;
    }

    @Override
    public void onClickProceed(int position) {
        // The activity id is set before any branch, so every path below sees the chosen
        // execution's id.
        WorkFlowActivity.getInspection(this.this$1.this$0).setActivityId(((WorkflowExecutionDetails) WorkFlowActivity.getDetails(this.this$1.this$0).get(position)).getBpmExecutionId());
        if (((WorkflowExecutionDetails) WorkFlowActivity.getDetails(this.this$1.this$0).get(position)).isLayoutNotRequired()) {
            // Cloning is checked on the captured selected details, not on the entry at this
            // position.
            if (this.this$1.val$selectedDetails.isAllowClone()) {
                WorkFlowActivity.openSubInspectionScreenFor(this.this$1.this$0, this.this$1.val$selectedDetails, (WorkflowExecutionDetails) WorkFlowActivity.getDetails(this.this$1.this$0).get(position), position);
                return;
            } else if (WorkFlowActivity.isEnableGeo(this.this$1.this$0)) {
                LocationManager manager = (LocationManager) this.this$1.this$0.getSystemService(Context.LOCATION_SERVICE);
                LocationServices.getFusedLocationProviderClient(this.this$1.this$0);
                // With geo enabled, GPS must be on; if it is off, the user is asked for location
                // access and nothing is opened.
                if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    long scheduleId = WorkFlowActivity.getScheduleId(this.this$1.this$0);
                    // Both the location-validation path and the direct path use the screen's
                    // schedule id.
                    WorkFlowActivity.trackLocationValidation(position, scheduleId, (WorkflowExecutionDetails) WorkFlowActivity.getDetails(this.this$1.this$0).get(position), this.this$1.this$0);
                    return;
                }
                WorkFlowActivity.requestLocationPermission(this.this$1.this$0);
                return;
            } else {
                WorkFlowActivity.openExecution(position, WorkFlowActivity.getScheduleId(this.this$1.this$0), (WorkflowExecutionDetails) WorkFlowActivity.getDetails(this.this$1.this$0).get(position), this.this$1.this$0);
                return;
            }
        }
        WorkFlowActivity.getLayoutDialog(this.this$1.this$0).show();
        // The Handler is bound to the current thread's looper, so the download runs on that thread
        // 100 ms later, after the layout dialog has had a chance to appear.
        new Handler().postDelayed(new WorkFlowActivity$23$1$1(this, position), 100);
    }
}
