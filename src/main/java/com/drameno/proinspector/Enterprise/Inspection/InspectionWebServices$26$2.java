/*
 * Delayed finishing step for a checklist that has no formula configuration. It cancels the
 * service's progress dialog, stores the reference value for the checklist with the total count,
 * and hands the configuration list to the outer communicator.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import java.util.List;

class InspectionWebServices$26$2
    implements Runnable
{

    public final InspectionWebServices$26 this$1;
    public final List val$configurations;
    public final int val$count;
    public final int val$currentPageSize;

    public InspectionWebServices$26$2(InspectionWebServices$26 inspectionwebservices26, int count, List configurations, int currentPageSize)
    {
        this$1 = inspectionwebservices26;
        val$count = count;
        val$configurations = configurations;
        val$currentPageSize = currentPageSize;
    }

    @Override
    public void run()
    {
        InspectionWebServices services = this$1.this$0;
        services.progressDialog2.cancel();
        // val$count is the total j from InspectionWebServices$26, and val$currentPageSize is i,
        // the number of configurations loaded, so the communicator receives loaded against total.
        services.inspectionSqlAdapter.insertChecklistReferenceValue(this$1.val$referenceKey, Integer.parseInt(this$1.val$checklistId), val$count);
        this$1.val$communicator.onChecklistConfigurationListReturned(val$configurations, val$count, val$currentPageSize);
    }
}
