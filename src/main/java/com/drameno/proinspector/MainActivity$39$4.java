/*
 * Callback for a re-inspection detail request made directly from MainActivity$39, without a dialog
 * click in between. When details arrive, it fills in a missing product id and starts
 * ReInspectionActivity for result code 600. A null result does nothing, and the other two
 * callbacks are empty.
 */
package com.drameno.proinspector;

import android.content.Intent;

import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.ReInspection.ReInspection;
import com.drameno.proinspector.Enterprise.Inspection.ReInspection.ReInspectionActivity;

class MainActivity$39$4 implements InspectionWebServices.ReInspectionCommunicator {
    public final MainActivity$39 this$1;

    public MainActivity$39$4(MainActivity$39 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onGetScheduleDetailsForReInspection(ReInspection reInspection) {
        if (reInspection != null) {
            // A product id of zero or below is treated as missing. For example, a returned -1 with
            // a task product id of 5 sends 5.
            if (reInspection.getProductId() <= 0) {
                reInspection.setProductId(this.this$1.task.getProductId());
            }
            Intent intent = new Intent(this.this$1.this$0.getApplicationContext(), ReInspectionActivity.class);
            intent.putExtra("ReInspectionDetails", reInspection);
            // The "ReInspection" extra is the outer listener's own reInspection field, not the
            // returned details.
            intent.putExtra("ReInspection", this.this$1.reInspection);
            intent.putExtra("CopyInspectionData", this.this$1.task.isCopyInspectionData());
            intent.putExtra("ScheduleId", this.this$1.task.getScheduleId());
            intent.putExtra("RequestCode", 600);
            // Code 600 is also put in the extras, so MainActivity receives the result under that
            // same code.
            this.this$1.this$0.startActivityForResult(intent, 600);
        }
    }

    @Override
    public void onValidNewScheduleCreation(boolean z, String str, String str2) {
    }

    @Override
    public void onCloneInspectionDetailsForSchedule(String str) {
    }
}
