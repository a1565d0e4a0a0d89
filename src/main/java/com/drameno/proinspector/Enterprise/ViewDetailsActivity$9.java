/*
 * Receives lookup results from EntityWebServices for one spinner, fills the spinner with them,
 * then preselects the item whose value equals the stored value for the attribute. Column type "S"
 * reads that value from dependentValues and "D" reads it from dependentDates, both keyed by
 * control name. All other callbacks of the interface have empty bodies.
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

class ViewDetailsActivity$9 implements EntityWebServices.EntityWebServiceCommunicator{
    public final ViewDetailsActivity activity;
    public final Spinner spinner;
    public final Attributes attribute;
    /**
     * Raw maps from control name to stored value text, read with String casts.
     */
    public final Map dependentValues;
    public final Map dependentDates;

    public ViewDetailsActivity$9(Spinner spinner, Attributes attribute, ViewDetailsActivity mailContext, Map dependentValues, Map dependentDates)
    {
        activity=mailContext;
        this.spinner= spinner;
        this.attribute=attribute;
        this.dependentValues=dependentValues;
        this.dependentDates=dependentDates;
    }



    public void onSaveAttributesValuesReturned(int returnValue) {

    }

    public void onDynamicAttributesValuesReturned(Map<String, String> attributesValues) {

    }

    public void onSaveEntityReturned(boolean result, List<CustomDictionary> dependentAttributesValue, int propertyId, int ontologyId) {

    }

    public void onEntityListReturned(List<Entity> entities, int line) {

    }

    public void onGetEntityByIdReturned(Map<String, String> getResult, Map<String, String> propertyResult) {


    }

    @Override
    public void onGetAllLookUpItemsReturned(List<Lookup> results, int status) {
        ViewDetailsActivity.getLookupProgressDialog(activity);

        // The cast needs the service to hand over an ArrayList at runtime; any other List type
        // throws ClassCastException here.
        ArrayList<Lookup> lookUpList = (ArrayList<Lookup>) results;
        ArrayAdapter<Lookup> entityAdapter = new ArrayAdapter<Lookup>(ViewDetailsActivity.getMailContext(activity), R.layout.edit_spinner_layout, lookUpList);
        entityAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);

        Spinner sp = spinner;
        sp.setAdapter(entityAdapter);
        // Preselection only runs for column types "S" and "D"; for any other type, or an empty
        // map, the spinner keeps the adapter's first item.
        if(attribute.getColumnType().equals("S")){
            if(dependentValues.size()>0) {
                if(!((String)dependentValues.get(attribute.getControlName())).equals("")) {
                    for (int i = 0; i < results.size(); i++) {
                        // The stored text is parsed as an int for each comparison. The loop does
                        // not stop at a match, so if several items share the value, the last one's
                        // position is selected. For example, a stored "7" selects the item whose
                        // getValue() is 7.
                        if (results.get(i).getValue() == Integer.parseInt(((String) dependentValues.get(attribute.getControlName())))) {
                            sp.setSelection(entityAdapter.getPosition(results.get(i)));
                        }
                    }
                }
            }
        } else if(attribute.getColumnType().equals("D")){
            if(dependentDates.size()>0) {
                // Date-type values are also skipped when they hold the text "null", not only when
                // they are empty.
                if(!((String)dependentDates.get(attribute.getControlName())).equals("")&& !((String)dependentDates.get(attribute.getControlName())).equals("null")) {
                    for (int i = 0; i < results.size(); i++) {
                        if (results.get(i).getValue() == Integer.parseInt(((String) dependentDates.get(attribute.getControlName())))) {
                            sp.setSelection(entityAdapter.getPosition(results.get(i)));
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onGetAttributeListReturned(List<Attributes> attributes) {

    }

    @Override
    public void onSaveContactsResultReturned(long objectId) {

    }

    @Override
    public void onGetContactResultReturned(ObjectContacts result) {

    }

    @Override
    public void onSyncTableRetrieved(List<RefreshTables> tableresult) {

    }
}
