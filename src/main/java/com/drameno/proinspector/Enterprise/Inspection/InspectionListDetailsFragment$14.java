/*
 * Receives the entity list from the entity web service. Only the list callback does any work. It
 * closes the progress dialog, stores a non-empty result and its record count on the fragment,
 * refreshes the toolbar dropdown, and triggers the entity-load step unless told to skip it.
 */
package com.drameno.proinspector.Enterprise.Inspection;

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

class InspectionListDetailsFragment$14 implements EntityWebServices.EntityWebServiceCommunicator {
    public final InspectionListDetailsFragment fragment;
    public final String val$entityId;
    /**
     * When false, the load step runs after the result is handled, even when no entities came back.
     */
    public final boolean val$skipLoad;

    @Override
    public void onGetEntityByIdReturned(Map<String, String> map, Map<String, String> map1) {
    }

    @Override
    public void onSaveAttributesValuesReturned(int responseCode) {
    }

    @Override
    public void onGetAttributeListReturned(List<Attributes> list) {
    }

    @Override
    public void onSaveEntityReturned(boolean success, List<CustomDictionary> list, int adapterCount, int entityCount) {
    }

    @Override
    public void onGetContactResultReturned(ObjectContacts objectContacts) {
    }

    @Override
    public void onSaveContactsResultReturned(long row) {
    }

    @Override
    public void onDynamicAttributesValuesReturned(Map<String, String> map) {
    }

    @Override
    public void onGetAllLookUpItemsReturned(List<Lookup> list, int i) {
    }

    @Override
    public void onSyncTableRetrieved(List<RefreshTables> list) {
    }

    public InspectionListDetailsFragment$14(InspectionListDetailsFragment this$0, String entityId, boolean skipLoad) {
        this.fragment = this$0;
        this.val$entityId = entityId;
        this.val$skipLoad = skipLoad;
    }

    @Override
    public void onEntityListReturned(List<Entity> entities, int recordCount) {
        // The dialog is dismissed first, so it closes on empty and null results too.
        InspectionListDetailsFragment.getProgressDialog(this.fragment).dismiss();
        // A null or empty result keeps the previously stored entities and count.
        if (entities != null && entities.size() > 0) {
            InspectionListDetailsFragment.setEntities(this.fragment, entities);
            InspectionListDetailsFragment.setFinalentityRecordCount(this.fragment, recordCount);
            InspectionListDetailsFragment.callOnToolbarDropClicked(this.fragment, entities);
        }
        if (!this.val$skipLoad) {
            InspectionListDetailsFragment.invokeLoadEntityOnClick(this.fragment);
        }
    }
}
