/*
 * Advances a sequential task download. Whatever the outcome for the task at val$index, it calls
 * continueDownloadingTasks for the next index, and only after the last index does it pass the
 * success flag on to the outer communicator. The upload and image callbacks do nothing.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import java.util.List;

class InspectionSyncHelper$50 implements InspectionSyncHelper.InspectionSyncHelperCommunicator {
    public final  int val$index;
    public final  InspectionSyncHelper.InspectionSyncHelperCommunicator val$communicator;
    public final  List val$taskList;
    public final  InspectionSyncHelper this$0;
    public InspectionSyncHelper$50( int index,  InspectionSyncHelper.InspectionSyncHelperCommunicator communicator,  InspectionSyncHelper this$0,  List taskList) {
        this.this$0 = this$0;
        this.val$index = index;
        this.val$taskList = taskList;
        this.val$communicator = communicator;
    }

    @Override
    public void onTaskDownloaded( boolean success) {
        // For a list of 4, indexes 0 to 2 move on and index 3 ends the chain. Earlier failures are
        // not carried forward: only the last task's success reaches the caller.
        if ( this.val$index < this.val$taskList.size() - 1) {
            InspectionSyncHelper.continueDownloadingTasks( this.val$index + 1, this.val$communicator, this.this$0, this.val$taskList);
        }
        else {
            this.val$communicator.onTaskDownloaded( success);
        }
    }

    @Override
    public void onTaskUploadSync(boolean success) {

    }

    @Override
    public void onImageDownloaded(List<ExecutionImages> imageList, InspectionSyncHelper.InspectionSyncHelperCommunicator communicator, int position) {

    }
}
