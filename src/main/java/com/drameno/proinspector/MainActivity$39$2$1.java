/*
 * Callback for the re-inspection detail request sent from the MainActivity$39$2 dialog click. When
 * details arrive, it fills in a missing product id from the outer task and starts
 * ReInspectionActivity for result code 600. A null result does nothing, and the other two
 * callbacks are empty.
 */
package com.drameno.proinspector;

import android.content.Intent;

import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.ReInspection.ReInspection;
import com.drameno.proinspector.Enterprise.Inspection.ReInspection.ReInspectionActivity;

class MainActivity$39$2$1 implements InspectionWebServices.ReInspectionCommunicator {
    public final MainActivity$39$2 this$2;

    public MainActivity$39$2$1(MainActivity$39$2 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void onGetScheduleDetailsForReInspection(ReInspection reInspection) {
        if (reInspection != null) {
            // A product id of zero or below counts as missing and is replaced with the task's id.
            // For example, a returned 0 with a task product id of 17 sends 17.
            if (reInspection.getProductId() <= 0) {
                reInspection.setProductId(this.this$2.this$1.task.getProductId());
            }
            Intent intent = new Intent(this.this$2.this$1.this$0.getApplicationContext(), ReInspectionActivity.class);
            intent.putExtra("ReInspectionDetails", reInspection);
            // This extra is the outer listener's reInspection field, reached through
            // this$2.this$1, and is separate from the returned details object.
            intent.putExtra("ReInspection", this.this$2.this$1.reInspection);
            intent.putExtra("CopyInspectionData", this.this$2.this$1.task.isCopyInspectionData());
            intent.putExtra("ScheduleId", this.this$2.this$1.task.getScheduleId());
            intent.putExtra("RequestCode", 600);
            this.this$2.this$1.this$0.startActivityForResult(intent, 600);
        }
    }

    @Override
    public void onValidNewScheduleCreation(boolean z, String str, String str2) {
    }

    @Override
    public void onCloneInspectionDetailsForSchedule(String str) {
    }
}
