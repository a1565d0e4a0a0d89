/*
 * Receives the inspection-list reply and, if the device is online, opens the activity list screen
 * with it. The inspections go into the bundle under "MyTasksActivityList", together with the
 * record count, the entity id, the product id captured at request time and the selected tab. The
 * bottom navigation is updated for the "ACTIVITY" section before the fragment opens. All other
 * callbacks of the interface do nothing.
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

class MainActivity$49 implements  InspectionWebServices.InspectionWebServiceCommunicator{
    public final MainActivity activity;
    public final String tabDisplayPositions;
    /**
     * Supplied by the caller that makes the request; it reaches the fragment unchanged as
     * "ProductID".
     */
    public final int productId;

    public MainActivity$49(int productId, MainActivity activity, String tabDisplayPositions) {
        this.activity = activity;
        this.tabDisplayPositions = tabDisplayPositions;
        this.productId = productId;
    }


    @Override
    public void onChecklistConfigurationListReturned(List<Levels> levels, int id) {

    }

    @Override
    public void onMyTaskListReturned(List<MyTask> myTaskList, int recordCount) {

    }

    @Override
    public void onCommentsRetrieved(List<Comments> commentsList) {

    }

    @Override
    public void onInspectionListReturned(List<Inspection> inspectionList, List<InspectionActivityLists> inspectionActivityLists, int recordCount) {
        // If the device is offline when the reply arrives, the user gets a long toast, the
        // inspections are dropped and the current screen stays.
        if (!BaseFunction.checkNetworkConnection(MainActivity.getAppContext(activity))) {
            Toast.makeText(MainActivity.getAppContext(activity), BaseFunction.noInternetMsg(MainActivity.getAppContext(activity)), Toast.LENGTH_LONG).show();
            return;
        }

        MainActivity.runBottomNavigationVisibility(activity, "ACTIVITY", false);

        Fragment activityFragment = new ActivityFragment();
        Bundle args = new Bundle();
        args.putString("TabDisplayPositions", tabDisplayPositions);
        // The list must be an ArrayList at run time, or this cast throws ClassCastException before
        // any fragment opens.
        args.putParcelableArrayList("MyTasksActivityList", (ArrayList<? extends Parcelable>) inspectionList);
        args.putInt("RecordCount", recordCount);
        args.putString("EntityId", MainActivity.getEntityId(activity));
        args.putInt("ProductID", productId);
        // Passes the selected bottom-navigation item id, not a position index.
        args.putInt("TabPos", MainActivity.getBottomMenuBar(activity).getSelectedItemId());
        // This boolean key differs from the string key "TabDisplayPositions" above only by the
        // final letter, so both values are stored side by side and each must be read with its own
        // key and type.
        args.putBoolean("TabDisplayPosition", false);
        // Both flags are fixed at false for this entry point, whatever the state of the activity.
        args.putBoolean("IsFromScreen", false);
        activityFragment.setArguments(args);
        // The arguments are attached first because the fragment has no other way to get the
        // inspection list.
        activity.openFragment(activityFragment);
    }

    @Override
    public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspectionList, String jsonReq) {

    }


    @Override
    public void onActivityRetrieved(List<Phase> phaseList) {

    }

    @Override
    public void onChecklistRetrieved(List<Checklist> chList) {

    }

    @Override
    public void onChecklistConfigurationListReturned(List<Levels> levels, int id, int position) {

    }

    @Override
    public void onCreateInspectionSucess(String successmsg) {

    }

    @Override
    public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> InspectionDetails) {

    }

    @Override
    public void onWorkFlowRetrieved(List<WorkFlow> demoWorkFlowlist) {

    }

    @Override
    public void onContactRetrieve() {

    }

    @Override
    public void onCheckList(List<Checklist> chList) {

    }

    @Override
    public void onGetChecklistSyncTableValueReturned(String refreshVersion) {

    }


}
