/*
 * Handles the offline-inspection prompt before a user change, with val$switchLogin choosing what
 * follows a discard.
 */
package com.drameno.proinspector;

import com.drameno.proinspector.Enterprise.OfflineInspection.OfflineInspectionAlertDialogUtil;

class MainActivity$70
implements OfflineInspectionAlertDialogUtil.AlertDialogCallback {
    public final boolean val$switchLogin;
    public final MainActivity this$0;

    public MainActivity$70(MainActivity mainActivity, boolean switchLogin) {
        this.this$0 = mainActivity;
        this.val$switchLogin = switchLogin;
    }

    @Override
    public void onNegative() {
        // The code goes on only if deleting all inspection details succeeds: true calls
        // switchLogin, and false fetches the change-user list.
        if (MainActivity.getInspectionSqlAdapter(this.this$0).deleteAllInspectionDetails()) {
            if (this.val$switchLogin) {
                MainActivity.switchLogin(this.this$0);
            } else {
                MainActivity.fetchChangeUserList(this.this$0);
            }
        }
    }

    @Override
    public void onNeutral() {
    }

    @Override
    public void onPositive() {
        // The offline inspection opens with the ChangeUser action, and on success that flow
        // fetches the change-user list, whatever val$switchLogin holds.
        MainActivity.showOfflineInspection(this.this$0, "ChangeUser");
    }
}
