/*
 * Completion listener that reloads the inspection list whatever message arrives. It passes the
 * fragment's hide-closed setting and true to refreshInspectionList.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import com.drameno.proinspector.CommonCompletionListener;

class InspectionListDetailsFragment$41 implements CommonCompletionListener {
    public final InspectionListDetailsFragment this$0;

    public InspectionListDetailsFragment$41(InspectionListDetailsFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onComplete(String completeMessage) {
        this.this$0.refreshInspectionList(InspectionListDetailsFragment.isHideClosedInspection(this.this$0), true);
    }
}
