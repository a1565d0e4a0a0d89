/*
 * Handles the result of uploading the output layout image. On success it asks the execution web
 * services to mark the parent inspection complete, passing an InspectionUploadCallback to carry
 * the flow on. On failure it only closes the submit progress dialog. The activity is always
 * reached through processor.retrievedCallback.activity, so every link in the submit chain works on
 * the same screen.
 */
package com.drameno.proinspector.Enterprise.Inspection.PhotoView;

import com.drameno.proinspector.Enterprise.Inspection.BillOfMaterials;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionWebServices;
import com.drameno.proinspector.MainActivity;

import java.util.List;

/**
 * Handles callback and process further if images uploaded successfully
 */
class BomCheckListExecutionCallback implements ExecutionWebServices.BOMCheckListExecutionCommunicator {
//<editor-fold  defaultstate="collapsed" desc="Private Variables">
    public final SubInspectionProcessorImpl processor;

//</editor-fold>

//<editor-fold  defaultstate="collapsed" desc="Constructor">
    public BomCheckListExecutionCallback(SubInspectionProcessorImpl processor) {
        this.processor = processor;
    }

//</editor-fold>

//<editor-fold  defaultstate="collapsed" desc="Overriden Methods">
    @Override
    public void onUploadBOMLayoutImage(boolean isUploaded) {
        // A successful upload goes straight on to completion; the empty string and the false and
        // 0L arguments are fixed values passed to InspectionCompletedNew as they stand.
        if (isUploaded) {
            PhotoViewActivity.getExecutionWebServices(processor.retrievedCallback.activity)
                    .InspectionCompletedNew(MainActivity.ACTIVE_USER_ID, PhotoViewActivity.getParentInspectionId(processor.retrievedCallback.activity), "",
                    PhotoViewActivity.getSubmitProgressDialog(processor.retrievedCallback.activity), false, false, PhotoViewActivity.getBpmExecutionId(processor.retrievedCallback.activity),
                    false, false, 0L, new InspectionUploadCallback(this));
        } else if (PhotoViewActivity.getSubmitProgressDialog(processor.retrievedCallback.activity) != null &&
                PhotoViewActivity.getSubmitProgressDialog(processor.retrievedCallback.activity).isShowing())
            PhotoViewActivity.getSubmitProgressDialog(processor.retrievedCallback.activity).dismiss();
    }

    /**
     * The BOM list and BOM count results take no action in this flow.
     */
    @Override
    public void getBOMCheckListExecutionDetails(List<BillOfMaterials> billOfMaterialsList, int totalRecords) {

    }

    @Override
    public void getBPMActivityExecutionBOMCount(int bomCount, String bpmActivityExecutionID) {
    }
//</editor-fold>
}
