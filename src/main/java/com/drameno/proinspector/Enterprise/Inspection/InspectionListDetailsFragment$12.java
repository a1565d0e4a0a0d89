/*
 * Click handler that refreshes the inspection list, passing the fragment's hide-closed setting and
 * true.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.view.View;

class InspectionListDetailsFragment$12 implements View.OnClickListener {
    public final InspectionListDetailsFragment fragment;

    public InspectionListDetailsFragment$12(InspectionListDetailsFragment this$0) {
        this.fragment = this$0;
    }

    @Override
    public void onClick(View v) {
        this.fragment.refreshInspectionList(InspectionListDetailsFragment.getIsHideClosedInspection(this.fragment), true);
    }
}
