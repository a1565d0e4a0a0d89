/*
 * Resumes a task download walk after the children of one task have been stored. It links them to
 * the parent's local id, then either downloads the next task in the step's list or reports the end
 * to the step's communicator.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import java.util.List;

class TaskChildrenCallback implements InspectionSyncHelper.InspectionSyncHelperCommunicator {
    private final TaskListCallback listCallback;

    TaskChildrenCallback(TaskListCallback listCallback) {
        this.listCallback = listCallback;
    }

    @Override
    public void onTaskDownloaded(boolean isSuccess) {
        InspectionSyncHelper.getInspectionSqlAdapter(listCallback.step.helper).updateTaskParentLocalId(listCallback.step.task.getTaskId(), listCallback.localId);
        // Example: with 3 tasks, index 1 moves on to index 2, while index 2 is the last one and
        // passes isSuccess to the communicator.
        if (listCallback.step.index < (listCallback.step.tasks.size() - 1)) listCallback.step.helper.downloadTaskOffline(listCallback.step.tasks, listCallback.step.index + 1, listCallback.step.communicator);
        else listCallback.step.communicator.onTaskDownloaded(isSuccess);
    }

    @Override
    public void onTaskUploadSync(boolean isSuccess) {

    }

    @Override
    public void onImageDownloaded(List<ExecutionImages> executionImages, InspectionSyncHelper.InspectionSyncHelperCommunicator communicator, int index) {

    }
}
