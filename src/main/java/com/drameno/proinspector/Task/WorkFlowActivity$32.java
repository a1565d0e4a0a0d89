/*
 * Listener for the activity edit fragment that lets a user reassign an activity and save the
 * change. Edit opens a ChangeUserDialog seeded from the chosen execution row. Save checks the
 * checklist id and the network, then calls updateInspection with a WorkFlowActivity$32$2 callback
 * that reports the result and refreshes the screen. The lists, fragment and activity are fixed at
 * construction and shared with the nested callbacks through this object.
 */
package com.drameno.proinspector.Task;

import android.widget.Toast;

import com.drameno.proinspector.ActivityEditFragment;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.Activity;
import com.drameno.proinspector.Enterprise.Inspection.ChangeUserDialog;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;

import java.util.List;

 class WorkFlowActivity$32 implements ActivityEditFragment.ActivityEditCommunicator {

    public final List val$activityList;
    public final List val$workflowExecutionDetailsList;
    public final ActivityEditFragment val$activityEditFragment;
    public final WorkFlowActivity this$0;

    public WorkFlowActivity$32(WorkFlowActivity workFlowActivity, List activityList, List workflowExecutionDetailsList, ActivityEditFragment activityEditFragment) {
        this.this$0 = workFlowActivity;
        this.val$activityList = activityList;
        this.val$workflowExecutionDetailsList = workflowExecutionDetailsList;
        this.val$activityEditFragment = activityEditFragment;
    }

    @Override
    public void onEditButtonClicked(List<Activity> list, List<WorkflowExecutionDetails> workflowExecutionDetails, int position) {
        ChangeUserDialog changeUserDialog = ChangeUserDialog.newInstance();
        // The start date and allocated user come from the row at position in the list the fragment
        // passes in, while the activity list is the one captured at construction. Position must be
        // a valid index, or get throws.
        changeUserDialog.setChkId(this.val$activityList, workflowExecutionDetails.get(position).getStartDate(), workflowExecutionDetails.get(position).getAllocatedTo(), workflowExecutionDetails, position);
        // The nested communicator gets the same list and position, so it acts on the row being
        // changed.
        changeUserDialog.setCommunicator(new WorkFlowActivity$32$1(this, workflowExecutionDetails, position));
        changeUserDialog.show(this.this$0.getSupportFragmentManager(), "ChangeUserDialog");
    }

    @Override
    public void onDismissButtonClicked() {
    }

    @Override
    public void onSaveButtonClicked(int position, long chkId, String desc, List<Integer> assignedId) {
        // A chkId of 0 drops the save silently, with no toast and no request.
        if (chkId == 0) {
            return;
        }
        if (!BaseFunction.checkNetworkConnection(this.this$0.getApplicationContext())) {
            Toast.makeText(this.this$0.getApplicationContext(), BaseFunction.noInternetMsg(this.this$0.getApplicationContext()), Toast.LENGTH_LONG).show();
        } else {
            // The execution id is read from the list captured at construction, indexed by the save
            // position. The result arrives later through WorkFlowActivity$32$2.
            WorkFlowActivity.getInspectionWebServices(this.this$0).updateInspection(((WorkflowExecutionDetails) this.val$workflowExecutionDetailsList.get(position)).getBpmExecutionId(), chkId, desc, assignedId, new WorkFlowActivity$32$2(this));
        }
    }
}
