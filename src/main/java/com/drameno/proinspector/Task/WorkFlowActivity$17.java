/*
 * Handles the comments that arrive before a workflow execution is run. It dismisses any visible
 * progress dialog and replaces the locally stored comments for the inspection's project with the
 * new list. If there are no comments, it goes straight to proceedWithExecution. Otherwise it opens
 * a TransactionHistoryDialog that shows the activities and comments, and runs the same
 * proceedWithExecution only when the user presses proceed. Only onCommentsRetrieved has a body.
 */
package com.drameno.proinspector.Task;

import android.os.Bundle;

import com.drameno.proinspector.Comments;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.TransactionHistoryDialog;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

class WorkFlowActivity$17 implements InspectionWebServices.InspectionWebServiceCommunicator {
    /**
     * The execution, id and position are captured so that either path, direct or through the
     * dialog, runs the same execution.
     */
    public final WorkflowExecutionDetails val$details;
    public final long val$id;
    public final int val$requestCode;
    public final WorkFlowActivity this$0;

    public WorkFlowActivity$17(int requestCode, long id, WorkflowExecutionDetails details, WorkFlowActivity workFlowActivity) {
        this.this$0 = workFlowActivity;
        this.val$requestCode = requestCode;
        this.val$id = id;
        this.val$details = details;
    }

    @Override
    public void onWorkFlowRetrieved(List<WorkFlow> list) {
    }

    @Override
    public void onMyTaskListReturned(List<MyTask> list, int i) {
    }

    @Override
    public void onInspectionListReturned(List<Inspection> list, List<InspectionActivityLists> list2, int i) {
    }

    @Override
    public void onInspectionretrieveDistanceAndDuration(List<Inspection> list, String str) {
    }

    @Override
    public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> list) {
    }

    @Override
    public void onActivityRetrieved(List<Phase> list) {
    }

    @Override
    public void onContactRetrieve() {
    }

    @Override
    public void onCreateInspectionSucess(String str) {
    }

    @Override
    public void onGetChecklistSyncTableValueReturned(String str) {
    }

    @Override
    public void onChecklistConfigurationListReturned(List<Levels> list, int i) {
    }

    @Override
    public void onChecklistConfigurationListReturned(List<Levels> list, int i, int i2) {
    }

    @Override
    public void onChecklistRetrieved(List<Checklist> list) {
    }

    @Override
    public void onCheckList(List<Checklist> list) {
    }

    @Override
    public void onCommentsRetrieved(List<Comments> commentsLists) {
        // isShowing is checked so that a dialog that was never shown is not dismissed.
        if (WorkFlowActivity.getProgressDialog(this.this$0) != null && WorkFlowActivity.getProgressDialog(this.this$0).isShowing()) {
            WorkFlowActivity.getProgressDialog(this.this$0).dismiss();
        }
        // An empty result leaves the stored comments untouched, so older cached comments survive
        // an empty reply.
        if (!commentsLists.isEmpty()) {
            // Existing comments for the project are deleted before saving, so the table holds only
            // the latest list rather than duplicates.
            if (WorkFlowActivity.getInspectionSQLAdapter(this.this$0).getComments(WorkFlowActivity.getInspection(this.this$0).getProjectId()).isEmpty()) {
                WorkFlowActivity.getInspectionSQLAdapter(this.this$0).saveCommentsList(commentsLists);
            } else {
                WorkFlowActivity.getInspectionSQLAdapter(this.this$0).deleteCommentsTable(WorkFlowActivity.getInspection(this.this$0).getProjectId());
                WorkFlowActivity.getInspectionSQLAdapter(this.this$0).saveCommentsList(commentsLists);
            }
        }
        if (commentsLists.isEmpty()) {
            WorkFlowActivity.proceedWithExecution(this.this$0, this.val$details, this.val$id);
            return;
        }
        TransactionHistoryDialog stDialog = new TransactionHistoryDialog();
        // The position is given both through setpos and as the "Position" argument.
        stDialog.setpos(this.val$requestCode);
        Bundle args = new Bundle();
        WorkFlowActivity workFlowActivity = this.this$0;
        // These checks only make sure the string-constants object is not null; every argument key
        // that follows is a string literal.
        Objects.requireNonNull(WorkFlowActivity.getStringConstants(workFlowActivity));
        // Both lists are cast to ArrayList, so they must really be ArrayList instances or a
        // ClassCastException is thrown.
        args.putParcelableArrayList("ActivitiesList", (ArrayList) WorkFlowActivity.getActivitiesList(workFlowActivity));
        workFlowActivity = this.this$0;
        Objects.requireNonNull(WorkFlowActivity.getStringConstants(workFlowActivity));
        args.putParcelableArrayList("CommentsLists", (ArrayList) commentsLists);
        workFlowActivity = this.this$0;
        Objects.requireNonNull(WorkFlowActivity.getStringConstants(workFlowActivity));
        workFlowActivity = this.this$0;
        Objects.requireNonNull(WorkFlowActivity.getStringConstants(workFlowActivity));
        // "TransactionHistoryKey" names the calling screen, and the same text is used as the
        // dialog's fragment tag.
        args.putString("TransactionHistoryKey", "WorkFlowActivity");
        workFlowActivity = this.this$0;
        Objects.requireNonNull(WorkFlowActivity.getStringConstants(workFlowActivity));
        args.putParcelable("INSPECTION", WorkFlowActivity.getInspection(this.this$0));
        workFlowActivity = this.this$0;
        Objects.requireNonNull(WorkFlowActivity.getStringConstants(workFlowActivity));
        args.putInt("Position", this.val$requestCode);
        stDialog.setArguments(args);
        stDialog.setCallBack(new TransactionHistoryDialog.TransactionHistoryCommunicator() {
            @Override
            public void onClickProceed(int position) {
                WorkFlowActivity.proceedWithExecution(WorkFlowActivity$17.this.this$0, WorkFlowActivity$17.this.val$details, WorkFlowActivity$17.this.val$id);
            }
        });
        // The dialog is shown through the activity's framework FragmentManager, not a support one.
        stDialog.show(this.this$0.getFragmentManager(), "WorkFlowActivity");
    }
}
