package com.drameno.proinspector.Enterprise.Inspection;

import com.drameno.proinspector.Comments;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;

import java.util.List;

/**
 * Handles web service results for the inspection list fragment. Only the inspection-list result is
 * acted on; every other notification is ignored.
 */
class InspectionWebServiceCallback implements InspectionWebServices.InspectionWebServiceCommunicator {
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
        // Every page is appended to the online list, and the record count is updated, even when
        // the page is empty.
        fragment.getOnlineInspectionList().addAll(objInspectionList);
        fragment.setRecordCount(recordCount);
        // Only a non-empty page is added to the second list, sent to the map, and shown through
        // the adapter. An empty page leaves the loading flag unchanged.
        if (objInspectionList.size() > 0) {
            fragment.getInspectionList2().addAll(objInspectionList);
            if (fragment.getInspectionCommunicator() != null) {
                fragment.getInspectionCommunicator().sendListToMapFrag(objInspectionList);
            }
            if (fragment.getInspectionAdapter() != null) {
                fragment.getInspectionAdapter().notifyDataSetChanged();
            }
            // The loading flag is set only after a page that actually returned inspections.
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
