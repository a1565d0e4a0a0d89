/*
 * Handles one page of entities fetched while the entity spinner loads more items. A non-empty page
 * is merged into the fragment's entity items with BaseFunction.mergeWithoutDuplicates and sorted
 * with EditInspectionFragment$68$1$1. The items are then reversed when the sort direction is
 * false, and the adapter captured at construction is refreshed. Each path ends by cancelling the
 * fragment's progress dialog. The other communicator callbacks do nothing.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.Collections;
import java.util.List;
import java.util.Map;

class EditInspectionFragment$68$1 implements EntityWebServices.EntityWebServiceCommunicator {
    public final EditInspectionFragment$68 this$1;
    /**
     * True keeps the comparator's order; false reverses the sorted items.
     */
    public final boolean val$SortDirection;
    /**
     * After trimming, a non-blank keyword makes the adapter show only the returned page. It must
     * not be null, because trim is called on it.
     */
    public final String val$filterKeyword;
    public final SpinnerListAdapter val$obj;

    public EditInspectionFragment$68$1(EditInspectionFragment$68 this$1, boolean z, String str, SpinnerListAdapter spinnerListAdapter) {
        this.this$1 = this$1;
        this.val$SortDirection = z;
        this.val$filterKeyword = str;
        this.val$obj = spinnerListAdapter;
    }

    @Override
    public void onSyncTableRetrieved(List<RefreshTables> list) {
    }

    @Override
    public void onGetEntityByIdReturned(Map<String, String> dataColumns, Map<String, String> dataRow) {
    }

    @Override
    public void onSaveEntityReturned(boolean status, List<CustomDictionary> list, int id, int entity_id) {
    }

    @Override
    public void onEntityListReturned(List<Entity> list, int Count) {
        // A null or empty page only closes the dialog and leaves the items and the adapter
        // unchanged.
        if (list == null || list.size() <= 0) {
            EditInspectionFragment.getProgressDialog(this.this$1.this$0).cancel();
            return;
        }
        // The merge comes before the sort, so new entities are placed in order with the old ones.
        BaseFunction.mergeWithoutDuplicates(EditInspectionFragment.getEntityItems(this.this$1.this$0), list);
        Collections.sort(EditInspectionFragment.getEntityItems(this.this$1.this$0), new EditInspectionFragment$68$1$1());
        if (!this.val$SortDirection) {
            Collections.reverse(EditInspectionFragment.getEntityItems(this.this$1.this$0));
        }
        // Three cases: with a non-blank keyword the adapter gets this page and is notified; with a
        // blank keyword and at least one item it is only notified; with a blank keyword and no
        // items nothing is refreshed.
        if (EditInspectionFragment.getEntityItems(this.this$1.this$0).size() <= 0 || !this.val$filterKeyword.trim().isEmpty()) {
            if (!this.val$filterKeyword.trim().isEmpty()) {
                this.val$obj.setList(list, false, null);
                this.val$obj.notifyDataSetChanged();
            }
        } else {
            this.val$obj.notifyDataSetChanged();
        }
        // The bar advances by the page size, for example 25 for a 25-entity page, just before the
        // dialog is cancelled.
        EditInspectionFragment.getProgressDialog(this.this$1.this$0).incrementProgressBy(list.size());
        EditInspectionFragment.getProgressDialog(this.this$1.this$0).cancel();
    }

    @Override
    public void onDynamicAttributesValuesReturned(Map<String, String> map) {
    }

    @Override
    public void onGetAttributeListReturned(List<Attributes> list) {
    }

    @Override
    public void onSaveAttributesValuesReturned(int status) {
    }

    @Override
    public void onSaveContactsResultReturned(long status) {
    }

    @Override
    public void onGetContactResultReturned(ObjectContacts objectContacts) {
    }

    @Override
    public void onGetAllLookUpItemsReturned(List<Lookup> list, int type) {
    }
}
