/*
 * Receives the results of the execution web-service calls for DynamicCheckistExecutionActivity and
 * feeds the retrieved execution details back into that activity. When the executed lists arrive,
 * it keeps only the execution details, storing them in the activity's executionDetailsList field.
 * It then asks the activity's static bindExecutionDetails to bind them against the checklist data
 * the activity already holds. The inspection and workflow lists it is handed are not kept, and the
 * other communicator callbacks have empty bodies, so their results change nothing here.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import com.drameno.proinspector.Task.Tasks;

import java.util.List;

import org.json.JSONArray;

class ExecutionListCallback implements ExecutionWebServices.ExecutionWebServicesCommunicator {
    /**
     * Activity whose fields this callback writes and reads; set once in the constructor.
     */
    public final DynamicCheckistExecutionActivity activity;

    public ExecutionListCallback(DynamicCheckistExecutionActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs when the executed lists come back; binding receives the activity's checklistData as it
     * stands at the moment of this call.
     */
    @Override // com.drameno.proinspector.Enterprise.Inspection.ExecutionWebServices.ExecutionWebServicesCommunicator
    public void onExecutedListsRetrieved(List<Inspection> inspections, List<WorkflowExecutionDetails> workflowExecutionDetails, List<ExecutionDetails> executionDetails) {
        // The list is assigned before binding is called, so bindExecutionDetails runs after
        // executionDetailsList already holds the new results.
        this.activity.executionDetailsList = executionDetails;
        DynamicCheckistExecutionActivity.bindExecutionDetails(this.activity, this.activity.checklistData);
    }

    @Override // com.drameno.proinspector.Enterprise.Inspection.ExecutionWebServices.ExecutionWebServicesCommunicator
    public void GetGetExecutionStatusCountReturned(JSONArray result) {
    }

    @Override // com.drameno.proinspector.Enterprise.Inspection.ExecutionWebServices.ExecutionWebServicesCommunicator
    public void CommitInspectionResultReturned(boolean b) {
    }

    @Override // com.drameno.proinspector.Enterprise.Inspection.ExecutionWebServices.ExecutionWebServicesCommunicator
    public void GetImageDataReturned(JSONArray result) {
    }

    @Override // com.drameno.proinspector.Enterprise.Inspection.ExecutionWebServices.ExecutionWebServicesCommunicator
    public void DeleteExecutionDetailsReturned() {
    }

    @Override // com.drameno.proinspector.Enterprise.Inspection.ExecutionWebServices.ExecutionWebServicesCommunicator
    public void DeleteExecutionImageDataReturned(boolean status) {
    }

    @Override // com.drameno.proinspector.Enterprise.Inspection.ExecutionWebServices.ExecutionWebServicesCommunicator
    public void onInspectionCompletedReturned(InspectionCompleteInfo completeInfo) {
    }

    @Override // com.drameno.proinspector.Enterprise.Inspection.ExecutionWebServices.ExecutionWebServicesCommunicator
    public void onSignatureUploaded(boolean isValid) {
    }

    @Override
    public void onUploadExecutionDetailsReturned(List<ExecutionDetails> executionDetailsLst) {
    }

    @Override // com.drameno.proinspector.Enterprise.Inspection.ExecutionWebServices.ExecutionWebServicesCommunicator
    public void retrieveTransactionList(List<TransactionHistory> transactionHistoryList, List<TransactionHistoryImages> transactionHistoryImagesList) {
    }

    @Override
    public void TaskListReturned(List<Tasks> result) {
    }
}
