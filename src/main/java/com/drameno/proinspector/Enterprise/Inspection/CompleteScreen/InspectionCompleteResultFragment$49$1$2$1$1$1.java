/*
 * Handles OK on the print result alert. It dismisses, in this order, printRun's dialog, the alert
 * itself and the fragment's bottom sheet; each dialog or sheet is dismissed only if it exists and
 * is showing. It then pops the fragment back stack when isFromListing is set.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.content.DialogInterface;

    class InspectionCompleteResultFragment$49$1$2$1$1$1 implements DialogInterface.OnClickListener {
        public final InspectionCompleteResultFragment$49$1$2$1$1 uiTask;

        public InspectionCompleteResultFragment$49$1$2$1$1$1(final InspectionCompleteResultFragment$49$1$2$1$1 uiTask) {
            this.uiTask = uiTask;
        }

        @Override
        public void onClick(final DialogInterface dialogInterface, final int n) {
            // Each object is reached through the chain uiTask, printerListener, printThread,
            // printRun, task and fragment held by the enclosing handlers.
            if (uiTask.printerListener.printThread.printRun.dialog != null && uiTask.printerListener.printThread.printRun.dialog.isShowing()) {
                uiTask.printerListener.printThread.printRun.dialog.dismiss();
            }
            dialogInterface.dismiss();
            if (uiTask.printerListener.printThread.printRun.task.fragment.bottomSheetDialog2 != null && uiTask.printerListener.printThread.printRun.task.fragment.bottomSheetDialog2.isShowing()) {
                uiTask.printerListener.printThread.printRun.task.fragment.bottomSheetDialog2.dismiss();
            }
            if (InspectionCompleteResultFragment.isFromListing) {
                uiTask.printerListener.printThread.printRun.task.fragment.getActivity().getSupportFragmentManager().popBackStack();
            }
        }
    }
