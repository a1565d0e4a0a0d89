package com.drameno.proinspector.Task;

import android.view.View;

import com.drameno.proinspector.Filter;

/**
 * Focus listener on the search view that switches between the search box and a hint label. Losing
 * focus with an empty query collapses the search and shows the hint. It also clears the common
 * filter text in both the fragment and its Filter, creating the Filter if absent, and reloads the
 * task list with no search text. Gaining focus sets the hint text and hides the label.
 */
class MyTaskFragment$6 implements View.OnFocusChangeListener {
    public final MyTaskFragment this$0;
    /**
     * Text for the hint label; null is shown as an empty string.
     */
    public final String val$hintText;

    public MyTaskFragment$6(final MyTaskFragment this$0, final String val$hintText) {
        this.this$0 = this$0;
        this.val$hintText = val$hintText;
    }

    public void onFocusChange(final View view, final boolean hasFocus) {
        final String query = MyTaskFragment.getSearchView(this.this$0).getQuery().toString();
        // Losing focus while text is still typed does nothing, so the pending query is kept.
        if (!hasFocus && query.isEmpty()) {
            MyTaskFragment.getSearchView(this.this$0).setQuery("", false);
            MyTaskFragment.getSearchView(this.this$0).setIconified(true);
            // The hint label is shown again.
            MyTaskFragment.getPreFilterHint(this.this$0).setVisibility(View.VISIBLE);
            MyTaskFragment.setCommonFilter(this.this$0, "");
            if (MyTaskFragment.getFilter(this.this$0) == null) {
                MyTaskFragment.setFilter(this.this$0, new Filter());
                MyTaskFragment.getFilter(this.this$0).setCommonFilter("");
            }
            // Runs whenever a filter exists, since equals(null) is false for any string; the
            // cleared filter is then stored as the retained one.
            if (MyTaskFragment.getFilter(this.this$0) != null && !String.valueOf(MyTaskFragment.getFilter(this.this$0).getCommonFilter()).equals(null)) {
                new Filter();
                final Filter updateFilter = MyTaskFragment.getFilter(this.this$0);
                updateFilter.setCommonFilter("");
                MyTaskFragment.invokeUpdateRetainFilter(this.this$0, updateFilter);
            }
            MyTaskFragment.invokeGetTaskList(this.this$0, "", MyTaskFragment.getFilter(this.this$0), false);
        } else if (hasFocus) {
            MyTaskFragment.getPreFilterHint(this.this$0).setText((this.val$hintText != null) ? this.val$hintText : "");
            MyTaskFragment.getPreFilterHint(this.this$0).setVisibility(View.GONE);
        }
    }
}
