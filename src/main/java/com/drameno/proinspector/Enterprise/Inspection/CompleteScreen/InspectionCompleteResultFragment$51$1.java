package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.widget.Toast;

import com.drameno.proinspector.Enterprise.Inspection.ExecutionWebServices;

import java.util.List;

/**
 * Result of generating the invoice: on success the invoice counts as complete, is printed when
 * printing was chosen, and the inspection result is published; otherwise the server's message is
 * shown.
 */
class InspectionCompleteResultFragment$51$1 implements ExecutionWebServices.InvoiceCommunicator {
    public final InspectionCompleteResultFragment$51 this$1;

    public InspectionCompleteResultFragment$51$1(InspectionCompleteResultFragment$51 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onSaveInspectionPrice(boolean statusResult) {
    }

    @Override
    public void onGenerateInvoice(boolean result, String strMessage) {
        if (this$1.val$progress != null && this$1.val$progress.isShowing()) {
            this$1.val$progress.dismiss();
        }
        if (result) {
            InspectionCompleteResultFragment.invoiceComplete = true;
            // The invoice comes back as printable text; it goes to the printer when printing was
            // chosen in the printer dialog.
            if (this$1.val$printingCall != null && this$1.val$saveAfterPrint) {
                new InspectionCompleteResultFragment$49(this$1.val$this, this$1.val$printingCall, this$1.val$this.ticketSignatures, "", this$1.val$vType, strMessage).run();
            }
            InspectionCompleteResultFragment.triggerPublishInspection(this$1.val$this);
        } else {
            CompleteScreenHelper.showFragmentToast(this$1.val$this, strMessage, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onPublishInspectionResult(boolean result, String strMessage, List<String> lstMessage) {
    }

    @Override
    public void onRefreshInvoice(boolean result) {
    }
}
