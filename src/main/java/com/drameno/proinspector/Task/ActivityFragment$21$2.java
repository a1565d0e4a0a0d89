/*
 * Positive-button listener of the re-inspection confirmation dialog. When viewDetails is set, it
 * asks the inspection web service for schedule details and hands the reply to
 * ActivityFragment$21$2$1. The loading text is the translated message, or the string resource when
 * the translation is empty. Separately, a non-empty val$viewScheduleMessage is shown as a toast,
 * whether or not a request was sent.
 */
package com.drameno.proinspector.Task;

import android.content.DialogInterface;
import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

class ActivityFragment$21$2 implements android.content.DialogInterface.OnClickListener {
    public final ActivityFragment$21 this$1;
    public final boolean val$viewDetails;
    /**
     * Receives the message argument of onValidNewScheduleCreation, not its viewScheduleMessage
     * argument, which became the dialog's body text.
     */
    public final String val$viewScheduleMessage;

    public ActivityFragment$21$2(ActivityFragment$21 outer, boolean viewDetails, String viewScheduleMessage) {
        this.this$1 = outer;
        this.val$viewDetails = viewDetails;
        this.val$viewScheduleMessage = viewScheduleMessage;
    }

    public void onClick(final DialogInterface dialog, final int id) {
        if (this.val$viewDetails) {
            String msgGettingScheduleInfo = BaseFunction.translateMessages(ActivityFragment.getFragmentContext(this.this$1.this$0), "SC039_msg_GettingScheduleDetails");
            if (msgGettingScheduleInfo.isEmpty()) {
                msgGettingScheduleInfo = this.this$1.this$0.getResources().getString(R.string.SC039_msg_GettingScheduleDetails);
            }
            // Long.parseLong throws NumberFormatException if the inspection id is not numeric, and
            // in that case the toast below is never reached.
            ActivityFragment.getInspectionWebServices(this.this$1.this$0).getScheduleDetailsForReInspection(Long.parseLong(this.this$1.inspection.getInspectionID()), msgGettingScheduleInfo, new ActivityFragment$21$2$1(this));
        }
        // The plain schedule message is shown as a long toast. It is
        // skipped when the message is null or empty.
        if (this.val$viewScheduleMessage != null && !this.val$viewScheduleMessage.isEmpty()) {
            Toast.makeText(ActivityFragment.getFragmentContext(this.this$1.this$0), this.val$viewScheduleMessage, Toast.LENGTH_LONG).show();
        }
    }
}
