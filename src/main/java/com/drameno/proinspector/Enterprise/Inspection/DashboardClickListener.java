/*
 * Forwards dashboard tile clicks to the fragment's filter control.
 */
package com.drameno.proinspector.Enterprise.Inspection;

class DashboardClickListener implements DashboardRecyclerAdapter.InspectionDashBoardInterface {

    private final InspectionListDetailsFragment mFragment;

    DashboardClickListener(InspectionListDetailsFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public void onClickDashBoard(int First, boolean isAllClick, String filterSelected) {
        // Clicks carrying the INS_STATUS_FILTER key are ignored. The First and isAllClick
        // arguments are not used.
        if (!filterSelected.equals("INS_STATUS_FILTER")) {
            mFragment.callTriggerFilterControl(filterSelected);
        }
    }
}
