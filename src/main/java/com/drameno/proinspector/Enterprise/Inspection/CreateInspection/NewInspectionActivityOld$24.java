/*
 * Entity web-service callback whose methods are all empty, so every lookup, save, entity, contact,
 * sync-table and attribute result delivered to it is discarded. It keeps no reference to the
 * activity and holds no state, so an entity request given this instance completes without any
 * visible reaction to its response.
 */
package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;

import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.List;
import java.util.Map;

class NewInspectionActivityOld$24 implements EntityWebServices.EntityWebServiceCommunicator {
    /**
     * No-argument constructor; unlike the other listeners, this one is not tied to an activity
     * instance.
     */
    public NewInspectionActivityOld$24() {
    }

    @Override
    public void onGetAllLookUpItemsReturned(List<Lookup> list, int totalCount) {
    }

    @Override
    public void onSaveEntityReturned(boolean saved, List<CustomDictionary> list1, int operationStatusCode, int entityId) {
    }

    @Override
    public void onGetEntityByIdReturned(Map<String, String> nameValues, Map<String, String> list) {
    }

    @Override
    public void onSaveAttributesValuesReturned(int operationStatusCode) {
    }

    @Override
    public void onGetAttributeListReturned(List<Attributes> list) {
    }

    @Override
    public void onEntityListReturned(List<Entity> list, int totalCount) {
    }

    @Override
    public void onSaveContactsResultReturned(long operationStatusCode) {
    }

    @Override
    public void onGetContactResultReturned(ObjectContacts contacts) {
    }

    @Override
    public void onSyncTableRetrieved(List<RefreshTables> list) {
    }

    @Override
    public void onDynamicAttributesValuesReturned(Map<String, String> nameValueList) {
    }
}
