/*
 * Handles one page of entities fetched while the custom entity picker loads more results. A
 * non-empty page is merged into the activity's shared entity list. That list is then sorted,
 * reversed when the flag is false, and pushed to the picker's adapter, after which the progress
 * dialog closes. A null or empty page only closes the dialog. Only onEntityListReturned has a
 * body.
 */
package com.drameno.proinspector.Enterprise;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Inspection.EditInspection.SpinnerListAdapter;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.Collections;
import java.util.List;
import java.util.Map;

class ViewDetailsActivity$15$2$1$2$1 implements EntityWebServices.EntityWebServiceCommunicator {
    /**
     * Receives the isLazy argument from lazyDownloadSpinner; when false the sorted list is
     * reversed.
     */
    public final boolean val$ascending;
    /**
     * The picker's adapter (loadAddapter) whose rows are refreshed after the merge.
     */
    public final SpinnerListAdapter val$adapter;
    /**
     * Link back to the spinner interface; the chain this$3.this$2.this$1.this$0 reaches the
     * activity that owns the entity list and the progress dialog.
     */
    public final ViewDetailsActivity$15$2$1$2 this$4;

    public ViewDetailsActivity$15$2$1$2$1(ViewDetailsActivity$15$2$1$2 spinnerInterface, boolean ascending, SpinnerListAdapter adapter) {
        this.this$4 = spinnerInterface;
        this.val$ascending = ascending;
        this.val$adapter = adapter;
    }

    @Override
    public void onEntityListReturned(List<Entity> list, int totalCount) {
        if (list != null && list.size() > 0) {
            BaseFunction.mergeWithoutDuplicates(this.this$4.this$3.this$2.this$1.this$0.getEntities(this.this$4.this$3.this$2.this$1.this$0), list);

            // Reversing only after sorting yields the opposite order; reversing first would be
            // undone by the sort.
            Collections.sort(this.this$4.this$3.this$2.this$1.this$0.getEntities(this.this$4.this$3.this$2.this$1.this$0), new ViewDetailsActivity$15$2$1$2$1$1());
            if (!val$ascending) {
                Collections.reverse(this.this$4.this$3.this$2.this$1.this$0.getEntities(this.this$4.this$3.this$2.this$1.this$0));
            }

            val$adapter.notifyDataSetChanged();
            // Progress advances by the page size, e.g. by 20 for a 20-entity page, just before the
            // dialog is cancelled.
            this.this$4.this$3.this$2.this$1.this$0.getProgressDialog(this.this$4.this$3.this$2.this$1.this$0).incrementProgressBy(list.size());
            this.this$4.this$3.this$2.this$1.this$0.getProgressDialog(this.this$4.this$3.this$2.this$1.this$0).cancel();
        } else {
            // Cancelled here too, so the dialog shown by lazyDownloadSpinner does not stay up
            // after an empty result.
            this.this$4.this$3.this$2.this$1.this$0.getProgressDialog(this.this$4.this$3.this$2.this$1.this$0).cancel();

        }
    }

    @Override
    public void onSaveAttributesValuesReturned(int i2) {
    }

    @Override
    public void onDynamicAttributesValuesReturned(Map<String, String> map) {

    }

    @Override
    public void onSaveEntityReturned(boolean isCreated, List<CustomDictionary> dictionaries, int entityId, int resultCode) {
    }

    @Override
    public void onGetAllLookUpItemsReturned(List<Lookup> lookups, int count) {
    }

    @Override
    public void onGetAttributeListReturned(List<Attributes> attributesList) {
    }

    @Override
    public void onGetEntityByIdReturned(Map<String, String> map, Map<String, String> map1) {
    }

    @Override
    public void onSaveContactsResultReturned(long l) {
    }

    @Override
    public void onGetContactResultReturned(ObjectContacts objectContacts) {
    }

    @Override
    public void onSyncTableRetrieved(List<RefreshTables> list) {
    }
}
