/*
 * Handles a choice in the single-select transaction spinner. It stores the selection in
 * transactionSelectedList, shows it on the transaction label with its clear icon, and calls
 * callProceed. An empty selection leaves the label and icon as they were but still calls
 * callProceed.
 */
package com.drameno.proinspector.Enterprise.Object;

import android.view.View;

import com.drameno.proinspector.SingleSelectionSpinner;

class FragmentFilterTopSheetDialogFragment$32$1
  implements SingleSelectionSpinner.SpinnerCommunication
{
  public final FragmentFilterTopSheetDialogFragment$32 this$1;

  public FragmentFilterTopSheetDialogFragment$32$1(FragmentFilterTopSheetDialogFragment$32 this$1)
  {
    this.this$1 = this$1;
  }
  
  @Override
  public void getSpinnerSelectedItems()
  {
    FragmentFilterTopSheetDialogFragment fragment = this.this$1.this$0;
    fragment.transactionSelectedList = fragment.singleTransactionSpin.getSelectedItemsAsString();
    if (fragment.transactionSelectedList.size() > 0)
    {
      fragment.setSelectedTextSpin(fragment.tvTransactionSpin, fragment.transactionSelectedList);
      fragment.transactionSpinCloseIV.setVisibility(View.VISIBLE);
    }
    fragment.callProceed();
  }
}
