package com.drameno.proinspector.Task;

import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.List;
import java.util.Map;

/**
 * Web-service callback that refreshes one lookup's locally stored values. When the lookup items
 * arrive, it clears the rows for the captured val$lookupId and bulk-saves the returned list
 * through the fragment's SQL adapter. Every other callback of the communicator interface has an
 * empty body, so only the lookup result has any effect.
 */
class MyTaskFragment$44 implements EntityWebServices.EntityWebServiceCommunicator {
    public final MyTaskFragment this$0;
    /**
     * Lookup whose stored values are replaced; it is fixed when the fragment creates this
     * callback.
     */
    public final int val$lookupId;

    public MyTaskFragment$44(final MyTaskFragment this$0, final int val$lookupId) {
        this.this$0 = this$0;
        this.val$lookupId = val$lookupId;
    }

    @Override
    public void onGetAllLookUpItemsReturned(final List<Lookup> list, final int n) {
        // With an empty list nothing is deleted, so the values stored earlier stay available.
        if (!list.isEmpty()) {
            // Deletion comes before the save, so the rows written afterwards are the ones just
            // returned; the count argument n is not used.
            MyTaskFragment.getSqlAdapter(this.this$0).deleteLookUpvalues(val$lookupId);
            MyTaskFragment.getSqlAdapter(this.this$0).saveLookUpValuesBulk(list);
        }
    }

    @Override
    public void onEntityListReturned(final List<Entity> list, final int n) {
    }

    @Override
    public void onGetAttributeListReturned(final List<Attributes> list) {
    }

    @Override
    public void onGetEntityByIdReturned(final Map<String, String> map, final Map<String, String> map2) {
    }

    @Override
    public void onSaveEntityReturned(final boolean b, final List<CustomDictionary> list, final int n, final int n2) {
    }

    @Override
    public void onSaveContactsResultReturned(final long n) {
    }

    @Override
    public void onGetContactResultReturned(final ObjectContacts objectContacts) {
    }

    @Override
    public void onDynamicAttributesValuesReturned(final Map<String, String> map) {
    }

    @Override
    public void onSaveAttributesValuesReturned(final int n) {
    }

    @Override
    public void onSyncTableRetrieved(final List<RefreshTables> list) {
    }
}
