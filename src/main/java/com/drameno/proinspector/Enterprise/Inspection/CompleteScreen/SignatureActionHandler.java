package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

/**
 * What the signature communicators of the completion screen share: the fragment they complete and
 * the creation date of the completion.
 */
class SignatureActionHandler {
    final InspectionCompleteResultFragment fragment;
    final String creationDate;

    SignatureActionHandler(InspectionCompleteResultFragment fragment, String creationDate) {
        this.fragment = fragment;
        this.creationDate = creationDate;
    }
}
