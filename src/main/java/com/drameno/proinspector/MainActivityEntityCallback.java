/*
 * Receives the results of entity web service requests on behalf of MainActivity. Only the
 * entity-list result does any work: it passes the returned entities and their total record count,
 * together with the held activity, to MainActivity.applyEntityActivity. Every other callback body
 * is empty, so those responses have no effect through this object.
 */
package com.drameno.proinspector;

import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.List;
import java.util.Map;

class MainActivityEntityCallback implements EntityWebServices.EntityWebServiceCommunicator {

    /**
     * Activity the results are applied to. It is fixed at construction and used by the one
     * callback that does work.
     */
    public final MainActivity activity;
    public MainActivityEntityCallback(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onEntityListReturned(List<Entity> entityArrayList, int recordCount) {
        // The list and the count are forwarded unchanged, with no copying or filtering here.
        MainActivity.applyEntityActivity(activity, entityArrayList, recordCount);
    }

    @Override
    public void onSaveEntityReturned(boolean success, List<CustomDictionary> customDictionaries, int entityLocalId, int entityServerId) {

    }

    @Override
    public void onGetEntityByIdReturned(Map<String, String> attributesValues, Map<String, String> allContactAttributeList) {

    }

    @Override
    public void onSaveContactsResultReturned(long insetedId) {

    }

    @Override
    public void onGetContactResultReturned(ObjectContacts objectContactResult) {

    }

    @Override
    public void onGetAttributeListReturned(List<Attributes> attributesList) {

    }

    @Override
    public void onDynamicAttributesValuesReturned(Map<String, String> attribute) {

    }

    @Override
    public void onSaveAttributesValuesReturned(int entityId) {

    }

    @Override
    public void onGetAllLookUpItemsReturned(List<Lookup> lookups, int recordCount) {

    }

    @Override
    public void onSyncTableRetrieved(List<RefreshTables> tables) {

    }
}
