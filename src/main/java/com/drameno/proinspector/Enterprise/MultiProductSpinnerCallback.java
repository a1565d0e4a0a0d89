/*
 * Handles selection events from the multi-selection product spinner that LookupCommunicator fills.
 * It copies the picked item strings into the dialog's selected-product list, then updates the
 * product label and its clear icon to match. Cancel does nothing.
 */
package com.drameno.proinspector.Enterprise;

import android.view.View;

import com.drameno.proinspector.MultipleSelectionSpinner;

class MultiProductSpinnerCallback implements MultipleSelectionSpinner.SpinnerCommunication {
    public final LookupCommunicator communicator;

    public MultiProductSpinnerCallback(LookupCommunicator communicator) {
        this.communicator = communicator;
    }

    @Override
    public void getSpinnerSelectedItems() {
        // The selected list is replaced by the spinner's current picks, which drops any selection
        // restored earlier from the saved filter.
        FragmentFilterDialog.setProductSelectedList(communicator.filterDialog,FragmentFilterDialog.getProductSpin(communicator.filterDialog).getSelectedItemsAsString());
        // The label shows the selection; clearing every item clears it.
        if (FragmentFilterDialog.getProductSelectedList(communicator.filterDialog).size() > 0) {
            FragmentFilterDialog.invokeSetSelectedTextSpin(communicator.filterDialog,FragmentFilterDialog.getTvProductSpin(communicator.filterDialog), FragmentFilterDialog.getProductSelectedList(communicator.filterDialog));
        } else {
            FragmentFilterDialog.getTvProductSpin(communicator.filterDialog).setText("");
        }
        // The clear icon appears only when there is a selection for it to clear.
        if (FragmentFilterDialog.getProductSelectedList(communicator.filterDialog).size() > 0) {
            FragmentFilterDialog.getProductSpinCloseIV(communicator.filterDialog).setVisibility(View.VISIBLE);
        } else {
            FragmentFilterDialog.getProductSpinCloseIV(communicator.filterDialog).setVisibility(View.GONE);
        }
    }

    @Override
    public void onCancel() {

    }
}
