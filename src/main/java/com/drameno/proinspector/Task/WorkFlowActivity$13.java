/*
 * Handles the web-service callback that delivers the phases of one workflow execution and opens
 * the activity editor for that execution. Only onActivityRetrieved does anything; every other
 * callback of the interface is left empty. It shows a progress dialog, then asks the web service
 * to download user images for the phases. When that finishes, it flattens the phases into one
 * activity list, copies the execution's comma-separated employee ids onto the first activity,
 * dismisses the dialog and opens the edit fragment.
 */
package com.drameno.proinspector.Task;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Comments;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.Activity;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.R;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;

import java.util.ArrayList;
import java.util.List;

class WorkFlowActivity$13 implements InspectionWebServices.InspectionWebServiceCommunicator {
    /**
     * The execution list, the index into it and the layout flag are captured when the request is
     * made, so the later callback works on that same execution.
     */
    public final List val$executions;
    public final boolean val$isLayoutNotRequired;
    /**
     * Used as an index into val$executions, not as an Android request code.
     */
    public final int val$requestCode;
    public final WorkFlowActivity this$0;

    public WorkFlowActivity$13(int requestCode, WorkFlowActivity workFlowActivity, List executions, boolean isLayoutNotRequired) {
        this.this$0 = workFlowActivity;
        this.val$executions = executions;
        this.val$requestCode = requestCode;
        this.val$isLayoutNotRequired = isLayoutNotRequired;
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
        // The dialog is optional; a null dialog just skips the progress message.
        if (WorkFlowActivity.getProgressDialog(this.this$0) != null) {
            String getActivities = BaseFunction.translateMessages(WorkFlowActivity.getContext(this.this$0), "load_activities");
            if (getActivities.isEmpty()) {
                getActivities = WorkFlowActivity.getContext(this.this$0).getResources().getString(R.string.load_activities);
            }
            WorkFlowActivity.getProgressDialog(this.this$0).setMessage(getActivities);
            WorkFlowActivity.getProgressDialog(this.this$0).show();
        }
        // The editor is opened only from the image-download listener, so it runs after the phase
        // images are handled rather than right after the phases arrive.
        WorkFlowActivity.getInspectionWebServices(this.this$0).downloadUserImageByPhase(list, WorkFlowActivity.getImageMap(this.this$0), new InspectionWebServices.OnUserImageUpdateListener() {
            @Override
            public void onUserImageUpdateCompleted(List<Phase> list) {
                int i;
                List<Integer> empIdList = new ArrayList();
                List<Activity> allActivities = new ArrayList();
                // Flattens phase by phase, keeping phase order and then activity order within each
                // phase.
                for (int index = 0; index < list.size(); index++) {
                    for (i = 0; i < ((Phase) list.get(index)).getActivities().size(); i++) {
                        allActivities.add((Activity) ((Phase) list.get(index)).getActivities().get(i));
                    }
                }
                if (((WorkflowExecutionDetails) WorkFlowActivity$13.this.val$executions.get(WorkFlowActivity$13.this.val$requestCode)).getEmpIds() != null) {
                    // Each comma-separated entry must be a plain integer, since Integer.parseInt
                    // rejects spaces; for example "12,15" gives [12, 15].
                    String[] localEmpIds = ((WorkflowExecutionDetails) WorkFlowActivity$13.this.val$executions.get(WorkFlowActivity$13.this.val$requestCode)).getEmpIds().split(",");
                    for (i = 0; i < localEmpIds.length; i++) {
                        empIdList.add(Integer.valueOf(Integer.parseInt(localEmpIds[i])));
                    }
                    ((Activity) allActivities.get(0)).setEmpIds(empIdList);
                }
                // A single-user activity with exactly one employee also gets that id as its sole
                // assignee; a list of two ids leaves the assignee unset.
                if (!((Activity) allActivities.get(0)).isAllowMultipleUsers() && empIdList.size() == 1) {
                    ((Activity) allActivities.get(0)).setEmpId(((Integer) empIdList.get(0)).intValue());
                }
                if (WorkFlowActivity.getProgressDialog(WorkFlowActivity$13.this.this$0) != null) {
                    WorkFlowActivity.getProgressDialog(WorkFlowActivity$13.this.this$0).dismiss();
                }
                // The employee list is passed on even when it is empty, which happens when the
                // execution had no ids.
                WorkFlowActivity.openActivityEditFragmentFor(WorkFlowActivity$13.this.this$0, allActivities, WorkFlowActivity$13.this.val$executions, WorkFlowActivity$13.this.val$requestCode, empIdList, WorkFlowActivity$13.this.val$isLayoutNotRequired);
            }
        });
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
    public void onCommentsRetrieved(List<Comments> list) {
    }
}
