/*
 * Handles a selection change in the product spinner when it is filled from lookup items. It stores
 * the chosen labels, shows them or clears the label, toggles the clear icon, then calls
 * callProceed. Unlike the menu-based listener, it leaves checklists untouched. onCancel forwards
 * to dialogCancel.
 */
package com.drameno.proinspector.Enterprise.Object;

import android.view.View;

import com.drameno.proinspector.MultipleSelectionSpinner;

class FragmentFilterTopSheetDialogFragment$31$1
  implements MultipleSelectionSpinner.SpinnerCommunication
{
  public final FragmentFilterTopSheetDialogFragment$31 this$1;

  public FragmentFilterTopSheetDialogFragment$31$1(FragmentFilterTopSheetDialogFragment$31 this$1)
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
    fragment.callProceed();
  }
  
  @Override
  public void onCancel()
  {
    this.this$1.this$0.dialogCancel();
  }
}
