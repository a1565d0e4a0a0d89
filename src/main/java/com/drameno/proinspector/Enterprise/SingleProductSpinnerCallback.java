/*
 * Handles a pick in the single-selection product spinner by copying the spinner's selected strings
 * into the dialog's selected-product list. When that list is non-empty, it shows the selection on
 * the product label and makes the clear icon visible.
 */
package com.drameno.proinspector.Enterprise;

import android.view.View;

import com.drameno.proinspector.SingleSelectionSpinner;

class SingleProductSpinnerCallback implements SingleSelectionSpinner.SpinnerCommunication {
    public final ProductCommunicator communicator;

    public SingleProductSpinnerCallback(ProductCommunicator communicator) {
        this.communicator = communicator;
    }

    @Override
    public void getSpinnerSelectedItems() {
        FragmentFilterDialog.setProductSelectedList(communicator.filterDialog,FragmentFilterDialog.getSingleProductSpin(communicator.filterDialog).getSelectedItemsAsString());
        // An empty selection leaves the label and the clear icon as they were, although the
        // selected list itself has already been replaced.
        if (FragmentFilterDialog.getProductSelectedList(communicator.filterDialog).size() > 0) {
            FragmentFilterDialog.invokeSetSelectedTextSpin(communicator.filterDialog,FragmentFilterDialog.getTvsingleProductSpin(communicator.filterDialog), FragmentFilterDialog.getProductSelectedList(communicator.filterDialog));
            FragmentFilterDialog.getSingleproductSpinCloseIV(communicator.filterDialog).setVisibility(View.VISIBLE);
        }
    }
}
