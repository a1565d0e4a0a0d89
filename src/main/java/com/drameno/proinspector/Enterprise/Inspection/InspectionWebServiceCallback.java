/*
 * Receives web service results for the inspection list fragment and acts on only one of them: a
 * returned page of inspections is appended to the fragment's list and shown. Every other
 * communicator callback has an empty body, so those results are dropped. The fragment's page
 * index, list, adapter and loading flag are the shared state this callback changes.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import com.drameno.proinspector.Comments;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;

import java.util.List;

class InspectionWebServiceCallback implements InspectionWebServices.InspectionWebServiceCommunicator {
    /**
     * Fragment whose list, adapter, page counter and loading flag are updated.
     */
    public final InspectionListDetailsFragment fragment;

    public InspectionWebServiceCallback(InspectionListDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onWorkFlowRetrieved(List<WorkFlow> objWorkFlowList) {

    }

    @Override
    public void onMyTaskListReturned(List<MyTask> objMyTaskList, int recordCount) {
    }

    @Override
    public void onInspectionretrieveDistanceAndDuration(List<Inspection> objInspectionList, String strResultCode) {
    }

    @Override
    public void onInspectionListReturned(List<Inspection> objInspectionList, List<InspectionActivityLists> objInspectionActivityListsList, int recordCount) {
        // An empty page changes nothing: the page index stays where it was and setLoading is not
        // called. recordCount and the activity lists are never read.
        if (objInspectionList.size() > 0) {
            // Advances the page index through the fragment's static accessors, for example from 2
            // to 3 after a non-empty page.
            InspectionListDetailsFragment.setPageIndex(fragment, InspectionListDetailsFragment.getPageIndex(fragment) + 1);
            fragment.getInspectionList2().addAll(objInspectionList);
            if (fragment.getInspectionAdapter() != null) {
                // The adapter may not exist yet. Items are appended even then, and only an
                // existing adapter is notified.
                fragment.getInspectionAdapter().notifyDataSetChanged();
            }
            fragment.setLoading(true);
        }
    }

    @Override
    public void onContactRetrieve() {
    }

    @Override
    public void onChecklistConfigurationListReturned(List<Levels> tblProjectChecklistConfigurationList, int total_dir_files) {
    }

    @Override
    public void onCommentsRetrieved(List<Comments> commentList) {

    }

    @Override
    public void onActivityRetrieved(List<Phase> activities) {

    }

    @Override
    public void onCheckList(List<Checklist> objChecklists) {

    }

    @Override
    public void onChecklistRetrieved(List<Checklist> values) {

    }

    @Override
    public void onCreateInspectionSucess(String strResultCode) {

    }

    @Override
    public void onGetChecklistSyncTableValueReturned(String strTimeStamp) {

    }

    @Override
    public void onChecklistConfigurationListReturned(List<Levels> tblProjectChecklistConfigurationList, int totalCount, int checklistConfigID) {

    }

    @Override
    public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> objWorkflowExecutionDetailsList) {

    }
}
