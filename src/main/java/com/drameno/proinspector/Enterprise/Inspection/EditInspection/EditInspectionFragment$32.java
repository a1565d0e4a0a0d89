package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.os.Handler;
import android.view.View;

/**
 * Save button of the edit-inspection screen. The dialog is shown first and the work is posted
 * 500 ms later on the same thread's looper (EditInspectionFragment$32$1), so the dialog can appear
 * before the form is read. Every path that stops the save has to dismiss it again.
 */
class EditInspectionFragment$32 implements View.OnClickListener {
    public final EditInspectionFragment this$0;

    EditInspectionFragment$32(EditInspectionFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        EditInspectionFragment.getProgressDialog(this$0).show();
        new Handler().postDelayed(new EditInspectionFragment$32$1(this), 500);
    }
}
