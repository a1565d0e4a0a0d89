/*
 * Collects checklist configurations one at a time. Each result from onReturnChecklistConfig is
 * added to the shared list of InspectionWebServices$27, and the next array index is requested.
 * Once the last index of val$array is handled, the totals go to val$callback.onCheckListCount.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;

import java.util.ArrayList;

import org.json.JSONArray;

class InspectionWebServices$27$1
    implements InspectionWebServices.ChecklistConfigCommunicator
{

    public final InspectionWebServices$27 this$1;
    public final JSONArray val$array;
    public final int val$recordCount;

    public InspectionWebServices$27$1(InspectionWebServices$27 inspectionwebservices27, JSONArray array, int recordCount)
    {
        this$1 = inspectionwebservices27;
        val$array = array;
        val$recordCount = recordCount;
    }

    @Override
    public void onReturnChecklistConfig(ChecklistConfiguration checklistconfiguration, int i, InspectionWebServices.ChecklistConfigCommunicator checklistconfigcommunicator)
    {
        // A null configuration is skipped but still advances the index, so one missing entry does
        // not stop the sequence.
        if(checklistconfiguration != null)
            this$1.val$configurations.add(checklistconfiguration);
        if(val$array.length() - 1 == i){
            ArrayList<Levels> levels = new ArrayList<>();
            int j = this$1.val$configurations.size();
            // Collecting fewer entries than recordCount raises the service's retryCount. For
            // example, recordCount 50 with 48 collected bumps it by one, and the new value is
            // passed on.
            if(val$recordCount > j)
                this$1.this$0.retryCount = this$1.this$0.retryCount + 1;
            int k = this$1.val$configurations.size();
            // levels is always an empty list here; the collected count k is reported against
            // recordCount.
            this$1.val$callback.onCheckListCount(levels, this$1.val$configurations, k, val$recordCount, this$1.this$0.retryCount);
        }
        else{
            // val$referenceKey is parsed again on each step, and the communicator just received is
            // handed on so later results return to it.
            InspectionWebServices.loadChecklistConfiguration(this$1.this$0, val$array, Integer.parseInt(this$1.val$referenceKey), i + 1, checklistconfigcommunicator);
        }
    }
}
