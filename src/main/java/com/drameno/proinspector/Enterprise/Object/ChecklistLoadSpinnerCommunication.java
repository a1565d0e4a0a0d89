/*
 * Carries the user's choice from the checklist spinner set up in ChecklistLoadCallback back into
 * the filter fragment. On confirm, the spinner's selected names replace the selected checklists.
 * The checklist text then shows them with the clear control, or both are cleared when nothing is
 * checked, and the filter is reapplied. Cancelling hands off to the fragment's spinner-cancel
 * handling.
 */
package com.drameno.proinspector.Enterprise.Object;

import android.view.View;

import com.drameno.proinspector.MultipleSelectionSpinner;

class ChecklistLoadSpinnerCommunication implements MultipleSelectionSpinner.SpinnerCommunication {
    private final ChecklistLoadCallback parentCallback;

    ChecklistLoadSpinnerCommunication(ChecklistLoadCallback parentCallback) {
        this.parentCallback = parentCallback;
    }

    @Override
    public void getSpinnerSelectedItems() {
        FragmentFilterTopSheetDialogFragment.setSelectedChecklists(this.parentCallback.fragment, FragmentFilterTopSheetDialogFragment.getChecklistSpinner(this.parentCallback.fragment).getSelectedItemsAsString());


        if (FragmentFilterTopSheetDialogFragment.getSelectedChecklists(this.parentCallback.fragment).size() > 0) {
            FragmentFilterTopSheetDialogFragment.showSelectedItems(this.parentCallback.fragment, FragmentFilterTopSheetDialogFragment.getChecklistText(this.parentCallback.fragment), FragmentFilterTopSheetDialogFragment.getSelectedChecklists(this.parentCallback.fragment));
            FragmentFilterTopSheetDialogFragment.getChecklistClearView(this.parentCallback.fragment).setVisibility(View.VISIBLE);
        } else {
            FragmentFilterTopSheetDialogFragment.getChecklistText(this.parentCallback.fragment).setText("");
            FragmentFilterTopSheetDialogFragment.getChecklistClearView(this.parentCallback.fragment).setVisibility(View.GONE);
        }

        // The filter is applied on every confirm, including an empty selection, so unchecking
        // everything also updates the results.
        FragmentFilterTopSheetDialogFragment.applyFilter(this.parentCallback.fragment);
    }

    @Override
    public void onCancel() {
        FragmentFilterTopSheetDialogFragment.onSpinnerCancel(this.parentCallback.fragment);
    }
}
