/*
 * Runs on the UI thread to report the printer's result messages in an alert that back and outside
 * touches cannot close. Each message is translated, and all messages are joined with a blank line
 * between them. The OK button is handled by $49$1$2$1$1$1, which closes the dialogs and may pop
 * the back stack. A successful print of type 1 also updates the inspection's print count through
 * the web services. When the joined text is empty, no alert is shown; only printRun's dialog is
 * dismissed, and the back stack is popped when isFromListing is set.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import androidx.appcompat.app.AlertDialog;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;
import com.drameno.proinspector.utils.StringHelper;

import java.util.Iterator;
import java.util.List;

    class InspectionCompleteResultFragment$49$1$2$1$1 implements Runnable {
        public final InspectionCompleteResultFragment$49$1$2$1 printerListener;
        /**
         * Holds the raw message keys or texts from the printer; each entry is read as a String.
         */
        public final List results;

        public InspectionCompleteResultFragment$49$1$2$1$1(final InspectionCompleteResultFragment$49$1$2$1 printerListener, final List results) {
            this.printerListener = printerListener;
            this.results = results;
        }

        @Override
        public void run() {
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.printerListener.printThread.printRun.task.fragment.getActivity());
            alertDialog.setCancelable(false);
            final String translateMessages = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(this.printerListener.printThread.printRun.task.fragment), "SC037_btn_ok");
            String s = translateMessages;
            // The OK label and the title fall back to string resources when their translation is
            // empty.
            if (translateMessages.isEmpty()) {
                s = this.printerListener.printThread.printRun.task.fragment.getResources().getString(R.string.SC037_btn_ok);
            }
            final String translateMessages2 = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(this.printerListener.printThread.printRun.task.fragment), "SC009_lbl_Result");
            String title = translateMessages2;
            if (translateMessages2.isEmpty()) {
                title = this.printerListener.printThread.printRun.task.fragment.getResources().getString(R.string.SC009_lbl_Result);
            }
            alertDialog.setTitle(title);
            String replace = "";
            if (!this.results.isEmpty()) {
                final Iterator iterator = this.results.iterator();
                while (iterator.hasNext()) {
                    String s2 = (String) iterator.next();
                    // An entry containing 'ConnectionException: ' is shown unchanged; any other
                    // entry is tried as a translation key, then as a string resource name.
                    if (!s2.contains("ConnectionException: ")) {
                        final String translateMessages3 = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(this.printerListener.printThread.printRun.task.fragment), s2);
                        if (translateMessages3.isEmpty()) {
                            // If no resource has that name, getIdentifier returns 0 and the
                            // key is shown as it is.
                            final int resId = this.printerListener.printThread.printRun.task.fragment.getResources().getIdentifier(s2, "string", InspectionCompleteResultFragment.getFragmentContext(this.printerListener.printThread.printRun.task.fragment).getPackageName());
                            if (resId != 0) {
                                s2 = InspectionCompleteResultFragment.getFragmentContext(this.printerListener.printThread.printRun.task.fragment).getString(resId);
                            }
                        } else {
                            s2 = translateMessages3;
                        }
                    }
                    // The first entry is taken as it is, so the text never starts with separators;
                    // for example, entries A and B give A, two newlines, then B.
                    if (replace.isEmpty()) {
                        replace = s2;
                    } else {
                        replace = StringHelper.concat(replace, "\n\n", s2);
                    }
                }
                // The check uses the raw list, not the translated text, so the key must match
                // exactly; translation changes only the local s2, never results.
                if (this.printerListener.printThread.printRun.task.printType == 1 && this.results.contains("msg_PrintDoneSuccessfully")) {
                    InspectionCompleteResultFragment.getExecutionWebServices(this.printerListener.printThread.printRun.task.fragment).updateDocumentPrintCount(InspectionCompleteResultFragment.getInspectionId(this.printerListener.printThread.printRun.task.fragment));
                }
            }

            // The text is empty when results is empty; in that case the bottom sheet is left as it
            // is, unlike the path through the OK button.
            if (!replace.isEmpty()) {
                alertDialog.setMessage(replace).setPositiveButton(s, new InspectionCompleteResultFragment$49$1$2$1$1$1(this));
                alertDialog.show();
            } else {
                if (this.printerListener.printThread.printRun.dialog != null && this.printerListener.printThread.printRun.dialog.isShowing()) {
                    this.printerListener.printThread.printRun.dialog.dismiss();
                }
                if (InspectionCompleteResultFragment.isFromListing) {
                    this.printerListener.printThread.printRun.task.fragment.getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        }
    }
