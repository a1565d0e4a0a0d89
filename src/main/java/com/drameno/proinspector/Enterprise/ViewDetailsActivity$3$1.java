/*
 * Starts the second request of the entity save chain once the entity itself has been saved. When
 * the returned id is positive, it appends two key-value rows to the attribute list, records the id
 * on the activity and posts the values with SaveAttributeValues, passing ViewDetailsActivity$3$1$1
 * for the reply. A zero or negative id ends the chain: the dialog is closed and Save is enabled
 * again.
 */
package com.drameno.proinspector.Enterprise;

import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.List;
import java.util.Map;

class ViewDetailsActivity$3$1 implements EntityWebServices.EntityWebServiceCommunicator {
    /**
     * Holds the listener that created this one; the activity is reached as outer.activity.
     */
    public final ViewDetailsActivity$3 outer;

    public ViewDetailsActivity$3$1(ViewDetailsActivity$3 this$1) {
        this.outer = this$1;
    }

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
        // isEditableRecord and enterpriseFieldsId are not read, so only id chooses the branch.
        if (id > 0) {
            // The list passed in is changed in place. With id 42, ID = 0 and ID_PI_ENTITY = 42 are
            // added to its end before it is sent.
            CustomDictionary items = new CustomDictionary();
            items.setKey("ID");
            items.setValue(0);
            attributesValueList.add(items);
            items = new CustomDictionary();
            items.setKey("ID_PI_ENTITY");
            items.setValue(id);
            attributesValueList.add(items);
            // The id is stored before the request so that the later contact step can use it as the
            // contact's parent id.
            ViewDetailsActivity.setEntityId(this.outer.activity, id);
            ViewDetailsActivity.getEntityWebServices(this.outer.activity).SaveAttributeValues(attributesValueList, ViewDetailsActivity.getEntityTypeId(this.outer.activity), ViewDetailsActivity.getProgressDialog(this.outer.activity), new ViewDetailsActivity$3$1$1(this));
            return;
        }
        ViewDetailsActivity.getProgressDialog(this.outer.activity).cancel();
        ViewDetailsActivity.getSaveButton(this.outer.activity).setEnabled(true);
    }

    @Override
    public void onDynamicAttributesValuesReturned(Map<String, String> Values) {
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
}
