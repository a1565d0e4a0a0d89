/*
 * Receives the child task list fetched for one task of a download walk. It either stores those
 * children, with a TaskChildrenCallback that resumes the walk afterwards, or moves straight on
 * when there are none.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Task.Task;
import com.drameno.proinspector.Task.TaskDetails;
import com.drameno.proinspector.Task.TaskWebServices;
import com.drameno.proinspector.Task.Tasks;

import java.util.List;
import java.util.Map;

class TaskListCallback implements TaskWebServices.TaskWebServiceCommunicator {
    /**
     * step holds the walk's helper, task list, current index and communicator; localId is the
     * parent's local id passed to updateTaskParentLocalId once the children are stored.
     */
    final TaskDownloadStep step;
    final long localId;

    TaskListCallback(TaskDownloadStep step, long localId) {
        this.step = step;
        this.localId = localId;
    }

    @Override
    public void onInspectionsTaskReturned(List<Tasks> newTasks, int taskType) {

    }

    @Override
    public void onTaskListReturned(List<Tasks> taskList, int taskType) {
        // Children are stored starting at index 0; passing this lets TaskChildrenCallback reach
        // the step and localId when they finish.
        if (taskList.size() > 0)
            InspectionSyncHelper.downloadTaskListOffline(0, new TaskChildrenCallback(this), step.helper, taskList);
        else {
            // With no children, the walk advances the same way as in TaskChildrenCallback, but the
            // final report here is always true.
            if (step.index < (step.tasks.size() - 1)) step.helper.downloadTaskOffline(step.tasks, step.index + 1, step.communicator);
            else step.communicator.onTaskDownloaded(true);
        }
    }

    @Override
    public void onTaskUploaded(long serverTaskId) {

    }

    @Override
    public void onGetAttributeListReturned(List<Attributes> attributesList) {

    }

    @Override
    public void onGetTaskInfoByIdReturned(Map<String, String> responseMap, List<TaskDetails> detailsList, Task task) {

    }

    @Override
    public void onTaskItemReturned(Task task) {

    }

    @Override
    public void onGetTaskListByScheduleIdReturned(boolean downloadImages, List<Task> taskList) {

    }
}
