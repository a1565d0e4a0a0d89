/*
 * Commits an inspection result through the fragment from either callback. Both callbacks pass the
 * stored date, the entry text and the "RE" code to invokeCommitInspectionResultNew. They differ in
 * how the inspection ID is chosen and in the last argument: completeInspection passes 0L, and
 * saveSignature passes the path parsed as a long.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import com.drameno.proinspector.SignatureDialog;

class ResultSignatureHandler15_1 implements SignatureDialog.SignatureCommunicator {
    private final InspectionCompleteResultFragment fragment;
    private final String creationDate;
    private final String entryText;

    ResultSignatureHandler15_1(InspectionCompleteResultFragment fragment, String creationDate, String text) {
        this.fragment = fragment;
        this.creationDate = creationDate;
        entryText = text;
    }

    @Override
    public void completeInspection(boolean inspectionResult, String comments) {
        long inspectionId;
        // Picks the ID in this order. If cloning is allowed, the fragment's inspection ID is used.
        // Otherwise the complete-info ID is used when that object exists, and the fragment's ID is
        // the fallback.
        if (InspectionCompleteResultFragment.isAllowClone(fragment)) {
            inspectionId = InspectionCompleteResultFragment.getInspectionId(fragment);
        } else if (InspectionCompleteResultFragment.getObjInspectionCompleteInfo(fragment) != null) {
            inspectionId = InspectionCompleteResultFragment.getObjInspectionCompleteInfo(fragment).getInspectionID();
        } else {
            inspectionId = InspectionCompleteResultFragment.getInspectionId(fragment);
        }
        InspectionCompleteResultFragment.invokeCommitInspectionResultNew(fragment, inspectionId, InspectionCompleteResultFragment.getFinalInspectionResult(fragment), creationDate, entryText, "RE", 0L);
    }

    @Override
    public void saveSignature(String imagePath) {
        // Reads the ID from the complete-info object without a null check, so it must exist here.
        // imagePath must be a decimal long: "42" becomes 42L, and text that is not a decimal long
        // makes Long.parseLong throw NumberFormatException.
        InspectionCompleteResultFragment.invokeCommitInspectionResultNew(fragment, InspectionCompleteResultFragment.getObjInspectionCompleteInfo(fragment).getInspectionID(), InspectionCompleteResultFragment.getFinalInspectionResult(fragment), creationDate, entryText, "RE", Long.parseLong(imagePath));
    }

    @Override
    public void onDelete() {

    }
}
