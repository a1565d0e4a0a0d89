/*
 * Runs on the UI thread once dashboard data has arrived. It selects the first tile, merges the
 * dashboards with the default filter controls, installs a new adapter whose click handler filters
 * the list, re-highlights the tile that matches the current filter and then shows the dashboard
 * layout.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.view.View;

import com.drameno.proinspector.Filter;
import com.drameno.proinspector.MainActivity;

import java.util.List;

class InspectionListDetailsFragment$1$1 implements Runnable {
    public final InspectionListDetailsFragment$1 dashboardCommunicator;
    /**
     * Dashboard tiles as received from the web service; the click handler indexes this list by
     * position.
     */
    public final List dashboards;

    public InspectionListDetailsFragment$1$1(InspectionListDetailsFragment$1 this$1, List dashboards) {
        this.dashboardCommunicator = this$1;
        this.dashboards = dashboards;
    }

    @Override
    public void run() {
        // A null list does nothing, and the layout's visibility is left unchanged.
        if (this.dashboards != null) {
            if (this.dashboards.size() > 0) {
                ((Dashboard) this.dashboards.get(0)).setSelected(true);
            }
            // When the fragment has no filter yet, an empty Filter is passed instead of the
            // fragment's dashboard filter.
            List<Dashboard> dashBoardsList = MainActivity.dashboardFilterControlAttach(this.dashboards, InspectionListDetailsFragment.getFragmentContext(this.dashboardCommunicator.fragment), InspectionListDetailsFragment.getFilter(this.dashboardCommunicator.fragment) == null ? new Filter() : InspectionListDetailsFragment.getDashboardFilter(this.dashboardCommunicator.fragment), this.dashboardCommunicator.fragment.getDefaultFilterControls());
            InspectionListDetailsFragment.setDashboardRecyclerAdapter(this.dashboardCommunicator.fragment, new DashboardRecyclerAdapter(InspectionListDetailsFragment.getFragmentContext(this.dashboardCommunicator.fragment), dashBoardsList, new InspectionListDetailsFragment$1$1$1(this)));
            InspectionListDetailsFragment.getDashboardRecycleView(this.dashboardCommunicator.fragment).setAdapter(InspectionListDetailsFragment.getDashboardRecyclerAdapter(this.dashboardCommunicator.fragment));
            // With no stored dashboard status, the ALL tile is highlighted and scrolled into view.
            if (InspectionListDetailsFragment.getFilter(this.dashboardCommunicator.fragment) == null || InspectionListDetailsFragment.getFilter(this.dashboardCommunicator.fragment).getDashboadStatus() == null || InspectionListDetailsFragment.getFilter(this.dashboardCommunicator.fragment).getDashboadStatus().size() <= 0) {
                for (int i = 0; i < this.dashboards.size(); i++) {
                    if (((Dashboard) this.dashboards.get(i)).getStatusId().equalsIgnoreCase("ALL")) {
                        InspectionListDetailsFragment.getDashboardRecyclerAdapter(this.dashboardCommunicator.fragment).changeBackground(i);
                        InspectionListDetailsFragment.getDashboardRecycleView(this.dashboardCommunicator.fragment).smoothScrollToPosition(i);
                        break;
                    }
                }
            } else if (this.dashboards.size() - 1 == InspectionListDetailsFragment.getFilter(this.dashboardCommunicator.fragment).getDashboadStatus().size()) {
                for (int i2 = 0; i2 < this.dashboards.size(); i2++) {
                    if (((Dashboard) this.dashboards.get(i2)).getStatusId().equalsIgnoreCase("ALL")) {
                        InspectionListDetailsFragment.getDashboardRecyclerAdapter(this.dashboardCommunicator.fragment).changeBackground(i2);
                        InspectionListDetailsFragment.getDashboardRecycleView(this.dashboardCommunicator.fragment).smoothScrollToPosition(i2);
                        break;
                    }
                }
            } else {
                // Otherwise the tile whose status id matches the first stored status, ignoring
                // case, is highlighted; a stored "ALL" marker selects the ALL tile this way.
                for (int i3 = 0; i3 < InspectionListDetailsFragment.getFilter(this.dashboardCommunicator.fragment).getDashboadStatus().size(); i3++) {
                    for (int f = 0; f < this.dashboards.size(); f++) {
                        if (InspectionListDetailsFragment.getFilter(this.dashboardCommunicator.fragment).getDashboadStatus().get(0).equalsIgnoreCase(((Dashboard) this.dashboards.get(f)).getStatusId())) {
                            InspectionListDetailsFragment.getDashboardRecyclerAdapter(this.dashboardCommunicator.fragment).changeBackground(f);
                            InspectionListDetailsFragment.getDashboardRecycleView(this.dashboardCommunicator.fragment).smoothScrollToPosition(f);
                            break;
                        }
                    }
                }
            }
            // The layout is shown only after the adapter and highlight are set.
            InspectionListDetailsFragment.getDashboardLayoutLL(this.dashboardCommunicator.fragment).setVisibility(View.VISIBLE);
        }
    }
}
