/*
 * Continues a one-entry-at-a-time checklist configuration download. Each callback adds the
 * returned configuration to the list held by the enclosing $18, then either finishes the chain or
 * asks loadChecklistConfiguration for the next array index. The communicator passed in is handed
 * back each time, so the same object receives every later entry.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;

import org.json.JSONArray;

/**
 * Walks the array one entry at a time for $18. After the last index, the collected configurations
 * are reported through onDownloadedChecklistConfigurationReturned.
 */
class InspectionWebServices$18$1
    implements InspectionWebServices.ChecklistConfigCommunicator
{

    public final InspectionWebServices$18 this$1;
    public final JSONArray val$array;
    public final int val$recordCount;

    public InspectionWebServices$18$1(InspectionWebServices$18 inspectionwebservices18, JSONArray array, int recordCount)
    {
        this$1 = inspectionwebservices18;
        val$array = array;
        val$recordCount = recordCount;
    }

    @Override
    public void onReturnChecklistConfig(ChecklistConfiguration checklistconfiguration, int i, InspectionWebServices.ChecklistConfigCommunicator checklistconfigcommunicator)
    {
        // A null configuration is skipped, as in $27$1.
        if(checklistconfiguration != null)
            this$1.val$newConfig.add(checklistconfiguration);
        // Completion is decided by index, not by list size, so skipped nulls do not delay it. For
        // a 3-entry array, the callback with i = 2 ends the chain.
        if(val$array.length() - 1 == i) {
            // The dialog is dismissed only if it is present and still showing, so a dialog already
            // closed elsewhere is left alone.
            if(this$1.val$progressDialog2 != null && this$1.val$progressDialog2.isShowing())
                this$1.val$progressDialog2.dismiss();
            // The record count captured at construction and the enclosing service's current
            // retryCount go out with the accumulated list.
            this$1.val$onCheckListCommunication.onDownloadedChecklistConfigurationReturned(this$1.val$newConfig, val$recordCount, this$1.this$0.retryCount);
        }
        else {
            // Recursion through the service: index i + 1 is requested next, with the communicator
            // received here passed on.
            InspectionWebServices.loadChecklistConfiguration(this$1.this$0, val$array, this$1.val$index, i + 1, checklistconfigcommunicator);
        }
    }
}
