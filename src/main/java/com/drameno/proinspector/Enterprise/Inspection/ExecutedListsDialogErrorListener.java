/*
 * Handles a failed request for the executed lists by closing the progress dialog, if one was
 * supplied, and reporting all three lists as null to the communicator.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ExecutedListsDialogErrorListener implements Response.ErrorListener {
    private final ProgressDialog dialog;
    private final ExecutionWebServices.ExecutionWebServicesCommunicator communicator;

    ExecutedListsDialogErrorListener(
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
        // Null lists rather than empty ones signal the failure, and the dialog is cancelled first
        // so it is gone before the communicator reacts.
        communicator.onExecutedListsRetrieved(
                null,
                null,
                null);
    }
}
