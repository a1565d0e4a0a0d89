/*
 * Handles inspection web service results for MainActivity and acts only when an inspection list
 * arrives. On that result it checks connectivity. If online, it hides the bottom navigation in
 * activity mode and opens an ActivityFragment whose arguments carry the returned list, the record
 * count, the entity and product ids and the tab state captured at construction. If offline, it
 * drops the returned data and shows a no-internet toast. The remaining callbacks have empty
 * bodies.
 */
package com.drameno.proinspector;

import android.os.Bundle;
import android.os.Parcelable;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.Task.ActivityFragment;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.checklist.model.Checklist;

import java.util.ArrayList;
import java.util.List;

class MainActivityInspectionCallback implements InspectionWebServices.InspectionWebServiceCommunicator {

    public final MainActivity activity;
    /**
     * Set at construction and forwarded unchanged under the TabDisplayPositions key.
     */
    public final String tabDisplayPositions;
    public final int productId;
    public MainActivityInspectionCallback(int productId, MainActivity activity, String tabDisplayPositions) {
        this.activity = activity;
        this.tabDisplayPositions = tabDisplayPositions;
        this.productId = productId;
    }

    @Override
    public void onChecklistConfigurationListReturned(List<Levels> levelList, int recordCount, int levelAPIType) {

    }

    @Override
    public void onWorkFlowRetrieved(List<WorkFlow> currentWorkFlows) {

    }

    @Override
    public void onMyTaskListReturned(List<MyTask> currentUserTasks, int recordCount) {

    }

    @Override
    public void onInspectionListReturned(List<Inspection> currentUserActivities, List<InspectionActivityLists> currentUserInspectionActivities, int recordCount) {

        // Connectivity is checked only after the data has arrived, so if the connection is gone at
        // this point the result is discarded rather than shown.
        if (BaseFunction.checkNetworkConnection(MainActivity.getAppContext(activity))) {
            MainActivity.runBottomNavigationVisibility(activity, "ACTIVITY", false);
            Fragment fragment = new ActivityFragment();
            Bundle bundle = new Bundle();
            bundle.putString("TabDisplayPositions", tabDisplayPositions);
            // The cast needs the list to be an ArrayList of Parcelable items; any other List
            // implementation throws ClassCastException here. The second list parameter is not
            // passed on.
            bundle.putParcelableArrayList("MyTasksActivityList", (ArrayList<? extends Parcelable>) currentUserActivities);
            bundle.putInt("RecordCount", recordCount);
            bundle.putString("EntityId", MainActivity.getEntityId(activity));
            bundle.putInt("ProductID", productId);
            // TabPos holds the selected bottom menu item id, not an index position.
            bundle.putInt("TabPos", MainActivity.getBottomMenuBar(activity).getSelectedItemId());
            // This boolean key differs from the string key above only by the trailing s, so the
            // two values do not overwrite each other in the Bundle.
            bundle.putBoolean("TabDisplayPosition", false);
            bundle.putBoolean("IsFromScreen", false);
            fragment.setArguments(bundle);
            activity.openFragment(fragment);

        }else {
            Toast.makeText(MainActivity.getAppContext(activity), BaseFunction.noInternetMsg(MainActivity.getAppContext(activity)), Toast.LENGTH_LONG).show();
        }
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
    public void onChecklistRetrieved(List<Checklist> checklistList) {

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
