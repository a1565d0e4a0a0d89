/*
 * Runs after a short delay once the user proceeds in the transaction-history dialog for an
 * execution that needs a layout. It tries to download that execution's layout image, closes the
 * layout dialog either way, and then opens the photo viewer on success or shows a "layout not
 * found" toast on failure.
 */
package com.drameno.proinspector.Task;

import android.widget.Toast;

import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;

class WorkFlowActivity$23$1$1 implements Runnable {
    /**
     * The activity is reached through two levels of enclosing listeners: this$2, then this$1, then
     * this$0.
     */
    public final WorkFlowActivity$23$1 this$2;
    public final int val$position;

    public WorkFlowActivity$23$1$1(WorkFlowActivity$23$1 workFlowActivity$23$1, int position) {
        this.this$2 = workFlowActivity$23$1;
        this.val$position = position;
    }

    @Override
    public void run() {
        WorkFlowActivity workFlowActivity = this.this$2.this$1.this$0;
        // Whether the photo viewer opens depends only on the boolean returned for the image at
        // this position in the details list.
        if (WorkFlowActivity.downloadImageFileFor(this.val$position, workFlowActivity, WorkFlowActivity.getDetails(workFlowActivity))) {
            WorkFlowActivity.getLayoutDialog(this.this$2.this$1.this$0).cancel();
            WorkFlowActivity.openPhotoViewActivityFor(this.this$2.this$1.this$0, this.this$2.this$1.val$selectedDetails, (WorkflowExecutionDetails) WorkFlowActivity.getDetails(this.this$2.this$1.this$0).get(this.val$position), this.val$position);
            return;
        }
        // The layout dialog is cancelled on the failure path as well, so it never stays open.
        WorkFlowActivity.getLayoutDialog(this.this$2.this$1.this$0).cancel();
        Toast.makeText(WorkFlowActivity.getContext(this.this$2.this$1.this$0), WorkFlowActivity.getLayoutNotfound(this.this$2.this$1.this$0), Toast.LENGTH_SHORT).show();
    }
}
