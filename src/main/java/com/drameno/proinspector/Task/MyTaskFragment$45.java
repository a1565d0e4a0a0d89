package com.drameno.proinspector.Task;

import com.drameno.proinspector.Enterprise.Inspection.DashboardRecyclerAdapter;

/**
 * Dashboard click handler that passes the tapped status id to the fragment's filter trigger,
 * except for the id "INS_STATUS_FILTER", which is ignored; position and isFilterControl are not
 * read.
 */
class MyTaskFragment$45 implements DashboardRecyclerAdapter.InspectionDashBoardInterface {
    public final MyTaskFragment fragment;

    public MyTaskFragment$45(final MyTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickDashBoard(final int position, final boolean isFilterControl, final String statusId) {
        if (!statusId.equals("INS_STATUS_FILTER")) {
            MyTaskFragment.invokeTriggerFilterControl(this.fragment, statusId);
        }
    }
}
