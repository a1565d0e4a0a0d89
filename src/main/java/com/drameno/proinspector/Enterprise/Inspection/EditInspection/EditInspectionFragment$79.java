/*
 * Links the entity object spinner to the fragment. A click only selects the object in that
 * spinner, and names come from setEntityObjectSpinnerName. Lazy loading fetches pages of 100
 * objects for the fragment's entity id and passes each page to EditInspectionFragment$79$1.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import com.drameno.proinspector.BaseFunction;

class EditInspectionFragment$79 implements CustomSpinnerView.SpinnerInterface {
    public final EditInspectionFragment this$0;

    public EditInspectionFragment$79(EditInspectionFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(Object entityObject) {
        EditInspectionFragment.selectSpinnerItemByValue(EditInspectionFragment.getEntityObjectSpinner(this.this$0), entityObject);
    }

    @Override
    public void onSetName(SpinnerListAdapter.SpinnerListHolder holder, Object entityObject) {
        EditInspectionFragment.setEntityObjectSpinnerName(this.this$0, holder, entityObject);
    }

    @Override
    public void onDismiss(boolean isSearchViewFocus) {
    }

    @Override
    public void onSetChecked(Object object, boolean isChecked) {
    }

    @Override
    public void lazyDownloadSpinner(int TotalItemCount, int CurrentPageUpdate, SpinnerListAdapter adapterMain, SpinnerListAdapter spinnerListAdapter, String filterKeyword, boolean SortDirection) {
        // With no network connection, nothing is requested and no dialog is shown.
        if (BaseFunction.checkNetworkConnection(EditInspectionFragment.getFragmentContext(this.this$0))) {
            if (!EditInspectionFragment.getProgressDialog(this.this$0).isShowing()) {
                EditInspectionFragment.getProgressDialog(this.this$0).show();
            }
            // Long.parseLong throws NumberFormatException if the fragment's entity id is null or
            // not a decimal number. CurrentPageUpdate picks the page, and each page holds 100
            // objects.
            EditInspectionFragment.getEntityWebServices(this.this$0).GetEntityObjectsList(Long.parseLong(EditInspectionFragment.getEntityId(this.this$0)), false, 100, CurrentPageUpdate, filterKeyword, new EditInspectionFragment$79$1(this, SortDirection, filterKeyword, spinnerListAdapter));
        }
    }
}
