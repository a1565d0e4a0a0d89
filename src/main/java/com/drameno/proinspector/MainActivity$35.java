/*
 * Callback for an inspection web-service request that opens one of two inspection fragments with
 * the returned list. onInspectionListReturned always hides the filter button and marks the screen
 * as "INSPECTION". It then branches on the static MainActivity.isGeoFencingMapView flag:
 * InspectionDetailFragment when the flag is set, InspectionListDetailsFragment otherwise. The
 * chosen fragment is passed to openFragment. Both bundles use the same keys, except that the list
 * branch also adds the entity name. No connectivity check is made, and the other interface
 * callbacks are empty.
 */
package com.drameno.proinspector;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.Enterprise.Inspection.InspectionDetailFragment;
import com.drameno.proinspector.Enterprise.Inspection.InspectionListDetailsFragment;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.checklist.model.Checklist;

import java.util.ArrayList;
import java.util.List;

class MainActivity$35 implements InspectionWebServices.InspectionWebServiceCommunicator {
    public final String val$attachmentScreenName;
    public final long val$mountTypePos;
    public final MainActivity this$0;
    public final String val$productName;
    public final String val$scheduleType;
    public final String val$tabDisplayPositions;

    /**
     * The parameter order here differs from the activity-list listener: productName comes before
     * tabDisplayPositions. Callers must match each constructor separately, because every swapped
     * string still compiles.
     */
    public MainActivity$35(long mountTypePos, MainActivity mainActivity, String productName, String scheduleType, String attachmentScreenName, String tabDisplayPositions) {
        this.this$0 = mainActivity;
        this.val$productName = productName;
        this.val$mountTypePos = mountTypePos;
        this.val$scheduleType = scheduleType;
        this.val$attachmentScreenName = attachmentScreenName;
        this.val$tabDisplayPositions = tabDisplayPositions;
    }

    @Override
    public void onInspectionListReturned(List<Inspection> inspections, List<InspectionActivityLists> activityLists, int recordCount) {
        MainActivity.hideFilterButton(this.this$0);
        MainActivity.setSelectedScreen(this.this$0, "INSPECTION", false);
        // The Bundle variable is only declared here. Each branch creates and fills its own
        // instance.
        Bundle bundle;
        // The static flag is read when the list arrives, not when the request is sent. A change to
        // it in between decides which fragment opens.
        if (MainActivity.isGeoFencingMapView) {
            Fragment inspectionDetailFragment = new InspectionDetailFragment();
            bundle = new Bundle();
            // The cast needs the delivered list to be an ArrayList, as putParcelableArrayList
            // requires.
            bundle.putParcelableArrayList("InspectionList", (ArrayList) inspections);
            bundle.putInt("RecordCount", recordCount);
            bundle.putLong("ObjectID", 0);
            bundle.putString("EntityId", MainActivity.getEntityId(this.this$0));
            bundle.putString("ProductName", this.val$productName);
            // The long named as a mount-type position is sent as ProductID, as on the
            // activity-list path.
            bundle.putLong("ProductID", this.val$mountTypePos);
            bundle.putString("ScheduleType", this.val$scheduleType);
            bundle.putString("AttachmentScreenName", this.val$attachmentScreenName);
            // TabPos is the selected bottom-navigation item id, not a menu index.
            bundle.putInt("TabPos", MainActivity.getBottomNavigationView(this.this$0).getSelectedItemId());
            bundle.putInt("RequestCode", 303);
            bundle.putString("TabDisplayPositions", this.val$tabDisplayPositions);
            bundle.putBoolean("IsFromScreen", true);
            inspectionDetailFragment.setArguments(bundle);
            this.this$0.openFragment(inspectionDetailFragment);
            // The return skips the list-details branch below, so only one fragment is opened per
            // result.
            return;
        }
        Fragment inspectionListDetailsFragment = new InspectionListDetailsFragment();
        bundle = new Bundle();
        bundle.putParcelableArrayList("InspectionList", (ArrayList) inspections);
        bundle.putInt("RecordCount", recordCount);
        bundle.putLong("ObjectID", 0);
        bundle.putString("EntityId", MainActivity.getEntityId(this.this$0));
        // EntityName is whatever text the entity-name view shows at callback time, so an empty
        // view yields an empty string rather than a missing key.
        bundle.putString("EntityName", MainActivity.getEntityNameTextView(this.this$0).getText().toString());
        bundle.putString("ProductName", this.val$productName);
        bundle.putLong("ProductID", this.val$mountTypePos);
        bundle.putString("ScheduleType", this.val$scheduleType);
        bundle.putString("AttachmentScreenName", this.val$attachmentScreenName);
        bundle.putInt("TabPos", MainActivity.getBottomNavigationView(this.this$0).getSelectedItemId());
        bundle.putInt("RequestCode", 303);
        bundle.putString("TabDisplayPositions", this.val$tabDisplayPositions);
        bundle.putBoolean("IsFromScreen", true);
        inspectionListDetailsFragment.setArguments(bundle);
        // On this path openFragment receives the list-details fragment, built with the same
        // RequestCode 303 and IsFromScreen flag as the map branch.
        this.this$0.openFragment(inspectionListDetailsFragment);
    }

    @Override
    public void onMyTaskListReturned(List<MyTask> list, int i) {
    }

    @Override
    public void onInspectionretrieveDistanceAndDuration(List<Inspection> list, String str) {
    }

    @Override
    public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> list) {
    }

    @Override
    public void onWorkFlowRetrieved(List<WorkFlow> list) {
    }

    @Override
    public void onChecklistRetrieved(List<Checklist> list) {
    }

    @Override
    public void onCreateInspectionSucess(String str) {
    }

    @Override
    public void onChecklistConfigurationListReturned(List<Levels> list, int i, int i2) {
    }

    @Override
    public void onChecklistConfigurationListReturned(List<Levels> list, int i) {
    }

    @Override
    public void onContactRetrieve() {
    }

    @Override
    public void onCommentsRetrieved(List<Comments> list) {
    }

    @Override
    public void onActivityRetrieved(List<Phase> list) {
    }

    @Override
    public void onCheckList(List<Checklist> list) {
    }

    @Override
    public void onGetChecklistSyncTableValueReturned(String str) {
    }
}
