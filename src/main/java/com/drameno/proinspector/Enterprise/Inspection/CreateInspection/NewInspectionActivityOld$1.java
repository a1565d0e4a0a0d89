/*
 * Click listener that reads the owning activity's current selection with getSelection and
 * immediately applies it back through applySelection, ignoring which view was clicked.
 */
package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;

import android.view.View;

class NewInspectionActivityOld$1 implements View.OnClickListener {
    public final NewInspectionActivityOld this$0;

    public NewInspectionActivityOld$1(NewInspectionActivityOld this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View view) {
        NewInspectionActivityOld.applySelection(this.this$0, NewInspectionActivityOld.getSelection(this.this$0));
    }
}
