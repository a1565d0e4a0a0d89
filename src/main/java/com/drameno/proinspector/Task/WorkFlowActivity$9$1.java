/*
 * Handles the outcome of saving a new schedule in Reschedule_dialog_fragment. On success it hides
 * the send, reschedule, accept and reject buttons, reloads the inspection captured by
 * WorkFlowActivity$9, then shows a "scheduled" toast. On failure it shows a "reschedule failed"
 * toast and leaves the buttons as they were. Each message uses the translated text when the lookup
 * returns a non-empty string, and the bundled resource otherwise.
 */
package com.drameno.proinspector.Task;

import android.view.View;
import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

class WorkFlowActivity$9$1 implements Reschedule_dialog_fragment.RecheduleInterface {

    public final WorkFlowActivity$9 this$1;

    public WorkFlowActivity$9$1(WorkFlowActivity$9 outer$1) {
        this.this$1 = outer$1;
    }

    @Override
    public void onScheduleSaveReturned(boolean isScheduleSaved) {
        // Only a true result changes the screen; a false one just reports the failure.
        if (isScheduleSaved) {
            WorkFlowActivity.getSendForAcceptance(this.this$1.this$0).setVisibility(View.GONE);
            WorkFlowActivity.getReschedule(this.this$1.this$0).setVisibility(View.GONE);
            WorkFlowActivity.getAcceptBT(this.this$1.this$0).setVisibility(View.GONE);
            WorkFlowActivity.getRejectBT(this.this$1.this$0).setVisibility(View.GONE);
            // Parsing the inspection id throws on a non-numeric string. In that case the buttons
            // are already hidden, but no toast appears.
            WorkFlowActivity.reloadInspection(this.this$1.this$0, this.this$1.val$inspection.getActivityId(), Long.parseLong(this.this$1.val$inspection.getInspectionID()));
            String msg = BaseFunction.translateMessages(WorkFlowActivity.getContext(this.this$1.this$0), "SC023_msg_Scheduled");
            if (msg.isEmpty()) {
                msg = this.this$1.this$0.getResources().getString(R.string.SC023_msg_Scheduled);
            }
            Toast.makeText(this.this$1.this$0.getApplicationContext(),msg,
                Toast.LENGTH_LONG).show();
        } else {
            String msg = BaseFunction.translateMessages(WorkFlowActivity.getContext(this.this$1.this$0), "SC023_msg_RescheduleFailed");
            if (msg.isEmpty()) {
                msg = this.this$1.this$0.getResources().getString(R.string.SC023_msg_RescheduleFailed);
            }
            Toast.makeText(this.this$1.this$0.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
        }
    }
}
