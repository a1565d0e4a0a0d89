/*
 * Applies the choices from the filter top sheet to two filter objects: the fragment's list filter
 * and its dashboard filter. It sets the closed flag from dataReadStatus, creates the list filter
 * if it is absent, and copies the dates, checklist ids, panels and assigned-to ids. It then
 * refreshes the service query and the options menu before mirroring the same values onto the
 * dashboard filter. The closed value is stored back on the fragment last.
 */
package com.drameno.proinspector.Task;

import com.drameno.proinspector.Enterprise.Object.FragmentFilterTopSheetDialogFragment;
import com.drameno.proinspector.Filter;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;
import java.util.List;

class MyTaskFragment$3
implements FragmentFilterTopSheetDialogFragment.FilterListener {
    /**
     * The fragment whose filter state this listener reads and writes through MyTaskFragment's
     * static accessors.
     */
    public final MyTaskFragment fragment;

    public MyTaskFragment$3(MyTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterProceedClicked(String startDate, String endDate, List<Lookup> statusFilterList, int position, List<String> checklistId, List<String> panels, boolean dataReadStatus, List<Lookup> InspectionTypeFilterList, List<Lookup> ApprovalTypeFilterList, String SelectedAssignedToIds, String StatusValues, List<com.drameno.proinspector.Enterprise.Object.Object> objectFilters, List<Lookup> ChecklistCategoriesFilterList, boolean disableStatusAndInspectionType, boolean isShowPendingApproval) {
        // dataReadStatus maps to the closed flag as 1 for true and 0 for false. That flag is later
        // written to both filters and to the fragment.
        if (dataReadStatus) {
            MyTaskFragment.setClosed(fragment, 1);
        } else {
            MyTaskFragment.setClosed(fragment, 0);
        }
        // The list filter is created on demand so that the setters below never act on null.
        if (MyTaskFragment.getFilter(fragment) == null) {
            MyTaskFragment.setFilter(fragment, new Filter());
        }
        ArrayList<String> Status = new ArrayList<String>();
        // A single selected status is applied directly as its trimmed sub-description, so " Open "
        // becomes the list ["Open"]. With zero or several entries, the fragment's filter-update
        // helper sets the status instead.
        if (statusFilterList.size() == 1) {
            for (int i = 0; i < statusFilterList.size(); ++i) {
                Status.add(statusFilterList.get((int)i).getSubDescription().trim());
            }
            MyTaskFragment.getFilter(fragment).setInspectionStatus(Status);
        } else {
            MyTaskFragment.invokeFilterUpdate(fragment, dataReadStatus, MyTaskFragment.getClosed(fragment), MyTaskFragment.getFilter(fragment));
        }
        // Runs after either status path, with the same dataReadStatus, and is repeated for the
        // dashboard filter.
        MyTaskFragment.invokeRemoveFilterStatus(fragment, dataReadStatus, MyTaskFragment.getFilter(fragment));
        MyTaskFragment.getFilter(fragment).setStartDate(startDate);
        MyTaskFragment.getFilter(fragment).setEndDate(endDate);
        MyTaskFragment.getFilter(fragment).setIsShowClosedInspection(MyTaskFragment.getClosed(fragment));
        MyTaskFragment.getFilter(fragment).setChecklistsId(checklistId);
        MyTaskFragment.getFilter(fragment).setProductList(panels);
        MyTaskFragment.getFilter(fragment).setObjectsIds(SelectedAssignedToIds);
        // The common filter is copied only when it is non-empty, so an empty one leaves any
        // earlier common filter on the list filter unchanged.
        if (!MyTaskFragment.getCommonFilter(fragment).isEmpty()) {
            MyTaskFragment.getFilter(fragment).setCommonFilter(MyTaskFragment.getCommonFilter(fragment));
        }
        // The query is refreshed and the menu re-prepared from the list filter alone. The
        // dashboard filter is filled afterwards and receives no assigned-to ids or common filter.
        fragment.updateServiceWithEntityId(MyTaskFragment.getEntityId(fragment), MyTaskFragment.getClosed(fragment), MyTaskFragment.getFilter(fragment));
        fragment.onPrepareOptionsMenu(MyTaskFragment.getMenus(fragment));
        MyTaskFragment.getDashboardFilter(fragment).setStartDate(startDate);
        MyTaskFragment.getDashboardFilter(fragment).setEndDate(endDate);
        MyTaskFragment.getDashboardFilter(fragment).setChecklistsId(checklistId);
        MyTaskFragment.getDashboardFilter(fragment).setProductList(panels);
        MyTaskFragment.getDashboardFilter(fragment).setIsShowClosedInspection(MyTaskFragment.getClosed(fragment));
        // The same single-status rule is applied to the dashboard filter.
        ArrayList<String> statusList = new ArrayList<String>();
        if (statusFilterList.size() == 1) {
            for (int i = 0; i < statusFilterList.size(); ++i) {
                statusList.add(statusFilterList.get((int)i).getSubDescription().trim());
            }
            MyTaskFragment.getDashboardFilter(fragment).setInspectionStatus(statusList);
        } else {
            MyTaskFragment.invokeFilterUpdate(fragment, dataReadStatus, MyTaskFragment.getClosed(fragment), MyTaskFragment.getDashboardFilter(fragment));
        }
        MyTaskFragment.invokeRemoveFilterStatus(fragment, dataReadStatus, MyTaskFragment.getDashboardFilter(fragment));
        MyTaskFragment.setFragmentClose(fragment, MyTaskFragment.getClosed(fragment));
    }

    /**
     * Cancelling the sheet leaves both filters and the closed flag unchanged.
     */
    @Override
    public void onCancelListener(boolean isDefulteFilter) {
    }
}
