/*
 * Acts as the confirm-button listener of a cancel dialog: it asks the web service to cancel one
 * workflow execution, chosen by position in the captured list. If the cancel succeeds, the
 * inspection is reloaded for that execution's activity; if it fails, a translated "can't cancel"
 * toast is shown. Of the three callbacks, only onCancelInspectionSuccess acts.
 */
package com.drameno.proinspector.Task;

import android.content.DialogInterface;
import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.CancelInspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;

import java.util.List;

class WorkFlowActivity$15 implements DialogInterface.OnClickListener {
    public final List val$executions;
    /**
     * Index into val$executions of the execution being cancelled.
     */
    public final int val$position;
    public final WorkFlowActivity this$0;

    public WorkFlowActivity$15(int position, WorkFlowActivity workFlowActivity, List executions) {
        this.this$0 = workFlowActivity;
        this.val$position = position;
        this.val$executions = executions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String cancellingActivity = BaseFunction.translateMessages(WorkFlowActivity.getContext(this.this$0), "SC023_msg_CancellingActivity");
        // Unlike the other lookups, this one trims first, so a translation made only of whitespace
        // also falls back to the resource string.
        if (cancellingActivity.trim().isEmpty()) {
            cancellingActivity = this.this$0.getResources().getString(R.string.msg_CancellingActivity);
        }
        // The cancel request is keyed by the execution's BPM execution id, and the translated text
        // is passed in as the progress message.
        WorkFlowActivity.getInspectionWebServices(this.this$0).cancelActivity(MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID, ((WorkflowExecutionDetails) this.val$executions.get(this.val$position)).getBpmExecutionId(), cancellingActivity, new InspectionWebServices.CancelInspectionCommunicator() {
            @Override
            public void onApprovedRejectedInspection(boolean z) {
            }

            @Override
            public void onGetInspectionDeatis(CancelInspection cancelInspection) {
            }

            @Override
            public void onCancelInspectionSuccess(boolean isCancel, long isFromOffline) {
                // The isFromOffline value is ignored; only the boolean decides between reload and
                // toast.
                if (isCancel) {
                    // The reload uses the activity id of the same execution, and the inspection id
                    // must parse as a long.
                    WorkFlowActivity.reloadInspection(WorkFlowActivity$15.this.this$0, ((WorkflowExecutionDetails) WorkFlowActivity$15.this.val$executions.get(WorkFlowActivity$15.this.val$position)).getActivityId(), Long.parseLong(WorkFlowActivity.getInspection(WorkFlowActivity$15.this.this$0).getInspectionID()));
                    return;
                }
                String cantcancelActivity = BaseFunction.translateMessages(WorkFlowActivity.getContext(WorkFlowActivity$15.this.this$0), "SC023_msg_CantCancelActivity");
                if (cantcancelActivity.trim().isEmpty()) {
                    cantcancelActivity = WorkFlowActivity$15.this.this$0.getResources().getString(R.string.msg_CantCancelActivity);
                }
                Toast.makeText(WorkFlowActivity.getContext(WorkFlowActivity$15.this.this$0), cantcancelActivity, Toast.LENGTH_LONG).show();
            }
        });
    }
}
