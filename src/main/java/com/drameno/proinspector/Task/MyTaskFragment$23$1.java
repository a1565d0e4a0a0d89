/*
 * Handles one page of the paged entity list. The page is merged into the fragment's entity list,
 * which is then sorted by name, reversed for descending order, and given its "-1" entity at the
 * top. The adapter is refreshed and the progress bar advanced. When the merged list reaches the
 * reported total it is shown; otherwise the entity id is reset to "0". The progress dialog is
 * cancelled in every case.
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
import java.util.List;
import java.util.Map;

class MyTaskFragment$23$1 implements EntityWebServices.EntityWebServiceCommunicator {
    public final UserListAdapter val$userAdapter;
    public final boolean val$ascending;
    public final MyTaskFragment$23 this$1;
    public final boolean val$updateList;

    /**
     * ascending, updateList and userAdapter come from the lazyDownload call that sent the request.
     */
    public MyTaskFragment$23$1(MyTaskFragment$23 this$1, boolean ascending, boolean updateList, UserListAdapter userAdapter) {
        this.this$1 = this$1;
        this.val$ascending = ascending;
        this.val$updateList = updateList;
        this.val$userAdapter = userAdapter;
    }

    @Override
    public void onSaveEntityReturned(boolean success, List<CustomDictionary> listDD, int requestCode, int pos) {
    }

    @Override
    public void onGetEntityByIdReturned(Map<String, String> attributes, Map<String, String> ddValues) {
    }

    @Override
    public void onSaveAttributesValuesReturned(int response) {
    }

    @Override
    public void onGetAttributeListReturned(List<Attributes> list) {
    }

    @Override
    public void onDynamicAttributesValuesReturned(Map<String, String> map) {
    }

    @Override
    public void onSaveContactsResultReturned(long l) {
    }

    @Override
    public void onGetContactResultReturned(ObjectContacts objectContacts) {
    }

    @Override
    public void onSyncTableRetrieved(List<RefreshTables> list) {
    }

    @Override
    public void onEntityListReturned(List<Entity> entities, int size) {
        if (entities != null) {
            // Merging into the existing list keeps earlier pages, so the list grows page by page;
            // BaseFunction.mergeWithoutDuplicates handles any duplicates.
            BaseFunction.mergeWithoutDuplicates(MyTaskFragment.getEntities(this.this$1.this$0), entities);
            Collections.sort(MyTaskFragment.getEntities(this.this$1.this$0), new MyTaskFragment$23$1$1());
            if (!this.val$ascending) {
                Collections.reverse(MyTaskFragment.getEntities(this.this$1.this$0));
            }
            // Move the entity with id "-1" to the top of the list
            Entity blanksEntity = null;
            // i-- after remove stops the element that moved into slot i from being skipped. If
            // several entities match, each is removed and only the last one found is put back.
            // Example: [A, -1, B] becomes [A, B] and then [-1, A, B].
            for (int i = 0; i < MyTaskFragment.getEntities(this.this$1.this$0).size(); i++) {
                if (((Entity) MyTaskFragment.getEntities(this.this$1.this$0).get(i)).getEntityId().equalsIgnoreCase("-1")) {
                    blanksEntity = (Entity) MyTaskFragment.getEntities(this.this$1.this$0).get(i);
                    MyTaskFragment.getEntities(this.this$1.this$0).remove(i);
                    i--;
                }
            }
            if (blanksEntity != null) {
                MyTaskFragment.getEntities(this.this$1.this$0).add(0, blanksEntity);
            }
            // With updateList set, the adapter receives this page's entities, not the merged list.
            if (this.val$updateList) {
                this.val$userAdapter.setList(entities, false, null);
            }
            if (this.val$userAdapter != null) {
                this.val$userAdapter.notifyDataSetChanged();
            }
            MyTaskFragment.getProgressDialog(this.this$1.this$0).incrementProgressBy(entities.size());
            // Example: a reported total of 40 with 40 merged entities shows the list; with 25
            // merged, the entity id becomes "0" instead.
            if (MyTaskFragment.getEntities(this.this$1.this$0).size() == size) {
                MyTaskFragment.showEntities(this.this$1.this$0, MyTaskFragment.getEntities(this.this$1.this$0));
                MyTaskFragment.getProgressDialog(this.this$1.this$0).cancel();
                return;
            }
            MyTaskFragment.setEntityId(this.this$1.this$0, "0");
            MyTaskFragment.getProgressDialog(this.this$1.this$0).cancel();
            return;
        }
        // A null page only closes the dialog; the entity list is left unchanged.
        MyTaskFragment.getProgressDialog(this.this$1.this$0).cancel();
    }

    @Override
    public void onGetAllLookUpItemsReturned(List<Lookup> list, int requestCode) {
    }
}
