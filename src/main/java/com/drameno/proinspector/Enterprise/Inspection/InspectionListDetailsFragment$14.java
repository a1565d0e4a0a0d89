package com.drameno.proinspector.Enterprise.Inspection;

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

/**
 * Only onEntityListReturned acts; the other callbacks are ignored.
 */
class InspectionListDetailsFragment$14 implements EntityWebServices.EntityWebServiceCommunicator {
    public final InspectionListDetailsFragment fragment;
    public final String val$entityId;
    public final boolean val$skipLoad;

    @Override
    public void onGetEntityByIdReturned(Map<String, String> map, Map<String, String> map1) {
    }

    @Override
    public void onSaveAttributesValuesReturned(int responseCode) {
    }

    @Override
    public void onGetAttributeListReturned(List<Attributes> list) {
    }

    @Override
    public void onSaveEntityReturned(boolean success, List<CustomDictionary> list, int adapterCount, int entityCount) {
    }

    @Override
    public void onGetContactResultReturned(ObjectContacts objectContacts) {
    }

    @Override
    public void onSaveContactsResultReturned(long row) {
    }

    @Override
    public void onDynamicAttributesValuesReturned(Map<String, String> map) {
    }

    @Override
    public void onGetAllLookUpItemsReturned(List<Lookup> list, int i) {
    }

    @Override
    public void onSyncTableRetrieved(List<RefreshTables> list) {
    }

    public InspectionListDetailsFragment$14(InspectionListDetailsFragment this$0, String str, boolean z) {
        this.fragment = this$0;
        this.val$entityId = str;
        this.val$skipLoad = z;
    }

    @Override
    public void onEntityListReturned(List<Entity> entities, int recordCount) {
        // A null list still triggers the load unless skipLoad is set, and it closes the progress
        // dialog.
        if (entities != null) {
            // recordCount is stored even when the returned list is empty.
            InspectionListDetailsFragment.setFinalentityRecordCount(this.fragment, recordCount);
            // For entity id "0" the returned list is used directly. An empty list resets the
            // entity id to "0" instead of opening the dropdown.
            if (this.val$entityId.equals("0")) {
                InspectionListDetailsFragment.setEntities(this.fragment, entities);
                if (entities.size() > 0) {
                    InspectionListDetailsFragment.callOnToolbarDropClicked(this.fragment, entities);
                } else {
                    InspectionListDetailsFragment.setEntityId(this.fragment, "0");
                }
                if (!this.val$skipLoad) {
                    InspectionListDetailsFragment.invokeLoadEntityOnClick(this.fragment);
                }
                InspectionListDetailsFragment.getProgressDialog(this.fragment).cancel();
            } else {
                // For any other id, the returned list only advances the progress bar. The entities
                // shown are reread from the local database through getEntity.
                InspectionListDetailsFragment.getProgressDialog(this.fragment).incrementProgressBy(entities.size());
                InspectionListDetailsFragment.setEntities(this.fragment, new ArrayList<>());
                InspectionListDetailsFragment.setEntities(this.fragment, InspectionListDetailsFragment.getCommonSQLAdapter(this.fragment).getEntity());
                InspectionListDetailsFragment.callOnToolbarDropClicked(this.fragment, InspectionListDetailsFragment.getEntities(this.fragment));
                // In this branch the dialog closes before the load. In the "0" branch it closes
                // after.
                InspectionListDetailsFragment.getProgressDialog(this.fragment).cancel();
                if (!this.val$skipLoad) {
                    InspectionListDetailsFragment.invokeLoadEntityOnClick(this.fragment);
                }
            }
        } else {
            if (!this.val$skipLoad) {
                InspectionListDetailsFragment.invokeLoadEntityOnClick(this.fragment);
            }
            InspectionListDetailsFragment.getProgressDialog(this.fragment).cancel();
        }
    }
}
