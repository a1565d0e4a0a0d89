package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.content.DialogInterface;

/**
 * Yes on the zero-price question: closes it and shows the invoice data for printing.
 */
class InspectionCompleteResultFragment$46$4 implements DialogInterface.OnClickListener {
    public final InspectionCompleteResultFragment$46 this$1;

    public InspectionCompleteResultFragment$46$4(InspectionCompleteResultFragment$46 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this$1.showPrintSheet();
    }
}
