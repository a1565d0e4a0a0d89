/*
 * Commits the inspection when the signature list bottom sheet reports completion. It sends the
 * fragment's result code, the handler's creation date, the stored comments, the code "CL" and
 * attachment id 0. The ValidityDate callback is left empty.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import com.drameno.proinspector.Enterprise.Inspection.InspectionCompleteInfo;

class SignatureListCompletionCommunicator implements SignatureListBottomFragment.ListBottomFragmentCommunicator {

    private final SignatureActionHandler handler;
    private final String comments;
    SignatureListCompletionCommunicator(SignatureActionHandler handler, String comments)
    {
        this.handler = handler;
        this.comments = comments;
    }

    @Override
    public void InspectionComplete() {
        // Picks the id the same way as the signature dialog communicators: the online id for
        // online inspections, else the current inspection's id, else the online id when no
        // inspection is loaded.
        long executionID = InspectionCompleteResultFragment.isOnlineInspection(handler.fragment) ? InspectionCompleteResultFragment.getOnlineInspectionId(handler.fragment) : InspectionCompleteResultFragment.getCurrentInspection(handler.fragment) != null? InspectionCompleteResultFragment.getCurrentInspection(handler.fragment).getInspectionID() : InspectionCompleteResultFragment.getOnlineInspectionId(handler.fragment);
        InspectionCompleteResultFragment.commitInspection(handler.fragment, executionID, InspectionCompleteResultFragment.getResultCode(handler.fragment), handler.creationDate, comments,"CL", 0);
    }

    @Override
    public void ValidityDate(InspectionCompleteInfo inspectionCompleteInfo) {

    }
}
