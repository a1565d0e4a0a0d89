/*
 * Receives the dashboard list from InspectionWebServices and passes it to MyTaskFragment$10$1 to
 * run on the UI thread.
 */
package com.drameno.proinspector.Task;

import com.drameno.proinspector.Enterprise.Inspection.Dashboard;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;

import android.app.Activity;

import java.util.List;

class MyTaskFragment$10 implements InspectionWebServices.InspectionDashboardCommunicator {
    public final MyTaskFragment myTaskFragment;

    public MyTaskFragment$10(MyTaskFragment myTaskFragment) {
        this.myTaskFragment = myTaskFragment;
    }

    @Override
    public void onGetDashboared(List<Dashboard> dashboards) {
        Activity activity = this.myTaskFragment.getActivity();
        // getActivity is null once the fragment is detached, so a late reply is dropped instead of
        // touching views that are gone.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new MyTaskFragment$10$1(this, dashboards));
    }
}
