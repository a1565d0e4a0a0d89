/*
 * Fills a lookup spinner when its items arrive, with no preselection. The returned list backs the
 * spinner's adapter and is also stored on the activity as its lookup list. The activity is then
 * registered as the spinner's selection listener.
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

class ViewDetailsActivity$12 implements EntityWebServices.EntityWebServiceCommunicator {
    public final ViewDetailsActivity val$activityViewDetails;
    public final Spinner val$spinner;

    public ViewDetailsActivity$12(final Spinner spinner, final ViewDetailsActivity activityViewDetails) {
        this.val$activityViewDetails = activityViewDetails;
        this.val$spinner = spinner;
    }

    @Override
    public void onGetEntityByIdReturned(Map<String, String> stringDictionary, Map<String, String> rootLookUpDictionary) {
    }

    @Override
    public void onEntityListReturned(List<Entity> entityList, int totalDRSCount) {
    }

    @Override
    public void onGetAllLookUpItemsReturned(List<Lookup> lookUpList, int totalLookUpCount) {
        // Signals the activity that the lookup reply is in, before the spinner is built.
        ViewDetailsActivity.onLookupItemsLoaded(val$activityViewDetails);
        // Requires the service to return an ArrayList; the adapter wraps this same list rather
        // than a copy.
        final ArrayList<Lookup> lookUpData = (ArrayList<Lookup>) lookUpList;
        final ArrayAdapter<Lookup> dataAdapter = new ArrayAdapter<Lookup>(ViewDetailsActivity.getActivityContext(val$activityViewDetails), R.layout.edit_spinner_layout, lookUpData);
        // The activity keeps the same list object that the adapter displays, so a spinner position
        // indexes both.
        ViewDetailsActivity.setLookupList(val$activityViewDetails, lookUpList);
        dataAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
        val$spinner.setAdapter(dataAdapter);
        // From this point, selection changes go to the activity's own OnItemSelectedListener
        // methods.
        val$spinner.setOnItemSelectedListener(val$activityViewDetails);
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
