/*
 * Web-service callback that reacts only to the full lookup item list; every other method of the
 * interface is empty. It keeps the items whose value appears in a comma-separated allowed-values
 * string. The result goes to the fragment to fill a spinner. The spinner, attribute, value map,
 * row view and recycler view captured at construction are passed through unchanged.
 */
package com.drameno.proinspector.Task;

import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

class LookupItemsCallback implements EntityWebServices.EntityWebServiceCommunicator {
    private final TaskFragment fragment;
    /**
     * Comma-separated list of permitted lookup values, or null to allow every item.
     */
    private final String allowedValues;
    private final Spinner spinner;
    private final Attributes attributes;
    private final Map values;
    private final View view;
    private final RecyclerView recyclerView;

    public LookupItemsCallback(View convertView, Spinner spinnerView, RecyclerView recyclerView,
                               Attributes attributes, TaskFragment fragment, String allowedValue, Map values) {
        this.fragment = fragment;
        this.allowedValues = allowedValue;
        this.spinner = spinnerView;
        this.attributes = attributes;
        this.values = values;
        this.view = convertView;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onSaveEntityReturned(boolean success, List<CustomDictionary> contents, int Wi_Id, int Od_Id) {

    }

    @Override
    public void onSaveAttributesValuesReturned(int numAttributesSaved) {

    }

    @Override
    public void onGetContactResultReturned(ObjectContacts objectContacts) {

    }

    @Override
    public void onSaveContactsResultReturned(long contactsSaved) {

    }

    @Override
    public void onDynamicAttributesValuesReturned(Map<String, String> lookupValues) {

    }

    @Override
    public void onGetAllLookUpItemsReturned(List<Lookup> lookupItems, int Od_Id) {
        List<Lookup> filteredLookupItems = new ArrayList<>();
        if (allowedValues != null) {
            // Entries are not trimmed: "1, 2" matches value 1 but not 2, because the second token
            // is " 2".
            String[] strLookupAllowedVals = allowedValues.split(",");
            for (Lookup item : lookupItems) {
                // Matching compares the string form of each item's value against the tokens.
                if (Arrays.asList(strLookupAllowedVals).contains(String.valueOf(item.getValue())))
                    filteredLookupItems.add(item);
            }
        }

        // If nothing matched, or allowedValues is null, the unfiltered list is used. Example:
        // allowed "7" with item values 1 and 2 filters to nothing, so both items are shown.
        if (filteredLookupItems.size() > 0)
            TaskFragment.applySpinnerData(fragment, spinner, attributes, values, view, filteredLookupItems, null, recyclerView);
        else
            TaskFragment.applySpinnerData(fragment, spinner, attributes, values, view, lookupItems, null, recyclerView);
    }

    @Override
    public void onGetEntityByIdReturned(Map<String, String> entityValues, Map<String, String> lookupValues) {
    }

    @Override
    public void onGetAttributeListReturned(List<Attributes> attributesList) {
    }

    @Override
    public void onEntityListReturned(List<Entity> entities, int recordCount) {

    }

    @Override
    public void onSyncTableRetrieved(List<RefreshTables> tables) {

    }
}
