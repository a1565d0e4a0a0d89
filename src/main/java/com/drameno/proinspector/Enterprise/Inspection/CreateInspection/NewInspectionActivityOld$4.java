/*
 * Click listener that saves the activity's selected items when there are any and then hides the
 * keyboard.
 */
package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;

import android.view.View;

class NewInspectionActivityOld$4 implements View.OnClickListener {
    public final NewInspectionActivityOld this$0;

    public NewInspectionActivityOld$4(NewInspectionActivityOld this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View view) {
        // An empty selection skips the save, but the keyboard is dismissed in both cases.
        if (NewInspectionActivityOld.getSelectedItems(this.this$0).size() > 0) {
            NewInspectionActivityOld.saveSelectedItems(this.this$0);
        }
        NewInspectionActivityOld.dismissKeyboard(this.this$0, NewInspectionActivityOld.getRootLayout(this.this$0).getRootView());
    }
}
