/*
 * Receives dashboard data from the inspection web service and passes it to the UI thread for
 * display, dropping it if the fragment is no longer attached to an activity.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.app.Activity;

import java.util.List;

class InspectionListDetailsFragment$1 implements InspectionWebServices.InspectionDashboardCommunicator {
    public final InspectionListDetailsFragment fragment;

    public InspectionListDetailsFragment$1(InspectionListDetailsFragment this$0) {
        this.fragment = this$0;
    }

    @Override
    public void onGetDashboared(List<Dashboard> dashboards) {
        Activity activity = this.fragment.getActivity();
        // A detached fragment has no activity, so the result is discarded and no views are
        // touched.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new InspectionListDetailsFragment$1$1(this, dashboards));
    }
}
