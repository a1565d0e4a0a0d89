/*
 * Returns the checklist picker's result to the filter fragment when the picker was opened by
 * ChecklistClickListener. Confirming stores the spinner's selected names as the selected
 * checklists, updates the checklist text and clear control, then reapplies the filter. Cancelling
 * is passed to the fragment's spinner-cancel handler. It behaves like
 * ChecklistLoadSpinnerCommunication and differs only in the object it reaches the fragment
 * through.
 */
package com.drameno.proinspector.Enterprise.Object;

import android.view.View;

import com.drameno.proinspector.MultipleSelectionSpinner;

class ChecklistSpinnerCommunication implements MultipleSelectionSpinner.SpinnerCommunication {
    private final ChecklistClickListener parentListener;

    ChecklistSpinnerCommunication(ChecklistClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void getSpinnerSelectedItems() {
        FragmentFilterTopSheetDialogFragment.setSelectedChecklists(this.parentListener.fragment, FragmentFilterTopSheetDialogFragment.getChecklistSpinner(this.parentListener.fragment).getSelectedItemsAsString());


        // With no item checked, the text is emptied and the clear control hidden, but the filter
        // is still applied below.
        if (FragmentFilterTopSheetDialogFragment.getSelectedChecklists(this.parentListener.fragment).size() > 0) {
            FragmentFilterTopSheetDialogFragment.showSelectedItems(this.parentListener.fragment, FragmentFilterTopSheetDialogFragment.getChecklistText(this.parentListener.fragment), FragmentFilterTopSheetDialogFragment.getSelectedChecklists(this.parentListener.fragment));
            FragmentFilterTopSheetDialogFragment.getChecklistClearView(this.parentListener.fragment).setVisibility(View.VISIBLE);
        } else {
            FragmentFilterTopSheetDialogFragment.getChecklistText(this.parentListener.fragment).setText("");
            FragmentFilterTopSheetDialogFragment.getChecklistClearView(this.parentListener.fragment).setVisibility(View.GONE);
        }

        FragmentFilterTopSheetDialogFragment.applyFilter(this.parentListener.fragment);
    }

    @Override
    public void onCancel() {
        FragmentFilterTopSheetDialogFragment.onSpinnerCancel(this.parentListener.fragment);
    }
}
