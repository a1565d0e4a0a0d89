/*
 * Handles the server's checklist sync-version reply for one inspection picked from the list. It
 * compares the reply with the version stored locally under "CC_CONFIG" for that inspection's
 * checklist. When the two match, it finds or creates the local inspection record, saves the
 * product's contacts and starts the execution screen for a result. When no version is stored, or
 * the versions differ, it asks the activity to load the checklist configuration again. Either way,
 * the activity's progress dialog is shown at the start of the callback and cancelled at the end.
 */
package com.drameno.proinspector;

import android.content.Intent;

import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.ExecutionScreenActivity;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.checklist.model.Checklist;

import java.util.List;

/**
 * Carries the chosen inspection and its list position into the web-service reply; every other
 * callback of the interface does nothing here.
 */
class MainActivity$47 implements InspectionWebServices.InspectionWebServiceCommunicator {
    public final MainActivity activity;
    public final Inspection inspection;
    /**
     * Index of the inspection in the activity's list, sent to the execution screen as "Pos" and
     * passed to the configuration reload.
     */
    public final int position;

    public MainActivity$47(MainActivity activity, Inspection inspection, int position) {
        this.activity = activity;
        this.inspection = inspection;
        this.position = position;
    }



    @Override
    public void onGetChecklistSyncTableValueReturned(String refreshVersion) {


        // Ends up holding the local schedule id, which the execution screen receives as
        // "InspectionID".
        long execId;
        // Stays false for a newly created local record; only an existing local record can set it.
        boolean isShowAlternateText = false;
        Intent intent;

        if (MainActivity.getProgressDialog(activity) != null) {
            MainActivity.getProgressDialog(activity).show();
        }

        // Open the execution screen directly only when the stored checklist configuration is up to date
        RefreshTables refreshTables = MainActivity.getInspectionSQLAdapter(activity).getRefreshTables(Integer.valueOf(inspection.getChecklistID()), "CC_CONFIG");
        // With no stored row for this checklist there is nothing to compare, so the configuration
        // is loaded again from the outer else.
        if (refreshTables != null) {
            // A stored row with a null value counts as a mismatch and also leads to a reload.
            if (refreshTables.getRefreshValue() != null && refreshTables.getRefreshValue().equals(refreshVersion)) {
                Inspection localInspection;
                // Offline-created inspections are found by their local schedule id. Server-created
                // ones are found by the online inspection id plus the parent schedule id, so their
                // inspection id must be a numeric string or Long.parseLong throws
                // NumberFormatException.
                if (inspection.getIsOfflineCreated() == 1) {
                    localInspection = MainActivity.getInspectionSQLAdapter(activity)
                            .getInspectionDetails(inspection.getLocalScheduleId());

                } else {
                    localInspection = MainActivity.getInspectionSQLAdapter(activity)
                            .getInspectionDetailsByOnlineInspectionId(
                                    Long.parseLong(inspection.getInspectionID()),
                                    inspection.getParentScheduleId());
                }

                if (localInspection == null) {

                    // A new local record takes one more than the current highest schedule id (for
                    // example, a highest id of 41 gives 42), and force download is cleared before
                    // the record is saved.
                    execId = MainActivity.getInspectionSQLAdapter(activity).getMaxScheduleIdValue() + 1L;
                    inspection.setLocalScheduleId(execId);
                    inspection.setForceDownload(false);
                    MainActivity.getInspectionSQLAdapter(activity)
                            .saveInspectionDetails(inspection, false);

                } else {
                    // An existing record keeps its own schedule id and its alternate-text flag.
                    execId = localInspection.getLocalScheduleId();
                    isShowAlternateText = localInspection.isShowAlternateText();
                }

                activity.saveContacts(inspection.getProductID());

                intent = new Intent(activity, ExecutionScreenActivity.class);
                intent.putExtra("InspectionID", execId);
                intent.putExtra("ExecutionId", inspection.getExecutionID());
                intent.putExtra("InspectionCode", inspection.getInspectionCode());
                intent.putExtra("ObjectID", inspection.getObjectID());
                intent.putExtra("EntityId", inspection.getEntityId());
                intent.putExtra("ProductID", inspection.getProductID());
                // The checklist id string is converted so that the receiver gets an Integer extra;
                // the same conversion is done earlier when the sync row is looked up.
                intent.putExtra("ChecklistId", Integer.valueOf(inspection.getChecklistID()));
                intent.putExtra("ProjectId", Long.valueOf(inspection.getProjectId()));
                intent.putExtra("Pos", position);
                intent.putExtra("INSPECTION", inspection);
                intent.putExtra("IsShowAlternateText", isShowAlternateText);
                // This equals the request code passed to startActivityForResult below, so the
                // returning result can be matched to this launch.
                intent.putExtra("RequestCode", 103);
                intent.putExtra("IsShowInspResult", inspection.isShowResult());
                // Holds the selected bottom-navigation item id, not a position index.
                intent.putExtra("TabPos", MainActivity.getBottomMenuBar(activity).getSelectedItemId());
                intent.putExtra("TabDisplayPositions", MainActivity.getDefaultListType(activity));
                intent.putExtra("ParentWbsName", inspection.getParentWBSName());
                intent.putExtra("checklistName", inspection.getChecklistName());
                intent.putExtra("objectAddress", inspection.getObjectAddress());
                intent.putExtra("assertNumber", inspection.getAssertNumber());
                intent.putExtra("IsShowRecommendation", inspection.getIsShowRecomendation());
                intent.putExtra("IsShowTimeSummary", inspection.getIsShowTimeSummary());
                intent.putExtra("IsShowInspectionSummary", inspection.getIsShowInspectionSummary());
                intent.putExtra("EntityName", inspection.getEntityName());
                intent.putExtra(MainActivity.getStringConstants(activity).ShowInspectionDetails, inspection.getShowInspectionDetails());
                intent.putExtra("WbsSelectedParentString", inspection.getWbsSelectedParentString());
                intent.putExtra("WbsSelectedString", inspection.getWbsSelectedString());


                // For statuses that open in view mode, the screen is flagged read-only with View
                // true and Approve and New false; for other statuses these extras are not set at
                // all.
                if (MainActivity.checkExecViewModeFor(activity, inspection.getStatusId())) {
                    intent.putExtra("View", true);
                    intent.putExtra("Approve", false);
                    intent.putExtra("New", false);
                }

                intent.putExtra("checklistName", inspection.getChecklistName());
                intent.putExtra("objectAddress", inspection.getObjectAddress());
                intent.putExtra("assertNumber", inspection.getAssertNumber());
                activity.startActivityForResult(intent, 103);
                // Applied right after the launch, so the new screen slides in from the right while
                // this one slides out to the left.
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else {
                // The stored version is stale, so the configuration is reloaded with the new
                // version and the same list position.
                activity.getCheckListConfiguration(inspection, refreshVersion, position);
            }
        } else {
            activity.getCheckListConfiguration(inspection, refreshVersion, position);
        }

        if (MainActivity.getProgressDialog(activity) != null) {
            MainActivity.getProgressDialog(activity).cancel();
        }
    }


    @Override
    public void onChecklistConfigurationListReturned(List<Levels> levelsList, int executionId) {

    }

    @Override
    public void onChecklistConfigurationListReturned(List<Levels> levelsList,int executionId, int position) {

    }

    @Override
    public void onCommentsRetrieved(List<Comments> commentsList) {

    }

    @Override
    public void onMyTaskListReturned(List<MyTask> myTaskList, int recordCount) {

    }

    @Override
    public void onInspectionListReturned(List<Inspection> inspectionList, List<InspectionActivityLists> inspectionActivityLists,int recordCount) {

    }

    @Override
    public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspectionList, String jsonReq) {

    }

    @Override
    public void onActivityRetrieved(List<Phase> phaseList) {

    }

    @Override
    public void onChecklistRetrieved(List<Checklist> chList) {

    }

    @Override
    public void onCreateInspectionSucess(String successmsg) {

    }

    @Override
    public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> InspectionDetails) {

    }

    @Override
    public void onWorkFlowRetrieved(List<WorkFlow> demoWorkFlowlist) {

    }

    @Override
    public void onContactRetrieve() {

    }

    @Override
    public void onCheckList(List<Checklist> chList) {

    }
}
