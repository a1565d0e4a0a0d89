/*
 * Error side of the signature download: it logs the Volley error and reports a null bitmap for the
 * same position, so success and failure reach the receiver through one callback.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ExecutionWebServices$103 implements Response.ErrorListener {
    public final ExecutionWebServices.SignatureCommunicator val$communicator;
    public final int val$position;

    public ExecutionWebServices$103(ExecutionWebServices.SignatureCommunicator signatureCommunicator, int position) {
        this.val$communicator = signatureCommunicator;
        this.val$position = position;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.i("Download error", error.toString());
        // The receiver must treat a null bitmap as a failed download for this position.
        this.val$communicator.onSignatureImageDownload(null, this.val$position);
    }
}
