/*
 * Handles the reply to a request that deletes a list of execution details: it logs the raw JSON
 * and then tells the communicator that the deletion succeeded.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class ExecutionWebServices$1 implements Response.Listener<JSONObject> {
    /**
     * Receives the single onDeletedExecutionDetailsList call made for each reply.
     */
    public final InspectionSyncHelper.InspectionUploadSyncCommunicator val$communicator;

    public ExecutionWebServices$1(InspectionSyncHelper.InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {
        this.val$communicator = inspectionUploadSyncCommunicator;
    }

    @Override
    public void onResponse(JSONObject response) {
        Log.i("DeleteExecutionDetailsListResult:", response.toString());
        try {
            response.getJSONArray("DeleteExecutionDetailsListResult");
            // Reached only when the reply holds an array under that key; the catch below passes
            // the same true, so every reply that arrives reports success.
            this.val$communicator.onDeletedExecutionDetailsList(true);
        } catch (JSONException e) {
            // The service answers a boolean, not an array, so this is the usual success path.
            this.val$communicator.onDeletedExecutionDetailsList(true);
        }
    }
}
