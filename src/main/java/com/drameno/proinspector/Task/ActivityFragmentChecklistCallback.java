/*
 * Handles the reply to a checklist sync-value request and decides whether the stored checklist
 * configuration can be reused or must be fetched again. It reads and writes the fragment, the
 * selected inspection and the list position held by the outer ActivityFragmentInspectionCallback,
 * so that object must be fully set up before this one answers. Only
 * onGetChecklistSyncTableValueReturned does any work; every other interface method here has an
 * empty body.
 */
package com.drameno.proinspector.Task;

import com.drameno.proinspector.Comments;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;

import java.util.List;

class ActivityFragmentChecklistCallback implements InspectionWebServices.InspectionWebServiceCommunicator
{
    /**
     * Source of all shared state, assigned only in the constructor.
     */
    private ActivityFragmentInspectionCallback outerCallback;

    ActivityFragmentChecklistCallback(ActivityFragmentInspectionCallback activityFragmentInspectionCallback)
    {
        outerCallback = activityFragmentInspectionCallback;
    }

    @Override
    public void onChecklistConfigurationListReturned(List<Levels> levels, int pos) {

    }

    @Override
    public void onActivityRetrieved(List<Phase> l_phase) {

    }

    @Override
    public void onCreateInspectionSucess(String inspectionID) {

    }

    @Override
    public void onContactRetrieve() {

    }

    @Override
    public void onCheckList(List<Checklist> lst) {

    }

    @Override
    public void onWorkFlowRetrieved(List<WorkFlow> lst) {

    }

    @Override
    public void onCommentsRetrieved(List<Comments> lst) {

    }

    @Override
    public void onInspectionListReturned(List<Inspection> inspectionList, List<InspectionActivityLists> inspectionActivityList, int modifiedByUserId) {

    }

    @Override
    public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspections, String checksum) {

    }

    @Override
    public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workFlowActivitiesList) {

    }

    @Override
    public void onMyTaskListReturned(List<MyTask> myTaskList, int routeID) {

    }

    @Override
    public void onChecklistRetrieved(List<Checklist> lst) {

    }

    @Override
    public void onGetChecklistSyncTableValueReturned(String returnValue) {
        // The dialog is shown here and cancelled at the end of this same method, whichever branch
        // runs.
        ActivityFragment.getProgressDialog(outerCallback.activityFragment).show();
        long projectId = 0;

        // Looks up the locally stored sync row for this checklist under the "CC_CONFIG" key.
        // Integer.valueOf throws NumberFormatException if the checklist ID is not numeric. A null
        // row means nothing was cached, and it is handled the same way as a changed value.
        RefreshTables refreshTables = ActivityFragment.getSqlAdapter(outerCallback.activityFragment).getRefreshTables(Integer.valueOf(outerCallback.selectedInspection.getChecklistID()), "CC_CONFIG");

        // An unchanged sync value means the stored checklist configuration can be reused
        if (refreshTables != null) {
            if (refreshTables.getRefreshValue() != null && refreshTables.getRefreshValue().equals(returnValue)) {
                Inspection inspectionDetails = null;
                // Offline-created inspections are found by their local schedule ID. Others are
                // found by their online ID, parsed as a long, together with the parent schedule
                // ID.
                if (outerCallback.selectedInspection.getIsOfflineCreated() == 1) {
                    inspectionDetails = ActivityFragment.getSqlAdapter(outerCallback.activityFragment).getInspectionDetails(outerCallback.selectedInspection.getLocalScheduleId());
                } else {
                    inspectionDetails = ActivityFragment.getSqlAdapter(outerCallback.activityFragment).getInspectionDetailsByOnlineInspectionId(Long.parseLong(outerCallback.selectedInspection.getInspectionID()), outerCallback.selectedInspection.getParentScheduleId());
                }
                // With no local copy yet, a new local schedule ID one past the current maximum is
                // allocated, so a maximum of 41 gives 42. That value also becomes the project ID
                // passed on. The inspection is flagged for forced download and offline use before
                // it is saved.
                if (inspectionDetails == null) {
                    long localScheduleId = ActivityFragment.getSqlAdapter(outerCallback.activityFragment).getMaxScheduleIdValue() + 1;
                    outerCallback.selectedInspection.setLocalScheduleId(localScheduleId);
                    projectId = localScheduleId;
                    outerCallback.selectedInspection.setForceDownload(true);
                    outerCallback.selectedInspection.setOffline(true);
                    ActivityFragment.getSqlAdapter(outerCallback.activityFragment).saveInspectionDetails(outerCallback.selectedInspection, false);
                } else {
                    projectId = inspectionDetails.getLocalScheduleId();
                }
                // Navigation uses the activity at the stored list position, so that position must
                // still be valid in the fragment's list.
                ActivityFragment.callNavigateNextScreen(outerCallback.activityFragment, outerCallback.position, ActivityFragment.getMyActivityList(outerCallback.activityFragment).get(outerCallback.position), ActivityFragment.getInspection(outerCallback.activityFragment), projectId, ActivityFragment.getWorkFlowDetailsList(outerCallback.activityFragment));
            } else {
                // When the sync value differs, the new value is passed on so the configuration is
                // fetched again.
                outerCallback.activityFragment.getCheckListConfiguration(outerCallback.selectedInspection, returnValue, outerCallback.position, ActivityFragment.getWorkFlowDetailsList(outerCallback.activityFragment));
            }
        } else
            outerCallback.activityFragment.getCheckListConfiguration(outerCallback.selectedInspection, returnValue, outerCallback.position, ActivityFragment.getWorkFlowDetailsList(outerCallback.activityFragment));

        ActivityFragment.getProgressDialog(outerCallback.activityFragment).cancel();
    }

    @Override
    public void onChecklistConfigurationListReturned(List<Levels> levels, int i, int projectPosition) {

    }
}
