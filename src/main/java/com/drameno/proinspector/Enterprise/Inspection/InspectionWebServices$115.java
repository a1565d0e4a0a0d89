/*
 * Turns a Volley failure into an empty success, using the dialog and communicator captured at
 * construction once, when the error arrives.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;

/**
 * Error listener of getWorkFlowExecution: as when offline, the dialog is closed and the caller
 * gets an empty list.
 */
class InspectionWebServices$115
    implements Response.ErrorListener
{

    public final ProgressDialog val$dialog;
    public final InspectionWebServices.InspectionWebServiceCommunicator val$communicator;

    public InspectionWebServices$115(ProgressDialog progressdialog, InspectionWebServices.InspectionWebServiceCommunicator inspectionwebservicecommunicator)
    {
        val$dialog = progressdialog;
        val$communicator = inspectionwebservicecommunicator;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror)
    {
        // The dialog is optional; a null one is allowed and simply skipped.
        if(val$dialog != null)
            val$dialog.cancel();
        // The VolleyError is dropped, so callers cannot tell a failed request from a result with
        // no workflow executions.
        val$communicator.onInspectionDetailSuccess(new ArrayList<WorkflowExecutionDetails>());
    }
}
