/*
 * Opens the non-conformities screen once a task list arrives. It passes the selected entity, the
 * product id given at construction, the record count and the tasks as intent extras. All other
 * task callbacks are empty, so only a task-list reply causes navigation.
 */
package com.drameno.proinspector;

import android.content.Intent;
import android.os.Parcelable;

import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Task.NonConformitiesActivity;
import com.drameno.proinspector.Task.Task;
import com.drameno.proinspector.Task.TaskDetails;
import com.drameno.proinspector.Task.TaskWebServices;
import com.drameno.proinspector.Task.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class MainActivity$33 implements TaskWebServices.TaskWebServiceCommunicator {
    public final MainActivity activity;
    public final long productId;

    public MainActivity$33(MainActivity activity, long productId) {
        this.activity = activity;
        this.productId = productId;
    }

    @Override
    public void onTaskUploaded(long recordId) {

    }

    @Override
    public void onTaskItemReturned(Task task) {

    }


    @Override
    public void onTaskListReturned(List<Tasks> taskList, int recordCount) {
        Intent intent = new Intent(activity.getAppContext(), NonConformitiesActivity.class);
        // Inspection, execution and object ids are sent as the fixed string "0"; only the entity
        // and product identify the context.
        intent.putExtra("InspectionID", "0");
        intent.putExtra("EntityId", String.valueOf(activity.getSelectedEntityId()));
        intent.putExtra("ExecutionId", "0");
        intent.putExtra("ObjectID", "0");
        // The record count is sent as a String, while ProductID stays a long, so the receiving
        // screen must read each with the matching type.
        intent.putExtra("RecordCount", String.valueOf(recordCount));
        intent.putExtra("ProductID", productId);
        intent.putExtra("AttachmentScreenName", "NC");
        // The cast only checks that the list is an ArrayList; elements are not checked at this
        // point, so any other List implementation fails here with ClassCastException.
        intent.putParcelableArrayListExtra("TaskList", (ArrayList<? extends Parcelable>) taskList);
        activity.startActivity(intent);
        // Called right after startActivity so the slide-in and slide-out animations apply to this
        // transition.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onInspectionsTaskReturned(List<Tasks> taskList, int recordCount) {

    }

    @Override
    public void onGetAttributeListReturned(List<Attributes> attributeList) {
    }

    @Override
    public void onGetTaskListByScheduleIdReturned(boolean hasHazard, List<Task> taskIDs) {

    }

    @Override
    public void onGetTaskInfoByIdReturned(Map<String, String> _taskResult, List<TaskDetails> _taskInfoResult, Task task) {
    }

}
