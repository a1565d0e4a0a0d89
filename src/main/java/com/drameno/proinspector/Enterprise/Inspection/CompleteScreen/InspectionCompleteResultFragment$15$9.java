/*
 * Serves as a signature-dialog callback that commits the inspection result through the fragment
 * instead of writing records itself. completeInspection picks an inspection ID and passes it to
 * commitInspectionResultNew, together with the fragment's final result, the enclosing
 * val$creationDate, val$a and the code "RE".
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import com.drameno.proinspector.SignatureDialog;

class InspectionCompleteResultFragment$15$9 implements SignatureDialog.SignatureCommunicator {
    public final InspectionCompleteResultFragment$15 this$1;
    public final String val$a;

    public InspectionCompleteResultFragment$15$9(InspectionCompleteResultFragment$15 this$1, String str) {
        this.this$1 = this$1;
        this.val$a = str;
    }

    @Override
    public void completeInspection(boolean action, String remarks) {
        long inspectionID;
        // Clone mode always uses the fragment's inspection ID; otherwise the completion info's ID
        // wins when that object exists, and the fragment's ID is the fallback when it is null.
        if (InspectionCompleteResultFragment.isAllowClone(this.this$1.this$0)) {
            inspectionID = InspectionCompleteResultFragment.getInspectionId(this.this$1.this$0);
        } else if (InspectionCompleteResultFragment.getObjInspectionCompleteInfo(this.this$1.this$0) != null) {
            inspectionID = InspectionCompleteResultFragment.getObjInspectionCompleteInfo(this.this$1.this$0).getInspectionID();
        } else {
            inspectionID = InspectionCompleteResultFragment.getInspectionId(this.this$1.this$0);
        }
        // The code "RE" and the trailing 0L are passed as fixed values, and only the inspection ID
        // varies with the branch above.
        InspectionCompleteResultFragment.commitInspectionResultNew(this.this$1.this$0, inspectionID, InspectionCompleteResultFragment.getFinalInspectionResult(this.this$1.this$0), this.this$1.val$creationDate, this.val$a, "RE", 0L);
    }

    @Override
    public void saveSignature(String signature) {
        // This path chooses the ID and commits the same way completeInspection does.
        completeInspection(true, null);
    }

    @Override
    public void onDelete() {
    }
}
