/*
 * Connects the fragment's custom entity spinner to the entity web service. When the spinner asks
 * for another page, it opens the progress dialog and requests that page with an
 * EntityListCallback, which merges the page, sorts it, refreshes the adapter and closes the
 * dialog. A click marks the object as needing loading, refreshes the object spinner and the entity
 * spinner's adapter, and selects the clicked value. Row binding is delegated to the fragment, and
 * dismiss and check events are ignored.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.widget.ArrayAdapter;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;

class EntitySpinnerListener implements CustomSpinnerView.SpinnerInterface {
    /**
     * The fragment whose helpers and state every callback here reads and changes.
     */
    public final EditInspectionFragment fragment;

    public EntitySpinnerListener(EditInspectionFragment editInspectionFragment) {
        this.fragment = editInspectionFragment;
    }

    @Override
    public void onDismiss(boolean z) {
    }

    @Override
    public void onSetChecked(Object obj, boolean z) {
    }

    @Override
    public void lazyDownloadSpinner(int tag, int pageIndex, SpinnerListAdapter listAdapter, SpinnerListAdapter adapter, String searchText, boolean isAscending) {
        EditInspectionFragment editInspectionFragment = this.fragment;
        // With no network connection, no request is sent and no dialog appears, so the spinner
        // receives no new page.
        if (BaseFunction.checkNetworkConnection(EditInspectionFragment.getFragmentContext(editInspectionFragment))) {
            // Showing only when not already visible keeps overlapping page requests on one dialog,
            // and each callback cancels it when its page arrives.
            if (!EditInspectionFragment.getProgressDialog(editInspectionFragment).isShowing()) {
                EditInspectionFragment.getProgressDialog(editInspectionFragment).show();
            }
            // Asks for page pageIndex of size ALL_ENTITY_NEW_SIZE, filtered by searchText. The
            // callback uses isAscending and searchText to choose the order and how to refresh the list.
            EditInspectionFragment.getEntityWebServices(editInspectionFragment).getEntityList(EditInspectionFragment.getAppPreferences(editInspectionFragment).getString(EditInspectionFragment.SERVICE_URL, ""), false, MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, PageSizeConstants.ALL_ENTITY_NEW_SIZE, pageIndex, searchText, new EntityListCallback(this, isAscending, searchText, adapter));
        }
    }

    @Override
    public void onClick(Object obj) {
        EditInspectionFragment editInspectionFragment = this.fragment;
        // The load flag is set before the object spinner refresh is requested. The entity adapter
        // is then notified before obj is selected, so the selection is made against current data.
        // The spinner's adapter must be an ArrayAdapter for the cast to succeed.
        EditInspectionFragment.setLoadObject(editInspectionFragment, true);
        EditInspectionFragment.requestObjectSpRefresh(editInspectionFragment);
        ((ArrayAdapter) EditInspectionFragment.getEntitySP(editInspectionFragment).getAdapter()).notifyDataSetChanged();
        EditInspectionFragment.selectSpinnerItemByValue(EditInspectionFragment.getEntitySP(editInspectionFragment), obj);
    }

    @Override
    public void onSetName(SpinnerListAdapter.SpinnerListHolder spinnerListHolder, Object obj) {
        // The fragment fills the row holder for obj.
        EditInspectionFragment.bindEntityCard(this.fragment, spinnerListHolder, obj);
    }
}
