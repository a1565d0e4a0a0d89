/*
 * Handles a pick in the single-selection transaction spinner that TransactionCommunicator fills,
 * storing the spinner's selected strings as the dialog's selected-transaction list.
 */
package com.drameno.proinspector.Enterprise;

import android.view.View;

import com.drameno.proinspector.SingleSelectionSpinner;

class SingleTransactionSpinnerCallback implements SingleSelectionSpinner.SpinnerCommunication {
    public final TransactionCommunicator communicator;

    public SingleTransactionSpinnerCallback(TransactionCommunicator communicator) {
        this.communicator = communicator;
    }

    @Override
    public void getSpinnerSelectedItems() {
        FragmentFilterDialog.setTransactionSelectedList(communicator.filterDialog,FragmentFilterDialog.getSingleTransactionSpin(communicator.filterDialog).getSelectedItemsAsString());
        // The label and its clear icon change only for a non-empty selection. An empty one leaves
        // whatever was shown, even though the stored list has already been replaced.
        if (FragmentFilterDialog.getTransactionSelectedList(communicator.filterDialog).size() > 0) {
            FragmentFilterDialog.invokeSetSelectedTextSpin(communicator.filterDialog,FragmentFilterDialog.getTvTransactionSpin(communicator.filterDialog), FragmentFilterDialog.getTransactionSelectedList(communicator.filterDialog));
            FragmentFilterDialog.getTransactionSpinCloseIV(communicator.filterDialog).setVisibility(View.VISIBLE);
        }
    }
}
