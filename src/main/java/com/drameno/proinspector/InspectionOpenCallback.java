/*
 * Opens the execution screen for one inspection once its checklist configuration has come back;
 * only the three-argument onChecklistConfigurationListReturned has a body. It looks up the local
 * copy of the inspection, by local schedule id if it was created offline and otherwise by online
 * inspection id and parent schedule id. If no copy exists, it assigns a new local schedule id and
 * sends the inspection update to the web service. It then saves the product's contacts, packs the
 * inspection fields into an Intent and starts ExecutionScreenActivity for a result with request
 * code 103.
 */
package com.drameno.proinspector;

import android.content.Intent;
import android.util.Log;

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
import java.util.Objects;

class InspectionOpenCallback implements InspectionWebServices.InspectionWebServiceCommunicator {

    private final MainActivity mainActivity;
    private final Inspection inspection;
    /**
     * List index of the inspection, passed to the execution screen unchanged as "Pos".
     */
    private final int position;

    InspectionOpenCallback(MainActivity mainActivity, Inspection inspection, int position) {
        this.mainActivity = mainActivity;
        this.inspection = inspection;
        this.position = position;
    }

    @Override
    public void onInspectionListReturned(List<Inspection> InspectionList, List<InspectionActivityLists> activityList, int count) {
    }

    @Override
    public void onCreateInspectionSucess(String inspectionDetailID) {
    }

    @Override
    public void onCheckList(List<Checklist> inspectionDetailsList) {
    }

    @Override
    public void onInspectionretrieveDistanceAndDuration(List<Inspection> tempinspectionList, String scheduleIds) {
    }

    @Override
    public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> inspectionDetailsList) {
    }

    @Override
    public void onActivityRetrieved(List<Phase> inspectionList) {
    }

    @Override
    public void onChecklistRetrieved(List<Checklist> checklistList) {
    }

    @Override
    public void onWorkFlowRetrieved(List<WorkFlow> inspectionDetailsList) {
    }

    @Override
    public void onChecklistConfigurationListReturned(List<Levels> levels, int currentCount) {
    }

    @Override
    public void onChecklistConfigurationListReturned(List<Levels> levels, int currentCount, int finalCount) {
        Log.i("InspDetails Screen", "Before Retrieve");
        Inspection inspectionDetail;
        // An isOfflineCreated value of 1 marks an inspection made on the device, which is known
        // only by its local schedule id.
        if (inspection.getIsOfflineCreated() == 1) {
            inspectionDetail = MainActivity.getInspectionSQLAdapter(mainActivity).getInspectionDetails(inspection.getLocalScheduleId());
        } else {
            // Online inspections are matched by parsing the string inspection id as a long, so a
            // non-numeric id throws NumberFormatException.
            inspectionDetail = MainActivity.getInspectionSQLAdapter(mainActivity).getInspectionDetailsByOnlineInspectionId(Long.parseLong(inspection.getInspectionID()), inspection.getParentScheduleId());
        }
        long localScheduleID;
        boolean showAlternateText;
        // With no local copy, the new local id is one above the current maximum; for example, a
        // maximum of 57 gives 58. The alternate-text flag starts false, and forced download is
        // cleared before the update call sends the inspection.
        if (inspectionDetail == null) {
            localScheduleID = MainActivity.getInspectionSQLAdapter(mainActivity).getMaxScheduleIdValue() + 1;
            inspection.setLocalScheduleId(localScheduleID);
            showAlternateText = false;
            inspection.setForceDownload(false);
            MainActivity.getInspectionWebServices(mainActivity).UpdateInspectionDetails(inspection);
        } else {
            // An existing copy keeps its own local id and alternate-text setting.
            localScheduleID = inspectionDetail.getLocalScheduleId();
            showAlternateText = inspectionDetail.isShowAlternateText();
        }
        // Contacts for the product are saved before the screen opens.
        mainActivity.saveContacts(inspection.getProductID());
        Log.i("InspDetails Screen", "After Retrieve");
        Intent intent = new Intent(MainActivity.getAppContext(mainActivity), ExecutionScreenActivity.class);
        // The string constants holder must be available before each of these keys is used
        Objects.requireNonNull(MainActivity.getStringConstants(mainActivity));
        // The extra named InspectionID carries the local schedule id, not the online inspection
        // id.
        intent.putExtra("InspectionID", localScheduleID);
        Objects.requireNonNull(MainActivity.getStringConstants(mainActivity));
        intent.putExtra("ExecutionId", inspection.getExecutionID());
        Objects.requireNonNull(MainActivity.getStringConstants(mainActivity));
        intent.putExtra("InspectionCode", inspection.getInspectionCode());
        intent.putExtra("ObjectID", inspection.getObjectID());
        intent.putExtra("EntityId", inspection.getEntityId());
        intent.putExtra("ProductID", inspection.getProductID());
        // ChecklistId is put as an Integer and ProjectId as a Long, so the receiver must read them
        // with those types.
        intent.putExtra("ChecklistId", Integer.valueOf(inspection.getChecklistID()));
        Objects.requireNonNull(MainActivity.getStringConstants(mainActivity));
        intent.putExtra("ProjectId", Long.valueOf(inspection.getProjectId()));
        Objects.requireNonNull(MainActivity.getStringConstants(mainActivity));
        intent.putExtra("Pos", position);
        Objects.requireNonNull(MainActivity.getStringConstants(mainActivity));
        // The whole Inspection object goes under INSPECTION, which putExtra accepts only for
        // Serializable or Parcelable values.
        intent.putExtra("INSPECTION", inspection);
        Objects.requireNonNull(MainActivity.getStringConstants(mainActivity));
        intent.putExtra("IsShowAlternateText", showAlternateText);
        Objects.requireNonNull(MainActivity.getStringConstants(mainActivity));
        intent.putExtra("IsShowInspResult", inspection.isShowResult());
        Objects.requireNonNull(MainActivity.getStringConstants(mainActivity));
        // This value matches the request code given to startActivityForResult below, so the
        // returning result can be recognised.
        intent.putExtra("RequestCode", 103);
        Objects.requireNonNull(MainActivity.getStringConstants(mainActivity));
        // Id of the bottom menu item selected when the screen is opened.
        intent.putExtra("TabPos", MainActivity.getBottomMenuBar(mainActivity).getSelectedItemId());
        Objects.requireNonNull(MainActivity.getStringConstants(mainActivity));
        intent.putExtra("ParentWbsName", inspection.getParentWBSName());
        Objects.requireNonNull(MainActivity.getStringConstants(mainActivity));
        intent.putExtra("checklistName", inspection.getChecklistName());
        Objects.requireNonNull(MainActivity.getStringConstants(mainActivity));
        intent.putExtra("objectAddress", inspection.getObjectAddress());
        Objects.requireNonNull(MainActivity.getStringConstants(mainActivity));
        intent.putExtra("assertNumber", inspection.getAssertNumber());
        Objects.requireNonNull(MainActivity.getStringConstants(mainActivity));
        intent.putExtra("IsShowRecommendation", inspection.getIsShowRecomendation());
        Objects.requireNonNull(MainActivity.getStringConstants(mainActivity));
        intent.putExtra("IsShowTimeSummary", inspection.getIsShowTimeSummary());
        Objects.requireNonNull(MainActivity.getStringConstants(mainActivity));
        intent.putExtra("IsShowInspectionSummary", inspection.getIsShowInspectionSummary());
        Objects.requireNonNull(MainActivity.getStringConstants(mainActivity));
        intent.putExtra("EntityName", inspection.getEntityName());
        // Unlike the others, this key is read from the string constants holder itself, so a null
        // holder throws NullPointerException here.
        intent.putExtra(MainActivity.getStringConstants(mainActivity).ShowInspectionDetails, inspection.getShowInspectionDetails());
        Objects.requireNonNull(MainActivity.getStringConstants(mainActivity));
        intent.putExtra("WbsSelectedParentString", inspection.getWbsSelectedParentString());
        Objects.requireNonNull(MainActivity.getStringConstants(mainActivity));
        intent.putExtra("WbsSelectedString", inspection.getWbsSelectedString());
        // For statuses that checkExecViewModeFor accepts, the screen is flagged view-only with
        // View true and Approve and New false; for other statuses these three extras are absent.
        if (MainActivity.checkExecViewModeFor(mainActivity, inspection.getStatusId())) {
            Objects.requireNonNull(MainActivity.getStringConstants(mainActivity));
            intent.putExtra("View", true);
            Objects.requireNonNull(MainActivity.getStringConstants(mainActivity));
            intent.putExtra("Approve", false);
            Objects.requireNonNull(MainActivity.getStringConstants(mainActivity));
            intent.putExtra("New", false);
        }
        mainActivity.startActivityForResult(intent, 103);
        // The slide transition is applied right after the launch so it animates this screen
        // change.
        mainActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onCommentsRetrieved(List<Comments> commentList) {
    }

    @Override
    public void onContactRetrieve() {
    }

    @Override
    public void onGetChecklistSyncTableValueReturned(String checklistSyncTableValueReturned) {
    }

    @Override
    public void onMyTaskListReturned(List<MyTask> taskList, int count) {
    }
}
