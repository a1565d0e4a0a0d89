/*
 * Reacts to a new selection in the product multi-select spinner. It copies the chosen labels into
 * the fragment, updates the product label and its clear icon, and wipes the checklist selection.
 * It then rebuilds a comma-separated product-id string by matching each label back to a
 * menuListList entry, asks the fragment to load checklists for those ids, and finally calls
 * callProceed. onCancel only forwards to dialogCancel on the same fragment.
 */
package com.drameno.proinspector.Enterprise.Object;

import android.view.View;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.MultipleSelectionSpinner;

import java.util.ArrayList;

class FragmentFilterTopSheetDialogFragment$30$1
  implements MultipleSelectionSpinner.SpinnerCommunication
{
  /**
   * Callback that created this listener; its this$0 is the fragment whose fields are read and
   * written here.
   */
  public final FragmentFilterTopSheetDialogFragment$30 this$1;

  public FragmentFilterTopSheetDialogFragment$30$1(FragmentFilterTopSheetDialogFragment$30 this$1)
  {
    this.this$1 = this$1;
  }
  
  @Override
  public void getSpinnerSelectedItems()
  {
    FragmentFilterTopSheetDialogFragment fragment = this.this$1.this$0;
    fragment.productSelectedList = fragment.productSpin.getSelectedItemsAsString();
    if (fragment.productSelectedList.size() > 0) {
      fragment.setSelectedTextSpin(fragment.tvProductSpin, fragment.productSelectedList);
    } else {
      fragment.tvProductSpin.setText("");
    }
    if (fragment.productSelectedList.size() > 0) {
      fragment.productSpinCloseIV.setVisibility(View.VISIBLE);
    } else {
      fragment.productSpinCloseIV.setVisibility(View.GONE);
    }
    // The checklist label, clear icon and selection are reset before new checklists are requested,
    // so a checklist chosen for the earlier product set is no longer shown as picked.
    fragment.tvChecklistSpin.setText("");
    fragment.checklistSpinCloseIV.setVisibility(View.GONE);
    fragment.checklistSelectedList = new ArrayList<>();
    // Comma-separated ids of the selected products
    String productIds = null;
    // Labels are matched by translated display name, ignoring case. Example: labels for ids 4, 7
    // and 9 give "4," then "4,7," then "4,7,9", and a single label for id 7 gives just "7". A
    // label that matches no entry adds nothing, so its id is simply absent from the string.
    for (int i = 0; i < fragment.productSelectedList.size(); i++)
    {
      for (int j = 0; j < fragment.menuListList.size(); j++)
      {
        if (BaseFunction.translateMessages(fragment.getActivity(), fragment.menuListList.get(j).getDisplayName()).equalsIgnoreCase(fragment.productSelectedList.get(i)))
        {
          if (fragment.productSelectedList.size() == 1)
          {
            productIds = String.valueOf(fragment.menuListList.get(j).getProductId());
          }
          else if (i == 0)
          {
            productIds = fragment.menuListList.get(j).getProductId() + ",";
          }
          else if (i == fragment.productSelectedList.size() - 1)
          {
            productIds = productIds + fragment.menuListList.get(j).getProductId();
          }
          else
          {
            productIds = productIds + fragment.menuListList.get(j).getProductId() + ",";
          }
        }
      }
    }
    // If labels were chosen but none matched, productIds stays null and no checklist load is
    // requested. An empty selection instead loads checklists with "0".
    if (fragment.productSelectedList.size() > 0)
    {
      if (productIds != null) {
        fragment.checklist(productIds);
      }
    }
    else
    {
      fragment.checklist("0");
    }
    fragment.callProceed();
  }
  
  @Override
  public void onCancel()
  {
    this.this$1.this$0.dialogCancel();
  }
}
