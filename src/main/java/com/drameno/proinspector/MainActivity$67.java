/*
 * Confirmation listener that sends the account delete request with the static enterprise,
 * vertical, language and active user ids, and hands the clicked dialog to the result handler for
 * the logout that follows a successful delete.
 */
package com.drameno.proinspector;

import android.content.DialogInterface;

class MainActivity$67
implements DialogInterface.OnClickListener {
    public final MainActivity this$0;

    public MainActivity$67(MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        MainActivity.getLoginWebServices(this.this$0).deleteUserAccount(MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, MainActivity.ACTIVE_USER_ID, new MainActivity$67$1(this, dialogInterface));
    }
}
