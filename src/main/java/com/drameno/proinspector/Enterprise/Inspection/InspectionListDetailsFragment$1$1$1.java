/*
 * Handles a tap on a dashboard status tile. It highlights the tapped tile, builds or updates the
 * fragment's list filter from that tile's status, saves the filter, reloads the inspection list
 * and refreshes the options menu. Filter-control tiles skip all of this and go to the fragment's
 * filter-control handler. The dashboard list it reads is the one held by the runnable that created
 * it, so tile positions index that list.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Click callback installed on the dashboard adapter by the runnable that builds it, and kept so
 * that it can reach the fragment and the dashboard list.
 */
class InspectionListDetailsFragment$1$1$1 implements DashboardRecyclerAdapter.InspectionDashBoardInterface {
    public final InspectionListDetailsFragment$1$1 dashboardRunnable;

    public InspectionListDetailsFragment$1$1$1(InspectionListDetailsFragment$1$1 inspectionListDetailsFragment$1$1) {
        this.dashboardRunnable = inspectionListDetailsFragment$1$1;
    }

    @Override
    public void onClickDashBoard(int position, boolean isFilterControl, String status) {
        // The tile is highlighted before any branching, so filter-control taps are highlighted
        // too.
        InspectionListDetailsFragment.getDashboardRecyclerAdapter(this.dashboardRunnable.dashboardCommunicator.fragment).changeBackground(position);
        InspectionListDetailsFragment$1 parent = this.dashboardRunnable.dashboardCommunicator;
        if (isFilterControl) {
            // Filter-control tiles hand their status string to the fragment and leave the status
            // filter untouched.
            InspectionListDetailsFragment.callTriggerFilterControl(parent.fragment, status);
            return;
        }
        List<String> isHeaderClosed = new ArrayList();
        // With no filter yet, a default one is created: the date range comes from the configured
        // interval and initial dates, the checklist and product lists are empty, there are no
        // object ids, and the fragment's common filter is attached.
        if (InspectionListDetailsFragment.getFilter(parent.fragment) == null) {
            InspectionListDetailsFragment.setFilter(parent.fragment, new Filter());
            String startDate = BaseFunction.setStartDate(null, InspectionListDetailsFragment.getDateFilterInterval(parent.fragment), InspectionListDetailsFragment.getInitialStartDate(parent.fragment), InspectionListDetailsFragment.getInitialEndDate(parent.fragment));
            String endDate = BaseFunction.setEndDate(null, InspectionListDetailsFragment.getDateFilterInterval(parent.fragment), InspectionListDetailsFragment.getInitialStartDate(parent.fragment), InspectionListDetailsFragment.getInitialEndDate(parent.fragment));
            List<String> checklistIds = Collections.emptyList();
            List<String> refproductsIDs = Collections.emptyList();
            InspectionListDetailsFragment.getFilter(parent.fragment).setStartDate(startDate);
            InspectionListDetailsFragment.getFilter(parent.fragment).setEndDate(endDate);
            InspectionListDetailsFragment.getFilter(parent.fragment).setChecklistsId(checklistIds);
            InspectionListDetailsFragment.getFilter(parent.fragment).setProductList(refproductsIDs);
            InspectionListDetailsFragment.getFilter(parent.fragment).setObjectsIds("");
            InspectionListDetailsFragment.getFilter(parent.fragment).setCommonFilter(InspectionListDetailsFragment.getCommonFilter(parent.fragment));
        }
        // The fragment's closed flag is first synced from the filter, and the CL and CAN branches
        // below then force it to 1.
        InspectionListDetailsFragment.setFragmentClose(parent.fragment, InspectionListDetailsFragment.getFilter(parent.fragment).getIsShowClosedInspection());
        // ALL expands to every other tile's status id. For example, tiles ALL, NEW, INP and CL
        // give the list NEW, INP, CL.
        if (CompleteScreenHelper.isDashboardStatus((Dashboard) this.dashboardRunnable.dashboards.get(position), "ALL")) {
            isHeaderClosed = new ArrayList();
            for (int i = 0; i < this.dashboardRunnable.dashboards.size(); i++) {
                if (!((Dashboard) this.dashboardRunnable.dashboards.get(i)).getStatusId().equalsIgnoreCase("ALL")) {
                    isHeaderClosed.add(((Dashboard) this.dashboardRunnable.dashboards.get(i)).getStatusId());
                }
            }
        } else if (CompleteScreenHelper.isDashboardStatus((Dashboard) this.dashboardRunnable.dashboards.get(position), "NEW")) {
            isHeaderClosed = new ArrayList();
            isHeaderClosed.add("NEW");
        } else if (CompleteScreenHelper.isDashboardStatus((Dashboard) this.dashboardRunnable.dashboards.get(position), "INP")) {
            isHeaderClosed = new ArrayList();
            isHeaderClosed.add("INP");
        } else if (CompleteScreenHelper.isDashboardStatus((Dashboard) this.dashboardRunnable.dashboards.get(position), "CL")) {
            isHeaderClosed = new ArrayList();
            isHeaderClosed.add("CL");
            // Closed and cancelled tiles switch on showing closed inspections, in both the filter
            // and the fragment, so those rows can be returned.
            InspectionListDetailsFragment.getFilter(parent.fragment).setIsShowClosedInspection(1);
            InspectionListDetailsFragment.setFragmentClose(parent.fragment, 1);
        } else if (CompleteScreenHelper.isDashboardStatus((Dashboard) this.dashboardRunnable.dashboards.get(position), "CAN")) {
            isHeaderClosed = new ArrayList();
            isHeaderClosed.add("CAN");
            InspectionListDetailsFragment.getFilter(parent.fragment).setIsShowClosedInspection(1);
            InspectionListDetailsFragment.setFragmentClose(parent.fragment, 1);
        } else if (CompleteScreenHelper.isDashboardStatus((Dashboard) this.dashboardRunnable.dashboards.get(position), "RS")) {
            isHeaderClosed = new ArrayList();
            isHeaderClosed.add("RS");
        } else if (CompleteScreenHelper.isDashboardStatus((Dashboard) this.dashboardRunnable.dashboards.get(position), "RO")) {
            isHeaderClosed = new ArrayList();
            isHeaderClosed.add("RO");
        } else if (CompleteScreenHelper.isDashboardStatus((Dashboard) this.dashboardRunnable.dashboards.get(position), "COM")) {
            isHeaderClosed = new ArrayList();
            isHeaderClosed.add("COM");
        } else if (CompleteScreenHelper.isDashboardStatus((Dashboard) this.dashboardRunnable.dashboards.get(position), "TER")) {
            isHeaderClosed = new ArrayList();
            isHeaderClosed.add("TER");
        } else {
            // A status not named above is filtered by the tile's own status id.
            isHeaderClosed = new ArrayList();
            isHeaderClosed.add(((Dashboard) this.dashboardRunnable.dashboards.get(position)).getStatusId());
        }
        // The inspection status holds the concrete statuses to query, while the dashboard status
        // records which tile was chosen.
        InspectionListDetailsFragment.getFilter(parent.fragment).setInspectionStatus(isHeaderClosed);
        // For ALL only the single "ALL" marker is stored, not the expanded list. The dashboard
        // builder matches this stored status back to a tile to re-highlight it.
        if (CompleteScreenHelper.isDashboardStatus((Dashboard) this.dashboardRunnable.dashboards.get(position), "ALL")) {
            InspectionListDetailsFragment.getFilter(parent.fragment).setDashboadStatus(Collections.singletonList("ALL"));
        } else {
            InspectionListDetailsFragment.getFilter(parent.fragment).setDashboadStatus(isHeaderClosed);
        }
        // The filter is saved before the list request is made, so the stored filter matches the
        // list that is loaded.
        InspectionListDetailsFragment.callUpdateRetainFilter(parent.fragment, InspectionListDetailsFragment.getFilter(parent.fragment));
        // Reloads the list using the common filter, the updated filter, false for the third
        // argument and the fragment's group-scheduled and unscheduled-project flags.
        InspectionListDetailsFragment.callGetInspectionList(parent.fragment, InspectionListDetailsFragment.getCommonFilter(parent.fragment), InspectionListDetailsFragment.getFilter(parent.fragment), false, InspectionListDetailsFragment.getIsGroupUsersScheduledList(parent.fragment), InspectionListDetailsFragment.getIsUnScheduledProjectList(parent.fragment));
        // Rebuilds the menu after the filter and closed flag have changed.
        parent.fragment.onPrepareOptionsMenu(InspectionListDetailsFragment.getMenus(parent.fragment));
    }
}
