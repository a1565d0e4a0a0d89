/*
 * Serves as a signature-dialog callback that, once a signature arrives, records it on the current
 * workflow activity execution, saves the inspection and closes the hosting activity with a result.
 * saveSignature loads the execution record by the fragment's activity ID and fills in the
 * enclosing listener's val$creationDate, the signature, val$a as comments and the code "RE". It
 * writes the sub-inspection data and the execution back through the fragment's SQL adapter, then
 * builds a result Intent, shows a success toast and finishes. completeInspection and onDelete do
 * nothing.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.content.Intent;
import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.R;
import com.drameno.proinspector.SignatureDialog;
import com.drameno.proinspector.utils.InspectionHelper;

class InspectionCompleteResultFragment$15$7 implements SignatureDialog.SignatureCommunicator {
    public final InspectionCompleteResultFragment$15 this$1;
    /**
     * Text stored as the execution's comments when the signature is saved.
     */
    public final String val$a;

    public InspectionCompleteResultFragment$15$7(InspectionCompleteResultFragment$15 this$1, String str) {
        this.this$1 = this$1;
        this.val$a = str;
    }

    @Override
    public void saveSignature(String signature) {
        // A matching execution record must exist for the fragment's activity ID, because the
        // returned object is used directly on the following lines.
        WorkflowExecutionDetails workFlowActivitiesExecution = InspectionCompleteResultFragment.getSqlAdapter(this.this$1.this$0).getWorkFlowActivitiesExecutionWithActivityId(InspectionCompleteResultFragment.getActivityId(this.this$1.this$0));
        workFlowActivitiesExecution.setCreationDate(this.this$1.val$creationDate);
        workFlowActivitiesExecution.setSignatureData(signature);
        workFlowActivitiesExecution.setComments(this.val$a);
        workFlowActivitiesExecution.setAcceptRejectCode("RE");
        // Sub-inspection data is written before the updated execution record, and both writes go
        // through the same adapter.
        InspectionCompleteResultFragment.getSqlAdapter(this.this$1.this$0).updateSubInspectionSubmitAll(InspectionCompleteResultFragment.getInspectionData(this.this$1.this$0));
        InspectionCompleteResultFragment.getSqlAdapter(this.this$1.this$0).updateWorkFlowActivitiesExecution(workFlowActivitiesExecution);
        // The inspection is looked up by online inspection ID with 0L as the second argument, and
        // saveOfflineCompletion turns it into the Intent handed back to the caller.
        Intent intent = InspectionHelper.saveOfflineCompletion(InspectionCompleteResultFragment.getSqlAdapter(this.this$1.this$0).getInspectionDetailsByOnlineInspectionId(InspectionCompleteResultFragment.getInspectionId(this.this$1.this$0), 0L), InspectionCompleteResultFragment.getSqlAdapter(this.this$1.this$0));
        intent.putExtra("TabDisplayPositions", InspectionCompleteResultFragment.getTabDisId(this.this$1.this$0));
        // Result code 1 and this Intent are what the launching activity receives once finish runs
        // below.
        this.this$1.this$0.getActivity().setResult(1, intent);
        String inspectionCommitSuccess = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(this.this$1.this$0), "msg_InspectionCommitSuccess");
        // An empty translation falls back to the bundled string resource with the same name.
        if (inspectionCommitSuccess.isEmpty()) {
            inspectionCommitSuccess = this.this$1.this$0.getResources().getString(R.string.msg_InspectionCommitSuccess);
        }
        CompleteScreenHelper.showFragmentToast(this.this$1.this$0, inspectionCommitSuccess, Toast.LENGTH_LONG);
        // The toast is shown before finishing, and the transition override that follows finish
        // sets the exit animation.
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
