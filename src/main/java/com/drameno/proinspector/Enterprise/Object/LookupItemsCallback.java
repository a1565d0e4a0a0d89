/*
 * Loads the lookup list returned by the entity web service into a product filter spinner owned by
 * FragmentFilterTopSheetDialogFragment. Only the all-lookup-items callback does any work. It
 * stores the lookups on the fragment and fills the spinner with their descriptions. It then
 * attaches a SpinnerSelectionCallback, preselects the entries that match the current account's
 * service type, and can open the spinner at once. All state lives on the outer fragment and is
 * reached through its static accessors, which SpinnerSelectionCallback also uses through the
 * outerFragment field.
 */
package com.drameno.proinspector.Enterprise.Object;

import android.view.View;

import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Created per lookup request with a flag that decides whether the spinner opens as soon as the
 * items arrive.
 */
class LookupItemsCallback implements EntityWebServices.EntityWebServiceCommunicator {


    /**
     * When true, the spinner is opened with performClick after loading, so the user sees the list
     * without tapping.
     */
    private final boolean clickAfterLoad;
    /**
     * Not private: SpinnerSelectionCallback reads it through the callback it is given, to reach
     * the same fragment state.
     */
    final FragmentFilterTopSheetDialogFragment outerFragment;

    public LookupItemsCallback(FragmentFilterTopSheetDialogFragment outer, boolean clickAfterLoad) {

        outerFragment = outer;
        this.clickAfterLoad = clickAfterLoad;
    }

    @Override
    public void onGetAllLookUpItemsReturned(List<Lookup> lookups, int requestCode) {
        // An empty list leaves the fragment's products, spinner items and selection as they were;
        // requestCode is not consulted.
        if (lookups.size() > 0) {

            ArrayList<Lookup> product = new ArrayList<>();
            FragmentFilterTopSheetDialogFragment.setProduct(outerFragment, product);
            // After these two calls the fragment's product list is the returned lookups, which the
            // matching loop below reads back by position.
            FragmentFilterTopSheetDialogFragment.setProduct(outerFragment, lookups);

            ArrayList<String> product_ArrayList = new ArrayList<String>();

            for (int i = 0; i < lookups.size(); i++) {

                System.out.println("--getDescription : " + lookups.get(i).getDescription());

                product_ArrayList.add(lookups.get(i).getDescription());
            }

            // Spinner rows are the descriptions in lookup order, so row i of the spinner and entry
            // i of the product list describe the same lookup.
            FragmentFilterTopSheetDialogFragment.getSingleProductSpin(outerFragment).setItems(product_ArrayList);
            // Set callback
            FragmentFilterTopSheetDialogFragment.getSingleProductSpin(outerFragment).spinnerCallBack(new SpinnerSelectionCallback(LookupItemsCallback.this));

            if (FragmentFilterTopSheetDialogFragment.getFilterCurrentAccount(outerFragment) != null) {
                // Preselection runs only when there is a current account whose service type id is
                // neither null nor empty.
                if (FragmentFilterTopSheetDialogFragment.getFilterCurrentAccount(outerFragment).getPIServiceTypeID() != null && !FragmentFilterTopSheetDialogFragment.getFilterCurrentAccount(outerFragment).getPIServiceTypeID().equals("")) {

                    for (int i = 0; i < FragmentFilterTopSheetDialogFragment.getProduct(outerFragment).size(); i++) {
                        // The lookup value is turned into text and compared ignoring case: an
                        // account service type id of "12" matches the lookup whose value is 12,
                        // and that lookup's description is added. Matches are appended to the
                        // selected list as it stands; this method does not clear it first.
                        if (FragmentFilterTopSheetDialogFragment.getFilterCurrentAccount(outerFragment).getPIServiceTypeID().equalsIgnoreCase(String.valueOf(FragmentFilterTopSheetDialogFragment.getProduct(outerFragment).get(i).getValue()))) {
                            FragmentFilterTopSheetDialogFragment.getProductSelectedList(outerFragment).add(FragmentFilterTopSheetDialogFragment.getProduct(outerFragment).get(i).getDescription());
                        }
                    }

                    // set Selected text to spin
                    if (FragmentFilterTopSheetDialogFragment.getProductSelectedList(outerFragment).size() > 0) {
                        // The selected descriptions become the spinner's visible text and the
                        // close icon is shown, so the filter reads as already applied.
                        FragmentFilterTopSheetDialogFragment.invokeSetSelectedTextSpin(outerFragment, FragmentFilterTopSheetDialogFragment.getTvsingleProductSpin(outerFragment), FragmentFilterTopSheetDialogFragment.getProductSelectedList(outerFragment));
                        FragmentFilterTopSheetDialogFragment.getSingleproductSpinCloseIV(outerFragment).setVisibility(View.VISIBLE);
                    }
                }
            }

            // The selection is pushed into the spinner before performClick so the opened list
            // shows the preselected entries; with no products nothing is opened.
            if (clickAfterLoad) {
                if (FragmentFilterTopSheetDialogFragment.getProduct(outerFragment).size() > 0) {
                    if (FragmentFilterTopSheetDialogFragment.getProductSelectedList(outerFragment).size() > 0) {
                        FragmentFilterTopSheetDialogFragment.getSingleProductSpin(outerFragment).setSelection(FragmentFilterTopSheetDialogFragment.getProductSelectedList(outerFragment));
                    }
                    FragmentFilterTopSheetDialogFragment.getSingleProductSpin(outerFragment).performClick();
                }
            }
        }
    }

    /**
     * The remaining communicator callbacks are empty, so entity, attribute, save, sync and contact
     * results delivered to this object are ignored.
     */
    @Override
    public void onEntityListReturned(List<Entity> entityList, int requestCode) {

    }

    @Override
    public void onDynamicAttributesValuesReturned(Map<String, String> objectList) {

    }

    @Override
    public void onSaveAttributesValuesReturned(int i) {

    }

    @Override
    public void onSaveEntityReturned(boolean success, List<CustomDictionary> unusedDictionaries, int recordCount, int resultCode) {

    }

    @Override
    public void onGetEntityByIdReturned(Map<String, String> currentEntity, Map<String, String> otherValues) {

    }

    @Override
    public void onGetAttributeListReturned(List<Attributes> attributesList) {

    }

    @Override
    public void onSyncTableRetrieved(List<RefreshTables> tables) {

    }

    @Override
    public void onGetContactResultReturned(ObjectContacts objectContacts) {

    }

    @Override
    public void onSaveContactsResultReturned(long id) {

    }
}
