/*
 * Handles the lookup-list callback for the user spinner on the re-inspection screen. It fills the
 * activity's user lookup list with a blank entry followed by the returned items. It binds that
 * list to the user spinner through a custom adapter, then selects the row whose value matches the
 * active user. Only the lookup callback does any work; the other callbacks of the communicator
 * interface are empty.
 */
package com.drameno.proinspector.Enterprise.Inspection.ReInspection;

import android.widget.ArrayAdapter;

import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ReInspectionActivity$19 implements EntityWebServices.EntityWebServiceCommunicator {

    /**
     * The activity whose user list and spinner this callback fills, reached through its static
     * accessors.
     */
    public final ReInspectionActivity activity;

    public ReInspectionActivity$19(ReInspectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetAllLookUpItemsReturned(List<Lookup> response, int dataSize) {
        // A blank placeholder with value 0 goes first, so index 0 is an empty choice and returned
        // users start at index 1; a response of two users gives three rows.
        Lookup lookup = new Lookup();
        lookup.setDescription("");
        lookup.setValue(0);

        // Adds to whatever the list already holds; nothing here clears it first.
        ReInspectionActivity.getUserLookups(activity).add(lookup);
        ReInspectionActivity.getUserLookups(activity).addAll(response);

        ArrayList<String> languageLookups = new ArrayList<>();
        for (int i = 0; i < response.size(); i++) {
            languageLookups.add(response.get(i).getDescription());
        }

        // The same list serves as both the adapter's backing list and its items, so spinner rows
        // and the adapter's item reference see the same entries.
        final ArrayList<Lookup> items = (ArrayList) ReInspectionActivity.getUserLookups(activity);
        // dataSize from the service is handed to the adapter unchanged.
        ArrayAdapter adapter = new ReInspectionActivity$19$1(this, ReInspectionActivity.getContext(activity), items, items,
                dataSize);
        adapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
        ReInspectionActivity.getUserSpinner(activity).setAdapter(adapter);
        // Preselect the active user
        for (int i = 0; i < ReInspectionActivity.getUserLookups(activity).size(); i++) {
            // The first match wins because of the break. With the placeholder at 0, a match on the
            // second returned user selects index 2. If nothing matches, setSelection is never
            // called and the spinner keeps its default row.
            if (ReInspectionActivity.getUserLookups(activity).get(i).getValue() == MainActivity.ACTIVE_USER_ID) {
                ReInspectionActivity.getUserSpinner(activity).setSelection(i);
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
