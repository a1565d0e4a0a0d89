/*
 * Opens SyncActivity with the checklists returned by an inspection web service request. All other
 * callbacks have empty bodies, so this object reacts only to onChecklistRetrieved.
 */
package com.drameno.proinspector;

import android.content.Intent;
import android.os.Parcelable;

import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.checklist.model.Checklist;

import java.util.ArrayList;
import java.util.List;

class MainActivitySyncCallback implements InspectionWebServices.InspectionWebServiceCommunicator {

    /**
     * Activity that launches the sync screen and applies the transition animation.
     */
    public final MainActivity activity;
    public MainActivitySyncCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChecklistConfigurationListReturned(List<Levels> levelList, int recordCount, int levelAPIType) {

    }

    /**
     * No connectivity check is made, unlike the inspection and task callbacks; the checklists are
     * shown as soon as they arrive.
     */
    @Override
    public void onChecklistRetrieved(List<Checklist> checklistList) {

        Intent intent = new Intent(activity, SyncActivity.class);
        // The list must be an ArrayList whose elements are Parcelable, or the cast throws
        // ClassCastException. An empty list still opens the screen.
        intent.putParcelableArrayListExtra("Checklists", (ArrayList<? extends Parcelable>) checklistList);
        // Started with startActivity rather than for a result, so MainActivity gets no result code
        // back from this screen.
        activity.startActivity(intent);
        // Must follow the start call so the slide animation applies to this transition.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onWorkFlowRetrieved(List<WorkFlow> currentWorkFlows) {

    }

    @Override
    public void onMyTaskListReturned(List<MyTask> mytaskList, int recordCount) {

    }

    @Override
    public void onInspectionListReturned(List<Inspection> currentUserActivities, List<InspectionActivityLists> currentUserInspectionActivities, int recordCount) {

    }

    @Override
    public void onActivityRetrieved(List<Phase> currentUserActivities) {

    }

    @Override
    public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspectionList, String distanceDuration) {

    }

    @Override
    public void onCommentsRetrieved(List<Comments> activityCommentsList) {

    }

    @Override
    public void onCreateInspectionSucess(String inspectionId) {

    }

    @Override
    public void onContactRetrieve() {

    }

    @Override
    public void onChecklistConfigurationListReturned(List<Levels> levels, int checklistConfigServerTimestamp) {

    }

    @Override
    public void onCheckList(List<Checklist> checkLists) {

    }

    @Override
    public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> inspectionDetails) {

    }

    @Override
    public void onGetChecklistSyncTableValueReturned(String serverTimeStamp) {

    }
}
