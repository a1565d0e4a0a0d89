/*
 * Handles the reply to an entity lookup for the details screen in two chained steps. When the
 * static dictionary comes back with entries, it is stored on the activity. A second request then
 * asks for dynamic attribute values, using the activity's object id and entity id. Only when that
 * second reply arrives is the dynamic dictionary stored and the details shown, so showDetails runs
 * with both dictionaries set. The other callbacks of the communicator interface do nothing here.
 */
package com.drameno.proinspector.Enterprise;

import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.List;
import java.util.Map;

class ViewDetailsActivity$1 implements EntityWebServices.EntityWebServiceCommunicator {
    /**
     * Activity that this callback writes its results into; every read and write goes through
     * ViewDetailsActivity's static accessors.
     */
    public final ViewDetailsActivity this$0;

    public ViewDetailsActivity$1(ViewDetailsActivity vda) {
        this.this$0 = vda;
    }

    // RESPONSE TO THE WEB SERVICE REQUEST
    @Override
    public void onGetEntityByIdReturned(Map<String, String> staticDictionary, Map<String, String> rootLookUpDictionary) {
        // An empty static dictionary stops the chain here: no dynamic request is made and
        // showDetails is not called for this reply.
        if (staticDictionary.size() > 0) {
            // Stored before the second request, so it is already in place when the nested callback
            // shows the details.
            ViewDetailsActivity.setStaticDictionary(this.this$0, staticDictionary);
            // The nested communicator acts only in onDynamicAttributesValuesReturned; every other
            // callback in it is empty.
            ViewDetailsActivity.getEntityWebServices(this.this$0).GetDynamicAttributeValuesById(ViewDetailsActivity.getObjectId(this.this$0), ViewDetailsActivity.getEntityId(this.this$0), new EntityWebServices.EntityWebServiceCommunicator() {
                @Override
                public void onGetEntityByIdReturned(Map<String, String> stringDictionary, Map<String, String> rootLookUpDictionaryValues) {
                }

                @Override
                public void onEntityListReturned(List<Entity> entityList, int totalDRSCount) {
                }

                @Override
                public void onGetAllLookUpItemsReturned(List<Lookup> lookUpList, int totalLookUpCount) {
                }

                @Override
                public void onGetAttributeListReturned(List<Attributes> attributesList) {
                }

                @Override
                public void onDynamicAttributesValuesReturned(Map<String, String> dynamicDictionary) {
                    // Dynamic values are stored before showDetails runs, so both dictionaries are
                    // set by the time the details are drawn.
                    ViewDetailsActivity.setDynamicDictionary(ViewDetailsActivity$1.this.this$0, dynamicDictionary);
                    ViewDetailsActivity.showDetails(ViewDetailsActivity$1.this.this$0);
                }

                @Override
                public void onSaveAttributesValuesReturned(int id) {
                }

                @Override
                public void onGetContactResultReturned(ObjectContacts contactDictionary) {
                }

                @Override
                public void onSaveContactsResultReturned(long id) {
                }

                @Override
                public void onSaveEntityReturned(boolean status, List<CustomDictionary> customList, int jprn, int entityId) {
                }

                @Override
                public void onSyncTableRetrieved(List<RefreshTables> refreshList) {
                }
            });
        }
    }

    /**
     * Empty: this communicator reacts only to the entity-by-id reply.
     */
    @Override
    public void onEntityListReturned(List<Entity> entityList, int totalDRSCount) {
    }

    @Override
    public void onGetAllLookUpItemsReturned(List<Lookup> lookUpList, int totalLookUpCount) {
    }

    @Override
    public void onGetAttributeListReturned(List<Attributes> attributesList) {
    }

    @Override
    public void onDynamicAttributesValuesReturned(Map<String, String> dynamicDictionary) {
    }

    @Override
    public void onSaveAttributesValuesReturned(int id) {
    }

    @Override
    public void onGetContactResultReturned(ObjectContacts contactDictionary) {
    }

    @Override
    public void onSaveContactsResultReturned(long id) {
    }

    @Override
    public void onSaveEntityReturned(boolean status, List<CustomDictionary> customList, int jprn, int entityId) {
    }

    @Override
    public void onSyncTableRetrieved(List<RefreshTables> refreshList) {
    }

}
