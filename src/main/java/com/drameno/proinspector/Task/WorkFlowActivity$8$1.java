/*
 * Receives the result of the schedule-for-acceptance request sent by WorkFlowActivity$8. On
 * success it shows a confirmation, using the resource string when the translation is empty. It
 * then reloads the inspection captured by the enclosing listener and hides the send, reschedule,
 * accept and reject buttons. A false result does nothing, so the buttons stay visible.
 */
package com.drameno.proinspector.Task;

import android.view.View;
import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.R;

class WorkFlowActivity$8$1 implements InspectionWebServices.SendForScheduleAcceptanceCommunicator {

    public final WorkFlowActivity$8 this$1;

    public WorkFlowActivity$8$1(WorkFlowActivity$8 outer$1) {
        this.this$1 = outer$1;
    }

    @Override
    public void SendForScheduleAcceptance(boolean isSendForAcceptance) {
        if (isSendForAcceptance) {
            String msg = BaseFunction.translateMessages(WorkFlowActivity.getContext(this.this$1.this$0), "SC023_msg_AcceptanceSendSuccessfully");
            if (msg.isEmpty()) {
                msg = this.this$1.this$0.getResources().getString(R.string.SC023_msg_AcceptanceSendSuccessfully);
            }
            Toast.makeText(this.this$1.this$0.getApplicationContext(),msg,
                Toast.LENGTH_LONG).show();
            // The reload uses the activity id and the inspection id parsed from its string form. A
            // non-numeric id throws here, before any button is hidden.
            WorkFlowActivity.reloadInspection(this.this$1.this$0, this.this$1.val$inspection.getActivityId(), Long.parseLong(this.this$1.val$inspection.getInspectionID()));
            // Hiding all four action buttons leaves no further schedule action on screen for this
            // inspection.
            WorkFlowActivity.getSendForAcceptance(this.this$1.this$0).setVisibility(View.GONE);
            WorkFlowActivity.getReschedule(this.this$1.this$0).setVisibility(View.GONE);
            WorkFlowActivity.getAcceptBT(this.this$1.this$0).setVisibility(View.GONE);
            WorkFlowActivity.getRejectBT(this.this$1.this$0).setVisibility(View.GONE);
        }
    }
}
