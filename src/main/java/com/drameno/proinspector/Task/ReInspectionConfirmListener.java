/*
 * Handles the Yes button of the re-inspection confirmation dialog. It may ask the web services for
 * the schedule's re-inspection details, with ReInspectionDetailsLoader receiving the reply, and
 * may then show the server's error text as a long toast.
 */
package com.drameno.proinspector.Task;

import android.content.DialogInterface;
import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

class ReInspectionConfirmListener implements DialogInterface.OnClickListener {

    final ReInspectionCallback callback;
    private final boolean reInspectFlag;
    private final String toastMessage;

    ReInspectionConfirmListener(ReInspectionCallback callback, boolean reInspectFlag, String toastMessage) {
        this.callback = callback;
        this.reInspectFlag = reInspectFlag;
        this.toastMessage = toastMessage;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is the getReinspection value from the server response. When it is false, no
        // details are requested.
        if (reInspectFlag) {
            String msgGettingScheduleDetails = BaseFunction.translateMessages(MyTaskFragment.getFragmentContext(callback.fragment), "SC039_msg_GettingScheduleDetails");
            msgGettingScheduleDetails = msgGettingScheduleDetails.isEmpty() ? callback.fragment.getResources().getString(R.string.SC039_msg_GettingScheduleDetails) : msgGettingScheduleDetails;
            MyTaskFragment.getInspectionWebServices(callback.fragment).getScheduleDetailsForReInspection(
                    callback.task.getScheduleId(),
                    msgGettingScheduleDetails,
                    new ReInspectionDetailsLoader(this)
            );
        }
        // The toast is shown right after the request is sent, without waiting for it, and is
        // skipped when the message is null or empty.
        if (toastMessage != null && !toastMessage.isEmpty()) {
            Toast.makeText(MyTaskFragment.getFragmentContext(callback.fragment), toastMessage, Toast.LENGTH_LONG).show();
        }
    }
}
