/*
 * Handles a failed checklist save request: it cancels the progress dialog unless told to keep it,
 * then still advances the sync through the callback.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SaveExecutionErrorListener implements Response.ErrorListener {
    private final boolean keepDialog;
    private final ProgressDialog dialog;
    private final ExecutionWebServices.SaveExecutionCheckList callback;

    SaveExecutionErrorListener(
            boolean keepDialog,
            ProgressDialog dialog,
            ExecutionWebServices.SaveExecutionCheckList callback
    ) {
        this.keepDialog = keepDialog;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (!this.keepDialog) {
            if (this.dialog != null) {
                dialog.cancel();
            }
        }
        // Calling the progress update on failure means an error does not stop the loop, which
        // continues with the next item or stage.
        callback.onSaveExecutionProgressUpdate();
    }
}
