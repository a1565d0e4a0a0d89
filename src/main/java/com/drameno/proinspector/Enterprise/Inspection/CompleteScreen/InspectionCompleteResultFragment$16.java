/*
 * Click listener that, when the device is online, requests the workflow report as PDF for the
 * fragment's project and inspection IDs and hands the reply to
 * InspectionCompleteResultFragment$16$1. When there is no connection, it shows a short no-internet
 * toast instead.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.view.View;
import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;

class InspectionCompleteResultFragment$16 implements View.OnClickListener {
    public final InspectionCompleteResultFragment this$0;

    public InspectionCompleteResultFragment$16(InspectionCompleteResultFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        // The early return limits the toast to the offline path, and the IDs are read from the
        // fragment at click time, not when the listener is created.
        if (BaseFunction.checkNetworkConnection(InspectionCompleteResultFragment.getFragmentContext(this.this$0))) {
            InspectionCompleteResultFragment.getReportWebService(this.this$0).viewWorkFlowReport(InspectionCompleteResultFragment.getProjectId(this.this$0), InspectionCompleteResultFragment.getInspectionId(this.this$0), 0, "PDF", new InspectionCompleteResultFragment$16$1(this));
            return;
        }
        Toast.makeText(InspectionCompleteResultFragment.getFragmentContext(this.this$0), BaseFunction.noInternetMsg(InspectionCompleteResultFragment.getFragmentContext(this.this$0)), Toast.LENGTH_SHORT).show();
    }
}
