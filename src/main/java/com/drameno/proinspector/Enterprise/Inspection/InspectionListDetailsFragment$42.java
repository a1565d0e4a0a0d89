/*
 * Dashboard callback that keeps the filter supplied when the request was made. It moves the tile
 * list onto the UI thread, where InspectionListDetailsFragment$42$1 builds the dashboard.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.app.Activity;

import com.drameno.proinspector.Filter;

import java.util.List;

class InspectionListDetailsFragment$42 implements InspectionWebServices.InspectionDashboardCommunicator {
    public final Filter val$filter;
    public final InspectionListDetailsFragment this$0;

    public InspectionListDetailsFragment$42(InspectionListDetailsFragment this$0, Filter filter) {
        this.this$0 = this$0;
        this.val$filter = filter;
    }

    @Override
    public void onGetDashboared(List<Dashboard> dashBoardList) {
        Activity activity = this.this$0.getActivity();
        // A fragment that is no longer attached has no activity, so the result is dropped.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new InspectionListDetailsFragment$42$1(this, dashBoardList));
    }
}
