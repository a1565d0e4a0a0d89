/*
 * Handles the answer to saving an object and, for a positive id, starts the attribute-values step
 * of the object save chain. It appends the rows that the values request needs and passes the id on
 * to ViewDetailsActivity$3$2$1. The other object callbacks are empty.
 */
package com.drameno.proinspector.Enterprise;

import com.drameno.proinspector.Enterprise.Object.ObjectWebServices;

import java.util.List;
import java.util.Map;

class ViewDetailsActivity$3$2 implements ObjectWebServices.ObjectWebServiceCommunicator {
    /**
     * Holds the listener that created this one; the activity is reached as outer.activity.
     */
    public final ViewDetailsActivity$3 outer;

    public ViewDetailsActivity$3$2(ViewDetailsActivity$3 this$1) {
        this.outer = this$1;
    }

    @Override
    public void onObjectListReturned(List<com.drameno.proinspector.Enterprise.Object.Object> objectList) {
    }

    @Override
    public void onObjectListReturned(List<com.drameno.proinspector.Enterprise.Object.Object> objectList, int Total) {
    }

    @Override
    public void onSaveObjectReturned(List<CustomDictionary> attributesValueList, int id) {
        // Only id is checked; the list is changed and sent only when id is above zero.
        if (id > 0) {
            // With id 17, the list gains ID = 0 and ID_PI_ESTABLISHMENT = 17. Unlike the entity
            // path, the activity's entity id is not updated here.
            CustomDictionary items = new CustomDictionary();
            items.setKey("ID");
            items.setValue(0);
            attributesValueList.add(items);
            items = new CustomDictionary();
            items.setKey("ID_PI_ESTABLISHMENT");
            items.setValue(id);
            attributesValueList.add(items);
            // The id goes into the next listener's constructor, and the contact step and the
            // result intent read it from there.
            ViewDetailsActivity.getEntityWebServices(this.outer.activity).SaveAttributeValues(attributesValueList, ViewDetailsActivity.getEntityTypeId(this.outer.activity), ViewDetailsActivity.getProgressDialog(this.outer.activity), new ViewDetailsActivity$3$2$1(this, id));
            return;
        }
        // A zero or negative id closes the dialog and re-enables Save, which ends the chain.
        ViewDetailsActivity.getProgressDialog(this.outer.activity).cancel();
        ViewDetailsActivity.getSaveButton(this.outer.activity).setEnabled(true);
    }

    @Override
    public void onQuickInspectionCreated(int InspectionId, String UniqueKey) {
    }

    @Override
    public void onGetObjectByIdReturned(Map<String, String> objectList, Map<String, String> totals) {
    }

    @Override
    public void onProductListReturned(List<Product> productList) {
    }

    @Override
    public void onProductsChecklistReturned(List<Product> productList) {
    }
}
