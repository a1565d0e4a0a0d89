/*
 * Delayed finishing step for InspectionWebServices$99. It records the checklist reference value
 * unless val$alreadySaved is set, then reports the configurations and size captured in
 * InspectionWebServices$99$1, plus the count, to the outer communicator.
 */
package com.drameno.proinspector.Enterprise.Inspection;

class InspectionWebServices$99$1$1
    implements Runnable
{

    public final InspectionWebServices$99$1 this$2;
    public final int val$count;

    public InspectionWebServices$99$1$1(InspectionWebServices$99$1 inspectionwebservices991, int count)
    {
        this$2 = inspectionwebservices991;
        val$count = count;
    }

    @Override
    public void run()
    {
        InspectionWebServices$99 outer = this$2.this$1;
        // When val$alreadySaved is true, only the communicator is called; no progress dialog is
        // touched here.
        if(!outer.val$alreadySaved)
            outer.this$0.inspectionSqlAdapter.insertChecklistReferenceValue(outer.val$referenceKey, Integer.parseInt(outer.val$checklistId), val$count);
        outer.val$communicator.onChecklistConfigurationListReturned(this$2.val$configurations, val$count, this$2.val$listSize);
    }
}
