/*
 * Runs once to pick where the inspection details come from: the local store, or the web service.
 * If the activity was opened from a push notification, it does nothing. Otherwise the choice
 * depends on the inspection's force-download and offline flags, on whether the network is up, and
 * on whether a server inspection id exists. It works only through accessors on the enclosing
 * WorkFlowActivity held in this$0.
 */
package com.drameno.proinspector.Task;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

class WorkFlowActivity$1 implements Runnable {
    public final WorkFlowActivity this$0;

    public WorkFlowActivity$1(WorkFlowActivity workFlowActivity) {
        this.this$0 = workFlowActivity;
    }

    @Override
    public void run() {
        // The translated progress text is looked up first, and the bundled string resource is used
        // when the translation comes back empty.
        String getInspectionDetails = BaseFunction.translateMessages(WorkFlowActivity.getContext(this.this$0), "SC023_progress_GettingInspection");
        if (getInspectionDetails.isEmpty()) {
            getInspectionDetails = WorkFlowActivity.getContext(this.this$0).getResources().getString(R.string.progress_GettingInspection);
        }
        if (!WorkFlowActivity.isFromPushNotification(this.this$0)) {
            // A forced download or an inspection created offline always loads locally by the
            // screen's schedule id, whatever the network state.
            if (WorkFlowActivity.getInspection(this.this$0).isForceDownload() || WorkFlowActivity.getInspection(this.this$0).getIsOfflineCreated() == 1) {
                WorkFlowActivity.getInspectionDetailsFor(this.this$0, false, WorkFlowActivity.getScheduleId(this.this$0), 0);
            } else if (BaseFunction.checkNetworkConnection(this.this$0.getApplicationContext())) {
                WorkFlowActivity.getInspectionDetailsServiceFor(this.this$0, getInspectionDetails);
            } else if (WorkFlowActivity.getInspection(this.this$0).getInspectionID() != null) {
                // With no network, an inspection that is flagged offline or modified offline is
                // loaded by its local schedule id rather than by its server id.
                if (WorkFlowActivity.getInspection(this.this$0).isForceDownload() || WorkFlowActivity.getInspection(this.this$0).isOffline() || WorkFlowActivity.getInspection(this.this$0).isOfflineModified()) {
                    WorkFlowActivity.getInspectionDetailsFor(this.this$0, false, WorkFlowActivity.getInspection(this.this$0).getLocalScheduleId(), 0);
                    return;
                }
                // The server inspection id is kept as a String, so it must parse as a long here or
                // parseLong throws NumberFormatException.
                WorkFlowActivity.getInspectionDetailsFor(this.this$0, false, Long.parseLong(WorkFlowActivity.getInspection(this.this$0).getInspectionID()), 0);
            } else {
                WorkFlowActivity.getInspectionDetailsFor(this.this$0, false, WorkFlowActivity.getInspection(this.this$0).getLocalScheduleId(), 0);
            }
        }
    }
}
