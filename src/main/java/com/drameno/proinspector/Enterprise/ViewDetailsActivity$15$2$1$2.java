/*
 * Connects the custom entity picker to the activity: it fetches further pages of entities on
 * demand and applies the user's choice. When the network is reachable, lazyDownloadSpinner shows
 * the shared progress dialog and requests a page starting at currentCount, filtered by
 * searchString. The result goes to a new ViewDetailsActivity$15$2$1$2$1. onClick stores the chosen
 * entity's id and selects it in the spinner, and onSetName delegates row labels to the activity.
 */
package com.drameno.proinspector.Enterprise;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Inspection.EditInspection.CustomSpinnerView;
import com.drameno.proinspector.Enterprise.Inspection.EditInspection.SpinnerListAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;

class ViewDetailsActivity$15$2$1$2 implements CustomSpinnerView.SpinnerInterface {
    public final ViewDetailsActivity$15$2$1 this$3;

    public ViewDetailsActivity$15$2$1$2(ViewDetailsActivity$15$2$1 onClickListener) {
        this.this$3 = onClickListener;
    }

    @Override
    public void lazyDownloadSpinner(int count, int currentCount, SpinnerListAdapter spinnerListAdapter, SpinnerListAdapter loadAddapter, String searchString, boolean isLazy) {
        // Without a network connection nothing happens, so no dialog is shown waiting for a
        // callback.
        if (BaseFunction.checkNetworkConnection(this.this$3.this$2.this$1.val$context)) {
            // Shown only if not already showing, so repeated page requests share one dialog that
            // the result callback cancels.
            if (!this.this$3.this$2.this$1.this$0.getProgressDialog(this.this$3.this$2.this$1.this$0).isShowing())
                this.this$3.this$2.this$1.this$0.getProgressDialog(this.this$3.this$2.this$1.this$0).show();

            // The service URL comes from shared preferences with "" as fallback; the page size is
            // PageSizeConstants.ALL_ENTITY_NEW_SIZE and currentCount acts as the offset.
            this.this$3.this$2.this$1.this$0.getEntityWebServices(this.this$3.this$2.this$1.this$0)
                    .getEntityList(this.this$3.this$2.this$1.this$0.getSharedPrefs(this.this$3.this$2.this$1.this$0).getString(MainActivity.SERVICE_URL, ""), false,
                            MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID,
                            MainActivity.LANGUAGE_ID, PageSizeConstants.ALL_ENTITY_NEW_SIZE, currentCount, searchString,
                            new ViewDetailsActivity$15$2$1$2$1(ViewDetailsActivity$15$2$1$2.this, isLazy, loadAddapter));
        }
    }

    @Override
    public void onClick(Object o) {

        Entity entity = (Entity) o;
        // The entity id string must parse as an int; it is stored before the spinner selection is
        // updated.
        this.this$3.this$2.this$1.this$0.setSelectedEntityId(this.this$3.this$2.this$1.this$0, Integer.parseInt(entity.getEntityId()));
        this.this$3.this$2.this$1.this$0.selectSpinnerItemByValue(this.this$3.this$2.this$1.val$spinner, o);

    }

    @Override
    public void onSetChecked(Object item, boolean selected) {

    }

    @Override
    public void onDismiss(boolean isDismiss) {

    }

    @Override
    public void onSetName(SpinnerListAdapter.SpinnerListHolder holder, Object data) {
        this.this$3.this$2.this$1.this$0.setSpinnerItemName(this.this$3.this$2.this$1.this$0, holder, data);
    }
}
