/*
 * Delayed final step after formula details are loaded. It cancels the service's progress dialog,
 * records the reference value with the returned count, and passes the configuration list and size
 * captured in InspectionWebServices$26$1 to the outer communicator.
 */
package com.drameno.proinspector.Enterprise.Inspection;

class InspectionWebServices$26$1$1
    implements Runnable
{

    public final InspectionWebServices$26$1 this$2;
    public final int val$count;

    public InspectionWebServices$26$1$1(InspectionWebServices$26$1 inspectionwebservices261, int count)
    {
        this$2 = inspectionwebservices261;
        val$count = count;
    }

    @Override
    public void run()
    {
        InspectionWebServices$26 configurations = this$2.this$1;
        configurations.this$0.progressDialog2.cancel();
        // val$checklistId must parse as an int, or NumberFormatException is thrown inside this
        // posted Runnable.
        configurations.this$0.inspectionSqlAdapter.insertChecklistReferenceValue(configurations.val$referenceKey, Integer.parseInt(configurations.val$checklistId), val$count);
        configurations.val$communicator.onChecklistConfigurationListReturned(this$2.val$configListQuestions, val$count, this$2.val$listSize);
    }
}
