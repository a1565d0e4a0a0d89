/*
 * Click listener that forwards every click to the activity's onActionClicked handler, whichever
 * view was clicked.
 */
package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;

import android.view.View;

class NewInspectionActivityOld$2 implements View.OnClickListener {
    public final NewInspectionActivityOld this$0;

    public NewInspectionActivityOld$2(NewInspectionActivityOld this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View view) {
        NewInspectionActivityOld.onActionClicked(this.this$0);
    }
}
