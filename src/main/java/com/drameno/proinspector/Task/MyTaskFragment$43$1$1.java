/*
 * Reacts to a tap on a dashboard tile by highlighting it, then either filtering the task list by
 * the tile's status or opening a dashboard-type view. For a normal tile it makes sure the fragment
 * has a Filter and builds the status list from the dashboards captured by the enclosing runnable.
 * It stores both the inspection statuses and the dashboard status on the filter, saves the filter,
 * reloads the task list and refreshes the options menu. A tile with typeExceed set skips all
 * filtering and passes its type name to openDashboardType.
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

class MyTaskFragment$43$1$1 implements DashboardRecyclerAdapter.InspectionDashBoardInterface {
    public final MyTaskFragment$43$1 this$2;

    public MyTaskFragment$43$1$1(MyTaskFragment$43$1 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void onClickDashBoard( int pos, boolean typeExceed, String typeName) {
        // The highlight is applied first, whichever branch follows.
        this.this$2.this$1.this$0.getDashboardAdapter(this.this$2.this$1.this$0).changeBackground(pos);
           if(typeExceed == false) {
               String startDate;
               String endDate;
               List<String> selectedListIds;
               List<String> selectedListProduct;
               int i;
                // First use with no filter: a new Filter gets start and end dates derived from the
                // fragment's date filter type and from/to dates. It also gets empty checklist and
                // product lists, an empty object ID string and the common filter.
                if(this.this$2.this$1.this$0.getFilter(this.this$2.this$1.this$0) == null)
                {
                    MyTaskFragment.setFilter(this.this$2.this$1.this$0, new Filter());
                    startDate = BaseFunction.setStartDate(null,MyTaskFragment.getDateFilterType(this.this$2.this$1.this$0),MyTaskFragment.getFromDate(this.this$2.this$1.this$0),MyTaskFragment.getToDate(this.this$2.this$1.this$0));
                    endDate = BaseFunction.setEndDate(null,MyTaskFragment.getDateFilterType(this.this$2.this$1.this$0),MyTaskFragment.getFromDate(this.this$2.this$1.this$0),MyTaskFragment.getToDate(this.this$2.this$1.this$0));
                    selectedListIds = Collections.emptyList();
                    selectedListProduct = Collections.emptyList();
                    this.this$2.this$1.this$0.getFilter(this.this$2.this$1.this$0).setStartDate(startDate);
                    this.this$2.this$1.this$0.getFilter(this.this$2.this$1.this$0).setEndDate(endDate);
                    this.this$2.this$1.this$0.getFilter(this.this$2.this$1.this$0).setChecklistsId(selectedListIds);
                    this.this$2.this$1.this$0.getFilter(this.this$2.this$1.this$0).setProductList(selectedListProduct);
                    this.this$2.this$1.this$0.getFilter(this.this$2.this$1.this$0).setObjectsIds("");
                    this.this$2.this$1.this$0.getFilter(this.this$2.this$1.this$0).setCommonFilter(this.this$2.this$1.this$0.getCommonFilter(this.this$2.this$1.this$0));
                }
                List<String> inspectionStatus = new ArrayList<String>();
                // The "ALL" tile expands to every other tile's status ID, so tiles ALL, NEW and CL
                // give the list NEW, CL. The closed-inspection flag is copied from the filter, not
                // forced.
                if (CompleteScreenHelper.isDashboardStatus((Dashboard) this.this$2.val$dashboards.get(pos), "ALL")) {
                    for (i = 0; i < this.this$2.val$dashboards.size(); i++) {
                        if (!((Dashboard) this.this$2.val$dashboards.get(i)).getStatusId().equalsIgnoreCase("ALL")) {
                            inspectionStatus.add(((Dashboard) this.this$2.val$dashboards.get(i)).getStatusId());
                        }
                    }
                    this.this$2.this$1.this$0.setShowClosedInspection(this.this$2.this$1.this$0, this.this$2.this$1.this$0.getFilter(this.this$2.this$1.this$0).getIsShowClosedInspection());
                } else if (CompleteScreenHelper.isDashboardStatus((Dashboard) this.this$2.val$dashboards.get(pos), "NEW")) {
                    inspectionStatus.add("NEW");
                } else if (CompleteScreenHelper.isDashboardStatus((Dashboard) this.this$2.val$dashboards.get(pos), "INP")) {
                    inspectionStatus.add("INP");
                } else if (CompleteScreenHelper.isDashboardStatus((Dashboard) this.this$2.val$dashboards.get(pos), "CL")) {
                    inspectionStatus.add("CL");
                    this.this$2.this$1.this$0.setShowClosedInspection(this.this$2.this$1.this$0, 1);
                    this.this$2.this$1.this$0.getFilter(this.this$2.this$1.this$0).setIsShowClosedInspection(1);
                } else if (CompleteScreenHelper.isDashboardStatus((Dashboard) this.this$2.val$dashboards.get(pos), "CAN")) {
                    inspectionStatus.add("CAN");
                    this.this$2.this$1.this$0.setShowClosedInspection(this.this$2.this$1.this$0, 1);
                    this.this$2.this$1.this$0.getFilter(this.this$2.this$1.this$0).setIsShowClosedInspection(1);
                } else if (CompleteScreenHelper.isDashboardStatus((Dashboard) this.this$2.val$dashboards.get(pos), "RS")) {
                    inspectionStatus.add("RS");
                } else if (CompleteScreenHelper.isDashboardStatus((Dashboard) this.this$2.val$dashboards.get(pos), "RO")) {
                    inspectionStatus.add("RO");
                } else if (CompleteScreenHelper.isDashboardStatus((Dashboard) this.this$2.val$dashboards.get(pos), "COM")) {
                    inspectionStatus.add("COM");
                } else if (CompleteScreenHelper.isDashboardStatus((Dashboard) this.this$2.val$dashboards.get(pos), "TER")) {
                    inspectionStatus.add("TER");
                } else {
                    inspectionStatus.add(((Dashboard) this.this$2.val$dashboards.get(pos)).getStatusId());
                }
                this.this$2.this$1.this$0.getFilter(this.this$2.this$1.this$0).setInspectionStatus(inspectionStatus);
                // For "ALL", the dashboard status is stored as the single value "ALL" while the
                // inspection statuses hold the expanded list; other tiles store the same list in
                // both.
                if (CompleteScreenHelper.isDashboardStatus((Dashboard) this.this$2.val$dashboards.get(pos), "ALL")) {
                    this.this$2.this$1.this$0.getFilter(this.this$2.this$1.this$0).setDashboadStatus(Collections.singletonList("ALL"));
                } else {
                    this.this$2.this$1.this$0.getFilter(this.this$2.this$1.this$0).setDashboadStatus(inspectionStatus);
                }
                // The filter is saved before reloading, so the stored filter matches what
                // loadTaskList receives; the last argument is passed as false.
                this.this$2.this$1.this$0.saveFilter(this.this$2.this$1.this$0, this.this$2.this$1.this$0.getFilter(this.this$2.this$1.this$0));
                this.this$2.this$1.this$0.loadTaskList(this.this$2.this$1.this$0, this.this$2.this$1.this$0.getCommonFilter(this.this$2.this$1.this$0), this.this$2.this$1.this$0.getFilter(this.this$2.this$1.this$0), false);
                // The options menu is prepared again so its items reflect the new filter.
                this.this$2.this$1.this$0.onPrepareOptionsMenu(this.this$2.this$1.this$0.getOptionsMenu(this.this$2.this$1.this$0));
           }
           else
           {

               // When typeExceed is true the filter is left unchanged and the tile's type name is
               // opened instead.
               this.this$2.this$1.this$0.openDashboardType(this.this$2.this$1.this$0,typeName);
           }


    }
}
