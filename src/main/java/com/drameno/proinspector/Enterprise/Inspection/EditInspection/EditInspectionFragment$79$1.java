/*
 * Handles one page of entity objects fetched for the object spinner. A non-empty page is merged
 * into the fragment's entity object list without duplicates, sorted A to Z by name and reversed
 * when the sort direction is false. The captured adapter is then refreshed, and with a non-blank
 * keyword it shows only this page. Every path cancels the progress dialog.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;

import java.util.Collections;
import java.util.List;

class EditInspectionFragment$79$1 implements EntityWebServices.EntityObjectCommunicator {
    public final EditInspectionFragment$79 this$1;
    public final boolean val$SortDirection;
    public final String val$filterKeyword;
    /**
     * The adapter refreshed when a page arrives; it is the second adapter passed to
     * lazyDownloadSpinner.
     */
    public final SpinnerListAdapter val$obj;

    public EditInspectionFragment$79$1(EditInspectionFragment$79 this$1, boolean z, String str, SpinnerListAdapter spinnerListAdapter) {
        this.this$1 = this$1;
        this.val$SortDirection = z;
        this.val$filterKeyword = str;
        this.val$obj = spinnerListAdapter;
    }

    @Override
    public void EntityObjectListReturned(List<EntityObjects> list, int Count) {
        // A null or empty page only closes the dialog and leaves the list and the adapter
        // unchanged.
        if (list == null || list.size() <= 0) {
            EditInspectionFragment.getProgressDialog(this.this$1.this$0).cancel();
            return;
        }
        BaseFunction.mergeWithoutDuplicates(EditInspectionFragment.getEntityObjectList(this.this$1.this$0), list);
        Collections.sort(EditInspectionFragment.getEntityObjectList(this.this$1.this$0), new EditInspectionFragment$79$1$1());
        if (!this.val$SortDirection) {
            Collections.reverse(EditInspectionFragment.getEntityObjectList(this.this$1.this$0));
        }
        // The keyword must not be null. When it is non-blank the adapter gets this page; when it
        // is blank the adapter is notified only if the list has items.
        if (EditInspectionFragment.getEntityObjectList(this.this$1.this$0).size() <= 0 || !this.val$filterKeyword.trim().isEmpty()) {
            if (!this.val$filterKeyword.trim().isEmpty()) {
                this.val$obj.setList(list, false, null);
                this.val$obj.notifyDataSetChanged();
            }
        } else {
            this.val$obj.notifyDataSetChanged();
        }
        // The bar advances by the page size, for example 100 for a full page, then the dialog
        // closes.
        EditInspectionFragment.getProgressDialog(this.this$1.this$0).incrementProgressBy(list.size());
        EditInspectionFragment.getProgressDialog(this.this$1.this$0).cancel();
    }
}
