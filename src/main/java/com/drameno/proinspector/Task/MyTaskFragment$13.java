/*
 * Pages the task list as it is scrolled. On each downward scroll, the listener reads the visible
 * count, total count and first visible position from the fragment's layout manager into the
 * fragment. When loading is enabled and the last item is on screen, it requests the next page.
 */
package com.drameno.proinspector.Task;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

class MyTaskFragment$13 extends RecyclerView.OnScrollListener {
    public final MyTaskFragment myTaskFragment;

    public MyTaskFragment$13(MyTaskFragment myTaskFragment) {
        this.myTaskFragment = myTaskFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Upward scrolls and zero-distance events do not request pages.
        if (dy > 0) {
            MyTaskFragment.setVisibleItemCount(this.myTaskFragment, MyTaskFragment.getLayoutManager(this.myTaskFragment).getChildCount());
            MyTaskFragment.setTotalItemCount(this.myTaskFragment, MyTaskFragment.getLayoutManager(this.myTaskFragment).getItemCount());
            MyTaskFragment.setPastVisiblesItems(this.myTaskFragment, MyTaskFragment.getLayoutManager(this.myTaskFragment).findFirstVisibleItemPosition());
            // For example, 10 rows visible starting at position 40 of 50 gives 10 + 40 >= 50, so
            // the next page is requested.
            if (MyTaskFragment.isLoading(this.myTaskFragment) && MyTaskFragment.getVisibleItemCount(this.myTaskFragment) + MyTaskFragment.getPastVisiblesItems(this.myTaskFragment) >= MyTaskFragment.getTotalItemCount(this.myTaskFragment)) {
                // The flag is cleared before loading, so scroll events that arrive before the page
                // lands do not request it again.
                MyTaskFragment.setLoading(this.myTaskFragment, false);
                Log.i("Task List Fragment", "Recycler Row End Reached");
                MyTaskFragment currentPage = this.myTaskFragment;
                // The page number is advanced before loadPage receives it, so a page at 2 leads to
                // loading page 3.
                MyTaskFragment.setCurrentPage(currentPage, MyTaskFragment.getCurrentPage(currentPage) + 1);
                MyTaskFragment.loadPage(this.myTaskFragment, MyTaskFragment.getCurrentPage(this.myTaskFragment));
            }
        }
    }
}
