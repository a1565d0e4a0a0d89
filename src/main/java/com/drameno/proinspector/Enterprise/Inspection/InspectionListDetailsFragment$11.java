/*
 * Click handler that hides the pre-filter hint and opens the fragment's search view for typing.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.view.View;

class InspectionListDetailsFragment$11 implements View.OnClickListener {
    public final InspectionListDetailsFragment fragment;

    public InspectionListDetailsFragment$11(InspectionListDetailsFragment this$0) {
        this.fragment = this$0;
    }

    @Override
    public void onClick(View v) {
        // Hides the hint and expands the search view for input.
        InspectionListDetailsFragment.getPreFilterHint(this.fragment).setVisibility(View.GONE);
        InspectionListDetailsFragment.getSearchView(this.fragment).setIconified(false);
    }
}
