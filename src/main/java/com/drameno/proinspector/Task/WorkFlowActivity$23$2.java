/*
 * Runnable that downloads the layout image for the position captured by the enclosing listener. It
 * closes the layout dialog, then either opens the photo viewer for the selected details and that
 * execution or shows a "layout not found" toast.
 */
package com.drameno.proinspector.Task;

import android.widget.Toast;

import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;

class WorkFlowActivity$23$2 implements Runnable {
    public final WorkFlowActivity$23 this$1;

    public WorkFlowActivity$23$2(WorkFlowActivity$23 workFlowActivity$23) {
        this.this$1 = workFlowActivity$23;
    }

    @Override
    public void run() {
        // Position, selected details and activity are all read from the enclosing this$1 instance
        // rather than being stored here.
        if (WorkFlowActivity.downloadImageFileFor(this.this$1.val$position, this.this$1.this$0, WorkFlowActivity.getDetails(this.this$1.this$0))) {
            WorkFlowActivity.getLayoutDialog(this.this$1.this$0).cancel();
            WorkFlowActivity.openPhotoViewActivityFor(this.this$1.this$0, this.this$1.val$selectedDetails, (WorkflowExecutionDetails) WorkFlowActivity.getDetails(this.this$1.this$0).get(this.this$1.val$position), this.this$1.val$position);
            return;
        }
        // The dialog is cancelled before the toast, so a failed download still closes it.
        WorkFlowActivity.getLayoutDialog(this.this$1.this$0).cancel();
        Toast.makeText(WorkFlowActivity.getContext(this.this$1.this$0), WorkFlowActivity.getLayoutNotfound(this.this$1.this$0), Toast.LENGTH_SHORT).show();
    }
}
