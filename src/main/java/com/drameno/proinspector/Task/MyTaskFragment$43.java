/*
 * Receives the dashboards fetched for the given filter and hands them to MyTaskFragment$43$1 on
 * the UI thread.
 */
package com.drameno.proinspector.Task;

import android.app.Activity;

import com.drameno.proinspector.Enterprise.Inspection.Dashboard;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Filter;

import java.util.List;

class MyTaskFragment$43 implements InspectionWebServices.InspectionDashboardCommunicator {
    public final Filter val$filter;
    public final MyTaskFragment this$0;

    public MyTaskFragment$43(MyTaskFragment this$0, Filter filter) {
        this.this$0 = this$0;
        this.val$filter = filter;
    }

    @Override
    public void onGetDashboared(List<Dashboard> dashboards) {
        Activity activity = this.this$0.getActivity();
        // If the fragment is no longer attached to an activity, the result is dropped and nothing
        // is drawn.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new MyTaskFragment$43$1(this, dashboards));
    }
}
