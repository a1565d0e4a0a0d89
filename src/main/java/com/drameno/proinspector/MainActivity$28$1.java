/*
 * Handles each page returned by the entity search. It merges the page into the activity's entity
 * list without duplicates, sorts by name in the requested direction, and pins the entry with id
 * "-1" to the top. It then refreshes the adapter and advances the shared progress dialog. When the
 * held count matches the server total, the toolbar drop-down is updated and the dialog closed.
 * Otherwise the entity id is reset to "0" and menus are reloaded.
 */
package com.drameno.proinspector;

import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Inspection.UserListAdapter;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.Collections;
import java.util.List;
import java.util.Map;

class MainActivity$28$1 implements EntityWebServices.EntityWebServiceCommunicator {
    public final MainActivity$28 parent;
    /**
     * Taken from isAsc in lazyDownload; false reverses the ascending name sort to give descending
     * order.
     */
    public final boolean sortAscending;
    /**
     * Taken from isFromSearch in lazyDownload; when true, the adapter is given only this page, not
     * the merged list.
     */
    public final boolean updateAdapter;
    public final UserListAdapter adapter;

    public MainActivity$28$1(MainActivity$28 parent, boolean sortAscending, boolean updateAdapter, UserListAdapter adapter) {
        this.parent = parent;
        this.sortAscending = sortAscending;
        this.updateAdapter = updateAdapter;
        this.adapter = adapter;
    }

    @Override
    public void onEntityListReturned(List<Entity> entityList, int recordCount) {
        if (entityList != null) {
            BaseFunction.mergeWithoutDuplicates(parent.activity.getEntities(), entityList);
            MainActivity activity = parent.activity;
            // Sorting happens after the merge, so new and old entities are ordered together.
            Collections.sort(activity.getEntities(), new MainActivity$28$1$1());
            if (!sortAscending) {
                Collections.reverse(activity.getEntities());
            }

            Entity entity = null;
            // Every entry with id "-1" is removed, with a-- so the shifted next element is not
            // skipped. Only the last one found is put back at index 0, so two such entries
            // collapse to one at the top.
            for (int a = 0; a < activity.getEntities().size(); a++) {
                if (activity.getEntities().get(a).getEntityId().equalsIgnoreCase("-1")) {
                    entity = activity.getEntities().get(a);
                    activity.getEntities().remove(a);
                    a--;
                }
            }
            if (entity != null) {
                activity.getEntities().add(0, entity);
            }
            if (updateAdapter) {
                adapter.setList(entityList, false, null);
            }
            // Called even when updateAdapter is false, so the adapter redraws whatever list it
            // already holds.
            adapter.notifyDataSetChanged();
            activity.getProgressDialog().incrementProgressBy(entityList.size());
            // Exact equality is required. Example: recordCount 80 and 80 held closes the dialog;
            // 60 or 85 held both reset the id and reload menus instead, and leave the dialog open.
            if (activity.getEntities().size() == recordCount) {
                activity.runOnToolbarDropClicked(activity.getEntities());
                activity.getProgressDialog().cancel();
            } else {
                activity.setEntityId("0");
                activity.runLoadMenuList();
            }
        } else {

            parent.activity.getProgressDialog().cancel();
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
