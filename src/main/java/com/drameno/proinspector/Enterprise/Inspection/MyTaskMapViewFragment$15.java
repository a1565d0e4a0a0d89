/*
 * An InspectionWebServiceCommunicator whose fourteen callbacks all have empty bodies. Every reply
 * passed to it is received and dropped. It also holds no reference to the fragment, so it cannot
 * change any fragment state. Handing it to an inspection web call is therefore the same as
 * ignoring that call's result.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import com.drameno.proinspector.Comments;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;

import java.util.List;

class MyTaskMapViewFragment$15 implements InspectionWebServices.InspectionWebServiceCommunicator {
    public MyTaskMapViewFragment$15() {
    }

    @Override
    public void onInspectionListReturned( List<Inspection> inspectionList, List<InspectionActivityLists> activityLists, int totalRecordCount) {
    }

    @Override
    public void onMyTaskListReturned(List<MyTask> myTaskList, int totalRecordCount) {

    }

    @Override
    public void onActivityRetrieved( List<Phase> activityList) {
    }

    @Override
    public void onCheckList( List<Checklist> checklist) {
    }

    @Override
    public void onContactRetrieve() {
    }

    @Override
    public void onInspectionretrieveDistanceAndDuration( List<Inspection> inspectionList, String getWayPoint) {
    }

    @Override
    public void onCommentsRetrieved( List<Comments> commentsList) {
    }

    @Override
    public void onCreateInspectionSucess( String inspectionId) {
    }

    @Override
    public void onInspectionDetailSuccess( List<WorkflowExecutionDetails> inspectionDetails) {
    }

    @Override
    public void onWorkFlowRetrieved( List<WorkFlow> workFlow) {
    }

    /**
     * Two overloads of the checklist configuration callback, one taking a record count and one
     * taking a level and element id. Both ignore their input.
     */
    @Override
    public void onChecklistConfigurationListReturned( List<Levels> levelsList, int totalRecordCount) {
    }

    @Override
    public void onChecklistConfigurationListReturned( List<Levels> levelsList, int tasklevelId, int checklistElementId) {
    }

    @Override
    public void onGetChecklistSyncTableValueReturned( String syncTableValue) {
    }

    @Override
    public void onChecklistRetrieved( List<Checklist> checklist) {
    }
}
