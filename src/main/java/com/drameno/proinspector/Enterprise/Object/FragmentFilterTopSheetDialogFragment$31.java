/*
 * Fills the product spinner from lookup items instead of menu entries; only
 * onGetAllLookUpItemsReturned does any work. On a non-empty list it stores the list in lookups,
 * shows the product section, uses each description as a spinner label, and installs $31$1 as the
 * listener. It then marks product ids saved in filter as selected by comparing them with lookup
 * values. An empty list leaves the fragment unchanged, so the section keeps its earlier visibility
 * and items.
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

class FragmentFilterTopSheetDialogFragment$31
  implements EntityWebServices.EntityWebServiceCommunicator
{
  /**
   * Fragment whose product spinner and lists this callback fills.
   */
  public final FragmentFilterTopSheetDialogFragment this$0;

  public FragmentFilterTopSheetDialogFragment$31(FragmentFilterTopSheetDialogFragment this$0)
  {
    this.this$0 = this$0;
  }
  
  @Override
  public void onDynamicAttributesValuesReturned(Map<String, String> paramMap) {}
  
  @Override
  public void onEntityListReturned(List<Entity> paramList, int paramInt) {}
  
  @Override
  public void onGetAllLookUpItemsReturned(List<Lookup> lookupList, int recordCount)
  {
    // A null list would throw NullPointerException here; an empty one skips all updates.
    if (lookupList.size() > 0)
    {
      FragmentFilterTopSheetDialogFragment fragment = this.this$0;
      fragment.lookups = new ArrayList<>();
      fragment.lookups = lookupList;
      fragment.productLL.setVisibility(View.VISIBLE);
      ArrayList<String> descriptions = new ArrayList<>();
      for (int i = 0; i < lookupList.size(); i++)
      {
        descriptions.add(lookupList.get(i).getDescription());
      }
      fragment.productSpin.setItems(descriptions);
      fragment.productSpin.spinnerCallBack(new FragmentFilterTopSheetDialogFragment$31$1(this));
      // Restores saved product ids by comparing each lookup value with the parsed id. Index i in
      // lookups matches lookupList because lookups was just set to that list.
      if ((fragment.filter != null) && (fragment.filter.getProductList() != null) && (fragment.filter.getProductList().size() > 0))
      {
        fragment.productSelectedList = new ArrayList<>();
        for (int i = 0; i < lookupList.size(); i++)
        {
          for (int j = 0; j < fragment.filter.getProductList().size(); j++)
          {
            // Example: lookups with values 3 and 5 and saved ids ["5"] select only the description
            // of value 5. Empty ids are skipped before parsing, and a non-numeric id throws
            // NumberFormatException.
            if ((!fragment.filter.getProductList().get(j).isEmpty()) && (fragment.lookups.get(i).getValue() == Integer.parseInt(fragment.filter.getProductList().get(j)))) {
              fragment.productSelectedList.add(fragment.lookups.get(i).getDescription());
            }
          }
        }
        // When no saved id matched any lookup value, the label is cleared and the clear icon
        // hidden.
        if (fragment.productSelectedList.size() > 0)
        {
          fragment.setSelectedTextSpin(fragment.tvProductSpin, fragment.productSelectedList);
          fragment.productSpinCloseIV.setVisibility(View.VISIBLE);
        }
        else
        {
          fragment.tvProductSpin.setText("");
          fragment.productSpinCloseIV.setVisibility(View.GONE);
        }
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
