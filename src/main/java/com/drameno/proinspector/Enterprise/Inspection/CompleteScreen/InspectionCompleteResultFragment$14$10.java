package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import com.drameno.proinspector.SignatureDialog;

/**
 * Signature callback of the offline path: closes the workflow activity with code "CL" as
 * ResultSignatureHandler14_9 does, with the comment captured at click time.
 */
class InspectionCompleteResultFragment$14$10 implements SignatureDialog.SignatureCommunicator {
    public final InspectionCompleteResultFragment$14 this$1;
    public final String val$creationDate;

    public InspectionCompleteResultFragment$14$10(InspectionCompleteResultFragment$14 outer, String str) {
        this.this$1 = outer;
        this.val$creationDate = str;
    }

    @Override
    public void saveSignature(String signature) {
        if (this$1.submitIfNoExecutionRow(InspectionCompleteResultFragment.getSqlAdapter(this$1.this$0).getWorkFlowActivitiesExecutionWithActivityId(InspectionCompleteResultFragment.getActivityId(this$1.this$0)))) return;
        new ResultSignatureHandler14_9(this$1.this$0, this$1.val$creationDate, this.val$creationDate).saveSignature(signature);
    }

    @Override
    public void completeInspection(boolean isCompleted, String signature) {
    }

    @Override
    public void onDelete() {
    }
}
