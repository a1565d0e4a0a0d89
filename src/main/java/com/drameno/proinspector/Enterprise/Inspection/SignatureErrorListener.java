/*
 * On a failed signature download it logs the error and calls the same communicator method as the
 * success listener, with a null bitmap and 0, so receivers must check for null.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SignatureErrorListener implements Response.ErrorListener {
    private final ExecutionWebServices.SignatureCommunicator communicator;

    SignatureErrorListener(ExecutionWebServices.SignatureCommunicator communicator) {
        this.communicator = communicator;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.i("Download error", error.toString());
        communicator.onSignatureImageDownload(null, 0);
    }
}
