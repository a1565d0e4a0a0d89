/*
 * Handles callbacks from the autocomplete dialog opened by LookupSpinnerClickListener. A chosen
 * item is selected in that listener's lookup spinner, and each row shows a Lookup's description.
 * Dismiss, check and lazy-download callbacks do nothing.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import com.drameno.proinspector.CustomAutoCompleteView;
import com.drameno.proinspector.Enterprise.Inspection.UserListAdapter;
import com.drameno.proinspector.lookup.model.Lookup;

class LookupAutoCompleteListener implements CustomAutoCompleteView.AutoCompleteInterface {
    public final LookupSpinnerClickListener clickListener;

    @Override
    public void onDismiss(boolean z) {
    }

    @Override
    public void onSetChecked(Object obj, boolean z) {
    }

    public LookupAutoCompleteListener(LookupSpinnerClickListener lookupSpinnerClickListener) {
        this.clickListener = lookupSpinnerClickListener;
    }

    @Override
    public void onClick(Object obj) {
        EditInspectionFragment.selectSpinnerItemByValue(this.clickListener.adapter.spinner, obj);
    }

    @Override
    public void onSetName(UserListAdapter.UserListHolder userListHolder, Object obj) {
        // Rows must hold Lookup objects; any other type throws ClassCastException.
        userListHolder.userTV.setText(((Lookup) obj).getDescription());
    }

    @Override
    public void lazyDownload(int i, int i2, Object obj, UserListAdapter userListAdapter, String str, boolean z, boolean z2) {
    }
}
