/*
 * Handles the inspection list returned by the web service by opening an ActivityFragment with that
 * list, not by showing it in this fragment. The new fragment's arguments hold the returned
 * inspections and record count, plus the fragment's entity id, product, object-view flag, object
 * name and tab display positions, under request code 303. Every other callback of the web-service
 * interface has an empty body, so this listener acts only on an inspection-list result.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.drameno.proinspector.Comments;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Task.ActivityFragment;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;

import java.util.ArrayList;
import java.util.List;

class InspectionListDetailsFragment$22 implements InspectionWebServices.InspectionWebServiceCommunicator {
    public final InspectionListDetailsFragment this$0;

    public InspectionListDetailsFragment$22(InspectionListDetailsFragment inspectionListDetailsFragment) {
        this.this$0 = inspectionListDetailsFragment;
    }

    @Override
    public void onInspectionListReturned(List<Inspection> inspectionlistdetailset, List<InspectionActivityLists> totalactivitytasklistset, int RecordCount) {
        Fragment fragment = new ActivityFragment();
        Bundle bundle = new Bundle();
        InspectionListDetailsFragment.accessConstants(this.this$0);
        // The list is cast to ArrayList and stored as Parcelables, so at runtime it must be an
        // ArrayList whose elements can be parceled.
        bundle.putParcelableArrayList("MyTasksActivityList", (ArrayList) inspectionlistdetailset);
        InspectionListDetailsFragment.accessConstants(this.this$0);
        bundle.putInt("RecordCount", RecordCount);
        // The object id is always 0 in these arguments. The fragment's object context reaches the
        // new fragment only through the objectView flag and the object name.
        bundle.putLong("ObjectID", 0);
        bundle.putString("EntityId", InspectionListDetailsFragment.accessEntityId(this.this$0));
        InspectionListDetailsFragment.accessConstants(this.this$0);
        bundle.putString("ProductName", InspectionListDetailsFragment.accessProductName(this.this$0));
        bundle.putLong("ProductID", InspectionListDetailsFragment.accessProductId(this.this$0));
        // "IsFromScreen" is added only outside object view. In object view the key is absent
        // rather than set to false, so readers get their own default.
        if (!InspectionListDetailsFragment.accessIsObjectView(this.this$0)) {
            InspectionListDetailsFragment.accessConstants(this.this$0);
            bundle.putBoolean("IsFromScreen", true);
        }
        InspectionListDetailsFragment.accessConstants(this.this$0);
        bundle.putBoolean("objectView", InspectionListDetailsFragment.accessIsObjectView(this.this$0));
        InspectionListDetailsFragment.accessConstants(this.this$0);
        bundle.putString("ObjectName", InspectionListDetailsFragment.accessObjectName(this.this$0));
        InspectionListDetailsFragment.accessConstants(this.this$0);
        bundle.putString("TabDisplayPositions", InspectionListDetailsFragment.accessTabDisplayPositions(this.this$0));
        InspectionListDetailsFragment.accessConstants(this.this$0);
        bundle.putInt("RequestCode", 303);
        fragment.setArguments(bundle);
        // The arguments are attached before the fragment is handed to openFragment, so they are in
        // place when it is shown.
        this.this$0.openFragment(fragment);
    }

    @Override
    public void onContactRetrieve() {
    }

    @Override
    public void onMyTaskListReturned(List<MyTask> mytasklistset, int RecordCount) {
    }

    @Override
    public void onChecklistRetrieved(List<Checklist> checklist) {
    }

    @Override
    public void onCommentsRetrieved(List<Comments> commentset) {
    }

    @Override
    public void onWorkFlowRetrieved(List<WorkFlow> workflowset) {
    }

    @Override
    public void onActivityRetrieved(List<Phase> phase) {
    }

    @Override
    public void onChecklistConfigurationListReturned(List<Levels> levels, int TabPos) {
    }

    @Override
    public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workflowExecset) {
    }

    @Override
    public void onCreateInspectionSucess(String msg) {
    }

    @Override
    public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspectionDistanceAndDurationList, String destinations) {
    }

    @Override
    public void onCheckList(List<Checklist> checkliststset) {
    }

    @Override
    public void onGetChecklistSyncTableValueReturned(String message) {
    }

    @Override
    public void onChecklistConfigurationListReturned(List<Levels> levels, int TabPos, int checklistId) {
    }
}
