/*
 * Fills a lookup-backed spinner once lookup items arrive from the entity web service, and
 * reselects any value already saved for that field. onGetAllLookUpItemsReturned appends a blank
 * entry and the returned items to the activity's lookup list. It then binds that list to the
 * spinner through an adapter. For columns of type "S", it looks up the saved value in the map by
 * control name and selects the matching item. The other callbacks of the communicator interface do
 * nothing here.
 */
package com.drameno.proinspector.Enterprise;

import android.os.Build;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.RequiresApi;

import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ViewDetailsActivity$14 implements EntityWebServices.EntityWebServiceCommunicator {
    public final Attributes val$attributes;
    /**
     * Saved field values keyed by control name; an empty map means there is nothing to restore.
     */
    public final Map val$map;
    public final Spinner val$spinner;
    public final ViewDetailsActivity this$0;

    public ViewDetailsActivity$14(ViewDetailsActivity activity, Spinner spinner, Attributes attributes, Map map) {
        val$spinner = spinner;
        val$attributes = attributes;
        val$map = map;
        this$0 = activity;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onGetAllLookUpItemsReturned(List<Lookup> list, int i) {

        // Blank entry (description "", value 0) placed ahead of the returned items, giving the
        // spinner an empty first row.
        Lookup lookup1 = new Lookup();
        lookup1.setDescription("");
        lookup1.setValue(0);

        this$0.getLookupItems(this$0).add(lookup1);
        this$0.getLookupItems(this$0).addAll(list);

        // The same list object is handed to the adapter, so its rows are the blank entry followed
        // by the returned items.
        ArrayList lookupItems = (ArrayList) this$0.getLookupItems(this$0);

        final ArrayAdapter adapter = new ViewDetailsActivity$14$1(this, this$0.getActivityContext(this$0), lookupItems, lookupItems, i, lookup1);

        adapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
        val$spinner.setAdapter(adapter);

        //for populating existing data
        if (val$attributes.getColumnType().equals("S")) {
            if (val$map.size() > 0) {
                if (!val$map.get(val$attributes.getControlName()).equals("") && !val$map.get(val$attributes.getControlName()).equals("null")) {
                    for (int k = 0; k < list.size(); k++) {
                        // The saved string must parse as an int, or parseInt throws. k indexes the
                        // returned list, which lacks the blank entry, so the spinner position
                        // comes from adapter.getPosition instead of k. There is no break, so if
                        // several items share the value the last one is selected. Example: saved
                        // "3" with returned values 1, 3, 5 matches at k = 1.
                        if (list.get(k).getValue() == Integer.parseInt((String) val$map.get(val$attributes.getControlName()))) {
                            val$spinner.setSelection(adapter.getPosition(list.get(k)));
                        }
                    }
                }
            }
        }
    }

    /**
     * The remaining callbacks are empty; this communicator only reacts to lookup items.
     */
    @Override
    public void onGetAttributeListReturned(List<Attributes> list) {
    }

    @Override
    public void onSaveAttributesValuesReturned(int j) {
    }

    @Override
    public void onDynamicAttributesValuesReturned(Map<String, String> stringStringMap) {

    }

    @Override
    public void onSaveEntityReturned(boolean flag, List<CustomDictionary> customDictionaries, int j, int i1) {
    }

    @Override
    public void onEntityListReturned(List<Entity> list, int i) {
    }

    @Override
    public void onGetEntityByIdReturned(Map<String, String> stringStringMap, Map<String, String> stringStringMap1) {
    }

    @Override
    public void onSyncTableRetrieved(List<RefreshTables> list) {
    }

    @Override
    public void onSaveContactsResultReturned(long l) {
    }

    @Override
    public void onGetContactResultReturned(ObjectContacts objectContacts) {

    }
}
