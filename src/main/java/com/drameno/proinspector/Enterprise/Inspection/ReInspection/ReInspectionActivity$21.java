/*
 * Receives the entity list from EntityWebServices and fills the activity's entity spinner. The
 * activity's shared entity list is replaced, passed to onEntitiesMerged and sorted with $21$1. It
 * is then wrapped in the $21$2 adapter together with length, and the entry whose id matches the
 * selected entity id is selected. The other callbacks of the interface do nothing here.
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
import java.util.Collections;

/**
 * Loads the entity list into the entity spinner, sorted by name, without the "all" entries, and
 * preselects the inspection's entity. Tapping the spinner opens the entity search ($21$2).
 */
class ReInspectionActivity$21 implements EntityWebServices.EntityWebServiceCommunicator {

    public final ReInspectionActivity this$0;

    public ReInspectionActivity$21(ReInspectionActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onEntityListReturned(List<Entity> entities, int length) {
        // A null or empty response leaves the current list and spinner as they are.
        if (entities == null || entities.isEmpty()) {
            return;
        }
        // Clearing first keeps repeated responses from duplicating entities.
        ReInspectionActivity.getEntities(this$0).clear();
        ReInspectionActivity.getEntities(this$0).addAll(entities);
        // This runs before the sort, so the sort sees the list as onEntitiesMerged leaves it.
        ReInspectionActivity.onEntitiesMerged(this$0);
        Collections.sort(ReInspectionActivity.getEntities(this$0), new ReInspectionActivity$21$1());
        // The cast needs getEntities to return an ArrayList; any other List type would throw
        // ClassCastException here.
        ArrayList<Entity> items = (ArrayList<Entity>) ReInspectionActivity.getEntities(this$0);
        ArrayAdapter adapter = new ReInspectionActivity$21$2(this, ReInspectionActivity.getContext(this$0), items, items, length);
        adapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
        ReInspectionActivity.getEntitySpinner(this$0).setAdapter(adapter);
        for (int i = 0; i < items.size(); i++) {
            // Ids are compared as strings, so the selected id goes through String.valueOf. If
            // nothing matches, the spinner keeps its default selection.
            if (items.get(i).getEntityId().equals(String.valueOf(ReInspectionActivity.getSelectedEntityId(this$0)))) {
                ReInspectionActivity.getEntitySpinner(this$0).setSelection(i);
                break;
            }
        }
    }

    @Override
    public void onGetAllLookUpItemsReturned(List<Lookup> response, int totalCount) {
    }

    @Override
    public void onSaveEntityReturned(boolean isUpdated, List<CustomDictionary> errorList, int totalLength, int updated) {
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
