/*
 * Handles the result of creating or saving an advance schedule. On success it shows a long toast
 * saying the inspection was created or edited and then goes back. A false status does nothing
 * here, and GetAdvanceScheduleData has an empty body.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

class EditInspectionFragment$32$1$3 implements EditInspectionService.EditInspectionCommunicator {
    public final EditInspectionFragment$32$1 this$2;

    public EditInspectionFragment$32$1$3(EditInspectionFragment$32$1 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void GetAdvanceScheduleData(EditInspection editInspection) {
    }

    @Override
    public void CreateAdvanceSchedule(boolean status) {
        if (status) {
            String msg;
            // The fragment's create flag chooses between the created message and the edited
            // message.
            if (EditInspectionFragment.isCreateInspection(this.this$2.this$1.this$0)) {
                msg = BaseFunction.translateMessages(EditInspectionFragment.getFragmentContext(this.this$2.this$1.this$0), "SC030_msg_InspectionCreated");
                // An empty translation falls back to the bundled string resource.
                if (msg.isEmpty()) {
                    msg = this.this$2.this$1.this$0.getResources().getString(R.string.SC030_msg_InspectionCreated);
                }
                Toast.makeText(EditInspectionFragment.getFragmentContext(this.this$2.this$1.this$0), msg, Toast.LENGTH_LONG).show();
            } else {
                msg = BaseFunction.translateMessages(EditInspectionFragment.getFragmentContext(this.this$2.this$1.this$0), "SC030_msg_InspectionEdited");
                if (msg.isEmpty()) {
                    msg = this.this$2.this$1.this$0.getResources().getString(R.string.SC030_msg_InspectionEdited);
                }
                Toast.makeText(EditInspectionFragment.getFragmentContext(this.this$2.this$1.this$0), msg, Toast.LENGTH_LONG).show();
            }
            // Goes back only after the toast is shown, and only on success, so a failed save keeps
            // the user on the form.
            this.this$2.this$1.this$0.getActivity().onBackPressed();
        }
    }
}
