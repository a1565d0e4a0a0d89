/*
 * Scroll listener that asks the fragment for the next page of inspections once a downward scroll
 * reaches the last row.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

class InspectionListDetailsFragment$4 extends RecyclerView.OnScrollListener {
    public final InspectionListDetailsFragment this$0;

    public InspectionListDetailsFragment$4(InspectionListDetailsFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only downward scrolls with a positive dy are checked; upward scrolls and calls with dy
        // of 0 do nothing.
        if (dy > 0) {
            InspectionListDetailsFragment fragment = this.this$0;
            InspectionListDetailsFragment.setVisibleItemCount(fragment, InspectionListDetailsFragment.getLayoutManager(fragment).getChildCount());
            InspectionListDetailsFragment.setTotalItemCount(fragment, InspectionListDetailsFragment.getLayoutManager(fragment).getItemCount());
            InspectionListDetailsFragment.setPastVisiblesItems(fragment, InspectionListDetailsFragment.getLayoutManager(fragment).findFirstVisibleItemPosition());
            // For example, 6 visible rows starting at position 14 give 20, which meets a total of
            // 20, so the next page loads; starting at 13 gives 19, so nothing happens.
            if (InspectionListDetailsFragment.isLoading(fragment) && InspectionListDetailsFragment.getVisibleItemCount(fragment) + InspectionListDetailsFragment.getPastVisiblesItems(fragment) >= InspectionListDetailsFragment.getTotalItemCount(fragment)) {
                // The flag is cleared before the request so that later scroll events cannot ask
                // for the same page again. InspectionListDetailsFragment$37 sets it back only when
                // a page returns rows.
                InspectionListDetailsFragment.setLoading(fragment, false);
                Log.i("Insp List Fragment : - ", "Recycler Row End Reached");
                // The index is incremented first, so LoadInspectionListPaging receives the new
                // page number.
                InspectionListDetailsFragment.setPageIndex(fragment, InspectionListDetailsFragment.getPageIndex(fragment) + 1);
                fragment.LoadInspectionListPaging(InspectionListDetailsFragment.getPageIndex(fragment));
            }
        }
    }
}
