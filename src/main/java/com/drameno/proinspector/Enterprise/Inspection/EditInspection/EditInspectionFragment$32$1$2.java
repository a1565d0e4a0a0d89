/*
 * When run, dismisses the progress dialog of the fragment reached through this$2.this$1.this$0. It
 * holds no state besides that reference.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

class EditInspectionFragment$32$1$2 implements Runnable {
    public final EditInspectionFragment$32$1 this$2;

    public EditInspectionFragment$32$1$2(EditInspectionFragment$32$1 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void run() {
        EditInspectionFragment.getProgressDialog(this.this$2.this$1.this$0).dismiss();
    }
}
