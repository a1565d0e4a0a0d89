/*
 * Fills the fragment's entity spinner in two stages. onEntityListReturned puts a default entry and
 * the returned entities into the fragment's shared entity list, sorts it, and wraps that same list
 * in an EntitySpinnerAdapter. getEntityIdDetails then fetches the attributes of the currently
 * selected entity and updates or adds its entry in the list. It re-sorts the list, and only then
 * attaches the adapter to the spinner and selects the matching row. The adapter holds the list
 * object itself, so changes made in the second stage appear in the spinner without building a new
 * adapter.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.widget.ArrayAdapter;

import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 *  Receives the entity list from the web services and fills the entity spinner with it.
 */
class EntityListCommunicator implements EntityWebServices.EntityWebServiceCommunicator {

    /**
     * Fragment whose entity list, selected entity id, spinner and web services are read and
     * written through EntityObjectFragment's static accessors.
     */
    private EntityObjectFragment fragment;

    EntityListCommunicator(EntityObjectFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onEntityListReturned(List<Entity> entityList, int entityid) {

        // The default entry goes in before the returned entities, so it is present even when the
        // returned list is empty; ListEntityComparator decides where it ends up after sorting.
        EntityObjectFragment.getEntityList(fragment).add(EntityObjectFragment.getDefaultEntity(fragment));
        EntityObjectFragment.getEntityList(fragment).addAll(entityList);

        if(EntityObjectFragment.getEntityList(fragment).size() >= 1 ) {
            Collections.sort(EntityObjectFragment.getEntityList(fragment), new ListEntityComparator());
            // The cast yields the same list object, not a copy, so the callback's later edits and
            // sorts are seen by the adapter.
            ArrayList<Entity> adapterList = (ArrayList<Entity>) EntityObjectFragment.getEntityList(fragment);
            // The same list is passed for both list arguments, and entityid is the id delivered
            // together with the list.
            EntitySpinnerAdapter entitySpinnerAdapter = new EntitySpinnerAdapter(fragment, EntityObjectFragment.getFragmentContext(fragment), adapterList,adapterList, entityid);
            setEntityNameToSpinner(entitySpinnerAdapter);
        }
    }

    /**
     * This and the other empty overrides below ignore their results; only the entity-list callback
     * does any work in this class.
     */
    @Override
    public void onDynamicAttributesValuesReturned(Map<String, String> allAttributesValues) {

    }

    @Override
    public void onGetAllLookUpItemsReturned(List<Lookup> lookUpItemList, int lookUpType) {

    }

    @Override
    public void onGetAttributeListReturned(List<Attributes> attributesList) {

    }

    @Override
    public void onGetContactResultReturned(ObjectContacts objectContacts) {

    }

    @Override
    public void onGetEntityByIdReturned(Map<String, String> attributesTypes, Map<String, String> allAttributesValues) {

    }

    @Override
    public void onSaveAttributesValuesReturned(int responseCode) {

    }

    @Override
    public void onSaveContactsResultReturned(long contactID) {

    }

    @Override
    public void onSaveEntityReturned(boolean runInBackground, List<CustomDictionary> customDictionaryList, int entityId, int objectId) {

    }

    @Override
    public void onSyncTableRetrieved(List<RefreshTables> refreshTablesList) {

    }

    /**
     * Only forwards to getEntityIdDetails; the spinner receives the adapter inside that method's
     * web-service callback, not here.
     */
    private void setEntityNameToSpinner(final ArrayAdapter<Lookup> adapter) {
        getEntityIdDetails(adapter);
    }
    private void getEntityIdDetails(final ArrayAdapter<Lookup> adapter) {

        // The selected id is turned into a long through its string form. The spinner gets no
        // adapter until this call reports back through onGetEntityByIdReturned, and the other
        // callbacks of this anonymous communicator do nothing.
        EntityObjectFragment.getEntityWebServices(fragment).GetEntityByID(12, Long.parseLong(String.valueOf(EntityObjectFragment.getSelectedEntityId(fragment))), true, new EntityWebServices.EntityWebServiceCommunicator(){

            @Override
            public void onGetEntityByIdReturned(Map<String, String> attributesTypes, Map<String, String> allAttributesValues) {
                // With null or empty attribute values, the final else attaches the adapter as it
                // is and no row is selected by code.
                if (null != allAttributesValues && allAttributesValues.size() > 0 ) {
                    boolean notFound = false;
                    int pos = 0;
                    // Finds the first entry whose id string equals the selected id, ignoring case;
                    // for selected id 57 it matches an entry with id "57". notFound becomes true
                    // on a match and pos keeps that index.
                    for (int j = 0; j < EntityObjectFragment.getEntityList(fragment).size(); j++) {
                        if(EntityObjectFragment.getEntityList(fragment).get(j).getEntityId().equalsIgnoreCase(String.valueOf(EntityObjectFragment.getSelectedEntityId(fragment))))
                        {
                            notFound = true;
                            pos = j;
                            break;
                        }
                    }
                    if (notFound) {
                        // A null or blank NameofEstablishment value gives an empty display name
                        // rather than the raw value.
                        if (allAttributesValues.get("NameofEstablishment") != null && !allAttributesValues.get("NameofEstablishment").trim().isEmpty()) {
                            EntityObjectFragment.getEntityList(fragment).get(pos).setEntityName(allAttributesValues.get("NameofEstablishment"));
                        } else {
                            EntityObjectFragment.getEntityList(fragment).get(pos).setEntityName("");
                        }
                        EntityObjectFragment.getEntityList(fragment).get(pos).setEntityId(String.valueOf(EntityObjectFragment.getSelectedEntityId(fragment)));
                        // Map.get returns null for a missing key, so if NIF or Addresses is absent
                        // from the response, null is passed to these setters.
                        EntityObjectFragment.getEntityList(fragment).get(pos).setSEN_NIF(allAttributesValues.get("NIF"));
                        EntityObjectFragment.getEntityList(fragment).get(pos).setEntityAddress(allAttributesValues.get("Addresses"));
                    } else {
                        // The selected entity was not in the list, so a new entry built from the
                        // attributes is appended; its four label lines combine several attribute
                        // values with fixed captions.
                        Entity entity = new Entity();
                        if (allAttributesValues.get("NameofEstablishment") != null && !allAttributesValues.get("NameofEstablishment").trim().isEmpty()) {
                            entity.setEntityName(allAttributesValues.get("NameofEstablishment"));
                        } else {
                            entity.setEntityName("");
                        }
                        entity.setEntityLabel1(allAttributesValues.get("NameofEstablishment"));
                        entity.setEntityLabel2("Código: "+allAttributesValues.get("ID")+" NIF: "+ allAttributesValues.get("NIF"));
                        entity.setEntityLabel3("Morada: "+allAttributesValues.get("Address")+", "+allAttributesValues.get("DoorNo")+", "+allAttributesValues.get("Floor"));
                        entity.setEntityLabel4("Telefone: "+allAttributesValues.get("Telephone")+"  E-Mail: "+allAttributesValues.get("EMail"));
                        entity.setEntityId(String.valueOf(EntityObjectFragment.getSelectedEntityId(fragment)));
                        entity.setSEN_NIF(allAttributesValues.get("NIF"));
                        entity.setEntityAddress(allAttributesValues.get("Addresses"));
                        EntityObjectFragment.getEntityList(fragment).add(entity);
                    }
                    // This sort must come before the index search below, because the row handed to
                    // setSelection has to be the entry's position in the final order.
                    Collections.sort(EntityObjectFragment.getEntityList(fragment), new SortEntityComparator());

                    // A row is selected by code only when a non-blank name came back; otherwise
                    // the list is re-sorted by name and shown with no row chosen.
                    if(allAttributesValues.get("NameofEstablishment") != null && !allAttributesValues.get("NameofEstablishment").trim().isEmpty() && (!String.valueOf(EntityObjectFragment.getSelectedEntityId(fragment)).trim().isEmpty())) {
                        for (int i = 0; i < EntityObjectFragment.getEntityList(fragment).size(); i++ ) {
                            if (EntityObjectFragment.getEntityList(fragment).get(i).getEntityId().equalsIgnoreCase(String.valueOf(EntityObjectFragment.getSelectedEntityId(fragment)))) {
                                // Layout and adapter are set on the first matching entry, and then
                                // the loop stops; if no entry matches, the loop ends without
                                // attaching the adapter.
                                adapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                                EntityObjectFragment.getEntitySpinner(fragment).setAdapter(adapter);
                                // The flag is set before setSelection, so it is already true when
                                // the spinner applies this selection made by code.
                                fragment.isEntitySelectedByCode = true;
                                EntityObjectFragment.getEntitySpinner(fragment).setSelection(i);
                                // Stores the id parsed back from the matched entry, which equals
                                // the selected id it was compared with as text.
                                EntityObjectFragment.setSelectedEntityId(fragment, Integer.parseInt(EntityObjectFragment.getEntityList(fragment).get(i).getEntityId()));
                                // Redraws the rows so the updated names and the new order show.
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    } else {
                        // EntityNameComparator replaces the order set above before the adapter is
                        // attached.
                        Collections.sort(EntityObjectFragment.getEntityList(fragment), new EntityNameComparator());
                        adapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                        EntityObjectFragment.getEntitySpinner(fragment).setAdapter(adapter);
                    }
                } else {
                    adapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                    EntityObjectFragment.getEntitySpinner(fragment).setAdapter(adapter);
                }

            }

            @Override
            public void onSaveEntityReturned(boolean runInBackground, List<CustomDictionary> customDictionaryList, int entityId, int objectId) {

            }

            @Override
            public void onGetContactResultReturned(ObjectContacts objectContacts) {

            }

            @Override
            public void onDynamicAttributesValuesReturned(Map<String, String> allAttributesValues) {

            }

            @Override
            public void onSaveAttributesValuesReturned(int responseCode) {

            }

            @Override
            public void onGetAttributeListReturned(List<Attributes> attributesList) {

            }

            @Override
            public void onSaveContactsResultReturned(long contactID) {

            }

            @Override
            public void onGetAllLookUpItemsReturned(List<Lookup> lookUpItemList, int lookUpType) {

            }

            @Override
            public void onEntityListReturned(List<Entity> entityList, int entityId) {

            }

            @Override
            public void onSyncTableRetrieved(List<RefreshTables> refreshTablesList) {

            }
        });
    }

}
