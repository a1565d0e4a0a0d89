/*
 * Handles the server's answer to creating an inspection during upload sync; of the upload
 * callbacks, only onCreateInspectionResult has a body. A non-null id is saved on the local
 * Inspection, a success message is shown, and the stored inspections of the same project are
 * scanned for offline edits. With no edits, the local project is deleted and the listener gets the
 * message. With edits and bpmDefId 0, the record is marked as not offline-created and the listener
 * gets "ok". Otherwise uploadWorkflowInspection carries on the sync. A null id shows a failure
 * message instead.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.app.ProgressDialog;
import android.util.Log;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CommonCompletionListener;
import com.drameno.proinspector.R;
import com.drameno.proinspector.Task.Task;

import java.util.List;

class InspectionSyncHelper$8 implements InspectionSyncHelper.InspectionUploadSyncCommunicator {
    public final  Inspection val$inspection;
    public final  CommonCompletionListener val$listener;
    public final  boolean val$forceSync;
    public final  InspectionSyncHelper this$0;
    public InspectionSyncHelper$8( CommonCompletionListener listener,  Inspection inspection,  InspectionSyncHelper this$0,  boolean forceSync) {
        this.this$0 = this$0;
        this.val$listener = listener;
        this.val$inspection = inspection;
        this.val$forceSync = forceSync;
    }

    @Override
    public void onDeletedExecutionDetailsList( boolean successful) {
    }

    @Override
    public void onDeleteExecutionTasks( List<Long> deletedTasksList, long InspectionID, long localProjectID, String InspectionName, ProgressDialog dialog, boolean isTemplate, long ParentID, boolean shouldDeletePreviousRecords, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {
    }

    @Override
    public void onUploadExecutionTasks( List<Task> taskList, long lInspectionId, long lLocalId, String taskIdString, ProgressDialog pd, boolean shouldDeletePreviousRecords, long parentTaskId, boolean isForceSync, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {
    }

    @Override
    public void onDeleteExecutionImages( List<ExecutionImages> deletedImagesList, long InspectionID, long localProjectID, String InspectionName, ProgressDialog dialog, boolean isTemplate, long ParentID, boolean shouldDeletePreviousRecords, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {
    }

    @Override
    public void onUploadExecutionImages( List<ExecutionImages> imagesList, long lInspectionId, long lLocalId, String taskIdString, ProgressDialog pd, boolean shouldDeletePreviousRecords, long parentTaskId, boolean isForceSync, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {
    }

    @Override
    public void onDeleteBOMExecutionList( long InspectionID, long localProjectID, List<BillOfMaterials> deletedBOMList, String InspectionName, ProgressDialog dialog, boolean isTemplate, long ParentID, boolean shouldDeletePreviousRecords, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {
    }

    @Override
    public void onUploadBOMExecutionList( long lInspectionId, long lLocalId, List<BillOfMaterials> bomMaterialsList, String taskIdString, ProgressDialog pd, boolean shouldDeletePreviousRecords, long parentTaskId, boolean isForceSync, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {
    }

    @Override
    public void onUploadExecutionDetailsReturned( InspectionCompleteInfo obj) {
    }

    @Override
    public void onCreateInspectionResult(final String InspectionID) {
         final CommonCompletionListener listener = this.val$listener;
         final Inspection cS = this.val$inspection;
         final InspectionSyncHelper helper = this.this$0;
        // A null id is the only failure signal checked; any non-null string, even an empty one, is
        // stored as the server id.
        if (InspectionID != null) {
            cS.setInspectionID( InspectionID);
            // The server id is written to the local row straight away, before any of the branches
            // below run.
            InspectionSyncHelper.getInspectionSQLAdapter( helper).updateInspectionDetails( cS);
             String createMsg = "";
            // Both branches log the same id. They differ only in where the message text comes
            // from: the resource string is used when translateMessages returns an empty string.
            if ( !(createMsg = BaseFunction.translateMessages( InspectionSyncHelper.getContext( helper), "SC012_lbl_InspectionCreated")).isEmpty()) {
                Log.i("Insp-Crea-Succ", InspectionID);
            }
            else {
                createMsg = InspectionSyncHelper.getContext( helper).getResources().getString(R.string.SC012_lbl_InspectionCreated);
                Log.i("Insp-Crea-Succ", InspectionID);
            }
            InspectionSyncHelper.showStatusMessage( helper, createMsg, "");
             // Loads every locally stored inspection sharing this project's local id, to decide
             // whether the project still holds offline-modified records.
             List<Inspection> inspectionDetailList = InspectionSyncHelper.getInspectionSQLAdapter( helper).getInspectionDetailList_WithLocalProjectId( cS.getLocalProjectId());
             boolean HasOfflineModifiedRecords = false;
             int offset = 0;
            // The loop does not stop at the first match, but the result is the same: one modified
            // record among, say, five sets the flag to true.
            while (offset < inspectionDetailList.size()) {
                if (((Inspection)inspectionDetailList.get( offset)).isOfflineModified()) {
                    HasOfflineModifiedRecords = true;
                }
                ++offset;
            }
            // With no offline-modified records, the local project is removed and the listener
            // receives the success message text rather than "ok".
            if (!HasOfflineModifiedRecords) {
                helper.deleteProject( cS);
                listener.onComplete( createMsg);
            }
            else if (cS.getBpmDefId() == 0L) {
                cS.setInspectionID( InspectionID);
                cS.setIsOfflineCreated( 0);
                InspectionSyncHelper.getInspectionSQLAdapter( helper).updateInspectionDetails( cS);
                listener.onComplete( "ok");
            }
            else {
                // A non-zero bpmDefId passes the listener, record, helper and forceSync flag to
                // uploadWorkflowInspection. This method does not call the listener itself on this
                // path.
                InspectionSyncHelper.uploadWorkflowInspection( listener, cS, helper, val$forceSync);
            }
        }
        else {
            Log.i("Insp-Crea-Fail", "Ins not created");
             String failMsg = "";
            // Same fallback as the success message: the resource string is used only when the
            // translation is empty.
            if ( (failMsg = BaseFunction.translateMessages( InspectionSyncHelper.getContext( helper), "SC012_lbl_InspectionCreationFailed")).isEmpty()) {
                failMsg = InspectionSyncHelper.getContext( helper).getResources().getString(R.string.SC012_lbl_InspectionCreationFailed);
            }
            InspectionSyncHelper.showStatusMessage( helper, failMsg, "");
            // On failure the local project is kept for the next sync, and the caller gets "fail".
            listener.onComplete( "fail");
        }
    }

    @Override
    public void onUploadOnlineSyncResult( boolean bSuccess) {
    }

    @Override
    public void onWorkflowDetailsResult(List<WorkflowExecutionDetails> executionDetailsList) {

    }


    @Override
    public void onUploadExecutionVideo( List<ExecutionImages> imagesList, long lInspectionId, long lLocalId, String taskIdString, ProgressDialog pd, boolean deletePreviousRecords, long parentTaskId, boolean isForceSync, InspectionSyncHelper.InspectionUploadSyncCommunicator communicator) {

    }

    @Override
    public void onInspectionDetailResult(List<Inspection> inspectionList) {

    }

}
