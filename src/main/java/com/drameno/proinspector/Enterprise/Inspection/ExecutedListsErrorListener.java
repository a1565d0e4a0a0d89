/*
 * Handles a failed executed-lists request that has no dialog by falling back to the executed and
 * pending lists captured when the listener was built.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;

class ExecutedListsErrorListener implements Response.ErrorListener {
    private final ExecutionWebServices.ExecutionWebServicesCommunicator communicator;
    /**
     * Raw lists held by reference and passed back unchanged on error; either may be null if the
     * caller passed null.
     */
    private final List executedList;
    private final List pendingList;

    ExecutedListsErrorListener(
            ExecutionWebServices.ExecutionWebServicesCommunicator communicator,
            List executedList, List pendingList) {
        this.communicator = communicator;
        this.executedList = executedList;
        this.pendingList = pendingList;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        List finalExecutedList = this.executedList;
        List finalExecutedNotSyncedList = this.pendingList;
        // The third list is always null on this error path.
        List finalOfflineTaskList = null;
        communicator.onExecutedListsRetrieved(
                finalExecutedList,
                finalExecutedNotSyncedList, finalOfflineTaskList);
    }
}
