/*
 * Receives the certificate report reply. When the URL is non-empty and the error is blank, it
 * opens ViewReportActivity with the report extras plus view_certificate_key set to true; otherwise
 * it shows the error text in a long toast. The mail callbacks do nothing.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.content.Intent;
import android.widget.Toast;

import com.drameno.proinspector.Enterprise.Inspection.Report.ReportWebService;
import com.drameno.proinspector.Enterprise.Inspection.Report.ViewReportActivity;
import com.drameno.proinspector.R;

class InspectionCompleteResultFragment$18$1$1 implements ReportWebService.ReportWebServicesCommunicator {
    public final InspectionCompleteResultFragment$18$1 this$2;

    public InspectionCompleteResultFragment$18$1$1(InspectionCompleteResultFragment$18$1 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void getURL(String url, String error, String warningMsg) {
        // Both conditions must hold, and the error is trimmed first; for example, a valid URL with
        // an error of "  " still opens the viewer.
        if (error.trim().matches("") && !url.matches("")) {
            Boolean view_certificate_flag = true;
            Intent i = new Intent(InspectionCompleteResultFragment.getFragmentContext(this.this$2.this$1.this$0), ViewReportActivity.class);
            i.putExtra("ExecutionId", InspectionCompleteResultFragment.getExecutionId(this.this$2.this$1.this$0));
            i.putExtra("InspectionID", InspectionCompleteResultFragment.getInspectionId(this.this$2.this$1.this$0));
            i.putExtra("ProjectId", InspectionCompleteResultFragment.getProjectId(this.this$2.this$1.this$0));
            i.putExtra("URL", url);
            i.putExtra("WarningMsg", warningMsg);
            i.putExtra("HasBPMId", true);
            i.putExtra("IsViewReport", true);
            // This flag is the only extra that differs from the plain report launch in
            // InspectionCompleteResultFragment$16$1.
            i.putExtra("view_certificate_key", view_certificate_flag);
            // Request code 101 is the same one the report viewer launch uses, so the fragment's
            // result handling receives both.
            this.this$2.this$1.this$0.startActivityForResult(i, 101);
            this.this$2.this$1.this$0.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            return;
        }
        // A blank URL also lands here, and the toast then shows whatever error text came back.
        CompleteScreenHelper.showFragmentToast(this.this$2.this$1.this$0, error, Toast.LENGTH_LONG);
    }

    @Override
    public void mailSendReponse(boolean isSent) {
    }

    @Override
    public void mailContent(String subject, String body, String to, String cc, String bcc) {
    }
}
