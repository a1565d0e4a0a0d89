/*
 * Handles an entity-list reply for MainActivity in the same way as the paging callback, but
 * without writing entities to the database. Every dialog call is null-guarded. When
 * loadEntityOnClick is false, all three paths call runLoadEntityCallOnClick: the "0" path, the
 * other-id path and the null-list path. The id "0" replaces the held list with the reply. Any
 * other id reloads the list from the common SQL adapter and shows it in the toolbar drop-down.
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
class MainActivity$26 implements EntityWebServices.EntityWebServiceCommunicator {
    public final MainActivity activity;
    public final String entityId;
    /**
     * When false, runLoadEntityCallOnClick runs once on whichever path the reply takes; when true,
     * it never runs from here.
     */
    public final boolean loadEntityOnClick;

    public MainActivity$26(MainActivity activity, String entityId, boolean loadEntityOnClick) {
        this.activity = activity;
        this.entityId = entityId;
        this.loadEntityOnClick = loadEntityOnClick;
    }

    @Override
    public void onEntityListReturned(List<Entity> entityList, int recordCount) {
        if (entityList != null) {
            activity.setFinalEntityRecordCount(recordCount);

            if (entityId.equals("0")) {
                activity.setEntities(entityList);

                if (entityList.size() > 0) {
                    activity.runOnToolbarDropClicked(entityList);
                } else {
                    // An empty reply resets the activity's entity id to "0" before the menu list
                    // is loaded.
                    activity.setEntityId("0");
                    activity.runLoadMenuList();
                }
                if (!loadEntityOnClick) {
                    activity.runLoadEntityCallOnClick();
                }
                // Unlike the paging callback, this closes the dialog whatever recordCount is, so
                // no further page is requested here.
                if (activity.getProgressDialog() != null)
                    activity.getProgressDialog().cancel();

            } else {
                // The dialog only advances by the size of the reply; the entities themselves are
                // not written here, and the list is read back from the database below.
                if (activity.getProgressDialog() != null)
                    activity.getProgressDialog().incrementProgressBy(entityList.size());

                activity.setEntities(new ArrayList<Entity>());
                activity.setEntities(activity.getCommonSQLAdapter().getEntity());
                activity.runOnToolbarDropClicked(activity.getEntities());
                if (activity.getProgressDialog() != null)
                    activity.getProgressDialog().cancel();
                if (!loadEntityOnClick) {
                    activity.runLoadEntityCallOnClick();
                }
            }
        } else {
            // A null list still triggers the on-click load when the flag is false, so a failed
            // request does not skip that step.
            if (!loadEntityOnClick) {
                activity.runLoadEntityCallOnClick();
            }
            if (activity.getProgressDialog() != null)
                activity.getProgressDialog().cancel();
        }
    }


    @Override
    public void onDynamicAttributesValuesReturned(Map<String, String> recordId) {

    }

    @Override
    public void onSaveAttributesValuesReturned(int recordId) {

    }

    @Override
    public void onGetAttributeListReturned(List<Attributes> attributeList) {

    }

    @Override
    public void onGetContactResultReturned(ObjectContacts objectContacts) {

    }

    @Override
    public void onGetAllLookUpItemsReturned(List<Lookup> lookUpItems, int parentId) {

    }

    @Override
    public void onSaveEntityReturned(boolean _entityIdResult, List<CustomDictionary> customDictionary, int recordCount, int printRecordCount) {

    }

    @Override
    public void onSaveContactsResultReturned(long recordId) {

    }

    @Override
    public void onSyncTableRetrieved(List<RefreshTables> refreshTableValues) {

    }

    @Override
    public void onGetEntityByIdReturned(Map<String, String> getEntityByIdValue, Map<String, String> getEntityDetailValues) {

    }

}
