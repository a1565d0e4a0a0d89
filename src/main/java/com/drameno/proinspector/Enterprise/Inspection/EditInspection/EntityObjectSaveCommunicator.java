/*
 * Carries the save of an entity and its object through a chain of callbacks. Once the entity save
 * returns an id, products are stored locally on first creation and the entity's attribute values
 * are saved with that id; if that succeeds, the object's attribute values go to SaveObject for
 * object attribute types 1 and 13. A successful object save shows a confirmation, copies the saved
 * ids and field values into EntityObjectActivity's static fields, sets
 * MainActivity.refreshFinalization and leaves through onBackPressed. All state lives on the outer
 * EntityObjectFragment, and every branch that ends the chain cancels its progressDialog and
 * re-enables mAddButton.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.Enterprise.Object.ObjectWebServices;
import com.drameno.proinspector.Enterprise.Product;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds no state of its own and only reads and writes fields of the fragment passed in.
 */
class EntityObjectSaveCommunicator implements EntityWebServices.EntityWebServiceCommunicator {
    private final EntityObjectFragment outer;

    EntityObjectSaveCommunicator(EntityObjectFragment outer) {
        this.outer = outer;
    }

    /**
     * A returnEntityId of zero or less counts as a failed save and ends the chain at once.
     */
    @Override
    public void onSaveEntityReturned(boolean isNewRecord, List<CustomDictionary> returnAttributeValues, int returnEntityId, int returnId) {
        // This test must run before entityPId is overwritten below, because a non-positive
        // entityPId marks an entity that had no id yet. Products are therefore inserted only on
        // first creation: entityPId 0 with returnEntityId 42 inserts them, but a later save with
        // entityPId 42 does not.
        if(outer.entityPId <= 0 && returnEntityId > 0){
            outer.mSQLiteHandler.InsertEntityProduct(outer.productList,returnEntityId);
        }
        if(returnEntityId > 0){
            outer.entityPId = returnEntityId;
            // Two key entries are appended to the list the caller passed in, so that list itself
            // is changed: ID set to 0 and ID_PI_ENTITY set to the returned entity id.
            CustomDictionary attributeValueDetail = new CustomDictionary();
            attributeValueDetail.setKey("ID");
            attributeValueDetail.setValue(0);
            returnAttributeValues.add(attributeValueDetail);

            CustomDictionary attributeValueDetail1 = new CustomDictionary();
            attributeValueDetail1.setKey("ID_PI_ENTITY");
            attributeValueDetail1.setValue(returnEntityId);
            returnAttributeValues.add(attributeValueDetail1);
            // The attribute values are saved through the local SQLite handler, and the object save
            // continues only from this anonymous callback's onSaveAttributesValuesReturned.
            outer.mSQLiteHandler.SaveAttributeValues(returnAttributeValues, outer.necessaryAttributeValues, outer.progressDialog,new EntityWebServices.EntityWebServiceCommunicator(){

                @Override
                public void onDynamicAttributesValuesReturned(Map<String, String> resultValuesDTO) {
                    //Nothing is here
                }

                @Override
                public void onGetAttributeListReturned(List<Attributes> attributesList) {
                    //Nothing is here
                }

                @Override
                public void onSaveEntityReturned(boolean isNewRecord, List<CustomDictionary> returnAttributeValues, int returnEntityId, int returnId) {
                    //Nothing is here
                }

                @Override
                public void onSaveAttributesValuesReturned(int retId) {
                    // A non-positive retId means the attribute save failed; the else branch then
                    // closes the dialog without saving the object.
                    if(retId > 0){
                        List<CustomDictionary> objectAttributeValues = new ArrayList<>();
                        objectAttributeValues = outer.getAttributeValues(outer.objectAttributeList);

                        // The object is saved only for attribute types 1 and 13
                        if(outer.objectAttributeTypeId != 1 && outer.objectAttributeTypeId != 13){
                            // For any other type the entity stays saved, but no toast, static
                            // field update or navigation happens.
                            outer.progressDialog.cancel();
                            outer.mAddButton.setEnabled(true);
                            return;
                        }

                        // The object row is keyed by the fragment's current objectId and linked to
                        // the entity through ID_PI_Entity, which is sent here as a string.
                        CustomDictionary attribute1 = new CustomDictionary();
                        attribute1.setKey("ID");
                        attribute1.setValue(outer.objectId);

                        objectAttributeValues.add(attribute1);

                        CustomDictionary attribute2 = new CustomDictionary();
                        attribute2.setKey("ID_PI_Entity");
                        attribute2.setValue(String.valueOf(outer.entityPId));

                        objectAttributeValues.add(attribute2);

                        CustomDictionary attribute3 = new CustomDictionary();
                        attribute3.setKey("PostalCode");

                        //Check if spinner is not selected or the item selected is Null as it return string so we need to check
                        if(outer.cityPostalCodeSP.getSelectedItem() != null){
                            // The description is trimmed and compared without case to the literal
                            // text "null", so " NULL " or "   " both send an empty PostalCode,
                            // while "1000" is sent as is.
                            if(!((Lookup)outer.cityPostalCodeSP.getSelectedItem()).getDescription().trim().equalsIgnoreCase("null")  && !((Lookup)outer.cityPostalCodeSP.getSelectedItem()).getDescription().trim().isEmpty()){
                                attribute3.setValue(((Lookup)outer.cityPostalCodeSP.getSelectedItem()).getDescription());
                            }else{
                                attribute3.setValue("");
                            }
                        }else{
                            attribute3.setValue("");
                        }
                        objectAttributeValues.add(attribute3);

                        // Saves the object remotely under the object attribute type; only
                        // onSaveObjectReturned reacts, and the other callbacks are empty.
                        outer.mObjectWebServices.SaveObject(objectAttributeValues, outer.objectAttributeTypeId, 0, null,outer.progressDialog,new ObjectWebServices.ObjectWebServiceCommunicator() {
                            @Override
                            public void onObjectListReturned(List<com.drameno.proinspector.Enterprise.Object.Object> result) {
                            }

                            @Override
                            public void onObjectListReturned(List<com.drameno.proinspector.Enterprise.Object.Object> result, int totalObjectCnt) {

                            }

                            @Override
                            public void onGetObjectByIdReturned(Map<String, String> resultValuesDTO, Map<String, String> lookUpValuesDTO) {
                            // Nothing is here
                            }

                            @Override
                            public void onSaveObjectReturned(List<CustomDictionary> returnAttributeValues, int returnObjectId) {
                                // A positive returnObjectId is stored back on the fragment, so a
                                // later save sends the same ID for this object.
                                if (returnObjectId > 0) {
                                    outer.objectId = returnObjectId;
                                    outer.progressDialog.cancel();
                                    // An empty translation falls back to the bundled string
                                    // resource with the same key.
                                    String message = BaseFunction.translateMessages(outer.context, "SC033_msg_SavedSuccessfully");
                                    if (message.isEmpty()) {
                                        message = outer.context.getResources().getString(R.string.SC033_msg_SavedSuccessfully);
                                    }
                                    // isModified is raised only for object attribute type 1, not
                                    // for 13.
                                    if (outer.objectAttributeTypeId == 1) {
                                        EntityObjectActivity.isModified = true;
                                    }
                                    Toast.makeText(outer.context, message, Toast.LENGTH_SHORT).show();
                                    outer.isSaveEntityClicked = Boolean.TRUE;
                                    outer.mAddButton.setEnabled(true);
                                    // The saved entity id, object id, selected object type value
                                    // and trimmed CUI and asset number texts are written to static
                                    // fields before onBackPressed. That way they are already set
                                    // by the time the screen is left.
                                    EntityObjectActivity.entityId = String.valueOf(outer.entityPId);
                                    EntityObjectActivity.objectId = String.valueOf(outer.objectId);
                                    EntityObjectActivity.objectTypeId = ((Lookup) outer.objectTypeSP.getSelectedItem()).getValue();
                                    EntityObjectActivity.objectCUIid = outer.assetCUIIdET.getText().toString().trim();
                                    EntityObjectActivity.objectAssetNumber = outer.assetNoET.getText().toString().trim();
                                    MainActivity.refreshFinalization = true;
                                    outer.getActivity().onBackPressed();
                                } else {
                                    // The object save failed, so the dialog closes and the button
                                    // is re-enabled, leaving the screen open.
                                    outer.progressDialog.cancel();
                                    outer.mAddButton.setEnabled(true);
                                }
                            }

                            @Override
                            public void onProductListReturned(List<Product> productList) {
                                //Nothing is here
                            }
                            @Override
                            public void onQuickInspectionCreated(int inspectionId,String archiveInspectionName){
                                //Nothing is here
                            }
                            @Override
                            public void onProductsChecklistReturned(List<Product> allChecklistItems) {
                                //Nothing is here
                            }
                        });
                    }else{
                        outer.progressDialog.cancel();
                        outer.mAddButton.setEnabled(true);
                    }
                }

                @Override
                public void onEntityListReturned(List<Entity> entityList, int dbEntities) {
                    //Nothing is here
                }

                @Override
                public void onGetEntityByIdReturned(Map<String, String> resultValuesDTO, Map<String, String> lookUpValuesDTO) {
                    //Nothing is here
                }

                @Override
                public void onGetAllLookUpItemsReturned(List<Lookup> lookUps, int returnId) {
                    //Nothing is here
                }

                @Override
                public void onGetContactResultReturned(ObjectContacts objectContacts1) {
                    //Nothing is here
                }

                @Override
                public void onSaveContactsResultReturned(long contactId) {
                    //Nothing is here
                }

                @Override
                public void onSyncTableRetrieved(List<RefreshTables> syncTable) {
                    //Nothing is here
                }
            });

        }else{
            // The entity save failed, so neither the attributes nor the object are saved.
            outer.progressDialog.cancel();
            outer.mAddButton.setEnabled(true);
        }
    }

    /**
     * The remaining callbacks are not used by this communicator and do nothing.
     */
    @Override
    public void onDynamicAttributesValuesReturned(Map<String, String> resultValuesDTO) {}

    @Override
    public void onGetAttributeListReturned(List<Attributes> attributesList) {}

    @Override
    public void onEntityListReturned(List<Entity> entityList, int dbEntities) {}

    @Override
    public void onGetEntityByIdReturned(Map<String, String> resultValuesDTO, Map<String, String> lookUpValuesDTO) {}

    @Override
    public void onGetAllLookUpItemsReturned(List<Lookup> lookUps, int returnId) {}

    @Override
    public void onSaveAttributesValuesReturned(int retId) {}

    @Override
    public void onGetContactResultReturned(ObjectContacts objectContacts) {}

    @Override
    public void onSaveContactsResultReturned(long retId) {}

    @Override
    public void onSyncTableRetrieved(List<RefreshTables> syncTable) {}
}
