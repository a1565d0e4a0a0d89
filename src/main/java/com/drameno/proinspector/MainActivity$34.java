/*
 * Callback for an inspection web-service request that, when an inspection list arrives, opens an
 * activity-list fragment inside the captured MainActivity. The constructor stores the activity and
 * five request values. onInspectionListReturned checks connectivity, then switches the screen
 * state and title. It packs those values, the returned list and the record count into a Bundle and
 * passes the fragment to openFragment. Without a connection it only shows the no-internet toast.
 * All other callbacks of the interface are empty, so results delivered through them are ignored
 * here.
 */
package com.drameno.proinspector;

import android.os.Bundle;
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

class MainActivity$34 implements InspectionWebServices.InspectionWebServiceCommunicator {
    public final String val$attachmentScreenName;
    /**
     * Although named as a position, this long is sent to the fragment under the "ProductID" key.
     */
    public final long val$mountTypePos;
    public final MainActivity this$0;
    public final String val$productName;
    public final String val$scheduleType;
    public final String val$tabDisplayPositions;

    /**
     * The argument order differs from the field order: the long comes first, then the activity,
     * then the four strings as tabDisplayPositions, productName, scheduleType and
     * attachmentScreenName. All four strings share one type, so a swap would still compile.
     */
    public MainActivity$34(long mountTypePos, MainActivity mainActivity, String tabDisplayPositions, String productName, String scheduleType, String attachmentScreenName) {
        this.this$0 = mainActivity;
        this.val$tabDisplayPositions = tabDisplayPositions;
        this.val$productName = productName;
        this.val$mountTypePos = mountTypePos;
        this.val$scheduleType = scheduleType;
        this.val$attachmentScreenName = attachmentScreenName;
    }

    @Override
    public void onInspectionListReturned(List<Inspection> inspections, List<InspectionActivityLists> activityLists, int recordCount) {
        // Connectivity is checked again when the result arrives. If the check fails, none of the
        // screen, title or fragment changes below happen, and only the toast at the end runs.
        if (BaseFunction.checkNetworkConnection(MainActivity.getContext(this.this$0))) {
            MainActivity.hideFilterButton(this.this$0);
            MainActivity.setSelectedScreen(this.this$0, "ACTIVITY", false);
            String translatedTitle = BaseFunction.translateMessages(MainActivity.getContext(this.this$0), "SC003_lbl_Activity");
            // Falls back to the bundled string resource when the translation comes back empty, so
            // the title is not left blank.
            String title = translatedTitle.isEmpty() ? this.this$0.getResources().getString(R.string.SC003_lbl_Activity) : translatedTitle;
            MainActivity.getTitleTextView(this.this$0).setText(title);
            Fragment activityFragment = new ActivityFragment();
            Bundle bundle = new Bundle();
            bundle.putString("TabDisplayPositions", this.val$tabDisplayPositions);
            // putParcelableArrayList needs an ArrayList, so the list the service delivers must be
            // one for this cast to succeed.
            bundle.putParcelableArrayList("MyTasksActivityList", (ArrayList) inspections);
            bundle.putInt("RecordCount", recordCount);
            // ObjectID is always 0 on this path, while ProductID below carries val$mountTypePos.
            bundle.putLong("ObjectID", 0);
            bundle.putString("EntityId", MainActivity.getEntityId(this.this$0));
            bundle.putString("ProductName", this.val$productName);
            bundle.putLong("ProductID", this.val$mountTypePos);
            bundle.putString("ScheduleType", this.val$scheduleType);
            bundle.putString("AttachmentScreenName", this.val$attachmentScreenName);
            // TabPos gets the selected bottom-navigation item id, not an index into the menu.
            bundle.putInt("TabPos", MainActivity.getBottomNavigationView(this.this$0).getSelectedItemId());
            bundle.putBoolean("TabDisplayPosition", true);
            bundle.putInt("RequestCode", 303);
            bundle.putBoolean("IsFromScreen", true);
            activityFragment.setArguments(bundle);
            // The return keeps the no-internet toast below from showing after the fragment has
            // been opened.
            this.this$0.openFragment(activityFragment);
            return;
        }
        Toast.makeText(MainActivity.getContext(this.this$0), BaseFunction.noInternetMsg(MainActivity.getContext(this.this$0)), Toast.LENGTH_LONG).show();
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
