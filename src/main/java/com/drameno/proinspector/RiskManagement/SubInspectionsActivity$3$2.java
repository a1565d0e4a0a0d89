/*
 * Handles the confirming button of the hold dialog for val$inspection. With a network connection
 * it sends a hold/clone update for the item's schedule id, with 0 and an empty string, and
 * continues in SubInspectionsActivity$3$2$1 when the reply comes back. Offline, it marks the item
 * as held in the local database with false, reloads the local list and runs checkBOMMasterFor at
 * once with true and false.
 */
package com.drameno.proinspector.RiskManagement;

import android.content.DialogInterface;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.MainActivity;

import java.util.ArrayList;

class SubInspectionsActivity$3$2 implements DialogInterface.OnClickListener {
    public final SubInspectionsActivity$3 this$0;
    public final SubInspection val$inspection;

    public SubInspectionsActivity$3$2(final SubInspectionsActivity$3 this$0, final SubInspection val$inspection) {
        this.this$0 = this$0;
        this.val$inspection = val$inspection;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        boolean isConnected = BaseFunction.checkNetworkConnection(SubInspectionsActivity.getContext(this.this$0.activity));

        if (isConnected) {
            SubInspectionsActivity.getInspectionWebServices(this.this$0.activity).UpdateHoldCloneInspection(MainActivity.ACTIVE_USER_ID, String.valueOf(val$inspection.getScheduleId()), 0, "", new SubInspectionsActivity$3$2$1(this));
            dialog.dismiss();
        } else {
            //Offline
            ArrayList<SubInspection> subInspectionToHold = new ArrayList<>();
            // updateHoldSubInspectionStatus takes a list, so the single item is wrapped in a
            // one-element list.
            subInspectionToHold.add(0, val$inspection);
            SubInspectionsActivity.getInspectionSQLAdapter().updateHoldSubInspectionStatus(subInspectionToHold, false);
            SubInspectionsActivity.loadLocalData(this.this$0.activity, false);
            SubInspectionsActivity.checkBOMMasterFor(this.this$0.activity, val$inspection, true, false);
        }

    }
}
