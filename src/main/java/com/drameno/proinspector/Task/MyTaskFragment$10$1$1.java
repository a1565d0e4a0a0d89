/*
 * Handles a tap on a dashboard chip. The tapped chip is highlighted first. A filter-control chip
 * is then handed to onFilterControlSelected. Any other chip turns its status into the fragment's
 * shared Filter: a default Filter is created on first use, the inspection and dashboard statuses
 * are filled in, and the filter is saved. Tasks are then reloaded and the options menu is
 * refreshed. The fragment is reached through owner.owner, and the chip list comes from
 * owner.dashboards.
 */
package com.drameno.proinspector.Task;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.Dashboard;
import com.drameno.proinspector.Enterprise.Inspection.DashboardRecyclerAdapter;
import com.drameno.proinspector.Filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class MyTaskFragment$10$1$1 implements DashboardRecyclerAdapter.InspectionDashBoardInterface {
    public final MyTaskFragment$10$1 owner;

    public MyTaskFragment$10$1$1(MyTaskFragment$10$1 owner) {
        this.owner = owner;
    }

    @Override
    public void onClickDashBoard(int position, boolean isFilterControl, String filterControlValue) {
        // The highlight runs before the branch, so filter-control chips are highlighted too.
        MyTaskFragment.getChipAdapter(this.owner.owner.myTaskFragment).changeBackground(position);
        MyTaskFragment myTaskFragment;
        // When isFilterControl is true, all status handling is skipped and only filterControlValue
        // is used, in the last two lines.
        if (!isFilterControl) {
            List<String> inspectionStatus = new ArrayList();
            // On the first status tap there is no Filter yet. One is built with start and end
            // dates taken from the fragment's date range type and bounds, empty checklist and
            // product lists, empty object ids and the current common filter.
            if (MyTaskFragment.getFilter(this.owner.owner.myTaskFragment) == null) {
                MyTaskFragment.setFilter(this.owner.owner.myTaskFragment, new Filter());
                String strStartDate = BaseFunction.setStartDate(null, MyTaskFragment.getDateRangeType(this.owner.owner.myTaskFragment), MyTaskFragment.getDateRangeStart(this.owner.owner.myTaskFragment), MyTaskFragment.getDateRangeEnd(this.owner.owner.myTaskFragment));
                String strEndDate = BaseFunction.setEndDate(null, MyTaskFragment.getDateRangeType(this.owner.owner.myTaskFragment), MyTaskFragment.getDateRangeStart(this.owner.owner.myTaskFragment), MyTaskFragment.getDateRangeEnd(this.owner.owner.myTaskFragment));
                List<String> lobIds = Collections.emptyList();
                List<String> ProductIds = Collections.emptyList();
                MyTaskFragment.getFilter(this.owner.owner.myTaskFragment).setStartDate(strStartDate);
                MyTaskFragment.getFilter(this.owner.owner.myTaskFragment).setEndDate(strEndDate);
                MyTaskFragment.getFilter(this.owner.owner.myTaskFragment).setChecklistsId(lobIds);
                MyTaskFragment.getFilter(this.owner.owner.myTaskFragment).setProductList(ProductIds);
                MyTaskFragment.getFilter(this.owner.owner.myTaskFragment).setObjectsIds("");
                MyTaskFragment.getFilter(this.owner.owner.myTaskFragment).setCommonFilter(MyTaskFragment.getCommonFilter(this.owner.owner.myTaskFragment));
            }
            // ALL expands to every other chip's status id. For chips [ALL, NEW, INP, CL] the list
            // becomes [NEW, INP, CL]. The show-closed flag is copied from the filter rather than
            // forced on.
            if (CompleteScreenHelper.isDashboardStatus((Dashboard) this.owner.dashboards.get(position), "ALL")) {
                for (int i = 0; i < this.owner.dashboards.size(); i++) {
                    if (!((Dashboard) this.owner.dashboards.get(i)).getStatusId().equalsIgnoreCase("ALL")) {
                        inspectionStatus.add(((Dashboard) this.owner.dashboards.get(i)).getStatusId());
                    }
                }
                MyTaskFragment.setShowClosedInspection(this.owner.owner.myTaskFragment, MyTaskFragment.getFilter(this.owner.owner.myTaskFragment).getIsShowClosedInspection());
            } else if (CompleteScreenHelper.isDashboardStatus((Dashboard) this.owner.dashboards.get(position), "NEW")) {
                inspectionStatus.add("NEW");
            } else if (CompleteScreenHelper.isDashboardStatus((Dashboard) this.owner.dashboards.get(position), "INP")) {
                inspectionStatus.add("INP");
            } else if (CompleteScreenHelper.isDashboardStatus((Dashboard) this.owner.dashboards.get(position), "CL")) {
                // Closed and cancelled statuses force show-closed to 1 on both the fragment and
                // the filter, so those tasks are included in the reload.
                inspectionStatus.add("CL");
                MyTaskFragment.setShowClosedInspection(this.owner.owner.myTaskFragment, 1);
                MyTaskFragment.getFilter(this.owner.owner.myTaskFragment).setIsShowClosedInspection(1);
            } else if (CompleteScreenHelper.isDashboardStatus((Dashboard) this.owner.dashboards.get(position), "CAN")) {
                inspectionStatus.add("CAN");
                MyTaskFragment.setShowClosedInspection(this.owner.owner.myTaskFragment, 1);
                MyTaskFragment.getFilter(this.owner.owner.myTaskFragment).setIsShowClosedInspection(1);
            } else if (CompleteScreenHelper.isDashboardStatus((Dashboard) this.owner.dashboards.get(position), "RS")) {
                inspectionStatus.add("RS");
            } else if (CompleteScreenHelper.isDashboardStatus((Dashboard) this.owner.dashboards.get(position), "RO")) {
                inspectionStatus.add("RO");
            } else if (CompleteScreenHelper.isDashboardStatus((Dashboard) this.owner.dashboards.get(position), "COM")) {
                inspectionStatus.add("COM");
            } else if (CompleteScreenHelper.isDashboardStatus((Dashboard) this.owner.dashboards.get(position), "TER")) {
                inspectionStatus.add("TER");
            } else {
                // A status not named above is passed through using the chip's own status id.
                inspectionStatus.add(((Dashboard) this.owner.dashboards.get(position)).getStatusId());
            }
            MyTaskFragment.getFilter(this.owner.owner.myTaskFragment).setInspectionStatus(inspectionStatus);
            // For ALL, the dashboard status is stored as the single marker "ALL" instead of the
            // expanded list. MyTaskFragment$10$1 compares the first entry of this list with chip
            // ids when it re-highlights a chip.
            if (CompleteScreenHelper.isDashboardStatus((Dashboard) this.owner.dashboards.get(position), "ALL")) {
                MyTaskFragment.getFilter(this.owner.owner.myTaskFragment).setDashboadStatus(Collections.singletonList("ALL"));
            } else {
                MyTaskFragment.getFilter(this.owner.owner.myTaskFragment).setDashboadStatus(inspectionStatus);
            }
            // The filter is saved before loadTasks runs, and the query is run with the common
            // filter together with this filter.
            MyTaskFragment.updateFilter(this.owner.owner.myTaskFragment, MyTaskFragment.getFilter(this.owner.owner.myTaskFragment));
            myTaskFragment = this.owner.owner.myTaskFragment;
            MyTaskFragment.loadTasks(myTaskFragment, MyTaskFragment.getCommonFilter(this.owner.owner.myTaskFragment), MyTaskFragment.getFilter(this.owner.owner.myTaskFragment), false);
            myTaskFragment = this.owner.owner.myTaskFragment;
            // Re-runs menu preparation on the stored menu, so menu items can reflect the new
            // filter.
            myTaskFragment.onPrepareOptionsMenu(MyTaskFragment.getMenu(this.owner.owner.myTaskFragment));
            return;
        }
        myTaskFragment = this.owner.owner.myTaskFragment;
        MyTaskFragment.onFilterControlSelected(myTaskFragment, filterControlValue);
    }
}
