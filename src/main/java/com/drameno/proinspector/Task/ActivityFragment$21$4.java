/*
 * Opens ReInspectionActivity with fetched schedule details on the path of ActivityFragment$21 that
 * skips the confirmation dialog. That path runs when viewScheduleMessage is null or empty and
 * viewDetails is true. The intent it builds matches the one in ActivityFragment$21$2$1, but it
 * reads inspection and reInspection one level closer. A null result does nothing, and the other
 * callbacks are empty.
 */
package com.drameno.proinspector.Task;

import android.content.Intent;

import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.ReInspection.ReInspection;
import com.drameno.proinspector.Enterprise.Inspection.ReInspection.ReInspectionActivity;

class ActivityFragment$21$4 implements InspectionWebServices.ReInspectionCommunicator {
    public final ActivityFragment$21 this$1;

    public ActivityFragment$21$4(ActivityFragment$21 outer) {
        this.this$1 = outer;
    }

    public void onCloneInspectionDetailsForSchedule(String msg) {
    }

    public void onGetScheduleDetailsForReInspection(ReInspection anInspection) {
        if (anInspection != null) {
            // A returned product id of zero or less is replaced; for example, 0 from the service
            // with an inspection product of 15 sends 15.
            if (anInspection.getProductId() <= 0) {
                anInspection.setProductId(this.this$1.inspection.getProductID());
            }
            Intent reInspectionIntent = new Intent(this.this$1.this$0.getActivity(), ReInspectionActivity.class);
            reInspectionIntent.putExtra("ReInspectionDetails", anInspection);
            reInspectionIntent.putExtra("ReInspection", this.this$1.reInspection);
            reInspectionIntent.putExtra("CopyInspectionData", this.this$1.inspection.isCopyInspectionData());
            reInspectionIntent.putExtra("ScheduleId", this.this$1.inspection.getInspectionID());
            reInspectionIntent.putExtra("RequestCode", 600);
            this.this$1.this$0.startActivityForResult(reInspectionIntent, 600);
        }
    }

    public void onValidNewScheduleCreation(boolean showConfirmation, String message, String viewDetails) {
    }
}
