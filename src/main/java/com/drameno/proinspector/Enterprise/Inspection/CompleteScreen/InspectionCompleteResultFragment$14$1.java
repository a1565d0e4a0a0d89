/*
 * Both signature callbacks commit through static helpers of InspectionCompleteResultFragment on
 * the fragment this$1.this$0, passing the outer's captured string before this one's
 * val$creationDate. They differ only in the signature id, and onDelete does nothing.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import com.drameno.proinspector.SignatureDialog;

/**
 * Signature dialog callback that commits the result with code "CL".
 */
class InspectionCompleteResultFragment$14$1 implements SignatureDialog.SignatureCommunicator {
    public final InspectionCompleteResultFragment$14 this$1;
    /**
     * Set once at construction and sent as the fifth commit argument.
     */
    public final String val$creationDate;

    public InspectionCompleteResultFragment$14$1(InspectionCompleteResultFragment$14 outer, String str) {
        this.this$1 = outer;
        this.val$creationDate = str;
    }

    /**
     * Commits with signature id 0; both parameters are ignored.
     */
    @Override
    public void completeInspection(boolean isCompleted, String base64Signature) {
        // The inspection id and the final result are read from the fragment when the callback
        // runs, not when this object was built.
        long inspectionId = InspectionCompleteResultFragment.getCommitInspectionId(this$1.this$0);
        InspectionCompleteResultFragment.invokeCommitInspectionResultNew(this$1.this$0, inspectionId, InspectionCompleteResultFragment.getFinalInspectionResult(this$1.this$0), this$1.val$creationDate, this.val$creationDate, "CL", 0);
    }

    /**
     * signatureID must be a decimal long, or parseLong throws before committing.
     */
    @Override
    public void saveSignature(String signatureID) {
        long inspectionId = InspectionCompleteResultFragment.getCommitInspectionId(this$1.this$0);
        // Example: signatureID "42" commits with signature id 42.
        InspectionCompleteResultFragment.invokeCommitInspectionResultNew(this$1.this$0, inspectionId, InspectionCompleteResultFragment.getFinalInspectionResult(this$1.this$0), this$1.val$creationDate, this.val$creationDate, "CL", Long.parseLong(signatureID));
    }

    @Override
    public void onDelete() {
    }
}
