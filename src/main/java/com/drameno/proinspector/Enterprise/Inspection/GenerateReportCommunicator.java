/*
 * Handles the report web service's answer for one inspection in one of three ways: it opens the
 * report viewer, shows the server's message in a dialog, or shows a toast saying no report is
 * available. The inspection, project and share IDs given at construction become extras for the
 * viewer. The interface's mail callbacks do nothing here.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.Report.ReportWebService;
import com.drameno.proinspector.Enterprise.Inspection.Report.ViewReportActivity;
import com.drameno.proinspector.R;

class GenerateReportCommunicator implements ReportWebService.ReportWebServicesCommunicator {

    private final InspectionListDetailsFragment mFragment;
    /**
     * mShareID only decides whether the viewer opens in share mode.
     */
    private long mInspectionID, mProjectID, mShareID;

    GenerateReportCommunicator(InspectionListDetailsFragment fragment, long inspectionID, long projectID, long shareID) {
        this.mFragment = fragment;
        this.mInspectionID = inspectionID;
        this.mProjectID = projectID;
        this.mShareID = shareID;
    }

    @Override
    public void getURL(String WebserviceURL, String WebserviceMsg, String WarningMsg) {

        // matches("") is true only for an empty string, so this branch needs a blank message and a
        // non-empty URL. A URL made only of spaces still counts as present.
        if (WebserviceMsg.trim().matches("") && !WebserviceURL.matches("")) {
            Intent intent = new Intent(mFragment.getFragmentContext(), ViewReportActivity.class);
            // ExecutionId is sent as the string -1 while the other IDs are longs, so the receiving
            // screen must read each extra with its matching type.
            intent.putExtra("ExecutionId", "-1");
            intent.putExtra("InspectionID", mInspectionID);
            intent.putExtra("ProjectId", mProjectID);
            intent.putExtra("URL", WebserviceURL);
            intent.putExtra("WarningMsg", WarningMsg);
            intent.putExtra("HasBPMId", true);
            intent.putExtra("IsViewReport", true);
            // Any positive share ID, for example 12, sets IsShareReport to true. Zero or a
            // negative ID sets it to false.
            if (mShareID > 0) {
                intent.putExtra("IsShareReport", true);
            } else {
                intent.putExtra("IsShareReport", false);
            }
            mFragment.startActivity(intent);
            // The slide transition is set right after startActivity so that it applies to this
            // launch.
            mFragment.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (!WebserviceMsg.trim().isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mFragment.getFragmentContext());
            String title = BaseFunction.translateMessages(mFragment.getFragmentContext(), "SC004_menu_Generate_Report");
            builder.setTitle((title.isEmpty()) ? mFragment.getFragmentContext().getResources().getString(R.string.SC004_menu_Generate_Report) : title);
            builder.setMessage(WebserviceMsg);
            String ok = BaseFunction.translateMessages(mFragment.getFragmentContext(), "ok");
            builder.setPositiveButton((ok.isEmpty()) ? mFragment.getFragmentContext().getResources().getString(R.string.ok) : ok, null);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            String notAvail = BaseFunction.translateMessages(mFragment.getFragmentContext(), "SC000_msg_reportNotAvailable");
            notAvail = (notAvail.isEmpty()) ? mFragment.getString(R.string.SC000_msg_reportNotAvailable) : notAvail;
            Toast.makeText(mFragment.getActivity(), notAvail, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void mailContent(String filePath, String subject, String body, String mailAdd, String cc) {

    }

    @Override
    public void mailSendReponse(boolean flag) {

    }
}
