/*
 * Forwards a click to the fragment's change-address text view through callOnClick, so both paths
 * run that view's own click handler.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.view.View;

class ChangeAddressClickListener implements View.OnClickListener {

    private final PrintOptionsListener parent;

    ChangeAddressClickListener(PrintOptionsListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view2) {
        InspectionCompleteResultFragment.getIfbChangeAddressTV(parent.fragment).callOnClick();
    }
}
