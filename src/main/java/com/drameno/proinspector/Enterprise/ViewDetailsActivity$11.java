/*
 * Fills one lookup spinner when its items arrive and preselects the item that matches the
 * attribute's saved value. The spinner, attribute and two value maps are captured when the request
 * is made. The reply builds an adapter over the returned list and sets it. It then picks a
 * position from the string map for column type S, or from the date map for type D. Entity-id
 * controls are then pinned to the activity's current entity and disabled, which overrides any
 * earlier selection.
 */
package com.drameno.proinspector.Enterprise;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ViewDetailsActivity$11 implements EntityWebServices.EntityWebServiceCommunicator {
    public final ViewDetailsActivity val$activityViewDetails;
    public final Attributes val$attributes;
    public final Spinner val$spinner;
    /**
     * Saved string values keyed by control name; read only for attributes whose column type is S.
     */
    public final Map val$stringDictionary;
    /**
     * Saved values keyed by control name for column type D; they are parsed as lookup ints in the
     * same way.
     */
    public final Map val$dateDictionary;

    public ViewDetailsActivity$11(final Spinner spinner, final Attributes attributes, final ViewDetailsActivity activityViewDetails, final Map stringDictionary, final Map dateDictionary) {
        this.val$activityViewDetails = activityViewDetails;
        this.val$attributes = attributes;
        this.val$spinner = spinner;
        this.val$stringDictionary = stringDictionary;
        this.val$dateDictionary = dateDictionary;
    }


    @Override
    public void onGetEntityByIdReturned(Map<String, String> stringDictionary, Map<String, String> rootLookUpDictionary) {
    }

    @Override
    public void onEntityListReturned(List<Entity> entityList, int totalDRSCount) {
    }

    @Override
    public void onGetAllLookUpItemsReturned(List<Lookup> lookUpList, int totalLookUpCount) {
        // Tells the activity that the lookup reply has arrived, before the spinner is filled.
        ViewDetailsActivity.onLookupItemsLoaded(val$activityViewDetails);
        // The cast requires the service to hand back an ArrayList. lookUpData and lookUpList are
        // the same list, so the removal below also changes what the matching loops see.
        ArrayList<Lookup> lookUpData = (ArrayList<Lookup>) lookUpList;
        if (val$attributes.getLookupId() == 4) {
            // Lookup id 4 drops the first item, so the list must hold at least one; the dropped
            // item can then never be preselected.
            lookUpData.remove(0);
        }
        final ArrayAdapter<Lookup> dataAdapter = new ArrayAdapter<Lookup>(ViewDetailsActivity.getActivityContext(val$activityViewDetails), R.layout.edit_spinner_layout, lookUpData);
        dataAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
        val$spinner.setAdapter(dataAdapter);

        if (val$attributes.getColumnType().equals("S")) {
            // Preselection is skipped when the map is empty or the saved value is an empty string
            // or the text null; otherwise the value must parse as an int.
            if (val$stringDictionary.size() > 0 && !((String) val$stringDictionary.get(val$attributes.getControlName())).equals("") && !((String) val$stringDictionary.get(val$attributes.getControlName())).equals("null")) {
                for (int i = 0; i < lookUpList.size(); i++) {
                    // There is no break, so if several items share the value the last one wins.
                    // For example, saved "7" against values 5, 7, 9 selects the item at index 1.
                    if (lookUpList.get(i).getValue() == Integer.parseInt((String) val$stringDictionary.get(val$attributes.getControlName()))) {
                        val$spinner.setSelection(dataAdapter.getPosition(lookUpList.get(i)));
                    }
                }
            }
        } else if (val$attributes.getColumnType().equals("D")) {
            if (val$dateDictionary.size() > 0 && !((String) val$dateDictionary.get(val$attributes.getControlName())).equals("") && !((String) val$dateDictionary.get(val$attributes.getControlName())).equals("null")) {
                for (int i = 0; i < lookUpList.size(); i++) {
                    if (lookUpList.get(i).getValue() == Integer.parseInt((String) val$dateDictionary.get(val$attributes.getControlName()))) {
                        val$spinner.setSelection(dataAdapter.getPosition(lookUpList.get(i)));
                    }
                }
            }
        }
        //CURRENT ENTITY VALUE SELECTION ********************************
        if (val$attributes.getControlName().contains("ID_PI_Entity")) {
            for (int i = 0; i < lookUpList.size(); i++) {
                // Only a positive entity id locks the spinner; with id 0 the control stays
                // editable and keeps the map-based selection.
                if (ViewDetailsActivity.getEntityId(val$activityViewDetails) > 0 && lookUpList.get(i).getValue() == ViewDetailsActivity.getEntityId(val$activityViewDetails)) {
                    val$spinner.setSelection(dataAdapter.getPosition(lookUpList.get(i)));
                    val$spinner.setBackground(val$activityViewDetails.getResources().getDrawable(R.drawable.custom_spinner_border_disable));
                    val$spinner.setEnabled(false);
                }
            }
        }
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
    public void onSaveEntityReturned(boolean b, List<CustomDictionary> customList, int jprn, int ID_PI_Entity) {
    }

    @Override
    public void onSyncTableRetrieved(List<RefreshTables> refreshList) {
    }
}
