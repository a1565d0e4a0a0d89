/*
 * Forwards every click to a new BluetoothPrintClickListener wrapped around a new
 * PrintOptionsListener for the outer fragment, reached through this$1.this$0. Both objects are
 * built per click, so this class keeps no printing state between clicks.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.view.View;

/**
 * Confirm button of the print-invoice sheet: goes on to printing (BluetoothPrintClickListener).
 */
class InspectionCompleteResultFragment$46$1 implements View.OnClickListener {
    public final InspectionCompleteResultFragment$46 this$1;

    public InspectionCompleteResultFragment$46$1(InspectionCompleteResultFragment$46 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onClick(View v) {
        new BluetoothPrintClickListener(new PrintOptionsListener(this$1.this$0)).onClick(v);
    }
}
