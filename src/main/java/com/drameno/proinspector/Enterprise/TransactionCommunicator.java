/*
 * Fills the filter dialog's single-selection transaction spinner from lookup items returned by the
 * entity web service. It preselects each item whose value equals the transaction-type id of the
 * filter's current account. When built with expandOnLoad, it then hands the selection to the
 * spinner and opens it. Only the lookup callback does any work; SingleTransactionSpinnerCallback,
 * attached here, handles later picks through the same dialog state.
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

class TransactionCommunicator implements EntityWebServices.EntityWebServiceCommunicator {
    public final FragmentFilterDialog filterDialog;
    /**
     * When true, the transaction spinner opens as soon as its items arrive, without a tap from the
     * user.
     */
    public final boolean expandOnLoad;

    public TransactionCommunicator(FragmentFilterDialog filterDialog, boolean expandOnLoad) {
        this.filterDialog = filterDialog;
        this.expandOnLoad = expandOnLoad;
    }

    @Override
    public void onGetAllLookUpItemsReturned(List<Lookup> lookups, int type) {
        // An empty result leaves the stored transactions, the spinner and the selection untouched,
        // and the spinner is not opened.
        if (lookups.size() > 0) {
            FragmentFilterDialog.setTransaction(filterDialog,new ArrayList<>());
            FragmentFilterDialog.setTransaction(filterDialog,lookups);
            ArrayList<String> transaction = new ArrayList<>();
            for (int j = 0; j < lookups.size(); j++) {
                // Each description is written to standard output, then added as a spinner item in
                // lookup order, so spinner item k is lookup k.
                System.out.println("--getDescription : " + lookups.get(j).getDescription());
                transaction.add(lookups.get(j).getDescription());
            }
            FragmentFilterDialog.getSingleTransactionSpin(filterDialog).setItems(transaction);
            FragmentFilterDialog.getSingleTransactionSpin(filterDialog).spinnerCallBack(new SingleTransactionSpinnerCallback(this));
            // Preselection runs only for a current account whose transaction-type id is non-null
            // and non-empty.
            if (FragmentFilterDialog.getFilterCurrentAccount(filterDialog) != null && FragmentFilterDialog.getFilterCurrentAccount(filterDialog).getTranactionTypeId() != null && !FragmentFilterDialog.getFilterCurrentAccount(filterDialog).getTranactionTypeId().equals("")) {
                for (int j = 0; j < FragmentFilterDialog.getTransaction(filterDialog).size(); j++) {
                    // The account's id is compared as text, ignoring case, with each lookup value
                    // turned into a string; for example, "7" matches value 7. Each match adds its
                    // description to the selected-transaction list.
                    if (FragmentFilterDialog.getFilterCurrentAccount(filterDialog).getTranactionTypeId().equalsIgnoreCase(String.valueOf(FragmentFilterDialog.getTransaction(filterDialog).get(j).getValue()))) {
                        FragmentFilterDialog.getTransactionSelectedList(filterDialog).add(FragmentFilterDialog.getTransaction(filterDialog).get(j).getDescription());
                    }
                }
                // The label and its clear icon are shown only if at least one lookup matched the
                // account's id.
                if (FragmentFilterDialog.getTransactionSelectedList(filterDialog).size() > 0) {
                    FragmentFilterDialog.invokeSetSelectedTextSpin(filterDialog,FragmentFilterDialog.getTvTransactionSpin(filterDialog), FragmentFilterDialog.getTransactionSelectedList(filterDialog));
                    FragmentFilterDialog.getTransactionSpinCloseIV(filterDialog).setVisibility(View.VISIBLE);
                }
            }
            // With expandOnLoad, any selected descriptions are passed to the spinner first, and
            // then performClick simulates a tap, which opens it.
            if (expandOnLoad && FragmentFilterDialog.getTransaction(filterDialog).size() > 0) {
                if (FragmentFilterDialog.getTransactionSelectedList(filterDialog).size() > 0) {
                    FragmentFilterDialog.getSingleTransactionSpin(filterDialog).setSelection(FragmentFilterDialog.getTransactionSelectedList(filterDialog));
                }
                FragmentFilterDialog.getSingleTransactionSpin(filterDialog).performClick();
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
