/*
 * Shows or hides the fragment's collapsible view by counting scroll events in each direction. The
 * view changes only after a run of movement, not on every small scroll.
 */
package com.drameno.proinspector.Task;

import android.view.View;

class MyTaskFragment$18 implements View.OnScrollChangeListener {
    public final MyTaskFragment this$0;
    /**
     * One-element arrays passed in by the creator, so the counts persist between calls.
     */
    public final int[] val$hideCounter;
    public final int[] val$showCounter;

    public MyTaskFragment$18(MyTaskFragment this$0, int[] hideCounter, int[] showCounter) {
        this.this$0 = this$0;
        this.val$hideCounter = hideCounter;
        this.val$showCounter = showCounter;
    }

    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // A new scroll Y larger than the old one means scrolling down.
        if (scrollY > oldScrollY) {
            this.val$hideCounter[0] = this.val$hideCounter[0] + 1;
            // Example: the sixth down event since the last reset makes the count 6, which is over
            // 5, so the view is hidden and both counts restart.
            if (this.val$hideCounter[0] > 5) {
                this.val$hideCounter[0] = 0;
                this.val$showCounter[0] = 0;
                MyTaskFragment.getCollapsibleView(this.this$0).setVisibility(View.GONE);
            }
            return;
        }
        // Equal old and new positions count as an upward scroll.
        this.val$showCounter[0] = this.val$showCounter[0] + 1;
        if (this.val$showCounter[0] > 5) {
            this.val$showCounter[0] = 0;
            this.val$hideCounter[0] = 0;
            MyTaskFragment.getCollapsibleView(this.this$0).setVisibility(View.VISIBLE);
        }
    }
}
