/*
 * Acts as a signature-dialog callback that stores the supplied signature on the workflow execution
 * for the fragment's activity ID and then completes the inspection offline. saveSignature sets the
 * creation date from the enclosing listener's val$creationDate, the signature, val$a as comments
 * and the code "RE". It saves the sub-inspections and the execution record, builds the completion
 * Intent with the tab display positions, returns it as result 1, shows a success toast and
 * finishes the activity. completeInspection and onDelete are empty.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.content.Intent;
import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.R;
import com.drameno.proinspector.SignatureDialog;
import com.drameno.proinspector.utils.InspectionHelper;

class InspectionCompleteResultFragment$15$8 implements SignatureDialog.SignatureCommunicator {
    public final InspectionCompleteResultFragment$15 this$1;
    /**
     * Comment text written onto the execution record.
     */
    public final String val$a;

    public InspectionCompleteResultFragment$15$8(InspectionCompleteResultFragment$15 this$1, String str) {
        this.this$1 = this$1;
        this.val$a = str;
    }

    @Override
    public void saveSignature(String signature) {
        // The record fetched here must not be null, since its setters are called without a check.
        WorkflowExecutionDetails workFlowActivitiesExecution = InspectionCompleteResultFragment.getSqlAdapter(this.this$1.this$0).getWorkFlowActivitiesExecutionWithActivityId(InspectionCompleteResultFragment.getActivityId(this.this$1.this$0));
        workFlowActivitiesExecution.setCreationDate(this.this$1.val$creationDate);
        workFlowActivitiesExecution.setSignatureData(signature);
        workFlowActivitiesExecution.setComments(this.val$a);
        workFlowActivitiesExecution.setAcceptRejectCode("RE");
        // Both updates share the fragment's adapter; sub-inspections are persisted first, then the
        // execution with its signature.
        InspectionCompleteResultFragment.getSqlAdapter(this.this$1.this$0).updateSubInspectionSubmitAll(InspectionCompleteResultFragment.getInspectionData(this.this$1.this$0));
        InspectionCompleteResultFragment.getSqlAdapter(this.this$1.this$0).updateWorkFlowActivitiesExecution(workFlowActivitiesExecution);
        // The completion Intent is built from the inspection found by online ID with 0L, then the
        // tab display positions from the fragment are added to it.
        Intent intent = InspectionHelper.saveOfflineCompletion(InspectionCompleteResultFragment.getSqlAdapter(this.this$1.this$0).getInspectionDetailsByOnlineInspectionId(InspectionCompleteResultFragment.getInspectionId(this.this$1.this$0), 0L), InspectionCompleteResultFragment.getSqlAdapter(this.this$1.this$0));
        intent.putExtra("TabDisplayPositions", InspectionCompleteResultFragment.getTabDisId(this.this$1.this$0));
        // The host activity gets result code 1 with this Intent, which it returns to its caller
        // after finish.
        this.this$1.this$0.getActivity().setResult(1, intent);
        String inspectionCommitSuccess = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(this.this$1.this$0), "msg_InspectionCommitSuccess");
        // A blank translated message is replaced by the string resource
        // msg_InspectionCommitSuccess.
        if (inspectionCommitSuccess.isEmpty()) {
            inspectionCommitSuccess = this.this$1.this$0.getResources().getString(R.string.msg_InspectionCommitSuccess);
        }
        CompleteScreenHelper.showFragmentToast(this.this$1.this$0, inspectionCommitSuccess, Toast.LENGTH_LONG);
        // The activity finishes only after the toast is queued, and overridePendingTransition then
        // applies the alpha-in and slide-out-right animations.
        this.this$1.this$0.getActivity().finish();
        this.this$1.this$0.getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
    }

    @Override
    public void completeInspection(boolean action, String remarks) {
    }

    @Override
    public void onDelete() {
    }
}
