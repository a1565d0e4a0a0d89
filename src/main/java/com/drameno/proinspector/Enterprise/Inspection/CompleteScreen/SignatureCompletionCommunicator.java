/*
 * Commits the inspection when the signature dialog reports back, using the same steps as
 * CompleteSignatureCommunicator: the fragment's result code, the handler's creation date, the
 * stored comments and the code "CL". The attachment id is 0 when completing without a saved
 * signature, and the saved attachment's id otherwise. onDelete does nothing.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import com.drameno.proinspector.SignatureDialog;

class SignatureCompletionCommunicator implements SignatureDialog.SignatureCommunicator {

    private final SignatureActionHandler handler;
    private final String comments;
    SignatureCompletionCommunicator(SignatureActionHandler handler, String comments)
    {
        this.handler = handler;
        this.comments = comments;
    }

    @Override
    public void completeInspection(boolean isSaveInspection, String signatureImagePath) {
        // The id is the online id for online inspections, otherwise the current inspection's id,
        // and the online id again when no inspection is loaded.
        long executionID = InspectionCompleteResultFragment.isOnlineInspection(handler.fragment) ? InspectionCompleteResultFragment.getOnlineInspectionId(handler.fragment) : InspectionCompleteResultFragment.getCurrentInspection(handler.fragment) != null ? InspectionCompleteResultFragment.getCurrentInspection(handler.fragment).getInspectionID() : InspectionCompleteResultFragment.getOnlineInspectionId(handler.fragment);
        InspectionCompleteResultFragment.commitInspection(handler.fragment, executionID, InspectionCompleteResultFragment.getResultCode(handler.fragment), handler.creationDate,comments,"CL",0);
    }

    @Override
    public void saveSignature(String InsAttachmentId) {
        // Long.parseLong throws NumberFormatException unless InsAttachmentId is decimal long text,
        // and the current inspection must not be null.
        InspectionCompleteResultFragment.commitInspection(handler.fragment, InspectionCompleteResultFragment.getCurrentInspection(handler.fragment).getInspectionID(), InspectionCompleteResultFragment.getResultCode(handler.fragment), handler.creationDate, comments,"CL", Long.parseLong(InsAttachmentId));
    }

    @Override
    public void onDelete() {

    }
}
