/*
 * Shows the task list returned by a task web service request inside MainActivity. When online, it
 * hides the bottom navigation in tasks mode and opens a NonConformitiesFragment. The fragment's
 * arguments carry the tasks, their record count, the entity and product ids and the current tab
 * state. When offline, it drops the result and shows a translated no-internet toast. The remaining
 * callbacks have empty bodies.
 */
package com.drameno.proinspector;

import android.os.Bundle;
import android.os.Parcelable;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Task.NonConformitiesFragment;
import com.drameno.proinspector.Task.Task;
import com.drameno.proinspector.Task.TaskDetails;
import com.drameno.proinspector.Task.TaskWebServices;
import com.drameno.proinspector.Task.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class MainActivityTaskListCallback implements TaskWebServices.TaskWebServiceCommunicator {

    public final MainActivity activity;
    /**
     * Held as an int but written with putLong, so the fragment reads it as a long.
     */
    public final int productId;
    public MainActivityTaskListCallback(MainActivity activity, int productId) {
        this.activity = activity;
        this.productId = productId;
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

        // The check comes after the response arrives, so a result that lands while the connection
        // is down is discarded.
        if (BaseFunction.checkNetworkConnection(MainActivity.getAppContext(activity))) {
            MainActivity.runBottomNavigationVisibility(activity, "TASKS", false);
            Fragment fragment = new NonConformitiesFragment();
            Bundle bundle = new Bundle();
            bundle.putString("EntityId", MainActivity.getEntityId(activity));
            bundle.putParcelableArrayList("NonConformititesList", (ArrayList<? extends Parcelable>) taskList);
            bundle.putInt("NonConformititesRecordCount", recordCount);
            bundle.putString("AttachmentScreenName", "NC");
            // Both ids are fixed at 0 here; this callback holds no inspection or object.
            bundle.putLong("InspectionID", 0);
            bundle.putLong("ObjectID", 0);
            bundle.putLong("ProductID", productId);
            bundle.putInt("TabPos", MainActivity.getBottomMenuBar(activity).getSelectedItemId());
            // Tab display positions come from MainActivity's default list type, whereas the
            // inspection callback carries its own value.
            bundle.putString("TabDisplayPositions", MainActivity.getDefaultListType(activity));
            fragment.setArguments(bundle);
            activity.openFragment(fragment);
        }else {
            String noInternetMsg = BaseFunction.translateMessages(MainActivity.getAppContext(activity), "SC000_msg_noInternet");
            // An empty translation falls back to the msg_noInternet string resource.
            if (noInternetMsg.isEmpty()) {
                Toast.makeText(MainActivity.getAppContext(activity), R.string.msg_noInternet, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(MainActivity.getAppContext(activity), noInternetMsg, Toast.LENGTH_LONG).show();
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
