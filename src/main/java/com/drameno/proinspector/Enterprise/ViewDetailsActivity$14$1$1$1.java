/*
 * Connects the searchable lookup dialog to the web service and to the spinner it was opened from.
 * Page loads call GetAllLookUpItems for the attribute's lookup id with the typed text. Each row
 * shows a lookup's description. A click selects the matching spinner item and makes it the sole
 * selected value.
 */
package com.drameno.proinspector.Enterprise;

import com.drameno.proinspector.CustomAutoCompleteView;
import com.drameno.proinspector.Enterprise.Inspection.UserListAdapter;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.lookup.model.Lookup;

class ViewDetailsActivity$14$1$1$1 implements CustomAutoCompleteView.AutoCompleteInterface {
    public final ViewDetailsActivity$14$1$1 this$3;

    public ViewDetailsActivity$14$1$1$1(final ViewDetailsActivity$14$1$1 this$3) {
        this.this$3 = this$3;
    }

    @Override
    public void lazyDownload(int position, int pageNumber, Object item, UserListAdapter adapter, String newText, boolean isAllSelected, boolean isSelected) {
        // Each request passes the page number and filter text, and gets a fresh callback that
        // holds that text and adapter.
        ViewDetailsActivity.getEntityWebServices(this.this$3.this$2.this$1.this$0).GetAllLookUpItems(0, this.this$3.this$2.this$1.val$attributes.getLookupId(), PageSizeConstants.ALL_LOOKUP_ITEMS_SIZE, pageNumber, newText, new ViewDetailsActivity$14$1$1$1$1(this, newText, adapter));
    }

    @Override
    public void onSetName(UserListAdapter.UserListHolder holder, Object item) {
        Lookup data = (Lookup) item;
        holder.userTV.setText(data.getDescription());
    }

    @Override
    public void onDismiss(boolean isDismiss) {
    }

    @Override
    public void onSetChecked(Object item, boolean isChecked) {
    }

    @Override
    public void onClick(Object item) {
        ViewDetailsActivity.selectSpinnerItemByValue(this.this$3.this$2.this$1.val$spinner, item);
        // Cleared before adding, so the list holds exactly one value after a click.
        ViewDetailsActivity.getSelectedValues(this.this$3.this$2.this$1.this$0).clear();
        ViewDetailsActivity.getSelectedValues(this.this$3.this$2.this$1.this$0).add(((Lookup) item).getValue());
    }
}
