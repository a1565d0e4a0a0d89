/*
 * Forwards a click to the static icCostTV view through callOnClick, so this view triggers the same
 * cost action.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.view.View;

class InspectionCompleteResultFragment$6 implements View.OnClickListener {
    public InspectionCompleteResultFragment$6() {}

    @Override
    public void onClick(View v) {
        InspectionCompleteResultFragment.icCostTV.callOnClick();
    }
}
