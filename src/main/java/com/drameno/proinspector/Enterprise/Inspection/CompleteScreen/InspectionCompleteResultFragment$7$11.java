/*
 * Closes the cost entry sheet by dismissing the fragment's bottomSheetDialog when the view is
 * clicked; no values are saved here.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.view.View;

class InspectionCompleteResultFragment$7$11 implements View.OnClickListener {
    public final InspectionCompleteResultFragment$7 this$1;

    public InspectionCompleteResultFragment$7$11(InspectionCompleteResultFragment$7 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onClick(View v) {
        this.this$1.this$0.bottomSheetDialog.dismiss();
    }
}
