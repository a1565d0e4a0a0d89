/*
 * Receives the settings chosen in the validity dialog and, when online, saves them for the online
 * inspection through the sync helper. It passes a ValiditySaveUpdateCommunicator that continues
 * the flow with the commit of the inspection results.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;

class ValiditySaveCommunicator implements ValidateObjectValidityDialog.ValidateObjectCommunicator {

    /**
     * Kept so later steps can reach the fragment through scheduleCommunicator.clickListener; the
     * dialog is kept so it can be dismissed.
     */
    final ValidityScheduleCommunicator scheduleCommunicator;
    final ValidateObjectValidityDialog dialog;

    ValiditySaveCommunicator(ValidityScheduleCommunicator scheduleCommunicator, ValidateObjectValidityDialog dialog)
    {
        this.scheduleCommunicator = scheduleCommunicator;
        this.dialog = dialog;
    }

    @Override
    public void onValiditySaveReturned(String baseOptions, String baseSchedule, String completionDate) {

        if (BaseFunction.checkNetworkConnection(InspectionCompleteResultFragment.getFragmentContext(scheduleCommunicator.clickListener.fragment))) {
            InspectionCompleteResultFragment.getSyncHelper(scheduleCommunicator.clickListener.fragment).SaveValidityDateSettings(InspectionCompleteResultFragment.getOnlineInspectionId(scheduleCommunicator.clickListener.fragment),completionDate, baseOptions, baseSchedule,new ValiditySaveUpdateCommunicator(this));
        } else {
            Toast.makeText(InspectionCompleteResultFragment.getFragmentContext(scheduleCommunicator.clickListener.fragment), BaseFunction.noInternetMsg(InspectionCompleteResultFragment.getFragmentContext(scheduleCommunicator.clickListener.fragment)), Toast.LENGTH_LONG).show();
            // Without a network the dialog is closed here, because it was shown non-cancelable.
            // When online it stays open while the commit steps run.
            dialog.dismiss();
        }

    }
}
