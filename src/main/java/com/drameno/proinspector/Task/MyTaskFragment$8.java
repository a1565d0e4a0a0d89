package com.drameno.proinspector.Task;

import android.view.View;

class MyTaskFragment$8 implements View.OnClickListener {
    public final MyTaskFragment this$0;

    public MyTaskFragment$8(final MyTaskFragment this$0) {
        this.this$0 = this$0;
    }

    public void onClick(final View view) {
        // Tapping the hint hides it and expands the search box.
        MyTaskFragment.getPreFilterHint(this.this$0).setVisibility(View.GONE);
        MyTaskFragment.getSearchView(this.this$0).setIconified(false);
    }
}
