/*
 * Decides which entities to reload by comparing the refresh values returned for the "ENTITY" table
 * with those saved locally. When the counts match, it reloads only entities whose values differ.
 * When the counts differ and the server sent something, it triggers a full reload and rewrites the
 * saved rows. In every remaining case it just shows the current entity list in the toolbar
 * drop-down. The other callbacks do nothing.
 */
package com.drameno.proinspector;

import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Compares the server's entity refresh values with the stored ones and reloads changed entities.
 */
class MainActivity$30 implements EntityWebServices.EntityWebServiceCommunicator {
    public final MainActivity activity;

    public MainActivity$30(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSyncTableRetrieved(List<RefreshTables> refreshTableValues) {
        List<RefreshTables> savedTables = activity.getInspectionSQLAdapter().getRefreshTables("ENTITY");
        ArrayList<String> changedIds = new ArrayList<>();
        // Matching counts lead to a pairwise check by checklist id, where refresh values are
        // compared ignoring case. Example: saved {1:"a", 2:"b"} and server {1:"A", 2:"c"} differ
        // only at id 2, so changedIds is ["2"] and only the saved row for 2 is replaced.
        if (refreshTableValues.size() == savedTables.size()) {
            for (int i = 0; i < refreshTableValues.size(); i++) {
                for (int j = 0; j < savedTables.size(); j++) {
                    if (savedTables.get(j).getChecklistId() == refreshTableValues.get(i).getChecklistId()
                            && !savedTables.get(j).getRefreshValue().equalsIgnoreCase(refreshTableValues.get(i).getRefreshValue())) {
                        changedIds.add(String.valueOf(savedTables.get(j).getChecklistId()));
                        activity.getInspectionSQLAdapter()
                                .deleteRefreshTablesListItem("ENTITY", savedTables.get(j).getChecklistId());
                        activity.getInspectionSQLAdapter().SaveRefreshTables(refreshTableValues.get(i));
                    }
                }
            }
            // Each changed id is reloaded with its own runLoadEntityList call; if nothing changed,
            // the existing list is shown unchanged.
            if (changedIds.size() > 0) {
                for (int i = 0; i < changedIds.size(); i++) {
                    activity.runLoadEntityList(changedIds.get(i), true);
                }
            } else {
                activity.runOnToolbarDropClicked(activity.getEntities());
            }
        } else if (refreshTableValues.size() > 0) {
            // Full reload with id "0", then existing stored rows are deleted and every server
            // value is saved.
            activity.runLoadEntityList("0", true);
            for (int j = 0; j < savedTables.size(); j++) {
                activity.getInspectionSQLAdapter()
                        .deleteRefreshTablesListItem("ENTITY", savedTables.get(j).getChecklistId());
            }
            for (int i = 0; i < refreshTableValues.size(); i++) {
                activity.getInspectionSQLAdapter().SaveRefreshTables(refreshTableValues.get(i));
            }
        } else {
            activity.runOnToolbarDropClicked(activity.getEntities());
        }
    }

    @Override
    public void onDynamicAttributesValuesReturned(Map<String, String> dynamicAttributeValues) {

    }

    @Override
    public void onEntityListReturned(List<Entity> entityList, int recordCount) {

    }

    @Override
    public void onGetAllLookUpItemsReturned(List<Lookup> lookUpList, int hierarchyId) {

    }

    @Override
    public void onGetAttributeListReturned(List<Attributes> attributeList) {

    }

    @Override
    public void onGetContactResultReturned(ObjectContacts objectContacts) {

    }

    @Override
    public void onGetEntityByIdReturned(Map<String, String> getEntityByIdValue, Map<String, String> getEntityDetailValues) {

    }

    @Override
    public void onSaveAttributesValuesReturned(int recordCount) {

    }

    @Override
    public void onSaveContactsResultReturned(long recordCount) {

    }

    @Override
    public void onSaveEntityReturned(boolean _entityIdResult, List<CustomDictionary> customDictionary, int recordCount, int printRecordCount) {

    }
}
