/*
 * Handles the reply to the change-user update, and of all the communicator callbacks only
 * onCreateInspectionSucess does anything. After a successful update it toasts a confirmation,
 * clears the workflow layout and calls userAccessForInspection for the inspection again.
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

/**
 * this$2 gives access to the change-user callback and, through its this$1 and this$0 fields, to
 * the WorkFlowActivity.
 */
class WorkFlowActivity$32$1$1 implements InspectionWebServices.InspectionWebServiceCommunicator {
    public final WorkFlowActivity$32$1 this$2;

    public WorkFlowActivity$32$1$1(WorkFlowActivity$32$1 changeUserCommunicator) {
        this.this$2 = changeUserCommunicator;
    }

    @Override
    public void onWorkFlowRetrieved(List<WorkFlow> list) {
    }

    @Override
    public void onContactRetrieve() {
    }

    @Override
    public void onChecklistConfigurationListReturned(List<Levels> list, int i) {
    }

    @Override
    public void onChecklistConfigurationListReturned(List<Levels> list, int i, int i2) {
    }

    @Override
    public void onActivityRetrieved(List<Phase> list) {
    }

    @Override
    public void onCheckList(List<Checklist> list) {
    }

    @Override
    public void onInspectionretrieveDistanceAndDuration(List<Inspection> list, String str) {
    }

    @Override
    public void onChecklistRetrieved(List<Checklist> list) {
    }

    @Override
    public void onCommentsRetrieved(List<Comments> list) {
    }

    @Override
    public void onGetChecklistSyncTableValueReturned(String str) {
    }

    @Override
    public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> list) {
    }

    @Override
    public void onInspectionListReturned(List<Inspection> list, List<InspectionActivityLists> list2, int i) {
    }

    @Override
    public void onMyTaskListReturned(List<MyTask> list, int i) {
    }

    @Override
    public void onCreateInspectionSucess(String result) {
        // The activity is reached through the chain this$2, this$1 and this$0, so every toast and
        // refresh below works on that one WorkFlowActivity.
        WorkFlowActivity activity = this.this$2.this$1.this$0;
        // A non-null result is shown as is, and nothing is refreshed.
        if (result != null) {
            // The application context is used, so the toast does not depend on the activity
            // window.
            Toast.makeText(activity.getApplicationContext(), result, Toast.LENGTH_LONG).show();
            return;
        }
        // A null result means success. The translated message is used, with the bundled string as
        // fallback when the translation is empty.
        String translateMessages = BaseFunction.translateMessages(WorkFlowActivity.getContext(activity), "SC023_msg_UserUpdated");
        if (translateMessages.isEmpty()) {
            translateMessages = activity.getResources().getString(R.string.msg_UserUpdated);
        }
        Toast.makeText(activity.getApplicationContext(), translateMessages, Toast.LENGTH_LONG).show();
        // The layout views are removed before userAccessForInspection is called.
        WorkFlowActivity.getWorkFlowLayout(activity).removeAllViews();
        // Long.parseLong throws NumberFormatException if getInspectionID returns null or
        // non-numeric text such as "12a". For "1042" it yields 1042L, which is passed with true
        // and 0L.
        WorkFlowActivity.userAccessForInspection(activity, true, Long.parseLong(WorkFlowActivity.getInspection(activity).getInspectionID()), 0L);
    }
}
