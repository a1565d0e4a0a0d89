/*
 * Writes the checklist spinner's choices back to the dialog when the spinner set up by
 * ChecklistCommunicator is confirmed. It shows the chosen names and reveals the selected-items
 * row, or blanks and hides it when the choice is empty. Its behaviour matches
 * ChecklistSpinnerCallback; only the owning object differs.
 */
package com.drameno.proinspector.Enterprise;

import android.view.View;

import com.drameno.proinspector.MultipleSelectionSpinner;

class ChecklistSpinnerSelectionCallback implements MultipleSelectionSpinner.SpinnerCommunication {
    /**
     * Gives access to the dialog through the communicator's package-private field.
     */
    private final  ChecklistCommunicator outerListener;

    public ChecklistSpinnerSelectionCallback(ChecklistCommunicator checklistCommunicator) {
        this.outerListener = checklistCommunicator;
    }

    @Override public void getSpinnerSelectedItems() {
        // The spinner's current choice replaces the stored selection outright rather than merging
        // with it.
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
     * No-op, so cancelling keeps whatever selection was stored before.
     */
    @Override public void onCancel() {}
}
