/*
 * Sends an invoice-generation request for the fragment's current inspection through
 * ExecutionWebServices.GenerateInvoice. The user, inspection id, invoice customer and address ids,
 * transaction code, inspection price, last update time and payment-reference text are read from
 * the fragment when run() executes, not when the Runnable is built. The reply goes to an
 * InspectionCompleteResultFragment$51$1 listener that is given this instance. Through it, the
 * captured dialog, flags and print callback stay reachable after the request returns.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.app.ProgressDialog;

import com.drameno.proinspector.BluetoothPrinter.InvoicePrinterDialogFragment;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionWebServices;
import com.drameno.proinspector.MainActivity;

class InspectionCompleteResultFragment$51 implements Runnable {
    public final InspectionCompleteResultFragment val$this;
    public final int val$vType;
    public final ProgressDialog val$progress;
    public final boolean val$fromPrint;
    public final InvoicePrinterDialogFragment.PrintingCall val$printingCall;
    public final boolean val$saveAfterPrint;

    /**
     * Only stores the captured values; nothing is read from the fragment until run().
     */
    public InspectionCompleteResultFragment$51(InspectionCompleteResultFragment inspectionCompleteResultFragment, int i, ProgressDialog progressDialog, boolean z, InvoicePrinterDialogFragment.PrintingCall printingCall, boolean z2) {
        this.val$this = inspectionCompleteResultFragment;
        this.val$vType = i;
        this.val$progress = progressDialog;
        this.val$fromPrint = z;
        this.val$printingCall = printingCall;
        this.val$saveAfterPrint = z2;
    }

    @Override
    public void run() {
        ExecutionWebServices executionWebServices = InspectionCompleteResultFragment.getExecutionWebServices(this.val$this);
        int userId = MainActivity.ACTIVE_USER_ID;
        long iDInspectionRequest = InspectionCompleteResultFragment.getInspectionId(this.val$this);
        long inspectionItemAssessServiceRequestId = Long.parseLong("0");
        // Each id is turned into text and parsed back as a long, so a value whose text is not a
        // whole number makes run() throw NumberFormatException before any request is sent.
        long custmerId = Long.parseLong(String.valueOf(InspectionCompleteResultFragment.getInvoiceData(this.val$this).getID_Entity_Invoice()));
        long locationId = Long.parseLong(String.valueOf(InspectionCompleteResultFragment.getInvoiceData(this.val$this).getID_Establishment_InvoiceAddress()));
        String customerVATNumber = InspectionCompleteResultFragment.getInvoiceData(this.val$this).getTransactionCode().trim();
        double invoiceAmount = InspectionCompleteResultFragment.getInspectionPrice(this.val$this);
        long syncTime = this.val$this.lastUpdateTime;
        String icbPriceReferenceTV = "";
        String invoiceFile = icbPriceReferenceTV;
        // The trimmed text of the payment-reference field is what is passed in the invoice type
        // position.
        String invoiceType = InspectionCompleteResultFragment.getIfbPaymentRefET(this.val$this).getText().toString().trim();
        String invoiceFilePath = "";
        InspectionCompleteResultFragment$51$1 generateInvoiceResponseListener = new InspectionCompleteResultFragment$51$1(this);
        executionWebServices.GenerateInvoice(userId, iDInspectionRequest, inspectionItemAssessServiceRequestId, custmerId, locationId, customerVATNumber, icbPriceReferenceTV, invoiceAmount, syncTime, invoiceType, invoiceFilePath, this.val$vType, 1, invoiceFile, "", generateInvoiceResponseListener);
    }
}
