/*
 * Receives events from the previous-inspections panel: expanding it hides the execution layout and
 * collapsing it shows that layout again. Closing hides the dynamic content container and restores
 * the execution layout.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.view.View;

class ExecutionScreenActivity$24$1 implements PreviousInspectionsFragment.PreviousInspCommunicator {
    public final ExecutionScreenActivity$24 this$1;

    public ExecutionScreenActivity$24$1(ExecutionScreenActivity$24 executionScreenActivity$24) {
        this.this$1 = executionScreenActivity$24;
    }

    @Override
    public void onViewReportClicked(String downloadurl, int templateID) {
    }

    @Override
    public void onClickExpand(boolean expanded) {
        if (expanded) {
            ExecutionScreenActivity.getExecutionRL(this.this$1.this$0).setVisibility(View.GONE);
        } else {
            ExecutionScreenActivity.getExecutionRL(this.this$1.this$0).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClickClose() {
        // Both views are set here, so the execution layout comes back even when the panel is
        // closed while expanded.
        ExecutionScreenActivity.getDynamicContent(this.this$1.this$0).setVisibility(View.GONE);
        ExecutionScreenActivity.getExecutionRL(this.this$1.this$0).setVisibility(View.VISIBLE);
    }
}
