/*
 * Handles a dialog button by closing the dialog and then asking the fragment's
 * ExecutionWebServices to save the inspection price for MainActivity.ACTIVE_USER_ID. The request
 * uses the inspection id and the getLprice, getLper and getLvatprice values of the fragment. The
 * result comes back on an inline InvoiceCommunicator, which hands it to triggerHandleSaveResult;
 * its other callbacks are empty.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import static com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteResultFragment.*;

import android.content.DialogInterface;

import com.drameno.proinspector.Enterprise.Inspection.ExecutionWebServices;
import com.drameno.proinspector.MainActivity;

import java.util.List;

class SaveInspectionPriceListener implements DialogInterface.OnClickListener {
    private final InspectionCompleteResultFragment$8 owner;

    SaveInspectionPriceListener(InspectionCompleteResultFragment$8 owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the request is sent, so it closes whatever the outcome.
        dialog.dismiss();
        // All values are read from the fragment when the button is pressed, not when the listener
        // is created. The inspection id is cast to int for the call.
        getExecutionWebServices(owner.fragment).SaveInspectionPrice(MainActivity.ACTIVE_USER_ID, (int) getInspectionId
                (owner.fragment), getLprice(owner.fragment), getLper(owner.fragment), getLvatprice(owner.fragment),
                new ExecutionWebServices.InvoiceCommunicator() {
                    @Override
                    public void onSaveInspectionPrice(boolean result) {
                        triggerHandleSaveResult(owner.fragment,result);
                    }

                    @Override
                    public void onGenerateInvoice(boolean result, String strMessage) {

                    }

                    @Override
                    public void onPublishInspectionResult(boolean result, String strMessage, List<String> lstMessage) {

                    }

                    @Override
                    public void onRefreshInvoice(boolean result) { }
                });
    }
}
