/*
 * Links the entity spinner's custom view to the fragment. A click marks the entity selection as
 * changed, runs the fragment's selection handling, then selects the clicked entity in the spinner.
 * Item names come from the fragment's name setter. When more items are needed, lazyDownloadSpinner
 * asks the web service for the next page and passes the reply to EditInspectionFragment$68$1.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;

class EditInspectionFragment$68 implements CustomSpinnerView.SpinnerInterface {
    public final EditInspectionFragment this$0;

    public EditInspectionFragment$68(EditInspectionFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(Object entityObject) {
        // The flag is set before handleEntitySelection runs, so that method already sees the
        // changed state.
        EditInspectionFragment.setEntitySelectionChanged(this.this$0, true);
        EditInspectionFragment.handleEntitySelection(this.this$0);
        EditInspectionFragment.selectSpinnerItemByValue(EditInspectionFragment.getEntitySpinner(this.this$0), entityObject);
    }

    @Override
    public void onSetName(SpinnerListAdapter.SpinnerListHolder holder, Object entityObject) {
        EditInspectionFragment.setEntitySpinnerName(this.this$0, holder, entityObject);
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
            // The dialog is shown only when it is not already visible, so overlapping requests
            // share one dialog.
            if (!EditInspectionFragment.getProgressDialog(this.this$0).isShowing()) {
                EditInspectionFragment.getProgressDialog(this.this$0).show();
            }
            // Requests page CurrentPageUpdate with size PageSizeConstants.ALL_ENTITY_NEW_SIZE. The
            // ids come from MainActivity statics, and the service URL comes from preferences with
            // an empty default. The second adapter, not adapterMain, is handed to the reply
            // handler.
            EditInspectionFragment.getEntityWebServices(this.this$0).getEntityList(EditInspectionFragment.getPreferences(this.this$0).getString(EditInspectionFragment.SERVICE_URL, ""), false, MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, PageSizeConstants.ALL_ENTITY_NEW_SIZE, CurrentPageUpdate, filterKeyword, new EditInspectionFragment$68$1(this, SortDirection, filterKeyword, spinnerListAdapter));
        }
    }
}
