/*
 * Handles an inspection-list result by opening an ActivityFragment whose arguments carry the
 * returned inspections and the fragment's current entity, product and tab values. Only
 * onInspectionListReturned acts; every other communicator callback is empty. The
 * inspectionActivityList parameter is not read.
 */
package com.drameno.proinspector.Task;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.drameno.proinspector.Comments;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;

import java.util.ArrayList;
import java.util.List;

class MyTaskFragment$4 implements InspectionWebServices.InspectionWebServiceCommunicator {
    public final MyTaskFragment this$0;

    public MyTaskFragment$4(MyTaskFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onInspectionListReturned(List<Inspection> taskList, List<InspectionActivityLists> inspectionActivityList, int recordCount) {
        Fragment activityWebFragment = new ActivityFragment();
        Bundle bundle = new Bundle();
        MyTaskFragment myTaskFragment = this.this$0;
        MyTaskFragment.getStringConstants(myTaskFragment);
        // The cast requires taskList to be an ArrayList, and putParcelableArrayList stores its
        // elements as Parcelable.
        bundle.putParcelableArrayList("MyTasksActivityList", (ArrayList) taskList);
        MyTaskFragment.getStringConstants(myTaskFragment);
        bundle.putInt("RecordCount", recordCount);
        // ObjectID is fixed at 0, while EntityId and ProductID come from the fragment's current
        // state.
        bundle.putLong("ObjectID", 0);
        bundle.putString("EntityId", MyTaskFragment.getEntityId(myTaskFragment));
        MyTaskFragment.getStringConstants(myTaskFragment);
        bundle.putString("ProductName", "");
        bundle.putLong("ProductID", MyTaskFragment.getProductId(myTaskFragment));
        MyTaskFragment.getStringConstants(myTaskFragment);
        // Both boolean arguments are fixed at false, and TabDisplayPositions carries the
        // fragment's getTabDisId value.
        bundle.putBoolean("IsFromScreen", false);
        MyTaskFragment.getStringConstants(myTaskFragment);
        bundle.putString("TabDisplayPositions", MyTaskFragment.getTabDisId(myTaskFragment));
        MyTaskFragment.getStringConstants(myTaskFragment);
        bundle.putBoolean("TabDisplayPosition", false);
        MyTaskFragment.getStringConstants(myTaskFragment);
        bundle.putInt("RequestCode", 303);
        // Fragment arguments must be attached before the fragment is added, which is why
        // setArguments precedes openFragment.
        activityWebFragment.setArguments(bundle);
        myTaskFragment.openFragment(activityWebFragment);
    }

    @Override
    public void onActivityRetrieved(List<Phase> list) {
    }

    @Override
    public void onCheckList(List<Checklist> list) {
    }

    @Override
    public void onContactRetrieve() {
    }

    @Override
    public void onCreateInspectionSucess(String inspectionID) {
    }

    @Override
    public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> list) {
    }

    @Override
    public void onCommentsRetrieved(List<Comments> list) {
    }

    @Override
    public void onGetChecklistSyncTableValueReturned(String msg) {
    }

    @Override
    public void onWorkFlowRetrieved(List<WorkFlow> workFlowsList) {
    }

    @Override
    public void onChecklistRetrieved(List<Checklist> list) {
    }

    @Override
    public void onChecklistConfigurationListReturned(List<Levels> list, int i) {
    }

    @Override
    public void onChecklistConfigurationListReturned(List<Levels> list, int i, int i2) {
    }

    @Override
    public void onInspectionretrieveDistanceAndDuration(List<Inspection> list, String msg) {
    }

    @Override
    public void onMyTaskListReturned(List<MyTask> list, int i) {
    }
}
