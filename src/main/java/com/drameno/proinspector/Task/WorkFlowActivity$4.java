/*
 * Click handler that opens an AcceptCommentDialog in "Accept" mode, passing an empty start date, a
 * zero duration and the activity itself.
 */
package com.drameno.proinspector.Task;

import android.view.View;

class WorkFlowActivity$4 implements View.OnClickListener {

    public final WorkFlowActivity this$0;

    public WorkFlowActivity$4(WorkFlowActivity myActivitiesActivity) {
        this.this$0 = myActivitiesActivity;
    }

    @Override
    public void onClick(View view) {
        AcceptCommentDialog dialog = new AcceptCommentDialog();
        dialog.setActionMode("Accept", "", 0, this.this$0);
        dialog.show(this.this$0.getSupportFragmentManager(), "AcceptComment");
    }
}
