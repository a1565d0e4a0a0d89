/*
 * Receives the object-by-id result requested by the invoice object spinner listener in
 * EditInspectionFragment$25 and shows it in the invoice object details view. Only
 * onGetObjectByIdReturned has a body, and the other callbacks ignore their results.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Object.ObjectWebServices;
import com.drameno.proinspector.Enterprise.Product;

import java.util.List;
import java.util.Map;

class EditInspectionFragment$25$1 implements ObjectWebServices.ObjectWebServiceCommunicator {
    public final EditInspectionFragment$25 this$1;

    public EditInspectionFragment$25$1(EditInspectionFragment$25 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onGetObjectByIdReturned(Map<String, String> objectFieldMarks, Map<String, String> objectMap) {
        // The invoice object marks are queued before the invoice object details view is filled
        // with the object's values.
        EditInspectionFragment.invokeLoadInvoiceObjectMarkQueue(this.this$1.this$0, objectFieldMarks, objectMap);
        // The flags passed here are true, false, whereas the non-invoice object callback passes
        // false, false.
        this.this$1.this$0.updateViews(EditInspectionFragment.getInvoiceObjectDetailsView(this.this$1.this$0), objectMap, true, false);
    }

    @Override
    public void onSaveObjectReturned(List<CustomDictionary> customDictionaryList, int objectId) {
    }

    @Override
    public void onObjectListReturned(List<com.drameno.proinspector.Enterprise.Object.Object> myObjectList) {
    }

    @Override
    public void onObjectListReturned(List<com.drameno.proinspector.Enterprise.Object.Object> objectList, int status) {
    }

    @Override
    public void onProductListReturned(List<Product> productList) {
    }

    @Override
    public void onQuickInspectionCreated(int savedObjectId, String entityObjectStatus) {
    }

    @Override
    public void onProductsChecklistReturned(List<Product> myPoductList) {
    }
}
