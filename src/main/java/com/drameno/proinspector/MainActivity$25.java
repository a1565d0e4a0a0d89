/*
 * Handles the reply to an entity-list request for MainActivity. On a non-null list it stores the
 * total record count, then branches on the requested id. For "0" it replaces the activity's entity
 * list, re-stores each entity in the common SQL adapter, and either asks for the next page or
 * closes the progress dialog. For any other id it re-stores the returned entities, refreshes their
 * menus and rebuilds the list from the database. A null list only closes the dialog, and the other
 * callbacks do nothing.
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
 * Method used to paging of Callback
 */
class MainActivity$25 implements EntityWebServices.EntityWebServiceCommunicator {
    public final MainActivity activity;
    public final String entityId;

    public MainActivity$25(MainActivity activity, String entityId) {
        this.activity = activity;
        this.entityId = entityId;
    }

    @Override
    public void onEntityListReturned(List<Entity> entityList, int recordCount) {
        // A null list leaves the record count and the held entities unchanged; only the dialog is
        // closed, in the else branch below.
        if (entityList != null) {
            activity.setFinalEntityRecordCount(recordCount);

            // Only an id of exactly "0" takes the full-replacement branch; every other id goes to
            // the per-entity refresh branch.
            if (entityId.equals("0")) {
                activity.setEntities(entityList);

                if (entityList.size() > 0) {
                    activity.runOnToolbarDropClicked(entityList);
                    for (int a = 0; a < activity.getEntities().size(); a++) {
                        // Each entity is deleted by id and then inserted again, so the stored row
                        // is replaced by the copy just received.
                        activity.getCommonSQLAdapter().deleteEntity(activity.getEntities().get(a).getEntityId());
                        activity.getCommonSQLAdapter().insertEntity(activity.getEntities().get(a));
                    }
                } else {
                    // An empty first page still loads the menu list, and then falls through to the
                    // count check below.
                    activity.runLoadMenuList();
                }
                // Example: with recordCount 120 and 50 entities held, 50 < 120, so another page is
                // requested and the same dialog is handed on; once 120 are held, the dialog is
                // cancelled.
                if (activity.getEntities().size() < recordCount) {
                    activity.runEntityPaging(activity.getProgressDialog());

                } else {
                    activity.getProgressDialog().cancel();

                }
            } else {
                // For each returned entity: re-store it, call runRefreshMenuList with its id, then
                // delete its stored menus, in that order.
                for (int a = 0; a < entityList.size(); a++) {
                    activity.getCommonSQLAdapter().deleteEntity(entityList.get(a).getEntityId());
                    activity.getCommonSQLAdapter().insertEntity(entityList.get(a));
                    activity.runRefreshMenuList(entityList.get(a).getEntityId());
                    activity.getCommonSQLAdapter().deleteMenus(entityList.get(a).getEntityId());
                }

                // The list is rebuilt from the database rather than from entityList, so the
                // toolbar drop-down shows every stored entity and not just the refreshed ones.
                activity.setEntities(new ArrayList<Entity>());
                activity.setEntities(activity.getCommonSQLAdapter().getEntity());
                activity.runOnToolbarDropClicked(activity.getEntities());
                activity.getProgressDialog().cancel();
            }
        } else {
            activity.getProgressDialog().cancel();

        }
    }

    @Override
    public void onSaveEntityReturned(boolean _entityIdResult, List<CustomDictionary> customDictionary, int recordCount, int printRecordCount) {

    }

    @Override
    public void onDynamicAttributesValuesReturned(Map<String, String> dynamicAttributeValues) {

    }

    @Override
    public void onGetAttributeListReturned(List<Attributes> attributeList) {

    }

    @Override
    public void onGetAllLookUpItemsReturned(List<Lookup> lookUpList, int hierarchyId) {

    }

    @Override
    public void onGetContactResultReturned(ObjectContacts objectContacts) {

    }

    @Override
    public void onSaveAttributesValuesReturned(int recordCount) {

    }

    @Override
    public void onSyncTableRetrieved(List<RefreshTables> refreshTableValues) {

    }

    @Override
    public void onGetEntityByIdReturned(Map<String, String> getEntityByIdValue, Map<String, String> getEntityDetailValues) {

    }

    @Override
    public void onSaveContactsResultReturned(long recordCount) {

    }

}
