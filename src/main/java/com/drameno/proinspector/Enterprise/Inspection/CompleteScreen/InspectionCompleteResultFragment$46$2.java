/*
 * Forwards every click to a new ChangeAddressClickListener wrapped around a new
 * PrintOptionsListener for the outer fragment. Both objects are built per click, so each click
 * starts from the fragment's current state.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.view.View;

/**
 * Change button of the print-invoice sheet: runs the change-address handler.
 */
class InspectionCompleteResultFragment$46$2 implements View.OnClickListener {
    public final InspectionCompleteResultFragment$46 this$1;

    public InspectionCompleteResultFragment$46$2(InspectionCompleteResultFragment$46 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onClick(View v) {
        new ChangeAddressClickListener(new PrintOptionsListener(this$1.this$0)).onClick(v);
    }
}
