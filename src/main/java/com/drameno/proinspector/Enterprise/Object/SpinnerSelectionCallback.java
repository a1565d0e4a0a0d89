/*
 * Handles a choice made in the product spinner that LookupItemsCallback loads, writing the
 * spinner's chosen items back into the shared fragment state and then letting the fragment
 * proceed.
 */
package com.drameno.proinspector.Enterprise.Object;

import android.view.View;

import com.drameno.proinspector.SingleSelectionSpinner;

class SpinnerSelectionCallback implements SingleSelectionSpinner.SpinnerCommunication {

    private final LookupItemsCallback callback;

    public SpinnerSelectionCallback(LookupItemsCallback callback) {

        this.callback = callback;
    }

    @Override
    public void getSpinnerSelectedItems() {

        // The spinner's selection replaces the fragment's selected list, unlike the preselection
        // in LookupItemsCallback, which appends to it.
        FragmentFilterTopSheetDialogFragment.setProductSelectedList(callback.outerFragment, FragmentFilterTopSheetDialogFragment.getSingleProductSpin(callback.outerFragment).getSelectedItemsAsString());

        // The label text and close icon update only when something is chosen; with nothing chosen
        // they stay as they were.
        if (FragmentFilterTopSheetDialogFragment.getProductSelectedList(callback.outerFragment).size() > 0) {
            // set Selected text to spin
            FragmentFilterTopSheetDialogFragment.invokeSetSelectedTextSpin(callback.outerFragment,
                    FragmentFilterTopSheetDialogFragment.getTvsingleProductSpin(callback.outerFragment),
                    FragmentFilterTopSheetDialogFragment.getProductSelectedList(callback.outerFragment));

            FragmentFilterTopSheetDialogFragment.getSingleproductSpinCloseIV(callback.outerFragment).setVisibility(View.VISIBLE);

        }

        // Runs whether or not anything was selected, so the fragment proceeds after every
        // selection callback.
        FragmentFilterTopSheetDialogFragment.invokeCallProceed(callback.outerFragment);
    }
}
