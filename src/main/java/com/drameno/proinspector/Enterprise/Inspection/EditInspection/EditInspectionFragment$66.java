/*
 * Keeps the fragment's entity spinner in step with entity lists from the web service. A non-empty
 * list replaces the fragment's entity items with a default entry followed by the returned
 * entities, stores the total record count and rebinds the spinner. An empty list keeps the current
 * items. The fragment's state is reached only through static accessors on EditInspectionFragment,
 * and the other callbacks do nothing.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class EditInspectionFragment$66 implements EntityWebServices.EntityWebServiceCommunicator {
    /**
     * The fragment whose entity items, record count and spinner these callbacks read and change.
     */
    public final EditInspectionFragment this$0;

    public EditInspectionFragment$66(EditInspectionFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onSyncTableRetrieved(List<RefreshTables> list) {
    }

    @Override
    public void onGetEntityByIdReturned(Map<String, String> dataColumns, Map<String, String> dataRow) {
    }

    @Override
    public void onSaveEntityReturned(boolean status, List<CustomDictionary> dicList, int status_code, int offline_id) {
    }

    @Override
    public void onEntityListReturned(List<Entity> list, int totalEntityRecordCount) {
        // Worked case: 3 returned entities give 4 items, with the default entity at index 0 and
        // the 3 entities after it in the order they came. A null list throws here.
        if (list.size() > 0) {
            EditInspectionFragment.getEntityItems(this.this$0).clear();
            EditInspectionFragment.setTotalEntityRecordCount(this.this$0, totalEntityRecordCount);
            EditInspectionFragment.getEntityItems(this.this$0).add(EditInspectionFragment.getDefaultEntity(this.this$0));
            EditInspectionFragment.getEntityItems(this.this$0).addAll(list);
            // The cast needs the fragment's entity item list to be an ArrayList at run time, or it
            // throws ClassCastException.
            EditInspectionFragment.bindEntitySpinner(this.this$0, (ArrayList) EditInspectionFragment.getEntityItems(this.this$0));
            return;
        }
        // The default entity is added only when no items exist yet, so the spinner is bound with
        // at least one entry.
        if (EditInspectionFragment.getEntityItems(this.this$0).size() == 0) {
            EditInspectionFragment.getEntityItems(this.this$0).add(EditInspectionFragment.getDefaultEntity(this.this$0));
        }
        EditInspectionFragment.bindEntitySpinner(this.this$0, (ArrayList) EditInspectionFragment.getEntityItems(this.this$0));
    }

    private void getInvoiceEntityIdDetails1(List<Entity> list) {
        // Long.parseLong throws NumberFormatException if the fragment's entity id is null or not a
        // decimal number. The reply goes to EditInspectionFragment$66$1 together with the given
        // list.
        EditInspectionFragment.getEntityWebServices(this.this$0).GetEntityByID(12, Long.parseLong(EditInspectionFragment.getEntityId(this.this$0)), true, new EditInspectionFragment$66$1(this, list));
    }

    @Override
    public void onGetAttributeListReturned(List<Attributes> list) {
    }

    @Override
    public void onDynamicAttributesValuesReturned(Map<String, String> map) {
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
