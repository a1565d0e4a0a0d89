/*
 * After the completion upload returns its details, closes the submit progress dialog and starts
 * InspectionCompleteActivityNew for a result. The intent carries the current inspection's ids and
 * flags, copied from the PhotoViewActivity. The activity is reached through
 * bomCallback.processor.retrievedCallback.activity, the same instance used by the earlier upload
 * steps. Only onUploadExecutionDetailsReturned acts; every other sync callback is empty here.
 */
package com.drameno.proinspector.Enterprise.Inspection.PhotoView;

import android.app.ProgressDialog;
import android.content.Intent;

import com.drameno.proinspector.Enterprise.Inspection.BillOfMaterials;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteActivityNew;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionImages;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionCompleteInfo;
import com.drameno.proinspector.Enterprise.Inspection.InspectionSyncHelper;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.R;
import com.drameno.proinspector.Task.Task;

import java.util.List;

/**
 * Task to handle callbacks after inspection uploaded successfully
 */
class InspectionUploadCallback implements InspectionSyncHelper.InspectionUploadSyncCommunicator {
//<editor-fold  defaultstate="collapsed" desc="Private Variables">
    public final BomCheckListExecutionCallback bomCallback;

//</editor-fold>

//<editor-fold  defaultstate="collapsed" desc="Constructor">
    public InspectionUploadCallback(BomCheckListExecutionCallback bomCallback) {
        this.bomCallback = bomCallback;
    }

//</editor-fold>

//<editor-fold  defaultstate="collapsed" desc="Overriden Methods">
    @Override
    public void onUploadOnlineSyncResult(boolean isFromManualSync) {

    }

    @Override
    public void onWorkflowDetailsResult(List<WorkflowExecutionDetails> workflowDetailsList) {

    }

    @Override
    public void onUploadExecutionDetailsReturned(InspectionCompleteInfo inspectionCompleteInfo) {
        // The dialog is dismissed only when it exists and is showing, so a dialog already closed
        // elsewhere causes no error.
        if (PhotoViewActivity.getSubmitProgressDialog(bomCallback.processor.retrievedCallback.activity) != null &&
                PhotoViewActivity.getSubmitProgressDialog(bomCallback.processor.retrievedCallback.activity).isShowing()) {
            PhotoViewActivity.getSubmitProgressDialog(bomCallback.processor.retrievedCallback.activity).dismiss();
        }
        // The string keys below form the contract with whatever reads this intent, so a key
        // renamed here must be renamed where it is read.
        Intent gotoInspectionCompleteNew = new Intent(PhotoViewActivity.getAppContext(bomCallback.processor.retrievedCallback.activity), InspectionCompleteActivityNew.class);
        gotoInspectionCompleteNew.putExtra("ExecutionId", PhotoViewActivity.getExecutionId(bomCallback.processor.retrievedCallback.activity));
        gotoInspectionCompleteNew.putExtra("InspectionCode", PhotoViewActivity.getInspectionCode(bomCallback.processor.retrievedCallback.activity));
        // ActivityId is filled with the BPM execution id.
        gotoInspectionCompleteNew.putExtra("ActivityId", PhotoViewActivity.getBpmExecutionId(bomCallback.processor.retrievedCallback.activity));
        gotoInspectionCompleteNew.putExtra("ProjectId", PhotoViewActivity.getProjectId(bomCallback.processor.retrievedCallback.activity));
        gotoInspectionCompleteNew.putExtra("INSPECTION", PhotoViewActivity.getInspectionData(bomCallback.processor.retrievedCallback.activity));
        // getInspectionData must return a non-null object here, because getInspLabel5 is called on
        // it directly.
        gotoInspectionCompleteNew.putExtra("ObjectName", PhotoViewActivity.getInspectionData(bomCallback.processor.retrievedCallback.activity).getInspLabel5());
        // The completion info returned by the upload is passed through unchanged.
        gotoInspectionCompleteNew.putExtra("ObjInspectionCompleteInfo", inspectionCompleteInfo);
        gotoInspectionCompleteNew.putExtra("Pos", PhotoViewActivity.getPosition(bomCallback.processor.retrievedCallback.activity));
        // Cloning is always allowed when the completion screen is reached this way.
        gotoInspectionCompleteNew.putExtra("IsAllowClone", true);
        gotoInspectionCompleteNew.putExtra("ActType", PhotoViewActivity.getActType(bomCallback.processor.retrievedCallback.activity));
        gotoInspectionCompleteNew.putExtra("TabDisplayPositions", PhotoViewActivity.getTabDisId(bomCallback.processor.retrievedCallback.activity));
        gotoInspectionCompleteNew.putExtra("InspectionID", PhotoViewActivity.getParentInspectionId(bomCallback.processor.retrievedCallback.activity));
        // The value sent under IsSignRequired is exactly what isSignNotRequired returns.
        gotoInspectionCompleteNew.putExtra("IsSignRequired", PhotoViewActivity.isSignNotRequired(bomCallback.processor.retrievedCallback.activity));
        gotoInspectionCompleteNew.putExtra("IsCommentRequired", PhotoViewActivity.isCommentMandatory(bomCallback.processor.retrievedCallback.activity));
        gotoInspectionCompleteNew.putExtra("HasBPMId", PhotoViewActivity.isHasBPMId(bomCallback.processor.retrievedCallback.activity));
        gotoInspectionCompleteNew.putExtra("ChecklistId", PhotoViewActivity.getChecklistId(bomCallback.processor.retrievedCallback.activity));
        gotoInspectionCompleteNew.putExtra("Approve", PhotoViewActivity.isApproverMode(bomCallback.processor.retrievedCallback.activity));
        // Request code 203 identifies this launch when the result comes back to the activity.
        bomCallback.processor.retrievedCallback.activity.startActivityForResult(gotoInspectionCompleteNew, 203);
        // The slide animations replace the default transition; Android applies them only when they
        // are set right after starting the activity.
        bomCallback.processor.retrievedCallback.activity.overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);
    }

    @Override
    public void onDeletedExecutionDetailsList(boolean isSuccess) {

    }

    @Override
    public void onCreateInspectionResult(String encryptedExecId) {

    }


    /**
     * The batch upload and delete callbacks receive a dialog and an intended callback, but nothing
     * is done with them in this flow.
     */
    @Override
    public void onUploadBOMExecutionList(long execId, long batchCount, List<BillOfMaterials> list, String message, ProgressDialog progressDialog, boolean isLogoutCall, long batchNo, boolean isReUploadCall, InspectionSyncHelper.InspectionUploadSyncCommunicator intendedCallBack) {

    }


    @Override
    public void onDeleteBOMExecutionList(long execId, long batchCount, List<BillOfMaterials> list, String message, ProgressDialog progressDialog, boolean isLogoutCall, long batchNo, boolean reExecute, InspectionSyncHelper.InspectionUploadSyncCommunicator intendedCallBack) {

    }

    @Override
    public void onUploadExecutionTasks(List<Task> list, long execId, long batchCount, String message, ProgressDialog progressDialog, boolean isLogoutCall, long batchNo, boolean reExecute, InspectionSyncHelper.InspectionUploadSyncCommunicator intendedCallBack) {

    }


    @Override
    public void onDeleteExecutionTasks(List<Long> list, long execId, long batchCount, String message, ProgressDialog progressDialog, boolean isLogoutCall, long batchNo, boolean reExecute, InspectionSyncHelper.InspectionUploadSyncCommunicator intendedCallBack) {

    }


    @Override
    public void onUploadExecutionImages(List<ExecutionImages> list, long execId, long batchCount, String message, ProgressDialog progressDialog, boolean isLogoutCall, long batchNo, boolean reExecute, InspectionSyncHelper.InspectionUploadSyncCommunicator intendedCallBack) {

    }


    @Override
    public void onUploadExecutionVideo(List<ExecutionImages> list, long execId, long batchCount, String message, ProgressDialog progressDialog, boolean isLogoutCall, long batchNo, boolean reExecute, InspectionSyncHelper.InspectionUploadSyncCommunicator intendedCallBack) {

    }

    @Override
    public void onInspectionDetailResult(List<Inspection> inspectionList) {

    }

    @Override
    public void onDeleteExecutionImages(List<ExecutionImages> list, long execId, long batchCount, String message, ProgressDialog progressDialog, boolean isLogoutCall, long batchNo, boolean reExecute, InspectionSyncHelper.InspectionUploadSyncCommunicator intendedCallBack) {

    }
//</editor-fold>
}
