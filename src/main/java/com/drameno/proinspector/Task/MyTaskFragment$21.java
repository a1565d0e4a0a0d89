/*
 * Handles the entity list result for the fragment; every other callback of the communicator is
 * empty. With a list, the total count is saved and the entities are shown. They come from the
 * local database when val$entityId is not "0", and from the returned list when it is. In every
 * branch the progress dialog is cancelled, and tasks are loaded afterwards unless val$refresh is
 * set.
 */
package com.drameno.proinspector.Task;

import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class MyTaskFragment$21 implements EntityWebServices.EntityWebServiceCommunicator {
    public final MyTaskFragment this$0;
    public final String val$entityId;
    public final boolean val$refresh;

    public MyTaskFragment$21(MyTaskFragment this$0, String entityId, boolean refresh) {
        this.this$0 = this$0;
        this.val$entityId = entityId;
        this.val$refresh = refresh;
    }

    @Override
    public void onGetAttributeListReturned(List<Attributes> list) {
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
            // size is stored as given, separately from the length of this list.
            MyTaskFragment.setEntityCount(this.this$0, size);
            // For any entity id other than "0", the displayed list comes from the local database
            // via getEntity(), not from this response. The progress bar still advances by the
            // number of entities returned.
            if (!this.val$entityId.equals("0")) {
                MyTaskFragment.getProgressDialog(this.this$0).incrementProgressBy(entities.size());
                MyTaskFragment.setEntities(this.this$0, new ArrayList<>());
                MyTaskFragment.setEntities(this.this$0, MyTaskFragment.getEntityDatabase(this.this$0).getEntity());
                MyTaskFragment.showEntities(this.this$0, MyTaskFragment.getEntities(this.this$0));
                MyTaskFragment.getProgressDialog(this.this$0).cancel();
                if (!this.val$refresh) {
                    MyTaskFragment.loadTasks(this.this$0);
                }
            } else {
                MyTaskFragment.setEntities(this.this$0, entities);
                // An empty response resets the entity id to "0" and shows nothing.
                if (entities.size() > 0) {
                    MyTaskFragment.showEntities(this.this$0, entities);
                } else {
                    MyTaskFragment.setEntityId(this.this$0, "0");
                }
                // Here tasks load before the dialog is cancelled, the reverse of the other branch.
                if (!this.val$refresh) {
                    MyTaskFragment.loadTasks(this.this$0);
                }
                MyTaskFragment.getProgressDialog(this.this$0).cancel();
            }
        } else {
            // A null list still loads tasks and closes the dialog, so the dialog does not remain
            // open.
            if (!this.val$refresh) {
                MyTaskFragment.loadTasks(this.this$0);
            }
            MyTaskFragment.getProgressDialog(this.this$0).cancel();
        }
    }

    @Override
    public void onGetAllLookUpItemsReturned(List<Lookup> list, int requestCode) {
    }
}
