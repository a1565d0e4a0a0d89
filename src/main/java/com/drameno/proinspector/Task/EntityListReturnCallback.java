/*
 * Receives the entity web service's replies for one paged entity request and acts only on the
 * entity list reply, since every other callback is empty. Each returned page is merged into the
 * fragment's entity list, and the entry with id "-1" is moved to the front. The adapter is then
 * refreshed, and the shared progress dialog is advanced and closed. The callback keeps the
 * listener that issued the request so it can reach that fragment.
 */
package com.drameno.proinspector.Task;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Inspection.UserListAdapter;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.List;
import java.util.Map;

class EntityListReturnCallback implements EntityWebServices.EntityWebServiceCommunicator {
    public final EntityAutoCompleteListener outer;
    /**
     * When true, the adapter's list is replaced with just this page instead of only being notified
     * of the change.
     */
    public final boolean replaceList;
    public final UserListAdapter adapter;

    public EntityListReturnCallback(final EntityAutoCompleteListener entityAutoCompleteListener, final boolean replaceList, final UserListAdapter adapter) {
        this.outer = entityAutoCompleteListener;
        this.replaceList = replaceList;
        this.adapter = adapter;
    }

    @Override
    public void onGetAttributeListReturned(List<Attributes> attributesList) {

    }

    @Override
    public void onGetAllLookUpItemsReturned(List<Lookup> lookupItemList, int iRecordsCount) {

    }

    @Override
    public void onDynamicAttributesValuesReturned(Map<String, String> dynamicAttributeValueList) {

    }

    @Override
    public void onGetContactResultReturned(ObjectContacts objectContacts) {

    }

    @Override
    public void onGetEntityByIdReturned(Map<String, String> attributeValues, Map<String, String> attributePermission) {

    }

    @Override
    public void onSaveContactsResultReturned(long lnResultReturned) {

    }

    @Override
    public void onSyncTableRetrieved(List<RefreshTables> jsonArray) {

    }

    @Override
    public void onSaveEntityReturned(boolean state, List<CustomDictionary> keyValueList, int lnEntityID, int status) {

    }

    @Override
    public void onEntityListReturned(List<Entity> entityList, int iRecordsCount) {
        // A null list only closes the progress dialog, leaving the entity list and adapter
        // untouched.
        if (entityList != null) {
            BaseFunction.mergeWithoutDuplicates(NonConformitiesFragment.getEntities(this.outer.fragment), entityList);
            Entity newentity = null;

            // Move the entity with id "-1" to the top of the list
            for (int i = 0; i < NonConformitiesFragment.getEntities(this.outer.fragment).size(); ++i) {
                if (NonConformitiesFragment.getEntities(this.outer.fragment).get(i).getEntityId().equalsIgnoreCase("-1")) {
                    newentity = NonConformitiesFragment.getEntities(this.outer.fragment).get(i);
                    NonConformitiesFragment.getEntities(this.outer.fragment).remove(i);
                    // Stepping i back after a removal keeps the next element from being skipped.
                    // In [A, -1, B], the match at index 1 is removed, i drops to 0, and the loop
                    // then checks B at index 1. If several entries have id -1, only the last one
                    // found is put back at the front.
                    i--;
                }
            }

            if (newentity != null) {
                NonConformitiesFragment.getEntities(this.outer.fragment).add(0, newentity);
            }
            if (this.replaceList) {
                // The adapter receives entityList, the newly returned page, rather than the merged
                // list held by the fragment.
                this.adapter.setList(entityList, false, null);
            }
            this.adapter.notifyDataSetChanged();

            NonConformitiesFragment.getProgressDialog(this.outer.fragment).incrementProgressBy(entityList.size());
            // If the merged list now holds as many entities as the server's total iRecordsCount,
            // the full list goes to the toolbar drop handler. Otherwise the fragment's entity id
            // is reset to "0". Both paths close the dialog.
            if (NonConformitiesFragment.getEntities(this.outer.fragment).size() == iRecordsCount) {
                NonConformitiesFragment.invokeToolbarDropClicked(this.outer.fragment, NonConformitiesFragment.getEntities(this.outer.fragment));
                NonConformitiesFragment.getProgressDialog(this.outer.fragment).cancel();
            } else {
                NonConformitiesFragment.setEntityId(outer.fragment, "0");
                NonConformitiesFragment.getProgressDialog(this.outer.fragment).cancel();
            }
        } else {

            NonConformitiesFragment.getProgressDialog(this.outer.fragment).cancel();
        }
    }

    @Override
    public void onSaveAttributesValuesReturned(int iresult) {

    }
}
