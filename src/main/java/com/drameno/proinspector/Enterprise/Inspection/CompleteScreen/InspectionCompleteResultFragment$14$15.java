/*
 * Signature dialog callback that finishes an inspection locally and closes the screen. It writes
 * the signed "CL" result into the workflow execution row found by the fragment's activity id and
 * marks the sub-inspections submitted. It then builds a result intent from the stored inspection
 * details, returns it with code 1 and shows a success toast. Only saveSignature does work;
 * completeInspection and onDelete are empty.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.content.Intent;
import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.R;
import com.drameno.proinspector.SignatureDialog;
import com.drameno.proinspector.utils.InspectionHelper;

class InspectionCompleteResultFragment$14$15 implements SignatureDialog.SignatureCommunicator {
    public final InspectionCompleteResultFragment$14 this$1;

    public InspectionCompleteResultFragment$14$15(InspectionCompleteResultFragment$14 outer) {
        this.this$1 = outer;
    }

    @Override
    public void saveSignature(String signatureDataBase64) {
        WorkflowExecutionDetails details = InspectionCompleteResultFragment.getSqlAdapter(this$1.this$0).getWorkFlowActivitiesExecutionWithActivityId(InspectionCompleteResultFragment.getActivityId(this$1.this$0));
        // The outer object's submitIfNoExecutionRow looks at the fetched row first, and when it
        // returns true this method stops before touching the row.
        if (this$1.submitIfNoExecutionRow(details)) return;
        details.setCreationDate(this$1.val$creationDate);
        details.setSignatureData(signatureDataBase64);
        details.setComments(InspectionCompleteResultFragment.getFinalComments(this$1.this$0));
        details.setAcceptRejectCode("CL");
        // Both local writes, the sub-inspection submit flags and then the execution row, happen
        // before the result intent is built from the stored inspection details.
        InspectionCompleteResultFragment.getSqlAdapter(this$1.this$0).updateSubInspectionSubmitAll(InspectionCompleteResultFragment.getInspectionData(this$1.this$0));
        InspectionCompleteResultFragment.getSqlAdapter(this$1.this$0).updateWorkFlowActivitiesExecution(details);
        Intent returnIntent = InspectionHelper.saveOfflineCompletion(InspectionCompleteResultFragment.getSqlAdapter(this$1.this$0).getInspectionDetailsByOnlineInspectionId(InspectionCompleteResultFragment.getInspectionId(this$1.this$0), 0), InspectionCompleteResultFragment.getSqlAdapter(this$1.this$0));
        InspectionCompleteResultFragment.getStringConstants(this$1.this$0);
        // The caller gets result code 1 with the tab display positions attached, and setResult
        // comes before finish so that result is delivered.
        returnIntent.putExtra("TabDisplayPositions", InspectionCompleteResultFragment.getTabDisId(this$1.this$0));
        this$1.this$0.getActivity().setResult(1, returnIntent);
        String msgInspectionCompleteResource = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(this$1.this$0), "msg_InspectionCommitSuccess");
        // An empty translation falls back to the bundled msg_InspectionCommitSuccess string
        // resource.
        if (msgInspectionCompleteResource.isEmpty()) {
            msgInspectionCompleteResource = this$1.this$0.getResources().getString(R.string.msg_InspectionCommitSuccess);
        }
        ToastHelper.showFragmentToast(this$1.this$0, msgInspectionCompleteResource, Toast.LENGTH_LONG);
        // The transition override runs after finish, so alpha_in and slide_out_right become the
        // enter and exit animations for leaving this activity.
        this$1.this$0.getActivity().finish();
        this$1.this$0.getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
    }

    @Override
    public void completeInspection(boolean isCompleted, String base64Signature) {
    }

    @Override
    public void onDelete() {
    }
}
