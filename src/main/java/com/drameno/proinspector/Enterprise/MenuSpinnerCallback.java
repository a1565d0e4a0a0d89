/*
 * Writes the lookup spinner's choices back to the dialog's selected lookups and shows them in the
 * selected-lookups text, or blanks that text when nothing is chosen. Unlike the checklist
 * callbacks, it changes no layout visibility.
 */
package com.drameno.proinspector.Enterprise;

import com.drameno.proinspector.MultipleSelectionSpinner;

class MenuSpinnerCallback implements MultipleSelectionSpinner.SpinnerCommunication {
    /**
     * Package-private field; the dialog is read through the click listener that created this
     * callback.
     */
    final MenuClickListener outerListener;

    public MenuSpinnerCallback(MenuClickListener menuClickListener) {
        this.outerListener = menuClickListener;
    }

    /**
     * Nothing happens on cancel, so the stored lookups stay as they were.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void getSpinnerSelectedItems() {
        MenuClickListener menuClickListener = this.outerListener;
        // The stored selection is replaced by the spinner's full current choice.
        FragmentFilterDialog.setSelectedLookups(menuClickListener.filterDialog, FragmentFilterDialog.getLookupSpinner(menuClickListener.filterDialog).getSelectedItemsAsString());
        if (FragmentFilterDialog.getSelectedLookups(this.outerListener.filterDialog).size() > 0) {
            MenuClickListener menuClickListener2 = this.outerListener;
            FragmentFilterDialog.showSelectedItems(menuClickListener2.filterDialog, FragmentFilterDialog.getSelectedLookupsText(menuClickListener2.filterDialog), FragmentFilterDialog.getSelectedLookups(this.outerListener.filterDialog));
            return;
        }
        FragmentFilterDialog.getSelectedLookupsText(this.outerListener.filterDialog).setText("");
    }
}
