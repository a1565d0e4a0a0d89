/*
 * Handles the comments reply for one selected workflow activity, and every other callback of the
 * interface is left empty. When comments arrive, they are written to the local database for the
 * inspection's project and shown in a TransactionHistoryDialog whose callback is built from this
 * object. With no comments, the row at val$position in the popup activity list decides the next
 * step. A row that needs a layout shows the layout dialog and schedules a follow-up after 100 ms,
 * and a selection that allows cloning is cloned. Any other row has its BPM execution id set on the
 * inspection before a GPS-based or GPS-off service call.
 */
package com.drameno.proinspector.Task;

import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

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

/**
 * Holds the activity and the values the handler needs. val$position indexes the popup activity
 * list and is passed to setpos, while val$bundleIndex goes into the dialog's "Position" argument
 * and the service calls.
 */
class WorkFlowActivity$23 implements InspectionWebServices.InspectionWebServiceCommunicator {
    public final WorkFlowActivity this$0;
    public final int val$position;
    public final int val$bundleIndex;
    public final WorkflowExecutionDetails val$selectedDetails;

    public WorkFlowActivity$23(WorkFlowActivity activity, int position, int bundleIndex, WorkflowExecutionDetails selectedDetails) {
        this.this$0 = activity;
        this.val$position = position;
        this.val$bundleIndex = bundleIndex;
        this.val$selectedDetails = selectedDetails;
    }

    @Override
    public void onWorkFlowRetrieved(List<WorkFlow> list) {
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
    public void onContactRetrieve() {
    }

    @Override
    public void onCreateInspectionSucess(String str) {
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
    public void onCommentsRetrieved(List<Comments> list) {
        WorkFlowActivity activity = this.this$0;
        // The comments progress dialog is cancelled first on every path, including an empty reply.
        // The list itself must be non-null, since size() is called on it next.
        if (WorkFlowActivity.getCommentsProgressDialog(activity) != null && WorkFlowActivity.getCommentsProgressDialog(activity).isShowing()) {
            WorkFlowActivity.getCommentsProgressDialog(activity).cancel();
        }
        if (list.size() > 0) {
            // When getComments already finds rows for the project, deleteCommentsTable runs for
            // that project id before the save; otherwise the list is saved directly. Example: a
            // reply of 3 comments with 5 already stored leads to the delete call, then a save of
            // the 3.
            if (WorkFlowActivity.getDatabaseHelper(activity).getComments(WorkFlowActivity.getInspection(activity).getProjectId()).size() > 0) {
                WorkFlowActivity.getDatabaseHelper(activity).deleteCommentsTable(WorkFlowActivity.getInspection(activity).getProjectId());
                WorkFlowActivity.getDatabaseHelper(activity).saveCommentsList(list);
            } else {
                WorkFlowActivity.getDatabaseHelper(activity).saveCommentsList(list);
            }
        }
        if (list.size() > 0) {
            TransactionHistoryDialog transactionHistoryDialog = new TransactionHistoryDialog();
            transactionHistoryDialog.setpos(this.val$position);
            Bundle bundle = new Bundle();
            // Both casts need the lists to be ArrayList instances at run time, or a
            // ClassCastException is thrown here.
            bundle.putParcelableArrayList("ActivitiesList", (ArrayList) WorkFlowActivity.getActivityList(activity));
            bundle.putParcelableArrayList("CommentsLists", (ArrayList) list);
            bundle.putString("TransactionHistoryKey", "WorkFlowActivity");
            bundle.putParcelable("INSPECTION", WorkFlowActivity.getInspection(activity));
            bundle.putInt("Position", this.val$bundleIndex);
            transactionHistoryDialog.setArguments(bundle);
            transactionHistoryDialog.setCallBack(new WorkFlowActivity$23$1(this));
            transactionHistoryDialog.show(activity.getFragmentManager(), "DynamicChecklistExecutionActivity");
            // Returning here keeps the layout, clone and service paths from running once the
            // dialog is shown.
            return;
        } else if (!((WorkflowExecutionDetails) WorkFlowActivity.getActivityListPopup(activity).get(this.val$position)).isLayoutNotRequired()) {
            WorkFlowActivity.getLayoutDialog(activity).show();
            // The no-argument Handler posts to the current thread's Looper, so the follow-up runs
            // 100 ms later on that thread, after show() has returned.
            new Handler().postDelayed(new WorkFlowActivity$23$2(this), 100L);
        } else if (this.val$selectedDetails.isAllowClone()) {
            WorkFlowActivity.cloneActivity(activity, this.val$selectedDetails, (WorkflowExecutionDetails) WorkFlowActivity.getActivityListPopup(activity).get(this.val$position), this.val$position);
        } else {
            // The activity id is set before either service call below.
            WorkFlowActivity.getInspection(activity).setActivityId(((WorkflowExecutionDetails) WorkFlowActivity.getActivityListPopup(activity).get(this.val$position)).getBpmExecutionId());
            if (WorkFlowActivity.getGPSStatus(activity)) {
                LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
                // With GPS status on but the GPS provider disabled, only the settings alert
                // appears and no service is started.
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    WorkflowExecutionDetails workflowExecutionDetails = (WorkflowExecutionDetails) WorkFlowActivity.getActivityListPopup(activity).get(this.val$position);
                    WorkFlowActivity.startService(this.val$bundleIndex, WorkFlowActivity.getChecklistExecution(activity), workflowExecutionDetails, activity);
                    return;
                } else {
                    WorkFlowActivity.showSettingsAlert(activity);
                    return;
                }
            }
            // When GPS status is off, the provider state is not checked at all.
            WorkflowExecutionDetails workflowExecutionDetails2 = (WorkflowExecutionDetails) WorkFlowActivity.getActivityListPopup(activity).get(this.val$position);
            WorkFlowActivity.onlineServiceGPSoffCall(this.val$bundleIndex, WorkFlowActivity.getChecklistExecution(activity), workflowExecutionDetails2, activity);
        }
    }
}
