/*
 * On submit, puts the query into the fragment's filter, sets that filter active, and reloads the
 * list with the query and true. The query is then stored on the fragment. Typing alone triggers
 * nothing.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import androidx.appcompat.widget.SearchView;

import com.drameno.proinspector.Filter;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    private final InspectionListDetailsFragment fragment;

    SearchQueryListener(InspectionListDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // A new filter gets the query here; the next block then also runs for it, since the filter
        // is no longer null.
        if (InspectionListDetailsFragment.getFilter(fragment) == null) {
            InspectionListDetailsFragment.setFilter(fragment, new Filter());
            InspectionListDetailsFragment.getFilter(fragment).setCommonFilter(s);
        }
        if (InspectionListDetailsFragment.getFilter(fragment) != null && !String.valueOf(InspectionListDetailsFragment.getFilter(fragment).getCommonFilter()).equals(null)) {
            Filter filter = new Filter();
            filter = InspectionListDetailsFragment.getFilter(fragment);
            filter.setCommonFilter(s);
            // This writes the same text into the same object again, so the filter holds s either
            // way.
            InspectionListDetailsFragment.getFilter(fragment).setCommonFilter(s);
            InspectionListDetailsFragment.setActiveFilter(fragment, filter);
        }
        InspectionListDetailsFragment.loadInspections(fragment, s,
                InspectionListDetailsFragment.getFilter(fragment),
                true,
                InspectionListDetailsFragment.getGroupUsersScheduledList(fragment),
                InspectionListDetailsFragment.getListTypeFlag(fragment));
        // The query is stored only after loadInspections has been called.
        InspectionListDetailsFragment.setSearchQuery(fragment, s);
        // Returning true tells SearchView the submit is handled, so its default action does not
        // run.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Every keystroke is reported as handled without filtering, so the list changes only on
        // submit.
        return true;
    }
}
