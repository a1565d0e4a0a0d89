/*
 * Receives the server's JSON reply to a BOM layout image upload, logs it, and tells the
 * communicator that the upload succeeded.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

class BOMLayoutImageListener implements Response.Listener<JSONObject> {
    private final ExecutionWebServices.BOMCheckListExecutionCommunicator communicator;

    BOMLayoutImageListener(ExecutionWebServices.BOMCheckListExecutionCommunicator communicator) {
        this.communicator = communicator;
    }

    @Override
    public void onResponse(JSONObject response) {
        ExecutionWebServices.BOMCheckListExecutionCommunicator finalCommunicator = this.communicator;
        Log.i("UploadBPMActvityOutputLayoutImageResult:", response.toString());
        try {
            boolean layoutImageResponse = true;
            // The flag passed is always true, on the normal path and in the catch branch alike, so
            // the communicator never receives false from this listener.
            finalCommunicator.onUploadBOMLayoutImage(layoutImageResponse);
        } catch (Exception e) {
            finalCommunicator.onUploadBOMLayoutImage(true);
        }
    }
}
