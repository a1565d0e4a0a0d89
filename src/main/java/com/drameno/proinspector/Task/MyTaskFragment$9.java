package com.drameno.proinspector.Task;

import android.view.View;

/**
 * Click handler that reloads the task list with no search text and the current filter, passing
 * true as the last flag where the search handlers pass false.
 */
class MyTaskFragment$9 implements View.OnClickListener {
    public final MyTaskFragment this$0;

    public MyTaskFragment$9(final MyTaskFragment this$0) {
        this.this$0 = this$0;
    }

    public void onClick(final View view) {
        MyTaskFragment.invokeGetTaskList(this.this$0, "", MyTaskFragment.getFilter(this.this$0), true);
    }
}
