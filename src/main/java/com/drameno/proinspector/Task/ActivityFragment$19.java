/*
 * Connects the fragment's entity auto-complete field to entity selection and paged loading.
 * Picking an entity shows its name and makes its id current. It also replaces the entity's local
 * database row, loads its data, stores the id and its list position in preferences, and resets the
 * selected-id set to that single id. Paging requests go to the entity web service only when a
 * network connection is present, and ActivityFragment$19$1 handles each reply.
 */
package com.drameno.proinspector.Task;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CustomAutoCompleteView;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Inspection.UserListAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;

class ActivityFragment$19 implements CustomAutoCompleteView.AutoCompleteInterface {
    public final ActivityFragment this$0;

    public ActivityFragment$19(ActivityFragment fragment) {
        this.this$0 = fragment;
    }

    public void onClick(Object modelObject) {
        Entity entity = (Entity) modelObject;
        ActivityFragment.getEntityTextView(this.this$0).setText(entity.getEntityName());
        ActivityFragment.setEntityId(this.this$0, entity.getEntityId());
        // Deleting before inserting replaces any stored copy of the entity with the one just
        // picked.
        ActivityFragment.getDatabase(this.this$0).deleteEntity(entity.getEntityId());
        ActivityFragment.getDatabase(this.this$0).insertEntity(entity);
        ActivityFragment.loadEntityData(this.this$0, ActivityFragment.getEntityId(this.this$0), ActivityFragment.getObjectId(this.this$0), ActivityFragment.getProductId(this.this$0));
        ActivityFragment.getPreferences(this.this$0).edit().putString("EntityId", ActivityFragment.getEntityId(this.this$0)).apply();
        int Entityposition = 0;
        // The loop does not stop at the first match, so if the id occurs more than once the last
        // matching index is saved as "EntityPos". With no match nothing is written and the earlier
        // position stays.
        while (Entityposition < ActivityFragment.getEntityList(this.this$0).size()) {
            if (entity.getEntityId().equals(((Entity) ActivityFragment.getEntityList(this.this$0).get(Entityposition)).getEntityId())) {
                ActivityFragment.getPreferences(this.this$0).edit().putInt("EntityPos", Entityposition).apply();
            }
            Entityposition++;
        }
        ActivityFragment.getSelectedEntityIds(this.this$0).clear();
        // Integer.parseInt throws NumberFormatException if the entity id is not a decimal integer;
        // otherwise the set ends up holding exactly this one id.
        ActivityFragment.getSelectedEntityIds(this.this$0).add(Integer.valueOf(Integer.parseInt(ActivityFragment.getEntityId(this.this$0))));
    }

    public void lazyDownload(int loadNextPage, int overallItemsCount, Object source, UserListAdapter autoAdapter, String value, boolean ascending, boolean isLazyDownLoad) {
        // Without a connection nothing happens: no dialog is shown and no request is sent.
        if (BaseFunction.checkNetworkConnection(ActivityFragment.getFragmentContext(this.this$0))) {
            // Checking isShowing lets consecutive pages reuse one dialog; the reply handler is the
            // one that cancels it.
            if (!ActivityFragment.getProgressDialog(this.this$0).isShowing()) {
                ActivityFragment.getProgressDialog(this.this$0).show();
            }
            // The search text and item count go to the service, while the sort order, lazy flag
            // and adapter are handed to the reply handler.
            ActivityFragment.getEntityWebServices(this.this$0).getEntityListPaging(MainActivity.SERVICE_URL, MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, "0", PageSizeConstants.ENTITY_LIST_PAGING_SIZE, value, overallItemsCount, new ActivityFragment$19$1(this, ascending, isLazyDownLoad, autoAdapter));
        }
    }

    public void onSetName(UserListAdapter.UserListHolder holder, Object modelObject) {
        holder.userTV.setText(((Entity) modelObject).getEntityName());
        // Each time a row name is bound, entity state is refreshed and the entity text view is
        // made clickable again.
        ActivityFragment.refreshEntityState(this.this$0);
        ActivityFragment.getEntityTextView(this.this$0).setClickable(true);
    }

    public void onDismiss(boolean isExceptionOccured) {
    }

    public void onSetChecked(Object modelObject, boolean b) {
    }
}
