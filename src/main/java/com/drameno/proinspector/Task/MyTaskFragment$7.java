package com.drameno.proinspector.Task;

import android.view.View;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Filter;

/**
 * Click handler that clears the search. It empties and collapses the search view, shows the hint
 * label and hides the keyboard. It then resets the common filter text to empty in the fragment and
 * its Filter, creating one if absent, and reloads the task list.
 */
class MyTaskFragment$7 implements View.OnClickListener {
    public final MyTaskFragment this$0;

    public MyTaskFragment$7(final MyTaskFragment this$0) {
        this.this$0 = this$0;
    }

    public void onClick(final View view) {
        MyTaskFragment.getSearchView(this.this$0).setQuery("", false);
        MyTaskFragment.getSearchView(this.this$0).setIconified(true);
        MyTaskFragment.getPreFilterHint(this.this$0).setVisibility(View.VISIBLE);
        BaseFunction.hideSoftKeyboard(this.this$0.getActivity(), this.this$0.getView());
        MyTaskFragment.setCommonFilter(this.this$0, "");
        if (MyTaskFragment.getFilter(this.this$0) == null) {
            MyTaskFragment.setFilter(this.this$0, new Filter());
            MyTaskFragment.getFilter(this.this$0).setCommonFilter("");
        }
        // Runs whenever a filter exists, since equals(null) is false for any string; the cleared
        // filter is then stored as the retained one.
        if (MyTaskFragment.getFilter(this.this$0) != null && !String.valueOf(MyTaskFragment.getFilter(this.this$0).getCommonFilter()).equals(null)) {
            new Filter();
            final Filter updateFilter = MyTaskFragment.getFilter(this.this$0);
            updateFilter.setCommonFilter("");
            MyTaskFragment.invokeUpdateRetainFilter(this.this$0, updateFilter);
        }
        MyTaskFragment.invokeGetTaskList(this.this$0, "", MyTaskFragment.getFilter(this.this$0), false);
    }
}
