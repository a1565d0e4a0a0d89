/*
 * Reacts to the search view gaining or losing focus. Losing focus with an empty query collapses
 * the search, blanks the fragment's filter text and reloads the list. Gaining focus puts the hint
 * into the header and hides the header. Losing focus while text remains changes nothing.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.view.View;
import android.widget.TextView;

import com.drameno.proinspector.Filter;

class SearchFocusChangeListener implements View.OnFocusChangeListener {
    private final InspectionListDetailsFragment fragment;
    private final String hint;

    SearchFocusChangeListener(InspectionListDetailsFragment fragment, String hint) {
        this.fragment = fragment;
        this.hint = hint;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The query is read first, because only an empty query lets a lost focus reset the search.
        String currentQueryText = InspectionListDetailsFragment.getSearchView(fragment).getQuery().toString();
        if (!hasFocus && currentQueryText.isEmpty()) {
            InspectionListDetailsFragment.getSearchView(fragment).setQuery("", false);
            InspectionListDetailsFragment.getSearchView(fragment).setIconified(true);
            // The search view stays visible while collapsed, so its icon can be tapped again.
            InspectionListDetailsFragment.getSearchView(fragment).setVisibility(View.VISIBLE);

            InspectionListDetailsFragment.setSearchQuery(fragment, "");
            // A missing filter is created so loadInspections gets a filter object.
            if (InspectionListDetailsFragment.getFilter(fragment) == null) {
                InspectionListDetailsFragment.setFilter(fragment, new Filter());
                InspectionListDetailsFragment.getFilter(fragment).setCommonFilter("");
            }
            // The filter is blanked in place and made the active filter.
            if (InspectionListDetailsFragment.getFilter(fragment) != null && !String.valueOf(InspectionListDetailsFragment.getFilter(fragment).getCommonFilter()).equals(null)) {
                Filter filter = new Filter();
                filter = InspectionListDetailsFragment.getFilter(fragment);
                filter.setCommonFilter("");
                InspectionListDetailsFragment.setActiveFilter(fragment, filter);
            }
            // Reloads with an empty query and false, as the clear button does.
            InspectionListDetailsFragment.loadInspections(fragment, "",
                    InspectionListDetailsFragment.getFilter(fragment),
                    false,
                    InspectionListDetailsFragment.getGroupUsersScheduledList(fragment),
                    InspectionListDetailsFragment.getListTypeFlag(fragment));
        } else if (hasFocus) {
            TextView headerView = InspectionListDetailsFragment.getHeaderTextView(fragment);
            // A null hint becomes empty text. The text shows only once the header is made visible
            // again, as the clear button does.
            headerView.setText(hint != null ? hint : "");
            InspectionListDetailsFragment.getHeaderTextView(fragment).setVisibility(View.GONE);
        }
    }
}
