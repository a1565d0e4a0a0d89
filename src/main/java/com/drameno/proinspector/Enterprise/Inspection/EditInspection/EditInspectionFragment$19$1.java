/*
 * Receives the entity-by-id result requested by the entity spinner listener in
 * EditInspectionFragment$19 and applies it to the fragment reached through this$1.this$0. Only
 * onGetEntityByIdReturned has a body, and every other callback of the interface ignores its
 * arguments. The field marks are queued first and the entity details view is refreshed next. Only
 * after that, and only when the fragment's load-object flag is set, are the entity's objects
 * loaded.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.List;
import java.util.Map;

class EditInspectionFragment$19$1 implements EntityWebServices.EntityWebServiceCommunicator {
    /**
     * This is the enclosing spinner listener, and its this$0 is the fragment that all the work
     * here is done on.
     */
    public final EditInspectionFragment$19 this$1;

    public EditInspectionFragment$19$1(EditInspectionFragment$19 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onEntityListReturned(List<Entity> entityList, int requestCode) {
    }

    @Override
    public void onGetAllLookUpItemsReturned(List<Lookup> lookupList, int requestCode) {
    }

    @Override
    public void onSaveEntityReturned(boolean status, List<CustomDictionary> customDictionaryList, int entityId, int requestCode) {
    }

    @Override
    public void onGetEntityByIdReturned(Map<String, String> entityFieldMarks, Map<String, String> entityMap) {
        // Hands the field marks and the entity values to the fragment's entity mark queue before
        // the details view is redrawn below.
        EditInspectionFragment.runLoadEntityMarkQueue(this.this$1.this$0, entityFieldMarks, entityMap);
        // The flags passed here are false, true, while the invoice entity callback passes true,
        // true for its own details view.
        this.this$1.this$0.updateViews(EditInspectionFragment.getEntityDetailsView(this.this$1.this$0), entityMap, false, true);
        // The object spinner listener clears this flag when it reloads the entity spinner itself,
        // so the object list is not reloaded in that case.
        if (EditInspectionFragment.isLoadObject(this.this$1.this$0)) {
            EditInspectionFragment.loadEntityObjectsInitially(this.this$1.this$0);
        }
    }

    @Override
    public void onGetContactResultReturned(ObjectContacts objectContacts) {
    }

    @Override
    public void onSaveContactsResultReturned(long remoteId) {
    }

    @Override
    public void onGetAttributeListReturned(List<Attributes> attributesList) {
    }

    @Override
    public void onDynamicAttributesValuesReturned(Map<String, String> dynamicAttributesMap) {
    }

    @Override
    public void onSaveAttributesValuesReturned(int status) {
    }

    @Override
    public void onSyncTableRetrieved(List<RefreshTables> refreshTablesList) {
    }
}
