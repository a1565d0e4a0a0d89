/*
 * Handles one page of entities from the paged entity web service request. The page is merged into
 * the fragment's shared entity list, and that whole list is sorted by name, reversed when
 * descending order is wanted, and has its "-1" entry moved to the front. The adapter is then
 * refreshed and the progress dialog advanced by the page size. The dialog is cancelled on every
 * path through onEntityListReturned, including a null page. When the merged list reaches the
 * reported total it is saved; otherwise the fragment's entity id is set to "0". Every other
 * callback here has an empty body.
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

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class ActivityFragment$19$1 implements EntityWebServices.EntityWebServiceCommunicator {
    public final ActivityFragment$19 this$1;
    /**
     * Sort direction passed in from lazyDownload; false reverses the name-sorted shared list.
     */
    public final boolean val$ascending;
    /**
     * When true, the adapter is given only the returned page; the shared list still keeps every
     * page merged so far.
     */
    public final boolean val$isLazyDownLoad;
    public final UserListAdapter val$autoAdapter;

    /**
     * Orders entities by String.compareTo on their names, so the order is case-sensitive and a
     * null name throws NullPointerException.
     */
    class EntityNameComparator implements Comparator<Entity> {
        EntityNameComparator() {
        }

        public int compare(Entity lhs, Entity rhs) {
            return lhs.getEntityName().compareTo(rhs.getEntityName());
        }
    }

    public ActivityFragment$19$1(ActivityFragment$19 outer, boolean ascending, boolean isLazyDownLoad, UserListAdapter autoAdapter) {
        this.this$1 = outer;
        this.val$ascending = ascending;
        this.val$isLazyDownLoad = isLazyDownLoad;
        this.val$autoAdapter = autoAdapter;
    }

    public void onEntityListReturned(List<Entity> lstEntity, int totalRecords) {
        if (lstEntity != null) {
            // The merge runs before sorting, so the sort and the "-1" move apply to all pages
            // loaded so far, not only to this page.
            BaseFunction.mergeWithoutDuplicates(ActivityFragment.getEntityList(this.this$1.this$0), lstEntity);
            Collections.sort(ActivityFragment.getEntityList(this.this$1.this$0), new EntityNameComparator());
            if (!this.val$ascending) {
                Collections.reverse(ActivityFragment.getEntityList(this.this$1.this$0));
            }
            // The entry with id "-1" is moved to the top of the list
            Entity entityAuto = null;
            // Removing an entry shifts later entries left, so the index steps back after a removal.
            for (int i = 0; i < ActivityFragment.getEntityList(this.this$1.this$0).size(); i++) {
                if (((Entity) ActivityFragment.getEntityList(this.this$1.this$0).get(i)).getEntityId().equalsIgnoreCase("-1")) {
                    entityAuto = (Entity) ActivityFragment.getEntityList(this.this$1.this$0).get(i);
                    ActivityFragment.getEntityList(this.this$1.this$0).remove(i);
                    i--;
                }
            }
            // If several entries have id "-1", all are removed but only the last one found is put
            // back at index 0.
            if (entityAuto != null) {
                ActivityFragment.getEntityList(this.this$1.this$0).add(0, entityAuto);
            }
            if (this.val$isLazyDownLoad) {
                // The adapter's list is replaced only for lazy loading; otherwise the adapter
                // keeps the list it already holds and is only told to redraw.
                this.val$autoAdapter.setList(lstEntity, false, null);
            }
            this.val$autoAdapter.notifyDataSetChanged();
            ActivityFragment.getProgressDialog(this.this$1.this$0).incrementProgressBy(lstEntity.size());
            // The list is saved only when its size equals totalRecords exactly. For example, pages
            // of 50, 50 and 20 against a total of 120 save after the third page if they hold no
            // duplicates. Every earlier page falls through and resets the entity id to "0".
            if (ActivityFragment.getEntityList(this.this$1.this$0).size() == totalRecords) {
                ActivityFragment.saveEntityList(this.this$1.this$0, ActivityFragment.getEntityList(this.this$1.this$0));
                ActivityFragment.getProgressDialog(this.this$1.this$0).cancel();
                return;
            }
            ActivityFragment.setEntityId(this.this$1.this$0, "0");
            ActivityFragment.getProgressDialog(this.this$1.this$0).cancel();
            return;
        }
        // A null page only closes the dialog; the shared list and the adapter are left as they
        // were.
        ActivityFragment.getProgressDialog(this.this$1.this$0).cancel();
    }

    public void onGetEntityByIdReturned(Map<String, String> data, Map<String, String> information) {
    }

    public void onGetContactResultReturned(ObjectContacts objectContacts) {
    }

    public void onSaveEntityReturned(boolean isSuccess, List<CustomDictionary> lstIds, int enterpriseWebServiceSaveEntities, int errorCode) {
    }

    public void onGetAttributeListReturned(List<Attributes> arrayAttributes) {
    }

    public void onSaveAttributesValuesReturned(int index) {
    }

    public void onDynamicAttributesValuesReturned(Map<String, String> mapAttributes) {
    }

    public void onGetAllLookUpItemsReturned(List<Lookup> arrayLookupItems, int index) {
    }

    public void onSaveContactsResultReturned(long result) {
    }

    public void onSyncTableRetrieved(List<RefreshTables> arraySyncTables) {
    }
}
