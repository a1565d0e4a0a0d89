/*
 * Receives the outcome of the printer dialog opened by BluetoothPrintClickListener and generates
 * the invoice through triggerRFGenerateInvoice. It passes on the print result, the dialog's
 * printing call, its listing flag and the fragment's signatures.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import com.drameno.proinspector.BluetoothPrinter.InvoicePrinterDialogFragment;

class BluetoothPrinterResultCallback implements InvoicePrinterDialogFragment.BluetoothPrinter {

    private final BluetoothPrintClickListener parent;

    BluetoothPrinterResultCallback(BluetoothPrintClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onBluetoothPrinterResultReturned(boolean printSuccess, boolean isFromListing, InvoicePrinterDialogFragment.PrintingCall print) {
        // The two calls differ only in the integer argument: 1 after a successful print, 0
        // otherwise.
        if (printSuccess) {
            InspectionCompleteResultFragment.triggerRFGenerateInvoice(parent.parent.fragment, false, printSuccess, print, 1, null, parent.parent.fragment.ticketSignatures, isFromListing);
        } else {
            InspectionCompleteResultFragment.triggerRFGenerateInvoice(parent.parent.fragment, false, printSuccess, print, 0, null, parent.parent.fragment.ticketSignatures, isFromListing);
        }
    }
}
