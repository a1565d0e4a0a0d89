/*
 * Loads transaction types from lookup items into the single-select transaction spinner; only
 * onGetAllLookUpItemsReturned does any work. It keeps the list in transaction, uses the
 * descriptions as labels, installs $32$1 as the listener, and marks the type whose value equals
 * the id saved in filterCurrentAccount. When val$isNeedToRetainSelection is set, it also applies
 * the held selection to the spinner and clicks it.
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

class FragmentFilterTopSheetDialogFragment$32
  implements EntityWebServices.EntityWebServiceCommunicator
{
  public final FragmentFilterTopSheetDialogFragment this$0;
  /**
   * Flag fixed when this callback is created; when true, the reply pushes the held selection into
   * the spinner and calls performClick on it.
   */
  public final boolean val$isNeedToRetainSelection;

  public FragmentFilterTopSheetDialogFragment$32(FragmentFilterTopSheetDialogFragment this$0, boolean isNeedToRetainSelection)
  {
    this.this$0 = this$0;
    this.val$isNeedToRetainSelection = isNeedToRetainSelection;
  }
  
  @Override
  public void onDynamicAttributesValuesReturned(Map<String, String> paramMap) {}
  
  @Override
  public void onEntityListReturned(List<Entity> paramList, int paramInt) {}
  
  @Override
  public void onGetAllLookUpItemsReturned(List<Lookup> lookupList, int recordCount)
  {
    if (lookupList.size() > 0)
    {
      FragmentFilterTopSheetDialogFragment fragment = this.this$0;
      fragment.transaction = new ArrayList<>();
      fragment.transaction = lookupList;
      ArrayList<String> descriptions = new ArrayList<>();
      for (int i = 0; i < lookupList.size(); i++)
      {
        System.out.println("--getDescription : " + lookupList.get(i).getDescription());
        descriptions.add(lookupList.get(i).getDescription());
      }
      fragment.singleTransactionSpin.setItems(descriptions);
      fragment.singleTransactionSpin.spinnerCallBack(new FragmentFilterTopSheetDialogFragment$32$1(this));
      // The saved id is compared as text with String.valueOf of each value, ignoring case: saved
      // "12" matches value 12. Matches are appended to the existing transactionSelectedList rather
      // than a new list, so labels already held stay in it.
      if ((fragment.filterCurrentAccount != null) && (fragment.filterCurrentAccount.getTranactionTypeId() != null) && (!fragment.filterCurrentAccount.getTranactionTypeId().equals("")))
      {
        for (int i = 0; i < fragment.transaction.size(); i++)
        {
          if (fragment.filterCurrentAccount.getTranactionTypeId().equalsIgnoreCase(String.valueOf(fragment.transaction.get(i).getValue()))) {
            fragment.transactionSelectedList.add(fragment.transaction.get(i).getDescription());
          }
        }
        if (fragment.transactionSelectedList.size() > 0)
        {
          fragment.setSelectedTextSpin(fragment.tvTransactionSpin, fragment.transactionSelectedList);
          fragment.transactionSpinCloseIV.setVisibility(View.VISIBLE);
        }
      }
      // setSelection is applied only when at least one label is held; performClick runs either way
      // while the flag is set.
      if ((this.val$isNeedToRetainSelection) && (fragment.transaction.size() > 0))
      {
        if (fragment.transactionSelectedList.size() > 0) {
          fragment.singleTransactionSpin.setSelection(fragment.transactionSelectedList);
        }
        fragment.singleTransactionSpin.performClick();
      }
    }
  }
  
  @Override
  public void onGetAttributeListReturned(List<Attributes> paramList) {}
  
  @Override
  public void onGetContactResultReturned(ObjectContacts paramObjectContacts) {}
  
  @Override
  public void onGetEntityByIdReturned(Map<String, String> paramMap1, Map<String, String> paramMap2) {}
  
  @Override
  public void onSaveAttributesValuesReturned(int paramInt) {}
  
  @Override
  public void onSaveContactsResultReturned(long paramLong) {}
  
  @Override
  public void onSaveEntityReturned(boolean paramBoolean, List<CustomDictionary> paramList, int paramInt1, int paramInt2) {}
  
  @Override
  public void onSyncTableRetrieved(List<RefreshTables> paramList) {}
}
