/*
 * Hands the status spinner's result back to the filter fragment for pickers opened by
 * CloneStatusClickListener. On confirm, the spinner's selected descriptions become the selected
 * statuses. The status text shows them, or is emptied when none are checked, and the filter is
 * reapplied either way. Cancel goes to the fragment's spinner-cancel handler. Unlike the checklist
 * callbacks, no clear control is touched here.
 */
package com.drameno.proinspector.Enterprise.Object;

import com.drameno.proinspector.MultipleSelectionSpinner;

class CloneStatusSpinnerCommunication implements MultipleSelectionSpinner.SpinnerCommunication {
    private final CloneStatusClickListener parentListener;

    CloneStatusSpinnerCommunication(CloneStatusClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void getSpinnerSelectedItems() {
        FragmentFilterTopSheetDialogFragment.setSelectedStatuses(this.parentListener.fragment, FragmentFilterTopSheetDialogFragment.getStatusSpinner(this.parentListener.fragment).getSelectedItemsAsString());

        if (FragmentFilterTopSheetDialogFragment.getSelectedStatuses(this.parentListener.fragment).size() > 0) {
            FragmentFilterTopSheetDialogFragment.showSelectedItems(this.parentListener.fragment, FragmentFilterTopSheetDialogFragment.getStatusText(this.parentListener.fragment), FragmentFilterTopSheetDialogFragment.getSelectedStatuses(this.parentListener.fragment));
        } else {
            FragmentFilterTopSheetDialogFragment.getStatusText(this.parentListener.fragment).setText("");
        }

        FragmentFilterTopSheetDialogFragment.applyFilter(this.parentListener.fragment);
    }

    @Override
    public void onCancel() {
        FragmentFilterTopSheetDialogFragment.onSpinnerCancel(this.parentListener.fragment);
    }
}
