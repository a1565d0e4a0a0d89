package com.drameno.proinspector.Task;

import androidx.appcompat.widget.SearchView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Filter;

/**
 * Search box listener for the task fragment. Text changes are accepted without any action. On
 * submit, the query is written into the fragment's Filter, the retained filter is updated and the
 * task list is reloaded with the query.
 */
class MyTaskFragment$5 implements SearchView.OnQueryTextListener {
    public final MyTaskFragment this$0;

    public MyTaskFragment$5(final MyTaskFragment this$0) {
        this.this$0 = this$0;
    }

    public boolean onQueryTextChange(final String s) {
        return true;
    }

    public boolean onQueryTextSubmit(final String s) {
        BaseFunction.hideSoftKeyboard(this.this$0.getActivity(), this.this$0.getView());
        // Creates a filter on the first search, so the later steps always have one to update.
        if (MyTaskFragment.getFilter(this.this$0) == null) {
            MyTaskFragment.setFilter(this.this$0, new Filter());
            MyTaskFragment.getFilter(this.this$0).setCommonFilter(s);
        }
        // String.valueOf never yields null and equals(null) is false for any string, so this block
        // runs whenever a filter exists, including one made just above.
        if (MyTaskFragment.getFilter(this.this$0) != null && !String.valueOf(MyTaskFragment.getFilter(this.this$0).getCommonFilter()).equals(null)) {
            new Filter();
            final Filter updateFilter = MyTaskFragment.getFilter(this.this$0);
            updateFilter.setCommonFilter(s);
            MyTaskFragment.getFilter(this.this$0).setCommonFilter(s);
            MyTaskFragment.invokeUpdateRetainFilter(this.this$0, updateFilter);
        }
        MyTaskFragment.invokeGetTaskList(this.this$0, s, MyTaskFragment.getFilter(this.this$0), false);
        MyTaskFragment.setCommonFilter(this.this$0, s);
        return true;
    }
}
