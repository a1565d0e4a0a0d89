/*
 * Takes the reply to an object-by-id lookup and merges that object into the fragment's shared
 * filtered entity-object list, then attaches the given spinner adapter and selects the matching
 * row. When the reply has additional details, the list entry whose id matches the fragment's
 * object id is updated in place, or a new entry is appended. Either way the entry gets a name, an
 * address and five display labels built from the details map. The list is then sorted, and the
 * spinner is set to the row with that id, whose id is also stored as the fragment's contacts
 * object id. Only onGetObjectByIdReturned does any work; every other callback is empty.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.widget.ArrayAdapter;

import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Object.ObjectWebServices;
import com.drameno.proinspector.Enterprise.Product;
import com.drameno.proinspector.R;

import java.util.Collections;
import java.util.List;
import java.util.Map;

class EntityObjectFragment$35$4 implements ObjectWebServices.ObjectWebServiceCommunicator {
        /**
         * The caller that started the lookup; its fragment field gives access to the shared list,
         * the spinner and the ids.
         */
        public final EntityObjectFragment$35 communicator;
        /**
         * Adapter the caller built on the same filtered list object; this callback only attaches
         * it to the spinner, sets its dropdown layout and refreshes it.
         */
        public final ArrayAdapter finalSpinnerdataAdapter;

        public EntityObjectFragment$35$4(EntityObjectFragment$35 communicator, ArrayAdapter finalSpinnerdataAdapter) {
            this.communicator = communicator;
            this.finalSpinnerdataAdapter = finalSpinnerdataAdapter;
        }

        @Override
        public void onObjectListReturned(List<com.drameno.proinspector.Enterprise.Object.Object> objectList, int pageCount) {
        }

        @Override
        public void onObjectListReturned(List<com.drameno.proinspector.Enterprise.Object.Object> objectList) {
        }

        @Override
        public void onSaveObjectReturned(List<CustomDictionary> customDictionaryList, int objectId) {
        }

        @Override
        public void onQuickInspectionCreated(int inspectionId, String InspCode) {
        }

        @Override
        public void onGetObjectByIdReturned(Map<String, String> detailsObject, Map<String, String> additionalDetailsObject) {
            EntityObjectFragment fragment = communicator.fragment;
            int i;
            int j;
            // A null or empty details map skips the merge and falls through to only attaching the
            // adapter, with no selection change.
            if (additionalDetailsObject != null && additionalDetailsObject.size() > 0) {
                boolean isObjectAvailable = false;
                i = 0;
                // Linear search by id: after the loop, i is the index of the first match, or the
                // list size when there is none.
                while (i < EntityObjectFragment.getEntityObjectFilteredList(fragment).size()) {
                    // Ids are compared as strings, ignoring case, with the fragment's numeric id
                    // turned into its decimal text first.
                    if (EntityObjectFragment.getEntityObjectFilteredList(fragment).get(i).getObjectId().equalsIgnoreCase(String.valueOf(EntityObjectFragment.getObjectId(fragment)))) {
                        isObjectAvailable = true;
                        break;
                    }
                    i++;
                }
                // An existing entry gets a new id, name, address and five labels.
                if (isObjectAvailable) {
                    EntityObjectFragment.getEntityObjectFilteredList(fragment).get(i).setObjectId(String.valueOf(EntityObjectFragment.getObjectId(fragment)));
                    EntityObjectFragment.getEntityObjectFilteredList(fragment).get(i).setObjectName(additionalDetailsObject.get("NameofEstablishment"));
                    // A missing key reads as null and prints as the text null; e.g. Address "A",
                    // DoorNo "5" and Floor "2" give "A, 5, 2".
                    EntityObjectFragment.getEntityObjectFilteredList(fragment).get(i).setObjectAddress(additionalDetailsObject.get("Address") + ", " + additionalDetailsObject.get("DoorNo") + ", " + additionalDetailsObject.get("Floor"));
                    EntityObjectFragment.getEntityObjectFilteredList(fragment).get(i).setObjectLabel1(additionalDetailsObject.get("NameofEstablishment"));
                    // Labels 2 to 5 each join a fixed text prefix with one or two values from the
                    // map, while label 1 repeats the name.
                    EntityObjectFragment.getEntityObjectFilteredList(fragment).get(i).setObjectLabel2("Código: " + additionalDetailsObject.get("ID") + " NIF: " + additionalDetailsObject.get("NIF"));
                    EntityObjectFragment.getEntityObjectFilteredList(fragment).get(i).setObjectLabel3("Processo Nº: " + additionalDetailsObject.get("AssetNumber") + " CUI: " + additionalDetailsObject.get("CUIId"));
                    EntityObjectFragment.getEntityObjectFilteredList(fragment).get(i).setObjectLabel4("Morada: " + additionalDetailsObject.get("Address") + ", " + additionalDetailsObject.get("DoorNo") + ", " + additionalDetailsObject.get("Floor"));
                    EntityObjectFragment.getEntityObjectFilteredList(fragment).get(i).setObjectLabel5("Telefone: " + additionalDetailsObject.get("Telephone") + "  E-Mail: " + additionalDetailsObject.get("EMail"));
                } else {
                    // No entry had this id, so a new one with the same fields is appended, and the
                    // sort that follows places it.
                    EntityObjects objectDetailsHistory = new EntityObjects();
                    objectDetailsHistory.setObjectId(String.valueOf(EntityObjectFragment.getObjectId(fragment)));
                    objectDetailsHistory.setObjectName(additionalDetailsObject.get("NameofEstablishment"));
                    objectDetailsHistory.setObjectAddress(additionalDetailsObject.get("Address") + ", " + additionalDetailsObject.get("DoorNo") + ", " + additionalDetailsObject.get("Floor"));
                    objectDetailsHistory.setObjectLabel1(additionalDetailsObject.get("NameofEstablishment"));
                    objectDetailsHistory.setObjectLabel2("Código: " + additionalDetailsObject.get("ID") + " NIF: " + additionalDetailsObject.get("NIF"));
                    objectDetailsHistory.setObjectLabel3("Processo Nº: " + additionalDetailsObject.get("AssetNumber") + " CUI: " + additionalDetailsObject.get("CUIId"));
                    objectDetailsHistory.setObjectLabel4("Morada: " + additionalDetailsObject.get("Address") + ", " + additionalDetailsObject.get("DoorNo") + ", " + additionalDetailsObject.get("Floor"));
                    objectDetailsHistory.setObjectLabel5("Telefone: " + additionalDetailsObject.get("Telephone") + "  E-Mail: " + additionalDetailsObject.get("EMail"));
                    EntityObjectFragment.getEntityObjectFilteredList(fragment).add(objectDetailsHistory);
                }
                // Sorting after the merge means the indexes found by the next loop are indexes in
                // the sorted list, which is the list the adapter was built on.
                Collections.sort(EntityObjectFragment.getEntityObjectFilteredList(fragment), new EntityObjectFragment$35$4$1());
                // The adapter is attached on each pass until the row with the fragment's object id
                // is found; with an empty list the body never runs and nothing is attached.
                for (j = 0; j < EntityObjectFragment.getEntityObjectFilteredList(fragment).size(); j++) {
                    finalSpinnerdataAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                    EntityObjectFragment.getSpinnerObjects(fragment).setAdapter(finalSpinnerdataAdapter);
                    if (EntityObjectFragment.getEntityObjectFilteredList(fragment).get(j).getObjectId().equalsIgnoreCase(String.valueOf(EntityObjectFragment.getObjectId(fragment)))) {
                        // Selection uses the index in the sorted list; e.g. if the matching id
                        // sorts to index 3, spinner row 3 is selected.
                        EntityObjectFragment.getSpinnerObjects(fragment).setSelection(j);
                        // The matched id equals the decimal text of the fragment's object id, so
                        // it parses back to that number.
                        EntityObjectFragment.setContactsObjectId(fragment, Integer.parseInt(EntityObjectFragment.getEntityObjectFilteredList(fragment).get(j).getObjectId()));
                        finalSpinnerdataAdapter.notifyDataSetChanged();
                        return;
                    }
                }
                return;
            }
            // Without details, the list is left as it was and the spinner only gets the adapter
            // with the dropdown layout.
            finalSpinnerdataAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
            EntityObjectFragment.getSpinnerObjects(fragment).setAdapter(finalSpinnerdataAdapter);
        }

        @Override
        public void onProductsChecklistReturned(List<Product> checklistProducts) {
        }

        @Override
        public void onProductListReturned(List<Product> products) {
        }
}
