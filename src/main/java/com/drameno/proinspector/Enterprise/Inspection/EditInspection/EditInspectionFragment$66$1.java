/*
 * Receives every callback of the entity web service for one request made from
 * EditInspectionFragment$66, and each of its ten callback methods has an empty body. Whatever the
 * service returns, in whichever callback, changes no state here or in the outer classes.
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

/**
 * Result of the entity-by-id request of EditInspectionFragment$66 for the entity list it was given;
 * this screen reads nothing from it.
 */
class EditInspectionFragment$66$1 implements EntityWebServices.EntityWebServiceCommunicator {
    /**
     * The outer communicator instance, kept only so the object belongs to it; no callback reads
     * it.
     */
    public final EditInspectionFragment$66 this$1;
    /**
     * The entity list captured when the request was made; stored but not read by any callback.
     */
    public final List<Entity> val$list;

    EditInspectionFragment$66$1(EditInspectionFragment$66 this$1, List<Entity> list) {
        this.this$1 = this$1;
        this.val$list = list;
    }

    @Override
    public void onEntityListReturned(List<Entity> list, int recordCount) {
    }

    /**
     * Both value maps are dropped when this returns, because nothing keeps a reference to them.
     */
    @Override
    public void onGetEntityByIdReturned(Map<String, String> entityValueMap, Map<String, String> entityAttributeValueMap) {
    }

    @Override
    public void onDynamicAttributesValuesReturned(Map<String, String> attributeMap) {
    }

    @Override
    public void onGetAttributeListReturned(List<Attributes> attributes) {
    }

    @Override
    public void onSaveEntityReturned(boolean saveEntityResult, List<CustomDictionary> edittedAttributeVal, int entityId, int invoiceObjId) {
    }

    @Override
    public void onGetAllLookUpItemsReturned(List<Lookup> lookupList, int recordCount) {
    }

    @Override
    public void onGetContactResultReturned(ObjectContacts objectContacts) {
    }

    @Override
    public void onSyncTableRetrieved(List<RefreshTables> refreshTableList) {
    }

    @Override
    public void onSaveAttributesValuesReturned(int result) {
    }

    @Override
    public void onSaveContactsResultReturned(long result) {
    }
}
