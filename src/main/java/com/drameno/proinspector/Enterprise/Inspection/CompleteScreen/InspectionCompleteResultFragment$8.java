/*
 * Shows a yes/no confirmation whose message and two button labels are each taken from the
 * translated messages. Each one falls back to the bundled string resource when its translation is
 * empty. The dialog is built with create() so a show listener can be attached before it appears.
 * It is not cancelable, so the user must answer with one of the two buttons.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import androidx.appcompat.app.AlertDialog;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

/**
 * Asks for confirmation before a zero invoice price is saved. Yes saves the price
 * (SaveInspectionPriceListener), No closes the question.
 */
class InspectionCompleteResultFragment$8 implements Runnable {
    public final InspectionCompleteResultFragment fragment;

    public InspectionCompleteResultFragment$8(InspectionCompleteResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The same rule applies to all three texts: the translation when it is not empty,
        // otherwise the string resource of the same name.
        String message = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(fragment), "msg_InvoicePriceZeroAlert");
        if (message.isEmpty()) {
            message = fragment.getResources().getString(R.string.msg_InvoicePriceZeroAlert);
        }
        String yes = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(fragment), "SC000_btn_Yes");
        if (yes.isEmpty()) {
            yes = fragment.getResources().getString(R.string.SC000_btn_Yes);
        }
        String no = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(fragment), "SC000_btn_No");
        if (no.isEmpty()) {
            no = fragment.getResources().getString(R.string.SC000_btn_No);
        }
        AlertDialog dialog = new AlertDialog.Builder(InspectionCompleteResultFragment.getFragmentContext(fragment))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(yes, new SaveInspectionPriceListener(this))
                .setNegativeButton(no, new DismissDialogListener())
                .create();
        // Attached before show() so it already fires on the first display.
        dialog.setOnShowListener(new AlertDialogShowListener(this, dialog));
        dialog.show();
    }
}
