/*
 * Handles the offline-inspection prompt for an enterprise switch: positive opens the offline
 * inspection with the SwitchEnterprise action, negative discards the inspection details and
 * switches, and neutral does nothing.
 */
package com.drameno.proinspector;

import com.drameno.proinspector.Enterprise.OfflineInspection.OfflineInspectionAlertDialogUtil;

class MainActivity$69
implements OfflineInspectionAlertDialogUtil.AlertDialogCallback {
    public final MainActivity this$0;

    public MainActivity$69(MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    @Override
    public void onNegative() {
        // The switch happens only when deleting all inspection details reports success and the
        // pending enterprise is non-null and non-empty; because of the && order, the delete always
        // runs first, even when no enterprise is pending.
        if (MainActivity.getInspectionSqlAdapter(this.this$0).deleteAllInspectionDetails() && MainActivity.getPendingEnterprise(this.this$0) != null && !MainActivity.getPendingEnterprise(this.this$0).isEmpty()) {
            MainActivity.switchEnterprise(this.this$0, MainActivity.getPendingEnterprise(this.this$0), true);
        }
    }

    @Override
    public void onNeutral() {
    }

    @Override
    public void onPositive() {
        MainActivity.showOfflineInspection(this.this$0, "SwitchEnterprise");
    }
}
