/*
 * Dialog button handler that only refreshes the views for the question and positions held by its
 * enclosing listener, leaving the stored response in place.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.content.DialogInterface;

class ExecutionScreenActivity$36$1 implements DialogInterface.OnClickListener {
    public final ExecutionScreenActivity$36 this$1;

    public ExecutionScreenActivity$36$1(ExecutionScreenActivity$36 executionScreenActivity$36) {
        this.this$1 = executionScreenActivity$36;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The positions and configurations are read from the enclosing instance when the button is
        // clicked.
        ExecutionScreenActivity.triggerRefreshingViews(this.this$1.this$0, this.this$1.val$position, this.this$1.val$parentPosition, this.this$1.val$objChild, this.this$1.val$configObj, false, false, false);
    }
}
