/*
 * Starts the validity-date flow when its view is clicked. With a network connection it asks the
 * sync helper for the online inspection's validity schedule. It hands over a
 * ValidityScheduleCommunicator that keeps this listener, so every later step can reach the
 * fragment. Without a connection it only shows a long no-internet toast.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.view.View;
import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;

class ValidityDateClickListener implements View.OnClickListener {

    final InspectionCompleteResultFragment fragment;

    ValidityDateClickListener(InspectionCompleteResultFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        if (BaseFunction.checkNetworkConnection(InspectionCompleteResultFragment.getFragmentContext(fragment))) {
            InspectionCompleteResultFragment.getSyncHelper(fragment).GetValidityDateSchedule(InspectionCompleteResultFragment.getOnlineInspectionId(fragment), InspectionCompleteResultFragment.getValidityScheduleId(fragment), "A", new ValidityScheduleCommunicator(this));
        } else {
            Toast.makeText(InspectionCompleteResultFragment.getFragmentContext(fragment), BaseFunction.noInternetMsg(InspectionCompleteResultFragment.getFragmentContext(fragment)), Toast.LENGTH_LONG).show();
        }
    }
}
