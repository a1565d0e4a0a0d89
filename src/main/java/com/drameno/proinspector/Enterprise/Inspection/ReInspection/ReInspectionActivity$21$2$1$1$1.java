/*
 * Receives one page of entities fetched for the entity search picker and folds it into the
 * activity's shared entity list. It closes the progress dialog and merges the page without
 * duplicates. It then notifies the activity, sorts the whole list by name, reverses it for
 * descending order, and refreshes the picker's adapter. Only the entity-list callback does work.
 */
package com.drameno.proinspector.Enterprise.Inspection.ReInspection;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Inspection.UserListAdapter;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.Collections;
import java.util.List;
import java.util.Map;

class ReInspectionActivity$21$2$1$1$1 implements EntityWebServices.EntityWebServiceCommunicator {

    public final ReInspectionActivity$21$2$1$1 autoComplete;

    /**
     * Comes from the picker's sort flag; false leaves the list in descending name order.
     */
    public final boolean ascending;

    /**
     * Adapter of the open picker, refreshed after the shared list changes.
     */
    public final UserListAdapter adapter;

    public ReInspectionActivity$21$2$1$1$1(ReInspectionActivity$21$2$1$1 autoComplete, boolean ascending,
                                           UserListAdapter adapter) {
        this.autoComplete = autoComplete;
        this.ascending = ascending;
        this.adapter = adapter;
    }

    @Override
    public void onGetAllLookUpItemsReturned(List<Lookup> languageList, int totalCount) {
    }

    @Override
    public void onSaveEntityReturned(boolean isUpdated, List<CustomDictionary> errorList, int totalLength, int updated) {

    }

    @Override
    public void onEntityListReturned(List<Entity> entities, int dataSize) {
        ReInspectionActivity activity = autoComplete.clickListener.spinnerAdapter.owner.this$0;
        // Dismissed before the null check, so the dialog closes even when the page is null or
        // empty.
        ReInspectionActivity.getProgressDialog(activity).dismiss();

        if (entities != null && !entities.isEmpty()) {
            BaseFunction.mergeWithoutDuplicates(ReInspectionActivity.getEntities(activity), entities);
            ReInspectionActivity.onEntitiesMerged(activity);
            // The whole list is re-sorted, not just the new page, so earlier entries take their
            // place by name. Names b, a, c become a, b, c, or c, b, a when not ascending.
            Collections.sort(ReInspectionActivity.getEntities(activity), new ReInspectionActivity$21$2$1$1$1$1());
            if (!ascending) {
                Collections.reverse(ReInspectionActivity.getEntities(activity));
            }

            // Reached only when entities arrived; an empty or null page leaves the picker's rows
            // unchanged.
            adapter.notifyDataSetChanged();
        }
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
