/*
 * Handles the answer to loading one object record for ViewDetailsActivity and, when that answer is
 * not empty, asks for the record's dynamic attribute values before showing the details. Only
 * onGetObjectByIdReturned does any work; the other callbacks, both here and in the nested entity
 * listener, are empty. The two steps share state through the activity: the object values are
 * stored first and the dynamic values second, and showDetails runs only after both are set. An
 * empty object map ends the chain, so no dynamic values are requested and no details are shown.
 */
package com.drameno.proinspector.Enterprise;

import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.Enterprise.Object.ObjectWebServices;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.List;
import java.util.Map;

class ViewDetailsActivity$2 implements ObjectWebServices.ObjectWebServiceCommunicator {
    /**
     * Activity that this listener reads and writes through its static accessors; the listener
     * keeps no state of its own.
     */
    public final ViewDetailsActivity activity;

    public ViewDetailsActivity$2(ViewDetailsActivity viewDetailsActivity) {
        this.activity = viewDetailsActivity;
    }

    /**
     * The list, save, quick-inspection and product callbacks are empty, so this listener ignores
     * those results.
     */
    @Override
    public void onObjectListReturned(List<com.drameno.proinspector.Enterprise.Object.Object> objectList) {
    }

    @Override
    public void onObjectListReturned(List<com.drameno.proinspector.Enterprise.Object.Object> objectList, int Total) {
    }

    @Override
    public void onSaveObjectReturned(List<CustomDictionary> attributesValueList, int id) {
    }

    @Override
    public void onQuickInspectionCreated(int InspectionId, String UniqueKey) {
    }

    /**
     * The totals map is not read, and only the size of objectList decides whether to go on. For a
     * map with 3 entries, the values are stored and then GetDynamicAttributeValuesById is called
     * with the activity's entity type id and record id.
     */
    @Override
    public void onGetObjectByIdReturned(Map<String, String> objectList, Map<String, String> totals) {
        // A size of zero skips both the follow-up request and showDetails.
        if (objectList.size() > 0) {
            ViewDetailsActivity.setObjectValues(this.activity, objectList);
            // Load the dynamic attribute values once the object itself is known
            ViewDetailsActivity.getEntityWebServices(this.activity).GetDynamicAttributeValuesById(ViewDetailsActivity.getEntityTypeId(this.activity), ViewDetailsActivity.getRecordId(this.activity), new EntityWebServices.EntityWebServiceCommunicator() {
                // Nested listener for the dynamic-values request; only its dynamic-values callback
                // does anything.
                @Override
                public void onDynamicAttributesValuesReturned(Map<String, String> Values) {
                    ViewDetailsActivity.setDynamicAttributeValues(ViewDetailsActivity$2.this.activity, Values);
                    // Reached only after setObjectValues and setDynamicAttributeValues have both
                    // run for this record, so both sets are in place when showDetails is called.
                    ViewDetailsActivity.showDetails(ViewDetailsActivity$2.this.activity);
                }

                // The remaining entity callbacks are empty and have no effect for this request.
                @Override
                public void onGetAttributeListReturned(List<Attributes> attributes) {
                }

                @Override
                public void onEntityListReturned(List<Entity> entityList, int Total) {
                }

                @Override
                public void onGetEntityByIdReturned(Map<String, String> attributeList, Map<String, String> totals) {
                }

                @Override
                public void onSaveEntityReturned(boolean isEditableRecord, List<CustomDictionary> attributesValueList, int id, int enterpriseFieldsId) {
                }

                @Override
                public void onSaveAttributesValuesReturned(int status) {
                }

                @Override
                public void onGetContactResultReturned(ObjectContacts contact) {
                }

                @Override
                public void onSaveContactsResultReturned(long status) {
                }

                @Override
                public void onSyncTableRetrieved(List<RefreshTables> refreshTables) {
                }

                @Override
                public void onGetAllLookUpItemsReturned(List<Lookup> lookupsList, int enttitytypelookupid) {
                }
            });
        }
    }

    @Override
    public void onProductListReturned(List<Product> productList) {
    }

    @Override
    public void onProductsChecklistReturned(List<Product> productList) {
    }
}
