/*
 * Supplies an InspectionWebServices.InspectionWebServiceCommunicator whose callbacks all have
 * empty bodies. It can be passed wherever a communicator is required, and whatever the service
 * returns is dropped without any change to the fragment or its views. It has no fields, so every
 * instance behaves the same and can be created anywhere without a reference to the fragment.
 */
package com.drameno.proinspector.Task;

import com.drameno.proinspector.Comments;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;

import java.util.List;

class ActivityFragment$22 implements InspectionWebServices.InspectionWebServiceCommunicator {
    public ActivityFragment$22() {
    }

    public void onCommentsRetrieved(List<Comments> lstComments) {
    }

    public void onChecklistRetrieved(List<Checklist> lstCheckList) {
    }

    public void onWorkFlowRetrieved(List<WorkFlow> arrayWorkFlows) {
    }

    public void onChecklistConfigurationListReturned(List<Levels> lstChecklistConfig, int enterpiseCount) {
    }

    /**
     * Overload that also receives a conducted-inspection count; it is ignored just like the
     * two-argument form.
     */
    public void onChecklistConfigurationListReturned(List<Levels> lstChecklistConfig, int enterpiseCount, int conductedInspectionCount) {
    }

    public void onContactRetrieve() {
    }

    public void onCheckList(List<Checklist> arrayCheckList) {
    }

    public void onCreateInspectionSucess(String value) {
    }

    /**
     * The inspection lists and total count arrive here and are discarded; no list, adapter or
     * dialog is updated.
     */
    public void onInspectionListReturned(List<Inspection> arrayInspections, List<InspectionActivityLists> arrayInspActitivtyLists, int totalCount) {
    }

    public void onInspectionretrieveDistanceAndDuration(List<Inspection> arrayInspections, String result) {
    }

    public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> arrayWorkflowDetails) {
    }

    public void onActivityRetrieved(List<Phase> arrayPhase) {
    }

    public void onGetChecklistSyncTableValueReturned(String successStatus) {
    }

    /**
     * Task list and total count are dropped; a caller that needs them must pass a different
     * communicator.
     */
    public void onMyTaskListReturned(List<MyTask> MyTasks, int totalCount) {
    }
}
