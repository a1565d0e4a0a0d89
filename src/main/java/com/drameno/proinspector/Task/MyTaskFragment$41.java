/*
 * Receives the generated report URL for one inspection and either opens it in ViewReportActivity
 * or shows the server's message in a dialog. The inspection ID, project ID and share ID are
 * captured at construction and passed into the report screen's extras.
 */
package com.drameno.proinspector.Task;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.Report.ReportWebService;
import com.drameno.proinspector.Enterprise.Inspection.Report.ViewReportActivity;
import com.drameno.proinspector.R;

class MyTaskFragment$41 implements ReportWebService.ReportWebServicesCommunicator {
    /**
     * Values captured when the report was requested; a share ID above zero marks the report as
     * shareable.
     */
    public final long val$inspectionID;
    public final long val$projectId;
    public final long val$shareId;
    public final MyTaskFragment this$0;

    /**
     * The mail callbacks have empty bodies; only getURL does any work.
     */
    @Override
    public void mailSendReponse(boolean success) {
    }

    @Override
    public void mailContent(String mail, String CC, String subject, String body, String attachment) {
    }

    public MyTaskFragment$41(MyTaskFragment this$0, long inspectionID, long projectId, long shareId) {
        this.this$0 = this$0;
        this.val$inspectionID = inspectionID;
        this.val$projectId = projectId;
        this.val$shareId = shareId;
    }

    @Override
    public void getURL(String url, String message, String warning) {
        MyTaskFragment.hideProgressDialog(this.this$0);
        // The report opens only when the trimmed message is empty and the URL is not, since
        // matches("") is true only for an empty string. Every other combination, including an
        // empty URL with an empty message, falls through to the dialog.
        if (message.trim().matches("") && !url.matches("")) {
            Intent intent = new Intent(MyTaskFragment.getFragmentContext(this.this$0), ViewReportActivity.class);
            intent.putExtra("ExecutionId", "-1");
            intent.putExtra("InspectionID", this.val$inspectionID);
            intent.putExtra("ProjectId", this.val$projectId);
            intent.putExtra("URL", url);
            intent.putExtra("WarningMsg", warning);
            intent.putExtra("HasBPMId", true);
            intent.putExtra("IsViewReport", true);
            // A share ID of zero or below gives IsShareReport false.
            if (this.val$shareId > 0) {
                intent.putExtra("IsShareReport", true);
            } else {
                intent.putExtra("IsShareReport", false);
            }
            this.this$0.startActivity(intent);
            this.this$0.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            // Returning here stops the dialog below from also showing.
            return;
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MyTaskFragment.getFragmentContext(this.this$0));
        // The translated title is used when one exists, and an empty translation falls back to the
        // bundled string resource; the OK label follows the same rule.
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
        // With a null listener the OK button only dismisses the dialog.
        alertDialog.setPositiveButton(titleOfok, null);
        alertDialog.create().show();
    }
}
