/*
 * Continues entity paging for MainActivity. Each page is appended to the held list and the given
 * progress dialog advances by the page size. Once the held count equals the server total, the list
 * is shown in the toolbar and each entity is re-stored in the common SQL adapter. While fewer are
 * held, the next page is requested with the same dialog.
 */
package com.drameno.proinspector;

import android.app.ProgressDialog;

import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.List;
import java.util.Map;

/**
 * Method used to paging of Callback
 */
class MainActivity$29 implements EntityWebServices.EntityWebServiceCommunicator {
    public final MainActivity activity;
    public final ProgressDialog pd;

    public MainActivity$29(MainActivity activity, ProgressDialog pd) {
        this.activity = activity;
        this.pd = pd;
    }

    @Override
    public void onEntityListReturned(List<Entity> entityList, int recordCount) {
        if (entityList != null) {
            // Pages are appended without a duplicate check, so the count comparisons below assume
            // the server never repeats an entity.
            activity.getEntities().addAll(entityList);
            pd.incrementProgressBy(entityList.size());
            // Example: recordCount 120. After a first page of 50, 50 is neither equal to nor above
            // 120, so menus are reloaded and the next page is requested. At exactly 120 the list
            // is stored. Above 120 only menus reload and paging stops.
            if (activity.getEntities().size() == recordCount) {
                activity.runOnToolbarDropClicked(activity.getEntities());
                pd.cancel();
                for (int a = 0; a < activity.getEntities().size(); a++) {
                    activity.getCommonSQLAdapter().deleteEntity(activity.getEntities().get(a).getEntityId());
                    activity.getCommonSQLAdapter().insertEntity(activity.getEntities().get(a));
                }
            } else {
                activity.runLoadMenuList();
            }
            if (activity.getEntities().size() < recordCount) {
                activity.runEntityPaging(pd);
            }
        } else {
            pd.cancel();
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
    public void onSaveContactsResultReturned(long recordCount) {

    }

    @Override
    public void onSyncTableRetrieved(List<RefreshTables> refreshTableValues) {

    }

    @Override
    public void onGetEntityByIdReturned(Map<String, String> getEntityByIdValue, Map<String, String> getEntityDetailValues) {

    }

}
