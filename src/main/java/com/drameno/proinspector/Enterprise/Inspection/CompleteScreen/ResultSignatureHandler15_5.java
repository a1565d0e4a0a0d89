/*
 * Commits an inspection result through the fragment with the stored date, the entry text and the
 * "RE" code. Both completeInspection and saveSignature make the same call: each takes the
 * inspection ID from the complete-info object and passes 0L last. imagePath is ignored.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import com.drameno.proinspector.SignatureDialog;

class ResultSignatureHandler15_5 implements SignatureDialog.SignatureCommunicator {
    private final InspectionCompleteResultFragment fragment;
    private final String creationDate;
    private final String entryText;

    ResultSignatureHandler15_5(InspectionCompleteResultFragment fragment, String creationDate, String text) {
        this.fragment = fragment;
        this.creationDate = creationDate;
        entryText = text;
    }

    @Override
    public void completeInspection(boolean inspectionResult, String comments) {
        // The complete-info object must be non-null here; no fallback ID is used.
        InspectionCompleteResultFragment.invokeCommitInspectionResultNew(fragment, InspectionCompleteResultFragment.getObjInspectionCompleteInfo(fragment).getInspectionID(), InspectionCompleteResultFragment.getFinalInspectionResult(fragment), creationDate, entryText, "RE", 0L);
    }

    @Override
    public void saveSignature(String imagePath) {
        // Same call as completeInspection; the signature path plays no part.
        InspectionCompleteResultFragment.invokeCommitInspectionResultNew(fragment, InspectionCompleteResultFragment.getObjInspectionCompleteInfo(fragment).getInspectionID(), InspectionCompleteResultFragment.getFinalInspectionResult(fragment), creationDate, entryText, "RE", 0L);
    }

    @Override
    public void onDelete() {

    }
}
