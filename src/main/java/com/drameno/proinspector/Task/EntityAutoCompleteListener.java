/*
 * Handles the entity picker's autocomplete events on the non-conformities screen, reading and
 * changing NonConformitiesFragment's state through its static accessors. lazyDownload asks the
 * entity web service for a page and passes the reply to an EntityListReturnCallback built from
 * this listener, the adapter and the replace flag. onClick pushes the chosen entity into the
 * fragment's field and id, the service, shared preferences and the local SQL store, and saves its
 * list position.
 */
package com.drameno.proinspector.Task;

import android.content.SharedPreferences;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CustomAutoCompleteView;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Inspection.UserListAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;

import java.util.Objects;

class EntityAutoCompleteListener implements CustomAutoCompleteView.AutoCompleteInterface {
    /**
     * The fragment whose views, preferences and entity list every callback reads and writes;
     * EntityListReturnCallback reaches it through this field.
     */
    public final NonConformitiesFragment fragment;

    public EntityAutoCompleteListener(final NonConformitiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(boolean b) {

    }

    @Override
    public void onSetName(final UserListAdapter.UserListHolder userListHolder, final Object obj) {
        // Shows the entity's name in the row, then resets the entity field's click handling and
        // makes the field clickable again.
        userListHolder.userTV.setText(((Entity) obj).getEntityName());
        NonConformitiesFragment.resetEntityClickEvent(fragment);
        NonConformitiesFragment.getEntityCollapET(fragment).setClickable(true);
    }

    @Override
    public void onSetChecked(Object obj, boolean b) {

    }

    @Override
    public void lazyDownload(int n, int nextPage, Object obj, UserListAdapter adapter, String pattern, boolean b, boolean replaceList) {
        // Without a network connection nothing is requested and no progress dialog appears, so the
        // list stays as it is.
        if (BaseFunction.checkNetworkConnection(NonConformitiesFragment.getAppContext(fragment))) {
            if (!NonConformitiesFragment.getProgressDialog(fragment).isShowing()) {
                NonConformitiesFragment.getProgressDialog(fragment).show();
            }
            NonConformitiesFragment.getEntityWebServices(fragment).getEntityListPaging(MainActivity.SERVICE_URL,
                    MainActivity.ACTIVE_USER_ID,
                    MainActivity.ENTERPRISE_ID,
                    MainActivity.VERTICAL_ID,
                    MainActivity.LANGUAGE_ID,
                    "0", PageSizeConstants.ENTITY_LIST_PAGING_SIZE, pattern, nextPage,
                    new EntityListReturnCallback(this, replaceList, adapter));
        }
    }

    @Override
    public void onClick(final Object obj) {
        final Entity entity = (Entity) obj;
        NonConformitiesFragment.getEntityCollapET(fragment).setText(entity.getEntityName());
        NonConformitiesFragment.setEntityId(fragment, entity.getEntityId());
        fragment.updateServiceWithEntityId(NonConformitiesFragment.getEntityId(fragment));
        NonConformitiesFragment.getSharedPreferences(fragment).edit().putString("EntityId", String.valueOf(NonConformitiesFragment.getEntityId(fragment))).apply();
        // Deleting before inserting leaves one stored copy of the chosen entity in the local
        // table.
        NonConformitiesFragment.getCommonSQLAdapter(fragment).deleteEntity(entity.getEntityId());
        NonConformitiesFragment.getCommonSQLAdapter(fragment).insertEntity(entity);
        // Saves the index the entity has in the fragment's list. If the id occurs more than once,
        // the last index wins. If the id is absent, the saved position is left unchanged.
        for (int i = 0; i < NonConformitiesFragment.getEntities(fragment).size(); ++i) {
            if (entity.getEntityId().equals(NonConformitiesFragment.getEntities(fragment).get(i).getEntityId())) {
                SharedPreferences.Editor editor = NonConformitiesFragment.getSharedPreferences(fragment).edit();
                Objects.requireNonNull(NonConformitiesFragment.getStringConstants(fragment));
                editor.putInt("EntityPos", i).apply();
            }
        }
    }
}
