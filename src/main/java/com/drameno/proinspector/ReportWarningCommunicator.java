/*
 * Shows the report service's message in an alert titled with the generate-report text, with a
 * single OK button that only dismisses it. Only getURL acts; it ignores the URL and warning text
 * it receives, and the mail callbacks are empty.
 */
package com.drameno.proinspector;

import androidx.appcompat.app.AlertDialog;

import com.drameno.proinspector.Enterprise.Inspection.Report.ReportWebService;

class ReportWarningCommunicator implements ReportWebService.ReportWebServicesCommunicator {

    private final MainActivity mainActivity;

    public ReportWarningCommunicator(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void mailContent(String outputReportPath, String returnMessage, String to, String pdf_path, String inspectionId) {

    }

    @Override
    public void mailSendReponse(boolean result) {

    }

    @Override
    public void getURL(String strGetURL, String strMessage, String warningMsg) {
        String transmsg = "";
        // A message that is blank after trimming shows nothing; strMessage must not be null, since
        // trim on null throws NullPointerException.
        if (!strMessage.trim().isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
            // Each label tries the translated text first and falls back to the bundled string
            // resource when that is empty.
            transmsg = BaseFunction.translateMessages(MainActivity.getAppContext(mainActivity), "SC004_menu_Generate_Report");
            if (transmsg.isEmpty()) {
                transmsg = MainActivity.getAppContext(mainActivity).getResources().getString(R.string.SC004_menu_Generate_Report);
            }
            builder.setTitle(transmsg);
            builder.setMessage(strMessage);

            transmsg = BaseFunction.translateMessages(MainActivity.getAppContext(mainActivity), "ok");
            if (transmsg.isEmpty()) {
                transmsg = MainActivity.getAppContext(mainActivity).getResources().getString(R.string.ok);
            }
            builder.setPositiveButton(transmsg, null);
            AlertDialog alert11 = builder.create();
            alert11.show();
        }
    }
}
