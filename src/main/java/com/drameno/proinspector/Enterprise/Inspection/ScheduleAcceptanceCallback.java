/*
 * Forwards the outcome of the follow-up ScheduleForAcceptance call made by
 * ScheduleAcceptanceResponseListener to that listener's communicator as
 * onApprovedRejectedInspection. When the call reports failure, a generic "Error" toast is shown
 * first.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.widget.Toast;

class ScheduleAcceptanceCallback implements InspectionWebServices.SendForScheduleAcceptanceCommunicator {

    final ScheduleAcceptanceResponseListener outer;

    ScheduleAcceptanceCallback(ScheduleAcceptanceResponseListener outer) {
        this.outer = outer;
    }

    @Override
    public void SendForScheduleAcceptance(boolean created) {

        if (created) {
            outer.communicator.onApprovedRejectedInspection(true);
        } else {
            Toast.makeText(outer.services.context, "Error", Toast.LENGTH_LONG).show();
            outer.communicator.onApprovedRejectedInspection(false);
        }

    }
}
