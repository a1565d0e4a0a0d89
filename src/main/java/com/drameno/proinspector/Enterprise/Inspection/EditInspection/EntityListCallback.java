/*
 * Handles one page of entities fetched for the entity spinner. A non-empty page is merged into the
 * fragment's entity list via BaseFunction.mergeWithoutDuplicates, sorted with
 * EntityListSortComparator, and reversed when descending order was requested. With no search text,
 * the adapter is only told that data changed. With search text, the adapter is given just this
 * page. In every case the fragment's progress dialog is cancelled, so a request started by
 * EntitySpinnerListener always closes its dialog once this callback runs.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;

import java.util.Collections;
import java.util.List;
import java.util.Map;

class EntityListCallback implements EntityWebServices.EntityWebServiceCommunicator {
    /**
     * When false, the sorted list is reversed, giving the comparator's order backwards.
     */
    public final boolean ascending;
    /**
     * The search text of the request. It must be non-null because trim() is called on it.
     */
    public final String filter;
    public final SpinnerListAdapter listAdapter;
    public final EntitySpinnerListener spinnerListener;

    @Override
    public void onDynamicAttributesValuesReturned(Map map) {
    }

    @Override
    public void onGetAllLookUpItemsReturned(List list, int i) {
    }

    @Override
    public void onGetAttributeListReturned(List list) {
    }

    @Override
    public void onGetContactResultReturned(ObjectContacts objectContacts) {
    }

    @Override
    public void onGetEntityByIdReturned(Map map, Map map2) {
    }

    @Override
    public void onSaveAttributesValuesReturned(int i) {
    }

    @Override
    public void onSaveContactsResultReturned(long j) {
    }

    @Override
    public void onSaveEntityReturned(boolean z, List list, int i, int i2) {
    }

    @Override
    public void onSyncTableRetrieved(List list) {
    }

    public EntityListCallback(EntitySpinnerListener entitySpinnerListener, boolean ascending, String filter, SpinnerListAdapter spinnerListAdapter) {
        this.spinnerListener = entitySpinnerListener;
        this.ascending = ascending;
        this.filter = filter;
        this.listAdapter = spinnerListAdapter;
    }

    @Override
    public void onEntityListReturned(List<Entity> list, int i) {
        EntitySpinnerListener entitySpinnerListener = this.spinnerListener;
        // A null or empty page only closes the progress dialog. The fragment's list and the
        // adapter stay as they were.
        if (list == null || list.size() <= 0) {
            EditInspectionFragment.getProgressDialog(entitySpinnerListener.fragment).cancel();
            return;
        }
        BaseFunction.mergeWithoutDuplicates(EditInspectionFragment.getEntityList(entitySpinnerListener.fragment), list);
        Collections.sort(EditInspectionFragment.getEntityList(entitySpinnerListener.fragment), new EntityListSortComparator());
        if (!this.ascending) {
            Collections.reverse(EditInspectionFragment.getEntityList(entitySpinnerListener.fragment));
        }
        // With a blank filter, the adapter is only refreshed. With a filter such as "ab" that
        // returns three entities, the adapter's list is replaced by those three, not by the merged
        // list.
        if (EditInspectionFragment.getEntityList(entitySpinnerListener.fragment).size() > 0 && this.filter.trim().isEmpty()) {
            this.listAdapter.notifyDataSetChanged();
        } else if (!this.filter.trim().isEmpty()) {
            this.listAdapter.setList(list, false, null);
            this.listAdapter.notifyDataSetChanged();
        }
        // The progress bar is advanced by the page size before the dialog is dismissed.
        EditInspectionFragment.getProgressDialog(entitySpinnerListener.fragment).incrementProgressBy(list.size());
        EditInspectionFragment.getProgressDialog(entitySpinnerListener.fragment).cancel();
    }
}
