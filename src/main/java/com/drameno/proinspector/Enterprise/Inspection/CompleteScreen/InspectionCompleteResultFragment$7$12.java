/*
 * When the cost sheet's dialog is dismissed, re-enables icCostTV and the cost icon and restores
 * the icon's alpha to 1, fully opaque, so the cost entry can be opened again.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.content.DialogInterface;

class InspectionCompleteResultFragment$7$12 implements DialogInterface.OnDismissListener {
    public final InspectionCompleteResultFragment$7 this$1;

    public InspectionCompleteResultFragment$7$12(InspectionCompleteResultFragment$7 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        InspectionCompleteResultFragment.icCostTV.setEnabled(true);
        InspectionCompleteResultFragment.getIcCostIV(this.this$1.this$0).setEnabled(true);
        InspectionCompleteResultFragment.getIcCostIV(this.this$1.this$0).setAlpha(1.0f);
    }
}
