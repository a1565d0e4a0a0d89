/*
 * Handles the server reply to an inspection update sent from the activity edit fragment. Only the
 * create-success callback does anything; every other callback of the web-service communicator is
 * left empty. When the id is null, it shows a translated "user updated" message, closes the edit
 * fragment held by the enclosing listener and reloads the inspection details. If the translation
 * lookup returns an empty string, the bundled string resource is used instead. The enclosing
 * listener, reached through this$1, supplies the fragment, and its this$0 supplies the activity
 * whose context, resources and current inspection are used.
 */
package com.drameno.proinspector.Task;

import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Comments;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.R;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;

import java.util.List;

class WorkFlowActivity$32$2 implements InspectionWebServices.InspectionWebServiceCommunicator {

    /**
     * Enclosing edit listener. It gives access to the activity through this$0 and to the edit
     * fragment that is dismissed on success.
     */
    public final WorkFlowActivity$32 this$1;

    public WorkFlowActivity$32$2(WorkFlowActivity$32 outer$1) {
        this.this$1 = outer$1;
    }

    /**
     * The update flow does not use this callback, so it is left empty.
     */
    @Override
    public void onInspectionListReturned(List<Inspection> inspectionList, List<InspectionActivityLists> checkList, int successCode) {
    }

    @Override
    public void onCreateInspectionSucess(String inspId) {
        // A non-null inspId is shown as the text of a long toast. In that
        // case the edit fragment stays open and nothing is reloaded.
        if (inspId != null) {
            Toast.makeText(this.this$1.this$0.getApplicationContext(), inspId, Toast.LENGTH_LONG).show();
        } else {
            // An empty result here means no translation was found, which triggers the resource
            // fallback below.
            String msg = BaseFunction.translateMessages(WorkFlowActivity.getContext(this.this$1.this$0), "SC023_msg_UserUpdated");
            if (msg.isEmpty()) {
                msg = this.this$1.this$0.getResources().getString(R.string.msg_UserUpdated);
            }
            Toast.makeText(this.this$1.this$0.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            // The fragment is closed only on this null-id path; a non-null id keeps it open for
            // another try.
            this.this$1.val$activityEditFragment.dismiss();
            // The inspection id is stored as a string and parsed to long here, so a non-numeric id
            // throws NumberFormatException before the reload starts. The true flag and the
            // trailing 0L are passed to getInspectionDetailsFor as they are.
            WorkFlowActivity.getInspectionDetailsFor(this.this$1.this$0, true, Long.parseLong(WorkFlowActivity.getInspection(this.this$1.this$0).getInspectionID()), 0L);
        }
    }

    @Override
    public void onMyTaskListReturned(List<MyTask> myTaskList, int successCode) {
    }

    @Override
    public void onCheckList(List<Checklist> checkList) {
    }

    @Override
    public void onActivityRetrieved(List<Phase> workFlowList) {
    }

    @Override
    public void onCommentsRetrieved(List<Comments> commentsList) {
    }

    @Override
    public void onChecklistRetrieved(List<Checklist> checklistList) {
    }

    @Override
    public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workflowExecutionDetailsList) {
    }

    @Override
    public void onWorkFlowRetrieved(List<WorkFlow> workFlowList) {
    }

    @Override
    public void onContactRetrieve() {
    }

    @Override
    public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspections, String GMAP_BASE_URL) {
    }

    @Override
    public void onChecklistConfigurationListReturned(List<Levels> levelList, int successCode, int version) {
    }

    @Override
    public void onChecklistConfigurationListReturned(List<Levels> levelList, int successCode) {
    }

    @Override
    public void onGetChecklistSyncTableValueReturned(String jsonResponse) {
    }

}
