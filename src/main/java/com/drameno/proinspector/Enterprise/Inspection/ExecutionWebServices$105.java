/*
 * Error side of the $104 upload request: it closes the progress dialog when this listener owns it,
 * stamps the info with error code -10005 and returns it. A request failure therefore reaches the
 * communicator in the same shape as a reply that carried that code.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ExecutionWebServices$105 implements Response.ErrorListener {
    public final InspectionSyncHelper.InspectionUploadSyncCommunicator val$communicator;
    public final boolean val$hideProgressDialog;
    public final InspectionCompleteInfo val$info;
    public final ProgressDialog val$progressDialog;

    public ExecutionWebServices$105(ProgressDialog progressDialog, boolean hideProgressDialog, InspectionCompleteInfo inspectionCompleteInfo, InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {
        this.val$progressDialog = progressDialog;
        this.val$hideProgressDialog = hideProgressDialog;
        this.val$info = inspectionCompleteInfo;
        this.val$communicator = inspectionUploadSyncCommunicator;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ProgressDialog progressDialog = this.val$progressDialog;
        if (progressDialog != null && !this.val$hideProgressDialog) {
            progressDialog.cancel();
        }
        // Receivers can test the error code on info here rather than expect null, which $104
        // returns only for replies it cannot parse.
        this.val$info.setErrorCode(-10005);
        this.val$communicator.onUploadExecutionDetailsReturned(this.val$info);
    }
}
