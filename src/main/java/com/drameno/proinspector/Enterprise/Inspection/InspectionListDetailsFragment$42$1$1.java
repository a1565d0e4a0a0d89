/*
 * Handles a tap on a dashboard status tile. It highlights the tapped tile and then either hands
 * the status id to the fragment's filter control, or rewrites the fragment's filter to match the
 * tile. In the second case it saves the filter as the retained filter, reloads the inspection list
 * and prepares the options menu again. It reads the tile list captured by
 * InspectionListDetailsFragment$42$1 through this$2, and reaches the fragment through
 * this$2.this$1.this$0.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class InspectionListDetailsFragment$42$1$1 implements DashboardRecyclerAdapter.InspectionDashBoardInterface {
    public final InspectionListDetailsFragment$42$1 this$2;

    public InspectionListDetailsFragment$42$1$1(InspectionListDetailsFragment$42$1 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void onClickDashBoard(int position, boolean isDashBoard, String statusId) {
        // The highlight changes before any branch, so it applies on both the filter-control path
        // and the reload path.
        InspectionListDetailsFragment.getDashboardRecyclerAdapter(this.this$2.this$1.this$0).changeBackground(position);
        if (isDashBoard) {
            // A dashboard-type tap ends after this call, so the filter is not touched and no list
            // load starts here.
            InspectionListDetailsFragment.callTriggerFilterControl(this.this$2.this$1.this$0, statusId);
            return;
        }
        // Without a retained filter, start from the default date range
        if (InspectionListDetailsFragment.getFilter(this.this$2.this$1.this$0) == null) {
            // Both dates come from BaseFunction, using a null first argument and the fragment's
            // interval and initial bounds. The new Filter then gets empty checklist and product
            // lists, an empty objects id and the fragment's common filter.
            String startDate = BaseFunction.setStartDate(null, InspectionListDetailsFragment.getDateFilterInterval(this.this$2.this$1.this$0), InspectionListDetailsFragment.getInitialStartDate(this.this$2.this$1.this$0), InspectionListDetailsFragment.getInitialEndDate(this.this$2.this$1.this$0));
            String setEndDate = BaseFunction.setEndDate(null, InspectionListDetailsFragment.getDateFilterInterval(this.this$2.this$1.this$0), InspectionListDetailsFragment.getInitialStartDate(this.this$2.this$1.this$0), InspectionListDetailsFragment.getInitialEndDate(this.this$2.this$1.this$0));
            List<String> objectList2 = Collections.emptyList();
            List<String> responsibilityList2 = Collections.emptyList();
            InspectionListDetailsFragment.setFilter(this.this$2.this$1.this$0, new Filter());
            InspectionListDetailsFragment.getFilter(this.this$2.this$1.this$0).setStartDate(startDate);
            InspectionListDetailsFragment.getFilter(this.this$2.this$1.this$0).setEndDate(setEndDate);
            InspectionListDetailsFragment.getFilter(this.this$2.this$1.this$0).setChecklistsId(objectList2);
            InspectionListDetailsFragment.getFilter(this.this$2.this$1.this$0).setProductList(responsibilityList2);
            InspectionListDetailsFragment.getFilter(this.this$2.this$1.this$0).setObjectsIds("");
            InspectionListDetailsFragment.getFilter(this.this$2.this$1.this$0).setCommonFilter(InspectionListDetailsFragment.getCommonFilter(this.this$2.this$1.this$0));
        }
        // The close flag first copies the filter's show-closed value; the CL and CAN branches
        // below then force both values to 1.
        InspectionListDetailsFragment.setFragmentClose(this.this$2.this$1.this$0, InspectionListDetailsFragment.getFilter(this.this$2.this$1.this$0).getIsShowClosedInspection());
        List<String> newStatusList = new ArrayList<>();
        // ALL expands to every tile status id except ALL itself: for example, tiles ALL, NEW, INP
        // and CL give NEW, INP and CL.
        if (CompleteScreenHelper.isDashboardStatus((Dashboard) this.this$2.val$dashBoardList.get(position), "ALL")) {
            for (int i = 0; i < this.this$2.val$dashBoardList.size(); i++) {
                if (!((Dashboard) this.this$2.val$dashBoardList.get(i)).getStatusId().equalsIgnoreCase("ALL")) {
                    newStatusList.add(((Dashboard) this.this$2.val$dashBoardList.get(i)).getStatusId());
                }
            }
        } else if (CompleteScreenHelper.isDashboardStatus((Dashboard) this.this$2.val$dashBoardList.get(position), "NEW")) {
            newStatusList.add("NEW");
        } else if (CompleteScreenHelper.isDashboardStatus((Dashboard) this.this$2.val$dashBoardList.get(position), "INP")) {
            newStatusList.add("INP");
        } else if (CompleteScreenHelper.isDashboardStatus((Dashboard) this.this$2.val$dashBoardList.get(position), "CL")) {
            newStatusList.add("CL");
            // Closed and cancelled tiles turn on show-closed in the filter and on the fragment;
            // every other tile keeps the value it already had.
            InspectionListDetailsFragment.getFilter(this.this$2.this$1.this$0).setIsShowClosedInspection(1);
            InspectionListDetailsFragment.setFragmentClose(this.this$2.this$1.this$0, 1);
        } else if (CompleteScreenHelper.isDashboardStatus((Dashboard) this.this$2.val$dashBoardList.get(position), "CAN")) {
            newStatusList.add("CAN");
            InspectionListDetailsFragment.getFilter(this.this$2.this$1.this$0).setIsShowClosedInspection(1);
            InspectionListDetailsFragment.setFragmentClose(this.this$2.this$1.this$0, 1);
        } else if (CompleteScreenHelper.isDashboardStatus((Dashboard) this.this$2.val$dashBoardList.get(position), "RS")) {
            newStatusList.add("RS");
        } else if (CompleteScreenHelper.isDashboardStatus((Dashboard) this.this$2.val$dashBoardList.get(position), "RO")) {
            newStatusList.add("RO");
        } else if (CompleteScreenHelper.isDashboardStatus((Dashboard) this.this$2.val$dashBoardList.get(position), "COM")) {
            newStatusList.add("COM");
        } else if (CompleteScreenHelper.isDashboardStatus((Dashboard) this.this$2.val$dashBoardList.get(position), "TER")) {
            newStatusList.add("TER");
        } else {
            // A tile not matched above contributes its own status id, so outside the ALL case the
            // list always holds exactly one entry.
            newStatusList.add(((Dashboard) this.this$2.val$dashBoardList.get(position)).getStatusId());
        }
        // For ALL, the inspection status list holds the expanded ids while the dashboard status is
        // just ALL; for every other tile both get the same list.
        // InspectionListDetailsFragment$42$1 reads the dashboard status to pick the highlighted
        // tile.
        InspectionListDetailsFragment.getFilter(this.this$2.this$1.this$0).setInspectionStatus(newStatusList);
        if (CompleteScreenHelper.isDashboardStatus((Dashboard) this.this$2.val$dashBoardList.get(position), "ALL")) {
            InspectionListDetailsFragment.getFilter(this.this$2.this$1.this$0).setDashboadStatus(Collections.singletonList("ALL"));
        } else {
            InspectionListDetailsFragment.getFilter(this.this$2.this$1.this$0).setDashboadStatus(newStatusList);
        }
        // The updated filter is saved before the reload, and the same object is passed to
        // callGetInspectionList together with false for its boolean argument.
        InspectionListDetailsFragment.callUpdateRetainFilter(this.this$2.this$1.this$0, InspectionListDetailsFragment.getFilter(this.this$2.this$1.this$0));
        InspectionListDetailsFragment.callGetInspectionList(this.this$2.this$1.this$0, InspectionListDetailsFragment.getCommonFilter(this.this$2.this$1.this$0), InspectionListDetailsFragment.getFilter(this.this$2.this$1.this$0), false, InspectionListDetailsFragment.getIsGroupUsersScheduledList(this.this$2.this$1.this$0), InspectionListDetailsFragment.getIsUnScheduledProjectList(this.this$2.this$1.this$0));
        InspectionListDetailsFragment inspectionListDetailsFragment = this.this$2.this$1.this$0;
        // Runs after the filter changes, using the menu the fragment keeps stored.
        inspectionListDetailsFragment.onPrepareOptionsMenu(InspectionListDetailsFragment.getMenus(inspectionListDetailsFragment));
    }
}
