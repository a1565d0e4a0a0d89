/*
 * Receives invoice web-service callbacks for the owner's fragment and acts only on the save-price
 * result, passing its success flag to triggerHandleSaveResult. The generate, publish and refresh
 * callbacks are left empty and ignore their results.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import static com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteResultFragment.*;

import com.drameno.proinspector.Enterprise.Inspection.ExecutionWebServices;

import java.util.List;

class InvoiceResultCommunicator implements ExecutionWebServices.InvoiceCommunicator {
    private final InspectionCompleteResultFragment$8 owner;

    InvoiceResultCommunicator(InspectionCompleteResultFragment$8 owner) {
        this.owner = owner;
    }
    @Override
    public void onSaveInspectionPrice(boolean result) {
        // The flag is passed on unchanged; the fragment's handler decides what success or failure
        // means on screen.
        triggerHandleSaveResult(owner.fragment,result);
    }

    @Override
    public void onGenerateInvoice(boolean result, String strMessage) {

    }

    @Override
    public void onPublishInspectionResult(boolean result, String strMessage, List<String> lstMessage) {

    }

    @Override
    public void onRefreshInvoice(boolean result) {

    }
}
