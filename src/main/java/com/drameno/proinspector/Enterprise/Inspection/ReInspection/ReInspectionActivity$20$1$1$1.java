/*
 * Picker callbacks for the distributor search dialog. A chosen item is pushed back into the
 * activity's distributor spinner, and each list row is labelled with the lookup's description. The
 * remaining callbacks do nothing, so this listener neither tracks checks nor loads further pages.
 */
package com.drameno.proinspector.Enterprise.Inspection.ReInspection;

import com.drameno.proinspector.CustomAutoCompleteView;
import com.drameno.proinspector.Enterprise.Inspection.UserListAdapter;
import com.drameno.proinspector.lookup.model.Lookup;

class ReInspectionActivity$20$1$1$1 implements CustomAutoCompleteView.AutoCompleteInterface {

    public final ReInspectionActivity$20$1$1 clickListener;

    public ReInspectionActivity$20$1$1$1(ReInspectionActivity$20$1$1 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(Object item) {
        ReInspectionActivity$20$1 spinnerAdapter = clickListener.spinnerAdapter;
        // Walks from listener to adapter to owner to reach the activity that holds the distributor
        // spinner.
        ReInspectionActivity activity = spinnerAdapter.owner.activity;
        ReInspectionActivity.selectSpinnerItemByValue(ReInspectionActivity.getDistributorSpinner(activity), item);
    }

    @Override
    public void onDismiss(boolean isDismissed) {

    }

    @Override
    public void onSetName(UserListAdapter.UserListHolder holder, Object object) {
        // Rows are expected to hold Lookup objects; any other type fails here with
        // ClassCastException.
        final Lookup lookup = (Lookup) object;
        holder.userTV.setText(lookup.getDescription());
    }

    @Override
    public void onSetChecked(Object item, boolean isChecked) {

    }

    @Override
    public void lazyDownload(int page, int totalPage, Object item, UserListAdapter adapter, String searchTerm,
                             boolean isSortedBy, boolean isLazyDownload) {

    }

}
