/*
 * Turns the entity auto-complete view's callbacks into changes to the fragment's state. When an
 * entity is picked while a network connection exists, its id is stored in the fragment, in a
 * static field and in shared preferences, and the saved entity position is reset to 0. The
 * inspection list is then reloaded with the current search query and filter, and the dashboard is
 * refreshed. Dismissing the drop-down or binding a name row runs the fragment's entity-name
 * handler again and makes the view clickable. lazyDownload asks a paging web call for more
 * entities, and a nested callback puts that page into the adapter.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.content.Context;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CustomAutoCompleteView;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;

/**
 * Listener for the entity auto-complete view. onClick and onDismiss do what the list's entity
 * picker did inline; checked events are ignored.
 */
class InspectionListDetailsFragment$16 implements CustomAutoCompleteView.AutoCompleteInterface {
    /**
     * The enclosing fragment, whose fields and helpers every callback reads and writes.
     */
    public final InspectionListDetailsFragment this$0;

    public InspectionListDetailsFragment$16(InspectionListDetailsFragment inspectionListDetailsFragment) {
        this.this$0 = inspectionListDetailsFragment;
    }

    @Override
    public void onSetChecked(Object obj, boolean z) {
    }

    @Override
    public void onDismiss(boolean flag) {
        InspectionListDetailsFragment.accessOnEntityNameSet(this.this$0);
        InspectionListDetailsFragment.accessEntityAutoCompleteView(this.this$0).setClickable(true);
    }

    @Override
    public void onSetName(UserListAdapter.UserListHolder userListHolder, Object obj) {
        Entity entity = (Entity) obj;
        // Besides filling the row's text, binding a row has the same effect as dismissing the
        // list: the entity-name handler runs and the view becomes clickable again.
        userListHolder.userTV.setText(entity.getEntityName());
        InspectionListDetailsFragment.accessOnEntityNameSet(this.this$0);
        InspectionListDetailsFragment.accessEntityAutoCompleteView(this.this$0).setClickable(true);
    }

    @Override
    public void onClick(Object obj) {
        InspectionListDetailsFragment f = this.this$0;
        // Without a connection nothing about the selection is stored and the list is not reloaded;
        // the only result is an alert.
        if (BaseFunction.checkNetworkConnection(InspectionListDetailsFragment.accessContext(f))) {
            Entity entity = (Entity) obj;
            InspectionListDetailsFragment.accessEntityAutoCompleteView(f).setText(entity.getEntityName());
            // The id goes into the static InspList_entity and the collapsed text field as well as
            // into the fragment, so code that reads either sees the new entity.
            InspectionListDetailsFragment.InspList_entity = entity.getEntityId();
            InspectionListDetailsFragment.InspList_entityCollapET.setText(entity.getEntityName());
            InspectionListDetailsFragment.accessSetEntityId(f, entity.getEntityId());
            InspectionListDetailsFragment.accessPreferences(f).edit().putString("EntityId", entity.getEntityId()).apply();
            // The position is stored as 0 no matter where the chosen entity sat in the list; id
            // and position are written with two separate apply() calls.
            InspectionListDetailsFragment.accessPreferences(f).edit().putInt("EntityPos", 0).apply();
            // The reload reads the search view's live query text, so a search typed before the
            // entity was chosen stays in effect.
            InspectionListDetailsFragment.callGetInspectionList(f, InspectionListDetailsFragment.getSearchView(f).getQuery().toString(), InspectionListDetailsFragment.accessFilter(f), false, f.getIsGroupUsersScheduledList(), f.getIsUnScheduledProjectList());
            f.callRefreshDashboard();
        } else {
            Context context = InspectionListDetailsFragment.accessContext(f);
            // This version has no "update_offline_mode" text: the app's no-connection text is shown.
            BaseFunction.showDialogBox_Alert(context, BaseFunction.noInternetMsg(context), 0);
        }
    }

    @Override
    public void lazyDownload(int i, int i2, Object object, UserListAdapter userListAdapter, String str, boolean z, boolean z2) {
        if (BaseFunction.checkNetworkConnection(InspectionListDetailsFragment.accessContext(this.this$0))) {
            // The dialog is shown only if it is not already visible, so paging requests that come
            // quickly one after another do not show it twice.
            if (!InspectionListDetailsFragment.accessProgressDialog(this.this$0).isShowing()) {
                InspectionListDetailsFragment.accessProgressDialog(this.this$0).show();
            }
            // The search text str and i2 are passed to the paging call, with the fixed "0" and the
            // entity page size. z, z2 and the adapter go to the nested callback that handles the
            // returned page. Offline, nothing happens and no message is shown.
            InspectionListDetailsFragment.accessEntityWebServices(this.this$0).getEntityListPaging(MainActivity.SERVICE_URL, MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, "0", PageSizeConstants.ENTITY_LIST_PAGING_SIZE, str, i2, new InspectionListDetailsFragment$16$1(this, z, z2, userListAdapter));
        }
    }
}
