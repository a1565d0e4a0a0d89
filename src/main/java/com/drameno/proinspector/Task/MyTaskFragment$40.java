/*
 * Handles the server's reply about how current the checklist configuration is for one tapped task.
 * It then either opens the inspection execution screen or fetches the configuration again. The
 * reply value is compared with the locally stored "CC_CONFIG" refresh value for the inspection's
 * checklist, and only a match lets the local configuration be used. On a match the inspection is
 * found or saved locally so that it has a local schedule ID, and ExecutionScreenActivity is
 * started for result with that ID and the inspection's flags. Every path ends by posting a
 * follow-up task one second later.
 */
package com.drameno.proinspector.Task;

import android.content.Intent;
import android.os.Handler;

import com.drameno.proinspector.Comments;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.ExecutionScreenActivity;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;

import java.util.List;

class MyTaskFragment$40 implements InspectionWebServices.InspectionWebServiceCommunicator{
    /**
     * The inspection and list position captured when the request was made; both go to the
     * execution screen or back to getCheckListConfiguration.
     */
    public final Inspection val$inspection;
    public final int position;
    public final MyTaskFragment this$0;

    /**
     * Only onGetChecklistSyncTableValueReturned does any work; this and the other communicator
     * callbacks here have empty bodies.
     */
    @Override
    public void onInspectionListReturned(List<Inspection> inspections, List<InspectionActivityLists> list, int rowCount) {
    }

    @Override
    public void onInspectionretrieveDistanceAndDuration(List<Inspection> list, String connectionStatus) {
    }

    @Override
    public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> list) {
    }

    @Override
    public void onCommentsRetrieved(List<Comments> comments) {
    }

    @Override
    public void onChecklistRetrieved(List<Checklist> checklists) {
    }

    @Override
    public void onContactRetrieve() {
    }

    @Override
    public void onChecklistConfigurationListReturned(List<Levels> list, int resultcode, int intValue) {
    }

    @Override
    public void onWorkFlowRetrieved(List<WorkFlow> list) {
    }

    @Override
    public void onMyTaskListReturned(List<MyTask> list, int rowCount) {
    }

    @Override
    public void onActivityRetrieved(List<Phase> list) {
    }

    @Override
    public void onCreateInspectionSucess(String createInspection) {
    }

    @Override
    public void onCheckList(List<Checklist> checklists) {

    }

    public MyTaskFragment$40(MyTaskFragment this$0, Inspection inspection, int position) {
        this.this$0 = this$0;
        this.val$inspection = inspection;
        this.position = position;
    }

    @Override
    public void onGetChecklistSyncTableValueReturned(String refreshValue) {
        RefreshTables objRefreshTable;
        Inspection objInspection;
        // The request's progress dialog is replaced by the fragment's loading dialog while the
        // local lookups and navigation run.
        MyTaskFragment.hideProgressDialog(this.this$0);
        MyTaskFragment.getLoadingDialog(this.this$0).show();
        // The checklist ID is boxed to Integer for the lookup; a null result means no
        // configuration sync has been recorded for this checklist.
        objRefreshTable = MyTaskFragment.getSqlAdapter(this.this$0).getRefreshTables(Integer.valueOf(val$inspection.getChecklistID()), "CC_CONFIG");
        if (objRefreshTable != null) {
            // A null stored value or any mismatch with refreshValue sends control to the else
            // branch, which fetches the configuration again instead of opening the screen.
            if (objRefreshTable.getRefreshValue() != null && objRefreshTable.getRefreshValue().equals(refreshValue)) {
                // Inspections created offline (flag 1) are found by local schedule ID. Others are
                // found by the online inspection ID, which must parse as a long, together with the
                // parent schedule ID.
                if (this.val$inspection.getIsOfflineCreated() == 1) {
                    objInspection = MyTaskFragment.getSqlAdapter(this.this$0).getInspectionDetails(this.val$inspection.getLocalScheduleId());
                } else {
                    objInspection = MyTaskFragment.getSqlAdapter(this.this$0).getInspectionDetailsByOnlineInspectionId(Long.parseLong(this.val$inspection.getInspectionID()), this.val$inspection.getParentScheduleId());
                }
                long lScheduleId;
                boolean isShowSomeText = false;
                // Not stored locally yet: a new local schedule ID one above the current maximum is
                // allocated (a maximum of 41 gives 42), and the inspection is saved with force
                // download cleared.
                if (objInspection == null) {
                    lScheduleId = MyTaskFragment.getSqlAdapter(this.this$0).getMaxScheduleIdValue() + 1;
                    this.val$inspection.setLocalScheduleId(lScheduleId);
                    this.val$inspection.setForceDownload(false);
                    MyTaskFragment.getSqlAdapter(this.this$0).saveInspectionDetails(this.val$inspection, false);
                } else {
                    // Already stored: its existing local schedule ID and alternate-text flag are
                    // reused so that the execution screen opens the same local record.
                    lScheduleId = objInspection.getLocalScheduleId();
                    isShowSomeText = objInspection.isShowAlternateText();
                }

                this.this$0.saveContacts(this.val$inspection.getProductID());
                Intent intent = new Intent(this.this$0.getActivity(), ExecutionScreenActivity.class);
                // The "InspectionID" extra carries the local schedule ID, not the online
                // inspection ID.
                intent.putExtra("InspectionID", lScheduleId);
                intent.putExtra("ExecutionId", val$inspection.getExecutionID());
                intent.putExtra("InspectionCode", val$inspection.getInspectionCode());
                intent.putExtra("ObjectID", val$inspection.getObjectID());
                intent.putExtra("EntityId", val$inspection.getEntityId());
                intent.putExtra("ProductID", val$inspection.getProductID());
                intent.putExtra("ChecklistId", Integer.valueOf(val$inspection.getChecklistID()));
                intent.putExtra("ProjectId", Long.valueOf(val$inspection.getProjectId()));
                intent.putExtra("Pos", position);
                intent.putExtra("INSPECTION", val$inspection);
                intent.putExtra("IsShowAlternateText", isShowSomeText);
                intent.putExtra("IsShowInspResult", val$inspection.isShowResult());
                intent.putExtra("TabPos", MyTaskFragment.getTabPosition(this.this$0));
                intent.putExtra("TabDisplayPositions", MyTaskFragment.getTabDisplayPositions(this.this$0));
                intent.putExtra("IsTaskRequired", val$inspection.isTaskRequired());
                intent.putExtra("IsSignRequired",val$inspection.isSignMandatory());
                intent.putExtra("IsCommentRequired",val$inspection.isCommentMandatory());
                intent.putExtra("ParentWbsName", val$inspection.getParentWBSName());
                intent.putExtra("checklistName", val$inspection.getChecklistName());
                intent.putExtra("objectAddress", val$inspection.getObjectAddress());
                intent.putExtra("assertNumber", val$inspection.getAssertNumber());
                intent.putExtra("IsShowRecommendation", val$inspection.getIsShowRecomendation());
                intent.putExtra("IsShowTimeSummary", val$inspection.getIsShowTimeSummary());
                intent.putExtra("IsShowInspectionSummary", val$inspection.getIsShowInspectionSummary());
                intent.putExtra("EntityName", val$inspection.getEntityName());
                intent.putExtra(MyTaskFragment.getConstants(this.this$0).ShowInspectionDetails, val$inspection.getShowInspectionDetails());
                intent.putExtra("WbsSelectedParentString", val$inspection.getWbsSelectedParentString());
                intent.putExtra("WbsSelectedString", val$inspection.getWbsSelectedString());
                // Label 6 is preferred as the object name; label 5 is used only when label 6 is
                // null.
                if(val$inspection.getInspLabel6() == null)
                {
                    intent.putExtra("ObjectNameInspectioon", val$inspection.getInspLabel5());
                }
                else
                {
                    intent.putExtra("ObjectNameInspectioon", val$inspection.getInspLabel6());
                }
                // A closed inspection (status "CL" after trimming) opens read-only; getStatusId
                // must not return null here.
                if (val$inspection.getStatusId().trim().equals("CL"))
                {
                    intent.putExtra("View",true);
                    intent.putExtra("Approve",false);
                    intent.putExtra("New",false);
                }

                // Terminated inspections also open read-only and also set the "Terminate" flag.
                if (CompleteScreenHelper.isInspectionStatus(val$inspection,"TER"))
                {
                    intent.putExtra("View",true);
                    intent.putExtra("Approve",false);
                    intent.putExtra("New",false);
                    intent.putExtra("Terminate",true);
                }


                // The online inspection ID is stored as the selected task item; it must parse as
                // an int, or this throws before the screen starts.
                MyTaskFragment.getPreferences(this.this$0).edit().putInt("SelectedTaskItem", Integer.parseInt(val$inspection.getInspectionID())).apply();
                // Request code 600 is both placed in the extras and passed to
                // startActivityForResult, so the result comes back to this fragment under 600.
                intent.putExtra("RequestCode", 600);
                this.this$0.startActivityForResult(intent, 600);

                this.this$0.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else {
                // The stored configuration is out of date, so it is fetched again with the same
                // inspection, value and position.
                this.this$0.getCheckListConfiguration(val$inspection,refreshValue,position);
            }

        }
        else
        {
           // No refresh record exists for this checklist, so the same fetch is made.
           this.this$0.getCheckListConfiguration(val$inspection,refreshValue,position);
        }
        // Runs after either branch. A new Handler binds to the current thread's looper, so this
        // callback must arrive on a thread that has one.
        Handler handler = new Handler();
        handler.postDelayed(new MyTaskFragment$40$1(this), 1000);
    }


    /**
     * This shorter overload of the configuration-list callback does nothing here.
     */
    @Override
    public void onChecklistConfigurationListReturned(List<Levels> list, int resultcode) {


    }
}
