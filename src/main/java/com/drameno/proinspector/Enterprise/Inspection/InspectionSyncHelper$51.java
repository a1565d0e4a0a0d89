/*
 * Turns a task web-service reply into a download result for the sync helper's communicator. Only
 * the get-task-info-by-id reply is acted on: a present Task becomes true and a missing one becomes
 * false. Every other web-service callback has an empty body, so only that reply has any effect.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Task.Task;
import com.drameno.proinspector.Task.TaskDetails;
import com.drameno.proinspector.Task.TaskWebServices;
import com.drameno.proinspector.Task.Tasks;

import java.util.List;
import java.util.Map;

class InspectionSyncHelper$51 implements TaskWebServices.TaskWebServiceCommunicator {
    public final  InspectionSyncHelper.InspectionSyncHelperCommunicator val$communicator;
    public InspectionSyncHelper$51( InspectionSyncHelper.InspectionSyncHelperCommunicator communicator) {
        this.val$communicator = communicator;
    }

    @Override
    public void onTaskUploaded(long taskId) {

    }

    @Override
    public void onTaskListReturned(List<Tasks> taskList, int totalRecordCount) {

    }

    @Override
    public void onGetTaskInfoByIdReturned( Map<String, String> map, List<TaskDetails> taskDetailsList, Task task) {
        // Success is judged by the task alone. The map and taskDetailsList are not inspected, so a
        // non-null task with an empty detail list still counts as downloaded.
        if (task != null) {
            this.val$communicator.onTaskDownloaded( true);
        }
        else {
            this.val$communicator.onTaskDownloaded( false);
        }
    }

    @Override
    public void onInspectionsTaskReturned(List<Tasks> inspectionsTaskList, int totalRecordCount) {

    }


    @Override
    public void onGetTaskListByScheduleIdReturned( boolean success, List<Task> list) {
    }

    @Override
    public void onTaskItemReturned(Task task) {

    }

    @Override
    public void onGetAttributeListReturned(List<Attributes> attributesList) {

    }
}
