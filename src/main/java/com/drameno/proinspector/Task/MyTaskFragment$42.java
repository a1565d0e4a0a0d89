/*
 * Shows the report service's message in an alert dialog when it is not blank; the URL and warning
 * are ignored. Unlike the report-opening handler, it does not hide the progress dialog.
 */
package com.drameno.proinspector.Task;

import androidx.appcompat.app.AlertDialog;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.Report.ReportWebService;
import com.drameno.proinspector.R;

class MyTaskFragment$42 implements ReportWebService.ReportWebServicesCommunicator {
    public final MyTaskFragment this$0;

    @Override
    public void mailSendReponse(boolean success) {
    }

    @Override
    public void mailContent(String mail, String CC, String subject, String body, String attachment) {
    }

    public MyTaskFragment$42(MyTaskFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void getURL(String url, String message, String warning) {
        // A blank or whitespace-only message shows nothing at all.
        if (!message.trim().isEmpty()) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(MyTaskFragment.getFragmentContext(this.this$0));
            // For both the title and the OK label, an empty translation falls back to the bundled
            // string resource.
            String alertTitle = BaseFunction.translateMessages(MyTaskFragment.getFragmentContext(this.this$0), "SC004_menu_Generate_Report");
            if (alertTitle.isEmpty()) {
                alertTitle = MyTaskFragment.getFragmentContext(this.this$0).getResources().getString(R.string.SC004_menu_Generate_Report);
            }
            alertDialog.setTitle(alertTitle);
            alertDialog.setMessage(message);
            String titleOfok = BaseFunction.translateMessages(MyTaskFragment.getFragmentContext(this.this$0), "ok");
            if (titleOfok.isEmpty()) {
                titleOfok = MyTaskFragment.getFragmentContext(this.this$0).getResources().getString(R.string.ok);
            }
            alertDialog.setPositiveButton(titleOfok, null);
            alertDialog.create().show();
        }
    }
}
