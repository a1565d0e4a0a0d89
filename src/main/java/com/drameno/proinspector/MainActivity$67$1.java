/*
 * Handles the result of the user-account delete request started from a confirmation dialog. On
 * success it shows a translated account-deleted toast and then logs out, passing the dialog
 * captured at creation. On failure it shows the message that the service returned.
 */
package com.drameno.proinspector;

import android.content.DialogInterface;
import android.widget.Toast;

import com.drameno.proinspector.User.LoginWebServices;

class MainActivity$67$1
implements LoginWebServices.DeleteUserAccountCommunicator {
    public final DialogInterface val$dialog;
    public final MainActivity$67 this$1;

    public MainActivity$67$1(MainActivity$67 outer, DialogInterface dialogInterface) {
        this.this$1 = outer;
        this.val$dialog = dialogInterface;
    }

    @Override
    public void isDeleted(boolean deleted, String message) {
        if (deleted) {
            // On success the service message is discarded; when translateMessages gives an empty
            // string, the app's SC003_AccountDeleted string resource is used instead.
            message = BaseFunction.translateMessages(MainActivity.getActivityContext(this.this$1.this$0), "SC003_AccountDeleted");
            if (message.isEmpty()) {
                message = MainActivity.getActivityContext(this.this$1.this$0).getResources().getString(R.string.SC003_AccountDeleted);
            }
            Toast.makeText(MainActivity.getActivityContext(this.this$1.this$0), message, Toast.LENGTH_LONG).show();
            MainActivity.logout(this.this$1.this$0, this.val$dialog);
        } else {
            Toast.makeText(MainActivity.getActivityContext(this.this$1.this$0), message, Toast.LENGTH_LONG).show();
        }
    }
}
