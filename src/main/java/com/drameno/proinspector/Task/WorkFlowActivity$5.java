/*
 * Click handler that opens an AcceptCommentDialog in "Reject" mode. Unlike the accept handler, it
 * passes the current inspection's start date and date duration.
 */
package com.drameno.proinspector.Task;

import android.view.View;

class WorkFlowActivity$5 implements View.OnClickListener {

    public final WorkFlowActivity this$0;

    public WorkFlowActivity$5(WorkFlowActivity myActivitiesActivity) {
        this.this$0 = myActivitiesActivity;
    }

    @Override
    public void onClick(View view) {
        AcceptCommentDialog acceptCommentFragment = new AcceptCommentDialog();
        // Both values are read from the activity's current inspection at click time, not when the
        // listener was created.
        acceptCommentFragment.setActionMode("Reject", WorkFlowActivity.getInspection(this.this$0).getInspectionStartDate(), WorkFlowActivity.getInspection(this.this$0).getDateDuration(), this.this$0);
        acceptCommentFragment.show(this.this$0.getSupportFragmentManager(), "AcceptComment");
    }
}
