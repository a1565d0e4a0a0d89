/*
 * Applies the choices made in the top-sheet filter dialog. In object view it first records the
 * chosen object ids and name and shows the name in the auto-complete view. It then writes the
 * dates, status, show-closed and view-all flags, checklists, products and object ids into the
 * fragment's live filter, creating that filter if none exists. Next it refreshes the list and the
 * options menu and copies most of the same values into the saved filter. Finally the fragment is
 * told a filter was applied.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import com.drameno.proinspector.Enterprise.Object.FragmentFilterTopSheetDialogFragment;
import com.drameno.proinspector.Filter;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;
import java.util.List;

class InspectionListDetailsFragment$21 implements FragmentFilterTopSheetDialogFragment.FilterListener {
    public final InspectionListDetailsFragment this$0;

    public InspectionListDetailsFragment$21(InspectionListDetailsFragment inspectionListDetailsFragment) {
        this.this$0 = inspectionListDetailsFragment;
    }

    @Override
    public void onFilterProceedClicked(String mStartDate, String mEndDate, List<Lookup> selectedlstLookup, int isShowClosedInspection, List<String> selectedChecklistId, List<String> selectedProductId, boolean isSearchFilter, List<Lookup> selectedClosingStatuslstLookup, List<Lookup> selectedApprovalStatuslstLookup, String objectsId, String selectedObjectName, List<com.drameno.proinspector.Enterprise.Object.Object> objectList, List<Lookup> selectedtlstLookup, boolean isApply, boolean isViewAll) {
        if (InspectionListDetailsFragment.accessIsObjectView(this.this$0)) {
            InspectionListDetailsFragment.accessSetObjectId(this.this$0, objectsId);
            InspectionListDetailsFragment.accessSetObjectName(this.this$0, selectedObjectName);
            // The name is shown only when both the view and the name are non-null, so a screen
            // without the auto-complete view does not fail here.
            if (!(InspectionListDetailsFragment.accessEntityAutoCompleteView(this.this$0) == null || InspectionListDetailsFragment.accessObjectName(this.this$0) == null)) {
                InspectionListDetailsFragment.accessEntityAutoCompleteView(this.this$0).setText(InspectionListDetailsFragment.accessObjectName(this.this$0));
            }
        }
        // The filter is created when missing so that none of the setters below is called on null.
        if (InspectionListDetailsFragment.accessFilter(this.this$0) == null) {
            InspectionListDetailsFragment.accessSetFilter(this.this$0, new Filter());
        }
        // The flag is reset to 0 first and set to 1 only for view-all, so it never keeps the value
        // from a previous filter; both filters receive it.
        this.this$0.isViewAllInt = 0;
        if (isViewAll) {
            this.this$0.isViewAllInt = 1;
        }
        List<String> stringList = new ArrayList();
        int i;
        // Only when exactly one status is selected does its trimmed sub-description become the
        // whole status list. Choosing none, or two or more, falls back to the fragment's default
        // status set for the given isSearchFilter.
        if (selectedlstLookup.size() == 1) {
            for (i = 0; i < selectedlstLookup.size(); i++) {
            	stringList.add(selectedlstLookup.get(i).getSubDescription().trim());
            }
            InspectionListDetailsFragment.accessFilter(this.this$0).setInspectionStatus(stringList);
        } else {
            // isSearchFilter is passed twice, once as a boolean and once as 1 or 0 (true gives 1).
            InspectionListDetailsFragment.accessSetDefaultInspectionStatus(this.this$0, isSearchFilter, isSearchFilter ? 1 : 0, InspectionListDetailsFragment.accessFilter(this.this$0));
        }
        InspectionListDetailsFragment.accessApplyStatusFilter(this.this$0, InspectionListDetailsFragment.accessFilter(this.this$0), isSearchFilter);
        InspectionListDetailsFragment.accessFilter(this.this$0).setStartDate(mStartDate);
        InspectionListDetailsFragment.accessFilter(this.this$0).setEndDate(mEndDate);
        // The show-closed value is taken from isSearchFilter: true stores 1 and false stores 0.
        InspectionListDetailsFragment.accessFilter(this.this$0).setIsShowClosedInspection(isSearchFilter ? 1 : 0);
        InspectionListDetailsFragment.accessFilter(this.this$0).setIsViewAllInspection(this.this$0.isViewAllInt);
        InspectionListDetailsFragment.accessFilter(this.this$0).setChecklistsId(selectedChecklistId);
        InspectionListDetailsFragment.accessFilter(this.this$0).setProductList(selectedProductId);
        InspectionListDetailsFragment.accessFilter(this.this$0).setObjectsIds(objectsId);
        // The common filter is copied only if it is non-empty. An empty one therefore leaves any
        // common filter the filter already held.
        if (!InspectionListDetailsFragment.accessCommonFilter(this.this$0).isEmpty()) {
            InspectionListDetailsFragment.accessFilter(this.this$0).setCommonFilter(InspectionListDetailsFragment.accessCommonFilter(this.this$0));
        }
        // The refresh runs once the live filter is complete and before the saved filter is
        // updated, so it depends only on the live filter.
        this.this$0.refreshInspectionList(isSearchFilter ? 1 : 0, true);
        // Menu preparation is run again so the menu shows the new filter state.
        this.this$0.onPrepareOptionsMenu(InspectionListDetailsFragment.accessOptionsMenu(this.this$0));
        // The saved filter receives the same dates, lists and flags, but not the object ids or the
        // common filter.
        InspectionListDetailsFragment.accessSavedFilter(this.this$0).setStartDate(mStartDate);
        InspectionListDetailsFragment.accessSavedFilter(this.this$0).setEndDate(mEndDate);
        InspectionListDetailsFragment.accessSavedFilter(this.this$0).setChecklistsId(selectedChecklistId);
        InspectionListDetailsFragment.accessSavedFilter(this.this$0).setProductList(selectedProductId);
        InspectionListDetailsFragment.accessSavedFilter(this.this$0).setIsShowClosedInspection(isSearchFilter ? 1 : 0);
        InspectionListDetailsFragment.accessSavedFilter(this.this$0).setIsViewAllInspection(this.this$0.isViewAllInt);
        List<String> strList = new ArrayList();
        if (selectedlstLookup.size() == 1) {
            for (i = 0; i < selectedlstLookup.size(); i++) {
                strList.add(selectedlstLookup.get(i).getSubDescription().trim());
            }
            InspectionListDetailsFragment.accessSavedFilter(this.this$0).setInspectionStatus(strList);
        } else {
            InspectionListDetailsFragment.accessSetDefaultInspectionStatus(this.this$0, isSearchFilter, isSearchFilter ? 1 : 0, InspectionListDetailsFragment.accessSavedFilter(this.this$0));
        }
        InspectionListDetailsFragment.accessApplyStatusFilter(this.this$0, InspectionListDetailsFragment.accessSavedFilter(this.this$0), isSearchFilter);
        // Called last, after both filters are written, with 1 when isSearchFilter is true and 0
        // otherwise.
        InspectionListDetailsFragment.accessOnFilterApplied(this.this$0, isSearchFilter ? 1 : 0);
    }

    @Override
    public void onCancelListener(boolean isUserInteraction) {
    }
}
