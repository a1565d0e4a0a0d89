/*
 * Merges a newly returned page of entities into the fragment's entity list. It keeps the list
 * sorted by name in the requested direction and pins the "-1" entry to the top. It then updates
 * the user list adapter, refreshes the toolbar dropdown and cancels the progress dialog.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.Collections;
import java.util.List;
import java.util.Map;

class InspectionListDetailsFragment$16$1 implements EntityWebServices.EntityWebServiceCommunicator {
    public final InspectionListDetailsFragment$16 parent;
    /**
     * False reverses the sorted order, giving descending names.
     */
    public final boolean isAscending;
    /**
     * When true, the adapter receives the incoming page itself, not the merged list.
     */
    public final boolean shouldSetList;
    public final UserListAdapter userListAdapter;

    public InspectionListDetailsFragment$16$1(InspectionListDetailsFragment$16 this$1, boolean isAscending, boolean shouldSetList, UserListAdapter userListAdapter) {
        this.parent = this$1;
        this.isAscending = isAscending;
        this.shouldSetList = shouldSetList;
        this.userListAdapter = userListAdapter;
    }

    @Override
    public void onSaveEntityReturned(boolean flag, List<CustomDictionary> list, int i, int j) {
    }

    @Override
    public void onGetEntityByIdReturned(Map<String, String> map, Map<String, String> map1) {
    }

    @Override
    public void onDynamicAttributesValuesReturned(Map<String, String> map) {
    }

    @Override
    public void onGetContactResultReturned(ObjectContacts objectContacts) {
    }

    @Override
    public void onSaveContactsResultReturned(long l) {
    }

    @Override
    public void onSaveAttributesValuesReturned(int i) {
    }

    @Override
    public void onGetAllLookUpItemsReturned(List<Lookup> list, int i) {
    }

    @Override
    public void onGetAttributeListReturned(List<Attributes> list) {
    }

    @Override
    public void onSyncTableRetrieved(List<RefreshTables> list) {
    }

    @Override
    public void onEntityListReturned(List<Entity> list, int i) {
        if (list != null) {
            // The page is merged into the fragment's list in place, so the sort, reverse and
            // pinning below act on the shared list.
            BaseFunction.mergeWithoutDuplicates(InspectionListDetailsFragment.getEntities(this.parent.this$0), list);
            Collections.sort(InspectionListDetailsFragment.getEntities(this.parent.this$0), new InspectionListDetailsFragment$16$1$1());
            if (!this.isAscending) {
                Collections.reverse(InspectionListDetailsFragment.getEntities(this.parent.this$0));
            }
            // Move the "-1" entry to the top of the list
            Entity newRow = null;
            int k = 0;
            // Every "-1" entry is removed, and k is not advanced after a removal because the next
            // element shifts into index k. Only the last one found is put back at index 0. For
            // example, names b, then the -1 entry, then a become the -1 entry, a, b in ascending
            // order.
            while (k < InspectionListDetailsFragment.getEntities(this.parent.this$0).size()) {
                if (InspectionListDetailsFragment.getEntities(this.parent.this$0).get(k).getEntityId().equalsIgnoreCase("-1")) {
                    newRow = InspectionListDetailsFragment.getEntities(this.parent.this$0).get(k);
                    InspectionListDetailsFragment.getEntities(this.parent.this$0).remove(k);
                    continue;
                }
                k++;
            }
            if (newRow != null) {
                InspectionListDetailsFragment.getEntities(this.parent.this$0).add(0, newRow);
            }
            if (this.shouldSetList) {
                this.userListAdapter.setList(list, false, null);
            }
            // notifyDataSetChanged runs whether or not the list was replaced, so sorting changes
            // show up too.
            if (this.userListAdapter != null) {
                this.userListAdapter.notifyDataSetChanged();
            }
            InspectionListDetailsFragment.callOnToolbarDropClicked(this.parent.this$0, InspectionListDetailsFragment.getEntities(this.parent.this$0));
            InspectionListDetailsFragment.getProgressDialog(this.parent.this$0).cancel();
            return;
        }
        // With a null result the list and adapter stay unchanged, and only the dialog is
        // cancelled.
        InspectionListDetailsFragment.getProgressDialog(this.parent.this$0).cancel();
    }
}
