/*
 * Handles the sub-agenda mentor status reply requested by SubInspectionsActivity$6 when a network
 * connection exists. On success it asks the execution web services to complete the parent
 * inspection, passing a SubInspectionsActivity$6$1$1 that opens the completion screen. On failure
 * it only dismisses the progress dialog.
 */
package com.drameno.proinspector.RiskManagement;

import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.MainActivity;

import java.util.List;

class SubInspectionsActivity$6$1 implements InspectionWebServices.SubInspectionCommunicator {
    public final SubInspectionsActivity$6 this$0;

    public SubInspectionsActivity$6$1(SubInspectionsActivity$6 clickListener) {
        this.this$0 = clickListener;
    }

    @Override
    public void onSubInspectionSave(String Message) {
    }

    @Override
    public void onSubInspectionRetrieved(List<SubInspection> objArrData, int count, boolean success, String Message) {
        if (success) {
            // The same progress dialog is passed along and left showing, so
            // SubInspectionsActivity$6$1$1 is the one that dismisses it once the execution details
            // return.
            SubInspectionsActivity.getExecutionWebServices(this.this$0.activity).InspectionCompletedNew(MainActivity.ACTIVE_USER_ID, SubInspectionsActivity.getParentInspectionId(this.this$0.activity), "", SubInspectionsActivity.getProgressDialog(this.this$0.activity), false, false, SubInspectionsActivity.getBpmExecutionId(this.this$0.activity), false, SubInspectionsActivity.isReviewAll(this.this$0.activity), 0L, new SubInspectionsActivity$6$1$1(this));
        } else if (SubInspectionsActivity.getProgressDialog(this.this$0.activity).isShowing()) {
            SubInspectionsActivity.getProgressDialog(this.this$0.activity).dismiss();
        }
    }
}
