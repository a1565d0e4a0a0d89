/*
 * Dialog button listener that saves the pending execution response, using values captured by its
 * enclosing ExecutionScreenActivity$57 listener. Unless the activity is in view mode, it first
 * enables terminated-inspection execution.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.content.DialogInterface;

class ExecutionScreenActivity$57$2 implements DialogInterface.OnClickListener {
    /**
     * The enclosing listener, whose this$0 is the activity and whose fields hold the response to
     * save.
     */
    public final ExecutionScreenActivity$57 this$1;

    public ExecutionScreenActivity$57$2(ExecutionScreenActivity$57 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The save below runs in both modes; view mode only skips the enable step.
        if (!ExecutionScreenActivity.getViewMode(this.this$1.this$0)) {
            ExecutionScreenActivity.enableTerminateInspExecution(this.this$1.this$0);
        }
        this.this$1.this$0.saveExecutionResponses(this.this$1.conf, this.this$1.parentConf, this.this$1.localDetailsId, this.this$1.responseVal, this.this$1.executionList, this.this$1.rowPos, this.this$1.firstPos, this.this$1.sliderVal, this.this$1.freeComment);
    }
}
