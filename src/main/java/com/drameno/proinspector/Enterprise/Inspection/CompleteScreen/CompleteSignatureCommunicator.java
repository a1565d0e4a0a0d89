/*
 * Handles the signature dialog's callbacks at completion by committing the inspection with the
 * fragment's result code, the handler's creation date, the stored comments and the code "CL".
 * completeInspection commits with attachment id 0. saveSignature passes the id of the saved
 * signature attachment instead.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import com.drameno.proinspector.SignatureDialog;

class CompleteSignatureCommunicator implements SignatureDialog.SignatureCommunicator {

    private final SignatureActionHandler handler;
    private final String comments;
    CompleteSignatureCommunicator(SignatureActionHandler handler, String comments)
    {
        this.handler = handler;
        this.comments = comments;
    }

    @Override
    public void completeInspection(boolean isSaveInspection, String signatureImagePath) {
        // Online inspections use the online id. Offline ones use the current inspection's id, or
        // fall back to the online id when no inspection is loaded.
        long executionID = InspectionCompleteResultFragment.isOnlineInspection(handler.fragment) ? InspectionCompleteResultFragment.getOnlineInspectionId(handler.fragment) : InspectionCompleteResultFragment.getCurrentInspection(handler.fragment) != null ? InspectionCompleteResultFragment.getCurrentInspection(handler.fragment).getInspectionID() : InspectionCompleteResultFragment.getOnlineInspectionId(handler.fragment);
        InspectionCompleteResultFragment.commitInspection(handler.fragment, executionID, InspectionCompleteResultFragment.getResultCode(handler.fragment), handler.creationDate,comments,"CL",0);
    }

    @Override
    public void saveSignature(String InsAttachmentId) {
        // InsAttachmentId must be decimal long text, or Long.parseLong throws
        // NumberFormatException. A current inspection must be loaded, since there is no online-id
        // fallback here.
        InspectionCompleteResultFragment.commitInspection(handler.fragment, InspectionCompleteResultFragment.getCurrentInspection(handler.fragment).getInspectionID(), InspectionCompleteResultFragment.getResultCode(handler.fragment), handler.creationDate, comments,"CL", Long.parseLong(InsAttachmentId));
    }

    @Override
    public void onDelete() {

    }
}
