/*
 * Acts on the proceed choice from the transaction history dialog by running one of three paths for
 * the picked row. A row that needs a layout shows the progress dialog, and 100 ms later it either
 * opens the activity or toasts getActivityEntity's text, cancelling the dialog in both cases. A
 * selection that allows cloning is cloned. Any other selection sets the row's BPM execution id on
 * the inspection and starts a GPS service or the GPS-off online call.
 */
package com.drameno.proinspector.Task;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.widget.Toast;

import com.google.android.gms.location.LocationServices;
import com.drameno.proinspector.Enterprise.Inspection.TransactionHistoryDialog;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;

/**
 * Proceed callback from the transaction history dialog. index is the row picked there and is used
 * for every list lookup. index is also what the service calls receive.
 */
class WorkFlowActivity$25 implements TransactionHistoryDialog.TransactionHistoryCommunicator {
    public final WorkFlowActivity val$activity;
    public final int val$position;
    public final WorkflowExecutionDetails val$selectedDetails;

    public WorkFlowActivity$25(int position, WorkflowExecutionDetails selectedDetails, WorkFlowActivity activity) {
        this.val$activity = activity;
        this.val$position = position;
        this.val$selectedDetails = selectedDetails;
    }

    @Override
    public void onClickProceed(final int index) {
        WorkFlowActivity activity = this.val$activity;
        // The row's isLayoutNotRequired flag is checked first, so the clone and service paths are
        // reached only for rows that need no layout.
        if (!((WorkflowExecutionDetails) WorkFlowActivity.getActivityListPopup(activity).get(index)).isLayoutNotRequired()) {
            WorkFlowActivity.getProgressDialog(activity).show();
            // The Runnable reads index through the final parameter and fetches val$activity again
            // when it runs, 100 ms later on the current thread's Looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    WorkFlowActivity activity1 = WorkFlowActivity$25.this.val$activity;
                    if (WorkFlowActivity.activityLayoutExeccution(index, activity1, WorkFlowActivity.getActivityListPopup(activity1))) {
                        WorkFlowActivity.getProgressDialog(activity1).cancel();
                        WorkFlowActivity.openActivity(activity1, WorkFlowActivity$25.this.val$selectedDetails, (WorkflowExecutionDetails) WorkFlowActivity.getActivityListPopup(activity1).get(index), index);
                        return;
                    }
                    WorkFlowActivity.getProgressDialog(activity1).cancel();
                    Toast.makeText(WorkFlowActivity.getContext(activity1), WorkFlowActivity.getActivityEntity(activity1), Toast.LENGTH_SHORT).show();
                }
            }, 100);
        } else if (this.val$selectedDetails.isAllowClone()) {
            // isAllowClone was read from val$selectedDetails, not from the picked row.
            WorkFlowActivity.cloneActivity(activity, this.val$selectedDetails, (WorkflowExecutionDetails) WorkFlowActivity.getActivityListPopup(activity).get(index), index);
        } else {
            WorkFlowActivity.getInspection(activity).setActivityId(((WorkflowExecutionDetails) WorkFlowActivity.getActivityListPopup(activity).get(index)).getBpmExecutionId());
            // With GPS status on, the GPS provider must also be enabled. If it is not, the
            // settings alert is shown and nothing is started.
            if (WorkFlowActivity.getGPSStatus(activity)) {
                LocationServices.getFusedLocationProviderClient(activity);
                LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    WorkflowExecutionDetails workflowExecutionDetails = (WorkflowExecutionDetails) WorkFlowActivity.getActivityListPopup(activity).get(index);
                    WorkFlowActivity.startService(index, WorkFlowActivity.getChecklistExecution(activity), workflowExecutionDetails, activity);
                    return;
                }
                WorkFlowActivity.showSettingsAlert(activity);
                return;
            }
            // With GPS status off, the provider state is ignored and the online call runs.
            WorkflowExecutionDetails workflowExecutionDetails2 = (WorkflowExecutionDetails) WorkFlowActivity.getActivityListPopup(activity).get(index);
            WorkFlowActivity.onlineServiceGPSoffCall(index, WorkFlowActivity.getChecklistExecution(activity), workflowExecutionDetails2, activity);
        }
    }
}
