/*
 * Click handler that first sets the fragment's fab-clicked flag to false and then calls
 * callGetEntity on that fragment, so the flag is already cleared when that call starts.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.annotation.SuppressLint;
import android.view.View;

class InspectionListDetailsFragment$3 implements View.OnClickListener {
    public final InspectionListDetailsFragment this$0;

    public InspectionListDetailsFragment$3(InspectionListDetailsFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(View v) {
        InspectionListDetailsFragment.setFabClicked(this.this$0, false);
        InspectionListDetailsFragment.callGetEntity(this.this$0);
    }
}
