/*
 * Receives the entity-by-id response and uses only its second map. When that map is non-null, the
 * callback hands its own list to the fragment as the invoice entity list. If the map has entries,
 * it builds an Entity from the "NameofEstablishment", "NIF" and "Addresses" keys, using the
 * fragment's invoice entity id, and adds it. An entry from the fragment's createEntity is then
 * added. When the fragment's list holds more than one entry, the list is sorted and the fragment's
 * invoice entity click event is fired with it. Every other web-service callback does nothing.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class EntityByIdCallback implements EntityWebServices.EntityWebServiceCommunicator {
    /**
     * This list is given to the fragment as its invoice entity list, and the entity built from the
     * response is added to it. It is a raw List, so element types are not checked.
     */
    public final List entities;
    public final EntityLookupHandler owner;

    @Override
    public void onDynamicAttributesValuesReturned(Map map) {
    }

    @Override
    public void onEntityListReturned(List list, int i) {
    }

    @Override
    public void onGetAllLookUpItemsReturned(List list, int i) {
    }

    @Override
    public void onGetAttributeListReturned(List list) {
    }

    @Override
    public void onGetContactResultReturned(ObjectContacts objectContacts) {
    }

    @Override
    public void onSaveAttributesValuesReturned(int i) {
    }

    @Override
    public void onSaveContactsResultReturned(long j) {
    }

    @Override
    public void onSaveEntityReturned(boolean z, List list, int i, int i2) {
    }

    @Override
    public void onSyncTableRetrieved(List list) {
    }

    public EntityByIdCallback(EntityLookupHandler entityLookupHandler, List list) {
        this.owner = entityLookupHandler;
        this.entities = list;
    }

    @Override
    public void onGetEntityByIdReturned(Map map, Map map2) {
        EditInspectionFragment editInspectionFragment;
        // A null second map leaves the fragment untouched. The first map is never read.
        if (map2 != null) {
            new Entity();
            EntityLookupHandler entityLookupHandler = this.owner;
            editInspectionFragment = entityLookupHandler.fragment;
            List list = this.entities;
            EditInspectionFragment.setInvoiceEntityList(editInspectionFragment, list);
            // An empty map adds no response entity, but the createEntity entry below is still
            // added.
            if (map2.size() > 0) {
                Entity entity = new Entity();
                String str = (String) map2.get("NameofEstablishment");
                // A null or whitespace-only name is stored as "", so "   " becomes an empty name
                // instead of the raw value.
                if (str == null || str.trim().isEmpty()) {
                    entity.setEntityName("");
                } else {
                    entity.setEntityName((String) map2.get("NameofEstablishment"));
                }
                // The id is taken from the fragment's invoice entity id, not from the response.
                entity.setEntityId(EditInspectionFragment.getInvoiceEntityId(entityLookupHandler.fragment));
                entity.setSEN_NIF((String) map2.get("NIF"));
                entity.setEntityAddress((String) map2.get("Addresses"));
                list.add(entity);
            }
            EditInspectionFragment.getInvoiceEntityList(entityLookupHandler.fragment).add(EditInspectionFragment.createEntity(this.owner.fragment));
            // For example, one response entity plus the created entry gives a size of 2, so the
            // list is sorted and the click event fires. With only the created entry, neither
            // happens.
            if (EditInspectionFragment.getInvoiceEntityList(this.owner.fragment).size() > 1) {
                Collections.sort(list, new EntityByIdComparator());
                // The fragment's list must be an ArrayList at runtime, or this cast throws
                // ClassCastException.
                EditInspectionFragment.invokeInvoiceEntityClickEvent(this.owner.fragment, (ArrayList) EditInspectionFragment.getInvoiceEntityList(this.owner.fragment));
            }
        }
    }
}
