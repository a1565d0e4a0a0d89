/*
 * Reacts to the workflow execution details returned for an inspection activity by refreshing the
 * local copy and then opening the matching screen: review, workflow or checklist execution. It
 * keeps the fragment, two inspection objects and the list position that later steps and the nested
 * ActivityFragmentChecklistCallback read. The path runs like this: replace the stored rows, pick
 * the entry for this activity, then branch on its checklist ID and status code. When neither
 * branch applies, it either asks the server for the checklist sync value or, with no network,
 * opens the execution screen straight from local data. Only onInspectionDetailSuccess has a body.
 */
package com.drameno.proinspector.Task;

import android.content.Intent;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Comments;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.ExecutionScreenActivity;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.ReviewAll.ReviewAllActivity;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;

import java.util.List;

class ActivityFragmentInspectionCallback implements InspectionWebServices.InspectionWebServiceCommunicator
{
    /**
     * Supplies activity, project and review-related values. Its getInspectionID must parse as a
     * long for the workflow matching and the offline lookup.
     */
    Inspection inspection;
    /**
     * Supplies most of the values sent to the launched screens. Its local schedule ID may be
     * assigned here when no stored copy exists. It is package-private so the checklist callback
     * can read and update it.
     */
    Inspection selectedInspection;
    /**
     * Position of the chosen item in the fragment's list. It is sent as the Pos extra and used by
     * the checklist callback for navigation.
     */
    int position;
    ActivityFragment activityFragment;

    ActivityFragmentInspectionCallback(ActivityFragment activityFragment, Inspection _inspection, Inspection _selectedInspection, int _position)
    {
        this.activityFragment = activityFragment;
        inspection = _inspection;
        selectedInspection = _selectedInspection;
        position = _position;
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
        // Old execution rows are removed before the new list is saved, so stale rows do not remain
        // beside fresh ones. They are removed by server project ID when that is non-zero, and
        // otherwise by local project ID.
        if(inspection.getProjectId()!=0){
            ActivityFragment.getInspectionSQLAdapter(activityFragment).deleteWorkFlowActivitiesExecutionTable_ProjectId(inspection.getProjectId());
        }else{
            ActivityFragment.getInspectionSQLAdapter(activityFragment).deleteWorkFlowActivitiesExecutionTable(inspection.getLocalProjectId());
        }

        ActivityFragment.getInspectionSQLAdapter(activityFragment).saveWorkFlowActivitiesExecutionList(workFlowActivitiesList);
        // Cleared first, so a reply without a matching entry leaves it null and the later branches
        // fall through to the checklist path.
        ActivityFragment.setWorkFlowDetailsList(activityFragment, null);

        // The last entry matching this activity and schedule wins
        if(workFlowActivitiesList.size()>0) {
            for (int j = 0; j < workFlowActivitiesList.size(); j++) {
                // A match needs both the activity ID and a schedule ID equal to the inspection ID
                // parsed as a long. For example, entries with activity 7 and schedule 100 at
                // indices 1 and 4 leave index 4 selected. Long.parseLong throws
                // NumberFormatException for a non-numeric inspection ID.
                if (inspection.getActivityId() == workFlowActivitiesList.get(j).getActivityId() &&
                        Long.parseLong(inspection.getInspectionID()) == workFlowActivitiesList.get(j).getScheduleId()) {

                    ActivityFragment.setWorkFlowDetailsList(activityFragment, workFlowActivitiesList.get(j));
                }
            }
        }
        // A matched entry with checklist ID 0 has no checklist to execute, so the review-all
        // screen opens with request code 605 instead.
        if(ActivityFragment.getWorkFlowDetailsList(activityFragment) != null && ActivityFragment.getWorkFlowDetailsList(activityFragment).getCheckListId() == 0){
            Intent iReviewALl=new Intent(ActivityFragment.getHostContext(activityFragment), ReviewAllActivity.class);
            // InspectionID here carries the local schedule ID, not the online ID.
            iReviewALl.putExtra("InspectionID",selectedInspection.getLocalScheduleId());
            iReviewALl.putExtra("EntityId", String.valueOf(ActivityFragment.getEntityId(activityFragment)));
            iReviewALl.putExtra("ProductID", inspection.getProductID());
            iReviewALl.putExtra("ProjectId", selectedInspection.getProjectId());
            iReviewALl.putExtra("INSPECTION",selectedInspection);
            // The BPM execution ID is sent under both ActivityId and ReviewActivityId, while ActId
            // carries the plain activity ID.
            iReviewALl.putExtra("ActivityId",inspection.getBpmExeId());
            iReviewALl.putExtra("ActId",inspection.getActivityId());
            iReviewALl.putExtra("StatusId",inspection.getActivityStatusId());
            iReviewALl.putExtra("IsSignRequired",inspection.isSignMandatory());
            iReviewALl.putExtra("IsCommentRequired",inspection.isCommentMandatory());
            iReviewALl.putExtra("ReviewActivityId",inspection.getBpmExeId());
            iReviewALl.putExtra("ParentWbsName",inspection.getParentWBSName());
            iReviewALl.putExtra("RequestCode",605);
            iReviewALl.putExtra("TabDisplayPositions",ActivityFragment.getTabDisId(activityFragment));
            activityFragment.startActivityForResult(iReviewALl, 605);

        }else {
            // Status codes are compared after trimming, so a padded value such as "NEW " still
            // opens the workflow screen. A null status code skips this branch.
            if (ActivityFragment.getWorkFlowDetailsList(activityFragment) != null && ActivityFragment.getWorkFlowDetailsList(activityFragment).getActivityStatusCode() != null
                    && (ActivityFragment.getWorkFlowDetailsList(activityFragment).getActivityStatusCode().trim().equals("NEW")
                    || ActivityFragment.getWorkFlowDetailsList(activityFragment).getActivityStatusCode().trim().equals("CL"))) {
                Intent wbsIntent = new Intent(activityFragment.getActivity(), WorkFlowActivity.class);
                wbsIntent.putExtra("ScreenName", "InspectionList");
                wbsIntent.putExtra("INSPECTION", selectedInspection);
                wbsIntent.putExtra("ProjectId", inspection.getProjectId());
                wbsIntent.putExtra("InspectionID", Long.parseLong(selectedInspection.getInspectionID()));
                wbsIntent.putExtra("EntityId", selectedInspection.getEntityId());
                wbsIntent.putExtra("ProductID", selectedInspection.getProductID());
                wbsIntent.putExtra("Pos", position);
                wbsIntent.putExtra("TabDisplayPositions",  ActivityFragment.getTabDisId(activityFragment));
                wbsIntent.putExtra("ParentWbsName", selectedInspection.getParentWBSName());
                // The RequestCode extra tells the opened screen which caller it came from, 900 or
                // 600. The request code passed to startActivityForResult is 101 in both cases.
                if (ActivityFragment.isFromScreenBoolean(activityFragment)) {
                    wbsIntent.putExtra("RequestCode", 900);
                    activityFragment.startActivityForResult(wbsIntent, 101);

                } else {
                    wbsIntent.putExtra("RequestCode", 600);
                    activityFragment.startActivityForResult(wbsIntent, 101);

                }
                activityFragment.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else {
                // When online, the server's checklist sync value decides whether the cached
                // configuration is reused. ActivityFragmentChecklistCallback(this) handles the
                // reply using this object's fields. Integer.parseInt throws if the checklist ID is
                // not numeric.
                if (BaseFunction.checkNetworkConnection(ActivityFragment.getHostContext(activityFragment))) {
                    ActivityFragment.getInspectionWebServices(activityFragment).GetChecklistSyncTableValue(MainActivity.ACTIVE_USER_ID,
                            MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, Integer.parseInt(selectedInspection.getChecklistID()), true, "CC_CONFIG"
                            , new ActivityFragmentChecklistCallback(this));
                } else {
                    Inspection inspectionDetails=null;
                    // Offline-created inspections parse the inspection ID itself as the local
                    // schedule ID. Others are looked up by online ID and parent schedule ID, as in
                    // the checklist callback.
                    if (inspection.getIsOfflineCreated() == 1) {
                        inspectionDetails = ActivityFragment.getSqlAdapter(activityFragment).getInspectionDetails(Long.parseLong(inspection.getInspectionID()));
                    }else {
                        inspectionDetails = ActivityFragment.getSqlAdapter(activityFragment).getInspectionDetailsByOnlineInspectionId(Long.parseLong(selectedInspection.getInspectionID()), selectedInspection.getParentScheduleId());
                    }
                    boolean showResult = false;
                    // Without a stored copy, a new local schedule ID one above the current maximum
                    // is assigned and saved, and unlike the online path forced download stays off.
                    // With a stored copy, its alternate-text flag is reused and selectedInspection
                    // keeps its existing local schedule ID for the extras below.
                    if (inspectionDetails == null) {
                        long localScheduleId = ActivityFragment.getSqlAdapter(activityFragment).getMaxScheduleIdValue() + 1;
                        selectedInspection.setLocalScheduleId(localScheduleId);
                        selectedInspection.setForceDownload(false);
                        selectedInspection.setOffline(true);
                        ActivityFragment.getSqlAdapter(activityFragment).saveInspectionDetails(selectedInspection, false);
                    } else {
                        showResult = inspectionDetails.isShowAlternateText();
                    }

                    Intent executionIntent = new Intent(ActivityFragment.getHostContext(activityFragment), ExecutionScreenActivity.class);
                    // InspectionID and ScheduleId both carry the local schedule ID.
                    executionIntent.putExtra("InspectionID", selectedInspection.getLocalScheduleId());
                    executionIntent.putExtra("ScheduleId", selectedInspection.getLocalScheduleId());
                    // A null execution ID is sent as an empty string.
                    executionIntent.putExtra("ExecutionId", selectedInspection.getExecutionID() != null ? selectedInspection.getExecutionID() : "");
                    executionIntent.putExtra("InspectionCode", selectedInspection.getInspectionCode());
                    executionIntent.putExtra("ObjectID", selectedInspection.getObjectID());
                    executionIntent.putExtra("EntityId", selectedInspection.getEntityId());
                    executionIntent.putExtra("ProductID", selectedInspection.getProductID());
                    executionIntent.putExtra("ChecklistId", Integer.valueOf(selectedInspection.getChecklistID()));
                    executionIntent.putExtra("ProjectId", selectedInspection.getProjectId());
                    executionIntent.putExtra("Pos", position);
                    executionIntent.putExtra("INSPECTION", selectedInspection);
                    executionIntent.putExtra("IsSignRequired", selectedInspection.isSignMandatory());
                    executionIntent.putExtra("IsCommentRequired", selectedInspection.isCommentMandatory());
                    executionIntent.putExtra("IsShowAlternateText", showResult);
                    executionIntent.putExtra("IsShowInspResult", selectedInspection.isShowResult());
                    executionIntent.putExtra("TabPos", ActivityFragment.getTabId(activityFragment));
                    executionIntent.putExtra("ParentWbsName", selectedInspection.getParentWBSName());
                    executionIntent.putExtra("TabDisplayPositions", ActivityFragment.getTabDisId(activityFragment));
                    executionIntent.putExtra("checklistName", selectedInspection.getChecklistName());
                    executionIntent.putExtra("objectAddress", selectedInspection.getObjectAddress());
                    executionIntent.putExtra("assertNumber", selectedInspection.getAssertNumber());
                    executionIntent.putExtra("IsShowRecommendation", selectedInspection.getIsShowRecomendation());
                    executionIntent.putExtra("IsShowTimeSummary", selectedInspection.getIsShowTimeSummary());
                    executionIntent.putExtra("IsShowInspectionSummary", selectedInspection.getIsShowInspectionSummary());
                    executionIntent.putExtra(ActivityFragment.getStringConstants(activityFragment).ShowInspectionDetails, selectedInspection.getShowInspectionDetails());
                    executionIntent.putExtra("WbsSelectedParentString", selectedInspection.getParentWBSName());
                    executionIntent.putExtra("WbsSelectedString", selectedInspection.getWbsSelectedString());

                    // Label 6 is used as the object name when present, falling back to label 5.
                    if (selectedInspection.getInspLabel6() == null) {
                        executionIntent.putExtra("ObjectNameInspectioon", selectedInspection.getInspLabel5());
                    } else
                        executionIntent.putExtra("ObjectNameInspectioon", selectedInspection.getInspLabel6());
                    // The view-mode flags are added only when the status ID calls for view mode;
                    // otherwise these extras are absent.
                    if (ActivityFragment.callCheckExecViewMode(activityFragment, selectedInspection.getStatusId())) {
                        executionIntent.putExtra("View", true);
                        executionIntent.putExtra("Approve", false);
                        executionIntent.putExtra("New", false);
                    }

                    // Same RequestCode scheme as the workflow launch: 900 or 600 in the extra, and
                    // 101 as the request code.
                    if (ActivityFragment.isFromScreenBoolean(activityFragment)) {
                        executionIntent.putExtra("RequestCode", 900);
                        activityFragment.startActivityForResult(executionIntent, 101);

                    } else {
                        executionIntent.putExtra("RequestCode", 600);
                        activityFragment.startActivityForResult(executionIntent, 101);

                    }

                    // The slide animation is applied after the launch, matching the workflow path.
                    activityFragment.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        }
    }

    @Override
    public void onMyTaskListReturned(List<MyTask> myTaskList, int routeID) {

    }

    @Override
    public void onChecklistRetrieved(List<Checklist> lst) {

    }

    @Override
    public void onGetChecklistSyncTableValueReturned(String returnValue) {

    }

    @Override
    public void onChecklistConfigurationListReturned(List<Levels> levels, int pos) {

    }

    @Override
    public void onChecklistConfigurationListReturned(List<Levels> levels, int projectPosition, int checklistPos) {

    }
}
