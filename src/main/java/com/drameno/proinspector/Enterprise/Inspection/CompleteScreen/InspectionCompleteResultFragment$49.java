package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import androidx.appcompat.app.AlertDialog;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.BluetoothPrinter.BluetoothPairedDeviceDialog;
import com.drameno.proinspector.BluetoothPrinter.InvoicePrinterDialogFragment;
import com.drameno.proinspector.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Prints the generated invoice: lets the user pick the paired printer and sends the invoice text
 * with the ticket signatures through the printer dialog's PrintingCall ($49$1). With no paired
 * device a message says so and OK closes the invoice sheet ($49$1$1).
 */
class InspectionCompleteResultFragment$49 implements Runnable {
    public final InspectionCompleteResultFragment fragment;
    public final InvoicePrinterDialogFragment.PrintingCall printingCall;
    public final List<TicketPrintingSignature> printData;
    public final String label;
    /** 1 when the invoice is printed; its print count is then updated after a successful print. */
    public final int printType;
    public final String invoiceData;

    public InspectionCompleteResultFragment$49(InspectionCompleteResultFragment fragment, InvoicePrinterDialogFragment.PrintingCall printingCall,
                                               List<TicketPrintingSignature> printData, String label, int printType, String invoiceData) {
        this.fragment = fragment;
        this.printingCall = printingCall;
        this.printData = printData != null ? printData : new ArrayList<>();
        this.label = label;
        this.printType = printType;
        this.invoiceData = invoiceData;
    }

    @Override
    public void run() {
        InspectionCompleteResultFragment$49$1 printRun = new InspectionCompleteResultFragment$49$1(this, invoiceData, new ArrayList<>());
        if (!BluetoothPairedDeviceDialog.show(fragment.getActivity(), printRun)) {
            String message = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(fragment), "SC031_msg_ConnectFailed");
            if (message.isEmpty()) {
                message = fragment.getResources().getString(R.string.SC031_msg_ConnectFailed);
            }
            new AlertDialog.Builder(fragment.getActivity())
                    .setCancelable(false)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, new InspectionCompleteResultFragment$49$1$1(printRun))
                    .show();
        }
    }
}
