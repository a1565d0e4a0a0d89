/*
 * Fills the filter dialog's multi-selection product spinner from lookup items returned by the
 * entity web service. It also turns product ids already saved on the dialog's filter back into
 * selected descriptions. Only the lookup callback does any work; every other callback of the
 * interface is empty. The dialog is reached only through FragmentFilterDialog's static accessors,
 * so this class and MultiProductSpinnerCallback share the same lookups and selected-product list.
 */
package com.drameno.proinspector.Enterprise;

import android.view.View;

import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class LookupCommunicator implements EntityWebServices.EntityWebServiceCommunicator {
    /**
     * Dialog whose views and lists the lookup callback reads and writes;
     * MultiProductSpinnerCallback reaches the dialog through this field.
     */
    public final FragmentFilterDialog filterDialog;

    public LookupCommunicator(FragmentFilterDialog filterDialog) {
        this.filterDialog = filterDialog;
    }

    @Override
    public void onGetAllLookUpItemsReturned(List<Lookup> lookups, int type) {
        // An empty result leaves the product row, the spinner items and the selection exactly as
        // they were.
        if (lookups.size() > 0) {
            FragmentFilterDialog.setLookups(filterDialog,new ArrayList<>());
            // The stored list replaces any earlier one, and the matching loop below indexes it
            // with the same positions as the lookups parameter.
            FragmentFilterDialog.setLookups(filterDialog,lookups);
            FragmentFilterDialog.getProductLL(filterDialog).setVisibility(View.VISIBLE);
            // Spinner labels are the descriptions in lookup order, so spinner item k is lookup k.
            ArrayList<String> product = new ArrayList<>();
            for (int j = 0; j < lookups.size(); j++) {
                product.add(lookups.get(j).getDescription());
            }

            FragmentFilterDialog.getProductSpin(filterDialog).setItems(product);
            // The callback is attached after the items are set, so later user picks go through
            // MultiProductSpinnerCallback, which rewrites the selected list.
            FragmentFilterDialog.getProductSpin(filterDialog).spinnerCallBack(new MultiProductSpinnerCallback(this));
            if (FragmentFilterDialog.getFilter(filterDialog) != null) {
                if (FragmentFilterDialog.getFilter(filterDialog).getProductList() != null && FragmentFilterDialog.getFilter(filterDialog).getProductList().size() > 0) {
                    // The selection is rebuilt from scratch, with one description for each
                    // matching pair of lookup and saved id; for example, saved ids "3" and "5"
                    // with lookups valued 3 and 5 select both descriptions.
                    FragmentFilterDialog.setProductSelectedList(filterDialog,new ArrayList<>());
                    for (int i = 0; i < lookups.size(); i++) {
                        for (int j = 0; j < FragmentFilterDialog.getFilter(filterDialog).getProductList().size(); j++) {
                            // Empty saved ids are skipped; every other saved id must parse as an
                            // int, or Integer.valueOf throws NumberFormatException. A lookup whose value
                            // equals a saved id is selected by its description.
                            if (!FragmentFilterDialog.getFilter(filterDialog).getProductList().get(j).isEmpty() && FragmentFilterDialog.getLookups(filterDialog).get(i).getValue() == Integer.valueOf(FragmentFilterDialog.getFilter(filterDialog).getProductList().get(j))) {
                                String listTitle = FragmentFilterDialog.getLookups(filterDialog).get(i).getDescription();
                                FragmentFilterDialog.getProductSelectedList(filterDialog).add(listTitle);
                            }
                        }
                    }
                    // If no saved id matched, the label is blanked and its clear icon hidden, even
                    // though the filter held ids.
                    if (FragmentFilterDialog.getProductSelectedList(filterDialog).size() > 0) {
                        FragmentFilterDialog.invokeSetSelectedTextSpin(filterDialog,FragmentFilterDialog.getTvProductSpin(filterDialog), FragmentFilterDialog.getProductSelectedList(filterDialog));
                        FragmentFilterDialog.getProductSpinCloseIV(filterDialog).setVisibility(View.VISIBLE);
                    } else {
                        FragmentFilterDialog.getTvProductSpin(filterDialog).setText("");
                        FragmentFilterDialog.getProductSpinCloseIV(filterDialog).setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onSaveEntityReturned(boolean isSuccess, List<CustomDictionary> dictionaries, int objectID, int objectServerId) {

    }

    @Override
    public void onSaveAttributesValuesReturned(int objectId) {

    }

    @Override
    public void onGetAttributeListReturned(List<Attributes> attributeList) {

    }

    @Override
    public void onDynamicAttributesValuesReturned(Map<String, String> attributesList) {

    }

    @Override
    public void onEntityListReturned(List<Entity> entities, int totalCount) {

    }

    @Override
    public void onGetEntityByIdReturned(Map<String, String> matedataList, Map<String, String> attributeLists) {

    }

    @Override
    public void onGetContactResultReturned(ObjectContacts objectContact) {

    }

    @Override
    public void onSaveContactsResultReturned(long generatedID) {

    }

    @Override
    public void onSyncTableRetrieved(List<RefreshTables> tables) {

    }
}
