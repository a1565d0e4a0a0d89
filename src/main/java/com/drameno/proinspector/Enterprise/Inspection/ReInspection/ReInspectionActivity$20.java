/*
 * Handles the lookup-list callback for the distributor spinner. It builds the activity's
 * distributor list as a blank entry followed by the returned items. It attaches a custom adapter
 * that opens a search picker on tap. It then selects the row matching the distributor already
 * stored on the inspection details. Only the lookup callback does work; the other communicator
 * callbacks are empty.
 */
package com.drameno.proinspector.Enterprise.Inspection.ReInspection;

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
import java.util.List;
import java.util.Map;

class ReInspectionActivity$20 implements EntityWebServices.EntityWebServiceCommunicator {

    public final ReInspectionActivity activity;

    public ReInspectionActivity$20(ReInspectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetAllLookUpItemsReturned(List<Lookup> response, int totalCount) {
        // Blank first row with value 0, so returned distributors start at index 1. An inspection
        // whose stored distributor id is 0 therefore lands on this empty row.
        Lookup lookup = new Lookup();
        lookup.setDescription("");
        lookup.setValue(0);

        // Appends to whatever the list already holds; nothing here clears it first.
        ReInspectionActivity.getDistributorLookups(activity).add(lookup);
        ReInspectionActivity.getDistributorLookups(activity).addAll(response);

        ArrayList<String> languageLookups = new ArrayList<>();
        for (int i = 0; i < response.size(); i++) {
            languageLookups.add(response.get(i).getDescription());
        }

        ArrayList<Lookup> items = (ArrayList) ReInspectionActivity.getDistributorLookups(activity);
        // The list is passed twice, as the adapter's backing list and as its item reference.
        // totalCount from the service is stored on the adapter and later handed to the picker
        // dialog.
        ArrayAdapter adapter = new ReInspectionActivity$20$1(this, ReInspectionActivity.getContext(activity),
                items, items, totalCount);
        adapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
        ReInspectionActivity.getDistributorSpinner(activity).setAdapter(adapter);
        // Preselect the inspection's current distributor
        for (int i = 0; i < ReInspectionActivity.getDistributorLookups(activity).size(); i++) {
            // Example: a response of A=12 and B=40 gives rows blank=0, A, B. A stored distributor
            // of 40 selects index 2, and 0 selects the blank row. With no match, setSelection is
            // skipped and the spinner keeps its default.
            if (ReInspectionActivity.getDistributorLookups(activity).get(i).getValue()
                    == ReInspectionActivity.getInspectionDetails(activity).getID_PI_Entity_Distributor()) {
                ReInspectionActivity.getDistributorSpinner(activity).setSelection(i);
                break;
            }
        }
    }

    /**
     * The remaining callbacks do nothing for this listener.
     */
    @Override
    public void onSaveEntityReturned(boolean isUpdated, List<CustomDictionary> errorList, int totalLength, int updated) {

    }

    @Override
    public void onEntityListReturned(List<Entity> entities, int length) {

    }

    @Override
    public void onGetEntityByIdReturned(Map<String, String> entityMaster, Map<String, String> dynamicAttributes) {

    }

    @Override
    public void onDynamicAttributesValuesReturned(Map<String, String> dynamicAttributesValues) {

    }

    @Override
    public void onSyncTableRetrieved(List<RefreshTables> tables) {

    }

    @Override
    public void onGetAttributeListReturned(List<Attributes> attributes) {

    }

    @Override
    public void onGetContactResultReturned(ObjectContacts objectContacts) {

    }

    @Override
    public void onSaveAttributesValuesReturned(int isSaved) {

    }

    @Override
    public void onSaveContactsResultReturned(long id) {

    }
}
