/*
 * Receives the printer's list of result messages. A non-empty list is passed to $49$1$2$1$1 on the
 * activity's UI thread to be shown in an alert. A null or empty list skips the alert, dismisses
 * printRun's dialog if it is showing, and pops the back stack when isFromListing is set, all on
 * the calling thread.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import com.drameno.proinspector.BluetoothPrinter.InvoicePrinterDialogFragment;

import java.util.List;

    class InspectionCompleteResultFragment$49$1$2$1 implements InvoicePrinterDialogFragment.messageKeys {
        public final InspectionCompleteResultFragment$49$1$2 printThread;

        public InspectionCompleteResultFragment$49$1$2$1(final InspectionCompleteResultFragment$49$1$2 printThread) {
            this.printThread = printThread;
        }

        @Override
        public void onPrinterResult(final List<String> list) {
            if (list != null && !list.isEmpty()) {
                this.printThread.printRun.task.fragment.getActivity().runOnUiThread(new InspectionCompleteResultFragment$49$1$2$1$1(this, list));
            } else {
                if (this.printThread.printRun.dialog != null && this.printThread.printRun.dialog.isShowing()) {
                    this.printThread.printRun.dialog.dismiss();
                }
                if (InspectionCompleteResultFragment.isFromListing) {
                    printThread.printRun.task.fragment.getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        }
    }
