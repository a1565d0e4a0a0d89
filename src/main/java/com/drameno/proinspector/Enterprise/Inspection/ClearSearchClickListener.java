/*
 * Resets the fragment's search on a click. The filter's common text is blanked, the search view is
 * emptied and collapsed, the header is shown again, and the list reloads with an empty query. All
 * of this state lives on the fragment and is reached through its static accessors.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.view.View;

import com.drameno.proinspector.Filter;

class ClearSearchClickListener implements View.OnClickListener {
    private final InspectionListDetailsFragment fragment;

    ClearSearchClickListener(InspectionListDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A missing filter is created first, so loadInspections below always gets a filter object.
        if (InspectionListDetailsFragment.getFilter(fragment) == null) {
            InspectionListDetailsFragment.setFilter(fragment, new Filter());
            InspectionListDetailsFragment.getFilter(fragment).setCommonFilter("");
        }
        // The existing filter object is blanked in place and also set as the active filter, so
        // both references hold the empty text.
        if (InspectionListDetailsFragment.getFilter(fragment) != null && !String.valueOf(InspectionListDetailsFragment.getFilter(fragment).getCommonFilter()).equals(null)) {
            Filter filter = new Filter();
            filter = InspectionListDetailsFragment.getFilter(fragment);
            filter.setCommonFilter("");
            InspectionListDetailsFragment.setActiveFilter(fragment, filter);
        }
        InspectionListDetailsFragment.getSearchView(fragment).setQuery("", false);
        InspectionListDetailsFragment.getSearchView(fragment).setIconified(true);
        InspectionListDetailsFragment.getHeaderTextView(fragment).setVisibility(View.VISIBLE);
        InspectionListDetailsFragment.setSearchQuery(fragment, "");
        // Reloads with an empty query and false, where a submitted search passes true.
        InspectionListDetailsFragment.loadInspections(fragment, "",
                InspectionListDetailsFragment.getFilter(fragment),
                false,
                InspectionListDetailsFragment.getGroupUsersScheduledList(fragment),
                InspectionListDetailsFragment.getListTypeFlag(fragment));
    }
}
