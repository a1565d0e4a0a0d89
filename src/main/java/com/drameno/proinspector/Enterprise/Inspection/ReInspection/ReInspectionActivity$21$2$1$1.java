/*
 * Picker callbacks for the entity search dialog. Choosing an entity selects it in the entity
 * spinner, stores its id on the activity and clears the dependent object choice. Each row shows
 * the entity name. Each page request from the dialog starts a paged entity-list web call, and a
 * separate callback merges the result into the activity's list.
 */
package com.drameno.proinspector.Enterprise.Inspection.ReInspection;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CustomAutoCompleteView;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Inspection.UserListAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;

class ReInspectionActivity$21$2$1$1 implements CustomAutoCompleteView.AutoCompleteInterface {

    public final ReInspectionActivity$21$2$1 clickListener;

    public ReInspectionActivity$21$2$1$1(ReInspectionActivity$21$2$1 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(Object item) {
        ReInspectionActivity$21$2 spinnerAdapter = clickListener.spinnerAdapter;
        ReInspectionActivity$21 owner = spinnerAdapter.owner;
        ReInspectionActivity activity = owner.this$0;
        ReInspectionActivity.selectSpinnerItemByValue(ReInspectionActivity.getEntitySpinner(activity), item);
        Entity entity = (Entity) item;
        // The entity id arrives as a string; parseLong throws NumberFormatException if it is not a
        // whole number, and then the object fields below are not cleared.
        ReInspectionActivity.setSelectedEntityId(activity, Long.parseLong(entity.getEntityId()));
        // A new entity invalidates the current object selection
        ReInspectionActivity.getObjectTextView(activity).setText("");
        ReInspectionActivity.getObjectItems(activity).clear();
        ReInspectionActivity.setSelectedObjectId(activity, 0L);
    }

    @Override
    public void onDismiss(boolean isDismissed) {

    }

    @Override
    public void onSetName(UserListAdapter.UserListHolder holder, Object object) {
        Entity entity = (Entity) object;
        holder.userTV.setText(entity.getEntityName());
    }

    @Override
    public void onSetChecked(Object item, boolean isChecked) {

    }

    @Override
    public void lazyDownload(int page, int totalPage, Object item, UserListAdapter adapter, String searchTerm, boolean isSortedBy, boolean isLazyDownload) {
        ReInspectionActivity activity = clickListener.spinnerAdapter.owner.this$0;
        // Without a network connection, no request is made, no dialog is shown and the picker
        // receives no new rows.
        if (BaseFunction.checkNetworkConnection(ReInspectionActivity.getContext(activity))) {
            // Checked first so repeated page loads reuse one visible dialog; the result callback
            // dismisses it.
            if (!ReInspectionActivity.getProgressDialog(activity).isShowing()) {
                ReInspectionActivity.getProgressDialog(activity).show();
            }
            // The service URL comes from shared preferences with an empty-string default.
            // searchTerm and totalPage are passed through, and isSortedBy becomes the result
            // callback's ascending flag.
            ReInspectionActivity.getEntityWebServices(activity).getEntityListPaging(ReInspectionActivity.getSharedPrefs(activity).getString
                    (ReInspectionActivity.SERVICE_URL, ""), MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID,
                    MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, "0",
                    PageSizeConstants.ENTITY_LIST_PAGING_SIZE, searchTerm, totalPage,
                    new ReInspectionActivity$21$2$1$1$1(this, isSortedBy, adapter));
        }
    }

}
