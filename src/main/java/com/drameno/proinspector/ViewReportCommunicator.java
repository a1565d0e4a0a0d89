/*
 * Handles the report service's URL answer for one inspection and project: it either shows the
 * returned message in an alert or opens ViewReportActivity on the returned URL. The ids and share
 * status given at construction are used only in the viewer's intent, and the mail callbacks are
 * empty.
 */
package com.drameno.proinspector;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.drameno.proinspector.Enterprise.Inspection.Report.ReportWebService;
import com.drameno.proinspector.Enterprise.Inspection.Report.ViewReportActivity;

class ViewReportCommunicator implements ReportWebService.ReportWebServicesCommunicator {

    private final MainActivity mainActivity;
    private final long inspectionId;
    private final long projectId;
    /**
     * Any value above zero allows sharing in the viewer.
     */
    private final long shareStatus;

    public ViewReportCommunicator(MainActivity mainActivity, long inspectionId, long projectId, long shareStatus) {
        this.mainActivity = mainActivity;
        this.inspectionId = inspectionId;
        this.projectId = projectId;
        this.shareStatus = shareStatus;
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
        // matches("") is true only for an empty string, so a non-blank message or an empty URL
        // shows the alert. For example, message "  " with a non-empty URL opens the viewer, while
        // message "" with URL "" shows an alert with no text.
        if (!strMessage.trim().matches("") || strGetURL.matches("")) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
            transmsg = BaseFunction.translateMessages(MainActivity.getAppContext(mainActivity), "SC004_menu_Generate_Report");
            if (transmsg.isEmpty()) {
                transmsg = MainActivity.getAppContext(mainActivity).getResources().getString(R.string.SC004_menu_Generate_Report);
            }

            builder.setTitle(transmsg);
            builder.setMessage(strMessage);

            transmsg = BaseFunction.translateMessages(MainActivity.getAppContext(mainActivity), "ok");
            if (transmsg.isEmpty())
                transmsg = MainActivity.getAppContext(mainActivity).getResources().getString(R.string.ok);

            // A null listener means OK only dismisses the dialog.
            builder.setPositiveButton(transmsg, null);
            final AlertDialog alert11 = builder.create();
            alert11.show();
        } else {
            Intent intentWebView = new Intent(MainActivity.getAppContext(mainActivity), ViewReportActivity.class);
            // ExecutionId is sent as the string "-1", while the ids that follow are sent as longs.
            intentWebView.putExtra("ExecutionId", "-1");
            intentWebView.putExtra("InspectionID", inspectionId);
            intentWebView.putExtra("ProjectId", projectId);
            intentWebView.putExtra("URL", strGetURL);
            intentWebView.putExtra("WarningMsg", warningMsg);
            intentWebView.putExtra("HasBPMId", true);
            intentWebView.putExtra("IsViewReport", true);
            // For example, a shareStatus of 0 gives false and 2 gives true.
            intentWebView.putExtra("IsShareReport", shareStatus > 0);
            mainActivity.startActivity(intentWebView);
            mainActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
}
