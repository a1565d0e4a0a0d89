/*
 * Drives the entity autocomplete. Binding a row writes the entity name and makes the entity view
 * clickable. Picking an entity makes it the fragment's current entity, replaces its local database
 * row, loads its tasks and saves the choice to shared preferences. lazyDownload requests the next
 * page of entities, and MyTaskFragment$23$1 merges the result into the fragment's list.
 */
package com.drameno.proinspector.Task;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CustomAutoCompleteView;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Inspection.UserListAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;

class MyTaskFragment$23 implements CustomAutoCompleteView.AutoCompleteInterface {
    public final MyTaskFragment this$0;

    public MyTaskFragment$23(MyTaskFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onSetName(UserListAdapter.UserListHolder holder, Object item) {
        Entity entity = (Entity) item;
        holder.userTV.setText(entity.getEntityName());
        MyTaskFragment.onEntityNameShown(this.this$0);
        MyTaskFragment.getEntityView(this.this$0).setClickable(true);
    }

    @Override
    public void onSetChecked(Object object, boolean flag) {
    }

    @Override
    public void onClick(Object object) {
        Entity entity = (Entity) object;
        MyTaskFragment.getEntityView(this.this$0).setText(entity.getEntityName());
        MyTaskFragment.setEntityId(this.this$0, entity.getEntityId());
        // The static MyTask_entity and MyTask_entityCollapET are updated too, keeping them in step
        // with the instance's entity id and view.
        MyTaskFragment.MyTask_entity = MyTaskFragment.getEntityId(this.this$0);
        MyTaskFragment.MyTask_entityCollapET.setText(entity.getEntityName());
        // Deleting before inserting replaces any stored copy of this entity instead of adding a
        // second row.
        MyTaskFragment.getEntityDatabase(this.this$0).deleteEntity(entity.getEntityId());
        MyTaskFragment.getEntityDatabase(this.this$0).insertEntity(entity);
        MyTaskFragment.loadTaskList(this.this$0, MyTaskFragment.getEntityId(this.this$0), MyTaskFragment.getTaskStatus(this.this$0), MyTaskFragment.getTaskFilter(this.this$0));
        MyTaskFragment.getSharedPrefs(this.this$0).edit().putString("EntityId", MyTaskFragment.getEntityId(this.this$0)).apply();
        // Stores the entity's index in the fragment's list. If the id occurs more than once, the
        // last index is the one that stays saved, and nothing is saved when the id is absent.
        for (int i = 0; i < MyTaskFragment.getEntities(this.this$0).size(); i++) {
            if (entity.getEntityId().equals(((Entity) MyTaskFragment.getEntities(this.this$0).get(i)).getEntityId())) {
                MyTaskFragment.getSharedPrefs(this.this$0).edit().putInt("EntityPos", i).apply();
            }
        }
    }

    @Override
    public void onDismiss(boolean isDismissed) {
    }

    @Override
    public void lazyDownload(int start, int length, Object constraint, UserListAdapter adapter, String sub, boolean isOrderByAsc, boolean isUpdate) {
        // Without a network connection, no request is sent and the dialog is not shown.
        if (BaseFunction.checkNetworkConnection(MyTaskFragment.getFragmentContext(this.this$0))) {
            if (!MyTaskFragment.getProgressDialog(this.this$0).isShowing()) {
                MyTaskFragment.getProgressDialog(this.this$0).show();
            }
            // The page is requested with page size ENTITY_LIST_PAGING_SIZE, the search text sub
            // and length. The callback gets the sort order, the update flag and the adapter.
            MyTaskFragment.getEntityWebServices(this.this$0).getEntityListPaging(MainActivity.SERVICE_URL, MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, "0", PageSizeConstants.ENTITY_LIST_PAGING_SIZE, sub, length, new MyTaskFragment$23$1(this, isOrderByAsc, isUpdate, adapter));
        }
    }
}
