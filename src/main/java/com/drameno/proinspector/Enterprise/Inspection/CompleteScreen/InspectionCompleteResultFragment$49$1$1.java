/*
 * Handles a dialog button click: it closes that dialog, then the fragment's bottomSheetDialog2 if
 * it exists and is still showing, and pops the activity's fragment back stack when the static
 * isFromListing flag is set.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.content.DialogInterface;

    class InspectionCompleteResultFragment$49$1$1 implements DialogInterface.OnClickListener {
        public final InspectionCompleteResultFragment$49$1 printRun;

        public InspectionCompleteResultFragment$49$1$1(final InspectionCompleteResultFragment$49$1 printRun) {
            this.printRun = printRun;
        }

        @Override
        public void onClick(final DialogInterface dialogInterface, final int n) {
            dialogInterface.dismiss();
            // The null and isShowing checks let this run whether the sheet was never created or is
            // already closed.
            if (this.printRun.task.fragment.bottomSheetDialog2 != null && this.printRun.task.fragment.bottomSheetDialog2.isShowing()) {
                this.printRun.task.fragment.bottomSheetDialog2.dismiss();
            }

            if (InspectionCompleteResultFragment.isFromListing) {
                printRun.task.fragment.getActivity().getSupportFragmentManager().popBackStack();
            }


        }
    }
