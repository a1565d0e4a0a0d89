/*
 * Click handler that submits the captured inspection's project for schedule acceptance. It picks a
 * loading message, either translated or taken from resources when the translation is empty. It
 * passes that message and the project id to the web service, whose reply goes to
 * WorkFlowActivity$8$1.
 */
package com.drameno.proinspector.Task;

import android.view.View;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.R;

class WorkFlowActivity$8 implements View.OnClickListener {

    public final Inspection val$inspection;
    public final WorkFlowActivity this$0;

    public WorkFlowActivity$8(WorkFlowActivity myActivitiesActivity, Inspection inspection) {
        this.this$0 = myActivitiesActivity;
        this.val$inspection = inspection;
    }

    @Override
    public void onClick(View v) {
        String msg = BaseFunction.translateMessages(WorkFlowActivity.getContext(this.this$0), "SC000_msg_Loading");
        if (msg.isEmpty()) {
            msg = this.this$0.getResources().getString(R.string.SC000_msg_Loading);
        }
        // The 2, the empty strings and the null are fixed arguments passed as they are. The
        // inspection is the one captured when the listener was created.
        WorkFlowActivity.getInspectionWebServices(this.this$0).ScheduleForAcceptance(msg, this.val$inspection.getProjectId(), 2, "", null, "", new WorkFlowActivity$8$1(this));
    }
}
