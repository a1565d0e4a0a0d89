/*
 * Receives one page of lookup items from the search dialog's lazy download and merges it into the
 * activity's autocomplete items. With blank search text, the adapter is only told to refresh. With
 * non-blank text, the adapter is handed just the returned page. An empty page with blank text
 * changes nothing.
 */
package com.drameno.proinspector.Enterprise;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Inspection.UserListAdapter;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.List;
import java.util.Map;

class ViewDetailsActivity$14$1$1$1$1 implements EntityWebServices.EntityWebServiceCommunicator {
    /**
     * Enclosing interface; the chain this$4.this$3.this$2.this$1.this$0 leads back to the
     * activity.
     */
    public final ViewDetailsActivity$14$1$1$1 this$4;
    /**
     * Search text the page was requested with; it decides between refreshing and replacing the
     * adapter's list.
     */
    public final String val$newText;
    public final UserListAdapter val$adapter;

    public ViewDetailsActivity$14$1$1$1$1( final ViewDetailsActivity$14$1$1$1 this$4, final String val$newText, final UserListAdapter val$adapter) {
        this.this$4 = this$4;
        this.val$newText = val$newText;
        this.val$adapter = val$adapter;
    }

    @Override
    public void onGetEntityByIdReturned(Map<String, String> stringDictionary, Map<String, String> rootLookUpDictionary) {
    }

    @Override
    public void onEntityListReturned(List<Entity> entityList, int totalDRSCount) {
    }

    /**
     * Annotated as needing API level 24 (Android N).
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onGetAllLookUpItemsReturned(List<Lookup> lookUpList, int totalLookUpCount) {
        if (!lookUpList.isEmpty() && val$newText.trim().isEmpty()) {
            // Merges the page into the activity's stored autocomplete items before the adapter
            // refreshes.
            BaseFunction.mergeWithoutDuplicates(ViewDetailsActivity.getAutoCompleteItems(this.this$4.this$3.this$2.this$1.this$0), lookUpList);

            val$adapter.notifyDataSetChanged();
        }else if(!val$newText.trim().isEmpty()){
            BaseFunction.mergeWithoutDuplicates(ViewDetailsActivity.getAutoCompleteItems(this.this$4.this$3.this$2.this$1.this$0), lookUpList);

            // setList is given only the returned page, while the full merged list stays on the
            // activity.
            val$adapter.setList(lookUpList, false, null);
            val$adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetAttributeListReturned(List<Attributes> attributesList) {
    }

    @Override
    public void onDynamicAttributesValuesReturned(Map<String, String> dynamicDictionary) {
    }

    @Override
    public void onSaveAttributesValuesReturned(int id) {
    }

    @Override
    public void onGetContactResultReturned(ObjectContacts contactDictionary) {
    }

    @Override
    public void onSaveContactsResultReturned(long id) {
    }

    @Override
    public void onSaveEntityReturned(boolean b, List<CustomDictionary> customList, int jprn, int ID_PI_Entity) {
    }

    @Override
    public void onSyncTableRetrieved(List<RefreshTables> refreshList) {
    }
}
