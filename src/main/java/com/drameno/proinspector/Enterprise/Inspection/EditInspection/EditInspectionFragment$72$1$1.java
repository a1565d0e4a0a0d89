/*
 * When run, sets the captured view enabled; it holds only that view and no other state.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.view.View;

class EditInspectionFragment$72$1$1 implements Runnable {
    public final View val$v;

    public EditInspectionFragment$72$1$1(View view) {
        this.val$v = view;
    }

    @Override
    public void run() {
        this.val$v.setEnabled(true);
    }
}
