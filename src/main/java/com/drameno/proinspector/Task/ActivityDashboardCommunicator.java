/*
 * Turns the dashboard list from an inspection web-service callback into status tiles above the
 * activity list. It builds a DashboardActivityRecyclerAdapter, stores it on the fragment and binds
 * it, then highlights the tile that matches the fragment's saved Filter and shows the dashboard
 * layout. A tile click rewrites the status fields of that shared Filter and the fragment's closed
 * flag. It then saves the filter as retained rows and reloads the list with it. The fragment holds
 * all shared state (adapter, filter, closed flag and menus), read and written through its
 * accessors.
 */
package com.drameno.proinspector.Task;

import android.view.View;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.Dashboard;
import com.drameno.proinspector.Enterprise.Inspection.DashboardActivityRecyclerAdapter;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Filter;
import com.drameno.proinspector.FilterRetain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ActivityDashboardCommunicator implements InspectionWebServices.InspectionDashboardCommunicator {
    /**
     * Passed to each new adapter as it is. The raw List type leaves its element type open here.
     */
    private final List dashboardItems;

    /**
     * All reads and writes of the shared state go through this fragment's accessors.
     */
    private final ActivityFragment fragment;

    public ActivityDashboardCommunicator(ActivityFragment fragment, List dashboardItems) {
        this.fragment = fragment;
        this.dashboardItems = dashboardItems;
    }

    @Override
    public void onGetDashboared(final List<Dashboard> dashboards) {
        // The callback may arrive off the main thread, so all view work is posted to the UI
        // thread. Nothing is posted once the fragment is detached and getActivity() returns
        // null.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // There is no else branch, so a null or empty list leaves the previous adapter and
                // the layout visibility as they were.
                if (null != dashboards && dashboards.size() > 0) {

                    // The first entry is marked selected before the adapter exists. The
                    // changeBackground calls below can later move the highlight to another tile.
                    dashboards.get(0).setSelected(true);

                    ActivityFragment.setDashboardRecyclerAdapter(fragment, new DashboardActivityRecyclerAdapter(fragment.getHostContext(fragment), dashboards, dashboardItems, new DashboardActivityRecyclerAdapter.ActivityDashBoardInterface() {

                        @Override
                        public void onClickDashBoard(int position) {

                            // The tapped tile is highlighted before any filter work, so the
                            // highlight changes even though the reload happens later.
                            ActivityFragment.getDashboardRecyclerAdapter(fragment).changeBackground(position);
                            // A click with no saved filter first builds a default one. Its dates
                            // come from the fragment's interval and initial dates. It gets empty
                            // checklist and product lists, an empty object id string, and the
                            // current closed flag and common filter.
                            if (ActivityFragment.getFilter(fragment) == null) {

                                ActivityFragment.setFilter(fragment, new Filter());


                                String startDate = BaseFunction.setStartDate(null, fragment.getDateFilterInterval(fragment), fragment.getInitialStartDate(fragment), fragment.getInitialEndDate(fragment));
                                String endDate = BaseFunction.setEndDate(null, fragment.getDateFilterInterval(fragment), fragment.getInitialStartDate(fragment), fragment.getInitialEndDate(fragment));

                                // Collections.emptyList() returns an immutable list.
                                List<String> checkListId = Collections.emptyList();
                                List<String> prodlist = Collections.emptyList();

                                String objectIds = "";

                                Filter filter = ActivityFragment.getFilter(fragment);

                                filter.setStartDate(startDate);

                                filter.setEndDate(endDate);

                                filter.setIsShowClosedInspection(ActivityFragment.getClosed(fragment));

                                filter.setChecklistsId(checkListId);
                                filter.setProductList(prodlist);
                                filter.setObjectsIds(objectIds);
                                filter.setCommonFilter(ActivityFragment.getCommonFilter(fragment));

                            }

                            // Status codes tested against the tapped tile in this order. The first
                            // branch that matches wins.
                            String COMPLETED_KEY = "CL";
                            String CANCELLED_KEY = "CAN";
                            String INPROGRESS_KEY = "INP";
                            String OPEN_KEY = "NEW";
                            String approval_pending = "RS";
                            String rejected_key = "RO";

                            // Built fresh on each click. It becomes the inspection status, and
                            // also the dashboard status for any tile other than ALL.
                            ArrayList<String> status_list = new ArrayList<>();

                            // ALL collects every other tile's status id. For example, tiles [ALL,
                            // NEW, INP, CL] give [NEW, INP, CL]. Closed inspections are shown,
                            // while the fragment close flag is set to 0.
                            if (CompleteScreenHelper.isDashboardStatus(dashboards.get(position), "ALL")) {

                                for (int i = 0; i < dashboards.size(); i++) {

                                    if (!dashboards.get(i).getStatusId().equalsIgnoreCase("ALL")) {

                                        status_list.add(dashboards.get(i).getStatusId());
                                    }
                                }

                                ActivityFragment.getFilter(fragment).setIsShowClosedInspection(1);
                                ActivityFragment.setFragmentClose(fragment,0);

                            } else if (CompleteScreenHelper.isDashboardStatus(dashboards.get(position), OPEN_KEY)) {

                                status_list.add(OPEN_KEY);

                                ActivityFragment.setFragmentClose(fragment,0);

                                ActivityFragment.getFilter(fragment).setIsShowClosedInspection(0);

                            } else if (CompleteScreenHelper.isDashboardStatus(dashboards.get(position), INPROGRESS_KEY)) {

                                status_list.add(INPROGRESS_KEY);

                                ActivityFragment.setFragmentClose(fragment,0);

                                ActivityFragment.getFilter(fragment).setIsShowClosedInspection(0);

                            } else if (CompleteScreenHelper.isDashboardStatus(dashboards.get(position), COMPLETED_KEY)) {

                                status_list.add(COMPLETED_KEY);

                                ActivityFragment.setFragmentClose(fragment,1);

                                ActivityFragment.getFilter(fragment).setIsShowClosedInspection(1);

                            } else if (CompleteScreenHelper.isDashboardStatus(dashboards.get(position), CANCELLED_KEY)) {

                                status_list.add(CANCELLED_KEY);

                                ActivityFragment.setFragmentClose(fragment,1);

                                ActivityFragment.getFilter(fragment).setIsShowClosedInspection(1);

                            } else if (CompleteScreenHelper.isDashboardStatus(dashboards.get(position), approval_pending)) {

                                status_list.add(approval_pending);

                                ActivityFragment.setFragmentClose(fragment,0);

                                ActivityFragment.getFilter(fragment).setIsShowClosedInspection(0);

                            } else if (CompleteScreenHelper.isDashboardStatus(dashboards.get(position), rejected_key)) {

                                status_list.add(rejected_key);

                                ActivityFragment.setFragmentClose(fragment,0);

                                ActivityFragment.getFilter(fragment).setIsShowClosedInspection(0);

                            } else {

                                status_list.add(dashboards.get(position).getStatusId());

                                ActivityFragment.setFragmentClose(fragment, 0);
                                ActivityFragment.getFilter(fragment).setIsShowClosedInspection(0);

                            }

                            ActivityFragment.getFilter(fragment).setInspectionStatus(status_list);

                            if (CompleteScreenHelper.isDashboardStatus(dashboards.get(position), "ALL")) {

                                ActivityFragment.getFilter(fragment).setDashboadStatus(Collections.singletonList("ALL"));
                            } else {

                                ActivityFragment.getFilter(fragment).setDashboadStatus(status_list);
                            }

                            // Product id 0 saves under the MYTASK_ACTIVITY_LIST screen key, and
                            // any other id saves under PRODUCT_ACTIVITY_LIST. In both branches,
                            // the delete for the same product id and screen key runs before the
                            // insert of the converted filter.
                            if (fragment.getProductId(fragment) == 0) {

                                List<FilterRetain> filterRetains = BaseFunction.filterToFilterRetain(fragment.getHostContext(fragment), fragment.getFilter(fragment), fragment.getStringConstants(fragment).MYTASK_ACTIVITY_LIST, fragment.getProductId(fragment));
                                fragment.getInspectionSQLAdapter(fragment).deleteRetainFilterScreen(fragment.getProductId(fragment), fragment.getStringConstants(fragment).MYTASK_ACTIVITY_LIST);
                                fragment.getInspectionSQLAdapter(fragment).insertRetainFilter(filterRetains);
                            } else {
                                List<FilterRetain> filterRetains = BaseFunction.filterToFilterRetain(fragment.getHostContext(fragment), fragment.getFilter(fragment), fragment.getStringConstants(fragment).PRODUCT_ACTIVITY_LIST, fragment.getProductId(fragment));
                                fragment.getInspectionSQLAdapter(fragment).deleteRetainFilterScreen(fragment.getProductId(fragment), fragment.getStringConstants(fragment).PRODUCT_ACTIVITY_LIST);
                                fragment.getInspectionSQLAdapter(fragment).insertRetainFilter(filterRetains);
                            }
                            // The list reloads with the updated filter only after the filter has
                            // been saved.
                            fragment.updateServiceWithEntityId(ActivityFragment.getEntityId(fragment), fragment.getClosed(fragment), fragment.getFilter(fragment), false, false);

                            // Called directly with the fragment's stored menus, so the options
                            // menu reflects the new filter state.
                            fragment.onPrepareOptionsMenu(fragment.getMenus(fragment));
                        }
                    }));
                    fragment.getDashboardRecycleView(fragment).setAdapter(fragment.getDashboardRecyclerAdapter(fragment));

                    // Restores the highlight from a filter that already exists, either from an
                    // earlier click or set by the fragment.
                    if (fragment.getFilter(fragment) != null && fragment.getFilter(fragment).getDashboadStatus() != null) {
                        // An inspection status list one shorter than the tile list is read as the
                        // ALL selection. For example, 5 tiles and 4 statuses highlight the tile
                        // whose id is ALL, matched without regard to case.
                        if (dashboards.size() - 1 == fragment.getFilter(fragment).getInspectionStatus().size()) {
                            for (int i = 0; i < dashboards.size(); i++) {
                                if (dashboards.get(i).getStatusId().equalsIgnoreCase("ALL")) {
                                    fragment.getDashboardRecyclerAdapter(fragment).changeBackground(i);
                                }
                            }
                        } else {
                            // Otherwise each tile is compared, ignoring case, with the first entry
                            // of the dashboard status, once per entry in that list, and matching
                            // tiles are highlighted.
                            for (int mIndex = 0; mIndex < fragment.getFilter(fragment).getDashboadStatus().size(); mIndex++) {
                                for (int i = 0; i < dashboards.size(); i++) {
                                    if (fragment.getFilter(fragment).getDashboadStatus().get(0).equalsIgnoreCase(dashboards.get(i).getStatusId())) {
                                        fragment.getDashboardRecyclerAdapter(fragment).changeBackground(i);
                                    }
                                }

                            }
                        }
                    }

                    // Reached only when the list is non-empty.
                    fragment.getDashboardLayoutLL(fragment).setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
