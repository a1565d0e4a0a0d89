package com.drameno.proinspector.Task;

import android.content.Context;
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

/**
 * Feeds dashboard status tiles from the inspection web service into the fragment. Each tap
 * rewrites the fragment's filter, saves it and reloads the list.
 */
class ActivityDashboardCommunicator implements InspectionWebServices.InspectionDashboardCommunicator{

        private final ActivityFragment fragment;
        private final List initialList;

        ActivityDashboardCommunicator(ActivityFragment fragment, List initialList) {

            this.fragment = fragment;
            this.initialList = initialList;
        }

        @Override
    public void onGetDashboared(final List<Dashboard> list) {
        // Runs on the UI thread because everything below touches views and the adapter.
        fragment.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                // A null or empty status list hides the whole dashboard strip rather than showing
                // an empty one.
                if(list != null && list.size()>0) {
                    Context context = fragment.getHostContext();
                    DashboardActivityRecyclerAdapter.ActivityDashBoardInterface listener =
                            new DashboardActivityRecyclerAdapter.ActivityDashBoardInterface() {
                                @Override
                                public void onClickDashBoard(int position) {
                                    fragment.getDashboardRecyclerAdapter().changeBackground(position);
                                    // On the first tap with no filter yet, build one with the
                                    // default date range, empty checklist and product lists, and
                                    // no object ids.
                                    if (fragment.getFilter() == null) {
                                        fragment.setFilter(new Filter());
                                        String startDate = BaseFunction.setStartDate(null,
                                                fragment.getDateFilterInterval(),
                                                fragment.getInitialStartDate(),
                                                fragment.getInitialEndDate());
                                        String endDate = BaseFunction.setEndDate(null,
                                                fragment.getDateFilterInterval(),
                                                fragment.getInitialStartDate(),
                                                fragment.getInitialEndDate());
                                        // These empty lists are immutable, so adding to them later
                                        // would throw UnsupportedOperationException.
                                        List<String> checklistLst = Collections.emptyList();
                                        List<String> productLst = Collections.emptyList();
                                        fragment.getFilter().setStartDate(startDate);
                                        fragment.getFilter().setEndDate(endDate);
                                        fragment.getFilter().setChecklistsId(checklistLst);
                                        fragment.getFilter().setProductList(productLst);
                                        fragment.getFilter().setObjectsIds("");
                                        fragment.getFilter().setCommonFilter(fragment.getCommonFilter3());
                                    }
                                    fragment.getFilter().setIsShowClosedInspection(0);

                                    ArrayList<String> list1 = new ArrayList<String>();
                                    // ALL selects every status id in the list except ALL itself,
                                    // and includes closed inspections.
                                    if (CompleteScreenHelper.isDashboardStatus(list.get(position), "ALL")) {
                                        for (int i = 0; i < list.size(); i++) {
                                            if (!list.get(i).getStatusId().equalsIgnoreCase("ALL")) {
                                                list1.add(list.get(i).getStatusId());
                                            }
                                        }
                                        fragment.getFilter().setIsShowClosedInspection(1);
                                        fragment.setFragmentClose(0);
                                    } else {
                                        if (CompleteScreenHelper.isDashboardStatus(list.get(position), "NEW")) {
                                            list1.add("NEW");
                                            fragment.getFilter().setIsShowClosedInspection(0);
                                            fragment.setFragmentClose(0);
                                        } else if (CompleteScreenHelper.isDashboardStatus(list.get(position), "INP")) {
                                            list1.add("INP");
                                            fragment.getFilter().setIsShowClosedInspection(0);
                                            fragment.setFragmentClose(0);
                                        } else if (CompleteScreenHelper.isDashboardStatus(list.get(position), "CL")) {
                                            list1.add("CL");
                                            fragment.setFragmentClose(1);
                                            fragment.getFilter().setIsShowClosedInspection(1);
                                        } else if (CompleteScreenHelper.isDashboardStatus(list.get(position), "CAN")) {
                                            list1.add("CAN");
                                            fragment.setFragmentClose(1);
                                            fragment.getFilter().setIsShowClosedInspection(1);
                                        } else if (CompleteScreenHelper.isDashboardStatus(list.get(position), "RS")) {
                                            list1.add("RS");
                                            fragment.getFilter().setIsShowClosedInspection(0);
                                            fragment.setFragmentClose(0);
                                        } else if (CompleteScreenHelper.isDashboardStatus(list.get(position), "RO")) {
                                            list1.add("RO");
                                            fragment.getFilter().setIsShowClosedInspection(0);
                                            fragment.setFragmentClose(0);
                                        } else {
                                            // An unknown status id is passed through unchanged and
                                            // treated as open.
                                            list1.add(list.get(position).getStatusId());
                                            fragment.setFragmentClose(0);
                                            fragment.getFilter().setIsShowClosedInspection(0);
                                        }
                                    }

                                    fragment.getFilter().setInspectionStatus(list1);
                                    // For ALL the stored dashboard status is the single marker
                                    // "ALL"; otherwise it equals the inspection status list. The
                                    // highlight restore below relies on this.
                                    if (CompleteScreenHelper.isDashboardStatus(list.get(position), "ALL")) {
                                        fragment.getFilter().setDashboadStatus(Collections.singletonList("ALL"));
                                    } else {
                                        fragment.getFilter().setDashboadStatus(list1);
                                    }

                                    // Product id 0 saves under "MYTASK_ACTIVITY_LIST"; any other
                                    // id saves under "PRODUCT_ACTIVITY_LIST" for that product.
                                    if (fragment.getProductId() == 0) {
                                        List<FilterRetain> filterRetains = BaseFunction.filterToFilterRetain(fragment.getHostContext(), fragment.getFilter(), "MYTASK_ACTIVITY_LIST", fragment.getProductId());
                                        // Delete before insert so the screen keeps only the latest
                                        // saved filter rather than piling up old rows.
                                        fragment.getInspectionSQLAdapter().deleteRetainFilterScreen(fragment.getProductId(), "MYTASK_ACTIVITY_LIST");
                                        fragment.getInspectionSQLAdapter().insertRetainFilter(filterRetains);
                                    }else{
                                        List<FilterRetain> filterRetains = BaseFunction.filterToFilterRetain(fragment.getHostContext(), fragment.getFilter(), "PRODUCT_ACTIVITY_LIST", fragment.getProductId());
                                        fragment.getInspectionSQLAdapter().deleteRetainFilterScreen(fragment.getProductId(), "PRODUCT_ACTIVITY_LIST");
                                        fragment.getInspectionSQLAdapter().insertRetainFilter(filterRetains);
                                    }


                                    // Reload with the new filter, then rebuild the menu so it
                                    // matches the changed state.
                                    fragment.updateServiceWithEntityId(fragment.getEntityId(),
                                            fragment.getClosed(), fragment.getFilter(), false, false);
                                    fragment.onPrepareOptionsMenu(fragment.getMenus());
                                }

                            };

                    fragment.setDashboardRecyclerAdapter(
                            new DashboardActivityRecyclerAdapter(context, list, initialList, listener));
                    fragment.getDashboardRecycleView().setAdapter(fragment.getDashboardRecyclerAdapter());

                    // Restores the highlight from a filter kept from earlier. For example, five
                    // tiles including ALL and four saved statuses give 5 - 1 == 4, so ALL is
                    // highlighted.
                    if (fragment.getFilter() != null && fragment.getFilter().getDashboadStatus() != null) {
                        if ((list.size() - 1) == fragment.getFilter().getInspectionStatus().size()) {
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getStatusId().equalsIgnoreCase("ALL")) {
                                    fragment.getDashboardRecyclerAdapter().changeBackground(i);
                                }
                            }
                        } else {
                            // Otherwise the tile whose status id equals the first saved dashboard
                            // status, ignoring case, is highlighted.
                            for (int i = 0; i < fragment.getFilter().getDashboadStatus().size(); i++) {
                                for (int j = 0; j < list.size(); j++) {
                                    if (fragment.getFilter().getDashboadStatus().get(0).equalsIgnoreCase(list.get(j).getStatusId())) {
                                        fragment.getDashboardRecyclerAdapter().changeBackground(j);
                                    }
                                }
                            }
                        }
                    }
                    fragment.getDashboardLayoutLL().setVisibility(View.VISIBLE);
                } else {
                    fragment.getDashboardLayoutLL().setVisibility(View.GONE);
                }
            }
        });
    }

}
