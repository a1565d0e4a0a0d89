/*
 * Yes handler of the printer-not-found alert: it generates the invoice through
 * triggerRFGenerateInvoice with a null printing call, false flags, 0 and the fragment's
 * signatures.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.content.DialogInterface;

class ConfirmPrintListener implements DialogInterface.OnClickListener {

    private final BluetoothPrintClickListener parent;

    ConfirmPrintListener(BluetoothPrintClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        InspectionCompleteResultFragment.triggerRFGenerateInvoice(parent.parent.fragment, false, false, null, 0, null, parent.parent.fragment.ticketSignatures, false);
    }
}
