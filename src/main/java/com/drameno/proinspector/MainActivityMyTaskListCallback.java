/*
 * Receives the second, all-task response started by MainActivityMyTaskCallback and combines it
 * with the first response the parent received. In offline mode it merges stored tasks with the
 * first list into the today list, but only when the home tab is selected and the profile view is
 * visible. When not in offline mode, it opens MyTaskListingActivity with both lists. Without a
 * connection it shows a translated no-internet toast. The other callbacks have empty bodies.
 */
package com.drameno.proinspector;

import android.content.Intent;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.Task.MyTaskListingActivity;
import com.drameno.proinspector.Task.Task;
import com.drameno.proinspector.Task.TaskDetails;
import com.drameno.proinspector.Task.TaskWebServices;
import com.drameno.proinspector.Task.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class MainActivityMyTaskListCallback implements TaskWebServices.TaskWebServiceCommunicator {

    public final MainActivityMyTaskCallback parent;
    /**
     * Raw List from the first response, passed through unchanged; the casts below need it to be an
     * ArrayList of Parcelable items.
     */
    public final List myTasks;
    /**
     * Count from the first response. In onTaskListReturned the parameter of the same name shadows
     * it, so this.recordCount and recordCount are different values there.
     */
    public final int recordCount;
    public MainActivityMyTaskListCallback(MainActivityMyTaskCallback parent, List myTasks, int recordCount) {
        this.parent = parent;
        this.myTasks = myTasks;
        this.recordCount = recordCount;
    }

    @Override
    public void onGetTaskListByScheduleIdReturned(boolean success, List<Task> taskList) {

    }

    @Override
    public void onInspectionsTaskReturned(List<Tasks> taskList, int recordCount) {

    }

    @Override
    public void onTaskUploaded(long taskId) {

    }

    @Override
    public void onTaskListReturned(List<Tasks> taskList, int recordCount) {

        if (BaseFunction.checkNetworkConnection(MainActivity.getAppContext(parent.activity))) {

            if (parent.offlineMode) {
                MenuItem itemHome = MainActivity.getBottomMenuBar(parent.activity).getMenu().findItem(R.id.navigation_home);
                List<MyTask> offlineActivityList = new ArrayList<>();

                // If another tab is selected or the profile view is hidden, the response is
                // ignored in offline mode.
                if (MainActivity.getBottomMenuBar(parent.activity).getSelectedItemId() == itemHome.getItemId() && MainActivity.getProfileLL(parent.activity).getVisibility() == View.VISIBLE) {
                    offlineActivityList = MainActivity.getInspectionSQLAdapter(parent.activity).getTaskListOffline(Long.parseLong(MainActivity.getEntityId(parent.activity)), parent.offlineMode, "");
                    offlineActivityList.addAll(myTasks);
                    // The parent passes MainActivity's current task list as the second argument,
                    // but this call passes the newly returned taskList.
                    MainActivity.applyTodayList(parent.activity, offlineActivityList, taskList);
                }

            } else {
                Intent taskList1 = new Intent(parent.activity, MyTaskListingActivity.class);
                taskList1.putParcelableArrayListExtra("MyTasksList", (ArrayList<? extends Parcelable>) myTasks);
                taskList1.putExtra("RecordCount", this.recordCount);
                taskList1.putParcelableArrayListExtra("NonConformititesList", (ArrayList<? extends Parcelable>) taskList);
                // This uses the method parameter, the second response's count, while RecordCount
                // above uses the first response's count; for example, 12 tasks and 3 items give
                // RecordCount 12 and NonConformititesRecordCount 3.
                taskList1.putExtra("NonConformititesRecordCount", recordCount);
                taskList1.putExtra("ProductID", parent.productId);
                parent.activity.startActivityForResult(taskList1, 99);
                parent.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


            }
        } else {
            String noInternetMsg = BaseFunction.translateMessages(MainActivity.getAppContext(parent.activity), "SC000_msg_noInternet");
            // An empty translation falls back to the bundled msg_noInternet string resource.
            if (noInternetMsg.isEmpty()) {
                Toast.makeText(MainActivity.getAppContext(parent.activity), R.string.msg_noInternet, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(MainActivity.getAppContext(parent.activity), noInternetMsg, Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public void onTaskItemReturned(Task task) {

    }

    @Override
    public void onGetAttributeListReturned(List<Attributes> attributesList) {

    }

    @Override
    public void onGetTaskInfoByIdReturned(Map<String, String> customAttrributeList, List<TaskDetails> taskDetailss, Task task) {

    }
}
