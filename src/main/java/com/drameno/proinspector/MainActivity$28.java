/*
 * Drives the entity search box for MainActivity. It fills list rows with entity names and applies
 * a chosen entity. Applying a choice writes the entity to the local store, reloads menus, and
 * records the entity's id and list position in the app preferences. When online, lazyDownload
 * requests the next search page from the web service. MainActivity$28$1 handles the reply and
 * merges it into the shared entity list.
 */
package com.drameno.proinspector;

import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Inspection.UserListAdapter;

/**
 * Entity Search Call
 *
 */
class MainActivity$28 implements CustomAutoCompleteView.AutoCompleteInterface {
    public final MainActivity activity;

    public MainActivity$28(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Sets the entity name on the list row.
     */
    @Override
    public void onSetName(UserListAdapter.UserListHolder holder, Object entity) {

        Entity currentEntity = (Entity) entity;
        holder.userTV.setText(currentEntity.getEntityName());
        // Filling any row marks an entity as selected and makes the collapsed entity field
        // clickable.
        activity.setEntitySelected(true);
        activity.getEntityCollapET().setClickable(true);
    }

    @Override
    public void onSetChecked(Object product, boolean isChecked) {

    }

    @Override
    public void onDismiss(boolean isSearch) {

    }

    /**
     * On click listener for a selected entity
     */
    @Override
    public void onClick(Object entity) {
        activity.setValidateEntity(true);
        Entity currentEntity = (Entity) entity;
        activity.getEntityCollapET().setText(currentEntity.getEntityName());
        activity.getEntityET().setText(currentEntity.getEntityName());
        activity.setEntityId(currentEntity.getEntityId());
        // This runs before the preference is overwritten below, so it compares against the
        // previously saved id (default "0"); stored filter-retain data is cleared only when the
        // entity changes.
        if (!activity.getSelectedEntityId().equalsIgnoreCase(activity.getAppPreferences().getString("EntityId", "0"))) {
            activity.getInspectionSQLAdapter().deleteFilterRetain();
        }
        activity.getCommonSQLAdapter().deleteEntity(currentEntity.getEntityId());
        activity.getCommonSQLAdapter().insertEntity(currentEntity);
        // The entity is re-stored before menus load, so the menu load can find the chosen entity
        // in the local store.
        activity.runLoadMenuList();



        activity.getAppPreferences().edit().putString("EntityId", activity.getSelectedEntityId()).apply();
        // If several list entries share the id, each match overwrites EntityPos, so the last index
        // wins; with no match, the old position stays.
        for (int i = 0; i < activity.getEntities().size(); i++) {
            if (currentEntity.getEntityId().equals(activity.getEntities().get(i).getEntityId())) {
                activity.getAppPreferences().edit().putInt("EntityPos", i).apply();
            }
        }

    }

    /**
     * Loads the next page of entities into the User List Adapter
     */
    @Override
    public void lazyDownload(int visibleThresholdIndex, int page, Object userLists, final UserListAdapter adapter, String constraint, boolean isAsc, boolean isFromSearch) {
        // Without a network connection nothing happens: no dialog is shown and no page is
        // requested.
        if (BaseFunction.checkNetworkConnection(activity.getAppContext())) {
            if (!activity.getProgressDialog().isShowing()) {
                activity.getProgressDialog().show();
            }

            // The entity id argument is fixed at "0", and the page size is a constant; constraint
            // and page select which slice of search results the server returns.
            activity.getEntityWebServices().getEntityListPaging(
                    activity.getAppPreferences().getString(MainActivity.SERVICE_URL, ""),
                    MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID,
                    "0",
                    PageSizeConstants.ENTITY_LIST_PAGING_SIZE,
                    constraint, page,
                    new MainActivity$28$1(this, isAsc, isFromSearch, adapter));
        }
    }


}
