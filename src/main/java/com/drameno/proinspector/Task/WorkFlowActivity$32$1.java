/*
 * Receives the user chosen in the change-user dialog. When a user id is set and the network is up,
 * it sends updateInspection for the BPM execution id of the row at val$position in the captured
 * list, and a WorkFlowActivity$32$1$1 handles the reply.
 */
package com.drameno.proinspector.Task;

import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.ChangeUserDialog;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;

import java.util.List;

class WorkFlowActivity$32$1 implements ChangeUserDialog.ChangeUserCommunicator {
    public final WorkFlowActivity$32 this$1;
    public final int val$position;
    public final List val$projectActivityListPopup;

    public WorkFlowActivity$32$1(WorkFlowActivity$32 outer, List projectActivityListPopup, int position) {
        this.this$1 = outer;
        this.val$projectActivityListPopup = projectActivityListPopup;
        this.val$position = position;
    }

    @Override
    public void onUpdateUser(long userId, String startDate, List<Integer> actUsersIds) {
        // A userId of 0 ends the call silently, with no request and no toast.
        if (userId != 0) {
            WorkFlowActivity activity = this.this$1.this$0;
            if (BaseFunction.checkNetworkConnection(activity.getApplicationContext())) {
                WorkFlowActivity.getWorkFlowImplService(activity).updateInspection(((WorkflowExecutionDetails) this.val$projectActivityListPopup.get(this.val$position)).getBpmExecutionId(), userId, startDate, actUsersIds, new WorkFlowActivity$32$1$1(this));
                return;
            }
            // Without a connection, only the no-internet message is shown.
            Toast.makeText(activity.getApplicationContext(), BaseFunction.noInternetMsg(activity.getApplicationContext()), Toast.LENGTH_LONG).show();
        }
    }
}
