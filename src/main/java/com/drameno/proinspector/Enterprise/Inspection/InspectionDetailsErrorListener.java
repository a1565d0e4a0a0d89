/*
 * Handles errors from the inspection details request. It cancels the progress dialog when one was
 * supplied and reports an empty details list through onInspectionDetailSuccess. Callers therefore
 * see a failed request as zero entries, not as a separate error callback.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;

class InspectionDetailsErrorListener implements Response.ErrorListener {
    final ProgressDialog progressDialog;
    final InspectionWebServices.InspectionWebServiceCommunicator communicator;

    InspectionDetailsErrorListener(ProgressDialog progressDialog, InspectionWebServices.InspectionWebServiceCommunicator communicator) {
        this.progressDialog = progressDialog;
        this.communicator = communicator;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if(progressDialog != null){
            progressDialog.cancel();
        }
        ArrayList<WorkflowExecutionDetails> inspectionAllDetails = new ArrayList<>();
        // The empty-list report is the same one the response listener sends when it fails to
        // parse.
        communicator.onInspectionDetailSuccess(inspectionAllDetails);
    }
}
