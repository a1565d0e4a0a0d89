/*
 * Opens the searchable lookup list when a spinner row is tapped. The list is seeded with the
 * adapter's items, and the spinner's current value is preselected. The pick is routed to
 * LookupSelectionCallback.
 */
package com.drameno.proinspector.Task;

import android.view.View;

import com.drameno.proinspector.CustomAutoCompleteView;
import com.drameno.proinspector.login.LoginActivity;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;
import java.util.Collections;

class LookupSpinnerItemClickListener implements View.OnClickListener {
    final LookupSpinnerAdapter adapter;

    LookupSpinnerItemClickListener(LookupSpinnerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

        // The start-with filter option comes from the fragment only for the corrective-actions
        // group and is off for every other lookup.
        boolean isAllowStartWithFilter = adapter.attributes.getLookupId() == LoginActivity.CORRECTIVE_ACTIONS_GROUP
                ? TaskFragment.isAllowStartWithFilter(adapter.taskFragment) : false;
        if (adapter.attributes.getLookupId() == 131) {
            // Sorts the shared list in place, so position searches in the selection callback see
            // the sorted order.
            Collections.sort(adapter.items, new LookupSortComparator());
        }
        ArrayList offlineObjectList = adapter.items;
        // The selected item's value becomes the single preselected entry in the list.
        Lookup lookup = (Lookup) adapter.spinner.getSelectedItem();
        new CustomAutoCompleteView(TaskFragment.getFragmentContext(adapter.taskFragment),
                adapter.attributes.getDisplayText(),
                adapter.attributes.getDisplayText(),
                offlineObjectList,
                true,
                false,
                false,
                Collections.singletonList(lookup.getValue()),
                false, 0, 0, isAllowStartWithFilter, new LookupSelectionCallback(this));


    }
}
