/*
 * Receives the task-list reply and, if the device is online, opens one of two task screens with
 * the returned tasks. The static map-view flag on MainActivity, read when the reply arrives, picks
 * the detail fragment or the list fragment. Both get the same bundle of tasks, record count,
 * entity id, product id, selected tab, the tab display positions captured at request time, and
 * request code 600. The list fragment also gets the entity name shown on the activity. All other
 * callbacks do nothing.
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
import com.drameno.proinspector.Enterprise.Inspection.MyTaskDetailFragment;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.Task.MyTaskFragment;
import com.drameno.proinspector.checklist.model.Checklist;

import java.util.ArrayList;
import java.util.List;

class MainActivity$50 implements InspectionWebServices.InspectionWebServiceCommunicator {
    public final MainActivity activity;
    public final int productId;
    public final String tabDisplayPositions;

    public MainActivity$50(int productId, MainActivity activity, String tabDisplayPositions) {
        this.activity = activity;
        this.productId = productId;
        this.tabDisplayPositions = tabDisplayPositions;
    }

    @Override
    public void onChecklistConfigurationListReturned(List<Levels> levels, int id) {

    }

    @Override
    public void onMyTaskListReturned(List<MyTask> myTaskList, int recordCount) {
        // If the device is offline when the reply arrives, a long toast is shown, the tasks are
        // dropped and neither fragment opens.
        if (!BaseFunction.checkNetworkConnection(MainActivity.getAppContext(activity))) {
            Toast.makeText(MainActivity.getAppContext(activity), BaseFunction.noInternetMsg(MainActivity.getAppContext(activity)), Toast.LENGTH_LONG).show();
            return;
        }


        // The bottom navigation is updated for the "INSPECTIONS" section before either fragment is
        // chosen, so both branches share this step.
        MainActivity.runBottomNavigationVisibility(activity, "INSPECTIONS", false);
        Fragment taskFragment;
        // The flag is static and is read at reply time, so a change made between the request and
        // the reply decides which fragment opens.
        if (MainActivity.isGeoFencingMapView) {
            taskFragment = new MyTaskDetailFragment();
            Bundle args = new Bundle();
            // The cast to ArrayList is checked at run time, so a reply list of another List class
            // throws ClassCastException in either branch.
            args.putParcelableArrayList("MyTasksList", (ArrayList<? extends Parcelable>) myTaskList);
            args.putInt("RecordCount", recordCount);
            args.putString("EntityId", MainActivity.getEntityId(activity));
            args.putInt("ProductID", productId);
            args.putInt("TabPos", MainActivity.getBottomMenuBar(activity).getSelectedItemId());
            args.putString("TabDisplayPositions", tabDisplayPositions);
            // Both branches pass the same request code, 600, so the receiving fragment gets the
            // same value whichever screen opens.
            args.putInt("RequestCode", 600);
            taskFragment.setArguments(args);
            activity.openFragment(taskFragment);

        } else {
            // The list view differs from the map view only by the extra entity name below; every
            // other argument is the same.
            taskFragment = new MyTaskFragment();
            Bundle args = new Bundle();
            args.putParcelableArrayList("MyTasksList", (ArrayList<? extends Parcelable>) myTaskList);
            args.putInt("RecordCount", recordCount);
            args.putString("EntityId", MainActivity.getEntityId(activity));
            // The entity name is taken from the current text of the activity's entity field when
            // the reply arrives, and only this branch sends it.
            args.putString("EntityName", MainActivity.getEntityCollapET(activity).getText().toString());
            args.putInt("ProductID", productId);
            args.putInt("TabPos", MainActivity.getBottomMenuBar(activity).getSelectedItemId());
            args.putString("TabDisplayPositions", tabDisplayPositions);
            args.putInt("RequestCode", 600);
            // The arguments are set before the fragment opens, since the fragment gets its tasks
            // and settings from this bundle.
            taskFragment.setArguments(args);
            activity.openFragment(taskFragment);
        }

    }

    @Override
    public void onCommentsRetrieved(List<Comments> commentsList) {

    }

    @Override
    public void onInspectionListReturned(List<Inspection> inspectionList, List<InspectionActivityLists> inspectionActivityLists,int recordCount) {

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
