/*
 * Handles a failed image-data request by cancelling the progress dialog when present and handing
 * the communicator an empty JSON array.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;

class GetImageDataErrorListener implements Response.ErrorListener {
    private final ProgressDialog dialog;
    private final ExecutionWebServices.ExecutionWebServicesCommunicator communicator;

    GetImageDataErrorListener(
            ProgressDialog dialog,
            ExecutionWebServices.ExecutionWebServicesCommunicator communicator) {
        this.dialog = dialog;
        this.communicator = communicator;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        ProgressDialog finalDialog = dialog;
        if (finalDialog != null) {
            finalDialog.cancel();
        }
        // An empty array rather than null lets the communicator treat a network failure like a
        // reply with no images.
        communicator.GetImageDataReturned(new JSONArray());
    }
}
