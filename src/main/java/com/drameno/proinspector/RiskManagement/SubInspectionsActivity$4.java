/*
 * Loads the next page of sub-inspections when the list is scrolled down to its last row. It copies
 * the layout manager's counts into fields on the activity. The activity's loading flag acts as a
 * gate: it is cleared before a page is requested, so further scroll events request nothing until
 * the flag is set true again.
 */
package com.drameno.proinspector.RiskManagement;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

class SubInspectionsActivity$4 extends RecyclerView.OnScrollListener {
    public final    SubInspectionsActivity activity;

    public SubInspectionsActivity$4(SubInspectionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Upward or horizontal-only scrolls never trigger paging.
        if (dy > 0) //check for scroll down
        {
            SubInspectionsActivity.setVisibleItemCount(activity, SubInspectionsActivity.getLayoutManager(activity).getChildCount());
            SubInspectionsActivity.setTotalItemCount(activity, SubInspectionsActivity.getLayoutManager(activity).getItemCount());
            SubInspectionsActivity.setFirstVisibleItem(activity, SubInspectionsActivity.getLayoutManager(activity).findFirstVisibleItemPosition());

            if (SubInspectionsActivity.isLoading(activity)) {
                // The end is reached when the visible count plus the first visible position
                // reaches the total, e.g. 10 rows visible from position 40 of 50 gives 50 ≥ 50.
                if ((SubInspectionsActivity.getVisibleItemCount(activity) + SubInspectionsActivity.getFirstVisibleItem(activity)) >= SubInspectionsActivity.getTotalItemCount(activity)) {
                    SubInspectionsActivity.setLoading(activity, false);
                    Log.i("SubInsp List Fragment:", "Recycler Row End Reached");
                    // A page is requested only while fewer rows are held than the total record
                    // count; the page number is increased first and that new number is passed to
                    // the loader.
                    if (SubInspectionsActivity.getSubInspections(activity).size() < SubInspectionsActivity.getTotalRecords(activity))
                    {
                        SubInspectionsActivity.setPageNumber(activity, SubInspectionsActivity.getPageNumber(activity) + 1);
                        activity.LoadSubInspectionListPaging(SubInspectionsActivity.getPageNumber(activity));
                    }
                }
            }
        }
    }
}
