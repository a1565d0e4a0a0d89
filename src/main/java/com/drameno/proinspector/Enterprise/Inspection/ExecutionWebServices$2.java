/*
 * Error side of the execution-details delete: it reports true to the communicator just as $1 does,
 * so the callback receives true whatever the outcome.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ExecutionWebServices$2 implements Response.ErrorListener {
    public final InspectionSyncHelper.InspectionUploadSyncCommunicator val$communicator;

    public ExecutionWebServices$2(InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {
        this.val$communicator = inspectionUploadSyncCommunicator;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.val$communicator.onDeletedExecutionDetailsList(true);
    }
}
