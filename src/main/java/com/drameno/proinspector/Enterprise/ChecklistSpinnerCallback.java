/*
 * Writes the checklist spinner's choices back to the dialog after the spinner opened by
 * ChecklistClickListener is confirmed, then shows the joined names and reveals the selected-items
 * row, or blanks the text and hides the row when nothing is chosen. Cancelling leaves the stored
 * selection unchanged.
 */
package com.drameno.proinspector.Enterprise;

import android.view.View;

import com.drameno.proinspector.MultipleSelectionSpinner;

class ChecklistSpinnerCallback implements MultipleSelectionSpinner.SpinnerCommunication {
    /**
     * Holds the listener rather than the dialog, and reads the dialog through the listener's
     * package-private field.
     */
    private final ChecklistClickListener outerListener;

    public ChecklistSpinnerCallback(ChecklistClickListener filterDialog) {
        this.outerListener = filterDialog;
    }

    @Override public void getSpinnerSelectedItems() {
        // Replaces the whole selection with the spinner's current choice, so items the user
        // unticks are dropped.
        FragmentFilterDialog.setSelectedChecklists(outerListener.filterDialog, FragmentFilterDialog.getChecklistSpinner(outerListener.filterDialog).getSelectedItemsAsString());
            if (FragmentFilterDialog.getSelectedChecklists(outerListener.filterDialog).size() > 0) {
                FragmentFilterDialog.showSelectedItems(outerListener.filterDialog, FragmentFilterDialog.getSelectedChecklistsText(outerListener.filterDialog), FragmentFilterDialog.getSelectedChecklists(outerListener.filterDialog));
                FragmentFilterDialog.getSelectedChecklistsLayout(outerListener.filterDialog).setVisibility(View.VISIBLE);
            } else {
                FragmentFilterDialog.getSelectedChecklistsText(outerListener.filterDialog).setText("");
                FragmentFilterDialog.getSelectedChecklistsLayout(outerListener.filterDialog).setVisibility(View.GONE);
            }
    }

    /**
     * No-op, so a cancelled spinner keeps the previous selection.
     */
    @Override public void onCancel() {}
}
