/*
 * Runs on the UI thread to show the dashboard tiles returned by the server. It marks the first
 * tile as selected and attaches filter controls through MainActivity.dashboardFilterControlAttach.
 * It then binds a new DashboardRecyclerAdapter whose tap handler is
 * InspectionListDetailsFragment$42$1$1, highlights and scrolls to the tile matching the fragment's
 * saved dashboard status, and makes the dashboard layout visible. A null list does nothing at all.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.content.Context;
import android.view.View;

import com.drameno.proinspector.Filter;
import com.drameno.proinspector.MainActivity;

import java.util.List;

class InspectionListDetailsFragment$42$1 implements Runnable {
    /**
     * The tile list from the server, read here and read again later by the tap handler through
     * this$2.
     */
    public final List val$dashBoardList;
    public final InspectionListDetailsFragment$42 this$1;

    public InspectionListDetailsFragment$42$1(InspectionListDetailsFragment$42 this$1, List dashBoardList) {
        this.this$1 = this$1;
        this.val$dashBoardList = dashBoardList;
    }

    @Override
    public void run() {
        List finalList = this.val$dashBoardList;
        if (finalList != null) {
            // An empty list skips the selection mark but still builds the adapter and shows the
            // layout.
            if (finalList.size() > 0) {
                ((Dashboard) finalList.get(0)).setSelected(true);
            }
            Context fragmentContext = InspectionListDetailsFragment.getFragmentContext(this.this$1.this$0);
            // A null captured filter is replaced by an empty Filter only for the attach call; the
            // fragment's own filter is left unchanged.
            Filter f = this.this$1.val$filter;
            if (this.this$1.val$filter == null) {
                f = new Filter();
            }
            InspectionListDetailsFragment inspectionListDetailsFragment = this.this$1.this$0;
            // The adapter shows attachedList, but the loops below search finalList and pass its
            // indexes to that adapter.
            List<Dashboard> attachedList = MainActivity.dashboardFilterControlAttach(finalList, fragmentContext, f, inspectionListDetailsFragment.getDefaultFilterControls());
            InspectionListDetailsFragment.setDashboardRecyclerAdapter(inspectionListDetailsFragment, new DashboardRecyclerAdapter(InspectionListDetailsFragment.getFragmentContext(inspectionListDetailsFragment), attachedList, new InspectionListDetailsFragment$42$1$1(this)));
            InspectionListDetailsFragment.getDashboardRecycleView(inspectionListDetailsFragment).setAdapter(InspectionListDetailsFragment.getDashboardRecyclerAdapter(inspectionListDetailsFragment));
            // Highlight "ALL" when no status or every status is selected, otherwise the first selected status
            if (InspectionListDetailsFragment.getFilter(inspectionListDetailsFragment) == null || InspectionListDetailsFragment.getFilter(inspectionListDetailsFragment).getDashboadStatus() == null || InspectionListDetailsFragment.getFilter(inspectionListDetailsFragment).getDashboadStatus().size() <= 0) {
                for (int i = 0; i < finalList.size(); i++) {
                    // Ids are matched ignoring case, and if no tile has the id ALL then no tile is
                    // highlighted.
                    if (((Dashboard) finalList.get(i)).getStatusId().equalsIgnoreCase("ALL")) {
                        InspectionListDetailsFragment.getDashboardRecyclerAdapter(inspectionListDetailsFragment).changeBackground(i);
                        InspectionListDetailsFragment.getDashboardRecycleView(inspectionListDetailsFragment).smoothScrollToPosition(i);
                        break;
                    }
                }
            } else if (finalList.size() - 1 == InspectionListDetailsFragment.getFilter(inspectionListDetailsFragment).getDashboadStatus().size()) {
                for (int i = 0; i < finalList.size(); i++) {
                    if (((Dashboard) finalList.get(i)).getStatusId().equalsIgnoreCase("ALL")) {
                        InspectionListDetailsFragment.getDashboardRecyclerAdapter(inspectionListDetailsFragment).changeBackground(i);
                        InspectionListDetailsFragment.getDashboardRecycleView(inspectionListDetailsFragment).smoothScrollToPosition(i);
                        break;
                    }
                }
            } else {
                // Every pass compares only entry 0, so each pass finds the same tile, and break
                // ends only the inner loop. A saved list holding just ALL reaches this branch and
                // still matches the ALL tile.
                for (int i = 0; i < InspectionListDetailsFragment.getFilter(inspectionListDetailsFragment).getDashboadStatus().size(); i++) {
                    for (int j = 0; j < finalList.size(); j++) {
                        if (InspectionListDetailsFragment.getFilter(inspectionListDetailsFragment).getDashboadStatus().get(0).equalsIgnoreCase(((Dashboard) finalList.get(j)).getStatusId())) {
                            InspectionListDetailsFragment.getDashboardRecyclerAdapter(inspectionListDetailsFragment).changeBackground(j);
                            InspectionListDetailsFragment.getDashboardRecycleView(inspectionListDetailsFragment).smoothScrollToPosition(j);
                            break;
                        }
                    }
                }
            }
            // The dashboard is shown only after the adapter is set and a highlight has been
            // chosen.
            InspectionListDetailsFragment.getDashboardLayoutLL(inspectionListDetailsFragment).setVisibility(View.VISIBLE);
        }
    }
}
