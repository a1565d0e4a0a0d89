/*
 * InspectionComplete reads the inspection id and the final result from the fragment this$1.this$0
 * when it is called and commits through the fragment's static helper. It passes the outer's
 * captured string before this one's val$creationDate.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import com.drameno.proinspector.Enterprise.Inspection.InspectionCompleteInfo;

/**
 * Bottom-sheet list callback that commits the result with code "CL" and signature id 0.
 */
class InspectionCompleteResultFragment$14$12 implements SignatureListBottomFragment.ListBottomFragmentCommunicator {
    public final InspectionCompleteResultFragment$14 this$1;
    /**
     * Set once at construction; the commit takes it as the fifth argument, after the outer's
     * value.
     */
    public final String val$creationDate;

    public InspectionCompleteResultFragment$14$12(InspectionCompleteResultFragment$14 outer, String str) {
        this.this$1 = outer;
        this.val$creationDate = str;
    }

    @Override
    public void InspectionComplete() {
        long inspectionId = InspectionCompleteResultFragment.getCommitInspectionId(this$1.this$0);
        InspectionCompleteResultFragment.invokeCommitInspectionResultNew(this$1.this$0, inspectionId, InspectionCompleteResultFragment.getFinalInspectionResult(this$1.this$0), this$1.val$creationDate, this.val$creationDate, "CL", 0);
    }

    /**
     * Validity date changes are ignored by this callback.
     */
    @Override
    public void ValidityDate(InspectionCompleteInfo newInspectionCompleteInfo) {
    }
}
