/*
 * Receives the retry printer dialog's outcome and publishes the inspection through
 * triggerPublishInspection. It passes 1, the returned printing call, the fragment's signatures and
 * an empty string on every call.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import com.drameno.proinspector.BluetoothPrinter.InvoicePrinterDialogFragment;

class RetryPrinterResultCallback implements InvoicePrinterDialogFragment.BluetoothPrinter {

    private final RetryPrintClickListener parent;

    RetryPrinterResultCallback(RetryPrintClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onBluetoothPrinterResultReturned(boolean printSuccess, boolean isFromListing, InvoicePrinterDialogFragment.PrintingCall print) {
        InspectionCompleteResultFragment.triggerPublishInspection(parent.parent.fragment, 1, print, null, parent.parent.fragment.ticketSignatures, "", 0);
    }
}
