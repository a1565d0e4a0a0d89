/*
 * Takes the old, new and confirmation passwords from the change-password dialog and passes them
 * unchanged and in the same order to MainActivity.changePassword; no check is made here.
 */
package com.drameno.proinspector;

import com.drameno.proinspector.login.ChangePasswordDialog;

class MainActivity$65
implements ChangePasswordDialog.ChangePasswordCommunicator {
    public final MainActivity this$0;

    public MainActivity$65(MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    @Override
    public void onReturnChangePassword(String oldPassword, String newPassword, String confirmPassword) {
        this.this$0.changePassword(oldPassword, newPassword, confirmPassword);
    }
}
