/*
 * Spinner callback for the menu-based product spinner; both the selection handler and the cancel
 * handler are empty, so picks and cancels change nothing here.
 */
package com.drameno.proinspector.Enterprise;

import com.drameno.proinspector.MultipleSelectionSpinner;

class MenuListSpinnerCallback implements MultipleSelectionSpinner.SpinnerCommunication {
    public final MenuListCommunicator communicator;

    public MenuListSpinnerCallback(MenuListCommunicator communicator) {
        this.communicator = communicator;
    }

    @Override
    public void getSpinnerSelectedItems() {

    }

    @Override
    public void onCancel() {

    }
}
