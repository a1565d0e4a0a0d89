/*
 * Handles the reply to a workflow report request. An error or an empty URL produces an alert
 * dialog showing the error text; otherwise getURL opens ViewReportActivity for the returned URL.
 * Before launching, it decides whether to offer sharing, sent as the IsShareReport extra, from the
 * fragment's ticket signatures, completion info, validity settings, activity ID and invoice data.
 * The mail callbacks are empty.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.Report.ReportWebService;
import com.drameno.proinspector.Enterprise.Inspection.Report.ViewReportActivity;
import com.drameno.proinspector.R;

class InspectionCompleteResultFragment$16$1 implements ReportWebService.ReportWebServicesCommunicator {
    public final InspectionCompleteResultFragment$16 this$1;

    public InspectionCompleteResultFragment$16$1(InspectionCompleteResultFragment$16 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void getURL(String url, String error, String warningMsg) {
        // String.matches with an empty pattern is true only for an empty string, so this branch
        // runs when the trimmed error has text or the URL is empty; for example, url "" with error
        // "" still shows the dialog. Both arguments must be non-null.
        if (!error.trim().matches("") || url.matches("")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(InspectionCompleteResultFragment.getFragmentContext(this.this$1.this$0));
            String lblGenerateReport = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(this.this$1.this$0), "lbl_generate_report");
            if (lblGenerateReport.equals("")) {
                lblGenerateReport = CompleteScreenHelper.getFragmentString(this.this$1.this$0, R.string.lbl_generate_report);
            }
            // The dialog title and OK label each use the translated message when there is one,
            // otherwise the string resource.
            builder.setTitle(lblGenerateReport);
            builder.setMessage(error);
            String ok = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(this.this$1.this$0), "ok");
            if (ok.isEmpty()) {
                ok = CompleteScreenHelper.getFragmentString(this.this$1.this$0, R.string.ok);
            }
            builder.setPositiveButton(ok, null);
            builder.create().show();
            return;
        }
        Intent i = new Intent(InspectionCompleteResultFragment.getFragmentContext(this.this$1.this$0), ViewReportActivity.class);
        i.putExtra("ExecutionId", InspectionCompleteResultFragment.getExecutionId(this.this$1.this$0));
        i.putExtra("InspectionID", InspectionCompleteResultFragment.getInspectionId(this.this$1.this$0));
        i.putExtra("ProjectId", InspectionCompleteResultFragment.getProjectId(this.this$1.this$0));
        i.putExtra("URL", url);
        i.putExtra("WarningMsg", warningMsg);
        i.putExtra("HasBPMId", true);
        i.putExtra("IsViewReport", true);
        // hasSignature starts false and is set true only by the signature checks below.
        boolean hasSignature = false;
        // This block runs only when completion info exists and its result is non-empty.
        if (!(InspectionCompleteResultFragment.getObjInspectionCompleteInfo(this.this$1.this$0) == null || InspectionCompleteResultFragment.getObjInspectionCompleteInfo(this.this$1.this$0).getResult().equals(""))) {
            // Signatures count only when the list is non-null and non-empty and passes the
            // fragment's mandatory-signature check.
            if (this.this$1.this$0.ticketSignatures == null || this.this$1.this$0.ticketSignatures.isEmpty() || !InspectionCompleteResultFragment.triggerCheckMandatorySignatures(this.this$1.this$0, this.this$1.this$0.ticketSignatures)) {
                hasSignature = false;
            } else {
                hasSignature = true;
            }
            // For an "Approved" system result with mandatory validity, sharing also needs a
            // validity interval other than -1, validity enabled and a mandatory validity
            // submission; if any of these fails, hasSignature is cleared.
            if (InspectionCompleteResultFragment.getObjInspectionCompleteInfo(this.this$1.this$0).getSystemResult().equals("Approved") && InspectionCompleteResultFragment.getObjInspectionCompleteInfo(this.this$1.this$0).getMandatoryValidity()) {
                if (!(InspectionCompleteResultFragment.getObjInspectionCompleteInfo(this.this$1.this$0).getValidityInterval() != -1 && InspectionCompleteResultFragment.getObjInspectionCompleteInfo(this.this$1.this$0).getEnableValidity() && InspectionCompleteResultFragment.isMandatoryValiditySubmission(this.this$1.this$0) && hasSignature)) {
                    hasSignature = false;
                }
            }
        }
        // A positive activity ID recomputes hasSignature from the signatures alone, replacing
        // whatever the completion-info block decided.
        if (InspectionCompleteResultFragment.getActivityId(this.this$1.this$0) > 0) {
            if (this.this$1.this$0.ticketSignatures == null || this.this$1.this$0.ticketSignatures.isEmpty() || !InspectionCompleteResultFragment.triggerCheckMandatorySignatures(this.this$1.this$0, this.this$1.this$0.ticketSignatures)) {
                hasSignature = false;
            } else {
                hasSignature = true;
            }
        }
        // Set first from hasSignature, then overwritten below when invoicing applies.
        i.putExtra("IsShareReport", hasSignature);
        // With signatures present and invoicing enabled, sharing follows whether the invoice was
        // generated; for example, hasSignature true with an enabled but ungenerated invoice gives
        // IsShareReport false.
        if (hasSignature && InspectionCompleteResultFragment.getInvoiceData(this.this$1.this$0) != null) {
            if (InspectionCompleteResultFragment.getInvoiceData(this.this$1.this$0).getEnableInvoice()) {
                i.putExtra("IsShareReport", InspectionCompleteResultFragment.getInvoiceData(this.this$1.this$0).getInvoiceGenerated());
            }
        }
        // Request code 101 identifies this launch when the fragment receives the activity result.
        this.this$1.this$0.startActivityForResult(i, 101);
        this.this$1.this$0.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void mailSendReponse(boolean isSent) {
    }

    @Override
    public void mailContent(String subject, String body, String to, String cc, String bcc) {
    }
}
