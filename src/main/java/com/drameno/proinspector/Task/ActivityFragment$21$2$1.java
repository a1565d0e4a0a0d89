/*
 * Receives the schedule details fetched after the user confirms the re-inspection dialog and opens
 * ReInspectionActivity with them. A null result does nothing. The product id falls back to the
 * inspection's own when the returned one is zero or negative. The re-inspection flag, copy-data
 * flag and schedule id come from the ActivityFragment$21 that started the flow. The other two
 * callbacks are empty.
 */
package com.drameno.proinspector.Task;

import android.content.Intent;

import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.ReInspection.ReInspection;
import com.drameno.proinspector.Enterprise.Inspection.ReInspection.ReInspectionActivity;

class ActivityFragment$21$2$1 implements InspectionWebServices.ReInspectionCommunicator {
    public final ActivityFragment$21$2 this$2;

    public ActivityFragment$21$2$1(ActivityFragment$21$2 outer) {
        this.this$2 = outer;
    }

    public void onValidNewScheduleCreation(boolean showConfirmation, String message, String viewDetails) {
    }

    public void onGetScheduleDetailsForReInspection(ReInspection anInspection) {
        if (anInspection != null) {
            if (anInspection.getProductId() <= 0) {
                anInspection.setProductId(this.this$2.this$1.inspection.getProductID());
            }
            Intent reInspectionIntent = new Intent(this.this$2.this$1.this$0.getActivity(), ReInspectionActivity.class);
            reInspectionIntent.putExtra("ReInspectionDetails", anInspection);
            reInspectionIntent.putExtra("ReInspection", this.this$2.this$1.reInspection);
            reInspectionIntent.putExtra("CopyInspectionData", this.this$2.this$1.inspection.isCopyInspectionData());
            reInspectionIntent.putExtra("ScheduleId", this.this$2.this$1.inspection.getInspectionID());
            // Request code 600 is placed in the extras and also passed to startActivityForResult,
            // so both the opened activity and the fragment's result handling see the same code.
            reInspectionIntent.putExtra("RequestCode", 600);
            this.this$2.this$1.this$0.startActivityForResult(reInspectionIntent, 600);
        }
    }

    public void onCloneInspectionDetailsForSchedule(String msg) {
    }
}
