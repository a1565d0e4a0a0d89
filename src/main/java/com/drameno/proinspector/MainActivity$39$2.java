/*
 * Dialog button handler with two independent effects. When val$getScheduleDetails is true, it
 * requests re-inspection schedule details for the outer task, with MainActivity$39$2$1 handling
 * the reply. It also toasts val$message when that message is non-empty.
 */
package com.drameno.proinspector;

import android.content.DialogInterface;
import android.widget.Toast;

class MainActivity$39$2 implements DialogInterface.OnClickListener {
    public final MainActivity$39 this$1;
    public final boolean val$getScheduleDetails;
    public final String val$message;

    public MainActivity$39$2(MainActivity$39 this$1, boolean getScheduleDetails, String message) {
        this.this$1 = this$1;
        this.val$getScheduleDetails = getScheduleDetails;
        this.val$message = message;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (this.val$getScheduleDetails) {
            String loadingMessage = BaseFunction.translateMessages(MainActivity.getContext(this.this$1.this$0), "SC039_msg_GettingScheduleDetails");
            if (loadingMessage.isEmpty()) {
                // The bundled resource replaces an empty translation, so the loading message is
                // never blank.
                loadingMessage = this.this$1.this$0.getResources().getString(R.string.SC039_msg_GettingScheduleDetails);
            }
            MainActivity.getInspectionWebServices(this.this$1.this$0).getScheduleDetailsForReInspection(this.this$1.task.getScheduleId(), loadingMessage, new MainActivity$39$2$1(this));
        }
        // Checked apart from the flag, so the message can show even when no request is sent; a
        // null or empty message shows nothing.
        if (this.val$message != null && !this.val$message.isEmpty()) {
            Toast.makeText(MainActivity.getContext(this.this$1.this$0), this.val$message, Toast.LENGTH_LONG).show();
        }
    }
}
