/*
 * Signature dialog callback whose two commit paths take the inspection id from different sources.
 * completeInspection reads it from the fragment's complete info, and saveSignature from
 * getCommitInspectionId.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import com.drameno.proinspector.SignatureDialog;

/**
 * Signature dialog callback that commits with code "CL"; completeInspection requires the
 * fragment's complete info to be non-null.
 */
class InspectionCompleteResultFragment$14$7 implements SignatureDialog.SignatureCommunicator {
    public final InspectionCompleteResultFragment$14 this$1;
    public final String val$creationDate;

    public InspectionCompleteResultFragment$14$7(InspectionCompleteResultFragment$14 outer, String str) {
        this.this$1 = outer;
        this.val$creationDate = str;
    }

    @Override
    public void completeInspection(boolean isCompleted, String base64Signature) {
        // Passes 0 as the signature id because no stored signature was picked; the isCompleted
        // flag and base64 data go unused.
        InspectionCompleteResultFragment.invokeCommitInspectionResultNew(this$1.this$0, InspectionCompleteResultFragment.getObjInspectionCompleteInfo(this$1.this$0).getInspectionID(), InspectionCompleteResultFragment.getFinalInspectionResult(this$1.this$0), this$1.val$creationDate, this.val$creationDate, "CL", 0);
    }

    @Override
    public void saveSignature(String signatureID) {
        // A signature id such as "15" becomes 15L via Long.parseLong, and a non-numeric or null
        // value throws NumberFormatException before the commit.
        InspectionCompleteResultFragment.invokeCommitInspectionResultNew(this$1.this$0, InspectionCompleteResultFragment.getCommitInspectionId(this$1.this$0), InspectionCompleteResultFragment.getFinalInspectionResult(this$1.this$0), this$1.val$creationDate, this.val$creationDate, "CL", Long.parseLong(signatureID));
    }

    @Override
    public void onDelete() {
    }
}
