/*
 * Handles the reply to saving an unscheduled inspection. When the reply says the inspection is
 * unscheduled, it is assigned to the active user, updated through the web-service helper, and
 * opened in the execution screen with the levels and list position captured when this listener was
 * created. A false reply leaves everything as it was, and no screen opens.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import com.drameno.proinspector.MainActivity;

import java.util.List;

class InspectionListDetailsFragment$19 implements InspectionWebServices.SaveUnScheduleInspectionCommunicator {
    public final InspectionListDetailsFragment this$0;
    public final Inspection val$inspection;
    public final List val$levels;
    public final int val$position;

    public InspectionListDetailsFragment$19(InspectionListDetailsFragment inspectionListDetailsFragment, Inspection inspection, List levels, int position) {
        this.this$0 = inspectionListDetailsFragment;
        this.val$inspection = inspection;
        this.val$levels = levels;
        this.val$position = position;
    }

    @Override
    public void onSaveInspectionSuccess(boolean isUnScheduled) {
        if (isUnScheduled) {
            // The technician is set before the update, so the stored copy already names the active
            // user when the execution screen opens.
            this.val$inspection.setTechnicianId(MainActivity.ACTIVE_USER_ID);
            InspectionListDetailsFragment.accessInspectionWebServices(this.this$0).UpdateInspectionDetails(this.val$inspection);
            this.this$0.openExecutionScreen(this.val$inspection, this.val$levels, this.val$position);
        }
    }
}
