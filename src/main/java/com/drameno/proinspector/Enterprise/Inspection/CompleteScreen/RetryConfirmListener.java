/*
 * Yes handler of the retry path's printer-not-found alert. It publishes the inspection through
 * triggerPublishInspection with 0, no printing call, the fragment's signatures and an empty
 * string.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.content.DialogInterface;

class RetryConfirmListener implements DialogInterface.OnClickListener {

    private final RetryPrintClickListener parent;

    RetryConfirmListener(RetryPrintClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        InspectionCompleteResultFragment.triggerPublishInspection(parent.parent.fragment, 0, null, null, parent.parent.fragment.ticketSignatures, "", 0);
    }
}
