/*
 * Web-service callback that opens the first inspection of a returned list. An inspection without a
 * workflow definition gets its checklist loaded under a progress dialog and then reaches the
 * execution screen through the nested helper callback. An inspection with a workflow definition is
 * handed to loadWorkflowInspection along with a wait message. Nothing happens for a null or empty
 * list or when the device is offline, and every other callback of the interface is empty.
 */
package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;

import android.app.ProgressDialog;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Comments;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.R;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;

import java.util.List;

class NewInspectionActivityOld$17 implements InspectionWebServices.InspectionWebServiceCommunicator {
    public final NewInspectionActivityOld this$0;

    public NewInspectionActivityOld$17(NewInspectionActivityOld this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onInspectionListReturned(List<Inspection> inspectionList, List<InspectionActivityLists> list1, int msg) {
        if (inspectionList != null && inspectionList.size() > 0) {
            // Only the first inspection is used; any others in the list are ignored.
            Inspection inspection = (Inspection) inspectionList.get(0);
            // Stamps the activity's entity id, as a string, onto the inspection before it is
            // passed on.
            inspection.setEntityId(String.valueOf(NewInspectionActivityOld.getEntityId(this.this$0)));
            long bpmDefId = inspection.getBpmDefId();
            inspection.getProjectId();
            String waitMsg;
            ProgressDialog dialog;
            if (BaseFunction.checkNetworkConnection(NewInspectionActivityOld.getActivityContext(this.this$0))) {
                // Without a workflow definition the checklist is loaded and executed directly
                if (bpmDefId == 0) {
                    if (BaseFunction.checkNetworkConnection(NewInspectionActivityOld.getActivityContext(this.this$0))) {
                        // The translated message is tried first; an empty translation falls back
                        // to the bundled string resource.
                        waitMsg = BaseFunction.translateMessages(NewInspectionActivityOld.getActivityContext(this.this$0), "SC000_msg_Loading");
                        if (waitMsg.isEmpty()) {
                            waitMsg = NewInspectionActivityOld.getActivityContext(this.this$0).getResources().getString(R.string.SC010_lbl_Loading);
                        }
                        // Non-cancelable horizontal dialog running from 0 to 100. It is passed to
                        // the helper along with the nested callback, which cancels it when the
                        // levels arrive.
                        dialog = new ProgressDialog(this.this$0);
                        dialog.setMessage(waitMsg);
                        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        dialog.setCancelable(false);
                        dialog.setMax(100);
                        dialog.setProgress(0);
                        dialog.show();
                        // The checklist id is stored as a string and parsed here, so a non-numeric
                        // id throws NumberFormatException.
                        NewInspectionActivityOld.getInspectionCommonHelper(this.this$0).getChecklist(Integer.parseInt(inspection.getChecklistID()), dialog, new NewInspectionActivityOld$17$1(this, dialog, inspection));
                    }
                } else if (bpmDefId > 0) {
                    // A bpmDefId above 0 marks a workflow inspection; negative values match
                    // neither branch and do nothing.
                    waitMsg = BaseFunction.translateMessages(NewInspectionActivityOld.getActivityContext(this.this$0), "SC023_progress_GettingInspection");
                    if (waitMsg.isEmpty()) {
                        waitMsg = NewInspectionActivityOld.getActivityContext(this.this$0).getResources().getString(R.string.progress_GettingInspection);
                    }
                    // Hands over the first inspection from the list, which is the same object that
                    // got the entity id above.
                    NewInspectionActivityOld.loadWorkflowInspection(this.this$0, (Inspection) inspectionList.get(0), waitMsg);
                }
            }
        }
    }

    @Override
    public void onContactRetrieve() {
    }

    @Override
    public void onCommentsRetrieved(List<Comments> list) {
    }

    @Override
    public void onCheckList(List<Checklist> list) {
    }

    @Override
    public void onChecklistRetrieved(List<Checklist> list) {
    }

    @Override
    public void onWorkFlowRetrieved(List<WorkFlow> list) {
    }

    @Override
    public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> list) {
    }

    @Override
    public void onInspectionretrieveDistanceAndDuration(List<Inspection> list, String s) {
    }

    @Override
    public void onCreateInspectionSucess(String str) {
    }

    @Override
    public void onActivityRetrieved(List<Phase> list) {
    }

    @Override
    public void onMyTaskListReturned(List<MyTask> list, int i) {
    }

    @Override
    public void onChecklistConfigurationListReturned(List<Levels> list, int i) {
    }

    @Override
    public void onChecklistConfigurationListReturned(List<Levels> list, int i, int i1) {
    }

    @Override
    public void onGetChecklistSyncTableValueReturned(String str) {
    }
}
