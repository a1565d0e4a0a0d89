/*
 * Handles the task list result of an inspection web service request and decides where the tasks
 * go. When the task view is visible, it starts a second, all-task request whose response goes to
 * MainActivityMyTaskListCallback. Otherwise it shows the list directly: in offline mode it merges
 * the list with locally stored tasks into the today list, and if not offline it opens
 * MyTaskListingActivity. The offline flag and product id given at construction steer each branch,
 * and the nested callback reads them again through its parent reference.
 */
package com.drameno.proinspector;

import android.content.Intent;
import android.os.Parcelable;
import android.widget.Toast;

import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.Task.MyTaskListingActivity;
import com.drameno.proinspector.Task.TaskWebServices;
import com.drameno.proinspector.checklist.model.Checklist;

import java.util.ArrayList;
import java.util.List;

class MainActivityMyTaskCallback implements InspectionWebServices.InspectionWebServiceCommunicator {

    public final MainActivity activity;
    /**
     * Chooses merging into local lists over opening a screen. For the follow-up request it also
     * clears the loading message and drops the saved filter.
     */
    public final boolean offlineMode;
    public final long productId;
    public MainActivityMyTaskCallback(MainActivity activity, boolean offlineMode, long productId) {
        this.activity = activity;
        this.offlineMode = offlineMode;
        this.productId = productId;
    }

    @Override
    public void onChecklistConfigurationListReturned(List<Levels> levelList, int recordCount, int levelAPIType) {

    }

    @Override
    public void onWorkFlowRetrieved(List<WorkFlow> currentWorkFlows) {

    }

    @Override
    public void onMyTaskListReturned(List<MyTask> mytaskList, int recordCount) {

        // Even in offline mode, the work below runs only when a connection is present; without one
        // the received list is dropped and a toast is shown.
        if (BaseFunction.checkNetworkConnection(MainActivity.getAppContext(activity))) {
            if (MainActivity.isTaskVisible) {

                TaskWebServices taskWebServices;

                taskWebServices = new TaskWebServices(activity, true);
                // The translated loading text is used when present; the string resource is the
                // fallback when the translation comes back empty.
                String messageobject = BaseFunction.translateMessages(MainActivity.getAppContext(activity), "SC000_msg_Loading");

                if (messageobject.isEmpty()) {
                    messageobject = MainActivity.getAppContext(activity).getResources().getString(R.string.SC010_lbl_Loading);
                }
                if (offlineMode) {
                    messageobject = "";
                    // Locally stored tasks come first and the received tasks are appended, so the
                    // merged list holds both. The entity id must parse as a long, or parseLong
                    // throws NumberFormatException.
                    List<MyTask> offlineActivityList = MainActivity.getInspectionSQLAdapter(activity).getTaskListOffline(Long.parseLong(MainActivity.getEntityId(activity)), offlineMode, "");
                    offlineActivityList.addAll(mytaskList);

                    // The today list is applied here at once, and getAllTask below still runs. In
                    // offline mode its callback may apply the today list again with the newly
                    // returned tasks.
                    MainActivity.applyTodayList(activity, offlineActivityList, MainActivity.getTaskList(activity));

                }
                Filter filter = MainActivity.getInspectionSQLAdapter(activity).getRetailFilter("NON_CONFIRMITY_LIST", this.productId);
                // Used as the default when no saved filter exists (null) or when offline.
                Filter filterTemp = new Filter();

                // The saved filter is only applied when online
                if (filter != null && !offlineMode) {
                    filterTemp = filter;
                }

                // The nested callback keeps this object, the received task list and its count, so
                // the second response can be shown alongside the first.
                taskWebServices.getAllTask(0, 0, Long.parseLong(MainActivity.getEntityId(activity)),
                        PageSizeConstants.ALL_TASK_MANAGER_LIST_SIZE, 0, 0, filterTemp, messageobject, offlineMode, new MainActivityMyTaskListCallback(this, mytaskList, recordCount));

            } else {
                if (offlineMode) {


                    List<MyTask> offlineActivityList = MainActivity.getInspectionSQLAdapter(activity).getTaskListOffline(Long.parseLong(MainActivity.getEntityId(activity)), offlineMode, "");
                    offlineActivityList.addAll(mytaskList);

                    MainActivity.applyTodayList(activity, offlineActivityList, MainActivity.getTaskList(activity));

                } else {
                    Intent taskList1 = new Intent(activity, MyTaskListingActivity.class);
                    taskList1.putParcelableArrayListExtra("MyTasksList", (ArrayList<? extends Parcelable>) mytaskList);
                    taskList1.putExtra("RecordCount", recordCount);
                    taskList1.putParcelableArrayListExtra("NonConformititesList", (ArrayList<? extends Parcelable>) MainActivity.getTaskList(activity));
                    // Outside the visible-task branch no second request is made, so the current
                    // MainActivity task list is sent with a record count of 0.
                    taskList1.putExtra("NonConformititesRecordCount", 0);
                    taskList1.putExtra("ProductID", productId);
                    // Request code 99 is also used by the object and task-list callbacks.
                    activity.startActivityForResult(taskList1, 99);
                    // Called right after starting the activity so the slide-in animation applies
                    // to that transition.
                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }

        }else {
            Toast.makeText(MainActivity.getAppContext(activity), BaseFunction.noInternetMsg(MainActivity.getAppContext(activity)), Toast.LENGTH_LONG).show();
        }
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
