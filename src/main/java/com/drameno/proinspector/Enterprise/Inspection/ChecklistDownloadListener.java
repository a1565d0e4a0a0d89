/*
 * Adapts InspectionWebServiceCommunicator for a CommonCompletionListener. Only the three-argument
 * onChecklistConfigurationListReturned reaches the listener, which it calls with "success" or
 * "Fail". Every other callback has an empty body.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.util.Log;

import com.drameno.proinspector.Comments;
import com.drameno.proinspector.CommonCompletionListener;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;

import java.util.List;

class ChecklistDownloadListener implements InspectionWebServices.InspectionWebServiceCommunicator {
    final CommonCompletionListener listener;

    ChecklistDownloadListener(CommonCompletionListener listener1) {
        this.listener = listener1;
    }

    @Override
    public void onInspectionListReturned(List<Inspection> inspections, List<InspectionActivityLists> inspectionActivityLists, int acceptanceType) {

    }

    @Override
    public void onMyTaskListReturned(List<MyTask> myTasks, int acceptanceType) {

    }

    @Override
    public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspectionLists, String gmapKey) {

    }

    @Override
    public void onContactRetrieve() {

    }

    @Override
    public void onWorkFlowRetrieved(List<WorkFlow> workFlows) {

    }

    @Override
    public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> inspectionDetails) {

    }

    @Override
    public void onCommentsRetrieved(List<Comments> comments) {

    }

    @Override
    public void onActivityRetrieved(List<Phase> phases) {

    }

    @Override
    public void onCheckList(List<Checklist> checklists) {

    }

    @Override
    public void onChecklistRetrieved(List<Checklist> checklists) {

    }

    @Override
    public void onGetChecklistSyncTableValueReturned(String recordCount) {

    }

    @Override
    public void onCreateInspectionSucess(String response) {

    }

    /**
     * The two-argument overload leaves the listener untouched; only the three-argument one below
     * completes it.
     */
    @Override
    public void onChecklistConfigurationListReturned(List<Levels> levels, int check) {

    }

    /**
     * Reports "success" only when levels is non-null and holds at least one Levels entry. A null
     * list and an empty list both report "Fail".
     */
    @Override
    public void onChecklistConfigurationListReturned(List<Levels> levels, int checklistId, int configid) {

        // This log line is written on every call, including calls that end in "Fail".
        Log.i("Checklist Downloaded", "Checklist Downloaded");
        if(levels != null){
            if(levels.size()>0){
                listener.onComplete("success");
            }else {
                listener.onComplete("Fail");
            }
        }else {
            listener.onComplete("Fail");
        }

    }
}
