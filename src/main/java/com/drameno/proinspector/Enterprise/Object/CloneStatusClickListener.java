/*
 * Opens the status picker of the filter sheet, acting only when the filter type is 6. When status
 * lookups exist, the spinner is loaded with their descriptions and given the current selected
 * statuses. It also gets a CloneStatusSpinnerCommunication to carry the result back. The selected
 * list is then reordered to follow lookup order, and the spinner opens, even when there are no
 * lookups.
 */
package com.drameno.proinspector.Enterprise.Object;

import android.view.View;

class CloneStatusClickListener implements View.OnClickListener {
    final FragmentFilterTopSheetDialogFragment fragment;

    CloneStatusClickListener(FragmentFilterTopSheetDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (FragmentFilterTopSheetDialogFragment.getFilterType(this.fragment) == 6) {
            if (FragmentFilterTopSheetDialogFragment.getStatusLookups(this.fragment).size() > 0) {
                final java.util.ArrayList<String> cstItems = new java.util.ArrayList<>();
                for (int i = 0; i < FragmentFilterTopSheetDialogFragment.getStatusLookups(this.fragment).size(); i++) {
                    cstItems.add(FragmentFilterTopSheetDialogFragment.getStatusLookups(this.fragment).get(i).getDescription());
                }

                FragmentFilterTopSheetDialogFragment.getStatusSpinner(this.fragment).setItems(cstItems);
                FragmentFilterTopSheetDialogFragment.getStatusSpinner(this.fragment).setSelection(FragmentFilterTopSheetDialogFragment.getSelectedStatuses(this.fragment));
                FragmentFilterTopSheetDialogFragment.getStatusSpinner(this.fragment).spinnerCallBack(new CloneStatusSpinnerCommunication(this));
            }

            // pos counts the selected descriptions already placed. Example: with lookups Open,
            // Closed, Pending and selection Pending, Open, Open moves to index 0, Closed is
            // skipped, and Pending is removed and put at index 1, giving Open, Pending. remove
            // takes only the first copy, so a duplicate stays at the end.
            int pos = 0;
            for (int j = 0; j < FragmentFilterTopSheetDialogFragment.getStatusLookups(this.fragment).size(); j++) {
                // Each selected lookup description is moved to the front, so the selected descriptions
                // come first in lookup order.
                String description = FragmentFilterTopSheetDialogFragment.getStatusLookups(this.fragment).get(j).getDescription();
                if (FragmentFilterTopSheetDialogFragment.getSelectedStatuses(this.fragment).remove(description)) {
                    FragmentFilterTopSheetDialogFragment.getSelectedStatuses(this.fragment).add(pos++, description);
                }
            }

            FragmentFilterTopSheetDialogFragment.getStatusSpinner(this.fragment).performClick();
        }
    }
}
