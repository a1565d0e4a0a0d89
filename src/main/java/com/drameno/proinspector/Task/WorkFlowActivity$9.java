/*
 * Click handler that opens a non-cancellable Reschedule_dialog_fragment for the captured
 * inspection. The dialog gets the activity's inspection date, the project id and the buffer days,
 * and reports back through WorkFlowActivity$9$1.
 */
package com.drameno.proinspector.Task;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.R;

class WorkFlowActivity$9 implements View.OnClickListener {

    public final Inspection val$inspection;
    public final WorkFlowActivity this$0;

    public WorkFlowActivity$9(WorkFlowActivity myActivitiesActivity, Inspection inspection) {
        this.this$0 = myActivitiesActivity;
        this.val$inspection = inspection;
    }

    @Override
    public void onClick(View v) {
        FragmentManager fm = this.this$0.getSupportFragmentManager();
        Reschedule_dialog_fragment reschedule_dialog_fragment = new Reschedule_dialog_fragment();
        reschedule_dialog_fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialogFragmentTheme);
        // DialogFragment.show commits its transaction asynchronously. The date, cancel flag and
        // callback set on the following lines, on the same thread, are in place before the dialog
        // is created.
        reschedule_dialog_fragment.show(fm, "Reschedule_dialog_fragment");
        reschedule_dialog_fragment.reScheduleDate(WorkFlowActivity.getInsDate(this.this$0), this.val$inspection.getProjectId(), WorkFlowActivity.getRBufferDays(this.this$0));
        // Back presses and taps outside do not close the dialog, so it closes only through its own
        // controls.
        reschedule_dialog_fragment.setCancelable(false);
        reschedule_dialog_fragment.setCallBack(new WorkFlowActivity$9$1(this));
    }
}
