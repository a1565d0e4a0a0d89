/*
 * Handles entity web service callbacks for a lookup sync and acts only on the lookup item list.
 * That list replaces the stored lookup values for the identifier given at construction. Every
 * other callback of the interface is left empty.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.List;
import java.util.Map;

class LookUpSyncCommunicator implements EntityWebServices.EntityWebServiceCommunicator {

    private final InspectionListDetailsFragment mFragment;
    /**
     * Chooses which stored lookup values are deleted before the new batch is saved. The callback's
     * getIdentifier argument is not consulted.
     */
    private int mLookUpIdentifier;

    LookUpSyncCommunicator(InspectionListDetailsFragment fragment, int lookupIdentifier) {
        this.mFragment = fragment;
        this.mLookUpIdentifier = lookupIdentifier;
    }

    @Override
    public void onSaveEntityReturned(boolean isSuccess, List<CustomDictionary> customDictionaryList, int fIdentifier, int getIdentifier) {

    }

    @Override
    public void onGetEntityByIdReturned(Map<String, String> headerList, Map<String, String> listFieldData) {

    }

    @Override
    public void onEntityListReturned(List<Entity> getEntityList, int getIdentifier) {

    }

    @Override
    public void onDynamicAttributesValuesReturned(Map<String, String> getAttributes) {

    }

    @Override
    public void onSaveAttributesValuesReturned(int rowEffected) {

    }

    @Override
    public void onGetAllLookUpItemsReturned(List<Lookup> getLookupList, int getIdentifier) {
        // An empty result leaves the existing stored values untouched, so a sync that returns
        // nothing does not wipe them.
        if (!getLookupList.isEmpty()) {
            // The delete runs before the bulk save so that values for this identifier are replaced
            // rather than duplicated.
            mFragment.getInspectionSQLAdapter().deleteLookUpvalues(mLookUpIdentifier);
            mFragment.getInspectionSQLAdapter().saveLookUpValuesBulk(getLookupList);
        }
    }

    @Override
    public void onGetAttributeListReturned(List<Attributes> attributesList) {

    }

    @Override
    public void onGetContactResultReturned(ObjectContacts objectContact) {

    }

    @Override
    public void onSaveContactsResultReturned(long savedContactId) {

    }

    @Override
    public void onSyncTableRetrieved(List<RefreshTables> getRefreshTablesList) {

    }
}
