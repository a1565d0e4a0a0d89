package com.drameno.proinspector;

import android.os.Bundle;
import android.os.Parcelable;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.drameno.proinspector.CurrentAccount.CurrentAccountFragment;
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

/**
 * Receives the task-list reply and opens the account screen with it. The product id and the tab
 * display positions are captured when the request is made and are copied unchanged into the
 * fragment arguments. All other callbacks do nothing.
 */
class MainActivity$48 implements InspectionWebServices.InspectionWebServiceCommunicator {
    public final MainActivity activity;
    public final int productId;
    public final String tabDisplayPositions;

    public MainActivity$48(int productId, MainActivity activity, String tabDisplayPositions) {
        this.activity = activity;
        this.productId = productId;
        this.tabDisplayPositions = tabDisplayPositions;
    }


    @Override
    public void onChecklistConfigurationListReturned(List<Levels> levels, int id) {

    }

    @Override
    public void onMyTaskListReturned(List<MyTask> myTaskList, int recordCount) {
        // The connection is checked again when the reply arrives. If the device is offline, the
        // user sees a long toast, no fragment opens and the returned tasks are dropped.
        if (!BaseFunction.checkNetworkConnection(MainActivity.getAppContext(activity))) {
            Toast.makeText(MainActivity.getAppContext(activity), BaseFunction.noInternetMsg(MainActivity.getAppContext(activity)), Toast.LENGTH_LONG).show();
            return;
        }

        // Updates the bottom navigation for the "INSPECTIONS" section, with false, before the
        // fragment is swapped in.
        MainActivity.runBottomNavigationVisibility(activity, "INSPECTIONS", false);
        Fragment currentAccountFragment = new CurrentAccountFragment();
        Bundle args = new Bundle();
        // The cast to ArrayList is checked at run time, so a reply list of any other List class
        // throws ClassCastException here.
        args.putParcelableArrayList("MyTasksList", (ArrayList<? extends Parcelable>) myTaskList);
        args.putInt("RecordCount", recordCount);
        args.putString("EntityId", MainActivity.getEntityId(activity));
        args.putInt("ProductID", productId);
        // Passes the selected bottom-navigation item id, not an index, so the fragment can tell
        // which tab it was opened from.
        args.putInt("TabPos", MainActivity.getBottomMenuBar(activity).getSelectedItemId());
        args.putString("TabDisplayPositions", tabDisplayPositions);
        currentAccountFragment.setArguments(args);
        // The fragment reads the tasks, record count, entity, product and tab data only from this
        // bundle, so the arguments must be set before the fragment is opened.
        activity.openFragment(currentAccountFragment);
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
