package com.drameno.proinspector.Enterprise.Inspection;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CustomAutoCompleteView;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;

/**
 * Listener for the entity auto-complete view. Only onSetName, onClick and lazyDownload act;
 * checked and dismiss events are ignored.
 */
class InspectionListDetailsFragment$16 implements CustomAutoCompleteView.AutoCompleteInterface {
    public final InspectionListDetailsFragment this$0;

    public InspectionListDetailsFragment$16(InspectionListDetailsFragment inspectionListDetailsFragment) {
        this.this$0 = inspectionListDetailsFragment;
    }

    @Override
    public void onSetChecked(Object obj, boolean z) {
    }

    @Override
    public void onDismiss(boolean flag) {
    }

    @Override
    public void onSetName(UserListAdapter.UserListHolder userListHolder, Object obj) {
        // Items must be Entity instances; anything else throws ClassCastException. After the row
        // text is set, the fragment is notified and the view becomes clickable again.
        Entity entity = (Entity) obj;
        userListHolder.userTV.setText(entity.getEntityName());
        InspectionListDetailsFragment.accessOnEntityNameSet(this.this$0);
        InspectionListDetailsFragment.accessEntityAutoCompleteView(this.this$0).setClickable(true);
    }

    @Override
    public void onClick(Object obj) {
        Entity entity = (Entity) obj;
        InspectionListDetailsFragment.accessEntityAutoCompleteView(this.this$0).setText(entity.getEntityName());
        InspectionListDetailsFragment.accessSetEntityId(this.this$0, entity.getEntityId());
        InspectionListDetailsFragment.InspList_entity = InspectionListDetailsFragment.accessEntityId(this.this$0);
        InspectionListDetailsFragment.InspList_entityCollapET.setText(entity.getEntityName());
        // Deleting by id before inserting keeps one stored row per entity id, replaced by the
        // newly chosen copy.
        InspectionListDetailsFragment.accessEntitySQLAdapter(this.this$0).deleteEntity(entity.getEntityId());
        InspectionListDetailsFragment.accessEntitySQLAdapter(this.this$0).insertEntity(entity);
        InspectionListDetailsFragment.accessLoadInspectionList(this.this$0, "", InspectionListDetailsFragment.accessFilter(this.this$0), true, InspectionListDetailsFragment.accessPageNumber(this.this$0), InspectionListDetailsFragment.accessPageSize(this.this$0));
        InspectionListDetailsFragment.accessPreferences(this.this$0).edit().putString("EntityId", InspectionListDetailsFragment.accessEntityId(this.this$0)).apply();
        // If the id occurs more than once, the last index wins. If no entry matches, EntityPos
        // keeps its previous value.
        for (int i = 0; i < InspectionListDetailsFragment.accessEntityList(this.this$0).size(); i++) {
            if (entity.getEntityId().equals(((Entity) InspectionListDetailsFragment.accessEntityList(this.this$0).get(i)).getEntityId())) {
                InspectionListDetailsFragment.accessPreferences(this.this$0).edit().putInt("EntityPos", i).apply();
            }
        }
        // The pending flag is cleared before the id is parsed, so a non-numeric id throws after
        // the flag is already false.
        if (InspectionListDetailsFragment.accessIsEntityChangePending(this.this$0)) {
            InspectionListDetailsFragment.accessSetEntityChangePending(this.this$0, false);
            // Ids of 0 or below skip the selection step.
            if (Integer.parseInt(InspectionListDetailsFragment.accessEntityId(this.this$0)) > 0) {
                InspectionListDetailsFragment.accessOnEntitySelected(this.this$0);
            }
        }
    }

    @Override
    public void lazyDownload(int i, int i2, Object object, UserListAdapter userListAdapter, String str, boolean z, boolean z2) {
        // Without a network connection, nothing happens: no dialog and no request.
        if (BaseFunction.checkNetworkConnection(InspectionListDetailsFragment.accessContext(this.this$0))) {
            if (!InspectionListDetailsFragment.accessProgressDialog(this.this$0).isShowing()) {
                InspectionListDetailsFragment.accessProgressDialog(this.this$0).show();
            }
            // Page i2 is fetched with search text str and the fixed entity page size. The adapter
            // and both flags travel to the result callback.
            InspectionListDetailsFragment.accessEntityWebServices(this.this$0).getEntityListPaging(MainActivity.SERVICE_URL, MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, "0", PageSizeConstants.ENTITY_LIST_PAGING_SIZE, str, i2, new InspectionListDetailsFragment$16$1(this, z, z2, userListAdapter));
        }
    }
}
