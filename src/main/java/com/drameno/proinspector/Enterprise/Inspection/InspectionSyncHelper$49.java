/*
 * Handles the result of one step in a sequential offline download of a task list. On success it
 * stores the task's local row id on the Tasks object, marks it force-downloaded, saves it and
 * requests its full subtask list. On failure it shows a translated error message, or the
 * resource-string message if there is no translation. It then continues with the next position, or
 * reports false to the outer communicator once the last position is reached.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.R;
import com.drameno.proinspector.Task.Tasks;

import java.util.List;

class InspectionSyncHelper$49 implements InspectionSyncHelper.InspectionSyncHelperCommunicator {
    public final  List val$taskList;
    public final  int val$position;
    public final  Tasks val$tasks;
    public final  InspectionSyncHelper.InspectionSyncHelperCommunicator val$communicator;
    public final InspectionSyncHelper this$0;
    public InspectionSyncHelper$49( InspectionSyncHelper this$0,  Tasks tasks, int position,  List taskList,  InspectionSyncHelper.InspectionSyncHelperCommunicator communicator) {
        this.this$0 = this$0;
        this.val$tasks = tasks;
        this.val$position = position;
        this.val$taskList = taskList;
        this.val$communicator = communicator;
    }

    @Override
    public void onTaskDownloaded( boolean success) {
        if (success) {
             // Reads back the local row stored for this online task id. The local id is needed
             // both on the Tasks object and as the parent key for the subtask request below.
             long localTaskID = InspectionSyncHelper.getInspectionSQLAdapter( this.this$0).getTaskById( this.val$tasks.getTaskId()).getId();
            this.val$tasks.setLocalTaskId( localTaskID);
            this.val$tasks.setForceDownloaded( true);
            this.val$tasks.setOfflineCreated( false);
            // Zero local and online parent ids are written with the record by saveSubTaskListData
            // on the next line.
            this.val$tasks.setParentTaskLocalId( 0L);
            this.val$tasks.setParentTaskOnlineId( 0L);
            InspectionSyncHelper.getInspectionSQLAdapter( this.this$0).saveSubTaskListData( this.val$tasks);
            // Requests subtasks from offset 0 using the all-subtask page size. The
            // InspectionSyncHelper$49$1 callback receives localTaskID so it can link the results
            // to this task's local row.
            this.this$0.taskWebServices.getSubTaskList( this.val$tasks.getTaskId(), localTaskID, 0L, false, "", 0, PageSizeConstants.ALL_SUBTASK_LIST_PAGING_SIZE, 0, "", "", new InspectionSyncHelper$49$1( this, localTaskID));
        }
        else {
             String failMsg = BaseFunction.translateMessages( InspectionSyncHelper.getContext( this.this$0), "SC012_msg_DownloadError");
            // An empty translation falls back to the bundled string resource.
            if ( failMsg.isEmpty())
                failMsg = InspectionSyncHelper.getContext( this.this$0).getResources().getString(R.string.SC012_msg_DownloadError);
            Toast.makeText( InspectionSyncHelper.getContext( this.this$0), failMsg, Toast.LENGTH_SHORT).show();
             // A failure does not stop the batch. With 3 tasks, a failure at position 0 or 1 calls
             // downloadTaskOffline for the next position, while a failure at position 2 reports
             // false to the caller.
             if ( this.val$position < this.val$taskList.size() - 1) {
                this.this$0.downloadTaskOffline( this.val$taskList, this.val$position + 1, this.val$communicator);
            }
            else {
                this.val$communicator.onTaskDownloaded( false);
            }
        }
    }

    @Override
    public void onTaskUploadSync(boolean success) {

    }

    @Override
    public void onImageDownloaded(List<ExecutionImages> imageList, InspectionSyncHelper.InspectionSyncHelperCommunicator communicator, int position) {

    }
}
