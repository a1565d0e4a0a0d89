/*
 * Fills the object lookup spinner when its items arrive and preselects the saved value. The
 * returned list backs the adapter and is stored on the activity as its object lookup list. The
 * activity is registered as the spinner's selection listener. The saved value is read from the
 * string map for column type S or the date map for type D, keyed by the attribute's control name,
 * and matched against each lookup value. Unlike the entity-spinner fill, no item is locked or
 * disabled here.
 */
package com.drameno.proinspector.Enterprise;

import android.util.Log;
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

class ViewDetailsActivity$13 implements EntityWebServices.EntityWebServiceCommunicator {
    public final ViewDetailsActivity val$activityViewDetails;
    public final Spinner val$spinner;
    public final Attributes val$attributes;
    /**
     * Saved values keyed by control name, consulted when the column type is S.
     */
    public final Map val$object;
    /**
     * Saved values keyed by control name, consulted when the column type is D.
     */
    public final Map val$dateObject;

    public ViewDetailsActivity$13(final Spinner spinner, final Attributes attributes, final ViewDetailsActivity activityViewDetails, final Map object, final Map dateObject) {
        this.val$activityViewDetails = activityViewDetails;
        this.val$spinner = spinner;
        this.val$attributes = attributes;
        this.val$object = object;
        this.val$dateObject = dateObject;
    }

    @Override
    public void onGetEntityByIdReturned(Map<String, String> stringDictionary, Map<String, String> rootLookUpDictionary) {
    }

    @Override
    public void onEntityListReturned(List<Entity> entityList, int totalDRSCount) {
    }

    @Override
    public void onGetAllLookUpItemsReturned(List<Lookup> lookUpList, int totalLookUpCount) {
        ViewDetailsActivity.onLookupItemsLoaded(val$activityViewDetails);
        // The reply must be an ArrayList; the adapter displays this same list.
        final ArrayList<Lookup> lookUpData = (ArrayList<Lookup>) lookUpList;
        final ArrayAdapter<Lookup> dataAdapter = new ArrayAdapter<Lookup>(ViewDetailsActivity.getActivityContext(val$activityViewDetails), R.layout.edit_spinner_layout, lookUpData);
        // Stored as the object lookup list, the same list object the adapter shows, so spinner
        // positions index it directly.
        ViewDetailsActivity.setObjectLookupList(val$activityViewDetails, lookUpList);
        dataAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
        val$spinner.setAdapter(dataAdapter);
        // Attached before the preselection below, so the activity is already the listener when
        // setSelection is applied.
        val$spinner.setOnItemSelectedListener(val$activityViewDetails);
        if (val$attributes.getColumnType().equals("S")) {
            // An empty map, an empty string or the text null leaves the spinner at its first item;
            // any other value must parse as an int.
            if (val$object.size() > 0 && !((String) val$object.get(val$attributes.getControlName())).equals("") && !((String) val$object.get(val$attributes.getControlName())).equals("null")) {
                for (int i = 0; i < lookUpList.size(); i++) {
                    // There is no break, so when several lookups share the value the last match is
                    // the one selected.
                    if (lookUpList.get(i).getValue() == Integer.parseInt((String) val$object.get(val$attributes.getControlName()))) {

                        Log.i("ObjectSpin ServResp :", lookUpList.get(i).getDescription());
                        val$spinner.setSelection(dataAdapter.getPosition(lookUpList.get(i)));
                    }
                }
            }
        } else if (val$attributes.getColumnType().equals("D")) {
            if (val$dateObject.size() > 0 && !((String) val$dateObject.get(val$attributes.getControlName())).equals("") && !((String) val$dateObject.get(val$attributes.getControlName())).equals("null")) {
                for (int i = 0; i < lookUpList.size(); i++) {
                    if (lookUpList.get(i).getValue() == Integer.parseInt((String) val$dateObject.get(val$attributes.getControlName()))) {
                        val$spinner.setSelection(dataAdapter.getPosition(lookUpList.get(i)));
                    }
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
