/*
 * Runs the pending action once the offline inspection succeeds: it dismisses the offline
 * inspection dialog, then fetches the change-user list or switches to the pending enterprise,
 * depending on val$action.
 */
package com.drameno.proinspector;

import com.drameno.proinspector.Enterprise.OfflineInspection.OfflineInspectionFragment;

class MainActivity$74
implements OfflineInspectionFragment.OfflineInspectionCommunicator {
    public final String val$action;
    public final MainActivity this$0;

    public MainActivity$74(MainActivity mainActivity, String action) {
        this.this$0 = mainActivity;
        this.val$action = action;
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onSuccess() {
        MainActivity.getOfflineInspectionDialog(this.this$0).dismiss();
        // Only ChangeUser and SwitchEnterprise lead to further work, and any other string only
        // dismisses the dialog; a null action would throw in the string switch.
        switch (this.val$action) {
            case "ChangeUser": {
                MainActivity.fetchChangeUserList(this.this$0);
                break;
            }
            case "SwitchEnterprise": {
                MainActivity.switchEnterprise(this.this$0, MainActivity.getPendingEnterprise(this.this$0), true);
                break;
            }
        }
    }
}
