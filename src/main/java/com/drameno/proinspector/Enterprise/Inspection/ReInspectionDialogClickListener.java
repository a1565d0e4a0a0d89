/*
 * Handles a click on a re-inspection dialog button. When fetchDetails is set, it requests the
 * schedule's details with a progress message and hands the reply to ReInspectionDetailsCallback.
 * When a message was given, it also shows that message as a long toast. Both can happen on one
 * click.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.content.DialogInterface;
import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

class ReInspectionDialogClickListener implements DialogInterface.OnClickListener {
    final InspectionListDetailsFragment$28 parent;
    private final boolean fetchDetails;
    private final String message;

    ReInspectionDialogClickListener(InspectionListDetailsFragment$28 parent, boolean fetchDetails, String message) {
        this.parent = parent;
        this.fetchDetails = fetchDetails;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (fetchDetails) {
            // This local message shadows the field, so the toast below still shows the field's
            // text. The translated text is preferred, and an empty translation falls back to the
            // string resource.
            String message = BaseFunction.translateMessages(InspectionListDetailsFragment.getFragmentContext(parent.this$0), "SC039_msg_GettingScheduleDetails");
            if (message.isEmpty())
                message = parent.this$0.getResources().getString(R.string.SC039_msg_GettingScheduleDetails);
            // The inspection id string must be numeric, or parseLong throws before any request is
            // made.
            InspectionListDetailsFragment.getInspectionWebServices(parent.this$0).getScheduleDetailsForReInspection(Long.parseLong(parent.val$inspectionItem.getInspectionID()),
                    message, new ReInspectionDetailsCallback(this));
        }
        if (message != null && !message.isEmpty()) {
            Toast.makeText(InspectionListDetailsFragment.getFragmentContext(parent.this$0), message, Toast.LENGTH_LONG).show();
        }
    }
}
