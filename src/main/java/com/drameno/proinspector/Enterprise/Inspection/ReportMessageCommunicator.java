/*
 * Shows the report web service's message in a dialog and does nothing else. Unlike
 * GenerateReportCommunicator, it never opens the report viewer or shows a toast, and its mail
 * callbacks are empty.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import androidx.appcompat.app.AlertDialog;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.Report.ReportWebService;
import com.drameno.proinspector.R;

class ReportMessageCommunicator implements ReportWebService.ReportWebServicesCommunicator {

    private final InspectionListDetailsFragment mFragment;

    ReportMessageCommunicator(InspectionListDetailsFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public void getURL(String WebserviceURL, String WebserviceMsg, String WarningMsg) {

        // A blank or whitespace-only message ends silently. The URL and warning arguments are
        // ignored.
        if (!WebserviceMsg.trim().isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mFragment.getFragmentContext());
            // The title and the button text use the translated entry when one is present. For
            // example, an empty translation for ok falls back to R.string.ok.
            String title = BaseFunction.translateMessages(mFragment.getFragmentContext(), "SC004_menu_Generate_Report");
            builder.setTitle((title.isEmpty()) ? mFragment.getFragmentContext().getResources().getString(R.string.SC004_menu_Generate_Report) : title);
            builder.setMessage(WebserviceMsg);
            String ok = BaseFunction.translateMessages(mFragment.getFragmentContext(), "ok");
            // The null listener means OK only dismisses the dialog.
            builder.setPositiveButton((ok.isEmpty()) ? mFragment.getFragmentContext().getResources().getString(R.string.ok) : ok, null);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    @Override
    public void mailContent(String filePath, String subject, String body, String mailAdd, String cc) {

    }

    @Override
    public void mailSendReponse(boolean flag) {

    }
}
