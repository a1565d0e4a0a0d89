/*
 * Builds the entity spinner once the entity list arrives. onEntityListReturned appends the
 * activity's default entity and the returned entities to the shared list. When the list holds more
 * than the default, it sorts the list, wraps it in a ViewDetailsActivity$15$2 adapter and requests
 * the current entity's details. The spinner receives the adapter only in that request's callback,
 * ViewDetailsActivity$15$3. The other callbacks do nothing.
 */
package com.drameno.proinspector.Enterprise;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class ViewDetailsActivity$15 implements EntityWebServices.EntityWebServiceCommunicator {
    /**
     * Context for the adapter and for the picker's messages and network checks.
     */
    public final ViewDetailsActivity val$context;
    public final ViewDetailsActivity this$0;
    public final Spinner val$spinner;

    public ViewDetailsActivity$15(ViewDetailsActivity activity, ViewDetailsActivity context, Spinner spinner) {
        this.this$0 = activity;
        val$context = context;
        val$spinner = spinner;
    }

    private void setEntityNameToSpinner(ArrayAdapter<Lookup> adapter, Spinner spinner) {

        getEntityIdDetails(adapter, spinner);

    }


    /**
     * Get details of Entity
     */
    private void getEntityIdDetails(ArrayAdapter<Lookup> adapter, Spinner spinner) {

        // The current id is turned into a long through its decimal text; the reply goes to a
        // ViewDetailsActivity$15$3 that holds this adapter and spinner.
        this.this$0.getEntityWebServices(this.this$0).GetEntityByID(0, Long.parseLong(String.valueOf(this.this$0.getCurrentEntityId(this.this$0))), true,
                new ViewDetailsActivity$15$3(this, adapter, spinner));

    }


    @Override
    public void onEntityListReturned(List<Entity> list, int i) {
        // The default entity is added first, so a size above 1 means at least one entity was
        // returned. With none, no adapter is built and the spinner is left as is. list must be
        // non-null for addAll.
        this.this$0.getEntities(this.this$0).add(this.this$0.getDefaultEntity(this.this$0));
        this.this$0.getEntities(this.this$0).addAll(list);
        if (this.this$0.getEntities(this.this$0).size() > 1) {
            Collections.sort(this.this$0.getEntities(this.this$0), new ViewDetailsActivity$15$1());

            ArrayList items = (ArrayList) this.this$0.getEntities(this.this$0);
            // The same list serves as adapter data and as the picker's items; i is kept as the
            // total count.
            ArrayAdapter<Lookup> adapter = new ViewDetailsActivity$15$2(this, val$context, items, items, i);
            setEntityNameToSpinner(adapter, val$spinner);
        }
    }

    @Override
    public void onGetAttributeListReturned(List<Attributes> list) {
    }

    @Override
    public void onSaveAttributesValuesReturned(int i) {
    }

    @Override
    public void onDynamicAttributesValuesReturned(Map<String, String> stringStringMap) {
    }

    @Override
    public void onSaveEntityReturned(boolean flag, List<CustomDictionary> customDictionaries, int i, int i1) {
    }

    @Override
    public void onGetEntityByIdReturned(Map<String, String> stringStringMap, Map<String, String> stringStringMap1) {
    }

    @Override
    public void onGetAllLookUpItemsReturned(List<Lookup> list, int i) {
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
